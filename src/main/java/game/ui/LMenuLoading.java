/*
 * Shows a progress display while LMenu's global resources load, then returns a new LMenu, built
 * from the constructor's newGame and level, as the next level. perform creates progress before
 * paint can use it and clears it once loading ends.
 */
package game.ui;

import com.lorreRix.ThreeKTD.GameRenderer;

import framework.ui.Graphics;
import framework.ui.ProgressEx;

import game.tool.Trace;

public class LMenuLoading extends framework.ui.Level {

	private static final String tag = "LMenuLoading";
	private ProgressEx progress;

	private boolean newGame;
	private int level;

	public LMenuLoading(boolean newGame, int level) {
		Trace.println(tag, "constructor");
		this.newGame = newGame;
		this.level = level;
	}

	protected void paint(Graphics g) {
		progress.paint(g);
	}

	protected framework.ui.Level perform() throws Exception {
		progress = new ProgressEx(this, 0, new GameRenderer());
		progress.setDisplay(null, null);
		sync(10);
		progress.start();
		framework.ui.Level menu = new LMenu(newGame, level);
		try {
			// A load failure is only printed, so the menu is still returned.
			LMenu.loadGLobalRes();
		} catch (Exception e) {
			e.printStackTrace();
		}
		progress.end();
		progress = null;
		return menu;
	}

}
