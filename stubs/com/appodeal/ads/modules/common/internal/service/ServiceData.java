package com.appodeal.ads.modules.common.internal.service;

/** Stand-in for an ad/library class (not served): a plain class that lets app/callbacks/ActionDispatcher.kt compile; it does nothing. */
public class ServiceData {
    public static class Firebase extends ServiceData {
        public Firebase(String appInstanceId, Object meta) {
        }

        public Firebase copy(String appInstanceId) {
            return null;
        }
    }
}
