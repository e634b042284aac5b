/*
 * Shows a paged comic sequence for the current country and campaign, then hands off to an
 * LLoadingGame level. perform() drives everything on one thread: it loads animations, fades in,
 * then loops frames until a tap or key ends the wait, acts on the tapped arrow, and repeats until
 * levelExit is set. Taps go through getFocus() into mouseFocus, and pointerReleased() raises
 * hasInput to wake the loop. Page turns slide the new page through AnimMain and the old page
 * through AnimSupport, and the drawing path depends on game_state. The level also acts as an
 * Animatable, so its own alpha and x/y offsets can be animated.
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
import engine.components.AnimationTranslate;
import engine.physics.BaseBody;

import framework.ui.Graphics;
import framework.ui.Level;
import framework.ui.ProgressEx;

import game.consts.Const;
import game.consts.ConstAnimation;
import game.data.DataManager;
import game.tool.Trace;
import game.tool.UT;

public class LCaricature extends Level implements Const,Animatable,ConstAnimation{
	private static final String tag="KLCaricature";
	
	public static final int focus_previous=0;
	
	public static final int focus_next=1;
	
	/**
	 * Indexed [country][campaign]; each entry is {page count, animation id}. The count is compared
	 * with caricaturePage, and the id selects the page animation whose frames are the pages. A
	 * count of 0, as in {0,0}, means the campaign has no comic, and perform() then skips straight
	 * to loading.
	 */
	private static final int[][][] caricatureTotalpage={{{2,261},{1,262},{1,263},{2,264},{1,265},{1,266},{1,267}},
		{{2,354},{0,0}  ,{0,0}  ,{1,355},{1,356},{0,0}  ,{1,357}},
		{{3,358},{0,0}  ,{0,0}  ,{1,359},{3,360},{0,0}  ,{1,361}}};
	
	/**
	 * 0 when built for a campaign, 1 otherwise; it is passed on to LLoadingGame as its mode.
	 */
	public static int mode;
	
	/**
	 * Static because the static loadRes() reads it, so the constructor must run before loadRes().
	 */
	public static int currentCampaign=0;
	
	private static final int game_state_fade_in=0;
	private static final int game_state_interactive=1;
	private static final int game_state_scrolling=2;

	private LCaricature self;
	
	private AnimatableObject AnimMain; 
	private AnimatableObject AnimSupport; 
	protected GashaponSystem gashaponSystem;
	protected boolean levelExit=false;
	public int mouseFocus = -1;
	
	/**
	 * Goes from 1 (constructed) to 2 (loading) to 3 (initialising) to 4 (ready); paint() draws
	 * nothing until it reaches 4.
	 */
	private byte level_state;
	private byte lan;
	private boolean hasInput=false;
	private int game_state=game_state_fade_in;
	private long frames=0;
	private int curMouseFocus=-1;
	/**
	 * The {x, y} of the left arrow; the right arrow mirrors it, right-anchored at 480-10=470.
	 */
	private final int[] focus_left_coord ={10, 260};
	/**
	 * One-based, so the frame painted is caricaturePage-1.
	 */
	private int caricaturePage = 1;
	/**
	 * The page being left during a scroll, painted at AnimSupport's position until the slide ends.
	 */
	private int caricatureSupportPage = 1;
	private int tranTime=400;
	
	
	private boolean fadingIn=false;
	private boolean fadingOut=false;
	private int priviousFocus=-1;
	private boolean focusChanged=false;
	private int alpha=255;
	int x=0;
	int y=0;

	public LCaricature(int campainIndex,boolean isCampaign)
	{
		level_state = 1;
		currentCampaign=campainIndex;
		if(isCampaign)
			mode=0;
		else
			mode=1;
	}
	
	/**
	 * Releases the same set that loadRes() loads: the page animation for the current country and
	 * campaign, ids 261 to 267, and the four arrow animations.
	 */
	public void disposeRes()
	{
		LMain.disposeAnimation(caricatureTotalpage[DataManager.instance.getCountryIndex()][currentCampaign][1]);
		for(int i=261;i<=267;i++)
		{
			LMain.disposeAnimation(i);
		}
			LMain.disposeAnimation(268);
			LMain.disposeAnimation(269);
			LMain.disposeAnimation(270);
			LMain.disposeAnimation(271);
	}
	
	@Override
	public void dispose(){
		super.dispose();
		disposeRes();
		
	}
	
	/**
	 * Reads the country index and currentCampaign, so both must be set before this is called.
	 */
	public static void loadRes()
	{
		LMain.loadAnimation(caricatureTotalpage[DataManager.instance.getCountryIndex()][currentCampaign][1]);
		for(int i=261;i<=267;i++)
		{
			LMain.loadAnimation(i);
			
		}
			LMain.loadAnimation(268);
			LMain.loadAnimation(269);
			LMain.loadAnimation(270);
			LMain.loadAnimation(271);
	}
	
	protected void LoadData(ProgressEx prog) {

		level_state = 2;
		loadRes();
		
	}

	protected void initData(ProgressEx prog) {
		level_state = 3;
		game_state = game_state_fade_in;
		// Alpha animations in levelFadeIn() and levelFadeOut() target self, which must be set
		// before they run.
		self=this;

		start();

		level_state = 4;
		
	}
	
	private void initAnimation() {

		// Called after the fade-in finishes, so taps during the fade are not acted on.
		game_state=game_state_interactive;
		AnimMain = new AnimatableObject();
		AnimSupport = new AnimatableObject();
		
	}
	
	private void doNormalKey()
	{
		// Back ends the comic early with the same result as paging past the last page. Country 0
		// gives hero type 1, 1 gives 2, and 2 gives 3; any other index leaves the hero type
		// unchanged.
		if(Level.action==KeyEvent.KEYCODE_BACK){
			Trace.println("action b return");
			
			//可进入下个关卡
			switch (DataManager.instance.getCountryIndex()) {
				case 0:
					DataManager.instance.setHeroType(1);
					break;
				case 1:
					DataManager.instance.setHeroType(2);
					break;
				case 2:
					DataManager.instance.setHeroType(3);
					break;
			}
			DataManager.instance.saveGameConfigData();
			levelExit=true;
		}else if(Level.key==KeyEvent.KEYCODE_VOLUME_DOWN){
		    // Both volume keys copy the current music stream volume from AudioManager into
		    // SoundManager, then call keyReset().
		    SoundManager.instance.setSystemMusic(Belrafen.instance.am.getStreamVolume(AudioManager.STREAM_MUSIC));
		    
		    keyReset();
		}else if(Level.key==KeyEvent.KEYCODE_VOLUME_UP){
		    SoundManager.instance.setSystemMusic(Belrafen.instance.am.getStreamVolume(AudioManager.STREAM_MUSIC));
		    
		    keyReset();
		}
		
	}
	
	private void doKeyEvent(){
		// Acts only in the interactive state, so a tap made while a page is still sliding is
		// dropped.
		switch (game_state) {
		case game_state_interactive:
			switch(mouseFocus)
			{
			    case focus_previous:
			    {
					// getFocus() reports focus_previous only when caricaturePage>1, so the page
					// never drops below 1 here.
					game_state=game_state_scrolling;
					caricatureSupportPage=caricaturePage;
					caricaturePage--;
					// Both slides use the same tranTime, so they finish together. Only the main
					// slide has an end listener, and that listener returns the state to
					// interactive.
					AnimationTranslate mainTran = new AnimationTranslate(AnimMain, (byte)0, -480, 0, 0, 0, 0, tranTime);
					mainTran.AdjustAnimationStartParam();
					add(mainTran);
					mainTran.setAnimationEndListener(new AnimationEndListener() {
						public void onActionEndEvent() {
							game_state=game_state_interactive;
						}
					});
					
				AnimationTranslate supportTran = new AnimationTranslate(AnimSupport, (byte)0, 0, 0, 480, 0, 0, tranTime);
				supportTran.AdjustAnimationStartParam();
				add(supportTran);
				}
			    break;
			    case focus_next:
			    {
			    	// For example, country 0, campaign 0 has a count of 2. Next on page 1 scrolls
			    	// to page 2, and next on page 2 exits.
			    	if(caricaturePage>=caricatureTotalpage[DataManager.instance.getCountryIndex()][currentCampaign][0])
		    		{
			    		
			    		//可进入下个关卡
			    		switch (DataManager.instance.getCountryIndex()) {
							case 0:
								DataManager.instance.setHeroType(1);
								break;
							case 1:
								DataManager.instance.setHeroType(2);
								break;
							case 2:
								DataManager.instance.setHeroType(3);
								break;
			    		}
			    		DataManager.instance.saveGameConfigData();
						levelExit=true;
		    		}
			    	else
			    	{
						game_state=game_state_scrolling;
						caricatureSupportPage=caricaturePage;
						caricaturePage++;
						
						AnimationTranslate supportTran = new AnimationTranslate(AnimSupport, (byte)0, 0, 0, -480, 0, 0, tranTime);
						supportTran.AdjustAnimationStartParam();
						add(supportTran);
						supportTran.setAnimationEndListener(new AnimationEndListener() {
							public void onActionEndEvent() {
								game_state=game_state_interactive;
							}
						});
						
					AnimationTranslate mainTran = new AnimationTranslate(AnimMain, (byte)0, 480, 0, 0, 0, 0, tranTime);
					mainTran.AdjustAnimationStartParam();
					add(mainTran);
			    	}
			    	}
			    break;
			}
			break;

		}
	}
	
	@Override
	protected Level perform() throws Exception {
		// A zero page count skips the comic entirely; the else branch sets the same hero type and
		// returns the same loading level.
		if(caricatureTotalpage[DataManager.instance.getCountryIndex()][currentCampaign][0]!=0)
		{
			LoadData(null);
			initData(null);
			levelFadeIn();
			initAnimation();
			
			
			while(true)
			{
				hasInput=false;
				
				// Runs about one frame per sync(40) until pointerReleased() sets hasInput or a key
				// sets levelExit.
				while ((!hasInput)&&(!levelExit))
				{
					//更新帧，确定levelExit的值
					sync(40);
					update();
					
					doNormalKey();
				}
				
				doKeyEvent();
				
				//结束 
				if (levelExit) {
					//返回上层之前的处理工作,FadeOut动画
					levelFadeOut();
					// dispose() frees this level's animations before LMain.disposeAll(), and
					// hero_gofight is then saved so the next level can read it.
					dispose();
					LMain.disposeAll();
					
					DataManager.instance.hero_gofight = true;
					DataManager.instance.saveGameConfigData();
					Trace.println("KLCaricature","getHeroType="+DataManager.instance.getHeroType());
					return new LLoadingGame(true,currentCampaign,(mode==0)?0:1,DataManager.instance.getHeroType(),DataManager.instance.getCountryIndex());	
				}
				// Clears mouseFocus so the same tap is not acted on again next time round.
				focusReset();
			}
		}
		else
		{
			DataManager.instance.hero_gofight = true;
			switch (DataManager.instance.getCountryIndex()) {
				case 0:
					DataManager.instance.setHeroType(1);
					break;
				case 1:
					DataManager.instance.setHeroType(2);
					break;
				case 2:
					DataManager.instance.setHeroType(3);
					break;
			}
			DataManager.instance.saveGameConfigData();
			Trace.println("KLCaricature","getHeroType=="+DataManager.instance.getHeroType());
			return new LLoadingGame(true,currentCampaign,(mode==0)?0:1,DataManager.instance.getHeroType(),DataManager.instance.getCountryIndex());	
		}
	}
	
	private void update() 
	{
		try {
			// Advances animations one step with a factor of 1.0f. Exceptions are printed and the
			// frame is dropped instead of ending the loop.
			update(updator.update(1.0f));
			frames++;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}	
	
	private void levelFadeIn()
	{
		animController.clear();  //动画控制器

		// Animates the level's alpha from 0 to 255 through setAlpha(). The loop below blocks until
		// the end listener clears fadingIn, so the flag must be set before the loop is entered.
		AnimationAlpha fadein = new AnimationAlpha(self,0,255,0,350);
		add(fadein);
		fadein.AdjustAnimationStartParam();		//动画精确控制

		fadein.setAnimationEndListener(new AnimationEndListener(){
            public void onActionEndEvent() 
            {
            	fadingIn=false;
            }  
     	});
		fadingIn=true;
 		while(fadingIn)
		{
			sync(40);
			update();
		}
	}
	
	private void levelFadeOut()
	{
		animController.clear();  //动画控制器

		// Same blocking pattern as the fade-in, but with alpha going from 255 to 0.
		AnimationAlpha fadeout = new AnimationAlpha(self,255,0,0,350);
		add(fadeout);
		fadeout.setAnimationEndListener(new AnimationEndListener(){
            public void onActionEndEvent() 
            {
            	fadingOut=false;
            }  
     	});
		fadingOut=true;
 		while(fadingOut)
		{
			update();
			sync(40);
		}
	}
	
    @Override
	protected void paint(Graphics g) {
		if(level_state==4){
			try {
				onDraw(g);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}
    
	private void onDraw(Graphics g) {
		switch (game_state) {
			case game_state_fade_in:
			case game_state_interactive:
				// Arrows use their focused image while pressed: 271 instead of 270 for previous,
				// and 268 instead of 269 for next. The previous arrow is hidden on page 1.
				LMain.animations[caricatureTotalpage[DataManager.instance.getCountryIndex()][currentCampaign][1]].paint(g, this, caricaturePage-1,  0, 0, 0,TOP|LEFT);
				if(caricaturePage>1){
					LMain.animations[mouseFocus==focus_previous?271:270].paint(g, this, 0, focus_left_coord[0],focus_left_coord[1], 0,TOP|LEFT);
				}
				LMain.animations[mouseFocus==focus_next?268:269].paint(g, this, 0,480-focus_left_coord[0],focus_left_coord[1], 0,TOP|RIGHT);
				break;
			case game_state_scrolling:
				// Both pages are drawn at their animated positions, and the arrows are drawn
				// unfocused while the slide runs.
				LMain.animations[caricatureTotalpage[DataManager.instance.getCountryIndex()][currentCampaign][1]].paint(g, this, caricaturePage-1,  
						AnimMain.getX(), AnimMain.getY(), 0,TOP|LEFT);
				LMain.animations[caricatureTotalpage[DataManager.instance.getCountryIndex()][currentCampaign][1]].paint(g, this, caricatureSupportPage-1,  
						AnimSupport.getX(), AnimSupport.getY(), 0,TOP|LEFT);
				if(caricaturePage>1){
					LMain.animations[270].paint(g, this, 0, focus_left_coord[0],focus_left_coord[1], 0,TOP|LEFT);
				}
				LMain.animations[269].paint(g, this, 0,480-focus_left_coord[0],focus_left_coord[1], 0,TOP|RIGHT);
				break;	
			default:
		}
		
	}
	
	private void focusReset()
	{
		mouseFocus = -1;
		keyReset();
	}

	protected int getFocus(int x, int y) 
	{
		if(levelExit)
		{
			curMouseFocus=-1;
		}
		else
		{
			curMouseFocus = -1;
			// The hit box is sized from the matrix_list entry of animation 270, and the same size
			// is used for the mirrored right arrow. A hit on the left box still gives -1 on page
			// 1.
			if(UT.isIn(x, y, focus_left_coord[0], focus_left_coord[1],matrix_list[270][0][0][0],matrix_list[270][0][0][1], 50, 50)){
				if(caricaturePage>1){curMouseFocus = focus_previous;}
				}
			else if(UT.isIn(x, y, 480-focus_left_coord[0]-matrix_list[270][0][0][0], focus_left_coord[1],matrix_list[270][0][0][0],matrix_list[270][0][0][1], 50, 50))
				curMouseFocus = focus_next;

			
		}
		return curMouseFocus;
		
	}
	@Override
	protected boolean pointerPressed(int x, int y) {

		mouseFocus=getFocus(x,y);
		priviousFocus=mouseFocus;
		return true;
	}
	
	@Override
	protected boolean pointerDragged(int x, int y) {
		mouseFocus=getFocus(x,y);
		// Marks that the finger has moved off or onto a different arrow since the press. The sleep
		// then pauses the calling thread for 80 on each drag event.
		if(priviousFocus!=mouseFocus)focusChanged=true;
		try{ Thread.sleep(80); } catch (InterruptedException e) { e.printStackTrace(); }
		return true;
	}
	
	@Override
	protected boolean pointerReleased(int x, int y) {
		
			mouseFocus=getFocus(x,y);
		Trace.println("PointerReleased:"+mouseFocus);
		curMouseFocus=-1;
		
		// Only a release on a valid arrow wakes perform()'s loop; a release anywhere else is
		// ignored.
		if(mouseFocus>=0)
		{
			hasInput=true;
			return true;
		}
		return false;
	}

	@Override
	public int getAlpha() {
		return alpha;
	}

	@Override
	public int getX() {
		return x;
	}

	@Override
	public int getY() {
		return y;
	}

	@Override
	public void setAlpha(int alpha) {
		this.alpha=alpha;
	}

	@Override
	public void setX(int x) {
		this.x=x;
	}

	@Override
	public void setY(int y) {
		this.y=y;
	}

	/**
	 * Scale is not supported, so the getters report 0 and the setters do nothing.
	 */
	@Override
	public float getScaleX() {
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
	
	@Override
	protected void onBackgroundLevelPaintBegin(Graphics g)
	{
		// Shifts background painting by the level's x/y. onBackgroundLevelPaintEnd() undoes the
		// shift, so the two calls must stay paired.
		g.translate(getX(), getY());
	}
	
	@Override
	protected void onBackgroundLevelPaintEnd(Graphics g)
	{
		g.translate(-getX(), -getY());
	}
	
	
	protected class Gashapon extends BaseBody
	{
		//TODO同じ大きさのサイズが前提条件となっている。
		private static final int Size=36;
		private static final float elasticityCoefficient=1.0f;
		private static final float frictionCoefficient=2.5f;//默认2.5
		
		public Gashapon()
		{
			super();
			setMass(10);
		}
		
		public boolean isCollideWith(Gashapon target)
		{
			// Compares squared distance with the squared size, so bodies overlap when their
			// centres are under 36 apart. For example, offsets of 30 and 20 give 900+400=1300,
			// which is not under 1296, so there is no collision.
			if((getPos()[0]-target.getPos()[0])*(getPos()[0]-target.getPos()[0])
					+(getPos()[1]-target.getPos()[1])*(getPos()[1]-target.getPos()[1])<Size*Size)
				return true;
			else
				return false;
		}
		
		@Override
		protected void onRender(Graphics g) 
		{
			LMain.animations[260].paint(g, 0, 0, 0);
			
		}
		
		@Override
		public void update(long duration)
		{
			Trace.println("KLCaricature.update","pos:"+getPos()[0]+","+pos[1]+" v:"+getVelocity()[0]+","+getVelocity()[1]);
			// After the physics step, the body is clamped inside a 480 by 320 box less its size,
			// and the velocity on that axis is reflected. With a coefficient of 1.0 the speed is
			// kept; for example, x=-5 and vx=-10 become x=0 and vx=10.
			super.update(duration);
			
			//TODO 判定枠外
			if(getPos()[0]<0)
			{
				setPosX(0);
				setVelocityX(Math.abs(getVelocity()[0])*elasticityCoefficient);
			}
			if(getPos()[0]+Size>480)
			{
				setPosX(480-Size);
				setVelocityX(-Math.abs(getVelocity()[0])*elasticityCoefficient);
			}
			if(getPos()[1]<0)
			{
				setPosY(0);
				setVelocityY(Math.abs(getVelocity()[1])*elasticityCoefficient);
			}
			if(getPos()[1]+Size>320)
			{
				setPosY(320-Size);
				setVelocityY(-Math.abs(getVelocity()[1])*elasticityCoefficient);
			}
		}
		
	}
	
	protected class GashaponSystem
	{
		private Gashapon[] gashapons;
		
		public GashaponSystem(int particleNum)
		{	
			gashapons=new Gashapon[particleNum];
			for(int i=0;i<particleNum;i++)
			{
				gashapons[i]=new Gashapon();
				// The start position is random on both axes, and update() later clamps y into
				// range.
				gashapons[i].setPos(UT.randomInt(50, 430), UT.randomInt(50, 430));
				gashapons[i].setVelocity(UT.randomInt(-64, 64), UT.randomInt(-64, 64));
			}
		}
		
		public void update(long duration)
		{
			// j runs below i, so each unordered pair is tested once.
			for(int i=gashapons.length-1;i>0;i--)
			{
				Gashapon gashaponI=gashapons[i];
				for(int j=i-1;j>=0;j--)
				{
					Gashapon gashaponJ=gashapons[j];
					if(gashaponI.isCollideWith(gashaponJ))
					{
						//TODO 跳ね返り
					}
				}
			}
			// Every body is stepped after the pair pass, so all pair tests see positions from
			// before this step.
			for(int i=gashapons.length-1;i>=0;i--)
			{
				Gashapon particle=gashapons[i];
				particle.update(duration);
			}
		}
		
		public void render(Graphics g)
		{
			// Drawn in reverse order, so gashapons[0] is painted last.
			for(int i=gashapons.length-1;i>=0;i--)
			{
				Gashapon gashapon=gashapons[i];
				gashapon.render(g);
			}
		}
	}

}
