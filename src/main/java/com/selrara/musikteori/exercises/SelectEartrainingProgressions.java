/*
 * Shows the start screen for the chord-progression ear-training exercise: five difficulty buttons
 * that each launch ExerciseProgressions with a level from 1 to 5, a choice between two- and
 * three-chord progressions, a random-key checkbox, and buttons that open the Games achievements
 * and per-level leaderboards. The chord count and random-key flag are kept in one
 * SharedPreferences file that this screen reads and writes; only the level travels in the launch
 * intent. updateHighscores reads the five saved highscores for the current chord count from that
 * same file and shows them. It runs in onCreate once every view is bound and again in onResume, so
 * values changed in that file while this screen was hidden appear on return. A GoogleApiClient is
 * connected in onCreate and disconnected in onDestroy.
 */
package com.selrara.musikteori.exercises;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.selrara.musikteori.R;
import com.selrara.musikteori.SettingsActivity;
import com.selrara.musikteori.games.BaseActivity;
import com.selrara.musikteori.games.GameHelper;

public class SelectEartrainingProgressions  extends BaseActivity {

	public TextView beginnerHighscoreView;
	public TextView easyHighscoreView;
	public TextView mediumHighscoreView;
	public TextView hardHighscoreView;
	public TextView expertHighscoreView;
	/**
	 * Static, so these values are shared by every instance of the screen. They stay 0 until
	 * updateHighscores copies values from mPrefs into them, and they are only ever overwritten
	 * with the latest read.
	 */
	public static int beginnerHighscore = 0, easyHighscore = 0, mediumHighscore = 0, hardHighscore = 0, expertHighscore = 0;
	/**
	 * Only 2 or 3 is ever written by this screen. The value picks which set of preference keys
	 * updateHighscores reads. The initial 2 is replaced in onCreate by the stored value, which
	 * also defaults to 2.
	 */
	public int chordCount = 2;
	/**
	 * Points at the progressions preference file that holds the chord count, the random-key flag
	 * and the highscores. onResume fetches it again before refreshing.
	 */
	public SharedPreferences mPrefs;
	public RadioButton twoChordsButton, threeChordsButton;

	public GameHelper gamesHelper;
	public GoogleApiClient mGoogleApiClient;
	/**
	 * Filled from string resources near the end of onCreate. The leaderboard listeners read these
	 * fields when clicked, not when they are registered.
	 */
	public String beginnerLeaderboardId, easyLeaderboardId, mediumLeaderboardId, hardLeaderboardId, expertLeaderboardId;

	public void onCreate(Bundle savedInstanceState) {
		getSharedPreferences(getString(R.string.save_colorsettings_sharedpreference), 0);

		super.onCreate(savedInstanceState);		
		setContentView(R.layout.fragment_exercise_select_progressions_part1);
		getSharedPreferences(getString(R.string.save_colorsettings_sharedpreference), 0);

		// Makes the hardware volume keys adjust the music stream while this screen is in front,
		// instead of the ringer.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Status bar colouring is only available from API 21 on, so older devices keep the default
		// bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Do something for lollipop and above versions
			Window window = this.getWindow();

			// draw the system bar backgrounds:
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) ;

