/*
 * Lets the user pick one of five levels of the chord inversion ear training exercise, shows the
 * stored high score for each level, and opens Google Play Games achievements and leaderboards.
 * onCreate sets up the toolbar, a GameHelper and a GoogleApiClient, reads scores and settings from
 * one SharedPreferences file, and attaches all click listeners; each level button starts
 * ExerciseChordInversions with a "level" extra from 1 to 5. onResume reloads the scores from that
 * file so values written while another screen was on top appear on return, while onStart only
 * redraws the values already in memory. The random key checkbox and the chord type spinner write
 * their choices back to the same file. The apiClient connected in onCreate is disconnected in
 * onDestroy.
 */
package com.selrara.musikteori.exercises;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.shared.core.dialogs.OkButtonListener;
import com.selrara.musikteori.games.BaseActivity;
import com.selrara.musikteori.games.GameHelper;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import com.selrara.musikteori.R;
import com.selrara.musikteori.SettingsActivity;

/**
 * isSignedIn, getApiClient and showAlert are not defined here and come from BaseActivity's
 * hierarchy, as do the two sign-in callbacks overridden at the end.
 */
public class SelectEartrainingChordInversions extends BaseActivity {
    //----------------------------------------------------------------------------------------------
    // Member declarations
    //----------------------------------------------------------------------------------------------
    public TextView highScoreViewBeginner;
    /**
     * These score views are filled in onCreate and written by onStart and onResume, which always
     * run after onCreate.
     */
    public TextView highScoreViewEasy;
    public TextView highScoreViewMedium;
    public TextView highScoreViewHard;
    public TextView highScoreViewExpert;
    /**
     * Points at the chord inversion preference file; the listeners read this field at click time,
     * and onResume reassigns it to the same file.
     */
    public SharedPreferences preferences;
    /**
     * Static, so the last loaded scores are shared by every instance of this screen and stay in
     * memory between instances; onCreate and onResume overwrite them from preferences.
     */
    public static int highScoreBeginner;
    public static int highScoreEasy;
    public static int highScoreMedium;
    public static int highScoreHard;
    public static int highScoreExpert;
    /**
     * Leaderboard ids read from string resources in onCreate and passed one per button to
     * getLeaderboardIntent.
     */
    public String leaderboardBeginner;
    public String leaderboardEasy;
    public String leaderboardMedium;
    public String leaderboardHard;
    public String leaderboardExpert;
    /**
     * Connected at the end of the Google services setup in onCreate and disconnected in onDestroy.
     */
    public GoogleApiClient apiClient;
    /**
     * Created in onCreate with the games client flag 1; onActivityResult forwards results to it.
     */
    public GameHelper mHelper;

