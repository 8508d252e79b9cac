/*
 * Lets the user pick a note-reading level and clef, and shows the saved best score for each of
 * five levels in that clef. onCreate builds the layout, restores the timer spinner, key-name
 * checkbox and clef from one preferences file, and wires every button. The level buttons start
 * ExerciseReadNotes with a level from 1 to 5, and the leaderboard and achievement buttons open
 * Play Games screens only when signed in. The static mode field (0 treble, 1 bass) picks which
 * five score keys updateHighscores reads. onStart and onResume reload mode and scores each time
 * the screen returns.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.selrara.musikteori.games.BaseActivity;
import com.selrara.musikteori.games.GameHelper;
import app.shared.common.listeners.BassClickListener;
import app.shared.common.listeners.TrebleClickListener;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import com.selrara.musikteori.R;
import com.selrara.musikteori.SettingsActivity;

/**
 * Builds on BaseActivity, whose isSignedIn, getApiClient and showAlert drive the Play Games
 * buttons; both sign-in callbacks are overridden with empty bodies.
 */
public class SelectReadNotes extends BaseActivity {

    /**
     * Last scores loaded by updateHighscores for the current clef; being static they outlive this
     * screen, and they stay unchanged when mode is neither 0 nor 1, since no branch then assigns
     * them.
     */
    public static int highscoreBeginner = 0;
    public static int highscoreEasy = 0;
    public static int highscoreMedium = 0;
    public static int highscoreHard = 0;
    public static int highscoreExpert = 0;

    // 0 = treble, 1 = bass
    public static int mode;

    public SharedPreferences pinPreferences;

    /**
     * Created in onCreate with a listener whose callbacks do nothing; onActivityResult forwards
     * every result to it.
     */
    public GameHelper gameHelper;

    /**
     * Connected in onCreate and disconnected in onDestroy; the buttons here pass getApiClient()
     * from the base class rather than this field.
     */
    public GoogleApiClient googleApiClient;

    /**
     * Each shows one level's score; updateHighscores writes to all five, so they must be found
     * before its first call.
     */
    public TextView highscoreBeginnerView;
    public TextView highscoreEasyView;
    public TextView highscoreMediumView;
    public TextView highscoreHardView;
    public TextView highscoreExpertView;

    public LinearLayout trebleModeLayout;
    public LinearLayout bassModeLayout;
    public RadioButton trebleRadio;
    public RadioButton bassRadio;

    /**
     * Holds per-level scores under separate treble (_t) and bass (_b) key resources; reopened in
     * onResume.
     */
    public SharedPreferences readNotePreferences;

    /**
     * One file for the spinner's timer position, the show-key-names flag and the treble/bass mode;
     * the single editor is reused, and each write is followed by apply, which saves in the
     * background.
     */
    public SharedPreferences timerPreferences;
    public SharedPreferences.Editor timerPreferencesEditor;

    /**
     * Leaderboard ids read from string resources in onCreate, one per level button.
     */
    public String beginnerLeaderboardId;
    public String easyLeaderboardId;
    public String mediumLeaderboardId;
    public String hardLeaderboardId;
    public String expertLeaderboardId;

    public ImageButton achievementsHardButton;

    public ImageButton achievementsExpertButton;

