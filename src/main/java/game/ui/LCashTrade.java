/*
 * Runs a full-screen shop screen where the player taps an item to buy in-game honor points with
 * real money through a PayPal purchase activity. The perform method loads animations, fades the
 * screen in, then loops: it ticks and redraws every frame until a tap or the back key arrives,
 * acts on that input, and either exits with a fade-out or clears focus and waits again. Touch
 * handlers turn tap positions into a focus value, and doKeyEvent reads that focus to launch
 * IGB_Play for a purchase. When the activity returns, onActivityResult credits the item stored in
 * payIndex. The inner LDialog class is a modal dialog with the same loop shape, and it reports its
 * choice through the shared static dialogFocus.
 */
package game.ui;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lorreRix.ThreeKTD.IGB_Play;
import com.lorreRix.ThreeKTD.Belrafen;
import com.lorreRix.ThreeKTD.LMain;
import com.lorreRix.ThreeKTD.SoundManager;

import engine.components.Animatable;
import engine.components.AnimatableObject;
import engine.components.AnimationAlpha;
import engine.components.AnimationEndListener;
import engine.components.NumberDictionary;

import framework.ui.Graphics;
import framework.ui.Level;
import framework.ui.ProgressEx;

import game.consts.Const;
import game.consts.ConstAnimation;
import game.data.DataManager;
import game.tool.Trace;
import game.tool.UT;

/**
 * A Level that also acts as its own Animatable, so fade animations set the alpha that its paint
 * calls use. The static tables hpCount, usdPrice_string, usdPrice_float and itemDescription run in
 * parallel by item index: index 0 pairs 120000 points with 0.99.
 */
public class LCashTrade extends Level implements Const,Animatable,ConstAnimation{

	/**
	 * 调试版本
	 */
	public static final String	appIdDebug="YOUR_PAYPAL_APP_ID_DEBUG";
	/**
	 * 正式版本
	 */
	public static final String 	appIdOffical 	= 
				                  "YOUR_PAYPAL_APP_ID"; //      production mode
	
	
	/**
	 * 合作商户名称
	 */
	public static final String 	merchantName 	= "ExampleStudio.3KTD";
	
	/**
	 * 调试用的Paypal收款人
	 */
	public final static String recipientDebug = 
								  "example-merchant-1@paypal.com"; //test mode
	
	/**
	 * 正式版收款人
	 */
	public final static String recipientOffical = "merchant@shop.example";
	
	
	/**
	 * 调试版本
	 */
	public final static int mode_debug_version  = 0;
	
	/**
	 * 正式版本
	 */
	public final static int mode_offical_version = 1;
	
	/**
	 * 当前版本
	 */
	public static String	appId 		= "  ";
	/**
	 * Holds one of mode_debug_version or mode_offical_version and starts in the debug one.
	 */
	public static int 			mode 			= mode_debug_version;
			
	/**
	 * 每次兑换战功的信息
	 */
	public static final int hpCount[] = {
										 120000,
			                             250000,
			                             380000,
	                                   };
	

	/**
	 * 兑换战功的每种的现金价格
	 */
	public static final String usdPrice_string[]={
		                                           "0.99",
			                                       "1.99",
			                                       "2.99",
		                                            };
	
	
	/**
	 * 兑换战功的每种的现金价格
	 */
	public static final float usdPrice_float[]={
		                                         0.99f,
			                                     1.99f,
			                                     2.99f,
		                                            };
	
	/**
	 *购买武将的价格
	 */
	public static final float usdBuyHero[]={
	                                            0.99f,
		                                        2.99f,
	                                           };
	
	
	/**
	 * 物品描述
	 */
	public static final String itemDescription[] = {
		                                             "3KTD:$0.99=120,000战功",
			                                         "3KTD:$1.99=250,000战功",
			                                         "3KTD:$2.99=380,000战功",
	                                               };
	
	/**
	 * 购买武将
	 */
	public static final String itemHero[]={
		                                     "3KTD:$0.99 = 1个武将",
	                                         "3KTD:$2.99 = 所有武将",
	                                        };
	
	/** paypal是否已经初始化
	 */
	private static boolean paypalInit=false;
	/**
	 * 购买项的下标
	 */
	public static int payIndex = 0;

	/** 弹出对话框的选中项，-1为没有选中项
	 */
	private static int dialogFocus = -1;
	
	/**
	 * Prefix used in this screen's trace output.
	 */
	private final String tag = "KLCashTrade";
	
	private final int shakeTime = 100;
	/**
	 * Number of module slots renderModule draws per page, while its page stride is 5.
	 */
	private final int module_num = 3;
	
	private byte lan;
	/**
	 * Set to this in initData; the fade animations and every paint call use it as their target, so
	 * it is null until initData runs.
	 */
	private LCashTrade self;

	/**
	 * Set by the back key or the back button; it ends the wait loop in perform and starts the
	 * fade-out.
	 */
	protected boolean levelExit = false;
	
