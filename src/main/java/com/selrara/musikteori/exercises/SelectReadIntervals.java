/*
 * Activity where the user picks a difficulty level for the interval-reading exercise and sees the
 * saved best score for each level. onCreate wires the toolbar, builds a Google Play Games client,
 * reads the timer setting and the five high scores from SharedPreferences, and attaches click
 * listeners to five start buttons, one achievements button and five leaderboard buttons. onStart
 * reads the read mode that the start buttons check, and onResume reloads the scores so the views
 * show results saved while another activity was in front. Each start button launches
 * ExerciseReadIntervals with a "readint_level" extra from 1 to 5.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import com.selrara.musikteori.games.BaseActivity;
import com.selrara.musikteori.games.GameHelper;

import com.selrara.musikteori.R;
import com.selrara.musikteori.SettingsActivity;

public class SelectReadIntervals extends BaseActivity {
	 
	 /**
	  * Best score per level, read from the read-intervals preferences with 0 when the key is
	  * absent. They are static, so every instance of this activity in the process shares the same
	  * values.
	  */
	 public static int begHighScore;
	 public static int easyHighScore;
	 public static int mediumHighScore;
	 public static int hardHighScore;
	 public static int expertHighScore;
	 
	 /**
	  * Score labels for levels 1 to 5. onStart and onResume fill them through updateTextView.
	  */
	 public TextView begHighScoreView;
	 public TextView easyHighScoreView;
	 public TextView mediumHighScoreView;
	 public TextView hardHighScoreView;
	 public TextView expertHighScoreView;

	 /**
	  * Preferences file holding the five saved high scores. It is reopened in onResume on each
	  * return to this screen.
	  */
	 public SharedPreferences readIntervalsPrefs;
	 /**
	  * Opened in onCreate on the timer preferences file and reassigned in onStart to the file
	  * named by the timer-setting key. timerPrefsEditor stays bound to the file opened in
	  * onCreate.
	  */
	 public SharedPreferences timerPrefs;
	 public SharedPreferences.Editor timerPrefsEditor;
	 
	 
	 /**
	  * Read in onStart with a default of 0. The start buttons open the exercise only when it is 0
	  * or 1.
	  */
	 public static int readMode;
	 

