/*
 * Shows a level-picker screen for an interval-reading exercise: five buttons start
 * Gehortestet_readInt with an int extra "readint_level" from 0 (beginner) to 4 (expert), and each
 * level shows its saved high score from the "read_int_scores" preferences. onStart reads the
 * stored mode from "timer_settings" into the static mode_value, and onResume then uses it to pick
 * which score keys to display, so the two callbacks must keep that order. A spinner keeps its
 * chosen time setting in the same "timer_settings" file. Google Play Games buttons open
 * achievements or one leaderboard per level only when the player is signed in; otherwise they show
 * an alert. The options menu opens settings, an email chooser or the app store page.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
 * Builds on BaseGameActivity, which supplies isSignedIn, getApiClient and showAlert used by the
 * button handlers below.
 */
public class Gehortestet_read_int_level extends BaseGameActivity {

    private RadioGroup radioGroup_mode;
    private RadioButton treble;
    private RadioButton bass;
    /**
     * Private "pincode" preferences, opened in onCreate before the superclass call; pincode_value
     * holds the "pin" entry, or 0 when absent.
     */
    private SharedPreferences pincode;
    SharedPreferences.Editor editPin;

    /**
     * Scores file "read_int_scores"; it is reopened in onResume so that scores saved while the
     * exercise screen was on top are shown.
     */
    private SharedPreferences prefs;
    /**
     * "timer_settings" file, shared by the spinner selection ("timespinner_selection") and the
     * exercise mode ("mode_readint_value").
     */
    private SharedPreferences settings;
    SharedPreferences.Editor editor;

    LinearLayout mode_treble;
    LinearLayout mode_bass;
    
    /**
     * Leaderboard ids, one per level, filled from string resources in onCreate before any
     * leaderboard button can be tapped.
     */
    private String LEADERBOARD_not_beg;
    private String LEADERBOARD_not_easy;
    private String LEADERBOARD_not_med;
    private String LEADERBOARD_not_hard;
    private String LEADERBOARD_not_expert;

    ImageButton mButtonIntLeaderNotHard;
    ImageButton mButtonIntLeaderNotExpert;
    ImageView Image_locked_intHard;
    ImageView Image_unlocked_intHard;
    ImageView Image_locked_intExpert;
    ImageView Image_unlocked_intExpert;

    TextView int_beg_highscoreBEG;
    TextView int_beg_highscoreEASY;
    TextView int_beg_highscoreMED;
    TextView int_beg_highscoreHARD;
    TextView int_beg_highscoreEXPERT;


    /**
     * Static, so the value outlives this activity instance; it is set from "mode_readint_value" in
     * onStart and read in onResume and the start buttons, where 0 and 1 are the only values
     * checked.
     */
    private static int mode_value = 0 ;
    
    private static int pincode_value = 0;
    
    /*****************************
     * 
     * Google games
     * 
     ****************************/
    private static final int REQUEST_ACHIEVEMENTS = R.string.app_id;
    /**
     * Log tag used by onActivityResult.
     */
    static final String TAG = "com.selrara.musikteori";
    final int RC_RESOLVE = 5000;
    /**
     * Request code passed to startActivityForResult for the achievements and leaderboard screens;
     * the result is only forwarded and logged.
     */
    final int RC_UNUSED = 5001;
    /**
     * Helper created in onCreate and given every activity result so it can finish sign-in flows it
     * started.
     */
    GameHelper mmmHelper;

    /* Client used to interact with Google APIs. */
    private GoogleApiClient mGoogleApiClient;

    /**
     * Static cache of the five level scores, refreshed from preferences in onCreate and onResume
     * and written to the text views in onStart and onResume.
     */
    private static int highScoreNotBEG=0;
    private static int highScoreNotEASY=0;
    private static int highScoreNotMED=0;
    private static int highScoreNotHARD=0;
    private static int highScoreNotEXPERT=0;

    /*****************************
     * 
     * Google play Billing
     * 
     ****************************/
    // SKU for the premium upgrade
    static final String SKU_PREMIUM = "musikteori.full.version";
    static final int RC_REQUEST = 10001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

