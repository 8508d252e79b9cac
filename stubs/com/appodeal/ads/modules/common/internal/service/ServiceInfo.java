package com.appodeal.ads.modules.common.internal.service;

/** Stand-in for an ad/library class (not served): a plain class that lets app/callbacks/ActionDispatcher.kt compile; it does nothing. */
public interface ServiceInfo {
    String getBuildVersion();

    String getSdkVersion();

    boolean isInitialized();
}
