/*
 * Runs a campaign-selection screen as a Level with seven campaign slots on two scrolling pages, a
 * campaign/free mode toggle, a start button and a back button. The constructor works out which
 * slots and modes are open from DataManager. perform() then loads resources, builds the honor
 * overlay and fades in. If a campaign's passed difficulty changed, it plays a one-shot
 * swing-and-scale animation on that campaign's marker. After that it loops frames until a release
 * or a back key gives it input. Pointer callbacks record the focus under the finger, doKeyEvent
 * acts on it, and paint draws according to game_state. Static fields (currentCampaign, cur_page,
 * move_y, goGame, self) carry the selection and scroll offset across instances.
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
import engine.components.AnimationOnDrawListener;
import engine.components.AnimationTranslate;
import engine.components.NumberDictionary;

import framework.ui.Graphics;
import framework.ui.Level;
import framework.ui.ProgressEx;

import game.consts.Const;
import game.consts.ConstAnimation;
import game.consts.ConstGame;
import game.data.DataManager;
import game.tool.Trace;
import game.tool.UT;

/**
 * Implements Animatable so the level itself can be faded by AnimationAlpha on self. Only alpha is
 * stored; position and scale are fixed.
 */
public class LCampaign extends Level implements Const,Animatable,ConstAnimation{
	
	
	/**
	 * currentCampaignMode is static, so it is reset here before initCampaign reads the saved
	 * progress.
	 */
	public LCampaign()
	{
		currentCampaignMode=mode_campaign;
		initCampaign();
	}
	
	public void dispose()
	{
		super.dispose();
	}
	
	public void disposeRes()
	{
		Trace.println(tag, "disposeRes()");
		
		LMain.disposeAnimation(180);
		LMain.disposeAnimation(181);
		LMain.disposeAnimation(182);
		LMain.disposeAnimation(183);
		LMain.disposeAnimation(184);
		LMain.disposeAnimation(185);
		LMain.disposeAnimation(186);
		
		LMain.disposeAnimation(118);
		LMain.disposeAnimation(123);
		
		LMain.disposeAnimation(283);
		
		LMain.disposeAnimation(44);
		LMain.disposeAnimation(170);
		LMain.disposeAnimation(211);
		
	}
	
	/**
	 * Campaign animations are loaded first through loadCampaignRes, then the shared animation ids
	 * that onDraw and the render helpers paint.
	 */
	public void loadRes()
	{
		loadCampaignRes();
		
		LMain.loadAnimation(180);
		LMain.loadAnimation(181);
		LMain.loadAnimation(182);
		LMain.loadAnimation(183);
		LMain.loadAnimation(184);
		LMain.loadAnimation(185);
		LMain.loadAnimation(186);
		
		LMain.loadAnimation(118);
		LMain.loadAnimation(123);
		
		LMain.loadAnimation(283);
		LMain.loadAnimation(217);
		
		LMain.loadAnimation(44);
		LMain.loadAnimation(170);
		LMain.loadAnimation(211);
	}
	
	/**
	 * Loads campaign indices 0 to 10 and 11 to 15, which are all sixteen indices painted through
	 * LMain.campaign_animations.
	 */
	public void loadCampaignRes()
	{
		for(int i=0;i<=10;i++)
		{
			LMain.loadAnimation_campaign(i);
		}
		
		LMain.loadAnimation_campaign(15);
		
		LMain.loadAnimation_campaign(11);
		LMain.loadAnimation_campaign(12);
		LMain.loadAnimation_campaign(13);
		LMain.loadAnimation_campaign(14);
	}
	
	/**
	 * Releases the same sixteen campaign indices that loadCampaignRes loads.
	 */
	public void disposeCampaignRes()
	{
		for(int i=0;i<=10;i++)
		{
			LMain.disposeCampaign_Animations(i);
		}
		LMain.disposeCampaign_Animations(15);
		LMain.disposeCampaign_Animations(11);
		LMain.disposeCampaign_Animations(12);
		LMain.disposeCampaign_Animations(13);
		LMain.disposeCampaign_Animations(14);
	}
	
	/**
	 * The prog argument is not read; perform passes null. When isResSame is false, campaign
	 * resources are released first and loadRes then loads them again.
	 */
	protected void LoadData(ProgressEx prog) {
		level_state=LEVEL_GAME;
		if(!isResSame)
			disposeCampaignRes();
		
		loadRes();
		
		
		
		// The glyph string has digits plus '@' and '#'; onDraw draws "@#" through this dictionary
		// in free mode.
		dictAtrribute_white=new NumberDictionary("BackPack_numW", "0123456789@#", 12, 16);
		
	}

	/**
	 * level_state moves to 3 while building and to 4 after start(); paint draws nothing until 4.
	 */
	protected void initData(ProgressEx prog) {
		level_state=3;
		game_state=game_state_fade_in;
		self=this;
		goGame=false;
		
		animTopHonor=new AnimatableObject(182, DataManager.instance.getLanIndex());
		animTopHonor.setX(campaign_coord[10][0]);
		animTopHonor.setY(campaign_coord[10][1]);
		// In campaign mode the honor overlay starts hidden; showTopHonor fades it in when free
		// mode is picked.
		if(isCampaignMode())
			animTopHonor.setAlpha(0);
		animTopHonor.setOnDrawListener(new AnimationOnDrawListener() {
			public void onDrawEvent(Graphics g) {
				
					// One row per language index, so getLanIndex must be 0 to 2. The values are
					// absolute screen points; drawString takes them relative to animTopHonor, so
					// campaign_coord[10] is subtracted. For language 2, x becomes 134 -
					// campaign_coord[10][0].
					int[][] honorCoord=new int[][]{{90,303},{90,303},{134,303}};
				
				
					// The honor alpha is scaled by the level alpha so the number fades with the
					// screen. For example, 255 and 128 give 255*128/255 = 128. The old value is
					// restored afterwards so the running AnimationAlpha keeps its own value.
					int tempAlpha=animTopHonor.getAlpha();
					animTopHonor.setAlpha(animTopHonor.getAlpha()*self.getAlpha()/255);
					dictAtrribute_white.drawString(g,animTopHonor, Integer.toString(
							getMax_wave(DataManager.instance.getCountryIndex(), currentCampaign)),
							honorCoord[DataManager.instance.getLanIndex()][0]-campaign_coord[10][0], 
							honorCoord[DataManager.instance.getLanIndex()][1]-campaign_coord[10][1],2,2);
					animTopHonor.setAlpha(tempAlpha);
				
			}
		});
		
		start();
		
		// level is ready to be painted
		level_state=4;
	}
	
