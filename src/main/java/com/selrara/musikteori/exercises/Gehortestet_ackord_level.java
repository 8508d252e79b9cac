/*
 * Level-selection screen for the chord ear-training exercise. It shows the saved 60-second high
 * score for each of five difficulty levels, starts the Beginner, Easy and Medium exercise
 * activities, and opens Google Play Games leaderboards and achievements. Scores are read from the
 * "ackord_scores" preferences into static fields in onCreate and again in onResume, and onStart
 * and onResume copy them into the five score TextViews. A checkbox stores a 0/1 random-key flag in
 * the same preferences file, and an info button opens a dialog fragment.
 */
package com.selrara.musikteori.exercises;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.selrara.musikteori.R;
import com.selrara.musikteori.basegameutils.BaseGameActivity;
import com.selrara.musikteori.basegameutils.GameHelper;
import com.selrara.musikteori.settings;

public class Gehortestet_ackord_level extends BaseGameActivity {

    static final int RC_REQUEST = 10001;
    static final String SKU_PREMIUM = "musikteori.full.version";

    /**
     * Static, so the value read from the "pincode" preferences in onCreate is shared by every
     * instance of this activity. It is 0 when no pin has been stored.
     */
    private static int pincode_value = 0;

    GameHelper mmmHelper;

    private static final int REQUEST_ACHIEVEMENTS = R.string.app_id;

    SharedPreferences.Editor editor;

    private GoogleApiClient mGoogleApiClient;

    /**
     * One leaderboard id per difficulty level, resolved from string resources in onCreate before
     * any leaderboard button listener can fire.
     */
    private String LEADERBOARD_ackord_beg_60;
    private String LEADERBOARD_ackord_easy_60;
    private String LEADERBOARD_ackord_med_60;
    private String LEADERBOARD_ackord_hard_60;
    private String LEADERBOARD_ackord_expert_60;

    private SharedPreferences prefs;
    static final String TAG = "com.selrara.musikteori";

    TextView int_beg_highscoreBEG;
    TextView int_beg_highscoreEASY;
    TextView int_beg_highscoreMED;
    TextView int_beg_highscoreHARD;
    TextView int_beg_highscoreEXPERT;

    ImageButton mButtonIntLeaderIntExpert;
    ImageButton mButtonIntLeaderIntHard;
    ImageView Image_locked_intHard;
    ImageView Image_unlocked_intHard;
    ImageView Image_locked_intExpert;
    ImageView Image_unlocked_intExpert;
    private SharedPreferences pincode;

    /**
     * Static score cache shared across instances. onStart displays whatever was loaded last, and
     * Android always runs onCreate before the first onStart, so the values shown are never stale
     * from before creation.
     */
    private static int highScoreAckordBEG = 0;
    private static int highScoreAckordEASY = 0;
    private static int highScoreAckordMED = 0;
    private static int highScoreAckordHARD = 0;
    private static int highScoreAckordEXPERT = 0;

    private SharedPreferences settings;
    private SharedPreferences settingsThemes;


    // The request code can be anything, but must be > -1
    final int RC_RESOLVE = 5000;
    /**
     * Request code passed with every leaderboard and achievements intent. onActivityResult does
     * not branch on it; it only logs it and forwards it to mmmHelper.
     */
    final int RC_UNUSED = 5001;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        settingsThemes = getSharedPreferences("color_settings", Context.MODE_PRIVATE);


