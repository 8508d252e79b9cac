/*
 * Shows the chord ear-training menu with five difficulty levels. Each level has a start button
 * that opens ExerciseChords with a "level" extra from 1 to 5, and a high score read from one
 * SharedPreferences file; the same file stores the random-key checkbox as 0 or 1. Achievements and
 * leaderboards go through sign-in state and an API client inherited from BaseActivity, with a
 * GameHelper set up in onCreate. A separate GoogleApiClient is connected in onCreate and
 * disconnected in onDestroy. onStart shows the cached static scores, then onResume reloads them
 * from preferences and shows them again.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.core.common.dialogs.DialogOkListener;
import com.selrara.musikteori.games.BaseActivity;
import com.selrara.musikteori.games.GameHelper;

import com.selrara.musikteori.R;
import com.selrara.musikteori.SettingsActivity;

/**
 * Relies on inherited isSignedIn, getApiClient and showAlert, and overrides the sign-in callbacks
 * with empty bodies, so sign-in results change nothing on this screen by themselves.
 */
public class SelectEartrainingChords extends BaseActivity
{
    /** The helper object */
    public GameHelper helper;

    public SharedPreferences prefs;
    /**
     * Static, so the last loaded values outlive an instance of this screen and are what onStart
     * displays. Each is 0 when its preference key has never been written.
     */
    public static int scoreBeginner = 0, scoreEasy = 0, scoreMedium = 0, scoreHard = 0, scoreExpert = 0; //High score

    /**
     * Built and connected in onCreate and disconnected in onDestroy, so onDestroy depends on
     * onCreate having reached the Play setup.
     */
    public GoogleApiClient client;

    /**
     * Filled in onCreate and written in onStart and onResume, which both assume the layout lookups
     * found all five views.
     */
    public TextView highscoreBeginnerView, highscoreEasyView, highscoreMediumView, highscoreHardView, highscoreExpertView;

