/*
 * Shows one logo animation for a fixed time between a fade-in and a fade-out, then returns null
 * from perform. perform runs each step in order: LoadData loads the animation, initData readies
 * the level, levelFadeIn raises alpha from 0 to 255, a motionless translate animation counts out
 * logoTime, and that animation's end listener sets levelExit so levelFadeOut and dispose run.
 * Every wait is a busy loop of sync(40) and update(), and only the animations' end listeners
 * release those loops, so update must keep advancing them. paint draws nothing until level_state
 * reaches 4.
 */
package game.ui;

import android.view.KeyEvent;

import com.lorreRix.ThreeKTD.LMain;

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

public class LLogo extends Level implements Const, Animatable, ConstAnimation {
	private static final String tag = "KLLogo";
	private byte lan;

	private LLogo self;

	/**
	 * Milliseconds the logo stays after the fade-in; it becomes the duration of the timer
	 * animation in perform.
	 */
	private int logoTime = 2000;
	/**
	 * Duration in milliseconds of each fade, so the screen lasts about 1000 + 2000 + 1000 ms plus
	 * loading.
	 */
	private int logoFadeTime = 1000;

	protected boolean levelExit = false;

	private int mouseFocus = -1;

	/**
	 * Load progress: 1 at construction, 2 in LoadData, 3 during initData and 4 once ready; paint
	 * checks for 4.
	 */
	private byte level_state = 1;
	private static final int game_state_fade_in = 0;
	private static final int game_state_desc_select = 1;
	private static final int focus_skip = 0;
	private boolean hasInput = false;
	private int game_state = game_state_fade_in;

	private long frames = 0;

	private int curMouseFocus = -1;
	/**
	 * Each flag is set true before its fade's wait loop and cleared by that fade's end listener,
	 * which is what lets the loop exit.
	 */
	private boolean fadingIn = false;
	private boolean fadingOut = false;

	@Override
	public void dispose() {
		super.dispose();
		// Frees the same bounds loadRes loads; the loop covers exactly one id.
		for (int i = 273; i <= 273; i++)
			LMain.disposeAnimation(i);
	}

	public static void loadRes() {
		for (int i = 273; i <= 273; i++)
			LMain.loadAnimation(i);
	}

	protected void LoadData(ProgressEx prog) {
		Trace.println("KLLogo.LoadData");
		level_state = 2;
		loadRes();
	}

	protected void initData(ProgressEx prog) {
		Trace.println("KLLogo.initData");
		level_state = 3;
		game_state = game_state_fade_in;
		// self has to be set here, before levelFadeIn hands it to AnimationAlpha as the target.
		self = this;
		start();
		level_state = 4;
	}

	private void doNormalKey() {
		if (action == KeyEvent.KEYCODE_BACK) {
			Trace.println("action b return");
			levelExit = true;
		}
	}

	private void doKeyEvent() {
		switch (game_state) {
		case game_state_desc_select:
			break;
		default:
			break;
		}
	}

	protected Level perform() throws Exception {
		LoadData(null);
		initData(null);
		levelFadeIn();

		// the logo stays for logoTime, then the level exits
		AnimatableObject anim = new AnimatableObject();
		// All start and end offsets are 0, so nothing moves; the animation only counts logoTime
		// before its listener fires.
		AnimationTranslate tran = new AnimationTranslate(anim,
				(byte) 0, 0, 0, 0, 0, 0, logoTime);
		tran.AdjustAnimationStartParam();
		add(tran);
		tran.setAnimationEndListener(new AnimationEndListener() {

			public void onActionEndEvent() {
				LLogo.this.levelExit = true;
			}
		});

		// No code in this class sets hasInput, so the inner loop ends only when levelExit turns
		// true, and the outer loop runs once.
		while (true) {
			hasInput = false;
			while (!hasInput && !levelExit) {
				sync(40L);
				update();
			}
			doKeyEvent();
			if (levelExit) {
				// The fade-out comes before dispose because onDraw keeps painting the animation
				// that dispose frees.
				levelFadeOut();
				this.dispose();
				break;
			}
		}

		return null;
	}

	private void levelFadeIn() {
		animController.clear();
		AnimationAlpha fadeIn = new AnimationAlpha(self, 0, 255, 0, logoFadeTime);
		add(fadeIn);
		fadeIn.AdjustAnimationStartParam();
		fadeIn.setAnimationEndListener(new AnimationEndListener() {

			public void onActionEndEvent() {
				Trace.println("--now fadingIn finish");
				LLogo.this.fadingIn = false;
			}
		});
		fadingIn = true;
		while (fadingIn) {
			sync(40L);
			update();
		}
		// onDraw paints the same image in both states; the change only records that the fade-in is
		// over.
		game_state = game_state_desc_select;
	}

	private void levelFadeOut() {
		animController.clear();
		AnimationAlpha fadeOut = new AnimationAlpha(self, 255, 0, 0, logoFadeTime);
		add(fadeOut);
		fadeOut.setAnimationEndListener(new AnimationEndListener() {

			public void onActionEndEvent() {
				LLogo.this.fadingOut = false;
			}
		});
		fadingOut = true;
		while (fadingOut) {
			update();
			sync(40L);
		}
	}

	private void update() {
		try {
			// Exceptions are printed rather than thrown, so a failing frame cannot break the wait
			// loops; frames counts only successful updates.
			update(updator.update(1.0f));
			frames += 1L;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void paint(Graphics g) {
		if (this.level_state == 4) {
			UT.clearCanvas(g, 0, 0, 0);
			try {
				onDraw(g);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void onDraw(Graphics g) {
		switch (this.game_state) {
		case game_state_fade_in:
		case game_state_desc_select:
			LMain.animations[273].paint(g, self, 0, 0, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * The pointer handlers all return false and change no state, so touches cannot end this screen
	 * early.
	 */
	protected boolean pointerPressed(int x, int y) {
		return false;
	}

	protected boolean pointerDragged(int x, int y) {
		 try {
             Thread.sleep(80);
     } catch (InterruptedException e) {
             e.printStackTrace();
     }
		 return false;
	}

	protected boolean pointerReleased(int x, int y) {
		return false;
	}

	private int alpha = 255;

	public int getAlpha() {
		return alpha;
	}

	/**
	 * Position and scale are fixed and their setters ignore input, so of the Animatable values
	 * only alpha can change here.
	 */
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
