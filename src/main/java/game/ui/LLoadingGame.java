/*
 * A loading level that shows a progress display while it builds an LGame and runs its LoadData and
 * initData, then returns that game as the next level.
 */
package game.ui;

import com.lorreRix.ThreeKTD.GameRenderer;
import com.lorreRix.ThreeKTD.LGame;

import framework.ui.Graphics;
import framework.ui.Level;
import framework.ui.ProgressEx;

public class LLoadingGame extends Level {
	private static final String tag = "LLoading";

	private ProgressEx progress;

	private int level = 0;
	private int mode = 0;
	private boolean newGame;
	private int heroType = 2;
	private int country = 0;

	/**
	 * The arguments are passed unchanged to the LGame constructor in perform.
	 */
	public LLoadingGame(boolean newGame, int level, int mode, int heroType,
			int country) {
		this.newGame = newGame;
		this.level = level;
		this.mode = mode;
		this.heroType = heroType;
		this.country = country;
	}

	/**
	 * progress exists only from the start of perform until its end, when it is set back to null.
	 */
	protected void paint(Graphics g) {
		progress.paint(g);
	}

	protected Level perform() throws Exception {
		progress = new ProgressEx(this, 0, new GameRenderer());
		progress.setDisplay(null, null);

		sync(10);
		progress.start();

		LGame game = new LGame(newGame, level, mode, heroType, country);

		// A loading failure is printed and swallowed; the game is still returned as the next
		// level.
		try {
			game.LoadData(null);
			game.initData(null);
		} catch (Exception exc) {
			exc.printStackTrace();
		}
		progress.end();
		progress = null;

		return game;
	}
}
