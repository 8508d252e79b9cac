/*
 * Wraps one GoogleApiClient per screen. The constructor picks its APIs from a bit flag and routes
 * the connect and fail callbacks to a listener that setup stores later. onStart and onStop connect
 * and disconnect the client, and isSignedIn reports whether it is connected at that moment.
 */
package com.selrara.musikteori.games;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/** Holds the games client of a screen and tells its listener how sign-in went. */
public class GameHelper {
    /**
     * Bit flag for clientsToUse; the constructor tests it with &, so any value with this bit set
     * adds the Games API.
     */
    public static final int CLIENT_GAMES = 1;

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private final GoogleApiClient apiClient;
    private GameHelperListener listener;

    public GameHelper(Activity activity, int clientsToUse) {
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(activity);
        // For example, clientsToUse 1 gives 1 & 1 = 1, so Games.API is added; 0 builds a client
        // without it.
        if ((clientsToUse & CLIENT_GAMES) != 0) {
            builder.addApi(Games.API);
        }
        builder.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle connectionHint) {
                // The listener stays null until setup runs; a callback that arrives earlier is
                // dropped, here and in the fail callback below.
                if (listener != null) {
                    listener.onSignInSucceeded();
                }
            }

            @Override
            public void onConnectionSuspended(int cause) {
            }
        });
        builder.addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult result) {
                if (listener != null) {
                    listener.onSignInFailed();
                }
            }
        });
        apiClient = builder.build();
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
    }

    public void onStart() {
        // Connecting is asynchronous; the outcome arrives later through onConnected or
        // onConnectionFailed.
        apiClient.connect();
    }

    public void onStop() {
        apiClient.disconnect();
    }

    public void onActivityResult(int requestCode, int resultCode) {
    }

    public boolean isSignedIn() {
        return apiClient.isConnected();
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }
}
