/*
 * Runs the end-of-level results screen. It first slides in a victory banner with random fireworks.
 * It then zooms in a scoreboard whose money, tower, score, honor and total figures count up from
 * zero. When the tower count reaches game_tower_critical_point, it plays a perfect banner that
 * raises the tower weight and recounts honor and total. Each stage is a set of timed
 * AnimationTranslate objects whose end listeners start the next stage and switch ui_state, which
 * decides what onDraw paints. perform loops at sync(40) while pointer callbacks track the OK
 * button, and a release on it lets doKeyEvent exit the screen.
 */
package game.ui;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lorreRix.ThreeKTD.IGB_Play;
import com.lorreRix.ThreeKTD.Belrafen;
import com.lorreRix.ThreeKTD.LGame;
import com.lorreRix.ThreeKTD.LMain;
import com.lorreRix.ThreeKTD.SoundManager;

import engine.components.Animatable;
import engine.components.AnimatableObject;
import engine.components.AnimationEndListener;
import engine.components.AnimationTranslate;
import engine.components.KShake;
import engine.components.NumberDictionary;

import framework.ui.Graphics;
import framework.ui.Level;
import framework.ui.ProgressEx;

import game.consts.Const;
import game.consts.ConstAnimation;
import game.data.DataManager;
import game.tool.UT;

/**
 * The class is also its own Animatable: x and y hold the offset applied to the background in
 * onBackgroundLevelPaintBegin, and alpha is set around single draw calls in renderBars.
 */
public class LAccount extends Level implements Const, Animatable,ConstAnimation {

	private static final int focus_ok = 0;

	protected boolean levelExit = false;
	private int mouseFocus = -1;
	private byte level_state = 1;
	private byte lan;
	private boolean hasInput = false;

	private static final String tag = "KLAccount";

	/**
	 * victory_slide_in moves this to game_state_slide_in right away, and doKeyEvent reacts to the
	 * OK button only in that state.
	 */
	private int game_state = game_state_fade_in;
	private static final int game_state_fade_in = 0;
	private static final int game_state_slide_in = 1;	
	
	/**
	 * ui_state values are set in order by victory_slide_in, accountBoard_zoom_in,
	 * accountBoard_slide_in_perfect and accountBoard_perfect_metal_rotate. States 2 and 3 are
	 * reached only when the tower count reaches game_tower_critical_point.
	 */
	private static final int slideIn_state_0_victory_slide = 0;
	private static final int slideIn_state_1_board_animation = 1;
	private static final int slideIn_state_2_slide_in_perfect = 2;
	private static final int slideIn_state_3_perfect_metal_rotate = 3;
	
	private long frames = 0;
	private int curMouseFocus = -1;  

	/**
	 * Frame-run length in ms for each firework, frames 0 to 8 of animation 211; the random opening
	 * fireworks last between this value and 400 ms more.
	 */
	public static int fireworkTime = 750;
	
	private int game_money=0;
	private int game_tower = 0;
	private int game_score = 0;
	private int game_honor =0;
	private int game_total = 999999;
	private int current_honor_point = 0;
	/**
	 * At or above this tower count the perfect sequence plays, and each tower is reweighted from
	 * 10 to 50.
	 */
	public static final int game_tower_critical_point = 10 ;
	/**
	 * Stage timings in ms, where each start and end time is a sum of these. With the defaults, the
	 * victory banner runs the bars over 0-100, the words over 100-200, the glow over 200-400 and
	 * the blink over 400-680, holds until 1930, then slides out by 2130.
	 */
	private int accountBoard_slide_in_time = 100;
	private int accountBoard_slide_in_scale_time = 100;
	private int accountBoard_slide_in_blink_time = 280;
	private int accountBoard_blood_time = 200;
	/**
	 * Lower bound of the perfect graphic's scale: renderBars blends from 1.0 toward this value as
	 * slide_in_perfect_animation's y falls from 240.
	 */
	private float accountBoard_perfect_scale_ammount = 0.5f;
	private int accountBoard_perfect_scale_time = 150;
	private int accountBoard_stop_time = 1250;
	private int accountBoard_perfect_time = 50;
	private int accountBoard_score_time = 1000;
	private int accountBoard_score_offset_time = 0;
	private int accountBoard_total_number_time = 1250;
	private float accountBoard_perfect_degree = 30f;
	private int accountBoard_shake_time = 250;
	/**
	 * Blend weight between the proportional rotate_y and half the graphic height; at 0, rotate_y
	 * is purely y times height over 480.
	 */
	private float accountBoard_perfect_offset = 0;
	/**
	 * End y of slide_in_perfect_animation in the rotate stage; it starts at 240.
	 */
	private int accountBoard_perfect_offset_dis = 36;
	/**
	 * Set in initData and passed to the number dictionaries as the drawing target.
	 */
	private LAccount self;
	/**
	 * Digit fonts built in LoadData from an image name, the digits 0-9 and two size values;
	 * renderBoard draws every figure with them.
	 */
	private NumberDictionary dictAtrribute_white = null;
	private NumberDictionary dictAtrribute_yellow = null;
	private NumberDictionary dictAtrribute_yellow_large = null;
	private NumberDictionary dictAtrribute_red_large = null;
	private int ui_state = 0;
	
	/**
	 * This field is static so that static loadRes can pick animation 209 for mode 0 or 210 for any
	 * other mode. Each constructor overwrites it, so loading, drawing and disposing all read
	 * whatever mode was set last.
	 */
	public static int game_mode ;
	
	/**
	 * Only stores the counts and derives the first honor and total; resources are loaded later in
	 * LoadData, which perform calls.
	 */
	public LAccount(int mode, int money, int tower, int score, int currentHonorPoint) {
		game_mode = mode;
		game_money = money;
		game_tower = tower;
		game_score = score;
		// Score before any perfect bonus, with each tower counting 10. Example: money 120, tower
		// 3, score 40 gives 190, and with 500 honor points the total is 690.
		game_honor = game_money*1 + game_tower*10 + game_score;
		current_honor_point = currentHonorPoint;
		game_total = current_honor_point + game_honor;
	}

