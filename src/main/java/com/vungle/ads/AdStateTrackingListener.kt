/*
 * Wraps another presenter listener and records the owner's ad state before forwarding start, end
 * and failure events. Other events go through ForwardingListener.
 */
package com.vungle.ads

import com.vungle.ads.internal.AdState
import com.vungle.ads.internal.presenter.ForwardingListener
import com.vungle.ads.internal.presenter.PresenterEventListener

internal class AdStateTrackingListener(
    eventListener: PresenterEventListener,
    private val owner: AdStateHolder,
) : ForwardingListener(eventListener) {

    override fun onAdStart(eventId: String?) {
        // The state is set before forwarding, so the wrapped listener already sees PLAYING.
        owner.adState = AdState.PLAYING
        super.onAdStart(eventId)
    }

    override fun onAdEnd(eventId: String?) {
        owner.adState = AdState.FINISHED
        super.onAdEnd(eventId)
    }

    override fun onFailure(error: VungleError) {
        owner.adState = AdState.ERROR
        super.onFailure(error)
    }
}
