/*
 * Shows a two-page lesson, one page at a time, that advances on any touch. perform loads
 * animations 202 and 203, fades the level alpha in, then polls until a release arrives. On the
 * first release doKeyEvent cross-fades page 202 out and page 203 in, blocking until it finishes;
 * on the second it requests exit. Exit fades out, disposes the animations and clears the static
 * instance, and the back key can exit at any time.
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

import framework.ui.Graphics;
import framework.ui.Level;
import framework.ui.ProgressEx;

import game.consts.Const;
import game.consts.ConstAnimation;
import game.tool.Trace;

public class LLesson extends Level implements Const, Animatable,
		ConstAnimation {

	private static final int game_state_fade_in = 0;
	private static final int game_state_desc_select = 1;
	// focus
	private static final int focus_skip = 0;
	private static final int lesson_1 = 0;
	private static final int lesson_2 = 1;

	protected boolean levelExit = false;// 退出标志
	private int mouseFocus = -1;
	private byte level_state = 1;// 关卡初始化状态标记
	private boolean hasInput = false;// 有无输入
	/**
	 * Set in initData and cleared in dispose; it is the fade target, so levelFadeIn must run after
	 * initData.
	 */
	public static LLesson instance;
	private int game_state = 0;
	private long frames = 0;
	private int curMouseFocus = -1;
	private int lessonIndex = 0;
	/**
	 * Duration passed to every fade on this screen.
	 */
	private int logoFadeTime = 700;

	public LLesson() {
		Trace.println("------KLAboutUs.construct");
		lessonIndex = lesson_1;
	}

	public void dispose() {
		super.dispose();
		disposeRes();
		instance = null;
	}
	private byte lan;

	public void disposeRes() {
		// The range 202 to 203 is inclusive, matching loadRes.
		for (int i = 202; i <= 203; i++)
			LMain.disposeAnimation(i);
	}

	public static void loadRes() {
		for (int i = 202; i <= 203; i++)
			LMain.loadAnimation(i);
	}

	protected void LoadData(ProgressEx prog) {
		Trace.println("---KLAboutUs.loadData");
		level_state = 2;
		loadRes();
	}
	private AnimatableObject firstPage, secondPage;

	protected void initData(ProgressEx prog) {
		Trace.println("---KLAboutUs.initData");
		level_state = 3;
		game_state = game_state_fade_in;
		instance = this;
		// Only the first page exists at start; secondPage is created on the first skip, and onDraw
		// skips whichever is null.
		firstPage = new AnimatableObject(202, 0, 0);
		start();
		level_state = 4;
	}

	private void doNormalKey() {
		if (Level.action == KeyEvent.KEYCODE_BACK) {
			Trace.println("action b return");
			this.levelExit = true;
		} else if (Level.key == KeyEvent.KEYCODE_VOLUME_DOWN) {
			SoundManager.instance.setSystemMusic(Belrafen.instance.am
					.getStreamVolume(AudioManager.STREAM_MUSIC));
			keyReset();
		} else if (Level.key == KeyEvent.KEYCODE_VOLUME_UP) {
			SoundManager.instance.setSystemMusic(Belrafen.instance.am
					.getStreamVolume(AudioManager.STREAM_MUSIC));
			keyReset();
		}
	}

	private void doKeyEvent() {
		switch (game_state) {
		case game_state_desc_select:
			switch (mouseFocus) {
			case -1:
				break;
			case focus_skip:
				Trace.println("---now back to menu.");
				switch (lessonIndex) {
				case lesson_1:
					// cross-fade from the first lesson page to the second
					animController.clear();
					// Both fades are added after a single clear, so they run together: the first
					// page goes from 255 to 0, its listener only logging, while the second goes
					// from 0 to 255, and only the second's end listener clears fadingIn.
					AnimationAlpha fadeIn = new AnimationAlpha(firstPage, 255, 0,
							0, logoFadeTime);
					add(fadeIn);
					fadeIn.AdjustAnimationStartParam();
					fadeIn.setAnimationEndListener(new AnimationEndListener() {

						public void onActionEndEvent() {
							Trace.println("--now fadingIn finish");
						}
					});
					secondPage = new AnimatableObject(203, 0, 0);
					fadeIn = new AnimationAlpha(secondPage, 0, 255, 0,
							logoFadeTime);
					add(fadeIn);
					fadeIn.AdjustAnimationStartParam();
					fadeIn.setAnimationEndListener(new AnimationEndListener() {

						public void onActionEndEvent() {
							Trace.println("--now fadingIn finish");
							fadingIn = false;
						}
					});

					fadingIn = true;

					// This wait blocks inside doKeyEvent; a release during it is discarded because
					// perform calls focusReset and resets hasInput afterwards.
					while (fadingIn) {
						sync(40);
						update();
					}
					game_state = game_state_desc_select;
					// Dropping the first page stops onDraw from rendering it.
					firstPage = null;
					lessonIndex = lesson_2;
					break;
				case lesson_2:
					// The second skip only requests exit; perform does the fade-out and dispose.
					levelExit = true;
					break;
				}
				break;
			}
			break;
		}
	}

	protected Level perform() throws Exception {
		LoadData(null);
		initData(null);
		levelFadeIn();
		while (true) {
			hasInput = false;
			while (!hasInput && !levelExit) {
				sync(40);
				update();
				doNormalKey();
			}
			doKeyEvent();

			// Reached either from the second skip or from the back key.
			if (levelExit) {
				levelFadeOut();
				dispose();
				break;
			} else {
				focusReset();
			}
		}
		return null;
	}

	private boolean fadingIn = false;
	private boolean fadingOut = false;

	private void levelFadeIn() {
		animController.clear();
		AnimationAlpha fadeIn = new AnimationAlpha(instance, 0, 255, 0,
				logoFadeTime);
		add(fadeIn);
		fadeIn.AdjustAnimationStartParam();
		fadeIn.setAnimationEndListener(new AnimationEndListener() {

			public void onActionEndEvent() {
				Trace.println("--now fadingIn finish");
				fadingIn = false;
			}
		});

		fadingIn = true;

		while (fadingIn) {
			sync(40);
			update();
		}
		game_state = game_state_desc_select;
	}

	private void levelFadeOut() {
		animController.clear();
		AnimationAlpha fadeOut = new AnimationAlpha(instance, 255, 0, 0,
				logoFadeTime);
		add(fadeOut);
		fadeOut.setAnimationEndListener(new AnimationEndListener() {
			public void onActionEndEvent() {
				fadingOut = false;
			}
		});

		fadingOut = true;

		while (fadingOut) {
			update();
			sync(40);
		}
	}

	private void update() {
		try {
			update(updator.update(1.0F));
			frames++;
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * Draws only after initData has finished and does not clear the canvas; only the pages are
	 * rendered.
	 */
	protected void paint(Graphics g) {
		if (level_state == 4) {
			try {
				onDraw(g);
			} catch (Exception exc) {
				exc.printStackTrace();
			}
		}
	}

	private void onDraw(Graphics g) {
		switch (game_state) {
		case game_state_fade_in:
		case game_state_desc_select:
			if (firstPage != null)
				firstPage.render(g);
			if (secondPage != null)
				secondPage.render(g);
			break;
		}
	}

	private void focusReset() {
		mouseFocus = -1;
		this.keyReset();
	}

	private int pressedFocus = -1;

	/**
	 * Every position maps to skip; -1 is returned only once exit has been requested.
	 */
	protected int getFocus(int x, int y) {
		if (levelExit) {
			this.curMouseFocus = -1;
			return curMouseFocus;
		}
		// any touch counts as skip
		curMouseFocus = focus_skip;

		return curMouseFocus;
	}

	protected boolean pointerPressed(int x, int y) {
		boolean consumed = true;
		mouseFocus = getFocus(x, y);
		pressedFocus = mouseFocus;
		return consumed;
	}

	protected boolean pointerDragged(int x, int y) {
		mouseFocus = getFocus(x, y);

		try {
			Thread.sleep(80l);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Any release before exit counts as input, ending the polling loop in perform.
	 */
	protected boolean pointerReleased(int x, int y) {
		boolean consumed = false;
		mouseFocus = getFocus(x, y);
		this.curMouseFocus = -1;
		if (mouseFocus >= 0) {
			hasInput = true;
			consumed = true;
		}
		return consumed;
	}

	/**
	 * Written by AnimationAlpha through setAlpha during the level fades.
	 */
	private int alpha = 255;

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
		return 1f;
	}

	public float getScaleY() {
		return 1f;
	}

	public void setScaleX(float scaleX) {
	}

	public void setScaleY(float scaleY) {
	}

}