	/**
	 * Frees the same ids loadRes loaded, choosing 209 or 210 by the current game_mode.
	 */
	public void disposeRes() {
		for (int id = 206; id <= 208; id++)
			LMain.disposeAnimation(id);

		if(game_mode == 0){
			LMain.disposeAnimation(209);
		}else{
			LMain.disposeAnimation(210);
		}
		LMain.disposeAnimation(211);
		LMain.disposeAnimation(212);
		LMain.disposeAnimation(213);
		LMain.disposeAnimation(214);
		LMain.disposeAnimation(215);
		LMain.disposeAnimation(179);
	}

	/**
	 * Frees the base level first, then this screen's animations; perform calls it once, when
	 * levelExit is set.
	 */
	@Override
	public void dispose() {
		super.dispose();
		disposeRes();
	}
	
	/**
	 * Reads the static game_mode, which a constructor sets.
	 */
	public static void loadRes(){
		for (int id = 206; id <= 208; id++)
			LMain.loadAnimation(id);
		if(game_mode == 0){
			LMain.loadAnimation(209);
		}else{
			LMain.loadAnimation(210);
		}
		LMain.loadAnimation(211);
		LMain.loadAnimation(212);
		LMain.loadAnimation(213);
		LMain.loadAnimation(214);
		LMain.loadAnimation(215);
		LMain.loadAnimation(179);
	}

	/**
	 * Moves level_state to 2, loads the animations, then builds the four digit fonts that
	 * renderBoard needs.
	 */
	protected void LoadData(ProgressEx prog) {
		level_state = 2;
		
		loadRes();
		
		dictAtrribute_white = new NumberDictionary("jiesuan_xNum","0123456789",8,12);
		dictAtrribute_red_large = new NumberDictionary("victory_big_red","0123456789",26,26);
		dictAtrribute_yellow = new NumberDictionary("num_ops_enable_small","0123456789",12,12);
		dictAtrribute_yellow_large = new NumberDictionary("jiesuan_xNum2","0123456789",14,18);
		
	}

	/**
	 * level_state becomes 4 only after start(), and paint draws only at 4, so no frame is drawn
	 * before the fonts exist.
	 */
	protected void initData(ProgressEx prog) {
		level_state = 3;

		game_state = game_state_fade_in;

		self = this;
	
		start();

		level_state = 4;
	}

	/**
	 * Polled every tick of the wait loop. The back branch sets levelExit, which ends that loop.
	 * The volume keys copy the music stream volume from AudioManager into SoundManager, then
	 * keyReset clears the key so it is handled once.
	 */
	private void doNormalKey() {
		if (action == KeyEvent.KEYCODE_BACK) {
			levelExit = true;
		} else if (key == KeyEvent.KEYCODE_VOLUME_UP) {
			SoundManager.instance.setSystemMusic(Belrafen.instance.am.getStreamVolume(AudioManager.STREAM_MUSIC));
			keyReset();  	
		} else if (key == KeyEvent.KEYCODE_VOLUME_DOWN) {
			SoundManager.instance.setSystemMusic(Belrafen.instance.am.getStreamVolume(AudioManager.STREAM_MUSIC));
			keyReset();  	
		}
	}

	/**
	 * Runs after a release on the OK button. Both paths set levelExit and restart the title BGM,
	 * and the purchase activity starts only when the game is not bought and LGame's level is 2.
	 */
	private void doKeyEvent() {		
		switch (game_state) {
			case game_state_slide_in : 
				switch (mouseFocus) {
					case focus_ok : 
						//显示内购		
						if(DataManager.instance.isBuyGames || LGame.instance.level != 2){
							levelExit = true;
							LMain.sound.disposeBGM();
							LMain.sound.SOUND_bgm = LMain.sound.getcreateBGM("BGM_Title.mid");  		
							LMain.sound.playBGM(0);
							return;
						}

						// Starts IGB_Play for a result with request code 1 and ITEM set to 4. The
						// screen still exits right after, so perform does not wait for that
						// result.
						LMenu.setIsMenu(false);
						Intent intent = new Intent();   
						Bundle bundle = new Bundle();        
						bundle.putInt("ITEM", 4);        
						intent.putExtras(bundle);          
						intent.setClass(application, IGB_Play.class);        
						application.startActivityForResult(intent, 1); 
						levelExit = true;
						LMain.sound.disposeBGM();
						LMain.sound.SOUND_bgm = LMain.sound.getcreateBGM("BGM_Title.mid");  		
						LMain.sound.playBGM(0);
						break;
						
					default:
						break;
				}
				break;
		}
		
		
	}
	
