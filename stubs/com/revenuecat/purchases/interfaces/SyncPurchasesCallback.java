// Stand-in for RevenueCat's SyncPurchasesCallback: the answer to syncPurchases (restore).
package com.revenuecat.purchases.interfaces;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.PurchasesError;

public interface SyncPurchasesCallback {
    void onSuccess(CustomerInfo customerInfo);

    void onError(PurchasesError error);
}