    	// Read before super.onCreate, so the pin value is already available while the base class
    	// sets up.
    	pincode = getSharedPreferences("pincode", Context.MODE_PRIVATE);
    	pincode_value = pincode.getInt("pin", 0);
    	editPin = pincode.edit();
    	
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_musikteori_gehortest_level_read_int);
        
        // Makes the hardware volume keys change the music stream, which is the stream played audio
        // would use, rather than the ringer.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        // setStatusBarColor exists only from API 21, and the status bar is only painted when
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        window.setStatusBarColor(getResources().getColor(R.color.material_red_900));
        }
        
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            // Any failure while configuring the action bar is swallowed, so the screen still opens
            // without its title or up arrow.
            try {
              setSupportActionBar(toolbar);
              getSupportActionBar().setDisplayHomeAsUpEnabled(true);
              getSupportActionBar().setHomeButtonEnabled(true);
              getSupportActionBar().setElevation(16);
              getSupportActionBar().setTitle(R.string.gehortitle_readint);
              } catch (Throwable e) {}
        }
        toolbar.setNavigationOnClickListener(new OnClickListener() { 
            public void onClick(View v) {
                onBackPressed();
            }
        });
        

        /*************************
         * 
         * Google play games
         * 
         ************************/

        mmmHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
		
		// Listener with empty callbacks; sign-in results need no action on this screen.
		GameHelper.GameHelperListener mmmmListener = new GameHelper.GameHelperListener() {
		
		
			@Override
			public void onSignInSucceeded() {
			
			}
			@Override
			public void onSignInFailed() {
			
			} 
		
		};	
	       
		mmmHelper.setup(mmmmListener);
		
        // Separate Games client connected here and disconnected in onDestroy; the button handlers
        // use getApiClient from the base class instead.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Games.API)
                .build();
        mGoogleApiClient.connect();
        
        int_beg_highscoreBEG = (TextView) findViewById(R.id.int_beg_highscoreBEGINNER);
        int_beg_highscoreEASY = (TextView) findViewById(R.id.int_beg_highscoreEASY);
        int_beg_highscoreMED = (TextView) findViewById(R.id.int_beg_highscoreMEDIUM);
        int_beg_highscoreHARD = (TextView) findViewById(R.id.int_beg_highscoreHARD);
        int_beg_highscoreEXPERT = (TextView) findViewById(R.id.int_beg_highscoreEXPERT);
        
        // Opening the editor once here lets the spinner listener write later without reopening the
        // file.
        settings = getSharedPreferences("timer_settings", 0);
        editor = settings.edit();
        prefs = getSharedPreferences("read_int_scores",0);

        // Last chosen time-setting position, 0 when nothing is stored yet.
        int spinner_state = settings.getInt("timespinner_selection", 0);

        // A level with no stored score reads as 0.
        highScoreNotBEG = prefs.getInt("noter_beg_userHighScoreNot", 0);
        highScoreNotEASY = prefs.getInt("noter_easy_userHighScoreNot", 0);
        highScoreNotMED = prefs.getInt("noter_medium_userHighScoreNot", 0);
        highScoreNotHARD = prefs.getInt("noter_hard_userHighScoreNot", 0);
        highScoreNotEXPERT = prefs.getInt("noter_expert_userHighScoreNot", 0);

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

        final Spinner spinner = (Spinner) findViewById(R.id.spinner);
        // Spinner items come from the time_settings_array resource, so stored positions index into
        // that array.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.time_settings_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(adapter);
        // Restores the stored position, e.g. a stored 2 selects the third item.
        spinner.setSelection(spinner_state, true);


        // Persists every selection so the next onCreate restores it; apply writes in the
        // background without blocking the UI thread.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                // Only a default branch, so each position is stored the same way; choosing item 1
                // stores 1 under "timespinner_selection".
                switch (position) {

                    default:
                        editor.putInt ("timespinner_selection", spinner.getSelectedItemPosition());
                        editor.apply();
                        break;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Each start button passes its level number (0 to 4) as "readint_level"; the exercise
        // reads the rest of its setup itself.
        mButtonStartIntervallBeginner.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing is launched if mode_value is neither 0 nor 1; for 0 and 1 the same extra
                // value 0 is sent.
                if (mode_value == 0) {
                    Intent intent = new Intent(Gehortestet_read_int_level.this, Gehortestet_readInt.class);
                    intent.putExtra("readint_level",0);
                    startActivity(intent);
                    // Slide-in-from-top transition, replacing the default activity animation.
                    overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
                } else if (mode_value == 1) {
                    Intent intent = new Intent(Gehortestet_read_int_level.this, Gehortestet_readInt.class);
                    intent.putExtra("readint_level", 0);
                    startActivity(intent);
                    overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
                }
            }
        });
        mButtonStartIntervallEasy.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mode_value == 0) {
                    Intent intent = new Intent(Gehortestet_read_int_level.this, Gehortestet_readInt.class);
                    intent.putExtra("readint_level", 1);
                    startActivity(intent);
                    overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
                } else if (mode_value == 1) {
                    Intent intent = new Intent(Gehortestet_read_int_level.this, Gehortestet_readInt.class);
                    intent.putExtra("readint_level", 1);
                    startActivity(intent);
                    overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
                }
            }
        });
        mButtonStartIntervallMedium.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mode_value == 0) {
                    Intent intent = new Intent(Gehortestet_read_int_level.this, Gehortestet_readInt.class);
                    intent.putExtra("readint_level", 2);
                    startActivity(intent);
                    overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
                } else if (mode_value == 1) {
                    Intent intent = new Intent(Gehortestet_read_int_level.this, Gehortestet_readInt.class);
                    intent.putExtra("readint_level", 2);
                    startActivity(intent);
                    overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
                }
            }
        });
        mButtonStartIntervallHard.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mode_value == 0) {
                    Intent intent = new Intent(Gehortestet_read_int_level.this, Gehortestet_readInt.class);
                    intent.putExtra("readint_level", 3);
                    startActivity(intent);
                    overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
                } else if (mode_value == 1) {
                    Intent intent = new Intent(Gehortestet_read_int_level.this, Gehortestet_readInt.class);
                    intent.putExtra("readint_level", 3);
                    startActivity(intent);
                    overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
                }
            }
        });
        mButtonStartIntervallExpert.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mode_value == 0) {
                    Intent intent = new Intent(Gehortestet_read_int_level.this, Gehortestet_readInt.class);
                    intent.putExtra("readint_level", 4);
                    startActivity(intent);
                    overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
                } else if (mode_value == 1) {
                    Intent intent = new Intent(Gehortestet_read_int_level.this, Gehortestet_readInt.class);
                    intent.putExtra("readint_level", 4);
                    startActivity(intent);
                    overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
                }
            }
        });

        // Achievements need a signed-in player; otherwise the not-signed-in message is shown
        // instead of opening the screen.
        mButtonIntAchievements.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (isSignedIn()==true) {
                    onShowAchievementsRequested();
                } else {
                showAlert(getString(R.string.googleplaygame_notsignedin));
                }
            }
        });
        
        LEADERBOARD_not_beg = getString(R.string.leaderboard_reading__beginner);
        LEADERBOARD_not_easy = getString(R.string.leaderboard_reading__easy);
        LEADERBOARD_not_med = getString(R.string.leaderboard_reading__medium);
        LEADERBOARD_not_hard = getString(R.string.leaderboard_reading__hard);
        LEADERBOARD_not_expert = getString(R.string.leaderboard_reading__expert);
        
		// Each leaderboard button opens the board for its own level id and, like the achievements
		// button, shows the not-signed-in alert when there is no session.
		mButtonIntLeaderNotBeginner.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (isSignedIn()==true) {
					startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(),LEADERBOARD_not_beg), RC_UNUSED);
				} else {
					showAlert(getString(R.string.googleplaygame_notsignedin));
				}
			}
		});

		mButtonIntLeaderNotEasy.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (isSignedIn()==true) {
					startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(),LEADERBOARD_not_easy), RC_UNUSED);
				} else {
					showAlert(getString(R.string.googleplaygame_notsignedin));
				}
			}
		});
		
		mButtonIntLeaderNotMedium.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (isSignedIn()==true) {
					startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(),LEADERBOARD_not_med), RC_UNUSED);
				} else {
					showAlert(getString(R.string.googleplaygame_notsignedin));
				}
			}
		});

		mButtonIntLeaderNotHard.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (isSignedIn()==true) {
					startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(),LEADERBOARD_not_hard), RC_UNUSED);
				} else {
					showAlert(getString(R.string.googleplaygame_notsignedin));
				}
			}
		});
		mButtonIntLeaderNotExpert.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (isSignedIn()==true) {
					startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(),LEADERBOARD_not_expert), RC_UNUSED);
				} else {
					showAlert(getString(R.string.googleplaygame_notsignedin));
				}
			}
		});
		
    }

    /**
     * Adds the settings, contact and rate entries to the superclass menu.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.overflow_with_settings, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true for the three handled items; other ids fall to the superclass.
        boolean result = true;

        switch (item.getItemId()) {
            case R.id.action_settings:
                // Opens the app's settings screen, sliding in from the bottom.
                Intent intent5 = new Intent(getApplicationContext(), settings.class);
                startActivity(intent5);
                overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
                break;
            case R.id.action_contact:
                // ACTION_SEND with type message/rfc822 limits the chooser to apps that send mail;
                // recipient and subject are prefilled.
                final Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.setType("message/rfc822");
                i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{
                        "support@musicapp.example",
                });
                i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Music Theory Helper: support");
                // With no matching app startActivity throws ActivityNotFoundException, so a toast
                // is shown instead of crashing.
                try {
                    startActivity(Intent.createChooser(i, getResources().getString(R.string.title_mail_popup)));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.action_rate:
                Intent intent4 = new Intent(Intent.ACTION_VIEW);
                // The market scheme opens the app's page in an installed store app; without one a
                // toast is shown.
                intent4.setData(Uri.parse("market://details?id=com.selrara.musikteori"));
                try {
                    startActivity(intent4);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, "There is no app store installed.", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
    /**
     * Runs after onStart, so mode_value already holds the stored mode when the keys below are
     * chosen.
     */
    public void onResume() {
        super.onResume();
        // Reopened on each resume so scores saved by the exercise appear when returning here.
        prefs = getSharedPreferences("read_int_scores",0);
        
        highScoreNotBEG = prefs.getInt("noter_beg_userHighScoreNot", 0);

        highScoreNotEASY = prefs.getInt("noter_easy_userHighScoreNot", 0);
        highScoreNotMED = prefs.getInt("noter_medium_userHighScoreNot", 0);
        highScoreNotHARD = prefs.getInt("noter_hard_userHighScoreNot", 0);
        highScoreNotEXPERT = prefs.getInt("noter_expert_userHighScoreNot", 0);
        
        // Mode 0 reads the plain keys; mode 1 reads the same names with a "_B" suffix, keeping a
        // separate set of scores per mode.
        if (mode_value == 0) {

            highScoreNotBEG = prefs.getInt("noter_beg_userHighScoreNot", 0);
            highScoreNotEASY = prefs.getInt("noter_easy_userHighScoreNot", 0);
            highScoreNotMED = prefs.getInt("noter_medium_userHighScoreNot", 0);
            highScoreNotHARD = prefs.getInt("noter_hard_userHighScoreNot", 0);
            highScoreNotEXPERT = prefs.getInt("noter_expert_userHighScoreNot", 0);
			
		} else if (mode_value == 1) {

            // For example, with mode 1 and no "noter_beg_userHighScoreNot_B" entry, the beginner
            // score shows " 0".
            highScoreNotBEG = prefs.getInt("noter_beg_userHighScoreNot_B", 0);
            highScoreNotEASY = prefs.getInt("noter_easy_userHighScoreNot_B", 0);
            highScoreNotMED = prefs.getInt("noter_medium_userHighScoreNot_B", 0);
            highScoreNotHARD = prefs.getInt("noter_hard_userHighScoreNot_B", 0);
            highScoreNotEXPERT = prefs.getInt("noter_expert_userHighScoreNot_B", 0);
			
		}

        // The leading space is part of the text, so a score of 12 shows as " 12".
        int_beg_highscoreBEG.setText(" " + highScoreNotBEG);
        int_beg_highscoreEASY.setText(" " + highScoreNotEASY);
        int_beg_highscoreMED.setText(" " + highScoreNotMED);
        int_beg_highscoreHARD.setText(" " + highScoreNotHARD);
        int_beg_highscoreEXPERT.setText(" " + highScoreNotEXPERT);
    }

    /**
     * Loads the mode before onResume uses it, then shows the cached scores at once; onResume
     * replaces them with freshly read values.
     */
    @Override
    public void onStart() {
        super.onStart();
        settings = getSharedPreferences("timer_settings", 0);
        // Absent key means mode 0.
        mode_value = settings.getInt("mode_readint_value", 0);

        int_beg_highscoreBEG.setText(" " + highScoreNotBEG);
        int_beg_highscoreEASY.setText(" " + highScoreNotEASY);
        int_beg_highscoreMED.setText(" " + highScoreNotMED);
        int_beg_highscoreHARD.setText(" " + highScoreNotHARD);
        int_beg_highscoreEXPERT.setText(" " + highScoreNotEXPERT);
    }
	
	
    /**
     * Required by the base class; no action on sign-in failure.
     */
    public void onSignInFailed() {
		
    }


    /**
     * Required by the base class; no action on sign-in success.
     */
    public void onSignInSucceeded() {
		
    }

	    /**
	     * Opens the Games achievements screen for the base class's API client, or shows a plain
	     * "Error" alert when not signed in.
	     */
	    public void onShowAchievementsRequested() {
	        if (isSignedIn()) {
	           startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), RC_UNUSED);
	        } else {
	           showAlert("Error");
	        }
	    }
	    
	    /**
	     * Passing every result to the helper lets it complete a sign-in or resolution it started,
	     * then the call is logged.
	     */
	    @Override
	    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
	        super.onActivityResult(requestCode, responseCode, intent);
	        mmmHelper.onActivityResult(requestCode, responseCode, intent);
	        Log.d(TAG, "onActivityResult(" + requestCode + "," + responseCode + "," + intent);	
	    }
	    /**
	     * Disconnects the client connected in onCreate before the activity is torn down.
	     */
	    public void onDestroy() {
	        mGoogleApiClient.disconnect();
	        super.onDestroy();
	    }	
    }
