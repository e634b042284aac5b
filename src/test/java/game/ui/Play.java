package game.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.lorreRix.ThreeKTD.LGame;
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

    /**
     * The menu's game_state (1 tap to start, 7 taking a choice), or -1 while another level is on
     * screen.
     */
    static int menuState() {
        Level active = Level.active;
        return active instanceof LMenu ? (Integer) field(active, "game_state") : -1;
    }

    /** Waits until the menu is back, faded in and taking a choice. */
    static void menu() throws InterruptedException {
        assertTrue(await(() -> menuState() == 7 && Level.active.getAlpha() == 255, 10000));
        pause(300);
    }

    /** Back on the menu ends the program. */
    static void quit(Activity program) throws InterruptedException {
        menu();
        back();
        assertTrue(await(program::isFinishing, 5000));
    }

    /** Ends what a failed test left running, so that its game thread leaves the next test alone. */
    static void end(Activity program) throws InterruptedException {
        for (int i = 0; i < 12 && program != null && !program.isFinishing(); i++) {
            if (Level.active instanceof LGame) {
                LGame.instance.levelExit = true;
            } else {
                back();
            }
            await(program::isFinishing, 1500);
        }
    }
}
