/*
 * Forwards log messages to android.util.Log at info or debug level, under the caller's tag.
 */
package helpers;

import android.util.Log;

/**
 * The app's log lines, by level.
 */
public final class AppLog {
    private AppLog() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
