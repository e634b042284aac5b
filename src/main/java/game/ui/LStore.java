/*
 * Runs the in-game store as a full-screen level: four pages of item slots, a hero page, and a
 * turntable screen that draws a random hero. perform() loads animations, fades in, then spins a 40
 * ms frame loop until a pointer handler sets hasInput or Back sets levelExit, after which
 * doKeyEvent acts on mouseFocus. Purchases open the nested LDialog as a blocking level through
 * perform(dialog), and its answer comes back through the shared static dialogFocus. Prices and
 * effects live in static tables that loadTable fills from spreadsheet data, and getItemIndex maps
 * a page slot to an item id. Leaving fades out, releases animations, saves the config and returns
 * LBag for the bag button, otherwise null.
 */
package game.ui;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lorreRix.ThreeKTD.IGB_Play;
import com.lorreRix.ThreeKTD.Belrafen;
import com.lorreRix.ThreeKTD.LMain;
import com.lorreRix.ThreeKTD.SoundManager;

import engine.components.Animatable;
import engine.components.AnimatableObject;
import engine.components.AnimationAlpha;
import engine.components.AnimationEndListener;
import engine.components.AnimationOnDrawListener;
import engine.components.AnimationTranslate;
import engine.components.NumberDictionary;
import engine.decoder.AnimationExPlayer;

import framework.ui.Graphics;
import framework.ui.Level;
import framework.ui.ProgressEx;

import game.consts.Const;
import game.consts.ConstAnimation;
import game.data.DataManager;
import game.data.ExcelReader;
import game.tool.Trace;
import game.tool.UT;

import java.io.IOException;

/**
 * The store is itself the Animatable that fades drive: levelFadeIn and levelFadeOut animate this
 * object's alpha, and every paint call passes this so animations read that alpha and the x/y
 * stored by setX and setY.
 */
public class LStore extends Level implements Const, Animatable, ConstAnimation {
	/**
	 * Modal popup run as its own Level. Its perform() blocks the caller until the user answers.
	 * LDialog declares its own levelExit, game_state and focus fields, but dialogFocus is not
	 * declared here, so every write to it goes to the outer class's static field, which the store
	 * reads after perform(dialog) returns.
	 */
	private class LDialog extends Level implements Const, Animatable, ConstAnimation {
		/**
		 * Dialog kinds: 0 asks to confirm a purchase, 1 reports success with one button, 2 offers
		 * the cash-trade screen when points are short.
		 */
		public static final int index_type_confirm_by = 0;
		public static final int index_type_by_success = 1;
		public static final int index_type_cash_trade = 2;

		private final static int game_state_fade_in = 0;
		private final static int game_state_dialog_select = 1;

		@SuppressWarnings("unused")
		private byte lan;
		/**
		 * In getFocus the left button tests as focus_yes and the right button as focus_no;
		 * focus_back has no hit area here.
		 */
		private final static int focus_back = 0;
		private final static int focus_yes = 1;
		private final static int focus_no = 2;

		/**
		 * Set in initData and used as the animation and paint target; it is null until initData
		 * runs.
		 */
		private LDialog self;
		/**
		 * Passed as the end time of both alpha animations in levelFadeIn and levelFadeOut, so both
		 * fades take the same span.
		 */
		private long levelFadeIn = 200;

		/**
		 * Peak alpha of the white dimming fill that paint draws behind the dialog;
		 * animObjBackground carries it from 0 up to 70 on fade-in and back to 0 on fade-out.
		 */
		private int backgroundAlpha = 70;

		@Override
		public void dispose() {
			super.dispose();
		}

		/**
		 * item_index picks the item name and icon for a confirm dialog. For a success dialog,
		 * values 17, 18 or 19 select the hero title frame; any other value selects the item frame.
		 */
		public LDialog(int type, int item_index) {
			Trace.println("item_index=" + item_index);
			dialog_type = type;
			this.item_index = item_index;
		}

		protected boolean levelExit = false;

		/**
		 * Steps from 1 through 2 (LoadData) and 3 to 4 (end of initData). paint draws only at 4,
		 * so nothing is drawn before setup completes.
		 */
		private byte level_state = 1;
		private boolean hasInput = false;
		private int game_state = game_state_fade_in;

		private int dialog_type = index_type_confirm_by;
		private int item_index = 0;

		private int curMouseFocus = -1;

		private boolean fadingIn = false;
		private boolean fadingOut = false;

		private AnimatableObject animObjBackground = null;

		/**
		 * Only advances the state: the dialog's animations 159 to 164 are loaded by the store's
		 * LoadData before any dialog opens.
		 */
		protected void LoadData(ProgressEx prog) {
			level_state = 2;
		}

		protected void initData(ProgressEx prog) {
			level_state = 3;

			game_state = game_state_fade_in;
			self = this;

			animObjBackground = new AnimatableObject();

			start();

			level_state = 4;
		}

		/**
		 * Back closes the dialog with the cautious answer for its kind: "no" for confirm and cash
		 * trade, so nothing is bought or opened, and "yes" for the success notice, whose only
		 * button is "yes".
		 */
		private void doNormalKey() {
			if (Level.action == KeyEvent.KEYCODE_BACK) {
				levelExit = true;
				switch (dialog_type) {
				case index_type_cash_trade:
				case index_type_confirm_by:
					dialogFocus = focus_no;
					break;
				case index_type_by_success:
					dialogFocus = focus_yes;
					break;
				}
			}
		}

		/**
		 * Every focus value ends the dialog, so reaching here in the select state always exits.
		 * The answer stays in dialogFocus for the caller to read.
		 */
		private void doKeyEvent() {
			switch (game_state) {
			case game_state_dialog_select:
				switch (dialogFocus) {
				case focus_back:
					levelExit = true;
					break;
				case focus_yes:
					levelExit = true;
					break;
				case focus_no:
					levelExit = true;
					break;
				}
				break;
			}
		}

		/**
		 * Blocking modal loop. It returns null after fading out and disposing, which resumes the
		 * store's doKeyEvent right after its perform(dialog) call.
		 */
		@Override
		protected Level perform() throws Exception {
			LoadData(null);
			initData(null);
			levelFadeIn();

			while (true) {
				hasInput = false;

				// Polls at about 40 ms per tick. The pointer handlers set hasInput from the input
				// side and doNormalKey sets levelExit, and either one ends the wait.
				while (hasInput == false && levelExit == false) {
					update(updator.update(1.0f));
					sync(40L);
					doNormalKey();
				}

				doKeyEvent();
				if (levelExit) {
					levelFadeOut();
					dispose();
					return null;
				} else {
					focusReset();
				}
			}
		}

		/**
		 * Clears earlier animations, then fades the dialog to full alpha and the dimming fill to
		 * backgroundAlpha over the same span. Either end listener clears fadingIn, and the loop
		 * pumps update() until that happens. Only then does game_state become select, which is the
		 * state getFocus needs before it reports any button.
		 */
		private void levelFadeIn() {
			animController.clear();

			AnimationAlpha fadeIn = new AnimationAlpha(self, 0, 255, 0, (int) levelFadeIn);
			add(fadeIn);
			fadeIn.AdjustAnimationStartParam();
			fadeIn.setAnimationEndListener(new AnimationEndListener() {
				@Override
				public void onActionEndEvent() {
					fadingIn = false;
				}
			});
			AnimationAlpha backgroundFadeIn = new AnimationAlpha(animObjBackground, 0, backgroundAlpha, 0, (int) levelFadeIn);
			add(backgroundFadeIn);
			backgroundFadeIn.AdjustAnimationStartParam();
			backgroundFadeIn.setAnimationEndListener(new AnimationEndListener() {
				@Override
				public void onActionEndEvent() {
					fadingIn = false;
				}
			});

			// Set after the animations are added. The end listeners clear it from inside update()
			// in the loop below.
			fadingIn = true;

			while (fadingIn) {
				update(updator.update(1.0f));
				sync(40L);
			}

			game_state = game_state_dialog_select;
		}

		/**
		 * Mirror of levelFadeIn, taking the dialog from 255 to 0 and the fill from backgroundAlpha
		 * to 0. The wait loop ends when the dialog's own fade listener clears fadingOut.
		 */
		private void levelFadeOut() {
			animController.clear();

			AnimationAlpha fadeOut = new AnimationAlpha(self, 255, 0, 0, (int) levelFadeIn);
			add(fadeOut);
			fadeOut.setAnimationEndListener(new AnimationEndListener() {
				@Override
				public void onActionEndEvent() {
					fadingOut = false;
				}
			});
			AnimationAlpha backgroundFadeOut = new AnimationAlpha(animObjBackground, backgroundAlpha, 0, 0, (int) levelFadeIn);
			add(backgroundFadeOut);
			backgroundFadeOut.setAnimationEndListener(new AnimationEndListener() {
				@Override
				public void onActionEndEvent() {
					fadingIn = false;
				}
			});

			fadingOut = true;

			while (fadingOut) {
				update(updator.update(1.0f));
				sync(40L);
			}
		}

