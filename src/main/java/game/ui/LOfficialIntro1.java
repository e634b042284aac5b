/*
 * Shows a full-screen image with a next button, fades it in, waits for the player to release a
 * touch on next or press back, then fades out, frees its animations and returns LOfficialIntro2.
 * perform drives this in order on its own thread, polling with sync(40), update() and
 * doNormalKey(). The pointer callbacks write mouseFocus and, on release over a button area, set
 * hasInput, which breaks the inner wait so doKeyEvent can act. Only the next focus or back sets
 * levelExit; a release on the buy area ends the wait too, but focusReset then clears the focus and
 * the wait resumes.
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

public class LOfficialIntro1 extends Level implements Const, Animatable,
		ConstAnimation {
	private static final String buy_url = "http://android.publisher.example";
	private static final String tag = "KLOfficialIntro1";
	private byte lan;

	private LOfficialIntro1 self;

	protected boolean levelExit = false;

	/**
	 * Focus of the latest pointer event: focus_next, focus_buy or -1 for neither; onDraw
	 * highlights next when it equals focus_next.
	 */
	public int mouseFocus = -1;

	private byte level_state = 1;
	private static final int game_state_fade_in = 0;
	private static final int game_state_interactive = 1;
	public static final int focus_next = 0;
	public static final int focus_buy = 1;

	private boolean hasInput = false;
	private int game_state = game_state_fade_in;

	private long frames = 0;

	private int curMouseFocus = -1;

	/**
	 * With 30, the next button is drawn at x = 480 - 30 = 450 and y = 240; getFocus uses the same
	 * offset.
	 */
	private final int[] focus_left_coord = { 30, 240 };
	private int caricaturePage = 1;
	private int caricatureSupportPage = 1;
	private int tranTime = 400;

	private boolean fadingIn = false;
	private boolean fadingOut = false;
	/**
	 * Centre of the buy area; getFocus subtracts half of that area's size from each coordinate.
	 */
	private int[] wordCoord = { 240, 300 };
	/**
	 * Set on press and compared on each drag to record in focusChanged whether the finger left its
	 * starting area.
	 */
	private int priviousFocus = -1;
	private boolean focusChanged = false;

	public LOfficialIntro1() {
		Trace.println("KLOfficialIntro1.construct", " ");
	}

	public void disposeRes() {

		// Frees the same seven animations loadRes loads, so the two lists must change together.
		LMain.disposeAnimation(274);
		LMain.disposeAnimation(276);
		LMain.disposeAnimation(277);
		for (int i = 268; i <= 271; i++)
			LMain.disposeAnimation(i);
	}

	public void dispose() {
		super.dispose();
		disposeRes();
	}

	public static void loadRes() {
		LMain.loadAnimation(274);
		LMain.loadAnimation(276);
		LMain.loadAnimation(277);
		for (int i = 268; i <= 271; i++)
			LMain.loadAnimation(i);
	}

	protected void LoadData(ProgressEx prog) {
		Trace.println("KLOfficialIntro1.loadData");
		level_state = 2;
		loadRes();
	}

	protected void initData(ProgressEx prog) {
		Trace.println("KLOfficialIntro1.initData");
		level_state = 3;
		game_state = game_state_fade_in;
		self = this;
		start();
		level_state = 4;
	}

	private void initAnimation() {
		game_state = game_state_interactive;
	}

	private void doNormalKey() {
		// action is checked for back, and key for the volume keys; a volume key passes the music
		// stream's current volume to the sound manager and then calls keyReset.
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
		Trace.println("KLOfficialIntro1doKeyEvent", "game_state:" + game_state);
		switch (game_state) {
		case game_state_interactive:
			Trace.println("KLOfficialIntro1doKeyEvent", "mouseFocus:"
					+ this.mouseFocus);
			// Only focus_next ends the level; focus_buy and -1 leave levelExit false, so perform
			// resets focus and waits again.
			switch (this.mouseFocus) {
			case focus_next:
				levelExit = true;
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
		// Switches to the interactive state only after the fade-in loop has returned.
		initAnimation();

		while (true) {
			hasInput = false;
			// Keys are polled once per 40 ms frame, so back can exit even without a pointer
			// release.
			while (!hasInput && !levelExit) {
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

		// Reached only after the fade-out and dispose, so the next screen starts with this one's
		// animations freed.
		return new LOfficialIntro2();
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
				LOfficialIntro1.this.fadingIn = false;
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
				LOfficialIntro1.this.fadingOut = false;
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
			// The background is painted first, then the next button as animation 268 when focused
			// or 269 otherwise, at (450, 240).
			LMain.animations[274].paint(g, this,
					0, 0, 0, 0, 20);
			/* focus next */
			LMain.animations[mouseFocus == focus_next ? 268
					: 269]
					.paint(g, this, 0,
							480 - focus_left_coord[0],
							focus_left_coord[1], 0, 24);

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
		// Next area: top 240, size from matrix_list[270], left edge 480 - 30 - width; with a width
		// of 100 the left edge is 350.
		if (UT.isIn(
				x,
				y,
				480 - focus_left_coord[0]
						- matrix_list[270][0][0][0],
				focus_left_coord[1],
				matrix_list[270][0][0][0],
				matrix_list[270][0][0][1], 50, 50)) {
			curMouseFocus = focus_next;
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
		// A release over either area sets hasInput and returns true; elsewhere it returns false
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
