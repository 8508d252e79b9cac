/*
 * Each invoke fetches the AdServiceApi from the ServiceRegistry for the held context by calling
 * getOrBuild.
 */
package com.vungle.ads

import android.content.Context
import executor.AdServiceApi

internal class ServiceResolver(private val context: Context) : Function0<AdServiceApi> {
    override fun invoke(): AdServiceApi {
        return ServiceRegistry.getInstance(context).getOrBuild(AdServiceApi::class.java)
    }
}
