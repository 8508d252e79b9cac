/*
 * A 60-second ear-training quiz: newQuestion picks one of six chord kinds at random, plays its
 * sample through a SoundPool, points the play image at the same sample and raises the one matching
 * buttonState flag. Each answer button checks its own flag and calls correctAnswer, which scores
 * and asks the next question, or wrongAnswer, which deducts and leaves the same question standing.
 * The static score, corrects and wrongs counters are shared with the nested result fragment, which
 * also reads the score and high score back from the on-screen text views. When the countdown
 * finishes it calls onPause, which shows that fragment through resultat and has saveScore store a
 * new best in SharedPreferences, submit it to a Games leaderboard when signed in and reset the
 * score. The ackord_randomkey preference chooses between fixed C samples and a key drawn per
 * question.
 */
package com.selrara.musikteori.exercises;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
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

public class Gehortestet_ackordMedium extends BaseGameActivity {

	boolean loaded = false;
	/**
	 * Counts every onLoadComplete callback, whatever its status, and is compared against the total
	 * number of samples queued in onCreate.
	 */
	private int loadedCount = 0;
	private SoundPool spool;
	private TextView timerValue;
	private final long interval = 1000;
	TextView int_beg_score;
	TextView int_beg_highscore;
	/**
	 * These counters are static, so they outlive one activity instance and can be read by the
	 * static nested fragment; onCreate resets wrongs and corrects, while score is only reset by
	 * saveScore.
	 */
	private static int highScore60s;
	/**
	 * Length of one round in milliseconds, passed to the countdown timer.
	 */
	private static int startTime = 60000;
	private static int score = 0;
	private static int
	wrongs = 0,
	corrects = 0;
	private Fragment_gehorResultat intBegFragment_Resultat;
	private CountDownTimer countDownTimer;
	ImageView imagePlay;
	ImageView imageView_correct;
	ImageView imageView_wrong;
	RelativeLayout base_frame;
	LinearLayout buttons_frame;
	Button button7, buttonAug, buttonDim, buttonDur, buttonMaj7, buttonMoll;
	SharedPreferences prefs;
	private FragmentTransaction fragmentTransaction;
	private int soundID_dur, soundID_moll, 
	soundID_aug, soundID_dim, soundID_maj7, soundID_7, soundID_wrong;