    //----------------------------------------------------------------------------------------------
    // <Activity> lifecycle methods
    //----------------------------------------------------------------------------------------------
    /**
     * Sets up the toolbar, the Google services, the high scores and all buttons of this screen.
     * @param savedInstanceState     saved instance state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getSharedPreferences(getString(R.string.save_colorsettings_sharedpreference),Context.MODE_PRIVATE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_exercise_select_earchordinversions);
        getSharedPreferences(getString(R.string.save_colorsettings_sharedpreference), Context.MODE_PRIVATE);
        //Set Volume Control to Music Stream for better usability
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        //-- Check Android VERSION -> Lollipop or newer needed to set statusbar color
        int version = Build.VERSION.SDK_INT;
        // API level 21 (Lollipop) is the first to have Window.setStatusBarColor, so older devices
        // keep the default status bar.
        if (version >= 21) {
            Window window = this.getWindow();
            // The status bar colour only takes effect when the window draws the system bar
            // backgrounds itself.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.material_red_900));
        }

        //-- Setup Toolbar to have a back navigation button
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            // Any Throwable from the action bar setup is caught and ignored, so the screen still
            // opens, only without the title, elevation or up arrow.
            try {
                getDelegate().setSupportActionBar(toolbar);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setElevation(16.0F);
                getSupportActionBar().setTitle(R.string.title_home_triad_inversions);
            } catch (Throwable t) {
            }
        }

        // The toolbar's up arrow behaves like the system back key and returns to the previous
        // screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        //-- Google Services

        //Initialize GameHelper for the games client (1)
        mHelper = new GameHelper(this, 1);
        //Define signin-callback functions
        GameHelper.GameHelperListener gameHelperListener = new GameHelper.GameHelperListener() {
            // Both callbacks are empty, so a sign-in result causes no change here; the buttons
            // instead ask isSignedIn() at the moment they are tapped.
            @Override
            public void onSignInFailed() {
            }

            @Override
            public void onSignInSucceeded() {
            }
        };

        //Define sign-in callback functions in gamehelper
        mHelper.setup(gameHelperListener);

        //create an instance of the Google API client with access to the Games API and connect it
        GoogleApiClient.Builder builder2 = new GoogleApiClient.Builder(this);
        // Only the Games API is added and no connection callbacks are registered, so nothing in
        // onCreate waits for the connection.
        builder2.addApi(Games.API);
        apiClient = builder2.build();
        // connect() returns at once and the connection completes asynchronously.
        apiClient.connect();

        //-- Register and initialize score shared preference for this particular exercise
        //Register views for the high score counters
        highScoreViewBeginner = (TextView) findViewById(R.id.int_beg_highscoreBEGINNER);

        // These lookups must happen in onCreate because onStart and onResume use the views without
        // looking them up again.
        highScoreViewEasy = (TextView) findViewById(R.id.int_beg_highscoreEASY);

        highScoreViewMedium = (TextView) findViewById(R.id.int_beg_highscoreMEDIUM);

        highScoreViewHard = (TextView) findViewById(R.id.int_beg_highscoreHARD);

        highScoreViewExpert = (TextView) findViewById(R.id.int_beg_highscoreEXPERT);

        //Restore highscore from sharedpreferences
        preferences = getSharedPreferences(getString(R.string.save_ear_chordinv_sharedpreference),Context.MODE_PRIVATE);
        // Each level has its own key in the same file; a missing key gives 0, so a level never
        // played shows 0.
        highScoreBeginner = preferences.getInt(getString(R.string.save_ear_chordinv_sharedpreference_beg), 0);
        highScoreEasy = preferences.getInt(getString(R.string.save_ear_chordinv_sharedpreference_easy), 0);
        highScoreMedium = preferences.getInt(getString(R.string.save_ear_chordinv_sharedpreference_medium), 0);
        highScoreHard = preferences.getInt(getString(R.string.save_ear_chordinv_sharedpreference_hard), 0);
        highScoreExpert = preferences.getInt(getString(R.string.save_ear_chordinv_sharedpreference_expert), 0);

        // Each of these five buttons gets a listener below that passes its own level number to the
        // exercise.
        Button buttonBeginner = (Button) findViewById(R.id.buttonGehorStartaIntervallBeginner);
        Button buttonEasy = (Button) findViewById(R.id.buttonGehorStartaIntervallEasy);
        Button buttonMedium = (Button) findViewById(R.id.buttonGehorStartaIntervallMedium);
        Button buttonHard = (Button) findViewById(R.id.buttonGehorStartaIntervallHard);
        Button buttonExpert = (Button) findViewById(R.id.buttonGehorStartaIntervallExpert);

        //Achievement and leaderboard buttons
        ImageButton achievementButton = (ImageButton) findViewById(R.id.button_intervaller_achievements);
        // Although these ids mention achievements, the five per level buttons open leaderboards;
        // only achievementButton opens the achievements screen.
        ImageButton achievementButtonBeginner = (ImageButton) findViewById(R.id.buttonAchievements_Ackord_Beginner);
        ImageButton achievementButtonEasy = (ImageButton) findViewById(R.id.buttonAchievements_Ackord_Easy);
        ImageButton achievementButtonMedium = (ImageButton) findViewById(R.id.buttonAchievements_Ackord_Medium);
        ImageButton achievementButtonHard = (ImageButton) findViewById(R.id.buttonAchievements_Ackord_Hard);
        ImageButton achievementButtonExpert = (ImageButton) findViewById(R.id.buttonAchievements_Ackord_Expert);

        //-- Register popup/info to the info button
        ImageButton popUpButton = (ImageButton) findViewById(R.id.button_info_gehor_ackord);
        popUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog is built on every tap, with title and text taken from string
                // resources.
                AlertDialog.Builder alertBuilder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(SelectEartrainingChordInversions.this);
                String tutorialTitle = getResources().getString(R.string.info_ackord_checkbox);
                alertBuilder.setTitle(tutorialTitle);
                String popupString = getResources().getString(R.string.randomackord_popup);
                alertBuilder.setMessage(popupString);
                // What happens when Ok is pressed is decided by OkButtonListener, which receives
                // this activity.
                OkButtonListener okListener = new OkButtonListener(SelectEartrainingChordInversions.this);
                alertBuilder.setPositiveButton("Ok", okListener);
                alertBuilder.show();
            }
        });

        //-- Register on/off random key checkbox
        final CheckBox checkBox = (CheckBox) findViewById(R.id.checkBox_RandomKey);

        //Restore user settings for random key
        int adaptiveKeySetting = preferences.getInt(getString(R.string.save_randomkey_onoff), 0);

        // 0 leaves the box unchecked and 1 checks it; any other stored value leaves the checkbox
        // in its layout default state.
        if (adaptiveKeySetting == 0) {
            //Checkbox not set
            checkBox.setChecked(false);
        } else if (adaptiveKeySetting == 1) {
            //checkbox is set
            checkBox.setChecked(true);
        }

        // A click listener, not a checked change listener, so the setChecked call above writes
        // nothing and only taps by the user store a new value.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences.Editor editor;

                // Store the new state of the checkbox
                if (checkBox.isChecked()) {
                    // Writes 1 for checked, the value the restore step above maps to a checked
                    // box; apply() saves to disk in the background.
                    System.out.println("Checked");
                    editor = preferences.edit();
                    editor.putInt(getString(R.string.save_randomkey_onoff), 1);
                    editor.apply();
                } else {
                    // Writes 0 for unchecked, which is also the default read when the key is
                    // missing.
                    System.out.println("Un-Checked");
                    editor = preferences.edit();
                    editor.putInt(getString(R.string.save_randomkey_onoff), 0);
                    editor.apply();
                }
            }
        });

        // Zero based index into chord_inv_type_array; a missing key selects the first entry.
        int selection = preferences.getInt(getString(R.string.save_ear_chordinv_sharedpreference_arp_harm_selection), 0);

        //-- Setup Spinner that selects arpeggiated or harmonized chords
        final Spinner spinner = (Spinner) findViewById(R.id.spinnerChordInvType);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.chord_inv_type_array, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinner.setAdapter(adapter);
        // The saved selection is set before the listener is attached; if the spinner later reports
        // this initial item, the listener only rewrites the same index.
        spinner.setSelection(selection, true);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                              @Override
                                              public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                                                  SharedPreferences.Editor editor = preferences.edit();
                                                  // getSelectedItemPosition() equals the position
                                                  // argument here, so the stored index is the row just
                                                  // chosen.
                                                  editor.putInt(getString(R.string.save_ear_chordinv_sharedpreference_arp_harm_selection), spinner.getSelectedItemPosition());
                                                  editor.apply();
                                              }

                                              @Override
                                              public void onNothingSelected(AdapterView<?> parentView) {
                                              }
                                          }

        );
        //-- Register buttons clicklistener - one callback for each level
        buttonBeginner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectEartrainingChordInversions.this, ExerciseChordInversions.class);
                // The exercise receives the level under the key "level": beginner is 1 and each
                // harder button adds one, up to expert at 5.
                intent.putExtra("level", 1);
                startActivity(intent);
                // overridePendingTransition has to follow startActivity directly to replace the
                // default animation for that launch.
                overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
            }
        });

        buttonEasy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectEartrainingChordInversions.this, ExerciseChordInversions.class);
                // Same launch as beginner with level 2.
                intent.putExtra("level", 2);
                startActivity(intent);
                overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
            }
        });

        buttonMedium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectEartrainingChordInversions.this, ExerciseChordInversions.class);
                // Same launch with level 3.
                intent.putExtra("level", 3);
                startActivity(intent);
                overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
            }
        });

        buttonHard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectEartrainingChordInversions.this, ExerciseChordInversions.class);
                // Same launch with level 4.
                intent.putExtra("level", 4);
                startActivity(intent);
                overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
            }
        });

        buttonExpert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectEartrainingChordInversions.this, ExerciseChordInversions.class);
                // Same launch with level 5, the highest level sent from this screen.
                intent.putExtra("level", 5);
                startActivity(intent);
                overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
            }
        });

        achievementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Achievement click event implementation
                //Check if user is logged in first
                if (isSignedIn()) {
                    //Show achievement screen
                    if (isSignedIn()) {
                        // 5001 is the request code used by this and every leaderboard button; the
                        // result comes back through onActivityResult.
                        startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), 5001);
                    } else {
                        showAlert("Error");
                    }
                } else
                {
                //let user know he is not logged in and why
                    showAlert(getString(R.string.googleplaygame_notsignedin));
                }
            }
        });
        // The ids are read here, after the listeners are set but before any click can happen,
        // since clicks are only handled after onCreate returns.
        leaderboardBeginner = this.getString(R.string.leaderboard_listening__beginner);
        leaderboardEasy = this.getString(R.string.leaderboard_listening__easy);
        leaderboardMedium = this.getString(R.string.leaderboard_listening__medium);
        leaderboardHard = this.getString(R.string.leaderboard_listening__hard);
        leaderboardExpert = this.getString(R.string.leaderboard_listening__expert);

        //Leaderboard button click implementation
        achievementButtonBeginner.setOnClickListener(new View.OnClickListener() {
            // The five leaderboard handlers differ only in the leaderboard id they pass; each
            // checks sign in first and falls back to the same alert.
            @Override
            public void onClick(View v) {

                //Leaderboard click event implementation
                //Check if user is logged in first
                if (isSignedIn()) {
                    //Show leaderboard screen
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), leaderboardBeginner), 5001);
                } else {
                //let user know he is not logged in and why
                    showAlert(getString(R.string.googleplaygame_notsignedin));
                }
            }
        });

        //Leaderboard button click implementation
        achievementButtonEasy.setOnClickListener(new View.OnClickListener() {
            // Opens the easy leaderboard, using leaderboardEasy.
            @Override
            public void onClick(View v) {

                //Leaderboard click event implementation
                //Check if user is logged in first
                if (isSignedIn()) {
                    //Show leaderboard screen
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), leaderboardEasy), 5001);
                } else {
                //let user know he is not logged in and why
                    showAlert(getString(R.string.googleplaygame_notsignedin));
                }
            }
        });

        //Leaderboard button click implementation
        achievementButtonMedium.setOnClickListener(new View.OnClickListener() {
            // Opens the medium leaderboard, using leaderboardMedium.
            @Override
            public void onClick(View v) {

                //Leaderboard click event implementation
                //Check if user is logged in first
                if (isSignedIn()) {
                    //Show leaderboard screen
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), leaderboardMedium), 5001);
                } else {
                //let user know he is not logged in and why
                    showAlert(getString(R.string.googleplaygame_notsignedin));
                }
            }
        });

        //Leaderboard button click implementation
        achievementButtonHard.setOnClickListener(new View.OnClickListener() {
            // Opens the hard leaderboard, using leaderboardHard.
            @Override
            public void onClick(View v) {

                //Leaderboard click event implementation
                //Check if user is logged in first
                if (isSignedIn()) {
                    //Show leaderboard screen
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), leaderboardHard), 5001);
                } else {
                //let user know he is not logged in and why
                    showAlert(getString(R.string.googleplaygame_notsignedin));
                }
            }
        });

        //Leaderboard button click implementation
        achievementButtonExpert.setOnClickListener(new View.OnClickListener() {
            // Opens the expert leaderboard, using leaderboardExpert.
            @Override
            public void onClick(View v) {

                //Leaderboard click event implementation
                //Check if user is logged in first
                if (isSignedIn()) {
                    //Show leaderboard screen
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), leaderboardExpert), 5001);
                } else {
                    //let user know he is not logged in and why
                    showAlert(getString(R.string.googleplaygame_notsignedin));
                }
            }
        });
    }

    /**
     * Receives the results of the startActivityForResult calls above as well as any other started
     * for result from this activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to super first and then to mHelper, which gets only the request and
        // result codes; the data intent is not passed on.
        mHelper.onActivityResult(requestCode, resultCode);
        // data is only logged here.
        Log.d("com.example.musikteori", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
    }

    //Not yet used
    @Override
    public void onSignInFailed() {
    }

    //----------------------------------------------------------------------------------------------
    // action bar configuration
    //----------------------------------------------------------------------------------------------

    /**
     * Inflates the overflow menu with the settings entry.
     *
     * @return result of the super implementation
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.overflow_with_settings, menu);
        // The menu comes from overflow_with_settings; the final return value is left to the super
        // implementation.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Settings, rate and contact are handled here and return true, so super never sees them.
        switch (item.getItemId()) {
            case R.id.action_settings:
                // Open the settings screen
                Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
                startActivity(intent);
                // Slides the settings screen in from the bottom.
                overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
                return true;
            case R.id.action_rate:
                // The market scheme is resolved by whatever store app is installed; with none,
                // startActivity throws ActivityNotFoundException and a toast is shown instead.
                Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.example.musikteori"));
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(SelectEartrainingChordInversions.this, "There is no app store installed.",
                            Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.action_contact:
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // message/rfc822 limits the share sheet to apps that accept mail messages; the
                // chooser lets the user pick one.
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Music Theory Helper: support");
                try {
                    startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.title_mail_popup)));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(SelectEartrainingChordInversions.this, "There are no email clients installed.",
                            Toast.LENGTH_SHORT).show();
                }
                return true;
        }

        // Every other item, including any not listed in this menu, is left to the super
        // implementation.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Disconnects before super.onDestroy, pairing with the connect call in onCreate.
        apiClient.disconnect();
        super.onDestroy();

    }

    //----------------------------------------------------------------------------------------------
    // <Activity> lifecycle methods
    //----------------------------------------------------------------------------------------------
    /**
     * Reloads the high scores and shows them.
     */
    @Override
    public void onResume() {
        // onResume runs on each return to this screen, so scores saved while another screen was on
        // top are read again here.
        super.onResume();
        //Restore highscore from shared preferences
        preferences = getSharedPreferences(getString(R.string.save_ear_chordinv_sharedpreference), Context.MODE_PRIVATE);
        highScoreBeginner = preferences.getInt(getString(R.string.save_ear_chordinv_sharedpreference_beg),0);
        highScoreEasy = preferences.getInt(getString(R.string.save_ear_chordinv_sharedpreference_easy),0);
        highScoreMedium = preferences.getInt(getString(R.string.save_ear_chordinv_sharedpreference_medium),0);
        highScoreHard = preferences.getInt(getString(R.string.save_ear_chordinv_sharedpreference_hard),0);
        highScoreExpert = preferences.getInt(getString(R.string.save_ear_chordinv_sharedpreference_expert),0);

        // Concatenating with an empty string turns each int into the text shown, for example 12
        // becomes "12".
        highScoreViewBeginner.setText("" + highScoreBeginner);
        highScoreViewEasy.setText("" + highScoreEasy);
        highScoreViewMedium.setText("" + highScoreMedium);
        highScoreViewHard.setText("" + highScoreHard);
        highScoreViewExpert.setText("" + highScoreExpert);

    }
    @Override
    public void onStart() {
        // onStart runs before onResume, so these views first show the static values already in
        // memory, which onResume then replaces with the values just read from preferences.
        super.onStart();

        //Restore Score shown in view
        highScoreViewBeginner.setText("" + highScoreBeginner);
        highScoreViewEasy.setText("" + highScoreEasy);
        highScoreViewMedium.setText("" + highScoreMedium);
        highScoreViewHard.setText("" + highScoreHard);
        highScoreViewExpert.setText("" + highScoreExpert);
    }

    //Not yet used
    @Override
    public void onSignInSucceeded() {
    }

}
