/*
 * Shows the level-selection screen for the note-reading exercise, where the player picks treble or
 * bass clef, a timer setting and whether key names show, then starts one of five levels. The clef,
 * timer and key-name choices are written to the "timer_settings" preferences. refreshScore reads
 * the five best scores for the current clef from "noter_scores" into static fields and the score
 * labels. The clef lives both in preferences and in the static treble_or_bass, which onStart and
 * onResume reload before refreshing, so scores saved by a finished game appear on return.
 * Leaderboard and achievement buttons open Google Play Games screens when signed in and otherwise
 * show an alert.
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
import android.support.v7.widget.Toolbar;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.selrara.musikteori.R;
import com.selrara.musikteori.basegameutils.BaseGameActivity;
import com.selrara.musikteori.basegameutils.GameHelper;
import com.selrara.musikteori.settings;

/**
 * Activity for the level menu; isSignedIn, showAlert and getApiClient used below come from
 * BaseGameActivity.
 */
public class Gehortestet_notes_level extends BaseGameActivity {
    /**
     * Created and set up in onCreate, and onActivityResult forwards every result to it.
     */
    GameHelper mmmHelper;
    LinearLayout mode_treble;
    LinearLayout mode_bass;

    ImageView Image_locked_intExpert;
    ImageView Image_unlocked_intExpert;
    ImageView Image_locked_intHard;
    ImageView Image_unlocked_intHard;

    static final String SKU_PREMIUM = "musikteori.full.version";
    static final int RC_REQUEST = 10001;

    // Log tag
    static final String TAG = "com.selrara.musikteori";
    final int RC_RESOLVE = 5000;

    // 0 = treble clef, 1 = bass clef
    private static int treble_or_bass = 0;

    /**
     * Filled from the "pincode" preferences in onCreate, defaulting to 0 when no pin is stored.
     */
    private static int pincode_value = 0;

    /**
     * Best scores for the five levels of the current clef; being static, they keep the last loaded
     * values across instances until refreshScore overwrites them.
     */
    private static int highScoreNotBEG = 0;
    private static int highScoreNotEASY = 0;
    private static int highScoreNotMED = 0;
    private static int highScoreNotHARD = 0;
    private static int highScoreNotEXPERT = 0;
    private static final int REQUEST_ACHIEVEMENTS = R.string.app_id;
    private String LEADERBOARD_not_beg;
    private String LEADERBOARD_not_easy;
    private String LEADERBOARD_not_med;
    private String LEADERBOARD_not_hard;
    private String LEADERBOARD_not_expert;
    /**
     * Request code sent with every leaderboard and achievements intent; onActivityResult only
     * forwards and logs results.
     */
    final int RC_UNUSED = 5001;
    /**
     * Labels that refreshScore fills, one per level from beginner to expert.
     */
    TextView int_beg_highscoreBEG;
    TextView int_beg_highscoreEASY;
    TextView int_beg_highscoreMED;
    TextView int_beg_highscoreHARD;
    TextView int_beg_highscoreEXPERT;
    /**
     * "noter_scores" preferences holding the best scores, keyed by level and clef suffix.
     */
    private SharedPreferences prefs;
    /**
     * "timer_settings" preferences holding the clef mode, the timer spinner position and the
     * key-name flag; editor writes into it.
     */
    private SharedPreferences settings;
    SharedPreferences.Editor editor;
    private SharedPreferences pincode;
    SharedPreferences.Editor editPin;
    ImageButton mButtonIntLeaderNotExpert;
    ImageButton mButtonIntLeaderNotHard;
    private RadioButton treble;
    private RadioButton bass;
    private RadioGroup radioGroup_mode;

