/*
 * Runs a timed ear-training round: a chord sound plays, the player answers with the Dur or Moll
 * button, and a result fragment follows. onCreate loads the sounds into a SoundPool and reads the
 * saved high score and random-key setting. It then starts a 60-second CountDownTimer and asks the
 * first question. Each newQuestion picks the correct button, plays the matching sound and rebinds
 * the play image to replay it. Answers change the static score. The round ends through resultat,
 * which hides the quiz views and swaps in Fragment_gehorResultat, and saveScore, which stores a
 * beaten high score and resets the score; the fragment reads the score back from the activity's
 * TextViews.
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

public class Gehortestet_ackordBeginner extends BaseGameActivity {
    /** A shared preference object used to read settings */
    private SharedPreferences prefs;
    /**
     * Which button is correct for the current question: 0 for Dur, 1 for Moll, as set in
     * newQuestion.
     */
    private int randomFragmentNum = 0;
    /**
     * The last value of randomFragmentNum; newQuestion rejects a repeat of it, and because it
     * starts at 0 the first question is always a Moll one.
     */
    private int previousQuestion = 0;
    /**
     * Raw draw in 0..59 that newQuestion maps onto key.
     */
    private int randomChordkey = 0;
    /**
     * Index 0..2 into durSounds and mollSounds; read only when randomKey_onoff is 1.
     */
    private int key = 0;
    /** TextView that displays the time left */
    private TextView timerValue;
    /** Round length in milliseconds */
    private static int startTime = 60000;
    /** User score */
    private static int score = 0;
    /**
     * Loaded in onCreate; saveScore compares against it but never updates it, so during a round it
     * keeps the value from the start.
     */
    private static int highScore60s = 0;
    /**
     * Answer counts are static so the nested static result fragment can read them; onCreate resets
     * both each round.
     */
    private static int corrects = 0;
    private static int wrongs = 0;
    /**
     * Setting from preferences: 0 plays the fixed sounds and scores 10 per correct answer, 1 plays
     * list sounds picked by key and scores 15; any other value plays nothing and leaves the score
     * unchanged.
     */
    private static int randomKey_onoff = 0;
    RelativeLayout base_frame;
    LinearLayout buttons_frame;
    ImageView imageView_correct;
    ImageView imageView_wrong;
    Button buttonDur;
    Button buttonMoll;
    ImageView imagePlay;
    TextView int_beg_score;
    TextView int_beg_highscore;
    /**
     * Set once every load has reported back; loadedCount counts those callbacks.
     */
    boolean loaded = false;
    private int loadedCount = 0;
    /** Countdowntimer */
    private CountDownTimer countDownTimer;
    /**
     * Tick length in milliseconds, so the time display updates once per second.
     */
    private final long interval = 1 * 1000;
    private boolean buttonState_Dur = false;
    private boolean buttonState_Moll = false;
    /**
     * Gained per correct answer; a wrong answer loses 70% of it, which is 7.
     */
    private int correct_Points = 10;
    /**
     * Used in random-key mode: 15 per correct answer, and 60% of it, 9, lost per wrong answer.
     */
    private int correct_Points_withRandomkey = 15;
    private SoundPool spool;
    private int soundID_wrong;
    private int soundID_dur;
    private int soundID_moll;
    /**
     * durSounds and mollSounds are both indexed by key, so each needs three entries for the 0..2
     * range.
     */
    List<Integer> wrongSound = new ArrayList<Integer>();
    List<Integer> durSounds = new ArrayList<Integer>();
    List<Integer> mollSounds = new ArrayList<Integer>();

    private FrameLayout container;
    private Fragment_gehorResultat intBegFragment_Resultat;
    private FragmentTransaction fragmentTransaction;

    /** Things to do on Start of activity **/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view lookups must come first because the listeners and newQuestion below use these
        // views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_musikteori_gehortest_ack_beg2);

        base_frame = (RelativeLayout) findViewById(R.id.frame_baselayout);
        buttons_frame = (LinearLayout) findViewById(R.id.frame_buttons);
        imageView_correct = (ImageView) findViewById(R.id.imageView_answer_correct);
        imageView_wrong = (ImageView) findViewById(R.id.imageView_answer_wrong);
        imagePlay = (ImageView) findViewById(R.id.imageViewPlayGehorSound);
        int_beg_score = (TextView) findViewById(R.id.int_beg_score);
        int_beg_highscore = (TextView) findViewById(R.id.int_beg_highscore);
        timerValue = (TextView) findViewById(R.id.timer_intervaller);
        buttonDur = (Button) findViewById(R.id.button_dur);
        buttonMoll = (Button) findViewById(R.id.button_moll);

        // Retrieve the shared preferences for the scores
        prefs = getSharedPreferences("ackord_scores", Context.MODE_PRIVATE);
        highScore60s = prefs.getInt("ackord_beg_userHighScore60S", 0);
        randomKey_onoff = prefs.getInt("ackord_randomkey", 0);
        // Display the time left
        timerValue.setText(startTime + "");


        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // SoundPool:
        spool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // Loads finish asynchronously, so the sound newQuestion plays at the end of onCreate may
        // not be ready yet; the expected total is 1 + 3 + 3 + 3 = 10 callbacks.
        spool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loadedCount++;
                // 3 counts the separate loads below the lists.
                if (loadedCount == wrongSound.size() + durSounds.size() + mollSounds.size() + 3) {
                    loaded = true;
                    // The first question was asked before its chord was loaded, so play it now.
                    imagePlay.performClick();
                }
            }
        });

        // The lists feed random-key mode; the soundID fields below are separate loads of the first
        // resource of each list, used in fixed-key mode.
        wrongSound.add(spool.load(this, R.raw.wrong, 1));
        durSounds.add(spool.load(this, R.raw.c_dur_gehor, 1));
        durSounds.add(spool.load(this, R.raw.d_dur_gehor, 1));
        durSounds.add(spool.load(this, R.raw.e_dur_gehor, 1));
        mollSounds.add(spool.load(this, R.raw.c_moll_gehor, 1));
        mollSounds.add(spool.load(this, R.raw.d_moll_gehor, 1));
        mollSounds.add(spool.load(this, R.raw.e_moll_gehor, 1));
        soundID_wrong = spool.load(this, R.raw.wrong, 1);
        soundID_dur = spool.load(this, R.raw.c_dur_gehor, 1);
        soundID_moll = spool.load(this, R.raw.c_moll_gehor, 1);

        // These counts are static and would carry over from an earlier round without this reset;
        // score is reset by saveScore instead.
        wrongs = 0;
        corrects = 0;

        int_beg_highscore.setText(highScore60s + "");

        // buttonState_Dur is true only while a Dur question is open; a wrong press leaves the
        // question unchanged, so the player can try again.
        buttonDur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonState_Dur){
                    correctAnswer();
                }else
                wrongAnswer();
            }
        });
        // Mirrors the Dur button using buttonState_Moll.
        buttonMoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonState_Moll){
                    correctAnswer();
                }else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

        // Create a countdown timer
        countDownTimer = new MyCountDownTimer(startTime, interval);
        // Start the countdown timer
        countDownTimer.start();

        // Asked after the timer starts, so the first question already counts against the round's
        // time.
        newQuestion();
    }

    @Override
    public void onSignInFailed() {
    }

    @Override
    public void onSignInSucceeded() {
    }

    /**
     * Coming back to a stopped activity shows the result view again instead of resuming the quiz.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        resultat();
    }

    /**
     * Each threshold is checked on its own, so a score of 3000 unlocks both the 1000 and 2500
     * achievements; it runs on every new question and on pause, so unlocks repeat while the score
     * stays above a threshold.
     */
    void unlockAchievement() {
        if (isSignedIn()) {
            if (score > 1000) {
                Games.Achievements.unlock(getApiClient(),
                        getString(R.string.achievement_chords__beginner__1_000_points));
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

    /** Methods to execute if correct answer */
    private void correctAnswer() {
        // This is the only path that moves on to a new question.
        imageView_correct.setVisibility(View.VISIBLE);
        imageView_wrong.setVisibility(View.INVISIBLE);
        corrects++;

        if (randomKey_onoff == 0) {
            score += correct_Points;
        }
        // Correct answer but with random key
        else if (randomKey_onoff == 1) {
            score += correct_Points_withRandomkey;
        }
        int_beg_score.setText(score + "");
        // Call for new question
        newQuestion();
}

    /** Methods to execute if wrong answer */
    private void wrongAnswer(){
        // The deduction is computed as a double and cast back: with score 20, 20 - 10 * 0.7 = 13.0
        // gives 13, and the score can drop below zero, so 0 becomes -7.
        Sound_wrong();
        wrongs++;
        imageView_correct.setVisibility(View.INVISIBLE);
        imageView_wrong.setVisibility(View.VISIBLE);

        if (randomKey_onoff == 0) {
            score = (int) (score - correct_Points * 0.7);
        }
        // Wrong answer but with random key
        else if (randomKey_onoff == 1) {
            score = (int) (score - correct_Points_withRandomkey * 0.6);
        }
        int_beg_score.setText(score + "");
    }

    /** Stops the round and shows the result fragment */
    public void resultat(){
        // Cancelling first keeps later ticks from overwriting the STOP text.
        // commitAllowingStateLoss is needed because this also runs from onPause, where a plain
        // commit can throw once the instance state has been saved.
        countDownTimer.cancel();
        timerValue.setText("STOP");
        imageView_correct.setVisibility(View.INVISIBLE);
        imageView_wrong.setVisibility(View.INVISIBLE);
        int_beg_score.setVisibility(View.INVISIBLE);
        int_beg_highscore.setVisibility(View.INVISIBLE);
        timerValue.setVisibility(View.INVISIBLE);
        base_frame.setVisibility(View.GONE);
        buttons_frame.setVisibility(View.GONE);

        // Get the fragment manager and start a transaction
        fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // Create the result fragment and start the transaction
        intBegFragment_Resultat = new Fragment_gehorResultat();

        // Each call inserts a fresh fragment, which reads the score TextViews when its view is
        // created.
        fragmentTransaction.replace(R.id.gehortestet_frame, intBegFragment_Resultat);
        fragmentTransaction.commitAllowingStateLoss();
        // Tell the app to retain this instance of the fragment
        intBegFragment_Resultat.setRetainInstance(true);
    }

    /**
     * Runs after resultat in onPause; the fragment reads the score from int_beg_score, not from
     * this field, so zeroing it here does not blank the result, and because the field is static,
     * zeroing it is what starts the next round at 0.
     */
    private void saveScore() {
        // If the user got a new high score
        if (score > highScore60s) {
            // Set the user's new high score
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("ackord_beg_userHighScore60S", score);
            editor.apply();
            if (isSignedIn()) {
                Games.Leaderboards.submitScore(getApiClient(),
                        getString(R.string.leaderboard_listening__beginner),
                        score);
            }
            // Set the user's score to 0
            score = 0;
        } else {
            // Set the user's score to 0
            score = 0;
        }
    }

    /**
     * Order matters: achievements are checked before saveScore zeroes the score. The timer's
     * onFinish calls this too, so a round that runs out of time takes the same path; a later real
     * pause then saves a score of 0, which never beats a stored high score.
     */
    @Override
    public void onPause() {
        super.onPause();
        unlockAchievement();
        resultat();
        saveScore();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button closes the activity, and onPause then ends the round.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * A non-static inner class, so it can reach the activity's views, SoundPool and onPause.
     */
    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            // Releases the SoundPool, then ends the round through the activity's onPause path.
            timerValue.setText("STOP");
            // Free the sound pool when the timer is finished
            spool.release();
            onPause();
        }

        /**
         * Integer division truncates, so 59500 ms left shows 59; the millisecond value set in
         * onCreate stays only until the first tick replaces it.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // Set timer text in seconds
            timerValue.setText("" + millisUntilFinished / 1000);
        }
    }

    /**
     * Fixed-key mode plays the separately loaded ID at priority 1; random-key mode plays from the
     * list at priority 0. The arguments after the ID are left and right volume, priority, loop
     * count (0 plays once) and rate (1 is normal speed).
     */
    public void Sound_wrong(){
        if (randomKey_onoff == 0) {
            spool.play(soundID_wrong, 1, 1, 1, 0, 1);
        } else if (randomKey_onoff == 1) {
            spool.play(wrongSound.get(0), 1, 1, 0, 0, 1);
        }
    }
    /**
     * In random-key mode key picks one of the three Dur sounds, chosen by newQuestion.
     */
    public void Sound_dur(){
        if (randomKey_onoff == 0) {
            spool.play(soundID_dur, 1, 1, 1, 0, 1);
        } else if (randomKey_onoff == 1) {
            spool.play(durSounds.get(key), 1, 1, 0, 0, 1);
        }
    }
    public void Sound_moll(){
        if (randomKey_onoff == 0) {
            spool.play(soundID_moll, 1, 1, 1, 0, 1);
        } else if (randomKey_onoff == 1) {
            spool.play(mollSounds.get(key), 1, 1, 0, 0, 1);
        }
    }

    /**
     * Clearing both flags first makes sure only the button chosen below counts as correct.
     */
    private void newQuestion() {
        buttonState_Dur = false;
        buttonState_Moll = false;
        unlockAchievement();
        Random random = new Random();
        // With two values and repeats rejected, questions alternate: Moll first, then Dur, then
        // Moll and so on. Each rejected draw recurses, which happens for half the draws on
        // average.
        randomFragmentNum = random.nextInt(2);
        Log.i("random question number", String.valueOf(randomFragmentNum));
        if (randomFragmentNum == previousQuestion) {
            Log.i("oooppps!", "same random number twice, let's try again");
            newQuestion();
        } else {
        previousQuestion = randomFragmentNum;

            Random randomgenerator = new Random();
            // Buckets of 20 give each key a one-in-three chance: 45 gives key 0, 25 gives key 1, 7
            // gives key 2.
            randomChordkey = randomgenerator.nextInt(60);
            if (randomChordkey >= 40) {
                key = 0;
            } else if (randomChordkey >= 20) {
                key = 1;
            } else if (randomChordkey >= 0) {
                key = 2;
            }

        // The sound plays at once, and the play image is rebound so replays match the current
        // question; the load listener's click replays through this binding once all sounds are
        // ready.
        if (randomFragmentNum == 0){
            Sound_dur();
            imagePlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Sound_dur();
                }
            });
            buttonState_Dur = true;
        } else if (randomFragmentNum == 1){
            Sound_moll();
            imagePlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Sound_moll();
                }
            });
            buttonState_Moll = true;
        }
    }
}

    /** Fragment with textview info **/
    public static class Fragment_gehorResultat extends Fragment {
        /**
         * Builds the end-of-round summary from the activity's displayed score and old high score
         * plus the static answer counts, and offers a button that restarts the quiz.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout mLinearLayout;
            // No containing frame, so there is no view to create
            if (container == null) {
                return null;
            }
            mLinearLayout = (LinearLayout)inflater.inflate(R.layout.fragment_musikteori_gehortest_resultat, container, false);
            TextView textScore = (TextView) mLinearLayout.findViewById(R.id.textViewScore);
            TextView textHighscore = (TextView) mLinearLayout.findViewById(R.id.textViewOldHighscore);
            TextView textCorrects = (TextView) mLinearLayout.findViewById(R.id.textViewCorrects);
            TextView textWrongs = (TextView) mLinearLayout.findViewById(R.id.textViewWrongs);
            TextView textImprovement = (TextView) mLinearLayout.findViewById(R.id.textViewImprovement);
            Button imagePlay = (Button) mLinearLayout.findViewById(R.id.imageViewPlayGehorSound);

            // Reads from the host activity's TextViews, so these must hold integer text when this
            // view is created; the activity writes them as int + "".
            TextView int_beg_score   = (TextView) getActivity().findViewById(R.id.int_beg_score);
            TextView int_beg_highscore   = (TextView) getActivity().findViewById(R.id.int_beg_highscore);
            String resultat_score = int_beg_score.getText().toString();;
            int r_score=Integer.parseInt(resultat_score);
            String resultat_highscore = int_beg_highscore.getText().toString();;
            int r_highscore=Integer.parseInt(resultat_highscore);
            // For score 80 against high score 100, improvement is -20 and missing is 21. The +1 is
            // there because only a strictly higher score counts as a record, so an equal score
            // shows 1.
            int r_improvement = r_score - r_highscore;
            int r_missingscore = r_highscore - r_score + 1;

            textScore.setText(r_score + "");
            textHighscore.setText(r_highscore + "");
            textCorrects.setText(corrects + "");
            textWrongs.setText(wrongs + "");

            // Only the language code is checked: sv, it and ru get their own text, and every other
            // language gets English.
            String language = Locale.getDefault().getLanguage();

            if (r_score > r_highscore) {
                if (language.equals("sv")) {
                    textImprovement.setText("Du slog ditt rekord med " +r_improvement+ " poäng!");
                } else if (language.equals("it")) {
                    textImprovement.setText("Hai battuto il tuo vecchio punteggio migliore " + r_improvement + " punti!");
                } else if (language.equals("ru")) {
                    textImprovement.setText("Вы улучшили свой прежний лучший результат на " +r_improvement+ "!");
                } else {
                    textImprovement.setText("You beat your previous high score with " +r_improvement+ " points!");
                }}
            else {
                if (language.equals("sv")) {
                    textImprovement.setText("Få " +r_missingscore+ " poäng mer för att förbättra ditt rekord!");
                } else if (language.equals("it")) {
                    textImprovement.setText("Ottieni "+r_missingscore+" punti in più per superare il tuo miglior punteggio!");
                } else if (language.equals("ru")) {
                    textImprovement.setText("Наберите ещё "+r_missingscore+" чтобы повысить лучший результат!");
                } else {
                    textImprovement.setText("Get "+r_missingscore+" more points to increase your high score!");
                }}

            // Starts this activity again; FLAG_ACTIVITY_CLEAR_TOP clears any activities above an
            // existing instance in the task instead of stacking another copy on top.
            imagePlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity().getApplicationContext(), Gehortestet_ackordBeginner.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });

            return mLinearLayout;
        }
    }
}
