/*
 * Handles the outcome of syncing purchases from the settings screen. An error shows a failure
 * toast followed by the underlying message. Success looks up the "Premium Upgrade" entitlement,
 * saves whether it is active under "PremiumUpgrade" in shared preferences named after the app_name
 * string, and tells the user. A missing entitlement surfaces as a NullPointerException and is
 * reported with a generic toast, leaving preferences as they were.
 */
package app.listeners4

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.selrara.musikteori.SettingsActivity
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.SyncPurchasesCallback
import com.selrara.musikteori.R
import java.util.Objects

class RestorePurchasesCallback(private val activity: SettingsActivity) : SyncPurchasesCallback {
    override fun onError(error: PurchasesError) {
        Log.d("[Purchases] VELMAR restorePurchases error ", "" + error.toString())
        val context = activity.getApplicationContext()
        Toast.makeText(context, activity.getString(R.string.restore_FAIL), Toast.LENGTH_SHORT)
            .show()
        // This toast queues behind the first, so the user sees the generic failure text and then
        // the library's detail message.
        Toast.makeText(context, error.getUnderlyingErrorMessage(), Toast.LENGTH_LONG)
            .show()
    }

    override fun onSuccess(customerInfo: CustomerInfo) {
        Log.d("[Purchases] VELMAR restorePurchases ", "" + customerInfo.toString())
        try {
            val context: Context = activity.getApplicationContext()
            // The preferences file name comes from the app_name resource, so changing that string
            // points readers and writers at a different file.
            val prefsPG = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)
            val editorPG = prefsPG.edit()
            // requireNonNull turns a missing entitlement into a NullPointerException, which the
            // catch below handles before any preference is written.
            val entitlement: EntitlementInfo = Objects.requireNonNull<EntitlementInfo>(customerInfo.getEntitlements().get("Premium Upgrade"))
            if (entitlement.isActive()) {
                Log.d("VelmarDebug PREFS", "setPremium -> premium: " + true)
                editorPG.putBoolean("PremiumUpgrade", true)
                // apply() makes the new value visible in this process at once, while the disk
                // write finishes later.
                editorPG.apply()
                Toast.makeText(
                    activity.getApplicationContext(),
                    activity.getString(R.string.restore_SUCCESS),
                    Toast.LENGTH_SHORT
                ).show()
                Log.d(
                    "[Purchases] VELMAR getCustomerInfo: ",
                    activity.getResources().getString(R.string.restore_SUCCESS)
                )
            } else {
                Log.d("VelmarDebug PREFS", "setPremium -> premium: " + false)
                // An inactive entitlement actively stores false, so a restore can clear a premium
                // flag set earlier.
                editorPG.putBoolean("PremiumUpgrade", false)
                editorPG.apply()
                Toast.makeText(
                    activity.getApplicationContext(),
                    activity.getResources().getString(R.string.restore_NOT_FOUND),
                    Toast.LENGTH_SHORT
                ).show()
                Log.d(
                    "[Purchases] VELMAR getCustomerInfo: ",
                    activity.getResources().getString(R.string.restore_NOT_FOUND)
                )
            }
        } catch (ex: NullPointerException) {
            // Only NullPointerException is caught; any other exception from the block above
            // escapes the callback.
            Log.d("[Purchases] VELMAR getCustomerInfo", "CRASH + $ex")
            Toast.makeText(
                activity.getApplicationContext(),
                "Something went wrong",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
