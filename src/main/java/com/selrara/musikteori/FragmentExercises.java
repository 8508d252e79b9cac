package com.selrara.musikteori;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.selrara.musikteori.basegameutils.BaseGameUtils;
import com.selrara.musikteori.exercises.SelectEartrainingChords;
import com.selrara.musikteori.exercises.SelectEartrainingIntervals;
import com.selrara.musikteori.exercises.SelectReadNotes;
import com.selrara.musikteori.exercises.SelectReadIntervals;

/**
 * Buttons that open the exercise activities, plus Google Play Games sign-in. The fragment itself
 * receives the client's connection callbacks and failures.
 */
public class FragmentExercises extends Fragment implements
        View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "FragmentOvningar_TEST_signin_button";

    // Request code used to invoke sign in user interactions.
    public static int RC_SIGN_IN = 0;

    // Client used to interact with Google APIs.
    private GoogleApiClient mGoogleApiClient;

    // Are we currently resolving a connection failure?
    private boolean mResolvingConnectionFailure = false;

    // Has the user clicked the sign-in button?
    private boolean mSignInClicked = false;

    private SignInButton SignInBtn;
    private Button SignOutBtn;
    private TextView StatusTv;

    /**
     * The context argument is not used, and no arguments are set.
     */
    public static Fragment newInstance(Context context) {
        FragmentExercises f = new FragmentExercises();
        return f;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        LinearLayout mLinearLayout;

        if (container == null) {
            // No container: return null.
            mLinearLayout = null;
        } else {
            mLinearLayout = (LinearLayout) inflater.inflate(R.layout.fragment_musikteori_ovningar, container, false);
            Button mButtonIntervaller = (Button) mLinearLayout.findViewById(R.id.buttonGehorIntervaller);
            Button mButtonAckord = (Button) mLinearLayout.findViewById(R.id.buttonGehorAckord);
            Button mButtonNottest = (Button) mLinearLayout.findViewById(R.id.buttonNottest);
            Button mButtonReadInt = (Button) mLinearLayout.findViewById(R.id.buttonReadInt);
            Button mButtonTEST = (Button) mLinearLayout.findViewById(R.id.buttonTEST);

            SignInBtn = (SignInButton)mLinearLayout.findViewById(R.id.sign_in_button);
            SignOutBtn = (Button)mLinearLayout.findViewById(R.id.sign_out_button);
            StatusTv = (TextView) mLinearLayout.findViewById(R.id.google_signin_status);
            SignInBtn.setOnClickListener(this);
            SignOutBtn.setOnClickListener(this);

            // The client is built each time the view is created. It must exist before onStart
            // calls connect. It requests the Plus and Games APIs with their scopes.
            mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN)
                    // add the Games API
                    .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                    .build();

            // mButtonTurn_based_matches_TEST
            mButtonTEST.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Start TurnBasedMultiplayers Activity
                    Intent intent = new Intent(getActivity(), TurnBasedMultiplayers.class);
                    startActivity(intent); // giv also FLAG_ACTIVITY_NO_HISTORY!
                }
            });
            // mButtonIntervaller
            mButtonIntervaller.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Start Intervallhörtest Activity
                    Intent intent = new Intent(getActivity(), SelectEartrainingIntervals.class);
                    startActivity(intent); // giv also FLAG_ACTIVITY_NO_HISTORY!
                }
            });

            // mButtonAckord
            mButtonAckord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Start Ackordhörtest Activity
                    Intent intent = new Intent(getActivity(), SelectEartrainingChords.class);
                    startActivity(intent);
                }
            });

            // mButtonNottest
            mButtonNottest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Start Nottest Activity
                    Intent intent = new Intent(getActivity(), SelectReadNotes.class);
                    startActivity(intent); // giv also FLAG_ACTIVITY_NO_HISTORY!
                }
            });

            // mButtonReadInt
            mButtonReadInt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Start ReadInt Activity
                    Intent intent = new Intent(getActivity(), SelectReadIntervals.class);
                    startActivity(intent); // giv also FLAG_ACTIVITY_NO_HISTORY!
                }
            });
        }

        return mLinearLayout;
    }


    @Override
    public void onStart() {
        // Connects every time the fragment starts. The outcome arrives in onConnected or
        // onConnectionFailed.
        super.onStart();
        //TODO: !!! startSignInIntent(); som tidigare?
        // Connect the client.
        mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop()");
        // Disconnects only when connected.
        super.onStop();
        // google sign in:
        if (mGoogleApiClient.isConnected()) {
            // disconnect from Google Play Services
            Log.d(TAG, "Disconnected. Bye!");
            mGoogleApiClient.disconnect();
        }
    }

    // Sign in/out failed.
    public void onSignInFailed() {}

    public void onSignInSucceeded() {
        //TODO: implement?
        // show sign-out button, hide the sign-in button
        SignInBtn.setVisibility(View.GONE);
        SignOutBtn.setVisibility(View.VISIBLE);
        StatusTv.setText(R.string.signed_in);

        //TODO: fix with toast and so...
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the result of the sign-in resolution is handled. Both flags are cleared so a later
        // failure can start a new resolution. RESULT_OK connects again to finish signing in.
        if (requestCode == RC_SIGN_IN) {
            mSignInClicked = false;
            mResolvingConnectionFailure = false;
            if (resultCode == Activity.RESULT_OK) {
                mGoogleApiClient.connect();
            } else {
                // Bring up an error dialog to alert the user that sign-in
                // failed. The R.string.signin_other_error should reference an error
                // string in your strings.xml file that tells the user they
                // could not be signed in, such as "Unable to sign in."
                BaseGameUtils.showActivityResultError(getActivity(),
                        requestCode, resultCode, R.string.signin_other_error);
            }
        }
    }

    // Call when the user clicks the Sign in button
    private void signInClicked() {
        // With this flag set, onConnectionFailed tries to resolve the failure interactively. The
        // automatic connect in onStart leaves it false, so no sign-in screen appears unless the
        // user asked for one.
        mSignInClicked = true;
        mGoogleApiClient.connect();
    }

    //Call when the user clicks the Sign out button
    private void signOutclicked() {
        mSignInClicked = false;
        // signOut is given the client, so it comes before any disconnect.
        Games.signOut(mGoogleApiClient);
        //TODO: sann status skall ändras här oxå?
    }

    // Connected to Google Play services
    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d(TAG, "onConnected() called. Sign in successful! AMAZING!!");

        //TODO annat
        // Show sign-out button on main menu
        showSignOutBar();
    }

    private void showSignOutBar() {
        Log.d(TAG, "Showing sign in bar");
        SignInBtn.setVisibility(View.GONE);
        SignOutBtn.setVisibility(View.VISIBLE);
        StatusTv.setText(R.string.signed_in);

        //TODO: starta om mintst activity, eller något efter sign in status ändras...
    }

    // Show the sign-in button, hide the sign-out button.
    private void showSignInBar() {
        Log.d(TAG, "Showing sign out bar");
        SignInBtn.setVisibility(View.VISIBLE);
        SignOutBtn.setVisibility(View.GONE);
        StatusTv.setText(R.string.sign_in_google_info);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // attempt to reconnect
        mGoogleApiClient.connect();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.sign_in_button) {
            // start the asynchronous sign in flow
            Log.d(TAG, "Tapped sign in");
            StatusTv.setText(R.string.signing_in);
            // Setting the flag before connect means a failure from this connect gets resolved
            // interactively.
            mSignInClicked = true;
            mGoogleApiClient.connect();

        } else if (view.getId() == R.id.sign_out_button) {
            // sign out.
            Log.d(TAG, "Sign-out button clicked");
            Log.d(TAG, "Disconnect");
            mSignInClicked = false;
            // Signs out while the client is still connected, then disconnects, then resets the UI
            // without waiting for a callback.
            Games.signOut(mGoogleApiClient);
            mGoogleApiClient.disconnect(); //TODO: varför både disconnect och signOut?
            showSignInBar();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Already attempting to resolve an error.
        if (mResolvingConnectionFailure) {
            // Ignores a second failure while a resolution is already running, so sign-in screens
            // do not pile up.
            Log.d(TAG, "onConnectionFailed() ignoring connection failure; already resolving.");
        } else {
            // Only a sign-in the user started is resolved. The flag is cleared so one tap gives
            // one attempt. The returned value becomes mResolvingConnectionFailure and blocks
            // further attempts until onActivityResult clears it.
            if (mSignInClicked) {
                mSignInClicked = false;
                mResolvingConnectionFailure = BaseGameUtils.resolveConnectionFailure(
                        getActivity(),
                        mGoogleApiClient,
                        connectionResult,
                        RC_SIGN_IN,
                        getString(R.string.signin_other_error));
            }
            // Any failure that is not already being resolved shows the sign-in button. This
            // includes a failed connect from onStart.
            showSignInBar();
        }
    }
}