	/**
	 * Chord kind of the current question, 0 to 5, matching the order of the branches in
	 * newQuestion.
	 */
	private int randomFragmentNum;
	private int randomChordkey;
	/**
	 * Starts at 0, so the first question of a round is never kind 0, since newQuestion redraws any
	 * repeat of the previous kind.
	 */
	private int previousQuestion;
	/**
	 * 0 plays the fixed soundID_ samples, 1 plays the list entry chosen by key; any other value
	 * makes the Sound_ methods play nothing.
	 */
	private static int randomKey_onoff =0;
	/**
	 * After newQuestion exactly one of these six flags is true, marking the button that counts as
	 * correct.
	 */
	private boolean buttonState_Dur = false;
	private boolean buttonState_Moll = false;
	private boolean buttonState_Aug = false;
	private boolean buttonState_Dim = false;
	private boolean buttonState_Maj7 = false;
	private boolean buttonState_7 = false;
	private int correct_Points = 30;
	private int correct_Points_withRandomkey = 45;
	/**
	 * Index 0, 1 or 2 into each sample list below, redrawn for every question.
	 */
	private int key = 0;
	/**
	 * Each chord list is filled in the order C, D, E, so key indexes it directly; wrongSound holds
	 * a single entry at index 0.
	 */
	List <Integer> wrongSound = new ArrayList<Integer>();
	List <Integer> durSounds = new ArrayList<Integer>();
	List <Integer> mollSounds = new ArrayList<Integer>();
	List <Integer> augSounds = new ArrayList<Integer>();
	List <Integer> dimSounds = new ArrayList<Integer>();
	List <Integer> majSjuSounds = new ArrayList<Integer>();
	List <Integer> sjuSounds = new ArrayList<Integer>();
	private FrameLayout container;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_musikteori_gehortest_ack_med2);

		base_frame = findViewById(R.id.frame_baselayout);
		buttons_frame = findViewById(R.id.frame_buttons);
		imageView_correct = findViewById(R.id.imageView_answer_correct);
		imageView_wrong = findViewById(R.id.imageView_answer_wrong);
		imagePlay = findViewById(R.id.imageViewPlayGehorSound);
		int_beg_score = findViewById(R.id.int_beg_score);
		int_beg_highscore = findViewById(R.id.int_beg_highscore);
		timerValue = findViewById(R.id.timer_intervaller);
		buttonDur = findViewById(R.id.button_dur);
		buttonMoll = findViewById(R.id.button_moll);
		buttonAug = findViewById(R.id.button_aug);
		buttonDim = findViewById(R.id.button_dim);
		buttonMaj7 = findViewById(R.id.button_maj7);
		button7 = findViewById(R.id.button_7);

		// One private preferences file holds both the saved best score for this exercise and the
		// random-key setting.
		prefs = getSharedPreferences("ackord_scores", Context.MODE_PRIVATE);
		highScore60s = prefs.getInt("ackord_medium_userHighScore60S", 0);
		randomKey_onoff = prefs.getInt("ackord_randomkey", 0);

		timerValue.setText(""+startTime);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// A pool of at most one stream, so only one chord or error sound sounds at a time.
		spool = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
		spool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId,
					int status) {
				// With 1 wrong sample plus 3 samples for each of the six chord lists, the lists
				// hold 19 samples, so loading finishes after 26 callbacks.
				loadedCount++;
				// 7 counts the no-random-key samples loaded below the lists.
				if (loadedCount == wrongSound.size() + durSounds.size() + mollSounds.size() + augSounds.size()
						+ dimSounds.size() + majSjuSounds.size() + sjuSounds.size() + 7) {
					loaded = true;
					// The first question was asked before its chord was loaded, so play it now.
					imagePlay.performClick();
				}
			}
		});
		wrongSound.add(spool.load(this, R.raw.wrong, 1));

		durSounds.add(spool.load(this, R.raw.c_dur_gehor, 1));
		durSounds.add(spool.load(this, R.raw.d_dur_gehor, 1));
		durSounds.add(spool.load(this, R.raw.e_dur_gehor, 1));

		mollSounds.add(spool.load(this, R.raw.c_moll_gehor, 1));
		mollSounds.add(spool.load(this, R.raw.d_moll_gehor, 1));
		mollSounds.add(spool.load(this, R.raw.e_moll_gehor, 1));

		augSounds.add(spool.load(this, R.raw.c_aug_gehor, 1));
		augSounds.add(spool.load(this, R.raw.d_aug_gehor, 1));
		augSounds.add(spool.load(this, R.raw.e_aug_gehor, 1));

		dimSounds.add(spool.load(this, R.raw.c_dim_gehor, 1));
		dimSounds.add(spool.load(this, R.raw.d_dim_gehor, 1));
		dimSounds.add(spool.load(this, R.raw.e_dim_gehor, 1));

		majSjuSounds.add(spool.load(this, R.raw.c_maj7_gehor, 1));
		majSjuSounds.add(spool.load(this, R.raw.d_maj7_gehor, 1));
		majSjuSounds.add(spool.load(this, R.raw.e_maj7_gehor, 1));

		sjuSounds.add(spool.load(this, R.raw.c_7_gehor, 1));
		sjuSounds.add(spool.load(this, R.raw.d_7_gehor, 1));
		sjuSounds.add(spool.load(this, R.raw.e_7_gehor, 1));


		//the sounds to play when we have no random key:
		soundID_wrong = spool.load(this, R.raw.wrong, 1);
		soundID_dur = spool.load(this, R.raw.c_dur_gehor, 1);
		soundID_moll = spool.load(this, R.raw.c_moll_gehor, 1);
		soundID_aug = spool.load(this, R.raw.c_aug_gehor, 1);
		soundID_dim = spool.load(this, R.raw.c_dim_gehor, 1);
		soundID_maj7 = spool.load(this, R.raw.c_maj7_gehor, 1);
		soundID_7 = spool.load(this, R.raw.c_7_gehor, 1);

		// Reset here because the static counters would otherwise carry over from an earlier round
		// in the same process.
		wrongs = 0;
		corrects = 0;
		int_beg_highscore.setText(""+highScore60s);

		//the buttons:
		buttonDur.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(buttonState_Dur){ 
					correctAnswer();
				} else{
					wrongAnswer();
				}   
			}
		});

		buttonMoll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(buttonState_Moll){ 
					correctAnswer();
				} else{ 
					Sound_wrong();
					wrongAnswer();
				}    
			}
		});

		buttonAug.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(buttonState_Aug){ 
					correctAnswer();
				} else{ 
					Sound_wrong();
					wrongAnswer();
				}   
			}
		});

		buttonDim.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(buttonState_Dim){ 
					correctAnswer();
				} else{ 
					Sound_wrong();
					wrongAnswer();
				}   
			}
		});

		buttonMaj7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(buttonState_Maj7){ 
					correctAnswer();
				} else{ 
					Sound_wrong();
					wrongAnswer();
				}   
			}
		});

		button7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(buttonState_7){ 
					correctAnswer();
				} else{ 
					Sound_wrong();
					wrongAnswer();
				}   
			}
		});

		// The timer runs on its own from here; the first question is asked immediately, before the
		// samples have finished loading.
		countDownTimer = new MyCountDownTimer(startTime, interval);
		countDownTimer.start();
		newQuestion();

	}

	@Override
	public void onRestart() {
		super.onRestart();
		resultat();
	}

	@Override
	public void onSignInSucceeded() {
	}

	@Override
	public void onSignInFailed() {
	}

	/**
	 * Each threshold is checked on its own with a strict comparison, so a score of 2600 unlocks
	 * the first two achievements; it runs on every new question and on pause.
	 */
	void unlockAchievement() {
		if (isSignedIn()) {
			if (score > 1000) {
				Games.Achievements.unlock(getApiClient(),
						getString(R.string.achievement_chords__medium__1_000_points));
			}
			
			if (score > 2500) {
				Games.Achievements.unlock(getApiClient(),
						getString(R.string.achievement_chords__2_500_points));
			}
			
			if (score > 5000) {
				Games.Achievements.unlock(getApiClient(),
						getString(R.string.achievement_chords__5_000_points));
			}
		}
	}

	/**
	 * Shows the tick image, counts the answer, adds points by key mode and moves straight on to a
	 * new question.
	 */
	private void correctAnswer() {
		
		imageView_correct.setVisibility(View.VISIBLE);
		imageView_wrong.setVisibility(View.INVISIBLE);
		corrects++;
		if(randomKey_onoff == 0) {
			score += correct_Points;
		} else if (randomKey_onoff == 1){
			score += correct_Points_withRandomkey;
		}
		score += correct_Points;
		int_beg_score.setText(""+score);
		newQuestion();
	}

	/**
	 * The deduction is computed as a double and the compound assignment truncates it back to int:
	 * 30 * 0.7 takes off 21 and 45 * 0.6 takes off 27. The score may go below zero, and no new
	 * question is drawn, so the player can answer the same chord again.
	 */
	private void wrongAnswer() {
		Sound_wrong();
		wrongs++;
		imageView_correct.setVisibility(View.INVISIBLE);
		imageView_wrong.setVisibility(View.VISIBLE);
		if(randomKey_onoff == 0) {
			score -= 1.0 * correct_Points *  0.7;
		} else if (randomKey_onoff == 1){
			score -= 1.0 * correct_Points_withRandomkey *  0.6;
		}
		int_beg_score.setText(""+score);
	}
	
	/**
	 * Ends the round on screen and swaps the result fragment into the main frame. The score and
	 * high score views are made invisible rather than removed because the fragment reads their
	 * text. commitAllowingStateLoss is used because this runs from onPause and onRestart, when the
	 * activity state may already be saved.
	 */
	public void resultat() {
		countDownTimer.cancel();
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
	 * Stores the score only when it strictly beats the best loaded in onCreate. Both branches zero
	 * the static score so the next round starts from nothing, while the score text view keeps
	 * showing the finished value.
	 */
	private void saveScore() {
		if (score > highScore60s) {
			SharedPreferences.Editor edit = prefs.edit();
			edit.putInt("ackord_medium_userHighScore60S", score);
			edit.apply();
			
			if (isSignedIn()) {
				Games.Leaderboards.submitScore(getApiClient(),
					    getString(R.string.leaderboard_listening__medium),
					    score);
			}
			score = 0;
		} else { score = 0; }
	}

	/**
	 * Order matters: achievements are checked while score still holds the round's value, the
	 * result screen is set up next, and saveScore zeroes score last.
	 */
	@Override
	public void onPause() {
		super.onPause();
		unlockAchievement();
		resultat();
		saveScore();
	}
		
	/**
	 * Static so the fragment manager can recreate it without an outer instance; it gets its data
	 * from the activity's views and the static counters instead of arguments.
	 */
	public static class Fragment_gehorResultat extends Fragment {

		@Override
		public View onCreateView(LayoutInflater inflater, final ViewGroup container,
				Bundle savedInstanceState) {
			if (container == null) {
				// Without a containing frame there is no reason to
				// create the view hierarchy, since it isn't displayed.
				return null;
			}
			LinearLayout mLinearLayout = (LinearLayout)inflater.inflate(
					R.layout.fragment_musikteori_gehortest_resultat, container, false);
			TextView textScore = mLinearLayout.findViewById(R.id.textViewScore);
			TextView textHighscore = mLinearLayout.findViewById(R.id.textViewOldHighscore);
			TextView textCorrects = mLinearLayout.findViewById(R.id.textViewCorrects);
			TextView textWrongs = mLinearLayout.findViewById(R.id.textViewWrongs);
			TextView textImprovement = mLinearLayout.findViewById(R.id.textViewImprovement);
			Button imagePlay = mLinearLayout.findViewById(R.id.imageViewPlayGehorSound);

			TextView int_beg_score = (TextView) getActivity().findViewById(R.id.int_beg_score);
			TextView int_beg_highscore = (TextView) getActivity().findViewById(R.id.int_beg_highscore);
			// Both texts were set from ints, so parseInt gets a plain number; the high score text
			// is the best loaded at onCreate, not any value saved during this pause.
			String resultat_score = int_beg_score.getText().toString();
			int r_score = Integer.parseInt(resultat_score);
			String resultat_highscore = int_beg_highscore.getText().toString();
			int r_highscore = Integer.parseInt(resultat_highscore);
			int r_improvement = r_score - r_highscore;
			// One more than the gap, because only a strictly higher score counts as a new best:
			// score 500 against a best of 620 asks for 121 more points.
			int r_missingscore = r_highscore - r_score + 1;
			textScore.setText("" + r_score);
			textHighscore.setText("" + r_highscore);
			textCorrects.setText("" + corrects);
			textWrongs.setText("" + wrongs);
			// Only the language code is compared, so any locale other than sv, it or ru falls back
			// to English.
			String language = Locale.getDefault().getLanguage();
			if (r_score > r_highscore) {
				if (language.equals("sv")) {
					textImprovement.setText("Du slog ditt rekord med " + r_improvement + " po\u00e4ng!");
				} else if (language.equals("it")) {
					textImprovement.setText("Hai battuto il tuo vecchio punteggio migliore "
							+ r_improvement + " punti!");
				} else if (language.equals("ru")) {
					textImprovement.setText("\u0412\u044b \u0443\u043b\u0443\u0447\u0448\u0438\u043b\u0438 \u0441\u0432\u043e\u0439 \u043f\u0440\u0435\u0436\u043d\u0438\u0439 \u043b\u0443\u0447\u0448\u0438\u0439 \u0440\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442 \u043d\u0430 " + r_improvement + "!");
				} else {
					textImprovement.setText("You beat your previous high score with " + r_improvement + " points!");
				}
			} else if (language.equals("sv")) {
				textImprovement.setText("F\u00e5 " + r_missingscore + " po\u00e4ng mer f\u00f6r att f\u00f6rb\u00e4ttra ditt rekord!");
			} else if (language.equals("it")) {
				textImprovement.setText("Ottieni " + r_missingscore + " punti in pi\u00f9 per superare il tuo miglior punteggio!");
			} else if (language.equals("ru")) {
				textImprovement.setText("\u041d\u0430\u0431\u0435\u0440\u0438\u0442\u0435 \u0435\u0449\u0451 " + r_missingscore + " \u0447\u0442\u043e\u0431\u044b \u043f\u043e\u0432\u044b\u0441\u0438\u0442\u044c \u043b\u0443\u0447\u0448\u0438\u0439 \u0440\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442!");
			} else {
				textImprovement.setText("Get " + r_missingscore + " more points to increase your high score!");
			}
			imagePlay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// CLEAR_TOP closes the existing quiz instance and starts a fresh one, so
					// onCreate runs again and resets the round.
					Intent intent = new Intent(getActivity().getApplicationContext(),
							Gehortestet_ackordMedium.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			});
			return mLinearLayout;
		}
	}

	/**
	 * The home button simply closes the quiz; the pause that follows still runs the end-of-round
	 * steps.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Inner class so its callbacks can update timerValue and reach the SoundPool and onPause of
	 * the activity.
	 */
	public class MyCountDownTimer extends CountDownTimer {

		public MyCountDownTimer(long startTime, long interval) {
			super(startTime, interval);
		}

		@Override
		public void onFinish() {
			timerValue.setText("STOP");
			spool.release();
			onPause();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division shows whole seconds: 42999 ms left displays as 42.
			timerValue.setText(""+millisUntilFinished / 1000);

		}
	}

	/**
	 * Each Sound_ method follows the same pattern: mode 0 plays the fixed C sample at priority 1,
	 * mode 1 plays the list entry for the current key at priority 0.
	 */
	public void Sound_wrong() {
		if (randomKey_onoff == 0) { 
			spool.play(soundID_wrong, 1f, 1f, 1, 0, 1f);
		} else if (randomKey_onoff == 1) {
			spool.play(wrongSound.get(0), 1f, 1f, 0, 0, 1f);
		}
	}

	public void Sound_dur() {
		if(randomKey_onoff == 0) {
			spool.play(soundID_dur, 1f, 1f, 1, 0, 1f);
		} else if(randomKey_onoff == 1) {
			spool.play(durSounds.get(key), 1f, 1f, 0, 0, 1f);
		}
	}

	public void Sound_moll() {
		if(randomKey_onoff == 0) {
			spool.play(soundID_moll, 1f, 1f, 1, 0, 1f);
		} else if(randomKey_onoff == 1) {
			spool.play(mollSounds.get(key), 1f, 1f, 0, 0, 1f);
		}
	}

	public void Sound_aug() {
		if (randomKey_onoff == 0) {
			spool.play(soundID_aug, 1f, 1f, 1, 0, 1f);
		} else if (randomKey_onoff == 1) {
			spool.play(augSounds.get(key), 1f, 1f, 0, 0, 1f);
		}	
	}

	public void Sound_dim() {
		if (randomKey_onoff == 0) {
			spool.play(soundID_dim, 1f, 1f, 1, 0, 1f);
		} else if (randomKey_onoff == 1) {
			spool.play(dimSounds.get(key), 1f, 1f, 0, 0, 1f);
		}	
	}

	public void Sound_maj7() {
		if (randomKey_onoff == 0) {
			spool.play(soundID_maj7, 1f, 1f, 1, 0, 1f);
		} else if (randomKey_onoff == 1) {
			spool.play(majSjuSounds.get(key), 1f, 1f, 0, 0, 1f);
		}	
	}

	public void Sound_7() {
		if (randomKey_onoff == 0) {
			spool.play(soundID_7, 1f, 1f, 1, 0, 1f);
		} else if (randomKey_onoff == 1) {
			spool.play(sjuSounds.get(key), 1f, 1f, 0, 0, 1f);
		}	
	}	

	/**
	 * Clears all six answer flags, draws a chord kind and, when it equals the previous one, calls
	 * itself again; each retry repeats with chance 1 in 6, so the recursion ends quickly.
	 */
	private void newQuestion() {
		buttonState_Dur = false;
		buttonState_Moll = false;
		buttonState_Aug = false;
		buttonState_Dim = false;
		buttonState_Maj7 = false;
		buttonState_7 = false;
		unlockAchievement();
		Random r = new Random();
		randomFragmentNum = r.nextInt(6);
		Log.i("random question number", String.valueOf(randomFragmentNum));
		if (randomFragmentNum == previousQuestion) {
			Log.i("oooppps!", "same random number twice, let's try again");
			newQuestion();
		} else {
			previousQuestion = randomFragmentNum;
			Random y = new Random();
			// The draw from 0 to 59 is split into thirds, giving each key a 1 in 3 chance: 40 to
			// 59 gives key 0, 20 to 39 gives key 1, 0 to 19 gives key 2, so a draw of 27 picks the
			// D sample. The key is drawn in both modes but only used when the random key is on.
			randomChordkey = y.nextInt(60);
			if (randomChordkey >= 40) {
				key = 0;   //question with c-key
			} else if (randomChordkey >= 20) {
				key = 1; //question with d-key
			} else if (randomChordkey >= 0) {
				key = 2; //question with e-key
			} 
			if (randomFragmentNum == 0 ) {
				Sound_dur();
				// Replaces the previous replay listener so the play image repeats this question's
				// chord in the same key.
				imagePlay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Sound_dur();
					}
				});
				buttonState_Dur = true;
			} else if (randomFragmentNum == 1 ) { 
				Sound_moll();
				imagePlay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Sound_moll();
					}
				});
				buttonState_Moll = true;
			} else if (randomFragmentNum == 2 ) { 
				Sound_aug();
				imagePlay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Sound_aug();
					}
				});
				buttonState_Aug = true;
			} else if (randomFragmentNum == 3 ) { 
				Sound_dim();
				imagePlay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Sound_dim();
					}
				});	
				buttonState_Dim = true;
			} else if (randomFragmentNum == 4 ) { 
				Sound_maj7();
				imagePlay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Sound_maj7();
					}
				});	
				buttonState_Maj7 = true;
			} else if (randomFragmentNum == 5 ) { 
				Sound_7();
				imagePlay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Sound_7();
					}
				});	
				buttonState_7 = true;
			}			
		}

	}
}
