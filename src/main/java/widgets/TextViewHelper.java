package widgets;

import android.widget.TextView;

/**
 * Puts a number after the builder's text into a TextView.
 */
public final class TextViewHelper {
    public static void setTextWithValue(StringBuilder sb, int value, TextView textView) {
        sb.append(value);
        textView.setText(sb.toString());
    }
}