	/**
	 * Clears every running animation in animController, not only the honor fade. A fade-in starts
	 * only from alpha 0, so an alpha between 0 and 255 starts nothing.
	 */
	private void showTopHonor(){
		animController.clear();
		if(animTopHonor.getAlpha()==0)
		{
			AnimationAlpha fadeIn=new AnimationAlpha(animTopHonor, 0, 255, 0, honorAnimTime);
			add(fadeIn);
		}
	}	
	/**
	 * Mirror of showTopHonor: it fades out only from exactly 255.
	 */
	private void hideTopHonor(){
		animController.clear();
		if(animTopHonor.getAlpha()==255)
		{
			AnimationAlpha fadeOut=new AnimationAlpha(animTopHonor, 255, 0, 0, honorAnimTime);
			add(fadeOut);
		}
	}
	/**
	 * Called once per frame in perform's inner loop. Back sets levelExit, which ends that loop;
	 * with joincountry it also sets goCountry, so perform returns an LCcountry. The volume keys
	 * copy the music stream volume into SoundManager, then keyReset stops the key being seen again
	 * next frame.
	 */
	private void doNormalKey() {
		if (Level.action == KeyEvent.KEYCODE_BACK) {
			if(DataManager.instance.joincountry)
				goCountry=true;
				
			levelExit =true;
		}
		else if (Level.key == KeyEvent.KEYCODE_VOLUME_DOWN) {
			SoundManager.instance.setSystemMusic(Belrafen.instance.am.getStreamVolume(AudioManager.STREAM_MUSIC));
			keyReset();
		} else if (Level.key == KeyEvent.KEYCODE_VOLUME_UP) {
			SoundManager.instance.setSystemMusic(Belrafen.instance.am.getStreamVolume(AudioManager.STREAM_MUSIC));
			keyReset();
		}

	}
	
	/**
	 * Static; when false, LoadData releases campaign resources before reloading them.
	 */
	public static boolean isResSame=true;
	
	public final static int LEVEL_MENU=1;
	public final static int LEVEL_GAME=2;
	/**
	 * 0 or 1. getFocus only accepts slots 0 to 3 on page 0 and slots 4 to 6 on page 1.
	 */
	public static int cur_page=0;
	private final static int focus_back=0;
	private final static int focus_start_game=1;
	
	
	/**
	 * Index 0 to 6 into campaignOpen and rabbitCoord; onDraw paints
	 * campaign_animations[currentCampaign + 3] as the background.
	 */
	public static int currentCampaign=0;
	private final static boolean[] campaign_open=
	{
		true,
		true,
		true,
		true
	};
	
	
	
	private final static boolean[][] campaign_mode_open=
	{
		{true,true},
		{true,false},
		{false,true},
		{false,true}
	};
	
    
	/**
	 * Static, so the chosen mode outlives one screen instance. The constructor and each finished
	 * page slide reset it to mode_campaign.
	 */
	private static int currentCampaignMode=LCampaign.mode_campaign;
	
	public static final int mode_campaign=0;
	public static final int mode_free=1;
	
	
	/**
	 * focus_campaign_k equals 2 + k, so mouseFocus - focus_campaign_0 gives the slot index. For
	 * example, focus_campaign_5 (7) gives 5.
	 */
	private final static int focus_campaign_0=2;
	private final static int focus_campaign_1=3;
	private final static int focus_campaign_2=4;
	private final static int focus_campaign_3=5;
	private final static int focus_campaign_4=6;
	private final static int focus_campaign_5=7;
	private final static int focus_campaign_6=8;
	
	/**
	 * These are one apart, so mouseFocus - focus_campaign_mode equals mode_campaign (0) or
	 * mode_free (1). renderModes relies on the same offset in reverse.
	 */
	private final static int focus_campaign_mode=9;
	private final static int focus_free_mode=10;
	
	private final static int foucs_buy_guanyuzhuan=11;
	
	private final static int game_state_fade_in=0;
	private final static int game_state_desc_select=1;
	private final static int game_state_mutating=2;
	
	/**
	 * paint draws only when this is 4.
	 */
	private byte level_state=LEVEL_MENU;
	
	protected boolean levelExit=false;
	
	public static LCampaign self;
	
	
	/**
	 * Focus found at the last press or release; doKeyEvent acts on it and the render helpers use
	 * it for highlighting. curMouseFocus is the same hit but is cleared on release, so it only
	 * highlights a held button.
	 */
	private int mouseFocus=-1;
	
	private int curMouseFocus = -1;
	
	
	/**
	 * Set by pointerReleased when the release lands on a focus; it ends perform's inner frame
	 * loop.
	 */
	private boolean hasInput=false;
	
	private int game_state=game_state_fade_in;
	
	private long frames=0;
	
	private static final String tag="KLCampaign";
	
	
	/**
	 * Sizes campaignOpen and campaignfreeOpen, one entry per slot.
	 */
	private final int MAX_LEVEL=7;
	private final int SHOW_NUM=4;
	private byte lan;
	
	/**
	 * Read as arrowBob[arrowBobFrame%6], so the arrows bob through 0,1,2,3,2,1 px and repeat every six
	 * frames.
	 */
	private int[] arrowBob = {0,1,2,3,2,1,0};
	
	private int arrowBobFrame=0;
	
	//移动的页面
	public static int move_y=0;
	/**
	 * Set by movePage and cleared by move_Page when the slide reaches its end. Each one blocks a
	 * drag in the opposite direction while it is set.
	 */
	private boolean isCrossPage_Up=false;
	private boolean isCrossPage_Down=false;
	
	/**
	 * Zeroed on release, which makes movePage's x > 0 test fail until the next press.
	 */
	private int[] cur_point=new int[2];//记录最后一次按下时的坐标
	
	/**
	 * false from press until release; movePage ignores drags once it is true.
	 */
	private boolean isReleased=true;
	
	/**
	 * Called once per frame. It slides move_y by 12 toward -200 (page 1) or 0 (page 0). Going from
	 * 0 takes 17 calls: after 16 it is -192, and the 17th reaches -204, which is clamped to -200.
	 * At the end the mode returns to campaign and the honor overlay is hidden at once.
	 */
	public void move_Page()
	{
		if(isCrossPage_Up&&move_y>-200)
		{
			move_y-=12;
			if(move_y<=-200)
			{
				move_y=-200;
				isCrossPage_Up=false;
				
				// Reaching page 1 selects slot 4 only if the hero was bought for this country;
				// otherwise currentCampaign keeps its page-0 value.
				if(DataManager.instance.isBuyHero[DataManager.instance.getCountryIndex()])
					currentCampaign=4;
				currentCampaignMode=mode_campaign;
				animTopHonor.setAlpha(0);
			}
		}
		else if(isCrossPage_Down&&move_y<0)
		{
			move_y+=12;
			if(move_y>=0)
			{
				move_y=0;
				currentCampaign=0;
				isCrossPage_Down=false;
				currentCampaignMode=mode_campaign;
				animTopHonor.setAlpha(0);
			}
		}
	}
	
	
	/**
	 * One anchor per slot. The gap between 239 and 319 is 80 instead of 40, so with move_y at -200
	 * the page-1 anchors land on 119, 159 and 199, the same rows as page 0.
	 */
	private final int[][] rabbitCoord=
		{
			{171,119},
			{171,159},
			{171,199},
			{171,239},
			
			{171,319},
			{171,359},
			{171,399},
		};
	
	/**
	 * rotateCount swings share rotateTime. scale holds percents that are divided by 100 when
	 * drawing, so 150 draws at 1.5x.
	 */
	private int rotateCount = 3;
	private int rotateTime = 400;
	private int rotateAngle = 30;
	private int[] scale = new int[]{100,150};
	
	private AnimatableObject animRotate;
	private AnimatableObject animScale;
	private AnimatableObject fireworks;
	private AnimatableObject fireworkIndex;
	
	private NumberDictionary dictAtrribute_white=null;
	private AnimatableObject animTopHonor;
	
