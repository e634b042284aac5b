/*
 * Runs the country-selection screen as a blocking level loop. perform() loads six animations,
 * fades the screen in and then polls every 40 ms until a pointer release lands on a focus area or
 * the level is asked to exit. doKeyEvent then acts on that focus: back exits, and a country choice
 * saves the hero type and country index, resets LCampaign's statics and starts a new LCampaign.
 * The class is its own Animatable, so the fade animations drive the shared alpha field that onDraw
 * paints with. Without a purchase, onDraw dims the second and third countries and getFocus refuses
 * them.
 */
package game.ui;

import android.media.AudioManager;
import android.view.KeyEvent;

import com.lorreRix.ThreeKTD.Belrafen;
import com.lorreRix.ThreeKTD.LMain;
import com.lorreRix.ThreeKTD.SoundManager;

import engine.components.Animatable;
import engine.components.AnimationAlpha;
import engine.components.AnimationEndListener;

import framework.ui.Graphics;
import framework.ui.Level;
import framework.ui.ProgressEx;

import game.consts.Const;
import game.consts.ConstAnimation;
import game.data.DataManager;
import game.tool.UT;

/**
 * 国家选择界面
 */
public class LCcountry extends Level implements Const,Animatable,ConstAnimation{

	/**
	 * Set in both the constructor and initData; onDraw and the fade animations pass it as the
	 * Animatable target.
	 */
	public static LCcountry self;

	public static int hero_id = -1;

	/**
	 * Focus codes: 0 is the back button and 1 to 3 are the countries, matching i+1 in the onDraw
	 * loop.
	 */
	private static final int focus_back = 0;
	
	public static final int focus_shu = 1;

	public static final int focus_wei = 2;

	private static final int focus_wu = 3;
	
	// 描述文本界面
	private static final int game_state_desc_select = 1;

	// 开场
	private static final int game_state_fade_in = 0;
	
	private byte lan;

	/**
	 * Passed as the duration argument of both the fade-in and fade-out AnimationAlpha.
	 */
	private int logoFadeTime = 350;

	/**
	 * 等级退出 标志
	 */
	protected boolean levelExit = false;

	/**
	 * 鼠标焦点位置
	 */
	private int mouseFocus = -1;

	/**
	 * Goes to 2 in LoadData, then 3 and 4 in initData; paint draws nothing until it is 4.
	 */
	private byte level_state = 1;

	/**
	 * 事件相应
	 */
	private boolean hasInput = false;

	/**
	 * Stays fade_in until levelFadeIn finishes; only desc_select accepts focus and triggers
	 * actions.
	 */
	private int game_state = game_state_fade_in;

	private long frames = 0;

	/**
	 * Focus used only for highlighting while touching; mouseFocus is the value doKeyEvent acts on.
	 */
	private int curMouseFocus = -1;

	private final String tag = "LCcountry";
	
	private final int COUNTRY_NUM = 3;
	
	/**
	 * 淡入的标志
	 */
	private boolean fadingIn = false;
	
	/**
	 * 淡出的标志
	 */
	private boolean fadingOut = false;
	
	private int pressedFocus = -1;
	
	/**
	 * Starts at 255 and is overwritten by the fade animations through setAlpha.
	 */
	private int alpha = 255;
	