	/**
	 * 鼠标焦点，-1为没有焦点
	 */
	private int mouseFocus = -1;
	/**
	 * 关卡状态
	 */
	private byte level_state = 1;
	/**
	 * 有没有用户输入
	 */
	private boolean hasInput = false;
	/**
	 * 画面的状态
	 */
	private int game_state = 0;
	/**
	 * 返回按钮有焦点
	 */
	private final static int focus_back = 0;
	/**
	 * 第一个按钮有焦点
	 */
	private final static int focus_by_0  = 1;
	/**
	 * 第二个按钮有焦点
	 */
	private final static int focus_by_1  = 2;
	/**
	 * 第三个按钮有焦点
	 */
	private final static int focus_by_2  = 3;
	
	/**
	 * 淡入画面
	 */
	private final static int 	game_state_fade_in = 0;
	
	/**
	 * 道具选择
	 */
	private final static int 	game_state_item_select = 1;
	
	/**
	 * Counts only updates that finished without an exception.
	 */
	private long    frames = 0;
	/**
	 * 道具选中的下标
	 */
	private int selectIndex = -1;
	/**
	 * 记录临时的焦点
	 */
	private int curMouseFocus = -1;
	
	/**
	 * 数字列表
	 */
	private NumberDictionary dictPrice = null;

	/**
	 * 正在淡入
	 */
	private boolean fadingIn = false;
	/**
	 * 正在淡出
	 */
	private boolean fadingOut = false;
	
	/**
	 * 购买按钮的偏移
	 */
	int[] buyOffset = {26,144};
	int icon_right_down_offset[] = {-3,-3};
	
	/**
	 * Works out to (477, 317): 480 + (-3) and 320 + (-3). It depends on icon_right_down_offset
	 * being declared above, because instance initializers run top to bottom.
	 */
	private int[] by_button_coord = {480+icon_right_down_offset[0],
											  320+icon_right_down_offset[1]};
	/**
	 * 按下位置的焦点
	 */
    private int pressedFocus = -1;
    
    /**
     * Records where the last press landed; it is written on press.
     */
    private int[] pressedPos = {0,0};
    
    /**
     * Reset to 0 on every release.
     */
    private  int arrowState = 0;
    
	 /**
	  * Alpha, x and y form the Animatable state that AnimationAlpha drives during the fades.
	  */
	 private  int alpha = 255;
	 private  int x = 0;
	 private  int y = 0;
    
	/**
	 * Only traces; resources load later, when perform calls LoadData.
	 */
	public LCashTrade()
	{
		Trace.println("---" + tag + ".construct");
	}

	@Override
	public void dispose() {
		super.dispose();
		// Runs after super.dispose, so the level's own cleanup finishes before the shared
		// animations are released.
		disposeRes();
	}
	
	/**
	 * Releases animations 196 through 199 inclusive, which is four entries.
	 */
	public static void disposeRes(){
		for(int i = 196;i <= 199; i++){
			LMain.disposeAnimation(i);
		}
	}
	/**
	 * Loads the four item animations, plus 117, 118 and 123, which onDraw paints as the background
	 * and the back button.
	 */
	public static void loadRes(){
		for(int i = 196;i <= 199; i++){
			LMain.loadAnimation(i);
		}
		LMain.loadAnimation(117);
		LMain.loadAnimation(118);
		LMain.loadAnimation(123);
	}
	
	/**
	 * 载入动画等资源
	 */
	protected void LoadData(ProgressEx prog) {
		Trace.println("---" + tag + ".loadData");
		// level_state moves from 1 through 4 as setup proceeds; paint draws nothing until it
		// reaches 4.
		level_state = 2;
		
		loadRes();
		
        // Digit font that onDraw uses to print the honor point total; its character set is the ten
        // digits.
        dictPrice = new NumberDictionary("shop_num", "0123456789", 8, 12);
	}
	
	/**
	 * Sets level_state to 3 before start() and to 4 after it, so drawing begins only once setup is
	 * complete.
	 */
	protected void initData(ProgressEx prog) {
		Trace.println("LStore.initData");
		level_state = 3;
		game_state = game_state_fade_in;
		// self must be set before start() and levelFadeIn, because both animations and paint
		// target it.
		self = this;
		
		start();
		
		level_state = 4;
	}
	
    /**
     * Polled once per frame. Back ends the screen. Either volume key copies the current
     * STREAM_MUSIC volume into SoundManager, and keyReset stops the same key press from being
     * handled again on the next frame.
     */
    private void doNormalKey() {
		if (action == KeyEvent.KEYCODE_BACK) {
			Trace.println("action b return");
			levelExit = true;
		}
		else if (key == KeyEvent.KEYCODE_VOLUME_DOWN) {
			SoundManager.instance.setSystemMusic(Belrafen.instance.am.getStreamVolume(AudioManager.STREAM_MUSIC));
			keyReset();
		}
		else if (key == KeyEvent.KEYCODE_VOLUME_UP) {
			SoundManager.instance.setSystemMusic(Belrafen.instance.am.getStreamVolume(AudioManager.STREAM_MUSIC));
			keyReset();
		}
	}
	

