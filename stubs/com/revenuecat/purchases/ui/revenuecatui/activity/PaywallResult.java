// Stand-in for RevenueCat's PaywallResult: how the paywall ended (here always cancelled).
package com.revenuecat.purchases.ui.revenuecatui.activity;

public final class PaywallResult {
    public static final PaywallResult CANCELLED = new PaywallResult();

    private PaywallResult() {
    }
}
