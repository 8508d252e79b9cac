/*
 * Reads the stored premium-upgrade flag. The constructor opens the preferences file named by the
 * app_name string once, and isPremium reads the key PremiumUpgrade from it.
 */
package premium;

import android.content.Context;
import android.content.SharedPreferences;

import com.selrara.musikteori.R;

/**
 * The stored premium flag: preferences file named by app_name, key "PremiumUpgrade".
 */
public final class JobCompletionCallback {
    public final Object tag = "AppDebug PREFS";
    public final SharedPreferences prefs;
    public final Object editor;

    public JobCompletionCallback(Context context) {
        prefs = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public boolean isPremium() {
        // An unset key reads as false, so a device that never stored the flag is not premium.
        return prefs.getBoolean("PremiumUpgrade", false);
    }
}
