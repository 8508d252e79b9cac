package debug;

import android.util.Log;

/**
 * Debug log lines made of a message and a number.
 */
public final class DebugLogger {
    public static void logValue(String message, int value, String tag) {
        Log.d(tag, message + value);
    }
}
