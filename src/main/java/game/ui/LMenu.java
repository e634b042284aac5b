/*
 * Runs the title and main menu screen as a blocking Level. perform() loads resources, builds the
 * intro, then polls input until a choice is made. The intro is a state machine driven by animation
 * end listeners: the logo fades in, a tap-to-start prompt blinks, background part 2 slides in, the
 * screen shakes, and the menu words slide in before the choose state. Touch handlers set
 * mouseFocus and hasInput, and doKeyEvent then dispatches; most entries dispose the menu's
 * resources, run another Level synchronously with perform, reload the resources and fade back in.
 * The inner LDialog is a modal confirm dialog that hands its answer back through the shared static
 * dialogFocus.
 */
package game.ui;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lorreRix.ThreeKTD.Hero;
import com.lorreRix.ThreeKTD.IGB_Play;
import com.lorreRix.ThreeKTD.Belrafen;
import com.lorreRix.ThreeKTD.LMain;
import com.lorreRix.ThreeKTD.SoundManager;
import com.openfeint.api.ui.Dashboard;

import engine.components.Animatable;
import engine.components.AnimatableObject;
import engine.components.AnimationAlpha;
import engine.components.AnimationEndListener;
import engine.components.AnimationTranslate;
import engine.components.KAnimationSet;
import engine.components.KShake;

import framework.ui.Graphics;
import framework.ui.Level;
import framework.ui.ProgressEx;

import game.consts.Const;
import game.consts.ConstAnimation;
import game.data.DataManager;
import game.tool.Trace;
import game.tool.UT;

public class LMenu extends Level implements Animatable, Const {
	/**
	 * When set, the polling loop in perform stops and the menu tears down; getFocus also reports
	 * -1 from then on.
	 */
	protected boolean levelExit = false;
	/**
	 * Focus taken on pointer release, either a focus_ constant or -1; doKeyEvent dispatches on it.
	 */
	private int mouseFocus = -1;
	/**
	 * Load progress: 2 after LoadData, 3 while initData runs, 4 when ready; paint draws only at 4.
	 */
	private byte level_state = 1;
	/**
	 * Screen states, moved forward by animation end listeners: 0 to 1 when the logo fade ends, 1
	 * to 4 on a tap, then 4 to 5 to 6 to 7 through slide-in, shake and word slide-in.
	 */
	private static final int game_state_logo_fade_in = 0;
	private static final int game_state_logo_tip_to_start = 1;
	private static final int game_state_logo_fade_out = 2;
	private static final int game_state_menu_fade_in = 3;
	private static final int game_state_menu_part_slide_in = 4;
	private static final int game_state_menu_shake = 5;
	private static final int game_state_menu_word_slide_in = 6;
	private static final int game_state_menu_choose = 7;

	/**
	 * Focus ids; getFocus returns word row i as focus i, so rows 0 to 7 line up with these
	 * constants, and 8 is the OpenFeint icon.
	 */
	private static final int focus_start_game = 0;
	private static final int focus_continue_game = 1;
	private static final int focus_market = 2;
	private static final int focus_hero_bag = 3;
	private static final int focus_achievement = 4;
	private static final int focus_setting = 5;
	private static final int focus_help = 6;
	private static final int focus_more = 7;
	private static final int focus_openFeint = 8;
	private static final int focus_sina = 9;
	private static final int focus_renren = 10;
	private static final int focus_facebook = 11;

	/**
	 * Set by pointerReleased when a touch lands on a focus; it ends the inner polling loop of
	 * perform.
	 */
	private boolean hasInput = false;
	private int game_state = game_state_logo_fade_in;
	/**
	 * true plays the full logo intro; false places the words directly and enters the choose state.
	 */
	private boolean firstIn = false;
	/**
	 * Set by both constructors and cleared by dispose; whole-screen fades animate it and
	 * choose-state rendering passes it as the alpha source.
	 */
	public static LMenu instance;
	/**
	 * Public flag: start game sets it true, store and bag set it false.
	 */
	public static boolean isCanStartGame = false;
	private final int[] enBuyeOffset = { -28, 0 };

	/** 是否是关卡 */
	public int campaignLevel = -1;

	private static final String tag = "KLMenu";

	/**
	 * End time of the logo alpha animation, in the same units as every other animation start and
	 * end bound here.
	 */
	public int logoFadeInTime = 1500;
	/**
	 * Static flag, set true before the IGB_Play activity is launched and read back through
	 * getMenuCome.
	 */
	private static boolean isMenuCome = false;

	/* 游戏处理 */
	private int selectIndex = -1;

	private AnimatableObject animObjBackground;
	private AnimatableObject animObjBackgroundPart2;
	private AnimatableObject animObjBarSlideIn;
	private AnimatableObject[] menuAnimObjWords;
	/**
	 * Created only by logoFadeIn, so the logo states have something to draw only when firstIn is
	 * true.
	 */
	private AnimatableObject animObj_background = null;
	private AnimatableObject animObj_tapToStart = null;
	private boolean blinking = true;
	private boolean fadingIn = false;
	private boolean fadingOut = false;
	private boolean goGame = false;
	private boolean continueGame = false;
	/**
	 * Static so the inner LDialog can write its answer here; the menu reads it once
	 * perform(dialog) returns.
	 */
	private static int dialogFocus = -1;
	/**
	 * Frames counted in the logo fade-in state; frames 5 through 10 inclusive are summed, so 6
	 * samples are averaged.
	 */
	private int fpsCount = 0;
	private final int fpsSampleFrames[] = { 5, 10 };
	private float fpsSum = 0f;

	private byte lan;

	public static final byte type_login = 1, type_lobby = 2;

	private byte type;

	/**
	 * Registers this object as the static instance that the fades animate.
	 */
	public LMenu(boolean firstIn) {
		this.firstIn = firstIn;
		instance = this;
	}

	public LMenu(boolean firstIn, int campaignLevel) {
		this.firstIn = firstIn;
		instance = this;
		this.campaignLevel = campaignLevel;
	}

	/**
	 * Clears the static instance after the base teardown, so later code must not use it.
	 */
	@Override
	public void dispose() {
		super.dispose();
		instance = null;
	}

	public void setType(byte type) {
		this.type = type;
	}

