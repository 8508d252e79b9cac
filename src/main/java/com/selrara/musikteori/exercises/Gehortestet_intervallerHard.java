/*
 * Runs a timed ear-training quiz: a random interval sample plays, and the user has sixty seconds
 * to press the matching one of twelve answer buttons, gaining or losing points per answer.
 * onCreate binds the views and reads the settings, then LoadAllAudioFiles queues the samples into
 * one SoundPool. The load callbacks and the task's onPostExecute both call startWhenLoaded, which
 * starts the timer and the first question only once every queued sample has loaded. newQuestion
 * plays an interval and sets one buttonState flag, which the button listeners read to route to
 * correctAnswer or wrongAnswer. When MyCountDownTimer finishes or the activity stops, achievements
 * are checked and the score is saved, and Fragment_gehorResultat shows the result by reading the
 * score labels.
 */
package com.selrara.musikteori.exercises;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.AudioManager;
import android.media.SoundPool;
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

/**
 * Relies on the inherited isSignedIn and getApiClient for the achievement and leaderboard calls.
 */
public class Gehortestet_intervallerHard extends BaseGameActivity {

		/**
		 * Exercise length in milliseconds. It is also written raw into timerValue until the first
		 * tick replaces it with whole seconds.
		 */
		private static int startTime = 60000; 
		/**
		 * Tick period in milliseconds, so onTick refreshes the seconds label once per second.
		 */
		private final long interval = 1000;
		
		/**
		 * Index into each sound list (0, 1 or 2), drawn for every question and used only when
		 * randomKey_onoff is 1.
		 */
		private int key;
		/**
		 * Interval index of the last question, used to forbid an immediate repeat. It starts at 0,
		 * so the very first question is never index 0.
		 */
		private int previousQuestion;
		/**
		 * After newQuestion exactly one of these twelve flags is true, marking the correct button.
		 * The click listeners read them to choose between correctAnswer and wrongAnswer.
		 */
		private boolean buttonState_Prim = false;
		private boolean buttonState_L2 = false;
		private boolean buttonState_S2 = false;
		private boolean buttonState_L3 = false;
		private boolean buttonState_S3 = false;
		private boolean buttonState_R4 = false;
		private boolean buttonState_Kvint = false;
		private boolean buttonState_L6 = false;
		private boolean buttonState_S6 = false;
		private boolean buttonState_L7 = false;
		private boolean buttonState_S7 = false;
		private boolean buttonState_Oktav = false;
		/**
		 * Running score. It is not reset in onCreate; only saveScore sets it back to 0.
		 */
		private static int score = 0;
		/**
		 * High score read in onCreate. saveScore compares against it but never updates it, so it
		 * keeps the old value for the rest of this run.
		 */
		private static int highScore60s = 0;
		/**
		 * A value of 0 plays every interval in key index 0 and scores correct_Points; a value of 1
		 * uses the random key and scores correct_Points_withRandomkey.
		 */
		private static int randomKey_onoff;
		/**
		 * These counters are static so that the static nested result fragment can read them;
		 * onCreate resets them.
		 */
		private static int corrects = 0;
		private static int wrongs = 0;

		LinearLayout buttons_frame, loading_screen;
		RelativeLayout base_frame;
		ImageView imageView_correct, imageView_wrong, imagePlay;
		TextView int_beg_score, int_beg_highscore, timerValue;
		private SharedPreferences prefs, settings;
		private SoundPool spool;
		private int interval_type;
		Button buttonPrim, buttonL2, buttonS2, buttonL3, buttonS3, buttonR4, buttonKvint,
				buttonL6, buttonS6, buttonL7, buttonS7, buttonOktav;
		private CountDownTimer countDownTimer;
		private Fragment_gehorResultat intBegFragment_Resultat; private FragmentTransaction fragmentTransaction; private FrameLayout container;
		boolean loaded = false;
		/**
		 * Counts the load-complete callbacks whatever their status argument, and startWhenLoaded
		 * compares it with the total number of queued samples.
		 */
		private int loadedCount = 0;
		/**
		 * Set by onPostExecute once the background task has added every sample ID, so the list
		 * sizes are final from then on.
		 */
		private boolean allQueued = false;
		private int randomFragmentNum, randomChordkey;
		/**
		 * Points for a correct answer without the random key. wrongAnswer deducts 70% of this
		 * (about 28), or 60% of the random-key value (about 36).
		 */
		private int correct_Points = 40;
		private int correct_Points_withRandomkey = 60;
		/**
		 * Each list holds SoundPool sample IDs returned by load. LoadAllAudioFiles fills every
		 * interval list with three entries; onCreate fills wrongSound with one.
		 */
		List<Integer> wrongSound = new ArrayList<Integer>();
		List<Integer> primSounds = new ArrayList<Integer>();
		List<Integer> l2Sounds = new ArrayList<Integer>();
		List<Integer> s2Sounds = new ArrayList<Integer>();
		List<Integer> l3Sounds = new ArrayList<Integer>();
		List<Integer> s3Sounds = new ArrayList<Integer>();
		List<Integer> r4Sounds = new ArrayList<Integer>();
		List<Integer> kvintSounds = new ArrayList<Integer>();
		List<Integer> l6Sounds = new ArrayList<Integer>();
		List<Integer> s6Sounds = new ArrayList<Integer>();
		List<Integer> l7Sounds = new ArrayList<Integer>();
		List<Integer> s7Sounds = new ArrayList<Integer>();
		List<Integer> oktSounds = new ArrayList<Integer>();
		
