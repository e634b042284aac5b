/*
 * Bridges an Android SurfaceView to the active Level: surface lifecycle calls, key events and
 * touches are forwarded to Level.active, and repaint draws one frame. Levels draw in a fixed 480
 * by 320 logical space; surfaceChanged records the real size in Level and derives the static scale
 * factors that both repaint and onTouchEvent use, so touches arrive in the same units levels draw
 * in. Each frame paints the background-level chain, then the active level, then its hook-level
 * chain.
 */
package framework.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import framework.co.KEY;

public class GameCanvas extends SurfaceView implements SurfaceHolder.Callback{
	private static final String tag = GameCanvas.class.toString();
	
	private SurfaceHolder holder;
	/**
	 * Set and cleared by the surface callbacks; repaint draws only while it is true.
	 */
	private boolean isSurfaceCreated;
	/**
	 * One Graphics wrapper reused across frames and pointed at each newly locked canvas.
	 */
	private Graphics g;
	int key_pressed_state;
	int key_released_state;
	/**
	 * Surface size divided by the logical size, 1 until the first surfaceChanged; a 960 by 640
	 * surface gives 2.0 on both axes.
	 */
	public static float scaleFactorX = 1.f;
	public static float scaleFactorY = 1.f;

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        isSurfaceCreated = true;
        Level.active.surfaceCreated();
        Log.d("GameCanvas", "surfaceCreated()");
	}

    @Override 
    public void surfaceChanged(SurfaceHolder holder, int format, final int width, final int height) {
    	Level.width = width;
        Level.height = height;
        Level.active.sizeChanged(width, height);
        Log.d("GameCanvas", "surfaceChanged()");
        
        scaleFactorX = (float)Level.width * 1.0f / 480.f;
        scaleFactorY = (float)Level.height* 1.0f / 320.f;
	}

    @Override 
    public void surfaceDestroyed(SurfaceHolder holder) {
        isSurfaceCreated = false;
        Level.active.surfaceDestroyed();
        Log.d("GameCanvas", "surfaceDestroyed()");
    }
    
    /**
     * Without a surface the call only pauses 100 ms and returns; otherwise the canvas is locked,
     * painted and, through the finally block, posted even when painting throws. Exceptions are
     * logged, not rethrown.
     */
    public void repaint() {
        try {
            if (!isSurfaceCreated) {
                Log.d("GameCanvas", "surface not ready!");
                
                Thread.sleep(100);
            }
            else {
            	Canvas c = holder.lockCanvas();
            	try {
                
            		g.setCanvas(c);
            	
            		// After a resume the whole physical canvas is cleared once, before scaling,
            		// using the Level.canvas dimensions.
            		if (Level.onResume) {
            			Level.onResume = false;
            			g.setColor(0x00000000);
            			g.fillRect(0, 0, Level.canvas.getWidth(), Level.canvas.getHeight());
            		}
            	
            		g.scale(scaleFactorX, scaleFactorY, 0, 0);
            	
            		if (Level.active.color_background != -1) {
            			g.setClip(0, 0, Level.width, Level.height);
            			g.setColor(0xff000000);
            			g.fillRect(0, 0, Level.width, Level.height);
            		}
            		g.setFont(Level.font);
            	
            		// Level drawing is confined to the logical 480 by 320 area.
            		g.setClip(0, 0, 480, 320);
            		if (Level.active.background_level != null) {
            			paintBackgroundLevel(g, Level.active.background_level);
            		}
                    Level.active.paint(g);
                
                    if (Level.active.hookLevel != null) {
                        paintHookLevel(g, Level.active.hookLevel);
                    }
                
            	} finally {
            		holder.unlockCanvasAndPost(c);
            	}
            }
        } catch (Exception ex) {
           Log.e("GameCanvas", "repaint()", ex);
        }
    }
    
    /**
     * Paints this hook level, then its own hook inside a begin/end pair, so each deeper hook is
     * drawn over the one before it.
     */
    private void paintHookLevel(Graphics g, Level hookLevel) {
    	hookLevel.paint(g);
    	if (hookLevel.hookLevel != null) {
    		hookLevel.onHookLevelPaintBegin(g);
    		paintHookLevel(g, hookLevel.hookLevel);
    		hookLevel.onHookLevelPaintEnd(g);
    	}
    }
    
    /**
     * Recurses to the deepest background first and paints bgLevel last; for a chain B then C the
     * order is B begin, C paint, B end, B paint.
     */
    private void paintBackgroundLevel(Graphics g, Level bgLevel) {
    	if (bgLevel.background_level != null) {
    		bgLevel.onBackgroundLevelPaintBegin(g);
    		paintBackgroundLevel(g, bgLevel.background_level);
    		bgLevel.onBackgroundLevelPaintEnd(g);
        }
    	bgLevel.paint(g);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
		Log.d("onKeyDown()", "KeyEvent info: " + msg.toString());
		int act = 0;
		try {
			act = getGameAction(keyCode);
		} catch (Exception e) {}
		// Levels get the raw code and its game action, which stays 0 if the lookup throws; only
		// codes 4 and 82 are reported as consumed.
		Level.active.keyPressed(keyCode, act);
		return keyCode==KEY.KEY_SOFT_CANCEL || keyCode==KEY.KEY_SOFT_OK;
	}
    
	// Known keys map to themselves, everything else to 0
	public int getGameAction(int keyCode){
		int act = 0;
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			act = KeyEvent.KEYCODE_BACK;
			break;
		case KeyEvent.KEYCODE_STAR:
			act = KeyEvent.KEYCODE_STAR;
			break;
		case KeyEvent.KEYCODE_POUND:
			act = KeyEvent.KEYCODE_POUND;
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			act = KeyEvent.KEYCODE_DPAD_UP;
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			act = KeyEvent.KEYCODE_DPAD_DOWN;
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			act = KeyEvent.KEYCODE_DPAD_LEFT;
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			act = KeyEvent.KEYCODE_DPAD_RIGHT;
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			act = KeyEvent.KEYCODE_DPAD_CENTER;
			break;
		case KeyEvent.KEYCODE_MENU:
			act = KeyEvent.KEYCODE_MENU;
			break;
		}
		return act;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg){
		Log.d("onKeyUp()", "KeyEvent info: " + msg.toString());
		int act = 0;
		try {
			act = getGameAction(keyCode);
		} catch (Exception e) {}
		// Mirrors onKeyDown: the same action lookup and the same two consumed codes.
		Level.active.keyReleased(keyCode, act);
		return keyCode==KEY.KEY_SOFT_CANCEL || keyCode==KEY.KEY_SOFT_OK;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		
		// Converts screen pixels to logical units; at a 2.0 scale a touch at (300,100) reaches
		// levels as (150,50).
		x = (int) (x / scaleFactorX);
		y = (int) (y / scaleFactorY);

		// Each handled action fires the pointer callback, then the motion-event callback; any
		// other action, such as a cancel, returns false and reaches no level.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Level.active.pointerPressed(x, y);
			Level.active.motionEventPressed(x, y, event);
			break;
		case MotionEvent.ACTION_MOVE:
			Level.active.pointerDragged(x, y);
			Level.active.motionEventDragged(x, y, event);
			break;
		case MotionEvent.ACTION_UP:
			Level.active.pointerReleased(x, y);
			Level.active.motionEventReleased(x, y, event);
			break;
		default:
			return false;
		}
		return true;
	}
	
	public boolean checkIsSurfaceCreated() { return isSurfaceCreated; }
	
	GameCanvas(Context context) {
		super(context);
		
		// Registering as the holder's callback delivers the surface lifecycle calls, and the focus
		// settings let the view receive key events.
		holder = getHolder();
        holder.addCallback(this);
                 
		setFocusable(true);
		setFocusableInTouchMode(true);

		g = new Graphics();
	}
}
