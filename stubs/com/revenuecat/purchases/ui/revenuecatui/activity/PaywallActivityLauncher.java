// Stand-in for RevenueCat's PaywallActivityLauncher (purchase screen of a billing service that is
// not available here): launch() tells the user that purchases are unavailable, sells nothing and
// hands the handler a cancelled result. Premium stays locked.
package com.revenuecat.purchases.ui.revenuecatui.activity;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AlertDialog;

public final class PaywallActivityLauncher {
    private final ComponentActivity activity;
    private final PaywallResultHandler handler;

    public PaywallActivityLauncher(ComponentActivity activity, PaywallResultHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void launch() {
        new AlertDialog.Builder(activity)
                .setTitle("Premium")
                .setMessage("Purchases are not available in this build.")
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> handler.onActivityResult(PaywallResult.CANCELLED))
                .show();
    }
}