	public LCcountry() {
		self = this;
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	/**
	 * The six ids here must match those released in disposeRes.
	 */
	public static void loadRes() {
		LMain.loadAnimation(5);//国家选择游戏背景
        LMain.loadAnimation(6);
        LMain.loadAnimation(7);//国家选择文字
        LMain.loadAnimation(287);//焦点区域
        LMain.loadAnimation(170);
        LMain.loadAnimation(123);//返回按钮
	}
	
	public static void disposeRes(){
		LMain.disposeAnimation(5);
		LMain.disposeAnimation(6);
		LMain.disposeAnimation(7);
		LMain.disposeAnimation(287);
		LMain.disposeAnimation(170);
		LMain.disposeAnimation(123);
	}

	protected void LoadData(ProgressEx prog) {
		level_state = 2;
        loadRes();
	}

	/**
	 * level_state becomes 4 only after start(), so painting begins once setup is complete.
	 */
	protected void initData(ProgressEx prog) {
		level_state = 3;
		game_state = game_state_fade_in;
		self = this;
		start();

		level_state = 4;
	}

	/**
	 * Runs on every poll; the volume branches copy the current music stream volume into
	 * SoundManager and then call keyReset.
	 */
	private void doNormalKey() {
		if (action == KeyEvent.KEYCODE_BACK) {//点击返回按钮
			levelExit = true;
		}else if(key == KeyEvent.KEYCODE_VOLUME_DOWN){
			// 3: 音乐音频流
			SoundManager.instance.setSystemMusic(Belrafen.instance.am.getStreamVolume(AudioManager.STREAM_MUSIC));
			keyReset();
		}
		else if(key == KeyEvent.KEYCODE_VOLUME_UP){
			SoundManager.instance.setSystemMusic(Belrafen.instance.am.getStreamVolume(AudioManager.STREAM_MUSIC));
			keyReset();
		}
	}
	
	/**
	 * Does nothing outside desc_select or when mouseFocus is -1.
	 */
	private void doKeyEvent() {
		switch (game_state) {
		case game_state_desc_select:
			switch (mouseFocus) {
			case focus_back:
				LMain.sound.playSound(SoundManager.instance.sfx_touch, 1);
				levelExit = true;
				break;
			case focus_shu:
				// isResSame is true only when the stored country is chosen again; for example,
				// stored index 0 with shu chosen gives true.
				if(DataManager.instance.getCountryIndex() != 0){
					LCampaign.isResSame = false;
				}else{
					LCampaign.isResSame = true;
				}
				// Hero type is 1, 2 or 3 while the stored country index is 0, 1 or 2.
				DataManager.instance.setHeroType(0x01);
				DataManager.instance.joincountry = true;
				DataManager.instance.setCountryIndex(0);//蜀国存储0 保存选择国家数据
				DataManager.instance.saveGameConfigData();
				// Set before starting the campaign, so when this case returns, perform fades out
				// and disposes this level.
				levelExit = true;
				try {
					// Resets the campaign statics so the campaign opens at page 0, scroll 0 and
					// campaign 0.
					LMenu.instance.campaignLevel = -1;
					LCampaign.cur_page = 0;
					LCampaign.move_y = 0;
					LCampaign.currentCampaign = 0;
					perform(new LCampaign());
				} catch (Exception e) {
					e.printStackTrace();
				}
				System.out.println(tag+".----shu-----");
				break;
			case focus_wei:
				if(DataManager.instance.getCountryIndex()!=1){
					LCampaign.isResSame = false;
				}else{
					LCampaign.isResSame = true;
				}
				DataManager.instance.setHeroType(0x02);
				DataManager.instance.joincountry = true;
				DataManager.instance.setCountryIndex(1);//魏国存储1 保存选择国家数据
				DataManager.instance.saveGameConfigData();
				levelExit = true;
				try {
					LMenu.instance.campaignLevel = -1;
					LCampaign.cur_page = 0;
					LCampaign.move_y = 0;
					LCampaign.currentCampaign = 0;
					perform(new LCampaign());
				} catch (Exception e) {
					e.printStackTrace();
				}
				System.out.println(tag+".----wei-----");
				break;
			case focus_wu:
				if(DataManager.instance.getCountryIndex()!=2){
					LCampaign.isResSame = false;
				}else{
					LCampaign.isResSame = true;
				}
				DataManager.instance.setHeroType(0x03);
				DataManager.instance.joincountry = true;
				DataManager.instance.setCountryIndex(2);//吴国存储2 保存选择国家数据
				DataManager.instance.saveGameConfigData();
				levelExit = true;
				try {
					LMenu.instance.campaignLevel = -1;
					LCampaign.cur_page = 0;
					LCampaign.move_y = 0;
					LCampaign.currentCampaign = 0;
					perform(new LCampaign());
				} catch (Exception e) {
					e.printStackTrace();
				}
				System.out.println(tag+".----wu-----");
				break;
			}
			break;
		}
	}

	/**
	 * Blocks until exit. Each round waits for input or exit, handles it, then clears the focus and
	 * key state with focusReset before waiting again. Always returns null.
	 */
	protected Level perform() throws Exception {
		LoadData(null);
		initData(null);
		levelFadeIn();
		while (true) {
			// Cleared every round; pointerReleased sets it to end the inner wait.
			hasInput = false;
			while (!hasInput && !levelExit) {
				sync(40L);//进行延迟 再进行更新
				update();
				doNormalKey();
			}
			doKeyEvent();

			if (levelExit) {
				levelFadeOut();
				dispose();
				return null;
			}
			focusReset();
		}
	}
	
	/**
	 * Clears animController, animates alpha from 0 to 255, and blocks until the end listener
	 * clears fadingIn. Only after that does game_state allow selection.
	 */
	private void levelFadeIn(){
		animController.clear();
		
		AnimationAlpha fadeIn = new AnimationAlpha(self,  0, 255,0,logoFadeTime);
		this.add(fadeIn);
		fadeIn.AdjustAnimationStartParam();
		fadeIn.setAnimationEndListener(new AnimationEndListener() {
			
			@Override
			public void onActionEndEvent() {
				fadingIn = false;
			}
		});
		// Set after the listener is attached; the loop below polls it.
		fadingIn = true;
		while (fadingIn) {
			sync(40L);//进行延迟 再进行更新
			update();
		}
		game_state = game_state_desc_select;
	}
	/**
	 * 页面的淡出
	 */
	private void levelFadeOut(){
		// Animates alpha from 255 to 0 and blocks until the listener clears fadingOut.
		animController.clear();
		
		AnimationAlpha fadeOut = new AnimationAlpha(self, 255, 0,0,logoFadeTime);
		this.add(fadeOut);
		fadeOut.setAnimationEndListener(new AnimationEndListener() {
			
			@Override
			public void onActionEndEvent() {
				fadingOut = false;
			}
		});
		fadingOut= true;
		
		while(fadingOut){
			update();
			sync(40L);//进行延迟 再进行更新
		}
	}
	
	/**
	 * 更新
	 */
	private void update() {
		// Exceptions are printed so the polling loops keep running; frames counts only updates
		// that did not throw.
		try {
			update(updator.update(1));
			frames++;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void paint(Graphics g) {
		if (level_state == 4) {
			// Clears to black before drawing.
			UT.clearCanvas(g, 0, 0, 0);
			try {
				onDraw(g);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * country_coord rows: 0 back button, 1 animation 170, 2 to 4 country labels, 5
	 * language-indexed title, 6 to 8 focus marks.
	 */
	private void onDraw(Graphics g) {
		switch (game_state) {
		case game_state_fade_in:
		case game_state_desc_select:
			LMain.animations[5].paint(g,self,0,0,0);//游戏背景
			
			LMain.animations[6].paint(g,self,DataManager.instance.getLanIndex(),country_coord[5][0],country_coord[5][1]);
			LMain.animations[170].paint(g, self, 0, country_coord[1][0], country_coord[1][1]);
			LMain.animations[123].paint(g,self,(curMouseFocus == focus_back?1:0),country_coord[0][0],country_coord[0][1]);//返回按钮
			//绘制个国家
			for(int i=0;i<COUNTRY_NUM;i++){
				int focus_index = 0;
				
				if(curMouseFocus == i+1){ //焦点
					focus_index = 1;
				}
				
				// Saves the fading alpha. Without a purchase, countries 1 and 2 draw at 40% of it:
				// 255 gives 40*255/100 = 102. It is restored after drawing so later items keep the
				// full value.
				int alpha = self.getAlpha();
				if(i>0 && !DataManager.instance.isBuyGames)
					self.setAlpha(40*alpha/100);
				
				LMain.animations[287].paint(g,self,focus_index,country_coord[i+6][0],country_coord[i+6][1]);//焦点标志
				LMain.animations[7].paint(g,self, i,country_coord[i+2][0],country_coord[i+2][1]);//国家标志
				
				if(i>0 && !DataManager.instance.isBuyGames)
					self.setAlpha(alpha);
			}
			
			break;
		}
	}

	private void focusReset() {
		mouseFocus = -1;
		keyReset();
	}

	/**
	 * The first matching rectangle wins. It returns -1 while exiting, outside desc_select, or on a
	 * miss, and it also updates curMouseFocus. The hit boxes use the first frame size from
	 * matrix_list, and the wei and wu boxes need isBuyGames.
	 */
	protected int getFocus(int x, int y) {
		if (levelExit) {
			curMouseFocus = -1;
			return -1;
		}
		
		curMouseFocus = -1;

		switch (game_state) {
		case game_state_desc_select:
			if(UT.isIn(x, y, country_coord[0][0], country_coord[0][1], ConstAnimation.matrix_list[123][0][0][0], ConstAnimation.matrix_list[123][0][0][1], 50, 20)){//返回
				curMouseFocus = focus_back;
			} else if(UT.isIn(x, y, country_coord[6][0], country_coord[6][1], ConstAnimation.matrix_list[287][0][0][0], ConstAnimation.matrix_list[287][0][0][1], 50, 20)){//蜀国
				curMouseFocus = focus_shu;
			} else if(UT.isIn(x, y, country_coord[7][0], country_coord[7][1], ConstAnimation.matrix_list[287][0][0][0], ConstAnimation.matrix_list[287][0][0][1], 50, 20) && DataManager.instance.isBuyGames){//魏国
				curMouseFocus = focus_wei;
			} else if(UT.isIn(x, y, country_coord[8][0], country_coord[8][1], ConstAnimation.matrix_list[287][0][0][0], ConstAnimation.matrix_list[287][0][0][1], 50, 20) && DataManager.instance.isBuyGames){//吴国
				curMouseFocus = focus_wu;
			}
		}
		return curMouseFocus;
	}

	

	/**
	 * A press only highlights and records focus; it does not set hasInput, so no action happens
	 * until release.
	 */
	protected boolean pointerPressed(int x, int y) {
		//如果 父类的事件返回为true 则这,if代码块不执行 
		if (!super.pointerPressed(x, y)) {
			mouseFocus = getFocus(x, y);
			pressedFocus = mouseFocus;
		}
		return true;
	}

	protected boolean pointerDragged(int x, int y) {
		if (!super.pointerDragged(x, y)) {
			mouseFocus = getFocus(x, y);
			try {
				// Sleeps 80 ms on the thread that delivers the drag events.
				Thread.sleep(80);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	protected boolean pointerReleased(int x, int y) {
		if (!super.pointerReleased(x, y)) {
			// Focus is recomputed at the release point, so dragging off an area before release
			// cancels the action; a hit sets hasInput to wake perform.
			mouseFocus = getFocus(x, y);
			curMouseFocus = -1;
			if (mouseFocus >= 0) {
				hasInput = true;
				return true;
			}
		} else {
			return true;
		}
		return false;
	}

	/**
	 * The Animatable members keep position at 0,0 and scale at 1 and ignore their setters, so only
	 * alpha animations affect this screen.
	 */
	public int getAlpha() {
		return alpha;
	}

	public int getX() {
		return 0;
	}

	public int getY() {
		return 0;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public void setX(int x) {
		
	}

	public void setY(int y) {
		
	}

	public float getScaleX() {
		return 1;
	}

	public float getScaleY() {
		return 1;
	}

	public void setScaleX(float scaleX) {
		
	}

	public void setScaleY(float scaleY) {
		
	}

}
