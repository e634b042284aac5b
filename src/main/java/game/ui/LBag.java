/*
 * Runs a hero-selection and bag screen: the player picks a hero from pages of three portraits,
 * opens that hero's bag to use stackable items or swap worn equipment and mounts, then starts a
 * fight or leaves for the store. perform() loads and fades in, then loops while pointer callbacks
 * set mouseFocus and hasInput, and doKeyEvent acts on that focus according to game_state. Bag
 * slots and each hero's worn items live in DataManager.instance and are saved after each change.
 * paint draws through onDraw once level_state is 4, and page turns block input while two sliding
 * objects stand in for the static page.
 */
package game.ui;

import android.media.AudioManager;
import android.view.KeyEvent;

import com.lorreRix.ThreeKTD.Hero;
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

import framework.ui.Graphics;
import framework.ui.Level;
import framework.ui.ProgressEx;

import game.consts.Const;
import game.consts.ConstAnimation;
import game.data.DataManager;
import game.tool.Trace;
import game.tool.UT;

/**
 * A Level that is also its own Animatable, so fades change the alpha field through self; its
 * position and scale are fixed, which makes it a full-screen parent for everything painted with
 * self.
 */
public class LBag extends Level implements Const, Animatable,
		ConstAnimation {
	/**
	 * Log tag passed to Trace.println.
	 */
	private final static String tag = "KLBag";

	public static final int[][] HERO_GUANYU_DATA = new int[99][7];

	/**
	 * Horizontal drag distance in pixels, measured from pressedPos, at which pointerDragged turns
	 * a page: a drag from x=100 to x=185 counts as a swipe.
	 */
	private final int scrollOffset;

	/**
	 * Focus id (one of the focus_* constants, or -1) from the last pointer event; doKeyEvent acts
	 * on it, and renderBagModel and onDraw prefer it over curItemFocusIndex when choosing what to
	 * highlight.
	 */
	private int mouseFocus;
	/** 渐变动画的时间 */
	private final int tranTime;
	/** 摇晃动画的时间 */
	private final int shakeTime;
	private int frames;
	protected boolean levelExit;

	/**
	 * Lifecycle marker: 1 after construction, 2 in LoadData, 3 in initData before start(), 4 after
	 * it; paint draws nothing until it is 4, so frames shown during loading stay blank.
	 */
	private byte level_state;

	private byte lan;

	/**
	 * Set by pointerReleased when the release lands on a target and by pointerDragged on a swipe;
	 * perform's inner wait loop exits on it and clears it before waiting again.
	 */
	private boolean hasInput;
	/**
	 * Alias for this, set in initData and used as the Animatable parent for painting and fades; it
	 * is null before initData, so nothing that paints with it may run earlier.
	 */
	private LBag self;
	/**
	 * Focus ids. The eight bag slots are consecutive, so slot = focus - focus_bag_item_0 (focus 5
	 * is slot 3), and focus_cur_equip and focus_cur_mount are adjacent so one range test covers
	 * both worn slots.
	 */
	private static final int focus_back = 0;
	private static final int focus_open_store = 1;
	private static final int focus_bag_item_0 = 2;
	private static final int focus_bag_item_1 = 3;
	private static final int focus_bag_item_2 = 4;
	private static final int focus_bag_item_3 = 5;
	private static final int focus_bag_item_4 = 6;
	private static final int focus_bag_item_5 = 7;
	private static final int focus_bag_item_6 = 8;
	private static final int focus_bag_item_7 = 9;
	private static final int focus_page_previous = 10;
	private static final int focus_page_next = 11;
	private static final int focus_cur_equip = 12;
	private static final int focus_cur_mount = 13;
	/**
	 * The hero focus ids are consecutive too: from focus_hero_caocao on, hero id = focus -
	 * focus_hero_caocao + 4, and getFocus builds these ids in reverse from hero_order.
	 */
	private static final int focus_hero_guanyu = 14;
	private static final int focus_hero_xiahoudun = 15;
	private static final int focus_hero_ganning = 16;
	private static final int focus_hero_caocao = 17;
	private static final int focus_hero_sunquan = 18;
	private static final int focus_hero_liubei = 19;
	private static final int focus_hero_menghuo = 20;
	private static final int focus_hero_zhangjiao = 21;
	private static final int focus_start_game = 22;
	private static final int focus_open_bag = 23;

	/**
	 * Screen phases: fade_in lasts until levelFadeIn ends, choose_hero shows the portraits,
	 * bag_select adds the bag panels; doKeyEvent does nothing in fade_in.
	 */
	private static final int game_state_fade_in = 0;
	private static final int game_state_bag_select = 1;
	private static final int game_state_choose_hero = 2;

	/**
	 * Hero page numbers; page_index_1 shows heroes 1 to 3, the later pages show bought heroes
	 * taken from hero_order.
	 */
	private final static int page_index_1 = 0;
	private final static int page_index_2 = 1;
	private final static int page_index_3 = 2;

	private int game_state;
	/**
	 * Selected hero id: -1 for none, 1 to 8 otherwise; the per-hero switches throughout this class
	 * match these values and do nothing for any other.
	 */
	private int choose_hero_id;

	/**
	 * Hover focus from the latest getFocus call, used to pick pressed frames for buttons;
	 * pointerReleased resets it to -1.
	 */
	private int curMouseFocus;
	/**
	 * 人物选择界面当前的选择页
	 */
	private int curChooseHero_page;
	/**
	 * 人物选择界面最大页数,1--->3个人物 2--->6个人物 3--->9个人物
	 */
	private int curMaxPage;
	/**
	 * 当前的背包页状态
	 */
	private int curPageIndex;
	/**
	 * 单页最大可以显示的物品数
	 */
	private final int itemsPerPage = 8;
	/**
	 * Ceiling of the slot count over itemsPerPage, fixed at construction: 20 slots give 20 / 8 = 2
	 * plus 1 for the remainder 4, so 3 pages. Page arithmetic assumes bagItems keeps this length
	 * while the level runs.
	 */
	private final int totalPageIndex = DataManager.instance.bagItems.length
			/ itemsPerPage
			+ ((DataManager.instance.bagItems.length % itemsPerPage) == 0 ? 0
					: 1);
	/**
	 * 当前被选中的物品的焦点索引
	 */
	private int curItemFocusIndex;
	private int curDiskFrameIndex;
	private int framesPerDisk = 3;

	/**
	 * Digit fonts built in LoadData and released in dispose: white for plain values, green and red
	 * for the positive and negative differences drawn by drawPlusAttr.
	 */
	private NumberDictionary dictAtrribute_white = null;
	private NumberDictionary dictAttribute_red = null;
	private NumberDictionary dictAttribute_green = null;

	/**
	 * Set by the store button; perform checks it after each doKeyEvent and leaves for LStore.
	 */
	private boolean goStore = false;
	/**
	 * Digit font for the hero levels under the portraits, created in loadRes.
	 */
	private NumberDictionary heroLevel;

	/**
	 * Non-null only while a bag page slide runs; onDraw renders these two instead of the static
	 * page, and doKeyEvent nulls them once the animations finish.
	 */
	private AnimatableObject animObjSupport = null;
	private AnimatableObject animObjLead = null;
	/**
	 * Same role as the two fields above, for hero page slides drawn through renderHeroFace.
	 */
	private AnimatableObject animHeroSupport = null;
	private AnimatableObject animHeroLead = null;

	/**
	 * Busy-wait flags for levelFadeIn and levelFadeOut; each is cleared by the end listener of its
	 * fade animation.
	 */
	private boolean fadingIn = false;
	private boolean fadingOut = false;

	/**
	 * Attribute triples filled by calcAttr on every frame: index 0 attack, 1 cd, 2 speed; curAttr
	 * is what the hero has now, newAttr what it would have with the selected bag item.
	 */
	private int curAttr[] = new int[3];
	private int newAttr[] = new int[3];

	/**
	 * Per-language translation for the speed and exp block in onDraw, one row per language index,
	 * so getLanIndex must return 0, 1 or 2.
	 */
	private final int[][] expCoord;
	/** 商店按钮的绘制偏移量,x,y */
	private final int[] enterStoreOffset;

	/**
	 * pressedFocus records the focus under the press; pressedPos is the anchor for swipe detection
	 * and moves after each swipe so one long drag can turn several pages.
	 */
	private int pressedFocus = -1;
	private int[] pressedPos = new int[2];

	private int arrowState;
	/**
	 * Alpha reported through getAlpha; the fade animations on self drive it from 0 to 255 and
	 * back.
	 */
	private int alpha = 255;

	/**
	 * Repeats the field initialisers so a fresh LBag starts on the first bag page and first hero
	 * page, with nothing selected and level_state 1.
	 */
	public LBag() {
		scrollOffset = 80;
		mouseFocus = -1;
		tranTime = 550;
		shakeTime = 100;
		frames = 0;
		levelExit = false;
		level_state = 1;
		hasInput = false;
		game_state = game_state_fade_in;
		choose_hero_id = -1;
		curMouseFocus = -1;
		curChooseHero_page = page_index_1;
		curMaxPage = 1;
		curPageIndex = page_index_1;
		curItemFocusIndex = -1;
		curDiskFrameIndex = 0;
		framesPerDisk = 3;

		dictAtrribute_white = null;
		dictAttribute_red = null;
		dictAttribute_green = null;

		goStore = false;
		animObjSupport = null;
		animObjLead = null;

		animHeroSupport = null;
		animHeroLead = null;

		fadingIn = false;
		fadingOut = false;

		curAttr = new int[3];
		newAttr = new int[3];
		// Languages 0 and 1 shift the block by (-15,-3), language 2 by (-15,0).
		expCoord = new int[][] { { -15, -3 }, { -15, -3 }, { -15, 0 } };
		enterStoreOffset = new int[2];
		pressedFocus = -1;
		pressedPos = new int[2];
		arrowState = 0;

		alpha = 255;
	}

	/**
	 * Must run only after LoadData, since the three dictionaries are null until then; releases the
	 * animations through disposeRes before dropping the fonts.
	 */
	@Override
	public void dispose() {
		super.dispose();
		disposeRes();

		dictAtrribute_white.dispose();
		dictAtrribute_white = null;

		dictAttribute_red.dispose();
		dictAttribute_red = null;

		dictAttribute_green.dispose();
		dictAttribute_green = null;
	}

	/**
	 * Loads the animation ranges 166..179 and 8..43 plus the single ids that the drawing methods
	 * paint, and creates the level font; drawing indexes LMain.animations directly, so any newly
	 * painted id needs loading here.
	 */
	public void loadRes() {
		heroLevel = new NumberDictionary("levelNum", "0123456789", 8, 12);
		for (int i = 166; i <= 179; i++) {
			LMain.loadAnimation(i);
		}
		for (int i = 8; i <= 43; i++) {
			LMain.loadAnimation(i);
		}
		LMain.loadAnimation(146);
		LMain.loadAnimation(170);
		LMain.loadAnimation(123);
		LMain.loadAnimation(194);
		LMain.loadAnimation(180);
		LMain.loadAnimation(118);
		LMain.loadAnimation(84);
	}

	/**
	 * Called on both exit paths of perform, after the last frame that paints these animations, and
	 * again from dispose.
	 */
	public void disposeRes() {
		Trace.println(tag, "LBag.disposeRes()");
		LMain.disposeAnimation(166);
		LMain.disposeAnimation(167);
		LMain.disposeAnimation(168);
		LMain.disposeAnimation(169);
		LMain.disposeAnimation(171);
		LMain.disposeAnimation(172);
		LMain.disposeAnimation(173);
		LMain.disposeAnimation(174);
		LMain.disposeAnimation(175);
		LMain.disposeAnimation(176);
		LMain.disposeAnimation(177);
		LMain.disposeAnimation(178);
		LMain.disposeAnimation(179);
		for (int i = 8; i <= 41; i++) {
			LMain.disposeAnimation(i);
		}

		LMain.disposeAnimation(146);
		LMain.disposeAnimation(84);

	}

	/**
	 * Picks the hero page count from buyHeroNum: 1..3 bought heroes give 2 pages and 4..6 give 3,
	 * while any other count keeps the constructor's 1, so only the fixed first page shows.
	 * Example: buyHeroNum 5 gives curMaxPage 3. Then loads resources and the three attribute
	 * fonts; perform passes null for prog.
	 */
	protected void LoadData(final ProgressEx prog) {
		level_state = 2;
		if ((DataManager.instance.buyHeroNum > 0)
				&& (DataManager.instance.buyHeroNum <= 3))
			curMaxPage = 2;
		else if ((DataManager.instance.buyHeroNum > 3)
				&& (DataManager.instance.buyHeroNum <= 6))
			curMaxPage = 3;
		Trace.println(tag, "curMaxPage" + curMaxPage);
		loadRes();
		dictAtrribute_white = new NumberDictionary("BackPack_numW",
				"0123456789", 12, 16);
		dictAttribute_red = new NumberDictionary("BackPack_numR",
				"0123456789", 12, 16);
		dictAttribute_green = new NumberDictionary("BackPack_numG",
				"0123456789", 12, 16);
	}

	/**
	 * Stores one item and reports whether it fit. Non-usable items take the first empty slot (any
	 * negative value) without touching the count; usable items stack onto a slot already holding
	 * the same id, else take the first empty slot and raise its count. itemIndex must be a valid
	 * index into LStore.itemUseable. Example: bag [5,-1,...] with usable item 5 raises
	 * bagItemCount[0]; with non-usable item 9 the bag becomes [5,9,...].
	 */
	public static boolean putInBag(final int itemIndex) {
		Trace.println();
		// Non-stackable items need one slot per copy.
		if (!(LStore.itemUseable[itemIndex])) {
			for (int i = 0; i < DataManager.instance.bagItems.length; ++i) {
				if (DataManager.instance.bagItems[i] < 0) {
					DataManager.instance.bagItems[i] = itemIndex;
					Trace.println(" --put in bag:" + itemIndex, " slot:" + i);
					return true;
				}
			}
		}
		if (LStore.itemUseable[itemIndex]) {
			for (int i = 0; i < DataManager.instance.bagItems.length; ++i) {
				if (DataManager.instance.bagItems[i] == itemIndex) {
					// Stacking keeps the slot's id and only raises its count.
					++DataManager.instance.bagItemCount[i];
					Trace.println(" --add slot Num in bag:" + itemIndex,
							" slot:" + i);
					return true;
				}
			}
			for (int i = 0; i < DataManager.instance.bagItems.length; ++i) {
				if (DataManager.instance.bagItems[i] < 0) {
					DataManager.instance.bagItems[i] = itemIndex;
					// A new stack starts from the count the slot already held, so empty slots are
					// expected to carry count 0, as the compaction in procItemPressed and useItem
					// leave them.
					++DataManager.instance.bagItemCount[i];
					Trace.println(" --put in bag:" + itemIndex, " slot:" + i);
					return true;
				}
			}
		}
		// No free slot: procCurEquipMountPressed then leaves the item worn.
		return false;
	}

	/**
	 * Runs after LoadData: resets the choice and store flag, sets self, calls start() and only
	 * then sets level_state 4, so paint begins with a fully initialised screen.
	 */
	protected void initData(final ProgressEx prog) {
		level_state = 3;
		game_state = game_state_fade_in;
		self = this;
		goStore = false;
		choose_hero_id = -1;
		start();
		level_state = 4;
	}

	/**
	 * Polled every frame by perform's wait loop, reading the inherited action and key fields. Back
	 * steps from the bag to the hero choice, and from the hero choice ends the level the same way
	 * the back button does in doKeyEvent.
	 */
	private void doNormalKey() {
		if (action == KeyEvent.KEYCODE_BACK) {
			switch (game_state) {
			case game_state_bag_select:
				game_state = game_state_choose_hero;
				break;
			case game_state_choose_hero:
				// On campaign page 1, when the hero of the current country has been bought,
				// currentCampaign is set to 4 before the level exits.
				if ((LCampaign.cur_page == 1)
						&& (DataManager.instance
								.isBuyHero[DataManager.instance
								.getCountryIndex()])) {
					LCampaign.currentCampaign = 4;
				}
				levelExit = true;
				break;
			default:
				break;
			}
		} else if (key == KeyEvent.KEYCODE_VOLUME_DOWN) {
			// The volume keys change the system stream themselves; this copies the new music
			// stream volume into SoundManager, and keyReset keeps the same key from being handled
			// again on the next poll.
			SoundManager.instance.setSystemMusic(Belrafen.instance.am
					.getStreamVolume(AudioManager.STREAM_MUSIC));
			keyReset();
		} else if (key == KeyEvent.KEYCODE_VOLUME_UP) {
			SoundManager.instance.setSystemMusic(Belrafen.instance.am
					.getStreamVolume(AudioManager.STREAM_MUSIC));
			keyReset();
		}
	}

	/**
	 * Draws one bag page of up to itemsPerPage slots relative to parent, which is self for the
	 * static page or a sliding AnimatableObject during a page turn, so the whole page moves with
	 * it. Slot i sits at the page origin plus bag_coord[4][0..1] plus i times the step
	 * bag_coord[4][2..3].
	 */
	private void renderBagModel(final Graphics g, final Animatable parent,
			final int curPageIndex) {
		LMain.animations[166].paint(g, parent, 0, bag_coord[0][0],
				bag_coord[0][1]);
		for (int i = 0; i < itemsPerPage; ++i) {
			// Page 1, slot 3 reads bagItems[11].
			final int bagIndex = i + curPageIndex * itemsPerPage;
			// The last page may be partial when the slot count is not a multiple of 8.
			if (bagIndex >= DataManager.instance.bagItems.length)
				break;
			// The frame of animation 146 is the item id itself; empty slots draw nothing.
			if (DataManager.instance.bagItems[bagIndex] >= 0) {
				LMain.animations[146].paint(
						g,
						parent,
						DataManager.instance.bagItems[bagIndex],
						bag_coord[0][0] + bag_coord[4][0]
								+ bag_coord[4][2] * i, bag_coord[0][1]
								+ bag_coord[4][1] + bag_coord[4][3] * i);

				// Stackable items show their count next to the icon.
				if (LStore.itemUseable[DataManager.instance.bagItems[bagIndex]]) {
					for (int k = 0; k < 3; ++k) {
						dictAtrribute_white.drawString(
								g,
								parent,
								Integer.toString(DataManager.instance.bagItemCount[bagIndex]),
								bag_coord[0][0] + bag_coord[4][0]
										+ bag_coord[4][2] * i
										+ bag_coord[22][0], bag_coord[0][1]
										+ bag_coord[4][1] + bag_coord[4][3]
										* i + bag_coord[22][1],
								2, 2, 40);
					}
				}
				boolean equip;
				boolean focused = false;

				// While the pointer is on a bag slot or a worn slot, the highlight follows the
				// pointer; otherwise it stays on the two-tap selection in curItemFocusIndex.
				if ((mouseFocus >= focus_bag_item_0 && mouseFocus <= focus_bag_item_7)
						|| (mouseFocus >= focus_cur_equip && mouseFocus <= focus_cur_mount)) {
					if (mouseFocus - focus_bag_item_0 == i) {
						focused = true;
					}
				} else {
					if (curItemFocusIndex - focus_bag_item_0 == i) {
						focused = true;
					}
				}
				if (focused) {
					LMain.animations[169].paint(g, parent, 0,
							bag_coord[5][0] + bag_coord[4][2] * i,
							bag_coord[5][1] + bag_coord[4][3] * i);
					if (LStore.itemUseable[DataManager.instance.bagItems[bagIndex]]) {
						// Action label for usable items: frame 3 while the pointer is on this
						// slot, 2 when it is only selected.
						LMain.animations[176].paint(
								g,
								parent,
								((mouseFocus - focus_bag_item_0 == i) ? 3 : 2),
								bag_coord[0][0] + bag_coord[4][0]
										+ bag_coord[4][2] * i + bag_coord[18][0],
								bag_coord[0][1] + bag_coord[4][1]
										+ bag_coord[4][3] * i + bag_coord[18][1]);
					} else if ((LStore.itemEquipable[DataManager.instance.bagItems[bagIndex]]) == true) {
						// Equipable items get a label only if this hero does not already wear that
						// same id, compared against the mount for mountable items and against the
						// equip otherwise; frames 1 and 0 mirror the usable case.
						equip = true;
						if ((LStore.itemMountable[DataManager.instance.bagItems[bagIndex]]) == true) {
							switch (choose_hero_id) {
							case 1:
								if ((DataManager.instance.GuanYu_CurEquipMount) == DataManager.instance.bagItems[bagIndex])
									equip = false;
								break;
							case 2:
								if ((DataManager.instance.XiaHouDun_CurEquipMount) == DataManager.instance.bagItems[bagIndex])
									equip = false;
								break;
							case 3:
								if ((DataManager.instance.GanNing_CurEquipMount) == DataManager.instance.bagItems[bagIndex])
									equip = false;
								break;
							case 4:
								if ((DataManager.instance.CaoCao_CurEquipMount) == DataManager.instance.bagItems[bagIndex])
									equip = false;
								break;
							case 5:
								if ((DataManager.instance.SunQuan_CurEquipMount) == DataManager.instance.bagItems[bagIndex])
									equip = false;
								break;
							case 6:
								if ((DataManager.instance.LiuBei_CurEquipMount) == DataManager.instance.bagItems[bagIndex])
									equip = false;
								break;
							case 7:
								if ((DataManager.instance.MengHuo_CurEquipMount) == DataManager.instance.bagItems[bagIndex])
									equip = false;
								break;
							case 8:
								if ((DataManager.instance.ZhangJiao_CurEquipMount) == DataManager.instance.bagItems[bagIndex])
									equip = false;
								break;
							default:
								break;
							}
						} else {
							switch (choose_hero_id) {
							case 1:
								if ((DataManager.instance.GuanYu_curEquipEquip) == DataManager.instance.bagItems[bagIndex])
									equip = false;
								break;
							case 2:
								if ((DataManager.instance.XiaHouDun_curEquipEquip) == DataManager.instance.bagItems[bagIndex])
									equip = false;
								break;
							case 3:
								if ((DataManager.instance.GanNing_curEquipEquip) == DataManager.instance.bagItems[bagIndex])
									equip = false;
								break;
							case 4:
								if ((DataManager.instance.CaoCao_curEquipEquip) == DataManager.instance.bagItems[bagIndex])
									equip = false;
								break;
							case 5:
								if ((DataManager.instance.SunQuan_curEquipEquip) == DataManager.instance.bagItems[bagIndex])
									equip = false;
								break;
							case 6:
								if ((DataManager.instance.LiuBei_curEquipEquip) == DataManager.instance.bagItems[bagIndex])
									equip = false;
								break;
							case 7:
								if ((DataManager.instance.MengHuo_curEquipEquip) == DataManager.instance.bagItems[bagIndex])
									equip = false;
								break;
							case 8:
								if ((DataManager.instance.ZhangJiao_curEquipEquip) == DataManager.instance.bagItems[bagIndex])
									equip = false;
								break;
							default:
								break;
							}
						}
						if (equip) {
							LMain.animations[176]
									.paint(
											g,
											parent,
											(((mouseFocus - focus_bag_item_0 == i) ? 1
													: 0)),
											bag_coord[0][0]
													+ bag_coord[4][0]
													+ bag_coord[4][2] * i
													+ bag_coord[18][0],
											bag_coord[0][1]
													+ bag_coord[4][1]
													+ bag_coord[4][3]
													* i
													+ bag_coord[18][1]);
						}
					}
				}
			}
		}
	}

	/**
	 * Acts on mouseFocus once per input, by game_state. Bag actions that change items call
	 * saveGameConfigData right away, and page turns run their slide animation to completion here,
	 * so the next input is only taken once the new page stands still.
	 */
	private void doKeyEvent() {
		switch (game_state) {
		case game_state_bag_select:
			if (mouseFocus == focus_open_store) {
				LMain.sound.playSound(SoundManager.instance.sfx_touch, 1);
			}
			switch (mouseFocus) {
			case focus_back:
				LMain.sound.playSound(SoundManager.instance.sfx_touch, 1);
				// Leaving the bag drops the item selection so a later visit does not act on a
				// stale slot.
				curItemFocusIndex = -1;
				game_state = game_state_choose_hero;
				break;
			case focus_open_store:
				// Only flags the exit; perform fades out, saves and returns LStore.
				goStore = true;
				LMain.sound.playSound(SoundManager.instance.sfx_touch, 1);
				break;
			case focus_bag_item_0:
			case focus_bag_item_1:
			case focus_bag_item_2:
			case focus_bag_item_3:
			case focus_bag_item_4:
			case focus_bag_item_5:
			case focus_bag_item_6:
			case focus_bag_item_7:
				// Selects or acts on the slot by the two-tap rule in procItemPressed; saved after
				// either.
				procItemPressed(mouseFocus, choose_hero_id);
				DataManager.instance.saveGameConfigData();
				break;
			case focus_page_previous:
				curItemFocusIndex = -1;
				// Page 0 has no previous page.
				if (curPageIndex != 0) {
					animController.clear();
					// Outgoing page: it is drawn after the index has been decremented, so
					// (curPageIndex + 1) % totalPageIndex is the page just left. From page 2 of 3,
					// curPageIndex becomes 1 and this object draws page 2.
					animObjSupport = new AnimatableObject(
							new AnimationOnDrawListener() {
								public void onDrawEvent(Graphics g) {
									renderBagModel(g, animObjSupport,
											(curPageIndex + 1) % totalPageIndex);
								}
							});
					// Two-phase slide from tranTime 550 and shakeTime 100: the outgoing page moves
					// right to bag_coord[20][0] + 480 during 0..550 ms, then settles at 480 during
					// 550..650 ms.
					AnimationTranslate supportTran = new AnimationTranslate(
							animObjSupport, (byte) 0, 0, 0,
							bag_coord[20][0] + 480, 0, 0, tranTime);
					supportTran.AdjustAnimationStartParam();
					add(supportTran);

					AnimationTranslate supportTran1 = new AnimationTranslate(
							animObjSupport, (byte) 0,
							bag_coord[20][0] + 480, 0, 480,
							0, tranTime, tranTime + shakeTime);
					supportTran1.AdjustAnimationStartParam();
					add(supportTran1);

					--curPageIndex;
					if (curPageIndex < 0) {
						curPageIndex += totalPageIndex;
					}

					// Incoming page, drawn at the new curPageIndex.
					animObjLead = new AnimatableObject(
							new AnimationOnDrawListener() {
								public void onDrawEvent(Graphics g) {
									renderBagModel(g, animObjLead, curPageIndex);
								}
							});

					// Mirrors the outgoing move from the left: -480 to bag_coord[20][0], then
					// settling at 0, so the new page ends in place.
					AnimationTranslate leadTran = new AnimationTranslate(
							animObjLead, (byte) 0,
							-480, 0, bag_coord[20][0], 0, 0, tranTime);
					leadTran.AdjustAnimationStartParam();
					add(leadTran);

					AnimationTranslate leadTran1 = new AnimationTranslate(
							animObjLead, (byte) 0,
							bag_coord[20][0], 0, 0, 0, tranTime, tranTime
									+ shakeTime);
					leadTran1.AdjustAnimationStartParam();
					add(leadTran1);

					// Blocks until both slides end, updating and pacing frames like the main loop;
					// any hasInput set meanwhile is cleared when perform resumes waiting.
					while (animController.haveAnim()) {
						update();
						sync(40);
					}
					// Nulling the objects switches onDraw back to the static page.
					animObjSupport = null;
					animObjLead = null;
				}
				break;
			case focus_page_next:
				curItemFocusIndex = -1;
				// Next is refused on the last page and when the next page would hold no items:
				// getBagPage counts occupied pages, so with 9 items (2 pages) the move from page 0
				// is allowed and from page 1 refused.
				if ((curPageIndex != totalPageIndex - 1)
						&& (curPageIndex + 1 != getBagPage())) {
					// After the increment, (curPageIndex - 1 + totalPageIndex) % totalPageIndex is
					// the page just left; adding totalPageIndex keeps the operand non-negative.
					animObjSupport = new AnimatableObject(
							new AnimationOnDrawListener() {
								public void onDrawEvent(Graphics g) {
									renderBagModel(
											g,
											animObjSupport,
											(curPageIndex - 1 + totalPageIndex)
													% totalPageIndex);
								}
							});
					// Leftward mirror of the previous-page slide: outgoing to -(bag_coord[20][0] +
					// 480) then -480, incoming from 480 to -bag_coord[20][0] then 0.
					AnimationTranslate supportTran = new AnimationTranslate(
							animObjSupport, (byte) 0, 0, 0,
							-(bag_coord[20][0] + 480), 0, 0, tranTime);
					supportTran.AdjustAnimationStartParam();
					add(supportTran);

					AnimationTranslate supportTran1 = new AnimationTranslate(
							animObjSupport, (byte) 0,
							-(bag_coord[20][0] + 480), 0,
							-480, 0, tranTime, tranTime + shakeTime);
					supportTran1.AdjustAnimationStartParam();
					add(supportTran1);

					++curPageIndex;
					if (curPageIndex >= totalPageIndex) {
						curPageIndex -= totalPageIndex;
					}

					animObjLead = new AnimatableObject(
							new AnimationOnDrawListener() {
								public void onDrawEvent(Graphics g) {
									renderBagModel(g, animObjLead, curPageIndex);
								}
							});

					AnimationTranslate leadTran = new AnimationTranslate(
							animObjLead, (byte) 0,
							480, 0, -bag_coord[20][0], 0, 0, tranTime);
					leadTran.AdjustAnimationStartParam();
					add(leadTran);

					AnimationTranslate leadTran1 = new AnimationTranslate(
							animObjLead, (byte) 0,
							-bag_coord[20][0], 0, 0, 0, tranTime, tranTime
									+ shakeTime);
					leadTran1.AdjustAnimationStartParam();
					add(leadTran1);

					while (animController.haveAnim()) {
						update();
						sync(40);
					}
					animObjSupport = null;
					animObjLead = null;
				}
				break;
			case focus_cur_equip:
			case focus_cur_mount:
				procCurEquipMountPressed(mouseFocus, choose_hero_id);
				DataManager.instance.saveGameConfigData();
				break;
			default:
				break;
			}
			break;
		case game_state_choose_hero:
			switch (mouseFocus) {
			case focus_back:
				LMain.sound.playSound(SoundManager.instance.sfx_touch, 1);
				if ((LCampaign.cur_page == 1)
						&& (DataManager.instance
								.isBuyHero[DataManager.instance
								.getCountryIndex()])) {
					LCampaign.currentCampaign = 4;
				}
				levelExit = true;
				break;
			case focus_open_store:
				goStore = true;
				LMain.sound.playSound(SoundManager.instance.sfx_touch, 1);
				break;
			case focus_page_previous:
				// A hero page turn drops the choice, since the chosen hero's portrait leaves the
				// screen.
				choose_hero_id = -1;
				if (curChooseHero_page != 0) {
					animController.clear();
					// Same slide pattern as the bag pages, with curMaxPage in place of
					// totalPageIndex and renderHeroFace drawing each page.
					animHeroSupport = new AnimatableObject(
							new AnimationOnDrawListener() {
								public void onDrawEvent(Graphics g) {
									renderHeroFace(g, animHeroSupport,
											(curChooseHero_page + 1)
													% curMaxPage);
								}
							});
					AnimationTranslate supportTran = new AnimationTranslate(
							animHeroSupport, (byte) 0, 0,
							0, bag_coord[20][0] + 480, 0, 0, tranTime);
					supportTran.AdjustAnimationStartParam();
					add(supportTran);

					AnimationTranslate supportTran1 = new AnimationTranslate(
							animHeroSupport, (byte) 0,
							bag_coord[20][0] + 480, 0, 480,
							0, tranTime, tranTime + shakeTime);
					supportTran1.AdjustAnimationStartParam();
					add(supportTran1);

					--curChooseHero_page;
					if (curChooseHero_page < 0) {
						curChooseHero_page += curMaxPage;
					}

					animHeroLead = new AnimatableObject(
							new AnimationOnDrawListener() {
								public void onDrawEvent(Graphics g) {
									renderHeroFace(g, animHeroLead,
											curChooseHero_page);
								}
							});

					AnimationTranslate leadTran = new AnimationTranslate(
							animHeroLead, (byte) 0,
							-480, 0, bag_coord[20][0], 0, 0, tranTime);
					leadTran.AdjustAnimationStartParam();
					add(leadTran);

					AnimationTranslate leadTran1 = new AnimationTranslate(
							animHeroLead, (byte) 0,
							bag_coord[20][0], 0, 0, 0, tranTime, tranTime
									+ shakeTime);
					leadTran1.AdjustAnimationStartParam();
					add(leadTran1);

					while (animController.haveAnim()) {
						update();
						sync(40);
					}
					animHeroSupport = null;
					animHeroLead = null;
				}
				break;
			case focus_page_next:
				choose_hero_id = -1;
				// Unlike the bag, hero pages are limited only by curMaxPage.
				if (curChooseHero_page != curMaxPage - 1) {
					animHeroSupport = new AnimatableObject(
							new AnimationOnDrawListener() {
								public void onDrawEvent(Graphics g) {
									renderHeroFace(
											g,
											animHeroSupport,
											(curChooseHero_page - 1 + curMaxPage)
													% curMaxPage);
								}
							});
					AnimationTranslate supportTran = new AnimationTranslate(
							animHeroSupport, (byte) 0, 0,
							0, -(bag_coord[20][0] + 480), 0, 0,
							tranTime);
					supportTran.AdjustAnimationStartParam();
					add(supportTran);

					AnimationTranslate supportTran1 = new AnimationTranslate(
							animHeroSupport, (byte) 0,
							-(bag_coord[20][0] + 480), 0,
							-480, 0, tranTime, tranTime + shakeTime);
					supportTran1.AdjustAnimationStartParam();
					add(supportTran1);

					++curChooseHero_page;
					if (curChooseHero_page >= curMaxPage) {
						curChooseHero_page -= curMaxPage;
					}

					animHeroLead = new AnimatableObject(
							new AnimationOnDrawListener() {
								public void onDrawEvent(Graphics g) {
									renderHeroFace(g, animHeroLead,
											curChooseHero_page);
								}
							});

					AnimationTranslate leadTran = new AnimationTranslate(
							animHeroLead, (byte) 0,
							480, 0, -bag_coord[20][0], 0, 0, tranTime);
					leadTran.AdjustAnimationStartParam();
					add(leadTran);

					AnimationTranslate leadTran1 = new AnimationTranslate(
							animHeroLead, (byte) 0,
							-bag_coord[20][0], 0, 0, 0, tranTime, tranTime
									+ shakeTime);
					leadTran1.AdjustAnimationStartParam();
					add(leadTran1);

					while (animController.haveAnim()) {
						update();
						sync(40);
					}
					animHeroSupport = null;
					animHeroLead = null;
				}
				break;
			case focus_hero_guanyu:
				choose_hero_id = 1;
				break;
			case focus_hero_xiahoudun:
				choose_hero_id = 2;
				break;
			case focus_hero_ganning:
				choose_hero_id = 3;
				break;
			case focus_hero_caocao:
			case focus_hero_sunquan:
			case focus_hero_liubei:
			case focus_hero_menghuo:
			case focus_hero_zhangjiao:
				// Heroes from id 4 take their id from the focus: focus_hero_menghuo (20) gives 20
				// - 17 + 4 = 7.
				choose_hero_id = mouseFocus - focus_hero_caocao + 4;
				Trace.println(tag, "choose_hero_id=" + choose_hero_id);
				break;
			case focus_start_game:
				// Commits the choice: stores the hero type, marks it going to fight, saves, ends
				// this level together with the country and campaign levels, and sets
				// LCampaign.goGame.
				levelExit = true;
				DataManager.instance.setHeroType(choose_hero_id);
				DataManager.instance.hero_gofight = true;
				DataManager.instance.saveGameConfigData();
				// LCcountry.self may be null and is checked; LCampaign.self is used without a
				// check.
				if (LCcountry.self != null) {
					LCcountry.self.levelExit = true;
				}
				LCampaign.self.levelExit = true;
				LCampaign.goGame = true;
				break;
			case focus_open_bag:
				// Only switches the view; the bag then shows the worn items of choose_hero_id.
				game_state = game_state_bag_select;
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
	 * Moves one unit of a stackable slot into the chosen hero's experience, itemEffect[id][1]
	 * being the amount; BagObtainExp returning true plays the level-up sound. At max level nothing
	 * is consumed. A count reaching 0 empties the slot with -1, which the compaction in
	 * procItemPressed then closes. Non-usable slots are left untouched and unsaved.
	 */
	private void useItem(final int bagIndex) {
		if (LStore.itemUseable[DataManager.instance.bagItems[bagIndex]]) {
			if (!Hero.isMaxLevel(choose_hero_id)) {
				if (Hero.BagObtainExp(choose_hero_id,
						LStore.itemEffect[DataManager.instance.bagItems[bagIndex]][1])) {
					LMain.sound.playSound(SoundManager.instance.sfx_gyLvup, 1);
				}
				--DataManager.instance.bagItemCount[bagIndex];
			}
			if (DataManager.instance.bagItemCount[bagIndex] == 0) {
				DataManager.instance.bagItems[bagIndex] = -1;
			}
			DataManager.instance.saveGameConfigData();
		}
	}

	/**
	 * Same two-tap rule as procItemPressed. The second tap returns the worn equip or mount to the
	 * bag and clears it for the hero; with no free bag slot the hero keeps wearing it. Hero ids
	 * outside 1..8 change nothing but keep the selection.
	 */
	private void procCurEquipMountPressed(final int focus, final int heroType) {
		Trace.println("--equip pressed:" + focus + "|heroType=" + heroType);
		if (focus != curItemFocusIndex) {
			curItemFocusIndex = focus;
		} else {
			if (focus == focus_cur_equip) {
				switch (heroType) {
				case 1:
					if (putInBag(DataManager.instance.GuanYu_curEquipEquip)) {
						DataManager.instance.GuanYu_curEquipEquip = -1;
					}
					// For hero ids 1..8 the selection is cleared after the second tap even when
					// putInBag fails.
					curItemFocusIndex = -1;
					break;
				case 2:
					if (putInBag(DataManager.instance.XiaHouDun_curEquipEquip)) {
						DataManager.instance.XiaHouDun_curEquipEquip = -1;
					}
					curItemFocusIndex = -1;
					break;
				case 3:
					if (putInBag(DataManager.instance.GanNing_curEquipEquip)) {
						DataManager.instance.GanNing_curEquipEquip = -1;
					}
					curItemFocusIndex = -1;
					break;
				case 4:
					if (putInBag(DataManager.instance.CaoCao_curEquipEquip)) {
						DataManager.instance.CaoCao_curEquipEquip = -1;
					}
					curItemFocusIndex = -1;
					break;
				case 5:
					if (putInBag(DataManager.instance.SunQuan_curEquipEquip)) {
						DataManager.instance.SunQuan_curEquipEquip = -1;
					}
					curItemFocusIndex = -1;
					break;
				case 6:
					if (putInBag(DataManager.instance.LiuBei_curEquipEquip)) {
						DataManager.instance.LiuBei_curEquipEquip = -1;
					}
					curItemFocusIndex = -1;
					break;
				case 7:
					if (putInBag(DataManager.instance.MengHuo_curEquipEquip)) {
						DataManager.instance.MengHuo_curEquipEquip = -1;
					}
					curItemFocusIndex = -1;
					break;
				case 8:
					if (putInBag(DataManager.instance.ZhangJiao_curEquipEquip)) {
						DataManager.instance.ZhangJiao_curEquipEquip = -1;
					}
					curItemFocusIndex = -1;
					break;

				default:
					break;
				}
			} else if (focus == focus_cur_mount) {
				switch (heroType) {
				case 1:
					if (putInBag(DataManager.instance.GuanYu_CurEquipMount)) {
						DataManager.instance.GuanYu_CurEquipMount = -1;
					}
					curItemFocusIndex = -1;
					break;
				case 2:
					if (putInBag(DataManager.instance.XiaHouDun_CurEquipMount)) {
						DataManager.instance.XiaHouDun_CurEquipMount = -1;
					}
					curItemFocusIndex = -1;
					break;
				case 3:
					if (putInBag(DataManager.instance.GanNing_CurEquipMount)) {
						DataManager.instance.GanNing_CurEquipMount = -1;
					}
					curItemFocusIndex = -1;
					break;
				case 4:
					if (putInBag(DataManager.instance.CaoCao_CurEquipMount)) {
						DataManager.instance.CaoCao_CurEquipMount = -1;
					}
					curItemFocusIndex = -1;
					break;
				case 5:
					if (putInBag(DataManager.instance.SunQuan_CurEquipMount)) {
						DataManager.instance.SunQuan_CurEquipMount = -1;
					}
					curItemFocusIndex = -1;
					break;
				case 6:
					if (putInBag(DataManager.instance.LiuBei_CurEquipMount)) {
						DataManager.instance.LiuBei_CurEquipMount = -1;
					}
					curItemFocusIndex = -1;
					break;
				case 7:
					if (putInBag(DataManager.instance.MengHuo_CurEquipMount)) {
						DataManager.instance.MengHuo_CurEquipMount = -1;
					}
					curItemFocusIndex = -1;
					break;
				case 8:
					if (putInBag(DataManager.instance.ZhangJiao_CurEquipMount)) {
						DataManager.instance.ZhangJiao_CurEquipMount = -1;
					}
					curItemFocusIndex = -1;
					break;

				default:
					break;
				}
			}
		}
		Trace.println(tag, "procCurEquipMountPressed.curItemFocusIndex="
				+ curItemFocusIndex);
	}

	/**
	 * Two-tap handler for bag slots: a tap on a new slot only selects it, a second tap on the
	 * selected slot acts. Usable items are consumed through useItem, equipable ones are swapped
	 * with what the hero wears in the matching slot, and after any second tap the bag is
	 * compacted.
	 */
	private void procItemPressed(final int focus, final int heroID) {
		Trace.println("--item pressed:" + focus + "|heroID=" + heroID);

		if (focus != curItemFocusIndex) {
			curItemFocusIndex = focus;
		} else {
			// The focus names a slot on the current page: page 1 with focus 4 gives 8 + 2 = 10.
			final int bagIndex = curPageIndex * itemsPerPage
					+ (focus - focus_bag_item_0);
			// The slot must be occupied, which getFocus ensures by offering only non-empty slots
			// as targets.
			if (LStore.itemUseable[DataManager.instance.bagItems[bagIndex]]) {
				useItem(bagIndex);
				curItemFocusIndex = -1;
			} else {
				// Each hero case repeats the same swap on that hero's own equip and mount fields;
				// ids outside 1..8 change nothing and keep the selection.
				switch (heroID) {
				case 1:
					// Acts only when the item can be worn and this hero does not already wear that
					// id in either slot, so tapping a copy of the worn item never swaps it with
					// itself.
					if ((LStore.itemEquipable[DataManager.instance.bagItems[bagIndex]])
							&& ((DataManager.instance.GuanYu_curEquipEquip != DataManager.instance.bagItems[bagIndex]) && (DataManager.instance.GuanYu_CurEquipMount != DataManager.instance.bagItems[bagIndex]))) {
						// Mountable items replace the mount, others the equip; the old worn item
						// moves into the tapped slot, keeping that slot's count, or the slot
						// becomes -1 when nothing was worn. Example: wearing 12 and tapping a slot
						// holding 7 leaves 7 worn and 12 in that slot.
						if (LStore.itemMountable[DataManager.instance.bagItems[bagIndex]]) {
							final int wornMount = DataManager.instance.GuanYu_CurEquipMount;
							DataManager.instance.GuanYu_CurEquipMount = DataManager.instance.bagItems[bagIndex];
							if (wornMount >= 0) {
								DataManager.instance.bagItems[bagIndex] = wornMount;
							} else {
								DataManager.instance.bagItems[bagIndex] = -1;
							}
						} else {
							final int wornEquip = DataManager.instance.GuanYu_curEquipEquip;
							DataManager.instance.GuanYu_curEquipEquip = DataManager.instance.bagItems[bagIndex];
							if (wornEquip >= 0) {
								DataManager.instance.bagItems[bagIndex] = wornEquip;
							} else {
								DataManager.instance.bagItems[bagIndex] = -1;
							}
						}
						// Achievement steps are updated only in this hero's case: step [4][0] once
						// an equip is worn and [4][1] once a mount is.
						if ((DataManager.instance.GuanYu_curEquipEquip) >= 0) {
							LAchievement.shu_archivement_steps[4][0] = true;
						}
						if ((DataManager.instance.GuanYu_CurEquipMount) >= 0) {
							LAchievement.shu_archivement_steps[4][1] = true;
						}
						LAchievement.updateAchievementAndRegister(0, 1);
						curItemFocusIndex = -1;
					} else if (((DataManager.instance.GuanYu_curEquipEquip) == DataManager.instance.bagItems[bagIndex])
							|| ((DataManager.instance.GuanYu_CurEquipMount) == DataManager.instance.bagItems[bagIndex])) {
						// Tapping an item the hero already wears only drops the selection; items
						// that are neither usable nor equipable keep it.
						curItemFocusIndex = -1;
					}
					break;
				case 2:
					if ((LStore.itemEquipable[DataManager.instance.bagItems[bagIndex]])
							&& ((DataManager.instance.XiaHouDun_curEquipEquip != DataManager.instance.bagItems[bagIndex]) && (DataManager.instance.XiaHouDun_CurEquipMount != DataManager.instance.bagItems[bagIndex]))) {
						if (LStore.itemMountable[DataManager.instance.bagItems[bagIndex]]) {
							final int wornMount = DataManager.instance.XiaHouDun_CurEquipMount;
							DataManager.instance.XiaHouDun_CurEquipMount = DataManager.instance.bagItems[bagIndex];
							if (wornMount >= 0) {
								DataManager.instance.bagItems[bagIndex] = wornMount;
							} else {
								DataManager.instance.bagItems[bagIndex] = -1;
							}
						} else {
							final int wornEquip = DataManager.instance.XiaHouDun_curEquipEquip;
							DataManager.instance.XiaHouDun_curEquipEquip = DataManager.instance.bagItems[bagIndex];
							if (wornEquip >= 0) {
								DataManager.instance.bagItems[bagIndex] = wornEquip;
							} else {
								DataManager.instance.bagItems[bagIndex] = -1;
							}
						}
						curItemFocusIndex = -1;
					} else if (((DataManager.instance.XiaHouDun_curEquipEquip) == DataManager.instance.bagItems[bagIndex])
							|| ((DataManager.instance.XiaHouDun_CurEquipMount) == DataManager.instance.bagItems[bagIndex])) {
						curItemFocusIndex = -1;
					}
					break;
				case 3:
					if ((LStore.itemEquipable[DataManager.instance.bagItems[bagIndex]])
							&& ((DataManager.instance.GanNing_curEquipEquip != DataManager.instance.bagItems[bagIndex]) && (DataManager.instance.GanNing_CurEquipMount != DataManager.instance.bagItems[bagIndex]))) {
						if (LStore.itemMountable[DataManager.instance.bagItems[bagIndex]]) {
							final int wornMount = DataManager.instance.GanNing_CurEquipMount;
							DataManager.instance.GanNing_CurEquipMount = DataManager.instance.bagItems[bagIndex];
							if (wornMount >= 0) {
								DataManager.instance.bagItems[bagIndex] = wornMount;
							} else {
								DataManager.instance.bagItems[bagIndex] = -1;
							}
						} else {
							final int wornEquip = DataManager.instance.GanNing_curEquipEquip;
							DataManager.instance.GanNing_curEquipEquip = DataManager.instance.bagItems[bagIndex];
							if (wornEquip >= 0) {
								DataManager.instance.bagItems[bagIndex] = wornEquip;
							} else {
								DataManager.instance.bagItems[bagIndex] = -1;
							}
						}
						curItemFocusIndex = -1;
					} else if (((DataManager.instance.GanNing_curEquipEquip) == DataManager.instance.bagItems[bagIndex])
							|| ((DataManager.instance.GanNing_CurEquipMount) == DataManager.instance.bagItems[bagIndex])) {
						curItemFocusIndex = -1;
					}
					break;
				case 4:
					if ((LStore.itemEquipable[DataManager.instance.bagItems[bagIndex]])
							&& ((DataManager.instance.CaoCao_curEquipEquip != DataManager.instance.bagItems[bagIndex]) && (DataManager.instance.CaoCao_CurEquipMount != DataManager.instance.bagItems[bagIndex]))) {
						if (LStore.itemMountable[DataManager.instance.bagItems[bagIndex]]) {
							final int wornMount = DataManager.instance.CaoCao_CurEquipMount;
							DataManager.instance.CaoCao_CurEquipMount = DataManager.instance.bagItems[bagIndex];
							if (wornMount >= 0) {
								DataManager.instance.bagItems[bagIndex] = wornMount;
							} else {
								DataManager.instance.bagItems[bagIndex] = -1;
							}
						} else {
							final int wornEquip = DataManager.instance.CaoCao_curEquipEquip;
							DataManager.instance.CaoCao_curEquipEquip = DataManager.instance.bagItems[bagIndex];
							if (wornEquip >= 0) {
								DataManager.instance.bagItems[bagIndex] = wornEquip;
							} else {
								DataManager.instance.bagItems[bagIndex] = -1;
							}
						}
						curItemFocusIndex = -1;
					} else if (((DataManager.instance.CaoCao_curEquipEquip) == DataManager.instance.bagItems[bagIndex])
							|| ((DataManager.instance.CaoCao_CurEquipMount) == DataManager.instance.bagItems[bagIndex])) {
						curItemFocusIndex = -1;
					}
					break;
				case 5:
					if ((LStore.itemEquipable[DataManager.instance.bagItems[bagIndex]])
							&& ((DataManager.instance.SunQuan_curEquipEquip != DataManager.instance.bagItems[bagIndex]) && (DataManager.instance.SunQuan_CurEquipMount != DataManager.instance.bagItems[bagIndex]))) {
						if (LStore.itemMountable[DataManager.instance.bagItems[bagIndex]]) {
							final int wornMount = DataManager.instance.SunQuan_CurEquipMount;
							DataManager.instance.SunQuan_CurEquipMount = DataManager.instance.bagItems[bagIndex];
							if (wornMount >= 0) {
								DataManager.instance.bagItems[bagIndex] = wornMount;
							} else {
								DataManager.instance.bagItems[bagIndex] = -1;
							}
						} else {
							final int wornEquip = DataManager.instance.SunQuan_curEquipEquip;
							DataManager.instance.SunQuan_curEquipEquip = DataManager.instance.bagItems[bagIndex];
							if (wornEquip >= 0) {
								DataManager.instance.bagItems[bagIndex] = wornEquip;
							} else {
								DataManager.instance.bagItems[bagIndex] = -1;
							}
						}
						curItemFocusIndex = -1;
					} else if (((DataManager.instance.SunQuan_curEquipEquip) == DataManager.instance.bagItems[bagIndex])
							|| ((DataManager.instance.SunQuan_CurEquipMount) == DataManager.instance.bagItems[bagIndex])) {
						curItemFocusIndex = -1;
					}
					break;
				case 6:
					if ((LStore.itemEquipable[DataManager.instance.bagItems[bagIndex]])
							&& ((DataManager.instance.LiuBei_curEquipEquip != DataManager.instance.bagItems[bagIndex]) && (DataManager.instance.LiuBei_CurEquipMount != DataManager.instance.bagItems[bagIndex]))) {
						if (LStore.itemMountable[DataManager.instance.bagItems[bagIndex]]) {
							final int wornMount = DataManager.instance.LiuBei_CurEquipMount;
							DataManager.instance.LiuBei_CurEquipMount = DataManager.instance.bagItems[bagIndex];
							if (wornMount >= 0) {
								DataManager.instance.bagItems[bagIndex] = wornMount;
							} else {
								DataManager.instance.bagItems[bagIndex] = -1;
							}
						} else {
							final int wornEquip = DataManager.instance.LiuBei_curEquipEquip;
							DataManager.instance.LiuBei_curEquipEquip = DataManager.instance.bagItems[bagIndex];
							if (wornEquip >= 0) {
								DataManager.instance.bagItems[bagIndex] = wornEquip;
							} else {
								DataManager.instance.bagItems[bagIndex] = -1;
							}
						}
						curItemFocusIndex = -1;
					} else if (((DataManager.instance.LiuBei_curEquipEquip) == DataManager.instance.bagItems[bagIndex])
							|| ((DataManager.instance.LiuBei_CurEquipMount) == DataManager.instance.bagItems[bagIndex])) {
						curItemFocusIndex = -1;
					}
					break;
				case 7:
					if ((LStore.itemEquipable[DataManager.instance.bagItems[bagIndex]])
							&& ((DataManager.instance.MengHuo_curEquipEquip != DataManager.instance.bagItems[bagIndex]) && (DataManager.instance.MengHuo_CurEquipMount != DataManager.instance.bagItems[bagIndex]))) {
						if (LStore.itemMountable[DataManager.instance.bagItems[bagIndex]]) {
							final int wornMount = DataManager.instance.MengHuo_CurEquipMount;
							DataManager.instance.MengHuo_CurEquipMount = DataManager.instance.bagItems[bagIndex];
							if (wornMount >= 0) {
								DataManager.instance.bagItems[bagIndex] = wornMount;
							} else {
								DataManager.instance.bagItems[bagIndex] = -1;
							}
						} else {
							final int wornEquip = DataManager.instance.MengHuo_curEquipEquip;
							DataManager.instance.MengHuo_curEquipEquip = DataManager.instance.bagItems[bagIndex];
							if (wornEquip >= 0) {
								DataManager.instance.bagItems[bagIndex] = wornEquip;
							} else {
								DataManager.instance.bagItems[bagIndex] = -1;
							}
						}
						curItemFocusIndex = -1;
					} else if (((DataManager.instance.MengHuo_curEquipEquip) == DataManager.instance.bagItems[bagIndex])
							|| ((DataManager.instance.MengHuo_CurEquipMount) == DataManager.instance.bagItems[bagIndex])) {
						curItemFocusIndex = -1;
					}
					break;
				case 8:
					if ((LStore.itemEquipable[DataManager.instance.bagItems[bagIndex]])
							&& ((DataManager.instance.ZhangJiao_curEquipEquip != DataManager.instance.bagItems[bagIndex]) && (DataManager.instance.ZhangJiao_CurEquipMount != DataManager.instance.bagItems[bagIndex]))) {
						if (LStore.itemMountable[DataManager.instance.bagItems[bagIndex]]) {
							final int wornMount = DataManager.instance.ZhangJiao_CurEquipMount;
							DataManager.instance.ZhangJiao_CurEquipMount = DataManager.instance.bagItems[bagIndex];
							if (wornMount >= 0) {
								DataManager.instance.bagItems[bagIndex] = wornMount;
							} else {
								DataManager.instance.bagItems[bagIndex] = -1;
							}
						} else {
							final int wornEquip = DataManager.instance.ZhangJiao_curEquipEquip;
							DataManager.instance.ZhangJiao_curEquipEquip = DataManager.instance.bagItems[bagIndex];
							if (wornEquip >= 0) {
								DataManager.instance.bagItems[bagIndex] = wornEquip;
							} else {
								DataManager.instance.bagItems[bagIndex] = -1;
							}
						}
						curItemFocusIndex = -1;
					} else if (((DataManager.instance.ZhangJiao_curEquipEquip) == DataManager.instance.bagItems[bagIndex])
							|| ((DataManager.instance.ZhangJiao_CurEquipMount) == DataManager.instance.bagItems[bagIndex])) {
						curItemFocusIndex = -1;
					}
					break;
				default:
					break;
				}
			}
			// compact the bag: move items forward into empty slots
			for (int i = 0; i < DataManager.instance.bagItems.length; ++i) {
				// Each -1 slot pulls the next occupied slot forward with its count, leaving the
				// vacated slot at -1 and count 0. Example: [3,-1,7,-1,9] becomes [3,7,9,-1,-1].
				if (DataManager.instance.bagItems[i] == -1) {
					for (int j = i + 1; j < DataManager.instance.bagItems.length; ++j) {
						if (DataManager.instance.bagItems[j] != -1) {
							DataManager.instance.bagItems[i] = DataManager.instance.bagItems[j];
							DataManager.instance.bagItemCount[i] = DataManager.instance.bagItemCount[j];

							DataManager.instance.bagItems[j] = -1;
							DataManager.instance.bagItemCount[j] = 0;
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Draws the difference between preview and current value next to an attribute: positive values
	 * get marker 173 and a green number, negative values marker 174 and the absolute value in red,
	 * and zero draws nothing. Example: -15 draws 15 in red. Both numbers start at bag_coord[13][0]
	 * plus the width of their marker's first frame.
	 */
	private void drawPlusAttr(final Graphics g, final int plusAttr,
			final int left, final int top) {
		if (plusAttr > 0) {
			LMain.animations[173].paint(g, self, 0, left + bag_coord[13][0],
					top + bag_coord[13][1]);
			dictAttribute_green
					.drawString(
							g,
							self,
							Integer.toString(plusAttr),
							bag_coord[13][0] + left
									+ matrix_list[173][0][0][0], top, 1, 1, 20);
		} else if (plusAttr < 0) {
			LMain.animations[174].paint(g, self, 0, left + bag_coord[19][0],
					top + bag_coord[19][1]);
			dictAttribute_red
					.drawString(
							g,
							self,
							Integer.toString(Math.abs(plusAttr)),
							bag_coord[13][0] + left
									+ matrix_list[174][0][0][0], top, 1, 1, 20);
		}
	}

	@Override
	protected Level perform() throws Exception {
		// Without the purchased flag, the frame width is set to half the canvas width and message
		// 3 is sent to hRefresh; the normal exit sends message 4 under the same condition.
		if (!DataManager.instance.isBuyGames) {
			Belrafen.instance.setFrameWdith(canvas.getWidth() / 2, true);
			Belrafen.instance.hRefresh.sendEmptyMessage(3);
		}
		// Order matters: LoadData creates the fonts and loads the animations, initData sets self
		// and level_state 4, and only then can the fade paint.
		LoadData(null);
		initData(null);
		levelFadeIn();
		// One pass per input: wait, act, then either leave or clear the focus and wait again.
		while (true) {
			hasInput = false;
			// Keys are polled here too, so Back can set levelExit without any pointer input.
			while (!hasInput && !levelExit) {
				update();
				sync(40);
				doNormalKey();
			}
			// Acts on the focus that ended the wait.
			doKeyEvent();
			// The store exit saves, releases the animations and returns an LStore as the next
			// level instead of null.
			if (goStore) {
				levelFadeOut();
				Belrafen.instance.hRefresh.sendEmptyMessage(4);
				DataManager.instance.saveGameConfigData();
				disposeRes();
				return new LStore();// goto store
			}
			if (levelExit) {
				break;
			}
			// Clears mouseFocus so the same tap is not acted on twice.
			focusReset(); // clear focus
		}
		levelFadeOut();
		disposeRes();
		if (!DataManager.instance.isBuyGames)
			Belrafen.instance.hRefresh.sendEmptyMessage(4);
		DataManager.instance.saveGameConfigData();
		return null;
	}

	/**
	 * Advances the animations by one step of 1.0 and counts the frame; exceptions are printed so a
	 * failing animation does not stop the wait loops that call this.
	 */
	private void update() {
		try {
			update(updator.update(1.0f));
			frames++;
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fades self from alpha 0 to 255 over 350 ms, blocking until the end listener clears fadingIn;
	 * input is handled only afterwards because game_state leaves fade_in on the last line.
	 */
	private void levelFadeIn() {
		// Clearing removes leftover animations so only this fade drives the wait.
		animController.clear();
		final long fadeTime = 350L;
		final AnimationAlpha fadeIn = new AnimationAlpha(self, 0, 255, 0,
				(int) fadeTime);
		add(fadeIn);

		fadeIn.AdjustAnimationStartParam();

		fadeIn.setAnimationEndListener(new AnimationEndListener() {
			public void onActionEndEvent() {
				fadingIn = false;
			}
		});
		// Set after the listener is registered; the loop below spins on it.
		fadingIn = true;
		while (fadingIn) {
			update();
			sync(40);
		}
		game_state = game_state_choose_hero;
	}

	/**
	 * Mirror of levelFadeIn from 255 to 0; game_state is left as it is, so the last screen fades
	 * as it was.
	 */
	private void levelFadeOut() {
		animController.clear();
		final long fadeTime = 350L;
		final AnimationAlpha fadeOut = new AnimationAlpha(self, 255, 0, 0,
				(int) fadeTime);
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

	@Override
	protected void paint(final Graphics g) {
		// Drawing errors are printed and swallowed so one bad frame does not end rendering.
		if (level_state == 4) {
			UT.clearCanvas(g, 0, 0, 0, 255);
			try {
				onDraw(g);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fills curAttr with base attack, cd and speed at the hero's level plus worn items, and
	 * newAttr with a preview in which the selected bag item replaces the worn item of its kind.
	 * Worn equip adds its value to attack for ATTACK and to cd for ATTACK_PERCENT; the mount adds
	 * to speed for ATTACKSPEED_PERCENT. With no bag slot selected newAttr holds just the base
	 * values, which onDraw does not show.
	 */
	private void calcAttr() {
		curAttr[0] = Hero.getBasicAttack(choose_hero_id,
				DataManager.instance.getHeroLevel(choose_hero_id));
		curAttr[1] = Hero.getBasicCD(choose_hero_id,
				DataManager.instance.getHeroLevel(choose_hero_id));
		curAttr[2] = Hero.getSpeed(choose_hero_id,
				DataManager.instance.getHeroLevel(choose_hero_id));
		switch (choose_hero_id) {
		case 1:
			// Worn slots hold -1 when empty, so each lookup is guarded by >= 0 before indexing
			// itemEffect.
			if (DataManager.instance.GuanYu_curEquipEquip >= 0
					&& LStore.itemEffect[DataManager.instance.GuanYu_curEquipEquip][0] == LStore.ATTACK)
				curAttr[0] += LStore.itemEffect[DataManager.instance.GuanYu_curEquipEquip][1];// attack
			if (DataManager.instance.GuanYu_curEquipEquip >= 0
					&& LStore.itemEffect[DataManager.instance.GuanYu_curEquipEquip][0] == LStore.ATTACK_PERCENT)
				curAttr[1] += LStore.itemEffect[DataManager.instance.GuanYu_curEquipEquip][1];// cd
			if (DataManager.instance.GuanYu_CurEquipMount >= 0
					&& LStore.itemEffect[DataManager.instance.GuanYu_CurEquipMount][0] == LStore.ATTACKSPEED_PERCENT)
				curAttr[2] += LStore.itemEffect[DataManager.instance.GuanYu_CurEquipMount][1];// speed
			break;
		case 2:
			if (DataManager.instance.XiaHouDun_curEquipEquip >= 0
					&& LStore.itemEffect[DataManager.instance.XiaHouDun_curEquipEquip][0] == LStore.ATTACK)
				curAttr[0] += LStore.itemEffect[DataManager.instance.XiaHouDun_curEquipEquip][1];
			if (DataManager.instance.XiaHouDun_curEquipEquip >= 0
					&& LStore.itemEffect[DataManager.instance.XiaHouDun_curEquipEquip][0] == LStore.ATTACK_PERCENT)
				curAttr[1] += LStore.itemEffect[DataManager.instance.XiaHouDun_curEquipEquip][1];
			if (DataManager.instance.XiaHouDun_CurEquipMount >= 0
					&& LStore.itemEffect[DataManager.instance.XiaHouDun_CurEquipMount][0] == LStore.ATTACKSPEED_PERCENT)
				curAttr[2] += LStore.itemEffect[DataManager.instance.XiaHouDun_CurEquipMount][1];
			break;
		case 3:
			if (DataManager.instance.GanNing_curEquipEquip >= 0
					&& LStore.itemEffect[DataManager.instance.GanNing_curEquipEquip][0] == LStore.ATTACK)
				curAttr[0] += LStore.itemEffect[DataManager.instance.GanNing_curEquipEquip][1];
			if (DataManager.instance.GanNing_curEquipEquip >= 0
					&& LStore.itemEffect[DataManager.instance.GanNing_curEquipEquip][0] == LStore.ATTACK_PERCENT)
				curAttr[1] += LStore.itemEffect[DataManager.instance.GanNing_curEquipEquip][1];
			if (DataManager.instance.GanNing_CurEquipMount >= 0
					&& LStore.itemEffect[DataManager.instance.GanNing_CurEquipMount][0] == LStore.ATTACKSPEED_PERCENT)
				curAttr[2] += LStore.itemEffect[DataManager.instance.GanNing_CurEquipMount][1];
			break;
		case 4:
			if (DataManager.instance.CaoCao_curEquipEquip >= 0
					&& LStore.itemEffect[DataManager.instance.CaoCao_curEquipEquip][0] == LStore.ATTACK)
				curAttr[0] += LStore.itemEffect[DataManager.instance.CaoCao_curEquipEquip][1];
			if (DataManager.instance.CaoCao_curEquipEquip >= 0
					&& LStore.itemEffect[DataManager.instance.CaoCao_curEquipEquip][0] == LStore.ATTACK_PERCENT)
				curAttr[1] += LStore.itemEffect[DataManager.instance.CaoCao_curEquipEquip][1];
			if (DataManager.instance.CaoCao_CurEquipMount >= 0
					&& LStore.itemEffect[DataManager.instance.CaoCao_CurEquipMount][0] == LStore.ATTACKSPEED_PERCENT)
				curAttr[2] += LStore.itemEffect[DataManager.instance.CaoCao_CurEquipMount][1];
			break;
		case 5:
			if (DataManager.instance.SunQuan_curEquipEquip >= 0
					&& LStore.itemEffect[DataManager.instance.SunQuan_curEquipEquip][0] == LStore.ATTACK)
				curAttr[0] += LStore.itemEffect[DataManager.instance.SunQuan_curEquipEquip][1];
			if (DataManager.instance.SunQuan_curEquipEquip >= 0
					&& LStore.itemEffect[DataManager.instance.SunQuan_curEquipEquip][0] == LStore.ATTACK_PERCENT)
				curAttr[1] += LStore.itemEffect[DataManager.instance.SunQuan_curEquipEquip][1];
			if (DataManager.instance.SunQuan_CurEquipMount >= 0
					&& LStore.itemEffect[DataManager.instance.SunQuan_CurEquipMount][0] == LStore.ATTACKSPEED_PERCENT)
				curAttr[2] += LStore.itemEffect[DataManager.instance.SunQuan_CurEquipMount][1];
			break;
		case 6:
			if (DataManager.instance.LiuBei_curEquipEquip >= 0
					&& LStore.itemEffect[DataManager.instance.LiuBei_curEquipEquip][0] == LStore.ATTACK)
				curAttr[0] += LStore.itemEffect[DataManager.instance.LiuBei_curEquipEquip][1];
			if (DataManager.instance.LiuBei_curEquipEquip >= 0
					&& LStore.itemEffect[DataManager.instance.LiuBei_curEquipEquip][0] == LStore.ATTACK_PERCENT)
				curAttr[1] += LStore.itemEffect[DataManager.instance.LiuBei_curEquipEquip][1];
			if (DataManager.instance.LiuBei_CurEquipMount >= 0
					&& LStore.itemEffect[DataManager.instance.LiuBei_CurEquipMount][0] == LStore.ATTACKSPEED_PERCENT)
				curAttr[2] += LStore.itemEffect[DataManager.instance.LiuBei_CurEquipMount][1];
			break;
		case 7:
			if (DataManager.instance.MengHuo_curEquipEquip >= 0
					&& LStore.itemEffect[DataManager.instance.MengHuo_curEquipEquip][0] == LStore.ATTACK)
				curAttr[0] += LStore.itemEffect[DataManager.instance.MengHuo_curEquipEquip][1];
			if (DataManager.instance.MengHuo_curEquipEquip >= 0
					&& LStore.itemEffect[DataManager.instance.MengHuo_curEquipEquip][0] == LStore.ATTACK_PERCENT)
				curAttr[1] += LStore.itemEffect[DataManager.instance.MengHuo_curEquipEquip][1];
			if (DataManager.instance.MengHuo_CurEquipMount >= 0
					&& LStore.itemEffect[DataManager.instance.MengHuo_CurEquipMount][0] == LStore.ATTACKSPEED_PERCENT)
				curAttr[2] += LStore.itemEffect[DataManager.instance.MengHuo_CurEquipMount][1];
			break;
		case 8:
			if (DataManager.instance.ZhangJiao_curEquipEquip >= 0
					&& LStore.itemEffect[DataManager.instance.ZhangJiao_curEquipEquip][0] == LStore.ATTACK)
				curAttr[0] += LStore.itemEffect[DataManager.instance.ZhangJiao_curEquipEquip][1];
			if (DataManager.instance.ZhangJiao_curEquipEquip >= 0
					&& LStore.itemEffect[DataManager.instance.ZhangJiao_curEquipEquip][0] == LStore.ATTACK_PERCENT)
				curAttr[1] += LStore.itemEffect[DataManager.instance.ZhangJiao_curEquipEquip][1];
			if (DataManager.instance.ZhangJiao_CurEquipMount >= 0
					&& LStore.itemEffect[DataManager.instance.ZhangJiao_CurEquipMount][0] == LStore.ATTACKSPEED_PERCENT)
				curAttr[2] += LStore.itemEffect[DataManager.instance.ZhangJiao_CurEquipMount][1];
			break;
		default:
			break;
		}
		newAttr[0] = Hero.getBasicAttack(choose_hero_id,
				DataManager.instance.getHeroLevel(choose_hero_id));
		newAttr[1] = Hero.getBasicCD(choose_hero_id,
				DataManager.instance.getHeroLevel(choose_hero_id));
		newAttr[2] = Hero.getSpeed(choose_hero_id,
				DataManager.instance.getHeroLevel(choose_hero_id));

		// The preview starts from base values rather than curAttr, so the worn item the new one
		// would replace is left out; the other worn slot is added back in each branch.
		if (curItemFocusIndex >= focus_bag_item_0
				&& curItemFocusIndex <= focus_bag_item_7) {
			// Requires the selected slot to be occupied; selection only lands on occupied slots
			// through getFocus.
			if (LStore.itemEffect[DataManager.instance.bagItems[curPageIndex
					* itemsPerPage + (curItemFocusIndex - focus_bag_item_0)]][0] == LStore.ATTACK) {
				// Example: base attack 40 and item value 12 preview 52, whatever equip is worn
				// now.
				newAttr[0] = LStore.itemEffect[DataManager.instance.bagItems[curPageIndex
						* itemsPerPage + (curItemFocusIndex - focus_bag_item_0)]][1]
						+ Hero.getBasicAttack(choose_hero_id,
								DataManager.instance.getHeroLevel(choose_hero_id));
				switch (choose_hero_id) { // add mount effect
				case 1:
					if (DataManager.instance.GuanYu_CurEquipMount >= 0
							&& LStore.itemEffect[DataManager.instance.GuanYu_CurEquipMount][0] == LStore.ATTACKSPEED_PERCENT)
						newAttr[2] += LStore.itemEffect[DataManager.instance.GuanYu_CurEquipMount][1];
					break;
				case 2:
					if (DataManager.instance.XiaHouDun_CurEquipMount >= 0
							&& LStore.itemEffect[DataManager.instance.XiaHouDun_CurEquipMount][0] == LStore.ATTACKSPEED_PERCENT)
						newAttr[2] += LStore.itemEffect[DataManager.instance.XiaHouDun_CurEquipMount][1];
					break;
				case 3:
					if (DataManager.instance.GanNing_CurEquipMount >= 0
							&& LStore.itemEffect[DataManager.instance.GanNing_CurEquipMount][0] == LStore.ATTACKSPEED_PERCENT)
						newAttr[2] += LStore.itemEffect[DataManager.instance.GanNing_CurEquipMount][1];
					break;
				case 4:
					if (DataManager.instance.CaoCao_CurEquipMount >= 0
							&& LStore.itemEffect[DataManager.instance.CaoCao_CurEquipMount][0] == LStore.ATTACKSPEED_PERCENT)
						newAttr[2] += LStore.itemEffect[DataManager.instance.CaoCao_CurEquipMount][1];
					break;
				case 5:
					if (DataManager.instance.SunQuan_CurEquipMount >= 0
							&& LStore.itemEffect[DataManager.instance.SunQuan_CurEquipMount][0] == LStore.ATTACKSPEED_PERCENT)
						newAttr[2] += LStore.itemEffect[DataManager.instance.SunQuan_CurEquipMount][1];
					break;
				case 6:
					if (DataManager.instance.LiuBei_CurEquipMount >= 0
							&& LStore.itemEffect[DataManager.instance.LiuBei_CurEquipMount][0] == LStore.ATTACKSPEED_PERCENT)
						newAttr[2] += LStore.itemEffect[DataManager.instance.LiuBei_CurEquipMount][1];
					break;
				case 7:
					if (DataManager.instance.MengHuo_CurEquipMount >= 0
							&& LStore.itemEffect[DataManager.instance.MengHuo_CurEquipMount][0] == LStore.ATTACKSPEED_PERCENT)
						newAttr[2] += LStore.itemEffect[DataManager.instance.MengHuo_CurEquipMount][1];
					break;
				case 8:
					if (DataManager.instance.ZhangJiao_CurEquipMount >= 0
							&& LStore.itemEffect[DataManager.instance.ZhangJiao_CurEquipMount][0] == LStore.ATTACKSPEED_PERCENT)
						newAttr[2] += LStore.itemEffect[DataManager.instance.ZhangJiao_CurEquipMount][1];
					break;
				default:
					break;
				}
			} else if (LStore.itemEffect[DataManager.instance.bagItems[curPageIndex
					* itemsPerPage + (curItemFocusIndex - focus_bag_item_0)]][0] == LStore.ATTACK_PERCENT) {
				// Unlike the flat add used for worn equipment, the preview scales base cd by the
				// percentage with integer division: base 40 and value 25 give 40 * 25 / 100 = 10,
				// so 50.
				newAttr[1] = Hero.getBasicCD(choose_hero_id,
						DataManager.instance.getHeroLevel(choose_hero_id))
						* LStore.itemEffect[DataManager.instance.bagItems[curPageIndex
								* itemsPerPage
								+ (curItemFocusIndex - focus_bag_item_0)]][1]
						/ 100
						+ Hero.getBasicCD(choose_hero_id,
								DataManager.instance.getHeroLevel(choose_hero_id));
				switch (choose_hero_id) { // add mount effect
				case 1:
					if (DataManager.instance.GuanYu_CurEquipMount >= 0
							&& LStore.itemEffect[DataManager.instance.GuanYu_CurEquipMount][0] == LStore.ATTACKSPEED_PERCENT)
						newAttr[2] += LStore.itemEffect[DataManager.instance.GuanYu_CurEquipMount][1];
					break;
				case 2:
					if (DataManager.instance.XiaHouDun_CurEquipMount >= 0
							&& LStore.itemEffect[DataManager.instance.XiaHouDun_CurEquipMount][0] == LStore.ATTACKSPEED_PERCENT)
						newAttr[2] += LStore.itemEffect[DataManager.instance.XiaHouDun_CurEquipMount][1];
					break;
				case 3:
					if (DataManager.instance.GanNing_CurEquipMount >= 0
							&& LStore.itemEffect[DataManager.instance.GanNing_CurEquipMount][0] == LStore.ATTACKSPEED_PERCENT)
						newAttr[2] += LStore.itemEffect[DataManager.instance.GanNing_CurEquipMount][1];
					break;
				case 4:
					if (DataManager.instance.CaoCao_CurEquipMount >= 0
							&& LStore.itemEffect[DataManager.instance.CaoCao_CurEquipMount][0] == LStore.ATTACKSPEED_PERCENT)
						newAttr[2] += LStore.itemEffect[DataManager.instance.CaoCao_CurEquipMount][1];
					break;
				case 5:
					if (DataManager.instance.SunQuan_CurEquipMount >= 0
							&& LStore.itemEffect[DataManager.instance.SunQuan_CurEquipMount][0] == LStore.ATTACKSPEED_PERCENT)
						newAttr[2] += LStore.itemEffect[DataManager.instance.SunQuan_CurEquipMount][1];
					break;
				case 6:
					if (DataManager.instance.LiuBei_CurEquipMount >= 0
							&& LStore.itemEffect[DataManager.instance.LiuBei_CurEquipMount][0] == LStore.ATTACKSPEED_PERCENT)
						newAttr[2] += LStore.itemEffect[DataManager.instance.LiuBei_CurEquipMount][1];
					break;
				case 7:
					if (DataManager.instance.MengHuo_CurEquipMount >= 0
							&& LStore.itemEffect[DataManager.instance.MengHuo_CurEquipMount][0] == LStore.ATTACKSPEED_PERCENT)
						newAttr[2] += LStore.itemEffect[DataManager.instance.MengHuo_CurEquipMount][1];
					break;
				case 8:
					if (DataManager.instance.ZhangJiao_CurEquipMount >= 0
							&& LStore.itemEffect[DataManager.instance.ZhangJiao_CurEquipMount][0] == LStore.ATTACKSPEED_PERCENT)
						newAttr[2] += LStore.itemEffect[DataManager.instance.ZhangJiao_CurEquipMount][1];
					break;
				default:
					break;
				}
			} else if (LStore.itemEffect[DataManager.instance.bagItems[curPageIndex
					* itemsPerPage + (curItemFocusIndex - focus_bag_item_0)]][0] == LStore.ATTACKSPEED_PERCENT) {
				// A mount preview keeps the worn equip's attack or cd bonus.
				newAttr[2] = LStore.itemEffect[DataManager.instance.bagItems[curPageIndex
						* itemsPerPage + (curItemFocusIndex - focus_bag_item_0)]][1]
						+ Hero.getSpeed(choose_hero_id,
								DataManager.instance.getHeroLevel(choose_hero_id));
				switch (choose_hero_id) { // add equip effect
				case 1:
					if (DataManager.instance.GuanYu_curEquipEquip >= 0) {
						if (LStore.itemEffect[DataManager.instance.GuanYu_curEquipEquip][0] == LStore.ATTACK)
							newAttr[0] += LStore.itemEffect[DataManager.instance.GuanYu_curEquipEquip][1];
						else if (LStore.itemEffect[DataManager.instance.GuanYu_curEquipEquip][0] == LStore.ATTACK_PERCENT)
							newAttr[1] += LStore.itemEffect[DataManager.instance.GuanYu_curEquipEquip][1];
					}
					break;
				case 2:
					if (DataManager.instance.XiaHouDun_curEquipEquip >= 0) {
						if (LStore.itemEffect[DataManager.instance.XiaHouDun_curEquipEquip][0] == LStore.ATTACK)
							newAttr[0] += LStore.itemEffect[DataManager.instance.XiaHouDun_curEquipEquip][1];
						else if (LStore.itemEffect[DataManager.instance.XiaHouDun_curEquipEquip][0] == LStore.ATTACK_PERCENT)
							newAttr[1] += LStore.itemEffect[DataManager.instance.XiaHouDun_curEquipEquip][1];
					}
					break;
				case 3:
					if (DataManager.instance.GanNing_curEquipEquip >= 0) {
						if (LStore.itemEffect[DataManager.instance.GanNing_curEquipEquip][0] == LStore.ATTACK)
							newAttr[0] += LStore.itemEffect[DataManager.instance.GanNing_curEquipEquip][1];
						else if (LStore.itemEffect[DataManager.instance.GanNing_curEquipEquip][0] == LStore.ATTACK_PERCENT)
							newAttr[1] += LStore.itemEffect[DataManager.instance.GanNing_curEquipEquip][1];
					}
					break;
				case 4:
					if (DataManager.instance.CaoCao_curEquipEquip >= 0) {
						if (LStore.itemEffect[DataManager.instance.CaoCao_curEquipEquip][0] == LStore.ATTACK)
							newAttr[0] += LStore.itemEffect[DataManager.instance.CaoCao_curEquipEquip][1];
						else if (LStore.itemEffect[DataManager.instance.CaoCao_curEquipEquip][0] == LStore.ATTACK_PERCENT)
							newAttr[1] += LStore.itemEffect[DataManager.instance.CaoCao_curEquipEquip][1];
					}
					break;
				case 5:
					if (DataManager.instance.SunQuan_curEquipEquip >= 0) {
						if (LStore.itemEffect[DataManager.instance.SunQuan_curEquipEquip][0] == LStore.ATTACK)
							newAttr[0] += LStore.itemEffect[DataManager.instance.SunQuan_curEquipEquip][1];
						else if (LStore.itemEffect[DataManager.instance.SunQuan_curEquipEquip][0] == LStore.ATTACK_PERCENT)
							newAttr[1] += LStore.itemEffect[DataManager.instance.SunQuan_curEquipEquip][1];
					}
					break;
				case 6:
					if (DataManager.instance.LiuBei_curEquipEquip >= 0) {
						if (LStore.itemEffect[DataManager.instance.LiuBei_curEquipEquip][0] == LStore.ATTACK)
							newAttr[0] += LStore.itemEffect[DataManager.instance.LiuBei_curEquipEquip][1];
						else if (LStore.itemEffect[DataManager.instance.LiuBei_curEquipEquip][0] == LStore.ATTACK_PERCENT)
							newAttr[1] += LStore.itemEffect[DataManager.instance.LiuBei_curEquipEquip][1];
					}
					break;
				case 7:
					if (DataManager.instance.MengHuo_curEquipEquip >= 0) {
						if (LStore.itemEffect[DataManager.instance.MengHuo_curEquipEquip][0] == LStore.ATTACK)
							newAttr[0] += LStore.itemEffect[DataManager.instance.MengHuo_curEquipEquip][1];
						else if (LStore.itemEffect[DataManager.instance.MengHuo_curEquipEquip][0] == LStore.ATTACK_PERCENT)
							newAttr[1] += LStore.itemEffect[DataManager.instance.MengHuo_curEquipEquip][1];
					}
					break;
				case 8:
					if (DataManager.instance.ZhangJiao_curEquipEquip >= 0) {
						if (LStore.itemEffect[DataManager.instance.ZhangJiao_curEquipEquip][0] == LStore.ATTACK)
							newAttr[0] += LStore.itemEffect[DataManager.instance.ZhangJiao_curEquipEquip][1];
						else if (LStore.itemEffect[DataManager.instance.ZhangJiao_curEquipEquip][0] == LStore.ATTACK_PERCENT)
							newAttr[1] += LStore.itemEffect[DataManager.instance.ZhangJiao_curEquipEquip][1];
					}
					break;
				default:
					break;
				}
			} else {
				// Items with any other effect type preview as no change, so drawPlusAttr draws
				// nothing for them.
				newAttr[0] = curAttr[0];
				newAttr[1] = curAttr[1];
				newAttr[2] = curAttr[2];
			}
		}
	}

	/**
	 * Paints in layers: background, portraits and common buttons in every state, then in
	 * bag_select the worn slots, the bag page, the item description, the hero figure and the
	 * attribute block. Later layers sit on top, so highlight frames are painted right after the
	 * icons they frame.
	 */
	private void onDraw(final Graphics g) {
		switch (game_state) {
		case game_state_fade_in:
		case game_state_bag_select:
		case game_state_choose_hero:
			// Language index, 0..2 given expCoord's rows; language 2 also gets the store-button
			// and attribute offsets below.
			final int lan = DataManager.instance.getLanIndex();
			// bg
			LMain.animations[8].paint(g, self, 0, 0, 0);
			// logo
			LMain.animations[35].paint(g, self, 0,
					Const.bag_coord[31][0], Const.bag_coord[31][1]);
			LMain.animations[118].paint(g, self, 0, 0, 0);
			LMain.animations[118].paint(g, self, 0, 0, 320, 1, 36);
			// hero face
			if (animHeroSupport != null) {
				// During a hero page slide both pages are drawn at their animated offsets instead
				// of the static page.
				animHeroSupport.render(g, 20);
				animHeroLead.render(g, 20);
			} else {
				renderHeroFace(g, self, curChooseHero_page);
			}
			self.getAlpha();
			// bag_capacity begin
			LMain.animations[179].paint(g, self, 0, Const.bag_coord[24][0]
					+ 480, Const.bag_coord[24][1], 0, 24);
			// The translation covers only the store button and is undone right after it, leaving
			// later layers unaffected.
			if (lan == 2) {
				g.translate(enterStoreOffset[0], enterStoreOffset[1]);
			}
			// Frame 1 is the pressed look while the pointer is over the store button; x is moved
			// left by half the width of animation 179's first frame for this language.
			LMain.animations[171].paint(g, self, (curMouseFocus == focus_open_store ? 1
					: 0), Const.bag_coord[24][0] + 480
					- matrix_list[179][DataManager.instance.getLanIndex()][0][0] / 2,
					Const.bag_coord[25][1] + Const.bag_coord[24][1], 0,
					17);
			if (lan == 2) {
				g.translate(-enterStoreOffset[0], -enterStoreOffset[1]); // restore
			}
			// bag_capacity end
			LMain.animations[170].paint(g, self, 0, Const.bag_coord[23][0],
					Const.bag_coord[23][1]);
			// back button
			LMain.animations[123].paint(g, self,
					(curMouseFocus == focus_back ? 1 : 0),
					setting_coord[10][0], setting_coord[10][1]);
			if (game_state == game_state_bag_select) {

				LMain.animations[177].paint(g, self, 0, 0, 0);
				LMain.animations[178].paint(g, self, 0, 480,
						320, 0, 40);
				LMain.animations[167].paint(g, self, 0, bag_coord[1][0],
						bag_coord[1][1]);

				// current mount
				switch (choose_hero_id) {
				// Worn mount icon, with the item id as frame, drawn only when something is worn.
				case 1:
					if ((DataManager.instance.GuanYu_CurEquipMount) >= 0)
						LMain.animations[146]
								.paint(
										g,
										self,
										(DataManager.instance.GuanYu_CurEquipMount),
										bag_coord[1][0] + bag_coord[16][0],
										bag_coord[1][1] + bag_coord[16][1]);
					break;
				case 2:
					if ((DataManager.instance.XiaHouDun_CurEquipMount) >= 0)
						LMain.animations[146]
								.paint(
										g,
										self,
										(DataManager.instance.XiaHouDun_CurEquipMount),
										bag_coord[1][0] + bag_coord[16][0],
										bag_coord[1][1] + bag_coord[16][1]);
					break;
				case 3:
					if ((DataManager.instance.GanNing_CurEquipMount) >= 0)
						LMain.animations[146]
								.paint(
										g,
										self,
										(DataManager.instance.GanNing_CurEquipMount),
										bag_coord[1][0] + bag_coord[16][0],
										bag_coord[1][1] + bag_coord[16][1]);
					break;
				case 4:
					if ((DataManager.instance.CaoCao_CurEquipMount) >= 0)
						LMain.animations[146]
								.paint(
										g,
										self,
										(DataManager.instance.CaoCao_CurEquipMount),
										bag_coord[1][0] + bag_coord[16][0],
										bag_coord[1][1] + bag_coord[16][1]);
					break;
				case 5:
					if ((DataManager.instance.SunQuan_CurEquipMount) >= 0)
						LMain.animations[146]
								.paint(
										g,
										self,
										(DataManager.instance.SunQuan_CurEquipMount),
										bag_coord[1][0] + bag_coord[16][0],
										bag_coord[1][1] + bag_coord[16][1]);
					break;
				case 6:
					if ((DataManager.instance.LiuBei_CurEquipMount) >= 0)
						LMain.animations[146]
								.paint(
										g,
										self,
										(DataManager.instance.LiuBei_CurEquipMount),
										bag_coord[1][0] + bag_coord[16][0],
										bag_coord[1][1] + bag_coord[16][1]);
					break;
				case 7:
					if ((DataManager.instance.MengHuo_CurEquipMount) >= 0)
						LMain.animations[146]
								.paint(
										g,
										self,
										(DataManager.instance.MengHuo_CurEquipMount),
										bag_coord[1][0] + bag_coord[16][0],
										bag_coord[1][1] + bag_coord[16][1]);
					break;
				case 8:
					if ((DataManager.instance.ZhangJiao_CurEquipMount) >= 0)
						LMain.animations[146]
								.paint(
										g,
										self,
										(DataManager.instance.ZhangJiao_CurEquipMount),
										bag_coord[1][0] + bag_coord[16][0],
										bag_coord[1][1] + bag_coord[16][1]);
					break;
				default:
					break;
				}
				// mouse focus shown only as required
				boolean focused = false;
				// Same pointer-first rule as renderBagModel: the worn-mount highlight follows the
				// pointer while it is on any item or worn slot, otherwise the selection.
				if (((mouseFocus >= focus_bag_item_0) && (mouseFocus <= focus_bag_item_7))
						|| ((mouseFocus >= focus_cur_equip) && (mouseFocus <= focus_cur_mount))) {
					if (mouseFocus == focus_cur_mount) {
						focused = true;
					}
				} else {
					if (curItemFocusIndex == focus_cur_mount) {
						focused = true;
					}
				}

				if (focused) {
					LMain.animations[169].paint(
							g,
							self,
							0,
							bag_coord[1][0] + bag_coord[16][0]
									+ bag_coord[21][0], bag_coord[1][1]
									+ bag_coord[16][1] + bag_coord[21][1]);
					// Label frame 5 while the pointer is on the worn slot, 4 when it is only
					// selected.
					LMain
							.animations[176]
							.paint(
									g,
									self,
									(mouseFocus == focus_cur_mount ? 5 : 4),
									bag_coord[1][0] + bag_coord[16][0]
											+ bag_coord[18][0],
									bag_coord[1][1] + bag_coord[16][1]
											+ bag_coord[18][1]);
				}

				// current equip
				switch (choose_hero_id) {
				case 1:
					if ((DataManager.instance.GuanYu_curEquipEquip) >= 0)
						LMain.animations[146]
								.paint(
										g,
										self,
										(DataManager.instance.GuanYu_curEquipEquip),
										bag_coord[1][0] + bag_coord[17][0],
										bag_coord[1][1] + bag_coord[17][1]);
					break;
				case 2:
					if ((DataManager.instance.XiaHouDun_curEquipEquip) >= 0)
						LMain.animations[146]
								.paint(
										g,
										self,
										(DataManager.instance.XiaHouDun_curEquipEquip),
										bag_coord[1][0] + bag_coord[17][0],
										bag_coord[1][1] + bag_coord[17][1]);
					break;
				case 3:
					if ((DataManager.instance.GanNing_curEquipEquip) >= 0)
						LMain.animations[146]
								.paint(
										g,
										self,
										(DataManager.instance.GanNing_curEquipEquip),
										bag_coord[1][0] + bag_coord[17][0],
										bag_coord[1][1] + bag_coord[17][1]);
					break;
				case 4:
					if ((DataManager.instance.CaoCao_curEquipEquip) >= 0)
						LMain.animations[146]
								.paint(
										g,
										self,
										(DataManager.instance.CaoCao_curEquipEquip),
										bag_coord[1][0] + bag_coord[17][0],
										bag_coord[1][1] + bag_coord[17][1]);
					break;
				case 5:
					if ((DataManager.instance.SunQuan_curEquipEquip) >= 0)
						LMain.animations[146]
								.paint(
										g,
										self,
										(DataManager.instance.SunQuan_curEquipEquip),
										bag_coord[1][0] + bag_coord[17][0],
										bag_coord[1][1] + bag_coord[17][1]);
					break;
				case 6:
					if ((DataManager.instance.LiuBei_curEquipEquip) >= 0)
						LMain.animations[146]
								.paint(
										g,
										self,
										(DataManager.instance.LiuBei_curEquipEquip),
										bag_coord[1][0] + bag_coord[17][0],
										bag_coord[1][1] + bag_coord[17][1]);
					break;
				case 7:
					if ((DataManager.instance.MengHuo_curEquipEquip) >= 0)
						LMain.animations[146]
								.paint(
										g,
										self,
										(DataManager.instance.MengHuo_curEquipEquip),
										bag_coord[1][0] + bag_coord[17][0],
										bag_coord[1][1] + bag_coord[17][1]);
					break;
				case 8:
					if ((DataManager.instance.ZhangJiao_curEquipEquip) >= 0)
						LMain.animations[146]
								.paint(
										g,
										self,
										(DataManager.instance.ZhangJiao_curEquipEquip),
										bag_coord[1][0] + bag_coord[17][0],
										bag_coord[1][1] + bag_coord[17][1]);
					break;
				default:
					break;
				}
				// mouse focus shown only as required
				focused = false;
				if (((mouseFocus >= focus_bag_item_0) && (mouseFocus <= focus_bag_item_7))
						|| ((mouseFocus >= focus_cur_equip) && (mouseFocus <= focus_cur_mount))) {
					if (mouseFocus == focus_cur_equip) {
						focused = true;
					}
				} else {
					if (curItemFocusIndex == focus_cur_equip) {
						focused = true;
					}
				}
				if (focused) {
					LMain.animations[169].paint(
							g,
							self,
							0,
							bag_coord[1][0] + bag_coord[17][0]
									+ bag_coord[21][0], bag_coord[1][1]
									+ bag_coord[17][1] + bag_coord[21][1]);
					LMain
							.animations[176]
							.paint(
									g,
									self,
									(mouseFocus == focus_cur_equip ? 5 : 4),
									bag_coord[1][0] + bag_coord[17][0]
											+ bag_coord[18][0], bag_coord[1][1]
											+ bag_coord[17][1] + bag_coord[18][1]);
				}

				LMain.animations[168].paint(g, self, 0, bag_coord[2][0],
						bag_coord[2][1]);

				// draw select item bg
				if (animObjSupport != null) {
					// Slide objects replace the static bag page during a page turn.
					animObjSupport.render(g, 20);
					animObjLead.render(g, 20);
				} else
					renderBagModel(g, self, curPageIndex);
				// Description to show: the item under the pointer wins, then the selected bag
				// item, and a selected worn slot overrides both with the hero's worn id; -1 shows
				// nothing.
				int specItemIndex = -1;
				// The pointer case needs no bounds check because getFocus returns item focus only
				// for existing occupied slots.
				if (mouseFocus >= focus_bag_item_0
						&& mouseFocus <= focus_bag_item_7)
					specItemIndex = DataManager.instance.bagItems[curPageIndex
							* itemsPerPage + (mouseFocus - focus_bag_item_0)];
				else if (curItemFocusIndex >= focus_bag_item_0
						&& curItemFocusIndex <= focus_bag_item_7
						&& (curPageIndex * itemsPerPage + (curItemFocusIndex - focus_bag_item_0)) < DataManager.instance.bagItems.length)
					specItemIndex = DataManager.instance.bagItems[curPageIndex
							* itemsPerPage
							+ (curItemFocusIndex - focus_bag_item_0)];
				// A worn slot holding -1 leaves specItemIndex at -1, so no description is drawn.
				if (curItemFocusIndex == focus_cur_mount) {
					switch (choose_hero_id) {
					case 1:
						specItemIndex = DataManager.instance.GuanYu_CurEquipMount;
						break;
					case 2:
						specItemIndex = DataManager.instance.XiaHouDun_CurEquipMount;
						break;
					case 3:
						specItemIndex = DataManager.instance.GanNing_CurEquipMount;
						break;
					case 4:
						specItemIndex = DataManager.instance.CaoCao_CurEquipMount;
						break;
					case 5:
						specItemIndex = DataManager.instance.SunQuan_CurEquipMount;
						break;
					case 6:
						specItemIndex = DataManager.instance.LiuBei_CurEquipMount;
						break;
					case 7:
						specItemIndex = DataManager.instance.MengHuo_CurEquipMount;
						break;
					case 8:
						specItemIndex = DataManager.instance.ZhangJiao_CurEquipMount;
						break;
					default:
						break;
					}
				} else if (curItemFocusIndex == focus_cur_equip) {
					switch (choose_hero_id) {
					case 1:
						specItemIndex = DataManager.instance.GuanYu_curEquipEquip;
						break;
					case 2:
						specItemIndex = DataManager.instance.XiaHouDun_curEquipEquip;
						break;
					case 3:
						specItemIndex = DataManager.instance.GanNing_curEquipEquip;
						break;
					case 4:
						specItemIndex = DataManager.instance.CaoCao_curEquipEquip;
						break;
					case 5:
						specItemIndex = DataManager.instance.SunQuan_curEquipEquip;
						break;
					case 6:
						specItemIndex = DataManager.instance.LiuBei_curEquipEquip;
						break;
					case 7:
						specItemIndex = DataManager.instance.MengHuo_curEquipEquip;
						break;
					case 8:
						specItemIndex = DataManager.instance.ZhangJiao_curEquipEquip;
						break;
					default:
						break;
					}
				}
				if (specItemIndex >= 0) {
					// item description
					LMain.animations[175].paint(g, self, specItemIndex,
							bag_coord[15][0], bag_coord[15][1]);
				}

				// renderHero expects choose_hero_id in 1..8.
				renderHero(g, choose_hero_id);
				dictAtrribute_white.drawString(
						g,
						self,
						Integer.toString(DataManager.instance
								.getHeroLevel(choose_hero_id)), bag_coord[8][0],
						bag_coord[8][1], 2, 2, 20);
				// Recomputed every frame so the values follow equipment changes and the moving
				// selection.
				calcAttr();
				// Language 2 shifts the attack value by (18,-1); other languages draw it
				// unshifted.
				int[] enOffset = new int[2];
				enOffset[0] = 18;
				enOffset[1] = -1;
				if (DataManager.instance.getLanIndex() != 2) {
					enOffset[0] = 0;
					enOffset[1] = 0;
				}

				int[] additionOffset = new int[2];
				additionOffset[0] = 10;
				// attack
				dictAtrribute_white.drawString(g, self, Integer.toString(curAttr[0]),
						bag_coord[9][0] + enOffset[0], bag_coord[9][1] + enOffset[1],
						2, 2, 20);
				// Differences are drawn only while a bag slot is selected, placed to the right of
				// the attack number at the width of the base value's digits plus 10.
				if ((curItemFocusIndex >= focus_bag_item_0)
						&& (curItemFocusIndex <= focus_bag_item_7)) {
					final int attrDiff = newAttr[0] - curAttr[0];
					drawPlusAttr(g, attrDiff, additionOffset[0] + bag_coord[9][0]
							+ enOffset[0]
							+ dictAtrribute_white.getStringWidth(Integer
							.toString(Hero.getBasicAttack(choose_hero_id,
									DataManager.instance
											.getHeroLevel(choose_hero_id))),
							2, 2), additionOffset[1] + bag_coord[9][1] + enOffset[1]);
				}
				// Shifts the origin so the exp line drawn at bag_coord[12] lands at bag_coord[11]
				// plus the language's expCoord; the speed line is drawn under the same shift. The
				// reverse translate at the end must stay paired with this one.
				g.translate(expCoord[lan][0] + bag_coord[11][0]
						- bag_coord[12][0], expCoord[lan][1] + bag_coord[11][1]
						- bag_coord[12][1]);
				// speed
				int[] enOffset1 = new int[2];
				enOffset1[0] = 5;
				enOffset1[1] = -5;
				if (DataManager.instance.getLanIndex() != 2) {
					enOffset1[0] = 0;
					enOffset1[1] = 0;
				}
				dictAtrribute_white.drawString(g, self, Integer.toString(curAttr[2]),
						bag_coord[11][0] + enOffset1[0], bag_coord[11][1] + enOffset1[1],
						2, 2, 20);
				if ((curItemFocusIndex >= focus_bag_item_0)
						&& (curItemFocusIndex <= focus_bag_item_7)) {
					final int attrDiff = newAttr[2] - curAttr[2];
					drawPlusAttr(
							g,
							attrDiff,
							bag_coord[11][0] + enOffset1[0] + dictAtrribute_white
									.getStringWidth(Integer
											.toString(Hero
													.getSpeed(choose_hero_id,
															DataManager.instance
																	.getHeroLevel(choose_hero_id))),
											2, 2), bag_coord[11][1] + enOffset1[1]);
				}
				// exp
				enOffset1 = new int[2];
				// Exp offsets: (-15,-8) for language 2, (-17,0) otherwise.
				enOffset1[0] = -15;
				enOffset1[1] = -8;
				if (DataManager.instance.getLanIndex() != 2) {
					enOffset1[0] = -17;
					enOffset1[1] = 0;
				}
				dictAtrribute_white.drawString(g, self, Integer
						.toString(DataManager.instance.getHeroExp(choose_hero_id)),
						bag_coord[12][0] + enOffset1[0], bag_coord[12][1] + enOffset1[1],
						2, 2, 20);
				// The separator goes right after the exp digits and the needed exp after the
				// separator's width: an exp of "120" with width w puts the separator at
				// bag_coord[12][0] + w.
				final int symbolCoord_X = bag_coord[12][0]
						+ dictAtrribute_white
								.getStringWidth(Integer.toString(DataManager.instance
										.getHeroExp(choose_hero_id)), 2, 2);
				LMain.animations[172].paint(g, self, 0, symbolCoord_X + enOffset1[0],
						bag_coord[12][1] + enOffset1[1]);
				// Needed exp comes from Hero.getLevelUpExpNeeded at the hero's current level.
				dictAtrribute_white
						.drawString(
								g,
								self,
								Integer
										.toString(Hero.getLevelUpExpNeeded(
												choose_hero_id,
												DataManager.instance
														.getHeroLevel(choose_hero_id))),
								enOffset1[0] + symbolCoord_X
										+ matrix_list[172][0][0][0], bag_coord[12][1]
										+ enOffset1[1], 2, 2, 20);
				if ((curItemFocusIndex >= focus_bag_item_0)
						&& (curItemFocusIndex <= focus_bag_item_7)) {
					final int effectType = LStore.itemEffect[DataManager.instance.bagItems[curPageIndex
							* itemsPerPage
							+ (curItemFocusIndex - focus_bag_item_0)]][0];
				}
				// Undoes the translation above exactly, so the next frame starts from the same
				// origin.
				g.translate(-expCoord[lan][0] - bag_coord[11][0]
						+ bag_coord[12][0], -expCoord[lan][1] - bag_coord[11][1]
						+ bag_coord[12][1]);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Draws the chosen hero's two figures; ids 1..8 select animations 26..33 and 18..25.
	 */
	private void renderHero(final Graphics g, final int id) {
		LMain.animations[id - 1 + 26].paint(g, self, 0,
				bag_coord[32][0], bag_coord[32][1]);
		LMain.animations[id - 1 + 18].paint(g, self, 0,
				bag_coord[3][0], bag_coord[3][1]);
	}

	/**
	 * Draws one hero page relative to parent: three portrait columns 154 pixels apart (114 wide
	 * plus a 40 gap), the going-to-fight or chosen marker, the bag or start controls, and the
	 * level numbers. Page 0 shows heroes 1..3; later pages list hero_order from position (page -
	 * 1) * 3.
	 */
	private void renderHeroFace(final Graphics g, final Animatable parent,
			final int pageIndex) {
		parent.getAlpha();
		for (int i = 0; i < 3; ++i) {
			// index - 3 is the hero_order position: page 2, column 1 reads hero_order[4].
			final int index = pageIndex * 3 + i;
			// Page 0 uses the fixed animations 10..12 and 18..20 for heroes 1..3.
			if (pageIndex == 0) {
				LMain.animations[i + 10].paint(g, parent, 0,
						bag_coord[26][0] + i * (114 + 40), bag_coord[26][1]);
				LMain.animations[i + 18].paint(g, parent, 0,
						bag_coord[28][0] + i
								* (114 + 40), bag_coord[28][1]);
			} else {
				// A short hero_order ends the page early.
				if (index - 3 >= DataManager.instance.hero_order.length)
					break;
				// Negative hero_order entries leave their column empty; other entries are hero ids
				// mapped to animations id - 1 + 10 and id - 1 + 18.
				if (DataManager.instance.hero_order[index - 3] > -1) {
					LMain.animations[DataManager.instance.hero_order[index - 3] - 1 + 10]
							.paint(g, parent, 0, bag_coord[26][0]
									+ i * (114 + 40), bag_coord[26][1]);
					LMain.animations[DataManager.instance.hero_order[index - 3] - 1 + 18]
							.paint(g, parent, 0, bag_coord[28][0] + i
									* (114 + 40), bag_coord[28][1]);
				}
			}
		}
		// flag of the hero going to fight, or of the chosen hero
		if (DataManager.instance.hero_gofight) {
			// The marker appears only on the page holding the fighting hero: the loop checks
			// whether that hero is among the page's three, and its column comes from
			// heroOrderIndex, not from i.
			if (pageIndex != 0) {
				for (int i = 0; i < 3; ++i) {
					final int index = (pageIndex - 1) * 3 + i;
					if (index >= DataManager.instance.hero_order.length)
						break;
					if (DataManager.instance.hero_order[index] > -1) {
						if (DataManager.instance.getHeroType() == DataManager.instance.hero_order[index]) {
							// Column from heroOrderIndex: a value of 5 gives (5 - 1) % 3 = 1, so x
							// moves by 40 + 114 = 154.
							LMain.animations[34]
									.paint(
											g,
											parent,
											0,
											bag_coord[30][0]
													+ (DataManager.instance.heroOrderIndex[DataManager
															.instance
															.getHeroType() - 4] - 1) % 3
													* 40
													+ (DataManager.instance.heroOrderIndex[DataManager
															.instance
															.getHeroType() - 4] - 1) % 3
													* 114, bag_coord[30][1]);
						}
					}
				}
			} else {
				// On page 0 the fighting hero's column is its id minus 1.
				if (DataManager.instance.getHeroType() == 1
						|| DataManager.instance.getHeroType() == 2
						|| DataManager.instance.getHeroType() == 3)
					LMain
							.animations[34]
							.paint(
									g,
									parent,
									0,
									bag_coord[30][0]
											+ (DataManager.instance
													.getHeroType() - 1)
											* 40
											+ (DataManager.instance
													.getHeroType() - 1) * 114,
									bag_coord[30][1]);
			}
		} else if ((choose_hero_id > 0)) {
			// Without a fighting hero the marker sits over the chosen hero, by the same column
			// rule: ids 1..3 use id - 1, later ids use heroOrderIndex.
			LMain.animations[34]
					.paint(
							g,
							parent,
							0,
							bag_coord[30][0]
									+ (choose_hero_id <= 3 ? choose_hero_id - 1
											: (DataManager.instance.heroOrderIndex[choose_hero_id - 4] - 1) % 3)
									* 40
									+ (choose_hero_id <= 3 ? choose_hero_id - 1
											: (DataManager.instance.heroOrderIndex[choose_hero_id - 4] - 1) % 3)
									* 114, bag_coord[30][1]);
		}
		// In bag_select an overlay covers the portraits; otherwise the open-bag button and its
		// label follow the chosen hero's column.
		if (game_state == game_state_bag_select)
			LMain.animations[9].paint(g, parent, 0, 0, 0);
		else if ((choose_hero_id > 0)) {
			parent.getAlpha();
			LMain
					.animations[40]
					.paint(
							g,
							parent,
							((curMouseFocus == focus_open_bag) ? 1 : 0),
							bag_coord[33][0]
									+ (choose_hero_id <= 3 ? choose_hero_id - 1
											: (DataManager.instance.heroOrderIndex[choose_hero_id - 4] - 1) % 3)
									* 40
									+ (choose_hero_id <= 3 ? choose_hero_id - 1
											: (DataManager.instance.heroOrderIndex[choose_hero_id - 4] - 1) % 3)
									* 114, bag_coord[33][1]);

			// Label frame is the language index.
			LMain
					.animations[41]
					.paint(
							g,
							parent,
							DataManager.instance.getLanIndex(),
							bag_coord[34][0]
									+ (choose_hero_id <= 3 ? choose_hero_id - 1
											: (DataManager.instance.heroOrderIndex[choose_hero_id - 4] - 1) % 3)
									* 40
									+ (choose_hero_id <= 3 ? choose_hero_id - 1
											: (DataManager.instance.heroOrderIndex[choose_hero_id - 4] - 1) % 3)
									* 114, bag_coord[34][1]);
			// The start button is drawn only when LMenu.isCanStartGame is set; getFocus applies
			// the same check.
			if (LMenu.isCanStartGame) {
				LMain
						.animations[42]
						.paint(
								g,
								parent,
								((curMouseFocus == focus_start_game) ? 1 : 0),
								bag_coord[35][0], bag_coord[35][1]);
				LMain
						.animations[180]
						.paint(
								g,
								parent,
								DataManager.instance.getLanIndex(),
								bag_coord[36][0], bag_coord[36][1]);
			}
		}
		parent.getAlpha();

		// hero levels
		for (int i = 0; i < 3; ++i) {
			// Level row: page 0 shows the levels of heroes index + 1, later pages those of the
			// hero_order ids.
			final int index = pageIndex * 3 + i;
			if (pageIndex == 0) {
				LMain.animations[84].paint(g, parent, 0,
						bag_coord[26][0] + 5 + i * (114 + 40),
						bag_coord[26][1] + 13);
				heroLevel.drawString(g, parent, Integer
						.toString(DataManager.instance.getHeroLevel(index + 1)),
						bag_coord[26][0] + 31 + i * (114 + 40),
						bag_coord[26][1] + 13, 0, 0, 20);
			} else {
				final int orderIndex = index - 3;
				// Stops at the end of hero_order.
				if (orderIndex >= DataManager.instance.hero_order.length)
					return;
				if (DataManager.instance.hero_order[orderIndex] > -1) {
					LMain.animations[84].paint(g, parent, 0,
							bag_coord[26][0] + 5 + i * (114 + 40),
							bag_coord[26][1] + 13);
					heroLevel.drawString(g, parent, Integer
							.toString(DataManager.instance
									.getHeroLevel(DataManager.instance.hero_order[orderIndex])),
							bag_coord[26][0] + 31 + i * (114 + 40),
							bag_coord[26][1] + 13, 0, 0, 20);
				}
			}
		}
	}

	/**
	 * Pages needed for occupied slots, at least 1: 9 items give 9 / 8 = 1 plus 1 = 2, and an empty
	 * bag gives 1. Only slots holding exactly -1 count as empty.
	 */
	private int getBagPage() {
		int bageItemNum = 0;
		for (int i = 0; i < DataManager.instance.bagItems.length; i++) {
			if (DataManager.instance.bagItems[i] != -1) {
				bageItemNum += 1;
			}
		}
		final int result = bageItemNum / itemsPerPage
				+ ((bageItemNum % itemsPerPage) == 0 ? 0 : 1);
		return result == 0 ? 1 : result;
	}

	/**
	 * Clears the pointer focus and the inherited key state so the next wait starts clean.
	 */
	private void focusReset() {
		mouseFocus = -1;
		keyReset();
	}

	/**
	 * Hit-tests a point against the targets of the current game_state and returns the first match,
	 * also storing it in curMouseFocus; the order of the tests decides overlaps. Returns -1 once
	 * the level is exiting and when nothing matches.
	 */
	protected int getFocus(final int x, final int y) {
		if (levelExit) {
			curMouseFocus = -1;
			return -1;
		}
		curMouseFocus = -1;
		switch (game_state) {
		case game_state_bag_select:
			if (UT.isIn(x, y, setting_coord[10][0], setting_coord[10][1],
					matrix_list[123][0][0][0], matrix_list[123][0][0][1], 50,
					20)) {
				curMouseFocus = focus_back;
				return curMouseFocus;
			}
			// The store box sits against x 480 and takes the size of animation 156's frame for the
			// current language.
			if (UT.isIn(x, y, 480
					- matrix_list[156][DataManager.instance.getLanIndex()][0][0], 0,
					matrix_list[156][DataManager.instance.getLanIndex()][0][0],
					matrix_list[156][DataManager.instance.getLanIndex()][0][1], 50, 20)) {
				curMouseFocus = focus_open_store;
				return curMouseFocus;
			}
			// Worn slots are targets only while something is worn. Because this is an if/else, a
			// point in the mount box with no mount is not tested against the equip box and falls
			// through to the bag slots.
			if (UT.isIn(x, y, bag_coord[1][0] + bag_coord[16][0], bag_coord[1][1]
					+ bag_coord[16][1], matrix_list[146][0][0][0],
					matrix_list[146][0][0][1], 0, 40)) {
				switch (choose_hero_id) {
				case 1:
					if ((DataManager.instance.GuanYu_CurEquipMount) >= 0) {
						curMouseFocus = focus_cur_mount;
						return curMouseFocus;
					}
					break;
				case 2:
					if ((DataManager.instance.XiaHouDun_CurEquipMount) >= 0) {
						curMouseFocus = focus_cur_mount;
						return curMouseFocus;
					}
					break;
				case 3:
					if ((DataManager.instance.GanNing_CurEquipMount) >= 0) {
						curMouseFocus = focus_cur_mount;
						return curMouseFocus;
					}
					break;
				case 4:
					if ((DataManager.instance.CaoCao_CurEquipMount) >= 0) {
						curMouseFocus = focus_cur_mount;
						return curMouseFocus;
					}
					break;
				case 5:
					if ((DataManager.instance.SunQuan_CurEquipMount) >= 0) {
						curMouseFocus = focus_cur_mount;
						return curMouseFocus;
					}
					break;
				case 6:
					if ((DataManager.instance.LiuBei_CurEquipMount) >= 0) {
						curMouseFocus = focus_cur_mount;
						return curMouseFocus;
					}
					break;
				case 7:
					if ((DataManager.instance.MengHuo_CurEquipMount) >= 0) {
						curMouseFocus = focus_cur_mount;
						return curMouseFocus;
					}
					break;
				case 8:
					if ((DataManager.instance.ZhangJiao_CurEquipMount) >= 0) {
						curMouseFocus = focus_cur_mount;
						return curMouseFocus;
					}
					break;
				default:
					break;
				}
			} else if (UT.isIn(x, y, bag_coord[1][0] + bag_coord[17][0],
					bag_coord[1][1] + bag_coord[17][1],
					matrix_list[146][0][0][0], matrix_list[146][0][0][1], 0, 40)) {
				switch (choose_hero_id) {
				case 1:
					if ((DataManager.instance.GuanYu_curEquipEquip) >= 0) {
						curMouseFocus = focus_cur_equip;
						return curMouseFocus;
					}
					break;
				case 2:
					if ((DataManager.instance.XiaHouDun_curEquipEquip) >= 0) {
						curMouseFocus = focus_cur_equip;
						return curMouseFocus;
					}
					break;
				case 3:
					if ((DataManager.instance.GanNing_curEquipEquip) >= 0) {
						curMouseFocus = focus_cur_equip;
						return curMouseFocus;
					}
					break;
				case 4:
					if ((DataManager.instance.CaoCao_curEquipEquip) >= 0) {
						curMouseFocus = focus_cur_equip;
						return curMouseFocus;
					}
					break;
				case 5:
					if ((DataManager.instance.SunQuan_curEquipEquip) >= 0) {
						curMouseFocus = focus_cur_equip;
						return curMouseFocus;
					}
					break;
				case 6:
					if ((DataManager.instance.LiuBei_curEquipEquip) >= 0) {
						curMouseFocus = focus_cur_equip;
						return curMouseFocus;
					}
					break;
				case 7:
					if ((DataManager.instance.MengHuo_curEquipEquip) >= 0) {
						curMouseFocus = focus_cur_equip;
						return curMouseFocus;
					}
					break;
				case 8:
					if ((DataManager.instance.ZhangJiao_curEquipEquip) >= 0) {
						curMouseFocus = focus_cur_equip;
						return curMouseFocus;
					}
					break;
				default:
					break;
				}
			}
			// Only occupied slots on the current page are targets, which lets the handlers index
			// bagItems without checking for -1.
			for (int i = 0; i < itemsPerPage; ++i) {
				final int itemIndex = i + curPageIndex * itemsPerPage;
				if (itemIndex >= DataManager.instance.bagItems.length)
					break;
				if (DataManager.instance.bagItems[itemIndex] >= 0) {
					if (UT.isIn(x, y, bag_coord[4][0] + bag_coord[4][2] * i,
							bag_coord[4][1] + bag_coord[4][3] * i,
							matrix_list[146][0][0][0],
							matrix_list[146][0][0][1], 0, 50)) {
						curMouseFocus = i + focus_bag_item_0;
						return curMouseFocus;
					}
				}
			}
			break;
		case game_state_choose_hero:
			switch (curChooseHero_page) {
			case page_index_1:
				// Page 0 boxes are 114 by 148 at columns 0, 154 and 308, starting 20 pixels below
				// the portrait top.
				if (UT.isIn(x, y, bag_coord[26][0], bag_coord[26][1] + 20,
						114, 148, 0, 0)) {
					curMouseFocus = focus_hero_guanyu;
					return curMouseFocus;
				}
				if (UT.isIn(x, y, bag_coord[26][0] + 154, bag_coord[26][1] + 20,
						114, 148, 0, 0)) {
					curMouseFocus = focus_hero_xiahoudun;
					return curMouseFocus;
				}
				if (UT.isIn(x, y, bag_coord[26][0] + 308, bag_coord[26][1] + 20,
						114, 148, 0, 0)) {
					curMouseFocus = focus_hero_ganning;
					return curMouseFocus;
				}
				break;
			case page_index_2:
			case page_index_3:
				for (int i = 0; i < 3; i++) {
					// Maps the hero id back to its focus: hero_order id 6 gives 6 - 4 + 17 = 19,
					// which doKeyEvent turns back into id 6.
					int index = i + (curChooseHero_page - 1) * 3;
					if (index >= DataManager.instance.hero_order.length) {
						break;
					}
					if (DataManager.instance.hero_order[index] > -1
							&& UT.isIn(x, y, bag_coord[26][0] + i * 154,
									bag_coord[26][1] + 20, 114, 148, 0, 0)) {
						curMouseFocus = DataManager.instance.hero_order[index]
								- 4 + focus_hero_caocao;
						return curMouseFocus;
					}
				}
				break;
			default:
				break;
			}
			if (UT.isIn(x, y, setting_coord[10][0], setting_coord[10][1],
					matrix_list[123][0][0][0], matrix_list[123][0][0][1], 50,
					20)) {
				curMouseFocus = focus_back;
				return curMouseFocus;
			}
			if (UT.isIn(x, y, 480
					- matrix_list[156][DataManager.instance.getLanIndex()][0][0], 0,
					matrix_list[156][DataManager.instance.getLanIndex()][0][0],
					matrix_list[156][DataManager.instance.getLanIndex()][0][1], 50, 20)) {
				curMouseFocus = focus_open_store;
				return curMouseFocus;
			}
			// The open-bag box follows the chosen hero's column as in renderHeroFace, with
			// bag_coord[33][2..3] as its size.
			if (UT.isIn(	x,
							y,
							Const.bag_coord[33][0]
									+ (choose_hero_id <= 3 ? choose_hero_id - 1
											: (DataManager.instance.heroOrderIndex[choose_hero_id - 4] - 1) % 3)
									* 40
									+ (choose_hero_id <= 3 ? choose_hero_id - 1
											: (DataManager.instance.heroOrderIndex[choose_hero_id - 4] - 1) % 3)
									* 114, Const.bag_coord[33][1],
							Const.bag_coord[33][2], Const.bag_coord[33][3], 30,
							0)) {
				curMouseFocus = focus_open_bag;
				return curMouseFocus;
			}
			// Start is offered only when a hero is chosen (onDraw draws it only then), no hero is
			// already set to fight and LMenu.isCanStartGame is true.
			if (UT.isIn(x, y, Const.bag_coord[35][0], Const.bag_coord[35][1],
					Const.bag_coord[35][2], Const.bag_coord[35][3], 30, 0)
					&& choose_hero_id > 0 && !DataManager.instance.hero_gofight && LMenu.isCanStartGame) {
				curMouseFocus = focus_start_game;
				return curMouseFocus;
			}
			break;
		default:
			break;
		}
		return curMouseFocus;
	}

	@Override
	protected boolean pointerPressed(final int x, final int y) {
		// A press only records the focus and the swipe anchor; nothing acts until a release or a
		// swipe sets hasInput.
		mouseFocus = getFocus(x, y);
		pressedFocus = mouseFocus;
		pressedPos[0] = x;
		pressedPos[1] = y;
		return true;
	}

	@Override
	protected boolean pointerDragged(final int x, final int y) {
		mouseFocus = getFocus(x, y);
		// a horizontal swipe turns the page
		if (Math.abs(x - pressedPos[0]) >= scrollOffset) {
			// A rightward drag means previous page, leftward next: pressing at x=100 and dragging
			// to 190 (90 >= 80) gives focus_page_previous. The same focus values serve bag and
			// hero pages, told apart by game_state in doKeyEvent.
			final boolean increase = (x - pressedPos[0] > 0) ? true : false;
			if (increase) {
				mouseFocus = focus_page_previous;
			} else {
				mouseFocus = focus_page_next;
			}
			hasInput = true;
			// Moving the anchor lets a long drag turn one page per further 80 pixels.
			pressedPos[0] = x;
			pressedPos[1] = y;
		}
		try {
			// Sleeps 80 ms per drag event, slowing the stream of drag callbacks.
			Thread.sleep(80);
		} catch (final InterruptedException e) {
			e.printStackTrace();
		}
		return true;
	}

	@Override
	protected boolean pointerReleased(final int x, final int y) {
		// A release on a target wakes perform with that focus; a release elsewhere clears the item
		// selection so the two-tap rule starts over.
		mouseFocus = getFocus(x, y);
		curMouseFocus = -1;
		arrowState = 0;
		if (mouseFocus >= 0) {
			hasInput = true;
			return true;
		}
		curItemFocusIndex = -1;
		return false;
	}

	@Override
	public int getAlpha() {
		// Of the Animatable state only alpha is stored.
		return alpha;
	}

	@Override
	public int getX() {
		// The level never moves or scales: position stays at 0,0, scale at 1, and the setters
		// ignore their input.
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