        pincode = getSharedPreferences("pincode", Context.MODE_PRIVATE);
        // Reads the stored pin, with 0 as the default when the key is absent.
        pincode_value = pincode.getInt("pin", 0);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_musikteori_gehortest_level_ackord);
        settingsThemes = getSharedPreferences("color_settings", Context.MODE_PRIVATE);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        //materialdesign
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from API 21 (Lollipop).
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the window to paint the status bar
            // in that colour.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.material_red_900));
        }

        // Any Throwable from the action bar setup is swallowed, so a failure there leaves the
        // screen running without a configured title or up button.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            try {
                setSupportActionBar(toolbar);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setElevation(16.0F);
                getSupportActionBar().setTitle(R.string.gehortitle_chords);
            } catch (Throwable t) {
            }
        }

        // Makes the toolbar's navigation (up) icon behave like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //materialdesignend

        // Create the game helper for the Games client and set it up.
        mmmHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
        // Both callbacks are empty, so a sign-in result changes nothing on this screen. Each Play
        // Games button checks isSignedIn() when it is clicked instead.
        GameHelper.GameHelperListener listener = new GameHelper.GameHelperListener() {
            @Override
            public void onSignInFailed() {
        }
            @Override
            public void onSignInSucceeded() {
            }
        };

        mmmHelper.setup(listener);

        // Builds a second client with only the Games API. It is connected here and disconnected in
        // onDestroy, while the leaderboard and achievement intents use getApiClient() from the
        // base activity.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Games.API).build();

        mGoogleApiClient.connect();

        //Google play refercenser
        int_beg_highscoreBEG = (TextView) findViewById(R.id.int_beg_highscoreBEGINNER);
        int_beg_highscoreEASY = (TextView) findViewById(R.id.int_beg_highscoreEASY);
        int_beg_highscoreMED = (TextView) findViewById(R.id.int_beg_highscoreMEDIUM);
        int_beg_highscoreHARD = (TextView) findViewById(R.id.int_beg_highscoreHARD);
        int_beg_highscoreEXPERT = (TextView) findViewById(R.id.int_beg_highscoreEXPERT);

        // Same preferences file that onResume reads again and that the random-key checkbox writes
        // to.
        prefs = getSharedPreferences("ackord_scores", Context.MODE_PRIVATE);

        highScoreAckordBEG = prefs.getInt("ackord_beg_userHighScore60S", 0);
        highScoreAckordEASY = prefs.getInt("ackord_easy_userHighScore60S", 0);
        highScoreAckordMED = prefs.getInt("ackord_medium_userHighScore60S", 0);
        highScoreAckordHARD = prefs.getInt("ackord_hard_userHighScore60S", 0);
        highScoreAckordEXPERT = prefs.getInt("ackord_expert_userHighScore60S", 0);

        Button mButtonStartIntervallBeginner = (Button) findViewById(R.id.buttonGehorStartaIntervallBeginner);
        Button mButtonStartIntervallEasy = (Button) findViewById(R.id.buttonGehorStartaIntervallEasy);
        Button mButtonStartIntervallMedium = (Button) findViewById(R.id.buttonGehorStartaIntervallMedium);
        Button mButtonStartIntervallHard = (Button) findViewById(R.id.buttonGehorStartaIntervallHard);
        Button mButtonStartIntervallExpert = (Button) findViewById(R.id.buttonGehorStartaIntervallExpert);

        ImageButton mButtonIntAchievements = (ImageButton) findViewById(R.id.button_intervaller_achievements);

        ImageButton mButtonIntLeaderIntBeginner = (ImageButton) findViewById(R.id.buttonAchievements_Ackord_Beginner);
        ImageButton mButtonIntLeaderIntEasy = (ImageButton) findViewById(R.id.buttonAchievements_Ackord_Easy);
        ImageButton mButtonIntLeaderIntMedium = (ImageButton) findViewById(R.id.buttonAchievements_Ackord_Medium);
        mButtonIntLeaderIntHard = (ImageButton) findViewById(R.id.buttonAchievements_Ackord_Hard);
        mButtonIntLeaderIntExpert = (ImageButton) findViewById(R.id.buttonAchievements_Ackord_Expert);

        ImageButton checkBox_info = (ImageButton) findViewById(R.id.button_info_gehor_ackord);

        checkBox_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        final CheckBox checkBox_randomKey = (CheckBox) findViewById(R.id.checkBox_RandomKey);

        // Only the values 0 and 1 are mapped. Any other stored value leaves the checkbox in its
        // layout default state. With nothing stored the default is 0, so the box starts unchecked.
        int randomKey_onoff = prefs.getInt("ackord_randomkey", 0);;

        if (randomKey_onoff == 0){
            checkBox_randomKey.setChecked(false);
        }else{
            if (randomKey_onoff == 1){
                checkBox_randomKey.setChecked(true);
            }
        }

        // When onClick runs, isChecked() already reflects the new state, so a tap that ticks the
        // box stores 1. apply() writes asynchronously, so the click is never blocked on disk I/O.
        checkBox_randomKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Perform action on clicks, depending on whether it's now checked
                if (checkBox_randomKey.isChecked()) {
                    System.out.println("Checked");

                    SharedPreferences.Editor edit = prefs.edit();

                    edit.putInt("ackord_randomkey", 1);

                    edit.apply();
                } else {
                    System.out.println("Un-Checked");
                    SharedPreferences.Editor edit = prefs.edit();

                    edit.putInt("ackord_randomkey", 0);

                    edit.apply();
                }
            }
        });

        // Each start button opens its own exercise activity. overridePendingTransition must follow
        // startActivity to replace the default transition animation.
        mButtonStartIntervallBeginner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Gehortestet_ackord_level.this, Gehortestet_ackordBeginner.class);
                startActivity(intent);
                overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
            }
        });

        mButtonStartIntervallEasy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Gehortestet_ackord_level.this, Gehortestet_ackordEasy.class);
                startActivity(intent);
                overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
            }
        });

        mButtonStartIntervallMedium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Gehortestet_ackord_level.this, Gehortestet_ackordMedium.class);
                startActivity(intent);
                overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
            }
        });

        // The Hard and Expert start buttons open no activity; they only show the coming_soon text
        // as a short toast.
        mButtonStartIntervallHard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), R.string.coming_soon, Toast.LENGTH_SHORT).show();

            }
        });

        mButtonStartIntervallExpert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), R.string.coming_soon, Toast.LENGTH_SHORT).show();
            }
        });


        // Achievements open only for a signed-in player; otherwise an alert with the not-signed-in
        // message is shown.
        mButtonIntAchievements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSignedIn()) {
                    onShowAchievementsRequested();
                } else {
                    showAlert(getString(R.string.googleplaygame_notsignedin));
                }
            }
        });

        // Resolved before the leaderboard listeners are attached, so every click sees a non-null
        // id.
        LEADERBOARD_ackord_beg_60 = getString(R.string.leaderboard_listening__beginner);
        LEADERBOARD_ackord_easy_60 = getString(R.string.leaderboard_listening__easy);
        LEADERBOARD_ackord_med_60 = getString(R.string.leaderboard_listening__medium);
        LEADERBOARD_ackord_hard_60 = getString(R.string.leaderboard_listening__hard);
        LEADERBOARD_ackord_expert_60 = getString(R.string.leaderboard_listening__expert);

        // Each leaderboard button follows the same pattern: if signed in, it opens the Play Games
        // leaderboard screen for its level with RC_UNUSED; otherwise it shows the not-signed-in
        // alert.
        mButtonIntLeaderIntBeginner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSignedIn()) {
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), LEADERBOARD_ackord_beg_60), RC_UNUSED);
                } else {
                    showAlert(getString(R.string.googleplaygame_notsignedin));
                }
            }
        });

        mButtonIntLeaderIntEasy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSignedIn()) {
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), LEADERBOARD_ackord_easy_60), RC_UNUSED);
                } else {
                    showAlert(getString(R.string.googleplaygame_notsignedin));
                }
            }
        });

        mButtonIntLeaderIntMedium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSignedIn()) {
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), LEADERBOARD_ackord_med_60), RC_UNUSED);
                } else {
                    showAlert(getString(R.string.googleplaygame_notsignedin));
                }
            }
        });

        mButtonIntLeaderIntHard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSignedIn()) {
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), LEADERBOARD_ackord_hard_60), RC_UNUSED);
                } else {
                    showAlert(getString(R.string.googleplaygame_notsignedin));
                }
            }
        });

        mButtonIntLeaderIntExpert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSignedIn()) {
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), LEADERBOARD_ackord_expert_60), RC_UNUSED);
                } else {
                    showAlert(getString(R.string.googleplaygame_notsignedin));
                }
            }
        });
    }

    /**
     * Shows the random-key info dialog. The fragment manager keeps it under the tag "dialog"
     * across configuration changes.
     */
    void showDialog() {
        DialogFragment newFragment = MyAlertDialogFragment.newInstance(R.string.info_ackord_checkbox);
        newFragment.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Called by the info dialog's Ok button. AlertDialog dismisses itself after a button click, so
     * nothing more is needed here.
     */
    public void doPositiveClick() {
    }

    /**
     * Must be a public static nested class with a no-argument constructor so the framework can
     * recreate it after a configuration change. The title therefore travels in the arguments
     * bundle rather than a field.
     */
    public static class MyAlertDialogFragment extends DialogFragment {
        public static MyAlertDialogFragment newInstance(int title) {
            MyAlertDialogFragment frag = new MyAlertDialogFragment();
            Bundle args = new Bundle();
            args.putInt("title", title);
            frag.setArguments(args);
            return frag;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Reads the title resource id stored by newInstance. Arguments survive recreation, so
            // the title stays correct after rotation.
            int title = getArguments().getInt("title");

            return new AlertDialog.Builder(getActivity())
                    .setIcon(0)
                    .setTitle(title)
                    .setMessage(getResources().getString(R.string.randomackord_popup))
                    .setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                // The cast requires that this fragment is only ever shown from a
                                // Gehortestet_ackord_level activity, as showDialog does.
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    ((com.selrara.musikteori.exercises.Gehortestet_ackord_level) getActivity()).doPositiveClick();
                                }
                            }
                    )
                    .create();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.overflow_with_settings, menu);
        // Returning the superclass result keeps the inflated overflow menu visible.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True marks the item as handled here; only unmatched ids are delegated to the superclass.
        boolean retval = true;
        switch (item.getItemId()) {
            case R.id.action_settings:
                Intent intent = new Intent(getApplicationContext(), settings.class);
                startActivity(intent);
                overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
                break;
            // The market: scheme opens the store app directly. If no app handles it, startActivity
            // throws ActivityNotFoundException and a toast is shown instead.
            case R.id.action_rate:
                final Intent rate = new Intent(Intent.ACTION_VIEW);
                rate.setData(Uri.parse("market://details?id=com.selrara.musikteori"));
                try {
                    startActivity(rate);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, "There is no app store installed.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.action_contact:
                // The message/rfc822 type limits the chooser to email clients. Recipient and
                // subject are prefilled, and a missing email app is reported by toast rather than
                // a crash.
                final Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("message/rfc822");
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@contact.example"});
                i.putExtra(Intent.EXTRA_SUBJECT, "Music Theory Helper: support");
                try {
                    startActivity(Intent.createChooser(i, getResources().getString(R.string.title_mail_popup)));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
                break;

            // Covers ids not handled above, including the home button, so the base class can
            // process them.
            default:
                retval = super.onOptionsItemSelected(item);
                break;
        }
        return retval;
    }

    /**
     * Reloads all five scores every time the screen becomes visible again, so a new high score
     * saved by an exercise activity is shown on return. Missing keys display as 0.
     */
    public void onResume() {
        super.onResume();
        prefs = getSharedPreferences("ackord_scores", Context.MODE_PRIVATE);

        highScoreAckordBEG = prefs.getInt("ackord_beg_userHighScore60S", 0);
        highScoreAckordEASY = prefs.getInt("ackord_easy_userHighScore60S", 0);
        highScoreAckordMED = prefs.getInt("ackord_medium_userHighScore60S", 0);
        highScoreAckordHARD = prefs.getInt("ackord_hard_userHighScore60S", 0);
        highScoreAckordEXPERT = prefs.getInt("ackord_expert_userHighScore60S", 0);

        int_beg_highscoreBEG.setText("" + highScoreAckordBEG);
        int_beg_highscoreEASY.setText("" + highScoreAckordEASY);
        int_beg_highscoreMED.setText("" + highScoreAckordMED);
        int_beg_highscoreHARD.setText("" + highScoreAckordHARD);
        int_beg_highscoreEXPERT.setText("" + highScoreAckordEXPERT);
    }

    /**
     * Runs before onResume, so the labels first show the cached static values and then the freshly
     * loaded ones.
     */
    public void onStart() {
        super.onStart();
        int_beg_highscoreBEG.setText("" + highScoreAckordBEG);
        int_beg_highscoreEASY.setText("" + highScoreAckordEASY);
        int_beg_highscoreMED.setText("" + highScoreAckordMED);
        int_beg_highscoreHARD.setText("" + highScoreAckordHARD);
        int_beg_highscoreEXPERT.setText("" + highScoreAckordEXPERT);
    }

    /**
     * Checks sign-in again because this method is public and may be called from outside the
     * achievements button.
     */
    public void onShowAchievementsRequested() {
        if (isSignedIn()) {
            startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()),
                    RC_UNUSED);
        } else {
            showAlert("Error");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        // Every result, including leaderboard and achievement returns, is forwarded to mmmHelper
        // after the superclass sees it.
        mmmHelper.onActivityResult(requestCode, responseCode, intent);
        Log.d(TAG, "onActivityResult(" + requestCode + "," + responseCode + "," + intent);
    }

    @Override
    public void onSignInFailed() {
    }

    @Override
    public void onSignInSucceeded() {
    }

    @Override
    public void onDestroy() {
        // Disconnects the client connected in onCreate before the activity is torn down.
        mGoogleApiClient.disconnect();
        super.onDestroy();
    }
}
