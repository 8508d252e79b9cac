/*
 * Static helpers used across the app: string concatenation and StringBuilder wrappers, small
 * JSONObject builders, and name lookups for two policy codes. It also holds an integer step
 * calculation, a wall-clock reading, guard methods that throw ClassCastException and a navigation
 * call. The class is abstract and holds only static members, so it is used without instances.
 */
package util;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import androidx.navigation.Navigation;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.selrara.musikteori.R;

public abstract class Helpers {
    public static String concat(String a, String b) {
        return a + b;
    }

    /**
     * Returns quietly only for null; any non-null argument throws ClassCastException.
     */
    public static void failIfNotNull(Object obj) {
        if (!(obj == null)) {
            throw new ClassCastException();
        }
    }

    /**
     * Codes other than 1 and 2 return the four-letter string "null", not a null reference.
     */
    public static String backoffPolicyName(int policy) {
        switch (policy) {
            case 1: return "EXPONENTIAL";
            case 2: return "LINEAR";
            default: return "null";
        }
    }

    public static String workPolicyName(int policy) {
        switch (policy) {
            case 1: return "RUN_AS_NON_EXPEDITED_WORK_REQUEST";
            case 2: return "DROP_WORK_REQUEST";
            default: return "null";
        }
    }

    /**
     * Uses integer division, which truncates toward zero. Value 10, offset 1, divisor 4, base 2
     * gives 9 / 4 = 2, plus 2 = 4; value 0, offset 3, divisor 2 gives -3 / 2 = -1, plus base. A
     * divisor of 0 throws ArithmeticException.
     */
    public static int computeStep(int value, int offset, int divisor, int base) {
        return ((value - offset) / divisor) + base;
    }

    public static long currentTimeMillis() {
        // Gives the same value as System.currentTimeMillis, milliseconds since the epoch, read
        // through a new Date on each call.
        return new Date().getTime();
    }

    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder stringBuilder) {
        // Appends to the caller's builder and returns its whole content, so text already in the
        // builder is part of the result.
        stringBuilder.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:"
                + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return stringBuilder.toString();
    }

    public static String concatInt(String base, int value) {
        return new StringBuilder(base).append(value).toString();
    }

    public static String concatLong(String base, long value) {
        return new StringBuilder(base).append(value).toString();
    }

    public static String concatFragment(String base, Fragment fragment, String suffix) {
        return new StringBuilder(base).append(fragment).append(suffix).toString();
    }

    public static String concatClass(String base, Class cls) {
        return new StringBuilder(base).append(cls).toString();
    }

    public static String concatTwo(String a, String b) {
        return new StringBuilder(a).append(b).toString();
    }

    public static JSONObject jsonSingle(String key, int value) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(key, value);
            return obj;
        } catch (JSONException e) {
            // put can throw the checked JSONException, which sneakyThrow passes on unchanged
            // without this method declaring it.
            throw sneakyThrow(e);
        }
    }

    public static JSONObject jsonPair(String key1, int val1, String key2, int val2) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(key1, val1);
            obj.put(key2, val2);
            return obj;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public static String concatThree(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }

    /**
     * This and the append methods below change the caller's builder and return all of its text,
     * not only the part just appended.
     */
    public static String appendIntChar(StringBuilder sb, int num, char ch) {
        sb.append(num);
        sb.append(ch);
        return sb.toString();
    }

    public static String appendIntString(StringBuilder sb, int num, String str) {
        sb.append(num);
        sb.append(str);
        return sb.toString();
    }

    public static String appendLongString(StringBuilder sb, long num, String str) {
        sb.append(num);
        sb.append(str);
        return sb.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String s1, String s2) {
        sb.append(s1);
        sb.append(s2);
        return sb.toString();
    }

    public static String appendFourStrings(StringBuilder sb, String s1, String s2, String s3, String s4) {
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
        sb.append(s4);
        return sb.toString();
    }

    public static String appendBoolString(StringBuilder sb, boolean val, String str) {
        sb.append(val);
        sb.append(str);
        return sb.toString();
    }

    public static StringBuilder newBuilder(String str) {
        return new StringBuilder().append(str);
    }

    public static StringBuilder newBuilderIntString(String str, int num, String str2) {
        return new StringBuilder(str).append(num).append(str2);
    }

    public static StringBuilder newBuilderTwo(String str, String str2) {
        return new StringBuilder().append(str).append(str2);
    }

    public static StringBuilder logAndNewBuilder(String tag, String msg, String base) {
        Log.d(tag, msg);
        return new StringBuilder(base);
    }

    /**
     * Each call wraps a new HashMap; iterating over the result still needs a synchronized block on
     * the returned map.
     */
    public static Map newSynchronizedMap() {
        return Collections.synchronizedMap(new HashMap());
    }

    public static void failIfNotNullView(View view) {
        if (!(view == null)) {
            throw new ClassCastException();
        }
    }

    /**
     * Throws ClassCastException whatever the argument, null included.
     */
    public static void alwaysFail(Object obj) {
        throw new ClassCastException();
    }

    public static void appendAndLog(StringBuilder sb, int num, String tag) {
        sb.append(num);
        // Logs the builder's full content after the number is appended.
        Log.d(tag, sb.toString());
    }

    public static void appendMixed(StringBuilder sb, int num1, String s1, int num2, String s2) {
        sb.append(num1);
        sb.append(s1);
        sb.append(num2);
        sb.append(s2);
    }

    // rethrows a checked exception unchanged without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics erase the cast to T, so the original exception object propagates unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e), and that
        // outer throw never executes.
        throw (T) thrown;
    }

    /** The key button of the intervals page: opens the change-key dialog. */
    public static void dismissAds(Activity activity, View button) {
        // findNavController finds the NavController from the button's view hierarchy and throws
        // IllegalStateException if the button has none.
        Navigation.findNavController(button).navigate(R.id.fragmentChangeKeyDialog);
    }
}
