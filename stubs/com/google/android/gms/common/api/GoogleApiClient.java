package com.google.android.gms.common.api;

import android.content.Context;

/**
 * Stand-in for the games-services API client (Google Play services can't be had here). There is
 * no service to reach: connect() leaves it disconnected, so the player stays signed out.
 */
public class GoogleApiClient {
    private boolean connected;

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder addApi(Object api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }

    public void connect() {
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
