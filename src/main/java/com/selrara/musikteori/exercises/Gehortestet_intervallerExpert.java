/*
 * Runs a timed ear-training quiz. Each question plays one of seventeen interval recordings from a
 * SoundPool, and the player answers with the matching button, gaining or losing points until a
 * 60-second countdown ends. onCreate reads the settings and starts LoadAllAudioFiles, which queues
 * the recordings into per-interval sample lists. The exercise begins only when startWhenLoaded has
 * counted as many load callbacks as there are queued samples. newQuestion picks an interval and a
 * key, plays it, and sets the one buttonState flag that the button listeners test. At the end
 * Fragment_gehorResultat replaces the board, reading the score and record back from the on-screen
 * text views and the static counters.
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
 * Extends BaseGameActivity, whose isSignedIn and getApiClient supply the games client used here
 * for achievements and the leaderboard. The two sign-in callbacks below do nothing.
 */
public class Gehortestet_intervallerExpert extends BaseGameActivity {

    /**
     * Raw draw in 0..59 that newQuestion maps to key.
     */
    private int randomChordkey;
    /**
     * Interval number of the last question; newQuestion draws again rather than repeat it. It
     * starts at 0, so the first question is never interval 0.
     */
    private int previousQuestion;
    /**
     * Interval number 0..16 of the current question, which selects the Sound_ method and the
     * buttonState flag in newQuestion.
     */
    private int randomFragmentNum;

    boolean loaded = false;
    /**
     * Number of SoundPool load callbacks received so far. This includes the wrong-answer sample
     * and any load whose status reports failure, because the status is not checked.
     */
    private int loadedCount = 0;
    /**
     * Set by LoadAllAudioFiles.onPostExecute once every interval sample is queued. Until then
     * startWhenLoaded ignores loadedCount, because the list sizes are still growing.
     */
    private boolean allQueued = false;
    /**
     * Pool created with room for a single stream; every sample of the exercise is loaded into it.
     */
    private SoundPool spool;
    /**
     * Index 0..2 into each interval's sample list, used only when randomKey_onoff is 1. Each list
     * holds three samples in load order.
     */
    private int key;
    /**
     * Countdown length in milliseconds (60 s). It is static, so every instance of this activity
     * shares it.
     */
    private static int startTime = 60000;
    /**
     * Timer tick period in milliseconds; one tick per second refreshes the countdown text.
     */
    private final long interval = 1000;
    /**
     * Points gained per correct answer with a fixed key. wrongAnswer subtracts 70 % of this: 50 ×
     * 0.7 = 35.
     */
    private int correct_Points = 50;
    /**
     * Points per correct answer when random keys are on. wrongAnswer subtracts 60 % of it: 75 ×
     * 0.6 = 45.
     */
    private int correct_Points_withRandomkey = 75;
    /**
     * Running score, reset only by saveScore, so as a static field it carries into the next
     * instance until a save clears it. It can fall below zero, because wrong answers subtract
     * without a floor.
     */
    private static int score = 0;
    /**
     * Stored record loaded in onCreate. The record text view shows it, and the result fragment
     * compares against that text.
     */
    private static int highScore60s = 0;
    /**
     * Static, so the static result fragment can read these answer counters directly; onCreate
     * zeroes both.
     */
    private static int corrects = 0;
    private static int wrongs = 0;

    /**
     * Read from prefs. A value of 0 selects fixed-key points and always sample index 0; 1 selects
     * the higher points and the random key index. Any other value leaves the score unchanged and
     * makes every Sound_ method play nothing.
     */
    private static int randomKey_onoff;

    /**
     * A new fragment is created by each call to resultat.
     */
    private Fragment_gehorResultat intBegFragment_Resultat;
    private FragmentTransaction fragmentTransaction;

    private SharedPreferences settings;
    private SharedPreferences prefs;
    private CountDownTimer countDownTimer;

    /**
     * Read from timer_settings. A value of 0 makes LoadAllAudioFiles queue the _mel recordings;
     * any other value queues the _harm recordings.
     */
    private int interval_type;

    ImageView imageView_correct;
    ImageView imageView_wrong;

    ImageView imagePlay;

    TextView int_beg_score;
    TextView int_beg_highscore;

    LinearLayout buttons_frame;
    LinearLayout loading_screen;
    RelativeLayout base_frame;

    private TextView timerValue;

    Button buttonPrim;
    Button buttonL2;
    Button buttonS2;
    Button buttonL3;
    Button buttonS3;
    Button buttonTri;
    Button buttonR4;
    Button buttonKvint;
    Button buttonL6;
    Button buttonS6;
    Button buttonL7;
    Button buttonS7;
    Button buttonOktav;
    Button buttonL9;
    Button buttonS9;
    Button buttonL10;
    Button buttonS10;

