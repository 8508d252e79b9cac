/*
 * Static helpers that start a StringBuilder from text, optionally with a number, then append a
 * final number before showing the result in a TextView or logging it at debug level.
 */
package app.common.text.builders;

import android.util.Log;
import android.widget.TextView;

/** Builds the score texts and log lines of the interval game. */
public final class ScoreTextFormatter {
    private ScoreTextFormatter() {
    }

    public static StringBuilder builder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder builderWith(String text, int value) {
        return new StringBuilder(text).append(value);
    }

    /**
     * Appends in place: builderWith("Score: ", 3) followed by this with 5 shows "Score: 35".
     */
    public static void appendToTextView(StringBuilder sb, int value, TextView view) {
        view.setText(sb.append(value).toString());
    }

    public static void appendAndLog(StringBuilder sb, int value, String tag) {
        Log.d(tag, sb.append(value).toString());
    }
}