    public SelectReadNotes() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        pinPreferences = getSharedPreferences("pincode", 0);
        pinPreferences.getInt("pin", 0);
        pinPreferences.edit();

        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or those lookups return null.
        setContentView(R.layout.fragment_exercise_select_readnote);
        // Hardware volume keys then adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // setStatusBarColor exists only from API 21, hence the check; the flag lets the window
        // draw the status bar background so the colour takes effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.material_red_900));
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            // Any failure while setting up the action bar is swallowed, so onCreate carries on
            // even if the title or up arrow is missing.
            try {
                getDelegate().setSupportActionBar(toolbar);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setElevation(16);
                getSupportActionBar().setTitle(R.string.gehortitle_notes);
            } catch (Throwable t) {
            }

        }

        // The toolbar's up arrow behaves like the back key, leaving this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        // Both listener bodies are empty, so sign-in outcomes change nothing shown here.
        gameHelper = new GameHelper(this, 1);
        gameHelper.setup(new GameHelper.GameHelperListener() {
            @Override
            public void onSignInFailed() {
            }

            @Override
            public void onSignInSucceeded() {
            }
        });

        GoogleApiClient.Builder googleApiClientBuilder = new GoogleApiClient.Builder(this);
        googleApiClientBuilder.addApi(Games.API);
        googleApiClient = googleApiClientBuilder.build();
        // connect starts asynchronously; onDestroy disconnects the same client.
        googleApiClient.connect();

        // Found before the updateHighscores call below, which sets text on each of these views.
        highscoreBeginnerView = (TextView) findViewById(R.id.int_beg_highscoreBEGINNER);
        highscoreEasyView = (TextView) findViewById(R.id.int_beg_highscoreEASY);
        highscoreMediumView = (TextView) findViewById(R.id.int_beg_highscoreMEDIUM);
        highscoreHardView = (TextView) findViewById(R.id.int_beg_highscoreHARD);
        highscoreExpertView = (TextView) findViewById(R.id.int_beg_highscoreEXPERT);

        timerPreferences = getSharedPreferences(getString(R.string.save_timer_sharedpreference), Context.MODE_PRIVATE);
        timerPreferencesEditor = timerPreferences.edit();
        // Saved spinner position, 0 when none has been stored; applied once the spinner is built.
        int timer_setting = timerPreferences.getInt(getString(R.string.save_timer_sharedpreference_timersetting), 0);

        readNotePreferences = getSharedPreferences(getString(R.string.save_read_noteread_sharedpreference), Context.MODE_PRIVATE);

        // Uses whatever mode the static field holds (0 by default, or left by an earlier
        // instance); onStart then reloads mode from preferences and calls this again.
        updateHighscores();

        //shows the different exercises
        Button SelectReadNotes_Beginner = (Button) findViewById(R.id.buttonGehorStartaIntervallBeginner);
        Button SelectReadNotes_Easy = (Button) findViewById(R.id.buttonGehorStartaIntervallEasy);
        Button SelectReadNotes_Medium = (Button) findViewById(R.id.buttonGehorStartaIntervallMedium);
        Button SelectReadNotes_Hard = (Button) findViewById(R.id.buttonGehorStartaIntervallHard);
        Button SelectReadNotes_Expert = (Button) findViewById(R.id.buttonGehorStartaIntervallExpert);
        final ImageButton achievements_I = (ImageButton) findViewById(R.id.button_intervaller_achievements);
        //shows the leaderboards for the different exercises
        final ImageButton buttonAchievements_Beginner = (ImageButton) findViewById(R.id.buttonAchievements_Not_Beginner);
        final ImageButton buttonAchievements_Easy = (ImageButton) findViewById(R.id.buttonAchievements_Not_Easy);
        final ImageButton buttonAchievements_Medium = (ImageButton) findViewById(R.id.buttonAchievements_Not_Medium);
        achievementsHardButton = (ImageButton) findViewById(R.id.buttonAchievements_Not_Hard);
        achievementsExpertButton = (ImageButton) findViewById(R.id.buttonAchievements_Not_Expert);
        trebleModeLayout = (LinearLayout) findViewById(R.id.linearlayout_mode_treble);
        bassModeLayout = (LinearLayout) findViewById(R.id.linearlayout_mode_bass);
        trebleRadio = (RadioButton) findViewById(R.id.mode_treble);
        bassRadio = (RadioButton) findViewById(R.id.mode_bass);
        // The radio buttons themselves use shared listener classes, while taps on the surrounding
        // rows are handled further down.
        trebleRadio.setOnClickListener(new TrebleClickListener(this));
        bassRadio.setOnClickListener(new BassClickListener(this));

        final CheckBox keyNamesBox = (CheckBox) findViewById(R.id.checkBox_KeyNames);
        // Defaults to true, so key names are shown until the user unchecks the box.
        boolean boolwhichmode = timerPreferences.getBoolean(getString(R.string.save_timer_sharedpreference_showkeynames), true);
        if (boolwhichmode) {
            keyNamesBox.setChecked(true);
        } else if (!boolwhichmode) {
            keyNamesBox.setChecked(false);
        }

        //Saves whether key names are shown
        keyNamesBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already reflects the toggle made by this click, so the saved flag
                // matches what the box now shows.
                if (keyNamesBox.isChecked()) {

                    System.out.println("Checked");
                    SharedPreferences.Editor editor = timerPreferences.edit();
                    editor.putBoolean(getString(R.string.save_timer_sharedpreference_showkeynames), true);
                    editor.apply();


                } else {
                    System.out.println("Un-Checked");

                    SharedPreferences.Editor editor = timerPreferences.edit();
                    editor.putBoolean(getString(R.string.save_timer_sharedpreference_showkeynames), false);
                    editor.apply();
                }

            }
        });

        //SPINNER:

        final Spinner spinner = (Spinner) findViewById(R.id.spinner);
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.time_settings_array, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinner.setAdapter(adapter);
        // The saved value is an index into time_settings_array; the listener below writes
        // positions back under the same key, so the choice survives restarts.
        spinner.setSelection(timer_setting, true);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Stores the position, not the label, so reordering the string array changes what
                // an existing stored value refers to.
                timerPreferencesEditor.putInt(getString(R.string.save_timer_sharedpreference_timersetting), spinner.getSelectedItemPosition());
                timerPreferencesEditor.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        trebleModeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both radios are set explicitly so that only treble shows as checked after a tap
                // on its row.
                trebleRadio.setChecked(true);
                bassRadio.setChecked(false);
                timerPreferencesEditor.putInt(getString(R.string.save_timer_sharedpreference_modetreblebass), 0);
                timerPreferencesEditor.apply();
                // apply updates the in-memory values at once, so this read returns the 0 just
                // written and mode matches the saved clef before scores reload.
                mode = timerPreferences.getInt(getString(R.string.save_timer_sharedpreference_modetreblebass), 0);
                updateHighscores();
            }
        });

        //sets bassradio when click the bass-linearlayout
        bassModeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bassRadio.setChecked(true);
                trebleRadio.setChecked(false);
                timerPreferencesEditor.putInt(getString(R.string.save_timer_sharedpreference_modetreblebass), 1);
                timerPreferencesEditor.apply();
                // Same read-back as the treble row; the default 1 is not used because 1 was just
                // written, so mode becomes 1.
                mode = timerPreferences.getInt(getString(R.string.save_timer_sharedpreference_modetreblebass), 1);
                updateHighscores();
            }
        });

        SelectReadNotes_Beginner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the level travels in the intent; clef, timer and key-name choices stay in
                // the timer preferences written above.
                Intent intent = new Intent(SelectReadNotes.this, ExerciseReadNotes.class);
                intent.putExtra("noteint_level", 1);

                startActivity(intent);
                // Slides the exercise in from the top while this screen slides out downward.
                overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
            }
        });

        SelectReadNotes_Easy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectReadNotes.this, ExerciseReadNotes.class);
                intent.putExtra("noteint_level", 2);

                startActivity(intent);
                overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
            }
        });

        SelectReadNotes_Medium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectReadNotes.this, ExerciseReadNotes.class);
                intent.putExtra("noteint_level", 3);

                startActivity(intent);
                overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
            }
        });

        SelectReadNotes_Hard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectReadNotes.this, ExerciseReadNotes.class);
                intent.putExtra("noteint_level", 4);

                startActivity(intent);
                overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
            }
        });

        SelectReadNotes_Expert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectReadNotes.this, ExerciseReadNotes.class);
                intent.putExtra("noteint_level", 5);

                startActivity(intent);
                overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
            }
        });