	private final int honorAnimTime=350;
	
	public boolean[] campaignOpen=new boolean[MAX_LEVEL];
	public boolean[] campaignfreeOpen=new boolean[MAX_LEVEL];
	
	
	/**
	 * mutatingIndex is -1 when no slot animates. renderDifficulty starts at preDifficulty and
	 * switches to newDifficulty when the last swing ends.
	 */
	private int preDifficulty = 0;
	private int newDifficulty = 0;
	private int mutatingIndex = -1;
	private int renderDifficulty = 0;
	
	/**
	 * Set when a campaign-mode start is confirmed; initData clears it.
	 */
	public static boolean goGame=false;
	private boolean goCountry=false;

	/**
	 * Slots 0 to 3 follow getNewestLevel and slots 4 to 6 follow getG_X_Level. A slot below the
	 * index has both modes open, the slot equal to it has campaign mode only, and later slots are
	 * locked. For example, newest 2 gives slots 0 and 1 both modes, slot 2 campaign only and slot
	 * 3 locked. For slots 4 to 6 the index is compared directly, so a value of 5 opens slot 4
	 * fully, slot 5 in campaign mode and locks slot 6.
	 */
	public void initCampaign()
	{
		int campaignIndex=DataManager.instance.getNewestLevel(DataManager.instance.getCountryIndex());
		Trace.println(tag + "campaignIndex:" + campaignIndex);
		
		
		int g_x_index=DataManager.instance.getG_X_Level(DataManager.instance.getCountryIndex());
		Trace.println(tag + ".initCampaign","guanyuIndex:"+g_x_index);
		
		for(int i=0;i<4;i++)
		{
			if(i<campaignIndex)
			{
				campaignOpen[i]=true;
				campaignfreeOpen[i]=true;
			}
			else
				if(i==campaignIndex)
				{
					campaignOpen[i]=true;
					campaignfreeOpen[i]=false;
				}
				else
				{
					campaignfreeOpen[i]=false;
					campaignOpen[i]=false;
				}
		}
		
		for(int i=4;i<7;i++)
		{
			if(i<g_x_index)
			{
				campaignOpen[i]=true;
				campaignfreeOpen[i]=true;
			}
			else
				if(i==g_x_index)
				{
					campaignOpen[i]=true;
					campaignfreeOpen[i]=false;
				}
				else
				{
					campaignOpen[i]=false;
					campaignfreeOpen[i]=false;
				}
		}
	}
	public static boolean isCampaignMode()
	{
		return currentCampaignMode==mode_campaign;
	}
	public boolean isCampaignModeOpen(int campaignIndex)
	{
		return campaignOpen[campaignIndex];
	}
	public boolean isFreeModeOpen(int campaignIndex)
	{
		return campaignfreeOpen[campaignIndex];
	}
	/**
	 * A slot counts as selectable if either of its modes is open.
	 */
	private boolean isCampaignOpen(int campaignIndex)
	{
		return  isCampaignModeOpen(campaignIndex)||isFreeModeOpen(campaignIndex);
	}
	