////////////////////////////////////////////////Accomplishments///////////////////////////////////////////////	 	    	    	 
	 public GameHelper gameHelper;
	 /**
	  * Built and connected in onCreate and disconnected in onDestroy, which pairs each connect
	  * with one disconnect.
	  */
	 public GoogleApiClient apiClient;
	 /**
	  * Leaderboard ids taken from string resources in onCreate before any leaderboard button can
	  * be pressed. One id is used for each difficulty.
	  */
	 public String leaderboardReadingBeginner;
	 public String leaderboardReadingEasy;
	 public String leaderboardReadingMedium;
	 public String leaderboardReadingHard;
	 public String leaderboardReadingExpert;
  

	 @Override public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.fragment_exercise_select_readint);
	        setVolumeControlStream(AudioManager.STREAM_MUSIC);
	
	    	// setStatusBarColor exists only from API 21, so older devices keep the default status
	    	// bar.
	    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	    		Window window = this.getWindow();
	    		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	    		window.setStatusBarColor(this.getResources().getColor(R.color.material_red_900));
	    	}
	   			 
	          final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
	          if (toolbar != null) {
	              // Any Throwable during action bar setup is swallowed. The screen then stays
	              // usable with a plain toolbar and no title or up arrow.
	              try {
	                  getDelegate().setSupportActionBar(toolbar);
	                  getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	                  getSupportActionBar().setDisplayShowHomeEnabled(true);
	                  getSupportActionBar().setElevation(16);
	                  getSupportActionBar().setTitle(R.string.gehortitle_readint);
	                  
	              } catch (Throwable ignore) {

	              }
	          }
	          
	          // The toolbar's navigation icon behaves the same as the hardware back button.
	          toolbar.setNavigationOnClickListener(new View.OnClickListener() {
	        	   @Override
	        	   public void onClick(final View view) {
	        		 onBackPressed();
	        	   }

	        	  }); 
				
	          // The listener callbacks do nothing. In the code shown, gameHelper is used again
	          // only to forward activity results in onActivityResult.
	          gameHelper = new GameHelper(this, 1);
				gameHelper.setup(new GameHelper.GameHelperListener() {
					@Override
					public void onSignInSucceeded() {
					}

					@Override
					public void onSignInFailed() {
					}
				});
				
				  // A separate client limited to the Games API. connect() returns at once and the
				  // connection finishes asynchronously.
				  GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
                   builder.addApi(Games.API);
                   apiClient = builder.build();
                   apiClient.connect();

		   
		     begHighScoreView = ((TextView) findViewById(R.id.int_beg_highscoreBEGINNER));
		     easyHighScoreView = ((TextView) findViewById(R.id.int_beg_highscoreEASY));
		     mediumHighScoreView = ((TextView) findViewById(R.id.int_beg_highscoreMEDIUM));
		     hardHighScoreView = ((TextView) findViewById(R.id.int_beg_highscoreHARD));
		     expertHighScoreView = ((TextView) findViewById(R.id.int_beg_highscoreEXPERT));
		     
		     // The saved spinner position defaults to 0, the first entry of time_settings_array,
		     // when nothing has been stored yet.
		     timerPrefs = getSharedPreferences(getString(R.string.save_timer_sharedpreference), Context.MODE_PRIVATE);
		     timerPrefsEditor = timerPrefs.edit();
		     int timersetting = timerPrefs.getInt(getString(R.string.save_timer_sharedpreference_timersetting), 0);

		     
		     // The initial high-score read. It only matters before onResume, which reads the same
		     // keys again.
		     readIntervalsPrefs = getSharedPreferences(getString(R.string.save_read_intervals_sharedpreference), Context.MODE_PRIVATE);
		     begHighScore = readIntervalsPrefs.getInt(getString(R.string.save_read_intervals_sharedpreference_beg), 0);
		     easyHighScore = readIntervalsPrefs.getInt(getString(R.string.save_read_intervals_sharedpreference_easy), 0);
		     mediumHighScore = readIntervalsPrefs.getInt(getString(R.string.save_read_intervals_sharedpreference_medium), 0);
		     hardHighScore = readIntervalsPrefs.getInt(getString(R.string.save_read_intervals_sharedpreference_hard), 0);
		     expertHighScore = readIntervalsPrefs.getInt(getString(R.string.save_read_intervals_sharedpreference_expert), 0);

		     final Button buttonGehorStartaIntervallBeginner = ((Button) findViewById(R.id.buttonGehorStartaIntervallBeginner));
		     final Button buttonGehorStartaIntervallEasy = ((Button) findViewById(R.id.buttonGehorStartaIntervallEasy));
		     final Button buttonGehorStartaIntervallMedium = ((Button) findViewById(R.id.buttonGehorStartaIntervallMedium));
		     final Button buttonGehorStartaIntervallHard = ((Button) findViewById(R.id.buttonGehorStartaIntervallHard));
		     final Button buttonGehorStartaIntervallExpert = ((Button) findViewById(R.id.buttonGehorStartaIntervallExpert));
		     final ImageButton buttonIntervallerAchievements = ((ImageButton) findViewById(R.id.button_intervaller_achievements));
		     final ImageButton buttonAchievementsNotBeginner = ((ImageButton) findViewById(R.id.buttonAchievements_Not_Beginner));
		     final ImageButton buttonAchievementsNotEasy = ((ImageButton) findViewById(R.id.buttonAchievements_Not_Easy));
		     final ImageButton buttonAchievementsNotMedium = ((ImageButton) findViewById(R.id.buttonAchievements_Not_Medium));
		     final ImageButton buttonAchievementsNotHard = ((ImageButton) findViewById(R.id.buttonAchievements_Not_Hard));
		     final ImageButton buttonAchievementsNotExpert = ((ImageButton) findViewById(R.id.buttonAchievements_Not_Expert));
		     final LinearLayout linearlayout_read_mode_treble = ((LinearLayout) findViewById(R.id.linearlayout_mode_treble));
		     final LinearLayout linearlayout_read_mode_bass = ((LinearLayout) findViewById(R.id.linearlayout_mode_bass));		     
		     final Spinner spinnerTimeLimit = (Spinner) findViewById(R.id.spinner);
	            // The spinner entries come from the time_settings_array resource. The stored
	            // integer is a position in that array, not a time value.
	            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
	                    R.array.time_settings_array, android.R.layout.simple_spinner_item);
	            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	            spinnerTimeLimit.setAdapter(adapter);
	            // The saved position is restored before the listener is attached.
	            spinnerTimeLimit.setSelection(timersetting, true);
	           
		        // Each selection stores the chosen position. apply() writes asynchronously, so the
		        // value is read back the next time onCreate runs.
		        spinnerTimeLimit.setOnItemSelectedListener(
		                new AdapterView.OnItemSelectedListener() {

		                    @Override
		                    public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) {

		                    	timerPrefsEditor.putInt(getString(R.string.save_timer_sharedpreference_timersetting), spinnerTimeLimit.getSelectedItemPosition());
		                    	timerPrefsEditor.apply();
		                    }

		                    @Override
		                    public void onNothingSelected(AdapterView<?> parentView) {
		                    }
		                });
		        


		     // The five start buttons differ only in the level they pass: Beginner 1, Easy 2,
		     // Medium 3, Hard 4, Expert 5. ExerciseReadIntervals reads this as "readint_level".
		     buttonGehorStartaIntervallBeginner.setOnClickListener(new View.OnClickListener() {
		         @Override
		         public void onClick(View view) {
		        	 
			     Intent exerciseSelectionIntent;

		        	 // readMode 0 and 1 both build the same intent. Any other stored value makes
		        	 // the tap return without starting anything.
		        	 switch (readMode) {
		        	
		        	 case 0:
		        	     exerciseSelectionIntent = new Intent(SelectReadIntervals.this, ExerciseReadIntervals.class);

		        	 break;
		        	 
		        	 case 1:
		        		 exerciseSelectionIntent = new Intent(SelectReadIntervals.this, ExerciseReadIntervals.class);

		        	 break;

		        	 default:
		        		return; 
		        
		        	 }
		            // The level number is the only extra sent. The exercise gets no other settings
		            // through the intent.
		            exerciseSelectionIntent.putExtra("readint_level", 1);
		     	   startActivity(exerciseSelectionIntent);
		     	   // Replaces the default activity transition with a slide in from the top.
		     	   overridePendingTransition(R.anim.abc_slide_in_top,R.anim.abc_slide_out_bottom);
		         }
		     });
		     
		     buttonGehorStartaIntervallEasy.setOnClickListener(new View.OnClickListener() {
		         @Override
		         public void onClick(View view) {
		        	 
			     Intent exerciseSelectionIntent;

		        	 switch (readMode) {
		        	
		        	 case 0:
		        	     exerciseSelectionIntent = new Intent(SelectReadIntervals.this, ExerciseReadIntervals.class);

		        	 break;
		        	 
		        	 case 1:
		        		 exerciseSelectionIntent = new Intent(SelectReadIntervals.this, ExerciseReadIntervals.class);

		        	 break;

		        	 default:
		        		return; 
		        
		        	 }
		            // Easy passes level 2. The rest of this handler matches the Beginner one.
		            exerciseSelectionIntent.putExtra("readint_level", 2);
		     	   startActivity(exerciseSelectionIntent);
		     	   overridePendingTransition(R.anim.abc_slide_in_top,R.anim.abc_slide_out_bottom);
		         }
		     });
		     
		     buttonGehorStartaIntervallMedium.setOnClickListener(new View.OnClickListener() {
		         @Override
		         public void onClick(View view) {
		        	 
				     Intent exerciseSelectionIntent;

			        	 switch (readMode) {
			        	
			        	 case 0:
			        	     exerciseSelectionIntent = new Intent(SelectReadIntervals.this, ExerciseReadIntervals.class);

			        	 break;
			        	 
			        	 case 1:
			        		 exerciseSelectionIntent = new Intent(SelectReadIntervals.this, ExerciseReadIntervals.class);

			        	 break;

			        	 default:
			        		return; 
			        
			        	 }
		            // Medium passes level 3.
		            exerciseSelectionIntent.putExtra("readint_level", 3);
		     	   startActivity(exerciseSelectionIntent);
		     	   overridePendingTransition(R.anim.abc_slide_in_top,R.anim.abc_slide_out_bottom);
		         }
		     });
		     
		     buttonGehorStartaIntervallHard.setOnClickListener(new View.OnClickListener() {
		         @Override
		         public void onClick(View view) {
		        	 
				     Intent exerciseSelectionIntent;

			        	 switch (readMode) {
			        	
			        	 case 0:
			        	     exerciseSelectionIntent = new Intent(SelectReadIntervals.this, ExerciseReadIntervals.class);

			        	 break;
			        	 
			        	 case 1:
			        		 exerciseSelectionIntent = new Intent(SelectReadIntervals.this, ExerciseReadIntervals.class);

			        	 break;

			        	 default:
			        		return; 
			        
			        	 }
		            // Hard passes level 4.
		            exerciseSelectionIntent.putExtra("readint_level", 4);
		     	   startActivity(exerciseSelectionIntent);
		     	   overridePendingTransition(R.anim.abc_slide_in_top,R.anim.abc_slide_out_bottom);
		         }
		     });

		     buttonGehorStartaIntervallExpert.setOnClickListener(new View.OnClickListener() {
		         @Override
		         public void onClick(View view) {
		        	 
				     Intent exerciseSelectionIntent;

			        	 switch (readMode) {
			        	
			        	 case 0:
			        	     exerciseSelectionIntent = new Intent(SelectReadIntervals.this, ExerciseReadIntervals.class);

			        	 break;
			        	 
			        	 case 1:
			        		 exerciseSelectionIntent = new Intent(SelectReadIntervals.this, ExerciseReadIntervals.class);

			        	 break;

			        	 default:
			        		return; 
			        
			        	 }
		            // Expert passes the highest level, 5.
		            exerciseSelectionIntent.putExtra("readint_level", 5);
		     	   startActivity(exerciseSelectionIntent);
		     	   overridePendingTransition(R.anim.abc_slide_in_top,R.anim.abc_slide_out_bottom);
		         }
		     });

		     // Opens the Play Games achievements screen when signed in. Otherwise it shows the
		     // localized not-signed-in alert.
		     buttonIntervallerAchievements.setOnClickListener(new View.OnClickListener() {
		         @Override
		         public void onClick(View view) {
		        	 
		        	  
		     		if(isSignedIn() == true){
	                     
	                     if(isSignedIn()) {

	                             // Request code 5001 is also used for every leaderboard screen, so
	                             // onActivityResult cannot tell them apart by code.
	                             startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), 5001);

	                     }

	                     else  {
	                      
	                    	 showAlert("Error");
	                     }
	                  
	            	 
	            	}
	            	else{
	            		
	            		showAlert(getString(R.string.googleplaygame_notsignedin));
	            	}
		         }
		     });

		     // Loaded after the Games client is created but before the leaderboard listeners that
		     // read them.
		     leaderboardReadingBeginner = getString(R.string.leaderboard_reading__beginner);
		     leaderboardReadingEasy = getString(R.string.leaderboard_reading__easy);
		     leaderboardReadingMedium = getString(R.string.leaderboard_reading__medium);
		     leaderboardReadingHard = getString(R.string.leaderboard_reading__hard);
		     leaderboardReadingExpert = getString(R.string.leaderboard_reading__expert);
		     
		     // Each leaderboard button opens the board for its own level when signed in, and shows
		     // the not-signed-in alert otherwise.
		     buttonAchievementsNotBeginner.setOnClickListener(new View.OnClickListener() {
		         @Override
		         public void onClick(View view) {
		        	  
		     		if(isSignedIn() == true){
	                     
		     			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), leaderboardReadingBeginner), 5001);
	            	 
	            	}
	            	else{
	            		
	            		showAlert(getString(R.string.googleplaygame_notsignedin));
	            	}
		         }
		     });
		     
		     buttonAchievementsNotEasy.setOnClickListener(new View.OnClickListener() {
		         @Override
		         public void onClick(View view) {
		        	  
		     		if(isSignedIn() == true){
	                     
		     			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), leaderboardReadingEasy), 5001);
	            	 
	            	}
	            	else{
	            		
	            		showAlert(getString(R.string.googleplaygame_notsignedin));
	            	}
		         }
		     });
		     
		     buttonAchievementsNotMedium.setOnClickListener(new View.OnClickListener() {
		         @Override
		         public void onClick(View view) {
		        	  
		     		if(isSignedIn() == true){
	                     
		     			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), leaderboardReadingMedium), 5001);
	            	 
	            	}
	            	else{
	            		
	            		showAlert(getString(R.string.googleplaygame_notsignedin));
	            	}
		         }
		     });
		     
		     buttonAchievementsNotHard.setOnClickListener(new View.OnClickListener() {
		         @Override
		         public void onClick(View view) {
		        	  
		     		if(isSignedIn() == true){
	                     
		     			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), leaderboardReadingHard), 5001);
	            	 
	            	}
	            	else{
	            		
	            		showAlert(getString(R.string.googleplaygame_notsignedin));
	            	}
		         }
		     });
		     
		     buttonAchievementsNotExpert.setOnClickListener(new View.OnClickListener() {
		         @Override
		         public void onClick(View view) {
		        	  
		     		if(isSignedIn() == true){
	                     
		     			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), leaderboardReadingExpert), 5001);
	            	 
	            	}
	            	else{
	            		
	            		showAlert(getString(R.string.googleplaygame_notsignedin));
	            	}
		         }
		     });
	    }
	 
