package com.selrara.musikteori.basegameutils;

import android.app.Activity;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the games-services sign-in helpers (Google Play services can't be had here): no
 * failure can be resolved, so the user is told sign-in failed.
 */
public class BaseGameUtils {

    public static void showActivityResultError(Activity activity, int requestCode, int actResp, int errorDescription) {
        Toast.makeText(activity, errorDescription, Toast.LENGTH_SHORT).show();
    }

    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client, ConnectionResult result,
                                                   int requestCode, String fallbackErrorMessage) {
        Toast.makeText(activity, fallbackErrorMessage, Toast.LENGTH_SHORT).show();
        return false;
    }
}
