/*
 * Shows a background with a buy button, a label over it and a close button, fades them in, then
 * loops until the player releases on close or presses back, when it fades out, frees its four
 * animations and returns null. perform runs the steps in order, polling with sync(40), update()
 * and doNormalKey(); a pointer release over a button sets hasInput, which breaks the inner wait so
 * doKeyEvent can act. A release on buy passes buy_url to UT.execUrl without setting levelExit, so
 * focusReset clears the focus and the wait resumes. Draw positions and hit areas come from the
 * same coordinate fields, so they move together.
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
import game.tool.Trace;
import game.tool.UT;

public class LOfficialIntro2 extends Level implements Const, Animatable,
		ConstAnimation {
	private static final String buy_url = "market://search?q=pname:com.example.towerdefense";
	private static final String tag = "KLOfficialIntro2";
	private byte lan;

	private LOfficialIntro2 self;

	protected boolean levelExit = false;

	public int mouseFocus = -1;

	private byte level_state = 1;
	private static final int game_state_fade_in = 0;
	private static final int game_state_interactive = 1;
	/**
	 * Values stored in mouseFocus; -1 means neither button.
	 */
	public static final int focus_close = 0;
	public static final int focus_buy = 1;

	private boolean hasInput = false;
	private int game_state = game_state_fade_in;

	private long frames = 0;

	private int curMouseFocus = -1;

	/**
	 * Both entries stay 0, so the close button is drawn and hit-tested at (0, 0).
	 */
	private final int[] focus_left_coord = new int[2];
	private int caricaturePage = 1;
	private int caricatureSupportPage = 1;
	private int tranTime = 400;

	private boolean fadingIn = false;
	private boolean fadingOut = false;
	/**
	 * Buy button and label are both drawn at (240, 300), and the buy hit area is centred there.
	 */
	private int[] wordCoord = { 240, 300 };
	private int priviousFocus = -1;
	private boolean focusChanged = false;

	public LOfficialIntro2() {
		Trace.println("KLOfficialIntro2.construct", " ");
	}

	public void disposeRes() {

		// Frees the same four animations loadRes loads, so the two lists must change together.
		LMain.disposeAnimation(275);
		LMain.disposeAnimation(276);
		LMain.disposeAnimation(277);
		LMain.disposeAnimation(278);
	}

	public void dispose() {
		super.dispose();
		disposeRes();
	}

	public static void loadRes() {
		LMain.loadAnimation(275);
		LMain.loadAnimation(276);
		LMain.loadAnimation(277);
		LMain.loadAnimation(278);

	}

	protected void LoadData(ProgressEx prog) {
		Trace.println("KLOfficialIntro2.loadData");
		level_state = 2;
		loadRes();
	}

	protected void initData(ProgressEx prog) {
		Trace.println("KLOfficialIntro2.initData");
		level_state = 3;
		game_state = game_state_fade_in;
		self = this;
		start();
		level_state = 4;
	}

	private void initAnimation() {
		game_state = game_state_interactive;
	}

	/**
	 * Back sets levelExit; a volume key passes the music stream's current volume to the sound
	 * manager and then calls keyReset.
	 */
	private void doNormalKey() {
		if (action == KeyEvent.KEYCODE_BACK) {
			Trace.println("action b return");
			levelExit = true;
		}

		else {
			if (key == KeyEvent.KEYCODE_VOLUME_DOWN) {
				SoundManager.instance.setSystemMusic(Belrafen.instance.am
						.getStreamVolume(AudioManager.STREAM_MUSIC));
				this.keyReset();
			} else if (key == KeyEvent.KEYCODE_VOLUME_UP) {
				SoundManager.instance.setSystemMusic(Belrafen.instance.am
						.getStreamVolume(AudioManager.STREAM_MUSIC));
				this.keyReset();
			}
		}
	}

	private void doKeyEvent() {
		Trace.println("KLOfficialIntro2doKeyEvent", "game_state:" + game_state);
		switch (game_state) {
		case game_state_interactive:
			Trace.println("KLOfficialIntro2doKeyEvent", "mouseFocus:"
					+ this.mouseFocus);
			switch (this.mouseFocus) {
			case focus_close:
				levelExit = true;
				break;
			// Buy does not set levelExit, so after the call the screen keeps waiting for close or
			// back.
			case focus_buy:
				UT.execUrl(buy_url);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	protected Level perform() throws Exception {
		LoadData(null);
		initData(null);
		levelFadeIn();
		initAnimation();

		while (true) {
			hasInput = false;
			while (!hasInput && !levelExit) {
				// Keys are polled once per 40 ms frame, so back can exit even without a pointer
				// release.
				sync(40L);
				update();
				doNormalKey();
			}
			doKeyEvent();
			if (levelExit) {
				levelFadeOut();
				dispose();
				break;
			}
			this.focusReset();
		}
		// Returns null after fade-out and dispose, so no following level is named here.
		return null;
	}

	private void update() {
		try {
			// Both listed states update identically; any other state would skip the update and
			// stall the fade loops.
			switch (game_state) {
			case game_state_interactive:
				update(updator.update(1.0f));
				frames += 1L;
				break;
			case game_state_fade_in:
				update(updator.update(1.0f));
				frames += 1L;
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void levelFadeIn() {
		animController.clear();
		// Fades take 350 ms here; at 40 ms per loop that is roughly nine frames.
		AnimationAlpha fadeIn = new AnimationAlpha(self, 0, 255, 0,
				350);
		add(fadeIn);
		fadeIn.AdjustAnimationStartParam();
		fadeIn.setAnimationEndListener(new AnimationEndListener() {

			public void onActionEndEvent() {
				Trace.println("--now fadingIn finish");
				LOfficialIntro2.this.fadingIn = false;
			}
		});
		fadingIn = true;
		while (fadingIn) {
			sync(40L);
			update();
		}
	}

	private void levelFadeOut() {
		animController.clear();
		AnimationAlpha fadeOut = new AnimationAlpha(self, 255, 0, 0,
				350);
		add(fadeOut);
		fadeOut.setAnimationEndListener(new AnimationEndListener() {

			public void onActionEndEvent() {
				LOfficialIntro2.this.fadingOut = false;
			}
		});

		fadingOut = true;
		while (fadingOut) {
			update();
			sync(40L);
		}
	}

	protected void paint(Graphics g) {
		if (level_state == 4) {
			try {
				onDraw(g);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void onDraw(Graphics g) {
		switch (game_state) {
		case game_state_fade_in:
		case game_state_interactive:
			LMain.animations[275].paint(g, this,
					0, 0, 0, 0, 20);
			// The buy button uses frame 1 while buy has focus and frame 0 otherwise, and the label
			// is painted after it so it sits on top.
			LMain.animations[277]
					.paint(g, this, mouseFocus == focus_buy ? 1 : 0,
							wordCoord[0], wordCoord[1], 0, 3);
			LMain.animations[276]
					.paint(g, this, 0, wordCoord[0], wordCoord[1], 0,
							3);
			
			// Close is painted last with frame 1 when focused; its position comes from
			// focus_left_coord, which is (0, 0).
			LMain.animations[278]
					.paint(g, this, mouseFocus == focus_close ? 1 : 0,
							focus_left_coord[0], focus_left_coord[1], 0,
							20);
			break;
		default:
			break;
		}
	}

	private void focusReset() {
		mouseFocus = -1;
		keyReset();
	}

	protected int getFocus(int x, int y) {

		// Once the level is exiting every point maps to -1, so late touches cannot start another
		// action.
		if (levelExit) {
			this.curMouseFocus = -1;
			return curMouseFocus;
		}
		curMouseFocus = -1;
		// Close is tested first, so where the two boxes overlap, close wins. Its box takes its
		// size from matrix_list[278], the button onDraw paints.
		if (UT.isIn(x, y, focus_left_coord[0], focus_left_coord[1],
				matrix_list[278][0][0][0],
				matrix_list[278][0][0][1], 50, 50)) {
			curMouseFocus = focus_close;
		} else if (UT
				.isIn(x, y, wordCoord[0]
						- matrix_list[277][0][0][0]
						/ 2, wordCoord[1]
						- matrix_list[277][0][0][1]
						/ 2,
						matrix_list[277][0][0][0],
						matrix_list[277][0][0][1],
						50, 50)) {
			curMouseFocus = focus_buy;
		}
		return curMouseFocus;
	}

	protected boolean pointerPressed(int x, int y) {
		// Press only records the focus; it never sets hasInput, so nothing happens until release.
		this.mouseFocus = this.getFocus(x, y);
		priviousFocus = mouseFocus;
		return true;
	}

	protected boolean pointerDragged(int x, int y) {
		// Focus is recomputed on every drag, so onDraw's highlight follows the finger.
		this.mouseFocus = this.getFocus(x, y);
		if (priviousFocus != mouseFocus)
			focusChanged = true;
		try {
			Thread.sleep(80);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return true;
	}

	protected boolean pointerReleased(int x, int y) {
		this.mouseFocus = this.getFocus(x, y);
		Trace.println("PointerReleased:" + this.mouseFocus);
		// A release over either button sets hasInput and returns true; elsewhere it returns false
		// and the wait continues.
		curMouseFocus = -1;
		if (this.mouseFocus >= 0) {
			hasInput = true;
			return true;
		}
		return false;
	}

	/**
	 * alpha is driven by the fade animations through setAlpha; x and y offset background painting
	 * in the two hooks at the end.
	 */
	private int alpha = 255;
	int x = 0;
	int y = 0;

	public int getAlpha() {
		return alpha;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public float getScaleX() {
		return 0;
	}

	public float getScaleY() {
		return 0;
	}

	public void setScaleX(float scaleX) {
	}

	public void setScaleY(float scaleY) {
	}
	@Override
	protected void onBackgroundLevelPaintBegin(Graphics g) {
		// The Begin shift must match the End shift, so x and y must not change between the two
		// calls.
		g.translate(getX() , getY() );
	}
	@Override
	protected void onBackgroundLevelPaintEnd(Graphics g) {
		g.translate(-getX() , -getY() );
	}
}