    /**
     * Leaderboard IDs from string resources, assigned in onCreate before any leaderboard button
     * can be tapped.
     */
    public String leaderboardBeginner, leaderboardEasy, leaderboardMedium, leaderboardHard, leaderboardExpert;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        getSharedPreferences(getString(R.string.save_colorsettings_sharedpreference), Context.MODE_PRIVATE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_exercise_select_earchords);
        this.getSharedPreferences(getString(R.string.save_colorsettings_sharedpreference), Context.MODE_PRIVATE);
        // Makes the hardware volume keys change media volume on this screen rather than ringer
        // volume.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // setStatusBarColor exists only from API 21, and the window paints the status bar colour
        // only when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        if (Build.VERSION.SDK_INT >= 21)
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.material_red_900));
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null)
        {
            // Any failure while configuring the action bar is caught and ignored, so the screen
            // still opens, possibly without title, elevation or up arrow.
            try
            {
                getDelegate().setSupportActionBar(toolbar);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setElevation(16);
                getSupportActionBar().setTitle(R.string.gehortitle_chords);
            } catch (Throwable t) { }
        }
        // The toolbar's navigation icon acts like the back key and returns to the screen that
        // started this one.
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });


        //<editor-fold desc="Google Play">
        helper = new GameHelper(this, 1);

        // Both callbacks are empty; the listener only satisfies setup, which needs one.
        GameHelper.GameHelperListener botao = new GameHelper.GameHelperListener()
        {
            @Override
            public void onSignInSucceeded()
            {
            }

            @Override
            public void onSignInFailed()
            {
            }
        };

        helper.setup(botao);

        // A client limited to the Games API; connect() is asynchronous, so this client may not be
        // connected yet when the user first taps a button.
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addApi(Games.API);
        client = builder.build();
        client.connect();
        //</editor-fold>

        highscoreBeginnerView = (TextView) findViewById(R.id.int_beg_highscoreBEGINNER);
        highscoreEasyView = (TextView) findViewById(R.id.int_beg_highscoreEASY);
        highscoreMediumView = (TextView) findViewById(R.id.int_beg_highscoreMEDIUM);
        highscoreHardView = (TextView) findViewById(R.id.int_beg_highscoreHARD);
        highscoreExpertView = (TextView) findViewById(R.id.int_beg_highscoreEXPERT);

        // One preferences file holds the five scores and the random-key flag. getInt returns the
        // default 0 for a missing key, so a fresh install shows 0 for every level.
        prefs = getSharedPreferences(getString(R.string.save_ear_chord_sharedpreference), Context.MODE_PRIVATE);
        scoreBeginner = prefs.getInt(getString(R.string.save_ear_chord_sharedpreference_beg), 0);
        scoreEasy = prefs.getInt(getString(R.string.save_ear_chord_sharedpreference_easy), 0);
        scoreMedium = prefs.getInt(getString(R.string.save_ear_chord_sharedpreference_medium), 0);
        scoreHard = prefs.getInt(getString(R.string.save_ear_chord_sharedpreference_hard), 0);
        scoreExpert = prefs.getInt(getString(R.string.save_ear_chord_sharedpreference_expert), 0);

        Button aButtonStart = (Button)findViewById(R.id.buttonGehorStartaIntervallBeginner);
        Button bButtonStart = (Button)findViewById(R.id.buttonGehorStartaIntervallEasy);
        Button cButtonStart = (Button)findViewById(R.id.buttonGehorStartaIntervallMedium);
        Button dButtonStart = (Button)findViewById(R.id.buttonGehorStartaIntervallHard);
        Button eButtonStart = (Button)findViewById(R.id.buttonGehorStartaIntervallExpert);
        ImageButton buttontest = (ImageButton)findViewById(R.id.button_intervaller_achievements);
        ImageButton bLB = (ImageButton)findViewById(R.id.buttonAchievements_Ackord_Beginner);
        ImageButton cLB = (ImageButton)findViewById(R.id.buttonAchievements_Ackord_Easy);
        ImageButton dLB = (ImageButton)findViewById(R.id.buttonAchievements_Ackord_Medium);
        ImageButton eLB = (ImageButton)findViewById(R.id.buttonAchievements_Ackord_Hard);
        ImageButton fLB = (ImageButton)findViewById(R.id.buttonAchievements_Ackord_Expert);
        ImageButton buttonres_gehor  = (ImageButton)findViewById(R.id.button_info_gehor_ackord);

        // Builds a new info dialog on each tap; its OK button uses DialogOkListener bound to this
        // activity.
        buttonres_gehor.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AlertDialog.Builder dialogBuilder = new MaterialAlertDialogBuilder(SelectEartrainingChords.this);
                dialogBuilder.setTitle(getResources().getString(R.string.info_ackord_checkbox));
                String message = getResources().getString(R.string.randomackord_popup);
                dialogBuilder.setMessage(message);
                DialogOkListener okListener = new DialogOkListener(SelectEartrainingChords.this);
                dialogBuilder.setPositiveButton("Ok", okListener);
                dialogBuilder.show();
            }
        });



        // Final so the anonymous click listener below can read its state.
        final CheckBox checkBox = (CheckBox) findViewById(R.id.checkBox_RandomKey);

        // Stored as an int: 0 means unchecked and 1 means checked. Any other value matches no case
        // and leaves the checkbox as the layout defines it.
        int checkbox = prefs.getInt(getString(R.string.save_randomkey_onoff), 0);
        switch (checkbox)
        {
            //false
            case 0:
                checkBox.setChecked(false);
                break;

            //true
            case 1:
                checkBox.setChecked(true);
                break;

            default:
                break;
        }

        // Uses a click listener, not a checked-change listener, and registers it after the
        // setChecked call above, so restoring the saved state writes nothing back. Only a user tap
        // persists, for example unticking writes 0. apply() saves in the background without
        // blocking the UI thread.
        checkBox.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SharedPreferences.Editor editor;

                if (checkBox.isChecked())
                {
                    System.out.println("Checked");
                    editor = prefs.edit();
                    editor.putInt(getString(R.string.save_randomkey_onoff), 1);
                    editor.apply();
                }
                else
                {
                    System.out.println("Un-Checked");
                    editor = prefs.edit();
                    editor.putInt(getString(R.string.save_randomkey_onoff), 0);
                    editor.apply();
                }
            }
        });

        //<editor-fold desc="ClickListener (Start Practice)">
        aButtonStart.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View target)
            {
                // Beginner is level 1. The five start buttons differ only in this extra: 1
                // beginner, 2 easy, 3 medium, 4 hard, 5 expert.
                Intent myIntent = new Intent(SelectEartrainingChords.this, ExerciseChords.class);
                myIntent.putExtra("level", 1);
                startActivity(myIntent);
                // Called right after startActivity so the new exercise uses these enter and exit
                // animations instead of the default transition.
                overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
            }
        });

        bButtonStart.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View target)
            {
                Intent myIntent = new Intent(SelectEartrainingChords.this, ExerciseChords.class);
                // Easy difficulty, level 2.
                myIntent.putExtra("level", 2);
                startActivity(myIntent);
                overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
            }
        });

        cButtonStart.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View target)
            {
                Intent myIntent = new Intent(SelectEartrainingChords.this, ExerciseChords.class);
                // Medium difficulty, level 3.
                myIntent.putExtra("level", 3);
                startActivity(myIntent);
                overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
            }
        });

        dButtonStart.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View target)
            {
                Intent myIntent = new Intent(SelectEartrainingChords.this, ExerciseChords.class);
                // Hard difficulty, level 4.
                myIntent.putExtra("level", 4);
                startActivity(myIntent);
                overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
            }
        });

        eButtonStart.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View target)
            {
                Intent myIntent = new Intent(SelectEartrainingChords.this, ExerciseChords.class);
                // Expert difficulty, level 5.
                myIntent.putExtra("level", 5);
                startActivity(myIntent);
                overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
            }
        });
        //</editor-fold>

        //<editor-fold desc="ClickListener (Achievements)">
        buttontest.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View target)
            {
                // The achievements screen needs a signed-in games client. When not signed in, the
                // user gets an alert with the not-signed-in text instead.
                if (isSignedIn())
                {
                    if (isSignedIn())
                    {
                        // Request code 5001 comes back through onActivityResult, which passes it
                        // on to the helper.
                        startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), 5001);
                    }
                    else
                    {
                        showAlert("Error");
                    }
                }
                else
                {
                    showAlert(getString(R.string.googleplaygame_notsignedin));
                }
            }
        });
        //</editor-fold>

        //<editor-fold desc="ClickListener (Boards)">
        leaderboardBeginner = getString(R.string.leaderboard_listening__beginner);
        leaderboardEasy = getString(R.string.leaderboard_listening__easy);
        leaderboardMedium = getString(R.string.leaderboard_listening__medium);

        leaderboardHard = getString(R.string.leaderboard_listening__hard);
        leaderboardExpert = getString(R.string.leaderboard_listening__expert);

        // bLB to fLB map in order to the beginner, easy, medium, hard and expert leaderboards.
        // Each uses the same sign-in guard and request code as the achievements button.
        bLB.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View target)
            {
                if (isSignedIn())
                {
                    // Opens the beginner leaderboard with the ID read from resources above.
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), leaderboardBeginner), 5001);
                }
                else
                {
                    showAlert(getString(R.string.googleplaygame_notsignedin));
                }
            }
        });

        cLB.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View target)
            {
                if (isSignedIn())
                {
                    // Easy leaderboard.
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), leaderboardEasy), 5001);
                }
                else
                {
                    showAlert(getString(R.string.googleplaygame_notsignedin));
                }
            }
        });

        dLB.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View target)
            {
                if (isSignedIn())
                {
                    // Medium leaderboard.
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), leaderboardMedium), 5001);
                }
                else
                {
                    showAlert(getString(R.string.googleplaygame_notsignedin));
                }
            }
        });

        eLB.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View target)
            {
                if (isSignedIn())
                {
                    // Hard leaderboard.
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), leaderboardHard), 5001);
                }
                else
                {
                    showAlert(getString(R.string.googleplaygame_notsignedin));
                }
            }
        });

        fLB.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View target)
            {
                if (isSignedIn())
                {
                    // Expert leaderboard.
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), leaderboardExpert), 5001);
                }
                else
                {
                    showAlert(getString(R.string.googleplaygame_notsignedin));
                }
            }
        });
        //</editor-fold>
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Reloads every score on each resume, so a value written to the file while another
        // activity was in front replaces the static copy before it is shown.
        prefs = getSharedPreferences(getString(R.string.save_ear_chord_sharedpreference), Context.MODE_PRIVATE);
        scoreBeginner = prefs.getInt(getString(R.string.save_ear_chord_sharedpreference_beg), 0);
        scoreEasy = prefs.getInt(getString(R.string.save_ear_chord_sharedpreference_easy), 0);
        scoreMedium = prefs.getInt(getString(R.string.save_ear_chord_sharedpreference_medium), 0);
        scoreHard = prefs.getInt(getString(R.string.save_ear_chord_sharedpreference_hard), 0);
        scoreExpert = prefs.getInt(getString(R.string.save_ear_chord_sharedpreference_expert), 0);

        // Concatenating with an empty string passes text. setText(int) would treat the score as a
        // string resource ID, so a score of 7 would look up resource 7 instead of showing "7".
        highscoreBeginnerView.setText("" + scoreBeginner);

        highscoreEasyView.setText("" + scoreEasy);

        highscoreMediumView.setText("" + scoreMedium);

        highscoreHardView.setText("" + scoreHard);

        highscoreExpertView.setText("" + scoreExpert);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Runs before onResume and shows the static values. On a first start onCreate has just
        // loaded them; on a later start they hold whatever the last load stored, until onResume
        // overwrites them.
        highscoreBeginnerView.setText("" + scoreBeginner);

        highscoreEasyView.setText("" + scoreEasy);

        highscoreMediumView.setText("" + scoreMedium);

        highscoreHardView.setText("" + scoreHard);

        highscoreExpertView.setText("" + scoreExpert);
    }

    @Override
    public void onSignInFailed()
    {
    }

    @Override
    public void onSignInSucceeded()
    {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // Lets GameHelper finish a sign-in flow that returned a result. The results of the 5001
        // achievement and leaderboard screens also arrive here.
        helper.onActivityResult(requestCode, resultCode);
        // Debug log of the request code, result code and returned intent.
        Log.d("com.selrara.musikteori", "onActivityResult(" + requestCode + "," + resultCode + "," + intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        // Inflates the shared overflow menu whose items are handled in onOptionsItemSelected.
        inflater.inflate(R.menu.overflow_with_settings, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy()
    {
        // Disconnects the client connected in onCreate before super.onDestroy, while the activity
        // is still valid.
        client.disconnect();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.action_contact:
            {
                // A send intent with the message/rfc822 type, so the chooser offers email apps
                // with address and subject filled in.
                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mailhost.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, "Music Theory Helper: support");
                try
                {
                    // If no app can handle the intent, ActivityNotFoundException is caught and
                    // turned into a short toast instead of a crash.
                    startActivity(Intent.createChooser(intent, getResources().getString(R.string.title_mail_popup)));
                }
                catch (ActivityNotFoundException ex)
                {
                    Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
                // Returning true marks the item as handled so the superclass does not process it
                // again.
                return true;
            }
            case R.id.action_rate:
            {
                Intent updateIntent = new Intent(Intent.ACTION_VIEW);
                // The market: URI asks a store app to open this package's details page. The catch
                // below covers devices where no app handles that scheme.
                updateIntent.setData(Uri.parse("market://details?id=com.selrara.musikteori"));
                try
                {
                    startActivity(updateIntent);
                }
                catch (ActivityNotFoundException ex)
                {
                    Toast.makeText(this, "There is no app store installed.", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
            case R.id.action_settings:
                // Opens the settings screen. No result is expected back.
                Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
                startActivity(intent);
                // Settings slides in from the bottom, unlike the exercises, which enter from the
                // top.
                overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
                return true;
        }
        // Items not matched above, such as the home/up item, fall through to the superclass
        // handler.
        return super.onOptionsItemSelected(item);
    }
}
