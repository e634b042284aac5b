/*
 * Shows an eight-page description screen that the player pages through by swiping sideways, with a
 * back button to leave. perform runs a blocking loop: it loads the animations, builds the page
 * dots and caption object, fades in, then polls update and sync(40) until a touch handler sets
 * hasInput or a key sets levelExit. doKeyEvent then acts on mouseFocus. A page change queues
 * translate and alpha animations on animController and spins until none remain, then nulls the
 * transition objects so onDraw falls back to drawing the current page statically. The class is
 * itself Animatable, so the screen fades by animating its own alpha.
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

public class LDescription extends Level implements Const, Animatable{

	/**
	 * Page indices run 0..7. Page art is animation 129+index (129..136), and the description text
	 * is frame index of animation 137.
	 */
	private static final int page_count = 8;
	private static final int page_index_enemy = 0;
	private static final int page_index_hero = 1;
	private static final int page_index_tower = 2;
	private static final int page_index_skill_1 = 3;
	private static final int page_index_skill_2 = 4;
	private static final int page_index_skill_3 = 5;
	private static final int page_index_param = 6;
	private static final int page_index_about = 7;
	private byte lan;
	private LDescription self = null;
	/**
	 * Minimum horizontal drag, in pixels, that counts as one swipe in pointerDragged.
	 */
	private int scrollOffset = 48;
	

	/**
	 * Length of a page transition on the animation timeline. Slides run 0..tranTime and settle by
	 * tranTime+100, and fades split at tranTime/2 (200).
	 */
	private int tranTime = 400;
	protected boolean levelExit = false;
	private int mouseFocus = -1;
	/**
	 * Steps 1 to 4 through LoadData (2), the start of initData (3) and the end of initData (4).
	 * paint draws only at 4.
	 */
	private  byte level_state = 1;

	private boolean hasInput = false;
	private static final int game_state_fade_in = 0;
	private static final int game_state_desc_select = 1;
	/**
	 * levelFadeIn switches this to desc_select only after the fade ends. getFocus and doKeyEvent
	 * act only in desc_select, so taps during the fade-in get no focus.
	 */
	private int game_state = game_state_fade_in;
	private long frames = 0;
	

	private int selectIndex = -1;
	

	private int curMouseFocus = -1;
	private int pageIndex = 0;
	private final String tag = "LDescription";
	private final int shakeTime = 100;

	/**
	 * Clears the static focus field of LGameSetting.
	 */
	public LDescription() {
		LGameSetting.mouseFocus = -1;

	}

	public void dispose() {
		super.dispose();
		
		disposeRes();

	}

	/**
	 * Loads 129..141 (13 ids: page art, description text, dots and captions) plus 117, 118, 170
	 * and 123, which onDraw also paints.
	 */
	public void loadRes() {
		for (int i = 129; i <= 141; i++) {
			LMain.loadAnimation(i);
		}
		
		LMain.loadAnimation(117);
		LMain.loadAnimation(118);
		LMain.loadAnimation(170);
		LMain.loadAnimation(123);

		
	}

	public void disposeRes() {
        Trace.println(tag, "LDescription.disposeRes()");

		
		for (int i = 129; i <= 141; i++) {
			LMain.disposeAnimation(i);
		}
		
		
		LMain.disposeAnimation(118);
		LMain.disposeAnimation(170);
		LMain.disposeAnimation(123);
		

	}

	/**
	 * prog is ignored, and perform passes null.
	 */
	protected void LoadData(ProgressEx prog) {
		level_state = 2;
		loadRes();
	}

	/**
	 * Must run after LoadData, because the dots bind animation 139 as they are created.
	 */
	protected void initData(ProgressEx prog) {
		level_state = 3;
		game_state = game_state_fade_in;
		self = LDescription.this;
		pageIndex = 0;
		

		animObjDots = new AnimatableObject[page_count];
		for (int i=0; i < page_count; i++) {
			// One dot per page, placed from desc_coord rows 2..9. The dot for the current page
			// gets frame 0 and every other dot gets frame 1.
			animObjDots[i] = new AnimatableObject(139, i == pageIndex ? 0 : 1);
			animObjDots[i].setX(desc_coord[i+2][0]);
			animObjDots[i].setY(desc_coord[i+2][1]);
		}
		
		// The caption starts with no animation (-1). Its position is measured from the right and
		// bottom edges of the 480 by 320 layout.
		animObjDescWord = new AnimatableObject(-1, 0);
		animObjDescWord.setX(480 - desc_coord[12][0]);
		animObjDescWord.setY(320 - desc_coord[12][1]);
		
		this.start();
		level_state = 4;

	}
	//doNormalKey
	private void doNormalKey() {
			
			// Called every frame of the inner poll loop. For the volume keys, the current
			// STREAM_MUSIC volume is copied into SoundManager and keyReset clears the key, so the
			// next poll does not handle it again.
			if (Level.action == KeyEvent.KEYCODE_BACK) {
				Trace.println("action b return");
				this.levelExit = true;
			} else if(Level.key == KeyEvent.KEYCODE_VOLUME_DOWN){
				SoundManager.instance.setSystemMusic(Belrafen.instance.am.getStreamVolume(AudioManager.STREAM_MUSIC));

				keyReset();
			} else if(Level.key == KeyEvent.KEYCODE_VOLUME_UP){
				SoundManager.instance.setSystemMusic(Belrafen.instance.am.getStreamVolume(AudioManager.STREAM_MUSIC));
				keyReset();
			}
	}
	/**
	 * Matches the caption overlay to the new pageIndex: skill pages 3..5 use 140, page 6 uses 141,
	 * and other pages show nothing. A caption already shown fades out over 0..tranTime/2; the end
	 * listener then rebinds it and fades the new one in over tranTime/2..tranTime. For example,
	 * going from 6 to 7, caption 141 fades out and is unbound with no fade-in. Call it only after
	 * pageIndex has changed.
	 */
	private void wordChangeAnim() {
		if (animObjDescWord.getAnimation() != null) {
			AnimationAlpha wordAlpha = new AnimationAlpha(animObjDescWord, 255, 0, 0, tranTime/2);
			wordAlpha.AdjustAnimationStartParam();
			this.add(wordAlpha);
			wordAlpha.setAnimationEndListener(new AnimationEndListener() {
				public void onActionEndEvent() {
					boolean hasAnim = false;
					if (pageIndex == page_index_skill_1 || pageIndex == page_index_skill_2 || pageIndex == page_index_skill_3) {
						hasAnim = true;
						animObjDescWord.bindAnimation(140, 0);
					} else if (pageIndex == page_index_param) {
						hasAnim = true;
						animObjDescWord.bindAnimation(141, 0);
					} else {
						animObjDescWord.bindAnimation(-1, 0);
					}
					if (hasAnim) {
						AnimationAlpha wordAlpha = new AnimationAlpha(animObjDescWord, 0, 255, tranTime/2, tranTime);
						LDescription.this.add(wordAlpha);
					}
				}
			});
		} else {
			// With no caption showing, the new one binds at once and only fades in during the
			// second half.
			boolean hasAnim = false;
			if (pageIndex == page_index_skill_1 || pageIndex == page_index_skill_2 || pageIndex == page_index_skill_3) {
				hasAnim = true;
				animObjDescWord.bindAnimation(140, 0);
			} else if (pageIndex == page_index_param) {
				hasAnim = true;
				animObjDescWord.bindAnimation(141, 0);
			}
			if (hasAnim) {
				AnimationAlpha wordAlpha = new AnimationAlpha(animObjDescWord, 0, 255, tranTime/2, tranTime);
				wordAlpha.AdjustAnimationStartParam();
				this.add(wordAlpha);
			}
		}
	}
	/**
	 * focus_back comes from tapping the back button. The two page codes are set only by swipes in
	 * pointerDragged.
	 */
	private static final int focus_back = 0;
	private static final int focus_page_previous = 1;
	private static final int focus_page_next = 2;
	
	//doKeyEvent
	private void doKeyEvent() {
		// Runs once per input round, after the poll loop has ended.
		switch (game_state) {
		case game_state_desc_select:
			switch (mouseFocus) {
			case focus_back:
				// perform sees levelExit right after this and fades the screen out.
				levelExit = true;

				LMain.sound.playSound(SoundManager.instance.sfx_touch, 1);
				break;
				
			case focus_page_previous: {
				// On the first page a backward swipe does nothing.
				if (pageIndex != 0) {
					animController.clear();
					// The outgoing page slides from the centre (240) out past the right edge by
					// the bag_coord[20][0] overshoot during 0..tranTime, then settles at 720 by
					// tranTime+100.
					animObjSupport = new AnimatableObject(pageIndex + 129, 0);
					AnimationTranslate supportTran = new AnimationTranslate(animObjSupport, (byte) 0, 240, 160, bag_coord[20][0] + 240 + 480, 160, 0, tranTime);
					supportTran.AdjustAnimationStartParam();
					this.add(supportTran);
					supportTran = new AnimationTranslate(animObjSupport, (byte) 0, bag_coord[20][0] + 240 + 480, 160, 240 + 480, 160, tranTime, tranTime+100);
					supportTran.AdjustAnimationStartParam();
					this.add(supportTran);
					
					// The old description text fades out over the first half.
					animObjDescSupport = new AnimatableObject(137, pageIndex);
					AnimationAlpha supportAlpha = new AnimationAlpha(animObjDescSupport, 255, 0, 0, tranTime/2);
					supportAlpha.AdjustAnimationStartParam();
					this.add(supportAlpha);
					supportAlpha = new AnimationAlpha(animObjDots[pageIndex], 255, 0, 0, tranTime/2);
					supportAlpha.AdjustAnimationStartParam();
					this.add(supportAlpha);
					supportAlpha.setAnimationEndListener(new AnimationEndListener() {
						public void onActionEndEvent() {
							animObjDots[(pageIndex + 1) % page_count].bindAnimation(139, 1);
						}
					});
					supportAlpha = new AnimationAlpha(animObjDots[pageIndex], 0, 255, tranTime/2, tranTime);
					this.add(supportAlpha);
					
					--pageIndex;
					if (pageIndex < 0) {
						pageIndex += page_count;
					}
					
					// The incoming page enters from -240, overshoots right of centre by
					// bag_coord[20][0], then settles at 240.
					animObjLead = new AnimatableObject(pageIndex + 129, 0);
					AnimationTranslate leadTran = new AnimationTranslate(animObjLead, (byte) 0, -240, 160, bag_coord[20][0] + 240, 160, 0, tranTime);
					leadTran.AdjustAnimationStartParam();
					this.add(leadTran);
					leadTran = new AnimationTranslate(animObjLead, (byte) 0, bag_coord[20][0] + 240, 160, 240, 160, tranTime, tranTime+100);
					leadTran.AdjustAnimationStartParam();
					this.add(leadTran);
					
					// The new description text fades in over the second half, while the old text
					// fades out over the first.
					animObjDescLead = new AnimatableObject(137, pageIndex);
					AnimationAlpha leadAlpha = new AnimationAlpha(animObjDescLead, 0, 255, tranTime/2, tranTime);
					leadAlpha.AdjustAnimationStartParam();
					this.add(leadAlpha);
					// The new dot fades out, switches to active frame 0 when the fade ends, and
					// fades back in over the second half.
					leadAlpha = new AnimationAlpha(animObjDots[pageIndex], 255, 0, 0, tranTime/2);
					leadAlpha.AdjustAnimationStartParam();
					this.add(leadAlpha);
					leadAlpha.setAnimationEndListener(new AnimationEndListener() {
						public void onActionEndEvent() {
							animObjDots[pageIndex].bindAnimation(139, 0);
						}
					});
					leadAlpha = new AnimationAlpha(animObjDots[pageIndex], 0, 255, tranTime/2, tranTime);
					this.add(leadAlpha);
					
					wordChangeAnim();
					
					// Blocks until every queued animation has finished, stepping frames at
					// sync(40).
					while (animController.haveAnim()) {
						update();
						LDescription.this.sync(40);
					}
					// Clearing these makes onDraw draw the current page statically again.
					animObjSupport = null;
					animObjLead = null;
					animObjDescSupport = null;
					animObjDescLead = null;
				}
			} break;
			
			case focus_page_next: {
				// Mirrors the previous case. The last page ignores forward swipes, the old page
				// leaves to the left and the new one enters from 720.
				if (pageIndex != page_count - 1) {
					animObjSupport = new AnimatableObject(pageIndex + 129, 0);
					AnimationTranslate supportTran = new AnimationTranslate(animObjSupport, (byte) 0, 240, 160, -240 - bag_coord[20][0], 160, 0, tranTime);
					supportTran.AdjustAnimationStartParam();
					this.add(supportTran);
					supportTran = new AnimationTranslate(animObjSupport, (byte) 0, -240 - bag_coord[20][0], 160, -240, 160, tranTime, tranTime+100);
					supportTran.AdjustAnimationStartParam();
					this.add(supportTran);
					
					animObjDescSupport = new AnimatableObject(137, pageIndex);
					AnimationAlpha supportAlpha = new AnimationAlpha(animObjDescSupport, 255, 0, 0, tranTime/2);
					supportAlpha.AdjustAnimationStartParam();
					this.add(supportAlpha);
					supportAlpha = new AnimationAlpha(animObjDots[pageIndex], 255, 0, 0, tranTime/2);
					supportAlpha.AdjustAnimationStartParam();
					this.add(supportAlpha);
					// After the increment, (pageIndex-1+page_count)%page_count is the old page;
					// from 3, pageIndex is 4 and (4-1+8)%8 = 3.
					supportAlpha.setAnimationEndListener(new AnimationEndListener() {
						public void onActionEndEvent() {
							animObjDots[(pageIndex - 1 + page_count) % page_count].bindAnimation(139, 1);
						}
					});
					supportAlpha = new AnimationAlpha(animObjDots[pageIndex], 0, 255, tranTime/2, tranTime);
					this.add(supportAlpha);
					
					++pageIndex;
					if (pageIndex >= page_count) {
						pageIndex -= page_count;
					}
			
					animObjLead = new AnimatableObject(pageIndex + 129, 0);
					// The incoming page overshoots left of centre by bag_coord[20][0] before
					// settling at 240.
					AnimationTranslate leadTran = new AnimationTranslate(animObjLead, (byte) 0, 720, 160, 240 - bag_coord[20][0], 160, 0, tranTime);
					leadTran.AdjustAnimationStartParam();
					this.add(leadTran);
					leadTran = new AnimationTranslate(animObjLead, (byte) 0, 240 - bag_coord[20][0], 160, 240, 160, tranTime, tranTime+100);
					leadTran.AdjustAnimationStartParam();
					this.add(leadTran);
					
					animObjDescLead = new AnimatableObject(137, pageIndex);
					AnimationAlpha leadAlpha = new AnimationAlpha(animObjDescLead, 0, 255, tranTime/2, tranTime);
					leadAlpha.AdjustAnimationStartParam();
					this.add(leadAlpha);
					leadAlpha = new AnimationAlpha(animObjDots[pageIndex], 255, 0, 0, tranTime/2);
					leadAlpha.AdjustAnimationStartParam();
					this.add(leadAlpha);
					leadAlpha.setAnimationEndListener(new AnimationEndListener() {
						public void onActionEndEvent() {
							animObjDots[pageIndex].bindAnimation(139, 0);
						}
					});
					leadAlpha = new AnimationAlpha(animObjDots[pageIndex], 0, 255, tranTime/2, tranTime);
					this.add(leadAlpha);
					
					wordChangeAnim();
					
					while (animController.haveAnim()) {
						update();
						LDescription.this.sync(40);
					}
					animObjSupport = null;
					animObjLead = null;
					animObjDescSupport = null;
					animObjDescLead = null;
				}
			} break;
			
			}
			break;
		}
	}

	// main loop
	protected Level perform() throws Exception {
		// Runs the whole screen synchronously and returns null only after levelExit is set.
		LoadData(null);
		initData(null);
		
		levelFadeIn();
		while (true) {
			// hasInput is cleared each round. Touch handlers set it, which ends the frame loop so
			// doKeyEvent can act on mouseFocus.
			hasInput = false;
			while (!hasInput && !levelExit) {
				update();
				LDescription.this.sync(40);
				
				doNormalKey();
			}
			doKeyEvent();
			if (levelExit) {
				levelFadeOut();
				disposeRes();
				return null;
			}
			// Clears the focus and key state so the next round starts fresh.
			focusReset();
		}

	}
	
	private void levelFadeIn() {
		
		animController.clear();
		// Animates this screen's own alpha from 0 to 255 over 0..350. The end listener clears
		// fadingIn, which releases the wait loop below.
		AnimationAlpha fadeIn = new AnimationAlpha(self, 0, 255, 0, 350);
		this.add(fadeIn);
		fadeIn.AdjustAnimationStartParam();
		fadeIn.setAnimationEndListener(new AnimationEndListener() {
			public void onActionEndEvent() {
				fadingIn = false;
			}
		});
		fadingIn = true;
		while (fadingIn) {
			update();
			LDescription.this.sync(40);
		}
		game_state = game_state_desc_select;
	}

	private boolean fadingIn = false;
	private boolean fadingOut = false;
	
	/**
	 * One dot per page. Support is the outgoing page and Lead the incoming one. These four are
	 * non-null only during a page transition, and onDraw tests them to choose between animated and
	 * static drawing.
	 */
	private AnimatableObject[] animObjDots = null;
	private AnimatableObject animObjSupport = null;
	private AnimatableObject animObjLead = null;
	private AnimatableObject animObjDescSupport = null;
	private AnimatableObject animObjDescLead = null;
	private AnimatableObject animObjDescWord = null;
	
	private void levelFadeOut() {
		
		animController.clear();
		// Mirror of levelFadeIn, taking alpha from 255 to 0; the listener clears fadingOut.
		AnimationAlpha fadeOut = new AnimationAlpha(self, 255, 0, 0, 350);
		this.add(fadeOut);
		fadeOut.setAnimationEndListener(new AnimationEndListener() {
			public void onActionEndEvent() {
				fadingOut = false;
			}
		});
		fadingOut = true;
		while (fadingOut) {
			update();
			LDescription.this.sync(40);
		}
	}
	
	private void update() {
		try {
			// Advances the updater by one step and applies the result. Exceptions are printed and
			// swallowed, so the wait loops keep running; frames counts the successful steps.
			this.update(updator.update(1.0f));

			++frames;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void paint(Graphics g) {

		// Draws nothing until initData has finished, then clears the canvas to black before
		// drawing.
		if (level_state == 4) {
			UT.clearCanvas(g, 0, 0, 0);
			try {
				onDraw(g);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	private int pressedFocus = -1;
	private int[] pressedPos = new int[2];
	private boolean reset = true;
	private boolean pre = false;
	private int arrowState = 0;

	/**
	 * Paints back to front: background 117, then page art, then the 118 decorations (hidden on the
	 * last page), the description text, two 138 labels raised by matrix_list[138][0][0][1], the
	 * dots, the caption, 170, and the back button.
	 */
	private void onDraw( Graphics g) {
		switch (game_state) {
		case game_state_fade_in:
		case game_state_desc_select: {
			LMain.animations[117].paint(g, this, 0, 0, 0);
			if (animObjSupport != null) {
				animObjSupport.render(g, 3);
				animObjLead.render(g, 3);
			} else {
				LMain.animations[129 + pageIndex].paint(g, this, 0, 240, 160, 0, 3);
			}
			if (pageIndex != page_count - 1) {
				LMain.animations[118].paint(g, this, 0, 0, 0);
				LMain.animations[118].paint(g, this, 0, 0, 320, 1, 36);
			}
			if (animObjDescSupport != null) {
				animObjDescSupport.render(g, 480 - desc_coord[11][0] + 3, desc_coord[11][1], 24);
				animObjDescLead.render(g, 480 - desc_coord[11][0] + 3, desc_coord[11][1], 24);
			} else {
				LMain.animations[137].paint(g, this, pageIndex, 480 - desc_coord[11][0] + 3, desc_coord[11][1], 0, 24);
			}
			LMain.animations[138].paint(g, this, 0, desc_coord[0][0], desc_coord[0][1] - ConstAnimation.matrix_list[138][0][0][1]);
			LMain.animations[138].paint(g, this, 1, desc_coord[1][0], desc_coord[1][1] - ConstAnimation.matrix_list[138][0][0][1]);
			for (int i=0; i < page_count; i++) {
				animObjDots[i].render(g, this);
			}
			animObjDescWord.render(g, 40);
			LMain.animations[170].paint(g, this, 0, bag_coord[23][0], bag_coord[23][1]);
			// Frame 1 highlights the back button while getFocus reports the pointer over it.
			LMain.animations[123].paint(g, this, curMouseFocus == focus_back ? 1 : 0, setting_coord[10][0], setting_coord[10][1]);

			
		} break;
		}
	}

	private void focusReset() {
		mouseFocus = -1;
		keyReset();
	}

	/**
	 * Returns -1 while exiting or outside desc_select. Otherwise the back button is the only hit
	 * target, tested against animation 123's size. The result is also stored in curMouseFocus for
	 * the highlight in onDraw.
	 */
	protected int getFocus(int x, int y) {
		if (levelExit) {
			curMouseFocus = -1;
			return curMouseFocus;
		}
		curMouseFocus = -1;

		switch (game_state) {
		
		case game_state_desc_select: {
			if (UT.isIn(x, y, setting_coord[10][0], setting_coord[10][1], ConstAnimation.matrix_list[123][0][0][0], ConstAnimation.matrix_list[123][0][0][1], 50, 50)) curMouseFocus = focus_back;
		} break;
		}
		return curMouseFocus;

		
	}



	protected boolean pointerPressed(int x, int y) {
		mouseFocus = getFocus(x, y);
		// The press focus is kept so pointerReleased can require the release on the same target.
		// The position is the swipe anchor.
		pressedFocus = mouseFocus;

		pressedPos[0] = x;
		pressedPos[1] = y;
		return true;
	}

	protected boolean pointerDragged(int x, int y) {
		getFocus(x, y);
		// For example, a press at x=100 dragged to 150 gives 50 ≥ 48 and moves to the previous
		// page; dragged to 60 gives -40, which is ignored.
		if (Math.abs(x - pressedPos[0]) >= scrollOffset) {
			hasInput = true;

			boolean increase;
			if (x - pressedPos[0] > 0) {
				increase = true;
			} else {
				increase = false;
			}
			if (increase) {
				// right
				mouseFocus = focus_page_previous;
			} else {
				// left
				mouseFocus = focus_page_next;
			}
			// Moving the anchor means another 48 pixels of drag are needed for the next page.
			pressedPos[0] = x;
			pressedPos[1] = y;
		}
		try {
			// Each drag event sleeps 80 ms, which spaces out handling of drag events.
			Thread.sleep(80);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return true;
	}

	protected boolean pointerReleased(int x, int y) {
		mouseFocus = getFocus(x, y);
		// A tap counts only if press and release hit the same target. For example, a press on back
		// released elsewhere gives -1.
		if (pressedFocus != mouseFocus) {
			mouseFocus = -1;
		}
		curMouseFocus = -1;
		arrowState = 0;
		// Only a real target ends the poll loop.
		if (mouseFocus >= 0)
			hasInput = true;
		return true;
	}

	/**
	 * Alpha is the one property animated on the screen itself; the fade animations write it
	 * through setAlpha. Position stays at 0,0 and scale at 1, and their setters ignore input.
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

	/**
	 * Starts fully opaque, and levelFadeIn sets it back to 0 as soon as the fade begins.
	 */
	private int alpha = 255;

	@Override
	public float getScaleX() {
		return 1.0f;
	}

	@Override
	public float getScaleY() {
		return 1.0f;
	}

	@Override
	public void setScaleX(float scaleX) {
		
	}

	@Override
	public void setScaleY(float scaleY) {
	}
}
