/*
 * Lets the user pick one of five difficulty levels for interval ear training, see each level's
 * saved high score, and reach the matching Games API leaderboards and achievements. onCreate binds
 * the views, restores two settings and wires every button. The two settings are the random-key
 * checkbox and the interval-type spinner, and each writes its value back to SharedPreferences as
 * soon as it changes. The high scores are read from one SharedPreferences file into static fields.
 * onStart and onResume copy them into the five score labels, so scores saved while an exercise
 * runs appear when the user returns here.
 */
package com.selrara.musikteori.exercises;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.selrara.musikteori.games.BaseActivity;
import com.selrara.musikteori.games.GameHelper;
import com.musikteori.app.ui.InfoDialogOkListener;

import com.selrara.musikteori.R;
import com.selrara.musikteori.SettingsActivity;

public class SelectEartrainingIntervals extends BaseActivity {
    /**
     * Static, so every instance shares them. onCreate and onResume reload them from
     * earIntervalsPrefs, defaulting to 0 when a level has no saved score, and onStart and onResume
     * show them.
     */
    public static int highscoreBeginner = 0;
    public static int highscoreEasy = 0;
    public static int highscoreMedium = 0;
    public static int highscoreHard = 0;
    public static int highscoreExpert = 0;
    /**
     * Created in onCreate. onActivityResult forwards results from the Games screens to it.
     */
    public GameHelper gameHelper;

    /**
     * Built and connected in onCreate, disconnected in onDestroy. It is a separate client from the
     * one getApiClient() returns, which is what the achievement and leaderboard buttons use.
     */
    public GoogleApiClient apiClient;
    public TextView textHighscoreBeginner;

    public TextView textHighscoreEasy;

    public TextView textHighscoreMedium;

    public TextView textHighscoreHard;

    public TextView textHighscoreExpert;

    /**
     * Holds the five high scores and the random-key flag. It is reassigned in onResume, so the
     * field always refers to the current preferences file.
     */
    public SharedPreferences earIntervalsPrefs;

    /**
     * Leaderboard IDs, resolved from string resources in onCreate before the leaderboard click
     * listeners can run.
     */
    public String leaderboardBeginner;

    public String leaderboardEasy;

    public String leaderboardMedium;

    public String leaderboardHard;

    public String leaderboardExpert;

    /**
     * Shared editor from timerPrefs. The spinner listener reuses it for every write instead of
     * calling edit() each time.
     */
    public SharedPreferences.Editor timerPrefsEditor;
    public SharedPreferences timerPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(com.selrara.musikteori.R.layout.fragment_exercise_select_earintervals);

