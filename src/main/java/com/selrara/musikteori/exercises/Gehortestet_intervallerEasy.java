/*
 * Runs a one-minute ear-training round in which a recorded interval is played and the player taps
 * the button that names it. onCreate wires the views and queues the sound loads through
 * LoadAllAudioFiles. The load-complete callbacks and the task's onPostExecute both lead into
 * startWhenLoaded, which starts the countdown and the first question only once every queued sound
 * has reported in. Each newQuestion marks exactly one answer button as correct, and correctAnswer
 * and wrongAnswer adjust the shared static score. When the timer ends, or in onStop, the code
 * checks achievements and saves a new high score, and the timer end or onRestart shows
 * Fragment_gehorResultat, which reads the score and old high score back from the activity's text
 * views rather than from fields.
 */
package com.selrara.musikteori.exercises;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.media.SoundPool.OnLoadCompleteListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.selrara.musikteori.R;
import com.selrara.musikteori.basegameutils.BaseGameActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class Gehortestet_intervallerEasy extends BaseGameActivity {

	/**
	 * Created in onCreate with room for one stream, so at most one sound plays at a time; the load
	 * task, the Sound_ methods and the pause calls all share it.
	 */
	private SoundPool spool;
	boolean loaded = false;
	/**
	 * Incremented by every load-complete callback, whatever its status, and compared in
	 * startWhenLoaded against the total number of queued sounds.
	 */
	private int loadedCount = 0;
	/**
	 * Set only in the load task's onPostExecute, after all interval loads are queued; until then
	 * the list sizes are incomplete and startWhenLoaded must not compare counts.
	 */
	private boolean allQueued = false;
	private TextView timerValue;
	/**
	 * Static, so all instances share it; the 60000 ms feeds MyCountDownTimer and is also shown as
	 * a raw number in the timer view until the first tick replaces it with seconds.
	 */
	private static int startTime = 60 * 1000; // start time in millis (1 min)
	/**
	 * Static and not reset in onCreate; only saveScore sets it back to 0, so a score carries over
	 * to a new instance until a save has happened.
	 */
	private static int score = 0;

	private CountDownTimer countDownTimer;
	private final long interval = 1 * 1000; // timer second interval in millis

	/**
	 * Read from preferences in onCreate; a value other than 0 or 1 makes the Sound_ methods play
	 * nothing and leaves the score unchanged on answers.
	 */
	private static int randomKey_onoff = 0; // random key (0 = off, 1 = on)
	private static int highScore60s = 0;

	private int randomFragmentNum; // random number selecting the next question

	/**
	 * Static so the nested result fragment can read them directly; onCreate resets both to 0.
	 */
	private static int corrects = 0;
	private static int wrongs = 0;

	/**
	 * Defaults to 0, so the retry in newQuestion keeps the first question of each instance from
	 * being case 0.
	 */
	private int previousQuestion;

	/**
	 * Exactly one of these five flags is true after newQuestion; the click listeners use them to
	 * decide between correctAnswer and wrongAnswer.
	 */
	private boolean buttonState_Prim = false;
	private boolean buttonState_L3 = false;
	private boolean buttonState_S3 = false;
	private boolean buttonState_Kvint = false;
	private boolean buttonState_Oktav = false;

	/**
	 * Points per correct answer; a wrong answer subtracts 70% of the first (14) or 60% of the
	 * second (18), depending on randomKey_onoff.
	 */
	private int correct_Points = 20;
	private int correct_Points_withRandomkey = 30;

	private SharedPreferences prefs;
	private SharedPreferences settings;

	TextView int_beg_score;
	TextView int_beg_highscore;

	ImageView imagePlay;
	ImageView imageView_correct;
	ImageView imageView_wrong;

	Button buttonPrim;
	Button buttonL3;
	Button buttonS3;
	Button buttonKvint;
	Button buttonOktav;

	List<Integer> primSounds;
	List<Integer> l3Sounds;
	List<Integer> s3Sounds;
	List<Integer> kvintSounds;
	List<Integer> oktSounds;
	/**
	 * Holds one id, loaded on the main thread in onCreate rather than in the load task; it still
	 * counts toward the total that startWhenLoaded waits for.
	 */
	List<Integer> wrongSound = new ArrayList<Integer>();

	private Fragment_gehorResultat intBegFragment_Resultat;

	private int randomChordkey;
	/**
	 * Index 0, 1 or 2 into each interval's sound list, drawn anew for each question; the Sound_
	 * methods use it only when randomKey_onoff is 1.
	 */
	private int key = 0;
	/**
	 * Read from preferences; 0 loads the melodic set and any other value loads the harmonic set.
	 */
	private int interval_type; // interval_type, 0 = melodic, 1 = harmonic

	RelativeLayout base_frame;
	LinearLayout buttons_frame;
	LinearLayout loading_screen;

	private FragmentTransaction fragmentTransaction;
	private FrameLayout container;

	private boolean exerciseStarted = false;
	private boolean loadingAudioFiles = true;

	public Gehortestet_intervallerEasy() {
		primSounds = new ArrayList<Integer>();
		l3Sounds = new ArrayList<Integer>();
		s3Sounds = new ArrayList<Integer>();
		kvintSounds = new ArrayList<Integer>();
		oktSounds = new ArrayList<Integer>();
	}

	// LOAD ALL SOUND-FILES ON SEPARATE THREAD OFF THE MAIN UI THREAD
	private class LoadAllAudioFiles extends AsyncTask<Void, Void, Void> {
		/**
		 * Checked once at the start of doInBackground, so a cancel before the task runs skips all
		 * loading, while a cancel after that point does not stop the loads already being queued.
		 */
		private volatile boolean running = true;

		@Override
		protected void onCancelled() {
			running = false;
		}

		/**
		 * Queues 15 loads, three keys for each of five intervals; the add order makes list indexes
		 * 0, 1 and 2 match the key values that the Sound_ methods pass to get. Each load returns
		 * its id at once and reports completion later through the listener set in onCreate.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			// do all sound file loading
			if (running) {
				Context myActivity = Gehortestet_intervallerEasy.this.getApplicationContext();
				if (interval_type == 0) { // melodic interval sounds

					primSounds.add(spool.load(myActivity, R.raw.int_prim_c_mel, 1));
					primSounds.add(spool.load(myActivity, R.raw.int_prim_d_mel, 1));
					primSounds.add(spool.load(myActivity, R.raw.int_prim_e_mel, 1));

					l3Sounds.add(spool.load(myActivity, R.raw.int_litenters_c_mel, 1));
					l3Sounds.add(spool.load(myActivity, R.raw.int_litenters_d_mel, 1));
					l3Sounds.add(spool.load(myActivity, R.raw.int_litenters_e_mel, 1));

					s3Sounds.add(spool.load(myActivity, R.raw.int_storters_c_mel, 1));
					s3Sounds.add(spool.load(myActivity, R.raw.int_storters_d_mel, 1));
					s3Sounds.add(spool.load(myActivity, R.raw.int_storters_e_mel, 1));

					kvintSounds.add(spool.load(myActivity, R.raw.int_kvint_c_mel, 1));
					kvintSounds.add(spool.load(myActivity, R.raw.int_kvint_d_mel, 1));
					kvintSounds.add(spool.load(myActivity, R.raw.int_kvint_e_mel, 1));

					oktSounds.add(spool.load(myActivity, R.raw.int_okt_c_mel, 1));
					oktSounds.add(spool.load(myActivity, R.raw.int_okt_d_mel, 1));
					oktSounds.add(spool.load(myActivity, R.raw.int_okt_e_mel, 1));

				} else { // harmonic interval sounds

					primSounds.add(spool.load(myActivity, R.raw.int_prim_c_harm, 1));
					primSounds.add(spool.load(myActivity, R.raw.int_prim_d_harm, 1));
					primSounds.add(spool.load(myActivity, R.raw.int_prim_e_harm, 1));

					l3Sounds.add(spool.load(myActivity, R.raw.int_litenters_c_harm, 1));
					l3Sounds.add(spool.load(myActivity, R.raw.int_litenters_d_harm, 1));
					l3Sounds.add(spool.load(myActivity, R.raw.int_litenters_e_harm, 1));

					s3Sounds.add(spool.load(myActivity, R.raw.int_storters_c_harm, 1));
					s3Sounds.add(spool.load(myActivity, R.raw.int_storters_d_harm, 1));
					s3Sounds.add(spool.load(myActivity, R.raw.int_storters_e_harm, 1));

					kvintSounds.add(spool.load(myActivity, R.raw.int_kvint_c_harm, 1));
					kvintSounds.add(spool.load(myActivity, R.raw.int_kvint_d_harm, 1));
					kvintSounds.add(spool.load(myActivity, R.raw.int_kvint_e_harm, 1));

					oktSounds.add(spool.load(myActivity, R.raw.int_okt_c_harm, 1));
					oktSounds.add(spool.load(myActivity, R.raw.int_okt_d_harm, 1));
					oktSounds.add(spool.load(myActivity, R.raw.int_okt_e_harm, 1));
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void res) {
			// Runs on the UI thread after every load is queued; if all loads have already
			// completed, this call starts the round, otherwise the last load-complete callback
			// does. AsyncTask skips onPostExecute for a cancelled task, which leaves allQueued
			// false.
			allQueued = true;
			startWhenLoaded();
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_musikteori_gehortest_int_easy2);

		base_frame = (RelativeLayout) findViewById(R.id.frame_baselayout);
		buttons_frame = (LinearLayout) findViewById(R.id.frame_buttons);
		loading_screen = (LinearLayout) findViewById(R.id.screen_wait);

		imageView_correct = (ImageView) findViewById(R.id.imageView_answer_correct);
		imageView_wrong = (ImageView) findViewById(R.id.imageView_answer_wrong);
		imagePlay = (ImageView) findViewById(R.id.imageViewPlayGehorSound);
		int_beg_score = (TextView) findViewById(R.id.int_beg_score);
		int_beg_highscore = (TextView) findViewById(R.id.int_beg_highscore);
		timerValue = (TextView) findViewById(R.id.timer_intervaller);

		buttonPrim = (Button) findViewById(R.id.button_r1);
		buttonL3 = (Button) findViewById(R.id.button_l3);
		buttonS3 = (Button) findViewById(R.id.button_s3);
		buttonKvint = (Button) findViewById(R.id.button_r5);
		buttonOktav = (Button) findViewById(R.id.button_r8);

		settings = getSharedPreferences("timer_settings", 0);
		interval_type = settings.getInt("intervaltype_selection", 0);

		prefs = getSharedPreferences("intervaller_scores", 0);
		highScore60s = prefs.getInt("int_easy_userHighScore60S", 0);

		// The random-key setting is read from the scores file, not from timer_settings.
		randomKey_onoff = (prefs.getInt("ackord_randomkey", 0));

		timerValue.setText("" + startTime);

		// Load all interval sounds
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		spool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// Fires once per loaded sample; status is not checked, so a failed load still counts
		// toward the total.
		spool.setOnLoadCompleteListener(new OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
				loaded = true;
				loadedCount++;
				startWhenLoaded();
			}
		});

		// Starts the background loads; the wrong sound below is queued on the main thread while
		// they run.
		new LoadAllAudioFiles().execute();

		wrongSound.add(spool.load(this, R.raw.wrong, 1));

		// reset and initiate all values

		wrongs = 0;
		corrects = 0;

		// The result fragment later parses this text as the old high score, so it must hold a
		// plain integer.
		int_beg_highscore.setText("" + highScore60s);

		// set onClickListeners for the alternative answer buttons

		buttonPrim.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// wrongAnswer plays the wrong sound itself.
				if (buttonState_Prim) {
					correctAnswer();
				} else {
					wrongAnswer();
				}
			}
		});

		buttonL3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (buttonState_L3) {
					correctAnswer();
				} else {
					Sound_wrong();
					wrongAnswer();
				}
			}
		});

		buttonS3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (buttonState_S3) {
					correctAnswer();
				} else {
					Sound_wrong();
					wrongAnswer();
				}
			}
		});

		buttonKvint.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (buttonState_Kvint) {
					correctAnswer();
				} else {
					Sound_wrong();
					wrongAnswer();
				}
			}
		});

		buttonOktav.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (buttonState_Oktav) {
					correctAnswer();
				} else {
					Sound_wrong();
					wrongAnswer();
				}
			}
		});

	}

	/**
	 * Two kinds of event can arrive in either order: the task finishing its queueing, and each
	 * sample finishing its load. Returning until allQueued is set keeps the total from being read
	 * while the lists are still filling. With 16 sounds queued (15 interval sounds plus the wrong
	 * sound), the round starts when loadedCount reaches 16.
	 */
	private void startWhenLoaded() {
		if (!allQueued) return;
		int total = primSounds.size() + l3Sounds.size() + s3Sounds.size() + kvintSounds.size()
				+ oktSounds.size() + wrongSound.size();
		if (loadedCount == total) {
			startExercise();
		}
	}

	/**
	 * Hides the waiting screen and shows the answer buttons, then starts the 60 s countdown and
	 * plays the first question.
	 */
	private void startExercise() {

		// onStop clears loadingAudioFiles. If the activity stopped before loading finished, the
		// timer and first question never start.
		if (loadingAudioFiles) {
			loading_screen.setVisibility(View.GONE);
			buttons_frame.setVisibility(View.VISIBLE);
			countDownTimer = new MyCountDownTimer(startTime, interval);
			countDownTimer.start();
			newQuestion();
			exerciseStarted = true;
		}
	}

	/**
	 * Each threshold is tested separately with a strict greater-than, so a score of 3000 unlocks
	 * the first two and a score of exactly 1000 unlocks none. Runs on every new question, at the
	 * timer's end and in onStop, and does nothing unless the player is signed in.
	 */
	void unlockAchievement() {
		if (isSignedIn()) {

			if (score > 1000) {
				Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_intervals__easy__1_000_points));
			}

			if (score > 2500) {
				Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_intervals__2_500_points));
			}

			if (score > 5000) {
				Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_intervals__5_000_points));
			}
		}
	}

	/**
	 * Adds 20 points, or 30 with random key on, updates the score view and immediately plays a new
	 * question.
	 */
	private void correctAnswer() {
		imageView_correct.setVisibility(View.VISIBLE);
		imageView_wrong.setVisibility(View.INVISIBLE);

		corrects++;

		if (randomKey_onoff == 0) {
			score += correct_Points;
		} else if (randomKey_onoff == 1) {
			score += correct_Points_withRandomkey;
		}

		int_beg_score.setText("" + score);
		newQuestion();
	}

	/**
	 * Unlike correctAnswer, this keeps the same question, so the player can try again until the
	 * flagged button is tapped. The compound subtraction narrows back to int: with random key off,
	 * 20 * 0.7 = 14.0, so a score of 10 becomes -4, and scores can go negative.
	 */
	private void wrongAnswer() {
		Sound_wrong();
		wrongs++;

		imageView_correct.setVisibility(View.INVISIBLE);
		imageView_wrong.setVisibility(View.VISIBLE);

		if (randomKey_onoff == 0) {
			score -= correct_Points * 0.7;
		} else if (randomKey_onoff == 1) {
			score -= correct_Points_withRandomkey * 0.6;
		}

		int_beg_score.setText("" + score);
	}

	// ---------------------------------------

	public class MyCountDownTimer extends CountDownTimer {
		public MyCountDownTimer(long startTime, long interval) {
			super(startTime, interval);
		}

		/**
		 * Ends the round by pausing any playing sound, checking achievements, swapping in the
		 * result screen, then saving and resetting the score. The result fragment reads the score
		 * view rather than the field, so the reset does not change what it shows.
		 */
		@Override
		public void onFinish() {
			timerValue.setText("STOP");
			loading_screen.setVisibility(View.GONE);
			spool.autoPause();
			unlockAchievement();
			resultat();
			saveScore();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division shows whole seconds left; for example, 59400 ms shows 59.
			timerValue.setText("" + millisUntilFinished / 1000);
		}
	}

	// ----------------------------------------

	public void resultat() {
		// Called both from the timer's end and from onRestart; the null check covers a restart
		// before the timer was ever created.
		if (countDownTimer != null) countDownTimer.cancel();

		timerValue.setText("STOP");
		imageView_correct.setVisibility(View.INVISIBLE);
		imageView_wrong.setVisibility(View.INVISIBLE);
		int_beg_score.setVisibility(View.INVISIBLE);
		int_beg_highscore.setVisibility(View.INVISIBLE);
		timerValue.setVisibility(View.INVISIBLE);
		// Hides the game views so that the result fragment placed in gehortestet_frame is the only
		// thing visible.
		base_frame.setVisibility(View.GONE);
		buttons_frame.setVisibility(View.GONE);

		fragmentTransaction = getSupportFragmentManager().beginTransaction();

		intBegFragment_Resultat = new Fragment_gehorResultat();

		fragmentTransaction.replace(R.id.gehortestet_frame, intBegFragment_Resultat);

		// commitAllowingStateLoss lets the swap go through even if the activity's state has
		// already been saved, where commit would throw.
		fragmentTransaction.commitAllowingStateLoss();

		// Keeps the fragment instance across configuration changes.
		intBegFragment_Resultat.setRetainInstance(true);
	}

	/**
	 * Writes the score and submits it to the leaderboard (when signed in) only if it is above the
	 * stored high score; in both branches the static score is reset to 0 for the next round.
	 * highScore60s itself is not updated here; onCreate reloads it from preferences.
	 */
	private void saveScore() {
		if (score > highScore60s) {
			Editor edit = prefs.edit();
			edit.putInt("int_easy_userHighScore60S", score);
			edit.apply();
			if (isSignedIn()) {
				Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_listening__medium), score);
			}
			score = 0;
		} else {
			score = 0;
		}
	}
	
	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {

	}

	@Override
	public void onPause() {
		super.onPause();
		// Pauses all active streams when the activity leaves the foreground.
		spool.autoPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		loadingAudioFiles = false;
		// exerciseStarted guards against countDownTimer still being null when the activity stops
		// during loading.
		if (exerciseStarted) countDownTimer.cancel();
		timerValue.setText("STOP");
		loading_screen.setVisibility(View.GONE);
		unlockAchievement();
		// Stopping ends the round: achievements are checked and the score is saved and reset.
		// Returning through onRestart shows the result screen instead of resuming.
		saveScore();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// The round was already ended in onStop, so only the result is shown.
		resultat();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		// The home action finishes the activity, and ending the round is left to onStop.
		case android.R.id.home:
			finish();
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	// SOUND BUTTONS

	public void Sound_wrong() {
		// Plays once at full volume and normal rate; the fourth argument is the stream priority, 1
		// when random key is off and 0 when it is on.
		if (randomKey_onoff == 0) {
			spool.play(wrongSound.get(0), 1, 1, 1, 0, 1f);
		} else if (randomKey_onoff == 1) {
			spool.play(wrongSound.get(0), 1, 1, 0, 0, 1f);
		}
	}

	/**
	 * Every Sound_ method uses list index 0 when random key is off and key otherwise, so replays
	 * keep the same key until newQuestion draws a new one.
	 */
	public void Sound_prim() {
		if (randomKey_onoff == 0) { // play only the base key
			spool.play(primSounds.get(0), 1, 1, 1, 0, 1f);
		} else if (randomKey_onoff == 1) { // play one of the three keys
			spool.play(primSounds.get(key), 1, 1, 0, 0, 1f);
		}
	}

	public void Sound_L3() {
		if (randomKey_onoff == 0) { // play only the base key
			spool.play(l3Sounds.get(0), 1, 1, 1, 0, 1f);
		} else if (randomKey_onoff == 1) { // play one of the three keys
			spool.play(l3Sounds.get(key), 1, 1, 0, 0, 1f);
		}
	}

	public void Sound_S3() {
		if (randomKey_onoff == 0) { // play only the base key
			spool.play(s3Sounds.get(0), 1, 1, 1, 0, 1f);
		} else if (randomKey_onoff == 1) { // play one of the three keys
			spool.play(s3Sounds.get(key), 1, 1, 0, 0, 1f);
		}
	}

	public void Sound_kvint() {
		if (randomKey_onoff == 0) { // play only the base key
			spool.play(kvintSounds.get(0), 1, 1, 1, 0, 1f);
		} else if (randomKey_onoff == 1) { // play one of the three keys
			spool.play(kvintSounds.get(key), 1, 1, 0, 0, 1f);
		}
	}

	public void Sound_oktav() {
		if (randomKey_onoff == 0) { // play only the base key
			spool.play(oktSounds.get(0), 1, 1, 1, 0, 1f);
		} else if (randomKey_onoff == 1) { // play one of the three keys
			spool.play(oktSounds.get(key), 1, 1, 0, 0, 1f);
		}
	}

	// ----------------------------------------

	private void newQuestion() {
		// All five flags are cleared before one is set, so a stale flag from the previous question
		// cannot score.
		buttonState_Prim = false;
		buttonState_L3 = false;
		buttonState_S3 = false;
		buttonState_Kvint = false;
		buttonState_Oktav = false;

		// Checking achievements here lets them unlock mid-round, right after the score changes.
		unlockAchievement();

		randomFragmentNum = new Random().nextInt(5); // 5 intervals

		Log.i("random question number", String.valueOf(randomFragmentNum));

		// A repeat of the previous interval is redrawn by calling newQuestion again. Each attempt
		// repeats with a chance of 1 in 5, so the recursion is usually shallow; the inner call
		// does all the work and this call then returns.
		if (randomFragmentNum == previousQuestion) {
			Log.i("oooppps!", "same random number twice, let's try again");
			newQuestion();
		} else {

			previousQuestion = randomFragmentNum;

			// RANDOM KEY SWITCH-ER //

			randomChordkey = new Random().nextInt(60);

			// The 0–59 draw splits into three bands of 20 each, so each key has a one-in-three
			// chance: for example, 45 gives key 0, 25 gives key 1 and 7 gives key 2.
			if (randomChordkey >= 40) {
				// Key = C
				key = 0;
			} else if (randomChordkey >= 20) {
				// Key = D
				key = 1;
			} else if (randomChordkey >= 0) {
				// Key = E
				key = 2;
			}

			switch (randomFragmentNum) {
			case 0:
				// Prim

				Sound_prim();

				// The play image gets a new listener for each question, so tapping it replays the
				// current interval in the same key.
				imagePlay.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Sound_prim();
					}
				});

				buttonState_Prim = true;

				break;
			case 1:
				// Kvint

				Sound_kvint();

				imagePlay.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Sound_kvint();
					}
				});

				buttonState_Kvint = true;

				break;
			case 2:
				// Oktav

				Sound_oktav();

				imagePlay.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Sound_oktav();
					}
				});

				buttonState_Oktav = true;

				break;
			case 3:
				// Liten ters

				Sound_L3();

				imagePlay.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Sound_L3();
					}
				});

				buttonState_L3 = true;

				break;
			case 4:
				// Stor ters

				Sound_S3();

				imagePlay.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Sound_S3();
					}
				});

				buttonState_S3 = true;

				break;
			}
		}
	}

	// ------------------- RESULTAT FRAGMENTS BELOW ------------------

	public static class Fragment_gehorResultat extends Fragment {

		public Fragment_gehorResultat() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// With no container there is nowhere to attach the view, so none is created.
			if (container == null) {
				return null;
			}

			LinearLayout mLinearLayout = (LinearLayout) inflater.inflate(R.layout.fragment_musikteori_gehortest_resultat, container, false);

			final TextView textScore = (TextView) mLinearLayout.findViewById(R.id.textViewScore);
			final TextView textHighscore = (TextView) mLinearLayout.findViewById(R.id.textViewOldHighscore);
			final TextView textCorrects = (TextView) mLinearLayout.findViewById(R.id.textViewCorrects);
			final TextView textWrongs = (TextView) mLinearLayout.findViewById(R.id.textViewWrongs);

			final TextView textImprovement = (TextView) mLinearLayout.findViewById(R.id.textViewImprovement);

			final Button imagePlay = (Button) mLinearLayout.findViewById(R.id.imageViewPlayGehorSound);

			// These are the activity's views, found through getActivity, so the fragment must be
			// attached to this activity when its view is created.
			final TextView int_beg_score = (TextView) getActivity().findViewById(R.id.int_beg_score);
			final TextView int_beg_highscore = (TextView) getActivity().findViewById(R.id.int_beg_highscore);

			// Calculate resultat data

			String resultat_score = int_beg_score.getText().toString();
			// Integer.parseInt throws if the text is not an integer, so the score and high score
			// views must hold only the number.
			final int r_score = Integer.parseInt(resultat_score);

			String resultat_highscore = int_beg_highscore.getText().toString();
			final int r_highscore = Integer.parseInt(resultat_highscore);

			// For example, a score of 300 against a high score of 250 gives 50.
			final int r_improvement = r_score - r_highscore;

			// One more than the gap, the least needed to beat the record strictly: a score of 200
			// against a high score of 250 gives 51.
			final int r_missingscore = (r_highscore - r_score) + 1;

			textScore.setText("" + r_score);
			textHighscore.setText("" + r_highscore);
			textCorrects.setText("" + corrects);
			textWrongs.setText("" + wrongs);

			// Only the language code is compared; Swedish, Italian and Russian get their own
			// message, and every other language falls back to English.
			String language = Locale.getDefault().getLanguage();

			// A tie counts as not beating the record, so it shows the missing-points message with
			// 1.
			if (r_score > r_highscore) {
				// You beat your previous highscore...
				if (language.equals("sv")) {
					textImprovement.setText("Du slog ditt rekord med " + r_improvement + " poäng!");
				} else if (language.equals("it")) {
					textImprovement.setText("Hai battuto il tuo vecchio punteggio migliore " + r_improvement + " punti!");
				} else if (language.equals("ru")) {
					textImprovement.setText("Вы улучшили свой прежний лучший результат на " + r_improvement + "!");
				} else {
					textImprovement.setText("You beat your previous high score with " + r_improvement + " points!");
				}
			} else {
				// You can do better next time...
				if (language.equals("sv")) {
					textImprovement.setText("Få " + r_missingscore + " poäng mer för att förbättra ditt rekord!");
				} else if (language.equals("it")) {
					textImprovement.setText("Ottieni " + r_missingscore + " punti in più per superare il tuo miglior punteggio!");
				} else if (language.equals("ru")) {
					textImprovement.setText("Наберите ещё " + r_missingscore + " чтобы повысить лучший результат!");
				} else {
					textImprovement.setText("Get " + r_missingscore + " more points to increase your high score!");
				}
			}

			// Set Up/Play ON CLICK-LISTENERS

			imagePlay.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity().getApplicationContext(),
							Gehortestet_intervallerEasy.class);
					// CLEAR_TOP clears any activities stacked above an existing instance of this
					// exercise before it is shown again.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			});

			return mLinearLayout;
		}
	}
}
