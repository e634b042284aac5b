package framework.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.MotionEvent;

import engine.components.Animatable;
import engine.components.AnimationController;
import engine.components.KAnimation;

/**
 * A screen of the game. Its perform() is a blocking loop on the one game thread: it loads, fades
 * in, polls the input that GameCanvas latches from the UI thread, paints a frame with each sync()
 * and returns the next level, or null. perform(Level) runs such a chain, nested where a screen opens
 * another.
 */
public abstract class Level implements Animatable {
    /** J2ME anchors. */
    public static final int HCENTER = 1;
    public static final int VCENTER = 2;
    public static final int LEFT = 4;
    public static final int RIGHT = 8;
    public static final int TOP = 16;
    public static final int BOTTOM = 32;

    /** The level that GameCanvas paints and sends keys and touches to. */
    public static volatile Level active;
    public static Activity application;
    public static GameCanvas canvas;
    public static Typeface font;
    /** The surface's size in pixels. */
    public static int width;
    public static int height;
    /** Set when the activity resumes; GameCanvas clears the screen once and resets it. */
    public static volatile boolean onResume;
    /** The last key pressed and its game action, until keyReset(). */
    public static volatile int key;
    public static volatile int action;

    /** GameCanvas and ProgressEx paint in turn. */
    static final Object paintLock = new Object();
    private static long lastSync;

    public int color_background = 0;
    Level background_level;
    Level hookLevel;
    protected final AnimationController animController = new AnimationController();
    protected final Updator updator = new Updator();
    private int alpha = 255;

    /**
     * Runs the level and what it returns, until null; then the caller's level is active again, with
     * no key left over from them.
     */
    public static void perform(Level next) throws Exception {
        Level caller = active;
        for (Level level = next; level != null; level = level.perform()) {
            key = action = 0;
            active = level;
        }
        key = action = 0;
        active = caller;
        if (caller != null) {
            caller.updator.reset();
        }
    }

    /**
     * Starts the game in an activity: makes the canvas it shows, then runs the given levels one
     * after the other on the game thread.
     */
    public static GameCanvas launch(Activity activity, final Level... levels) {
        application = activity;
        active = levels[0];
        canvas = new GameCanvas(activity);
        Thread game = new Thread("game") {
            @Override
            public void run() {
                try {
                    for (Level level : levels) {
                        perform(level);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        game.start();
        return canvas;
    }

    /** Hands an activity's result to the active level. */
    public static void activityResult(int requestCode, int resultCode, Intent data) {
        active.onActivityResult(requestCode, resultCode, data);
    }

    /** Ends the program. */
    public static void exit() {
        application.runOnUiThread(new Runnable() {
            public void run() {
                application.finish();
            }
        });
    }

    protected abstract Level perform() throws Exception;

    protected abstract void paint(Graphics g);

    /** Paints one frame, then waits out the rest of ms since the last frame. */
    protected void sync(long ms) {
        synchronized (paintLock) {
            canvas.repaint();
        }
        long wait = ms - (System.currentTimeMillis() - lastSync);
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        lastSync = System.currentTimeMillis();
    }

    /** Advances the level's animations by dt ms; their end listeners fire here. */
    protected void update(long dt) {
        animController.update(dt);
    }

    public void add(KAnimation animation) {
        animController.add(animation);
    }

    protected void start() {
        animController.start();
        updator.reset();
    }

    protected void keyReset() {
        key = action = 0;
    }

    protected void keyPressed(int keyCode, int gameAction) {
        key = keyCode;
        action = gameAction;
    }

    protected void keyReleased(int keyCode, int gameAction) {
    }

    public void setBackground(Level background) {
        background_level = background;
    }

    public void dispose() {
        animController.clear();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected boolean pointerPressed(int x, int y) {
        return false;
    }

    protected boolean pointerDragged(int x, int y) {
        return false;
    }

    protected boolean pointerReleased(int x, int y) {
        return false;
    }

    protected void motionEventPressed(int x, int y, MotionEvent event) {
    }

    protected void motionEventDragged(int x, int y, MotionEvent event) {
    }

    protected void motionEventReleased(int x, int y, MotionEvent event) {
    }

    protected void surfaceCreated() {
    }

    protected void sizeChanged(int w, int h) {
    }

    protected void surfaceDestroyed() {
    }

    protected void onHookLevelPaintBegin(Graphics g) {
    }

    protected void onHookLevelPaintEnd(Graphics g) {
    }

    protected void onBackgroundLevelPaintBegin(Graphics g) {
    }

    protected void onBackgroundLevelPaintEnd(Graphics g) {
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getX() {
        return 0;
    }

    public void setX(int x) {
    }

    public int getY() {
        return 0;
    }

    public void setY(int y) {
    }

    public float getScaleX() {
        return 1;
    }

    public float getScaleY() {
        return 1;
    }

    public void setScaleX(float scaleX) {
    }

    public void setScaleY(float scaleY) {
    }
}