/**
 * Empty overrides of the BaseActivity sign-in callbacks. Sign-in changes do not update this
 * screen.
 */
@Override
public void onSignInSucceeded() {
}

@Override
public void onSignInFailed() {
}

/**
 * Results from the achievement and leaderboard screens (code 5001) are passed to gameHelper after
 * the superclass handles them.
 */
@Override
public void onActivityResult(int requestCode, int responseCode, Intent intent) {
	super.onActivityResult(requestCode, responseCode, intent);
        gameHelper.onActivityResult(requestCode, responseCode);

	// Logs the request code, response code and intent for debugging. The tag is a fixed string.
	Log.d("com.example.musikteori", "onActivityResult(" + requestCode + "," + responseCode + "," + intent);

}

	 /**
	  * Adds the settings, rate and contact items that onOptionsItemSelected handles.
	  */
	 @Override public boolean onCreateOptionsMenu(Menu menu) {
	        MenuInflater inflater = getMenuInflater();
	        inflater.inflate(R.menu.overflow_with_settings, menu);
	        return super.onCreateOptionsMenu(menu);
	    }	    
	
	 
	  /**
	   * Closes the Games connection opened in onCreate before the superclass tears down the
	   * activity.
	   */
	  @Override public void onDestroy() {
	        apiClient.disconnect();
	        super.onDestroy();
	    }


	    /**
	     * Handles the three overflow items. Any other item goes to the superclass.
	     */
	    @Override public boolean onOptionsItemSelected(MenuItem item) {
	         
	        switch (item.getItemId()) {

	        case R.id.action_settings:
	        	
	                // The application context is used to start settings, and a
	                // slide-in-from-bottom animation is applied.
	                startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
	                overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
	                return true;
	        case R.id.action_rate:
	        	 // A market URI opens the store listing. Without a handler, startActivity throws
	        	 // ActivityNotFoundException, which is caught and shown as a toast.
	        	 Intent rateintent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.musikteori"));
	             try {
	                 startActivity(rateintent);
	             } catch (ActivityNotFoundException ex) {
	                 Toast.makeText(this, "There is no app store installed.", Toast.LENGTH_SHORT).show();
	             }
	             return true;
	    	
	        case R.id.action_contact:


		    	// Builds an email intent with a fixed recipient and subject. The message/rfc822
		    	// type narrows the chooser to mail apps.
		    	final Intent mailintent = new Intent(android.content.Intent.ACTION_SEND);    

		            mailintent.setType("message/rfc822");           
		            mailintent.putExtra(Intent.EXTRA_EMAIL, new String[] {"support@mail.example"});        
		            mailintent.putExtra(Intent.EXTRA_SUBJECT, "Music Theory Helper: support");      
                            
		            try {               
		            // the user can choose the email client                 
		            startActivity(Intent.createChooser(mailintent, getResources().getString(R.string.title_mail_popup)));              
		            } catch (ActivityNotFoundException ex) {                 
		            	Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();            
		            }                                 

		        
		            // Returns true even if no mail client was found, because the toast already
		            // handled that case.
		            return true;

	        default:
	            return super.onOptionsItemSelected(item);
	        }
	    }
		 

		 /**
		  * Runs after onStart and each time the user returns, for example after an exercise saves
		  * a new best. It reloads all five scores from preferences and redraws the labels.
		  */
		 @Override
		    public void onResume() {
		        super.onResume();

		        readIntervalsPrefs = getSharedPreferences(getString(R.string.save_read_intervals_sharedpreference), Context.MODE_PRIVATE);
		        begHighScore = readIntervalsPrefs.getInt(getString(R.string.save_read_intervals_sharedpreference_beg), 0);
		        easyHighScore = readIntervalsPrefs.getInt(getString(R.string.save_read_intervals_sharedpreference_easy), 0);
		        mediumHighScore = readIntervalsPrefs.getInt(getString(R.string.save_read_intervals_sharedpreference_medium), 0);
		        hardHighScore = readIntervalsPrefs.getInt(getString(R.string.save_read_intervals_sharedpreference_hard), 0);
		        expertHighScore = readIntervalsPrefs.getInt(getString(R.string.save_read_intervals_sharedpreference_expert), 0);
			     
		     updateTextView(begHighScore, begHighScoreView);
		     updateTextView(easyHighScore, easyHighScoreView);  
		     updateTextView(mediumHighScore, mediumHighScoreView);
		     updateTextView(hardHighScore, hardHighScoreView);
		     updateTextView(expertHighScore, expertHighScoreView);
		    }
		 

		 /**
		  * onStart runs before onResume, so the labels first show the static scores loaded earlier
		  * and are then refreshed in onResume.
		  */
		 @Override
		    public void onStart() {
		        super.onStart();
		        
		        // the read mode is stored in the preferences file named after the timer setting key
		        timerPrefs = getSharedPreferences(getString(R.string.save_timer_sharedpreference_timersetting), Context.MODE_PRIVATE);
		        // The mode key defaults to 0, which the start buttons accept.
		        readMode = timerPrefs.getInt(getString(R.string.save_timer_sharedpreference_mode_readint), 0);
			     
			     updateTextView(begHighScore, begHighScoreView);
			     updateTextView(easyHighScore, easyHighScoreView);  
			     updateTextView(mediumHighScore, mediumHighScoreView);
			     updateTextView(hardHighScore, hardHighScoreView);
			     updateTextView(expertHighScore, expertHighScoreView);
		       
		    }
		 
		 /**
		  * Prefixes the score with one space, so a score of 42 is shown as " 42" and an absent
		  * score as " 0".
		  */
		 private void updateTextView(int newscore, TextView levelview)
			{	
				
				StringBuilder sb_Hscore = new StringBuilder(" ");
				sb_Hscore.append(newscore);
				levelview.setText(sb_Hscore.toString());

			}
}