	/**
	 * Loads the menu's animation sets through LMain; 279 and 280 load only when isBuyGames is
	 * false, which matches the word set that initData and wordSlideIn build for that case.
	 */
	public static void loadRes() {
		Trace.println("KLMenu.loadRes");
		/* 标题界面 */
		for (int i = 112; i <= 114; i++) {
			LMain.loadAnimation(i);
		}
		/* 标题界面 */
		for (int i = 116; i <= 116; i++) {
			LMain.loadAnimation(i);
		}
		/* 按钮 */
		for (int i = 200; i <= 201; i++) {
			LMain.loadAnimation(i);
		}
		/* 菜单界面 */
		LMain.loadAnimation(115);
		/* openFeint */
		LMain.loadAnimation(260);
		/* 主页面免费面图标 */
		if (!DataManager.instance.isBuyGames) {
			LMain.loadAnimation(279);
			LMain.loadAnimation(280);
		}
		/* 新增字体 */
		LMain.loadAnimation(161);
	}

	/**
	 * Releases the sets that loadRes loads, except 260, 279, 280 and 161, which stay loaded while
	 * a sub-screen runs.
	 */
	public static void disposeRes() {
		System.out.println("LMenu.disPoseRes()");
		/* 标题界面 */
		for (int i = 112; i <= 114; i++) {
			LMain.disposeAnimation(i);
		}
		/* 标题界面 */
		for (int i = 116; i <= 116; i++) {
			LMain.disposeAnimation(i);
		}
		/* 按钮 */
		for (int i = 200; i <= 201; i++) {
			LMain.disposeAnimation(i);
		}
		/* 菜单界面 */
		LMain.disposeAnimation(115);
	}

	/**
	 * The only loading here is loadRes; the remaining lines just print traces.
	 */
	public static void loadGLobalRes() {

		loadRes();

		Trace.println("--begin load KLStore's res");
		Trace.println("--begin load KLBag's res");
		Trace.println("--begin load KLDescription's res");
		Trace.println("--begin load KLCampaign's res");
		Trace.println("--begin load KLCashTrade's res");
		Trace.println("--begin load KLDifficultyChoose's res");
		Trace.println("--begin load KLAchievement's res");
	}

	/**
	 * Builds the background, part 2 and selection bar objects; it must run before initData, whose
	 * non-intro branch positions animObjBackgroundPart2.
	 */
	protected void LoadData(ProgressEx prog) {
		Trace.println("LMenu.loadData:", "");
		level_state = 2;
		loadGLobalRes();
		/* 开机画面 背景 */
		animObjBackground = new AnimatableObject(112, 0);
		animObjBackgroundPart2 = new AnimatableObject(113, 0);
		/* 位移动画 */
		animObjBarSlideIn = new AnimatableObject(116, 0);

		Hero.loadTable();
		LStore.loadTable();

	}

	/**
	 * Either starts the logo intro or builds the menu words at their final positions, then marks
	 * the level drawable.
	 */
	protected void initData(ProgressEx prog) {
		Trace.println("LMenu.initData", "");
		level_state = 3;
		game_state = game_state_logo_fade_in;
		if (firstIn) {
			logoFadeIn();
		} else {
			// Puts part 2 at the same end x that menuPart2SlideIn animates to, because the slide
			// is skipped on this path.
			animObjBackgroundPart2
					.setX(480
							- ConstAnimation.matrix_list[113][0][0][0]);
			animObjBackgroundPart2.setY(0);

			// One word object per pair of frames in this language's row of set 115; for example,
			// 16 entries give 8 words, each using frames 2i and 2i+1.
			menuAnimObjWords = new AnimatableObject[ConstAnimation.matrix_list[115][DataManager.instance
					.getLanIndex()].length / 2];
			for (int i = 0; i < menuAnimObjWords.length; i++) {
				if (!DataManager.instance.isBuyGames) {
					// 免费版本特殊处理
					if (i == (menuAnimObjWords.length - 1)) {
						menuAnimObjWords[i] = new AnimatableObject(280, 0, 1);
					} else {
						menuAnimObjWords[i] = new AnimatableObject(115, i * 2,
								i * 2 + 1);
					}
				} else {
					menuAnimObjWords[i] = new AnimatableObject(115, i * 2, i
							* 2 + 1);
				}
				// The continue word, index 1, is dimmed to alpha 102 of 255 when haveRecord finds
				// no resumable save.
				if (i == 1 && !haveRecord()) {
					menuAnimObjWords[i].setAlpha(102);
				}
				menuAnimObjWords[i]
						.setX(menu_word_slide_in[DataManager.instance
								.getLanIndex()][0][1]);
				menuAnimObjWords[i].setY(menu_word_slide_in[DataManager.instance
						.getLanIndex()][i + 1][0]);
				// startMenu runs once, after the last word is built, so onSelectItemChanged sees
				// the full array.
				if (i == (menuAnimObjWords.length - 1)) {
					startMenu();
				}
			}

		}
		start();
		level_state = 4;
	}

	/**
	 * The logo alpha goes from 0 to 255 over logoFadeInTime; its end listener moves to the
	 * tap-to-start state.
	 */
	private void logoFadeIn() {
		animObj_background = new AnimatableObject(112, 0);
		AnimationAlpha fadeIn = new AnimationAlpha(animObj_background, 0, 255,
				0, logoFadeInTime);
		fadeIn.AdjustAnimationStartParam();
		add(fadeIn);
		fadeIn.setAnimationEndListener(new AnimationEndListener() {
			@Override
			public void onActionEndEvent() {
				game_state = game_state_logo_tip_to_start;
				// The prompt loops: it fades out between 0 and 1000 and back in between 1000 and
				// 2000, repeating in mode 1 until animController is cleared.
				KAnimationSet animSet = new KAnimationSet();

				animObj_tapToStart = new AnimatableObject(114, 0);
				AnimationAlpha quickOut = new AnimationAlpha(animObj_tapToStart,
						255, 0, 0, 1000);
				animSet.add(quickOut);
				AnimationAlpha quickIn = new AnimationAlpha(animObj_tapToStart,
						0, 255, 1000, 2000);
				animSet.add(quickIn);
				animSet.setRepeatMode(1);
				animController.add(animSet);

			}
		});
	}

