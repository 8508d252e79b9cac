/*
 * Runs a timed ear-training round where intervals are played from a SoundPool and the user answers
 * by pressing one of nine interval buttons. onCreate queues one sound on the UI thread while
 * LoadAllAudioFiles queues three variants per interval in the background. Each load completion,
 * and the task's onPostExecute, calls startWhenLoaded, which starts the 60-second countdown and
 * the first question only once everything is queued and loaded. newQuestion picks an interval and
 * a variant, plays it and marks the single button that counts as correct; correctAnswer and
 * wrongAnswer then adjust the static score. When the timer ends, or the stopped activity is
 * restarted, achievements are checked, a result fragment reads the on-screen score and record
 * text, and saveScore stores a new record and resets the score.
 */
package com.selrara.musikteori.exercises;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
 * Extends BaseGameActivity for the sign-in state and the games API client that the achievement and
 * leaderboard calls use.
 */
public class Gehortestet_intervallerMedium extends BaseGameActivity {

	/**
	 * Round length in milliseconds (60 s). onCreate shows this raw value in the timer view until
	 * the first tick replaces it with whole seconds.
	 */
	private static int startTime = 60000;

	/**
	 * Countdown tick period in milliseconds, so onTick fires about once a second.
	 */
	private final long interval = 1000;

	RelativeLayout base_frame;
	LinearLayout buttons_frame;
	LinearLayout loading_screen;
	ImageView imageView_correct;
	ImageView imageView_wrong;
	private TextView timerValue;

	ImageView imagePlay;

	TextView int_beg_score;
	TextView int_beg_highscore;

	/**
	 * score, corrects and wrongs are static because the static nested result fragment cannot reach
	 * instance fields. Static values also outlive an activity instance, which is why saveScore and
	 * onCreate reset them.
	 */
	private static int score = 0;
	/**
	 * Stored record, loaded in onCreate and compared against by saveScore.
	 */
	private static int highScore60s = 0;
	private CountDownTimer countDownTimer;

	/**
	 * Index 0–8 of the current interval. previousQuestion keeps the last index so newQuestion
	 * never asks the same interval twice in a row; because it starts at 0, the first question is
	 * never the prim.
	 */
	private int randomFragmentNum;
	private int previousQuestion;

	/**
	 * Raw 0–59 draw that newQuestion buckets into key.
	 */
	private int randomChordkey;
	/**
	 * Read from preferences. A value of 0 plays variant 0 of every interval and scores 30 per hit;
	 * 1 plays the randomly drawn variant and scores 45. Any other value neither plays a sound nor
	 * changes the score.
	 */
	private static int randomKey_onoff;

	private static int corrects = 0;
	private static int wrongs = 0;

	Button buttonPrim;
	Button buttonS2;
	Button buttonL3;
	Button buttonS3;
	Button buttonR4;
	Button buttonKvint;
	Button buttonS6;
	Button buttonS7;
	Button buttonOktav;

	/**
	 * newQuestion sets exactly one of these flags per question. The button whose flag is true
	 * counts as correct and every other button as wrong; before the first question all are false.
	 */
	private boolean buttonState_Prim = false;
	private boolean buttonState_S2 = false;
	private boolean buttonState_L3 = false;
	private boolean buttonState_S3 = false;
	private boolean buttonState_R4 = false;
	private boolean buttonState_Kvint = false;
	private boolean buttonState_S6 = false;
	private boolean buttonState_S7 = false;
	private boolean buttonState_Oktav = false;

	/**
	 * Points per correct answer. wrongAnswer deducts 70 % of 30 (21) or 60 % of 45 (27).
	 */
	private int correct_Points = 30;
	private int correct_Points_withRandomkey = 45;

	private Fragment_gehorResultat intBegFragment_Resultat;
	private FragmentTransaction fragmentTransaction;


