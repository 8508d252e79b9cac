package logging;

import android.util.Log;

/** Debug logging of a message with a value. */
public final class DebugLogger {
    private DebugLogger() {
    }

    public static void logValue(String message, int value, String tag) {
        Log.d(tag, message + value);
    }
}
