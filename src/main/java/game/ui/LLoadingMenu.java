/*
 * Shows a progress display while it builds an LMenu and runs its LoadData and initData, then
 * returns the menu as the next level.
 */
package game.ui;

import com.lorreRix.ThreeKTD.GameRenderer;

import framework.ui.Graphics;
import framework.ui.Level;
import framework.ui.ProgressEx;

public class LLoadingMenu extends Level
{
	private static final String tag = "LLoading";

	private ProgressEx progress;

	private boolean firstIn;

	public LLoadingMenu(boolean firstIn)
	{
		this.firstIn=firstIn;
	}

	protected void paint(Graphics g)
	{
		progress.paint(g);
	}

	protected Level perform() throws Exception
	{
		progress = new ProgressEx(this, 0, new GameRenderer());
		progress.setDisplay(null, null);

		sync(10);
		progress.start();

		// firstIn is passed straight to the menu.
		LMenu menu = new LMenu(firstIn);

		try
		{
			menu.LoadData(null);
			menu.initData(null);
		}
		catch (Exception exc)
		{
			// Failures are printed only, and the menu is returned anyway.
			exc.printStackTrace();
		}
		progress.end();
		progress = null;

		return menu;
	}
}