    /**
     * One flag per answer button. newQuestion clears all seventeen and sets exactly the one for
     * the interval just played, so only one button counts as correct.
     */
    private boolean buttonState_Prim = false;
    private boolean buttonState_L2 = false;
    private boolean buttonState_S2 = false;
    private boolean buttonState_L3 = false;
    private boolean buttonState_S3 = false;
    private boolean buttonState_Tri = false;
    private boolean buttonState_R4 = false;
    private boolean buttonState_Kvint = false;
    private boolean buttonState_L6 = false;
    private boolean buttonState_S6 = false;
    private boolean buttonState_L7 = false;
    private boolean buttonState_S7 = false;
    private boolean buttonState_Oktav = false;
    private boolean buttonState_L9 = false;
    private boolean buttonState_S9 = false;
    private boolean buttonState_L10 = false;
    private boolean buttonState_S10 = false;

    private FrameLayout container;

    /**
     * Binds views, reads settings and the stored record, creates the SoundPool and starts loading
     * samples. The quiz does not start here; it starts from startWhenLoaded after the last load
     * callback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_musikteori_gehortest_int_exp2);

        base_frame = (RelativeLayout)  findViewById(R.id.frame_baselayout);
        buttons_frame = (LinearLayout)  findViewById(R.id.frame_buttons);
        loading_screen = (LinearLayout)  findViewById(R.id.screen_wait);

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
        buttonTri = (Button) findViewById(R.id.button_tri);
        buttonR4 = (Button) findViewById(R.id.button_r4);
        buttonKvint = (Button) findViewById(R.id.button_r5);
        buttonL6 = (Button) findViewById(R.id.button_l6);
        buttonS6 = (Button) findViewById(R.id.button_s6);
        buttonL7 = (Button) findViewById(R.id.button_l7);
        buttonS7 = (Button) findViewById(R.id.button_s7);
        buttonOktav = (Button) findViewById(R.id.button_r8);
        buttonL9 = (Button) findViewById(R.id.button_l9);
        buttonS9 = (Button) findViewById(R.id.button_s9);
        buttonL10 = (Button) findViewById(R.id.button_l10);
        buttonS10 = (Button) findViewById(R.id.button_s10);


        // timer_settings holds the interval type, and intervaller_scores holds the expert record
        // and the random-key setting. Missing keys default to 0.
        settings = getSharedPreferences("timer_settings", MODE_PRIVATE);
        interval_type = settings.getInt("intervaltype_selection", 0);

        prefs = getSharedPreferences("intervaller_scores", MODE_PRIVATE);
        highScore60s = prefs.getInt("int_expert_userHighScore60S", 0);
        randomKey_onoff = prefs.getInt("ackord_randomkey", 0);

        /** Initialisera timer och parametrar */
        timerValue.setText("" + startTime);

