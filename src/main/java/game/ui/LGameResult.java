/*
 * Plays an end-of-round score screen in two phases, then waits for the player to confirm. While
 * isShowFlash is set, each paint call advances bgscale_frame through a seven-step grow-in and then
 * counts result_frame up to 30. After that it builds the score counters, plays a sound and clears
 * isShowFlash. From then on paint draws the digit rows and the OK button, and the pointer handlers
 * light that button and set isOk. perform loads animations 101–111, loops until isOk, may swap the
 * music and then disposes the same animations.
 */
package game.ui;

import com.lorreRix.ThreeKTD.LGame;
import com.lorreRix.ThreeKTD.LMain;
import com.lorreRix.ThreeKTD.SoundManager;

import engine.components.AnimatableObject;

import framework.ui.Graphics;
import framework.ui.Level;

import game.consts.ConstAnimation;
import game.data.DataManager;
import game.tool.UT;

public class LGameResult extends Level implements  ConstAnimation{
	private final static String tag = "LGameResult";

	/**
	 * Indexed by bgscale_frame 0 to 6; each entry is divided by GAMERESULT_BG_H to give the
	 * vertical scale, so 0 gives 0 and 42 gives full height.
	 */
	private final float[] GAMERESULT_BG_SCALE = { 0, 7, 14, 21, 28, 35, 42 };

	/**
	 * One x position per bgscale_frame for animation 103, moving from 0 to 210 while RIGHT_X moves
	 * from 480 to 270, so the two pieces slide toward each other.
	 */
	private final int[] LEFT_X = { 0, 40, 80, 120, 150, 180, 210 };

	private final int[] RIGHT_X = { 480, 440, 400, 360, 330, 300, 270 };

	/** 结算动画背景缩放的帧索引 */
	public int bgscale_frame;

	private final int GAMERESULT_BG_H = 42;

	private final int GAMERESULT_BG_W = 480;

	private final int FREE_STYLE = 1;

	private final int BATTLE_STYLE = 0;

	private final int NORMAL_SLEEP_TIME = 50;

	/**
	 * Counts paint calls after the background has reached its last frame; at 30 the flash phase
	 * ends.
	 */
	public int result_frame;

	/**OK 按钮的坐标的索引地址*/
	private final static int index_focus_ok=0;
	/**
	 * Top-left of the OK hit box, x then y; the handlers accept points strictly inside a 107 by 25
	 * area from here, that is x 186–291 and y 231–254.
	 */
	private int[] coord_ok={185,230};
	/**是否按下确定按钮*/
	private boolean isOk;
	/**是否显示红色的背影*/
	private boolean isShowRedBar=false;
	/**更新界面数据线程是否在运行*/
	public boolean isRunning;
	
	/**该待机状态索引*/
	private final static int index_gamestate_in=0;
	/**初始状态时的索引*/
	private final static int index_gamestate_select=1;
	/**淡出时的状态索引*/
	private final static int index_gamestate_out=2;
	/**当前状态*/
	private int gamestate;
	
	/** 游戏模式*/
	private int game_style;
	/** 玩家当前获得的金币积分*/
	private int cur_money;

	/** 玩家当前击杀的怪物积分*/
	private int cur_score;
	
	/**
	 * Overlay alpha, paired by index with matrix_blood_scale: half size at alpha 125 on the first
	 * drawn frame, then full size at 255.
	 */
	private final static int[] matrix_blood_frame = {125,255};
	/**血迹的透明度对应数组的索引*/
	public   int blood_frame;
	private final static float[] matrix_blood_scale = {0.5f,1.0f};
	
	/**
	 * True during the grow-in; paint clears it once, and while it is true the pointer handlers
	 * ignore input.
	 */
	private boolean isShowFlash;
	/**
	 * 玩家当前的免费关卡次数
	 */
	private int cur_free_level_times;

	/**
	 * 基地失血次数
	 */
	private int cur_base_blood;
	/**
	 * money score: money and stage_score
	 * blood score: free_level_times and base blood
	 * total: all score
	 * */
	private AnimatableObject moneyScore, bloodScore, total;

