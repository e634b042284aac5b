/*
 * Runs an in-game pause menu with seven buttons. perform first frees hero, map and a set of
 * animations, loads the menu art and switches gamestate to select. It then calls sync(40) and
 * polls for the back key or the volume keys until pointerReleased marks a button choice.
 * doKeyEvent acts on mouseFocus: continue, restart and exit end the menu, while store, bag, help
 * and settings run a nested level and return to polling. On exit loadDisposed reloads what the
 * hero type needs, and the outcome leaves through the static flags restart and quitGame.
 */
package game.ui;

import android.media.AudioManager;
import android.view.KeyEvent;

import com.lorreRix.ThreeKTD.Hero;
import com.lorreRix.ThreeKTD.Belrafen;
import com.lorreRix.ThreeKTD.LGame;
import com.lorreRix.ThreeKTD.LMain;
import com.lorreRix.ThreeKTD.SoundManager;

import engine.components.Animatable;

import framework.ui.Graphics;
import framework.ui.Level;
import framework.ui.ProgressEx;

import game.consts.ConstAnimation;
import game.consts.ConstGame;
import game.tool.UT;

public class LGameSetting extends Level implements ConstAnimation,Animatable{
	private final static String tag = "LGameSetting";
	
	/**
	 * 所有焦点框的索引
	 */
	/**继续游戏的索引*/
	public static final int foucs_gamesetting_continue = 0;
	/**重新开始的索引*/
	public static final int foucs_gamesetting_restart = 1;
	/**商店的索引*/
	public static final int foucs_gamesetting_store = 2;
	/**背包的索引*/
	public static final int foucs_gamesetting_bag = 3;
	/**帮助的索引*/
	public static final int foucs_gamesetting_help = 4;
	/**系统设置的索引*/
	public static final int foucs_gamesetting_option = 5;
	/**退出的索引*/
	public static final int foucs_gamesetting_exit = 6;
	/**鼠标所在的焦点框的索引*/
	private static int cur_Focus = -1;
	/**
	 * Button under the pointer, 0–6 or -1; every pointer handler sets it, paint reads it for the
	 * highlight and doKeyEvent for the action. It is static, like gamestate, restart and quitGame,
	 * so the constructor resets them all for each new menu.
	 */
	public static int mouseFocus = -1;
	/**是否退出主程序的标记*/
	public static boolean quitGame = false;
	/**
	 * 界面的状态
	 */
	public static final int game_state_fade_in = 0;
	public static final int game_state_select = 1;
	public static final int game_state_fade_out = 2;
	/**
	 * Stays fade_in until loadRes sets select; paint draws and getFocus tests hits only in select.
	 */
	public static int gamestate =game_state_fade_in;
	/** 是否重新开始游戏 */
	public static boolean restart = false;

	/**
	 * Set by pointerReleased on a button to break the inner wait in perform; cleared at the start
	 * of each outer pass.
	 */
	private boolean hasInput;
	/** 是否退出本界面 */
	private boolean levelExit;

	public LGameSetting() {
		gamestate = game_state_fade_in;
		levelExit = false;
		cur_Focus = -1;
		mouseFocus = -1;
		restart = false;
		quitGame = false;
	}

	/**
	 * The progress argument is not read; perform passes null.
	 */
	private void LoadData(ProgressEx prog) {
		loadRes();
	}
	/**
	 * 加载游戏设置界面所需要的资源
	 */
	private void loadRes() {
		LMain.loadAnimation(117);
		LMain.loadAnimation(286);
		LMain.loadAnimation(287);
		gamestate =game_state_select;
	}

	@Override
	public void dispose() {
		disposeRes();
	}

	/**
	 * 释放游戏设置界面所需要的资源
	 */
	public void disposeRes() {

		LMain.disposeAnimation(117);
		LMain.disposeAnimation(286);
		LMain.disposeAnimation(287);

	}