			// finally change the color
			window.setStatusBarColor(this.getResources().getColor(R.color.material_red_900));
		} 
		// Initiate toolbar
		final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		// Any Throwable raised while setting up the action bar is swallowed. A failure there
		// leaves the default bar and title without any message.
		if(toolbar!=null){
			try {
				setSupportActionBar(toolbar);
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				getSupportActionBar().setHomeButtonEnabled(true);
				getSupportActionBar().setElevation(16);
				getSupportActionBar().setTitle(R.string.gehortitle_chords);
			} catch (Throwable e) {} 
		}
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				onBackPressed();
			}
		});

		// Created before any button can be clicked, because onActivityResult forwards every result
		// to this helper.
		gamesHelper = new GameHelper(this, 1);
		gamesHelper.setup(new GameHelper.GameHelperListener() {
			@Override
			public void onSignInFailed() {
			}

			@Override
			public void onSignInSucceeded() {
			}
		});
		// Built with only the Games API. The client connects here, and the connection is released
		// in onDestroy.
		GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
		builder.addApi(Games.API);
		mGoogleApiClient = builder.build();


		mGoogleApiClient.connect();

		//Link textviews
		beginnerHighscoreView =(TextView)findViewById(R.id.int_beg_highscoreBEGINNER);
		easyHighscoreView =(TextView)findViewById(R.id.int_beg_highscoreEASY);
		mediumHighscoreView =(TextView)findViewById(R.id.int_beg_highscoreMEDIUM);
		hardHighscoreView =(TextView)findViewById(R.id.int_beg_highscoreHARD);
		expertHighscoreView =(TextView)findViewById(R.id.int_beg_highscoreEXPERT);

		// Must be assigned before the chord count is read on the next line, and before
		// updateHighscores, which reads its scores from this file.
		mPrefs= getSharedPreferences(getString(R.string.save_ear_progressions_sharedpreference), 0);
		//Get the amount of chords saved in settings
		chordCount = mPrefs.getInt(getString(R.string.save_ear_progressions_sharedpreference_amountofchords), 2);
		//Startbuttons		
		Button beginnerStartButton= (Button) findViewById(R.id.buttonGehorStartaIntervallBeginner);
		Button easyStartButton= (Button) findViewById(R.id.buttonGehorStartaIntervallEasy);
		Button mediumStartButton= (Button) findViewById(R.id.buttonGehorStartaIntervallMedium);		
		Button hardStartButton= (Button) findViewById(R.id.buttonGehorStartaIntervallHard);
		Button expertStartButton= (Button) findViewById(R.id.buttonGehorStartaIntervallExpert);
		//Achievement buttons
		ImageButton intervalAchievementsButton = (ImageButton)findViewById(R.id.button_intervaller_achievements);
		ImageButton achievementsBeginner= (ImageButton)findViewById(R.id.buttonAchievements_Ackord_Beginner);
		ImageButton achievementsEasy= (ImageButton)findViewById(R.id.buttonAchievements_Ackord_Easy);
		ImageButton achievementsMedium= (ImageButton)findViewById(R.id.buttonAchievements_Ackord_Medium);
		ImageButton achievementsHard= (ImageButton)findViewById(R.id.buttonAchievements_Ackord_Hard);
		ImageButton achievementsExpert= (ImageButton)findViewById(R.id.buttonAchievements_Ackord_Expert);
		//cords amount
		twoChordsButton = (RadioButton)findViewById(R.id.radioAmountChords2);
		threeChordsButton = (RadioButton)findViewById(R.id.radioAmountChords3);
		//Refresh highscores
		updateHighscores();

		twoChordsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// chordCount is set before updateHighscores because the switch there reads it. The
				// explicit setChecked calls that follow also clear the other button, since
				// updateHighscores only ever sets one button to true.
				chordCount = 2;
				updateHighscores();
				twoChordsButton.setChecked(true);
				threeChordsButton.setChecked(false);
				SharedPreferences.Editor editor = mPrefs.edit();
				editor.putInt(getString(R.string.save_ear_progressions_sharedpreference_amountofchords), 2);
				// apply writes asynchronously, so the click does not block. The in-memory value is
				// visible to later reads at once.
				editor.apply();
			}
		});

		threeChordsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same steps as the two-chord listener, with 3 both in memory and in preferences.
				chordCount = 3;
				updateHighscores();
				twoChordsButton.setChecked(false);
				threeChordsButton.setChecked(true);
				SharedPreferences.Editor editor = mPrefs.edit();
				editor.putInt(getString(R.string.save_ear_progressions_sharedpreference_amountofchords), 3);
				editor.apply();
			}
		});

		//Info about random key
		final ImageButton infoGehorIntervall = (ImageButton)findViewById(R.id.button_info_gehor_ackord);	
		// Shows a one-button help dialog. Its Ok handler is empty, so pressing it simply closes
		// the dialog.
		infoGehorIntervall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder alertDialog = new MaterialAlertDialogBuilder(SelectEartrainingProgressions.this);
				String checkboxTitle = getResources().getString(R.string.info_ackord_checkbox);
				alertDialog.setTitle(checkboxTitle);
				alertDialog.setMessage(getResources().getString(R.string.randomackord_popup));
				alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				AlertDialog helpDialog = alertDialog.create();
				helpDialog.show();
			}
		});

		final CheckBox randomKeyCheckBox = (CheckBox) findViewById(R.id.checkBox_RandomKey);
		// The flag is stored as 0 or 1, with 0 used when nothing is saved yet. Any other stored
		// value matches neither branch, so the checkbox keeps its state from the layout.
		int checked = mPrefs.getInt(getString(R.string.save_randomkey_onoff), 0);
		if (checked==0){
			randomKeyCheckBox.setChecked(false);
		}
		else
			if (checked==1){
				randomKeyCheckBox.setChecked(true);
			}

		randomKeyCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Inside a click listener the checkbox has already toggled, so this is the new
				// state. For example, clicking an unchecked box gives true and stores 1.
				boolean checked = randomKeyCheckBox.isChecked();
				if (checked) {

					System.out.println("Checked");

					SharedPreferences.Editor editor = mPrefs.edit();
					editor.putInt(getString(R.string.save_randomkey_onoff), 1);
					editor.apply();
				} else {

					System.out.println("Un-Checked");

					SharedPreferences.Editor editor = mPrefs.edit();
					editor.putInt(getString(R.string.save_randomkey_onoff), 0);
					editor.apply();
				}
			}
		});

		// The five start buttons differ only in the level extra: beginner 1, easy 2, medium 3,
		// hard 4, expert 5. The chord count and random-key setting are not put in the intent.
		beginnerStartButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SelectEartrainingProgressions.this, ExerciseProgressions.class);
				intent.putExtra("level", 1);
				startActivity(intent);
				// Plays a slide transition instead of the default one. It must follow
				// startActivity to take effect for that launch.
				overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
			}
		});

		easyStartButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SelectEartrainingProgressions.this, ExerciseProgressions.class);
				intent.putExtra("level", 2);
				startActivity(intent);
				overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
			}
		});

		mediumStartButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SelectEartrainingProgressions.this, ExerciseProgressions.class);
				intent.putExtra("level", 3);
				startActivity(intent);
				overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
			}
		});

		hardStartButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SelectEartrainingProgressions.this, ExerciseProgressions.class);
				intent.putExtra("level", 4);
				startActivity(intent);
				overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
			}
		});

		expertStartButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SelectEartrainingProgressions.this, ExerciseProgressions.class);
				intent.putExtra("level", 5);
				startActivity(intent);
				overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
			}
		});

		// Opens the achievements list only when signed in. Otherwise it shows the not-signed-in
		// message. Request code 5001 comes back through onActivityResult, which hands it to
		// gamesHelper.
		intervalAchievementsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isSignedIn()) {
					if (SelectEartrainingProgressions.this.isSignedIn()) {
						SelectEartrainingProgressions.this.startActivityForResult(
								Games.Achievements
								.getAchievementsIntent(SelectEartrainingProgressions.this.getApiClient()),
								5001);
					} else {
						SelectEartrainingProgressions.this.showAlert("Error");
					}
				} else {
					SelectEartrainingProgressions.this.showAlert(getString(R.string.googleplaygame_notsignedin));
				}
			}
		});

		//Accord leaderboard and achievements
		beginnerLeaderboardId = getString(R.string.leaderboard_listening__beginner);
		easyLeaderboardId = getString(R.string.leaderboard_listening__easy);
		mediumLeaderboardId = getString(R.string.leaderboard_listening__medium);
		hardLeaderboardId = getString(R.string.leaderboard_listening__hard);
		expertLeaderboardId = getString(R.string.leaderboard_listening__expert);

		// Each of these five buttons opens the leaderboard for its own level using the matching ID
		// field. Each needs a signed-in player and otherwise shows the same not-signed-in alert.
		achievementsBeginner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isSignedIn()) {
					SelectEartrainingProgressions.this.startActivityForResult(
							Games.Leaderboards
							.getLeaderboardIntent(SelectEartrainingProgressions.this.getApiClient(), beginnerLeaderboardId),
							5001);
				}
				else{
					SelectEartrainingProgressions.this.showAlert(getString(R.string.googleplaygame_notsignedin));
				}
			}
		});

		achievementsEasy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isSignedIn()) {
					SelectEartrainingProgressions.this.startActivityForResult(
							Games.Leaderboards
							.getLeaderboardIntent(SelectEartrainingProgressions.this.getApiClient(), easyLeaderboardId),
							5001);
				}
				else{
					SelectEartrainingProgressions.this.showAlert(getString(R.string.googleplaygame_notsignedin));
				}
			}
		});

		achievementsMedium.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isSignedIn()) {
					SelectEartrainingProgressions.this.startActivityForResult(
							Games.Leaderboards
							.getLeaderboardIntent(SelectEartrainingProgressions.this.getApiClient(), mediumLeaderboardId),
							5001);
				}
				else{
					SelectEartrainingProgressions.this.showAlert(getString(R.string.googleplaygame_notsignedin));
				}
			}
		});

		achievementsHard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isSignedIn()) {
					SelectEartrainingProgressions.this.startActivityForResult(
							Games.Leaderboards
							.getLeaderboardIntent(SelectEartrainingProgressions.this.getApiClient(), hardLeaderboardId),
							5001);
				}
				else{
					SelectEartrainingProgressions.this.showAlert(getString(R.string.googleplaygame_notsignedin));
				}
			}
		});	

		achievementsExpert.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isSignedIn()) {
					SelectEartrainingProgressions.this.startActivityForResult(
							Games.Leaderboards
							.getLeaderboardIntent(SelectEartrainingProgressions.this.getApiClient(), expertLeaderboardId),
							5001);
				}
				else{
					SelectEartrainingProgressions.this.showAlert(getString(R.string.googleplaygame_notsignedin));
				}
			}
		});	

	}


	/**
	 * Reads the saved highscores for the selected amount of chords and shows them.
	 */
	public final void updateHighscores(){
		// Only 2 and 3 have cases. Any other value skips both, so the static highscore fields keep
		// whatever they held before, and no radio button is checked here.
		switch(chordCount){
		case 2:
			twoChordsButton.setChecked(true);
			beginnerHighscore = mPrefs.getInt(getString(R.string.save_ear_progressions_sharedpreference_beg_major_2), 0);
			easyHighscore = mPrefs.getInt(getString(R.string.save_ear_progressions_sharedpreference_easy_major_2), 0);
			mediumHighscore = mPrefs.getInt(getString(R.string.save_ear_progressions_sharedpreference_medium_major_2), 0);		
			hardHighscore = mPrefs.getInt(getString(R.string.save_ear_progressions_sharedpreference_hard_major_2), 0);
			expertHighscore = mPrefs.getInt(getString(R.string.save_ear_progressions_sharedpreference_expert_major_2), 0);
			break;
		case 3:
			threeChordsButton.setChecked(true);
			beginnerHighscore = mPrefs.getInt(getString(R.string.save_ear_progressions_sharedpreference_beg_major_3), 0);
			easyHighscore = mPrefs.getInt(getString(R.string.save_ear_progressions_sharedpreference_easy_major_3), 0);
			mediumHighscore = mPrefs.getInt(getString(R.string.save_ear_progressions_sharedpreference_medium_major_3), 0);		
			hardHighscore = mPrefs.getInt(getString(R.string.save_ear_progressions_sharedpreference_hard_major_3), 0);
			expertHighscore = mPrefs.getInt(getString(R.string.save_ear_progressions_sharedpreference_expert_major_3), 0);
			break;
		}
		// The empty-string concatenation turns each int into text, for example 0 becomes "0".
		// Passing the int directly would make setText treat it as a resource ID.
		beginnerHighscoreView.setText("" + beginnerHighscore);
		easyHighscoreView.setText("" + easyHighscore);
		mediumHighscoreView.setText("" + mediumHighscore);	
		hardHighscoreView.setText("" + hardHighscore);
		expertHighscoreView.setText("" + expertHighscore);	
	}

	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);
		// Passes only the request and response codes to the helper, which lets it finish a sign-in
		// flow it started. The result intent itself is not passed on.
		gamesHelper.onActivityResult(requestCode, responseCode);
		// Debug log of the raw result. The intent is printed through its toString and may be null.
		Log.d("com.example.musikteori", "onActivityResult(" + requestCode + "," + responseCode + "," + intent);
	}

	/**
	 * The sign-in callbacks required by BaseActivity have no work to do on this screen.
	 */
	@Override
	public void onSignInSucceeded() {
	}

	@Override
	public void onSignInFailed() {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds the overflow menu with contact, rate and settings entries. The result of the
		// superclass call is returned.
		getMenuInflater().inflate(R.menu.overflow_with_settings, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		// Releases the connection opened in onCreate before the activity is torn down.
		mGoogleApiClient.disconnect();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {


		switch (item.getItemId()) {
		case R.id.action_contact:
		{
			// Sends a support mail with a fixed recipient and subject. The message/rfc822 type
			// limits the chooser to mail apps.
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setType("message/rfc822");  // this will make such that when user chooses email option, it goes to email app
			emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@app.example" });                    // recipients
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Music Theory Helper: support");

			try {
				startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.title_mail_popup)));
			} catch (android.content.ActivityNotFoundException ex) {
				// Without a matching app, the launch throws ActivityNotFoundException. The catch
				// turns that into a short toast instead of a crash.
				Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
			}
			return true;
		}
		case R.id.action_rate:
		{				
			Intent rate = new Intent(android.content.Intent.ACTION_VIEW);
			// The market URI opens this app's store page. It needs an installed store to handle
			// it, which the catch below covers.
			rate.setData(Uri.parse("market://details?id=com.example.musikteori"));
			try {
				startActivity(rate);
			} catch (android.content.ActivityNotFoundException ex) {
				Toast.makeText(this, "There is no app store installed.", Toast.LENGTH_SHORT).show();
			}
			return true;
		}
		case R.id.action_settings:
		{
			// Opens the settings screen with a slide-in animation. Unlike the other two entries,
			// this launch is not wrapped in a try.
			Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
			startActivity(intent);	
			overridePendingTransition(R.anim.abc_slide_in_bottom,R.anim.abc_slide_out_bottom);
			return true;
		}
		default:
			// Other items, such as the home button, are handled by the superclass.
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Fetches the preference file again and refreshes the scores each time the screen comes to
		// the front. After a first launch this means updateHighscores runs twice, once in onCreate
		// and once here.
		mPrefs= getSharedPreferences(getString(R.string.save_ear_progressions_sharedpreference), 0);
		updateHighscores();
	}


}