    // Client used to interact with Google APIs
    private GoogleApiClient mGoogleApiClient;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the stored pin, or 0 if none, and keeps an editor for that preference file.
        pincode = getSharedPreferences("pincode", Context.MODE_PRIVATE);
        pincode_value = pincode.getInt("pin", 0);
        editPin = pincode.edit();
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.fragment_musikteori_gehortest_level_not);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // setStatusBarColor exists only from Lollipop on, so older versions keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // let the window draw the status bar background
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
           window.setStatusBarColor(getResources().getColor(R.color.material_red_900));
        }
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {

            // Any failure while configuring the action bar is swallowed, leaving the toolbar
            // without title or up arrow instead of ending the activity.
            try {
                setSupportActionBar(toolbar);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setElevation(16);
                getSupportActionBar().setTitle(R.string.gehortitle_notes);
            } catch (Throwable t) {
            }
        }

        // The navigation icon behaves like the back key and returns to the previous screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Create the helper
        mmmHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);

        // Both sign-in outcomes are ignored here; each Games button checks isSignedIn when pressed
        // instead.
        GameHelper.GameHelperListener listener = new GameHelper.GameHelperListener() {
            @Override
            public void onSignInFailed() { }
            @Override
            public void onSignInSucceeded() { }
        };

        mmmHelper.setup(listener);

        // createing the api client
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Games.API)
                .build();
        // Connected here and disconnected in onDestroy; the Games intents below are built with
        // getApiClient, not with this client.
        mGoogleApiClient.connect();

        int_beg_highscoreBEG = (TextView)findViewById(R.id.int_beg_highscoreBEGINNER);
        int_beg_highscoreEASY = (TextView)findViewById(R.id.int_beg_highscoreEASY);
        int_beg_highscoreMED = (TextView)findViewById(R.id.int_beg_highscoreMEDIUM);
        int_beg_highscoreHARD = (TextView)findViewById(R.id.int_beg_highscoreHARD);
        int_beg_highscoreEXPERT = (TextView)findViewById(R.id.int_beg_highscoreEXPERT);
        settings = getSharedPreferences("timer_settings", Context.MODE_PRIVATE);
        editor = settings.edit();
        // prefs must be assigned before refreshScore on the next lines, since refreshScore reads
        // every score from it.
        prefs = getSharedPreferences("noter_scores", Context.MODE_PRIVATE);
        // Spinner position saved on an earlier visit, or 0 if none was stored.
        final int spinner_state = settings.getInt("timespinner_selection", 0);
        // Uses whatever treble_or_bass holds now, possibly a value left by an earlier instance;
        // onStart reloads it from preferences and refreshes again.
        refreshScore();

        Button mButtonStartIntervallBeginner = (Button) findViewById(R.id.buttonGehorStartaIntervallBeginner);
        Button mButtonStartIntervallEasy = (Button) findViewById(R.id.buttonGehorStartaIntervallEasy);
        Button mButtonStartIntervallMedium = (Button) findViewById(R.id.buttonGehorStartaIntervallMedium);
        Button mButtonStartIntervallHard = (Button) findViewById(R.id.buttonGehorStartaIntervallHard);
        Button mButtonStartIntervallExpert = (Button) findViewById(R.id.buttonGehorStartaIntervallExpert);

        ImageButton mButtonIntAchievements = (ImageButton) findViewById(R.id.button_intervaller_achievements);
        ImageButton mButtonIntLeaderNotBeginner = (ImageButton) findViewById(R.id.buttonAchievements_Not_Beginner);
        ImageButton mButtonIntLeaderNotEasy = (ImageButton) findViewById(R.id.buttonAchievements_Not_Easy);
        ImageButton mButtonIntLeaderNotMedium = (ImageButton) findViewById(R.id.buttonAchievements_Not_Medium);
        mButtonIntLeaderNotHard = (ImageButton) findViewById(R.id.buttonAchievements_Not_Hard);
        mButtonIntLeaderNotExpert = (ImageButton) findViewById(R.id.buttonAchievements_Not_Expert);
        mode_treble = (LinearLayout) findViewById(R.id.linearlayout_mode_treble);
        mode_bass = (LinearLayout) findViewById(R.id.linearlayout_mode_bass);

        // Must run before the clef rows' listeners and onStart, since both use the treble and bass
        // buttons it looks up.
        addListenerRadioGroupMode();

        final CheckBox checkBox_keynames = (CheckBox)findViewById(R.id.checkBox_KeyNames);
        // Key names count as shown when the flag was never stored.
        boolean randomKey_onoff = settings.getBoolean("show_keynames", true);
        if (randomKey_onoff){
            checkBox_keynames.setChecked(true);
        }else if(!randomKey_onoff){
            checkBox_keynames.setChecked(false);
        }

        checkBox_keynames.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the box's new state on each click, so the next visit and the exercise
                // settings see it.
                if (checkBox_keynames.isChecked()) {
                    System.out.println("Checked");
                    SharedPreferences.Editor edit = settings.edit();
                    edit.putBoolean("show_keynames", true);
                    edit.apply();
                } else {
                    System.out.println("Un-Checked");
                    SharedPreferences.Editor edit = settings.edit();
                    edit.putBoolean("show_keynames", false);
                    edit.apply();
                }
            }
        });

        final Spinner spinner = (Spinner) findViewById(R.id.spinner);
        // Entries come from the time_settings_array resource; the saved position indexes into this
        // list.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.time_settings_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // The saved position is restored before the listener is attached.
        spinner.setSelection(spinner_state, true);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The switch has only a default branch, so every selection is stored; picking the
                // third entry, for example, stores 2 under "timespinner_selection".
                switch (position) {
                    default: {
                        editor.putInt("timespinner_selection", spinner.getSelectedItemPosition());
                        editor.apply();
                        break;
                    }

                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // Tapping the treble row writes mode 0 and reads it back; apply updates the in-memory
        // preferences at once, so the read returns 0 and refreshScore loads the "_t" keys.
        mode_treble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                treble.setChecked(true);
                bass.setChecked(false);
                editor.putInt("mode_value", 0);
                editor.apply();
                treble_or_bass = settings.getInt("mode_value", 0);
                refreshScore();
            }
        });
        // Same as the treble row with mode 1; after a tap, refreshScore reads keys such as
        // "noter_beg_userHighScoreNot_b".
        mode_bass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bass.setChecked(true);
                treble.setChecked(false);
                editor.putInt("mode_value", 1);
                editor.apply();
                treble_or_bass = settings.getInt("mode_value", 1);
                refreshScore();
            }
        });

        // Each start button opens Gehortestet_noter with "noteint_level" set from 0 for beginner
        // up to 4 for expert, sliding the new screen in from the top.
        mButtonStartIntervallBeginner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Gehortestet_notes_level.this, Gehortestet_noter.class);
                intent.putExtra("noteint_level", 0);
                startActivity(intent);
                overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
            }
        });
        mButtonStartIntervallEasy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Gehortestet_notes_level.this,Gehortestet_noter.class);
                intent.putExtra("noteint_level",1);
                startActivity(intent);
                overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
            }
        });
        mButtonStartIntervallMedium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Gehortestet_notes_level.this, Gehortestet_noter.class);
                intent.putExtra("noteint_level", 2);
                startActivity(intent);
                overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
            }
        });
        mButtonStartIntervallHard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Gehortestet_notes_level.this, Gehortestet_noter.class);
                intent.putExtra("noteint_level", 3);
                startActivity(intent);
                overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
            }
        });
        mButtonStartIntervallExpert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Gehortestet_notes_level.this,Gehortestet_noter.class);
                intent.putExtra("noteint_level", 4);
                startActivity(intent);
                overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
            }
        });

        // Opens achievements only when signed in; otherwise shows the not-signed-in message.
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

        // Leaderboard ids are resolved from string resources here, before any leaderboard button
        // can be clicked.
        LEADERBOARD_not_beg = getString(R.string.leaderboard_reading__beginner);
        LEADERBOARD_not_easy = getString(R.string.leaderboard_reading__easy);
        LEADERBOARD_not_med = getString(R.string.leaderboard_reading__medium);
        LEADERBOARD_not_hard = getString(R.string.leaderboard_reading__hard);
        LEADERBOARD_not_expert = getString(R.string.leaderboard_reading__expert);

        // Each leaderboard button opens the board for its own level with RC_UNUSED, or shows the
        // not-signed-in alert.
        mButtonIntLeaderNotBeginner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSignedIn()) {
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(),
                            LEADERBOARD_not_beg), RC_UNUSED);
                } else {
                    showAlert(getString(R.string.googleplaygame_notsignedin));
                }
            }
        });

        mButtonIntLeaderNotEasy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSignedIn()) {
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(),
                            LEADERBOARD_not_easy), RC_UNUSED);
                } else {
                    showAlert(getString(R.string.googleplaygame_notsignedin));
                }
            }
        });

        mButtonIntLeaderNotMedium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSignedIn()) {
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(),
                            LEADERBOARD_not_med), RC_UNUSED);
                } else {
                    showAlert(getString(R.string.googleplaygame_notsignedin));
                }
            }
        });

        mButtonIntLeaderNotHard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSignedIn()) {
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(),
                            LEADERBOARD_not_hard), RC_UNUSED);
                } else {
                    showAlert(getString(R.string.googleplaygame_notsignedin));
                }
            }
        });

        mButtonIntLeaderNotExpert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSignedIn()) {
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(),
                            LEADERBOARD_not_expert), RC_UNUSED);
                } else {
                    showAlert(getString(R.string.googleplaygame_notsignedin));
                }
            }
        });
    }

    /**
     * Loads the five best scores for the clef in treble_or_bass and writes them to the labels;
     * prefs and the labels must already be assigned.
     */
    private void refreshScore(){

        // Mode 0 reads keys ending in "_t" and mode 1 keys ending in "_b"; any other value skips
        // both and leaves the static scores as they were, and a missing key gives 0.
        if(treble_or_bass == 0) {
            highScoreNotBEG = prefs.getInt("noter_beg_userHighScoreNot_t", 0);
            highScoreNotEASY = prefs.getInt("noter_easy_userHighScoreNot_t", 0);
            highScoreNotMED = prefs.getInt("noter_medium_userHighScoreNot_t", 0);
            highScoreNotHARD = prefs.getInt("noter_hard_userHighScoreNot_t", 0);
            highScoreNotEXPERT = prefs.getInt("noter_expert_userHighScoreNot_t", 0);
        }else if(treble_or_bass == 1) {
            highScoreNotBEG = prefs.getInt("noter_beg_userHighScoreNot_b", 0);
            highScoreNotEASY = prefs.getInt("noter_easy_userHighScoreNot_b", 0);
            highScoreNotMED = prefs.getInt("noter_medium_userHighScoreNot_b", 0);
            highScoreNotHARD = prefs.getInt("noter_hard_userHighScoreNot_b", 0);
            highScoreNotEXPERT = prefs.getInt("noter_expert_userHighScoreNot_b", 0);
        }
        // Each score is shown after a leading space, so a stored 12 displays as " 12".
        int_beg_highscoreBEG.setText(" "+ highScoreNotBEG);
        int_beg_highscoreEASY.setText(" "+ highScoreNotEASY);
        int_beg_highscoreMED.setText(" "+ highScoreNotMED);
        int_beg_highscoreHARD.setText(" "+ highScoreNotHARD);
        int_beg_highscoreEXPERT.setText(" "+ highScoreNotEXPERT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.overflow_with_settings, menu);

        // The menu comes from overflow_with_settings; the base class result decides whether it is
        // shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case (R.id.action_settings):
                // settings.class is a class literal, so it names the imported settings activity,
                // not the SharedPreferences field with the same name.
                final Intent intent5 = new Intent(getApplicationContext(), settings.class);
                startActivity(intent5);
                overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
                result = true;
                break;
            case (R.id.action_rate):
                final Intent intent2 = new Intent(Intent.ACTION_VIEW);
                // Opens the store page through the market: scheme; when no app can handle it the
                // exception is caught and a toast shown.
                intent2.setData(Uri.parse("market://details?id=com.selrara.musikteori"));
                try {
                    startActivity(intent2);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, "There is no app store installed.", Toast.LENGTH_SHORT).show();
                }
                result = true;
                break;
            case (R.id.action_contact):
                // Builds a support email with address and subject filled in and lets the user pick
                // an app through a chooser; a toast appears when none is installed.
                final Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("message/rfc822");
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                i.putExtra(Intent.EXTRA_SUBJECT, "Music Theory Helper: support");
                try {
                    startActivity(Intent.createChooser(i, getResources().getString(R.string.title_mail_popup)));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }

                result = true;
                break;
            default:
                // Any other item, such as the home arrow, is left to the base class.
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onResume(){
        super.onResume();
        // Reopens the scores and reloads the clef so that scores saved while the exercise ran are
        // shown when the user comes back.
        prefs = getSharedPreferences("noter_scores", Context.MODE_PRIVATE);
        treble_or_bass = settings.getInt("mode_value", 0);
        refreshScore();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads the clef from preferences, refreshes the scores and marks the matching radio
        // button, keeping the buttons in step with the stored mode.
        settings = getSharedPreferences("timer_settings", Context.MODE_PRIVATE);
        treble_or_bass = settings.getInt("mode_value", 0);
        refreshScore();

        // Only the button for the saved mode is checked here; the other keeps whatever state it
        // already had.
        if(treble_or_bass == 0) {
            treble.setChecked(true);
        }else if(treble_or_bass == 1){
            bass.setChecked(true);
        }
    }

    /**
     * Looks up the clef radio buttons and makes each one store its mode and reload the scores when
     * clicked.
     */
    private void addListenerRadioGroupMode() {

        radioGroup_mode = (RadioGroup) findViewById(R.id.radiogroup_notlasning_mode);
        treble = (RadioButton) findViewById(R.id.mode_treble);
        bass = (RadioButton) findViewById(R.id.mode_bass);

        // Clicking treble unchecks bass by hand, stores mode 0, reads it back and refreshes the
        // scores for the treble keys.
        treble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Radio- and toggle button graphics
                bass.setChecked(false);
                editor.putInt("mode_value", 0);
                editor.apply();
                treble_or_bass = settings.getInt("mode_value", 0);
                refreshScore();
            }
        });
        // Mirror of the treble listener: unchecks treble, stores mode 1 and shows the bass scores.
        bass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Radio- and toggle button graphics
                treble.setChecked(false);
                editor.putInt("mode_value", 1);
                editor.apply();
                treble_or_bass = settings.getInt("mode_value", 1);
                refreshScore();
            }
        });
    }

    /**
     * Opens the Play Games achievements screen when signed in, otherwise shows an alert reading
     * "Error".
     */
    public void onShowAchievementsRequested() {
        if (isSignedIn()) {
            startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), RC_UNUSED);
        } else {
            showAlert("Error");
        }
    }


    @Override
    protected void onActivityResult(int request, int response, Intent data) {
        // Hands every result to the base class and then to mmmHelper before logging the request
        // and response codes.
        super.onActivityResult(request, response, data);
        mmmHelper.onActivityResult(request, response, data);

        Log.d(TAG, "onActivityResult(" + request + "," + response + "," + data);
    }

    /**
     * Required by BaseGameActivity; neither sign-in outcome changes anything on this screen.
     */
    @Override
    public void onSignInFailed() {

    }
    @Override
    public void onSignInSucceeded() {

    }

    @Override
    public void onDestroy() {
        // Pairs with the connect call in onCreate and runs before the base class tears the
        // activity down.
        mGoogleApiClient.disconnect();
        super.onDestroy();

    }
}