	/**
	 * Each AnimatableObject is a value holder whose x and y an AnimationTranslate moves over a
	 * time window. The drawing code reads them as scale percent, position, alpha or frame index,
	 * not only as screen positions.
	 */
	private AnimatableObject slide_in_bar_animation;
	private AnimatableObject slide_in_word_animation;
	private AnimatableObject slide_in_blood;
	private AnimatableObject slide_in_perfect_animation;
	private AnimatableObject slide_in_word_blink;
	private AnimatableObject board_zoom_in_animation;
	private AnimatableObject board_money_animation;
	private AnimatableObject board_tower_animation;
	private AnimatableObject board_score_animation;
	private AnimatableObject board_honor_animation;
	private AnimatableObject board_total_animation;
	private AnimatableObject perfect_multiplier_firework;
	private AnimatableObject perfect_honor_firework;
	private AnimatableObject perfect_tower_firework;
	/**
	 * Parallel arrays filled by fireFireworks: fireworks[i] holds the position, and
	 * fireworkIndex[i] holds the frame number in x.
	 */
	private AnimatableObject[] fireworks;
	private AnimatableObject[] fireworkIndex;
	/**
	 * Schedules the whole victory banner at once, with times measured from this call. The glow
	 * fade-in's end listener launches the fireworks, and the final bar slide-out's end listener
	 * starts accountBoard_zoom_in, so the board appears only after the banner is gone.
	 */
	private void victory_slide_in(){
		game_state = game_state_slide_in;
		ui_state = slideIn_state_0_victory_slide;
		int slide_in_time = accountBoard_slide_in_time;
		slide_in_bar_animation = new AnimatableObject();
		// Bar x goes from 0 to 50, and renderBars divides it by 100 for the horizontal scale, so
		// the bars grow to half scale.
		AnimationTranslate slide_in_bar_animation_tranlation = new AnimationTranslate(
			slide_in_bar_animation,
			0,
			0,
			50,
			0,
			0,
			slide_in_time
		);
		slide_in_bar_animation_tranlation.AdjustAnimationStartParam();
		add(slide_in_bar_animation_tranlation);
		
		
		int scale_time = accountBoard_slide_in_scale_time;
		slide_in_word_animation = new AnimatableObject();
		// Word x goes from 10 to 100, which gives a vertical scale of 0.1 to 1.0. Word y goes from
		// 0 to 240: the left word is drawn at y and the right at 480 minus y, so both meet at x
		// 240.
		AnimationTranslate slide_in_word_animation_tranlation = new AnimationTranslate(
			slide_in_word_animation,
			(byte) 0,
			10,
			0,
			100,
			240,
			slide_in_time,
			slide_in_time + scale_time
		);
		slide_in_word_animation_tranlation.AdjustAnimationStartParam();
		add(slide_in_word_animation_tranlation);
		
		int blood_time = accountBoard_blood_time;
		slide_in_blood = new AnimatableObject();
		// Y goes from 0 to 255 and is used as the glow's alpha in states 0 and 2.
		AnimationTranslate slide_in_blood_tranlation = new AnimationTranslate(
			slide_in_blood,
			(byte) 0,
			0,
			0,
			0,
			255,
			slide_in_time + scale_time,
			slide_in_time + scale_time + blood_time
		);
		slide_in_blood_tranlation.setAnimationEndListener(new AnimationEndListener(){
			public void onActionEndEvent() {
				fireFireworks();
			}
		});
		slide_in_blood_tranlation.AdjustAnimationStartParam();
		add(slide_in_blood_tranlation);
		
		
		int blink_time = accountBoard_slide_in_blink_time;
		slide_in_word_blink = new AnimatableObject();
		// Blink x steps from 0 to 5, and renderBars turns it into frame numbers.
		AnimationTranslate slide_in_word_blink_tranlation = new AnimationTranslate(
				slide_in_word_blink,
				(byte) 0,
				0,
				0,
				5,
				0,
				slide_in_time + scale_time + blood_time,
				slide_in_time + scale_time + blood_time + blink_time
		);
		slide_in_word_blink_tranlation.AdjustAnimationStartParam();
		add(slide_in_word_blink_tranlation);
		
		
		int stop_time = accountBoard_stop_time;
		// Fades the glow from 255 back to 0 after the hold, in half the scale time, 50 ms with the
		// defaults.
		slide_in_blood_tranlation = new AnimationTranslate(
				slide_in_blood,
				(byte) 0,
				0,
				255,
				0,
				0,
				slide_in_time + scale_time + blood_time + blink_time + stop_time,
				slide_in_time + scale_time + blood_time + blink_time + stop_time + scale_time/2
		);
		add(slide_in_blood_tranlation);
		
		
		
		// Reverses the word animation, starting at the same moment as the glow fade-out.
		slide_in_word_animation_tranlation = new AnimationTranslate(
			slide_in_word_animation,
			(byte) 0,
			100,
			240,
			10,
			0,
			slide_in_time + scale_time + blood_time + blink_time + stop_time,
			slide_in_time + scale_time + blood_time + blink_time + stop_time + scale_time
		);
		add(slide_in_word_animation_tranlation);
		
		
		// The bars shrink last, from 50 back to 0, once the words have closed.
		slide_in_bar_animation_tranlation = new AnimationTranslate(
			slide_in_bar_animation,
			(byte) 0,
			50,
			0,
			0,
			0,
			slide_in_time + scale_time + blood_time + blink_time + stop_time + scale_time,
			slide_in_time + scale_time + blood_time + blink_time + stop_time + scale_time + slide_in_time
		);
		add(slide_in_bar_animation_tranlation);
		slide_in_bar_animation_tranlation.setAnimationEndListener(new AnimationEndListener(){
			public void onActionEndEvent() {
				accountBoard_zoom_in();
			}
		});
	}
	/**
	 * Builds a burst whose size comes from UT.randomInt(6, 9). The first three fireworks start in
	 * fixed areas at the upper centre, left and right, and the rest anywhere in a wider band. Each
	 * gets a flight under constant downward acceleration and a frame run over the same window.
	 */
	private void fireFireworks () {
		fireworks = new AnimatableObject[UT.randomInt(6, 9)];
		fireworkIndex = new AnimatableObject[fireworks.length];
		int beginTime, fireTime;
		float vx, vy;
		int x, y;
		for(int i = 0; i < fireworks.length; i++){
			fireworks[i] = new AnimatableObject();
			fireworkIndex[i] = new AnimatableObject();
			beginTime = UT.randomInt(0, 500);
			if(i == 0){
				x = UT.randomInt(192, 288);
				y = UT.randomInt(64, 128);
			} else if (i == 1){
				x = UT.randomInt(96, 192);
				y = UT.randomInt(96, 160);
			} else if (i == 2) {
				x = UT.randomInt(288, 384);
				y = UT.randomInt(96, 160);
			} else {
				x = UT.randomInt(50, 430);
				y = UT.randomInt(64, 256);
			}
			// Sideways drift is -25 to 25 divided by 1000, in px per ms, so at most 25 px per
			// second either way.
			vx = UT.randomInt(-25, 25) / 1000f;
			// sqrt(2*a*h) is the speed that rises h pixels under acceleration a, and it is scaled
			// here by -0.4. Example: h 100 gives sqrt(0.0217778) = 0.1476, times -0.4, which is
			// about -0.059 px/ms upward.
			vy = (float)-0.4*(float)Math.sqrt(UT.randomInt(50, 150) * 2 * 0.0001088889f);
			// Each flight lasts 750 to 1150 ms and begins 0 to 500 ms after the glow has faded in.
			fireTime = UT.randomInt(fireworkTime, fireworkTime + 400);
			AnimationTranslate fireworkFlight = new AnimationTranslate(                      //a = 0.0001088889 单位 :pixel/msecond^2
				fireworks[i],
				x, y,
				vx, vy, 
				0, 0.0001088889f,
				beginTime, beginTime + fireTime
			);
			fireworkFlight.AdjustAnimationStartParam();
			add(fireworkFlight);
			// The frame counter x goes from 0 to 8 over the flight window and is read in onDraw as
			// the frame of animation 211.
			AnimationTranslate fireworkFrames = new AnimationTranslate(
				fireworkIndex[i],
				(byte) 0, 0,
				0,8,
				0,
				beginTime, beginTime + fireTime
			);
			fireworkFrames.AdjustAnimationStartParam();
			add(fireworkFrames);
		}
	}
	/**
	 * Stage 1, with times restarting at 0. The board scales from 1% to 100% in 100 ms, then all
	 * five figures count up from 0 together, since every offset is a multiple of
	 * accountBoard_score_offset_time, which is 0. Money, tower, score and honor finish at 1100 ms,
	 * and the total finishes at 1350 ms.
	 */
	private void accountBoard_zoom_in() {
		ui_state = slideIn_state_1_board_animation;
		int scale_time = accountBoard_slide_in_scale_time;
		board_zoom_in_animation = new AnimatableObject();
		AnimationTranslate board_zoom_in_animation_tranlation = new AnimationTranslate(
			board_zoom_in_animation,
			(byte) 0,
			1,
			0,
			100,
			0,
			0,
			0+scale_time
		);
		// The sound plays when the board reaches full size.
		board_zoom_in_animation_tranlation.setAnimationEndListener(new AnimationEndListener() {
			
			public void onActionEndEvent() {
				LMain.sound.playSound(SoundManager.instance.sfx_AccountHP, 1);
				
			}
		});
		board_zoom_in_animation_tranlation.AdjustAnimationStartParam();
		add(board_zoom_in_animation_tranlation);
		int score_time = accountBoard_score_time;
		board_money_animation = new AnimatableObject();
		AnimationTranslate board_money_animation_tranlation = new AnimationTranslate(
			board_money_animation,
			(byte) 0,
			0,
			0,
			game_money,
			0,
			0+scale_time,
			0+scale_time+score_time
		);
		board_money_animation_tranlation.AdjustAnimationStartParam();
		add(board_money_animation_tranlation);
		
		
		score_time = accountBoard_score_time;
		int score_offet_time = accountBoard_score_offset_time;
		board_tower_animation = new AnimatableObject();
		AnimationTranslate board_tower_animation_tranlation = new AnimationTranslate(
			board_tower_animation,
			(byte) 0,
			0,
			0,
			game_tower,
			0,
		    0 + scale_time + score_offet_time,
		    0 + scale_time + score_offet_time + score_time
		);
		board_tower_animation_tranlation.AdjustAnimationStartParam();
		add(board_tower_animation_tranlation);
		
		
		score_time = accountBoard_score_time;
		score_offet_time = accountBoard_score_offset_time * 2;
		board_score_animation = new AnimatableObject();
		AnimationTranslate board_score_animation_tranlation = new AnimationTranslate(
			board_score_animation,
			(byte) 0,
			0,
			0,
			game_score,
			0,
		    0 + scale_time + score_offet_time,
		    0 + scale_time + score_offet_time + score_time
		);
		board_score_animation_tranlation.AdjustAnimationStartParam();
		add(board_score_animation_tranlation);
		
		
		score_time = accountBoard_score_time;
		score_offet_time = accountBoard_score_offset_time * 3;
		board_honor_animation = new AnimatableObject();
		AnimationTranslate board_honor_animation_tranlation = new AnimationTranslate(
			board_honor_animation,
			(byte) 0,
			0,
			0,
			game_honor,
			0,
		    0 + scale_time + score_offet_time,
		    0 + scale_time + score_offet_time + score_time
		);
		board_honor_animation_tranlation.AdjustAnimationStartParam();
		add(board_honor_animation_tranlation);
		
		
		score_time = accountBoard_score_time;
		score_offet_time = accountBoard_score_offset_time * 4;
		board_total_animation = new AnimatableObject();
		AnimationTranslate board_total_animation_tranlation = new AnimationTranslate(
			board_total_animation,
			(byte) 0,
			0,
			0,
			game_total,
			0,
		    0 + scale_time + score_offet_time,
		    0 + scale_time + score_offet_time + accountBoard_total_number_time
		);
		board_total_animation_tranlation.AdjustAnimationStartParam();
		add(board_total_animation_tranlation);
		// The perfect path can start only here, after the total stops counting. With fewer towers
		// than the threshold, the screen stays in state 1 until the OK button is released.
		board_total_animation_tranlation.setAnimationEndListener(new AnimationEndListener() {
			
			public void onActionEndEvent() {
				// Starts the tower firework beside the tower count. renderBoard switches that
				// count to the large red font as soon as perfect_tower_firework is set, and the
				// firework's end starts stage 2.
				if(game_tower>=game_tower_critical_point){
					perfect_tower_firework = new AnimatableObject();
					AnimationTranslate fireAnimation = new AnimationTranslate(
						perfect_tower_firework,
						(byte) 0, 0,
						0, 8,
						0,
						0, fireworkTime
					);
					fireAnimation.AdjustAnimationStartParam();
					add(fireAnimation);
					fireAnimation.setAnimationEndListener(new AnimationEndListener() {
						
						public void onActionEndEvent() {
							accountBoard_slide_in_perfect();
						}
					});
				}
				
			}
		});
	}	
	
	
	/**
	 * Stage 3 starts when the perfect blink ends. Besides the timer chain, with the defaults it
	 * closes the words over 530-630 ms and moves slide_in_perfect_animation's y from 240 to 36
	 * over 530-680 ms. It shrinks the bars over 630-730 ms and shakes this level over 680-930 ms.
	 */
	private void accountBoard_perfect_metal_rotate() {
		ui_state = slideIn_state_3_perfect_metal_rotate;
		int stop_time = accountBoard_perfect_time;
		int slide_in_time = accountBoard_slide_in_time;
		int scale_time = accountBoard_slide_in_scale_time;
		int blink_time = accountBoard_slide_in_blink_time;
		int perfect_scale_time = accountBoard_perfect_scale_time;
		AnimatableObject stop_animation = new AnimatableObject();
		// Used only as a timer; its values are never drawn. It ends at 100+100+280+50 = 530 ms
		// with the defaults. Then the multiplier firework starts, and 200 ms later come the honor
		// firework and the rescoring.
		AnimationTranslate stop_animation_translation = new AnimationTranslate(
			stop_animation,
			(byte) 0,
			0,
			0,
			0,
			0,
			0,
			slide_in_time + scale_time + blink_time + stop_time
		);
		stop_animation_translation.setAnimationEndListener(new AnimationEndListener() {
			
			public void onActionEndEvent() {
				perfect_multiplier_firework = new AnimatableObject();
				AnimationTranslate fireAnimation = new AnimationTranslate(
					perfect_multiplier_firework,
					(byte) 0, 0,
					0, 8,
					0,
					0, fireworkTime
				);
				fireAnimation.AdjustAnimationStartParam();
				add(fireAnimation);
				int fireworkDelay = 200;
				AnimatableObject delayFire = new AnimatableObject();
				AnimationTranslate fireDelayTransiton = new AnimationTranslate(
					delayFire,
					(byte) 0, 0,
					0, 0,
					0,
					0, fireworkDelay
				);
				fireDelayTransiton.AdjustAnimationStartParam();
				add(fireDelayTransiton);
				fireDelayTransiton.setAnimationEndListener(new AnimationEndListener() {
					
					public void onActionEndEvent() {
						perfect_honor_firework = new AnimatableObject();
						AnimationTranslate fireAnimation = new AnimationTranslate(
							perfect_honor_firework,
							(byte) 0, 0,
							0, 8,
							0,
							0, fireworkTime
						);
						fireAnimation.AdjustAnimationStartParam();
						add(fireAnimation);
						
						int originalHonor = game_honor;
						// Once the tower count reaches the perfect threshold, the tower weight
						// rises from 10 to 50. The total is rebuilt from current_honor_point
						// rather than added to the old total. Example: money 120, tower 12, score
						// 40 gives 280 before and 760 after.
						game_honor = game_money*1 + game_tower*50 + game_score;
						AnimationTranslate honorScore = new AnimationTranslate(
							board_honor_animation,
							(byte) 0, originalHonor,
							0, game_honor,
							0,
							0, 0 + accountBoard_score_time
						);
						honorScore.AdjustAnimationStartParam();
						add(honorScore);
						int originTotalScore = game_total;
						game_total = current_honor_point + game_honor;
						AnimationTranslate totalScore = new AnimationTranslate(
							board_total_animation,
							(byte) 0, originTotalScore,
							0, game_total,
							0,
							0,0+accountBoard_total_number_time
						);
						totalScore.AdjustAnimationStartParam();
						add(totalScore);
					}
				});
			}
		});
		stop_animation_translation.AdjustAnimationStartParam();
		add(stop_animation_translation);
		AnimationTranslate slide_in_word_animation_tranlation = new AnimationTranslate(
				slide_in_word_animation,
				(byte) 0,
				100,
				240,
				10,
				0,
				slide_in_time + scale_time + blink_time + stop_time,
				slide_in_time + scale_time + blink_time + stop_time + scale_time
		);
		slide_in_word_animation_tranlation.AdjustAnimationStartParam();
		add(slide_in_word_animation_tranlation);
		slide_in_perfect_animation = new AnimatableObject(); 
		// renderBars derives the perfect graphic's rotation, scale and pivot from this y; at 240
		// there is no rotation and the scale is full.
		AnimationTranslate slide_in_perfect_animation_tranlation = new AnimationTranslate(
			slide_in_perfect_animation,
			(byte) 0,
			0,
			240,
			0,
			accountBoard_perfect_offset_dis,
			slide_in_time + scale_time + blink_time + stop_time,
			slide_in_time + scale_time + blink_time + stop_time+perfect_scale_time
		);
		slide_in_perfect_animation_tranlation.AdjustAnimationStartParam();
		add(slide_in_perfect_animation_tranlation);
		AnimationTranslate slide_in_bar_animation_tranlation = new AnimationTranslate(
			slide_in_bar_animation,
			(byte) 0,
			50,
			0,
			0,
			0,
			slide_in_time + scale_time + blink_time + stop_time+scale_time,
			slide_in_time + scale_time + blink_time + stop_time+scale_time + slide_in_time
		);
		add(slide_in_bar_animation_tranlation);
		int shake_time = accountBoard_shake_time;
		// This level is KShake's target, and the x and y set through this class's setters are what
		// onBackgroundLevelPaintBegin translates by.
		KShake shakeBackground = new KShake(
			this,
			0,
			0,
			slide_in_time + scale_time + blink_time + stop_time + perfect_scale_time,
			slide_in_time + scale_time + blink_time + stop_time + perfect_scale_time + shake_time
		);
		shakeBackground.AdjustAnimationStartParam();
		add(shakeBackground);
	}
	/**
	 * Stage 2 replays the banner timing with the perfect words (animation 212) and new bar, word,
	 * glow and blink holders, but has no hold or slide-out. The blink's end listener goes straight
	 * to accountBoard_perfect_metal_rotate.
	 */
	private void accountBoard_slide_in_perfect() {
		ui_state = slideIn_state_2_slide_in_perfect;
		LMain.sound.playSound(SoundManager.instance.sfx_perfect, 1);
		int slide_in_time = accountBoard_slide_in_time;
		slide_in_bar_animation = new AnimatableObject();
		AnimationTranslate slide_in_bar_animation_tranlation = new AnimationTranslate(
			slide_in_bar_animation,
			(byte) 0,
			0,
			0,
			50,
			0,
			0,
			slide_in_time
		);
		slide_in_bar_animation_tranlation.AdjustAnimationStartParam();
		add(slide_in_bar_animation_tranlation);
		int scale_time = accountBoard_slide_in_scale_time;
		slide_in_word_animation = new AnimatableObject();
		AnimationTranslate slide_in_word_animation_tranlation = new AnimationTranslate(
			slide_in_word_animation,
			(byte) 0,
			10,
			0,
			100,
			240,
			slide_in_time,
			slide_in_time + scale_time
		);
		slide_in_word_animation_tranlation.AdjustAnimationStartParam();
		add(slide_in_word_animation_tranlation);
		int blood_time = accountBoard_blood_time;
		slide_in_blood = new AnimatableObject();
		AnimationTranslate slide_in_blood_tranlation = new AnimationTranslate(
			slide_in_blood,
			(byte) 0,
			0,
			0,
			0,
			255,
			slide_in_time + scale_time,
			slide_in_time + scale_time + blood_time
		);
		slide_in_blood_tranlation.AdjustAnimationStartParam();
		add(slide_in_blood_tranlation);
		int blink_time = accountBoard_slide_in_blink_time;
		slide_in_word_blink = new AnimatableObject();
		AnimationTranslate slide_in_word_blink_tranlation = new AnimationTranslate(
				slide_in_word_blink,
				(byte) 0,
				0,
				0,
				5,
				0,
				slide_in_time + scale_time + blood_time,
				slide_in_time + scale_time + blood_time + blink_time
		);
		slide_in_word_blink_tranlation.AdjustAnimationStartParam();
		slide_in_word_blink_tranlation.setAnimationEndListener(new AnimationEndListener() {
			
			public void onActionEndEvent() {
				accountBoard_perfect_metal_rotate();
			}
		});
		add(slide_in_word_blink_tranlation);
	}
	
