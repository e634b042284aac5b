package game.tool;

import android.util.Log;

/** Debug output to the Android log. */
public class Trace {
    private static final String TAG = "ThreeKTD";

    private Trace() {
    }

    /** Logs the calling method, to mark that it ran. */
    public static void println() {
        Log.d(TAG, String.valueOf(new Throwable().getStackTrace()[1]));
    }

    public static void println(String msg) {
        Log.d(TAG, msg);
    }

    public static void println(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void ePrintln(String tag, String msg) {
        Log.e(tag, msg);
    }
}
