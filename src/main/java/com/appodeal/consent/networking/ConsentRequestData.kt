/*
 * Holds the app, device, SDK, consent and GDPR inputs for one consent request.
 */
package com.appodeal.consent.networking

import appinfo.AppInfo
import org.json.JSONObject

class ConsentRequestData(
    val app: AppInfo,
    val device: DeviceInfo,
    val sdk: SdkInfo,
    val consent: JSONObject,
    val gdprApplies: Boolean?,
)