	/**
	 * The three counters start as placeholders built from zeros, so paint never reads a null
	 * counter; paint replaces moneyScore and bloodScore when the flash ends, and total only for
	 * the two known styles.
	 */
	public LGameResult(int gamestyle,int money,int stage_score,int free_level_times, int base_blood){
		game_style=gamestyle;
		cur_money=money;
		cur_score=stage_score;
		cur_free_level_times=free_level_times;
		cur_base_blood=base_blood;
		isShowFlash=true;
		//更新线程处于正常状态
		isRunning=true;
		start();
		moneyScore = UT.getTran(this, 0, 0, 0, 0, 0, 100);
		bloodScore = UT.getTran(this, 0, 0, 0, 0, 0, 100);
		total = UT.getTran(this, 0, 0, 0, 0, 0, 100);
		
	}
	

	@Override
	protected void paint(Graphics g) {
		try {
		if(isShowFlash){
			float sx = 1;
			// Float division because the array is float: at bgscale_frame 3 the scale is 21/42 =
			// 0.5, applied about the point 240,160.
			float sy = GAMERESULT_BG_SCALE[bgscale_frame] / GAMERESULT_BG_H;
			g.save();
			g.scale(sx, sy, 240.0F, 160.0F);
			LMain.animations[101].paint(g, 0, 240, 160,0,3);
			g.restore();
			
			/**
			 * 开始闪烁，且变成 红色
			 */
			
			if(bgscale_frame >= GAMERESULT_BG_SCALE.length - 3){
				// Reached once bgscale_frame is 4 or more (length 7 minus 3), so the overlay shows
				// on the last three grow-in frames; alpha is reset to 255 afterwards so later
				// drawing is not faded.
				g.setAlpha(matrix_blood_frame[blood_frame]);
				g.save();
				g.scale(matrix_blood_scale[blood_frame], matrix_blood_scale[blood_frame], 240.0F, 160.0F);
				LMain.animations[102].paint(g, 0, 240, 160,0,3);
				g.restore();
				g.setAlpha(255);
				if(blood_frame < matrix_blood_scale.length - 1){
					blood_frame++;
				}
			}
			
			LMain.animations[103].paint(g, 0, LEFT_X[bgscale_frame], 160,0,3);
			LMain.animations[104].paint(g, 0, RIGHT_X[bgscale_frame], 160,0,3);
			
			
			// Once bgscale_frame is 6 it stays there, so the final background and slide positions
			// keep being drawn during the 30-frame wait.
			if (bgscale_frame < GAMERESULT_BG_SCALE.length - 1) {
				bgscale_frame++;
			}else{
				if(result_frame >= 30){
					isShowFlash=false;
					// moneyScore carries money and stage score, bloodScore carries free-level
					// times and base blood; paint reads them back through getX and getY.
					moneyScore =UT.getTran(this, 0, 0, cur_money,cur_score, 0, 1500);
					bloodScore = UT.getTran(this, 0, 0, cur_free_level_times, cur_base_blood,0, 2000);

					switch (game_style) {
					case BATTLE_STYLE: {
						// Battle adds base blood times 10 plus money plus score to the stored
						// honor points; with blood 3, money 200 and score 150 that adds 380.
						int score_value=cur_base_blood*10+cur_money+cur_score;
						total =UT.getTran(this, 0, 0, DataManager.instance.game_honor_point+score_value, 0, 0, 2500);
					}
						break;
					case FREE_STYLE: {
						 // Free mode weights free-level times by 10 instead of base blood; any
						 // other game_style leaves total as the constructor's placeholder.
						 int score_value=cur_free_level_times*10+cur_money+cur_score;
						total =UT.getTran(this, 0, 0, DataManager.instance.game_honor_point+score_value, 0, 0, 2500);
					}
						break;
					default:

						break;
					}
					
					// Played once, because isShowFlash is now false and this branch is not entered
					// again.
					LMain.sound.playSound(SoundManager.instance.sfx_AccountHP, 1);
				}else{
					result_frame++;
				}
			}
		}
	
		
		// Checked after the flash block, so the frame that ends the flash already draws the
		// results.
		if(!isShowFlash){
			if(game_style==BATTLE_STYLE){
				LMain.animations[105].paint(g, 0, 120, 60);
			}else{
				LMain.animations[106].paint(g, 0, 120, 60);
			}
			
			// Digits go left to right, 8 pixels apart from x 225; the money row is at y 78.
			int[] money = intToArray(moneyScore.getX());
			for(int i=0; i<money.length; i++){
				LMain.animations[107].paint(g, money[i], i*8+225, 78);
			}
			int[] second_item=null;
			int weightTenDigits[];
			int subtotal=0;
			switch(game_style){
			case BATTLE_STYLE:
				// Battle shows base blood (getY) in the second row, free mode shows free-level
				// times (getX); subtotal repeats the weighted sum from the counters' current
				// values, without honor points.
				second_item=intToArray(bloodScore.getY());
				weightTenDigits=new int[2];
				weightTenDigits[0]=1;
				weightTenDigits[1]=0;
				subtotal=moneyScore.getX()+moneyScore.getY()+ bloodScore.getY()*10;
				break;
			case FREE_STYLE:
				second_item = intToArray(bloodScore.getX());
				weightTenDigits=new int[2];
				weightTenDigits[0]=1;
				weightTenDigits[1]=0;
				subtotal=moneyScore.getX()+moneyScore.getY()+ bloodScore.getX()*10;
				break;
			default:
				weightTenDigits=null;
				break;
			}
			for(int i=0; i<second_item.length; i++){
				LMain.animations[107].paint(g, second_item[i], i*8+225, 108);
			}
			int weightOneDigits[] = new int[1];
			weightOneDigits[0] = 1;		
			
			// Here i is only a row number that happens to equal the state constants 0 and 1. The
			// rows sit at y 78 and 108, beside the money row and the second row. The digits 1 and
			// 1,0 match the weights 1 and 10 used in subtotal.
			for(int i=0;i<2;i++){
				switch(i){
				case index_gamestate_in:
					for(int j=0; j<weightOneDigits.length; j++){
						LMain.animations[107].paint(g, weightOneDigits[j], j*8+288, 78+i*18+i*12);
					}
					break;
				case index_gamestate_select:
					for(int j=0; j<weightTenDigits.length; j++){
						LMain.animations[107].paint(g, weightTenDigits[j], j*8+288, 78+i*18+i*12);
					}
					break;
				}
			}
			
			// Score row at y 136; the subtotal at 175 and the total with honor points at 210 use
			// animation 108.
			int[] score = intToArray(moneyScore.getY());
			for(int i=0; i<score.length; i++){
				LMain.animations[107].paint(g, score[i], i*8+225, 136);
			}
			
			int[] total_score = intToArray(subtotal);
			for(int i=0; i<total_score.length; i++){
				LMain.animations[108].paint(g, total_score[i], i*8+225, 175);
			}
			
			
			int all_score[] = intToArray(total.getX());
			for(int i=0; i<all_score.length; i++){
				LMain.animations[108].paint(g, all_score[i], i*8+290, 210,0,3);
			}
			
			LMain.animations[109].paint(g, 0, 208, 210,0,3);
			
			// Frame 111 is drawn while press or drag is inside the OK box, 110 otherwise.
			if(isShowRedBar){
				LMain.animations[111].paint(g, 0, 188, 230);
			}else{
				LMain.animations[110].paint(g, 0, 188, 230);
			}
		}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	protected boolean pointerPressed(int x, int y) {
		// With coord_ok at 185,230, a press at 200,240 lights the button, but one at 185,240 does
		// not, because the bounds are exclusive.
		if(!isShowFlash){
			//判定用户有无选择确定按钮
			if((((x>(coord_ok[index_focus_ok]))&(x<(coord_ok[index_focus_ok]+107)))&((y>coord_ok[index_focus_ok+1])&(y<(coord_ok[index_focus_ok+1]+25))))){
				isShowRedBar=true;
			}else{
				isShowRedBar=false;
			}		
		}
		
		return true;
	}
	
	@Override
	protected boolean pointerReleased(int x, int y) {
		//判定用户有无选择确定按钮
		if(!isShowFlash){
			if((((x>(coord_ok[index_focus_ok]))&(x<(coord_ok[index_focus_ok]+107)))&((y>coord_ok[index_focus_ok+1])&(y<(coord_ok[index_focus_ok+1]+25))))){
				// isOk is never cleared, so one release inside the box ends the perform loop, even
				// if the press started outside.
				isOk=true;
			}
		}
		
		return true;
	}
	
	@Override
	protected boolean pointerDragged(int x, int y) {
		//判定用户有无选择确定按钮
		if(!isShowFlash){
			if((((x>(coord_ok[index_focus_ok]))&(x<(coord_ok[index_focus_ok]+107)))&((y>coord_ok[index_focus_ok+1])&(y<(coord_ok[index_focus_ok+1]+25))))){
				isShowRedBar=true;
			}else{
				isShowRedBar=false;
			}		
		}
		
		return true;
	}
	
	@Override
	public void dispose() {
		
		LMain.disposeAnimation(101);
		LMain.disposeAnimation(102);
		LMain.disposeAnimation(103);
		LMain.disposeAnimation(104);
		LMain.disposeAnimation(105);
		LMain.disposeAnimation(106);
		LMain.disposeAnimation(107);
		LMain.disposeAnimation(108);
		LMain.disposeAnimation(109);
		LMain.disposeAnimation(110);
		LMain.disposeAnimation(111);
		// Frees the same eleven animations loadData loads; perform calls this after its loop.
		animController.clear();
	}

	public void loadData() {
		
		LMain.loadAnimation(101);
		LMain.loadAnimation(102);
		LMain.loadAnimation(103);
		LMain.loadAnimation(104);
		LMain.loadAnimation(105);
		LMain.loadAnimation(106);
		LMain.loadAnimation(107);
		LMain.loadAnimation(108);
		LMain.loadAnimation(109);
		LMain.loadAnimation(110);
		LMain.loadAnimation(111);
		gamestate=index_gamestate_select;
	}
	@Override
	public Level perform() {
		loadData();
		while(isRunning){

			// After isOk is seen, update and sync still run once more before the loop condition is
			// rechecked.
			if (isOk) {
				isRunning = false;
					 // When isBuyGames is false and the current level is 2 the music is left
					 // playing; otherwise the background music is released and the title track is
					 // loaded and played.
					 if((DataManager.instance.isBuyGames==false)&&(LGame.instance.level==2)){
						 
					 }else{
				LMain.sound.disposeBGM();
				LMain.sound.SOUND_bgm = LMain.sound
						.getcreateBGM("BGM_Title.mid");
				LMain.sound.playBGM(0);
					 }
				
			}
			
			update(updator.update(1f));
			sync(40);
		}
		dispose();
		return null;

	}
	/**
	 * Splits num into decimal digits, most significant first: for 305 the string gives length 3
	 * and the loop fills from the end with 5, 0, 3, giving {3,0,5}. Zero and negatives give {0},
	 * so a negative counter shows as a single 0.
	 */
	public static final int[] intToArray( int num ) {

        int digit;
        int bitIndex, length, number;

        if ( num > 0 ) {
                String str = String.valueOf( num );
                length = str.length();
                number = num;
                int array[] = new int[ length ];

                for ( bitIndex = 0; bitIndex < array.length; bitIndex++ ) {
                        digit = number % 10;
                        array[ array.length - 1 - bitIndex ] = digit;
                        number /= 10;
                }

                return array;

        } else {
                int array[] = new int[ 1 ];
                return array;
        }
}
}
