/*
 * Runs the settings screen as a blocking level. It loads its animations, fades the screen in by
 * animating its own alpha, then polls at a fixed rate until a tap lands on a button or the back
 * key is pressed. The touch handlers set the focus and hasInput, and perform then acts on them
 * through doKeyEvent. Horizontal drags inside a band change music volume on the west side and sfx
 * volume on the east side. When the first-time flag is set, a shaded tips overlay swallows input
 * until a release starts its fade-out, after which the flag is cleared and config is saved.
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

import framework.ui.Animation;
import framework.ui.Graphics;
import framework.ui.Level;
import framework.ui.ProgressEx;

import game.consts.Const;
import game.consts.ConstAnimation;
import game.data.DataManager;
import game.tool.Trace;
import game.tool.UT;

/**
 * Implements Animatable only for alpha: position stays at 0,0 and scale at 1, so any animation
 * that targets this object changes just its transparency.
 */
public class LSetting extends Level implements Const, Animatable{
	/**
	 * When true, a channel's disc blinks whenever that channel is on with volume above zero, and
	 * faster while its side is being dragged; when false, it blinks only while its side is
	 * dragged.
	 */
	public static  boolean dragMode_origin_style = true;
	/**
	 * Frames per blink phase: with 3, showDisc is true for frames 0-2, false for 3-5, and so on.
	 */
	public static int drag_origin_style_normal_frame_per_disk = 3;
	public static int drag_origin_style_sppedUp_frame_per_disk = 2;

	/**
	 * Focus codes dispatched in doKeyEvent; getFocus hit-tests only the language and back buttons.
	 */
	private static final int focus_language_setting = 0;
	private static final int focus_music_setting = 1;
	private static final int focus_sfx_setting = 2;
	private static final int focus_back = 3;
	
	/**
	 * Assigned in initData and used as the Animatable for the fades and for painting, so it must
	 * be set before levelFadeIn runs.
	 */
	private LSetting self;
	
	public final static byte type_login = 1;
	public final static byte type_lobby = 2;
	private byte type;
	
	/**
	 * Set to fade-in by initData and to option select once levelFadeIn finishes; getFocus and
	 * doKeyEvent act only in option select.
	 */
	private final static int game_state_fade_in = 0;
	private final static int game_state_option_select = 1;
	private int game_state;
	/**
	 * Advances once per successful update tick and is divided by the frames-per-disk counts to
	 * make the disc blink.
	 */
	private long frames = 0;
	/**
	 * Alpha of the black overlay behind the first-time tips, and also the start value of its
	 * fade-out.
	 */
	private final int tipsShadeAlpha = 127;
	
	protected boolean levelExit = false;
	/**
	 * Goes to 2 after loading, 3 during init and 4 when ready; paint draws nothing until it
	 * reaches 4.
	 */
	private byte level_state = 1;
	/**
	 * Set by pointerReleased when a tap lands on a button; it ends the inner wait loop in perform.
	 */
	private boolean hasInput;
	private int selectIndex = -1;
	/**
	 * Button under the pointer from the last hit test, used to pick highlighted frames; cleared on
	 * release.
	 */
	private int curMouseFocus = -1;

	private byte lan;
	/**
	 * Static, so it can be called without an instance; LoadData calls it and also loads 166.
	 */
	public static void loadRes(){
			for( int i=117;i<=128;i++ ) LMain.loadAnimation( i );
			LMain.loadAnimation( 142 );
			LMain.loadAnimation( 143 );
			LMain.loadAnimation( 165 );
			LMain.loadAnimation( 170 );
			LMain.loadAnimation( 123 );
	}

	public static void disposeRes(){
		for( int i=118;i<=128;i++ ) LMain.disposeAnimation( i );
		LMain.disposeAnimation( 142 );
		LMain.disposeAnimation( 143 );
		LMain.disposeAnimation( 165 );
		LMain.disposeAnimation( 170 );
		LMain.disposeAnimation( 123 );
	}
	
	public void setType(byte type){
		this.type = type;
	}
	
