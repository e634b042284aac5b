/*
 * Starts Belrafen under Robolectric and runs a script of commands, separated by semicolons, taken
 * from the script system property, or a 4 s wait if the property is unset. Between commands,
 * pump() idles the main looper and calls host(), which does what Android and the network would do.
 * It builds the IGB_Play screen the game starts for a result, routes HTTP to a BillingServer,
 * plays each web view's page into its JavaScript interfaces, confirms sent SMS and delivers the
 * screen's result to the game. The static fields carry that state between rounds, and
 * CapturingSurfaceView keeps the frames that shot saves.
 */
package com.lorreRix.ThreeKTD;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import framework.ui.Level;

import belrafen.igb.billing.ut.Utilities;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowSurfaceView;

import standin.billingserver.BillingServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program under Robolectric and plays a script on it, as a player would:
 * mvn -B test -Dtest=Start -Dscript="wait 4000; tap 240 160; shot menu"
 * Commands, in 480x320 units: wait MS, tap X Y, drag X1 Y1 X2 Y2, key BACK, shot NAME (saves what
 * GameCanvas last painted as target/shots/NAME.png), press TEXT (a button of the purchase screen or
 * its dialog). It does the host's part: the purchase screen the game starts runs against the
 * billing stand-in, its web pages are played, and its result goes back to the game. Not part of
 * the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Start.CapturingSurfaceView.class)
public class Start {
    /** The activity the game started and that is on top, with the intent that started it. */
    private static Activity top;
    /**
     * Kept so that the screen's result goes back to the game with the same intent that started the
     * screen.
     */
    private static Intent topIntent;
    /**
     * Started when the first purchase screen appears and kept for the rest of the run; playPages
     * fetches through its port.
     */
    private static BillingServer billing;
    /**
     * The last URL each web view was played at, so a page is fetched and run once per load rather
     * than on every pump.
     */
    private static final Map<WebView, String> played = new HashMap<WebView, String>();

    @Test
    public void run() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        Robolectric.buildActivity(Belrafen.class).setup();
        CapturingSurfaceView view = Shadow.extract(Level.canvas);
        view.holder.createSurface(480, 320);
        // Commands split on ';' and their words on whitespace; a command with a missing argument
        // ends the run with an exception.
        for (String command : System.getProperty("script", "wait 4000").split(";")) {
            String[] a = command.trim().split("\\s+");
            System.out.println("script: " + command.trim());
            switch (a[0]) {
                case "wait":
                    pump(Long.parseLong(a[1]));
                    break;
                case "press":
                    // substring(6) drops "press " and keeps the rest whole, so the button text may
                    // contain spaces.
                    press(command.trim().substring(6));
                    pump(300);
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
                        // Five steps, with between() placing step i at i/5 of the way.
                        touch(MotionEvent.ACTION_MOVE, between(a[1], a[3], i), between(a[2], a[4], i));
                    }
                    touch(MotionEvent.ACTION_UP, a[3], a[4]);
                    pump(300);
                    break;
                case "key":
                    // BACK goes to the purchase screen while one is open; any other key, and BACK
                    // with no screen open, goes to the game's view as a down and up pair.
                    int code = KeyEvent.keyCodeFromString("KEYCODE_" + a[1]);
                    if (top != null && code == KeyEvent.KEYCODE_BACK) {
                        top.onBackPressed();
                    } else {
                        Level.canvas.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                        Level.canvas.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                    }
                    pump(300);
                    break;
                case "shot":
                    File file = new File("target/shots/" + a[1] + ".png");
                    file.getParentFile().mkdirs();
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        (top == null ? view.holder.last : picture(top)).compress(Bitmap.CompressFormat.PNG, 100, out);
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
        // Uses integer division: between("100", "200", 2) gives 100 + 100 * 2 / 5 = 140.
        return String.valueOf(a + (b - a) * step / 5);
    }

