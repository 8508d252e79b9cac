package app.listeners4;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.selrara.musikteori.R;
import com.selrara.musikteori.SettingsActivity;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;

import java.util.Objects;

/**
 * Opens the subscription management page for an active premium entitlement; used by the Settings view.
 */
public final class CustomerInfoCallback implements ReceiveCustomerInfoCallback {
    /**
     * The settings activity that shows the results.
     */
    public final SettingsActivity activity;

    /**
     * Simple constructor that holds the parent activity.
     *
     * @param activity the settings activity
     */
    public CustomerInfoCallback(SettingsActivity activity) {
        // The activity is kept so the result can be shown on the settings screen.
        this.activity = activity;
    }

    @Override
    public final void onReceived(CustomerInfo customerInfo) {
        // Look up the premium entitlement.
        final EntitlementInfo entitlement = Objects.requireNonNull(customerInfo.getEntitlements().get("Premium Upgrade"));

        final SettingsActivity activity = this.activity;
        // An inactive entitlement only gets a toast. No page is opened.
        if (!entitlement.isActive()) {
            Toast.makeText(activity.getApplicationContext(),
                    activity.getString(R.string.UPGRADE_NOT_FOUND), Toast.LENGTH_SHORT).show();
        } else {
            // The management URL is read twice. The page opens in a viewer app only when the URL
            // is non-null; otherwise a toast is shown.
            if (customerInfo.getManagementURL() != null) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(customerInfo.getManagementURL().toString())));
            } else {
                Toast.makeText(activity.getApplicationContext(),
                        "Could not find management link", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A failed lookup shows the user no message, so the click appears to do nothing.
     */
    @Override
    public final void onError(PurchasesError error) {
        // Errors are ignored.
    }

}