	/**
	 * Acts only in game_state_desc_select, so input during fade-in or the mutating animation is
	 * dropped. The first switch only plays the touch sound for start; the second performs the
	 * action.
	 */
	private void doKeyEvent() {
		Trace.println("keyevent:" + game_state + "," + mouseFocus);
		switch (game_state) {
		case game_state_desc_select:
			switch (mouseFocus) 
			{
				case focus_start_game:
					LMain.sound.playSound(SoundManager.instance.sfx_touch, 1);
					break;
				default:
					break;
			}
			switch (mouseFocus) 
			{
				case focus_back:
					LMain.sound.playSound(SoundManager.instance.sfx_touch, 1);
					if(DataManager.instance.joincountry)
						goCountry=true;
					
					levelExit=true;
					break;
				case focus_start_game:
					if(currentCampaignMode==mode_campaign)
					{
						// A negative result or 4 breaks out before saveGameConfigData, leaving
						// this screen open and nothing saved.
						int difficultyFocus=LMenu.showDifficultyChoice(this);
						
						if(difficultyFocus < 0)
						{
							break;
						}
	
						if(difficultyFocus == 4)
						{	
							break;
						}
						// The country screen behind this one is told to exit as well, so the game
						// can start once perform returns.
						if(LCcountry.self!=null)
							LCcountry.self.levelExit=true;
						levelExit=true;
						goGame=true;
					}
					else {
						
						// Free mode opens LBag directly from here. An exception from it is printed
						// and the difficulty is still set to 2.
						try {
							LMenu.isCanStartGame=true;
							perform(new LBag());
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					LDifficultyChoose.game_difficulty=2;
					}
					
					DataManager.instance.saveGameConfigData();
					break;
				case focus_campaign_0:
				case focus_campaign_1:
				case focus_campaign_2:
				case focus_campaign_3:
				case focus_campaign_4:
				case focus_campaign_5:
				case focus_campaign_6:
					if(!((mouseFocus-focus_campaign_0)>6||(mouseFocus-focus_campaign_0)<0))
					{
						if(isCampaignOpen(mouseFocus-focus_campaign_0))
						{
							LMain.sound.playSound(SoundManager.instance.sfx_touch, 1);
							currentCampaign=mouseFocus-focus_campaign_0;
							Trace.println("currentCampaign|mouseFocus|focus_campaign_0=" + currentCampaign +"|"+mouseFocus+"|"+focus_campaign_0);
							// Picks campaign mode if it is open, otherwise free mode.
							// isCampaignOpen has already ensured one of them is open.
							for(int i=0;i<2;i++)
							{
								if(i==0)
								{
									if(isCampaignModeOpen(currentCampaign))
									{
										currentCampaignMode=i;
										break;
									}
								}
								else
									if(i==1)
									{
										if(isFreeModeOpen(currentCampaign))
										{
											currentCampaignMode=i;
											break;
										}
									}
							}
							if(currentCampaignMode ==mode_campaign)
							{
								hideTopHonor();
							}
						}
					}
				break;
				case focus_campaign_mode:
				case focus_free_mode:
					if(isCampaignOpen(currentCampaign))
					{
						LMain.sound.playSound(SoundManager.instance.sfx_touch, 1);
						// Each mode button changes the mode only if that mode is open for the
						// selected slot, then hides or shows the honor overlay to match.
						if(mouseFocus-focus_campaign_mode==0)
						{
							if(isCampaignModeOpen(currentCampaign))
							{
								currentCampaignMode=mode_campaign;
								hideTopHonor();
							}
						}
						else
							if(mouseFocus-focus_campaign_mode==1)
							{
								if(isFreeModeOpen(currentCampaign))
								{
									currentCampaignMode=mode_free;
									showTopHonor();
								}
							}
					}
					
				break;
				// Shown in place of the free-mode button on page 1 when the hero is not bought
				// (see getFocus).
				case foucs_buy_guanyuzhuan:
					try {
						perform(new LStore(0));
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
			}
			break;
		}
	}
	
	/**
	 * For the slot being animated, the marker is rotated by animRotate.getX() degrees and scaled
	 * by animScale.getX()/100 about the same anchor point it is painted at, with frame
	 * renderDifficulty. save and restore keep the transform off everything drawn later. Other
	 * slots are painted plainly with their saved passed difficulty.
	 */
	private void renderMutatingRabbit(Graphics g, int index)
	{
		if(mutatingIndex == index)
		{
			Trace.println(tag + ".renderMutatingRabbit:" + mutatingIndex , "renderDifficulty:" + renderDifficulty);

			g.save();
			g.rotate(animRotate.getX(),rabbitCoord[index][0]+matrix_list[217][0][0][0]/2
			,rabbitCoord[index][1]+matrix_list[217][0][0][1]+move_y);
			g.scale(1.0f*animScale.getX()/100,1.0f*animScale.getX()/100,
				rabbitCoord[index][0]+matrix_list[217][0][0][0]/2
			,rabbitCoord[index][1]+matrix_list[217][0][0][1]+move_y);
			LMain.animations[217].paint(g, self, renderDifficulty,
					rabbitCoord[index][0]+matrix_list[217][0][0][0]/2, 
					rabbitCoord[index][1]+matrix_list[217][0][0][1]+move_y,
					0, 33);
			
			g.restore();
		}
		else
			LMain.animations[217].paint(g, self, 
					getPassed_difficulties(DataManager.instance.getCountryIndex(), index),
					rabbitCoord[index][0],rabbitCoord[index][1]+move_y);
	}
	
	/**
	 * Sets game_state to mutating, which doKeyEvent ignores, until scaleDown ends 800 ms in
	 * (rotateTime 400 up, 400 down) and its listener returns to desc_select.
	 */
	private void initMutating()
	{
		Trace.println(tag + ".initMutating" , "");
		
		game_state = game_state_mutating;
		animRotate = new AnimatableObject();
		// With rotateTime 400 and rotateCount 3, each swing lasts 400/3 = 133 ms: 0-133, 133-266
		// and 266-399. The angle goes -30 to 30, then 30 to -30, then -30 to 0. The last swing
		// ends at 0 so the rabbit comes to rest upright.
		for (int i = 0; i < rotateCount; i++) {
			
			AnimationTranslate swing = null;
			if(i % 2 == 0)
			{
				swing = new AnimationTranslate(animRotate, (byte) 0,
						-rotateAngle, 0, 
						i == rotateCount - 1 ? 0 : rotateAngle, 0,
						rotateTime / rotateCount * i , rotateTime / rotateCount * i + rotateTime / rotateCount);
				if (i == 0)
					swing.AdjustAnimationStartParam();
				add(swing);
			}
			else
				if(i % 2 == 1)
				{
					swing = new AnimationTranslate(animRotate, (byte) 0,
							rotateAngle, 0, 
							i == rotateCount - 1 ? 0 : -rotateAngle, 0,
							rotateTime / rotateCount * i , rotateTime / rotateCount * i + rotateTime / rotateCount);
					add(swing);
				}
			// The last swing's listener fires the fireworks at the marker's centre and swaps in
			// the new difficulty frame, so the change shows at the end of the shake.
			if(i == rotateCount - 1)
			{
				swing.setAnimationEndListener(new AnimationEndListener() {
					public void onActionEndEvent() {
						fireFireworks(rabbitCoord[mutatingIndex][0]+matrix_list[217][0][0][0]/2,
								rabbitCoord[mutatingIndex][1]+matrix_list[217][0][0][1]/2+move_y);
						renderDifficulty = newDifficulty;
					}
				});
			}
		}
		
		
		// The scale goes from 100 to 150 over 0 to 400 and back to 100 over 400 to 800, so it
		// grows during the swings and shrinks afterwards.
		animScale = new AnimatableObject();
		AnimationTranslate scaleUp = new AnimationTranslate(animScale, (byte) 0,
				scale[0], 0, 
				scale[1], 0,
				0 , rotateTime);
		scaleUp.AdjustAnimationStartParam();
		add(scaleUp);
		
		AnimationTranslate scaleDown = new AnimationTranslate(animScale, (byte) 0,
				scale[1], 0, 
				scale[0], 0,
				rotateTime , rotateTime + rotateTime);
		add(scaleDown);
		scaleDown.setAnimationEndListener(new AnimationEndListener() {
			
			public void onActionEndEvent() {
				game_state = game_state_desc_select;
			}
		});
	}

 
	/**
	 * LoadData must run before initData, because the honor listener draws with
	 * dictAtrribute_white. The mutating check runs only after levelFadeIn returns, so the
	 * animation starts on a fully shown screen.
	 */
	protected Level perform() throws Exception {
		LoadData(null);
		initData(null);
		
		levelFadeIn();
		
		// For each country index 0 to 2, only the first slot with a change flag animates. The flag
		// is cleared and saved at once, so the animation plays a single time even if the screen is
		// left. Any other country index animates nothing.
		switch (DataManager.instance.getCountryIndex()) {
		case 0:
			for (int i = 0; i < DataManager.instance.shu_difficulty_changes.length; i++) {
				if(DataManager.instance.shu_difficulty_changes[i])
				{
					mutatingIndex = i;
					preDifficulty = DataManager.instance.shu_passed_difficulties_pre[i];
					renderDifficulty = preDifficulty;
					newDifficulty = DataManager.instance.shu_passed_difficulties[i];
					DataManager.instance.shu_difficulty_changes[i] = false;
					DataManager.instance.saveGameConfigData();
					initMutating();
					break;
				}
			}
			
			
			break;
		case 1:
			for (int i = 0; i < DataManager.instance.wei_difficulty_changes.length; i++) {
				if(DataManager.instance.wei_difficulty_changes[i])
				{
					mutatingIndex = i;
					preDifficulty = DataManager.instance.wei_passed_difficulties_pre[i];
					renderDifficulty = preDifficulty;
					newDifficulty = DataManager.instance.wei_passed_difficulties[i];
					DataManager.instance.wei_difficulty_changes[i] = false;
					DataManager.instance.saveGameConfigData();
					initMutating();
					break;
				}
			}
			break;
		case 2:
			for (int i = 0; i < DataManager.instance.wu_difficulty_changes.length; i++) {
				if(DataManager.instance.wu_difficulty_changes[i])
				{
					mutatingIndex = i;
					preDifficulty = DataManager.instance.wu_passed_difficulties_pre[i];
					renderDifficulty = preDifficulty;
					newDifficulty = DataManager.instance.wu_passed_difficulties[i];
					DataManager.instance.wu_difficulty_changes[i] = false;
					DataManager.instance.saveGameConfigData();
					initMutating();
					break;
				}
			}
			break;	
		default:
			break;
		}
		
		
		// Frames keep running until input or exit. goCountry is checked before levelExit and
		// returns an LCcountry without calling dispose(); a plain exit disposes and returns null.
		// Any other input clears the focus and waits again.
		while (true) {
			
			hasInput = false;
			while (!hasInput && !levelExit) {
				update();
				move_Page();
				arrowBobFrame++;
				sync(40L);
				doNormalKey();
			}
			doKeyEvent();

			if(goCountry)
			{
				levelFadeOut();
				
				return new LCcountry();
			}
			
			if (levelExit) {
				levelFadeOut();
				dispose();

				return null;
			} else
				focusReset();
		}
	}

	/**
	 * Blocks, stepping frames, until the 350 ms alpha animation on self clears fadingIn, then
	 * enables input. animController is cleared first, so earlier animations are dropped.
	 */
	private void levelFadeIn()
	{
		animController.clear();
		
				AnimationAlpha fadeIn = new AnimationAlpha(self, 0, 255, 0, 350);
				add(fadeIn);
				fadeIn.AdjustAnimationStartParam();
				fadeIn.setAnimationEndListener(new AnimationEndListener() {
					public void onActionEndEvent() {
						fadingIn = false;
					}
				
		});
		fadingIn = true;
		while (fadingIn) {
			update();
			sync(40L);
		}
		game_state = game_state_desc_select;
	}

	/**
	 * Same blocking loop as levelFadeIn, but from 255 down to 0 with no state change afterwards.
	 */
	private void levelFadeOut()
	{
		animController.clear();
		
				AnimationAlpha fadeOut = new AnimationAlpha(self, 255, 0, 0, 350);
				add(fadeOut);
				fadeOut.setAnimationEndListener(new AnimationEndListener() {
					public void onActionEndEvent() {
						fadingOut = false;
					}
				
		});
		fadingOut = true;
		while (fadingOut) {
			update();
			sync(40L);
		}
	}
	
	private boolean fadingIn = false;
	private boolean fadingOut = false;
	
	private int pressedFocus = -1;
	
	/**
	 * Advances all animations one step. Exceptions are printed so that one bad frame does not end
	 * the perform loop.
	 */
	private void update() {
		try {
			update(updator.update(1.0f));
			frames ++;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected void paint(Graphics g) {
		if (level_state == 4) {
			UT.clearCanvas(g,0,0,0);
			
			
			try {
					onDraw(g);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
	

	/**
	 * The fade-in and select states share one layout. The mutating branch repeats it but always
	 * draws the campaign-mode start label, draws markers through renderMutatingCampaigns, and adds
	 * fireworks on top.
	 */
	private void onDraw(Graphics g)
	{
		switch(game_state)
		{
			case game_state_fade_in:
			case game_state_desc_select:
				
				LMain.campaign_animations[currentCampaign + 3].paint(g,self,0,campaign_coord[17][0],campaign_coord[17][1]);
				LMain.campaign_animations[0].paint(g,self,0,0,0);
				// The count of values comes from row 0 of the country's campaign_init_param, and
				// the values from row currentCampaign. In free mode the second value is drawn as
				// "@#" instead of a number.
				for(int i=0;i<ConstGame.campaign_init_param[DataManager.instance.getCountryIndex()][0].length;i++)
				{
					if(currentCampaignMode==mode_free&&i==1)
					{
						dictAtrribute_white.drawString(g,self,"@#",campaign_coord[i+18][0],campaign_coord[i+18][1],2,2);
					}
					else
						dictAtrribute_white.drawString(g,self,Integer.toString(
								ConstGame.campaign_init_param[DataManager.instance.getCountryIndex()][currentCampaign][i]),
								campaign_coord[i+18][0]
								,campaign_coord[i+18][1],2,2);
				}
				LMain.animations[118].paint(g,self,0,0,0);
				LMain.animations[118].paint(g,self,0,0,320,1,36);
				
				LMain.campaign_animations[1].paint(g,self,curMouseFocus==focus_start_game?1:0,campaign_coord[0][0],campaign_coord[0][1]);
				if(currentCampaignMode==mode_free)
				{
					LMain.animations[44].paint(g,self,DataManager.instance.getLanIndex(),
							campaign_coord[0][0]+campaign_coord[1][0],campaign_coord[0][1]+campaign_coord[1][1]);
				}
				else
				{
					LMain.animations[180].paint(g,self,DataManager.instance.getLanIndex(),
							campaign_coord[0][0]+campaign_coord[1][0],campaign_coord[0][1]+campaign_coord[1][1]);
				}
				
				
				
				// On page 1 without the hero bought, an extra overlay is drawn and the buy button
				// replaces the mode buttons.
				if(!DataManager.instance.isBuyHero[DataManager.instance.getCountryIndex()]&& cur_page == 1)
					LMain.campaign_animations[10].paint(g,self,0,campaign_coord[17][0],campaign_coord[17][1]);
				renderCampaigns(g);
				LMain.animations[184].paint(g,self,DataManager.instance.getLanIndex(),
						campaign_coord[13][0],campaign_coord[13][1]);
				
				if(!DataManager.instance.isBuyHero[DataManager.instance.getCountryIndex()]&& cur_page == 1)
				    renderBuy(g);
				else
					renderModes(g);
				
				animTopHonor.render(g, self);

				LMain.animations[170].paint(g,self,0,bag_coord[23][0],bag_coord[23][1]);
				LMain.animations[123].paint(g, self, 
						curMouseFocus==focus_back?1:0, setting_coord[10][0], setting_coord[10][1]);

				
				
				break;
			case game_state_mutating:
				LMain.campaign_animations[currentCampaign + 3].paint(g,self,0,campaign_coord[17][0],campaign_coord[17][1]);
				LMain.campaign_animations[0].paint(g,self,0,0,0);
				for(int i=0;i<ConstGame.campaign_init_param[DataManager.instance.getCountryIndex()][0].length;i++)
				{
					if(currentCampaignMode==mode_free&&i==1)
					{
						dictAtrribute_white.drawString(g,self,"@#",campaign_coord[i+18][0],campaign_coord[i+18][1],2,2);
					}
					else
						dictAtrribute_white.drawString(g,self,Integer.toString(
								ConstGame.campaign_init_param[DataManager.instance.getCountryIndex()][currentCampaign][i]),
								campaign_coord[i+18][0]
								,campaign_coord[i+18][1],2,2);
				}
				LMain.animations[118].paint(g,self,0,0,0);
				LMain.animations[118].paint(g,self,0,0,320,1,36);
				
				LMain.campaign_animations[1].paint(g,self,curMouseFocus==focus_start_game?1:0,campaign_coord[0][0],campaign_coord[0][1]);
				{
					LMain.animations[180].paint(g,self,DataManager.instance.getLanIndex(),
							campaign_coord[0][0]+campaign_coord[1][0],campaign_coord[0][1]+campaign_coord[1][1]);
				}
				
				
				
				if(!DataManager.instance.isBuyHero[DataManager.instance.getCountryIndex()]&& cur_page == 1)
					LMain.campaign_animations[10].paint(g,self,0,campaign_coord[17][0],campaign_coord[17][1]);
				renderMutatingCampaigns(g);
				LMain.animations[184].paint(g,self,DataManager.instance.getLanIndex(),
						campaign_coord[13][0],campaign_coord[13][1]);
				
				if(!DataManager.instance.isBuyHero[DataManager.instance.getCountryIndex()]&& cur_page == 1)
				    renderBuy(g);
				else
					renderModes(g);
				
				animTopHonor.render(g, self);

				LMain.animations[170].paint(g,self,0,bag_coord[23][0],bag_coord[23][1]);
				LMain.animations[123].paint(g, self, 
						curMouseFocus==focus_back?1:0, setting_coord[10][0], setting_coord[10][1]);


				renderFireworks(g);
				break;
		}
		
	}

	
	/**
	 * Each call replaces both objects, so only the newest firework is drawn. The start delay is
	 * random between 0 and 500. vx is between -0.025 and 0.025. vy = -sqrt(2*g*h)*0.4 with h
	 * random between 50 and 150, and the same g is passed as vertical acceleration. For h = 100,
	 * vy is about -sqrt(0.02178)*0.4, or -0.059. The frame index runs from 0 to 8 over the same
	 * span.
	 */
	private void fireFireworks(int x, int y)
	{
		fireworks = new AnimatableObject();
		fireworkIndex = new AnimatableObject();
		
		int beginTime = UT.randomInt(0, 500);

		float vx = UT.randomInt(-25, 25) / 1000f;
		float vy = -(float)Math.sqrt(2 * 0.0001088889f * UT.randomInt(50, 150)) * 0.4f;
		
		int fireTime = UT.randomInt(LAccount.fireworkTime,LAccount.fireworkTime+400);
		
		AnimationTranslate flightTran = new AnimationTranslate(fireworks,
						x, y, 
						vx, vy,
						0.0f, 0.0001088889f, beginTime , beginTime + fireTime);
				flightTran.AdjustAnimationStartParam();
				add(flightTran);
				
				
				AnimationTranslate frameTran = new AnimationTranslate(fireworkIndex, (byte) 0,
						0, 0, 
						8, 0,beginTime , beginTime + fireTime);
				frameTran.AdjustAnimationStartParam();
				add(frameTran);
	}
	/**
	 * Draws nothing until fireFireworks has run. The frame comes from fireworkIndex's x, and
	 * move_y is added so the burst scrolls with the page.
	 */
	private void renderFireworks(Graphics g)
	{
		if(fireworkIndex != null)
			LMain.animations[211].paint(g, fireworkIndex.getX(),fireworks.getX(),fireworks.getY() + move_y,0,3);
		
	}
	  
	/* 
	 * 状态改变时，按键通常都是认为无效了。
	 * */
	private void focusReset() {
		// Without a pressed focus, the render helpers fall back to highlighting the current
		// selection.
		mouseFocus = -1;
		keyReset();
	}

	/**
	 * Hit-tests only in game_state_desc_select, taking the first matching region in order: back,
	 * start, the seven slots, then the two mode buttons. Slot regions add move_y because they
	 * scroll, while buttons stay fixed. Start is refused on page 1 without the hero, slots 4 to 6
	 * need page 1 and the hero, and the free-mode region becomes the buy focus on page 1 without
	 * the hero.
	 */
	protected int getFocus(int x, int y) {
		Trace.println("isCampaignOpen(4)|cur_page|DataManager.instance.isBuyHero[DataManager.instance.getCountryIndex()]" + isCampaignOpen(4) +"|" + cur_page +"|" +DataManager.instance.isBuyHero[DataManager.instance.getCountryIndex()] + "1");
		if (levelExit)
				curMouseFocus = -1;
		else {
				curMouseFocus = -1;
				switch(game_state)
				{
				case game_state_desc_select:
					if(UT.isIn(x, y, setting_coord[10][0],setting_coord[10][1], 
							matrix_list[123][0][0][0], 
							matrix_list[123][0][0][1],50,50))
						curMouseFocus = focus_back;
					else
						
						if(UT.isIn(x, y, campaign_coord[0][0],campaign_coord[0][1], 
								campaign_matrix_list[1][0][0][0], 
								campaign_matrix_list[1][0][0][1],50,10))
						{
							if(!DataManager.instance.isBuyHero[DataManager.instance.getCountryIndex()])
							{
								if(cur_page == 0)
									curMouseFocus = focus_start_game;
								else
									curMouseFocus = -1;
							}
							else
								curMouseFocus = focus_start_game;
						}
						else
					if(UT.isIn(x, y, campaign_coord[2][0],campaign_coord[2][1]+move_y, 
							matrix_list[181][0][0][0], 
							matrix_list[181][0][0][1],50,50))
						{
							if(isCampaignOpen(0)&& cur_page == 0)
								curMouseFocus = focus_campaign_0;
						}
						else
						if(UT.isIn(x, y, campaign_coord[3][0],campaign_coord[3][1]+move_y, 
								matrix_list[181][0][0][0], 
								matrix_list[181][0][0][1],50,10))
						{
							if(isCampaignOpen(1)&& cur_page == 0)
								curMouseFocus = focus_campaign_1;
						}
						else
						if(UT.isIn(x, y, campaign_coord[4][0],campaign_coord[4][1]+move_y, 
								matrix_list[181][0][0][0], 
								matrix_list[181][0][0][1],50,10))
						{
							if(isCampaignOpen(2)&& cur_page == 0)
								curMouseFocus = focus_campaign_2;
						}
						else
						if(UT.isIn(x, y, campaign_coord[5][0],campaign_coord[5][1]+move_y, 
								matrix_list[181][0][0][0], 
								matrix_list[181][0][0][1],50,10))
						{
							if(isCampaignOpen(3)&& cur_page == 0)
								curMouseFocus = focus_campaign_3;
						}
						else
						if(UT.isIn(x, y, campaign_coord[6][0],campaign_coord[6][1]+move_y, 
								matrix_list[181][0][0][0], 
								matrix_list[181][0][0][1],50,10))
						{
							if(isCampaignOpen(4)&& cur_page == 1&& DataManager.instance.isBuyHero[DataManager.instance.getCountryIndex()])
								curMouseFocus = focus_campaign_4;
						}
						else
						if(UT.isIn(x, y, campaign_coord[7][0],campaign_coord[7][1]+move_y, 
								matrix_list[181][0][0][0], 
								matrix_list[181][0][0][1],50,10))
						{
							if(isCampaignOpen(5)&& cur_page == 1&& DataManager.instance.isBuyHero[DataManager.instance.getCountryIndex()])
								curMouseFocus = focus_campaign_5;
						}
						else
						if(UT.isIn(x, y, campaign_coord[8][0],campaign_coord[8][1]+move_y, 
								matrix_list[181][0][0][0], 
								matrix_list[181][0][0][1],50,10))
						{
							if(isCampaignOpen(6)&& cur_page == 1&& DataManager.instance.isBuyHero[DataManager.instance.getCountryIndex()])
								curMouseFocus = focus_campaign_6;
						}
						else
							if(UT.isIn(x, y, campaign_coord[14][0],campaign_coord[14][1], 
									matrix_list[185][0][0][0], 
									matrix_list[185][0][0][1],50,10))
							{
								// The campaign-mode button is live when that mode is open and
								// either the hero is bought or the page is 0.
								if(isCampaignModeOpen(currentCampaign)&&(DataManager.instance.isBuyHero[DataManager.instance.getCountryIndex()
								          ]||!(cur_page ==1)))
									curMouseFocus = focus_campaign_mode;
							}
						else
							if(UT.isIn(x, y, campaign_coord[15][0],campaign_coord[15][1], 
									matrix_list[185][0][0][0], 
									matrix_list[185][0][0][1],50,50))
							{
								if(!DataManager.instance.isBuyHero[DataManager.instance.getCountryIndex()]&& cur_page == 1)
									curMouseFocus = foucs_buy_guanyuzhuan;
								else
									if(isFreeModeOpen(currentCampaign))
										curMouseFocus = focus_free_mode;
								
							}
				default:
					break;
				}
		}
		return curMouseFocus;

	}

	/**
	 * The press point is stored for drag detection, and getFocus sets curMouseFocus so a held
	 * button draws pressed. Nothing is acted on until release.
	 */
	protected boolean pointerPressed(int x, int y)
	{
		isReleased=false;
		
		cur_point[0]=x;
		cur_point[1]=y;
		
		mouseFocus = getFocus(x, y);
		pressedFocus = mouseFocus;
		return true;
	}
	

	/**
	 * Same as renderCampaigns except that markers go through renderMutatingRabbit.
	 */
	private void renderMutatingCampaigns(Graphics g) {
		LMain.campaign_animations[13].paint(g,self,0+DataManager.instance.getLanIndex(),campaign_coord[21][0],campaign_coord[21][1]+move_y);
		LMain.campaign_animations[13].paint(g,self,3+DataManager.instance.getLanIndex(),campaign_coord[22][0],
				campaign_coord[22][1]+move_y);

		
		
		
		for(int i=0;i<7;i++)
		{
			int backIndex=0;
			// While a slot is under the finger, it gets background 2, other open slots get 1, and
			// locked slots get 0. Slots 4 to 6 also get 0 without the hero. Otherwise the current
			// selection gets 2 and other open slots get 1.
			if(mouseFocus>=focus_campaign_0&&mouseFocus<=focus_campaign_6)
			{
				if(isCampaignOpen(i))
				{
					if(i>3&&!DataManager.instance.isBuyHero[DataManager.instance.getCountryIndex()])
						backIndex=0;
					else
					if(mouseFocus==i+focus_campaign_0)
					{
						backIndex=2;
					}
					else
						backIndex=1;
				}
				else
					backIndex=0;
			}
			else
			{
				if(isCampaignOpen(i))
				{
					if(currentCampaign+focus_campaign_0==i+focus_campaign_0)
						backIndex=2;
					else
						backIndex=1;
				}
			}
			LMain.campaign_animations[14].paint(g,self,backIndex,campaign_coord[i+2][0],campaign_coord[i+2][1]+move_y);
			
			
			renderMutatingRabbit(g, i);
			if(i==4)
			{
				
				// Open slots use label frame i; locked ones use half the frame count plus i, so
				// locked labels sit in the second half. With 14 frames, locked slot 3 uses 7 + 3 =
				// 10. Slot 4 also needs the hero to count as open.
				LMain.campaign_animations[2].paint(g,self,isCampaignOpen(i)&&DataManager.instance.isBuyHero[DataManager.instance.getCountryIndex()]?i:campaign_matrix_list[2][DataManager.instance.getLanIndex()].length/2+i,
						campaign_coord[i+2][0]+matrix_list[181][0][0][0]/2,
						campaign_coord[i+2][1]+campaign_coord[9][1]+ move_y,0,17);
			}
			else
				LMain.campaign_animations[2].paint(g,self,isCampaignOpen(i)?i:campaign_matrix_list[2][DataManager.instance.getLanIndex()].length/2+i,
						campaign_coord[i+2][0]+matrix_list[181][0][0][0]/2,
						campaign_coord[i+2][1]+campaign_coord[9][1]+ move_y,0,17);
		}
		
		
		LMain.campaign_animations[11].paint(g,self,0,0,0);
		// Only the arrow for the current page bobs: frame 0 moves up by arrowBob on page 0, and
		// frame 1 moves down on page 1.
		LMain.campaign_animations[12].paint(g,self,0,campaign_coord[23][0],
				campaign_coord[23][1]-(cur_page==0?arrowBob[arrowBobFrame%6]:0));
		LMain.campaign_animations[12].paint(g,self,1,campaign_coord[24][0],
				campaign_coord[24][1]+(cur_page==1?arrowBob[arrowBobFrame%6]:0));
		if(!DataManager.instance.isBuyHero[DataManager.instance.getCountryIndex()]&& cur_page == 1)
	    	LMain.campaign_animations[15].paint(g,self,DataManager.instance.getLanIndex(),
	    			campaign_coord[26][0],campaign_coord[26][1]);
	}
	
	/**
	 * Same layout as renderMutatingCampaigns, but the marker frame depends on game_state.
	 */
	private void renderCampaigns(Graphics g)
	{
		LMain.campaign_animations[13].paint(g,self,0+DataManager.instance.getLanIndex(),campaign_coord[21][0],campaign_coord[21][1]+move_y);
		LMain.campaign_animations[13].paint(g,self,3+DataManager.instance.getLanIndex(),campaign_coord[22][0],
				campaign_coord[22][1]+move_y);

		
		
		
		for(int i=0;i<7;i++)
		{
			int backIndex=0;
			if(mouseFocus>=focus_campaign_0&&mouseFocus<=focus_campaign_6)
			{
				if(isCampaignOpen(i))
				{
					if(i>3&&!DataManager.instance.isBuyHero[DataManager.instance.getCountryIndex()])
						backIndex=0;
					else
					if(mouseFocus==i+focus_campaign_0)
					{
						backIndex=2;
					}
					else
						backIndex=1;
				}
				else
					backIndex=0;
			}
			else
			{
				if(isCampaignOpen(i))
				{
					if(currentCampaign+focus_campaign_0==i+focus_campaign_0)
						backIndex=2;
					else
						backIndex=1;
				}
			}
			LMain.campaign_animations[14].paint(g,self,backIndex,campaign_coord[i+2][0],campaign_coord[i+2][1]+move_y);
			
			
			switch(game_state)
			{
			case game_state_desc_select:
				LMain.animations[217].paint(g, self,getPassed_difficulties(DataManager.instance.getCountryIndex(), i),rabbitCoord[i][0],rabbitCoord[i][1]+move_y);
				break;
			case game_state_fade_in:
				// while fading in, the campaign about to change still shows its previous difficulty
				if(mutatingIndex == i)
				{
					LMain.animations[217].paint(g, self, 
							getPassed_difficulties_pre(DataManager.instance.getCountryIndex(), i),
							rabbitCoord[i][0],rabbitCoord[i][1]+move_y);

				}
				else
					LMain.animations[217].paint(g, self, 
						getPassed_difficulties(DataManager.instance.getCountryIndex(), i),
						rabbitCoord[i][0],rabbitCoord[i][1]+move_y);
				break;
			default:
					LMain.animations[217].paint(g, self, 
							getPassed_difficulties(DataManager.instance.getCountryIndex(), i),
							rabbitCoord[i][0],rabbitCoord[i][1]+move_y);
					break;
			}
			if(i==4)
			{
				
				LMain.campaign_animations[2].paint(g,self,isCampaignOpen(i)&&DataManager.instance.isBuyHero[DataManager.instance.getCountryIndex()]?i:campaign_matrix_list[2][DataManager.instance.getLanIndex()].length/2+i,
						campaign_coord[i+2][0]+matrix_list[181][0][0][0]/2,
						campaign_coord[i+2][1]+campaign_coord[9][1]+ move_y,0,17);
			}
			else
				LMain.campaign_animations[2].paint(g,self,isCampaignOpen(i)?i:campaign_matrix_list[2][DataManager.instance.getLanIndex()].length/2+i,
						campaign_coord[i+2][0]+matrix_list[181][0][0][0]/2,
						campaign_coord[i+2][1]+campaign_coord[9][1]+ move_y,0,17);
		}
		
		
		LMain.campaign_animations[11].paint(g,self,0,0,0);
		LMain.campaign_animations[12].paint(g,self,0,campaign_coord[23][0],
				campaign_coord[23][1]-(cur_page==0?arrowBob[arrowBobFrame%6]:0));
		LMain.campaign_animations[12].paint(g,self,1,campaign_coord[24][0],
				campaign_coord[24][1]+(cur_page==1?arrowBob[arrowBobFrame%6]:0));
		if(!DataManager.instance.isBuyHero[DataManager.instance.getCountryIndex()]&& cur_page == 1)
	    	LMain.campaign_animations[15].paint(g,self,DataManager.instance.getLanIndex(),
		    			campaign_coord[26][0],campaign_coord[26][1]);
		
	}
	
	/**
	 * Puts the buy button in the free-mode button's place, using background frame 2 and a label
	 * shifted 7 px left of the usual offset.
	 */
	public void renderBuy(Graphics g)
	{
		LMain.animations[185].paint(g,self,2,
				campaign_coord[15][0],campaign_coord[15][1]);
		LMain.animations[283].paint(g,self,
				DataManager.instance.getLanIndex(),
				campaign_coord[15][0]+campaign_coord[16][0]-7,campaign_coord[15][1]+campaign_coord[16][1]);
	}
	
	/**
	 * Each mode button gets background 2 when focused, or when it is the current mode with no mode
	 * focus, 1 when open and 0 when locked. The label frame is lang*2 for campaign or lang*2+1 for
	 * free, plus half the frame count when locked. For example, language 1 with free locked and 12
	 * frames gives 2 + 1 + 6 = 9.
	 */
	private void renderModes(Graphics g)
	{
		int backIndex=0;
		if(mouseFocus>=focus_campaign_mode&&mouseFocus<=focus_free_mode)
		{
			if(isCampaignModeOpen(currentCampaign))
			{
				if(mouseFocus==focus_campaign_mode)
				{
					backIndex=2;
				}
				else
					backIndex=1;
			}
			else
				backIndex=0;
		}
		else
		{
			if(isCampaignModeOpen(currentCampaign))
			{
				if(currentCampaignMode+focus_campaign_mode==focus_campaign_mode)
					backIndex=2;
				else
					backIndex=1;
			}
		}
		LMain.animations[185].paint(g,self,backIndex,
				campaign_coord[14][0],campaign_coord[14][1]);
		LMain.animations[186].paint(g,self,
				isCampaignModeOpen(currentCampaign)?DataManager.instance.getLanIndex()*2+0:DataManager.instance.getLanIndex()*2+0+matrix_list[186][0].length/2,
				campaign_coord[14][0]+campaign_coord[16][0],campaign_coord[14][1]+campaign_coord[16][1]);
		backIndex=0;
		if(mouseFocus>=focus_campaign_mode&&mouseFocus<=focus_free_mode)
		{
			if(isFreeModeOpen(currentCampaign))
			{
				if(mouseFocus==focus_free_mode)
				{
					backIndex=2;
				}
				else
					backIndex=1;
			}
			else
				backIndex=0;
		}
		else
		{
			if(isFreeModeOpen(currentCampaign))
			{
				if(currentCampaignMode+focus_campaign_mode==focus_free_mode)
					backIndex=2;
				else
					backIndex=1;
			}
		}
		LMain.animations[185].paint(g,self,backIndex,
				campaign_coord[15][0],campaign_coord[15][1]);
		LMain.animations[186].paint(g,self, 
				isFreeModeOpen(currentCampaign)?DataManager.instance.getLanIndex()*2+1:DataManager.instance.getLanIndex()*2+1+matrix_list[186][0].length/2,
				campaign_coord[15][0]+campaign_coord[16][0],campaign_coord[15][1]+campaign_coord[16][1]);
	}
	
	/**
	 * Blocks the calling thread for 80 ms after each drag event.
	 */
	protected boolean pointerDragged(int x, int y)
	{
		isReleased=false;
		
		movePage(x, y);
		
		try {
			Thread.sleep(80);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		return true;
	}
	
	/**
	 * Acts only while held, and only if the press started at x in (0,190] and y in [50,320]. The
	 * distance is measured from the press point, not from the last drag. A press at y 200 dragged
	 * to 170 gives 30 > 20, which moves to page 1. cur_page changes at once, while move_Page
	 * animates move_y over later frames.
	 */
	public void movePage(int x,int y)
	{
		if(cur_point[0]>0&&cur_point[0]<=190&&cur_point[1]>=50&&cur_point[1]<=320&&!isReleased)
		{
			
			if((cur_point[1]-y)>20&&!isCrossPage_Down)//向上拉动
			{
				if(cur_page<1)
				{
					cur_page=1;	
					isCrossPage_Up=true;
				}
			}
			else if((cur_point[1]-y)<-20&&!isCrossPage_Up)//向下拉动
			{
				if(cur_page>0)
				{
					cur_page=0;	
					isCrossPage_Down=true;
				}
			}
		}
	}

	/**
	 * The action is decided by the focus under the release point, not the press. Only a valid
	 * focus wakes perform's loop.
	 */
	@Override
	protected boolean pointerReleased(int x, int y) {
		
		isReleased=true;
		
		cur_point[0]=0;
		cur_point[1]=0;
		mouseFocus = getFocus(x, y);
		curMouseFocus=-1;
		if (mouseFocus>=0) {
			hasInput = true;
			return true;
		}
		return false;
	}

	/**
	 * Country index 0, 1 or 2 selects the shu, wei or wu array; any other index falls back to shu.
	 * getPassed_difficulties and getMax_wave follow the same rule.
	 */
	private int getPassed_difficulties_pre(int countryIndex, int index)
	{
		switch(countryIndex)
		{
		case 0:
			return DataManager.instance.shu_passed_difficulties_pre[index];
		case 1:
			return DataManager.instance.wei_passed_difficulties_pre[index];
		case 2:
			return DataManager.instance.wu_passed_difficulties_pre[index];
			default:
				return DataManager.instance.shu_passed_difficulties_pre[index];
		}
	}
	
	private int getPassed_difficulties(int countryIndex, int index)
	{
		switch(countryIndex)
		{
		case 0:
			return DataManager.instance.shu_passed_difficulties[index];
		case 1:
			return DataManager.instance.wei_passed_difficulties[index];
		case 2:
			return DataManager.instance.wu_passed_difficulties[index];
			default:
			return DataManager.instance.shu_passed_difficulties[index];
		}
	}

private int getMax_wave(int countryIndex, int index)
{
	switch(countryIndex)
	{
	case 0:
		return DataManager.instance.shu_game_free_top_waves[index];
	case 1:
		return DataManager.instance.wei_game_free_top_waves[index];
	case 2:
		return DataManager.instance.wu_game_free_top_waves[index];
		default:
		return DataManager.instance.shu_game_free_top_waves[index];
	}
}
	/**
	 * The level's own opacity. levelFadeIn and levelFadeOut drive it through AnimationAlpha on
	 * self, and every paint call passes self. The position and scale setters do nothing, and the
	 * getters return fixed values.
	 */
	private int alpha=255;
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
		this.alpha=alpha;
	}
	public void setX(int x) {
		
	}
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
	public void setScaleX(float scaleX) {
		
	}
	@Override
	public void setScaleY(float scaleY) {
		
	}
}
