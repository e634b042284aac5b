/*
 * Runs a difficulty selection screen as a blocking loop inside perform. It loads animations,
 * slides in a shaded bar and three staggered buttons, then waits for a pointer release on a
 * target. A release on a difficulty button records it in loggedMouseFocus, and any target, back
 * included, starts the slide-out. Each AnimatableObject carries an animated percentage in its X
 * value, which onDraw and renderButtons read back as alpha and scale. Pointer callbacks only set
 * flags and focus values, and the loop thread turns those into animations through doNormalKey and
 * doKeyEvent.
 */
package game.ui;

import android.media.AudioManager;
import android.view.KeyEvent;

import com.lorreRix.ThreeKTD.Belrafen;
import com.lorreRix.ThreeKTD.LMain;
import com.lorreRix.ThreeKTD.SoundManager;

import engine.components.Animatable;
import engine.components.AnimatableObject;
import engine.components.AnimationAlpha;
import engine.components.AnimationEndListener;
import engine.components.AnimationTranslate;

import framework.ui.Graphics;
import framework.ui.Level;
import framework.ui.ProgressEx;

import game.consts.Const;
import game.consts.ConstAnimation;
import game.tool.Trace;
import game.tool.UT;

public class LDifficultyChoose extends Level implements Const, Animatable,
		ConstAnimation {

	/**
	 * Set by the back key or by a release on any target in doKeyEvent. perform's loop then slides
	 * out, and getFocus returns -1 from then on.
	 */
	protected boolean levelExit = false;
	private static final String tag = "KLDifficultyChoose";

	public static final int difficulty_none = 0;
	public static final int difficulty_easy = 1;
	public static final int difficulty_normal = 2;
	public static final int difficulty_hell = 3;
	public static int game_difficulty = difficulty_none;

	public int mouseFocus = -1;
	public int loggedMouseFocus = -1;
	/**
	 * Steps 1, 2 (LoadData), 3, 4 (initData). paint draws nothing until the value is 4.
	 */
	private byte level_state = 1;
	/**
	 * Set by pointerReleased only when the release hits a target. It ends the inner wait loop in
	 * perform and is cleared at the top of each outer pass.
	 */
	private boolean hasInput = false;
	/**
	 * Becomes game_state_interactive only when the last button's settle animation ends, so
	 * doKeyEvent ignores releases until the slide-in is finished.
	 */
	private int game_state = 0;
	private long frames = 0;

	private static final int game_state_fade_in = 0;
	private static final int game_state_slide_in = 1;
	private static final int game_state_interactive = 2;
	private static final int game_state_slide_out = 3;
	
	private int curMouseFocus = -1;
	
	/**
	 * Start and end times passed to AnimationTranslate. Button i pops during 150+100*i to
	 * 400+100*i and settles until 500+100*i, so hell (i=2) is done at 700, after the bar's 400.
	 */
	private int slide_in_time = 400;
	private int slide_in_icon_show_time = 150;
	private int slide_in_icon_interval = 100;
	/**
	 * Its X runs from 0 to 100 and is read in onDraw both as the shade strength and as the bar's
	 * horizontal scale.
	 */
	private AnimatableObject slide_in_bar_animation;

	/**
	 * [0] is the pop or collapse duration and [1] the shorter grow or shrink used for focus
	 * changes.
	 */
	private static final int  buttonScaleTime[] = {250, 100};
	/**
	 * Button scale percentages: 0 hidden, 100 at rest, 110 enlarged. They are stored as the X of
	 * animEasy, animNormal and animHell.
	 */
	private static final int  buttonScaleParam[] = {0, 100, 110};
	
	
	private AnimatableObject animEasy; 
	private AnimatableObject animNormal;
	private AnimatableObject animHell;

	private byte lan;
	
	/**
	 * At bar X=100 the overlay alpha is 100*255/100*0.4 = 102.
	 */
	private final float shadePercent = 0.4f;
	
	public static final int focus_easy = 1;
	public static final int focus_normal = 2;
	public static final int focus_hell = 3;
	public static final int focus_back = 4;

	/**
	 * Centres of the easy, normal and hell buttons. They serve both as scale pivots in
	 * renderButtons and as hit-box centres in getFocus.
	 */
	private final int iconCoord[][] = { { 82, 160 }, { 235, 160 }, { 400, 160 } };
	/**
	 * Passed to AnimationAlpha so this level's own setAlpha is animated.
	 */
	private LDifficultyChoose self;
	
	/**
	 * True while barSlideOut busy-waits. It is cleared by the end listener of the last collapse
	 * animation.
	 */
	private boolean slidingOut = false;
	
	/**
	 * The focus whose button is currently enlarged, compared with mouseFocus to choose which
	 * button shrinks.
	 */
	private int priviousFocus = -1;
	/**
	 * Written by pointerDragged and consumed and cleared by doNormalKey on the loop thread.
	 */
	private boolean focusChanged = false;

	/**
	 * Backing values for the Animatable interface. x and y also offset background painting.
	 */
	private int alpha = 255;
	int x = 0;
	int y = 0;
	
	
	
	
	public LDifficultyChoose() {
		Trace.println("KLDifficultyChoose.construct", " ");
	}

	@Override
	public void dispose() {
		super.dispose();
		disposeRes();
	}

	/**
	 * Loads animations 216 through 220 inclusive. Being static, it can be called without an
	 * instance.
	 */
	public static void loadRes() {
		for (int i = 216; i <= 220; i++) {
			LMain.loadAnimation(i);
		}
	}

	public static void disposeRes() {
		LMain.disposeAnimation(216);
		LMain.disposeAnimation(218);
		LMain.disposeAnimation(219);
		LMain.disposeAnimation(220);
	}

	/**
	 * perform calls this with null, and prog is not read here.
	 */
	protected void LoadData(ProgressEx prog) {
		Trace.println("KLDifficultyChoose.loadData");
		level_state = 2;
		loadRes();
	}

	/**
	 * Leaves level_state at 4, which allows paint to draw.
	 */
	protected void initData(ProgressEx prog) {
		Trace.println("KLDifficultyChoose.initData");
		level_state = 3;
		game_state = 0;
		self = this;
		start();
		level_state = 4;
	}

	/**
	 * Called every frame. It handles back and volume keys, then turns a pending drag focus change
	 * into shrink and grow animations.
	 */
	private void doNormalKey() {
		if (action == KeyEvent.KEYCODE_BACK) {
			Trace.println("action b return");
			levelExit = true;
		} else if (key == KeyEvent.KEYCODE_VOLUME_DOWN) {
			// volume keys: sync music volume with the system stream volume
			SoundManager.instance.setSystemMusic(Belrafen.instance.am.getStreamVolume(AudioManager.STREAM_MUSIC));
			keyReset();
		} else if (key == KeyEvent.KEYCODE_VOLUME_UP) {
			SoundManager.instance.setSystemMusic(Belrafen.instance.am.getStreamVolume(AudioManager.STREAM_MUSIC));
			keyReset();
		}
		// The old focus shrinks from 110 to 100 and the new one grows from 100 to 110, each over
		// buttonScaleTime[1]. If the drag leaves all buttons, mouseFocus is -1, no grow case
		// matches and only the shrink runs.
		if (focusChanged) {
			if(priviousFocus != mouseFocus){
				switch(priviousFocus){
				case focus_easy:
					AnimationTranslate easyShrink = new AnimationTranslate(animEasy, (byte)0,
							buttonScaleParam[2], 0,
							buttonScaleParam[1], 0,
							0, buttonScaleTime[1]);
					easyShrink.AdjustAnimationStartParam();
					add(easyShrink);
					break;
				case focus_normal:
					AnimationTranslate normalShrink = new AnimationTranslate(animNormal, (byte)0,
							buttonScaleParam[2], 0,
							buttonScaleParam[1], 0,
							0, buttonScaleTime[1]);
					normalShrink.AdjustAnimationStartParam();
					add(normalShrink);
					break;
				case focus_hell:
					AnimationTranslate hellShrink = new AnimationTranslate(animHell, (byte)0,
							buttonScaleParam[2], 0,
							buttonScaleParam[1], 0,
							0, buttonScaleTime[1]);
					hellShrink.AdjustAnimationStartParam();
					add(hellShrink);
					break;

				}
			}
			// Updated before the grow so the next change shrinks this button.
			priviousFocus = mouseFocus;
			switch (mouseFocus) {
			case focus_easy:
				AnimationTranslate easyGrow = new AnimationTranslate(animEasy, (byte)0,
						buttonScaleParam[1], 0,
						buttonScaleParam[2], 0,
						0, buttonScaleTime[1]);
				easyGrow.AdjustAnimationStartParam();
				add(easyGrow);
				break;
			case focus_normal:
				AnimationTranslate normalGrow = new AnimationTranslate(animNormal, (byte)0,
						buttonScaleParam[1], 0,
						buttonScaleParam[2], 0,
						0, buttonScaleTime[1]);
				normalGrow.AdjustAnimationStartParam();
				add(normalGrow);
				break;
			case focus_hell:
				AnimationTranslate hellGrow = new AnimationTranslate(animHell, (byte)0,
						buttonScaleParam[1], 0,
						buttonScaleParam[2], 0,
						0, buttonScaleTime[1]);
				hellGrow.AdjustAnimationStartParam();
				add(hellGrow);
				break;
			}
			focusChanged = false;
		}
	}

	/**
	 * Acts only in the interactive state. A release in any other state is dropped, and focusReset
	 * then clears it.
	 */
	private void doKeyEvent() {
		switch (game_state) {
		case game_state_interactive:
			switch (mouseFocus) {
			case focus_easy:
			case focus_normal:
			case focus_hell:
				Trace.println("KLDifficultyChoose.doKeyEvent", "loggedMouseFocus:" + mouseFocus);
				loggedMouseFocus = mouseFocus;
			// Difficulty cases fall through to here, so choosing one also exits. Back exits
			// without changing loggedMouseFocus.
			case focus_back:
				levelExit = true;
				break;
			}
			break;
		}
	}

	/**
	 * The bar X goes from 0 to 100 and the level alpha from 0 to 255 over slide_in_time. Each
	 * button pops from 0 to 110, then settles to 100, staggered by slide_in_icon_interval; easy
	 * (i=0) pops 150 to 400 and settles 400 to 500.
	 */
	private void barSlideIn(){
		game_state = game_state_slide_in;
		int duration = slide_in_time;
		int i = 0;
		slide_in_bar_animation = new AnimatableObject();
		AnimationTranslate slideInTran = new AnimationTranslate(slide_in_bar_animation, (byte)0,
				0, 0,
				100, 0,
				0, duration);
		slideInTran.AdjustAnimationStartParam();
		add(slideInTran);
		AnimationAlpha slideInAlpha = new AnimationAlpha(self, 0, 255, 0, duration);
		slideInAlpha.AdjustAnimationStartParam();
		add(slideInAlpha);
		
		animEasy = new AnimatableObject();
		
		AnimationTranslate easyPop = new AnimationTranslate(animEasy, (byte)0,
				buttonScaleParam[0], 0,
				buttonScaleParam[2], 0,
				slide_in_icon_show_time + (slide_in_icon_interval) * i,
				slide_in_icon_show_time + (slide_in_icon_interval) * i + buttonScaleTime[0]);
		easyPop.AdjustAnimationStartParam();
		add(easyPop);
		AnimationTranslate easySettle = new AnimationTranslate(animEasy, (byte)0,
				buttonScaleParam[2], 0,
				buttonScaleParam[1], 0,
				slide_in_icon_show_time + (slide_in_icon_interval)  * i + buttonScaleTime[0],
				slide_in_icon_show_time  + (slide_in_icon_interval)  * i + buttonScaleTime[0] + buttonScaleTime[1]);
		add(easySettle);
		
		i = 1;
		animNormal = new AnimatableObject();
		
		AnimationTranslate normalPop = new AnimationTranslate(animNormal, (byte)0,
				buttonScaleParam[0], 0,
				buttonScaleParam[2], 0,
				slide_in_icon_show_time + (slide_in_icon_interval) * i,
				slide_in_icon_show_time + (slide_in_icon_interval) * i + buttonScaleTime[0]);
		normalPop.AdjustAnimationStartParam();
		add(normalPop);
		AnimationTranslate normalSettle = new AnimationTranslate(animNormal, (byte)0,
				buttonScaleParam[2], 0,
				buttonScaleParam[1], 0,
				slide_in_icon_show_time + (slide_in_icon_interval)  * i + buttonScaleTime[0],
				slide_in_icon_show_time  + (slide_in_icon_interval)  * i + buttonScaleTime[0] + buttonScaleTime[1]);
		add(normalSettle);
		
		i = 2;
		animHell = new AnimatableObject();
		AnimationTranslate hellPop = new AnimationTranslate(animHell, (byte)0,
				buttonScaleParam[0], 0,
				buttonScaleParam[2], 0,
				slide_in_icon_show_time + (slide_in_icon_interval) * i,
				slide_in_icon_show_time + (slide_in_icon_interval) * i + buttonScaleTime[0]);
		hellPop.AdjustAnimationStartParam();
		add(hellPop);
		AnimationTranslate hellSettle = new AnimationTranslate(animHell, (byte)0,
				buttonScaleParam[2], 0,
				buttonScaleParam[1], 0,
				slide_in_icon_show_time + (slide_in_icon_interval)  * i + buttonScaleTime[0],
				slide_in_icon_show_time  + (slide_in_icon_interval)  * i + buttonScaleTime[0] + buttonScaleTime[1]);
		add(hellSettle);
		
		// Hell settles last at 700, so its end marks the start of interaction.
		hellSettle.setAnimationEndListener(new AnimationEndListener() {
			@Override
			public void onActionEndEvent() {
				game_state = game_state_interactive;
			}
		});
	}
	
	/**
	 * Reverses the slide-in: bar 100 to 0, alpha 255 to 0, and each button grows to 110 at 100*i,
	 * then collapses to 0. Hell grows 200 to 300 and collapses 300 to 550, the latest end.
	 */
	private void barSlideOut(){
		game_state = game_state_slide_out;
		int duration = slide_in_time;
		int i = 0;
		slide_in_bar_animation = new AnimatableObject();
		AnimationTranslate slideOutTran = new AnimationTranslate(slide_in_bar_animation, (byte)0,
				100, 0,
				0, 0,
				0, duration);
		slideOutTran.AdjustAnimationStartParam();
		add(slideOutTran);
		AnimationAlpha slideOutAlpha = new AnimationAlpha(self, 255, 0, 0, duration);
		slideOutAlpha.AdjustAnimationStartParam();
		add(slideOutAlpha);
		
		AnimationTranslate easyGrow = new AnimationTranslate(animEasy, (byte)0,
				buttonScaleParam[1], 0,
				buttonScaleParam[2], 0,
				(slide_in_icon_interval) * i,
				(slide_in_icon_interval) * i + buttonScaleTime[1]);
		easyGrow.AdjustAnimationStartParam();
		add(easyGrow);
		AnimationTranslate easyCollapse = new AnimationTranslate(animEasy, (byte)0,
				buttonScaleParam[2], 0,
				buttonScaleParam[0], 0,
				(slide_in_icon_interval)  * i + buttonScaleTime[1],
				(slide_in_icon_interval)  * i + buttonScaleTime[1] + buttonScaleTime[0]);
		add(easyCollapse);
		
		i = 1;
		AnimationTranslate normalGrow = new AnimationTranslate(animNormal, (byte)0,
				buttonScaleParam[1], 0,
				buttonScaleParam[2], 0,
				(slide_in_icon_interval) * i,
				(slide_in_icon_interval) * i + buttonScaleTime[1]);
		normalGrow.AdjustAnimationStartParam();
		add(normalGrow);
		AnimationTranslate normalCollapse = new AnimationTranslate(animNormal, (byte)0,
				buttonScaleParam[2], 0,
				buttonScaleParam[0], 0,
				(slide_in_icon_interval)  * i + buttonScaleTime[1],
				(slide_in_icon_interval)  * i + buttonScaleTime[1] + buttonScaleTime[0]);
		add(normalCollapse);
		
		i = 2;
		AnimationTranslate hellGrow = new AnimationTranslate(animHell, (byte)0,
				buttonScaleParam[1], 0,
				buttonScaleParam[2], 0,
				(slide_in_icon_interval) * i,
				(slide_in_icon_interval) * i + buttonScaleTime[1]);
		hellGrow.AdjustAnimationStartParam();
		add(hellGrow);
		AnimationTranslate hellCollapse = new AnimationTranslate(animHell, (byte)0,
				buttonScaleParam[2], 0,
				buttonScaleParam[0], 0,
				(slide_in_icon_interval)  * i + buttonScaleTime[1],
				(slide_in_icon_interval)  * i + buttonScaleTime[1] + buttonScaleTime[0]);
		add(hellCollapse);
		
		hellCollapse.setAnimationEndListener(new AnimationEndListener() {
			@Override
			public void onActionEndEvent() {
				slidingOut = false;
				
			}
		});
		// Set after the listener is attached. The loop drives update itself every sync(40) because
		// perform waits here, so dispose runs only once the collapse has finished.
		slidingOut = true;
		// block until the last slide-out animation has finished
		while(slidingOut){
			update();
			sync(40);
		}

	}
	
	/**
	 * Loads, initialises and slides in, then loops. The inner loop ticks sync, update and
	 * doNormalKey until a hit release or exit, then doKeyEvent interprets it. On exit it slides
	 * out, disposes and returns null.
	 */
	@Override
	protected Level perform() throws Exception {
		LoadData(null);
		initData(null);
		barSlideIn();
		do {
			hasInput = false;
			while (!hasInput && !levelExit) {
				sync(40);

				update();
				doNormalKey();
			}
			doKeyEvent();
			if (levelExit) {
				barSlideOut();
				dispose();
				return null;
			}
			// Clears mouseFocus and key state so a handled or ignored release is not read again on
			// the next pass.
			focusReset();
		} while (true);
		
	}

	/**
	 * Advances the updator one step and applies the result. Exceptions are printed so one failed
	 * frame does not stop the loop. frames counts the ticks.
	 */
	private void update() {
		try {
			update(updator.update(1.0f));
			frames++;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	protected void paint(Graphics g) {
		if (level_state == 4) {
			try {
				onDraw(g);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The full-screen black shade's alpha follows the bar X; at X=50 it is 50*255/100*0.4 = 51.
	 * Sliding in, the bar scales horizontally around (0,160) so it grows from the left edge.
	 * Sliding out, the pivot and draw x are 480, so it shrinks toward the right edge.
	 */
	private void onDraw(Graphics g) {
		switch (game_state) {
		case game_state_fade_in:
		case game_state_slide_in:
		case game_state_interactive:
			g.setColor(0);
			g.setAlpha((int)((float)slide_in_bar_animation.getX() * 255 / 100.f * shadePercent));
			g.fillRect(0, 0, 480, 320);
			g.setAlpha(255);
			g.save();
			g.scale(slide_in_bar_animation.getX() / 100.f, 1, 0, 160);
			LMain.animations[216].paint(g, this, 0, 0, 160, 0, 6);
			
			g.restore();
			renderButtons(g);

			break;
		case game_state_slide_out:
			g.setColor(0);
			g.setAlpha((int)((float)slide_in_bar_animation.getX() * 255 / 100.f * shadePercent));
			g.fillRect(0, 0, 480, 320);
			g.setAlpha(255);
			g.save();
			g.scale(slide_in_bar_animation.getX() / 100.f, 1, 480, 160);
			LMain.animations[216].paint(g, this, 0, 480, 160, 0, 10);
			g.restore();
			renderButtons(g);
			break;
		}

	}
	
	/**
	 * Each button is scaled uniformly by its object's X/100 around its iconCoord centre. At X=0 it
	 * is invisible, and at 110 it is 10% larger.
	 */
	private void renderButtons(Graphics g){
		
		g.save();
		g.scale(animEasy.getX() / 100.f, animEasy.getX() / 100.f, iconCoord[0][0], iconCoord[0][1]);
		LMain.animations[218].paint(g, this, 0, iconCoord[0][0], iconCoord[0][1], 0, 3);
		g.restore();
		g.save();
		g.scale(animNormal.getX() / 100.f, animNormal.getX() / 100.f, iconCoord[1][0], iconCoord[1][1]);
		LMain.animations[219].paint(g, this, 0, iconCoord[1][0], iconCoord[1][1], 0, 3);
		g.restore();
		g.save();
		g.scale(animHell.getX() / 100.f, animHell.getX() / 100.f, iconCoord[2][0], iconCoord[2][1]);
		LMain.animations[220].paint(g, this, 0, iconCoord[2][0], iconCoord[2][1], 0, 3);
		g.restore();			
	}
	private void focusReset(){
		mouseFocus = -1;
		keyReset();
	}

	/**
	 * The three buttons share animation 218's size from matrix_list, with boxes centred on
	 * iconCoord, so easy's box starts at 82 minus half that width. The tests run in order and the
	 * first match wins. The back target uses setting_coord[10] and animation 123's size. A miss
	 * returns -1.
	 */
	protected int getFocus(int x, int y) {
		if (levelExit) {
			return curMouseFocus = -1;
		}
		curMouseFocus = -1;
		if (UT.isIn(x, y,
				iconCoord[0][0] - matrix_list[218][0][0][0] / 2, iconCoord[0][1] - matrix_list[218][0][0][1] / 2,
				matrix_list[218][0][0][0], matrix_list[218][0][0][1], 30, 30)) {
			curMouseFocus = focus_easy;
		} else if (UT.isIn(x, y, iconCoord[1][0] - matrix_list[218][0][0][0] / 2, iconCoord[1][1] - matrix_list[218][0][0][1] / 2,
				matrix_list[218][0][0][0], matrix_list[218][0][0][1], 30, 30)) {
			curMouseFocus = focus_normal;
		} else if (UT.isIn(x, y, iconCoord[2][0] - matrix_list[218][0][0][0] / 2, iconCoord[2][1] - matrix_list[218][0][0][1] / 2,
				matrix_list[218][0][0][0], matrix_list[218][0][0][1], 30, 30)) {
			curMouseFocus = focus_hell;
		}else if (UT.isIn(x, y, setting_coord[10][0], setting_coord[10][1],
				matrix_list[123][0][0][0], matrix_list[123][0][0][1], 50, 20)) {
			curMouseFocus = focus_back;
		}
		return curMouseFocus;
	}

	/**
	 * priviousFocus is made equal so a press alone starts no grow animation.
	 */
	@Override
	protected boolean pointerPressed(int x, int y) {
		mouseFocus = getFocus(x, y);
		priviousFocus = mouseFocus;
		return true;
	}

	/**
	 * Only flags the change, and doNormalKey creates the animations on the loop thread. The 80 ms
	 * sleep blocks the calling thread on every drag event.
	 */
	@Override
	protected boolean pointerDragged(int x, int y) {
		mouseFocus = getFocus(x, y);

		if (priviousFocus != mouseFocus) {
			focusChanged = true;
		}
		try {
			Thread.sleep(80);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return true;

	}

	/**
	 * A miss returns false and leaves perform waiting, with mouseFocus at -1.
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

	/**
	 * Scale is not animated for this level: the getters return 0 and the setters ignore their
	 * input. Only alpha and position are kept.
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
	public void setScaleX(float scaleX) {
	}

	@Override
	public void setScaleY(float scaleY) {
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
	 * Offsets background painting by this level's x and y.
	 */
	@Override
	protected void onBackgroundLevelPaintBegin(Graphics g) {
		g.translate(getX(), getY());
	}

	/**
	 * Undoes the offset from onBackgroundLevelPaintBegin so later painting is not shifted.
	 */
	@Override
	protected void onBackgroundLevelPaintEnd(Graphics g) {
		g.translate(-getX(), -getY());
	}


}
