package game.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.lorreRix.ThreeKTD.LMain;
import com.lorreRix.ThreeKTD.SoundManager;

import framework.ui.Graphics;
import framework.ui.Level;

import game.data.DataManager;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Runs screens as the program does: their perform chain on the game thread, input as GameCanvas
 * delivers it from the UI thread, which the test thread is.
 */
final class Play {
    static Activity activity;
    static volatile boolean ended;

    /** A fresh program state: the save, the sounds and no images loaded. */
    static void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        activity = Robolectric.setupActivity(Activity.class);
        Level.application = activity;
        new DataManager(activity);
        LMain.sound = new SoundManager();
        LMain.disposeAll();
    }

    /** Runs the chain that starts with level; ended is set when it returns null. */
    static void run(Level level) throws InterruptedException {
        ended = false;
        Level.launch(activity, level, new Level() {
            @Override
            protected Level perform() {
                ended = true;
                return null;
            }

            @Override
            protected void paint(Graphics g) {
            }
        });
        await(() -> Level.active == level, 2000);
    }

    /** A screen's private field, for what it shows a player but keeps to itself. */
    static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean await(BooleanSupplier condition, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }

    static void pause(long ms) throws InterruptedException {
        await(() -> false, ms);
    }

    static void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        Level.canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    static void tap(int x, int y) throws InterruptedException {
        touch(MotionEvent.ACTION_DOWN, x, y);
        pause(60);
        touch(MotionEvent.ACTION_UP, x, y);
        pause(60);
    }

    static void drag(int x1, int y1, int x2, int y2) throws InterruptedException {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        touch(MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2);
        touch(MotionEvent.ACTION_MOVE, x2, y2);
        pause(300);
        touch(MotionEvent.ACTION_UP, x2, y2);
        pause(60);
    }

    static void back() throws InterruptedException {
        Level.canvas.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Level.canvas.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        pause(60);
    }
}
