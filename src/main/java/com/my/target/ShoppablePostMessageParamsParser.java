/*
 * Reads the required "id" field from a JSON string and wraps it in a d9_2. A missing or empty id,
 * or malformed JSON, is logged and returns null instead of throwing.
 */
package com.my.target;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public final class ShoppablePostMessageParamsParser {
    @Nullable
    public d9_2 parse(@NonNull String json) {
        String string;
        try {
            // getString throws when "id" is absent, which sends control to the catch below.
            string = new JSONObject(json).getString("id");
            if (TextUtils.isEmpty(string)) {
                ba_2.a("ShoppablePostMessageParamsParser: can't parse shoppablePostMessageParams – shoppableAdsDataId is empty");
                return null;
            }
            return new d9_2(string);
        } catch (Throwable e) {
            com.mbridge.msdk.advanced.js.c_2.v(e, new StringBuilder("ShoppablePostMessageParamsParser: can't parse shoppablePostMessageParams – "));
            return null;
        }
    }
}
