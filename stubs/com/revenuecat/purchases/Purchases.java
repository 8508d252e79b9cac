// Stand-in for RevenueCat's Purchases (billing service, not available here): the store has no
// purchase for this user, so every answer is an inactive "Premium Upgrade" entitlement.
// Only a test's own call to setPaidForTest may change that.
package com.revenuecat.purchases;

import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.revenuecat.purchases.interfaces.SyncPurchasesCallback;

import kotlin.jvm.functions.Function1;

public final class Purchases {
    private static final Purchases INSTANCE = new Purchases();
    private static boolean paid;

    private Purchases() {
    }

    public static Purchases getSharedInstance() {
        return INSTANCE;
    }

    /** For tests only: what the store reports from now on. */
    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }

    public void getCustomerInfo(ReceiveCustomerInfoCallback callback) {
        callback.onReceived(new CustomerInfo(paid));
    }

    /** The Kotlin helper form of getCustomerInfo (its error callback left at the default, which does nothing). */
    public void getCustomerInfoWith(Function1<? super CustomerInfo, ?> onSuccess) {
        getCustomerInfo(new ReceiveCustomerInfoCallback() {
            @Override
            public void onReceived(CustomerInfo customerInfo) {
                onSuccess.invoke(customerInfo);
            }

            @Override
            public void onError(PurchasesError error) {
            }
        });
    }

    public void syncPurchases(SyncPurchasesCallback callback) {
        callback.onSuccess(new CustomerInfo(paid));
    }
}