	/**
	 * Credits payIndex directly through LMain.cashTrade, without opening the purchase activity.
	 */
	public static void pay()
	{
		LMain.cashTrade(payIndex);
	}

    /**
     * Acts on the focus that pointerReleased stored in mouseFocus. It only responds in
     * item_select, so taps made during the fade-in do nothing.
     */
    private void doKeyEvent()
	{
		switch (game_state)
		{
		case game_state_item_select:
			switch (mouseFocus)
			{
			case focus_back:
				levelExit = true;
				break;
				
			case focus_by_0:
			case focus_by_1:
			case focus_by_2:
				try 
				{
					Trace.println("--itemPrice index:"+(mouseFocus -1));
					Trace.println("--now confirm to cash trade");
					// Only focus 1 and focus 3 open the purchase activity; focus 2 does nothing
					// here, which matches onDraw skipping the middle slot.
					if (mouseFocus != focus_by_1){
									

						Intent intent = new Intent();				
						Bundle bundle = new Bundle();		
						// The ITEM extra is 1 for the third button (focus 3, index 2) and 0 for
						// the first button.
						if(mouseFocus-1==2){
							bundle.putInt("ITEM", 1);
						}else{
							bundle.putInt("ITEM", 0);
						}
				
						intent.putExtras(bundle);
						intent.setClass(application, IGB_Play.class);
					    // Request code 1 is the value onActivityResult checks for.
					    application.startActivityForResult(intent,1);
						// Stores a 0-based item index (focus 1 gives 0, focus 3 gives 2), which
						// onActivityResult reads back when the result arrives.
						payIndex = mouseFocus -1;
					}
					// Leaves the focus switch. If an exception is thrown, the catch prints it and
					// control falls through to default.
					break;
					
				} 
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
			default:
				break;
			}
			break;
		case game_state_fade_in:
		default:
			break;
		}
	}

	/**
	 * 关卡具体工作流程代码 MainLoop
	 */
	protected Level perform() throws Exception {
		

		// Both setup steps receive null progress and run here, on the level's own thread.
		LoadData(null);
		initData(null);
		
		levelFadeIn();
		
		while (true)
		{
			hasInput = false;
			// Ticks and redraws about every 40 units of sync time until pointerReleased sets
			// hasInput or a back press sets levelExit.
			while (!hasInput && !levelExit)
			{
				updateInner();
				sync(40);
				doNormalKey();
			}
			// Handling input after the wait means that a tap on the back button sets levelExit
			// here, and the check below then catches it on the same pass.
			doKeyEvent();
	
			if (levelExit)
			{
				levelFadeOut();
				dispose();
				// Returning null passes no next Level back to the caller.
				return null;
			}
			// Clears mouseFocus and the key state, so the same tap does not fire again on the next
			// pass.
			focusReset();
		}
	}
	
	/**
	 * Blocks until the fade-in ends. The end listener clears fadingIn, and each loop pass keeps
	 * updating and redrawing.
	 */
	private void levelFadeIn()
	{
		Trace.println(tag , "now menu fade in");
		
		int fadeTime  = 350;
		
		// Fades self's alpha from 0 to 255 over 350.
		AnimationAlpha fadeIn = new AnimationAlpha(self, 0, 255, 0, fadeTime);
		add(fadeIn);
		fadeIn.AdjustAnimationStartParam();
		fadeIn.setAnimationEndListener(new AnimationEndListener(){

		@Override
		public void onActionEndEvent() {
		    fadingIn = false;
		}});
		
		fadingIn = true;
		while (fadingIn)
		{
			updateInner();
			sync(40);
		}
		// Switching only after the fade means getFocus ignores touches while the screen is fading
		// in.
		game_state = game_state_item_select;
	}

	private void levelFadeOut()
	{
		
		// Clears existing animations first so that only the fade-out drives self's alpha.
		animController.clear();
		int fadeTime  = 350;
		
		AnimationAlpha fadeOut = new AnimationAlpha(self, 255, 0, 0, fadeTime);
		add(fadeOut);
		fadeOut.setAnimationEndListener(new AnimationEndListener(){

		@Override
		public void onActionEndEvent() {
		    fadingOut = false;
		}});

		fadingOut = true;
		while (fadingOut)
		{
			updateInner();
			sync(40);
		}
	}
	
