/*
 * Builds error objects for ads that are not loaded or lack queryInfoMetadata, each pairing a b_2
 * code with a formatted message; getDomain reports "GMA".
 */
package com.unity3d.scar.adapter.common;

import ads.AdRequestInfo;

public final class a_2 extends i_2 {
    /**
     * Both factories pass the same argument order: placement, queryInfoMetadata, then the
     * formatted message.
     */
    public static a_2 a(AdRequestInfo adRequestInfo) {
        String format = String.format("Cannot show ad that is not loaded for placement %s",
            adRequestInfo.placement);
        return new a_2(b_2.AD_NOT_LOADED_ERROR, format,
            new Object[]{adRequestInfo.placement, adRequestInfo.queryInfoMetadata, format});
    }

    @Override
    public final String getDomain() {
        return "GMA";
    }

    public static a_2 b(AdRequestInfo adRequestInfo) {
        String format = String.format("Missing queryInfoMetadata for ad %s",
            adRequestInfo.placement);
        return new a_2(b_2.QUERY_NOT_FOUND_ERROR, format,
            new Object[]{adRequestInfo.placement, adRequestInfo.queryInfoMetadata, format});
    }

    public a_2(Enum errorCode, String message, Object[] args) {
        super(errorCode, message, args);
    }
}
