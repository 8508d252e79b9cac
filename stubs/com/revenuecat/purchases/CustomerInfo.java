// Stand-in for RevenueCat's CustomerInfo: the entitlements a user holds, here always the one
// "Premium Upgrade" entitlement (never null), active only when the store reports it paid.
package com.revenuecat.purchases;

import android.net.Uri;

import java.util.Collections;
import java.util.Map;

public final class CustomerInfo {
    private final Map<String, EntitlementInfo> entitlements;

    CustomerInfo(boolean paid) {
        entitlements = Collections.singletonMap("Premium Upgrade", new EntitlementInfo("Premium Upgrade", paid));
    }

    public Map<String, EntitlementInfo> getEntitlements() {
        return entitlements;
    }

    /** No store account can be managed here. */
    public Uri getManagementURL() {
        return null;
    }

    @Override
    public String toString() {
        return "CustomerInfo" + entitlements;
    }
}
