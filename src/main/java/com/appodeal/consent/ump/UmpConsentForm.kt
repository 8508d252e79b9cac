package com.appodeal.consent.ump

import android.app.Activity
import android.content.Context
import com.appodeal.consent.ConsentForm
import com.appodeal.consent.OnConsentFormDismissedListener
import com.facebook.internal.a0_2
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * A [ConsentForm] implementation for Google User Messaging Platform (UMP).
 *
 * This class provides methods to prepare and show a UMP consent form.
 */
internal class UmpConsentForm : ConsentForm {

    /**
     * A [CoroutineDispatcher] instance to dispatch coroutines to the Main thread.
     */
    private val dispatcher = Dispatchers.Main.immediate

    /**
     * A [CoroutineScope] instance to launch coroutines on the Main thread.
     */
    private val scope = CoroutineScope(dispatcher)

    /**
     * The [com.google.android.ump.ConsentForm] instance.
     */
    var form: com.google.android.ump.ConsentForm? = null

    /**
     * Prepares the consent form.
     *
     * @param context The [Context] instance.
     * @return A [Result] indicating the success or failure of the operation.
     */
    suspend fun prepare(context: Context): Result<Unit> {
        a0_2.p("[UMP] UmpConsentForm - prepare", null)
        // The load starts on the main thread. Because the dispatcher is immediate, there is no
        // re-dispatch when the caller is already on main.
        return withContext(dispatcher) {
            // This suspends until one of the two listeners resumes the continuation. No
            // cancellation handler is registered, so cancelling the caller does not stop the UMP
            // load.
            suspendCancellableCoroutine { continuation ->
                UserMessagingPlatform.loadConsentForm(
                    context,
                    ConsentFormLoadListener(this@UmpConsentForm, continuation),
                    ConsentFormLoadFailureListener(continuation)
                )
            }
        }
    }

    /**
     * Shows the consent form.
     *
     * @param activity The [Activity] instance.
     * @param listener The [OnConsentFormDismissedListener] instance.
     */
    override fun show(activity: Activity, listener: OnConsentFormDismissedListener?) {
        // This returns at once and shows the form later on the main scope. If form is still null,
        // nothing is shown and the listener is never called.
        scope.launch {
            form?.show(activity, ConsentFormDismissListener(listener))
        }
    }
}