	private SoundPool spool;
	boolean loaded = false;
	/**
	 * loadedCount counts load-complete callbacks. allQueued turns true only after the background
	 * task has queued every file, and the two together decide when the round starts.
	 */
	private int loadedCount = 0;
	private boolean allQueued = false;
	/**
	 * Variant index 0–2 into each interval list, drawn anew per question.
	 */
	private int key = 0;
	/**
	 * Sample IDs returned by SoundPool.load, in queuing order, so index 0–2 matches key.
	 */
	List <Integer> wrongSound = new ArrayList<Integer>();
	List <Integer> primSounds = new ArrayList<Integer>();
	List <Integer> s2Sounds = new ArrayList<Integer>();
	List <Integer> l3Sounds = new ArrayList<Integer>();
	List <Integer> s3Sounds = new ArrayList<Integer>();
	List <Integer> r4Sounds = new ArrayList<Integer>();
	List <Integer> kvintSounds = new ArrayList<Integer>();
	List <Integer> s6Sounds = new ArrayList<Integer>();
	List <Integer> s7Sounds = new ArrayList<Integer>();
	List <Integer> oktSounds = new ArrayList<Integer>();
	/**
	 * 0 selects the *_mel files and any other value the *_harm files.
	 */
	private int interval_type;

	private SharedPreferences prefs;
	private SharedPreferences settings;
	/**
	 * exerciseStarted tells onStop that a timer exists. loadingAudioFiles turns false in onStop so
	 * that a load finishing later cannot start the round.
	 */
	private boolean exerciseStarted = false;
	private boolean loadingAudioFiles = true;
	private FrameLayout container;

	@Override
	public void onSignInFailed() {

	}

	@Override
	public void onSignInSucceeded() {
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_musikteori_gehortest_int_med2);

		base_frame = (RelativeLayout)findViewById(R.id.frame_baselayout);
		buttons_frame = (LinearLayout) findViewById(R.id.frame_buttons);
		loading_screen = (LinearLayout) findViewById(R.id.screen_wait);
		imageView_correct = (ImageView) findViewById(R.id.imageView_answer_correct);
		imageView_wrong = (ImageView) findViewById(R.id.imageView_answer_wrong);

		imagePlay = (ImageView) findViewById(R.id.imageViewPlayGehorSound);
		int_beg_score = (TextView) findViewById(R.id.int_beg_score);
		int_beg_highscore = (TextView) findViewById(R.id.int_beg_highscore);
		timerValue = (TextView)findViewById(R.id.timer_intervaller);

		buttonPrim = (Button) findViewById(R.id.button_r1);
		buttonS2 = (Button) findViewById(R.id.button_s2);
		buttonL3 = (Button) findViewById(R.id.button_l3);
		buttonS3 = (Button) findViewById(R.id.button_s3);
		buttonR4 = (Button) findViewById(R.id.button_r4);
		buttonKvint = (Button) findViewById(R.id.button_r5);
		buttonS6 = (Button) findViewById(R.id.button_s6);
		buttonS7 = (Button) findViewById(R.id.button_s7);
		buttonOktav = (Button) findViewById(R.id.button_r8);

		// Exercise options and scores are kept in two separate preference files.
		settings = getSharedPreferences("timer_settings", Context.MODE_PRIVATE);
		interval_type = settings.getInt("intervaltype_selection", 0);
		
		prefs = getSharedPreferences("intervaller_scores", Context.MODE_PRIVATE);
		highScore60s = prefs.getInt("int_medium_userHighScore60S", 0);
		randomKey_onoff = prefs.getInt("ackord_randomkey", 0);

		timerValue.setText(""+startTime);