	/**
	 * Ignores the progress argument; perform passes null.
	 */
	protected void LoadData( ProgressEx prog ){
		Trace.println("LMenu.loadData");			
		level_state = 2;
		{
			loadRes();
			for( int i=166;i<=166;i++ ) 
				LMain.loadAnimation( i );		
		}

	}

	/**
	 * Turns on the tips overlay when config marks this as the first showing.
	 */
	protected void initData( ProgressEx prog ){
		Trace.println("LMenu.initData  firstTimeShowSetting:"+DataManager.instance.firstTimeShowSetting);		
		level_state = 3;

		game_state = game_state_fade_in;
		self = this;
		if(DataManager.instance.firstTimeShowSetting == true){
			tipsFading = true;
		}
		start();
		level_state = 4;
	}
	
	public LSetting(){
		Trace.println("------LSetting.construct");
		// Resets LGameSetting's static mouseFocus to no focus.
		LGameSetting.mouseFocus = -1;
	}
	
	/**
	 * Duration given to the screen fades; the tips fade reuses the same value.
	 */
	private int logoFadeTime = 350;
	private int tipsFadingTime = logoFadeTime;

	/**
	 * Polled every frame of the wait loop in perform. The back action sets levelExit, which ends
	 * the loop. The volume keys copy the system music stream level into SoundManager and then
	 * clear the key, so each press is handled once.
	 */
	private  void doNormalKey(){	
		if( Level.action==KeyEvent.KEYCODE_BACK ){
			Trace.println("action b return");
			levelExit = true;
		}else if(Level.key==KeyEvent.KEYCODE_VOLUME_DOWN){
			// volume down key: sync with the music stream volume
			SoundManager.instance.setSystemMusic(Belrafen.instance.am.getStreamVolume(AudioManager.STREAM_MUSIC));
			keyReset();
		}else if(Level.key==KeyEvent.KEYCODE_VOLUME_UP){
			// volume up key: sync with the music stream volume
			SoundManager.instance.setSystemMusic(Belrafen.instance.am.getStreamVolume(AudioManager.STREAM_MUSIC));
			keyReset();
		}
	}
	
	/**
	 * Runs once per accepted tap after the wait loop ends, acting on the mouseFocus left by
	 * pointerReleased.
	 */
	private void doKeyEvent(){		
		switch( game_state ){
			case game_state_option_select:
				switch( mouseFocus ){
					case focus_language_setting:
						Trace.println("--language setting");
						LMain.sound.playSound( SoundManager.instance.sfx_touch , 1 );
						// The language screen runs as a nested level: this screen fades out,
						// LLanguage blocks in perform until it returns, then this screen fades
						// back in and the menu relays its layout for the new language.
						try{
							levelFadeOut();
						    perform(new LLanguage());
						    levelFadeIn();
						    if(LMenu.instance!=null){
						    	LMenu.instance.adjustCoord(); // re set the language
						  
						    }
						}catch (Exception e) {
							e.printStackTrace();
						}
					break;

					case focus_music_setting:
						SoundManager.bgmOpen = SoundManager.bgmOpen ? false : true;
						break;

					case focus_sfx_setting:
						SoundManager.sfxOpen = SoundManager.sfxOpen ? false : true;
						break;
						
					case focus_back:
						LMain.sound.playSound( SoundManager.instance.sfx_touch , 1 );
						levelExit = true;
						break;
	
				}
			break;
		}
	}
	/**
	 * Loads and inits, fades in, then loops: it waits at sync(40) for a tap or exit, handles the
	 * tap, and clears focus so the next tap needs a new release. On exit it fades out, saves
	 * config and returns null.
	 */
	@Override
	protected Level perform() throws Exception {
		LoadData( null );
		initData( null );
		levelFadeIn();
        while(true){
        	// Cleared before each wait so a tap already handled is not processed again.
        	hasInput = false;
        	while( !hasInput && !levelExit ){
				update(                         );
                  sync( 40                      );
				doNormalKey();
			}
			{
				 doKeyEvent();
	            
				 if( levelExit ){
						levelFadeOut();
						DataManager.instance.saveGameConfigData();
						return null;
					}									
				focusReset();
			}
		}
	}


	
	/**
	 * Also releases animation 166, which LoadData loads in addition to loadRes.
	 */
	@Override
	public void dispose() {
		disposeRes();
		LMain.disposeAnimation( 166 );
	}
	