		/**
		 * Becomes true only after startExercise has created the timer. resultat and onStop check
		 * it before cancelling, because countDownTimer is still null until then.
		 */
		private boolean exerciseStarted = false;
		/**
		 * onStop clears this flag, and startExercise does nothing once it is false, so a load
		 * finishing after the user has left cannot start the timer.
		 */
		private boolean loadingAudioFiles = true;

	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.fragment_musikteori_gehortest_int_hard2);
	        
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
			buttonL2 = (Button) findViewById(R.id.button_l2);
			buttonS2 = (Button) findViewById(R.id.button_s2);
			buttonL3 = (Button) findViewById(R.id.button_l3);
			buttonS3 = (Button) findViewById(R.id.button_s3);
			buttonR4 = (Button) findViewById(R.id.button_r4);
	        buttonKvint = (Button) findViewById(R.id.button_r5);
	        buttonL6 = (Button) findViewById(R.id.button_l6);
	        buttonS6 = (Button) findViewById(R.id.button_s6);
	        buttonL7 = (Button) findViewById(R.id.button_l7);
	        buttonS7 = (Button) findViewById(R.id.button_s7);
	        buttonOktav = (Button) findViewById(R.id.button_r8);

			// An interval_type of 0 selects the _mel samples; any other value selects the _harm
			// samples. The random-key switch and the saved high score both come from the scores
			// preferences.
			settings = getSharedPreferences("timer_settings", 0);
			interval_type = settings.getInt("intervaltype_selection", 0);
			prefs = getSharedPreferences("intervaller_scores", 0);
	        highScore60s = prefs.getInt("int_hard_userHighScore60S", 0);
	        randomKey_onoff = prefs.getInt("ackord_randomkey", 0);
	        timerValue.setText(String.valueOf(startTime));
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			spool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0); // the first parameter = maximum of how many sounds can be played at same time
			// Runs once for each loaded sample, and each call re-checks whether the whole set is
			// ready.
			spool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				@Override
				public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {loaded = true;
					loadedCount++;
					startWhenLoaded();
				}
			});
			// The interval samples are queued off the UI thread. The exercise starts once every
			// queued sample has finished loading.
			new LoadAllAudioFiles().execute();

			// The wrong-answer sample is queued here on the UI thread and still counts toward the
			// total that startWhenLoaded waits for.
			wrongSound.add (spool.load(this, R.raw.wrong, 1));

	        // Only the per-run counters are reset here; the score is reset by saveScore.
	        wrongs = 0;
	        corrects = 0;
			int_beg_highscore.setText(Integer.toString(highScore60s));
			// Each listener checks the flag that newQuestion set for its own interval. A correct
			// press moves straight on to a new question. A wrong press only costs points and keeps
			// the current question.
			buttonPrim.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(buttonState_Prim == true) { correctAnswer();
					} else { wrongAnswer();}}});
			buttonL2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(buttonState_L2 == true) { correctAnswer();
					} else { Sound_wrong(); wrongAnswer();}}});
			buttonS2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(buttonState_S2 == true) { correctAnswer();
					} else { Sound_wrong(); wrongAnswer();}}});
			buttonL3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(buttonState_L3 == true) {correctAnswer();
					} else {Sound_wrong(); wrongAnswer();}}});
			buttonS3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(buttonState_S3 == true) {correctAnswer();
					} else {Sound_wrong(); wrongAnswer();}}});
			buttonR4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(buttonState_R4 == true) {correctAnswer();
					} else {Sound_wrong(); wrongAnswer();}}});
			buttonKvint.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(buttonState_Kvint == true) {correctAnswer();
					} else {Sound_wrong(); wrongAnswer();}}});
			buttonL6.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(buttonState_L6 == true) {correctAnswer();
					} else {Sound_wrong(); wrongAnswer();}}});
			buttonS6.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(buttonState_S6 == true) {correctAnswer();
					} else { Sound_wrong();  wrongAnswer();}}});
			buttonL7.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(buttonState_L7 == true) {correctAnswer();
					} else { Sound_wrong(); wrongAnswer();}}});
			buttonS7.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(buttonState_S7 == true) {correctAnswer();
					} else {Sound_wrong();  wrongAnswer();}}});
			buttonOktav.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(buttonState_Oktav == true) {correctAnswer();
					} else { Sound_wrong(); wrongAnswer();}}});
	    }

	/**
	 * Queues all 36 interval samples off the UI thread. SoundPool.load returns an ID at once and
	 * finishes decoding later, which is reported through the load-complete listener.
	 */
	private class LoadAllAudioFiles extends AsyncTask<Void, Void , Void> {
		/**
		 * This flag is written by onCancelled and read in doInBackground, which run on different
		 * threads.
		 */
		private volatile boolean running = true;
		@Override protected void onCancelled() { // stop loading once the task is cancelled
			running = false;
		}
		@Override protected Void doInBackground(Void... arg0) {
			// The flag is checked only once, before queuing starts; a cancel that arrives during
			// the loads does not stop them.
			if (running) {
				Context myActivity = getApplicationContext();
				// Both branches add three samples to each of the twelve lists in the same order.
				// That keeps list index equal to key index for either interval type.
				if (interval_type == 0) {
					primSounds.add(spool.load(myActivity, R.raw.int_prim_c_mel, 1)); // list index 0 = key C, index 1 = key D, index 2 = key E
					primSounds.add(spool.load(myActivity, R.raw.int_prim_d_mel, 1));
					primSounds.add(spool.load(myActivity, R.raw.int_prim_e_mel, 1));
					l2Sounds.add(spool.load(myActivity, R.raw.int_litensek_c_mel, 1));
					l2Sounds.add(spool.load(myActivity, R.raw.int_litensek_d_mel, 1));
					l2Sounds.add(spool.load(myActivity, R.raw.int_litensek_e_mel, 1));
					s2Sounds.add(spool.load(myActivity, R.raw.int_storsek_c_mel, 1));
					s2Sounds.add(spool.load(myActivity, R.raw.int_storsek_d_mel, 1));
					s2Sounds.add(spool.load(myActivity, R.raw.int_storsek_e_mel, 1));
					l3Sounds.add(spool.load(myActivity, R.raw.int_litenters_c_mel, 1));
					l3Sounds.add(spool.load(myActivity, R.raw.int_litenters_d_mel, 1));
					l3Sounds.add(spool.load(myActivity, R.raw.int_litenters_e_mel, 1));
					s3Sounds.add(spool.load(myActivity, R.raw.int_storters_c_mel, 1));
					s3Sounds.add(spool.load(myActivity, R.raw.int_storters_d_mel, 1));
					s3Sounds.add(spool.load(myActivity, R.raw.int_storters_e_mel, 1));
					r4Sounds.add(spool.load(myActivity, R.raw.int_kvart_c_mel, 1));
					r4Sounds.add(spool.load(myActivity, R.raw.int_kvart_d_mel, 1));
					r4Sounds.add(spool.load(myActivity, R.raw.int_kvart_e_mel, 1));
					kvintSounds.add(spool.load(myActivity, R.raw.int_kvint_c_mel, 1));
					kvintSounds.add(spool.load(myActivity, R.raw.int_kvint_d_mel, 1));
					kvintSounds.add(spool.load(myActivity, R.raw.int_kvint_e_mel, 1));
					l6Sounds.add(spool.load(myActivity, R.raw.int_litensext_c_mel, 1));
					l6Sounds.add(spool.load(myActivity, R.raw.int_litensext_d_mel, 1));
					l6Sounds.add(spool.load(myActivity, R.raw.int_litensext_e_mel, 1));
					s6Sounds.add(spool.load(myActivity, R.raw.int_storsext_c_mel, 1));
					s6Sounds.add(spool.load(myActivity, R.raw.int_storsext_d_mel, 1));
					s6Sounds.add(spool.load(myActivity, R.raw.int_storsext_e_mel, 1));
					l7Sounds.add(spool.load(myActivity, R.raw.int_litensept_c_mel, 1));
					l7Sounds.add(spool.load(myActivity, R.raw.int_litensept_d_mel, 1));
					l7Sounds.add(spool.load(myActivity, R.raw.int_litensept_e_mel, 1));
					s7Sounds.add(spool.load(myActivity, R.raw.int_storsept_c_mel, 1));
					s7Sounds.add(spool.load(myActivity, R.raw.int_storsept_d_mel, 1));
					s7Sounds.add(spool.load(myActivity, R.raw.int_storsept_e_mel, 1));
					oktSounds.add(spool.load(myActivity, R.raw.int_okt_c_mel, 1));
					oktSounds.add(spool.load(myActivity, R.raw.int_okt_d_mel, 1));
					oktSounds.add(spool.load(myActivity, R.raw.int_okt_e_mel, 1));

				} else {
					primSounds.add(spool.load(myActivity, R.raw.int_prim_c_harm, 1));
					primSounds.add(spool.load(myActivity, R.raw.int_prim_d_harm, 1));
					primSounds.add(spool.load(myActivity, R.raw.int_prim_e_harm, 1));
					l2Sounds.add(spool.load(myActivity, R.raw.int_litensek_c_harm, 1));
					l2Sounds.add(spool.load(myActivity, R.raw.int_litensek_d_harm, 1));
					l2Sounds.add(spool.load(myActivity, R.raw.int_litensek_e_harm, 1));
					s2Sounds.add(spool.load(myActivity, R.raw.int_storsek_c_harm, 1));
					s2Sounds.add(spool.load(myActivity, R.raw.int_storsek_d_harm, 1));
					s2Sounds.add(spool.load(myActivity, R.raw.int_storsek_e_harm, 1));
					l3Sounds.add(spool.load(myActivity, R.raw.int_litenters_c_harm, 1));
					l3Sounds.add(spool.load(myActivity, R.raw.int_litenters_d_harm, 1));
					l3Sounds.add(spool.load(myActivity, R.raw.int_litenters_e_harm, 1));
					s3Sounds.add(spool.load(myActivity, R.raw.int_storters_c_harm, 1));
					s3Sounds.add(spool.load(myActivity, R.raw.int_storters_d_harm, 1));
					s3Sounds.add(spool.load(myActivity, R.raw.int_storters_e_harm, 1));
					r4Sounds.add(spool.load(myActivity, R.raw.int_kvart_c_harm, 1));
					r4Sounds.add(spool.load(myActivity, R.raw.int_kvart_d_harm, 1));
					r4Sounds.add(spool.load(myActivity, R.raw.int_kvart_e_harm, 1));
					kvintSounds.add(spool.load(myActivity, R.raw.int_kvint_c_harm, 1));
					kvintSounds.add(spool.load(myActivity, R.raw.int_kvint_d_harm, 1));
					kvintSounds.add(spool.load(myActivity, R.raw.int_kvint_e_harm, 1));
					l6Sounds.add(spool.load(myActivity, R.raw.int_litensext_c_harm, 1));
					l6Sounds.add(spool.load(myActivity, R.raw.int_litensext_d_harm, 1));
					l6Sounds.add(spool.load(myActivity, R.raw.int_litensext_e_harm, 1));
					s6Sounds.add(spool.load(myActivity, R.raw.int_storsext_c_harm, 1));
					s6Sounds.add(spool.load(myActivity, R.raw.int_storsext_d_harm, 1));
					s6Sounds.add(spool.load(myActivity, R.raw.int_storsext_e_harm, 1));
					l7Sounds.add(spool.load(myActivity, R.raw.int_litensept_c_harm, 1));
					l7Sounds.add(spool.load(myActivity, R.raw.int_litensept_d_harm, 1));
					l7Sounds.add(spool.load(myActivity, R.raw.int_litensept_e_harm, 1));
					s7Sounds.add(spool.load(myActivity, R.raw.int_storsept_c_harm, 1));
					s7Sounds.add(spool.load(myActivity, R.raw.int_storsept_d_harm, 1));
					s7Sounds.add(spool.load(myActivity, R.raw.int_storsept_e_harm, 1));
					oktSounds.add(spool.load(myActivity, R.raw.int_okt_c_harm, 1));
					oktSounds.add(spool.load(myActivity, R.raw.int_okt_d_harm, 1));
					oktSounds.add(spool.load(myActivity, R.raw.int_okt_e_harm, 1));}}
			return null;
		}
		/**
		 * Runs on the UI thread even if onStop has run meanwhile. startExercise checks
		 * loadingAudioFiles for that case.
		 */
		@Override protected void onPostExecute(Void res) {
			allQueued = true;
			startWhenLoaded();
		}
	}

		/**
		 * With 12 lists of 3 plus one wrong sample, total is 37. The exercise starts on whichever
		 * comes last: the 37th load callback or onPostExecute, because every earlier call returns
		 * without starting.
		 */
		private void startWhenLoaded() {
			if (!allQueued) return;
			int total = primSounds.size() + l2Sounds.size() + s2Sounds.size() + l3Sounds.size() + s3Sounds.size()
					+ r4Sounds.size() + kvintSounds.size() + l6Sounds.size() + s6Sounds.size() + l7Sounds.size()
					+ s7Sounds.size() + oktSounds.size() + wrongSound.size();
			if (loadedCount == total) {
				startExercise();
			}
		}

		/**
		 * Order matters: hide the loading screen, start the timer, play the first question, and
		 * only then mark the exercise started. onStop relies on that flag to know a timer exists
		 * to cancel.
		 */
		private void startExercise() {
			if (loadingAudioFiles) { // avoid problems when user press back before audiofiles are loaded
				loading_screen.setVisibility(View.GONE);
				buttons_frame.setVisibility(View.VISIBLE);
				// The timer is created here rather than in onCreate, so the sixty seconds count
				// only once every sound can play.
				countDownTimer = new MyCountDownTimer(startTime, interval);
				countDownTimer.start();
				newQuestion();
				exerciseStarted = true; // to avoid cancel timer when user press back before timer is started
			}
		}

		/**
		 * Called after every question, when the timer ends and in onStop. The thresholds are
		 * strict, so a score of exactly 1000 unlocks nothing, and a higher score unlocks each
		 * lower achievement as well.
		 */
		void unlockAchievement() {
			if (isSignedIn()) {
				if (score > 1000) {
					Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_intervals__hard__1_000_points)); }
				if (score > 2500) {
					Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_intervals__2_500_points)); }
				if (score > 5000) {
					Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_intervals__5_000_points)); }}}

		/**
		 * Counts the hit, adds points according to randomKey_onoff, updates the label and moves on
		 * to a new question. Example: a score of 80 with the random key off becomes 120. Any other
		 * randomKey_onoff value adds nothing.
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
			int_beg_score.setText(Integer.toString(score));
			newQuestion();
	    }

		/**
		 * Plays the wrong sound, counts the miss and deducts points, but leaves the question in
		 * place so the user can answer again. The score can drop below zero, and the int cast
		 * truncates the fractional result toward zero.
		 */
		private void wrongAnswer() {
			Sound_wrong();
			wrongs++;
			imageView_correct.setVisibility(View.INVISIBLE);
			imageView_wrong.setVisibility(View.VISIBLE);
			if (randomKey_onoff == 0) {
				score = (int) (score - (correct_Points * 0.7));
			} else if (randomKey_onoff == 1) {
				score = (int) (score - (correct_Points_withRandomkey * 0.6));
	        }
	        int_beg_score.setText(Integer.toString(score));
	    }

		/**
		 * Hides the game views and places the result fragment in gehortestet_frame. The score
		 * labels keep their text while invisible, and the fragment reads that text.
		 * commitAllowingStateLoss lets the commit go through even after the activity state has
		 * been saved.
		 */
		public void resultat() {
			if (exerciseStarted) {countDownTimer.cancel();}
			timerValue.setText("STOP");
			imageView_correct.setVisibility(View.INVISIBLE);
			imageView_wrong.setVisibility(View.INVISIBLE);
	        int_beg_score.setVisibility(View.INVISIBLE);
			int_beg_highscore.setVisibility(View.INVISIBLE);
	        timerValue.setVisibility(View.INVISIBLE);
	        base_frame.setVisibility(View.GONE);
	        buttons_frame.setVisibility(View.GONE);
	        fragmentTransaction = getSupportFragmentManager().beginTransaction();
	    	intBegFragment_Resultat = new Fragment_gehorResultat();
	        fragmentTransaction.replace(R.id.gehortestet_frame, intBegFragment_Resultat);
	        fragmentTransaction.commitAllowingStateLoss();
	    	intBegFragment_Resultat.setRetainInstance(true);
		}

		/**
		 * Only a higher score is stored and submitted. Either way the score returns to 0, so a
		 * second call (onFinish and then onStop) saves nothing more. The high-score label is left
		 * unchanged, so the fragment still compares against the old record.
		 */
		private void saveScore() {
			if (score > highScore60s) {
				Editor edit = prefs.edit();
				edit.putInt("int_hard_userHighScore60S", score);
				edit.apply();
				if (isSignedIn() == true) {
					Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_listening__expert), score);
				}
				score = 0;
			} else {
				score = 0;
	        } 
		}

		public class MyCountDownTimer extends CountDownTimer {
			public MyCountDownTimer(long startTime, long interval) {
			    super(startTime, interval); }

			/**
			 * resultat runs before saveScore. Since the fragment reads the labels and not the
			 * score field, resetting the score afterwards does not change the result it shows.
			 */
			@Override public void onFinish() {
			    timerValue.setText("STOP");
			    loading_screen.setVisibility(View.GONE);
				spool.autoPause();
			    unlockAchievement();
	        	resultat();
	        	saveScore();
			}
			@Override public void onTick(long millisUntilFinished) {
			    // Shows whole seconds through integer division: 59,400 ms remaining displays as
			    // 59.
			    timerValue.setText("" + millisUntilFinished / 1000);
			} } 

	@Override public void onSignInFailed() {
	}
	@Override public void onSignInSucceeded() {
	}
		/**
		 * Pauses any playing sample when the activity leaves the foreground.
		 */
		@Override public void onPause() {
			super.onPause();
			spool.autoPause();
		}
		/**
		 * Ends the run once the activity is no longer visible: it blocks a late start, cancels a
		 * running timer, checks achievements and saves the score.
		 */
		@Override public void onStop() {
			super.onStop();
			loadingAudioFiles = false; // to avoid error if user press back before task completed in LoadAllAudioFiles
			if (exerciseStarted) {countDownTimer.cancel();} // to avoid exception error if user press back before timer (1 minute) run outs
			timerValue.setText("STOP");
			loading_screen.setVisibility(View.GONE);
			unlockAchievement();
			saveScore();
		}
	    /**
	     * Coming back to the stopped activity shows the result screen instead of resuming, because
	     * onStop has already cancelled the timer.
	     */
	    @Override public void onRestart() {
	    	super.onRestart();
	        resultat();
	    }
	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
			switch (item.getItemId()) {
			case android.R.id.home:
				// The action bar home item finishes the activity, and onStop then saves the score.
				finish();return true;default:return super.onOptionsItemSelected(item);}}

		/**
		 * The play arguments are sample ID, left and right volume, priority, loop (0 plays once)
		 * and rate (1 is normal speed). The two modes differ only in priority.
		 */
		public void Sound_wrong() {
			if (randomKey_onoff == 0) {spool.play(wrongSound.get(0),1, 1, 1, 0, 1);
			} else if (randomKey_onoff == 1) {spool.play(wrongSound.get(0),1, 1, 0, 0, 1);}}

		/**
		 * Every Sound_ method follows this pattern: it plays key index 0 without the random key
		 * and the question's key otherwise.
		 */
		public void Sound_prim() {
			if (randomKey_onoff == 0) {spool.play(primSounds.get(0),1, 1, 1, 0, 1); // without random key, always play index 0 (key C)
			} else if (randomKey_onoff == 1) {spool.play(primSounds.get(key),1, 1, 0, 0, 1);} }
		public void Sound_L2() {
			if (randomKey_onoff == 0) {spool.play(l2Sounds.get(0),1, 1, 1, 0, 1);
			} else if (randomKey_onoff == 1) {spool.play(l2Sounds.get(key),1, 1, 0, 0, 1);}}
		public void Sound_S2() {
			if (randomKey_onoff == 0) {spool.play(s2Sounds.get(0),1, 1, 1, 0, 1);
			} else if (randomKey_onoff == 1) {spool.play(s2Sounds.get(key),1, 1, 0, 0, 1);}}
		public void Sound_L3() {
			if (randomKey_onoff == 0) {spool.play(l3Sounds.get(0),1, 1, 1, 0, 1);
			} else if (randomKey_onoff == 1) {spool.play(l3Sounds.get(key),1, 1, 0, 0, 1);}}
		public void Sound_S3() {
			if (randomKey_onoff == 0) {spool.play(s3Sounds.get(0),1, 1, 1, 0, 1);
			} else if (randomKey_onoff == 1) {spool.play(s3Sounds.get(key),1, 1, 0, 0, 1);}}
		public void Sound_R4() {
			if (randomKey_onoff == 0) {spool.play(r4Sounds.get(0),1, 1, 1, 0, 1);
			} else if (randomKey_onoff == 1) {spool.play(r4Sounds.get(key),1, 1, 0, 0, 1);}}
		public void Sound_kvint() {
			if (randomKey_onoff == 0) {spool.play(kvintSounds.get(0),1, 1, 1, 0, 1);
			} else if (randomKey_onoff == 1) {spool.play(kvintSounds.get(key),1, 1, 0, 0, 1);}}
		public void Sound_L6() {
			if (randomKey_onoff == 0) {spool.play(l6Sounds.get(0),1, 1, 1, 0, 1);
			} else if (randomKey_onoff == 1) {spool.play(l6Sounds.get(key),1, 1, 0, 0, 1);}}
		public void Sound_S6() {
			if (randomKey_onoff == 0) {spool.play(s6Sounds.get(0),1, 1, 1, 0, 1);
			} else if (randomKey_onoff == 1) {spool.play(s6Sounds.get(key),1, 1, 0, 0, 1);}}
		public void Sound_L7() {
			if (randomKey_onoff == 0) {spool.play(l7Sounds.get(0),1, 1, 1, 0, 1);
			} else if (randomKey_onoff == 1) {spool.play(l7Sounds.get(key),1, 1, 0, 0, 1);}}
		public void Sound_S7() {
			if (randomKey_onoff == 0) {spool.play(s7Sounds.get(0),1, 1, 1, 0, 1);
			} else if (randomKey_onoff == 1) {spool.play(s7Sounds.get(key),1, 1, 0, 0, 1);}}
		public void Sound_oktav() {
			if (randomKey_onoff == 0) {spool.play(oktSounds.get(0),1, 1, 1, 0, 1);
			} else if (randomKey_onoff == 1) {spool.play(oktSounds.get(key),1, 1, 0, 0, 1);}}
	    
		/**
		 * Clears every flag, then draws an interval from 0 to 11 that differs from
		 * previousQuestion, draws a key, plays the sample, rebinds the play image to replay it and
		 * sets the single matching flag. The index-to-interval mapping does not follow button
		 * order: 1 is Kvint, 2 is Oktav and 9 is L2.
		 */
		private void newQuestion() {
			buttonState_Prim = false;			
			buttonState_L2 = false;
			buttonState_S2 = false;
			buttonState_L3 = false;
			buttonState_S3 = false;
			buttonState_R4 = false;
			buttonState_Kvint = false;
			buttonState_L6 = false;
			buttonState_S6 = false;
			buttonState_L7 = false;
			buttonState_S7 = false;
			buttonState_Oktav = false;
			unlockAchievement();
			Random randomFragmentGenerator = new Random();
			randomFragmentNum = randomFragmentGenerator.nextInt(12); // one of the 12 intervals, 0-11
			// On a repeat the whole method runs again, including the flag reset and the
			// achievement check. Each retry has a 1 in 12 chance of repeating again, so the
			// recursion stays shallow. The else branch below always holds whenever this one fails.
			if (randomFragmentNum == previousQuestion) {
				Log.i("oooppps!", "same random number twice, let's try again");
				newQuestion();
			} else if (randomFragmentNum != previousQuestion) {
				previousQuestion = randomFragmentNum;
				Random random2 = new Random();
				randomChordkey = random2.nextInt(60);
				if (randomChordkey >= 40) { // each third of 0-59 selects one key: C = 0, D = 1, E = 2
					key = 0;
				} else if (randomChordkey >= 20) {
					key = 1;
				} else if (randomChordkey >= 0) {
					key = 2;
				}
				if (randomFragmentNum == 0) {
					Sound_prim();
					// The listener is replaced on every question so that the play image always
					// repeats the current interval in the current key.
					imagePlay.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Sound_prim(); }});
					buttonState_Prim = true;
				} else if (randomFragmentNum == 1) {
					Sound_kvint();
					imagePlay.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) { Sound_kvint(); }});
					buttonState_Kvint = true;
				} else if (randomFragmentNum == 2) {
					Sound_oktav();
					imagePlay.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) { Sound_oktav(); }});
					buttonState_Oktav = true;
				} else if (randomFragmentNum == 3) {
					Sound_L3();
					imagePlay.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) { Sound_L3(); }});
					buttonState_L3 = true;
				} else if (randomFragmentNum == 4) {
					Sound_S3();
					imagePlay.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) { Sound_S3(); }});
					buttonState_S3 = true;
				} else if (randomFragmentNum == 5) {
					Sound_S2();
					imagePlay.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) { Sound_S2(); }});
					buttonState_S2 = true;
				} else if (randomFragmentNum == 6) {
					Sound_R4();
					imagePlay.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) { Sound_R4(); }});
					buttonState_R4 = true;
				} else if (randomFragmentNum == 7) {
					Sound_S6();
					imagePlay.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) { Sound_S6(); }});
					buttonState_S6 = true;
				} else if (randomFragmentNum == 8) {
					Sound_S7();
					imagePlay.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) { Sound_S7(); }});
					buttonState_S7 = true;
				} else if (randomFragmentNum == 9) {
					Sound_L2();
					imagePlay.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) { Sound_L2(); }});
					buttonState_L2 = true;
				} else if (randomFragmentNum == 10) {
					Sound_L6();
					imagePlay.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) { Sound_L6(); }});
					buttonState_L6 = true;
				} else if (randomFragmentNum == 11) {
					Sound_L7();
					imagePlay.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) { Sound_L7(); }});
					buttonState_L7 = true;}}}

		/**
		 * A static nested class, so it holds no reference to the activity instance. It takes the
		 * score and high score from the activity's labels and the hit and miss counts from the
		 * static fields.
		 */
		public static class Fragment_gehorResultat extends Fragment {
					@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
						// Without a parent container no view is inflated.
						if (container == null) {return null;}
						LinearLayout mLinearLayout = (LinearLayout)inflater.inflate(R.layout.fragment_musikteori_gehortest_resultat, container, false);
						TextView textScore = (TextView) mLinearLayout.findViewById(R.id.textViewScore);
						TextView textHighscore = (TextView) mLinearLayout.findViewById(R.id.textViewOldHighscore);
						TextView textCorrects = (TextView) mLinearLayout.findViewById(R.id.textViewCorrects);
						TextView textWrongs = (TextView) mLinearLayout.findViewById(R.id.textViewWrongs);
						TextView textImprovement = (TextView) mLinearLayout.findViewById(R.id.textViewImprovement);
						Button imagePlay = (Button) mLinearLayout.findViewById(R.id.imageViewPlayGehorSound);
						TextView int_beg_score = (TextView) getActivity().findViewById(R.id.int_beg_score);
						TextView int_beg_highscore = (TextView) getActivity().findViewById(R.id.int_beg_highscore);

						// Parsing depends on the labels holding plain integers; a negative score
						// such as -16 parses as well.
						String resultat_score = (int_beg_score.getText().toString());
						int r_score = Integer.parseInt(resultat_score);
						String resultat_highscore = (int_beg_highscore.getText().toString());
						int r_highscore = Integer.parseInt(resultat_highscore);
						// Example: a score of 300 against a high score of 250 gives an improvement
						// of 50. A score of 200 gives a missing value of 250 - 200 + 1 = 51, the
						// points needed to beat the record rather than tie it.
						int r_improvement = r_score - r_highscore;
						int r_missingscore = (r_highscore - r_score) +1;

						textScore.setText(""+r_score);
						textHighscore.setText(""+r_highscore);
						textCorrects.setText(""+ corrects);
						textWrongs.setText(""+ wrongs);
						// The message language follows the device locale: Swedish, Italian or
						// Russian, and English for every other language.
						String language = Locale.getDefault().getLanguage();
						if (r_score > r_highscore) { if (language.equals("sv")) {
								textImprovement.setText("Du slog ditt rekord med " + r_improvement + " poäng!");
							} else if (language.equals("it")) {
								textImprovement.setText("Hai battuto il tuo vecchio punteggio migliore "+r_improvement+" punti!");
							} else if (language.equals("ru")) {
								textImprovement.setText("Вы улучшили свой прежний лучший результат на "+r_improvement+"!");
							} else { textImprovement.setText("You beat your previous high score with "+r_improvement+" points!");
							} } else { if (language.equals("sv")) {textImprovement.setText("Få "+r_missingscore+" poäng mer för att förbättra ditt rekord!");
						} else if (language.equals("it")) {textImprovement.setText("Ottieni "+r_missingscore+" punti in più per superare il tuo miglior punteggio!");
						} else if (language.equals("ru")) {textImprovement.setText("Наберите ещё "+r_missingscore+" чтобы повысить лучший результат!");
						} else { textImprovement.setText("Get "+r_missingscore+" more points to increase your high score!"); }}
						// The replay button starts this activity again with
						// FLAG_ACTIVITY_CLEAR_TOP, which clears any activities above an existing
						// instance in the task.
						imagePlay.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(getActivity().getApplicationContext(), Gehortestet_intervallerHard.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent); }});
						return mLinearLayout; } }}
