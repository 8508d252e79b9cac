/*
 * Runs a timed chord ear-training round: each question plays a major, minor, augmented or
 * diminished chord and the player taps the matching button, gaining or losing points until a
 * sixty-second countdown ends. newQuestion picks the chord type and key, plays it, points the play
 * image at that sound and marks the one correct button, and the answer handlers score the tap and
 * move on only after a correct answer. When the timer finishes or the activity pauses, the round
 * ends through onPause, which checks achievements, swaps the game views for the result fragment
 * and saves the score. Score, counts and high score sit in static fields, so the result fragment
 * reads the right/wrong counts straight from them.
 */
package com.selrara.musikteori.exercises;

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

public class Gehortestet_ackordEasy extends BaseGameActivity {

    /**
     * key index chosen per question from randomChordkey; randomFragmentNum is the chord type 0-3
     * (dur, moll, aug, dim) and selects which soundID_ or list sample is played.
     */
    private int randomChordkey, randomFragmentNum,soundID_wrong,soundID_dur, soundID_moll, soundID_aug, soundID_dim;
    private SharedPreferences prefs;
    private Fragment_gehorResultat intBegFragment_Resultat;
    private SoundPool spool;
    private TextView timerValue;
    /**
     * Countdown length in milliseconds; also shown raw in the timer view until the first tick
     * replaces it with whole seconds.
     */
    private static int startTime = 60000;
    private TextView int_beg_score, int_beg_highscore;
    private CountDownTimer countDownTimer;
    private final long interval = 1000;
    private FrameLayout container;
    private FragmentTransaction fragmentTransaction;
    private static int leader_value = 60;
    /**
     * Static, so it outlives this activity instance; it is put back to 0 only in saveScore.
     */
    private static int score= 0;
    /**
     * 0 plays the fixed C samples, 1 plays a sample in the key picked per question; any other
     * stored value matches no branch, so no chord sounds and taps neither add nor subtract points.
     */
    private static int randomKey_onoff;
    /**
     * Starts at 0, so the first question can never be dur: newQuestion retries whenever the draw
     * equals this.
     */
    private int previousQuestion;
    private static int highScore60s = 0;
    /**
     * Set by newQuestion so exactly one is true, marking the button that counts as correct.
     */
    private boolean buttonState_Dur = false, buttonState_Moll = false, buttonState_Aug = false, buttonState_Dim = false;
    Button buttonDur, buttonMoll, buttonAug, buttonDim;
    ImageView imageView_correct, imageView_wrong, imagePlay;
    RelativeLayout base_frame;
    LinearLayout buttons_frame;
    private int correct_Points = 20;
    private int correct_Points_withRandomkey = 30;
    private static int corrects = 0;
    private static int wrongs = 0;

    /**
     * Set once every requested sample has reported loading.
     */
    boolean loaded = false;
    private int loadedCount = 0;
    /**
     * Index 0, 1 or 2 into the per-type sound lists, chosen per question.
     */
    private int key = 0;

