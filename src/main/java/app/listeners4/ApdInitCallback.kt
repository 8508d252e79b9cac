/*
 * Logs each initialization error reported when the ad SDK finishes starting up; nothing else
 * reacts to the result.
 */
package app.listeners4

import android.util.Log
import com.appodeal.ads.initializing.ApdInitializationCallback
import com.appodeal.ads.initializing.ApdInitializationError
import com.selrara.musikteori.MainActivity

class ApdInitCallback(private val activity: MainActivity) : ApdInitializationCallback {

    override fun onInitializationFinished(errors: List<ApdInitializationError>?) {
        if (!errors.isNullOrEmpty()) {
            val errorsCount: Int = errors.size
        }
        // A null or empty list logs nothing. Each error is passed as the throwable, so its stack
        // trace appears under the VelmarDebug tag.
        if (errors != null) {
            for (error in errors) {
                Log.e("VelmarDebug", "onInitializationFinished: ", error)
            }
        }
    }
}
