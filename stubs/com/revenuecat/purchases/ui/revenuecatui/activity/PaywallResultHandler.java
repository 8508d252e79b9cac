// Stand-in for RevenueCat's PaywallResultHandler: receives the result of a paywall.
package com.revenuecat.purchases.ui.revenuecatui.activity;

public interface PaywallResultHandler {
    void onActivityResult(PaywallResult result);
}
