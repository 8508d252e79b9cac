/*
 * Shows the interval ear-training levels, each with its stored high score, and starts the matching
 * exercise activity when a level button is pressed. onCreate wires every view and listener, loads
 * scores from the "intervaller_scores" preferences and restores the random-key checkbox and
 * interval-type spinner, whose changes are written back at once. onStart copies the static score
 * fields into the text views, and onResume, which runs after it, re-reads the scores so a result
 * saved by an exercise activity appears on return. Achievement and leaderboard buttons open Play
 * Games screens only when signed in, otherwise they show an alert.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.selrara.musikteori.R;
import com.selrara.musikteori.basegameutils.BaseGameActivity;
import com.selrara.musikteori.basegameutils.GameHelper;
import com.selrara.musikteori.settings;

public class Gehortestet_int_level extends BaseGameActivity {

	/* google play games services*/
	private static final int REQUEST_ACHIEVEMENTS = R.string.app_id;
	/**
	 * Built with the Games API and connected in onCreate, disconnected in onDestroy; the
	 * leaderboard and achievement intents use getApiClient() from the base class rather than this
	 * field.
	 */
	private GoogleApiClient mGoogleApiClient;
	/**
	 * Receives every activity result through onActivityResult so the helper can finish its own
	 * sign-in flows.
	 */
	GameHelper mmmHelper;
	/**
	 * RC_UNUSED is the request code for every startActivityForResult here; onActivityResult
	 * forwards whatever code comes back without checking it.
	 */
	final int RC_RESOLVE = 5000, RC_UNUSED = 5001;
	
	//IAB related stuff
	static final String TAG = "com.selrara.musikteori";
	static final String SKU_PREMIUM = "musikteori.full.version";
	static final int RC_REQUEST = 10001;

	ImageView Image_unlocked_intHard, Image_locked_intHard;
	ImageView Image_unlocked_intExpert, Image_locked_intExpert;
	
	/**
	 * Score labels filled in onStart and again in onResume, so they must be assigned in onCreate
	 * before either runs.
	 */
	TextView int_beg_highscoreBEG, int_beg_highscoreEASY, int_beg_highscoreMED, int_beg_highscoreHARD, int_beg_highscoreEXPERT;
	/**
	 * Leaderboard ids resolved from string resources in onCreate and read later by the click
	 * listeners.
	 */
	private String LEADERBOARD_int_beg_60, LEADERBOARD_int_easy_60, LEADERBOARD_int_med_60, LEADERBOARD_int_hard_60, LEADERBOARD_int_expert_60;
	ImageButton mButtonIntLeaderIntHard, mButtonIntLeaderIntExpert;

	/**
	 * The "timer_settings" file; here it holds only the spinner position under
	 * "intervaltype_selection".
	 */
	private SharedPreferences settings;
	SharedPreferences.Editor editor;
	/**
	 * Static, so the value read in onCreate is shared by every instance of this activity.
	 */
	private static int pincode_value=0;

	private SharedPreferences pincode;
	SharedPreferences.Editor editPin;

	/**
	 * The "intervaller_scores" file holds the five 60-second high scores and also the
	 * "ackord_randomkey" flag.
	 */
	private SharedPreferences prefs;
	/**
	 * Static score cache; each field defaults to 0 when its key has never been saved.
	 */
	private static int highScoreIntBEG=0;
	private static int highScoreIntEASY=0;
	private static int highScoreIntMED=0;
	private static int highScoreIntHARD =0;
	private static int highScoreIntEXPERT =0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		//Load pincode only here.
		pincode = getSharedPreferences("pincode", 0);
		pincode_value = pincode.getInt("pin", 0);
		editPin = pincode.edit();

		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_musikteori_gehortest_level_int);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// setStatusBarColor exists only from API 21, so older devices keep the default status bar.
		if(Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.material_red_900));
		}
		
		// toolbar
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null) {
			// Any Throwable from the action bar setup is swallowed, so the screen still opens
			// without the title or up arrow.
			try{
				setSupportActionBar(toolbar);
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				getSupportActionBar().setHomeButtonEnabled(true);
				getSupportActionBar().setElevation(16);
				getSupportActionBar().setTitle(R.string.gehortitle_int); 
			}catch(Throwable e){
				//
			}
		}
		// The toolbar's navigation icon behaves like the system back button.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			    @Override
			    public void onClick(View v) {
			        onBackPressed();
			    }
			});
		
		/* google play games */

		// Create the helper for the games client
		mmmHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
		// Both callbacks are empty; sign-in state is checked with isSignedIn at each click
		// instead.
		GameHelper.GameHelperListener listener = new GameHelper.GameHelperListener() {
		    @Override
		    public void onSignInSucceeded() {}

		    @Override
		    public void onSignInFailed() {}
		};
		mmmHelper.setup(listener);

		// Create the Google Api Client with access to Games
		mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(Games.API).build();
		mGoogleApiClient.connect();
		    
	    int_beg_highscoreBEG = (TextView) findViewById(R.id.int_beg_highscoreBEGINNER);
	    int_beg_highscoreEASY =(TextView) findViewById(R.id.int_beg_highscoreEASY);
	    int_beg_highscoreMED =(TextView) findViewById(R.id.int_beg_highscoreMEDIUM);
	    int_beg_highscoreHARD =(TextView) findViewById(R.id.int_beg_highscoreHARD);
	    int_beg_highscoreEXPERT =(TextView) findViewById(R.id.int_beg_highscoreEXPERT);
	    
	    //READ VALUES FROM SHARED PREFERNCES and get user highscore
	  	settings = getSharedPreferences("timer_settings",Context.MODE_PRIVATE);
	  	editor = settings.edit();
	  	
	    prefs = getSharedPreferences("intervaller_scores", 0);
	    // Default 0 selects the first spinner entry when no choice was ever saved.
	    int spinner_state = settings.getInt("intervaltype_selection",0);
	    
	    // Loaded here for onStart, which runs before onResume reloads the same keys.
	    highScoreIntBEG = prefs.getInt("int_beg_userHighScore60S", 0);
	    highScoreIntEASY =prefs.getInt("int_easy_userHighScore60S", 0);
	    highScoreIntMED =prefs.getInt("int_medium_userHighScore60S", 0);
	    highScoreIntHARD =prefs.getInt("int_hard_userHighScore60S", 0);
	    highScoreIntEXPERT =prefs.getInt("int_expert_userHighScore60S", 0);
	    
		//intervaller	    
	    Button mButtonStartIntervallBeginner = (Button) findViewById(R.id.buttonGehorStartaIntervallBeginner);
	    Button mButtonStartIntervallEasy = (Button) findViewById(R.id.buttonGehorStartaIntervallEasy);
	    Button mButtonStartIntervallMedium = (Button) findViewById(R.id.buttonGehorStartaIntervallMedium);
	    Button mButtonStartIntervallHard = (Button) findViewById(R.id.buttonGehorStartaIntervallHard);
	    Button mButtonStartIntervallExpert = (Button) findViewById(R.id.buttonGehorStartaIntervallExpert);
	    
	    //Intervall leaderboard
	    ImageButton mButtonIntAchievements =(ImageButton) findViewById(R.id.button_intervaller_achievements);
	    ImageButton mButtonIntLeaderIntBeginner =(ImageButton) findViewById(R.id.buttonAchievements_Intervaller_Beginner);
	    ImageButton mButtonIntLeaderIntEasy =(ImageButton) findViewById(R.id.buttonAchievements_Intervaller_Easy);
	    ImageButton mButtonIntLeaderIntMedium =(ImageButton) findViewById(R.id.buttonAchievements_Intervaller_Medium);
	    mButtonIntLeaderIntHard =(ImageButton) findViewById(R.id.buttonAchievements_Intervaller_Hard);
	    mButtonIntLeaderIntExpert =(ImageButton) findViewById(R.id.buttonAchievements_Intervaller_Expert);
	    
	    
	    ImageButton checkBox_info = (ImageButton) findViewById(R.id.button_info_gehor_ackord);
		checkBox_info.setOnClickListener(new ImageButton.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog();
			}
		});
		
		/* ######### RANDOM KEY ALTERNATIVE	 ############ */
		final CheckBox checkBox_randomKey =(CheckBox) findViewById(R.id.checkBox_RandomKey);
		int randomKey_onoff;
		// Stored as an int, 1 for checked and 0 for unchecked; any other value leaves the checkbox
		// as the layout defines it.
		randomKey_onoff =  prefs.getInt("ackord_randomkey", 0);
		if(randomKey_onoff == 0){
			checkBox_randomKey.setChecked(false);
		}else if (randomKey_onoff == 1){
			checkBox_randomKey.setChecked(true);
		}
		
		// Each click writes the new state straight away with apply, which saves asynchronously, so
		// the exercise activities see it on their next read.
		checkBox_randomKey.setOnClickListener(new View.OnClickListener() {
			        @Override
			        public void onClick(View v) {
			            //is the checkbox checked?
			            if (((CheckBox) v).isChecked()) {
			            	System.out.println("Checked");
			        		SharedPreferences.Editor edit = prefs.edit();
			        		edit.putInt("ackord_randomkey", 1);
			        		edit.apply();

			            }else{
			            	System.out.println("Un-Checked");
			        		SharedPreferences.Editor edit = prefs.edit(); 
			        		edit.putInt("ackord_randomkey", 0);
			        		edit.apply();
			            }
			        }
			});
	    
	 // setOnItemSelectedListener
	 	final Spinner spinnerIntervalType = (Spinner) findViewById(R.id.spinnerIntervalType);
	 	// Create an ArrayAdapter using the string array and a default spinner layout
	 	ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
	 	        R.array.interval_type_array, android.R.layout.simple_spinner_item);
	 	// Specify the layout to use when the list of choices appears
	 	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	 	// Apply the adapter to the spinner
	 	spinnerIntervalType.setAdapter(adapter);
	 	// gör att valet sparas
	 	spinnerIntervalType.setSelection(spinner_state, true);

	 	spinnerIntervalType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	 	    @Override
	 	    public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
	 	        // The switch has only a default branch, so every position is saved;
	 	        // getSelectedItemPosition equals position here, e.g. choosing the third entry
	 	        // stores 2.
	 	        switch (position){
	 	        default:
	 	        	// spara det valda värdet
	 	        	editor.putInt("intervaltype_selection", spinnerIntervalType.getSelectedItemPosition());
	 	        	editor.apply();
	 	            break;
	 	        }
	 	    }
	 	    @Override
	 	    public void onNothingSelected(AdapterView<?> parent) {
	 	    }
	 	});

	    // Each start button opens its own difficulty activity; overridePendingTransition must
	    // follow startActivity to replace that transition.
	    mButtonStartIntervallBeginner.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Gehortestet_int_level.this, Gehortestet_intervallerBeginner.class);
				startActivity(intent);
				overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
			}
		});
	    
	    mButtonStartIntervallEasy.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Gehortestet_int_level.this, Gehortestet_intervallerEasy.class);
				startActivity(intent);
				overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
			}
		});
	    
	    mButtonStartIntervallMedium.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Gehortestet_int_level.this, Gehortestet_intervallerMedium.class);
				startActivity(intent);
				overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
			}
		});

	    mButtonStartIntervallHard.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Gehortestet_int_level.this, Gehortestet_intervallerHard.class);
				startActivity(intent);
				overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
			}
		});

	    mButtonStartIntervallExpert.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Gehortestet_int_level.this, Gehortestet_intervallerExpert.class);
				startActivity(intent);
				overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
			}
		});
	    
	    
	    //mButtonIntervallAchievements
	    mButtonIntAchievements.setOnClickListener(new ImageButton.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// show list of achievements
				if (isSignedIn()) 
				{
					onShowAchievementsRequested();
				} else 
				{
					showAlert(getString(R.string.googleplaygame_notsignedin));
				}//end if
			}
		});
	    
	    // Resolved after the listeners are set but before any click can happen, so the listeners
	    // never read a null id.
	    LEADERBOARD_int_beg_60 = getString(R.string.leaderboard_listening__beginner);
	    LEADERBOARD_int_easy_60 = getString(R.string.leaderboard_listening__easy);
	    LEADERBOARD_int_med_60 = getString(R.string.leaderboard_listening__medium);
	    LEADERBOARD_int_hard_60 = getString(R.string.leaderboard_listening__hard);
	    LEADERBOARD_int_expert_60 = getString(R.string.leaderboard_listening__expert);

	    // All five leaderboard buttons follow the same pattern: signed in opens that level's
	    // leaderboard, signed out shows the alert.
	    mButtonIntLeaderIntBeginner.setOnClickListener(new ImageButton.OnClickListener() {

	     @Override
	     public void onClick(View v) {
	    	 if (isSignedIn())
			 {
	    		 startActivityForResult(Games.Leaderboards
				 .getLeaderboardIntent(getApiClient(),LEADERBOARD_int_beg_60), RC_UNUSED);
	    	 }else
	    	 {
				showAlert(getString(R.string.googleplaygame_notsignedin));
	    	 }//end if
	     }
	    });   

	    mButtonIntLeaderIntEasy.setOnClickListener(new ImageButton.OnClickListener() {

	     @Override
	     public void onClick(View v) {
	    	 if (isSignedIn())
			 {
	    		 startActivityForResult(Games.Leaderboards
				 .getLeaderboardIntent(getApiClient(),LEADERBOARD_int_easy_60), RC_UNUSED);
			 } 
	    	 else 
	    	 {
				showAlert(getString(R.string.googleplaygame_notsignedin));
	    	 }//end if
	     }
	    });   

	    mButtonIntLeaderIntMedium.setOnClickListener(new ImageButton.OnClickListener() {

	     @Override
	     public void onClick(View v) {
	    	 if (isSignedIn())
			 {
	    		 startActivityForResult(Games.Leaderboards
				 .getLeaderboardIntent(getApiClient(),LEADERBOARD_int_med_60), RC_UNUSED);
			 } 
	    	 else 
	    	 {
				showAlert(getString(R.string.googleplaygame_notsignedin));
	    	 }//end if
	     }
	    });   

	    mButtonIntLeaderIntHard.setOnClickListener(new ImageButton.OnClickListener() {

	     @Override
	     public void onClick(View v) {
	    	 if (isSignedIn())
			 {
	    		 startActivityForResult(Games.Leaderboards
				 .getLeaderboardIntent(getApiClient(),LEADERBOARD_int_hard_60), RC_UNUSED);
			 } 
	    	 else 
	    	 {
				showAlert(getString(R.string.googleplaygame_notsignedin));
	    	 }//end if
	     }
	    });   
	    
	    mButtonIntLeaderIntExpert.setOnClickListener(new ImageButton.OnClickListener() {

	     @Override
	     public void onClick(View v) {
	    	 if (isSignedIn())
			 {
	    		 startActivityForResult(Games.Leaderboards
				 .getLeaderboardIntent(getApiClient(),LEADERBOARD_int_expert_60), RC_UNUSED);
			 }
	    	 else 
	    	 {
				showAlert(getString(R.string.googleplaygame_notsignedin));
	    	 }//end if
	     }
	    });   
	    
	}


	void showDialog() {
        // The info button passes the checkbox title resource; the fragment tag "dialog" lets the
        // fragment manager find it again.
        DialogFragment newFragment = MyAlertDialogFragment.newInstance(R.string.info_ackord_checkbox);
        newFragment.show(getSupportFragmentManager(), "dialog");
    }

	/**
	 * Called by the dialog's Ok button; it does nothing, so pressing Ok only dismisses the dialog.
	 */
	public void doPositiveClick() {
    }	
	
	/**
	 * Static nested class with a factory, so the system can recreate the fragment with its
	 * no-argument constructor and still get the title from its arguments bundle.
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
	        // The title comes from the arguments rather than a field, which is why it survives
	        // recreation after a configuration change.
	        int title = getArguments().getInt("title");

	        return new AlertDialog.Builder(getActivity())
	                .setIcon(0)
	                .setTitle(title)
	                .setMessage(getResources().getString(R.string.randomackord_popup))
	                .setPositiveButton("Ok",
	                    new DialogInterface.OnClickListener() {
	                        // Casts the host to this activity, so the fragment may only be shown
	                        // from Gehortestet_int_level.
	                        public void onClick(DialogInterface dialog, int whichButton) {
	                            ((Gehortestet_int_level)getActivity()).doPositiveClick();
	                        }
	                    }
	                )
	                .create();
	    }
	}
	
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		//this it the "expended" menu, the "..."
		getMenuInflater().inflate(R.menu.overflow_with_settings, menu);
		// The inflated overflow items are handled in onOptionsItemSelected.
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// True marks the item as handled; only the default branch replaces it with the superclass
		// answer.
		boolean result = true;

		switch (item.getItemId()) {
		
		case R.id.action_settings: {
			// settings.class names the imported settings activity type, not the SharedPreferences
			// field that shares its name.
			Intent intent5 = new Intent(getApplicationContext(), settings.class);
			startActivity(intent5);
			overridePendingTransition(R.anim.abc_slide_in_bottom,R.anim.abc_slide_out_bottom);
			break;
		}		
		case R.id.action_rate: {
			// The market: scheme opens the store page; without an app that handles it, the catch
			// shows a toast instead of crashing.
			Intent intent2 = new Intent(Intent.ACTION_VIEW);
			intent2.setData(Uri.parse("market://details?id=com.selrara.musikteori"));
			try {
				startActivity(intent2);
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(this, "There is no app store installed.", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		
		case R.id.action_contact: {
			// The message/rfc822 type limits the chooser to mail apps, with the recipient and
			// subject filled in.
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("message/rfc822");
			i.putExtra(Intent.EXTRA_EMAIL, new String[] {"support@mail.example"});
			i.putExtra(Intent.EXTRA_SUBJECT, "Music Theory Helper: support");

			try 
			{
				startActivity(Intent.createChooser(i, getResources().getString(R.string.title_mail_popup)));
			}catch (ActivityNotFoundException ex)
			{
				Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
			}

			break;
		}		        
		
		// Items not handled here, such as home, fall through to the superclass.
		default: {
			// If nothing happens, the rest of the options are going to be handled by the superclass.
			result = super.onOptionsItemSelected(item);
		}

		}//end switch

		return result;
	}
	

	@Override
	public void onResume()
	{
		super.onResume();
		// Re-reading here picks up a new high score written by an exercise activity that just
		// finished.
		prefs = getSharedPreferences("intervaller_scores", 0);
		
		highScoreIntBEG = prefs.getInt("int_beg_userHighScore60S", 0);
		highScoreIntEASY =prefs.getInt("int_easy_userHighScore60S", 0);
		highScoreIntMED =prefs.getInt("int_medium_userHighScore60S", 0);
		highScoreIntHARD =prefs.getInt("int_hard_userHighScore60S", 0);
		highScoreIntEXPERT =prefs.getInt("int_expert_userHighScore60S", 0);
		
		int_beg_highscoreBEG.setText(""+highScoreIntBEG);	
		int_beg_highscoreEASY.setText(""+highScoreIntEASY);
		int_beg_highscoreMED.setText(""+highScoreIntMED);
		int_beg_highscoreHARD.setText(""+highScoreIntHARD);
		int_beg_highscoreEXPERT.setText(""+highScoreIntEXPERT);

	}
	
    @Override
    public void onStart() {
        super.onStart();
    	// Shows the cached static values, first those loaded in onCreate, then those left from the
    	// last onResume; onResume refreshes them right after.
    	int_beg_highscoreBEG.setText(""+highScoreIntBEG);	
		int_beg_highscoreEASY.setText(""+highScoreIntEASY);
		int_beg_highscoreMED.setText(""+highScoreIntMED);
		int_beg_highscoreHARD.setText(""+highScoreIntHARD);
		int_beg_highscoreEXPERT.setText(""+highScoreIntEXPERT);
    }
    
    /* google play games  */
    public void onShowAchievementsRequested() 
	{
		// Repeats the sign-in check because this public method can be called apart from the button
		// listener.
		if (isSignedIn()) {
			startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()),
					RC_UNUSED);
		} else 
		{
			showAlert("Error");
		}//end if
	}
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent intent) 
    {
		super.onActivityResult(requestCode, resultCode, intent);
		// Forwarding to the helper lets it complete sign-in resolution results; the log line
		// records every result code received.
		mmmHelper.onActivityResult(requestCode, resultCode, intent);
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + intent);
	}

    /* end : google play games */
	
    @Override
    public void onDestroy() {
        // Disconnects the client connected in onCreate before the base class tears down.
        mGoogleApiClient.disconnect();
        super.onDestroy();
    }//end onDestroy
    
	/**
	 * Required overrides of the base activity's sign-in callbacks; this screen reacts to neither,
	 * relying on isSignedIn at click time.
	 */
	@Override
	public void onSignInFailed() {
	}


	@Override
	public void onSignInSucceeded() {
	}

	
}//end class