	/**
	 * Handles only request code 1 from doKeyEvent. A successful result credits payIndex, a
	 * cancelled result only traces, and code 2 traces PayPal's error id and message taken from the
	 * returned intent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    if (requestCode == 1)  {
	        switch (resultCode) {
	            case Activity.RESULT_OK:
	                Trace.println("KLCashTrade paypal buy success"," ");
					LMain.cashTrade(payIndex);
	                break;
	            case Activity.RESULT_CANCELED:
	                Trace.println("KLCashTrade paypal buy result canceled");
	                break;
	            case 2:
	                String errorID = data.getStringExtra("com.paypal.android.ERROR_ID");
	                String errorMessage = data.getStringExtra("com.paypal.android.ERROR_MESSAGE");
	                Trace.println("paymentFailed", errorID + "," + errorMessage);
	                Trace.println("KLCashTrade paypal buy result failure");
	                break;
	            default:  
	                Trace.println("KLCashTrade paypal buy default case");
	                break;
	        }
		}
	}
	/**
	 * Advances animations by one step and counts the frame. Exceptions are printed rather than
	 * thrown, so the blocking loops keep running. LDialog also calls this through LCashTrade.this.
	 */
	private void updateInner() {
		try {
			update(updator.update(1));
			frames++;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 画画函数
	 */
	@Override
	protected void paint(Graphics g) 
	{
	    if (level_state == 4)
	    {
	    // Clears to black before each frame.
	    UT.clearCanvas(g, 0, 0, 0);
		try {
			onDraw(g);
		} catch (Exception e) {
			e.printStackTrace();
		}
	    }
	}

	/**
	 * Both states draw the same frame; during the fade-in, only self's alpha changes.
	 */
	private void onDraw(Graphics g)
	{
		switch (game_state)
		{
		
		case game_state_fade_in:
		case game_state_item_select:
			LMain.animations[117].paint(g, self, 0, 0, 0);
			LMain.animations[118].paint(g, self, 0, 0, 0);
			LMain.animations[118].paint(g, self, 0, 0, 320, 1, 36);
       
			int[] wordTipOffset = new int[2];
			// Moves the label up one pixel, to y 319; index 0 stays at 0.
			wordTipOffset[1] =  -1;
		    LMain.animations[154].paint(g, self, 0, 0, 320 + wordTipOffset[1], 0, 36);
		    // Prints the current honor point total with the digit font, at an x taken from the
		    // label's matrix entry for the current language.
		    dictPrice.drawString(g, self, Integer.toString(DataManager.instance.game_honor_point),
				       matrix_list[154][DataManager.instance.getLanIndex()][0][0] + wordTipOffset[0], 320
				       , 36);
			// Places animation 199 at x = 480 minus its stored coordinate.
			LMain.animations[199].paint(g, self, 0, 480 - cashTrade_coord[0][0], cashTrade_coord[0][1], 0, 24);

			for(int i = 0; i < 3; ++i)
			{	
				// Draws slots 0 and 2 only, as animations 196 and 198. Each buy button uses frame
				// 1 while mouseFocus equals that slot's focus value, which is 1 or 3.
				if (i != 1)
				{
					LMain.animations[196 + i].paint(g, self , 0, cashTrade_coord[i + 1][0], cashTrade_coord[i + 1][1]);	
					LMain.animations[153].paint(g, self, (mouseFocus == i + 1)?1:0, 
							                             cashTrade_coord[i + 1][0] + buyOffset[0] ,
							                             cashTrade_coord[i + 1][1] +  buyOffset[1] );
				}
			}
			
			LMain.animations[170].paint(g,self, 0,bag_coord[23][0],bag_coord[23][1]);
			// Highlights the back button from curMouseFocus, which drags also update, so the
			// highlight follows the finger.
			LMain.animations[123].paint(g, self, (curMouseFocus == 0?1:0), setting_coord[10][0], setting_coord[10][1]);		
			break;
		
		default:
			break;
		}
	}

    /**
     * 渲染所有数据
     */
	private void renderModule(Graphics g,Animatable parent,int pageIndex)	
	{
		// Item number is pageIndex * 5 + i. For example, page 1, slot 2 gives item 7, and it is
		// drawn only if the language's table for animation 148 has more than 7 entries.
		for(int i = 0; i < module_num; ++i)
		{
			if ((pageIndex * 5 + i) < matrix_list[148][DataManager.instance.getLanIndex()].length)
			{
				int[] moduleCoord = {store_coord[0][0] + store_coord[1][0] * i,
				                     store_coord[0][1] + store_coord[1][1] * i};
				LMain.animations[144].paint(g, parent, 0, moduleCoord[0], moduleCoord[1]);
			    LMain.animations[146].paint(g, parent, pageIndex * 5 + i, moduleCoord[0] + store_coord[3][0] ,
			    		                                                                          moduleCoord[1] + store_coord[3][1]);
			    int[] enOffset = new int[2];
			    enOffset[0] =0;
			    enOffset[1] =-10;
				// Language index 2 shifts the name up by 10; every other language uses no offset.
				if (DataManager.instance.getLanIndex() != 2)
				{
					enOffset[0] =0;
					enOffset[1] =0;
				}
			    LMain.animations[145].paint(g, parent, pageIndex * 5 + i, moduleCoord[0] + store_coord[2][0] + enOffset[0],
			                                                                                      moduleCoord[1] + store_coord[2][1] + enOffset[1]);
			    int[] hp_icon_coord = {moduleCoord[0] + store_coord[4][0],
			    		                           moduleCoord[1] + store_coord[4][1]};
			    LMain.animations[147].paint(g, parent, 0, hp_icon_coord[0], hp_icon_coord[1]);
			    int[] enOffset1 = new int[2];
			    enOffset1[0] =10;
			    enOffset1[1] =0;
			    // Language index 2 shifts the point label right by 10; every other language uses
			    // no offset.
			    if (DataManager.instance.getLanIndex() != 2)
				{
					enOffset1[0] =0;
					enOffset1[1] =0;
				}
			    LMain.animations[148].paint(g, parent, pageIndex * 5 + i,  hp_icon_coord[0] + store_coord[6][0] + enOffset1[0],
			    		                                                                        hp_icon_coord[1] + store_coord[6][1] + enOffset1[1]);
			    LMain.animations[153].paint(g, parent, 0, moduleCoord[0] + store_coord[7][0], moduleCoord[1] + matrix_list[144][0][0][1] + store_coord[7][1]);
			}
		}
	}

    /**
     * Clears focus and key state between inputs.
     */
    private void focusReset()
	{
		mouseFocus = -1;
		keyReset();
	}
    
	/**
	 * 根据触摸点设置焦点
	 */
   protected int getFocus(int x, int y)
	{
		// Once the screen is exiting, no tap gains focus.
		if (levelExit)
		{
			curMouseFocus = -1;
			return -1;
		}
		curMouseFocus = -1;
		switch (game_state)
		{
		case game_state_item_select:
			// The back button is tested first, so when it overlaps an item it wins. The last two
			// arguments, 50 and 50, are extra values passed to UT.isIn.
			if(UT.isIn(x, y, setting_coord[10][0],setting_coord[10][1], 
					ConstAnimation.matrix_list[123][0][0][0], 
					ConstAnimation.matrix_list[123][0][0][1], 50, 50))		{
				curMouseFocus = focus_back;
				break;
		      	}
			// Tests all three slots in order and takes the first hit. A hit on the middle slot
			// yields focus 2 even though that slot is not drawn.
			for(int i = 0; i < 3; ++i)
			{
				if (UT.isIn(x, y, cashTrade_coord[i + 1][0], cashTrade_coord[i + 1][1] , 
					ConstAnimation.matrix_list[196][0][0][0], ConstAnimation.matrix_list[196][0][0][1],20,40 ))
				{
					Trace.println("--now find focus:"+(i+1));
					curMouseFocus  = i + 1;
					break;
				}
			}
			break;
		default:
			break;
		}
		return curMouseFocus;
	}

	/**
	 * 手指按压事件
	 */
	@Override
	protected boolean pointerPressed(int x, int y) 
	{
		// Focus at press time is stored twice: mouseFocus drives the buy-button highlight, and
		// pressedFocus is compared when the finger lifts.
		mouseFocus = getFocus(x, y);
		pressedFocus = mouseFocus;
		pressedPos[0] = x;
		pressedPos[1] = y;
		return true;
	}
	
	@Override
	protected boolean pointerDragged(int x, int y) 
	{   
		// The return value is ignored; this call only refreshes curMouseFocus for the highlight.
		// The 80 sleep slows down how often drags are handled.
		getFocus(x, y);
		try {
			Thread.sleep(80);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return true;
	}
	
	@Override
	protected boolean pointerReleased(int x, int y) 
	{
		
		mouseFocus = getFocus(x, y);
		// A tap counts only if it starts and ends on the same control. For example, a press on buy
		// 1 (focus 1) released over back (focus 0) gives -1 and no input.
		if (pressedFocus != mouseFocus)
		{
			mouseFocus = -1;
		}
		curMouseFocus = -1;
		
		arrowState = 0;
		
		if (mouseFocus >= 0)
		{
			// Wakes the wait loop in perform, which then runs doKeyEvent.
			hasInput = true;
			return true;
		}
		return false;
		
	}
	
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
	
	/**
	 * Scale is fixed at 1, and the scale setters below ignore their arguments.
	 */
	public float getScaleX() {
		return 1;
	}
	
	public float getScaleY() {
		return 1;
	}
	
	public void setScaleX(float sx) {
	}
	
	public void setScaleY(float sy) {
	}
	
	/**
	 * A modal dialog for confirm, success or cash-trade messages. As an inner class it uses
	 * LCashTrade.this.updateInner, and it stores its choice in the static dialogFocus shared with
	 * the outer screen.
	 */
	private class LDialog extends Level implements Const,Animatable,ConstAnimation{
		
		private byte lan;
		private LDialog self;
		/**
		 * 淡入的时间
		 */
		private long levelFadeIn = 200;
		/**
		 * 背景的Alpha值
		 */
		private int backgroundAlpha = 70;
		/**
		 * Set by the back key or by any of the three buttons; it ends the wait loop in perform.
		 */
		protected boolean levelExit = false;
		/**
		 * 画面的状态
		 */
		private byte level_state = 1;
		/**
		 * 有没有用户输入
		 */
		private boolean hasInput = false;
		
		private int game_state = 0;
		/**
		 * 确认是否购买
		 */
		public static final int index_type_confirm_by =0;
		
		/**
		 * 购买成功
		 */
		public static final int index_type_by_success = 1;
		
		/**
		 * 现金交易
		 */
		public static final int index_type_cash_trade = 2;
		/**
		 * 对话框的类型
		 */
		private int dialog_type = 0;
		
		/**
		 * 购买第几个物品
		 */
		private int item_index = 0;
		
		/**
		 * 淡入画面
		 */
		private final static int 	game_state_fade_in = 0;
		
		/**
		 * 对话框选择
		 */
		private final static int 	game_state_dialog_select = 1;
		
	    /**
	     * 返回按钮有焦点
	     */
		private final static int focus_back = 0;
		/**
		 * 确定按钮有焦点
		 */
		private final static int  focus_yes = 1;
		
		/**
		 * 取消按钮有焦点
		 */
		private final static int focus_no = 2;
		
		/**
		 * 记录临时的焦点
		 */
		private int curMouseFocus = -1;
		/**
		 * 正在淡入
		 */
		private boolean fadingIn = false;
		/**
		 * 正在淡出
		 */
		private boolean fadingOut = false;
		/**
		 * 背景动画
		 */
		private AnimatableObject animObjBackground =null;
		
		/**
		 * 按下位置的焦点
		 */
	    private int pressedFocus = -1;
	    

	    private  int arrowState = 0;
	    
		 private  int alpha = 255;
	     
		/**
		 * type is one of the index_type constants and picks the text and the button layout.
		 */
		public LDialog(int type,int item_index){
			Trace.println("---LDialog.construct");
			dialog_type = type; 
			this.item_index = item_index;
		}
		
		@Override
		public void dispose() {
			// Only clears animations; it releases no resources.
			animController.clear();
		}
		
		/**
		 * 载入数据
		 */
		protected void LoadData(ProgressEx prog) {
			Trace.println("---LDialog.loadData");
			level_state = 2;

		}
		
		protected void initData(ProgressEx prog) {
			Trace.println("---LDialog.initData");
			level_state = 3;
			game_state = game_state_fade_in;
			self = this;
			// Must exist before start() and the fade-in, because paint reads its alpha and
			// levelFadeIn animates it.
			animObjBackground = new AnimatableObject();
			start();
			
			level_state = 4;
		}
		
	    /**
	     * Back closes the dialog. It sets curMouseFocus to no for confirm and cash-trade dialogs
	     * and to yes for the success dialog; dialogFocus is left untouched.
	     */
	    private void doNormalKey() {
			if (action == KeyEvent.KEYCODE_BACK) {
				Trace.println("action b return");
				levelExit = true;
				switch(dialog_type){
				case index_type_confirm_by:
				case index_type_cash_trade:
					curMouseFocus = focus_no;
					break;
				case index_type_by_success:
					curMouseFocus = focus_yes;
					break;
				}
			}
		}
		
		/**
		 * Any of the three focus values closes the dialog; -1 keeps it waiting.
		 */
		private void doKeyEvent()
		{
			switch (game_state)
			{
			case game_state_dialog_select:
				switch (dialogFocus)
				{
				case focus_back:
					levelExit = true;
					break;
					
				case focus_yes:
					levelExit = true;
					break;
					
				case focus_no:
					levelExit = true;
					break;
				default:
					break;
				}
				break;
			case game_state_fade_in:
			default:
				break;
			}
		}

		/**
		 * 关卡具体工作流程代码 MainLoop
		 */
		protected Level perform() throws Exception {
			


			LoadData(null);
			initData(null);
			
			levelFadeIn();
			
			while (true)
			{
				hasInput = false;
				while (!hasInput && !levelExit)
				{
					// Ticks the enclosing screen's updater rather than a separate one for the
					// dialog.
					LCashTrade.this.updateInner();
					sync(40);
					doNormalKey();
				}
				doKeyEvent();
			
				if (levelExit)
				{
					levelFadeOut();
					dispose();
					return null;
				}
				focusReset();
			}
		}
		
		/**
		 * Runs two fades of the same length, one for the dialog's alpha and one for the background
		 * dimming. Whichever end listener fires first clears fadingIn and ends the wait.
		 */
		private void levelFadeIn()
		{
			Trace.println("---now dialog fade in");
			
			animController.clear();
			AnimationAlpha fadeIn = new AnimationAlpha(self, 0, 255, 0, (int) levelFadeIn);
			add(fadeIn);
			fadeIn.AdjustAnimationStartParam();
			fadeIn.setAnimationEndListener(new AnimationEndListener(){

			@Override
			public void onActionEndEvent() {
			    fadingIn = false;
			}});
			// The background rises only to backgroundAlpha, which is 70, not full opacity.
			final AnimationAlpha backgroundFadeIn = new AnimationAlpha(animObjBackground, 0, backgroundAlpha, 0, (int) levelFadeIn);
			add(backgroundFadeIn);
			backgroundFadeIn.AdjustAnimationStartParam();
			backgroundFadeIn.setAnimationEndListener(new AnimationEndListener(){

			@Override
			public void onActionEndEvent() {
			    fadingIn = false;
			}});

			
			fadingIn = true;
			while (fadingIn)
			{
				LCashTrade.this.updateInner();
				sync(40);
			}
			// Switching only after the fade means getFocus ignores touches during it.
			game_state = game_state_dialog_select;
		}

		private void levelFadeOut()
		{
			
			animController.clear();
			// Reverses the fade-in: self goes from 255 to 0 and the background from 70 to 0, both
			// over levelFadeIn.
			AnimationAlpha fadeOut = new AnimationAlpha(self, 255, 0, 0, (int) levelFadeIn);
			add(fadeOut);
			fadeOut.setAnimationEndListener(new AnimationEndListener(){

			@Override
			public void onActionEndEvent() {
			    fadingOut = false;
			}});

			AnimationAlpha backgroundFadeOut = new AnimationAlpha(animObjBackground, backgroundAlpha, 0, 0, (int) levelFadeIn);
			add(backgroundFadeOut);
			backgroundFadeOut.setAnimationEndListener(new AnimationEndListener(){

			@Override
			public void onActionEndEvent() {
			    fadingOut = false;
			}});
			fadingOut = true;
			while (fadingOut)
			{
				LCashTrade.this.updateInner();
				sync(40);
			}
		}

		/**
		 * 画画函数
		 */
		@Override
		protected void paint(Graphics g) 
		{
		    if (level_state == 4)
		    {
		    	// Covers the screen in white at the background object's current alpha, dimming the
		    	// screen behind the dialog.
		    	UT.clearCanvas(g, 255, 255, 255, animObjBackground.getAlpha());
			try {
				onDraw(g);
			} catch (Exception e) {
				e.printStackTrace();
			}
		    }
		}

		private void onDraw(Graphics g)
		{
			switch (game_state)
			{
			
			case game_state_fade_in:
			case game_state_dialog_select:
				// The panel is centred on store_coord[10]. Text and buttons are placed from the
				// panel's width and height for the current language.
				LMain.animations[159].paint(g, self, 0, store_coord[10][0], store_coord[10][1], 0, 3);
				switch(dialog_type){
				    case index_type_confirm_by:{
					// The message sits half the panel height above centre, shifted by
					// store_coord[12].
					LMain.animations[160].paint(g, self,0, 
							                            store_coord[10][0],
							                            store_coord[10][1] - matrix_list[159][DataManager.instance.getLanIndex()][0][1] / 2 + store_coord[12][1] ,
							                            0,
							                            17
					                            );
					// The left button is at centre minus half the panel width plus
					// store_coord[11][0]. For example, centre 240, width 300 and offset 20 give x
					// 110.
					LMain.animations[161].paint(g, 
							                    self,
							                    0,
									            store_coord[10][0] - matrix_list[159][DataManager.instance.getLanIndex()][0][0] / 2 + store_coord[11][0], 
									            store_coord[10][1] + matrix_list[159][DataManager.instance.getLanIndex()][0][1] / 2 + store_coord[11][1], 
									            0, 
									            20);
					// The right button uses frame 2 and mirrors the left one: centre plus half the
					// width minus the same offset.
					LMain.animations[161].paint(g,
							                    self, 
							                    2, 
							                    store_coord[10][0] + matrix_list[159][DataManager.instance.getLanIndex()][0][0] / 2 - store_coord[11][0], 
							                    store_coord[10][1] + matrix_list[159][DataManager.instance.getLanIndex()][0][1] / 2 + store_coord[11][1], 
							                    0, 
							                    24);
				    
					break;
				}
				case index_type_by_success:
					LMain.animations[162].paint(g, self,0, 
	                        store_coord[10][0],
	                        store_coord[10][1] - matrix_list[159][DataManager.instance.getLanIndex()][0][1] / 2 + store_coord[12][1]  ,
	                        0,
	                        17
			                );
					// A single button with frame 0, centred horizontally below the panel.
					LMain.animations[161].paint(g, 
												self, 
												0, 
												store_coord[10][0], 
												store_coord[10][1] + matrix_list[159][DataManager.instance.getLanIndex()][0][1] / 2 + store_coord[11][1], 
												0, 
												17);
					break;
				// Uses the same two-button layout as the confirm dialog, with animation 163 for
				// the text.
				case index_type_cash_trade:{
					LMain.animations[163].paint(g, self,0, 
	                        store_coord[10][0],
	                        store_coord[10][1] - matrix_list[159][DataManager.instance.getLanIndex()][0][1] / 2 + store_coord[12][1]  ,
	                        0,
	                        17
			                );
					LMain.animations[161].paint(g, 
												self, 
												0, 
												store_coord[10][0] - matrix_list[159][DataManager.instance.getLanIndex()][0][0] / 2 + store_coord[11][0], 
												store_coord[10][1] + matrix_list[159][DataManager.instance.getLanIndex()][0][1] / 2 + store_coord[11][1], 
												0, 
												20);
					LMain.animations[161].paint(g,
                            self, 
                            2, 
                            store_coord[10][0] + matrix_list[159][DataManager.instance.getLanIndex()][0][0] / 2 - store_coord[11][0], 
                            store_coord[10][1] + matrix_list[159][DataManager.instance.getLanIndex()][0][1] / 2 + store_coord[11][1], 
                            0,
		                    24);
			    }
					
				}

				break;
			
			default:
				break;
			}
		}

	    private void focusReset()
		{
			// dialogFocus is static, so clearing it here also clears the value the outer screen
			// sees.
			dialogFocus = -1;
			keyReset();
		}
	    
		/**
		 * 根据触摸点设置焦点
		 */
		protected int getFocus(int x, int y)
		{
			if (levelExit)
			{
				curMouseFocus = -1;
				return -1;
			}
			curMouseFocus = -1;
			switch (game_state)
			{
			case game_state_dialog_select:
				switch(dialog_type){
					case index_type_confirm_by:
					case index_type_cash_trade:
						// The yes box starts where the left button is drawn and is sized from
						// animation 161's matrix entry, with the extra values 40 and 50.
						if (UT.isIn(x, 
									y, 
									store_coord[10][0] - matrix_list[159][DataManager.instance.getLanIndex()][0][0] / 2 + store_coord[11][0], 
									store_coord[10][1] + matrix_list[159][DataManager.instance.getLanIndex()][0][1] / 2 + store_coord[11][1], 
									matrix_list[161][DataManager.instance.getLanIndex()][0][0], 
									matrix_list[161][DataManager.instance.getLanIndex()][0][1], 
									40, 50)){
							curMouseFocus = focus_yes;
						}
						else if (UT.isIn(x, 
										y, 
										store_coord[10][0] + matrix_list[159][DataManager.instance.getLanIndex()][0][0] / 2 - store_coord[11][0] - matrix_list[161][DataManager.instance.getLanIndex()][0][0], 
										store_coord[10][1] + matrix_list[159][DataManager.instance.getLanIndex()][0][1] / 2 + store_coord[11][1], 
										matrix_list[161][DataManager.instance.getLanIndex()][0][0], 
										matrix_list[161][DataManager.instance.getLanIndex()][0][1], 
										40, 50)){
							curMouseFocus = focus_no;
						}
						
						break;
					case index_type_by_success:
						// The success dialog hit-tests only one centred button, with the larger
						// extra values 60 and 80.
						if (UT.isIn(x, 
									y, 
									store_coord[10][0], 
									store_coord[10][1] + matrix_list[159][DataManager.instance.getLanIndex()][0][1] / 2 + store_coord[11][1], 
									matrix_list[161][DataManager.instance.getLanIndex()][0][0], 
									matrix_list[161][DataManager.instance.getLanIndex()][0][1], 
									60, 80)){
							curMouseFocus = focus_yes;
						}

						
						break;
				}
				break;
			default:
				break;
			}
			
			return curMouseFocus;
		}

		/**
		 * 手指按压事件
		 */
		@Override
		protected boolean pointerPressed(int x, int y) 
		{
			// Handles the press only when super.pointerPressed does not consume it; either way the
			// event is reported as handled.
			if (!super.pointerPressed(x, y))
			{
				dialogFocus = getFocus(x, y);
				pressedFocus = dialogFocus;
			}
			return true;
		}
		
		@Override
		protected boolean pointerDragged(int x, int y) 
		{   
			if (!super.pointerDragged(x, y))
			{
				getFocus(x, y);
				try {
					Thread.sleep(80);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return true;
		}
		
		@Override
		protected boolean pointerReleased(int x, int y) 
		{
			// Same pairing as the outer screen: the press and release must land on the same button
			// before hasInput wakes the loop.
			if (!super.pointerReleased(x, y))
			{
				dialogFocus = getFocus(x, y);
				if (pressedFocus != dialogFocus)
				{
					dialogFocus = -1;
				}
				curMouseFocus = -1;
				
				arrowState = 0;
				
				if (dialogFocus >= 0)
				{
					hasInput = true;
					return true;
				}
					return false;
			}
			return true;
		}
		
		public int getAlpha() {
			return alpha;
		}
		
		/**
		 * The position is fixed at the origin, and setX and setY ignore their arguments.
		 */
		public int getX() {
			return 0;
		}
		
		public int getY() {
			return 0;
		}
		
		public void setAlpha(int alpha) {
			this.alpha = alpha; 
		}
		
		public void setX(int x) {
		}
		
		public void setY(int y) {
		}
		
		public float getScaleX() {
			return 1;
		}
		
		public float getScaleY() {
			return 1;
		}
		
		public void setScaleX(float sx) {
		}
		
		public void setScaleY(float sy) {
		}

	}

}
