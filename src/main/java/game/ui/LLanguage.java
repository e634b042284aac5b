/*
 * Shows a language selection screen with three language buttons and runs its own blocking loop
 * inside perform. perform loads the animations, fades the level alpha from 0 to 255, then polls
 * updates and the back and volume keys until a pointer release lands on a button or exit is
 * requested. The pointer callbacks set mouseFocus and hasInput, and doKeyEvent turns that focus
 * into newSelectedFocus and the exit flag. On exit the screen fades out and, if the chosen focus
 * differs from the stored language index plus one, it stores the new index, saves the config and
 * reloads resources.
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
import game.data.DataManager;
import game.tool.Trace;
import game.tool.UT;

public class LLanguage extends Level implements Const, Animatable, ConstAnimation
{

	/**
	 * game_state is 0 during fade-in, when getFocus ignores touches, and becomes 1 only after
	 * levelFadeIn's loop ends.
	 */
	private static final int game_state_fade_in = 0;
	private static final int game_state_desc_select = 1;

	protected boolean levelExit = false;// 退出标志
	private int mouseFocus = -1;
	/**
	 * level_state goes 1, then 2 in LoadData, then 3 and 4 in initData; paint draws nothing until
	 * it reaches 4.
	 */
	private byte level_state = 1;// 关卡初始化状态标记
	/**
	 * Set only by pointerReleased on a button hit; it ends the inner polling loop in perform.
	 */
	private boolean hasInput = false;// 有无输入
	/**
	 * Assigned in initData and used as the target of both fades, so they animate this level's own
	 * alpha; it must be set before levelFadeIn runs.
	 */
	private LLanguage self;
	private int game_state = 0;
	private long frames = 0;
	private int curMouseFocus = -1;

	public LLanguage()
	{
		Trace.println("------KLLanguage.construct.");
		// Focus is one more than the stored language index, so stored index 2 gives focus 3
		// (English); perform uses the same offset, so an unchanged choice skips saving.
		this.newSelectedFocus = DataManager.instance.getLanIndex() + 1;
	}

	public void dispose()
	{
		super.dispose();
		// Releases animation 195, which loadRes loads.
		LMain.disposeAnimation(195);
	}
	private byte lan;

	/**
	 * Static, so the four animation sets drawn by onDraw can be loaded from outside the level.
	 */
	public static void loadRes()
	{
		LMain.loadAnimation(194);
		LMain.loadAnimation(195);
		LMain.loadAnimation(117);
		LMain.loadAnimation(118);
	}

	protected void LoadData(ProgressEx prog)
	{
		Trace.println("---KLLanguage.loadData");
		level_state = 2;
		loadRes();
	}

	protected void initData(ProgressEx prog)
	{
		level_state = 3;
		game_state = game_state_fade_in;
		self = this;
		goGame = false;
		start();
		level_state = 4;
	}

	private void doNormalKey()
	{
		// Back exits without touching newSelectedFocus, so the stored language is kept unless a
		// button was chosen first.
		if (Level.action == KeyEvent.KEYCODE_BACK)
		{
			Trace.println("action b return");
			this.levelExit = true;
		}
		else if (Level.key == KeyEvent.KEYCODE_VOLUME_DOWN)
		{
			// Both volume keys read the system music stream volume and pass it on; keyReset clears
			// the key so the next frame does not handle it again.
			SoundManager.instance.setSystemMusic(Belrafen.instance.am
					.getStreamVolume(AudioManager.STREAM_MUSIC));
			keyReset();
		}
		else if (Level.key == KeyEvent.KEYCODE_VOLUME_UP)
		{
			SoundManager.instance.setSystemMusic(Belrafen.instance.am
					.getStreamVolume(AudioManager.STREAM_MUSIC));
			keyReset();
		}
	}

	/**
	 * Focus 1 to 3 minus one gives the stored language index; 0 is handled as back.
	 */
	private static final int focus_lan_english = 3;
	private static final int focus_lan_simplify = 2;
	private static final int focus_lan_traditional = 1;
	private static final int focus_back = 0;
	private int newSelectedFocus = 0;

	private void doKeyEvent()
	{
		switch (game_state)
		{
			case game_state_desc_select:
				// mouseFocus comes from the last pointerReleased; -1 means the release missed
				// every button.
				switch (mouseFocus)
				{
					case -1:
						break;
					case focus_lan_english:
					case focus_lan_traditional:
					case focus_lan_simplify:
						Trace.println("nweFocus:" + newSelectedFocus);
						// Choosing a language ends the screen at once; the new index is applied in
						// perform after the fade-out.
						this.newSelectedFocus = mouseFocus;
						this.levelExit = true;
						LMain.sound.playSound(SoundManager.instance.sfx_touch,
								1);
						break;
					case focus_back:
						Trace.println("---now start game.");
						this.levelExit = true;
						break;
				}
				break;
		}
	}

	protected Level perform() throws Exception
	{
		LoadData(null);
		initData(null);
		levelFadeIn();
		while (true)
		{
			hasInput = false;
			// Each pass advances animations and checks keys; touch handling waits until this loop
			// ends.
			while (!hasInput && !levelExit)
			{
				sync(40);
				update();
				doNormalKey();
			}
			// Reached only when a release hit a button or an exit was requested.
			doKeyEvent();

			if (levelExit)
			{
				levelFadeOut();
				// Worked case: stored index 0 gives focus 1; picking English (focus 3) stores
				// index 2, saves the config, then reloads resources.
				if (this.newSelectedFocus != DataManager.instance.getLanIndex() + 1)
				{
					DataManager.instance.setLanIdx((byte) (this.newSelectedFocus - 1));
					Trace.println("------------------------------set lan to:"
							+ DataManager.instance.getLanIndex());
					DataManager.instance.saveGameConfigData();
					LMain.reloadRes();
				}
				dispose();
				break;
			}
			else
			{
				// Clears the handled focus and key so the same release is not acted on again in
				// the next pass.
				focusReset();
			}
		}
		return null;
	}

	private boolean fadingIn = false;
	private boolean fadingOut = false;

	private void levelFadeIn()
	{
		// Clearing the controller first leaves this fade as the only animation driving alpha.
		animController.clear();
		AnimationAlpha fadeIn = new AnimationAlpha(self, 0, 255, 0,
				350);
		add(fadeIn);
		fadeIn.AdjustAnimationStartParam();
		fadeIn.setAnimationEndListener(new AnimationEndListener()
		{

			public void onActionEndEvent()
			{
				Trace.println("--now fadingIn finish");
				fadingIn = false;
			}
		});

		// The flag is cleared only by the end listener, so the loop below spins until the fade
		// finishes; game_state switches to select afterwards, so taps during the fade find no
		// focus.
		fadingIn = true;

		while (fadingIn)
		{
			sync(40);
			update();
		}
		game_state = game_state_desc_select;
	}

	private void levelFadeOut()
	{
		animController.clear();
		AnimationAlpha fadeOut = new AnimationAlpha(self, 255, 0, 0,
				350);
		add(fadeOut);
		fadeOut.setAnimationEndListener(new AnimationEndListener()
		{
			public void onActionEndEvent()
			{
				fadingOut = false;
			}
		});

		fadingOut = true;

		// Same wait as the fade-in, with update run before sync.
		while (fadingOut)
		{
			update();
			sync(40);
		}
	}

	/**
	 * Exceptions from an update step are printed and swallowed so the blocking loops keep running;
	 * frames counts only the steps that succeeded.
	 */
	private void update()
	{
		try
		{
			update(updator.update(1.0F));
			frames++;
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
		}
	}

	protected void paint(Graphics g)
	{
		// Draws only after initData has finished, clearing the canvas to black first.
		if (level_state == 4)
		{
			UT.clearCanvas(g, 0, 0, 0);
			try
			{
				onDraw(g);
			}
			catch (Exception exc)
			{
				exc.printStackTrace();
			}
		}
	}

	private void onDraw(Graphics g)
	{
		switch (game_state)
		{
			case game_state_fade_in:
			case game_state_desc_select:
				int backIndex;
				LMain.animations[117].paint(g, self, 0, 0, 0);
				// highlight the hovered language, otherwise the selected one
				backIndex = (mouseFocus >= focus_lan_traditional && mouseFocus <= focus_lan_english) ? ((mouseFocus == focus_lan_english) ? 1
						: 0)
						: ((newSelectedFocus == focus_lan_english) ? 1 : 0);
				// Worked case: hovering traditional (mouseFocus 1) gives it frame 1 and the
				// English row frame 0 even when newSelectedFocus is 3; with mouseFocus -1 the
				// English row uses frame 1 only if newSelectedFocus is 3.
				LMain.animations[194].paint(g, this, backIndex,
						levelLanguage_coord[0][0], levelLanguage_coord[0][1]);
				// The frame of animation 195 picks the row's label (2 English, 0 traditional, 1
				// simplified), drawn at the button origin plus the offset in
				// levelLanguage_coord[3].
				LMain.animations[195].paint(g, this, 2,
						levelLanguage_coord[0][0] + levelLanguage_coord[3][0],
						levelLanguage_coord[0][1] + levelLanguage_coord[3][1],
						0, 17);

				backIndex = (mouseFocus >= focus_lan_traditional && mouseFocus <= focus_lan_english) ? ((mouseFocus == focus_lan_traditional) ? 1
						: 0)
						: ((newSelectedFocus == focus_lan_traditional) ? 1 : 0);
				LMain.animations[194].paint(g, this, backIndex,
						levelLanguage_coord[1][0], levelLanguage_coord[1][1]);
				LMain.animations[195].paint(g, this, 0,
						levelLanguage_coord[1][0] + levelLanguage_coord[3][0],
						levelLanguage_coord[1][1] + levelLanguage_coord[3][1],
						0, 17);

				backIndex = (mouseFocus >= focus_lan_traditional && mouseFocus <= focus_lan_english) ? ((mouseFocus == focus_lan_simplify) ? 1
						: 0)
						: ((newSelectedFocus == focus_lan_simplify) ? 1 : 0);
				LMain.animations[194].paint(g, this, backIndex,
						levelLanguage_coord[2][0], levelLanguage_coord[2][1]);
				LMain.animations[195].paint(g, this, 1,
						levelLanguage_coord[2][0] + levelLanguage_coord[3][0],
						levelLanguage_coord[2][1] + levelLanguage_coord[3][1],
						0, 17);

				LMain.animations[118].paint(g, this, 0, 0, 0);
				LMain.animations[118].paint(g, this, 0, 0,
						320, 1, 36);
				break;
		}
	}

	private void focusReset()
	{
		mouseFocus = -1;
		this.keyReset();
	}

	private int pressedFocus = -1;

	/**
	 * Hit-tests the three buttons in the order English, traditional, simplified, using each row
	 * origin and the size from matrix_list[194][0][0]; the first match wins. It returns -1 while
	 * exiting or before the select state.
	 */
	protected int getFocus(int x, int y)
	{
		if (levelExit)
		{
			this.curMouseFocus = -1;
			return curMouseFocus;
		}
		curMouseFocus = -1;
		switch (game_state)
		{
			case game_state_desc_select:
				if (UT.isIn(x, y, levelLanguage_coord[0][0],
						levelLanguage_coord[0][1],
						matrix_list[194][0][0][0],
						matrix_list[194][0][0][1], 50, 30))
					curMouseFocus = focus_lan_english;
				else if (UT.isIn(x, y, levelLanguage_coord[1][0],
						levelLanguage_coord[1][1],
						matrix_list[194][0][0][0],
						matrix_list[194][0][0][1], 50, 30))
					curMouseFocus = focus_lan_traditional;
				else if (UT.isIn(x, y, levelLanguage_coord[2][0],
						levelLanguage_coord[2][1],
						matrix_list[194][0][0][0],
						matrix_list[194][0][0][1], 50, 30))
					curMouseFocus = focus_lan_simplify;
				break;
		}

		return curMouseFocus;
	}

	/**
	 * A press records the focus but does not set hasInput, so only a release triggers an action.
	 */
	protected boolean pointerPressed(int x, int y)
	{
		boolean consumed = true;
		mouseFocus = getFocus(x, y);
		pressedFocus = mouseFocus;
		return consumed;
	}

	/**
	 * Dragging updates the hover focus that onDraw highlights, then sleeps 80 ms on the calling
	 * thread.
	 */
	protected boolean pointerDragged(int x, int y)
	{
		mouseFocus = getFocus(x, y);

		try
		{
			Thread.sleep(80l);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * A release on a button ends the polling loop; a miss leaves mouseFocus at -1 and reports the
	 * event as not consumed.
	 */
	protected boolean pointerReleased(int x, int y)
	{
		boolean consumed = false;
		mouseFocus = getFocus(x, y);
		this.curMouseFocus = -1;
		if (mouseFocus >= 0)
		{
			hasInput = true;
			consumed = true;
		}
		return consumed;
	}

	/**
	 * Written by AnimationAlpha through setAlpha during the fades, 0 to 255 in and 255 to 0 out.
	 */
	private int alpha = 255;

	public int getAlpha()
	{
		return alpha;
	}

	public int getX()
	{
		return 0;
	}

	public int getY()
	{
		return 0;
	}

	public void setAlpha(int alpha)
	{
		this.alpha = alpha;
	}

	/**
	 * Position and scale are fixed for this level: the setters ignore their values and the getters
	 * return 0 and 1.
	 */
	public void setX(int x)
	{
	}

	public void setY(int y)
	{
	}

	public float getScaleX()
	{
		return 1f;
	}

	public float getScaleY()
	{
		return 1f;
	}

	public void setScaleX(float scaleX) 
	{
	}

	public void setScaleY(float scaleY)
	{		
	}
	
	/**
	 * Static flag reset to false in initData.
	 */
	public static boolean goGame =false;

}