//Shows the achievements
        achievements_I.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (isSignedIn()) {
                    if (isSignedIn()) {
                        // Request code 5001 is shared by the achievement and all five leaderboard
                        // screens; onActivityResult hands it to gameHelper without telling them
                        // apart.
                        startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), 5001);
                    } else {
                        showAlert("Error");
                    }
                } else {
                    // Without sign-in no Play Games screen opens; an alert built from a string
                    // resource is shown instead.
                    showAlert(getString(R.string.googleplaygame_notsignedin));
                }

            }
        });

        // Assigned after the listeners are attached but before any click can fire, because clicks
        // are only dispatched once onCreate has returned.
        beginnerLeaderboardId = getString(R.string.leaderboard_reading__beginner);
        easyLeaderboardId = getString(R.string.leaderboard_reading__easy);
        mediumLeaderboardId = getString(R.string.leaderboard_reading__medium);
        hardLeaderboardId = getString(R.string.leaderboard_reading__hard);
        expertLeaderboardId = getString(R.string.leaderboard_reading__expert);

//Scores - Beginner

        buttonAchievements_Beginner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Same sign-in gate as the achievements button; the five leaderboard handlers
                // differ only in which id they pass.
                if (isSignedIn()) {
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), beginnerLeaderboardId), 5001);
                } else {
                    showAlert(getString(R.string.googleplaygame_notsignedin));
                }

            }
        });


// Scores - easy

        buttonAchievements_Easy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (isSignedIn()) {
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), easyLeaderboardId), 5001);
                } else {
                    showAlert(getString(R.string.googleplaygame_notsignedin));
                }

            }
        });

// Scores - Medium

        buttonAchievements_Medium.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (isSignedIn()) {
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), mediumLeaderboardId), 5001);
                } else {
                    showAlert(getString(R.string.googleplaygame_notsignedin));
                }

            }
        });


//Scores - Hard

        achievementsHardButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (isSignedIn()) {
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), hardLeaderboardId), 5001);
                } else {
                    showAlert(getString(R.string.googleplaygame_notsignedin));
                }

            }
        });