    List<Integer> wrongSound = new ArrayList<Integer>();
    List<Integer> durSounds = new ArrayList<Integer>();
    List<Integer> mollSounds = new ArrayList<Integer>();
    List<Integer> augSounds = new ArrayList<Integer>();
    List<Integer> dimSounds = new ArrayList<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_musikteori_gehortest_ack_easy2);
        // layouts and views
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
        buttonAug = (Button) findViewById(R.id.button_aug);
        buttonDim = (Button) findViewById(R.id.button_dim);

        // Get the SharedPreferences object for this app
        prefs = getSharedPreferences("ackord_scores", MODE_PRIVATE);
        highScore60s = prefs.getInt("ackord_easy_userHighScore60S", 0);
        randomKey_onoff = prefs.getInt("ackord_randomkey", 0);

        //set the countdown timer in the textview
        timerValue.setText(startTime + "");

        //Use the audio stream for the volume control
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Initialize the sound pool parameters
        spool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // Load the sound
        spool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId,
                                       int status) {
                loadedCount++;
                // 5 counts the regular mode samples loaded below the lists.
                if (loadedCount == wrongSound.size() + durSounds.size() + mollSounds.size()
                        + augSounds.size() + dimSounds.size() + 5) {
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

        // Load the sound intervals regular mode (non randomized key)
        soundID_wrong = spool.load(this, R.raw.wrong, 1);

        soundID_dur = spool.load(this, R.raw.c_dur_gehor, 1);
        soundID_moll = spool.load(this, R.raw.c_moll_gehor, 1);
        soundID_aug = spool.load(this, R.raw.c_aug_gehor, 1);
        soundID_dim = spool.load(this, R.raw.c_dim_gehor, 1);

        //resultat initial values
        wrongs = 0;
        corrects = 0;
        int_beg_highscore.setText(highScore60s + "");

        buttonDur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the button flagged by newQuestion scores; any other tap is a wrong answer.
                if(buttonState_Dur==true)
                {
                    correctAnswer();
                }
                else if(buttonState_Dur==false)
                {
                    wrongAnswer();
                }

            }
        });
        buttonMoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(buttonState_Moll==true)
                {
                    correctAnswer();
                }
                else if(buttonState_Moll==false)
                {
                    Sound_wrong();
                    wrongAnswer();
                }

            }
        });
        buttonAug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(buttonState_Aug==true)
                {
                    correctAnswer();
                }
                else if(buttonState_Aug==false)
                {
                    Sound_wrong();
                    wrongAnswer();
                }

            }
        });
        buttonDim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(buttonState_Dim==true)
                {
                    correctAnswer();
                }
                else if(buttonState_Dim==false)
                {
                    Sound_wrong();
                    wrongAnswer();
                }

            }
        });
        //new question to the screen
        countDownTimer = new MyCountDownTimer(startTime, interval);
        // Timer starts before the first question so the full sixty seconds cover it.
        countDownTimer.start();
        newQuestion();
    }

    @Override
    public void onRestart()
    {
        super.onRestart();
        // Returning to a paused round goes straight to the result screen; onPause already stopped
        // the timer and saved the score.
        resultat();
    }

    /**
     * Thresholds are checked independently, so a score of 2600 unlocks both the 1 000 and 2 500
     * achievements in one call; repeated unlocks happen on every question.
     */
    void unlockAchievement() {
        // check for achievement
        if (isSignedIn()) {
            if (score > 1000) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_chords__easy__1_000_points));
            }
            if (score > 2500) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_chords__2_500_points));
            }
            if (score > 5000) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_chords__5_000_points));
            }
        }
    }

    /**
     * Adds 20 points, or 30 in random-key mode, then asks the next question.
     */
    private void correctAnswer()
    {
        imageView_correct.setVisibility(View.VISIBLE);
        imageView_wrong.setVisibility(View.INVISIBLE);
        corrects++;
        if(randomKey_onoff==0)
        {
            score=score+correct_Points;
        }
        else if(randomKey_onoff==1)
        {
            score=score+correct_Points_withRandomkey;
        }
        int_beg_score.setText(score + "");
        newQuestion();
    }
    /**
     * The question is not replaced, so the player can keep tapping until the right button is
     * found.
     */
    private void wrongAnswer()
    {
        Sound_wrong();
        wrongs++;
        imageView_correct.setVisibility(View.INVISIBLE);
        imageView_wrong.setVisibility(View.VISIBLE);

        if(randomKey_onoff==0)
        {
            // 20 × 0.7 is 14, so a score of 100 becomes 86; the score can drop below zero, e.g. 10
            // becomes -4.
            score=(int)(score-correct_Points*0.7);
        }
        else if(randomKey_onoff==1)
        {
            // 30 × 0.6 is 18, so 100 becomes 82.
            score=(int)(score-correct_Points_withRandomkey*0.6);
        }
        int_beg_score.setText(score + "");
    }

    /**
     * Ends the round visually: stops the countdown, hides the game views and shows the result
     * fragment in gehortestet_frame.
     */
    public void resultat()
    {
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
        // Allowing state loss lets this run from onPause and onRestart, where a plain commit after
        // the state has been saved would throw.
        fragmentTransaction.commitAllowingStateLoss();
        //setRetainInstance(true) makes the Fragment variable survive screen rotation
        //our Fragment should not be affected by orientation changes
        intBegFragment_Resultat.setRetainInstance(true);
    }

    @Override
    public void onSignInFailed() {
    }

    @Override
    public void onSignInSucceeded() {
    }

    private void saveScore()
    {

        // Compared against the high score read in onCreate, not against any value saved later in
        // this instance.
        if(score>highScore60s)   //save latest score only if it is higher than the previous high score
        {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt("ackord_easy_userHighScore60S", score);
            edit.apply();
        }
        if(score>highScore60s)
        {
            if (isSignedIn()) {
                Games.Leaderboards.submitScore(getApiClient(),getString(R.string.leaderboard_listening__easy) , score);
            }
        }
        // Cleared here so the next round starts at zero; the result fragment reads the score from
        // its TextView, not from this field.
        score=0;
    }

    /**
     * Order matters: achievements use score before saveScore resets it to 0.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        unlockAchievement();
        resultat();
        saveScore();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem mi) {
        boolean retVal = true;
        switch (mi.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                retVal = super.onOptionsItemSelected(mi);
                break;
        }
        return retVal;
    }

    /**
     * Drives the sixty-second round and ends it through the same path as leaving the screen.
     */
    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }
        @Override
        public void onFinish() {
            timerValue.setText("STOP");
            // Samples are released when time runs out; sounds cannot play after this.
            spool.release();
            onPause();
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59999 ms shows 59.
            timerValue.setText("" + millisUntilFinished / 1000);
        }
    }
    /**
     * Plays once at normal rate (loop 0, rate 1.0); the random-key branch uses the list copy of
     * the same wrong sample.
     */
    public void Sound_wrong()
    {
        if(randomKey_onoff==0) //if randomkey inactive, play original frequency
        {
            spool.play(soundID_wrong, 1 * 1, 1 * 1, 1, 0, 1.0f);
        }
        else if(randomKey_onoff==1) ////if randomkey active, play randomized frequency
        {
            spool.play(wrongSound.get(0), 1 * 1, 1 * 1, 0, 0, 1.0f);
        }
    }
    public void Sound_dur()
    {
        if(randomKey_onoff==0) //if randomkey inactive, play original frequency
        {
            spool.play(soundID_dur, 1 * 1, 1 * 1, 1, 0, 1.0f);
        }
        else if(randomKey_onoff==1) ////if randomkey active, play randomized frequency
        {
            // key selects the C, D or E sample for this chord type.
            spool.play(durSounds.get(key), 1 * 1, 1 * 1, 0, 0, 1.0f);
        }
    }
    public void Sound_moll()
    {
        if(randomKey_onoff==0) //if randomkey inactive, play original frequency
        {
            spool.play(soundID_moll, 1 * 1, 1 * 1, 1, 0, 1.0f);
        }
        else if(randomKey_onoff==1) ////if randomkey active, play randomized frequency
        {
            spool.play(mollSounds.get(key), 1 * 1, 1 * 1, 0, 0, 1.0f);
        }
    }
    public void Sound_aug()
    {
        if(randomKey_onoff==0) //if randomkey inactive, play original frequency
        {
            spool.play(soundID_aug, 1 * 1, 1 * 1, 1, 0, 1.0f);
        }
        else if(randomKey_onoff==1) ////if randomkey active, play randomized frequency
        {
            spool.play(augSounds.get(key), 1 * 1, 1 * 1, 0, 0, 1.0f);
        }
    }
    public void Sound_dim()
    {
        if(randomKey_onoff==0) //if randomkey inactive, play original frequency
        {
            spool.play(soundID_dim, 1 * 1, 1 * 1, 1, 0, 1.0f);
        }
        else if(randomKey_onoff==1) ////if randomkey active, play randomized frequency
        {
            spool.play(dimSounds.get(key), 1 * 1, 1 * 1, 0, 0, 1.0f);
        }
    }

    /**
     * Clears all answer flags, draws a chord type different from the last one, draws a key, plays
     * the chord and rebinds the play image to replay it.
     */
    private void newQuestion()
    {
        buttonState_Dur = false;
        buttonState_Moll = false;
        buttonState_Aug = false;
        buttonState_Dim = false;

        unlockAchievement();
        Random random = new Random();
        // Values 0 to 3 map to dur, moll, aug and dim in the branches below.
        randomFragmentNum = random.nextInt(4); //give a random number between 0 and 3
        Log.i("random question number", String.valueOf(randomFragmentNum));

        if (randomFragmentNum==previousQuestion)
        {
            Log.i("oooppps!", "same random number twice, let's try again");
            // Retries recursively; each draw repeats with chance 1/4, so the chain is usually
            // short.
            newQuestion();
        }
        else {
            previousQuestion = randomFragmentNum;

            //randomize a new key
            Random random2 = new Random();
            // Three equal bands of 20 out of 60 pick the key: e.g. 45 gives 0, 25 gives 1 and 7
            // gives 2.
            randomChordkey = random2.nextInt(60);
            if(randomChordkey>=40)
            {
                key = 0;
                // Key: C = 0, D=1 and E=2
            }
            else if(randomChordkey<40 && randomChordkey>=20)
            {
                key = 1;
                // Key: C = 0, D=1 and E=2
            }
            else if(randomChordkey<20 && randomChordkey>=0)
            {
                key = 2;
                // Key: C = 0, D=1 and E=2
            }

            if(randomFragmentNum==0)
            {
                Sound_dur();
                // Rebinding per question keeps replay taps on the current chord only.
                imagePlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Sound_dur();

                    }
                });
                buttonState_Dur = true;
            }
            else if(randomFragmentNum==1)
            {
                Sound_moll();
                imagePlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Sound_moll();
                    }
                });
                buttonState_Moll = true;
            }
            else if(randomFragmentNum==2)
            {
                Sound_aug();
                imagePlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Sound_aug();
                    }
                });
                buttonState_Aug = true;
            }
            else if(randomFragmentNum==3)
            {
                Sound_dim();
                imagePlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Sound_dim();
                    }
                });
                buttonState_Dim = true;
            }
        }
    }
    /**
     * Result screen; it reads score and high score back from the game's TextViews and the counts
     * from the static fields.
     */
    public static class Fragment_gehorResultat extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            LinearLayout mLinearLayout;
            // Avoid a Nullpointer error when returning to activity
            if (container == null) {
                // Currently in a layout without a container, so no
                // reason to create our view.
                return null;
            } else {
                mLinearLayout = (LinearLayout) inflater.inflate(
                        R.layout.fragment_musikteori_gehortest_resultat, container, false);
            }
            TextView textScore = (TextView) mLinearLayout.findViewById(R.id.textViewScore);
            TextView textHighscore = (TextView) mLinearLayout.findViewById(R.id.textViewOldHighscore);
            TextView textCorrects = (TextView) mLinearLayout.findViewById(R.id.textViewCorrects);
            TextView textWrongs = (TextView) mLinearLayout.findViewById(R.id.textViewWrongs);
            TextView textImprovement = (TextView) mLinearLayout.findViewById(R.id.textViewImprovement);
            Button imagePlay = (Button) mLinearLayout.findViewById(R.id.imageViewPlayGehorSound);

            //take values to the resultat screen
            TextView int_beg_score = (TextView) getActivity().findViewById(R.id.int_beg_score);
            TextView int_beg_highscore = (TextView) getActivity().findViewById(R.id.int_beg_highscore);

            String resultat_score = int_beg_score.getText().toString();
            // The score text was only ever set from an int, so it parses back to the same value,
            // including negatives.
            int r_score = Integer.parseInt(resultat_score);

            String resultat_highscore = int_beg_highscore.getText().toString();
            // Shows the high score read at the round's start, as written once in onCreate.
            int r_highscore = Integer.parseInt(resultat_highscore);

            int r_improvement = r_score-r_highscore;
            // Points still needed to beat the high score: with high score 200 and score 150 this
            // is 51; an equal score needs 1.
            int r_missingscore = r_highscore-r_score+1;

            textScore.setText("" + r_score);
            textHighscore.setText("" + r_highscore);
            textCorrects.setText("" + corrects);
            textWrongs.setText("" + wrongs);

            String language = Locale.getDefault().getLanguage();
            // Strictly greater counts as a new record; e.g. score 260 over 200 reports an
            // improvement of 60.
            if(r_score>r_highscore)
                if(language.equals("sv"))
                    textImprovement.setText("Du slog ditt rekord med "+r_improvement+" poäng!");
                else if(language.equals("it"))
                    textImprovement.setText("Hai battuto il tuo vecchio punteggio migliore " + r_improvement + " punti!");
                else if(language.equals("ru"))
                    textImprovement.setText("Вы улучшили свой прежний лучший результат на " + r_improvement + "!");
                else
                    textImprovement.setText("You beat your previous high score with "+r_improvement+" points!");
            else
            {
                if(language.equals("sv"))
                    textImprovement.setText("Få " + r_missingscore + " poäng mer för att förbättra ditt rekord!");
                else if(language.equals("it"))
                    textImprovement.setText("Ottieni " + r_missingscore + " punti in più per superare il tuo miglior punteggio!");
                else if(language.equals("ru"))
                    textImprovement.setText("Наберите ещё " + r_missingscore + " чтобы повысить лучший результат!");
                else
                    textImprovement.setText("Get " + r_missingscore + " more points to increase your high score!");

            }

            // The play-again button restarts the exercise as a new round.
            imagePlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //call the start of the game again
                    Intent intent = new Intent(getActivity().getApplicationContext(), Gehortestet_ackordEasy.class);
                    // Clears activities above an existing instance of this screen in the task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
            return mLinearLayout;
        }
    }
}