    private static void touch(int action, String x, String y) {
        long now = SystemClock.uptimeMillis();
        Level.canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                Integer.parseInt(x), Integer.parseInt(y), 0));
    }

    /** Lets the game thread run for ms while the UI thread handles what it posts. */
    private static void pump(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        // do-while runs at least one round, even for wait 0.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            host();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Android's part: starts the purchase screen that the game asks for, against the billing
     * stand-in, plays the pages its web views load, reports an SMS sent, and hands the screen's
     * result back to the game.
     */
    private static void host() throws Exception {
        ShadowActivity game = shadowOf(Belrafen.instance);
        // Only a start of IGB_Play becomes a live screen; any other started intent is just logged.
        Intent opened = game.getNextStartedActivity();
        if (opened != null && opened.getComponent() != null
                && opened.getComponent().getClassName().equals(IGB_Play.class.getName())) {
            if (billing == null) {
                billing = BillingServer.start(0);
                // These standard JVM properties send plain HTTP connections through the server, so
                // the screen's own requests reach it.
                System.setProperty("http.proxyHost", "127.0.0.1");
                System.setProperty("http.proxyPort", Integer.toString(billing.port()));
            }
            // Robolectric also records starts made for a result; this takes that entry, whose
            // intent builds the screen.
            topIntent = game.getNextStartedActivityForResult().intent;
            System.out.println("script: the game starts the purchase screen for " + topIntent.getExtras());
            top = Robolectric.buildActivity(IGB_Play.class, topIntent).setup().get();
        } else if (opened != null) {
            System.out.println("script: the game opens " + opened);
        }
        // A sent SMS is reported delivered by firing its sent PendingIntent with RESULT_OK; the
        // params are cleared first, so each message is confirmed once.
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        if (sms != null) {
            shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
            System.out.println("script: the phone sends an SMS to " + sms.getDestinationAddress());
            sms.getSentIntent().send(Activity.RESULT_OK);
        }
        if (top != null) {
            playPages(top.getWindow().getDecorView());
            // When the screen finishes, its result code and intent reach the game through
            // receiveResult with the original intent, and top is cleared so that shot and key go
            // back to the game.
            if (top.isFinishing()) {
                ShadowActivity purchase = shadowOf(top);
                System.out.println("script: the purchase screen returns " + purchase.getResultCode());
                game.receiveResult(topIntent, purchase.getResultCode(), purchase.getResultIntent());
                top = null;
            }
        }
    }

    /** A web view's page runs its calls to the objects the app gave it, as a browser would. */
    private static void playPages(View view) throws Exception {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                playPages(((ViewGroup) view).getChildAt(i));
            }
        }
        if (!(view instanceof WebView)) {
            return;
        }
        String url = shadowOf((WebView) view).getLastLoadedUrl();
        // Map.put returns the previous URL, and an equal one means this load was already played;
        // the put is stored either way.
        if (url == null || url.equals(played.put((WebView) view, url))) {
            return;
        }
        String page = Utilities.executeHttpRequest(url, null, "127.0.0.1", billing.port(), 0, 1);
        // Finds calls of the form name.method('text'): for example, obj.run('x') gives interface
        // obj, method run and argument x. A null page gives no calls.
        Matcher call = Pattern.compile("(\\w+)\\.(\\w+)\\('([^']*)'\\)").matcher(page == null ? "" : page);
        while (call.find()) {
            Object bridge = shadowOf((WebView) view).getJavascriptInterface(call.group(1));
            // Names with no interface registered are skipped; a registered one must have a public
            // method of that name taking one String, or getMethod throws.
            if (bridge != null) {
                Method method = bridge.getClass().getMethod(call.group(2), String.class);
                // setAccessible lets the call go through even when the interface's class is not
                // public.
                method.setAccessible(true);
                method.invoke(bridge, call.group(3));
            }
        }
    }

    /** Touches the button showing text, in the purchase screen's dialog or else the screen itself. */
    private static void press(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog is searched instead of the screen, since it lies on top of it.
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : top.getWindow().getDecorView();
        Button button = find(root, text);
        if (button == null) {
            throw new IllegalArgumentException("no button " + text);
        }
        long now = SystemClock.uptimeMillis();
        // Touch coordinates are relative to the button, so its centre is half its size.
        float x = button.getWidth() / 2f, y = button.getHeight() / 2f;
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static Button find(View view, String text) {
        // Depth-first in child order; the first button whose text matches exactly is returned.
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the purchase screen shows, its dialog drawn over it. */
    private static Bitmap picture(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The root must already have a laid-out size; the white fill goes first so that
        // transparent areas come out white.
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(0xffffffff);
        root.draw(c);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View d = dialog.getWindow().getDecorView();
            // A dialog that was never laid out is measured to at most 90% of the picture's width
            // and its full height, then laid out at its measured size.
            if (d.getWidth() == 0) {
                d.measure(View.MeasureSpec.makeMeasureSpec(b.getWidth() * 9 / 10, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(b.getHeight(), View.MeasureSpec.AT_MOST));
                d.layout(0, 0, d.getMeasuredWidth(), d.getMeasuredHeight());
            }
            // Centres the dialog: a 300x200 dialog on 480x320 is drawn at (90, 60).
            c.translate((b.getWidth() - d.getWidth()) / 2f, (b.getHeight() - d.getHeight()) / 2f);
            d.draw(c);
        }
        return b;
    }

    /** A SurfaceView whose holder hands out a Bitmap canvas and keeps the last frame posted. */
    @Implements(SurfaceView.class)
    public static class CapturingSurfaceView extends ShadowSurfaceView {
        /**
         * One holder serves both getHolder and getFakeSurfaceHolder, so the game and the script
         * see the same frames.
         */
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

    /**
     * lockCanvas always draws into one Bitmap sized by createSurface, and each post copies it into
     * last, so a shot reads a finished frame while the game thread draws the next.
     */
    public static class CapturingHolder extends ShadowSurfaceView.FakeSurfaceHolder {
        int w, h;
        Bitmap buffer;
        volatile Bitmap last;

        /**
         * Must come before the game locks a canvas, since w and h are 0 until then; callbacks get
         * surfaceCreated first, then surfaceChanged with the size.
         */
        public void createSurface(int w, int h) {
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
            // The dirty rectangle is ignored, and the whole buffer is returned.
            return lockCanvas();
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            // An immutable copy, so later drawing into buffer never alters a frame already
            // captured.
            last = buffer.copy(Bitmap.Config.ARGB_8888, false);
        }

        @Override
        public Rect getSurfaceFrame() {
            return new Rect(0, 0, w, h);
        }
    }
}
