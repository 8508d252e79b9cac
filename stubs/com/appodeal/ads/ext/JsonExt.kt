package com.appodeal.ads.ext

import org.json.JSONObject

/** Stand-in for an ad/library class (not served): a plain class that lets app/callbacks/ActionDispatcher.kt compile; it does nothing. */
fun jsonObject(block: JsonObjectBuilder.() -> Unit): JSONObject = JSONObject()

fun logInternal(tag: String, message: String) {
}