	/**
	 * Each flag is cleared by its animation's end listener, which ends the matching busy-wait
	 * loop.
	 */
	private boolean fadingIn;
	private boolean fadingOut;
	/**
	 * Clears pending animations, animates this object's alpha from 0 to 255, and blocks, ticking
	 * every sync(40) until the end listener clears fadingIn. Option select is entered only
	 * afterwards, so taps are ignored during the fade.
	 */
	private void levelFadeIn(){
		animController.clear();
		
		AnimationAlpha fadeIn = new AnimationAlpha(self, 0, 255, 0,logoFadeTime);
		add(fadeIn);
		fadeIn.AdjustAnimationStartParam();
		fadeIn.setAnimationEndListener(new AnimationEndListener() {
			public void onActionEndEvent() {
				fadingIn = false;
			}
		});
		
		fadingIn = true;
		while(fadingIn == true){
			update(  );
			sync( 40     );
		}
		
		game_state = game_state_option_select;
	}
	/**
	 * Same blocking pattern as levelFadeIn, from 255 to 0; callers continue only once the screen
	 * is fully transparent.
	 */
	private void levelFadeOut(){
		animController.clear();

		AnimationAlpha fadeOut = new AnimationAlpha(self, 255, 0, 0,logoFadeTime);
		add(fadeOut);
		
		fadeOut.setAnimationEndListener(new AnimationEndListener() {
			public void onActionEndEvent() {
				fadingOut = false;
			}
		});
		

		
		fadingOut = true;
		while(fadingOut == true){
			update(  );
			sync( 40     );
		}
	}
	
	
	
