/*
 * Shows a touch-driven screen of three achievement pages and keeps the static achievement flags
 * that the rest of the game fills in and saves through DataManager. perform loads the animations
 * and then repeats a cycle: it ticks and repaints every 40 ms until a touch or drag sets hasInput,
 * runs doKeyEvent once, and then clears the focus. The pointer callbacks pick a focus value with
 * getFocus. doNormalKey uses that value to slide a description panel (AnimDesc) in or out, and
 * doKeyEvent leaves on back or slides to a neighbouring page. The static methods recompute the
 * first page's flags from their step arrays and unlock online achievements when a flag turns true.
 */
package game.ui;

import android.media.AudioManager;
import android.view.KeyEvent;
import android.widget.Toast;

import com.lorreRix.ThreeKTD.Belrafen;
import com.lorreRix.ThreeKTD.LMain;
import com.lorreRix.ThreeKTD.SoundManager;
import com.openfeint.api.resource.Achievement;

import engine.components.Animatable;
import engine.components.AnimatableObject;
import engine.components.AnimationEndListener;
import engine.components.AnimationOnDrawListener;
import engine.components.AnimationTranslate;

import framework.ui.Graphics;
import framework.ui.Level;
import framework.ui.ProgressEx;

import game.consts.Const;
import game.consts.ConstAnimation;
import game.data.DataManager;
import game.tool.Trace;
import game.tool.UT;

/**
 * Implements Animatable with its own x, y and alpha, so the level can act as a paint parent and
 * its background can be shifted through setX/setY.
 */
public class LAchievement extends Level implements Const, Animatable,ConstAnimation {
	/**
	 * Set by the hardware back key or the back button, in both cases after the current page is
	 * saved. perform then disposes and returns, and getFocus ignores all touches.
	 */
	protected boolean levelExit = false;
	
	private static final String tag = "KLAchievement";
	
	/**
	 * Focus picked by the latest touch or drag: a focus_ constant or -1. focusReset clears it
	 * after each handled input, and the end of a slide-out can restore it to priviousFocus.
	 */
	public int mouseFocus = -1;
	
	public int preFocus = -1;

	/**
	 * Steps 1 to 2 in LoadData and 3 to 4 in initData. paint draws nothing until the value is 4.
	 */
	private byte level_state=1;
	
	/**
	 * Raised by pointerReleased on a hit or by a page-turning drag. perform lowers it before each
	 * wait, so each raise is handled once by doKeyEvent.
	 */
	private boolean hasInput = false;

	/**
	 * initData sets fade-in and initAnimation switches to interactive right away. doKeyEvent acts
	 * only in the interactive state.
	 */
	private static final int game_state_fade_in = 0;
	private static final int game_state_interactive = 1;

	private int game_state = game_state_fade_in;
	/**
	 * Update tick count. renderAchievements uses it to blink overlays on every fourth tick and to
	 * step a looping frame on every fifth tick.
	 */
	private int frames = 0;

	private byte lan;
	/**
	 * Raw hit-test result from getFocus. onDraw shows the back button's pressed frame while this
	 * equals focus_back, and pointerReleased clears it.
	 */
	private int curMouseFocus = -1;
	/**
	 * Set to this in initData and used as the paint parent for the indicator and the back button
	 * in onDraw.
	 */
	private LAchievement self;
	
	private final int bottomOffset = 100;
	
	/**
	 * Page indices 0 to 2. The background of page p is animations[221 + p], so a page index
	 * outside this range would read another animation.
	 */
	public static final int achievement_page_guanyu = 0;
	public static final int achievement_page_xiahoudun = 1;
	public static final int achievement_page_ganning = 2;
	public static final int page_count = 3;
	
	/** 关羽成就项目编号 **/
	public static final int achievement_index_rigid = 0;
	public static final int achievement_index_survival = 1;
	public static final int achievement_index_7 = 2;
	public static final int achievement_index_crazy = 3;
	public static final int achievement_index_god = 4;
	public static final int achievement_index_ready = 5;
	public static final int achievement_index_first = 6;
	public static final int achievement_index_master = 7;
	public static final int achievement_index_hundred = 8;
	
	public static final int achievement_index_xiapi = 9;
	public static final int achievement_index_chibi = 10;
	public static final int achievement_index_cigar = 11;
	public static final int achievement_index_maiba = 12;
	public static final int achievement_index_qianli = 13;
	public static final int achievement_index_doukou = 14;
	public static final int achievement_index_hongyan = 15;
	
	public static final int achievement_index_jinyi = 16;
	public static final int achievement_index_chulian = 17;
	public static final int achievement_index_beicui = 18;
	public static final int achievement_index_laoda = 19;
	public static final int achievement_index_nianshao = 20;
	public static final int achievement_index_daqi = 21;
	
	/** 关羽成就项目编号 **/
	public static final int focus_rigid = 0;
	public static final int focus_survival = 1;
	public static final int focus_7 = 2;
	public static final int focus_crazy = 3;
	public static final int focus_god = 4;
	public static final int focus_ready = 5;
	public static final int focus_first = 6;
	public static final int focus_master = 7;
	public static final int focus_hundred = 8;
	
	/**
	 * Values 9 to 15 are the items on achievement_page_xiahoudun and 16 to 21 those on
	 * achievement_page_ganning. doNormalKey treats only focus_rigid through focus_daqi as items
	 * that open a description panel, so new items must stay inside that range.
	 */
	public static final int focus_xiapi = 9;
	public static final int focus_chibi = 10;
	public static final int focus_cigar = 11;
	public static final int focus_maiba = 12;
	public static final int focus_qianli = 13;
	public static final int focus_doukou = 14;
	public static final int focus_hongyan = 15;
	
	public static final int focus_jinyi = 16;
	public static final int focus_chulian = 17;
	public static final int focus_beicui = 18;
	public static final int focus_laoda = 19;
	public static final int focus_nianshao = 20;
	public static final int focus_daqi = 21;
	
	/**
	 * These sit above focus_daqi, so they never open a panel. They are handled only in doKeyEvent.
	 */
	public static final int focus_back = 22;
	public static final int focus_page_previous = 23;
	public static final int focus_page_next = 24;
	
	/**
	 * Per-step progress for the first page. Rows 0 to 3 hold four steps each, and renderGrid draws
	 * them as cells. Row 4 holds two steps, and rows 5 and 6 are not read in this class. The shown
	 * code reads only rows 0 to 4 when deriving shu_achievements.
	 */
	public static boolean[][] shu_archivement_steps=new boolean[][]{
		new boolean[4],
		new boolean[4],
		new boolean[4],
		new boolean[4],
		new boolean[2],
		new boolean[1],
		new boolean[1],
	};
	
	/**
	 * Seven flags for achievement_page_xiahoudun. Flag i draws animations[45 + i] at
	 * w_itemCoord[i], and buyXiaHouDun sets flag 3.
	 */
	public static boolean[] wei_archivements = new boolean[7];
	
	/**
	 * Six flags for achievement_page_ganning. Flag i draws animations[66 + i] at wg_itemCoord[i].
	 */
	public static boolean[] wu_archivements = new boolean[6];
	