	@Override
	protected Level perform() throws Exception {
		LoadData(null);
		initData(null);
		victory_slide_in();
		while (true) {
			hasInput = false;
			while (!hasInput && !levelExit) {
				sync(40);
				update();
				doNormalKey();
			}

			doKeyEvent();

			if (levelExit) {
				dispose();
				return null;
			}

			// Clears mouseFocus and any pending key so the next pass starts with no focus.
			focusReset();
		}
	}

	/**
	 * The switch on game_state and ui_state does nothing in any case. The real per-tick work is
	 * advancing the updater by one step and counting frames. Exceptions are printed, not rethrown,
	 * so a failing tick does not end perform.
	 */
	private void update() {
	
		try {
			switch (game_state) {
				case game_state_fade_in:
				case game_state_slide_in:
					switch(ui_state){
						case slideIn_state_0_victory_slide:
						case slideIn_state_1_board_animation:
						case slideIn_state_2_slide_in_perfect:
						case slideIn_state_3_perfect_metal_rotate:
						
						default:
							break;
					}
				break;
			}

			update(updator.update(1f));
			frames++;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void paint(Graphics g) {
		if (level_state == 4) {
			try {
				onDraw(g);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fireworks are painted first, under the banner and board, in every state once fireFireworks
	 * has run.
	 */
	private void onDraw(Graphics g) {
		if (fireworks !=null){
			for(int i =0;i<fireworks.length;i++){
				LMain.animations[211].paint(g, fireworkIndex[i].getX(),fireworks[i].getX(),fireworks[i].getY(),0,3);
			}
		}
		switch (game_state) {
			case game_state_fade_in : 
			case game_state_slide_in:{
				switch(ui_state){
					case slideIn_state_0_victory_slide:{
						renderBars(g);
						break;
					}
					case slideIn_state_1_board_animation:{
						g.save();
						// Zooms about the screen centre (240,160): board x from 1 to 100 gives a
						// scale of 0.01 to 1.0.
						g.scale(board_zoom_in_animation.getX() / 100f, board_zoom_in_animation.getX() / 100f, 240, 160);
						renderBoard(g);
						g.restore();
						break;
					}
					case slideIn_state_2_slide_in_perfect:{
						renderBoard(g);
						renderBars(g);	
						break;
					}
					case slideIn_state_3_perfect_metal_rotate:{
						renderBoard(g);
						renderBars(g);
						break;
					}
				}
				break;
			}
		}
	}
	
	/**
	 * Draws the two bar halves scaled about the left edge and the right edge at y 160, then the
	 * glow or rotating perfect graphic, then the words, each chosen by ui_state.
	 */
	private void renderBars(Graphics g){
		g.save();
		g.scale(slide_in_bar_animation.getX() / 100f, slide_in_word_animation.getX() / 100f, 0, 160);
		LMain.animations[206].paint(g, this, 0, 0, 160, 0, 6);
		g.restore();
		g.save();
		g.scale(slide_in_bar_animation.getX() / 100f, slide_in_word_animation.getX() / 100f, 480, 160);
		LMain.animations[206].paint(g, this, 0, 480 - 1, 160, 0, 10);
		g.restore();
		switch(ui_state){
			case slideIn_state_0_victory_slide:
			case slideIn_state_2_slide_in_perfect:{
				// Glow alpha comes from slide_in_blood's y and is reset to 255 right after, so
				// later draws with this Animatable are opaque.
				setAlpha(slide_in_blood.getY());
				LMain.animations[208].paint(g, this, 0, 240, 150, 0, 3);
				setAlpha(255);
				break;
			}
			case slideIn_state_3_perfect_metal_rotate:{
				// Moves the origin so an area the size of animation 209's first matrix is centred
				// on the 480x320 screen; the matching negative translate restores it.
				g.translate((480-matrix_list[209][0][0][0])/2,(320-matrix_list[209][0][0][1])/2);
			      // The pivot follows y in proportion: at y 240 it sits at half the board width
			      // and half the board height.
			      int rotate_x = slide_in_perfect_animation.getY() * matrix_list[209][0][0][0] / 480;
			      int rotate_y = slide_in_perfect_animation.getY() * matrix_list[209][0][0][1] / 480;
			      rotate_y = (int)(rotate_y * (1 - accountBoard_perfect_offset) + (matrix_list[209][0][0][1] / 2) * accountBoard_perfect_offset);

				// Worked values: at y 240 the factor y*2/480 is 1, giving 0 degrees and scale 1.0.
				// At y 36 the factor is 0.15, giving 25.5 degrees and scale 0.575.
				float rotate_degree = accountBoard_perfect_degree * (1 - (float) slide_in_perfect_animation.getY() * 2f/ 480 );
				float scale_ammount = ((float) slide_in_perfect_animation.getY() * 2f/ 480 ) * (1.0f - accountBoard_perfect_scale_ammount) + accountBoard_perfect_scale_ammount;   
				g.save();
				g.rotate(-rotate_degree, rotate_x, rotate_y-10);
				g.scale(scale_ammount, scale_ammount, rotate_x, rotate_y - 10);
				LMain.animations[208].paint(g, this, 0, rotate_x, rotate_y - 10, 0, 3);
				g.restore();
				g.translate(-(480-matrix_list[209][0][0][0])/2,-(320-matrix_list[209][0][0][1])/2);
				break;
			}
		}
		switch(ui_state){
			case slideIn_state_0_victory_slide:{
				// Frames come from the blink value: x from 0 to 4 gives frames 0, 2, 4, 6, 8 on
				// the left and 1, 3, 5, 7, 9 on the right, and at x 5 the caps give 10 and 9.
				LMain.animations[207].paint(
					g, 
					this,
					slide_in_word_blink.getX() * 2 + 0 >= 10 ? 10 : slide_in_word_blink.getX() * 2 + 0, 
					slide_in_word_animation.getY(), 
					160, 
					0, 
					10);
				LMain.animations[207].paint(g, 
					this,
					slide_in_word_blink.getX() * 2 + 1 >= 10 ? 9 : slide_in_word_blink.getX() * 2 + 1, 
					480 - slide_in_word_animation.getY(), 
					160, 
					0, 
					6);
				break;
			}
			case slideIn_state_2_slide_in_perfect:{
				LMain.animations[212].paint(
					g, 
					this,
					slide_in_word_blink.getX() * 2 + 0 >= 10 ? 10 : slide_in_word_blink.getX() * 2 + 0, 
					slide_in_word_animation.getY(), 
					160, 
					0, 
					10);
				LMain.animations[212].paint(g, 
					this,
					slide_in_word_blink.getX() * 2 + 1 >= 10 ? 9 : slide_in_word_blink.getX() * 2 + 1, 
					480 - slide_in_word_animation.getY(), 
					160, 
					0, 
					6);
				break;
			}
			case slideIn_state_3_perfect_metal_rotate:{
				// Same transform as the glow in this state but without the 10 px lift, so the
				// perfect words turn and shrink about the same pivot.
				int rotate_x = slide_in_perfect_animation.getY() * matrix_list[209][0][0][0] / 480;
				g.translate((480-matrix_list[209][0][0][0])/2,(320-matrix_list[209][0][0][1])/2);
				int rotate_y = slide_in_perfect_animation.getY() * matrix_list[209][0][0][1] / 480;
				rotate_y = (int)(rotate_y * (1 - accountBoard_perfect_offset) + (matrix_list[209][0][0][1] / 2) * accountBoard_perfect_offset);

				float rotate_degree = accountBoard_perfect_degree * (1 - (float) slide_in_perfect_animation.getY() * 2f/ 480 );
				float scale_ammount = ((float) slide_in_perfect_animation.getY() * 2f/ 480 ) * (1.0f - accountBoard_perfect_scale_ammount) + accountBoard_perfect_scale_ammount;   
				g.save();
				g.rotate(-rotate_degree, rotate_x, rotate_y);
				g.scale(scale_ammount, scale_ammount, rotate_x, rotate_y );
				LMain.animations[212].paint(
					g, 
					this,
					0 , 
					rotate_x, 
					rotate_y, 
					0, 
					10);
				LMain.animations[212].paint(g, 
						this,
						1 , 
						rotate_x, 
						rotate_y, 
						0, 
						6);
				g.restore();
				g.translate(-(480-matrix_list[209][0][0][0])/2,-(320-matrix_list[209][0][0][1])/2);
				break;
			}
		}
	}
	/**
	 * Draws in board-local coordinates after centring by animation 209's size, even when game_mode
	 * selects board 210. Each figure is the current x of its counting animation, so numbers rise
	 * as they are drawn. A row switches to the large red font once its perfect firework object
	 * exists.
	 */
	private void renderBoard(Graphics g) {
      g.translate((480-ConstAnimation.matrix_list[209][0][0][0])/2,(320-ConstAnimation.matrix_list[209][0][0][1])/2);
      LMain.animations[game_mode == 0 ? 209:210].paint(
    	g, 
    	this,
    	0, 
    	0, 
    	0, 
    	0, 
    	20);
      
      // Money row: the count at x 130 and the fixed multiplier label 1 at x 164.
      dictAtrribute_white.drawString(g, self, Integer.toString(board_money_animation.getX()), 130,25,0,0,3);
      dictAtrribute_white.drawString(g, self, "1", 164,25,0,0,6);
      if(perfect_tower_firework !=null)
    	  LMain.animations[211].paint(g, perfect_tower_firework.getX(), 130,53,0,3);
      if(perfect_tower_firework == null)
    	  dictAtrribute_white.drawString(g, self, Integer.toString(board_tower_animation.getX()), 130,53,0,0,3);
      else
    	  dictAtrribute_red_large.drawString(g, self, Integer.toString(board_tower_animation.getX()), 130,53,4,4,3);
      if(perfect_multiplier_firework !=null)
    	  LMain.animations[211].paint(g, perfect_multiplier_firework.getX(), 164,53,0,3);
      // The multiplier label turns to 50 when the multiplier firework starts, 200 ms before
      // game_honor is recomputed with 50 per tower.
      if(perfect_multiplier_firework == null)
    	  dictAtrribute_white.drawString(g, self, "10", 164,53,0,0,6);
      else
    	  dictAtrribute_red_large.drawString(g, self, "50", 164,53,4,4,6);
      
      dictAtrribute_white.drawString(g, self, Integer.toString(board_score_animation.getX()), 130,80,0,0,3);
      if(perfect_honor_firework!=null)
    	  LMain.animations[211].paint(g, perfect_honor_firework.getX(), 130,121,0,3);
      if(perfect_honor_firework == null)
    	  dictAtrribute_yellow_large.drawString(g, self, Integer.toString(board_honor_animation.getX()), 130,121,2,2,3);
      else
    	  dictAtrribute_red_large.drawString(g, self, Integer.toString(board_honor_animation.getX()), 130,121,4,4,3);
      LMain.animations[213].paint(g, this, 0, 73,151, 0, 3);
      dictAtrribute_yellow_large.drawString(g, self, Integer.toString(board_total_animation.getX()), 191,153,2,2,3);
      // The OK button uses image 215 while mouseFocus is on it, and 214 otherwise.
      LMain.animations[mouseFocus == focus_ok ? 215:214].paint(g, this, 0, 120, 180, 0, 3);
      g.translate(-(480-ConstAnimation.matrix_list[209][0][0][0])/2,-(320-ConstAnimation.matrix_list[209][0][0][1])/2); 
	}
	
	private void focusReset() {
		mouseFocus = -1;
		keyReset();
	}

	/**
	 * Converts screen coordinates to board-local ones with the same centring as renderBoard, then
	 * hit-tests a box centred on (120,180) and sized by animation 214. Returns focus_ok or -1, and
	 * always -1 once levelExit is set.
	 */
	protected int getFocus(int x, int y) {
		if (levelExit) {
			curMouseFocus = -1;
			return curMouseFocus;
		}
		curMouseFocus = -1;
		if (UT.isIn(x-(480-ConstAnimation.matrix_list[209][0][0][0])/2, y-(320-ConstAnimation.matrix_list[209][0][0][1])/2, 120-ConstAnimation.matrix_list[214][0][0][0]/2, 180-ConstAnimation.matrix_list[214][0][0][1]/2, matrix_list[214][0][0][0], matrix_list[214][0][0][1], 20, 60))
			curMouseFocus = focus_ok;
		return curMouseFocus;
	}

	private int pressedFocus = -1;

	/**
	 * The pressed focus is recorded, but only a release that is itself over the button sets
	 * hasInput.
	 */
	protected boolean pointerPressed(int x, int y) {
		mouseFocus = getFocus(x, y);
		pressedFocus = mouseFocus;
		return true;
	}

	/**
	 * Updates focus so the button image follows the finger, then blocks the calling thread for 80
	 * ms on each drag event.
	 */
	protected boolean pointerDragged(int x, int y) {
		mouseFocus = getFocus(x, y);
		try {
			Thread.sleep(80);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Setting hasInput breaks perform's inner loop, and mouseFocus stays set for doKeyEvent to
	 * read.
	 */
	protected boolean pointerReleased(int x, int y) {
		mouseFocus = getFocus(x, y);
		curMouseFocus = -1;

		if (mouseFocus >= 0) {
			hasInput = true;
			return true;
		}
		return false;
	}
	
	/**
	 * Animatable state of this level: alpha is set around the glow draw, and x and y are the
	 * background offset.
	 */
	private int alpha = 255;
    int x = 0;
    int y = 0;
	public int getAlpha() {
		return alpha;
	}

	
	public int getX() {
		return x;
	}

	
	public int getY() {
		return y;
	}

	
	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	
	public void setX(int x) {
		this.x = x;		
	}

	
	public void setY(int y) {
		this.y = y;
	}

	@Override
	public float getScaleX() {
		// Scale is not tracked: both getters return 0 and both setters ignore their argument.
		return 0;
	}

	@Override
	public float getScaleY() {
		return 0;
	}

	@Override
	public void setScaleX(float scaleX) {
	
	}

	@Override
	public void setScaleY(float scaleY) {
	}

	/**
	 * Shifts the background by this level's x and y; the End hook below undoes the same shift so
	 * later drawing is not offset.
	 */
	@Override
	protected void onBackgroundLevelPaintBegin(Graphics g) {
		g.translate(this.getX(), this.getY());
	}

	@Override
	protected void onBackgroundLevelPaintEnd(Graphics g) {
		g.translate(-this.getX(), -this.getY());
	}

}
