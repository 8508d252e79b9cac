/*
 * Base for screens that use a games client: each instance builds a GameHelper in onCreate and
 * registers itself as its listener. The helper connects and disconnects with onStart and onStop,
 * so sign-in results land in the subclass's onSignInSucceeded or onSignInFailed.
 */
package com.selrara.musikteori.games;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.api.GoogleApiClient;

/** A screen with a games client: signs in on start and answers the games calls of its subclasses. */
public abstract class BaseActivity extends AppCompatActivity implements GameHelper.GameHelperListener {
    protected GameHelper mHelper;

    public BaseActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here because onCreate runs before onStart, which already calls into mHelper.
        mHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
        mHelper.setup(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mHelper.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mHelper.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request and result codes go on to the helper; the Intent stays here.
        mHelper.onActivityResult(requestCode, resultCode);
    }

    public GoogleApiClient getApiClient() {
        return mHelper.getApiClient();
    }

    public boolean isSignedIn() {
        return mHelper.isSignedIn();
    }

    public void showAlert(String message) {
        // The OK button has no listener, so a tap on it just closes the dialog.
        new AlertDialog.Builder(this).setMessage(message).setNeutralButton(android.R.string.ok, null).show();
    }
}
