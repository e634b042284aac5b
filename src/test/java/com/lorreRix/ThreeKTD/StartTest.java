/*
 * Starts Belrafen under Robolectric and checks the startup sequence. First the LLogo level appears
 * with slot 273 of LMain.animations filled, and it fades to alpha 255. Then that slot is cleared
 * and LMenu becomes active, after which a Back key makes the activity finish. The game runs on its
 * own thread, so await polls a condition. Each poll idles the main looper so work posted to the UI
 * thread can run, then sleeps 10 ms.
 */
package com.lorreRix.ThreeKTD;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;

import framework.ui.Level;

import game.ui.LLogo;
import game.ui.LMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The program as it starts: Belrafen runs the splash, then the menu, on the game thread. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** Lets the game thread run until the condition holds, handling what it posts to the UI thread. */
    static boolean await(java.util.function.BooleanSupplier condition, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // The main looper must be idled here, or anything the game thread posts to the UI
            // thread would never run and the condition could never come true.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checks one last time, so a condition met just as the deadline passes still counts.
        return condition.getAsBoolean();
    }

    @Test
    public void theSplashFadesInHoldsAndEndsThenTheMenuRunsUntilBack() throws Exception {
        // Gives every media source a 60-second duration, so the shadow player has media info for
        // whatever sources the game sets.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        Activity activity = Robolectric.buildActivity(Belrafen.class).setup().get();
        assertNotNull(Belrafen.instance.am);
        assertTrue(await(() -> Level.active instanceof LLogo && LMain.animations[273] != null, 2000));
        // Kept in a local so the next wait keeps testing this same logo even after Level.active
        // moves on.
        Level logo = Level.active;
        assertTrue(await(() -> logo.getAlpha() == 255, 2000));
        assertTrue(await(() -> LMain.animations[273] == null, 5000));
        assertNull(LMain.animations[273]);

        assertTrue(await(() -> Level.active instanceof LMenu, 8000));
        Thread.sleep(500);
        Level.canvas.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(await(activity::isFinishing, 5000));
    }
}
