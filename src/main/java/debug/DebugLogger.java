package debug;

import android.util.Log;

/** Writes a debug line: the message followed by the value, under the given tag. */
public final class DebugLogger {

    public static void logValue(String message, int value, String tag) {
        Log.d(tag, message + value);
    }
}