	/**
	 * Runs on every frame of the polling loop. Back ends the menu; the volume keys copy the music
	 * stream volume into SoundManager and then call keyReset so the same press is not handled
	 * again.
	 */
	private void doNormalKey() {
		if (action == KeyEvent.KEYCODE_BACK) {
			Trace.println("action b return");
			if (!DataManager.instance.isBuyGames) {
				Belrafen.instance.hRefresh
						.sendEmptyMessage(4);
			}
			levelExit = true;
			SoundManager.disposeStatics();
		} else if (Level.key == KeyEvent.KEYCODE_VOLUME_UP) {
			SoundManager.instance.setSystemMusic(Belrafen.instance.am
					.getStreamVolume(AudioManager.STREAM_MUSIC));
			keyReset();
		} else if (Level.key == KeyEvent.KEYCODE_VOLUME_DOWN) {
			SoundManager.instance.setSystemMusic(Belrafen.instance.am
					.getStreamVolume(AudioManager.STREAM_MUSIC));
			keyReset();

		}
	}

	/**
	 * Flashes the chosen word before leaving. animationTime is 90 and target_index2 is always 0,
	 * so the bar fades out from 0 to 90 and the word goes out 0–90, in 90–180, out 180–270, in
	 * 270–360. Nothing happens when mouseFocus is negative.
	 */
	private void blink() {
		int target_index = mouseFocus - focus_start_game;
		int animationTime = 90;
		int blinkTime = 2;
		if (target_index >= 0) {
			int target_index2 = 0;
			AnimatableObject wordTarget = menuAnimObjWords[target_index];
			// 初始
			AnimationAlpha fadeOut = new AnimationAlpha(animObjBarSlideIn,
					255, 0, target_index2 * animationTime * 2,
					target_index2 * animationTime * 2 + animationTime);
			if (target_index2 == 0) {
				fadeOut.AdjustAnimationStartParam();
			}
			animController.add(fadeOut);
			for (int i = 0; i < blinkTime; i++) {
				AnimationAlpha fadeOutWord1 = new AnimationAlpha(wordTarget,
						255, 0, target_index2 * (animationTime * 2) + i
								* (animationTime * 2), target_index2
								* (animationTime * 2) + i
								* (animationTime * 2) + animationTime);
				if (i == 0) {
					fadeOutWord1.AdjustAnimationStartParam();
				}
				animController.add(fadeOutWord1);

				AnimationAlpha fadeInWord1 = new AnimationAlpha(wordTarget, 0,
						255, target_index2 * (animationTime * 2) + i
								* (animationTime * 2) + animationTime,
						target_index2 * (animationTime * 2) + i
								* (animationTime * 2) + animationTime * 2);
				animController.add(fadeInWord1);

			}
		}
	}

