package com.google.android.gms.common;

/**
 * Stand-in for the games-services connection result (Google Play services can't be had here):
 * the reason a connection failed, which here is always that the service is missing.
 */
public class ConnectionResult {
    public static final int SERVICE_MISSING = 1;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
