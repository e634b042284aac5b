package com.lorreRix.ThreeKTD;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import framework.ui.Level;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program under Robolectric and plays a script on it, as a player would:
 * mvn -B test -Dtest=Start -Dscript="wait 4000; tap 240 160; shot menu"
 * Commands, in 480x320 units: wait MS, tap X Y, drag X1 Y1 X2 Y2, key BACK, shot NAME (saves what
 * GameCanvas last painted as target/shots/NAME.png). Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Start.CapturingSurfaceView.class)
public class Start {
    @Test
    public void run() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        Robolectric.buildActivity(Belrafen.class).setup();
        CapturingSurfaceView view = Shadow.extract(Level.canvas);
        view.holder.createSurface(480, 320);
        for (String command : System.getProperty("script", "wait 4000").split(";")) {
            String[] a = command.trim().split("\\s+");
            System.out.println("script: " + command.trim());
            switch (a[0]) {
                case "wait":
                    pump(Long.parseLong(a[1]));
                    break;
                case "tap":
                    touch(MotionEvent.ACTION_DOWN, a[1], a[2]);
                    pump(100);
                    touch(MotionEvent.ACTION_UP, a[1], a[2]);
                    pump(300);
                    break;
                case "drag":
                    touch(MotionEvent.ACTION_DOWN, a[1], a[2]);
                    for (int i = 1; i <= 5; i++) {
                        pump(50);
                        touch(MotionEvent.ACTION_MOVE, between(a[1], a[3], i), between(a[2], a[4], i));
                    }
                    touch(MotionEvent.ACTION_UP, a[3], a[4]);
                    pump(300);
                    break;
                case "key":
                    int code = KeyEvent.keyCodeFromString("KEYCODE_" + a[1]);
                    Level.canvas.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                    Level.canvas.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                    pump(300);
                    break;
                case "shot":
                    File file = new File("target/shots/" + a[1] + ".png");
                    file.getParentFile().mkdirs();
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        view.holder.last.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    System.out.println("script: saved " + file);
                    break;
                default:
                    throw new IllegalArgumentException("unknown command " + command);
            }
        }
    }

    private static String between(String from, String to, int step) {
        int a = Integer.parseInt(from), b = Integer.parseInt(to);
        return String.valueOf(a + (b - a) * step / 5);
    }

    private static void touch(int action, String x, String y) {
        long now = SystemClock.uptimeMillis();
        Level.canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                Integer.parseInt(x), Integer.parseInt(y), 0));
    }

    /** Lets the game thread run for ms while the UI thread handles what it posts. */
    private static void pump(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /** A SurfaceView whose holder hands out a Bitmap canvas and keeps the last frame posted. */
    @Implements(SurfaceView.class)
    public static class CapturingSurfaceView extends ShadowSurfaceView {
        final CapturingHolder holder = new CapturingHolder();

        @Override
        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }

        @Override
        public FakeSurfaceHolder getFakeSurfaceHolder() {
            return holder;
        }
    }

    static class CapturingHolder extends ShadowSurfaceView.FakeSurfaceHolder {
        int w, h;
        Bitmap buffer;
        volatile Bitmap last;

        void createSurface(int w, int h) {
            this.w = w;
            this.h = h;
            for (SurfaceHolder.Callback cb : getCallbacks()) {
                cb.surfaceCreated(this);
            }
            emitSurfaceChanged(PixelFormat.RGBA_8888, w, h);
        }

        @Override
        public Canvas lockCanvas() {
            if (buffer == null) {
                buffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            }
            return new Canvas(buffer);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            last = buffer.copy(Bitmap.Config.ARGB_8888, false);
        }

        @Override
        public Rect getSurfaceFrame() {
            return new Rect(0, 0, w, h);
        }
    }
}