        // While this activity is in front, the hardware volume keys control the music stream,
        // which is the stream the pool plays on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Ladda ljudfil i SoundPool
        spool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // Registered before any load starts, so no completion can be missed. It fires once per
        // sample, whether or not the load succeeded.
        spool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loaded = true;
                loadedCount++;
                // Each completion retries the start. startWhenLoaded returns at once until
                // everything is queued, and starts the quiz only when the count matches.
                startWhenLoaded();
            }
        });

        // The sample lists are filled on a background thread. The exercise starts only once every
        // queued sample has finished loading.
        new LoadAllAudioFiles().execute();

        // Ladda fel-ljud
        wrongSound.add(spool.load(this, R.raw.wrong, 1));

        // The counters are zeroed here for each run. score is not, and depends on saveScore having
        // cleared it.
        wrongs = 0;
        corrects = 0;

        // The result fragment later parses this text as the old record, so it must stay a plain
        // integer string.
        int_beg_highscore.setText("" + highScore60s);

        /** Lyssnare */
        buttonPrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All seventeen buttons follow this pattern: the flag set by newQuestion decides.
                // A correct answer moves straight to a new question. A wrong one only costs points
                // and leaves the same question open, so the player can try again.
                if( buttonState_Prim){
                    correctAnswer();
                } else {
                    wrongAnswer();
                }
            }
        });

        buttonL2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(buttonState_L2){
                    correctAnswer();
                } else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

        buttonS2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(buttonState_S2){
                    correctAnswer();
                } else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

        buttonL3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(buttonState_L3){
                    correctAnswer();
                } else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

        buttonS3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( buttonState_S3){
                    correctAnswer();
                } else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

        buttonTri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(buttonState_Tri){
                    correctAnswer();
                } else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

        buttonR4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(buttonState_R4){
                    correctAnswer();
                } else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

        buttonKvint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(buttonState_Kvint){
                    correctAnswer();
                } else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

        buttonL6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(buttonState_L6){
                    correctAnswer();
                } else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

        buttonS6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(buttonState_S6){
                    correctAnswer();
                } else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

        buttonL7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(buttonState_L7){
                    correctAnswer();
                } else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

        buttonS7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(buttonState_S7){
                    correctAnswer();
                } else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

        buttonOktav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(buttonState_Oktav){
                    correctAnswer();
                } else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

        buttonL9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(buttonState_L9){
                    correctAnswer();
                } else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

        buttonS9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(buttonState_S9){
                    correctAnswer();
                } else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

        buttonL10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(buttonState_L10){
                    correctAnswer();
                } else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });


        buttonS10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(buttonState_S10){
                    correctAnswer();
                } else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

    }


    private boolean exerciseStarted = false;
    private boolean loadingAudioFiles = true;

    /**
     * Called from each load callback and once from onPostExecute; whichever call sees the full
     * count starts the quiz. The total is 17 intervals × 3 samples + 1 wrong sound = 52.
     */
    private void startWhenLoaded() {
        if (!allQueued) return;
        int total = primSounds.size() + l2Sounds.size() + s2Sounds.size() + l3Sounds.size() + s3Sounds.size()
                + triSounds.size() + r4Sounds.size() + kvintSounds.size() + l6Sounds.size() + s6Sounds.size()
                + l7Sounds.size() + s7Sounds.size() + oktSounds.size() + l9Sounds.size() + s9Sounds.size()
                + l10Sounds.size() + s10Sounds.size() + wrongSound.size();
        // Only one call can find allQueued set together with the full count, so startExercise runs
        // once per load sequence.
        if (loadedCount == total) {
            startExercise();
        }
    }

    private void startExercise(){

        // onStop clears this flag. If the activity is stopped while sounds are still loading, the
        // start after loading finds it false and the timer never starts.
        if (loadingAudioFiles) {
            // Replaces the wait screen with the answer buttons.
            loading_screen.setVisibility(View.GONE);
            buttons_frame.setVisibility(View.VISIBLE);
            // The timer exists only from here on. Before the first start countDownTimer is null,
            // which is why onStop checks exerciseStarted and resultat checks for null.
            countDownTimer = new MyCountDownTimer(startTime, interval);
            countDownTimer.start();
            // The first question is asked as soon as the countdown begins, so its sound plays as
            // the board appears.
            newQuestion();
            exerciseStarted = true;
        }

    }


    @Override
    public void onSignInFailed() {
    }

    @Override
    public void onSignInSucceeded() {
    }

    /** Nedräkningstimer för 60 sekunder */
    public class MyCountDownTimer extends CountDownTimer {

        /**
         * Both values are in milliseconds: 60000 and 1000 in this activity.
         */
        public MyCountDownTimer(long startTime, long interval){
            super(startTime, interval);
        }
        /**
         * Order matters here. unlockAchievement and saveScore both read score, and saveScore then
         * resets it to 0, so it runs last. resultat builds the result screen from the score text
         * view, which keeps the final value after the reset.
         */
        @Override
        public void onFinish() {
            timerValue.setText("STOP");
            loading_screen.setVisibility(View.GONE);
            // Pauses any interval still sounding when the quiz ends.
            spool.autoPause();
            unlockAchievement();
            resultat();
            saveScore();
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, truncated, so 59400 ms shows 59. The first tick replaces
            // the raw millisecond count written in onCreate.
            timerValue.setText("" + millisUntilFinished / 1000);
        }
    }


    /**
     * Runs only when signed in. Each threshold is tested on its own, so 3000 points unlocks the
     * first two achievements together. The tests are strict, so exactly 1000 points unlocks
     * nothing. It is also called from newQuestion, so an achievement unlocks during play as soon
     * as a correct answer lifts the score past its mark.
     */
    void unlockAchievement(){
        if(isSignedIn() == true){
            if (score > 1000) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_intervals__expert__1_000_points));
            }
            if (score > 2500) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_intervals__2_500_points));
            }
            if (score > 5000) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_intervals__5_000_points));
            }
        }
    }


    /** Korrekt svar */
    private void correctAnswer(){

        // Only one of the two feedback images is visible at a time; it stays until the next answer
        // or the result screen.
        imageView_correct.setVisibility(View.VISIBLE);
        imageView_wrong.setVisibility(View.INVISIBLE);
        corrects++;

        // Example: three correct answers with random keys on add 3 × 75 = 225.
        if(randomKey_onoff == 0 ){
            score = score + correct_Points;
        }
        else if(randomKey_onoff == 1 ){
            score = score + correct_Points_withRandomkey;
        }

        // The result fragment parses this text, so it must always hold the plain integer score.
        int_beg_score.setText("" + score);

        // The quiz moves on only after a correct answer.
        newQuestion();
    }

    /** Fel svar */
    private void wrongAnswer(){
        Sound_wrong();
        wrongs++;
        imageView_correct.setVisibility(View.INVISIBLE);
        imageView_wrong.setVisibility(View.VISIBLE);

        if(randomKey_onoff == 0 ){
            // With fixed keys each mistake costs 35 points (50 × 0.7), so a score of 20 becomes
            // -15.
            score = (int) (score-(correct_Points * 0.7));
        } else if(randomKey_onoff == 1 ){
            // With random keys each mistake costs 45 points (75 × 0.6), against a gain of 75 for a
            // correct answer.
            score = (int) (score-(correct_Points_withRandomkey * 0.6));
        }

        int_beg_score.setText("" + score);
    }

    /** Starta fragment för resultat */
    public void resultat(){

        // The timer is null if the activity stops and restarts before loading has finished, since
        // only startExercise creates it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        timerValue.setText("STOP");

        imageView_correct.setVisibility(View.INVISIBLE);
        imageView_wrong.setVisibility(View.INVISIBLE);

        // These views are hidden rather than cleared because the fragment reads the score and
        // record back from them, so their text must survive.
        int_beg_score.setVisibility(View.INVISIBLE);
        int_beg_highscore.setVisibility(View.INVISIBLE);
        timerValue.setVisibility(View.INVISIBLE);
        // The board and buttons are taken out of the layout, so only the result in
        // gehortestet_frame shows.
        base_frame.setVisibility(View.GONE);
        buttons_frame.setVisibility(View.GONE);

        // Each call builds a fresh fragment. A second call, for example from onRestart after the
        // timer has already ended, replaces the earlier result with one built from the same text
        // views.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        intBegFragment_Resultat = new Fragment_gehorResultat();
        fragmentTransaction.replace(R.id.gehortestet_frame, intBegFragment_Resultat);
        // commitAllowingStateLoss lets the transaction run even if the activity's state has
        // already been saved; the result screen is then not part of that saved state.
        fragmentTransaction.commitAllowingStateLoss();
        // Keeps this fragment instance across configuration changes instead of recreating it.
        intBegFragment_Resultat.setRetainInstance(true);

    }

    /** Spara nytt poängrekord */
    private void saveScore(){
        // The test is strict, so matching the record saves nothing. A new record goes to prefs
        // through apply, which writes asynchronously, and to the leaderboard when signed in.
        if(score > highScore60s) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt("int_expert_userHighScore60S", score);
            edit.apply();
            if (isSignedIn() == true){
                Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_listening__expert), score);
            }
            score = 0;
        } else{
            // score is reset in both branches, so a later call, such as onStop after the countdown
            // has finished, sees 0 and changes nothing.
            score = 0;
        }
    }


    @Override
    public void onPause(){
        super.onPause();
        // Pauses every stream this pool is playing when the activity leaves the foreground.
        spool.autoPause();
    }

    @Override
    public void onStop(){
        super.onStop();
        loadingAudioFiles = false;
        if(exerciseStarted) {
            countDownTimer.cancel();
        }
        timerValue.setText("STOP");
        loading_screen.setVisibility(View.GONE);
        // Leaving during a quiz still counts: achievements and any record are taken from the score
        // reached so far, and the score is then reset.
        unlockAchievement();
        saveScore();
    }

    @Override
    public void onRestart(){
        super.onRestart();
        // Returning to a stopped quiz does not resume it. The result screen appears instead, using
        // the score as the text view last showed it.
        resultat();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item closes the exercise. Other items go to the superclass, and its return
        // value is passed on.
        boolean retval = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                retval = super.onOptionsItemSelected(item);
                break;
        }
        return retval;
    }


    /** Hämta ljudfiler */

    List<Integer>wrongSound = new ArrayList<Integer>();
    /**
     * Sample IDs returned by spool.load, three per interval in load order, from which key picks
     * one. wrongSound holds the single error sample loaded in onCreate.
     */
    List<Integer>primSounds = new ArrayList<Integer>();
    List<Integer>l2Sounds = new ArrayList<Integer>();
    List<Integer>s2Sounds = new ArrayList<Integer>();
    List<Integer>l3Sounds = new ArrayList<Integer>();
    List<Integer>s3Sounds = new ArrayList<Integer>();
    List<Integer>triSounds = new ArrayList<Integer>();
    List<Integer>r4Sounds = new ArrayList<Integer>();
    List<Integer>kvintSounds = new ArrayList<Integer>();
    List<Integer>l6Sounds = new ArrayList<Integer>();
    List<Integer>s6Sounds = new ArrayList<Integer>();
    List<Integer>l7Sounds = new ArrayList<Integer>();
    List<Integer>s7Sounds = new ArrayList<Integer>();
    List<Integer>oktSounds = new ArrayList<Integer>();
    List<Integer>l9Sounds = new ArrayList<Integer>();
    List<Integer>s9Sounds = new ArrayList<Integer>();
    List<Integer>l10Sounds = new ArrayList<Integer>();
    List<Integer>s10Sounds = new ArrayList<Integer>();

    /** Spela upp ackordintervaller (och ev. ljud för fel svar) */
    public void Sound_wrong() {

        // Both modes play the same error sample at index 0; only the stream priority differs, as
        // in every Sound_ method.
        if(randomKey_onoff == 0 ){
            // The arguments are sample, full left and right volume, priority, loop count 0 (play
            // once) and rate 1 (normal speed).
            spool.play(wrongSound.get(0), 1f, 1f, 1, 0, 1f);
        }

        else if(randomKey_onoff == 1){
            spool.play(wrongSound.get(0), 1f, 1f, 0, 0, 1f);
        }
    }

    /**
     * Fixed-key mode always plays the first-loaded sample at priority 1, and random-key mode plays
     * index key at priority 0. Every interval's Sound_ method has this same shape with its own
     * list.
     */
    public void Sound_prim() {

        if(randomKey_onoff == 0 ){
            spool.play(primSounds.get(0), 1f, 1f, 1, 0, 1f);
        }

        else if(randomKey_onoff == 1){
            // key is 0..2, and each list has three entries once loading completes, so this index
            // is within range.
            spool.play(primSounds.get(key), 1f, 1f, 0, 0, 1f);
        }
    }

    public void Sound_L2() {

        if(randomKey_onoff == 0 ){
            spool.play(l2Sounds.get(0), 1f, 1f, 1, 0, 1f);
        }

        else if(randomKey_onoff == 1){
            spool.play(l2Sounds.get(key), 1f, 1f, 0, 0, 1f);
        }
    }

    public void Sound_S2() {

        if(randomKey_onoff == 0 ){
            spool.play(s2Sounds.get(0), 1f, 1f, 1, 0, 1f);
        }

        else if(randomKey_onoff == 1){
            spool.play(s2Sounds.get(key), 1f, 1f, 0, 0, 1f);
        }
    }

    public void Sound_L3() {

        if(randomKey_onoff == 0 ){
            spool.play(l3Sounds.get(0), 1f, 1f, 1, 0, 1f);
        }

        else if(randomKey_onoff == 1){
            spool.play(l3Sounds.get(key), 1f, 1f, 0, 0, 1f);
        }
    }

    public void Sound_S3() {

        if(randomKey_onoff == 0 ){
            spool.play(s3Sounds.get(0), 1f, 1f, 1, 0, 1f);
        }

        else if(randomKey_onoff == 1){
            spool.play(s3Sounds.get(key), 1f, 1f, 0, 0, 1f);
        }
    }

    public void Sound_Tri() {

        if(randomKey_onoff == 0 ){
            spool.play(triSounds.get(0), 1f, 1f, 1, 0, 1f);
        }

        else if(randomKey_onoff == 1){
            spool.play(triSounds.get(key), 1f, 1f, 0, 0, 1f);
        }
    }

    public void Sound_R4() {

        if(randomKey_onoff == 0 ){
            spool.play(r4Sounds.get(0), 1f, 1f, 1, 0, 1f);
        }

        else if(randomKey_onoff == 1){
            spool.play(r4Sounds.get(key), 1f, 1f, 0, 0, 1f);
        }
    }

    public void Sound_kvint() {

        if(randomKey_onoff == 0 ){
            spool.play(kvintSounds.get(0), 1f, 1f, 1, 0, 1f);
        }

        else if(randomKey_onoff == 1){
            spool.play(kvintSounds.get(key), 1f, 1f, 0, 0, 1f);
        }
    }

    public void Sound_L6() {

        if(randomKey_onoff == 0 ){
            spool.play(l6Sounds.get(0), 1f, 1f, 1, 0, 1f);
        }

        else if(randomKey_onoff == 1){
            spool.play(l6Sounds.get(key), 1f, 1f, 0, 0, 1f);
        }
    }

    public void Sound_S6() {

        if(randomKey_onoff == 0 ){
            spool.play(s6Sounds.get(0), 1f, 1f, 1, 0, 1f);
        }

        else if(randomKey_onoff == 1){
            spool.play(s6Sounds.get(key), 1f, 1f, 0, 0, 1f);
        }
    }

    public void Sound_L7() {

        if(randomKey_onoff == 0 ){
            spool.play(l7Sounds.get(0), 1f, 1f, 1, 0, 1f);
        }

        else if(randomKey_onoff == 1){
            spool.play(l7Sounds.get(key), 1f, 1f, 0, 0, 1f);
        }
    }

    public void Sound_S7() {

        if(randomKey_onoff == 0 ){
            spool.play(s7Sounds.get(0), 1f, 1f, 1, 0, 1f);
        }

        else if(randomKey_onoff == 1){
            spool.play(s7Sounds.get(key), 1f, 1f, 0, 0, 1f);
        }
    }

    public void Sound_oktav() {

        if(randomKey_onoff == 0 ){
            spool.play(oktSounds.get(0), 1f, 1f, 1, 0, 1f);
        }

        else if(randomKey_onoff == 1){
            spool.play(oktSounds.get(key), 1f, 1f, 0, 0, 1f);
        }
    }

    public void Sound_L9() {

        if(randomKey_onoff == 0 ){
            spool.play(l9Sounds.get(0), 1f, 1f, 1, 0, 1f);
        }

        else if(randomKey_onoff == 1){
            spool.play(l9Sounds.get(key), 1f, 1f, 0, 0, 1f);
        }
    }

    public void Sound_S9() {

        if(randomKey_onoff == 0 ){
            spool.play(s9Sounds.get(0), 1f, 1f, 1, 0, 1f);
        }

        else if(randomKey_onoff == 1){
            spool.play(s9Sounds.get(key), 1f, 1f, 0, 0, 1f);
        }
    }

    public void Sound_L10() {

        if(randomKey_onoff == 0 ){
            spool.play(l10Sounds.get(0), 1f, 1f, 1, 0, 1f);
        }

        else if(randomKey_onoff == 1){
            spool.play(l10Sounds.get(key), 1f, 1f, 0, 0, 1f);
        }
    }

    public void Sound_S10() {

        if(randomKey_onoff == 0 ){
            spool.play(s10Sounds.get(0), 1f, 1f, 1, 0, 1f);
        }

        else if(randomKey_onoff == 1){
            spool.play(s10Sounds.get(key), 1f, 1f, 0, 0, 1f);
        }
    }


    /**
     * Queues every interval recording into the pool off the main thread. load returns a sample ID
     * at once and finishes decoding later, reporting through the completion listener set in
     * onCreate.
     */
    private class LoadAllAudioFiles extends AsyncTask<Void, Void, Void> {

        /**
         * Cleared by onCancelled. doInBackground checks it only once, before queuing anything.
         */
        private volatile boolean running = true;

        @Override
        protected void onCancelled() {
            running = false;
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (running) {
                // The lists are written here on the worker thread and read on the main thread only
                // after onPostExecute, which AsyncTask runs after this method returns.
                Context myActivity = getApplicationContext();

                // Both branches load the same seventeen intervals, three recordings each, in the
                // same list order, so index key means the same position in either set.
                if(interval_type == 0){
                    // Melodiska
                    primSounds.add(spool.load(myActivity, R.raw.int_prim_c_mel, 1));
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
                    triSounds.add(spool.load(myActivity, R.raw.int_tritonus_c_mel, 1));
                    triSounds.add(spool.load(myActivity, R.raw.int_tritonus_d_mel, 1));
                    triSounds.add(spool.load(myActivity, R.raw.int_tritonus_e_mel, 1));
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

                    l9Sounds.add(spool.load(myActivity, R.raw.int_litennona_c_mel, 1));
                    l9Sounds.add(spool.load(myActivity, R.raw.int_litennona_d_mel, 1));
                    l9Sounds.add(spool.load(myActivity, R.raw.int_litennona_e_mel, 1));
                    s9Sounds.add(spool.load(myActivity, R.raw.int_stornona_c_mel, 1));
                    s9Sounds.add(spool.load(myActivity, R.raw.int_stornona_d_mel, 1));
                    s9Sounds.add(spool.load(myActivity, R.raw.int_stornona_e_mel, 1));
                    l10Sounds.add(spool.load(myActivity, R.raw.int_litendec_c_mel, 1));
                    l10Sounds.add(spool.load(myActivity, R.raw.int_litendec_d_mel, 1));
                    l10Sounds.add(spool.load(myActivity, R.raw.int_litendec_e_mel, 1));
                    s10Sounds.add(spool.load(myActivity, R.raw.int_stordec_c_mel, 1));
                    s10Sounds.add(spool.load(myActivity, R.raw.int_stordec_d_mel, 1));
                    s10Sounds.add(spool.load(myActivity, R.raw.int_stordec_e_mel, 1));
                }


                else{
                    // Harmoniska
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
                    triSounds.add(spool.load(myActivity, R.raw.int_tritonus_c_harm, 1));
                    triSounds.add(spool.load(myActivity, R.raw.int_tritonus_d_harm, 1));
                    triSounds.add(spool.load(myActivity, R.raw.int_tritonus_e_harm, 1));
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
                    oktSounds.add(spool.load(myActivity, R.raw.int_okt_e_harm, 1));

                    l9Sounds.add(spool.load(myActivity, R.raw.int_litennona_c_harm, 1));
                    l9Sounds.add(spool.load(myActivity, R.raw.int_litennona_d_harm, 1));
                    l9Sounds.add(spool.load(myActivity, R.raw.int_litennona_e_harm, 1));
                    s9Sounds.add(spool.load(myActivity, R.raw.int_stornona_c_harm, 1));
                    s9Sounds.add(spool.load(myActivity, R.raw.int_stornona_d_harm, 1));
                    s9Sounds.add(spool.load(myActivity, R.raw.int_stornona_e_harm, 1));
                    l10Sounds.add(spool.load(myActivity, R.raw.int_litendec_c_harm, 1));
                    l10Sounds.add(spool.load(myActivity, R.raw.int_litendec_d_harm, 1));
                    l10Sounds.add(spool.load(myActivity, R.raw.int_litendec_e_harm, 1));
                    s10Sounds.add(spool.load(myActivity, R.raw.int_stordec_c_harm, 1));
                    s10Sounds.add(spool.load(myActivity, R.raw.int_stordec_d_harm, 1));
                    s10Sounds.add(spool.load(myActivity, R.raw.int_stordec_e_harm, 1));
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void res) {
            // Runs on the main thread after all loads are queued. The startWhenLoaded call covers
            // the case where every load callback arrived before this point.
            allQueued = true;
            startWhenLoaded();
        }
    }

    /** Slumpa fram en ny fråga (intervall) */

    private void newQuestion(){

        // All flags are cleared first, so the previous question's flag cannot also count.
        buttonState_Prim = false;
        buttonState_L2 = false;
        buttonState_S2 = false;
        buttonState_L3 = false;
        buttonState_S3 = false;
        buttonState_Tri = false;
        buttonState_R4 = false;
        buttonState_Kvint = false;
        buttonState_L6 = false;
        buttonState_S6 = false;
        buttonState_L7 = false;
        buttonState_S7 = false;
        buttonState_Oktav = false;
        buttonState_L9 = false;
        buttonState_S9 = false;
        buttonState_L10 = false;
        buttonState_S10 = false;

        unlockAchievement();
        // Uniform over the seventeen intervals, using a fresh Random on each call.
        randomFragmentNum = new Random().nextInt(17); // 0-16
        // A repeat of the previous interval is rejected by drawing again through recursion. Each
        // retry succeeds with probability 16/17, so long chains are unlikely.
        if (randomFragmentNum == previousQuestion)
        {
            Log.i("oooppps!", "same random number twice, let's try again");
            newQuestion();
        }

        else {
            // Recorded before playing so that the next call avoids this interval.
            previousQuestion = randomFragmentNum;

            randomChordkey = new Random().nextInt(60); // Max 60 (0-59)

            // Three equal bands of 20 values: 40..59 gives key 0, 20..39 gives key 1, and 0..19
            // gives key 2. For example, 27 gives key 1. The last test always holds, so every draw
            // sets key.
            if(randomChordkey >= 40 ){
                key = 0;
            } else if(randomChordkey >= 20 ){
                key = 1;
            } else if(randomChordkey >= 0 ){
                key = 2;
            }

            // Draws map to intervals in this fixed order, which differs from the button order: 1
            // is kvint, 2 is oktav, and so on. Each branch plays the sound, rebinds the play image
            // to replay it, and marks its button as correct.
            if(randomFragmentNum == 0){
                Sound_prim();

                // The play image's listener is replaced on every question. The Sound_ method reads
                // key at click time, and key stays fixed until the next question, so a replay uses
                // the same recording.
                imagePlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Sound_prim();
                    }
                });

                buttonState_Prim = true;
            }

            else if(randomFragmentNum == 1){
                Sound_kvint();

                imagePlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Sound_kvint();
                    }
                });

                buttonState_Kvint = true;
            }

            else if(randomFragmentNum == 2){
                Sound_oktav();

                imagePlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Sound_oktav();
                    }
                });

                buttonState_Oktav = true;
            }

            else if(randomFragmentNum == 3){
                Sound_L3();

                imagePlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Sound_L3();
                    }
                });

                buttonState_L3 = true;
            }

            else if(randomFragmentNum == 4){
                Sound_S3();

                imagePlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Sound_S3();
                    }
                });

                buttonState_S3 = true;
            }

            else if(randomFragmentNum == 5){
                Sound_S2();

                imagePlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Sound_S2();
                    }
                });

                buttonState_S2 = true;
            }

            else if(randomFragmentNum == 6){
                Sound_R4();

                imagePlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Sound_R4();
                    }
                });

                buttonState_R4 = true;
            }

            else if(randomFragmentNum == 7){
                Sound_S6();

                imagePlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Sound_S6();
                    }
                });

                buttonState_S6 = true;
            }

            else if(randomFragmentNum == 8){
                Sound_S7();

                imagePlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Sound_S7();
                    }
                });

                buttonState_S7 = true;
            }

            else if(randomFragmentNum == 9){
                Sound_L2();

                imagePlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Sound_L2();
                    }
                });

                buttonState_L2 = true;
            }

            else if(randomFragmentNum == 10){
                Sound_L6();

                imagePlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Sound_L6();
                    }
                });

                buttonState_L6 = true;
            }

            else if(randomFragmentNum == 11){
                Sound_L7();

                imagePlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Sound_L7();
                    }
                });

                buttonState_L7 = true;

            }
            else if(randomFragmentNum == 12){
                Sound_Tri();

                imagePlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Sound_Tri();
                    }
                });

                buttonState_Tri = true;

            }
            else if(randomFragmentNum == 13){
                Sound_L9();

                imagePlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Sound_L9();
                    }
                });

                buttonState_L9 = true;

            }
            else if(randomFragmentNum == 14){
                Sound_S9();

                imagePlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Sound_S9();
                    }
                });

                buttonState_S9 = true;

            }
            else if(randomFragmentNum == 15){
                Sound_L10();

                imagePlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Sound_L10();
                    }
                });

                buttonState_L10 = true;
            }

            else if(randomFragmentNum == 16){
                // Since every draw is 0..16, one of these seventeen branches always runs.
                Sound_S10();

                imagePlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Sound_S10();
                    }
                });

                buttonState_S10 = true;

            }
        }

    }


    /** Fragment för resultat efter 60 sek */
    public static class Fragment_gehorResultat extends Fragment {

        /**
         * A fragment needs a public no-argument constructor so that the system can recreate it.
         */
        public Fragment_gehorResultat() {
            // Required empty public constructor
        }

        /**
         * Builds the result view from what the activity left behind: the score and record text
         * views and the static corrects and wrongs counters.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflate the layout for this fragment
            if (container == null) {
                // No containing frame, so there is no view hierarchy to create
                return null;
            }

            else {

                // Inflated with attachToRoot false; the framework adds the returned view to the
                // container itself.
                LinearLayout mLinearLayout = (LinearLayout) inflater.inflate(
                        R.layout.fragment_musikteori_gehortest_resultat,  container, false);
                TextView mLinearLayout_score = (TextView)mLinearLayout.findViewById(R.id.textViewScore);
                TextView mLinearLayout_highscore = (TextView)mLinearLayout.findViewById(R.id.textViewOldHighscore);
                TextView mLinearLayout_corrects = (TextView)mLinearLayout.findViewById(R.id.textViewCorrects);
                TextView mLinearLayout_wrongs = (TextView)mLinearLayout.findViewById(R.id.textViewWrongs);
                TextView mLinearLayout_improvement = (TextView)mLinearLayout.findViewById(R.id.textViewImprovement);
                Button mLinearLayout_again_button = (Button)mLinearLayout.findViewById(R.id.imageViewPlayGehorSound);

                // These are the activity's own views, hidden by resultat but still holding their
                // text.
                TextView int_beg_score = (TextView) getActivity().findViewById(R.id.int_beg_score);
                TextView int_beg_highscore = (TextView) getActivity().findViewById(R.id.int_beg_highscore);
                String resultat_score = int_beg_score.getText().toString();
                // parseInt needs the plain integer strings written by correctAnswer, wrongAnswer
                // and onCreate; negative scores such as -35 parse too.
                int r_score = Integer.parseInt(resultat_score);
                String resultat_highscore = int_beg_highscore.getText().toString();
                int r_highscore = Integer.parseInt(resultat_highscore);
                // Example: a score of 1600 against a record of 1500 gives an improvement of 100. A
                // score of 1200 against 1500 gives missing = (1500 - 1200) + 1 = 301, the smallest
                // gain that passes saveScore's strict test.
                int r_improvement = r_score - r_highscore;
                int r_missingscore = (r_highscore - r_score) + 1;

                mLinearLayout_score.setText(""+r_score);
                mLinearLayout_highscore.setText(""+r_highscore);
                mLinearLayout_corrects.setText(""+corrects);
                mLinearLayout_wrongs.setText(""+wrongs);

                // The message language follows the device default. sv, it and ru have their own
                // texts, and every other language gets English.
                String language = Locale.getDefault().getLanguage();

                // Strict like saveScore, so a score equal to the record takes the else branch and
                // asks for 1 more point.
                if(r_score > r_highscore) {

                    if(language.equals("sv")) {
                        mLinearLayout_improvement.setText("Du slog ditt rekord med "+r_improvement+" poäng!");
                    } else if(language.equals("it")) {
                        mLinearLayout_improvement.setText("Hai battuto il tuo vecchio punteggio migliore "+r_improvement+" punti!");
                    } else if(language.equals("ru")) {
                        mLinearLayout_improvement.setText("Вы улучшили свой прежний лучший результат на "+r_improvement+"!");
                    } else {
                        mLinearLayout_improvement.setText("You beat your previous high score with "+r_improvement+" points!");
                    }

                }

                else {
                    if(language.equals("sv")) {
                        mLinearLayout_improvement.setText("Få "+ r_missingscore +" poäng mer för att förbättra ditt rekord!");
                    } else if(language.equals("it")) {
                        mLinearLayout_improvement.setText("Ottieni "+ r_missingscore +" punti in più per superare il tuo miglior punteggio!");
                    } else if(language.equals("ru")) {
                        mLinearLayout_improvement.setText("Наберите ещё "+ r_missingscore +" чтобы повысить лучший результат!");
                    } else {
                        mLinearLayout_improvement.setText("Get "+ r_missingscore +" more points to increase your high score!");
                    }
                }


                mLinearLayout_again_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Starts the exercise again. FLAG_ACTIVITY_CLEAR_TOP clears any activities
                        // above an existing instance of this class in the task.
                        Intent intent = new Intent(getActivity().getApplicationContext(), Gehortestet_intervallerExpert.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });

                return mLinearLayout;
            }
        }

    }
}