	/**
	 * One animation tick with delta 1.0. Exceptions are printed so the polling loops keep running,
	 * and frames advances only when the tick succeeds.
	 */
	private  void update( ){
		try{
			update( updator.update( 1.0f ) );
			frames++;
		}
		catch( Exception e ){
			e.printStackTrace();
		}
	}
	@Override
	protected void paint( Graphics g ){
		// Black-clears and draws only once init has finished, at level_state 4.
		if( level_state==4 ){
			UT.clearCanvas( g , 0 , 0 , 0 );
			try{
				onDraw( g );
			}
			catch( Exception e ){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Paints back to front, so later calls cover earlier ones and the tips overlay ends up on top.
	 * Positions come from rows of setting_coord.
	 */
	private void onDraw( Graphics g ){
		switch( game_state ){
			case game_state_fade_in:
			case game_state_option_select:
				Animation animation=null;
				//draw background
				{
					animation = LMain.animations[117];
					animation.paint( g, self, 0, 0, 0 );
				}
				
				{
					animation = LMain.animations[118];
					animation.paint( g, self, 0, 0, 0 );
				}
				
				{
					LMain.animations[119].paint( g, self, 0, setting_coord[0][0], setting_coord[0][1] );
					LMain.animations[120].paint( g, self, 0, setting_coord[0][0] + setting_coord[1][0], setting_coord[0][1] + setting_coord[1][1] );
				}
				

				{
					LMain.animations[125].paint( g, self, 0, setting_coord[12][0], setting_coord[12][1]);
					
					// Example: at frames=7, normal speed gives 7/3=2, which is even, so the disc
					// shows; sped-up gives 7/2=3, which is odd, so it is hidden.
					boolean showDisc = false;
					if(dragMode_origin_style){
						if(SoundManager.instance.getMusicVolumn() > 0 && SoundManager.bgmOpen){
							if(dragWest	){							
								showDisc  = (frames/drag_origin_style_sppedUp_frame_per_disk)%2 ==0;
							}else{
							
								showDisc  = (frames/drag_origin_style_normal_frame_per_disk)%2 ==0;
							}
						}
						
					}else{
						if(dragWest){
							showDisc  = (frames/drag_origin_style_normal_frame_per_disk)%2 ==0;
							
						}
					}

					if(showDisc==true){
						LMain.animations[126].paint( g, self, 0, setting_coord[12][0] + setting_coord[14][0], setting_coord[12][1] + setting_coord[14][1]);
					}
					
					animation = LMain.animations[127];
					// The frame is the volume plus half the entry count of animation 127's first
					// matrix list, or the offset alone when music is off. For example, with 10
					// entries and volume 3 it is frame 8. The y position always uses the row of
					// the actual volume.
					int idx_music =0;
					if(SoundManager.bgmOpen == true){
						idx_music = SoundManager.instance.getMusicVolumn();
					}
					int bar_idx_offset = ConstAnimation.matrix_list[127][0].length/2;
					idx_music = idx_music+bar_idx_offset;
					animation.paint( g, self, 
							idx_music,
							setting_coord[12][0]+setting_coord[15][0] + ConstAnimation.matrix_list[127][0][0][0],
							setting_coord[12][1]+setting_coord[15][1] + ConstAnimation.matrix_list[127][0][SoundManager.instance.getMusicVolumn() + bar_idx_offset][3]);
				}
				
				{
					
					LMain.animations[124].paint( g, this.self,0, setting_coord[11][0], setting_coord[11][1]);
				
					boolean showDisc= false;
					if(dragMode_origin_style){
						if(SoundManager.instance.getSfxVolumn() > 0 && SoundManager.sfxOpen){
							if(dragEast ){
								showDisc  = (frames/drag_origin_style_sppedUp_frame_per_disk)%2 ==0;
							
							
							}else{
							
								showDisc  = (frames/drag_origin_style_normal_frame_per_disk)%2 ==0;
							}
						}
						
					}else{
						if(dragEast ){							
							showDisc  = (frames/drag_origin_style_normal_frame_per_disk)%2 ==0;							
						}
					}
					
					
					if(showDisc == true){
						LMain.animations[126].paint( g, self, 1, setting_coord[11][0] + setting_coord[13][0], setting_coord[11][1] + setting_coord[13][1]);
					}
					
					animation = LMain.animations[127];
					// The sfx bar uses the raw volume as its frame and y row, with no half-count
					// offset and no x adjustment from the matrix.
					int idx_sfx = 0;
					if(SoundManager.sfxOpen == true){
						idx_sfx = SoundManager.instance.getSfxVolumn();
					}
					animation.paint( g, self, 
							idx_sfx,
							setting_coord[11][0]+setting_coord[16][0],
							setting_coord[11][1]+setting_coord[16][1] + ConstAnimation.matrix_list[127][0][SoundManager.instance.getSfxVolumn()][3]);
				}
				{
					animation = LMain.animations[118];
					animation.paint( g, self, 0, 0, 320, 1, 36  );
				}
				
				{
					// The loop runs exactly once, since c is 1.
					int c=1;
					for(int i=0;i<c;i++){
						LMain.animations[121].paint( g, self, curMouseFocus==focus_language_setting?1:0, setting_coord[2][0], setting_coord[2][1] );					
					}
					LMain.animations[120].paint(g, self, 6, setting_coord[2][0] + setting_coord[3][0], setting_coord[2][1] + setting_coord[3][1]);
				}
				
				{

					animation = LMain.animations[165];
					animation.paint( g, this.self, 0, 0 + setting_coord[22][0], 320 + setting_coord[22][1] );  

				}
				
				{

					animation = LMain.animations[165];
					animation.paint( g, this.self,  1, 480 - setting_coord[22][0], 320 + setting_coord[22][1],	0, 24 );  

				}
				{
					animation = LMain.animations[170];
					animation.paint( g, this.self, 0, bag_coord[23][0], bag_coord[23][1] );
				}
				
				{
					LMain.animations[123].paint(g, this.self, curMouseFocus==focus_back?1:0, setting_coord[10][0], setting_coord[10][1]);
				}
				
				{
					// Until the first release, the shade is drawn at the fixed alpha. Afterwards
					// the shade takes AnimObjTipsFading's alpha, and the tip text is painted with
					// AnimObjWordFading as its Animatable, so both fade together.
					if(tipsFading){
						if(AnimObjTipsFading==null){
							UT.alphaShade( g , 0xff000000 , tipsShadeAlpha );
							
							LMain.animations[143].paint(g, this.self, 0, setting_coord[20][0], setting_coord[20][1]);
							LMain.animations[143].paint(g, this.self, 0, setting_coord[21][0], setting_coord[21][1]);
						}else{
							UT.alphaShade( g , 0xff000000 , AnimObjTipsFading.getAlpha() );
							
							LMain.animations[143].paint(g, AnimObjWordFading, 0, setting_coord[20][0], setting_coord[20][1]);
							LMain.animations[143].paint(g, AnimObjWordFading, 0, setting_coord[21][0], setting_coord[21][1]);
						}
					
					}
				}
				
				break;
		}
	}

	/**
	 * Clears both the tapped button and the pending key, so the next loop iteration starts with no
	 * input.
	 */
	private void focusReset(){
		mouseFocus = -1;
		keyReset();
	}
	private int mouseFocus = -1;
	/**
	 * Returns -1 while exiting or outside option select. Each box takes its size from the first
	 * frame of the button's animation, plus the extra values passed to UT.isIn.
	 */
	protected  int getFocus(int x,int y){
		if(levelExit){
			curMouseFocus = -1;
			return -1;
		}
		curMouseFocus = -1;
		switch(game_state){
		case game_state_option_select:
			if(UT.isIn(x, y, setting_coord[2][0], setting_coord[2][1], ConstAnimation.matrix_list[121][0][0][0], ConstAnimation.matrix_list[121][0][0][1], 0, 40)){
				curMouseFocus = focus_language_setting;
			}else if(UT.isIn(x, y, setting_coord[10][0], setting_coord[10][1], ConstAnimation.matrix_list[123][0][0][0], ConstAnimation.matrix_list[123][0][0][1], 50, 40)){
			
				curMouseFocus = focus_back;
			}
		}
		
		return curMouseFocus;
	}

	private int pressedFocus = -1;
	private boolean dragEast = false;
	private boolean dragWest = false;
	@Override
	protected boolean pointerPressed(int x,int y){
		if(DataManager.instance.firstTimeShowSetting)return true;
		mouseFocus = getFocus( x , y );
		pressedFocus = mouseFocus;
		if(mouseFocus<0){
			pressedPos[0] = x ;
			pressedPos[1] = y ;
			checkDragMode(x, y); 
		}
		
		return true;
	}
	/**
	 * Exactly one of dragEast and dragWest is set per call; any direction other than EAST counts
	 * as west.
	 */
	private void checkDragMode(int x, int y){
		dragEast = false;
		dragWest = false;
		// direction 4 is the east side of the screen
		if(UT.getDirection(x, y, true, false)==UT.EAST){
			dragEast =true;
		}else{
			dragWest =true; 
		}

	}
	
	/**
	 * Horizontal pixels per volume step. Each drag event moves at most one step and then
	 * re-anchors, so dragging from 100 to 150 gives one step and moves the anchor to 150.
	 */
	private int musicControlPerOffset = 43;
	/**
	 * Only y is tested: row 23 holds a lower and an upper bound, both exclusive.
	 */
	private  boolean isInVolumeDragZone(int x,int y){
		if( y>setting_coord[23][0] && y<setting_coord[23][1]){
			return true;
		}
		return false;
	}
	private boolean volumeChanged = false;
	private int[] pressedPos = new int[2];
	
	private int arrowState = 0;	
	@Override
	protected boolean pointerDragged(int x,int y){
		if(DataManager.instance.firstTimeShowSetting)return true;
		getFocus( x , y );		
		if(mouseFocus < 0 && isInVolumeDragZone(x, y )){
			
			if(UT.getDirection(x, y, true, false)!= UT.getDirection(pressedPos[0],pressedPos[1], true, false)){
				pressedPos[0] =x;
				pressedPos[1] =y;			
				checkDragMode(x,y);
				
			} else{
				
				if(Math.abs(x-pressedPos[0])>=musicControlPerOffset ){
					// east side (4) controls sfx volume
					if(UT.getDirection(x, y, true, false)==UT.EAST){ 
						// While the channel is off, nothing changes and the anchor stays put.
						if(SoundManager.sfxOpen == false){
							
						}else{
							boolean increase = false;
							if((x-pressedPos[0]) >0){
								increase = true;
							}else{
								increase = false;
							}
							
							if(increase == true){
								arrowState = -1;
							}else{
								arrowState = 1;
							}
							SoundManager.instance.setSfxVolumn(SoundManager.instance.getSfxVolumn()+(increase?-1:1));

							pressedPos[0] =x;
							pressedPos[1] =y;
						}
	
					
				// west side (16) controls music volume
				}else if(UT.getDirection(x, y, true, false)==UT.WEST){
					if(SoundManager.bgmOpen == false){
						
					}else{
						// A rightward drag raises music volume by one and a leftward drag lowers
						// it; volumeChanged is read on release.
						boolean increase = false;
						if((x-pressedPos[0]) >0){
							increase = true;
						}else{
							increase = false;
						}
						
						if(increase == true){
							arrowState = 1;
						}else{
							arrowState = -1;
						}
						volumeChanged  = true;
						SoundManager.instance.setMusicVolumn(SoundManager.instance.getMusicVolumn()+(increase?1:-1));
						
						pressedPos[0] =x;
						pressedPos[1] =y;
					}
								
				}
					
					
			}}
		
		}	
			
		
		try {
			// Blocks the calling thread for 80 ms per drag event, which limits how fast volume
			// steps arrive.
			Thread.sleep(80);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return true;
	}
	private boolean tipsFading = false;
	
	/**
	 * Non-null only while the tips are fading; the first release creates them and the end listener
	 * nulls them.
	 */
	AnimatableObject AnimObjTipsFading = null;
	AnimatableObject AnimObjWordFading = null;
	@Override
	protected boolean pointerReleased(int x,int y){
		if(DataManager.instance.firstTimeShowSetting){
			if(AnimObjTipsFading==null){
				AnimObjTipsFading = new AnimatableObject();
				
				AnimationAlpha shadeFadeOut = new AnimationAlpha(AnimObjTipsFading, tipsShadeAlpha, 0, 0,tipsFadingTime);
				add(shadeFadeOut);
				shadeFadeOut.AdjustAnimationStartParam();
				shadeFadeOut.setAnimationEndListener(new AnimationEndListener() {
					public void onActionEndEvent() {
						Trace.println("--now fadingIn finish");
						tipsFading = false;	
						AnimObjTipsFading =null;
						
						AnimObjWordFading =null;
						DataManager.instance.firstTimeShowSetting =false;
						DataManager.instance.saveGameConfigData();
					}
				});
				
				AnimObjWordFading = new AnimatableObject();
				
				AnimationAlpha wordFadeOut = new AnimationAlpha(AnimObjWordFading, 255, 0, 0,tipsFadingTime);
				add(wordFadeOut);
				wordFadeOut.AdjustAnimationStartParam();
			}
			return true;
		}
		
		mouseFocus= getFocus( x , y );
		// A tap counts only if press and release hit the same button; otherwise mouseFocus becomes
		// -1 and no input is raised.
		if(pressedFocus != mouseFocus){
			mouseFocus = -1;
		}
			// Only logs and resets the flag; the volume was already applied while dragging.
			if(volumeChanged){
				Trace.println("---bgm volume changed.");
				volumeChanged = false;
			}
			curMouseFocus = -1;
			dragEast = false;
			dragWest = false;
			arrowState = 0;
		// Setting hasInput lets the wait loop in perform end and doKeyEvent run.
		if(mouseFocus>=0){
			hasInput = true;
			return true;
		}
		return false;
	}
	
	
	/**
	 * Written through setAlpha by the screen fades that target this object.
	 */
	private int alpha = 255;
	@Override
	public int getAlpha() {
		return this.alpha;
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

	/**
	 * Position and scale setters ignore their input, so animations on this object can change only
	 * its alpha.
	 */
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
	public void setScaleX(float sx) {
		
	}

	@Override
	public void setScaleY(float sy) {
		
	}

	
}