		/**
		 * Draws only once initData has finished. Drawing errors are printed and swallowed, so one
		 * bad frame does not stop the dialog loop.
		 */
		@Override
		protected void paint(Graphics g) {
			if (level_state == 4) {
				UT.clearCanvas(g, 255, 255, 255, animObjBackground.getAlpha());
				try {
					onDraw(g);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Lays out around store_coord[10], the panel centre. matrix_list[159][lan][0] holds the
		 * panel size, so centre y minus half its height is the top edge, where the title is placed
		 * with the store_coord[12] offset. Centre plus half the height is the bottom edge, where
		 * the buttons sit with the store_coord[11] offset.
		 */
		private void onDraw(Graphics g) {
			switch (game_state) {
			case game_state_dialog_select:
			case game_state_fade_in:
				// 背景
				LMain.animations[159].paint(g, self, 0, store_coord[10][0], store_coord[10][1], 0, 3);

				// Chooses the title and buttons by dialog kind. The fade-in state draws the same
				// content as select, so the dialog is visible while it fades.
				switch (dialog_type) {
				case index_type_confirm_by:
					// 确认购买
					LMain.animations[160].paint(g, self, 0, store_coord[10][0], store_coord[10][1] - ConstAnimation.matrix_list[159][DataManager.instance.getLanIndex()][0][1] / 2 + store_coord[12][1], 0, 17);
					// 确认购买名字
					if (DataManager.instance.getLanIndex() != 2) {
						// Skipped when the language index is 2. The name frame is the item name's
						// length minus 3, so a 4-character name uses frame 1. The same value
						// indexes store_lan_coord to offset the item icon (animation 145, frame
						// item_index) to the right of that name.
						LMain.animations[164].paint(g, self, itemName[item_index].length() - 3, store_coord[10][0], store_coord[10][1] - ConstAnimation.matrix_list[159][DataManager.instance.getLanIndex()][0][1] / 2 + store_coord[12][1] + store_coord[13][1] + ConstAnimation.matrix_list[160][DataManager.instance.getLanIndex()][0][1], 0, 17);
						LMain.animations[145].paint(g, self, item_index, store_coord[10][0] + store_lan_coord[DataManager.instance.getLanIndex()][itemName[item_index].length() - 3][0], store_coord[10][1] - ConstAnimation.matrix_list[159][DataManager.instance.getLanIndex()][0][1] / 2 + store_coord[12][1] + store_coord[13][1] + ConstAnimation.matrix_list[160][DataManager.instance.getLanIndex()][0][1] + store_lan_coord[DataManager.instance.getLanIndex()][itemName[item_index].length() - 3][1], 0, 20);
					}
					// 确认按钮
					LMain.animations[161].paint(g, self, 0, store_coord[10][0] - ConstAnimation.matrix_list[159][DataManager.instance.getLanIndex()][0][0] / 2 + store_coord[11][0], store_coord[10][1] + ConstAnimation.matrix_list[159][DataManager.instance.getLanIndex()][0][1] / 2 + store_coord[11][1], 0, 20);
					// The right button uses anchor 24, and getFocus subtracts the button width
					// from the same x, so this x marks the button's right edge.
					LMain.animations[161].paint(g, self, 2, store_coord[10][0] + ConstAnimation.matrix_list[159][DataManager.instance.getLanIndex()][0][0] / 2 - store_coord[11][0], store_coord[10][1] + ConstAnimation.matrix_list[159][DataManager.instance.getLanIndex()][0][1] / 2 + store_coord[11][1], 0, 24);
					break;
				// Success shows one centred button. Its title frame is 1 for hero indices 17 to 19
				// and 0 for items.
				case index_type_by_success:
					// 购买成功
					LMain.animations[162].paint(g, self, ((item_index == 17) || (item_index == 18) || (item_index == 19)) ? 1 : 0, store_coord[10][0], store_coord[10][1] - ConstAnimation.matrix_list[159][DataManager.instance.getLanIndex()][0][1] / 2 + store_coord[12][1], 0, 17);
					// 确认按钮
					LMain.animations[161].paint(g, self, 0, store_coord[10][0], store_coord[10][1] + ConstAnimation.matrix_list[159][DataManager.instance.getLanIndex()][0][1] / 2 + store_coord[11][1], 0, 17);
					break;
				// Same two-button layout as the confirm dialog, with the cash-trade title.
				case index_type_cash_trade:
					// 现金交易
					LMain.animations[163].paint(g, self, 0, store_coord[10][0], store_coord[10][1] - ConstAnimation.matrix_list[159][DataManager.instance.getLanIndex()][0][1] / 2 + store_coord[12][1], 0, 17);
					// 确认按钮
					LMain.animations[161].paint(g, self, 0, store_coord[10][0] - ConstAnimation.matrix_list[159][DataManager.instance.getLanIndex()][0][0] / 2 + store_coord[11][0], store_coord[10][1] + ConstAnimation.matrix_list[159][DataManager.instance.getLanIndex()][0][1] / 2 + store_coord[11][1], 0, 20);
					LMain.animations[161].paint(g, self, 2, store_coord[10][0] + ConstAnimation.matrix_list[159][DataManager.instance.getLanIndex()][0][0] / 2 - store_coord[11][0], store_coord[10][1] + ConstAnimation.matrix_list[159][DataManager.instance.getLanIndex()][0][1] / 2 + store_coord[11][1], 0, 24);
					break;
				}
				break;
			}
		}

		/**
		 * Clears the shared dialogFocus as well as the key state.
		 */
		private void focusReset() {
			dialogFocus = -1;
			keyReset();
		}

		/**
		 * Returns focus_yes, focus_no or -1 and also stores it in curMouseFocus. It reports
		 * nothing while exiting or still fading in. The last two UT.isIn arguments differ by
		 * button: 40 and 50 for the pair, 60 and 80 for the single success button.
		 */
		protected int getFocus(int px, int py) {
			int x = px;
			int y = py;
			if (levelExit) {
				curMouseFocus = -1;
				return curMouseFocus;
			}

			curMouseFocus = -1;
			switch (game_state) {
			case game_state_dialog_select:
				switch (dialog_type) {
				case index_type_cash_trade:
				case index_type_confirm_by:
					// The left button's rectangle starts at the panel's left edge plus
					// store_coord[11][0]. Its width and height come from matrix_list[161].
					if (UT.isIn(x, y, store_coord[10][0] - ConstAnimation.matrix_list[159][DataManager.instance.getLanIndex()][0][0] / 2 + store_coord[11][0], store_coord[10][1] + ConstAnimation.matrix_list[159][DataManager.instance.getLanIndex()][0][1] / 2 + store_coord[11][1], ConstAnimation.matrix_list[161][DataManager.instance.getLanIndex()][0][0], ConstAnimation.matrix_list[161][DataManager.instance.getLanIndex()][0][1], 40, 50)) {
						curMouseFocus = focus_yes;
					} else if (UT.isIn(x, y, store_coord[10][0] + ConstAnimation.matrix_list[159][DataManager.instance.getLanIndex()][0][0] / 2 - store_coord[11][0] - ConstAnimation.matrix_list[161][DataManager.instance.getLanIndex()][0][0], store_coord[10][1] + ConstAnimation.matrix_list[159][DataManager.instance.getLanIndex()][0][1] / 2 + store_coord[11][1], ConstAnimation.matrix_list[161][DataManager.instance.getLanIndex()][0][0], ConstAnimation.matrix_list[161][DataManager.instance.getLanIndex()][0][1], 40, 50)) {
						curMouseFocus = focus_no;
					}
					break;
				case index_type_by_success:
					if (UT.isIn(x, y, store_coord[10][0], store_coord[10][1] + ConstAnimation.matrix_list[159][DataManager.instance.getLanIndex()][0][1] / 2 + store_coord[11][1], ConstAnimation.matrix_list[161][DataManager.instance.getLanIndex()][0][0], ConstAnimation.matrix_list[161][DataManager.instance.getLanIndex()][0][1], 60, 80)) {
						curMouseFocus = focus_yes;
					}
					break;
				}
				break;
			}

			return curMouseFocus;
		}

		/**
		 * Remembers which button the press landed on. A click counts only if the release lands on
		 * the same button.
		 */
		@Override
		protected boolean pointerPressed(int px, int py) {
			dialogFocus = getFocus(px, py);
			pressedFocus = dialogFocus;

			return true;
		}

		private int pressedFocus = -1;

		/**
		 * Only refreshes curMouseFocus. The 80 ms sleep throttles how often drag events are
		 * processed.
		 */
		@Override
		protected boolean pointerDragged(int px, int py) {
			getFocus(px, py);
			try {
				Thread.sleep(80);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return true;
		}

		private int arrowState = 0;

		/**
		 * A release on a different button from the press cancels the click. Only a valid button
		 * sets hasInput and returns true; otherwise the dialog keeps waiting.
		 */
		@Override
		protected boolean pointerReleased(int px, int py) {
			dialogFocus = getFocus(px, py);
			if (pressedFocus != dialogFocus) {
				dialogFocus = -1;
			}
			curMouseFocus = -1;

			arrowState = 0;
			if (dialogFocus >= 0) {
				hasInput = true;
				return true;
			}

			return false;
		}

		/**
		 * The dialog never moves or scales: position is fixed at 0,0 and scale at 1. Only alpha is
		 * stored, because the fades change it and every paint call passes self.
		 */
		@Override
		public void setScaleX(float scaleX) {
		}

		@Override
		public void setScaleY(float scaleY) {
		}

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
		public int getAlpha() {
			return alpha;
		}

		@Override
		public int getX() {
			return 0;
		}

		@Override
		public int getY() {
			return 0;
		}

		@Override
		public void setAlpha(int alpha) {
			this.alpha = alpha;
		}

		@Override
		public void setX(int x) {
		}

		@Override
		public void setY(int y) {
		}
	}

	/**
	 * Points to the most recently constructed store.
	 */
	public static LStore instance;
	/**
	 * Spreadsheet rows, one per item. Column 5 is the price. loadTable reads the effect value from
	 * column 0, 2, 3 or 4 depending on the item's effect type.
	 */
	public static int[][] itemTable;

	/**
	 * Page 0 holds the turntable and the hero buttons. Pages 1 to 4 hold up to five item slots
	 * each, which gives 20 slots for the 17 items, so page 4 fills only slots 0 and 1.
	 */
	private final static int page_count = 5;
	private int module_num = 5;
	private final static int page_index_0 = 0;
	private final static int page_index_1 = 1;
	private final static int page_index_2 = 2;
	private final static int page_index_3 = 3;
	private final static int page_index_4 = 4;
	/**
	 * Set by Back, by the back button or by the bag button. perform() checks it after each input
	 * wait.
	 */
	protected boolean levelExit = false;
	/**
	 * The focus doKeyEvent acts on, set by press, release or drag. curMouseFocus is the live hover
	 * value that onDraw uses to highlight the back and bag buttons.
	 */
	private int mouseFocus = -1;
	private byte level_state = 1;
	private boolean hasInput = false;
	private int game_state = game_state_fade_in;
	/**
	 * Counts every updateInner call and times the shine effect on the buy button. frame, further
	 * down, is a separate counter that payHero resets for the turntable sequence.
	 */
	private long frames = 0;
	private int selectIndex = -1;
	public final static boolean paypalOpen = true;

	private int curMouseFocus = -1;
	private final static int focus_back = 0;
	private final static int focus_page_previous = 1;
	private final static int focus_page_next = 2;
	/**
	 * focus_by_0 to focus_by_4 are consecutive, so the slot number is mouseFocus - focus_by_0.
	 */
	private final static int focus_by_0 = 3;
	private final static int focus_by_1 = 4;
	private final static int focus_by_2 = 5;
	private final static int focus_by_3 = 6;
	private final static int focus_by_4 = 7;
	private final static int focus_open_bag = 8;
	private final static int focus_by_hp = 9;
	/**
	 * The three hero focuses are consecutive. mouseFocus - focus_by_guanyu gives 0, 1 or 2 into
	 * isBuyHero, and adding 17 gives the hero's itemName index.
	 */
	private final static int focus_by_guanyu = 10;
	private final static int focus_by_xiahoudun = 11;
	private final static int focus_by_ganning = 12;
	private final static int focus_turntalbe = 13;
	private final static int focus_secret_buy = 14;
	private final static int focus_secret_buyall = 15;
	private final static int focus_secret_next = 16;
	private final static int focus_secret_succesful = 17;

	/**
	 * Point cost charged for each of the three heroes, not only the first.
	 */
	private final int GUANYU_PRICE = 5000;
	private int pageIndex = 0;
	/**
	 * The shine on the buy button restarts after a random gap of 20 to 40 frames.
	 */
	private int[] byAnimTimeZone = { 20, 40 };
	private int nextByFrame = UT.randomInt(byAnimTimeZone[0], byAnimTimeZone[1]);

	public final static byte type_attack = 0;
	public final static byte type_attack_speed = 1;
	public final static byte type_move_speed = 2;
	public final static byte type_exp = 3;
	public final static byte type_defense = 4;
	public final static byte type_other = 5;

	/**
	 * Indexed by item id. Items 8 to 10, the EXPERIENCE cards in itemEffect, can be bought again;
	 * buying any other item sets its itemBought flag, which hides its buy button.
	 */
	private final boolean[] itemRepeatBy = new boolean[] { false, false, false, false, false, false, false, false, true, true, true, false, false, false, false, false, false };

	/**
	 * Per-item flags indexed by item id, 17 entries to match itemEffect.
	 */
	public final static boolean[] itemEquipable = new boolean[] { true, true, true, true, true, true, true, true, false, false, false, true, true, true, true, true, true };
	public final static boolean[] itemMountable = new boolean[] { true, true, false, false, false, false, false, false, false, false, false, true, true, false, false, false, false };
	public static boolean[] itemUseable = new boolean[] { false, false, false, false, false, false, false, false, true, true, true, false, false, false, false, false, false };

	/**
	 * Effect type codes stored in column 0 of each itemEffect row.
	 */
	public final static int EXPERIENCE = 3;
	public final static int ATTACK = 0;
	public final static int ATTACK_PERCENT = 1;
	public final static int ATTACKSPEED_PERCENT = 2;
	public final static int SPEED_PERCENT = 4;
	public final static int PRICE = 5;

	/** 物品效果表 */
	public static int[][] itemEffect = new int[][] { { ATTACKSPEED_PERCENT, 1 }, { ATTACKSPEED_PERCENT, 2 }, { ATTACK_PERCENT, 50 }, { ATTACK_PERCENT, 200 }, { ATTACK_PERCENT, 1000 }, { ATTACK, 100 }, { ATTACK, 200 }, { ATTACK, 400 }, { EXPERIENCE, 128000 }, { EXPERIENCE, 640000 }, { EXPERIENCE, 1280000 }, { ATTACKSPEED_PERCENT, 1280000 }, { ATTACKSPEED_PERCENT, 1280000 }, { ATTACK, 1280000 }, { ATTACK, 1280000 }, { ATTACK_PERCENT, 1280000 }, { ATTACK_PERCENT, 1280000 }, };
	/**
	 * itemEffect rows are {effect type, value}. loadTable overwrites the values, and it also fills
	 * these prices, which are all zero until loadTable runs.
	 */
	public static int[] itemPrice = new int[itemEffect.length];
	/**
	 * Indexed by item id for the 17 items, then 17 to 19 for the three heroes; LDialog uses only
	 * each name's length.
	 */
	private final String[] itemName = new String[] { "朋克战马", "摇滚赤兔马", "尖刺火炬", "鱼骨刀", "电光剑", "半月戟", "机械重锤", "链锯双刃斧", "初级经验卡", "中级经验卡", "高级经验卡", "重装大宛", "哥特斑马", "催命三刃锯", "嗜血偃月刀", "娥眉弯刀", "刃角滑板刀", "关羽传", "夏侯惇传", "甘宁传" };

	/**
	 * The same weights, 35, 28, 20 and 10 plus the remainder out of 100, appear as roll ranges in
	 * getRandomHeroIndex.
	 */
	private float[] probability = new float[] { 35, 28, 20, 10, 7 };
	private int heroPointer = -1;

	private static final int game_state_fade_in = 0;
	private static final int game_state_item_select = 1;
	private static final int game_state_turntable = 2;

	/**
	 * Plays the extended animation 62 (loaded with loadAnimationEx) during the turntable's eagle
	 * phase; payHero rewinds it.
	 */
	AnimationExPlayer player = new AnimationExPlayer();
	/**
	 * Draws the honor-point total using the digit characters 0 to 9.
	 */
	private NumberDictionary dictPrice = null;

	/**
	 * Outgoing and incoming page during a slide. While they are non-null, onDraw renders them
	 * instead of the static page.
	 */
	private AnimatableObject animObjSupport = null;
	private AnimatableObject animObjLead = null;

	private boolean showByEffect = false;
	private long byEffectStartFrame = 0;
	private final int byEffectEachFrame = 1;
	/**
	 * The shine lasts as many frames as animation 158 has entries, at one frame per entry.
	 */
	private final int byEffectTotalFrame = ConstAnimation.matrix_list[158][0].length;
	/**
	 * Pixels of horizontal drag that count as a page swipe.
	 */
	private final int scrollOffset = 48;
	/**
	 * A page slide runs 0 to 550, then overshoots and settles from 550 to 650 (tranTime +
	 * shakeTime).
	 */
	private final int tranTime = 550;
	private final int shakeTime = 100;
	private final int byEffectTime = 300;
	private boolean goBag = false;
	private boolean fadingIn = false;
	private boolean fadingOut = false;

	/**
	 * The turntable moves from show (intro) to buy (choose a purchase) to run (draw animation).
	 * After a single pull it goes back to buy.
	 */
	private static final int index_secret_show = 0;
	private static final int index_secret_buy = 1;
	private static final int index_secret_run = 2;

	private static int secret_state = index_secret_show;
	/**
	 * Timeline of the turntable run. payHero resets it to 0, or to 93 for buy-all, and onDraw
	 * branches on its value.
	 */
	int frame = 0;
	int anniuFrame = 0;
	int ballFrame = 0;
	int tiaodongFrame = 0;
	int curTiaodongIndex = 0;
	int eagFrame = 0;
	int heroFrame = 0;
	int clewFrame = 0;
	/**
	 * Screen offsets for each step of the hop sprite between frames 113 and 133, indexed by
	 * curTiaodongIndex.
	 */
	int[] tiaodongCoordX = new int[] { 181, 181, 181, 181, 181, 181, 181, 181, 181, 181, 181, 181, 181, 181, 181, 181, 181, 181, 163, 163, 150, 150 };
	int[] tiaodongCoordY = new int[] { 402, 402, 402, 402, 402, 402, 402, 402, 402, 402, 373, 373, 354, 354, 380, 380, 402, 402, 336, 336, 286, 286 };
	/**
	 * Eagle zoom per eagFrame 0 to 7, growing from 0.4 to full size.
	 */
	float[] scale = new float[] { 0.4f, 0.4f, 0.5f, 0.5f, 0.6f, 0.7f, 0.8f, 1.0f };
	/**
	 * Scale and alpha per heroFrame 0 to 6 while the drawn hero vanishes: it grows to 1.2 and
	 * fades to 0.
	 */
	float[] heroScale = new float[] { 1.0f, 1.0f, 1.1f, 1.1f, 1.2f, 1.2f, 1.2f };
	int[] heroAlpha = new int[] { 255, 255, 200, 200, 100, 100, 0 };
	/**
	 * Button animation sequence stepped by anniuFrame. Each value is taken modulo 5 before
	 * drawing, so it cycles the button's five frames with pauses on the repeats.
	 */
	private int[] curAnNiuAtcion = new int[] { 0, 1, 2, 3, 4, 5, 6, 6, 6, 6, 6, 6, 6, 6, 6, 7, 8, 9, 10, 11, 12, 13, 13, 13, 13, 13, 13, 13, 13, 13, 14, 15, 16, 17, 18, 19, 20, 20, 20, 20, 20, 20, 20, 20, 20 };
	/**
	 * Jiggle offsets read with frame % 6, giving 0,1,2,3,2,1.
	 */
	private int[] coord = new int[] { 0, 1, 2, 3, 2, 1, 0 };
	/**
	 * Ball frame for each number of heroes already bought, 0 to 4.
	 */
	private int[] curBallFrame = new int[] { 0, 2, 4, 6, 8 };
	private boolean isVanish = false;
	/**
	 * Static so that payHero can read it. When it is true, payHero starts the timeline at 93,
	 * which skips the button animation, and onDraw chains another draw while empty hero slots
	 * remain.
	 */
	public static boolean isBuyAll = false;
	private int curRandomHeroIndex = -1;
	int[] icon_right_down_offset = new int[] { -3, -3 };
	/**
	 * Bottom-right corner of the 480x320 screen, pulled in 3 pixels. The buy button is anchored
	 * there with anchor 40, and getFocus subtracts its size to get the rectangle.
	 */
	private int[] by_button_coord = new int[] { icon_right_down_offset[0] + 480, icon_right_down_offset[1] + 320 };

	/**
	 * Shared answer slot between the store and LDialog. The dialog writes it and the store reads
	 * it right after perform(dialog).
	 */
	private static int dialogFocus = -1;

	@SuppressWarnings("unused")
	private byte lan;

	/**
	 * index selects the page shown first.
	 */
	public LStore(int index) {
		pageIndex = index;
		LGameSetting.mouseFocus = -1;
		instance = this;
	}

	public LStore() {
		this(0);
	}

	/**
	 * Must run before the store uses prices or effects. It copies column 5 into itemPrice and
	 * takes each effect value from the column for that item's type: 4 for attack speed, 0 for
	 * ATTACK, 2 for ATTACK_PERCENT, 3 for EXPERIENCE. Rows 2 to 4 and 5 to 7 are swapped relative
	 * to item ids: row 2 writes itemEffect[5][1] from itemTable[2][0], and row 5 writes
	 * itemEffect[2][1] from itemTable[5][2].
	 */
	public static void loadTable() {
		try {
			itemTable = UT.toInt(ExcelReader.getData(3, 2, null));
		} catch (IOException e) {
			e.printStackTrace();
			Trace.ePrintln(tag, "loadData error");
		}
		for (int i = 0; i < itemTable.length; ++i) {
			itemPrice[i] = itemTable[i][5];
			if (i >= 0 && i <= 1) {
				itemEffect[i][1] = itemTable[i][4];
			} else if (i >= 2 && i <= 4) {
				itemEffect[i + 3][1] = itemTable[i][0];
			} else if (i >= 5 && i <= 7) {
				itemEffect[i - 3][1] = itemTable[i][2];
			} else if (i >= 8 && i <= 10) {
				itemEffect[i][1] = itemTable[i][3];
			} else if (i >= 11 && i <= 12) {
				itemEffect[i][1] = itemTable[i][4];
			} else if (i >= 13 && i <= 14) {
				itemEffect[i][1] = itemTable[i][0];
			} else if (i >= 15 && i <= 16) {
				itemEffect[i][1] = itemTable[i][2];
			}
		}
	}

	/**
	 * Turns a store position, (page - 1) * 5 + slot, into an item id. For example, page 2 slot 3
	 * gives 8, which maps to item 14. An index outside 0 to 16 is logged and yields item 0.
	 */
	public static int getItemIndex(int index) {
		int itemId = 0;

		int[] item = new int[] { 0, 1, 11, 12, 5, 6, 13, 7, 14, 2, 3, 15, 16, 4, 8, 9, 10 };
		if (index > item.length - 1 || index < 0) {
			Trace.println("KLStoregetItemIndex.error");
		} else {
			itemId = item[index];
		}
		return itemId;
	}

	/**
	 * For hero ids 1 to 8, returns the value of the item that hero has equipped when that item's
	 * effect type is ATTACK_PERCENT. It returns 0 when nothing is equipped (index below 0), when
	 * the type differs, or when the id is unknown.
	 */
	public static int getCDPlus(int id) {
		int cd = 0;
		switch (id) {
		case 1:
			if ((DataManager.instance.GuanYu_curEquipEquip >= 0) && (itemEffect[DataManager.instance.GuanYu_curEquipEquip][0] == ATTACK_PERCENT)) {
				cd = itemEffect[DataManager.instance.GuanYu_curEquipEquip][1];
			}
			break;
		case 2:
			if ((DataManager.instance.XiaHouDun_curEquipEquip >= 0) && (itemEffect[DataManager.instance.XiaHouDun_curEquipEquip][0] == ATTACK_PERCENT)) {
				cd = itemEffect[DataManager.instance.XiaHouDun_curEquipEquip][1];
			}
			break;
		case 3:
			if ((DataManager.instance.GanNing_curEquipEquip >= 0) && (itemEffect[DataManager.instance.GanNing_curEquipEquip][0] == ATTACK_PERCENT)) {
				cd = itemEffect[DataManager.instance.GanNing_curEquipEquip][1];
			}
			break;
		case 4:
			if ((DataManager.instance.CaoCao_curEquipEquip >= 0) && (itemEffect[DataManager.instance.CaoCao_curEquipEquip][0] == ATTACK_PERCENT)) {
				cd = itemEffect[DataManager.instance.CaoCao_curEquipEquip][1];
			}
			break;
		case 5:
			if ((DataManager.instance.SunQuan_curEquipEquip >= 0) && (itemEffect[DataManager.instance.SunQuan_curEquipEquip][0] == ATTACK_PERCENT)) {
				cd = itemEffect[DataManager.instance.SunQuan_curEquipEquip][1];
			}
			break;
		case 6:
			if ((DataManager.instance.LiuBei_curEquipEquip >= 0) && (itemEffect[DataManager.instance.LiuBei_curEquipEquip][0] == ATTACK_PERCENT)) {
				cd = itemEffect[DataManager.instance.LiuBei_curEquipEquip][1];
			}
			break;
		case 7:
			if ((DataManager.instance.MengHuo_curEquipEquip >= 0) && (itemEffect[DataManager.instance.MengHuo_curEquipEquip][0] == ATTACK_PERCENT)) {
				cd = itemEffect[DataManager.instance.MengHuo_curEquipEquip][1];
			}
			break;
		case 8:
			if ((DataManager.instance.ZhangJiao_curEquipEquip >= 0) && (itemEffect[DataManager.instance.ZhangJiao_curEquipEquip][0] == ATTACK_PERCENT)) {
				cd = itemEffect[DataManager.instance.ZhangJiao_curEquipEquip][1];
			}
			break;
		}
		return cd;
	}

	/**
	 * After this, dictPrice is null.
	 */
	@Override
	public void dispose() {
		super.dispose();

		disposeRes();

		dictPrice.dispose();
		dictPrice = null;
	}

	private static final String tag = "KLStore";

	/**
	 * Loads everything the store draws: ids 144 to 176, the slot art 10 to 25, the turntable parts
	 * 86 to 96, and the extended animation 62 used by player.
	 */
	public void loadRes() {
		for (int i = 144; i <= 176; i++) {
			LMain.loadAnimation(i);
		}
		LMain.loadAnimation(139);
		LMain.loadAnimation(117);
		LMain.loadAnimation(118);
		LMain.loadAnimation(138);
		LMain.loadAnimation(170);
		LMain.loadAnimation(123);
		LMain.loadAnimation(179);
		LMain.loadAnimation(268);
		LMain.loadAnimation(269);
		for (int i = 86; i <= 96; i++) {
			LMain.loadAnimation(i);
		}
		LMain.loadAnimationEx(62);
		for (int i = 10; i <= 25; i++) {
			LMain.loadAnimation(i);
		}
		LMain.loadAnimation(4);
	}

	/**
	 * Releases the store's animations, including 284 and 285, which LoadData loads.
	 */
	public void disposeRes() {
		Trace.println(tag, "LStroe.disposeRes()");

		for (int i = 144; i <= 160; i++) {
			LMain.disposeAnimation(i);
		}
		for (int i = 162; i <= 169; i++) {
			LMain.disposeAnimation(i);
		}
		for (int i = 171; i <= 176; i++) {
			LMain.disposeAnimation(i);
		}
		LMain.disposeAnimation(139);
		LMain.disposeAnimation(138);
		LMain.disposeAnimation(284);
		LMain.disposeAnimation(285);
		LMain.disposeAnimation(179);
		LMain.disposeAnimation(268);
		LMain.disposeAnimation(269);
		for (int i = 86; i <= 96; i++) {
			LMain.disposeAnimation(i);
		}
		LMain.disposeAnimationEx(62);
		for (int i = 10; i <= 25; i++) {
			LMain.disposeAnimation(i);
		}
		LMain.disposeAnimation(4);
	}

	/**
	 * level_state 2 marks loading; paint still draws nothing. The dialog's 159 to 164 and the
	 * badges 284 and 285 are loaded here as well, so they are ready before any dialog opens.
	 */
	protected void LoadData(ProgressEx prog) {
		level_state = 2;
		loadRes();

		dictPrice = new NumberDictionary("shop_num", "0123456789", 8, 12);

		for (int i = 159; i <= 164; i++) {
			LMain.loadAnimation(i);
		}
		LMain.loadAnimation(284);
		LMain.loadAnimation(285);
	}

	/**
	 * Resets the turntable to its intro and builds one dot per page: frame 0 for the current page,
	 * frame 1 for the rest. Each dot is placed at x = store_coord[8][0] + store_coord[9][0] +
	 * store_coord[9][2] * i, so dot 2 sits two spacings right of dot 0.
	 */
	protected void initData(ProgressEx prog) {
		level_state = 3;
		game_state = game_state_fade_in;

		goBag = false;
		secret_state = index_secret_show;

		animObjDots = new AnimatableObject[page_count];
		for (int i = 0; i < page_count; i++) {
			animObjDots[i] = new AnimatableObject(139, i == pageIndex ? 0 : 1);
			animObjDots[i].setX(store_coord[8][0] + store_coord[9][0] + store_coord[9][2] * i);
			animObjDots[i].setY(store_coord[9][1]);
		}

		start();

		level_state = 4;
	}

	private AnimatableObject[] animObjDots = null;

	private boolean isDebug = false;

	/**
	 * The shine is timed from the current frames value.
	 */
	private void startByEffect() {
		showByEffect = true;
		byEffectStartFrame = frames;
	}

	/**
	 * Polled every frame. Back exits unless the turntable is mid-run. The volume keys copy the
	 * system music volume into SoundManager and reset the key so it is handled only once.
	 */
	private void doNormalKey() {
		if (Level.action == KeyEvent.KEYCODE_BACK) {
			Trace.println("action b return");
			if (game_state != game_state_turntable || secret_state != index_secret_run) {
				// Leaving from campaign page 1 after the current country's hero has been bought
				// also sets LCampaign.currentCampaign to 4.
				if (LCampaign.cur_page == 1 && DataManager.instance.isBuyHero[DataManager.instance.getCountryIndex()]) {
					LCampaign.currentCampaign = 4;
				}
				levelExit = true;
			}
		} else if (Level.key == KeyEvent.KEYCODE_VOLUME_DOWN) {
			SoundManager.instance.setSystemMusic(Belrafen.instance.am.getStreamVolume(AudioManager.STREAM_MUSIC));
			keyReset();
		} else if (Level.key == KeyEvent.KEYCODE_VOLUME_UP) {
			SoundManager.instance.setSystemMusic(Belrafen.instance.am.getStreamVolume(AudioManager.STREAM_MUSIC));
			keyReset();
		}
	}

	/**
	 * Runs once per input that ends the wait loop and acts on mouseFocus for the current
	 * game_state. Several branches block in nested loops or nested levels before returning to
	 * perform().
	 */
	private void doKeyEvent() {
		switch (game_state) {
		case game_state_item_select:
			switch (mouseFocus) {
			case focus_open_bag:
				LMain.sound.playSound(SoundManager.instance.sfx_touch, 1);
				break;
			}

			switch ((mouseFocus)) {
			case focus_back:
				LMain.sound.playSound(SoundManager.instance.sfx_touch, 1);
				//screen return
				if (LCampaign.cur_page == 1 && DataManager.instance.isBuyHero[DataManager.instance.getCountryIndex()]) {
					LCampaign.currentCampaign = 4;
				}
				levelExit = true;
				break;
			// Swipe right or previous arrow; it does nothing on page 0, so pages do not wrap. The
			// old page slides from 0 to bag_coord[20][0] + 480 over 0 to 550, then settles at 480
			// by 650. The new page comes in from -480 to bag_coord[20][0], then settles at 0.
			case focus_page_previous:
				if (pageIndex != 0) {
					// 切换页面
					animController.clear();

					animObjSupport = new AnimatableObject(new AnimationOnDrawListener() {
						@Override
						public void onDrawEvent(Graphics g) {
							// Evaluated at draw time, after pageIndex has been decremented, so +1
							// recovers the page being left. For example, page 2 becomes pageIndex
							// 1, and (5 + 1 + 1) % 5 gives 2.
							renderModule(g, animObjSupport, (page_count + pageIndex + 1) % page_count);
						}
					});
					AnimationTranslate supportTran = new AnimationTranslate(animObjSupport, (byte) 0, 0, 0, bag_coord[20][0] + 480, 0, 0, tranTime);
					supportTran.AdjustAnimationStartParam();
					add(supportTran);
					AnimationTranslate supportTran1 = new AnimationTranslate(animObjSupport, (byte) 0, bag_coord[20][0] + 480, 0, 480, 0, tranTime, tranTime + shakeTime);
					supportTran1.AdjustAnimationStartParam();
					add(supportTran1);

					// The old page's dot fades out over 0 to 275, switches to the inactive frame
					// when that fade ends, and fades back in over 275 to 550. The new page's dot
					// does the same and switches to the active frame.
					AnimationAlpha dotAlpha = new AnimationAlpha(animObjDots[pageIndex], 255, 0, 0, 275);
					dotAlpha.AdjustAnimationStartParam();
					add(dotAlpha);
					dotAlpha.setAnimationEndListener(new AnimationEndListener() {
						@Override
						public void onActionEndEvent() {
							animObjDots[(page_count + pageIndex + 1) % page_count].bindAnimation(139, 1);
						}
					});
					AnimationAlpha dotAlpha1 = new AnimationAlpha(animObjDots[pageIndex], 0, 255, 275, 550);
					add(dotAlpha1);

					// Change the page only after the outgoing animations are set up, because their
					// callbacks derive the old page from the new pageIndex.
					pageIndex--;
					if (pageIndex < 0) {
						pageIndex += page_count;
					}

					animObjLead = new AnimatableObject(new AnimationOnDrawListener() {
						@Override
						public void onDrawEvent(Graphics g) {
							renderModule(g, animObjLead, pageIndex);
						}
					});
					AnimationTranslate leadTran = new AnimationTranslate(animObjLead, (byte) 0, -480, 0, bag_coord[20][0], 0, 0, tranTime);
					leadTran.AdjustAnimationStartParam();
					add(leadTran);
					AnimationTranslate leadTran1 = new AnimationTranslate(animObjLead, (byte) 0, bag_coord[20][0], 0, 0, 0, tranTime, tranTime + shakeTime);
					leadTran1.AdjustAnimationStartParam();
					add(leadTran1);

					AnimationAlpha dotAlpha2 = new AnimationAlpha(animObjDots[pageIndex], 255, 0, 0, 275);
					dotAlpha2.AdjustAnimationStartParam();
					add(dotAlpha2);
					dotAlpha2.setAnimationEndListener(new AnimationEndListener() {
						@Override
						public void onActionEndEvent() {
							animObjDots[pageIndex].bindAnimation(139, 0);
						}
					});
					AnimationAlpha dotAlpha3 = new AnimationAlpha(animObjDots[pageIndex], 0, 255, 275, 550);
					add(dotAlpha3);

					// Blocks until every animation ends, using updateInner so the frame counters
					// keep running. Clearing the two slide objects afterwards makes onDraw go back
					// to drawing the static page.
					while (animController.haveAnim()) {
						updateInner();
						sync(40L);
					}
					animObjSupport = null;
					animObjLead = null;
				}
				break;
			// Mirror of the previous branch for a left swipe or the next arrow; it does nothing on
			// page 4, the last page. Here -1 at draw time recovers the old page: page 2 becomes 3,
			// and (5 + 3 - 1) % 5 gives 2.
			case focus_page_next:

				if (pageIndex != 4) {

					animObjSupport = new AnimatableObject(new AnimationOnDrawListener() {
						@Override
						public void onDrawEvent(Graphics g) {
							renderModule(g, animObjSupport, (page_count + pageIndex - 1) % page_count);
						}
					});
					AnimationTranslate supportTran = new AnimationTranslate(animObjSupport, (byte) 0, 0, 0, -(bag_coord[20][0] + 480), 0, 0, tranTime);
					supportTran.AdjustAnimationStartParam();
					add(supportTran);
					AnimationTranslate supportTran1 = new AnimationTranslate(animObjSupport, (byte) 0, -(bag_coord[20][0] + 480), 0, -480, 0, tranTime, tranTime + shakeTime);
					supportTran1.AdjustAnimationStartParam();
					add(supportTran1);

					AnimationAlpha dotAlpha = new AnimationAlpha(animObjDots[pageIndex], 255, 0, 0, 275);
					dotAlpha.AdjustAnimationStartParam();
					add(dotAlpha);
					dotAlpha.setAnimationEndListener(new AnimationEndListener() {
						@Override
						public void onActionEndEvent() {
							animObjDots[(page_count + pageIndex - 1) % page_count].bindAnimation(139, 1);
						}
					});
					AnimationAlpha dotAlpha1 = new AnimationAlpha(animObjDots[pageIndex], 0, 255, 275, 550);
					add(dotAlpha1);

					pageIndex++;
					if (pageIndex >= page_count) {
						pageIndex -= page_count;
					}

					animObjLead = new AnimatableObject(new AnimationOnDrawListener() {
						@Override
						public void onDrawEvent(Graphics g) {
							renderModule(g, animObjLead, pageIndex);
						}
					});
					AnimationTranslate leadTran = new AnimationTranslate(animObjLead, (byte) 0, 480, 0, -bag_coord[20][0], 0, 0, tranTime);
					leadTran.AdjustAnimationStartParam();
					add(leadTran);
					AnimationTranslate leadTran1 = new AnimationTranslate(animObjLead, (byte) 0, -bag_coord[20][0], 0, 0, 0, tranTime, tranTime + shakeTime);
					leadTran1.AdjustAnimationStartParam();
					add(leadTran1);

					AnimationAlpha dotAlpha2 = new AnimationAlpha(animObjDots[pageIndex], 255, 0, 0, 275);
					dotAlpha2.AdjustAnimationStartParam();
					add(dotAlpha2);
					dotAlpha2.setAnimationEndListener(new AnimationEndListener() {
						@Override
						public void onActionEndEvent() {
							animObjDots[pageIndex].bindAnimation(139, 0);
						}
					});
					AnimationAlpha dotAlpha3 = new AnimationAlpha(animObjDots[pageIndex], 0, 255, 275, 550);
					add(dotAlpha3);

					while (animController.haveAnim()) {
						updateInner();
						sync(40L);
					}

					animObjSupport = null;
					animObjLead = null;
				}
				break;
			case focus_by_0:
			case focus_by_1:
			case focus_by_2:
			case focus_by_3:
			case focus_by_4:
				// Slot number to item id, as in getItemIndex. For example, page 1 with focus_by_0
				// gives position 0, which is item 0.
				if (DataManager.instance.game_honor_point < itemPrice[getItemIndex(((pageIndex - page_index_1) * 5) + (mouseFocus - focus_by_0))]) {

					// Not enough points: show the cash-trade offer. A "yes" fades the store out,
					// runs LCashTrade to completion, and fades back in.
					try {
						// 钱不够
						LDialog dialog = new LDialog(LDialog.index_type_cash_trade, 0);
						// The store is passed as the dialog's background only while the dialog
						// runs.
						dialog.setBackground(this);
						perform(dialog);
						dialog.setBackground(null);
						// The dialog's answer comes back through the static dialogFocus, which
						// LDialog's pointer handlers and its Back write.
						if (dialogFocus == LDialog.focus_yes) {
							try {
								levelFadeOut();
								perform(new LCashTrade());
								levelFadeIn();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					try {
						// 确认是否购买
						LDialog dialog = new LDialog(LDialog.index_type_confirm_by, getItemIndex(((pageIndex - page_index_1) * 5) + (mouseFocus - focus_by_0)));
						// Asks for confirmation, passing the item id so the dialog can show the
						// item's name and icon.
						dialog.setBackground(this);
						perform(dialog);
						dialog.setBackground(null);
						if (dialogFocus == LDialog.focus_yes) {

							// Only a "yes" spends the points. A non-repeatable item is then marked
							// bought, which hides its buy button; the item goes into the bag and
							// the success notice follows.
							DataManager.instance.game_honor_point -= itemPrice[getItemIndex(((pageIndex - page_index_1) * 5) + (mouseFocus - focus_by_0))];
							if (itemRepeatBy[getItemIndex(((pageIndex - page_index_1) * 5) + (mouseFocus - focus_by_0))] == false) {
								DataManager.instance.itemBought[getItemIndex(((pageIndex - page_index_1) * 5) + (mouseFocus - focus_by_0))] = true;
							}
							LBag.putInBag(getItemIndex(((pageIndex - page_index_1) * 5) + (mouseFocus - focus_by_0)));
							//奖励成功界面
							LDialog successDialog = new LDialog(LDialog.index_type_by_success, 0);
							successDialog.setBackground(this);
							perform(successDialog);
							successDialog.setBackground(null);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Saves after every purchase attempt, whatever the dialog answer was.
				DataManager.instance.saveGameConfigData();
				break;
			// Handled by perform(), which returns a new LBag after fading out.
			case focus_open_bag:
				goBag = true;
				levelExit = true;
				break;
			case focus_by_hp:
				try {
					levelFadeOut();
					perform(new LCashTrade());
					levelFadeIn();
				} catch (Exception e) {
					e.printStackTrace();
				}
				DataManager.instance.saveGameConfigData();
				break;
			// All three heroes cost GUANYU_PRICE. The dialogs get item index 17, 18 or 19 (focus
			// minus focus_by_guanyu, plus 17) so they show the hero name and the hero success
			// title.
			case focus_by_guanyu:
			case focus_by_xiahoudun:
			case focus_by_ganning:
				if (DataManager.instance.game_honor_point < GUANYU_PRICE) {

					try {
						// 钱不够
						LDialog dialog = new LDialog(LDialog.index_type_cash_trade, 0);
						dialog.setBackground(this);
						perform(dialog);
						dialog.setBackground(null);
						if (dialogFocus == LDialog.focus_yes) {
							try {
								levelFadeOut();
								perform(new LCashTrade());
								levelFadeIn();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					try {
						// 确认是否购买
						LDialog dialog = new LDialog(LDialog.index_type_confirm_by, mouseFocus - focus_by_guanyu + 17);
						dialog.setBackground(this);
						perform(dialog);
						dialog.setBackground(null);
						if (dialogFocus == LDialog.focus_yes) {

							DataManager.instance.game_honor_point -= GUANYU_PRICE;

							// mouseFocus - focus_by_guanyu gives 0, 1 or 2, the slot in isBuyHero.
							// That is the slot renderModule and getFocus check on page 0.
							DataManager.instance.isBuyHero[mouseFocus - focus_by_guanyu] = true;
							if (mouseFocus == focus_by_xiahoudun) {
								LAchievement.buyXiaHouDun();
							}
							//奖励成功界面
							Trace.println("--now tips to by success");
							LDialog successDialog = new LDialog(LDialog.index_type_by_success, mouseFocus - focus_by_guanyu + 17);
							successDialog.setBackground(this);
							perform(successDialog);
							successDialog.setBackground(null);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				DataManager.instance.saveGameConfigData();
				break;
			// Opens the turntable at its intro every time.
			case focus_turntalbe:
				game_state = game_state_turntable;
				secret_state = index_secret_show;
				break;
			}
			break;
		case game_state_turntable:
			switch (mouseFocus) {
			case focus_back:
				game_state = game_state_item_select;
				break;
			// Starts the IGB_Play activity for a result, with ITEM 2 and request code 1. The
			// outcome is handled outside this method, and the turntable stays in its buy state
			// meanwhile.
			case focus_secret_buy:
				isBuyAll = false;
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putInt("ITEM", 2);
				intent.putExtras(bundle);
				intent.setClass(Level.application, IGB_Play.class);
				Level.application.startActivityForResult(intent, 1);

				break;
			// Once at least one hero has been bought, this sends hRefresh an empty message whose
			// code equals the language index (0, 1 or 2). Otherwise it starts IGB_Play with ITEM
			// 3.
			case focus_secret_buyall:
				isBuyAll = true;
				if (isAlreadyBuyHero()) {
					switch (DataManager.instance.getLanIndex()) {
					case 0:
						Belrafen.instance.hRefresh.sendEmptyMessage(0);
						break;
					case 1:
						Belrafen.instance.hRefresh.sendEmptyMessage(1);
						break;
					case 2:
						Belrafen.instance.hRefresh.sendEmptyMessage(2);
						break;
					}
				} else {
					intent = new Intent();
					bundle = new Bundle();
					bundle.putInt("ITEM", 3);
					intent.putExtras(bundle);
					intent.setClass(Level.application, IGB_Play.class);
					Level.application.startActivityForResult(intent, 1);

				}
				break;
			case focus_secret_next:
				secret_state = index_secret_buy;
				break;
			// frame jumps to 219 so the vanish phase, 219 to 230, plays before the screen returns
			// to the buy state.
			case focus_secret_succesful:
				isVanish = true;
				frame = 219;
				break;
			}
			break;
		}
	}

	/**
	 * Draws a hero and starts the run animation. It stores the hero in hero_order at slot
	 * buyHeroNum and sets heroOrderIndex[hero - 4] to buyHeroNum + 4. For example, buyHeroNum 2
	 * and hero 6 give hero_order[2] = 6, heroOrderIndex[2] = 6, then buyHeroNum 3. The ball starts
	 * at the pre-purchase count's frame, so buyHeroNum must be below 5 on entry.
	 */
	public void payHero() {
		if (LStore.isBuyAll) {
			isVanish = false;
			// Buy-all starts at 93 so repeat draws skip the button animation that runs during
			// frames 0 to 92.
			frame = 93;
			anniuFrame = 0;
			ballFrame = curBallFrame[DataManager.instance.buyHeroNum];
			tiaodongFrame = 0;
			curTiaodongIndex = 0;
			eagFrame = 0;
			heroFrame = 0;
			clewFrame = 0;
			player.setAnimSource(62, 0);
			curRandomHeroIndex = getHeroIndex(getRandomHeroIndex());

			DataManager.instance.hero_order[DataManager.instance.buyHeroNum] = curRandomHeroIndex;
			DataManager.instance.heroOrderIndex[curRandomHeroIndex - 4] = DataManager.instance.buyHeroNum + 4;
			DataManager.instance.buyHeroNum++;

			DataManager.instance.saveGameConfigData();
			secret_state = index_secret_run;
		} else {
			isVanish = false;
			frame = 0;
			anniuFrame = 0;
			ballFrame = curBallFrame[DataManager.instance.buyHeroNum];
			tiaodongFrame = 0;
			curTiaodongIndex = 0;
			eagFrame = 0;
			heroFrame = 0;
			clewFrame = 0;
			player.setAnimSource(62, 0);
			curRandomHeroIndex = getHeroIndex(getRandomHeroIndex());

			DataManager.instance.hero_order[DataManager.instance.buyHeroNum] = curRandomHeroIndex;
			DataManager.instance.heroOrderIndex[curRandomHeroIndex - 4] = DataManager.instance.buyHeroNum + 4;
			DataManager.instance.buyHeroNum++;
			Trace.println("DataManager.instance.buyHeroNum=" + DataManager.instance.buyHeroNum);

			DataManager.instance.saveGameConfigData();
			secret_state = index_secret_run;
		}

	}

	/**
	 * The returned level runs next; next stays null for a plain exit. Fading out comes before
	 * disposeRes because the fade still draws with those animations.
	 */
	@Override
	protected Level perform() throws Exception {
		Level next = null;

		LoadData(null);
		initData(null);
		levelFadeIn();
		while (true) {
			hasInput = false;

			while ((hasInput == false) && (levelExit == false)) {
				updateInner();
				sync(40L);
				doNormalKey();
			}

			doKeyEvent();
			if (goBag) {
				levelFadeOut();
				DataManager.instance.saveGameConfigData();
				disposeRes();
				return new LBag();
			} else if (levelExit) {
				levelFadeOut();
				disposeRes();
				DataManager.instance.saveGameConfigData();
				return next;
			}

			focusReset();
		}

	}

	/**
	 * Fades the store in over 350. Afterwards game_state is always item selection, so returning
	 * from LCashTrade lands there even if the turntable was open.
	 */
	private void levelFadeIn() {
		animController.clear();
		long fadeTime = 350;

		AnimationAlpha fadeIn = new AnimationAlpha(this, 0, 255, 0, (int) fadeTime);
		add(fadeIn);
		fadeIn.AdjustAnimationStartParam();
		fadeIn.setAnimationEndListener(new AnimationEndListener() {
			@Override
			public void onActionEndEvent() {
				fadingIn = false;
			}

		});

		fadingIn = true;

		while (fadingIn) {
			updateInner();
			sync(40L);
		}
		game_state = game_state_item_select;
	}

	/**
	 * Fades the store alpha from 255 to 0 over 350 and pumps frames until the end listener clears
	 * fadingOut.
	 */
	private void levelFadeOut() {
		animController.clear();
		long fadeTime = 350;

		AnimationAlpha fadeOut = new AnimationAlpha(this, 255, 0, 0, (int) fadeTime);
		add(fadeOut);
		fadeOut.setAnimationEndListener(new AnimationEndListener() {
			@Override
			public void onActionEndEvent() {
				fadingOut = false;
			}

		});

		fadingOut = true;

		while (fadingOut) {
			updateInner();
			sync(40L);
		}
	}

	/**
	 * Advances animations and both frame counters once per tick. Exceptions are printed, so a
	 * failing animation does not end the level.
	 */
	private void updateInner() {
		try {
			update(updator.update(1.0f));
			frames++;
			frame++;
			updateByAnimation();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Starts the shine once frames passes nextByFrame and pushes that threshold out by 20 to 40
	 * frames. For example, at frames 31 with a threshold of 30 and a draw of 25, the next shine
	 * comes after frame 55. The shine turns off after byEffectTotalFrame * byEffectEachFrame
	 * frames.
	 */
	private void updateByAnimation() {
		if (!showByEffect && frames > nextByFrame) {
			nextByFrame += UT.randomInt(byAnimTimeZone[0], byAnimTimeZone[1]);
			startByEffect();
		}

		if (showByEffect && frames > byEffectStartFrame + byEffectTotalFrame * byEffectEachFrame) {
			showByEffect = false;
		}
	}

	/**
	 * Clears to black, then draws once setup is complete. Drawing errors are printed and
	 * swallowed.
	 */
	@Override
	protected void paint(Graphics g) {
		if (level_state == 4) {
			UT.clearCanvas(g, 0, 0, 0);
			try {
				onDraw(g);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Draws the background, then the turntable overlay if it is open, then the page (or both
	 * sliding pages), the page arrows and dots, the shining buy button, the point total, the bag
	 * button and the back button.
	 */
	private void onDraw(Graphics g) {
		switch (game_state) {
		case game_state_fade_in:
		case game_state_item_select:
		case game_state_turntable:
			// 背景
			LMain.animations[117].paint(g, this, 0, 0, 0);
			// The same strip is drawn again at the bottom edge, with frame 1 and anchor 36.
			LMain.animations[118].paint(g, this, 0, 0, 0);
			LMain.animations[118].paint(g, this, 0, 0, 320, 1, 36);
			if (game_state == game_state_turntable) {
				// the turntable panel is drawn rotated
				g.save();
				// The turntable panel is rotated 270 degrees about (240,160), the centre of the
				// 480x320 screen. Its touch areas in getFocus use unrotated screen coordinates.
				g.rotate(270.0f, 240, 160);

				switch (secret_state) {
				case index_secret_show:
					// Intro panel. Its next button uses animation 268 while mouseFocus is
					// focus_secret_next, otherwise 269.
					LMain.animations[88].paint(g, this, 0, secret_coord[0][0] + secret_coord[1][0], secret_coord[0][1] + secret_coord[1][1], 0, 0x10 | 4);
					LMain.animations[mouseFocus != focus_secret_next ? 269 : 268].paint(g, this, 0, secret_coord[0][0] + secret_coord[8][0], secret_coord[0][1] + secret_coord[8][1]);
					break;
				case index_secret_buy:
					LMain.animations[87].paint(g, this, 0, secret_coord[0][0] + secret_coord[1][0], secret_coord[0][1] + secret_coord[1][1], 0, 0x10 | 4);
					// The ball for the current count appears only while fewer than five heroes
					// have been bought, matching curBallFrame's five entries.
					if (DataManager.instance.buyHeroNum < 5) {
						LMain.animations[92].paint(g, this, curBallFrame[DataManager.instance.buyHeroNum], secret_coord[0][0] + secret_coord[7][0], secret_coord[0][1] + secret_coord[7][1], 0, 0x10 | 4);
					}
					LMain.animations[89].paint(g, this, 0, secret_coord[0][0] + secret_coord[2][0], secret_coord[0][1] + secret_coord[2][1], 0, 0x10 | 4);
					LMain.animations[90].paint(g, this, 0, secret_coord[0][0] + secret_coord[3][0], secret_coord[0][1] + secret_coord[3][1], 0, 0x10 | 4);
					// Both side pieces shake by frame % 6.
					LMain.animations[94].paint(g, this, 0, secret_coord[0][0] + secret_coord[5][0] + coord[frame % 6], secret_coord[0][1] + secret_coord[5][1], 0, 0x10 | 4);
					LMain.animations[94].paint(g, this, 1, secret_coord[0][0] + secret_coord[6][0] + coord[frame % 6], secret_coord[0][1] + secret_coord[6][1], 0, 0x10 | 4);
					LMain.animations[91].paint(g, this, 0, secret_coord[0][0] + secret_coord[4][0], secret_coord[0][1] + secret_coord[4][1], 0, 0x10 | 4);
					break;
				// The run timeline depends on frame. Frames up to 92 play the button animation, 93
				// to 112 roll the ball, and 113 to 133 play the hop sprite. Frames 134 to 218 zoom
				// the eagle in and reveal the hero. After 218 the hero stays on screen, vanishes,
				// or leads into the next buy-all draw.
				case index_secret_run:
					LMain.animations[87].paint(g, this, 0, secret_coord[0][0] + secret_coord[1][0], secret_coord[0][1] + secret_coord[1][1], 0, 0x10 | 4);
					LMain.animations[94].paint(g, this, 0, secret_coord[0][0] + secret_coord[5][0] + coord[frame % 6], secret_coord[0][1] + secret_coord[5][1], 0, 0x10 | 4);
					LMain.animations[94].paint(g, this, 1, secret_coord[0][0] + secret_coord[6][0] + coord[frame % 6], secret_coord[0][1] + secret_coord[6][1], 0, 0x10 | 4);
					if (ballFrame <= 8) {
						LMain.animations[92].paint(g, this, ballFrame, secret_coord[0][0] + secret_coord[7][0], secret_coord[0][1] + secret_coord[7][1], 0, 0x10 | 4);
					} else if (ballFrame == 9) {
						LMain.animations[93].paint(g, this, 0, secret_coord[0][0] + secret_coord[7][0], secret_coord[0][1] + secret_coord[7][1], 0, 0x10 | 4);
					}
					LMain.animations[89].paint(g, this, 0, secret_coord[0][0] + secret_coord[2][0], secret_coord[0][1] + secret_coord[2][1], 0, 0x10 | 4);
					LMain.animations[91].paint(g, this, curAnNiuAtcion[anniuFrame] % 5, secret_coord[0][0] + secret_coord[4][0], secret_coord[0][1] + secret_coord[4][1], 0, 0x10 | 4);
					// anniuFrame advances every second frame and stops at 44, the last index of
					// curAnNiuAtcion.
					if (frame <= 92) {
						if (frame % 2 == 0 && anniuFrame <= 43) {
							anniuFrame++;
						}
					} else if (frame > 92 && frame <= 112) {
						// buyHeroNum has already been incremented, so -1 refers to the count
						// before this purchase. The ball advances every third frame until it is 2
						// past that count's frame: with buyHeroNum now 3, curBallFrame[2] is 4 and
						// the ball stops at 6.
						if (frame % 3 == 0 && ballFrame < (curBallFrame[DataManager.instance.buyHeroNum - 1] + 2)) {
							ballFrame++;
						}
					} else if (frame > 112 && frame <= 133) {
						// The hop sprite advances one path step per paint. Its frame goes up every
						// third frame and is capped at 4.
						if (curTiaodongIndex <= 43) {
							LMain.animations[95].paint(g, this, tiaodongFrame >= 4 ? 4 : tiaodongFrame, secret_coord[0][0] + tiaodongCoordX[curTiaodongIndex], secret_coord[0][1] + tiaodongCoordY[curTiaodongIndex], 0, 0x10 | 4);
						}
						curTiaodongIndex++;
						if (frame % 3 == 0) {
							tiaodongFrame++;
						}
					} else if (frame > 133 && frame <= 218) {
						if (eagFrame <= 7) {
							g.save();
							// Scales about the eagle's horizontal centre and top, so the eagle
							// grows in place.
							g.scale(scale[eagFrame], scale[eagFrame], secret_coord[0][0] + secret_coord[9][0] + ConstAnimation.matrix_list[86][0][0][0] / 2, secret_coord[0][1] + secret_coord[9][1]);
							LMain.animations[86].paint(g, this, 0, secret_coord[0][0] + secret_coord[9][0], secret_coord[0][1] + secret_coord[9][1], 0, 0x10 | 4);
							g.restore();
						} else {
							if (eagFrame <= 11) {
								LMain.animations[86].paint(g, this, eagFrame - 8, secret_coord[0][0] + secret_coord[9][0], secret_coord[0][1] + secret_coord[9][1], 0, 0x10 | 4);
							}
							if (eagFrame >= 10) {
								// Hero ids 4 to 8 map to portrait animations 13 to 17 (id - 1 +
								// 10) and to name animations 21 to 25 (id - 1 + 18). All of these
								// are within the 10 to 25 range that loadRes loads.
								LMain.animations[curRandomHeroIndex - 1 + 10].paint(g, this, 0, secret_coord[0][0] + secret_coord[10][0], secret_coord[0][1] + secret_coord[10][1], 0, 0x10 | 4);
								LMain.animations[curRandomHeroIndex - 1 + 18].paint(g, this, 0, secret_coord[0][0] + secret_coord[15][0], secret_coord[0][1] + secret_coord[15][1], 0, 0x10 | 4);

								// clewFrame grows by 4 per paint up to the banner's height, so the
								// banner slides down from above the panel and then stops.
								clewFrame = (clewFrame + 4) > ConstAnimation.matrix_list[96][DataManager.instance.getLanIndex()][0][1] ? ConstAnimation.matrix_list[96][DataManager.instance.getLanIndex()][0][1] : clewFrame + 4;
								LMain.animations[96].paint(g, this, 0, secret_coord[0][0] + 160, secret_coord[0][1] - ConstAnimation.matrix_list[96][DataManager.instance.getLanIndex()][0][1] + clewFrame, 0, 0x10 | 1);
							}
							// The extended animation plays only until eagFrame 13 and is advanced
							// 40 ms per paint.
							if (eagFrame <= 13 && player != null) {
								player.play(g, secret_coord[0][0] + secret_coord[9][0] + ConstAnimation.matrix_list[86][0][0][0] / 2, secret_coord[0][1] + secret_coord[9][1] + secret_coord[9][2]);
								player.update(40L);
							}
						}
						if (frame % 2 == 0) {
							eagFrame++;
						}
					} else if (frame > 218) {
						// In buy-all mode, while hero_order still has empty slots, the hero
						// vanishes over frames 219 to 230. At frame 231 payHero draws the next
						// hero and rewinds frame to 93.
						if (isBuyAll && getRemainHeroNum() > 0) {
							if (frame <= 230) {
								if (heroFrame <= 6) {

									g.save();
									g.scale(heroScale[heroFrame], heroScale[heroFrame], secret_coord[0][0] + secret_coord[10][0] + ConstAnimation.matrix_list[10][0][0][0] / 2, secret_coord[0][1] + secret_coord[10][1]);
									int alpha = getAlpha();
									// The store's own alpha is lowered while the hero is painted
									// and then restored, because the animation reads alpha from
									// the Animatable passed to it.
									setAlpha(heroAlpha[heroFrame]);
									LMain.animations[curRandomHeroIndex - 1 + 10].paint(g, this, 0, secret_coord[0][0] + secret_coord[10][0], secret_coord[0][1] + secret_coord[10][1], 0, 0x10 | 4);
									LMain.animations[curRandomHeroIndex - 1 + 18].paint(g, this, 0, secret_coord[0][0] + secret_coord[15][0], secret_coord[0][1] + secret_coord[15][1], 0, 0x10 | 4);
									setAlpha(alpha);
									g.restore();
									LMain.animations[96].paint(g, this, 0, secret_coord[0][0] + 160, secret_coord[0][1] - ConstAnimation.matrix_list[96][DataManager.instance.getLanIndex()][0][1] + clewFrame, 0, 0x10 | 1);
									clewFrame = (clewFrame - 4) < 0 ? 0 : clewFrame - 4;
									if (frame % 2 == 0) {
										heroFrame++;
									}
								}
							} else {
								payHero();
							}
						} else {
							// A single pull holds the hero until the whole-screen tap sets
							// isVanish and frame 219. The vanish then plays, and after frame 230
							// the screen returns to the buy state.
							if (isVanish) {
								if (frame <= 230) {
									if (heroFrame <= 6) {
										g.save();
										g.scale(heroScale[heroFrame], heroScale[heroFrame], secret_coord[0][0] + secret_coord[10][0] + ConstAnimation.matrix_list[10][0][0][0] / 2, secret_coord[0][1] + secret_coord[10][1]);
										int alpha = getAlpha();
										setAlpha(heroAlpha[heroFrame]);
										LMain.animations[curRandomHeroIndex - 1 + 10].paint(g, this, 0, secret_coord[0][0] + secret_coord[10][0], secret_coord[0][1] + secret_coord[10][1], 0, 0x10 | 4);
										LMain.animations[curRandomHeroIndex - 1 + 18].paint(g, this, 0, secret_coord[0][0] + secret_coord[15][0], secret_coord[0][1] + secret_coord[15][1], 0, 0x10 | 4);
										setAlpha(alpha);
										g.restore();
										LMain.animations[96].paint(g, this, 0, secret_coord[0][0] + 160, secret_coord[0][1] - ConstAnimation.matrix_list[96][DataManager.instance.getLanIndex()][0][1] + clewFrame, 0, 0x10 | 1);
										clewFrame = (clewFrame - 4) < 0 ? 0 : clewFrame - 4;
										if (frame % 2 == 0) {
											heroFrame++;
										}
									}
								} else {
									isVanish = false;
									secret_state = index_secret_buy;
								}
							} else {
								LMain.animations[curRandomHeroIndex - 1 + 10].paint(g, this, 0, secret_coord[0][0] + secret_coord[10][0], secret_coord[0][1] + secret_coord[10][1], 0, 0x10 | 4);
								LMain.animations[curRandomHeroIndex - 1 + 18].paint(g, this, 0, secret_coord[0][0] + secret_coord[15][0], secret_coord[0][1] + secret_coord[15][1], 0, 0x10 | 4);

								clewFrame = (clewFrame + 4) > ConstAnimation.matrix_list[96][DataManager.instance.getLanIndex()][0][1] ? ConstAnimation.matrix_list[96][DataManager.instance.getLanIndex()][0][1] : clewFrame + 4;
								LMain.animations[96].paint(g, this, 0, secret_coord[0][0] + 160, secret_coord[0][1] - ConstAnimation.matrix_list[96][DataManager.instance.getLanIndex()][0][1] + clewFrame, 0, 0x10 | 1);
							}
						}
					}
					// Drawn last inside the run state so it overlays the ball and the hero.
					LMain.animations[90].paint(g, this, 0, secret_coord[0][0] + secret_coord[3][0], secret_coord[0][1] + secret_coord[3][1], 0, 0x10 | 4);
					break;
				}
				// The turntable's back button is drawn inside the rotated space, and the rotation
				// is undone before the store layers continue.
				LMain.animations[170].paint(g, this, 0, secret_coord[0][0] + secret_coord[13][0], secret_coord[0][1] + secret_coord[13][1]);
				LMain.animations[123].paint(g, this, curMouseFocus == focus_back ? 1 : 0, secret_coord[0][0] + secret_coord[14][0], secret_coord[0][1] + secret_coord[14][1]);
				g.restore();
				break;
			}
			// The two slide objects are created together in doKeyEvent, so a non-null support
			// means lead is also set.
			if (animObjSupport != null) {
				animObjSupport.render(g, 20);
				animObjLead.render(g, 20);
			} else {
				renderModule(g, this, pageIndex);
			}
			// The page arrows bracket the dot row. The right arrow is offset by 2 *
			// store_coord[9][0] plus four dot spacings from the left one.
			LMain.animations[138].paint(g, this, 0, store_coord[8][0], store_coord[8][1] - ConstAnimation.matrix_list[138][0][0][1]);
			LMain.animations[138].paint(g, this, 1, store_coord[8][0] + store_coord[9][0] * 2 + store_coord[9][2] * 4, store_coord[8][1] - ConstAnimation.matrix_list[138][0][0][1]);
			for (int i = 0; i < page_count; i++) {
				animObjDots[i].render(g, this);
			}

			LMain.animations[157].paint(g, this, 0, by_button_coord[0], by_button_coord[1], 0, 40);
			if (showByEffect) {
				// The index counts frames since the shine started and is clamped to the last
				// frame.
				int frameIndex = (int) ((frames - byEffectStartFrame) / byEffectEachFrame);
				LMain.animations[158].paint(g, this, (frameIndex >= byEffectTotalFrame) ? byEffectTotalFrame - 1 : frameIndex, by_button_coord[0], by_button_coord[1], 0, 40);
			}
			// Only the y entry is used; -1 draws the bottom bar at y 319.
			int[] wordTipOffset = new int[2];
			wordTipOffset[1] = -1;
			LMain.animations[154].paint(g, this, 0, 0, wordTipOffset[1] + 320, 0, 36);
			// The point total starts just right of the label, offset by the label's width from
			// matrix_list[154].
			dictPrice.drawString(g, this, Integer.toString(DataManager.instance.game_honor_point), ConstAnimation.matrix_list[154][DataManager.instance.getLanIndex()][0][0] + 0, 320, 36);
			LMain.animations[179].paint(g, this, 0, bag_coord[24][0] + 480, bag_coord[24][1], 0, 24);
			LMain.animations[156].paint(g, this, curMouseFocus == focus_open_bag ? 1 : 0, bag_coord[24][0] + 480 - ConstAnimation.matrix_list[179][DataManager.instance.getLanIndex()][0][0] / 2, bag_coord[24][1] + bag_coord[25][1], 0, 17);
			LMain.animations[170].paint(g, this, 0, bag_coord[23][0], bag_coord[23][1]);
			// 返回
			LMain.animations[123].paint(g, this, curMouseFocus == focus_back ? 1 : 0, setting_coord[10][0], setting_coord[10][1]);
			break;
		}
	}

	/**
	 * Draws one page's slot art, with slot i at store_coord[0] + i * store_coord[1], and then its
	 * buttons. parent is the Animatable that supplies alpha and position, so during a slide the
	 * page follows animObjSupport or animObjLead. The pageIndex parameter shadows the field, so
	 * each sliding page draws its own content.
	 */
	private void renderModule(Graphics g, Animatable parent, int pageIndex) {
		int[] coord;
		switch (pageIndex) {
		case page_index_0:
			coord = new int[] { store_coord[0][0] + store_coord[1][0] * 0, store_coord[0][1] + store_coord[1][1] * 0 };
			LMain.animations[152].paint(g, parent, 2, coord[0], coord[1]);
			coord = new int[] { store_coord[0][0] + store_coord[1][0] * 1, store_coord[0][1] + store_coord[1][1] * 1 };
			LMain.animations[151].paint(g, parent, 5, coord[0], coord[1]);

			for (int i = 0; i < 2; i++) {
				coord = new int[] { store_coord[0][0] + store_coord[1][0] * (i + 2), store_coord[0][1] + store_coord[1][1] * (i + 2) };
				LMain.animations[152].paint(g, parent, i, coord[0], coord[1]);
			}
			break;
		case page_index_1:
			for (int i = 0; i < 5; i++) {
				coord = new int[] { store_coord[0][0] + store_coord[1][0] * i, store_coord[0][1] + store_coord[1][1] * i };
				LMain.animations[149].paint(g, parent, i, coord[0], coord[1]);
			}
			break;
		case page_index_2:
			coord = new int[] { store_coord[0][0] + store_coord[1][0] * 0, store_coord[0][1] + store_coord[1][1] * 0 };
			LMain.animations[149].paint(g, parent, 5, coord[0], coord[1]);
			for (int i = 0; i < 4; i++) {
				coord = new int[] { store_coord[0][0] + store_coord[1][0] * (i + 1), store_coord[0][1] + store_coord[1][1] * (i + 1) };
				LMain.animations[150].paint(g, parent, i, coord[0], coord[1]);
			}
			break;
		case page_index_3:
			for (int i = 0; i < 2; i++) {
				coord = new int[] { store_coord[0][0] + store_coord[1][0] * (i), store_coord[0][1] + store_coord[1][1] * (i) };
				LMain.animations[150].paint(g, parent, i + 4, coord[0], coord[1]);
			}
			for (int i = 0; i < 3; i++) {
				coord = new int[] { store_coord[0][0] + store_coord[1][0] * (i + 2), store_coord[0][1] + store_coord[1][1] * (i + 2) };
				LMain.animations[151].paint(g, parent, i, coord[0], coord[1]);
			}
			break;
		case page_index_4:
			for (int i = 0; i < 2; i++) {
				coord = new int[] { store_coord[0][0] + store_coord[1][0] * (i), store_coord[0][1] + store_coord[1][1] * (i) };
				LMain.animations[151].paint(g, parent, i + 3, coord[0], coord[1]);
			}

			break;
		}
		// Page 0 slots: 0 is the turntable (sold-out badge 285 once hero_order is full), and 1, 2
		// and 3 are the three heroes, using isBuyHero[0], [1] and [2]. The slots must stay in step
		// with the hero branches of getFocus.
		if (pageIndex == 0) {
			coord = new int[] { store_coord[0][0] + store_coord[1][0] * 0, store_coord[0][1] + store_coord[1][1] * 0 };

			if (DataManager.instance.buyHeroNum >= DataManager.instance.hero_order.length) {
				LMain.animations[285].paint(g, parent, 0, coord[0] + store_coord[7][0], coord[1] + ConstAnimation.matrix_list[144][0][0][1] + store_coord[7][1]);
			} else {
				LMain.animations[4].paint(g, parent, mouseFocus == focus_turntalbe ? 1 : 0, coord[0] + store_coord[7][0], coord[1] + ConstAnimation.matrix_list[144][0][0][1] + store_coord[7][1]);
			}
			coord = new int[] { store_coord[0][0] + store_coord[1][0] * 2, store_coord[0][1] + store_coord[1][1] * 2 };
			if (DataManager.instance.isBuyHero[1]) {
				LMain.animations[285].paint(g, parent, 0, coord[0] + store_coord[7][0], coord[1] + ConstAnimation.matrix_list[144][0][0][1] + store_coord[7][1]);
			} else {
				// Without isBuyGames, the hero button is drawn at 40% of the parent's alpha (255
				// becomes 102) and the alpha is restored afterwards. getFocus also ignores these
				// buttons then.
				int alpha = parent.getAlpha();
				if (!DataManager.instance.isBuyGames) {
					parent.setAlpha(alpha * 40 / 100);
				}
				LMain.animations[153].paint(g, parent, mouseFocus == focus_by_xiahoudun ? 1 : 0, coord[0] + store_coord[7][0], coord[1] + ConstAnimation.matrix_list[144][0][0][1] + store_coord[7][1]);
				if (!DataManager.instance.isBuyGames) {
					parent.setAlpha(alpha);
				}
			}
			coord = new int[] { store_coord[0][0] + store_coord[1][0] * 1, store_coord[0][1] + store_coord[1][1] * 1 };
			if (DataManager.instance.isBuyHero[0]) {
				LMain.animations[285].paint(g, parent, 0, coord[0] + store_coord[7][0], coord[1] + ConstAnimation.matrix_list[144][0][0][1] + store_coord[7][1]);
			} else {
				int alpha = parent.getAlpha();
				if (!DataManager.instance.isBuyGames) {
					parent.setAlpha(alpha * 40 / 100);
				}
				LMain.animations[153].paint(g, parent, mouseFocus == focus_by_guanyu ? 1 : 0, coord[0] + store_coord[7][0], coord[1] + ConstAnimation.matrix_list[144][0][0][1] + store_coord[7][1]);
				if (!DataManager.instance.isBuyGames) {
					parent.setAlpha(alpha);
				}
			}
			coord = new int[] { store_coord[0][0] + store_coord[1][0] * 3, store_coord[0][1] + store_coord[1][1] * 3 };
			if (DataManager.instance.isBuyHero[2]) {
				LMain.animations[285].paint(g, parent, 0, coord[0] + store_coord[7][0], coord[1] + ConstAnimation.matrix_list[144][0][0][1] + store_coord[7][1]);
			} else {
				int alpha = parent.getAlpha();
				if (!DataManager.instance.isBuyGames) {
					parent.setAlpha(alpha * 40 / 100);
				}
				LMain.animations[153].paint(g, parent, mouseFocus == focus_by_ganning ? 1 : 0, coord[0] + store_coord[7][0], coord[1] + ConstAnimation.matrix_list[144][0][0][1] + store_coord[7][1]);
				if (!DataManager.instance.isBuyGames) {
					parent.setAlpha(alpha);
				}
			}
		} else {
			// Item pages: a slot is drawn only when its position (page - 1) * 5 + i exists in
			// itemBought, so page 4 draws only positions 15 and 16. A bought item shows badge 285
			// instead of its buy button.
			for (int i = 0; i < module_num; i++) {
				if (((pageIndex - page_index_1) * 5 + (i)) < DataManager.instance.itemBought.length) {
					coord = new int[] { store_coord[0][0] + store_coord[1][0] * i, store_coord[0][1] + store_coord[1][1] * i };

					if (DataManager.instance.itemBought[getItemIndex(((pageIndex - page_index_1) * 5) + (i))]) {
						LMain.animations[285].paint(g, parent, 0, coord[0] + store_coord[7][0], coord[1] + ConstAnimation.matrix_list[144][0][0][1] + store_coord[7][1]);
					} else {
						LMain.animations[153].paint(g, parent, mouseFocus == (i + focus_by_0) ? 1 : 0, coord[0] + store_coord[7][0], coord[1] + ConstAnimation.matrix_list[144][0][0][1] + store_coord[7][1]);
					}
				}
			}
		}
	}

	private int pressedFocus = -1;
	/**
	 * Anchor for swipe detection. Both press and each recognised swipe reset it.
	 */
	private int pressedPos[] = new int[2];
	private int arrowState = 0;

	/**
	 * Clears the acted-on focus and key state so the next wait starts clean.
	 */
	private void focusReset() {
		mouseFocus = -1;
		keyReset();
	}

	/**
	 * Hit tests run in order and the first match wins: back, shine buy button, bag, the three
	 * heroes, the turntable, then the item slots. Hero and slot buttons count only on their own
	 * page and only while not yet bought; hero buttons also require isBuyGames. The result is
	 * stored in curMouseFocus and returned.
	 */
	protected int getFocus(int px, int py) {
		if (levelExit) {
			curMouseFocus = -1;
			return curMouseFocus;
		}
		int x = px;
		int y = py;

		curMouseFocus = -1;
		switch (game_state) {
		case game_state_item_select:
			if (UT.isIn(x, y, setting_coord[10][0], setting_coord[10][1], ConstAnimation.matrix_list[123][0][0][0], ConstAnimation.matrix_list[123][0][0][1], 50, 50)) {
				curMouseFocus = focus_back;
			} else if (UT.isIn(x, y, by_button_coord[0] - ConstAnimation.matrix_list[157][DataManager.instance.getLanIndex()][0][0], by_button_coord[1] - ConstAnimation.matrix_list[157][DataManager.instance.getLanIndex()][0][1], ConstAnimation.matrix_list[157][DataManager.instance.getLanIndex()][0][0], ConstAnimation.matrix_list[157][DataManager.instance.getLanIndex()][0][1], 50, 50)) {
				curMouseFocus = focus_by_hp;
			} else if (UT.isIn(x, y, 480 - ConstAnimation.matrix_list[156][DataManager.instance.getLanIndex()][0][0], 0, ConstAnimation.matrix_list[156][DataManager.instance.getLanIndex()][0][0], ConstAnimation.matrix_list[156][DataManager.instance.getLanIndex()][0][1], 50, 50)) {
				curMouseFocus = focus_open_bag;
			} else if (UT.isIn(x, y, store_coord[0][0] + store_coord[1][0] * 1 + store_coord[7][0], store_coord[0][1] + store_coord[1][1] * 1 + ConstAnimation.matrix_list[144][0][0][1] + store_coord[7][1], ConstAnimation.matrix_list[153][DataManager.instance.getLanIndex()][0][0], ConstAnimation.matrix_list[153][DataManager.instance.getLanIndex()][0][1], 20, 40) && !DataManager.instance.isBuyHero[0] && pageIndex == 0 && DataManager.instance.isBuyGames) {
				curMouseFocus = focus_by_guanyu;
			} else if (UT.isIn(x, y, store_coord[0][0] + store_coord[1][0] * 2 + store_coord[7][0], store_coord[0][1] + store_coord[1][1] * 2 + ConstAnimation.matrix_list[144][0][0][1] + store_coord[7][1], ConstAnimation.matrix_list[153][DataManager.instance.getLanIndex()][0][0], ConstAnimation.matrix_list[153][DataManager.instance.getLanIndex()][0][1], 20, 40) && !DataManager.instance.isBuyHero[1] && pageIndex == 0 && DataManager.instance.isBuyGames) {
				curMouseFocus = focus_by_xiahoudun;
			} else if (UT.isIn(x, y, store_coord[0][0] + store_coord[1][0] * 3 + store_coord[7][0], store_coord[0][1] + store_coord[1][1] * 3 + ConstAnimation.matrix_list[144][0][0][1] + store_coord[7][1], ConstAnimation.matrix_list[153][DataManager.instance.getLanIndex()][0][0], ConstAnimation.matrix_list[153][DataManager.instance.getLanIndex()][0][1], 20, 40) && !DataManager.instance.isBuyHero[2] && pageIndex == 0 && DataManager.instance.isBuyGames) {
				curMouseFocus = focus_by_ganning;
			} else if (UT.isIn(x, y, store_coord[0][0] + store_coord[1][0] * 0 + store_coord[7][0], store_coord[0][1] + store_coord[1][1] * 0 + ConstAnimation.matrix_list[144][0][0][1] + store_coord[7][1], ConstAnimation.matrix_list[153][DataManager.instance.getLanIndex()][0][0], ConstAnimation.matrix_list[153][DataManager.instance.getLanIndex()][0][1], 20, 40) && (DataManager.instance.buyHeroNum < DataManager.instance.hero_order.length) && pageIndex == 0) {
				curMouseFocus = focus_turntalbe;
			} else {
				for (int j = 0; j < module_num; j++) {
					// Bounds the slot position by the item count, so an empty slot on page 4 never
					// maps to an item.
					if ((((pageIndex - page_index_1) * 5 + (j)) < itemEffect.length)) {
						int[] coord = new int[] { store_coord[0][0] + store_coord[1][0] * j, store_coord[0][1] + store_coord[1][1] * j };
						if (UT.isIn(x, y, coord[0] + store_coord[7][0], coord[1] + ConstAnimation.matrix_list[144][0][0][1] + store_coord[7][1], ConstAnimation.matrix_list[153][DataManager.instance.getLanIndex()][0][0], ConstAnimation.matrix_list[153][DataManager.instance.getLanIndex()][0][1], 20, 40) && DataManager.instance.itemBought[getItemIndex(((pageIndex - page_index_1) * 5) + (j))] == false && pageIndex > 0) {
							Trace.println("--now find focus:" + (j + focus_by_0));
							curMouseFocus = j + focus_by_0;
							break;
						}
					}
				}
			}
			break;
		case game_state_turntable:
			// The turntable's touch areas use screen coordinates. Back works only in the intro or
			// buy state, so it is blocked during a run. The two purchase strips are active only in
			// the buy state and while fewer than five heroes are owned. After frame 218 of a run,
			// a tap anywhere on a hero that is not vanishing counts as the "successful" tap.
			if (UT.isIn(x, y, 450, 280, ConstAnimation.matrix_list[123][0][0][0], ConstAnimation.matrix_list[123][0][0][1], 50, 50) && (secret_state == index_secret_show || secret_state == index_secret_buy)) {
				curMouseFocus = focus_back;
			} else if (UT.isIn(x, y, secret_coord[11][0], secret_coord[11][1] - 30, 30, 100, 20, 20) && secret_state == index_secret_buy && DataManager.instance.buyHeroNum < 5) {
				curMouseFocus = focus_secret_buy;
			} else if (UT.isIn(x, y, secret_coord[12][0], secret_coord[12][1] - 50, 30, 100, 20, 20) && secret_state == index_secret_buy && DataManager.instance.buyHeroNum < 5) {
				curMouseFocus = focus_secret_buyall;
			} else if (UT.isIn(x, y, secret_coord[8][2], secret_coord[8][3], 50, 100, 50, 50) && secret_state == index_secret_show) {
				curMouseFocus = focus_secret_next;
			} else if (UT.isIn(x, y, 0, 0, 480, 320, 50, 50) && frame > 218 && isVanish == false && secret_state == index_secret_run) {
				curMouseFocus = focus_secret_succesful;
			}
			break;
		}

		return curMouseFocus;
	}

	/**
	 * If the rolled hero id is already in hero_order, this returns the highest id from 4 to 8 that
	 * is not yet owned; owned ids are marked -2 so they lose the max. Empty -1 slots are skipped.
	 * For example, order {7, 8, -1, -1, -1} with a roll of 8 leaves {4, 5, 6, -2, -2} and returns
	 * 6. A roll that is not owned is returned unchanged.
	 */
	private int getHeroIndex(int index) {
		int data[] = new int[] { 4, 5, 6, 7, 8 };
		Trace.println("getHeroIndex", index);
		int ownedId = -1;
		for (int i = 0; i < DataManager.instance.hero_order.length; i++) {
			if (index == DataManager.instance.hero_order[i]) {
				ownedId = DataManager.instance.hero_order[i];
			}
		}
		if (ownedId != -1) {

			int tempData[] = data;

			for (int i = 0; i < DataManager.instance.hero_order.length; ++i) {
				for (int j = 0; j < tempData.length; ++j) {
					if (DataManager.instance.hero_order[i] == -1) {
						break;
					}
					if (DataManager.instance.hero_order[i] == tempData[j]) {
						tempData[j] = -2;
					}
				}
			}
			for (int i = 0; i < tempData.length; ++i) {
				Trace.println("tempData[" + i + "]=" + tempData[i]);
			}
			int maxId = tempData[0];
			for (int i = 1; i < tempData.length; ++i) {
				if (maxId < (tempData[i])) {
					maxId = tempData[i];
				}
			}
			index = maxId;
		}
		Trace.println("result=" + index);
		return index;
	}

	/**
	 * Maps a roll of 0 to 100 to hero ids by range widths: 35 give 7, 28 give 8, 20 give 6, 10
	 * give 4, and the rest give 5.
	 */
	private int getRandomHeroIndex() {
		int roll = UT.randomInt(0, 100);
		int index = -1;
		if (roll >= 0 && roll <= 34) {
			index = 7;
		} else if (roll >= 35 && roll <= 62) {
			index = 8;
		} else if (roll >= 63 && roll <= 82) {
			index = 6;
		} else if (roll >= 83 && roll <= 92) {
			index = 4;
		} else {
			index = 5;
		}
		return index;
	}

	/**
	 * Counts hero_order slots still holding -1, meaning heroes not yet drawn. Buy-all keeps
	 * chaining draws while this is above zero.
	 */
	private int getRemainHeroNum() {
		int count = 0;
		for (int i = 0; i < DataManager.instance.hero_order.length; i++) {
			if (DataManager.instance.hero_order[i] == -1) {
				count++;
			}
		}
		return count;
	}

	/**
	 * True once any hero has been bought through the turntable, which routes buy-all to the
	 * hRefresh message instead of a new purchase.
	 */
	private boolean isAlreadyBuyHero() {
		boolean result = false;
		if (DataManager.instance.buyHeroNum > 0) {
			result = true;
		}
		return result;
	}

	/**
	 * Records the focus and position at press time, which pointerReleased and pointerDragged
	 * compare against.
	 */
	@Override
	protected boolean pointerPressed(int px, int py) {
		int x = px;
		int y = py;
		Trace.println("pointerPressed=" + x + "|" + y);
		mouseFocus = getFocus(x, y);
		pressedFocus = mouseFocus;
		pressedPos[0] = x;
		pressedPos[1] = y;

		return true;
	}

	/**
	 * A horizontal drag of at least 48 px from the anchor flips the page: rightward goes to
	 * previous, leftward to next. It ends the input wait directly and resets the anchor, so a long
	 * drag can flip again. For example, a press at x 100 dragged to 150 gives 50, which is at
	 * least 48, so the page goes back. The 80 ms sleep throttles drag handling.
	 */
	@Override
	protected boolean pointerDragged(int px, int py) {
		int x = px;
		int y = py;

		getFocus(x, y);
		if (Math.abs(x - pressedPos[0]) >= scrollOffset) {
			boolean increase = ((x - pressedPos[0]) > 0);
			if (increase) {
				mouseFocus = focus_page_previous;
			} else {
				mouseFocus = focus_page_next;
			}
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
	 * A click counts only when the release lands on the pressed focus. Returning false leaves the
	 * store waiting for input.
	 */
	@Override
	protected boolean pointerReleased(int px, int py) {
		int x = px;
		int y = py;
		mouseFocus = getFocus(x, y);
		if (pressedFocus != mouseFocus) {
			mouseFocus = -1;
		}
		curMouseFocus = -1;
		arrowState = 0;
		if (mouseFocus >= 0) {
			hasInput = true;
			return true;
		}

		return false;
	}

	/**
	 * Scale is never stored; only alpha and position are kept for this Animatable.
	 */
	@Override
	public void setScaleX(float scaleX) {
	}

	@Override
	public void setScaleY(float scaleY) {
	}

	/**
	 * Alpha is animated by the store fades and read by every paint call that passes this store.
	 */
	private int alpha = 255;
	private int x = 0;
	private int y = 0;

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
	public void setX(int x) {
		this.x = x;
	}

	@Override
	public void setY(int y) {
		this.y = y;
	}
}
