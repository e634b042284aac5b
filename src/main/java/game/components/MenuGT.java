/*
 * Toolbar button whose release action depends on menuType: 0 opens the settings level and then
 * restarts, quits to the menu or resumes, 1 pauses and 2 accelerates. Its size comes from the
 * first frame of sheet 344, ignoring the width and height arguments. It draws frame menuType,
 * switching to sheet 345 while pause or acceleration is active.
 */
package game.components;

import com.lorreRix.ThreeKTD.Belrafen;
import com.lorreRix.ThreeKTD.LGame;
import com.lorreRix.ThreeKTD.LMain;

import engine.components.KButton;
import engine.components.KPointEventListener;

import framework.ui.Graphics;
import framework.ui.Level;

import game.consts.ConstAnimation;
import game.consts.ConstEffect;
import game.consts.ConstGame;
import game.data.DataManager;
import game.tool.UT;
import game.ui.LGameSetting;

public class MenuGT extends KButton implements ConstGame, ConstEffect {
	@SuppressWarnings("unused")
	private static final String tag = "MenuGT";
	
	public static final int[] skeletonColor = { 0xFF00FF00, 0xFFEE0000, 0xFFFF00FF };
	
	/**
	 * Selects both the release action and the frame drawn.
	 */
	private int menuType;
	
	public MenuGT(final int menu_type,
			final int x, final int y, final int width, final int height) {
		super(101, x, y, ConstAnimation.matrix_list[344][0][0][0], ConstAnimation.matrix_list[344][0][0][1]);
		this.menuType = menu_type;
		
		addPressedListener(new KPointEventListener(0) {
			@Override
			public void ActionEvent(int x, int y) {
			}
		});
		
		addPressedListener(new KPointEventListener(1) {
			@Override
			public void ActionEvent(int x, int y) {
			}
		});
		
		addDraggedListener(new KPointEventListener(1) {
			@Override
			public void ActionEvent(int x, int y) {
			}
		});
		
		addReleasedListener(new KPointEventListener(1) {
			@Override
			public void ActionEvent(int x, int y) {
				switch (menuType) {
				case 0:
					try {
						// Handler messages go out only while the game is not bought; the
						// frame-width change and second message also need curDuration/1000 under
						// 20, so 19999 qualifies and 20000 does not.
						if (!DataManager.instance.isBuyGames) {
							Belrafen.instance.hRefresh.sendEmptyMessage(4);
						}
						Level.perform(new LGameSetting());
						if (!DataManager.instance.isBuyGames && LGame.instance.curDuration/1000 < 20) {
							Belrafen.instance.setFrameWdith(Level.canvas.getWidth() * 2 / 3, false);
							Belrafen.instance.hRefresh.sendEmptyMessage(3);
						}
					} catch (Exception e) { e.printStackTrace(); }
					// Restart takes priority over quit and both set levelExit; with neither flag
					// set the hero is refreshed, and resume follows in every case.
					if (LGameSetting.restart) {
						LGame.instance.levelExit = true;
						LGame.instance.restart = true;
					} else if (LGameSetting.quitGame) {
						LGame.instance.levelExit = true;
						LGame.instance.returnToMenu = true;
					} else {
						LGame.instance.map.hero.refresh();
					}
					LGame.instance.resume();
					break;
				case 1:
					LGame.instance.pause();
					break;
				case 2:
					LGame.instance.accelerate();
					break;
				}
			}
		});
	}
	
	@Override
	public boolean isIn(final int x, final int y) {
		return UT.isIn(x, y, pos[0], pos[1], size[0], size[1]);
	}
	
	@Override
	public void render(final Graphics g) {
		renderIcon(g);
	}
	
	protected void renderIcon(final Graphics g) {
			g.setAlpha(this.getAlpha());
			
			// Pause and accelerate buttons switch to the highlighted sheet while active
			switch (menuType) {
			case 1:
				LMain.animations[LGame.instance.isPause() ? 345 : 344].paint(g, menuType, pos[0], pos[1], 0, 20);
				break;
			case 2:
				LMain.animations[LGame.instance.isAccelerate() ? 345 : 344].paint(g, menuType, pos[0], pos[1], 0, 20);
				break;
			default:
				LMain.animations[344].paint(g, menuType, pos[0], pos[1], 0, 20);
				break;
			}

			// Restores full opacity so later drawing is unaffected by this button's alpha.
			g.setAlpha(0xff);
	}
	
	@Override
	public void dispose() {
		super.dispose();
	}
}
