/*
 * Publishes attribution details to the store in two independent steps: conversion data parsed from
 * shared preferences, then a UID taken from the AppsFlyer SDK or a stored fallback. Each step
 * updates the store only when it succeeds, carrying over the other field from the current value.
 */
package com.appodeal.ads.services.appsflyer.collector

import android.content.Context
import com.appodeal.ads.ext.toMap
import com.appodeal.ads.modules.common.internal.service.ServiceData
import com.appodeal.ads.services.appsflyer.util.AppsFlyerListenerRegistry
import com.appsflyer.AppsFlyerLib
import kotlinx.coroutines.flow.update
import org.json.JSONObject

/**
 * Reads the stored conversion data and the AppsFlyer UID and publishes them to the store.
 */
internal class AttributionDataLoader(
    private val context: Context,
    private val store: AppsFlyerDataStore,
) {

    suspend fun load(): Result<String> {
        val preferences = AppsFlyerListenerRegistry(context, 0)
        // Failures here are dropped, leaving the store unchanged and not affecting the returned
        // Result.
        runCatching {
            var conversionData = preferences.sharedPreferences.getString("attributionId", null)
                ?.let { JSONObject(it) }
                ?: throw IllegalArgumentException("No conversion data found")
            conversionData.toMap()
        }.onSuccess { data ->
            store.serviceData.update { ServiceData.AppsFlyer(it.attributionId, data) }
        }
        // Fails when the SDK returns null and no stored AF_INSTALLATION value exists.
        return runCatching {
            val uid = AppsFlyerLib.getInstance().getAppsFlyerUID(preferences.context)
                ?: preferences.sharedPreferences.getString("AF_INSTALLATION", null)
                ?: throw IllegalArgumentException("No AttributionId found")
            uid
        }.onSuccess { uid ->
            store.serviceData.update { ServiceData.AppsFlyer(uid, it.conversionData) }
        }
    }
}
