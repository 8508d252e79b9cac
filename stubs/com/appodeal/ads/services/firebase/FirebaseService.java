package com.appodeal.ads.services.firebase;

import com.appodeal.ads.modules.common.internal.service.ServiceData;

/** Stand-in for an ad/library class (not served): a plain class that lets app/callbacks/ActionDispatcher.kt compile; it does nothing. */
public class FirebaseService {
    public ServiceData.Firebase e;
    public Listener f;

    public interface Listener {
        void onServiceDataUpdated(ServiceData data);
    }
}
