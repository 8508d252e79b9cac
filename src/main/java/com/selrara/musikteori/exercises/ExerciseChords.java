/*
 * Runs a chord ear-training round. Each question draws a chord type at random from the types the
 * chosen level allows, plays it through the MIDI synth on a fixed or random root, and the player
 * answers with one of ten chord buttons. onCreate sets up views, level settings and stored
 * preferences, but the first question is only asked from onMidiStart once the driver is running.
 * From then on correctAnswer and wrongAnswer drive the loop, updating streak, multiplier, score
 * and the five life icons. A wrong answer when only life1 is left, or a pause during a round,
 * checks achievements, saves the high score and puts Fragment_result over the exercise; its button
 * resets the round and calls nextQuestion again. Score, high score, answer counts, randomKey and
 * level are static, so the static answer handlers and the nested fragment share them with the
 * activity instance.
 */
package com.selrara.musikteori.exercises;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.games.Games;
import com.selrara.musikteori.R;
import com.selrara.musikteori.games.BaseActivity;
import core.common.app.callbacks.AugTouchListener;
import core.common.app.callbacks.Dim7TouchListener;
import core.common.app.callbacks.DimTouchListener;
import core.common.app.callbacks.Dom7TouchListener;
import core.common.app.callbacks.M7TouchListener;
import core.common.app.callbacks.M7b5TouchListener;
import core.common.app.callbacks.MMaj7TouchListener;
import core.common.app.callbacks.Maj7TouchListener;
import core.common.app.callbacks.MajorTouchListener;
import core.common.app.callbacks.MinorTouchListener;
import core.common.app.callbacks.NextQuestionRunnable;
import core.common.app.callbacks.NoteStopRunnable;
import core.common.app.callbacks.WrongToastRunnable;

import java.util.Locale;
import java.util.Random;

import org.billthefarmer.mididriver.MidiDriver;

/**
 * Listens for the MIDI driver starting, because that callback is where a round begins.
 */
public class ExerciseChords extends BaseActivity implements MidiDriver.OnMidiStartListener {

    /**
     * Static, so the static correctAnswer and wrongAnswer and the nested Fragment_result can read
     * and change them without an instance. score is cleared by saveHighScore and by the result
     * screen's restart button.
     */
    public static int score;
    public static int highScore;
    public static int correctCount;
    public static int wrongCount;
    public static boolean randomKey;
    public static int level = 1; //level of exercise. 1 = beginner, 2 = easy, 3 = medium, 4 = hard, 5 = expert.

    /**
     * True while a round is running. onMidiStart and the result screen's restart set it, and
     * showResult clears it. onPause and onRestart check it to decide whether a round must be
     * ended.
     */
    public boolean gameStarted = false;
    /**
     * After nextQuestion exactly one of these flags is true, naming the chord just played. Each
     * button listener checks only its own flag to choose between correctAnswer and wrongAnswer.
     */
    public boolean isMajor = false;
    public boolean isMinor = false;
    public boolean isAug = false;
    public boolean isDim = false;
    public boolean isMaj7 = false;
    public boolean isDom7 = false;
    public boolean isM7 = false;
    public boolean isM7b5 = false;
    public boolean isDim7 = false;
    public boolean isMMaj7 = false;

    /**
     * Points for a correct answer before the multiplier is applied. randomKeyPoints is used in
     * place of pointsPerCorrect when randomKey is on. Both stay 0 unless level is 1 to 5.
     */
    public int pointsPerCorrect = 0;
    public int randomKeyPoints = 0;
    /**
     * Interval sizes in semitones, added to the root MIDI note. For root 60, minorThird gives 63,
     * perfectFifth 67 and majorSeventh 71.
     */
    public int minorThirdInterval = 3;
    public int majorThirdInterval = 4;
    public int dimFifthInterval = 6;
    public int perfectFifthInterval = 7;
    public int minorSeventhInterval = 10;
    public int majorSeventhInterval = 11;
    /**
     * Milliseconds between a chord starting and its NoteStopRunnable being run on handler.
     */
    public int noteDelay = 1000;
    /**
     * Sets how many chord types a question can draw from. nextQuestion picks from 10 *
     * difficultyFactor numbers, ten per type, so 2 gives two types and 10 gives all ten.
     */
    public int difficultyFactor = 2;
    public TextView scoreText;
    public TextView highScoreText;
    public Button majorButton;
    public Button minorButton;
    public Button augButton;
    public Button dimButton;
    public Button maj7Button;
    public Button dom7Button;
    public Button m7Button;
    public Button m7b5Button;
    public Button mMaj7Button;
    public Button dim7Button;

    /**
     * questionNumber is the current random draw. previousQuestion keeps the last draw so
     * nextQuestion never repeats the same number twice in a row. Two different draws from the same
     * ten-number bucket still give the same chord type.
     */
    public int questionNumber;
    public int previousQuestion;
    public FragmentTransaction transaction;
    public Fragment_result fragmentResult;
    public ObjectAnimator scaleAnimator; //Animator that animates the multiplier number, when the player gets a streak!
    public ValueAnimator colorAnimator; //Animator used for animating streak multiplier number
    /**
     * Hue, saturation and value buffer that the color animator rewrites on each frame. Saturation
     * and value stay at 1.
     */
    public float[] hsv;
    public int multiplierColor;

    /**
     * Preference key for this level's high score. onCreate replaces it with a string resource for
     * levels 1 to 5.
     */
    public String highScoreKey = "ackord_beg_userHighScore60S";
    public SharedPreferences highScoreSharedPref;
    /**
     * streak counts consecutive correct answers and drops to 0 on a wrong one. multiplier scales
     * the points and changes only at the streak values handled in updateMultiplier.
     */
    public int streak = 0;
    public int multiplier = 1;
    /**
     * MIDI note number of the chord root; 60 is middle C in standard MIDI numbering. nextQuestion
     * changes it only when randomKey is on.
     */
    public int baseNote = 60; //Local Base Note

