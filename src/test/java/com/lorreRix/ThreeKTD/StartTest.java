package com.lorreRix.ThreeKTD;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import framework.ui.Level;

import game.ui.LLogo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The program as it starts: Belrafen runs the splash on the game thread. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** Lets the game thread run until the condition holds, handling what it posts to the UI thread. */
    static boolean await(java.util.function.BooleanSupplier condition, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }

    @Test
    public void theSplashFadesInHoldsAndEnds() throws Exception {
        Robolectric.buildActivity(Belrafen.class).setup();
        assertNotNull(Belrafen.instance.am);
        assertTrue(await(() -> Level.active instanceof LLogo && LMain.animations[273] != null, 2000));
        Level logo = Level.active;
        assertTrue(await(() -> logo.getAlpha() == 255, 2000));
        assertTrue(await(() -> LMain.animations[273] == null, 5000));
        assertNull(LMain.animations[273]);
    }
}