//Scores - Expert

        achievementsExpertButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (isSignedIn()) {
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), expertLeaderboardId), 5001);
                } else {
                    showAlert(getString(R.string.googleplaygame_notsignedin));
                }

            }
        });


    }


    //Updates Highscores
    public final void updateHighscores() {
        // Mode 0 reads the treble keys, mode 1 the bass keys, and a missing key yields 0. Example:
        // with mode 1 and 42 stored under the bass expert key, highscoreExpert becomes 42 and its
        // view shows " 42".
        if (mode == 0) {
            highscoreBeginner = readNotePreferences.getInt(getString(R.string.save_read_noteread_sharedpreference_beg_t), 0);
            highscoreEasy = readNotePreferences.getInt(getString(R.string.save_read_noteread_sharedpreference_easy_t), 0);
            highscoreMedium = readNotePreferences.getInt(getString(R.string.save_read_noteread_sharedpreference_medium_t), 0);
            highscoreHard = readNotePreferences.getInt(getString(R.string.save_read_noteread_sharedpreference_hard_t), 0);
            highscoreExpert = readNotePreferences.getInt(getString(R.string.save_read_noteread_sharedpreference_expert_t), 0);

        } else if (mode == 1) {

            highscoreBeginner = readNotePreferences.getInt(getString(R.string.save_read_noteread_sharedpreference_beg_b), 0);
            highscoreEasy = readNotePreferences.getInt(getString(R.string.save_read_noteread_sharedpreference_easy_b), 0);
            highscoreMedium = readNotePreferences.getInt(getString(R.string.save_read_noteread_sharedpreference_medium_b), 0);
            highscoreHard = readNotePreferences.getInt(getString(R.string.save_read_noteread_sharedpreference_hard_b), 0);
            highscoreExpert = readNotePreferences.getInt(getString(R.string.save_read_noteread_sharedpreference_expert_b), 0);
        }


        // Concatenating with a string turns the int into text; a bare int passed to setText would
        // be taken as a resource id.
        highscoreBeginnerView.setText(" " + highscoreBeginner);
        highscoreEasyView.setText(" " + highscoreEasy);
        highscoreMediumView.setText(" " + highscoreMedium);
        highscoreHardView.setText(" " + highscoreHard);
        highscoreExpertView.setText(" " + highscoreExpert);
    }

    @Override
    public void onSignInFailed() {
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The super call runs first, then gameHelper receives the request and result codes,
        // including 5001 from the Play Games screens.
        gameHelper.onActivityResult(requestCode, resultCode);
        Log.d("com.example.musikteori", "onActivityResult(" + requestCode + "," + resultCode + "," + intent);
    }

    @Override
    public void onSignInSucceeded() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.overflow_with_settings, menu);

        // Returns whatever the base class returns after the overflow menu with settings has been
        // inflated.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Pairs with the connect call in onCreate so the client does not stay connected after the
        // screen is gone.
        googleApiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_settings:
                // Settings opens from the application context and slides in from the bottom.
                Intent i = new Intent(getApplicationContext(), SettingsActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
                return true;

            case R.id.action_contact:

                // Built as an email and shown through a chooser; if startActivity throws
                // ActivityNotFoundException, a short toast appears instead of the app stopping.
                Intent Email = new Intent(Intent.ACTION_SEND);
                Email.setType("message/rfc822");
                Email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@musictheory.example"});
                Email.putExtra(Intent.EXTRA_SUBJECT, "Music Theory Helper: support");
                try {
                    startActivity(Intent.createChooser(Email, getResources().getString(R.string.title_mail_popup)));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(SelectReadNotes.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
                return true;

            case R.id.action_rate:
                // Opens this package's store page through the market scheme; without any app to
                // handle it, a toast explains why nothing opened.
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.musikteori"));
                try {
                    startActivity(myIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, "There is no app store installed.", Toast.LENGTH_SHORT).show();
                }
                return true;

            default:
                // Items not handled here, including the up arrow if it reaches this menu, go to
                // the base class.
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, after onStart on first launch, so scores stored
        // while another screen was in front appear here.
        readNotePreferences = getSharedPreferences(getString(R.string.save_read_noteread_sharedpreference), Context.MODE_PRIVATE);
        mode = timerPreferences.getInt(getString(R.string.save_timer_sharedpreference_modetreblebass), 0);
        updateHighscores();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs after onCreate and before onResume; reopening the file and reloading mode makes the
        // radios and scores follow the saved clef rather than the static field.
        timerPreferences = getSharedPreferences(getString(R.string.save_timer_sharedpreference), Context.MODE_PRIVATE);

        SelectReadNotes.mode = timerPreferences.getInt(getString(R.string.save_timer_sharedpreference_modetreblebass), 0);
        updateHighscores();

        // Only the matching radio is checked here; the other is left in whatever state it already
        // had.
        if (mode == 0) {
            trebleRadio.setChecked(true);
        } else if (mode == 1) {
            bassRadio.setChecked(true);
        }
    }
}