        // Makes the hardware volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // The status bar colour can only be set from API 21 on. The background-drawing flag must
        // be added first, or setStatusBarColor has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(getResources().getColor(com.selrara.musikteori.R.color.colorPrimaryDark));
        }
        // The action bar setup is wrapped in a catch that swallows any Throwable, so a failure
        // there leaves the default title and up arrow without stopping onCreate.
        Toolbar toolbar = (Toolbar) this.findViewById(com.selrara.musikteori.R.id.toolbar);
        if (toolbar != null) {
            try {
                this.setSupportActionBar(toolbar);
                this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                this.getSupportActionBar().setDisplayShowHomeEnabled(true);
                this.getSupportActionBar().setElevation(16.0f);
                this.getSupportActionBar().setTitle(com.selrara.musikteori.R.string.gehortitle_int);
            }
            catch (Throwable throwable) {}
        }
        // The up arrow behaves like the system back key and returns to the previous screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                SelectEartrainingIntervals.this.onBackPressed();

            }

        });


        // The listener's two callbacks are left empty, so sign-in success or failure changes
        // nothing on this screen. The buttons check isSignedIn() at click time instead.
        this.gameHelper = new GameHelper(this, 1);
        this.gameHelper.setup(new GameHelper.GameHelperListener() {


            @Override
            public void onSignInFailed() {


            }


            @Override
            public void onSignInSucceeded() {
                // we do nothing here, but you could show a message

            }

        });
        GoogleApiClient.Builder apiClientBuilder = new GoogleApiClient.Builder(this);

        this.apiClient = apiClientBuilder.addApi(Games.API).build();


        // connect() is asynchronous, so the client may not be connected yet when onCreate returns.
        this.apiClient.connect();

        // Sets High Score
        textHighscoreBeginner = (TextView) this.findViewById(R.id.int_beg_highscoreBEGINNER);
        textHighscoreEasy = (TextView) this.findViewById(R.id.int_beg_highscoreEASY);
        textHighscoreMedium = (TextView) this.findViewById(R.id.int_beg_highscoreMEDIUM);
        textHighscoreHard = (TextView) this.findViewById(R.id.int_beg_highscoreHARD);
        textHighscoreExpert = (TextView) this.findViewById(R.id.int_beg_highscoreEXPERT);



        //Timer specifics
        timerPrefs = getSharedPreferences(getString(R.string.save_timer_sharedpreference), 0);
        timerPrefsEditor = timerPrefs.edit();
        // Saved position of the interval-type spinner, defaulting to 0 (the first array entry). It
        // is applied further down, after the adapter is set.
        int intervallvalue = timerPrefs.getInt(getString(R.string.save_timer_sharedpreference_intervalltype), 0);

        earIntervalsPrefs = getSharedPreferences(getString(R.string.save_ear_intervals_sharedpreference), 0);
        // Same reads as in onResume. Loading here gives onStart real values on the first launch,
        // because onStart runs before onResume.
        highscoreBeginner = earIntervalsPrefs.getInt(getString(R.string.save_ear_intervals_sharedpreference_beg), 0);
        highscoreEasy = earIntervalsPrefs.getInt(getString(R.string.save_ear_intervals_sharedpreference_easy), 0);
        highscoreMedium = earIntervalsPrefs.getInt(getString(R.string.save_ear_intervals_sharedpreference_medium), 0);
        highscoreHard = earIntervalsPrefs.getInt(getString(R.string.save_ear_intervals_sharedpreference_hard), 0);
        highscoreExpert = earIntervalsPrefs.getInt(getString(R.string.save_ear_intervals_sharedpreference_expert), 0);

        Button buttonStartaBeginner = (Button) findViewById(R.id.buttonGehorStartaIntervallBeginner);
        Button buttonStartaEasy = (Button) findViewById(R.id.buttonGehorStartaIntervallEasy);
        Button buttonStartaMedium = (Button) findViewById(R.id.buttonGehorStartaIntervallMedium);
        Button buttonStartaHard = (Button) findViewById(R.id.buttonGehorStartaIntervallHard);
        Button buttonStartaExpert = (Button) findViewById(R.id.buttonGehorStartaIntervallExpert);
        ImageButton buttonAchievements = (ImageButton) findViewById(R.id.button_intervaller_achievements);
        ImageButton buttonAchievements_Beginner = (ImageButton) findViewById(R.id.buttonAchievements_Intervaller_Beginner);
        ImageButton buttonAchievements_Easy = (ImageButton) findViewById(R.id.buttonAchievements_Intervaller_Easy);
        ImageButton buttonAchievements_Medium = (ImageButton) findViewById(R.id.buttonAchievements_Intervaller_Medium);
        ImageButton buttonAchievements_Hard = (ImageButton) findViewById(R.id.buttonAchievements_Intervaller_Hard);
        ImageButton buttonAchievements_Expert = (ImageButton) findViewById(R.id.buttonAchievements_Intervaller_Expert);



        // Adds random key instructions pop-up
        ImageButton buttonRandomKeyInfo = (ImageButton) findViewById(R.id.button_info_gehor_ackord);
        // Shows a dialog explaining the random-key option. Its texts come from string resources,
        // and the Ok button is handled by InfoDialogOkListener.
        buttonRandomKeyInfo.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                AlertDialog.Builder builderInfo = new MaterialAlertDialogBuilder(SelectEartrainingIntervals.this);
                builderInfo.setTitle(SelectEartrainingIntervals.this.getResources().getString(R.string.info_ackord_checkbox));
                builderInfo.setMessage(SelectEartrainingIntervals.this.getResources().getString(R.string.randomackord_popup));
                builderInfo.setPositiveButton("Ok", new InfoDialogOkListener(SelectEartrainingIntervals.this));
                builderInfo.show();
            }
        });

        // Checkbox to turn random key on or off.
        final CheckBox randomKeyCheckBox = (CheckBox) findViewById(R.id.checkBox_RandomKey);
        // The flag is stored as an int: 0 unchecks the box and 1 checks it. Any other stored value
        // leaves the checkbox in its layout default state.
        int randomKeyOnOff = earIntervalsPrefs.getInt(getString(R.string.save_randomkey_onoff), 0);
        if (randomKeyOnOff == 0) {
            randomKeyCheckBox.setChecked(false);
        } else if (randomKeyOnOff == 1) {
            randomKeyCheckBox.setChecked(true);
        }
        // Uses a click listener rather than a change listener, so only user taps are saved.
        // Programmatic setChecked calls above do not write back. apply() saves in the background
        // without blocking the UI thread.
        randomKeyCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (randomKeyCheckBox.isChecked()) {
                    System.out.println("Checked");
                    SharedPreferences.Editor edit = earIntervalsPrefs.edit();
                    edit.putInt(getString(R.string.save_randomkey_onoff), 1);
                    edit.apply();
                } else {
                    System.out.println("Un-Checked");
                    SharedPreferences.Editor edit = earIntervalsPrefs.edit();
                    edit.putInt(getString(R.string.save_randomkey_onoff), 0);
                    edit.apply();
                }
            }
        });


        // Drop down list for interval types
        final Spinner spinner = (Spinner) findViewById(R.id.spinnerIntervalType);
        // The spinner entries come from a string-array resource. The saved int is a position in
        // that array, so reordering the array changes what stored values mean.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.interval_type_array, android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Passing true animates to the restored position. This must come after setAdapter,
        // otherwise there are no items to select.
        spinner.setSelection(intervallvalue, true);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the selected position into the timer preferences file, not the
                // ear-intervals one. If the spinner reports the restored position during layout,
                // the same value is simply written back.
                timerPrefsEditor.putInt(getString(R.string.save_timer_sharedpreference_intervalltype), spinner.getSelectedItemPosition());
                timerPrefsEditor.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        //Start beginner level
        buttonStartaBeginner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each start button launches the same exercise activity and differs only in the
                // "level" extra: 1 beginner, 2 easy, 3 medium, 4 hard, 5 expert. The slide
                // animation replaces the default transition.
                Intent intent = new Intent(SelectEartrainingIntervals.this, ExerciseIntervals.class);

                intent.putExtra("level", 1);
                startActivity(intent);
                overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
            }
        });

        //Starta lätt nivå
        buttonStartaEasy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectEartrainingIntervals.this, ExerciseIntervals.class);

                // Level 2 for the easy button.
                intent.putExtra("level", 2);
                startActivity(intent);
                overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
            }
        });

        //Starta medel nivå
        buttonStartaMedium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectEartrainingIntervals.this, ExerciseIntervals.class);
                // Level 3 for the medium button.
                intent.putExtra("level", 3);
                startActivity(intent);
                overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
            }
        });

        //Starta svår nivå
        buttonStartaHard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectEartrainingIntervals.this, ExerciseIntervals.class);
                // Level 4 for the hard button.
                intent.putExtra("level", 4);
                startActivity(intent);
                overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
            }
        });

        //Starta expert nivå
        buttonStartaExpert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectEartrainingIntervals.this, ExerciseIntervals.class);
                // Level 5 for the expert button.
                intent.putExtra("level", 5);
                startActivity(intent);
                overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
            }
        });

        buttonAchievements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the achievements screen when signed in, and otherwise an alert built from
                // a string resource. The outer check decides the branch, so with the current code
                // the inner "Error" alert is reached only if the state changes between the two
                // calls.
                if (isSignedIn()) {
                    if (isSignedIn()) {
                        // Every Games screen here uses request code 5001, so onActivityResult
                        // cannot tell them apart by code.
                        startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()),
                                5001);
                    } else {
                        showAlert("Error");
                    }
                } else {
                    showAlert(getString(R.string.googleplaygame_notsignedin));
                }
            }
        });


        // Google Play leaderboards
        leaderboardBeginner = getString(R.string.leaderboard_listening__beginner);
        leaderboardEasy = getString(R.string.leaderboard_listening__easy);
        leaderboardMedium = getString(R.string.leaderboard_listening__medium);
        leaderboardHard = getString(R.string.leaderboard_listening__hard);
        leaderboardExpert = getString(R.string.leaderboard_listening__expert);
        // Each of the five per-level buttons opens the leaderboard whose ID was loaded above, or
        // shows the not-signed-in alert.
        buttonAchievements_Beginner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSignedIn()) {
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), leaderboardBeginner), 5001);
                } else {
                    showAlert(getString(R.string.googleplaygame_notsignedin));
                }
            }
        });
        // Easy-level leaderboard, using the same sign-in check.
        buttonAchievements_Easy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSignedIn()) {
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), leaderboardEasy), 5001);
                } else {
                    showAlert(getString(R.string.googleplaygame_notsignedin));
                }


            }
        });
        // Medium-level leaderboard.
        buttonAchievements_Medium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSignedIn()) {
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), leaderboardMedium), 5001);
                } else {
                    showAlert(getString(R.string.googleplaygame_notsignedin));
                }
            }
        });
        // Hard-level leaderboard.
        buttonAchievements_Hard.setOnClickListener(new View.OnClickListener() {
            @Override
           public void onClick(View v) {
                if (isSignedIn()) {
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), leaderboardHard), 5001);
                } else {
                    showAlert(getString(R.string.googleplaygame_notsignedin));
                }
            }
        });
        // Expert-level leaderboard.
        buttonAchievements_Expert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSignedIn()) {
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), leaderboardExpert), 5001);
                } else {
                    showAlert(getString(R.string.googleplaygame_notsignedin));
                }
            }
        });

    }


    /**
     * BaseActivity callbacks. They are left empty because this screen checks sign-in state only
     * when a button is clicked.
     */
    @Override
    public void onSignInFailed() {


    }

    @Override
    public void onSignInSucceeded() {


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Passes the result on so the helper can react to what came back from the Games screens.
        // The intent is only logged, not read.
        this.gameHelper.onActivityResult(requestCode, resultCode);
        Log.d("com.example.musikteori", "onActivityResult(" + requestCode + "," + resultCode + "," + intent);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        // Adds the overflow menu. Its items are handled in onOptionsItemSelected.
        inflater.inflate(R.menu.overflow_with_settings, menu);


        return super.onCreateOptionsMenu(menu);

    }


    @Override
    public void onDestroy() {
        // The null check covers the case where onCreate ended before the client was built.
        if (this.apiClient != null) {
            this.apiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case R.id.action_contact:
                // Opens an email chooser with a preset recipient and subject. The message/rfc822
                // type limits the chooser to mail apps. If no app can handle it,
                // ActivityNotFoundException is caught and a toast is shown instead of a crash.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("message/rfc822");
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@musicapp.example"});
                i.putExtra(Intent.EXTRA_SUBJECT, "Music Theory Helper: support");
                try {
                    startActivity(Intent.createChooser(i, getResources().getString(R.string.title_mail_popup)));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.action_rate:
                // Opens the app's store listing through a market-scheme URI. It falls back to a
                // toast when no app handles that scheme.
                String packageStr = "market://details?id=com.example.musikteori";
                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                marketIntent.setData(Uri.parse(packageStr));
                try {
                    startActivity(marketIntent);
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(this, "There is no app store installed.", Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.action_settings:
                // User chose the "Settings" item, show the app settings UI...
                startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
                // The settings screen slides in from the bottom, unlike the exercises, which slide
                // in from the top.
                overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
                return true;

            // Any other item, including the up button, goes to the superclass.
            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                return super.onOptionsItemSelected(item);

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads the preferences on every resume, so scores saved by the exercise activity while
        // this one was paused appear immediately.
        earIntervalsPrefs = getSharedPreferences(getString(R.string.save_ear_intervals_sharedpreference), 0);
        highscoreBeginner = earIntervalsPrefs.getInt(getString(R.string.save_ear_intervals_sharedpreference_beg), 0);
        highscoreEasy = earIntervalsPrefs.getInt(getString(R.string.save_ear_intervals_sharedpreference_easy), 0);
        highscoreMedium = earIntervalsPrefs.getInt(getString(R.string.save_ear_intervals_sharedpreference_medium), 0);
        highscoreHard = earIntervalsPrefs.getInt(getString(R.string.save_ear_intervals_sharedpreference_hard), 0);
        highscoreExpert = earIntervalsPrefs.getInt(getString(R.string.save_ear_intervals_sharedpreference_expert), 0);



        // Sets High Score
        textHighscoreBeginner.setText("" + highscoreBeginner);
        textHighscoreEasy.setText("" + highscoreEasy);
        textHighscoreMedium.setText("" + highscoreMedium);
        textHighscoreHard.setText("" + highscoreHard);
        textHighscoreExpert.setText("" + highscoreExpert);



    }

    /**
     * Runs before onResume, so it shows whatever was last loaded (by onCreate on first launch, by
     * the previous onResume otherwise). onResume then refreshes the labels with newly read values.
     */
    @Override
    public void onStart() {
        super.onStart();

        // Sets High Score
        textHighscoreBeginner.setText("" + highscoreBeginner);
        textHighscoreEasy.setText("" + highscoreEasy);
        textHighscoreMedium.setText("" + highscoreMedium);
        textHighscoreHard.setText("" + highscoreHard);
        textHighscoreExpert.setText("" + highscoreExpert);

    }

}