	/**
	 * Acts on the focus chosen in perform's polling loop; in the tap-to-start state any tap starts
	 * menuPart2SlideIn.
	 */
	private void doKeyEvent() {
		switch (game_state) {
		case game_state_menu_shake:
			break;
		case game_state_menu_choose:
			switch (mouseFocus) {
			case focus_start_game:
			case focus_continue_game:
			case focus_market:
			case focus_hero_bag:
			case focus_achievement:
			case focus_setting:
			case focus_help:
			case focus_more:
			case focus_openFeint:
				// The touch sound plays for every entry from start game through OpenFeint.
				LMain.sound.playSound(SoundManager.instance.sfx_touch, 1);
				break;
			}

			// 弹哪个界面
			switch (mouseFocus) {
			case focus_start_game:
				isCanStartGame = true;
				// Asks for confirmation only when a resumable save exists and the menu was not
				// opened from a game. A "no" answer breaks out of the dispatch switch, so the menu
				// stays as it is, without a fade.
				if (haveRecord() && campaignLevel<0) {
					try {
						LDialog dialog = new LDialog(LDialog.index_type_confirm_new_game);
						dialog.setBackground(this);
						perform(dialog);
						dialog.setBackground(null);
						if (dialogFocus == LDialog.focus_no)
							break;
						// "Yes" drops the save flags and dims the continue word to match
						// haveRecord.
						DataManager.instance.hero_gofight = false;
						DataManager.instance.gameSaved = false;
						menuAnimObjWords[1].setAlpha(102);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// The sub-screen pattern: fade out, free the menu's sets, run the next Level until
				// it returns, reload, then fade back in.
				levelFadeOut();
				try {
					// joincountry decides whether the campaign screen or the country screen runs;
					// both clear campaignLevel so the menu stops auto-selecting start.
					if(DataManager.instance.joincountry){
					campaignLevel =-1;
					disposeRes();
					if (!DataManager.instance.isBuyGames) {
						Belrafen.instance.hRefresh
								.sendEmptyMessage(4);
					}
					perform(new LCampaign());
					loadRes();
					}else{
						campaignLevel =-1;
						disposeRes();
						if (!DataManager.instance.isBuyGames) {
							Belrafen.instance.hRefresh
									.sendEmptyMessage(4);
						}
						perform(new LCcountry());
						loadRes();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// When the campaign screen sets LCampaign.goGame, the menu exits without fading
				// in, and perform builds the game level.
				if (LCampaign.goGame) {
					levelExit = true;
					goGame = true;
					break;
				}
				levelFadeIn();
				if (!DataManager.instance.isBuyGames) {
					Belrafen.instance.setFrameWdith(
							Level.canvas.getWidth() * 2 / 3, false);
					Belrafen.instance.hRefresh
							.sendEmptyMessage(3);
				}
				break;

			// Reachable only with a save, because getFocus skips row 1 otherwise; perform later
			// returns an LLoadingGame built from the cached map, mode, hero and country.
			case focus_continue_game:
				levelFadeOut();
				continueGame = true;
				levelExit = true;
				goGame = true;
				if (!DataManager.instance.isBuyGames) {
					Belrafen.instance.hRefresh
							.sendEmptyMessage(4);
				}
				disposeRes();
				break;

			case focus_market:
				isCanStartGame = false;
				try {
					levelFadeOut();
					disposeRes();
					if (!DataManager.instance.isBuyGames) {
						Belrafen.instance.hRefresh
								.sendEmptyMessage(4);
					}
					perform(new LStore());
					loadRes();

					if (!DataManager.instance.isBuyGames) {
						Belrafen.instance.setFrameWdith(
								Level.canvas.getWidth() * 2 / 3, false);
						Belrafen.instance.hRefresh
								.sendEmptyMessage(3);
					}
					levelFadeIn();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case focus_hero_bag:
				levelFadeOut();
				isCanStartGame = false;
				try {
					disposeRes();
					if (!DataManager.instance.isBuyGames) {
						Belrafen.instance.hRefresh
								.sendEmptyMessage(4);
					}
					perform(new LBag());
					if (!DataManager.instance.isBuyGames) {
						Belrafen.instance.setFrameWdith(
								Level.canvas.getWidth() * 2 / 3, false);
						Belrafen.instance.hRefresh
								.sendEmptyMessage(3);
					}
					loadRes();
				} catch (Exception e) {
					e.printStackTrace();
				}
				levelFadeIn();
				break;
			case focus_achievement:
				try {
					levelFadeOut();
					disposeRes();
					if (!DataManager.instance.isBuyGames) {
						Belrafen.instance.hRefresh
								.sendEmptyMessage(4);
					}
					perform(new LAchievement(
							DataManager.instance.cur_achievement_page));
					if (!DataManager.instance.isBuyGames) {
						Belrafen.instance.setFrameWdith(
								Level.canvas.getWidth() * 2 / 3, false);
						Belrafen.instance.hRefresh
								.sendEmptyMessage(3);
					}
					loadRes();
					levelFadeIn();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case focus_setting:
				try {
					levelFadeOut();
					disposeRes();
					if (!DataManager.instance.isBuyGames) {
						Belrafen.instance.hRefresh
								.sendEmptyMessage(4);
					}
					perform(new LSetting());
					if (!DataManager.instance.isBuyGames) {
						Belrafen.instance.setFrameWdith(
								Level.canvas.getWidth() * 2 / 3, false);
						Belrafen.instance.hRefresh
								.sendEmptyMessage(3);
					}
					loadRes();
					levelFadeIn();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case focus_help:
				try {
					levelFadeOut();
					disposeRes();
					if (!DataManager.instance.isBuyGames) {
						Belrafen.instance.hRefresh
								.sendEmptyMessage(4);
					}
					perform(new LDescription());
					if (!DataManager.instance.isBuyGames) {
						Belrafen.instance.setFrameWdith(
								Level.canvas.getWidth() * 2 / 3, false);
						Belrafen.instance.hRefresh
								.sendEmptyMessage(3);
					}
					loadRes();
					levelFadeIn();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			// Without isBuyGames, launches IGB_Play with extra ITEM set to 4 and request code 1;
			// otherwise it passes a market search string to UT.execUrl and runs LLogo.
			case focus_more:
				if (!DataManager.instance.isBuyGames) {// 免费版本
					setIsMenu(true);
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putInt("ITEM", 4);
					intent.putExtras(bundle);
					intent.setClass(Level.application, IGB_Play.class);
					Level.application.startActivityForResult(intent, 1);
				} else {
					UT.execUrl("market://search?q=pname:com.joymasterrocks.ThreeKTD");
					try {
						perform(new LLogo());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;

			case focus_openFeint:
				Dashboard.open();
				break;

			case focus_sina:
				// 新浪微博
				UT.execUrl("http://weibo.example/studio");
				break;
			case focus_renren:
				// 人人网
				UT.execUrl("http://renren.example/profile.do?id=1000");
				break;

			case focus_facebook:
				// Facebook
				UT.execUrl("http://facebook.example/pages/studio");
				break;
			}

			break;

		case game_state_menu_part_slide_in:
		case game_state_menu_word_slide_in:
			break;
		case game_state_logo_tip_to_start:
			menuPart2SlideIn();
			break;
		}
	}

	/**
	 * Records whether the menu started an external activity; other code reads it through
	 * getMenuCome.
	 */
	public static void setIsMenu(boolean menuCome) {
		isMenuCome = menuCome;
	}

	public static boolean getMenuCome() {
		return isMenuCome;
	}

	public void changeMenu() {
		wordSlideIn();
	}

	/**
	 * Runs the difficulty picker modally over parent. loggedMouseFocus values 1 to 3 become the
	 * difficulty and anything else becomes 1. The raw focus is returned even when perform threw.
	 */
	public static int showDifficultyChoice(Level parent) {
		LDifficultyChoose difficulty = new LDifficultyChoose();
		try {
			difficulty.setBackground(parent);
			perform(difficulty);
			difficulty.setBackground(null);
			Trace.println("KLMenu.showDifficultyChoice", "loggedMouseFocus:"
					+ difficulty.loggedMouseFocus);
			switch (difficulty.loggedMouseFocus) {
			case 1:
				LDifficultyChoose.game_difficulty = 1;
				break;
			case 2:
				LDifficultyChoose.game_difficulty = 2;
				break;
			case 3:
				LDifficultyChoose.game_difficulty = 3;
				break;

			default:
				LDifficultyChoose.game_difficulty = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return difficulty.loggedMouseFocus;
	}

	/**
	 * Clearing animController stops the looping prompt and any bar animation before the blink. The
	 * method then blocks, updating at a sync(40) pace, until the 0–350 alpha fade's listener
	 * clears fadingOut.
	 */
	private void levelFadeOut() {
		animController.clear();
		blink();
		AnimationAlpha fadeOut = new AnimationAlpha(instance, 255, 0, 0, 350);
		animController.add(fadeOut);
		fadeOut.setAnimationEndListener(new AnimationEndListener() {
			@Override
			public void onActionEndEvent() {
				fadingOut = false;
			}
		});
		fadingOut = true;
		while (fadingOut == true) {
			update(updator.update(1.0F));
			sync(40);
		}
	}

	/**
	 * Resetting selectIndex hides the selection bar when the screen reappears; the method blocks
	 * the same way as levelFadeOut.
	 */
	private void levelFadeIn() {
		selectIndex = -1;
		animController.clear();
		AnimationAlpha fadeIn = new AnimationAlpha(instance, 0, 255, 0, 350);
		animController.add(fadeIn);
		fadeIn.AdjustAnimationStartParam();
		fadeIn.setAnimationEndListener(new AnimationEndListener() {
			@Override
			public void onActionEndEvent() {
				fadingIn = false;
			}
		});
		fadingIn = true;
		while (fadingIn == true) {
			update(updator.update(1.0F));
			sync(40);
		}
	}

	/**
	 * Rebuilds the words like initData, but animates them in. Word i moves along its row from x
	 * [0][0] to x [0][1] between i*120 and i*120+100, so word 3, for example, runs from 360 to
	 * 460. The last word's end listener enters the choose state.
	 */
	private void wordSlideIn() {
		game_state = game_state_menu_word_slide_in;
		// 初始化
		menuAnimObjWords = new AnimatableObject[ConstAnimation.matrix_list[115][DataManager.instance
				.getLanIndex()].length / 2];
		for (int i = 0; i < menuAnimObjWords.length; i++) {
			if (!DataManager.instance.isBuyGames) {
				// 免费版本特殊处理
				if (i == (menuAnimObjWords.length - 1)) {
					menuAnimObjWords[i] = new AnimatableObject(280, 0, 1);
				} else {
					menuAnimObjWords[i] = new AnimatableObject(115, i * 2,
							i * 2 + 1);
				}
			} else {
				menuAnimObjWords[i] = new AnimatableObject(115, i * 2, i * 2 + 1);
			}
			if (i == 1 && !haveRecord()) {
				menuAnimObjWords[i].setAlpha(102);
			}
			AnimationTranslate wordAnim = new AnimationTranslate(
					menuAnimObjWords[i], (byte) 0,
					menu_word_slide_in[DataManager.instance.getLanIndex()][0][0],
					menu_word_slide_in[DataManager.instance.getLanIndex()][i + 1][0],
					menu_word_slide_in[DataManager.instance.getLanIndex()][0][1],
					menu_word_slide_in[DataManager.instance.getLanIndex()][i + 1][0],
					i * 120 + 0, i * 120 + 100);
			wordAnim.AdjustAnimationStartParam();
			animController.add(wordAnim);
			if (i == (menuAnimObjWords.length - 1)) {
				wordAnim.setAnimationEndListener(new AnimationEndListener() {
					@Override
					public void onActionEndEvent() {
						Trace.println("---now go game_state_menu_choose", "");
						startMenu();
					}
				});
			}
		}

	}

	/**
	 * Snaps every word to its final position for the current language; menuAnimObjWords must
	 * already exist.
	 */
	public void updateLanCoord() {
		for (int i = 0; i < menuAnimObjWords.length; i++) {
			menuAnimObjWords[i]
					.setX(menu_word_slide_in[DataManager.instance.getLanIndex()][0][1]);
			menuAnimObjWords[i].setY(menu_word_slide_in[DataManager.instance
					.getLanIndex()][i + 1][0]);
		}
	}

	public void adjustCoord() {
		updateLanCoord();
	}

	/**
	 * Entering the choose state makes getFocus accept menu touches; onSelectItemChanged redraws
	 * the bar if an item is still selected.
	 */
	private void startMenu() {
		game_state = game_state_menu_choose;
		onSelectItemChanged();
		Trace.println(tag, "---------startMenu-------------");
	}

	/**
	 * Slides the bar onto the selected row and fades it in over 150. Its y is the row y plus a
	 * per-language, per-item nudge plus the menu_coord offset; for example, language 0, item 0
	 * sits 3 lower. yoffset covers 3 languages and 8 items only.
	 */
	private void onSelectItemChanged() {
		if (selectIndex >= 0 && selectIndex < menuAnimObjWords.length) {
			int animTime = 150;
			// 对yoffset进行调整
			int[][] yoffset = new int[3][];
			yoffset[0] = new int[] { 3, 0, 2, 2, 2, 2, 4, 2 };
			yoffset[1] = new int[] { -1, 0, -2, -1, -1, -1, -1, -1 };
			yoffset[2] = new int[] { -3, 0, -2, -3, -1, -3, -3, -2 };

			int lan = DataManager.instance.getLanIndex();
			AnimationTranslate barTranslate = new AnimationTranslate(
					animObjBarSlideIn,
					(byte) 0,
					menu_select_bar[0][0]
							- ConstAnimation.matrix_list[116][0][0][0]
							+ menu_coord[DataManager.instance.getLanIndex()][0],
					yoffset[lan][selectIndex]
							+ menu_word_slide_in[DataManager.instance
									.getLanIndex()][selectIndex + 1][0]
							+ menu_coord[DataManager.instance.getLanIndex()][1],
					menu_select_bar[0][1]
							- ConstAnimation.matrix_list[116][0][0][0]
							+ menu_coord[DataManager.instance.getLanIndex()][0],
					yoffset[lan][selectIndex]
							+ menu_word_slide_in[DataManager.instance
									.getLanIndex()][selectIndex + 1][0]
							+ menu_coord[DataManager.instance.getLanIndex()][1], 0,
					animTime);
			barTranslate.AdjustAnimationStartParam();
			animController.add(barTranslate);
			AnimationAlpha barFadeIn = new AnimationAlpha(animObjBarSlideIn,
					0, 255, 0, animTime);
			barFadeIn.AdjustAnimationStartParam();
			animController.add(barFadeIn);

		}
	}

	/**
	 * Part 2 moves from x 480 to its end x between 0 and 400; the shake follows when it ends.
	 */
	private void menuPart2SlideIn() {
		game_state = game_state_menu_part_slide_in;
		AnimationTranslate menuPart2 = new AnimationTranslate(
				animObjBackgroundPart2,
				(byte) 0,
				480,
				0,
				480 - ConstAnimation.matrix_list[113][0][0][0],
				0, 0, 400);
		menuPart2.AdjustAnimationStartParam();
		animController.add(menuPart2);
		menuPart2.setAnimationEndListener(new AnimationEndListener() {
			@Override
			public void onActionEndEvent() {
				shake();
			}
		});
	}

	/**
	 * Both backgrounds shake for 200, part 2 at its slid-in x; the end of the part 2 shake starts
	 * wordSlideIn.
	 */
	private void shake() {
		game_state = game_state_menu_shake;
		long shakeTime = 200;
		KShake backShake = new KShake(animObjBackground, 0, 0, 0, (int) shakeTime);

		backShake.AdjustAnimationStartParam();
		animController.add(backShake);
		KShake part2Shake = new KShake(animObjBackgroundPart2,
				480
						- ConstAnimation.matrix_list[113][0][0][0], 0, 0,
				(int) shakeTime);
		backShake.AdjustAnimationStartParam();
		animController.add(part2Shake);
		part2Shake.setAnimationEndListener(new AnimationEndListener() {
			@Override
			public void onActionEndEvent() {
				wordSlideIn();
			}
		});
	}

	/**
	 * A non-negative campaignLevel means the menu was opened from a game.
	 */
	public boolean showFromGame() {
		return campaignLevel >= 0;
	}

	/**
	 * Order matters: data is loaded, initialized and the title music started before the loop. Each
	 * pass waits for input, dispatches, then either leaves or clears focus for the next pass.
	 */
	@Override
	protected Level perform() throws Exception {
		/* 初始化广告 */
		if (!DataManager.instance.isBuyGames) {
			Belrafen.instance.setFrameWdith(Level.canvas.getWidth() * 2 / 3,false);
			Belrafen.instance.hRefresh
					.sendEmptyMessage(3);
		}

		LoadData(null);
		initData(null);
		UT.optimize();
		LMain.sound.disposeBGM();
		LMain.sound.SOUND_bgm = LMain.sound.getcreateBGM("BGM_Title.mid");
		LMain.sound.playBGM(0);
		while (true) {
			hasInput = false;
			// Opened from a game, every pass selects start game at once, without waiting for a
			// touch.
			if (showFromGame()) {
				hasInput = true;
				mouseFocus = focus_start_game;
			}
			while (hasInput == false && levelExit == false) {
				sync(40);
				update(updator.update(1.0F));
				doNormalKey();
			}

			doKeyEvent();
			// Leaving for a game skips the fade, because the start or continue branch already
			// faded out.
			if (levelExit == true) {
				if (goGame == false) {
					levelFadeOut();
				}
				dispose();
				LMain.disposeAll();
				// If building the continue level throws, goGame is also true, so control falls to
				// the new-game branch.
				if (continueGame) {
					try {
						Trace.println(tag,
								"continueGame"
										+ DataManager.instance.cache_using_Hero);
						return new LLoadingGame(
								false,
								DataManager.instance.cache_map_level,
								DataManager.instance.cache_map_mode,
								DataManager.instance.cache_using_Hero,
								DataManager.instance.cache_map_country);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
				if (goGame) {
					Level level = null;
					// Campaign mode returns LCaricature; otherwise it returns LLoadingGame in mode
					// 1 with the current hero and country.
					if (LCampaign.isCampaignMode()) {// 关卡模式
						level = new LCaricature(LCampaign.currentCampaign,
								LCampaign.isCampaignMode());
					} else {// 玩家自定义模式
						Trace.println(tag, "goGame="
								+ DataManager.instance.getHeroType());
						level = new LLoadingGame(
								true,
								LCampaign.currentCampaign,
								1,
								DataManager.instance.getHeroType(),
								DataManager.instance.getCountryIndex());
					}

					return level;
				} else
					Level.exit();
				return null;
			}
			// Clears mouseFocus so the next pass does not dispatch the same choice again.
			focusReset();
		}
	}

	/**
	 * During the logo fade-in it averages frames 5 to 10 of UT.getFPS into UT.fps, sum divided by
	 * 10 - 5 + 1 = 6.
	 */
	@Override
	public void update(long dt) {
		try {
			switch (game_state) {
			case game_state_logo_fade_in:
				fpsCount++;
				float fps = UT.getFPS();
				if (fpsCount >= fpsSampleFrames[0] && fpsCount <= fpsSampleFrames[1]) {
					fpsSum += fps;
				}
				if (fpsCount == fpsSampleFrames[1]) {
					UT.fps = fpsSum / (fpsSampleFrames[1] - fpsSampleFrames[0] + 1);
				}
				break;

			case game_state_logo_tip_to_start:
			case game_state_logo_fade_out:
			case game_state_menu_choose:
				break;
			}
			super.update(dt);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * When opened from a game the canvas is cleared again after drawing, so nothing of the menu
	 * shows while it auto-selects start.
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
			if (showFromGame()) {
				UT.clearCanvas(g, 0, 0, 0);
			}
		}
	}

	/**
	 * Each state draws only the objects that exist by then. In the choose state, passing instance
	 * lets the whole-screen alpha fades apply, the bar shows only with a selection, and the word
	 * whose index equals selectIndex gets the flag set.
	 */
	private void onDraw(Graphics g) {
		switch (game_state) {
		case game_state_menu_shake:
			animObjBackground.render(g);
			animObjBackgroundPart2.render(g);
			break;
		case game_state_menu_word_slide_in:
			animObjBackground.render(g);
			animObjBackgroundPart2.render(g);
			for (int i = 0; i < menuAnimObjWords.length; i++) {
				menuAnimObjWords[i].render(g);
			}
			break;
		case game_state_menu_choose:
			animObjBackground.render(g,instance);
			animObjBackgroundPart2.render(g,instance);
			if (selectIndex >= 0) {
				animObjBarSlideIn.render(g,instance);
			}
			for (int i = 0; i < menuAnimObjWords.length; i++) {
				menuAnimObjWords[i].render(g,instance, selectIndex == i);
			}

			// OpenFeint
			LMain.animations[260].paint(g, this, 0, feintCoord[0][0],
					feintCoord[0][1]
							- ConstAnimation.matrix_list[260][0][0][1]);

			break;
		case game_state_logo_fade_in:
			animObj_background.render(g);
			UT.updateFPS();
			break;
		case game_state_logo_tip_to_start:
		case game_state_logo_fade_out:
			animObj_background.render(g);
			animObj_tapToStart.render(g, 188, 237);
			break;
		case game_state_menu_fade_in:
			animObj_background.render(g);
			break;
		case game_state_menu_part_slide_in:
			animObj_background.render(g);
			animObjBackgroundPart2.render(g);
			break;
		}
	}

	/**
	 * True only when a game is saved and its level is not finished.
	 */
	private boolean haveRecord() {
		return !DataManager.instance.gameSaved ? false
				: !DataManager.instance.levelFinish;
	}

	private void focusReset() {
		mouseFocus = -1;
		keyReset();
	}

	private int curMouseFocus = -1;

	/**
	 * OpenFeint
	 */
	private final int feintCoord[][] = {

	{ 3, 317 }, { 48, 317 }, { 93, 317 }, { 138, 317 } };

	/**
	 * Maps a touch to a focus id and updates the highlight as a side effect.
	 */
	protected int getFocus(int px, int py) {
		if (levelExit) {
			curMouseFocus = -1;
		} else {
			curMouseFocus = -1;
			switch (game_state) {
			case game_state_logo_tip_to_start:
				// Any touch during the tap-to-start prompt counts as focus 0, which doKeyEvent
				// treats as the tap.
				curMouseFocus = 0;
				break;
			case game_state_menu_choose:
				if (UT.isIn(
						px,
						py,
						feintCoord[0][0],
						feintCoord[0][1]
								- ConstAnimation.matrix_list[260][0][0][1],
						ConstAnimation.matrix_list[260][0][0][0],
						ConstAnimation.matrix_list[260][0][0][1], 20,
						20)) {
					curMouseFocus = focus_openFeint;
					break;
				}

				// A touch on any of the three other icon slots returns -1 at once, so it selects
				// nothing and leaves selectIndex unchanged.
				for (int i = 0; i < 3; i++) {
					if (UT.isIn(
							px,
							py,
							feintCoord[i + 1][0],
							feintCoord[i + 1][1]
									- ConstAnimation.matrix_list[0][0][0][1],
							ConstAnimation.matrix_list[0][0][0][0],
							ConstAnimation.matrix_list[0][0][0][1], 10,
							10)) {
						return curMouseFocus;
					}
				}

				// Each word row spans x 0 to 480, and its height is the gap between the y values
				// of rows 1 and 2.
				for (int i = 0; i < menuAnimObjWords.length; i++) {
					if (UT.isIn(
							px,
							py,
							0.0F,
							menu_word_slide_in[DataManager.instance.getLanIndex()][i + 1][0],
							480.0F,
							menu_word_slide_in[DataManager.instance.getLanIndex()][2][0]
									- menu_word_slide_in[DataManager.instance.getLanIndex()][1][0])) {
						// 没有存档时不能选择继续游戏
						if (i == 1 && !haveRecord()) {
							break;
						}
						if (selectIndex != i) {
							selectIndex = i;
							curMouseFocus = selectIndex;
							onSelectItemChanged();
						} else {
							curMouseFocus = selectIndex;
						}
						break;
					}
				}
				// selectIndex follows the result, so a touch that hits no row sets it to -1 and
				// hides the bar.
				selectIndex = curMouseFocus;
				break;
			}
		}
		return curMouseFocus;
	}

	/**
	 * Pressing only moves the highlight; a choice is made on release.
	 */
	@Override
	protected boolean pointerPressed(int px, int py) {
		getFocus(px, py);
		return true;
	}

	/**
	 * The 40 ms sleep limits how often a drag runs hit testing.
	 */
	@Override
	protected boolean pointerDragged(int px, int py) {
		getFocus(px, py);
		try {
			Thread.sleep(40);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * A release on a focus ends perform's polling loop with that focus in mouseFocus.
	 */
	@Override
	protected boolean pointerReleased(int px, int py) {
		boolean result = false;
		mouseFocus = getFocus(px, py);
		if (mouseFocus >= 0) {
			hasInput = true;
			result = true;
		}
		return result;
	}

	/**
	 * Animatable hooks for whole-screen fades: only alpha changes, while position stays 0,0 and
	 * scale stays 1.
	 */
	@Override
	public int getAlpha() {
		return alpha;
	}

	@Override
	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	private int alpha = 255;

	@Override
	public int getX() {
		return 0;
	}

	@Override
	public int getY() {
		return 0;
	}

	@Override
	public void setX(int x) {

	}

	@Override
	public void setY(int y) {

	}

	@Override
	public float getScaleX() {
		return 1;
	}

	@Override
	public float getScaleY() {
		return 1;
	}

	@Override
	public void setScaleX(float x) {

	}

	@Override
	public void setScaleY(float y) {

	}

	/**
	 * Modal new-game confirmation run with perform. It fades itself and a background tint in over
	 * 200, waits for yes, no or back, fades out and returns null, leaving the answer in the outer
	 * static dialogFocus.
	 */
	private class LDialog extends Level implements Const, Animatable,
			ConstAnimation {
		// 菜单
		public static final int index_type_confirm_new_game = 0;

		private byte lan;
		private LDialog self;
		private long fadeTime = 200;

		/**
		 * Peak alpha of the background tint object during the fades.
		 */
		private int backgroundAlpha = 70;
		protected boolean levelExit = false;
		private byte level_state = 1;
		private final static int game_state_fade_in = 0;
		private final static int game_state_dialog_select = 1;
		private boolean hasInput = false;
		private int game_state = game_state_fade_in;

		// 创建对话框的类型
		private int dialog_type = index_type_confirm_new_game;
		private static final int focus_back = 0;
		private static final int focus_yes = 1;
		private static final int focus_no = 2;
		private int curMouseFocus = -1;
		private boolean fadingIn = false;
		private boolean fadingOut = false;

		private AnimatableObject animObjBackground = null;

		public LDialog(int type) {
			this.dialog_type = type;
		}

		@Override
		public void dispose() {
			animController.clear();
		}

		protected void LoadData(ProgressEx prog) {
			level_state = 2;
		}

		/**
		 * animObjBackground holds only the tint alpha that paint reads.
		 */
		protected void initData(ProgressEx prog) {
			level_state = 3;
			game_state = game_state_fade_in;
			this.self = this;
			animObjBackground = new AnimatableObject();

			animController.start();
			level_state = 4;
		}

		/**
		 * Back counts as a "no" answer for the confirm dialog.
		 */
		private void doNormalKey() {
			if (action == KeyEvent.KEYCODE_BACK) {
				levelExit = true;
				switch (dialog_type) {
				case index_type_confirm_new_game:
					dialogFocus = focus_no;
					break;
				default:
					break;
				}
			}
		}

		private int pressedFocus = -1;

		/**
		 * Yes, no and back all close the dialog; the caller reads dialogFocus to tell them apart.
		 */
		private void doKeyEvent() {
			switch (game_state) {
			case game_state_dialog_select:
				switch (dialogFocus) {
				// 确认取消
				case focus_yes:
					levelExit = true;
					break;
				case focus_no:
					levelExit = true;
					break;
				case focus_back:
					levelExit = true;
					break;
				default:
				}
			}
		}

		/**
		 * focusReset runs only when the dialog stays open, so the answer is still in dialogFocus
		 * on return.
		 */
		@Override
		protected Level perform() throws Exception {
			LoadData(null);
			initData(null);
			levelFadeIn();
			while (true) {
				hasInput = false;
				while (hasInput == false && levelExit == false) {
					update(updator.update(1.0F));
					sync(40);
					doNormalKey();
				}

				doKeyEvent();
				if (levelExit == true) {
					levelFadeOut();
					dispose();
					return null;
				}
				focusReset();
			}
		}

		/**
		 * Both 0–200 animations clear fadingIn when they end. The dialog enters the select state
		 * only after the fade, so getFocus ignores touches until then.
		 */
		private void levelFadeIn() {
			animController.clear();
			AnimationAlpha fadeIn = new AnimationAlpha(self, 0, 255, 0,
					(int) fadeTime);
			animController.add(fadeIn);
			fadeIn.AdjustAnimationStartParam();
			fadeIn.setAnimationEndListener(new AnimationEndListener() {
				@Override
				public void onActionEndEvent() {
					fadingIn = false;
				}
			});
			AnimationAlpha fadeIn2 = new AnimationAlpha(animObjBackground, 0,
					backgroundAlpha, 0, (int) fadeTime);
			animController.add(fadeIn2);
			fadeIn2.AdjustAnimationStartParam();
			fadeIn2.setAnimationEndListener(new AnimationEndListener() {
				@Override
				public void onActionEndEvent() {
					fadingIn = false;
				}
			});
			fadingIn = true;
			while (fadingIn == true) {
				update(updator.update(1.0F));
				sync(40);
			}

			game_state = game_state_dialog_select;
		}

		private void levelFadeOut() {
			animController.clear();
			AnimationAlpha fadeOut = new AnimationAlpha(self, 255, 0, 0,
					(int) fadeTime);
			animController.add(fadeOut);
			fadeOut.setAnimationEndListener(new AnimationEndListener() {
				@Override
				public void onActionEndEvent() {
					fadingOut = false;
				}
			});
			AnimationAlpha fadeOut2 = new AnimationAlpha(animObjBackground,
					backgroundAlpha, 0, 0, (int) fadeTime);
			animController.add(fadeOut2);
			fadeOut2.setAnimationEndListener(new AnimationEndListener() {
				@Override
				public void onActionEndEvent() {
					fadingIn = false;
				}
			});
			fadingOut = true;
			while (fadingOut == true) {
				update(updator.update(1.0F));
				sync(40);
			}
		}

		/**
		 * Passes white and the tint object's current alpha to UT.clearCanvas before drawing the
		 * dialog.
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

		private void onDraw(Graphics g) {
			switch (game_state) {
			case game_state_fade_in:
			case game_state_dialog_select:
				switch (dialog_type) {
				case index_type_confirm_new_game:
					// 整个对话框
					LMain.animations[201].paint(g, self, 0,
							menu_coord[3][0], menu_coord[3][1]);

					// 菜单文字
					LMain.animations[200].paint(g, self, 0,
							menu_coord[4][0], menu_coord[4][1], 0,
							17);

					// 选项文字
					LMain.animations[161].paint(g, self, 0,
							menu_coord[5][0], menu_coord[5][1], 0,
							20);
					LMain.animations[161].paint(g, self, 2,
							menu_coord[6][0], menu_coord[6][1], 0,
							20);

					break;
				default:
					break;
				}
				break;
			}
		}

		/**
		 * Clears the shared dialogFocus so a stale answer is not acted on in the next pass.
		 */
		private void focusReset() {
			dialogFocus = -1;
			keyReset();
		}

		/**
		 * Only the yes and no text areas at menu_coord 5 and 6 give a focus, and only in the
		 * select state; the 40 and 50 values are passed to UT.isIn with each area.
		 */
		protected int getFocus(int px, int py) {
			if (levelExit) {
				curMouseFocus = -1;
			} else {
				curMouseFocus = -1;
				switch (game_state) {
				case game_state_dialog_select:
					switch (dialog_type) {
					case index_type_confirm_new_game:
						if (UT.isIn(
								px,
								py,
								menu_coord[5][0],
								menu_coord[5][1],
								ConstAnimation.matrix_list[161][DataManager.instance
										.getLanIndex()][0][0],
								ConstAnimation.matrix_list[161][DataManager.instance
										.getLanIndex()][0][1], 40, 50)) {
							curMouseFocus = focus_yes;
						} else if (UT.isIn(
								px,
								py,
								menu_coord[6][0],
								menu_coord[6][1],
								ConstAnimation.matrix_list[161][DataManager.instance
										.getLanIndex()][0][0],
								ConstAnimation.matrix_list[161][DataManager.instance
										.getLanIndex()][0][1], 40, 50)) {
							curMouseFocus = focus_no;
						}

						break;
					}
				}
			}
			return curMouseFocus;
		}

		/**
		 * Remembers the focus under the press so the release can be matched against it.
		 */
		@Override
		protected boolean pointerPressed(int px, int py) {
			dialogFocus = getFocus(px, py);
			pressedFocus = dialogFocus;
			return true;
		}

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

		/**
		 * A release counts only on the same item that was pressed; sliding off an item and letting
		 * go cancels the choice.
		 */
		@Override
		protected boolean pointerReleased(int px, int py) {
			boolean result = false;
			dialogFocus = getFocus(px, py);
			if (pressedFocus != dialogFocus) {
				dialogFocus = -1;
			}
			curMouseFocus = -1;
			arrowState = 0;
			if (dialogFocus >= 0) {
				hasInput = true;
				result = true;
			}
			return result;
		}

		private int arrowState = 0;

		@Override
		public int getAlpha() {
			return alpha;
		}

		@Override
		public void setAlpha(int alpha) {
			this.alpha = alpha;
		}

		private int alpha = 255;

		@Override
		public int getX() {
			return 0;
		}

		@Override
		public int getY() {
			return 0;
		}

		@Override
		public void setX(int x) {

		}

		@Override
		public void setY(int y) {

		}

		@Override
		public float getScaleX() {
			return 1;
		}

		@Override
		public float getScaleY() {
			return 1;
		}

		@Override
		public void setScaleX(float x) {

		}

		@Override
		public void setScaleY(float y) {

		}
	}

}