	/** 关羽成就 **/
	public static boolean[] shu_achievements = new boolean[]{
		shu_archivement_steps[0][0]&&shu_archivement_steps[0][1]&&shu_archivement_steps[0][2]&&shu_archivement_steps[0][3],//0
		shu_archivement_steps[1][0]&&shu_archivement_steps[1][1]&&shu_archivement_steps[1][2]&&shu_archivement_steps[1][3],//1
		false,
		shu_archivement_steps[3][0]&&shu_archivement_steps[3][1]&&shu_archivement_steps[3][2]&&shu_archivement_steps[3][3],//3
		shu_archivement_steps[2][0]&&shu_archivement_steps[2][1]&&shu_archivement_steps[2][2]&&shu_archivement_steps[2][3],//4
		shu_archivement_steps[4][0]&&shu_archivement_steps[4][1],//5
		false,//6
		false,//7
		false,//8
	};
	
	/** 更新前的成就状态 **/
	private static boolean[] preAchivements = new boolean[9];
	
	/**
	 * Acts only for country 0 with heroType 1 and recomputes the derived first-page flags there.
	 * Index 3 comes from step row 3 and index 4 from row 2, a cross-over that onDraw's grids
	 * follow too. Indices 2, 6, 7 and 8 keep whatever other code stored. The config is saved on
	 * every call, whatever the arguments.
	 */
	public static void updateAchievementAndRegister(int country, int heroType){
		if (country == 0 && heroType == 1){
			// The snapshot must be taken before the recompute so that a false-to-true change can
			// be seen below.
			System.arraycopy(shu_achievements, 0, preAchivements, 0, shu_achievements.length);
			shu_achievements[0]=shu_archivement_steps[0][0]&&shu_archivement_steps[0][1]&&shu_archivement_steps[0][2]&&shu_archivement_steps[0][3];
			shu_achievements[1]=shu_archivement_steps[1][0]&&shu_archivement_steps[1][1]&&shu_archivement_steps[1][2]&&shu_archivement_steps[1][3];
			shu_achievements[3]=shu_archivement_steps[3][0]&&shu_archivement_steps[3][1]&&shu_archivement_steps[3][2]&&shu_archivement_steps[3][3];
			shu_achievements[4]=shu_archivement_steps[2][0]&&shu_archivement_steps[2][1]&&shu_archivement_steps[2][2]&&shu_archivement_steps[2][3];
			shu_achievements[5]=shu_archivement_steps[4][0]&&shu_archivement_steps[4][1];
			// Unlocks only on a change from false to true. For example, if row 4 goes from
			// {true,false} to {true,true}, index 5 flips and its unlock runs once, and later calls
			// see true on both sides and stay silent.
			if (shu_achievements[3] != preAchivements[3] && shu_achievements[3]){
				new Achievement("729272").unlock(new Achievement.UnlockCB(){
					@Override
					public void onFailure(String exceptionMessage) {
						// A failed unlock shows a short toast with the error text. A success needs
						// no action, so onSuccess is empty.
						Toast.makeText(application, "Error ("+exceptionMessage+") unlocking achievement.", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(boolean newUnlock) {
					}
				});
			}
			if (shu_achievements[5] != preAchivements[5] && shu_achievements[5]){
				new Achievement("729322").unlock(new Achievement.UnlockCB(){
					@Override
					public void onFailure(String exceptionMessage) {
						Toast.makeText(application, "Error ("+exceptionMessage+") unlocking achievement.", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(boolean newUnlock) {
					}
				});
			}
		}
		
		DataManager.instance.saveGameConfigData();
	}
	
	/**
	 * Sends the online unlock only while flag 3 is still false. The flag is then set and saved no
	 * matter how the asynchronous unlock ends.
	 */
	public static void buyXiaHouDun(){
		if (!wei_archivements[3]){
			new Achievement("839842").unlock(new Achievement.UnlockCB(){
				@Override
				public void onFailure(String exceptionMessage) {
					Toast.makeText(application, "Error ("+exceptionMessage+") unlocking achievement.", Toast.LENGTH_SHORT).show();
				}
	
				@Override
				public void onSuccess(boolean newUnlock) {
				}
			});
		}
		
		// Set at once rather than in onSuccess, so a later call never sends the unlock again, even
		// after a failure.
		wei_archivements[3] = true;
		
		DataManager.instance.saveGameConfigData();
	}
	
	/**
	 * Same derivation as updateAchievementAndRegister but with no unlocks. It then copies the
	 * result into preAchivements, so the next register call compares against the current state
	 * instead of re-announcing flags that are already true.
	 */
	public static void updateAchievement(){
		shu_achievements[0]=shu_archivement_steps[0][0]&&shu_archivement_steps[0][1]&&shu_archivement_steps[0][2]&&shu_archivement_steps[0][3];
		shu_achievements[1]=shu_archivement_steps[1][0]&&shu_archivement_steps[1][1]&&shu_archivement_steps[1][2]&&shu_archivement_steps[1][3];
		shu_achievements[3]=shu_archivement_steps[3][0]&&shu_archivement_steps[3][1]&&shu_archivement_steps[3][2]&&shu_archivement_steps[3][3];
		shu_achievements[4]=shu_archivement_steps[2][0]&&shu_archivement_steps[2][1]&&shu_archivement_steps[2][2]&&shu_archivement_steps[2][3];
		shu_achievements[5]=shu_archivement_steps[4][0]&&shu_archivement_steps[4][1];
		System.arraycopy(shu_achievements, 0, preAchivements, 0, shu_achievements.length);
	}
	
	@Override
	public void dispose(){
		super.dispose();
		disposeRes();
	}
	
	/**
	 * Loads 221 to 257 (first-page art and panels 249 and up), 45 to 65 (second page with panels
	 * from 59), 66 to 83 (third page with panels from 78), the grid pair 258 and 259, and 139, 85
	 * (page indicator) and 3 (back button). disposeRes must free exactly the same set.
	 */
	public void loadRes(){
		for(int i=221;i<=257;i++){
			LMain.loadAnimation(i);
		}
		for(int i=45;i<=65;i++){
			LMain.loadAnimation(i);
		}
		for(int i=66;i<=83;i++){
			LMain.loadAnimation(i);
		}

		LMain.loadAnimation(258);
		LMain.loadAnimation(259);
		LMain.loadAnimation(139);
		LMain.loadAnimation(85);
		LMain.loadAnimation(3);
	}
	
	/**
	 * Mirrors loadRes id for id, so any animation added there has to be added here too.
	 */
	public void disposeRes(){
		Trace.println(tag, "LAchievement.disposeRes()");
		System.out.println("LAchievement.disposeRes()");
		for(int i=221;i<=257;i++){
			LMain.disposeAnimation(i);
		}
		for(int i=45;i<=65;i++){
			LMain.disposeAnimation(i);
		}
		for(int i=66;i<=83;i++){
			LMain.disposeAnimation(i);
		}

		LMain.disposeAnimation(258);
		LMain.disposeAnimation(259);
		LMain.disposeAnimation(139);
		LMain.disposeAnimation(85);
		LMain.disposeAnimation(3);
	}
	
	/**
	 * The progress argument is unused, and perform passes null.
	 */
	protected void LoadData(ProgressEx prog){
		level_state = 2;
		loadRes();
	}
	
	/**
	 * level_state reaches 4 only after start() returns, so paint draws nothing before
	 * initialisation is done.
	 */
	protected void initData(ProgressEx prog){
		level_state = 3;
		game_state = game_state_fade_in;
		self = this;
		start(); 
		level_state = 4;
	}
	
	/**
	 * The index selects the first page to show. It has to lie in 0 to 2, because rendering reads
	 * animations[221 + pageIndex].
	 */
	public LAchievement(int index){
		this.pageIndex = index;
	}
	
	/**
	 * Called on every tick of perform's wait loop. The hardware back key saves the page and exits,
	 * and the volume keys copy the system music stream volume into SoundManager. It then drives
	 * the description panel from mouseFocus.
	 */
	private void doNormalKey() {
		if (Level.action == KeyEvent.KEYCODE_BACK) {
			Trace.println("action b return");
			DataManager.instance.cur_achievement_page = pageIndex;
			DataManager.instance.saveGameConfigData();
			disposeRes();
			levelExit = true;
		} else if (Level.key == KeyEvent.KEYCODE_VOLUME_DOWN) {
			SoundManager.instance.setSystemMusic(Belrafen.instance.am
					.getStreamVolume(AudioManager.STREAM_MUSIC));
			keyReset();
		} else if (Level.key == KeyEvent.KEYCODE_VOLUME_UP) {
			SoundManager.instance.setSystemMusic(Belrafen.instance.am
					.getStreamVolume(AudioManager.STREAM_MUSIC));
			keyReset();
		}
		
	    // Opens a panel when none is stored, the focus is an item and no slide is running.
	    // AnimDesc moves from (50,-100) to (50,0), and descScrolling blocks any toggle until the
	    // end listener clears it.
	    if (descStoreIndex == -1 && mouseFocus >= focus_rigid && mouseFocus <= focus_daqi && !descScrolling){
	    	descRenderIndex = mouseFocus;
			descStoreIndex = mouseFocus;
			descScrolling = true;
			AnimationTranslate slideInTran = new AnimationTranslate(AnimDesc, (byte) 0, descCoord_X[0],
					descCoord_Y[0], descCoord_X[1], descCoord_Y[1],
					slideInStartSpeed[0], slideInStartSpeed[1], 0);
			slideInTran.AdjustAnimationStartParam();
			add(slideInTran);
			slideInTran.setAnimationEndListener(new AnimationEndListener(){
				@Override
				public void onActionEndEvent() {
					descScrolling = false;
				}
	    	});
	    }
	    
	    // Closes the open panel when the focus moves to something else that is non-negative, or
	    // when the press hit nothing (priviousFocus == -1). descRenderIndex keeps the old item so
	    // the panel is still drawn while it slides out.
	    if (descStoreIndex != -1 && descStoreIndex != mouseFocus && (mouseFocus >= focus_rigid || priviousFocus == -1) && !descScrolling){
	    	descRenderIndex = descStoreIndex;
	    	descStoreIndex = -1;
			AnimationTranslate slideOutTran = new AnimationTranslate(AnimDesc, (byte) 0, descCoord_X[0],
					descCoord_Y[1], descCoord_X[1], descCoord_Y[0],
					0, descSlideTime);
			slideOutTran.AdjustAnimationStartParam();
			descScrolling = true;
			add(slideOutTran);
			slideOutTran.setAnimationEndListener(new AnimationEndListener(){
				@Override
				public void onActionEndEvent() {
					descScrolling = false;
					descRenderIndex = -1;
					// Restoring the pressed focus chains panels. With rigid open, a press on god
					// sets mouseFocus 4, the slide-out ends with mouseFocus back at 4, and on the
					// next tick descStoreIndex is -1, so god's panel slides in.
					mouseFocus = priviousFocus;
				}
	    	});
	    }
	}

	/**
	 * Runs once per completed input, and only in the interactive state. The back button repeats
	 * the back-key exit with a touch sound. The page buttons run a blocking two-object slide, and
	 * they do nothing on the first or last page, so pages never wrap.
	 */
	private void doKeyEvent() {
		switch (game_state) {
		case game_state_interactive:
			/****************按键操作*****************/
			switch (mouseFocus) {
			case focus_back:
				LMain.sound.playSound(SoundManager.instance.sfx_touch, 1);
				DataManager.instance.cur_achievement_page = pageIndex;
				DataManager.instance.saveGameConfigData();
				disposeRes();
				levelExit = true;
				return;
			case focus_page_previous:
				if (pageIndex != achievement_page_guanyu){
					animController.clear();
					animObjSupport = new AnimatableObject(new AnimationOnDrawListener(){
						@Override
						public void onDrawEvent(Graphics g) {
							// Evaluated at draw time after pageIndex has been decremented, so
							// (pageIndex + 1) % page_count is the page being left. For example,
							// moving from 1 to 0 draws page 1 here.
							renderAchievementFrames(g, animObjSupport, (pageIndex + 1) % page_count);
							renderAchievements(g, animObjSupport, (pageIndex + 1) % page_count);
						}
					});
					// The outgoing page moves right past bag_coord[20][0] + 480 during 0 to 400
					// ms, then settles at 480 during 400 to 500 ms.
					AnimationTranslate supportTran =
							new AnimationTranslate(animObjSupport, (byte) 0, 0, 0, bag_coord[20][0] + 480, 0, 0, tranTime);
					supportTran.AdjustAnimationStartParam();
					add(supportTran);
					AnimationTranslate supportTran1 =
							new AnimationTranslate(animObjSupport, (byte) 0, bag_coord[20][0] + 480, 0, 480, 0, tranTime, tranTime + 100);
					supportTran1.AdjustAnimationStartParam();
					add(supportTran1);
					pageIndex--;
					// Guard that keeps pageIndex in 0 to page_count - 1 after the step.
					if (pageIndex < 0)
						pageIndex += page_count;
					// The description state is cleared so that no panel from the old page stays
					// open on the new one.
					descRenderIndex = -1;
					descStoreIndex = -1;
					descScrolling = false;
					animObjLead = new AnimatableObject(new AnimationOnDrawListener(){
						@Override
						public void onDrawEvent(Graphics g) {
							renderAchievementFrames(g, animObjLead, pageIndex);
							renderAchievements(g, animObjLead, pageIndex);
						}
					});
					// The incoming page enters from -480, overshoots to bag_coord[20][0] and then
					// settles at 0, on the same timing as the outgoing page.
					AnimationTranslate leadTran =
							new AnimationTranslate(animObjLead, (byte) 0, -480, 0, bag_coord[20][0], 0, 0, tranTime);
					leadTran.AdjustAnimationStartParam();
					add(leadTran);
					AnimationTranslate leadTran1 =
							new AnimationTranslate(animObjLead, (byte) 0, bag_coord[20][0], 0, 0, 0, tranTime, tranTime + 100);
					leadTran1.AdjustAnimationStartParam();
					add(leadTran1);
					// Ticks every 40 ms until every translation has finished. perform does not
					// reach its next wait until the slide completes.
					while (animController.haveAnim()) {
						update();
						sync(40L);
					}
					// Clearing both objects sends onDraw back to painting the current page
					// directly.
					animObjSupport = null;
					animObjLead = null;
				}
				break;
			case focus_page_next:
				if (pageIndex != achievement_page_ganning){
					animObjSupport = new AnimatableObject(new AnimationOnDrawListener(){
						@Override
						public void onDrawEvent(Graphics g) {
							// Adding page_count keeps the modulo non-negative. After moving from 0
							// to 1, (1 - 1 + 3) % 3 gives 0, the page being left.
							renderAchievementFrames(g, animObjSupport, (pageIndex - 1 + page_count) % page_count);
							renderAchievements(g, animObjSupport, (pageIndex - 1 + page_count) % page_count);
						}
					});
					// Mirror image of the previous-page slide: the outgoing page leaves to the
					// left and the incoming one arrives from +480.
					AnimationTranslate supportTran =
							new AnimationTranslate(animObjSupport, (byte) 0, 0, 0, -(bag_coord[20][0] + 480), 0, 0, tranTime);
					supportTran.AdjustAnimationStartParam();
					add(supportTran);
					AnimationTranslate supportTran1 =
							new AnimationTranslate(animObjSupport, (byte) 0, -(bag_coord[20][0] + 480), 0, -480, 0, tranTime, tranTime + 100);
					supportTran1.AdjustAnimationStartParam();
					add(supportTran1);
					pageIndex++;
					if (pageIndex >= page_count)
						pageIndex -= page_count;
					descRenderIndex = -1;
					descStoreIndex = -1;
					descScrolling = false;
					animObjLead = new AnimatableObject(new AnimationOnDrawListener(){
						@Override
						public void onDrawEvent(Graphics g) {
							renderAchievementFrames(g, animObjLead, pageIndex);
							renderAchievements(g, animObjLead, pageIndex);
						}
					});
					AnimationTranslate leadTran =
							new AnimationTranslate(animObjLead, (byte) 0, 480, 0, -bag_coord[20][0], 0, 0, tranTime);
					leadTran.AdjustAnimationStartParam();
					add(leadTran);
					AnimationTranslate leadTran1 =
							new AnimationTranslate(animObjLead, (byte) 0, -bag_coord[20][0], 0, 0, 0, tranTime, tranTime + 100);
					leadTran1.AdjustAnimationStartParam();
					add(leadTran1);
					while (animController.haveAnim()) {
						update();
						sync(40L);
					}
					animObjSupport = null;
					animObjLead = null;
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Must run before the wait loop, because doNormalKey's slides move AnimDesc and onDraw reads
	 * its position whenever a panel is shown.
	 */
	private void initAnimation() {
		game_state = game_state_interactive;
		AnimDesc = new AnimatableObject();
	}

	/**
	 * Resources are loaded and state is initialised in order, and then the level loops until
	 * levelExit is set. The outer loop handles one input per pass.
	 */
	@Override
	protected Level perform() throws Exception {
		LoadData(null);
		initData(null);
		initAnimation();
		while (true) {
			hasInput = false;
			while (hasInput == false && !levelExit) {
				// Each wait tick paces at 40 ms, advances the animations and checks keys and the
				// description panel, until an input arrives or an exit is requested.
				sync(40);
				update();
				doNormalKey();
			}
			doKeyEvent();
			
			// Both exit paths set the flag before this check, so the level frees itself here and
			// perform ends with null.
			if (levelExit)
			{
				this.dispose();
				return null;
			}
			// Clears the handled focus so the same tap is not processed twice.
			focusReset();
		}
	}
	
	/**
	 * The state switch has no effect. Each call advances the updater by 1.0, hands the result to
	 * the inherited update, and counts a tick, while any exception is printed and swallowed so the
	 * loop continues.
	 */
	private void update(){
		try {
			switch (game_state) {
			case game_state_fade_in:
				break;
	
			default:
				break;
			}
			update(updator.update(1.0f));
			frames++;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Animatable state of the level itself. The background paint hooks translate by x and y.
	 */
	private int alpha = 255;
	int x = 0;
	int y = 0;
	
	/**
	 * Current page, set by the constructor and by page turns, and stored in
	 * DataManager.cur_achievement_page on exit.
	 */
	public int pageIndex = 0;
	
	/**
	 * Carries the panel position: y runs from -100 (hidden) to 0 (shown).
	 */
	private AnimatableObject AnimDesc;
	/**
	 * Both are non-null only during a page slide, which is the signal onDraw uses to draw them
	 * instead of the static page.
	 */
	private AnimatableObject animObjSupport = null;
	private AnimatableObject animObjLead = null;
	/**
	 * Length of a slide's first leg. The settle leg runs from tranTime to tranTime + 100.
	 */
	private int tranTime = 400;
	private final int shakeTime = 100;
	
	/**
	 * Draws background 221 + pageIndex, then the highlight frame of the item that was pressed
	 * (priviousFocus). Items with two hit areas in getFocus, focus_ready and focus_hundred, draw
	 * two frames. s_frameCoord is indexed by frame art, not by focus.
	 */
	private void renderAchievementFrames(Graphics g, Animatable parent, int pageIndex){
		LMain.animations[221 + pageIndex].paint(g, parent, 0, 0, 0, 0, 20);
		switch (pageIndex){
		case achievement_page_guanyu:
			if (priviousFocus == focus_rigid)
				LMain.animations[236].paint(g, parent, 0, s_frameCoord[0][0], s_frameCoord[0][1], 0, 20);
			if (priviousFocus == focus_survival)
				LMain.animations[237].paint(g, parent, 0, s_frameCoord[1][0], s_frameCoord[1][1], 0, 20);
			if (priviousFocus == focus_7)
				LMain.animations[238].paint(g, parent, 0, s_frameCoord[2][0], s_frameCoord[2][1], 0, 20);
			if (priviousFocus == focus_crazy)
				LMain.animations[239].paint(g, parent, 0, s_frameCoord[3][0], s_frameCoord[3][1], 0, 36);
			if (priviousFocus == focus_god)
				LMain.animations[240].paint(g, parent, 0, s_frameCoord[4][0], s_frameCoord[4][1], 0, 20);
			if (priviousFocus == focus_ready){
				LMain.animations[241].paint(g, parent, 0, s_frameCoord[5][0], s_frameCoord[5][1], 0, 20);
				LMain.animations[242].paint(g, parent, 0, s_frameCoord[6][0], s_frameCoord[6][1], 0, 20);
			}
			if (priviousFocus == focus_first){
				LMain.animations[243].paint(g, parent, 0, s_frameCoord[7][0], s_frameCoord[7][1], 0, 20);
			}
			if (priviousFocus == focus_master)
				LMain.animations[244].paint(g, parent, 0, s_frameCoord[8][0], s_frameCoord[8][1], 0, 20);
			if (priviousFocus == focus_hundred){
				LMain.animations[245].paint(g, parent, 0, s_frameCoord[9][0], s_frameCoord[9][1], 0, 20);
				LMain.animations[246].paint(g, parent, 0, s_frameCoord[10][0], s_frameCoord[10][1], 0, 20);
			}
			break;
		case achievement_page_xiahoudun:
			if (priviousFocus == focus_xiapi)
				LMain.animations[52].paint(g, parent, 0, w_frameCoord[0][0], w_frameCoord[0][1], 0, 20);
			if (priviousFocus == focus_chibi)
				LMain.animations[53].paint(g, parent, 0, w_frameCoord[1][0], w_frameCoord[1][1], 0, 20);
			if (priviousFocus == focus_cigar)
				LMain.animations[54].paint(g, parent, 0, w_frameCoord[2][0], w_frameCoord[2][1], 0, 20);
			if (priviousFocus == focus_maiba)
				LMain.animations[55].paint(g, parent, 0, w_frameCoord[3][0], w_frameCoord[3][1], 0, 20);
			if (priviousFocus == focus_qianli)
				LMain.animations[56].paint(g, parent, 0, w_frameCoord[4][0], w_frameCoord[4][1], 0, 20);
			if (priviousFocus == focus_doukou)
				LMain.animations[57].paint(g, parent, 0, w_frameCoord[5][0], w_frameCoord[5][1], 0, 20);
			if (priviousFocus == focus_hongyan)
				LMain.animations[58].paint(g, parent, 0, w_frameCoord[6][0], w_frameCoord[6][1], 0, 20);
			break;
		case achievement_page_ganning:
			if (priviousFocus == focus_jinyi)
				LMain.animations[72].paint(g, parent, 0, wg_frameCoord[0][0], wg_frameCoord[0][1], 0, 20);
			if (priviousFocus == focus_chulian)
				LMain.animations[73].paint(g, parent, 0, wg_frameCoord[1][0], wg_frameCoord[1][1], 0, 20);
			if (priviousFocus == focus_beicui)
				LMain.animations[74].paint(g, parent, 0, wg_frameCoord[2][0], wg_frameCoord[2][1], 0, 20);
			if (priviousFocus == focus_laoda)
				LMain.animations[75].paint(g, parent, 0, wg_frameCoord[3][0], wg_frameCoord[3][1], 0, 20);
			if (priviousFocus == focus_nianshao)
				LMain.animations[76].paint(g, parent, 0, wg_frameCoord[4][0], wg_frameCoord[4][1], 0, 20);
			if (priviousFocus == focus_daqi)
				LMain.animations[77].paint(g, parent, 0, wg_frameCoord[5][0], wg_frameCoord[5][1], 0, 20);
			break;
		}
	}
	
	/**
	 * Draws the art for each flag that is true. On the first page, index 5 adds a second piece,
	 * while indices 6, 7 and 8 add overlays that appear only on ticks divisible by 4. Animation
	 * 224 is always drawn and cycles through frames 0, 1 and 2.
	 */
	private void renderAchievements(Graphics g, Animatable parent, int pageIndex){
		switch (pageIndex){
		case achievement_page_guanyu:
			if (shu_achievements[0])
				LMain.animations[225].paint(g, parent, 0, s_itemCoord[0][0], s_itemCoord[0][1], 0, 20);
			if (shu_achievements[1])
				LMain.animations[226].paint(g, parent, 0, s_itemCoord[1][0], s_itemCoord[1][1], 0, 20);
			if (shu_achievements[2])
				LMain.animations[227].paint(g, parent, 0, s_itemCoord[2][0], s_itemCoord[2][1], 0, 20);
			if (shu_achievements[3])
				LMain.animations[228].paint(g, parent, 0, s_itemCoord[3][0], s_itemCoord[3][1], 0, 36);
			if (shu_achievements[4])
				LMain.animations[229].paint(g, parent, 0, s_itemCoord[4][0], s_itemCoord[4][1], 0, 20);
			if (shu_achievements[5]){
				LMain.animations[230].paint(g, parent, 0, s_itemCoord[5][0], s_itemCoord[5][1], 0, 20);
				LMain.animations[235].paint(g, parent, 0, s_itemCoord[6][0], s_itemCoord[6][1], 0, 20);
			}
			if (shu_achievements[8]){
				LMain.animations[233].paint(g, parent, 0, s_itemCoord[9][0], s_itemCoord[9][1], 0, 20);
			}
			if (shu_achievements[6]){
				LMain.animations[231].paint(g, parent, 0, s_itemCoord[7][0], s_itemCoord[7][1], 0, 40);
				if (priviousFocus == focus_hundred)
					LMain.animations[246].paint(g, parent, 0, s_frameCoord[10][0], s_frameCoord[10][1], 0, 20);
				if (priviousFocus == focus_master)
					LMain.animations[244].paint(g, parent, 0, s_frameCoord[8][0], s_frameCoord[8][1], 0, 20);
			}
			if (shu_achievements[7]){
				LMain.animations[247].paint(g, parent, 0, s_itemCoord[7][0], s_itemCoord[7][1], 0, 40);
				if (frames % 4 == 0)
					LMain.animations[232].paint(g, parent, 0, manCoord[0][0], manCoord[0][1], 0, 20);
			}
			if (shu_achievements[8]){
				LMain.animations[234].paint(g, parent, 0, s_itemCoord[10][0], s_itemCoord[10][1], 0, 40);
				if (frames % 4 == 0)
					LMain.animations[248].paint(g, parent, 0, manCoord[1][0], manCoord[1][1], 0, 20);
			}
			// underwear_frame steps up whenever frames is a multiple of 5. For example, a value of
			// 5 gives frame 5 % 3 = 2, and the next step gives frame 0.
			if (frames % 5 == 0){
				underwear_frame++;
			}
			LMain.animations[224].paint(g, parent, underwear_frame % 3, underwearCoord[0], underwearCoord[1], 0, 20);
			break;
		case achievement_page_xiahoudun:
			if (wei_archivements[0])
				LMain.animations[45].paint(g, parent, 0, w_itemCoord[0][0], w_itemCoord[0][1], 0, 20);
			if (wei_archivements[1])
				LMain.animations[46].paint(g, parent, 0, w_itemCoord[1][0], w_itemCoord[1][1], 0, 20);
			if (wei_archivements[2])
				LMain.animations[47].paint(g, parent, 0, w_itemCoord[2][0], w_itemCoord[2][1], 0, 20);
			if (wei_archivements[3])
				LMain.animations[48].paint(g, parent, 0, w_itemCoord[3][0], w_itemCoord[3][1], 0, 20);
			if (wei_archivements[4])
				LMain.animations[49].paint(g, parent, 0, w_itemCoord[4][0], w_itemCoord[4][1], 0, 20);
			if (wei_archivements[5])
				LMain.animations[50].paint(g, parent, 0, w_itemCoord[5][0], w_itemCoord[5][1], 0, 20);
			if (wei_archivements[6])
				LMain.animations[51].paint(g, parent, 0, w_itemCoord[6][0], w_itemCoord[6][1], 0, 20);
			break;
		case achievement_page_ganning:
			if (wu_archivements[0])
				LMain.animations[66].paint(g, parent, 0, wg_itemCoord[0][0], wg_itemCoord[0][1], 0, 20);
			if (wu_archivements[1])
				LMain.animations[67].paint(g, parent, 0, wg_itemCoord[1][0], wg_itemCoord[1][1], 0, 20);
			if (wu_archivements[2])
				LMain.animations[68].paint(g, parent, 0, wg_itemCoord[2][0], wg_itemCoord[2][1], 0, 20);
			if (wu_archivements[3])
				LMain.animations[69].paint(g, parent, 0, wg_itemCoord[3][0], wg_itemCoord[3][1], 0, 20);
			if (wu_archivements[4])
				LMain.animations[70].paint(g, parent, 0, wg_itemCoord[4][0], wg_itemCoord[4][1], 0, 20);
			if (wu_archivements[5])
				LMain.animations[71].paint(g, parent, 0, wg_itemCoord[5][0], wg_itemCoord[5][1], 0, 20);
			break;
		}
	}
	
	/**
	 * descRenderIndex is the item whose panel is drawn (-1 for none). descStoreIndex is the item
	 * whose panel is open or opening. descScrolling is true while a slide runs.
	 */
	private int descRenderIndex = -1;
	private int descStoreIndex = -1;
	private boolean descScrolling = false;
	
	/**
	 * Draws only once initData has finished, and exceptions are printed so that a bad frame does
	 * not end the loop.
	 */
	@Override
	protected void paint(Graphics g) {
		if (level_state == 4)
		try {
			onDraw(g);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Draws the grid art 258 right-aligned inside the panel (x + width minus the grid width),
	 * shifted down by gridOffset. Each true step adds frame 1 of 259 in cell i. For step2 the
	 * cell's x is 2 + 0 + 2 * cellWidth + x + width - gridWidth.
	 */
	private void renderGrid(Graphics g, 
			int x, int y, int width, int height, 
			boolean step0, boolean step1, boolean step2, boolean step3){
		LMain.animations[258].paint(g, this, 0,
				gridOffset[0] + x + width - matrix_list[258][0][0][0], gridOffset[1] + y,
				0, 20);

		if (step0)
			LMain.animations[259].paint(g, this, 1,
				gridCellOfset[0][0] + gridOffset[0] + matrix_list[259][0][1][0] * 0 +
				x + width - matrix_list[258][0][0][0], gridCellOfset[0][1] + gridOffset[1] + y,
				0, 20);
		if (step1)
			LMain.animations[259].paint(g, this, 1,
				gridCellOfset[1][0] + gridOffset[0] + matrix_list[259][0][1][0] * 1 +
				x + width - matrix_list[258][0][0][0], gridCellOfset[1][1] + gridOffset[1] + y,
				0, 20);
		if (step2)
			LMain.animations[259].paint(g, this, 1,
				gridCellOfset[2][0] + gridOffset[0] + matrix_list[259][0][1][0] * 2 +
				x + width - matrix_list[258][0][0][0], gridCellOfset[2][1] + gridOffset[1] + y,
				0, 20);
		if (step3)
			LMain.animations[259].paint(g, this, 1,
				gridCellOfset[3][0] + gridOffset[0] + matrix_list[259][0][1][0] * 3 +
				x + width - matrix_list[258][0][0][0], gridCellOfset[3][1] + gridOffset[1] + y,
				0, 20);
	}
	
	/**
	 * gridOffset shifts the whole grid 5 down. gridCellOfset adds per-cell x nudges of 1, 1, 2 and
	 * 3.
	 */
	private int[] gridOffset = new int[] {0, 5};
	private int[][] gridCellOfset = new int[][] {{1,0}, {1,0}, {2,0}, {3, 0}};
	
	/**
	 * Paints either the two sliding pages or the static current page, then the open description
	 * panel, the page indicator and the back button, in that order.
	 */
	private void onDraw(Graphics g) {
		switch (game_state){
		case game_state_fade_in:
		case game_state_interactive:
			if (animObjSupport != null){
				animObjSupport.render(g, 20);
				animObjLead.render(g, 20);
			}
			else{
				renderAchievementFrames(g, this, pageIndex);
				renderAchievements(g, this, pageIndex);
			}
			
			// Panel art is 249 + index on the first page, 59 + (index - focus_xiapi) on the second
			// and 78 + (index - focus_jinyi) on the third. The anchor-36 groups are drawn at 320 -
			// y, so as AnimDesc.y goes from -100 to 0 they move from 420 to 320, while the
			// anchor-20 groups move from -100 to 0.
			switch (descRenderIndex){
			case focus_rigid:
			case focus_survival:
			case focus_7:
			case focus_god:
			case focus_ready:
				LMain.animations[descRenderIndex + 249].paint(g, this, 0, AnimDesc.getX(), 320 - AnimDesc.getY(), 0, 36);
				switch (descRenderIndex){
				case focus_rigid:
					// The grid's y is the panel's y minus the panel height, so with anchor 36 the
					// grid lines up with the panel's top. Step row 0 pairs with rigid, row 1 with
					// survival, row 2 with god and row 3 with crazy.
					renderGrid(g, AnimDesc.getX(), 320 - AnimDesc.getY() - matrix_list[descRenderIndex + 249][0][0][1], 
							matrix_list[descRenderIndex + 249][0][0][0], matrix_list[descRenderIndex + 249][0][0][1],
							shu_archivement_steps[0][0],
							shu_archivement_steps[0][1],
							shu_archivement_steps[0][2],
							shu_archivement_steps[0][3]);
					break;
				case focus_survival:
					renderGrid(g, AnimDesc.getX(), 320 - AnimDesc.getY() - matrix_list[descRenderIndex + 249][0][0][1], 
							matrix_list[descRenderIndex + 249][0][0][0], matrix_list[descRenderIndex + 249][0][0][1],
							shu_archivement_steps[1][0],
							shu_archivement_steps[1][1],
							shu_archivement_steps[1][2],
							shu_archivement_steps[1][3]);
					break;
				case focus_god:
					renderGrid(g, AnimDesc.getX(), 320 - AnimDesc.getY() - matrix_list[descRenderIndex + 249][0][0][1], 
							matrix_list[descRenderIndex + 249][0][0][0], matrix_list[descRenderIndex + 249][0][0][1],
							shu_archivement_steps[2][0],
							shu_archivement_steps[2][1],
							shu_archivement_steps[2][2],
							shu_archivement_steps[2][3]);
					break;
				default:
					break;
				}
				break;
			case focus_crazy:
			case focus_first:
			case focus_master:
			case focus_hundred:
				LMain.animations[descRenderIndex + 249].paint(g, this, 0, AnimDesc.getX(), AnimDesc.getY(), 0, 20);
				switch (descRenderIndex){
				case focus_crazy:
					renderGrid(g, AnimDesc.getX(), AnimDesc.getY(), 
							matrix_list[descRenderIndex + 249][0][0][0], matrix_list[descRenderIndex + 249][0][0][1],
							shu_archivement_steps[3][0],
							shu_archivement_steps[3][1],
							shu_archivement_steps[3][2],
							shu_archivement_steps[3][3]);
					break;
				default:
					break;
				}
				break;
			case focus_xiapi:
			case focus_chibi:
			case focus_cigar:
			case focus_maiba:
				LMain.animations[descRenderIndex - focus_xiapi + 59].paint(g, this, 0, AnimDesc.getX(), 320 - AnimDesc.getY(), 0, 36);
				break;
			case focus_qianli:
			case focus_doukou:
			case focus_hongyan:
				LMain.animations[descRenderIndex - focus_xiapi + 59].paint(g, this, 0, AnimDesc.getX(), AnimDesc.getY(), 0, 20);
				break;
			case focus_jinyi:
			case focus_chulian:
			case focus_beicui:
				LMain.animations[descRenderIndex - focus_jinyi + 78].paint(g, this, 0, AnimDesc.getX(), 320 - AnimDesc.getY(), 0, 36);
				break;
			case focus_laoda:
			case focus_nianshao:
			case focus_daqi:
				LMain.animations[descRenderIndex - focus_jinyi + 78].paint(g, this, 0, AnimDesc.getX(), AnimDesc.getY(), 0, 20);
				break;
			}
			
			// Frames 0 and 1 of animation 85 are drawn at achievement_coord[0] and [1]. On the
			// first page a black fill at alpha 153 covers dot 0, on the third page it covers dot
			// 1, and the second page has no fill.
			if (pageIndex == achievement_page_guanyu){
				LMain.animations[85].paint(g, self, 0, achievement_coord[0][0], achievement_coord[0][1]);
				UT.updateParamParent(g, self);
				g.setColor(0, 0, 0);
				g.setAlpha(153);
				g.fillArc(achievement_coord[0][0], achievement_coord[0][1], 30, 30, 0, 360);
				UT.restoreParamParent(g, self);
				LMain.animations[85].paint(g, self, 1, achievement_coord[1][0], achievement_coord[1][1]);
			}
			else if (pageIndex == achievement_page_xiahoudun){
				LMain.animations[85].paint(g, self, 1, achievement_coord[1][0], achievement_coord[1][1]);
				LMain.animations[85].paint(g, self, 0, achievement_coord[0][0], achievement_coord[0][1]);
			}
			else if (pageIndex == achievement_page_ganning){
				LMain.animations[85].paint(g, self, 1, achievement_coord[1][0], achievement_coord[1][1]);
				UT.updateParamParent(g, self);
				g.setColor(0, 0, 0);
				g.setAlpha(153);
				g.fillArc(achievement_coord[1][0], achievement_coord[1][1], 30, 30, 0, 360);
				UT.restoreParamParent(g, self);
				LMain.animations[85].paint(g, self, 0, achievement_coord[0][0], achievement_coord[0][1]);
			}
			
			// Frame 1 shows the back button as pressed while the finger is on it, and
			// pointerReleased resets it to frame 0.
			LMain.animations[3].paint(g, self, (curMouseFocus == focus_back ? 1 : 0), bag_coord[23][0], bag_coord[23][1]);
			break;
		}
	}

	private void renderButtons(Graphics g) {
		
	}

	/**
	 * Position of animation 224, which renderAchievements draws on every first-page frame.
	 */
	private final int[] underwearCoord = new int[]{148,0};
	private final int[] underWearInterval = new int[]{300, 2000};
	private final int[] underWearFlyTime = new int[]{0, 500};
	private final int[] underWearDuration = new int[]{300, 800};
	
	private final int descSlideTime = 300;
	private final float[] slideInStartSpeed = new float[]{0, 1.0f};
	/**
	 * Start and end of the panel slide: the panel is hidden at (50,-100) and shown at (50,0). The
	 * slide-in uses slideInStartSpeed, and the slide-out runs from 0 to descSlideTime.
	 */
	private final int[] descCoord_X = new int[]{50, 50};
	private final int[] descCoord_Y = new int[]{-100, 0};
	
	private boolean underwearEnd = false;
	private int underwear_frame = 0;
	
	private final int manTime = 500;
	/**
	 * Positions of the blinking overlays 232 and 248 on the first page.
	 */
	private final int[][] manCoord = new int[][]{{317,276},{399,249}};
	
	/**
	 * Eleven positions of highlight frames, which also serve as hit-box origins in getFocus.
	 * Indices 0 to 4 equal the focus value, ready uses 5 and 6, first uses 7, master uses 8 and
	 * hundred uses 9 and 10.
	 */
	private final int[][] s_frameCoord = new int[][]{{123,320 - 189},{317,320 - 199},{356,320 - 309},
		{0,320},{258,320 - 313},{74,320 - 254},{144,320 - 222},
		{280,320 - 124},{310,320 - 83},{154,320 - 112},{394,320 - 80}};
	private final int[][] s_itemCoord = new int[][]{{116, 320 - 192}, {311,320 - 201},{332,0},
		{0,320},{251,0},{73,320 - 256},{142,320 - 224},
		{480,320},{317,320 - 44},{148,320 - 116},{480,320}};
	
	/**
	 * Indexed by focus - focus_xiapi, for both the highlight frame and the hit-test.
	 */
	private final int[][] w_frameCoord = new int[][]{{189,320 - 194},{271,0},{436,320 - 141},{164,0},
		{21,320 - 234},{1,320 - 94},{196,320 - 97}}; 
	private final int[][] w_itemCoord = new int[][]{{186,320 - 200},{239,0},{416,320 - 149},{44,0},
		{2,320 - 240},{0,200},{167,320 - 122}};
	
	/**
	 * Indexed by focus - focus_jinyi, for both the highlight frame and the hit-test.
	 */
	private final int[][] wg_frameCoord = new int[][]{{18,320 - 308},{262,320 - 197},{418,320 - 273},{198,320 - 137},
			{2,320 - 109},{317,320 - 113}};
	private final int[][] wg_itemCoord = new int[][]{{0,320 - 315},{254,320 - 200},{374,320 - 278},{172,320 - 142},
			{0,320 - 146},{304,320 - 146}};

	/**
	 * Drops the handled focus and the pending key state together.
	 */
	private void focusReset() {
		mouseFocus = -1;
		keyReset();
	}

	/**
	 * Maps a touch to a focus value, and the first matching box wins, so the order of the tests
	 * decides overlaps. Each box is the frame's position plus the size of its animation, with two
	 * trailing values that differ per item. On the second and third pages a touch outside every
	 * box gives -1.
	 */
	protected int getFocus(int x, int y) {
		if (levelExit == true){
			curMouseFocus = -1;
			return -1;
		}
		
		switch (pageIndex){
		case achievement_page_guanyu:
			if (UT.isIn(x, y, s_frameCoord[0][0], s_frameCoord[0][1], matrix_list[236][0][0][0], matrix_list[236][0][0][1], 30, 30))
				curMouseFocus = focus_rigid;
			else if (UT.isIn(x, y, s_frameCoord[1][0], s_frameCoord[1][1], matrix_list[237][0][0][0], matrix_list[237][0][0][1], 30, 30))
				curMouseFocus = focus_survival;
			else if (UT.isIn(x, y, s_frameCoord[2][0], s_frameCoord[2][1], matrix_list[238][0][0][0], matrix_list[238][0][0][1], 30, 30))
				curMouseFocus = focus_7;
			else if (UT.isIn(x, y, s_frameCoord[3][0], s_frameCoord[3][1] - matrix_list[228][0][0][1], matrix_list[239][0][0][0], matrix_list[239][0][0][1], 30, 30))
				curMouseFocus = focus_crazy;
			else if (UT.isIn(x, y, s_frameCoord[4][0], s_frameCoord[4][1], matrix_list[240][0][0][0], matrix_list[240][0][0][1], 30, 30))
				curMouseFocus = focus_god;
			else if (UT.isIn(x, y, s_frameCoord[5][0], s_frameCoord[5][1], matrix_list[241][0][0][0], matrix_list[241][0][0][1], 30, 30))
				curMouseFocus = focus_ready;
			else if (UT.isIn(x, y, s_frameCoord[6][0], s_frameCoord[6][1], matrix_list[242][0][0][0], matrix_list[242][0][0][1], 30, 30))
				curMouseFocus = focus_ready;
			else if (UT.isIn(x, y, s_frameCoord[8][0], s_frameCoord[8][1], matrix_list[244][0][0][0], matrix_list[244][0][0][1], 0, 0))
				curMouseFocus = focus_master;
			else if (UT.isIn(x, y, s_frameCoord[9][0], s_frameCoord[9][1], matrix_list[245][0][0][0], matrix_list[245][0][0][1], 0, 30))
				curMouseFocus = focus_hundred;
			else if (UT.isIn(x, y, s_frameCoord[10][0], s_frameCoord[10][1], matrix_list[246][0][0][0], matrix_list[246][0][0][1], 0, 0))
				curMouseFocus = focus_hundred;
			else if (UT.isIn(x, y, s_frameCoord[7][0], s_frameCoord[7][1], matrix_list[243][0][0][0], matrix_list[243][0][0][1], 0, 30))
				curMouseFocus = focus_first;
			else if (UT.isIn(x, y, setting_coord[10][0], setting_coord[10][1], matrix_list[3][0][0][0], matrix_list[3][0][0][1], 50, 20))
				curMouseFocus = focus_back;
			break;
		case achievement_page_xiahoudun:
			if (UT.isIn(x, y, w_frameCoord[0][0], w_frameCoord[0][1], matrix_list[52][0][0][0], matrix_list[52][0][0][1], 50, 20))
				curMouseFocus = focus_xiapi;
			else if (UT.isIn(x, y, w_frameCoord[1][0], w_frameCoord[1][1], matrix_list[53][0][0][0], matrix_list[53][0][0][1], 50, 20))
				curMouseFocus = focus_chibi;
			else if (UT.isIn(x, y, w_frameCoord[2][0], w_frameCoord[2][1], matrix_list[54][0][0][0], matrix_list[54][0][0][1], 50, 20))
				curMouseFocus = focus_cigar;
			else if (UT.isIn(x, y, w_frameCoord[3][0], w_frameCoord[3][1], matrix_list[55][0][0][0], matrix_list[55][0][0][1], 50, 20))
				curMouseFocus = focus_maiba;
			else if (UT.isIn(x, y, w_frameCoord[4][0], w_frameCoord[4][1], matrix_list[56][0][0][0], matrix_list[56][0][0][1], 50, 20))
				curMouseFocus = focus_qianli;
			else if (UT.isIn(x, y, w_frameCoord[5][0], w_frameCoord[5][1], matrix_list[57][0][0][0], matrix_list[57][0][0][1], 50, 20))
				curMouseFocus = focus_doukou;
			else if (UT.isIn(x, y, w_frameCoord[6][0], w_frameCoord[6][1], matrix_list[58][0][0][0], matrix_list[58][0][0][1], 50, 20))
				curMouseFocus = focus_hongyan;
			else if (UT.isIn(x, y, setting_coord[10][0], setting_coord[10][1], matrix_list[3][0][0][0], matrix_list[3][0][0][1], 50, 20))
				curMouseFocus = focus_back;
			else
				curMouseFocus = -1;
			break;
		case achievement_page_ganning:
			if (UT.isIn(x, y, wg_frameCoord[0][0], wg_frameCoord[0][1] + 30, matrix_list[72][0][0][0], matrix_list[72][0][0][1], 50, 0))
				curMouseFocus = focus_jinyi;
			else if (UT.isIn(x, y, wg_frameCoord[1][0], wg_frameCoord[1][1], matrix_list[73][0][0][0], matrix_list[73][0][0][1], 50, 20))
				curMouseFocus = focus_chulian;
			else if (UT.isIn(x, y, wg_frameCoord[2][0], wg_frameCoord[2][1], matrix_list[74][0][0][0], matrix_list[74][0][0][1], 50, 20))
				curMouseFocus = focus_beicui;
			else if (UT.isIn(x, y, wg_frameCoord[3][0], wg_frameCoord[3][1], matrix_list[75][0][0][0], matrix_list[75][0][0][1], 50, 20))
				curMouseFocus = focus_laoda;
			else if (UT.isIn(x, y, wg_frameCoord[4][0], wg_frameCoord[4][1], matrix_list[76][0][0][0], matrix_list[76][0][0][1], 50, 20))
				curMouseFocus = focus_nianshao;
			else if (UT.isIn(x, y, wg_frameCoord[5][0], wg_frameCoord[5][1], matrix_list[77][0][0][0], matrix_list[77][0][0][1], 50, 20))
				curMouseFocus = focus_daqi;
			else if (UT.isIn(x, y, setting_coord[10][0], setting_coord[10][1], matrix_list[3][0][0][0], matrix_list[3][0][0][1], 50, 20))
				curMouseFocus = focus_back;
			else
				curMouseFocus = -1;
			break;
		default:
			break;
		}
		return curMouseFocus;
	}
	
	/**
	 * Focus at the moment of the press. It picks the highlight frame, tells doNormalKey whether a
	 * press missed every item, and is what a finished slide-out restores.
	 */
	private int priviousFocus = -1;

	private boolean focusChanged = false;

	/**
	 * Anchor of the current drag. It is reset after each page-turn request so that every further
	 * 48 px can ask again.
	 */
	private int[] pressedPos = new int[2];

	/**
	 * Horizontal drag distance in pixels that counts as a page swipe.
	 */
	private int scrollOffset = 48;

	/**
	 * The press sets both the current and the previous focus, so the highlight appears at once and
	 * the release can later be compared with it.
	 */
	@Override
	protected boolean pointerPressed(int x, int y) {
		mouseFocus = getFocus(x, y);
		priviousFocus = mouseFocus;
		pressedPos[0] = x;
		pressedPos[1] = y;
		return true;
	}
	
	/**
	 * Dragging right by at least 48 px asks for the previous page, and dragging left asks for the
	 * next. For example, a press at x=200 dragged to 260 gives a difference of 60, so
	 * focus_page_previous is set. The 80 ms sleep slows down the handling of drag events.
	 */
	@Override
	protected boolean pointerDragged(int x, int y) {
		if (Math.abs(x - pressedPos[0]) >= scrollOffset){
			boolean increase = (x - pressedPos[0] > 0);
			if (increase) mouseFocus = focus_page_previous;
			else mouseFocus = focus_page_next;
			hasInput = true;
			pressedPos[0] = x;
			pressedPos[1] = y;
		}
		try {
			Thread.sleep(80);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Hit-tests again at the release point, and only a hit starts doKeyEvent. The back button's
	 * pressed frame is cleared either way, and false is returned when nothing was hit.
	 */
	@Override
	protected boolean pointerReleased(int x, int y) {
		mouseFocus = getFocus(x, y);
		curMouseFocus = -1;
		if (mouseFocus >= 0) {
			hasInput = true;
			return true;
		}
		return false;
	}

	@Override
	public int getAlpha() {
		return alpha;
	}

	@Override
	public int getX() {
		return x;
	}

	@Override
	public int getY() {
		return y;
	}

	@Override
	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	@Override
	public void setX(int x) {
		this.x = x;
	}

	@Override
	public void setY(int y) {
		this.y = y;
	}

	/**
	 * Scale is not tracked: both getters report 0 and both setters discard their value.
	 */
	@Override
	public float getScaleX() {
		return 0;
	}

	@Override
	public float getScaleY() {
		return 0;
	}

	@Override
	public void setScaleX(float scaleX) {
		
	}

	@Override
	public void setScaleY(float scaleY) {
		
	}
	
	/**
	 * Shifts the background by the level's own x and y. The paired end hook undoes this, so the
	 * two must stay symmetric.
	 */
	@Override
	protected void onBackgroundLevelPaintBegin(Graphics g) {
		g.translate(getX(), getY());
	}

	@Override
	protected void onBackgroundLevelPaintEnd(Graphics g) {
		g.translate(-getX(), -getY());
	}
}