    public ImageView finalanswer;
    public ImageView finalanswer2;
    public RelativeLayout baseLayout;
    public LinearLayout buttonsLayout;
    public ImageView playSound1;

    /**
     * Bound to the main looper. Chord note-stop runnables are posted here so stopAllNotes can
     * cancel them all with one removeCallbacksAndMessages call.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public MidiDriver midiDriver;
    /**
     * Holds at most one MediaPlayer for the wrong-answer sound. playWrongSound releases the old
     * one before creating the next.
     */
    public MediaPlayer wrongLatchSound;

    /**
     * Life icons. wrongAnswer hides them from life5 down to life2 and ends the round when only
     * life1 is left. The result screen's restart makes all five visible again.
     */
    public ImageView life1;
    public ImageView life2;
    public ImageView life3;
    public ImageView life4;
    public ImageView life5;
    public TextView multiplierText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_exercise_eartraining_chord_midi);

        midiDriver = new MidiDriver();
        // Defaults to 1 when the launching intent has no level extra. A value outside 1 to 5
        // matches no case below, so no buttons are disabled, difficultyFactor stays 2 and both
        // point values stay 0.
        level = getIntent().getIntExtra("level", 1);
        baseLayout = (RelativeLayout) findViewById(R.id.frame_baselayout);
        buttonsLayout = (LinearLayout) findViewById(R.id.frame_buttons);
        finalanswer = findViewById(R.id.imageView_answer_correct);
        finalanswer2 = (ImageView) findViewById(R.id.imageView_answer_wrong);
        playSound1 = findViewById(R.id.imageViewPlayGehorSound);
        multiplierText = (TextView) findViewById(R.id.eartraining_multiplier);
        scoreText = (TextView) findViewById(R.id.int_beg_score);
        highScoreText = (TextView) findViewById(R.id.int_beg_highscore);
        majorButton = (Button) findViewById(R.id.button_dur);
        minorButton = (Button) findViewById(R.id.button_moll);
        dimButton = (Button) findViewById(R.id.button_dim);
        augButton = (Button) findViewById(R.id.button_aug);
        maj7Button = (Button) findViewById(R.id.button_maj7);
        dom7Button = (Button) findViewById(R.id.button_7);
        m7Button = (Button) findViewById(R.id.button_m7);
        m7b5Button = (Button) findViewById(R.id.button_m7b5);
        mMaj7Button = (Button) findViewById(R.id.button_mMaj7);
        dim7Button = (Button) findViewById(R.id.button_dim7);
        life1 = findViewById(R.id.banana_life1);
        life2 = findViewById(R.id.banana_life2);
        life3 = findViewById(R.id.banana_life3);
        life4 = findViewById(R.id.banana_life4);
        life5 = findViewById(R.id.banana_life5);

        TextView timerText = findViewById(R.id.timer_intervaller);
        timerText.setVisibility(View.INVISIBLE);

        // Each level picks its high-score key, question range and points, and disables the buttons
        // for chord types its range can't produce. Level 1 keeps major and minor, 2 adds dim and
        // aug, 3 adds maj7 and 7, 4 adds m7 and m7b5, and 5 enables all ten.
        switch (level)
        {
            case 1:
            {
                highScoreKey = getString(R.string.save_ear_chord_sharedpreference_beg);
                difficultyFactor = 2;
                dimButton.setEnabled(false);
                augButton.setEnabled(false);
                maj7Button.setEnabled(false);
                dom7Button.setEnabled(false);
                m7Button.setEnabled(false);
                m7b5Button.setEnabled(false);
                mMaj7Button.setEnabled(false);
                dim7Button.setEnabled(false);

                pointsPerCorrect = 100;
                randomKeyPoints = 150;

                break;
            }
            case 2:
            {
                highScoreKey = getString(R.string.save_ear_chord_sharedpreference_easy);
                difficultyFactor = 4;

                maj7Button.setEnabled(false);
                dom7Button.setEnabled(false);
                m7Button.setEnabled(false);
                m7b5Button.setEnabled(false);

                mMaj7Button.setEnabled(false);
                dim7Button.setEnabled(false);

                pointsPerCorrect = 200;
                randomKeyPoints = 300;
                break;
            }

            case 3:
            {
                highScoreKey = getString(R.string.save_ear_chord_sharedpreference_medium);

                difficultyFactor = 6;
                m7Button.setEnabled(false);

                m7b5Button.setEnabled(false);

                mMaj7Button.setEnabled(false);


                dim7Button.setEnabled(false);

                pointsPerCorrect = 300;
                randomKeyPoints = 450;
                break;
            }

            case 4:
            {
                highScoreKey = getString(R.string.save_ear_chord_sharedpreference_hard);
                difficultyFactor = 8;

                mMaj7Button.setEnabled(false);

                dim7Button.setEnabled(false);

                pointsPerCorrect = 400;
                randomKeyPoints = 600;
                break;
            }

            case 5:
            {
                highScoreKey = getString(R.string.save_ear_chord_sharedpreference_expert);
                difficultyFactor = 10;
                pointsPerCorrect = 500;
                randomKeyPoints = 750;
                break;
            }
        }


        // All chord-exercise high scores share one private preference file, kept apart by the
        // per-level key. The same file holds the random-key setting read below.
        highScoreSharedPref = getSharedPreferences(getString(R.string.save_ear_chord_sharedpreference),Context.MODE_PRIVATE);

        highScore = highScoreSharedPref.getInt(highScoreKey, 0);


        // Any stored value other than 0 turns random roots on. A missing entry reads as 0, so
        // random roots are off by default. randomKey also switches scoring to randomKeyPoints.
        if(highScoreSharedPref.getInt(getString(R.string.save_randomkey_onoff),0) == 0)
        {
            randomKey = false;
        }
        else
        {
            randomKey = true;
        }

        // The counts are static, so they are zeroed here to keep an earlier run in the same
        // process from carrying over.
        wrongCount = 0;
        correctCount = 0;
        highScoreText.setText("" + highScore);


        // Each of the ten buttons answers for one chord type, and its flag decides between
        // correctAnswer and wrongAnswer.
        majorButton.setOnClickListener(v -> {
            if(isMajor)
            {
               correctAnswer(ExerciseChords.this);
            }
            else
            {
             wrongAnswer(ExerciseChords.this);
            }
        });
        minorButton.setOnClickListener(v -> {
            if(isMinor)
            {
                correctAnswer(ExerciseChords.this);
            }
            else
            {
                playWrongSound();
             wrongAnswer(ExerciseChords.this);
            }
        });
        dimButton.setOnClickListener(v -> {
            if(isDim)
            {
                correctAnswer(ExerciseChords.this);
            }
            else
            {
                playWrongSound();
             wrongAnswer(ExerciseChords.this);
            }
        });
        augButton.setOnClickListener(v -> {
            if(isAug)
            {
                correctAnswer(ExerciseChords.this);
            }
            else
            {
                playWrongSound();
              wrongAnswer(ExerciseChords.this);
            }
        });
        maj7Button.setOnClickListener(v -> {
            if(isMaj7)
            {
                correctAnswer(ExerciseChords.this);
            }
            else
            {
                playWrongSound();
             wrongAnswer(ExerciseChords.this);
            }
        });
        dom7Button.setOnClickListener(v -> {
            if(isDom7)
            {
                correctAnswer(ExerciseChords.this);
            }
            else
            {
                playWrongSound();
             wrongAnswer(ExerciseChords.this);
            }
        });
        m7Button.setOnClickListener(v -> {
            if(isM7)
            {
                correctAnswer(ExerciseChords.this);
            }
            else
            {
                playWrongSound();
             wrongAnswer(ExerciseChords.this);
            }
        });
        m7b5Button.setOnClickListener(v -> {
            if(isM7b5)
            {
                correctAnswer(ExerciseChords.this);
            }
            else
            {
                playWrongSound();
              wrongAnswer(ExerciseChords.this);
            }
        });
        mMaj7Button.setOnClickListener(v -> {
            if(isMMaj7)
            {
              correctAnswer(ExerciseChords.this);
            }
            else
            {
                playWrongSound();
               wrongAnswer(ExerciseChords.this);
            }
        });

        dim7Button.setOnClickListener(v -> {
            if(isDim7)
            {
                correctAnswer(ExerciseChords.this);
            }
            else
            {
                playWrongSound();
                wrongAnswer(ExerciseChords.this);
            }
        });
        // The first question is asked from onMidiStart, so this listener must be registered before
        // onResume starts the driver.
        if(midiDriver!=null) {
            midiDriver.setOnMidiStartListener(this);
        }


    }

    @Override
    public void onMidiStart() {

        int defaultProgram = 0;  // 0 is grand piano.
        int channel = 0;    // 0 is first channel.

        // MIDI program change: the status byte is 0xC0 plus the channel number, followed by the
        // program number. Here channel 0 is set to program 0.
        byte program_change_message[] = {(byte)(0xC0 + channel), (byte)defaultProgram};
        midiDriver.write(program_change_message);
        String formatString;
        Locale defaultLocale;
        int[] configResult = midiDriver.config();

        formatString = getString(R.string.format);
        defaultLocale = Locale.getDefault();
        String.format(defaultLocale, formatString, configResult[0], configResult[1], configResult[2], configResult[3]);

        // The round starts only here, since onCreate plays nothing. Nothing starts while the result
        // screen is showing.
        if (buttonsLayout.getVisibility() == View.GONE) {
            return;
        }
        gameStarted = true;
        Log.d("AppDebug","GameStarted: " + gameStarted);
        nextQuestion();

    }

    /**
     * Sign-in results need no handling here, because isSignedIn is checked each time achievements
     * or scores are submitted.
     */
    @Override
    public void onSignInFailed() { }

    @Override
    public void onSignInSucceeded() { }

    /**
     * Result screen added by showResult. It reads the round's score and the old high score back
     * from the activity's score TextViews, and the counts from the static fields. It must
     * therefore be created while those still hold the finished round's values.
     */
    public static class Fragment_result extends Fragment {

        @Override
        public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

            // Without a container there is nothing to inflate into, so no view is returned.
            if(viewGroup == null)
            {
                return null;
            }

            LinearLayout fragment = (LinearLayout) layoutInflater.inflate(R.layout.fragment_exercise_result, viewGroup, false);


            TextView text_result_score_value = fragment.findViewById(R.id.textViewScore);
            TextView text_result_old_highscore = fragment.findViewById(R.id.textViewOldHighscore);
            TextView text_result_corrects = fragment.findViewById(R.id.textViewCorrects);
            TextView text_result_wrongs = fragment.findViewById(R.id.textViewWrongs);
            TextView text_result_improvement = fragment.findViewById(R.id.textViewImprovement);
            Button button_next = fragment.findViewById(R.id.imageViewPlayGehorSound);



            // showResult hides these views but leaves their text as it was. They still show the
            // round's final score and the high score loaded before the round, even though
            // saveHighScore has already reset the static score to 0.
            final TextView scoreView = getActivity().findViewById(R.id.int_beg_score);
            final TextView highScoreView = getActivity().findViewById(R.id.int_beg_highscore);

            int score = Integer.parseInt(scoreView.getText().toString());
            int highscore = Integer.parseInt(highScoreView.getText().toString());
            // For score 1200 and old high score 1000, totalImprovement is 200. For 900 against
            // 1000, score_needed is 101. An equal score of 1000 gives 1, since only a strictly
            // higher score counts as beating the record.
            int totalImprovement = score - highscore;
            int score_needed  = (highscore - score) + 1;


            text_result_score_value.setText("" + score);
            text_result_old_highscore.setText("" + highscore);
            text_result_corrects.setText("" + correctCount);
            text_result_wrongs.setText("" + wrongCount);
            // Swedish, Italian and Russian get their own message text; any other language gets
            // English.
            String language = Locale.getDefault().getLanguage();
            boolean sv_locale = language.equals("sv");

            String improvement;

            if(score>highscore)
            {
                if(sv_locale)
                {
                    improvement = "Du slog ditt rekord med ".concat("" + totalImprovement).concat(" poäng!");
                }
                else if(language.equals("it"))
                {
                    improvement = "Hai battuto il tuo vecchio punteggio migliore " + "" + totalImprovement + " punti!";
                }
                else if(language.equals("ru"))
                {
                    improvement = "Вы улучшили свой прежний лучший результат на " + "" + totalImprovement + "!";
                }
                else
                {
                    improvement = "You beat your previous high score with ".concat("" + totalImprovement).concat(" points!");
                }
            }
            else
            {
                if(sv_locale)
                {
                    improvement = "Få ".concat("" + score_needed).concat(" poäng mer för att förbättra ditt rekord!");
                }
                else if(language.equals("it"))
                {
                    improvement = "Ottieni " + "" + score_needed + " punti in più per superare il tuo miglior punteggio!";
                }
                else if(language.equals("ru"))
                {
                    improvement = "Наберите ещё " + "" + score_needed + " чтобы повысить лучший результат!";
                }
                else
                {
                    improvement = "Get ".concat(score_needed + "").concat(" more points to increase your high score!");
                }
            }

            text_result_improvement.setText(improvement);

            // Restarts a round in place. It restores the lives and the x1 multiplier, removes this
            // fragment and reloads the high score that saveHighScore may just have raised. It then
            // clears the counts, shows the exercise views again and asks a new question.
            button_next.setOnClickListener(v -> {

                ExerciseChords chords = (ExerciseChords) getActivity();
                chords.life1.setVisibility(View.VISIBLE);
                chords.life2.setVisibility(View.VISIBLE);
                chords.life3.setVisibility(View.VISIBLE);
                chords.life4.setVisibility(View.VISIBLE);
                chords.life5.setVisibility(View.VISIBLE);
                // Stops the streak animation and restores the multiplier text's scale and color.
                chords.animateMultiplier(false, 0);
                chords.multiplier = 1;
                chords.streak = 0;
                chords.multiplierText.setText("x1");

                Log.d("AppDebug","-----Restarting exercise--------");
                // Undoes showResult's back-stack transaction, taking the result fragment off
                // gehortestet_frame.
                chords.getSupportFragmentManager().popBackStack();
                Log.d("AppDebug","removed Fragment_gehorResultat");
                // Read from preferences rather than the static field, because saveHighScore writes
                // only the preference.
                highScore = chords.highScoreSharedPref.getInt(chords.highScoreKey, 0);
                ExerciseChords.score = 0;
                chords.highScoreText.setVisibility(View.VISIBLE);
                chords.scoreText.setVisibility(View.VISIBLE);


                chords.highScoreText.setText("" + highScore);
                chords.scoreText.setText("" + ExerciseChords.score);


                wrongCount = 0;
                correctCount = 0;
                chords.baseLayout.setVisibility(View.VISIBLE);
                chords.buttonsLayout.setVisibility(View.VISIBLE);
                chords.finalanswer.setVisibility(View.VISIBLE);
                chords.finalanswer2.setVisibility(View.VISIBLE);

                chords.gameStarted = true;

                Log.d("AppDebug","GameStarted: " + chords.gameStarted);
                chords.nextQuestion();
            });

            return fragment;
        }
    }







    /**
     * Ends the current round on screen. It stops the sound and any pending note stops, clears
     * gameStarted, hides the exercise views and puts Fragment_result in gehortestet_frame. It
     * saves nothing itself; wrongAnswer and onPause run checkAchievements and saveHighScore before
     * calling it.
     */
    public void showResult() {


        stopAllNotes();


        // Cleared before the fragment is added, so a later onPause won't save and show the result
        // a second time.
        gameStarted = false;
        finalanswer.setVisibility(View.INVISIBLE);
        finalanswer2.setVisibility(View.INVISIBLE);


        scoreText.setVisibility(View.INVISIBLE);


        highScoreText.setVisibility(View.INVISIBLE);
        // A buttonsLayout set to GONE is also what onMidiStart checks, so no question starts while
        // the result is showing.
        baseLayout.setVisibility(View.GONE);
        buttonsLayout.setVisibility(View.GONE);

        // show the result screen on top of the exercise
        final FragmentManager manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();


        fragmentResult = new Fragment_result();


        // Added to the back stack so the restart button can remove it again with popBackStack.
        transaction.addToBackStack(null);
        transaction.replace(R.id.gehortestet_frame, fragmentResult);
        // commitAllowingStateLoss doesn't throw when the activity's state has already been saved.
        // That can be the case when this runs from a lifecycle callback such as onRestart.
        transaction.commitAllowingStateLoss();
        fragmentResult.setRetainInstance(true);
    }

    /**
     * Leaving the screen during a round ends it: achievements are checked, the high score is saved
     * and the result is shown. The MIDI driver is shut down on every pause and started again in
     * onResume.
     */
    @Override
    public void onPause() {
        super.onPause();

        if(gameStarted)
        {
            checkAchievements();
            saveHighScore();
            showResult();
        }
        if(midiDriver!=null)
            midiDriver.shutdown();

        if(wrongLatchSound!=null)
            wrongLatchSound.stop();


    }


    /**
     * Stops and releases the previous player before creating a new one. Repeated wrong answers
     * therefore restart the sound instead of stacking players.
     */
    public void playWrongSound() {

        if (wrongLatchSound != null) {
            wrongLatchSound.stop();
            wrongLatchSound.release();
        }
        wrongLatchSound = MediaPlayer.create(this, R.raw.wrong);
        wrongLatchSound.start();
    }



    //EARTRAINING STREAK EVENT
    public final void updateMultiplier() {
        // Only streak values 0, 1, 5, 10 and 15 change anything; other values keep the current
        // multiplier. Five correct answers in a row give x3 with a 400 ms pulse, ten give x5 at
        // 300 ms and fifteen give x10 at 200 ms. The multiplier stays at 10 after that until a
        // wrong answer resets streak to 0 and this returns to x1.
        switch (streak) {
            case 0:
            case 1:
                multiplier = 1;
                multiplierText.setText("x1");
                animateMultiplier(false, 300);
                break;
            case 5:
                multiplier = 3;
                multiplierText.setText("x3");
                animateMultiplier(true, 400);
                break;
            case 10:
                multiplier = 5;
                multiplierText.setText("x5");
                animateMultiplier(true, 300);
                break;
            case 15:
                multiplier = 10;
                multiplierText.setText("x10");
                animateMultiplier(true, 200);
                break;
        }
    }

    /**
     * With multiplierActive true, starts an endless pulsing scale and hue cycle on the multiplier
     * text. If both animators are already running it only changes the pulse duration. With false,
     * it cancels them and restores scale 1 and the primary text color.
     */
    public final void animateMultiplier(boolean multiplierActive, int duration) {
        if (multiplierActive) {
            // New animators are built whenever either field is null or its animator has stopped.
            if (scaleAnimator == null || !scaleAnimator.isRunning() || colorAnimator == null || !colorAnimator.isRunning()) {
                scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(multiplierText,
                        PropertyValuesHolder.ofFloat("scaleX", 1.4f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.4f));

                colorAnimator = ValueAnimator.ofFloat(0f, 1f);
                colorAnimator.setDuration(3000);

                hsv = new float[3];
                hsv[1] = 1f;
                hsv[2] = 1f;

                // cycle the hue of the multiplier text
                colorAnimator.addUpdateListener(valueAnimator -> {
                    // The animated fraction runs from 0 to 1 over 3000 ms, so the hue sweeps the
                    // full 0 to 360 degree circle every three seconds. At fraction 0.5 the hue is
                    // 180.
                    hsv[0] = 360f * colorAnimator.getAnimatedFraction();
                    multiplierColor = Color.HSVToColor(hsv);
                    multiplierText.setTextColor(multiplierColor);
                });

                colorAnimator.setRepeatCount(ValueAnimator.INFINITE);
            } else {
                // A higher streak level only speeds up the pulse that is already running, without
                // restarting either animation.
                scaleAnimator.setDuration(duration);
                return;
            }
            colorAnimator.start();
            scaleAnimator.setDuration(duration);
            scaleAnimator.setInterpolator(new FastOutSlowInInterpolator());
            // Infinite repeat in REVERSE mode makes the text grow to 1.4 times its size and shrink
            // back on each cycle, each half taking duration milliseconds.
            scaleAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            scaleAnimator.start();
        } else if (scaleAnimator != null || colorAnimator != null) {
            scaleAnimator.cancel();
            multiplierText.setScaleX(1);
            multiplierText.setScaleY(1);

            colorAnimator.cancel();
            multiplierText.setTextColor(getResources().getColor(R.color.primaryTextColor));
        }
    }

    /*********************************************
     * Save high score to shared preferences
     *********************************************/
    public final void saveHighScore() {
        Log.d("AppDebug", "Saving high score...");
        // A score is written only if it beats highScore, which holds the value loaded at onCreate
        // or at the last restart. When signed in, it is also submitted to the level's leaderboard.
        // apply writes the preference asynchronously.
        if (score > highScore) {
            SharedPreferences.Editor editor = highScoreSharedPref.edit();
            editor.putInt(highScoreKey, score);
            editor.apply();

            Log.d("AppDebug", "Saved locally...");
            if(isSignedIn())
            {
                switch (level)
                {
                    case 1:
                    {
                        Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_listening__beginner), score);
                        break;
                    }
                    case 2:
                    {
                        Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_listening__easy), score);
                        break;
                    }
                    case 3:
                    {
                        Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_listening__medium), score);
                        break;
                    }
                    case 4:
                    {
                        Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_listening__hard), score);
                        break;
                    }
                    case 5:
                    {
                        Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_listening__expert), score);
                        break;
                    }
                }
                Log.d("AppDebug", "Uploading high score...");
            }
            else
            {
                Log.d("AppDebug", "User not connected. Not uploading high score.");
            }

        }
        // The score is always reset, whether or not it was a new best. A second call in the same
        // round therefore finds 0 and writes nothing.
        score = 0;
        Log.d("AppDebug", "High score save: SUCCESS");
    }

    /*********************************************
     * Send midi message byte event
     *********************************************/
    public void sendMidi(int midiCommand, int noteNumber, int velocity) {
        // A MIDI channel message is three bytes: status (command plus channel), note number and
        // velocity. The ints are narrowed to bytes, so callers pass values that fit in a byte,
        // such as 0x90 for note-on and 0x80 for note-off on channel 0.
        byte[] msg = new byte[3];
        msg[0] = (byte)midiCommand;
        msg[1] = (byte)noteNumber;
        msg[2] = (byte)velocity;
        midiDriver.write(msg);
    }//End of: sendMidi

    /*********************************************
     * Stop all notes that are playing
     *********************************************/
    public final void stopAllNotes() {
        // Drops every pending callback on handler, including a scheduled NoteStopRunnable, so an
        // earlier chord's stop can't run after the next chord has started.
        handler.removeCallbacksAndMessages(null);

        Log.i("AppDebug", "Stopping all MIDI notes");
        // Sends note-off at velocity 40 for every note from 46 to 119. That covers all chord
        // notes: roots range from 48 to 71 and the widest chord adds 11, so the highest note is
        // 82.
        for (int i = 46; i < 120; i++) sendMidi (0x80, i, 0x28);
        Log.i("AppDebug", "Stopping all MIDI notes --- SUCCESSFUL");
        playSound1.setPressed(false);
    }//End of: stopAllNotes

    /*********************************************
     * pick a random chord type (and a random root
     * note if enabled) and play it
     *********************************************/
    @SuppressLint("ClickableViewAccessibility")
    public final void nextQuestion() {

        Log.d("AppDebug", "----------NEW QUESTION----------");

        // All flags are cleared first so that only the branch taken below sets one. A recursive
        // retry clears them again.
        isMajor = false;
        isMinor = false;
        isDim = false;
        isAug = false;
        isMaj7 = false;
        isDom7 = false;
        isM7 = false;
        isM7b5 = false;
        isDim7 = false;
        isMMaj7 = false;

       // Checked before each question, so score achievements unlock during a round and not only
       // when it ends.
       checkAchievements();

        // Draws from 0 to 10 * difficultyFactor - 1, ten numbers per chord type. At level 1 that
        // is 0 to 19, half major and half minor; at level 5 it is 0 to 99 across all ten types.
        questionNumber = new Random().nextInt((10 * difficultyFactor) - 0) + 0;


        Log.d("AppDebug", " " + questionNumber);


        // A repeated draw retries by recursion. With at least 20 possible values, each retry has
        // at most a 1 in 20 chance, so the depth stays small. previousQuestion starts at 0, so a
        // first draw of 0 also retries.
        if (questionNumber == previousQuestion) {
            Log.d("AppDebug", "--SAME question as previously... let's try agian!--- = " + questionNumber);
            nextQuestion();
        } else {
            if(randomKey)
            {
                // Random root from 48 to 71 inclusive, two octaves starting an octave below middle
                // C. Otherwise baseNote is left as it is.
                baseNote = new Random().nextInt(72 - 48) + 48;
            }
            previousQuestion = questionNumber;

            // Each range of ten draws maps to one chord type. The branch sets the flag for the
            // button check, plays the chord and gives the play image a touch listener for that
            // same type.
            if(questionNumber >= 0 && questionNumber <10)
            {
                Log.d("AppDebug", "Playing major with randomfragnumb: " + questionNumber);
                isMajor = true;
                playMajor(baseNote);

                playSound1.setOnTouchListener(new MajorTouchListener(this));
            }
            else if(questionNumber >= 10 && questionNumber <20)
            {
                Log.d("AppDebug", "Playing minor with randomfragnumb: " + questionNumber);
                isMinor = true;
                playMinor(baseNote);
                playSound1.setOnTouchListener(new MinorTouchListener(this));
            }

            else if(questionNumber >= 20 && questionNumber <30)
            {
                Log.d("AppDebug", "Playing dim with randomfragnumb: " + questionNumber);
                isDim = true;
                playDim(baseNote);
                playSound1.setOnTouchListener(new DimTouchListener(this));
            }

            else if(questionNumber >= 30 && questionNumber <40)
            {
                Log.d("AppDebug", "Playing aug with randomfragnumb: " + questionNumber);
                isAug = true;
                playAug(baseNote);
                playSound1.setOnTouchListener(new AugTouchListener(this));
            }

            else if(questionNumber >= 40 && questionNumber <50)
            {
                Log.d("AppDebug", "Playing maj7 with randomfragnumb: " + questionNumber);
                isMaj7 = true;
                playMaj7(baseNote);
                playSound1.setOnTouchListener(new Maj7TouchListener(this));
            }

            else if(questionNumber >= 50 && questionNumber <60)
            {
                Log.d("AppDebug", "Playing dom7 with randomfragnumb: " + questionNumber);
                isDom7 = true;
                playDom7(baseNote);
                playSound1.setOnTouchListener(new Dom7TouchListener(this));
            }
            else if(questionNumber >= 60 && questionNumber <70)
            {
                Log.d("AppDebug", "Playing m7 with randomfragnumb: " + questionNumber);
                isM7 = true;
                playM7(baseNote);
                playSound1.setOnTouchListener(new M7TouchListener(this));
            }
            else if(questionNumber >= 70 && questionNumber <80)
            {
                Log.d("AppDebug", "Playing m7b5 with randomfragnumb: " + questionNumber);
                isM7b5 = true;
                playM7b5(baseNote);
                playSound1.setOnTouchListener(new M7b5TouchListener(this));
            }

            else if(questionNumber >= 80 && questionNumber <90)
            {
                Log.d("AppDebug", "Playing dim7 with randomfragnumb: " + questionNumber);
                isDim7 = true;
                playDim7(baseNote);
                playSound1.setOnTouchListener(new Dim7TouchListener(this));
            }

            else if(questionNumber >= 90)
            {
                Log.d("AppDebug", "Playing mMaj7 with randomfragnumb: " + questionNumber);
                isMMaj7 = true;
                playMMaj7(baseNote);
                playSound1.setOnTouchListener(new MMaj7TouchListener(this));
            }

        }

    }



    /**
     * Root, major third and the note 8 semitones up (an augmented fifth): 60, 64 and 68 for root
     * 60. Like the other play methods, it marks the play image pressed, sends note-ons at velocity
     * 40 and schedules NoteStopRunnable on handler after noteDelay.
     */
    public void playAug(int rootNote)
    {
        Log.i("AppDebug", "Playing aug");
        playSound1.setPressed(true);
        sendMidi(0x90, rootNote, 0x28);
        sendMidi(0x90, (rootNote + majorThirdInterval), 0x28);
        sendMidi(0x90, (rootNote + 8), 0x28);
        handler.postDelayed(new NoteStopRunnable(this), noteDelay);
    }

    /**
     * Root, minor third and diminished fifth: 60, 63 and 66 for root 60.
     */
    public void playDim(int rootNote)
    {
        Log.i("AppDebug", "Playing dim");
        playSound1.setPressed(true);
        sendMidi(0x90, rootNote, 0x28);
        sendMidi(0x90, (rootNote + minorThirdInterval), 0x28);
        sendMidi(0x90, (rootNote + dimFifthInterval), 0x28);
        handler.postDelayed(new NoteStopRunnable(this), noteDelay);
    }

    /**
     * Major triad plus minor seventh: 60, 64, 67 and 70 for root 60.
     */
    public void playDom7(int rootNote)
    {
        Log.i("AppDebug", "Playing dom7");
        playSound1.setPressed(true);
        sendMidi(0x90, rootNote, 0x28);
        sendMidi(0x90, (rootNote + majorThirdInterval), 0x28);
        sendMidi(0x90, (rootNote + perfectFifthInterval), 0x28);
        sendMidi(0x90, (rootNote + minorSeventhInterval), 0x28);
        handler.postDelayed(new NoteStopRunnable(this), noteDelay);
    }

    /**
     * Major triad plus major seventh: 60, 64, 67 and 71 for root 60.
     */
    public void playMaj7(int rootNote)
    {
        Log.i("AppDebug", "Playing maj7");
        playSound1.setPressed(true);
        sendMidi(0x90, rootNote, 0x28);
        sendMidi(0x90, (rootNote + majorThirdInterval), 0x28);
        sendMidi(0x90, (rootNote + perfectFifthInterval), 0x28);
        sendMidi(0x90, (rootNote + majorSeventhInterval), 0x28);
        handler.postDelayed(new NoteStopRunnable(this), noteDelay);
    }

    /**
     * Major triad, with the root plus 4 and 7 semitones: 60, 64 and 67.
     */
    public void playMajor(int rootNote)
    {
        Log.i("AppDebug", "Playing major");
        playSound1.setPressed(true);
        sendMidi(0x90, rootNote, 0x28);
        sendMidi(0x90, (rootNote+majorThirdInterval), 0x28);
        sendMidi(0x90, (rootNote+perfectFifthInterval), 0x28);
        handler.postDelayed(new NoteStopRunnable(this), noteDelay);
    }

    /**
     * Minor triad, with the root plus 3 and 7 semitones: 60, 63 and 67.
     */
    public void playMinor(int rootNote)
    {
        Log.i("AppDebug", "Playing min");
        playSound1.setPressed(true);
        sendMidi(0x90, rootNote, 0x28);
        sendMidi(0x90, (rootNote+minorThirdInterval), 0x28);
        sendMidi(0x90, (rootNote+perfectFifthInterval), 0x28);
        handler.postDelayed(new NoteStopRunnable(this), noteDelay);
    }

    public void playDim7(int rootNote)
    {
        Log.i("AppDebug", "Playing dim7");
        playSound1.setPressed(true);
        sendMidi(0x90, rootNote, 0x28);
        sendMidi(0x90, (rootNote+minorThirdInterval), 0x28);
        sendMidi(0x90, (rootNote+dimFifthInterval), 0x28);
        // minorSeventhInterval - 1 is 9 semitones, which gives 60, 63, 66 and 69 for root 60:
        // stacked minor thirds.
        sendMidi(0x90, (rootNote+minorSeventhInterval-1), 0x28);
        handler.postDelayed(new NoteStopRunnable(this), noteDelay);
    }

    /**
     * Minor triad plus minor seventh: 60, 63, 67 and 70 for root 60.
     */
    public void playM7(int rootNote)
    {
        Log.i("AppDebug", "Playing m7");
        playSound1.setPressed(true);
        sendMidi(0x90, rootNote, 0x28);
        sendMidi(0x90, (rootNote+minorThirdInterval), 0x28);
        sendMidi(0x90, (rootNote+perfectFifthInterval), 0x28);
        sendMidi(0x90, (rootNote+minorSeventhInterval), 0x28);
        handler.postDelayed(new NoteStopRunnable(this), noteDelay);
    }

    /**
     * Diminished triad plus minor seventh: 60, 63, 66 and 70 for root 60.
     */
    public void playM7b5(int rootNote)
    {
        Log.i("AppDebug", "Playing m7b5");
        playSound1.setPressed(true);
        sendMidi(0x90, rootNote, 0x28);
        sendMidi(0x90, (rootNote+minorThirdInterval), 0x28);
        sendMidi(0x90, (rootNote+dimFifthInterval), 0x28);
        sendMidi(0x90, (rootNote+minorSeventhInterval), 0x28);
        handler.postDelayed(new NoteStopRunnable(this), noteDelay);
    }

    /**
     * Minor triad plus major seventh: 60, 63, 67 and 71 for root 60.
     */
    public void playMMaj7(int rootNote)
    {
        Log.i("AppDebug", "Playing mMaj7");
        playSound1.setPressed(true);
        sendMidi(0x90, rootNote, 0x28);
        sendMidi(0x90, (rootNote+minorThirdInterval), 0x28);
        sendMidi(0x90, (rootNote+perfectFifthInterval), 0x28);
        sendMidi(0x90, (rootNote+majorSeventhInterval), 0x28);
        handler.postDelayed(new NoteStopRunnable(this), noteDelay);
    }

    /*********************************************
     * handles a correct answer
     *********************************************/
    public static void correctAnswer(ExerciseChords chords) {
        // Stops the chord and swaps the answer marks. It then raises the streak and multiplier
        // before adding points, so the answer that completes a streak of five already earns x3. At
        // level 2 without random roots that is 200 * 3 = 600.
        chords.stopAllNotes();
        Log.d("AppDebug", "CORRECT ANSWER");
        chords.finalanswer2.setAlpha(0.0f);
        chords.finalanswer.animate().alpha(1);
        // Posted on a new Handler rather than the handler field, so stopAllNotes, which clears
        // only the handler field, doesn't cancel it.
        new Handler().postDelayed(new NextQuestionRunnable(chords), 500L);
        ++correctCount;
        ++chords.streak;
        chords.updateMultiplier();
        if (!ExerciseChords.randomKey) {
            score += chords.pointsPerCorrect* chords.multiplier;
        }
        else
        {
            score += chords.randomKeyPoints* chords.multiplier;
        }
        chords.scoreText.setText("" + score);

        // The next question starts right away, without waiting for the runnable posted above.
        chords.nextQuestion();
    }


    /*********************************************
     * handles a wrong answer, the game ends
     * when no lives are left
     *********************************************/
    public static void wrongAnswer(ExerciseChords chords) {
        // Stops the chord, plays the wrong sound and resets the streak so updateMultiplier returns
        // to x1. It then swaps the marks, shows a short toast, deducts points and takes one life.
        chords.stopAllNotes();
        chords.playWrongSound();
        ++wrongCount;
        chords.streak = 0;
        chords.updateMultiplier();
        chords.finalanswer.setAlpha(0f);
        chords.finalanswer2.animate().alpha(1);

        final Toast toast = Toast.makeText(chords, chords.getResources().getString(R.string.exercise_wrong_answer), Toast.LENGTH_SHORT);

        toast.show();

        // WrongToastRunnable receives the toast and runs 500 ms later on a separate Handler,
        // outside the reach of stopAllNotes.
        new Handler().postDelayed(new WrongToastRunnable(chords, toast), 500L);

        // The penalty is a fraction of a correct answer's points, truncated toward zero by the int
        // cast, and the score can drop below 0. At level 1, 0 - 100 * 0.7 gives -70; with random
        // roots, 150 * 0.6 removes 90.
        if (!ExerciseChords.randomKey) {
            ExerciseChords.score = (int) (ExerciseChords.score - chords.pointsPerCorrect * 0.7d);
        } else if (ExerciseChords.randomKey){
            ExerciseChords.score = (int) (ExerciseChords.score - chords.randomKeyPoints * 0.6d);
        }
        chords.scoreText.setText("" + ExerciseChords.score);
        // Lives are taken in the order life5, life4, life3, life2, and each wrong answer hides the
        // first visible one in that chain. When life2 is already hidden and life1 is still
        // visible, this answer ends the round instead.
        if (chords.life5.getVisibility() == View.VISIBLE) {
            chords.life5.setVisibility(View.INVISIBLE);
        } else if (chords.life5.getVisibility() == View.INVISIBLE) {

            if (chords.life4.getVisibility() == View.VISIBLE) {
                chords.life4.setVisibility(View.INVISIBLE);
            } else if (chords.life4.getVisibility() == View.INVISIBLE) {

                if (chords.life3.getVisibility() == View.VISIBLE) {
                    chords.life3.setVisibility(View.INVISIBLE);
                } else if (chords.life3.getVisibility() == View.INVISIBLE) {

                    if (chords.life2.getVisibility() == View.VISIBLE) {
                        chords.life2.setVisibility(View.INVISIBLE);
                    } else if (chords.life2.getVisibility() == View.INVISIBLE) {

                        // The order matters here. checkAchievements and saveHighScore read the
                        // static score before saveHighScore resets it. showResult then hides the
                        // views whose text Fragment_result reads.
                        if (chords.life1.getVisibility() == View.VISIBLE) {
                            chords.life5.setVisibility(View.INVISIBLE);

                            chords.checkAchievements();
                            chords.saveHighScore();
                            chords.showResult();

                        }
                    }
                }
            }
        }

    }

    /**
     * Does nothing unless signed in. Each level has its own achievement, unlocked above 10000
     * points; the two further ones, above 25000 and 50000, are shared by all levels. It reads the
     * static score, so it must run before saveHighScore resets it.
     */
    public void checkAchievements()
    {
        if(isSignedIn())
        {
            switch (level)
            {
                case 1:
                {
                    if(score>10000)
                    {
                        Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_chords__beginner__1_000_points));
                    }
                    break;
                }
                case 2:
                {
                    if(score>10000)
                    {
                        Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_chords__easy__1_000_points));
                    }
                    break;
                }
                case 3:
                {
                    if(score>10000)
                    {
                        Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_chords__medium__1_000_points));
                    }
                    break;
                }
                case 4:
                {
                    if(score>10000)
                    {
                        Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_chords__hard__1_000_points));
                    }
                    break;
                }
                case 5:
                {
                    if(score>10000)
                    {
                        Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_chords__expert__1_000_points));
                    }
                    break;
                }
            }

            if(score>25000)
            {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_chords__2_500_points));
            }
            if(score>50000)
            {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_chords__5_000_points));
            }

        }

    }

    @Override
    public void onBackPressed()
    {
        // The back button saves even outside a round. After a round has ended the score is already
        // 0, so nothing is written.
        saveHighScore();
        Log.d("AppDebug", "EXITING EXERCISE...");
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            // finish still goes through onPause, which saves and shows the result if a round is
            // active.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRestart()
    {
        super.onRestart();

        // Only a round still marked as started is ended here with the result screen; in every
        // other case the activity closes. For a round that was active when the screen was left,
        // onPause has already run showResult, which cleared gameStarted.
        if(gameStarted) {
            showResult();
        }
        else
        {
            finish();
        }

    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Start the MIDI driver
        if(midiDriver!=null)
        {
            // Started on every resume because onPause shuts it down. onMidiStart, registered in
            // onCreate, then starts a question unless the result screen is showing.
            midiDriver.start();
        }

    }
}