	@Override
	protected Level perform() throws Exception {
		// Runs before the menu art loads. loadDisposed reloads 30, 36 and 37 for any hero and the
		// rest only as the hero type requires, so a type outside 1–8 gets back only those three.
		disposeForSpace();
		LoadData(null);
		while (true) {
			hasInput = false;
			// Waits for the back key, seen by doNormalKey, or a release on a button; a release
			// away from every button leaves hasInput false and the wait goes on.
			while (!levelExit && !hasInput) {
				sync(40);
				doNormalKey();
			}

			// Also runs when the back key ended the wait, acting on whatever mouseFocus holds at
			// that moment.
			doKeyEvent();
			if (levelExit) {
				loadDisposed();
				break;
			}
			// Reached after a nested screen; clears mouseFocus and calls keyReset before waiting
			// again.
			focusReset();
		}
		return null;
	}
	/** 释放resources */
	protected void disposeForSpace() {
		Hero.disposeRes();
		LGame.instance.map.disposeResForSpace();
		LMain.disposeAnimationEx(22);
		LMain.disposeAnimationEx(23);
		LMain.disposeAnimationEx(64);
		LMain.disposeAnimationEx(24);
		LMain.disposeAnimationEx(25);
		LMain.disposeAnimationEx(39);
		LMain.disposeAnimationEx(45);
		LMain.disposeAnimationEx(40);
		LMain.disposeAnimationEx(46);
		LMain.disposeAnimationEx(47);
		LMain.disposeAnimationEx(55);
		LMain.disposeAnimationEx(54);
		LMain.disposeAnimationEx(56);
		LMain.disposeAnimationEx(48);
		LMain.disposeAnimationEx(49);
		LMain.disposeAnimationEx(61);
		LMain.disposeAnimationEx(51);
		LMain.disposeAnimationEx(52);
		LMain.disposeAnimationEx(63);
		LMain.disposeAnimationEx(53);
		LMain.disposeAnimationEx(50);
		LMain.disposeAnimationEx(27);
		LMain.disposeAnimationEx(30);
		LMain.disposeAnimationEx(36);
		LMain.disposeAnimationEx(37);
	}
	/** 按英雄类型重新加载被释放的资源 */
	protected void loadDisposed() {
		Hero.loadRes();
		LGame.instance.map.loadResDisposed();
		// The eight cases together cover every ID disposeForSpace releases apart from 30, 36 and
		// 37, which are reloaded below for every type.
		switch (LGame.instance.map.hero.getType()) {
		case 1:
			LMain.loadAnimationEx(22);
			LMain.loadAnimationEx(23);
			LMain.loadAnimationEx(64);
			LMain.loadAnimationEx(24);
			LMain.loadAnimationEx(25);
			LMain.loadAnimationEx(27);
			break;
		case 2:
			LMain.loadAnimationEx(23);
			LMain.loadAnimationEx(64);
			LMain.loadAnimationEx(39);
			LMain.loadAnimationEx(45);
			LMain.loadAnimationEx(40);
			LMain.loadAnimationEx(46);
			break;
		case 3:
			LMain.loadAnimationEx(23);
			LMain.loadAnimationEx(64);
			LMain.loadAnimationEx(47);
			LMain.loadAnimationEx(55);
			break;
		case 4:
			LMain.loadAnimationEx(22);
			LMain.loadAnimationEx(23);
			LMain.loadAnimationEx(64);
			LMain.loadAnimationEx(27);
			LMain.loadAnimationEx(54);
			break;
		case 5:
			LMain.loadAnimationEx(23);
			LMain.loadAnimationEx(64);
			LMain.loadAnimationEx(56);
			LMain.loadAnimationEx(24);
			LMain.loadAnimationEx(25);
			break;
		case 6:
			LMain.loadAnimationEx(48);
			LMain.loadAnimationEx(49);
			LMain.loadAnimationEx(61);
			LMain.loadAnimationEx(54);
			break;	
		case 7:
			LMain.loadAnimationEx(51);
			LMain.loadAnimationEx(52);
			LMain.loadAnimationEx(63);
			LMain.loadAnimationEx(53);
			break;
		case 8:
			LMain.loadAnimationEx(23);
			LMain.loadAnimationEx(64);
			LMain.loadAnimationEx(50);
			LMain.loadAnimationEx(54);
			break;
		default:
			break;
		}
		LMain.loadAnimationEx(30);
		LMain.loadAnimationEx(36);
		LMain.loadAnimationEx(37);
	}
	/**
	 * 状态重置
	 */
	private void focusReset() {
		mouseFocus = -1;
		keyReset();
	}
	/**
	 * 游戏的事件处理
	 */
	private void doKeyEvent()throws Exception {
			// The first switch only plays the touch sound for the seven valid focus values; -1
			// matches no case in either switch and does nothing.
			switch(gamestate){
			case game_state_select:
				switch (mouseFocus) {
				case foucs_gamesetting_continue:
				case foucs_gamesetting_restart:
				case foucs_gamesetting_store:
				case foucs_gamesetting_bag:
				case foucs_gamesetting_help:
				case foucs_gamesetting_option:
				case foucs_gamesetting_exit:
					LMain.sound.playSound(SoundManager.instance.sfx_touch, 1);
					break;
				}
				break;
			}

			
			switch (gamestate) {
			case game_state_select:
				switch (mouseFocus) {

				/**
				 * 继续游戏
				 */
				case foucs_gamesetting_continue:
					levelExit = true;
					break;
					/**
					 * 重新开始
					 */
				case foucs_gamesetting_restart:
					levelExit = true;
					restart = true;
					break;
					/**
					 * 商店
					 */
				case foucs_gamesetting_store:
					// isCanStartGame is cleared before the store and the bag, but not before help
					// or settings.
					LMenu.isCanStartGame =false;
					try {
						// Each nested screen runs through perform and is disposed here; levelExit
						// stays false, so the menu resumes polling. The separate try blocks let
						// releaseResources still run when the nested screen throws.
						LStore store = new LStore();
						perform(store);
						store.dispose();
					} catch (Exception ev) {
						ev.printStackTrace();
					}
					try {
						UT.releaseResources();
					} catch (Exception ev) {
						ev.printStackTrace();
					}
					break;
					/**
					 * 背包
					 */
				case foucs_gamesetting_bag:
					LMenu.isCanStartGame =false;
					try{
						LBag bag=new LBag();
						perform(bag);
						bag.dispose();
					}catch(Exception e){
						e.printStackTrace();
					}
					UT.releaseResources();
					break;
					/**
					 * 帮助
					 */
				case foucs_gamesetting_help:
					try {
						LDescription help = new LDescription();
						perform(help);
						help.dispose();
					} catch (Exception e) {
						e.printStackTrace();
					}
					UT.releaseResources();
					break;
					/**
					 * 设置
					 */
				case foucs_gamesetting_option:
					try {
						LSetting setting = new LSetting();
						perform(setting);
						setting.dispose();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					UT.releaseResources();
					break;
					/**
					 * 退出游戏
					 */
				case foucs_gamesetting_exit:
					levelExit = true;
					quitGame = true;
					break;
				}
				break;
			}
		
		
	}
	/**
	 * 按键处理
	 */
	private void doNormalKey() {
		// Back ends the menu like continue, without setting restart or quitGame. The volume keys
		// change nothing here; they copy the current music stream volume into SoundManager and
		// call keyReset.
		if (Level.action == KeyEvent.KEYCODE_BACK) {
			levelExit = true;
		} else if (Level.key == KeyEvent.KEYCODE_VOLUME_DOWN) {
			// 3 为音乐音量流
			SoundManager.instance.setSystemMusic(Belrafen.instance.am
					.getStreamVolume(AudioManager.STREAM_MUSIC));
			keyReset();

		} else if (Level.key == KeyEvent.KEYCODE_VOLUME_UP) {
			SoundManager.instance.setSystemMusic(Belrafen.instance.am
					.getStreamVolume(AudioManager.STREAM_MUSIC));
			keyReset();
		}
	}

	@Override
	protected boolean pointerDragged(int x, int y) {
		mouseFocus = getFocus(x, y);
		try {
			// Sleeps 40 ms on the thread that delivers the drag, so focus is recomputed at most
			// once per 40 ms during a drag.
			Thread.sleep(40);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		return true;
	}

	@Override
	protected boolean pointerPressed(int x, int y) {
		mouseFocus = getFocus(x, y);
		// A press only updates the highlight; the action waits for the release.
		return false;
	}

	@Override
	protected boolean pointerReleased(int x, int y) {
		mouseFocus = getFocus(x, y);
		// Only a release on a button counts as input.
		if (mouseFocus >= 0) {
			hasInput = true;
			return true;
		}
		return false;
	}

	/**
	 * 获取焦点
	 * 
	 * @param x
	 *            触屏的X坐标
	 * @param y
	 *            触屏的Y坐标
	 * @return 返回焦点的索引值
	 */
	private int getFocus(int x, int y) {
		// Once the menu is exiting, every point maps to -1. In states other than select, cur_Focus
		// keeps its last value, which is -1 after construction.
		if (levelExit) {
			cur_Focus = -1;
			return cur_Focus;
		}
		switch (gamestate) {
		case game_state_select:
			// Buttons are tested in focus order and the first hit wins; each test passes UT.isIn
			// the button's top-left from ConstGame, two values from matrix_list[287] and 50, 20.
			if (UT.isIn(x, y,ConstGame.gamesetting_background_coord[foucs_gamesetting_continue][0],
					ConstGame.gamesetting_background_coord[foucs_gamesetting_continue][1],
					matrix_list[287][0][0][0], matrix_list[287][0][0][1], 50,
					20)) {
				cur_Focus = foucs_gamesetting_continue;
			} else if (UT.isIn(x,
					y,
					ConstGame.gamesetting_background_coord[foucs_gamesetting_restart][0],
					ConstGame.gamesetting_background_coord[foucs_gamesetting_restart][1],
					matrix_list[287][0][0][0], matrix_list[287][0][0][1], 50,
					20)) {
				cur_Focus = foucs_gamesetting_restart;
			} else if (UT.isIn(x, y,ConstGame.gamesetting_background_coord[foucs_gamesetting_store][0],
					ConstGame.gamesetting_background_coord[foucs_gamesetting_store][1],
					matrix_list[287][0][0][0], matrix_list[287][0][0][1], 50,
					20)) {
				cur_Focus = foucs_gamesetting_store;
			} else if (UT.isIn(x, y,ConstGame.gamesetting_background_coord[foucs_gamesetting_bag][0],
					ConstGame.gamesetting_background_coord[foucs_gamesetting_bag][1],
					matrix_list[287][0][0][0], matrix_list[287][0][0][1], 50,
					20)) {
				cur_Focus = foucs_gamesetting_bag;
			} else if (UT.isIn(x, y,ConstGame.gamesetting_background_coord[foucs_gamesetting_help][0],
					ConstGame.gamesetting_background_coord[foucs_gamesetting_help][1],
					matrix_list[287][0][0][0], matrix_list[287][0][0][1], 50,
					20)) {
				cur_Focus = foucs_gamesetting_help;
			} else if (UT.isIn(x, y,ConstGame.gamesetting_background_coord[foucs_gamesetting_option][0],
					ConstGame.gamesetting_background_coord[foucs_gamesetting_option][1],
					matrix_list[287][0][0][0], matrix_list[287][0][0][1], 50,
					20)) {
				cur_Focus = foucs_gamesetting_option;
			} else if (UT.isIn(x, y,ConstGame.gamesetting_background_coord[foucs_gamesetting_exit][0],
					ConstGame.gamesetting_background_coord[foucs_gamesetting_exit][1],
					matrix_list[287][0][0][0], matrix_list[287][0][0][1], 50,
					20)) {
				cur_Focus = foucs_gamesetting_exit;
			} else {
				cur_Focus = -1;
			}
			break;
		}
		return cur_Focus;
	}
	
	@Override
	public void paint(Graphics g) {
		switch (gamestate) {
		case game_state_select:
			LMain.animations[117].paint(g, 0, 0, 0);// 界面的背景
			for(int i=0;i<7;i++){
				int backIndex = 0;
					// Frame 1 of animation 287 marks the hovered button and frame 0 the rest;
					// label frame i of 286 matches focus index i because continue is 0.
					backIndex= (mouseFocus == i+foucs_gamesetting_continue) ? 1 : 0;
				LMain.animations[287].paint(g, backIndex, ConstGame.gamesetting_background_coord[i][0], ConstGame.gamesetting_background_coord[i][1]);
				LMain.animations[286].paint(g, i, ConstGame.gamesetting_word_coord[i][0], ConstGame.gamesetting_word_coord[i][1]);
			}
			break;
		}
		
	}


}