		// Lets the hardware volume keys adjust the music stream the sounds play on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Only one stream may play at a time.
		spool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		spool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			// Each completion counts toward the total whatever its status; startWhenLoaded decides
			// whether it was the last one.
			@Override public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
				loaded = true;
				loadedCount++;
				startWhenLoaded();
			}
		});

	    // Loading runs in the background; the exercise starts when all are loaded. The wrong sound
	    // is loaded here on the UI thread into the same pool.
	    new LoadAllAudioFiles().execute();
		// Counts in startWhenLoaded's total, giving 28 sounds together with the 27 queued in the
		// background.
		wrongSound.add(spool.load(this, R.raw.wrong,1));
		// Reset here because the counters are static and would otherwise carry over from an
		// earlier round.
		wrongs = 0;
		corrects = 0;
	    
		// The result fragment later parses this text as the old record.
		int_beg_highscore.setText(""+highScore60s);

		// Each answer button checks its own flag set by newQuestion. A wrong answer does not
		// advance to a new question, so the user can try the same interval again.
		buttonPrim.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (buttonState_Prim == true) {
					correctAnswer();
				} else {
					wrongAnswer();
				}
			}
		});

		buttonS2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (buttonState_S2 == true) {
					correctAnswer();
				} else {
					Sound_wrong();
					wrongAnswer();
				}
			}
		});

		buttonL3.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				if (buttonState_L3 == true) {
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
				if (buttonState_S3 == true) {
					correctAnswer();
				} else {
					Sound_wrong();
					wrongAnswer();
				}
			}
		});	
		
		buttonR4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (buttonState_R4 == true) {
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
				if (buttonState_Kvint == true) {
					correctAnswer();
				} else {
					Sound_wrong();
					wrongAnswer();
				}
			}
		});

		buttonS6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (buttonState_S6 == true) {
					correctAnswer();
				} else {
					Sound_wrong();
					wrongAnswer();
				}
			}
		});

		buttonS7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (buttonState_S7 == true) {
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
				if (buttonState_Oktav == true) {
					correctAnswer();
				} else {
					Sound_wrong();
					wrongAnswer();
				}
			}
		});

	}

	/**
	 * Called from every load completion and once from onPostExecute. Before all files are queued
	 * the list sizes are still growing, so an early match could start the round too soon. Example:
	 * 27 background files plus the wrong sound give a total of 28. The round starts on the 28th
	 * completion, or on the onPostExecute call if all 28 had already completed by then.
	 */
	private void startWhenLoaded() {
		if (!allQueued) return;
		int total = primSounds.size() + s2Sounds.size() + l3Sounds.size() + s3Sounds.size() + r4Sounds.size()
				+ kvintSounds.size() + s6Sounds.size() + s7Sounds.size() + oktSounds.size() + wrongSound.size();
		if (loadedCount == total) {
			startExercise();
		}
	}

	/**
	 * Starts only if the activity has not been stopped while loading. exerciseStarted lets onStop
	 * know there is a timer to cancel.
	 */
	private void startExercise() {
		// loadingAudioFiles is false after onStop, so a stopped activity never begins a round.
		if (loadingAudioFiles) {
			loading_screen.setVisibility(View.GONE);
			buttons_frame.setVisibility(View.VISIBLE);
			// The timer is created only here, which is why resultat checks it for null and onStop
			// checks exerciseStarted before cancelling.
			countDownTimer = new Gehortestet_intervallerMedium.MyCountDownTimer(startTime, interval);
			countDownTimer.start();
			newQuestion();
			exerciseStarted = true;
		}
		
	}

	/**
	 * Each threshold is checked separately, so a score of 3000 unlocks the first two. Runs after
	 * every question as well as when the round ends.
	 */
	void unlockAchievement() {
		if (isSignedIn() == true) {
    		if (score > 1000) {
    			Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_intervals__medium__1_000_points));
    		}
    		if (score > 2500) {
    			Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_intervals__2_500_points));
    		}
    		if (score > 5000) {
    			Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_intervals__5_000_points));
    		}
		}
    }

	private void correctAnswer() {
		imageView_correct.setVisibility(View.VISIBLE);
		imageView_wrong.setVisibility(View.INVISIBLE);
		corrects++;
		// Only the values 0 and 1 add points.
		if (randomKey_onoff == 0) {
			score += correct_Points;
		} else if (randomKey_onoff == 1) score += correct_Points_withRandomkey;
		int_beg_score.setText(""+score);
		// A correct answer moves straight on to the next interval.
		newQuestion();
	}
	
	private void wrongAnswer() {
		Sound_wrong();
		wrongs++;	
		imageView_correct.setVisibility(View.INVISIBLE);
		imageView_wrong.setVisibility(View.VISIBLE);
		if (randomKey_onoff == 0) {
			// The compound assignment casts the double result back to int. 30*0.7 evaluates to
			// 21.0, so a score of 100 becomes 79, and the score can drop below zero.
			score -= correct_Points*0.7;
		} else if (randomKey_onoff == 1) score -= correct_Points_withRandomkey*0.6;
		int_beg_score.setText(""+score);
	}

	/**
	 * Replaces the exercise views with the result fragment. Because onRestart also calls this, a
	 * user returning to a stopped round sees its result instead of continuing.
	 */
	public void resultat() {

		// The timer only exists once the audio files have finished loading
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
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
		// commitAllowingStateLoss does not throw if the activity's state has already been saved.
		fragmentTransaction.commitAllowingStateLoss();
		// Keeps the fragment instance across configuration changes.
		intBegFragment_Resultat.setRetainInstance(true);

	}

	/**
	 * Only a score above the stored record is written and submitted. Either way, score goes back
	 * to 0, which the next round relies on because the field is static. The result must be shown
	 * before this runs, since the fragment reads the score from the on-screen text.
	 */
	private void saveScore() {
		if (score > highScore60s) {
			SharedPreferences.Editor edit = prefs.edit();
			edit.putInt("int_medium_userHighScore60S", score);
			// apply writes the preference asynchronously.
			edit.apply();

			if (isSignedIn() == true) {
			Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_listening__medium), score);
			}

			score = 0;
		} else score = 0;
	}


	@Override public void onPause() {
		super.onPause();
		// Pauses every stream currently playing from the pool.
		spool.autoPause();
	}

	@Override public void onStop() {
		super.onStop();
		// Stops startExercise from running if loading finishes after the activity is hidden.
		loadingAudioFiles = false;
		if (exerciseStarted) {
			// Before startExercise has run, countDownTimer is still null, hence the guard.
			countDownTimer.cancel();
		}
		timerValue.setText("STOP");
		loading_screen.setVisibility(View.GONE);

		// Achievements are checked before saveScore resets the score to 0.
		unlockAchievement();

		saveScore();
	}

	@Override public void onRestart(){
		super.onRestart();
		// A stopped round is not resumed: coming back goes straight to the result screen, whose
		// score text still holds the last value.
		resultat();
	}

	@Override public boolean onOptionsItemSelected(MenuItem item){
		boolean handled;

		// The Up button closes the activity; other items go to the superclass.
		switch(item.getItemId()) {
			case android.R.id.home:
				finish();
				handled = true;
				break;
			default:
				handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	/**
	 * The play arguments mean full volume on both channels, no looping and normal rate. The two
	 * branches differ only in the priority passed, and any other randomKey_onoff value plays
	 * nothing.
	 */
	public void Sound_wrong() {
		if (randomKey_onoff == 0) {
			//If randomkey is turned off
			spool.play(wrongSound.get(0), 1, 1, 1, 0, 1);
		} else if (randomKey_onoff == 1) {
			spool.play(wrongSound.get(0), 1, 1, 0, 0, 1);
		}
	}

	/**
	 * With random key off, every question uses variant 0; with it on, key picks among the three
	 * loaded variants. The other Sound_ methods follow the same pattern for their own lists.
	 */
	public void Sound_prim() {
		if (randomKey_onoff == 0) {
			//If randomkey is turned off
			spool.play(primSounds.get(0), 1, 1, 1, 0, 1);
		} else if (randomKey_onoff == 1) {
			spool.play(primSounds.get(key), 1, 1, 0, 0, 1);
		}
	}

	public void Sound_S2() {
		if (randomKey_onoff == 0) {
			//If randomkey is turned off
			spool.play(s2Sounds.get(0), 1, 1, 1, 0, 1);
		} else if (randomKey_onoff == 1) {
			spool.play(s2Sounds.get(key), 1, 1, 0, 0, 1);
		}	
	}

	public void Sound_L3() {
		if (randomKey_onoff == 0) {
			//If randomkey is turned off
			spool.play(l3Sounds.get(0), 1, 1, 1, 0, 1);
		} else if (randomKey_onoff == 1) {
			spool.play(l3Sounds.get(key), 1, 1, 0, 0, 1);
		}	
	}
	
	public void Sound_S3() {
		if (randomKey_onoff == 0) {
			//If randomkey is turned off
			spool.play(s3Sounds.get(0), 1, 1, 1, 0, 1);
		} else if (randomKey_onoff == 1) {
			spool.play(s3Sounds.get(key), 1, 1, 0, 0, 1);
		}	
	}

	public void Sound_R4() {
		if (randomKey_onoff == 0) {
			//If randomkey is turned off
			spool.play(r4Sounds.get(0), 1, 1, 1, 0, 1);
		} else if (randomKey_onoff == 1) {
			spool.play(r4Sounds.get(key), 1, 1, 0, 0, 1);
		}
	}

	public void Sound_kvint() {
		if (randomKey_onoff == 0) {
			//If randomkey is turned off
			spool.play(kvintSounds.get(0), 1, 1, 1, 0, 1);
		} else if (randomKey_onoff == 1) {
			spool.play(kvintSounds.get(key), 1, 1, 0, 0, 1);
		}	
	}

	public void Sound_S6() {
		if (randomKey_onoff == 0) {
			//If randomkey is turned off
			spool.play(s6Sounds.get(0), 1, 1, 1, 0, 1);
		} else if (randomKey_onoff == 1) {
			spool.play(s6Sounds.get(key), 1, 1, 0, 0, 1);
		}	
	}

	public void Sound_S7() {
		if (randomKey_onoff == 0) {
			//If randomkey is turned off
			spool.play(s7Sounds.get(0), 1, 1, 1, 0, 1);
		} else if (randomKey_onoff == 1) {
			spool.play(s7Sounds.get(key), 1, 1, 0, 0, 1);
		}	
	}

	public void Sound_oktav() {
		if (randomKey_onoff == 0) {
			//If randomkey is turned off
			spool.play(oktSounds.get(0), 1, 1, 1, 0, 1);
		} else if (randomKey_onoff == 1) {
			spool.play(oktSounds.get(key), 1, 1, 0, 0, 1);
		}	
	}

	/**
	 * Clears all answer flags, draws an interval different from the previous one, then sets
	 * exactly one flag. A repeated draw recurses, and each retry repeats again with probability
	 * 1/9.
	 */
	private void newQuestion() {

		buttonState_Prim = false;
		buttonState_S2 = false;
		buttonState_L3 = false;
		buttonState_S3 = false;
		buttonState_R4 = false;
		buttonState_Kvint = false;
		buttonState_S6 = false;
		buttonState_S7 = false;
		buttonState_Oktav  = false;

		unlockAchievement();

		Random random = new Random();
		randomFragmentNum = random.nextInt(9);
		if (randomFragmentNum == previousQuestion) {
			Log.i("oooppps!", "same random number twice, let's try again");
			newQuestion();
		} else {
			previousQuestion = randomFragmentNum;
			// Pick a random key for the interval
			Random random_Intervall = new Random();
			// 0–59 splits into three ranges of 20, giving each variant a 1/3 chance. For example,
			// 45 gives key 0, 25 gives 1 and 7 gives 2; the last test always holds.
			randomChordkey = random_Intervall.nextInt(60);
			if (randomChordkey >= 40) {
				key = 0;
			} else if (randomChordkey >= 20) {
				key = 1;
			} else if (randomChordkey >= 0) {
				key = 2;
			} 

			// Determines which of the 9 intervals are questioned 

			//If questioned chord is Prim
			if (randomFragmentNum == 0) {
				// Indices are not in button order: 0 prim, 1 kvint, 2 oktav, 3 L3, 4 S3, 5 S2, 6
				// R4, 7 S6, 8 S7. Each branch plays the interval at once and rebinds the play
				// image, so replays repeat the same interval and variant until the next question.
				Sound_prim();
				imagePlay.setOnClickListener(new OnClickListener() {		
					@Override
					public void onClick(View view) {
						Sound_prim();
					}
				});
				//If questioned note is Prim
				buttonState_Prim = true;
			}

			//If questioned chord is Kvint
			else if (randomFragmentNum == 1) {
				Sound_kvint();
				imagePlay.setOnClickListener(new OnClickListener() {		
					@Override
					public void onClick(View view) {
						Sound_kvint();
					}
				});
				//If questioned note is Kvint
				buttonState_Kvint = true;
			}


			//If questioned chord is Oktav
			else if (randomFragmentNum == 2) {
				Sound_oktav();
				imagePlay.setOnClickListener(new OnClickListener() {		
					@Override
					public void onClick(View view) {
						Sound_oktav();
					}
				});
				//If questioned note is Oktav
				buttonState_Oktav = true;
			}

			//If questioned chord is L3
			else if (randomFragmentNum == 3) {
				Sound_L3();
				imagePlay.setOnClickListener(new OnClickListener() {		
					@Override
					public void onClick(View view) {
						Sound_L3();
					}
				});
				//If questioned note is L3
				buttonState_L3 = true;
			}
			
			//If questioned chord is S3
			else if (randomFragmentNum == 4) {
				Sound_S3();
				imagePlay.setOnClickListener(new OnClickListener() {		
					@Override
					public void onClick(View view) {
						Sound_S3();
					}
				});
				//If questioned note is S3
				buttonState_S3 = true;
			}

			//If questioned chord is S2
			else if (randomFragmentNum == 5) {	
				Sound_S2();
				imagePlay.setOnClickListener(new OnClickListener() {		
					@Override
					public void onClick(View view) {
						Sound_S2();
					}
				});
				//If questioned note is S2
				buttonState_S2 = true;
			}

			//If questioned chord is R4
			else if (randomFragmentNum == 6) {
				Sound_R4();
				imagePlay.setOnClickListener(new OnClickListener() {		
					@Override
					public void onClick(View view) {
						Sound_R4();
					}
				});
				//If questioned note is R4
				buttonState_R4 = true;
			}
			
			//If questioned chord is S6
			else if (randomFragmentNum == 7) {
				Sound_S6();
				imagePlay.setOnClickListener(new OnClickListener() {		
					@Override
					public void onClick(View view) {
						Sound_S6();
					}
				});
				//If questioned note is S6
				buttonState_S6 = true;
			}

			//If questioned chord is S7
			else if (randomFragmentNum == 8) {
				Sound_S7();
				imagePlay.setOnClickListener(new OnClickListener() {		
					@Override
					public void onClick(View view) {
						Sound_S7();
					}
				});
				//If questioned note is S7
				buttonState_S7 = true;
			}
		}
	}

	/**
	 * A static nested class, so the system can recreate it without an outer instance. It reads the
	 * final score and old record from the activity's TextViews and the counts from the static
	 * counters.
	 */
	public static class Fragment_gehorResultat extends Fragment {
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			TextView textScore;
			TextView textHighscore;
			TextView textCorrects;
			TextView textWrongs;
			TextView textImprovement;
			Button imagePlay;
			LinearLayout mLinearLayout;

			// Without a parent container there is nowhere to attach the view, so none is built.
			if(container == null) {
				return null;
			} else {
				// The last two arguments ensure LayoutParams are inflated
				// properly.
				mLinearLayout = (LinearLayout) inflater.inflate(R.layout.fragment_musikteori_gehortest_resultat, container, false);

				textScore = (TextView) mLinearLayout.findViewById(R.id.textViewScore);
				textHighscore = (TextView) mLinearLayout.findViewById(R.id.textViewOldHighscore);
				textCorrects = (TextView) mLinearLayout.findViewById(R.id.textViewCorrects);
				textWrongs = (TextView) mLinearLayout.findViewById(R.id.textViewWrongs);
				textImprovement = (TextView) mLinearLayout.findViewById(R.id.textViewImprovement);
				imagePlay = (Button) mLinearLayout.findViewById(R.id.imageViewPlayGehorSound);
				TextView int_beg_score = (TextView) getActivity().findViewById(R.id.int_beg_score);
				TextView int_beg_highscore = (TextView) getActivity().findViewById(R.id.int_beg_highscore);

				String resultat_score = int_beg_score.getText().toString();
				// parseInt throws unless the view holds a plain integer, the form in which the
				// activity writes it.
				int r_score = Integer.parseInt(resultat_score);
				String resultat_highscore = int_beg_highscore.getText().toString();
				int r_highscore = Integer.parseInt(resultat_highscore);
				// Example: a score of 1200 against a record of 1000 gives an improvement of 200. A
				// score of 900 gives 101 points still missing, with the +1 because only a strictly
				// higher score beats the record; a tie falls into the missing branch with 1.
				int r_improvement= r_score-r_highscore;
				int r_missingscore = (r_highscore - r_score)+1;

				textScore.setText(""+r_score);
				textHighscore.setText(""+r_highscore);
				textCorrects.setText(""+corrects);
				textWrongs.setText(""+wrongs);

				//Getting default system language
				String language = Locale.getDefault().getLanguage();

				if (r_score > r_highscore) {
					if (language.equals("sv")) {
						textImprovement.setText("Du slog ditt rekord med " + r_improvement + " poäng!");
					} else if (language.equals("it")) {
						textImprovement.setText("Hai battuto il tuo vecchio punteggio migliore " + r_improvement + " punti!");
					} else if (language.equals("ru")) {
						textImprovement.setText("Вы улучшили свой прежний лучший результат на " + r_improvement + "!");
					} else textImprovement.setText("You beat your previous high score with " + r_improvement + " points!");	
				} else 

					if (language.equals("sv")) {
						textImprovement.setText("Få " + r_missingscore + " poäng mer för att förbättra ditt rekord!");
					} else if (language.equals("it")) {
						textImprovement.setText("Ottieni " + r_missingscore + " punti in più per superare il tuo miglior punteggio!");
					} else if (language.equals("ru")) {
					textImprovement.setText("Наберите ещё " + r_missingscore + " чтобы повысить лучший результат!");
					} else textImprovement.setText("Get " + r_missingscore + " more points to increase your high score!");

				imagePlay.setOnClickListener(new OnClickListener() {	
					@Override
					public void onClick(View view) {
						//Start intent and refresh activity
						Intent intent = new Intent(getActivity().getApplicationContext(), Gehortestet_intervallerMedium.class);
						// FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance
						// of this activity in the task.
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
				});
			}
			return mLinearLayout;
		}
	}

	/**
	 * A non-static inner class, so its callbacks can update the activity's views and call its
	 * methods.
	 */
	public class MyCountDownTimer extends CountDownTimer {

		public MyCountDownTimer(long startTime, long interval) {
			super(startTime, interval);
		}

		/**
		 * Same order rule as onStop: achievements and the result screen come before saveScore
		 * resets the score. The fragment reads the score TextView, not the field, so it still sees
		 * the final value.
		 */
		public void onFinish() {
			timerValue.setText("STOP");
			loading_screen.setVisibility(View.GONE);
			// Pauses any interval still sounding before the result appears.
			spool.autoPause();
			
			unlockAchievement();
			resultat();
			saveScore();
		}

		public void onTick(long millisUntilFinished) {
			// Integer division shows whole seconds: 59400 ms remaining displays 59.
			timerValue.setText(""+millisUntilFinished/1000);
		}
	}

	/**
	 * Queues 27 loads, three variants of each of the nine intervals, from a background thread. The
	 * load callbacks and onPostExecute then drive the start.
	 */
	private class LoadAllAudioFiles extends AsyncTask<Void, Void, Void> {
		/**
		 * Checked only at the start of doInBackground, so cancelling after that point does not
		 * stop the queuing.
		 */
		private volatile boolean running = true;
		protected void onCancelled() {
		running = false;
		}
		@Override
		protected Void doInBackground(Void... params) {
			if(running){
				Context myActivity = getApplicationContext();
				// interval_type, read in onCreate, picks the melodic or harmonic set. Both
				// branches fill each list in the same variant order, so key means the same in
				// either.
				if (interval_type == 0) {
					primSounds.add(spool.load(myActivity, R.raw.int_prim_c_mel,1));
					primSounds.add(spool.load(myActivity, R.raw.int_prim_d_mel,1));
					primSounds.add(spool.load(myActivity, R.raw.int_prim_e_mel,1));
					s2Sounds.add(spool.load(myActivity, R.raw.int_storsek_c_mel,1));
					s2Sounds.add(spool.load(myActivity, R.raw.int_storsek_d_mel,1));
					s2Sounds.add(spool.load(myActivity, R.raw.int_storsek_e_mel,1));
					l3Sounds.add(spool.load(myActivity, R.raw.int_litenters_c_mel,1));
					l3Sounds.add(spool.load(myActivity, R.raw.int_litenters_d_mel,1));
					l3Sounds.add(spool.load(myActivity, R.raw.int_litenters_e_mel,1));
					s3Sounds.add(spool.load(myActivity, R.raw.int_storters_c_mel,1));
					s3Sounds.add(spool.load(myActivity, R.raw.int_storters_d_mel,1));
					s3Sounds.add(spool.load(myActivity, R.raw.int_storters_e_mel,1));
					r4Sounds.add(spool.load(myActivity, R.raw.int_kvart_c_mel,1));
					r4Sounds.add(spool.load(myActivity, R.raw.int_kvart_d_mel,1));
					r4Sounds.add(spool.load(myActivity, R.raw.int_kvart_e_mel,1));
					kvintSounds.add(spool.load(myActivity, R.raw.int_kvint_c_mel,1));
					kvintSounds.add(spool.load(myActivity, R.raw.int_kvint_d_mel,1));
					kvintSounds.add(spool.load(myActivity, R.raw.int_kvint_e_mel,1));
					s6Sounds.add(spool.load(myActivity, R.raw.int_storsext_c_mel,1));
					s6Sounds.add(spool.load(myActivity, R.raw.int_storsext_d_mel,1));
					s6Sounds.add(spool.load(myActivity, R.raw.int_storsext_e_mel,1));
					s7Sounds.add(spool.load(myActivity, R.raw.int_storsept_c_mel,1));
					s7Sounds.add(spool.load(myActivity, R.raw.int_storsept_d_mel,1));
					s7Sounds.add(spool.load(myActivity, R.raw.int_storsept_e_mel,1));
					oktSounds.add(spool.load(myActivity, R.raw.int_okt_c_mel,1));
					oktSounds.add(spool.load(myActivity, R.raw.int_okt_d_mel,1));
					oktSounds.add(spool.load(myActivity, R.raw.int_okt_e_mel,1));
				} else {                                                               
					primSounds.add(spool.load(myActivity, R.raw.int_prim_c_harm,1));
					primSounds.add(spool.load(myActivity, R.raw.int_prim_d_harm,1));
					primSounds.add(spool.load(myActivity, R.raw.int_prim_e_harm,1));
					s2Sounds.add(spool.load(myActivity, R.raw.int_storsek_c_harm,1));
					s2Sounds.add(spool.load(myActivity, R.raw.int_storsek_d_harm,1));
					s2Sounds.add(spool.load(myActivity, R.raw.int_storsek_e_harm,1));
					l3Sounds.add(spool.load(myActivity, R.raw.int_litenters_c_harm,1));
					l3Sounds.add(spool.load(myActivity, R.raw.int_litenters_d_harm,1));
					l3Sounds.add(spool.load(myActivity, R.raw.int_litenters_e_harm,1));
					s3Sounds.add(spool.load(myActivity, R.raw.int_storters_c_harm,1));
					s3Sounds.add(spool.load(myActivity, R.raw.int_storters_d_harm,1));
					s3Sounds.add(spool.load(myActivity, R.raw.int_storters_e_harm,1));
					r4Sounds.add(spool.load(myActivity, R.raw.int_kvart_c_harm,1));
					r4Sounds.add(spool.load(myActivity, R.raw.int_kvart_d_harm,1));
					r4Sounds.add(spool.load(myActivity, R.raw.int_kvart_e_harm,1));
					kvintSounds.add(spool.load(myActivity, R.raw.int_kvint_c_harm,1));
					kvintSounds.add(spool.load(myActivity, R.raw.int_kvint_d_harm,1));
					kvintSounds.add(spool.load(myActivity, R.raw.int_kvint_e_harm,1));
					s6Sounds.add(spool.load(myActivity, R.raw.int_storsext_c_harm,1));
					s6Sounds.add(spool.load(myActivity, R.raw.int_storsext_d_harm,1));
					s6Sounds.add(spool.load(myActivity, R.raw.int_storsext_e_harm,1));
					s7Sounds.add(spool.load(myActivity, R.raw.int_storsept_c_harm,1));
					s7Sounds.add(spool.load(myActivity, R.raw.int_storsept_d_harm,1));
					s7Sounds.add(spool.load(myActivity, R.raw.int_storsept_e_harm,1));
					oktSounds.add(spool.load(myActivity, R.raw.int_okt_c_harm,1));
					oktSounds.add(spool.load(myActivity, R.raw.int_okt_d_harm,1));
					oktSounds.add(spool.load(myActivity, R.raw.int_okt_e_harm,1));
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(final Void res) {
			// Runs on the UI thread once every load is queued. The check covers the case where all
			// loads already completed, since no further callback would arrive to start the round.
			allQueued = true;
			startWhenLoaded();
		}
	}
}
