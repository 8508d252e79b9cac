/*
 * Runs a listening exercise in which a major, minor or diminished triad, in root position or one
 * of two inversions, is played through a MIDI synthesizer and the user taps the button that names
 * it. onCreate reads the level and stored preferences and wires the nine answer buttons. onResume
 * starts the MIDI driver, whose onMidiStart callback calls nextQuestion; that method picks a
 * chord, sets one of nine answer flags and plays the chord. The answer handlers update the static
 * score and counters, the streak multiplier and five life icons. Running out of lives saves the
 * high score and shows ResultFragment, whose play-again button resets state and asks again.
 */
package com.selrara.musikteori.exercises;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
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
import com.google.android.gms.games.Games;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.fragment.app.FragmentTransaction;

import com.selrara.musikteori.R;

import com.selrara.musikteori.games.BaseActivity;

import common.core.app.tasks.HideToastTask;
import common.core.app.tasks.HideCorrectFeedbackTask;
import common.core.app.tasks.DimTouchListener;
import common.core.app.tasks.MinorTouchListener;
import common.core.app.tasks.MajorTouchListener;
import common.core.app.tasks.DimInv2Step2Task;
import common.core.app.tasks.DimInv2Step3Task;
import common.core.app.tasks.DimInv1Step2Task;
import common.core.app.tasks.DimInv1Step3Task;
import common.core.app.tasks.DimRootStep2Task;
import common.core.app.tasks.DimRootStep3Task;
import common.core.app.tasks.MajorInv2Step2Task;
import common.core.app.tasks.MajorInv2Step3Task;
import common.core.app.tasks.MajorInv1Step2Task;
import common.core.app.tasks.MajorInv1Step3Task;
import common.core.app.tasks.MajorRootStep2Task;
import common.core.app.tasks.MajorRootStep3Task;
import common.core.app.tasks.MinorInv2Step2Task;
import common.core.app.tasks.MinorInv2Step3Task;
import common.core.app.tasks.MinorInv1Step2Task;
import common.core.app.tasks.MinorInv1Step3Task;
import common.core.app.tasks.MinorRootStep2Task;
import common.core.app.tasks.MinorRootStep3Task;
import common.core.app.tasks.ResetPlaybackTask;

import java.util.Locale;
import java.util.Random;

import org.billthefarmer.mididriver.MidiDriver;

/**
 * Implements MidiDriver.OnMidiStartListener so the exercise starts only after the synthesizer
 * reports it is running. isSignedIn and getApiClient, used for achievements and leaderboards, come
 * from the BaseActivity chain.
 */
public class ExerciseChordInversions extends BaseActivity implements MidiDriver.OnMidiStartListener {

    /**
     * One button per answer. Each is paired with the boolean flag of the same chord and inversion
     * below. Each level disables the buttons for chord types it never asks.
     */
    public Button majorRootButton;
    public Button majorInv1Button;
    public Button majorInv2Button;
    public Button minorRootButton;
    public Button minorInv1Button;
    public Button minorInv2Button;
    public Button dimRootButton;
    public Button dimInv1Button;
    public Button dimInv2Button;

    public RelativeLayout baseLayout;
    public LinearLayout buttonsLayout;


    /**
     * Set to true when questions start (in onMidiStart or on play again) and set to false in
     * showResult. onPause and onRestart use it to tell a running game from a finished one.
     */
    public boolean gameStarted = false;
    /**
     * Answer flags. nextQuestion clears all nine and then sets the one that matches the chord it
     * plays. Each button's listener reads only its own flag.
     */
    public boolean majorRootCorrect = false;
    public boolean majorInv1Correct = false;
    public boolean majorInv2Correct = false;
    public boolean minorRootCorrect = false;
    public boolean minorInv1Correct = false;
    public boolean minorInv2Correct = false;
    public boolean dimRootCorrect = false;
    public boolean dimInv1Correct = false;
    public boolean dimInv2Correct = false;

    /**
     * Static, like score, highScore, randomKey and the two counters, so the static answer handlers
     * and the nested ResultFragment can reach them. The values stay in place across activity
     * instances in the same process until they are overwritten.
     */
    public static int level = 1;

    /**
     * Running score of the current game. Wrong answers subtract points, so it can drop below zero.
     * saveHighScore sets it back to 0.
     */
    public static int score;
    /**
     * Points for a correct answer before the multiplier is applied. At each level the random-key
     * value is 1.5 times this, for example 100 and 150 at level 1.
     */
    public int pointsPerChord = 0;
    public int pointsPerChordRandomKey = 0;
    /**
     * True when the stored on/off preference is non-zero. It selects both the random root notes
     * and the higher random-key points.
     */
    public static boolean randomKey;
    /**
     * Loaded from preferences under highScoreKey in onCreate and again on play again.
     * saveHighScore compares the score against it but does not update it.
     */
    public static int highScore;
    public ImageView correctImage;
    public ImageView wrongImage;
    /**
     * Correct and wrong answers in the current game. ResultFragment shows them, and they are reset
     * in onCreate and on play again.
     */
    public static int correctCount;
    public static int wrongCount;
    /**
     * MIDI note number the chord is built from; 60 is the C named in nextQuestion.
     */
    public int rootNote = 60;
    /**
     * Question indices are drawn from minQuestion (inclusive) to maxQuestion (exclusive). In
     * nextQuestion, 0-5 are major, 6-11 minor, and 12 and above diminished.
     */
    public int minQuestion = 0;
    public int maxQuestion = 5;
    public int chordIndex;
    /**
     * Index of the previous question. nextQuestion draws again while a new draw equals it. Because
     * the field starts at 0, the first question never uses index 0.
     */
    public int lastChordIndex;
    /**
     * Consecutive correct answers. onWrongAnswer sets it to 0, and updateMultiplier maps it to
     * multiplier.
     */
    public int streak = 0;
    public int multiplier = 1;
    /**
     * Preference key for this level's high score. onCreate overwrites it for levels 1 to 5, so
     * this literal is used only for other level values.
     */
    public String highScoreKey = "inversions_beg_userscore";

    /**
     * 0 plays each chord as an arpeggio, one note per noteDelay. Any other stored value starts all
     * three notes together.
     */
    public int arpHarmSelection = 0;

    public SharedPreferences prefs;
    /**
     * A new player is created for each wrong answer. The previous one is stopped and released
     * first, so error sounds never overlap.
     */
    public MediaPlayer wrongSoundPlayer;

    //Midi stuff
    public MidiDriver midiDriver;
    /**
     * Milliseconds between arpeggio notes. It is also how long a harmonic chord sounds before
     * ResetPlaybackTask is posted.
     */
    public int noteDelay = 1000;
    /**
     * Main-thread handler for every delayed note and reset task. stopAllNotes and onPause clear it
     * with removeCallbacksAndMessages(null), which drops any pending arpeggio steps.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    //Views and gui
    public TextView scoreView;
    public TextView highScoreView;

    /**
     * Transaction and fragment from the latest showResult call; a new ResultFragment replaces the
     * frame each time a game ends.
     */
    public FragmentTransaction transaction;
    public ResultFragment resultFragment;
    public ImageView playSoundView;
    /**
     * Five life icons. onWrongAnswer hides them from life5 down to life2, and treats life1 being
     * the last one visible as game over.
     */
    public ImageView life1, life2, life3, life4, life5;
    public TextView multiplierView;

    //Intervals for playback
    public int minorThird = 3;
    public int majorThird = 4;
    public int dimFifth = 6;
    public int perfectFifth = 7;

    //Animation for multiplier
    public ObjectAnimator multiplierScaleAnimator;
    /**
     * Cycles the multiplier text colour through the hue circle. Its update listener writes into
     * hsvValues.
     */
    public ValueAnimator multiplierColorAnimator;
    public float[] hsvValues;       // Declare a variable for storing HSV intermediate values
    /**
     * Last colour computed by the hue animation.
     */
    public int currentColor;

    /**
     *
     * Set up of exercise and initial GUI
     *
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_exercise_eartraining_inversions_midi);

        // Created here but started only in onResume. The start listener is registered at the end
        // of onCreate.
        midiDriver = new MidiDriver();

        // Level 1 to 5 from the launching intent; a missing extra gives 1. The static field is
        // overwritten for every new instance.
        level = getIntent().getIntExtra("level", 1);

        //Setup views and gui
        baseLayout = findViewById(R.id.frame_baselayout);
        buttonsLayout = findViewById(R.id.frame_buttons);

        correctImage = findViewById(R.id.imageView_answer_correct);
        wrongImage = findViewById(R.id.imageView_answer_wrong);
        playSoundView = findViewById(R.id.imageViewPlayGehorSound);

        multiplierView = findViewById(R.id.eartraining_multiplier);
        scoreView = findViewById(R.id.int_beg_score);
        highScoreView = findViewById(R.id.int_beg_highscore);

        majorRootButton = findViewById(R.id.button_major_root);
        majorInv1Button = findViewById(R.id.button_major_inv1);
        majorInv2Button = findViewById(R.id.button_major_inv2);
        minorRootButton = findViewById(R.id.button_minor_root);
        minorInv1Button = findViewById(R.id.button_minor_inv1);
        minorInv2Button = findViewById(R.id.button_minor_inv2);
        dimRootButton = findViewById(R.id.button_dim_root);
        dimInv1Button = findViewById(R.id.button_dim_inv1);
        dimInv2Button = findViewById(R.id.button_dim_inv2);

        this.life1 = findViewById(R.id.banana_life1);
        this.life2 = findViewById(R.id.banana_life2);
        this.life3 = findViewById(R.id.banana_life3);
        this.life4 = findViewById(R.id.banana_life4);
        this.life5 = findViewById(R.id.banana_life5);

        //Stopwatch
        final TextView counterTextView = findViewById(R.id.timer_intervaller);
        // The layout's timer view is hidden for this exercise.
        counterTextView.setVisibility(View.INVISIBLE);

        //Set exercise properties based on level
        switch (level) {
            case 1: //Beginner
                //Set highscorekey
                highScoreKey = getString(R.string.save_ear_chordinv_sharedpreference_beg);
                minQuestion = 0;
                maxQuestion = 5;
                minorRootButton.setEnabled(false);
                minorInv1Button.setEnabled(false);
                minorInv2Button.setEnabled(false);
                dimRootButton.setEnabled(false);
                dimInv1Button.setEnabled(false);
                dimInv2Button.setEnabled(false);

                //Points to be given
                this.pointsPerChord = 100;
                this.pointsPerChordRandomKey = 150;
                break;

            case 2: //Easy
                //Set highscorekey
                highScoreKey = getString(R.string.save_ear_chordinv_sharedpreference_easy);
                minQuestion = 6;
                maxQuestion = 11;
                majorRootButton.setEnabled(false);
                majorInv1Button.setEnabled(false);
                majorInv2Button.setEnabled(false);
                dimRootButton.setEnabled(false);
                dimInv1Button.setEnabled(false);
                dimInv2Button.setEnabled(false);

                //Points to be given
                this.pointsPerChord = 200;
                this.pointsPerChordRandomKey = 300;
                break;

            case 3: //Medium
                //Set highscorekey
                highScoreKey = getString(R.string.save_ear_chordinv_sharedpreference_medium);
                minQuestion = 0;
                maxQuestion = 11;
                dimRootButton.setEnabled(false);
                dimInv1Button.setEnabled(false);
                dimInv2Button.setEnabled(false);

                //Points to be given
                this.pointsPerChord = 300;
                this.pointsPerChordRandomKey = 450;
                break;

            case 4: //Hard
                //Set highscorekey
                highScoreKey = getString(R.string.save_ear_chordinv_sharedpreference_hard);
                minQuestion = 12;
                maxQuestion = 17;
                majorRootButton.setEnabled(false);
                majorInv1Button.setEnabled(false);
                majorInv2Button.setEnabled(false);
                minorRootButton.setEnabled(false);
                minorInv1Button.setEnabled(false);
                minorInv2Button.setEnabled(false);

                //Points to be given
                this.pointsPerChord = 400;
                this.pointsPerChordRandomKey = 600;
                break;

            case 5: //Expert
                //Set highscorekey
                highScoreKey = getString(R.string.save_ear_chordinv_sharedpreference_expert);
                minQuestion = 0;
                maxQuestion = 17;

                //Points to be given
                this.pointsPerChord = 500;
                this.pointsPerChordRandomKey = 750;
                break;
        }

        //Get arp or harm chords
         prefs = getSharedPreferences(getString(R.string.save_ear_chordinv_sharedpreference), MODE_PRIVATE);
        arpHarmSelection  = prefs.getInt(getString(R.string.save_ear_chordinv_sharedpreference_arp_harm_selection), 0);

        //Get high score from Shared Preferences
        this.highScore = prefs.getInt(highScoreKey, 0);

        int randomKeyOn = prefs.getInt(getString(R.string.save_randomkey_onoff), 0);
        if (randomKeyOn == 0){
            this.randomKey = false;
        }
        else {
            this.randomKey = true;
        }

        //Setup scores
        wrongCount = 0; correctCount = 0;
        highScoreView.setText("" + highScore);

        // Listeners for the different types of chords
        majorRootButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (majorRootCorrect) {
                    onCorrectAnswer(ExerciseChordInversions.this);
                }
                else {
                    onWrongAnswer(ExerciseChordInversions.this);
                }
            }
        });

        majorInv1Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (majorInv1Correct) {
                    onCorrectAnswer(ExerciseChordInversions.this);
                }
                else {
                    onWrongAnswer(ExerciseChordInversions.this);
                }
            }
        });

        majorInv2Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (majorInv2Correct) {
                    onCorrectAnswer(ExerciseChordInversions.this);
                }
                else {
                    onWrongAnswer(ExerciseChordInversions.this);
                }
            }
        });

        minorRootButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (minorRootCorrect) {
                    onCorrectAnswer(ExerciseChordInversions.this);
                }
                else {
                    onWrongAnswer(ExerciseChordInversions.this);
                }
            }
        });

        minorInv1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (minorInv1Correct) {
                    onCorrectAnswer(ExerciseChordInversions.this);
                }
                else {
                    onWrongAnswer(ExerciseChordInversions.this);
                }
            }
        });

        minorInv2Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (minorInv2Correct) {
                    onCorrectAnswer(ExerciseChordInversions.this);
                }
                else {
                    onWrongAnswer(ExerciseChordInversions.this);
                }
            }
        });

        // Diminished buttons stay enabled only on levels 4 and 5, and for level values outside 1
        // to 5.
        dimRootButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (dimRootCorrect) {
                    onCorrectAnswer(ExerciseChordInversions.this);
                }
                else {
                    onWrongAnswer(ExerciseChordInversions.this);
                }
            }
        });

        dimInv1Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (dimInv1Correct) {
                    onCorrectAnswer(ExerciseChordInversions.this);
                }
                else {
                    onWrongAnswer(ExerciseChordInversions.this);
                }
            }
        });

        dimInv2Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (dimInv2Correct) {
                    onCorrectAnswer(ExerciseChordInversions.this);
                }
                else {
                    onWrongAnswer(ExerciseChordInversions.this);
                }
            }
        });

        // This registration lets the driver started in onResume call back into onMidiStart, which
        // is what asks the first question.
        if(midiDriver != null){
            midiDriver.setOnMidiStartListener(ExerciseChordInversions.this);
        }

    }

    /**
     *
     * Game mechanics
     *
     */
    public static void onCorrectAnswer(ExerciseChordInversions exer) {
        // Static and given the activity, so the anonymous listeners can call it with
        // ExerciseChordInversions.this. stopAllNotes runs first so that remaining arpeggio steps
        // are cancelled and do not sound over the next chord.
        exer.stopAllNotes();
        Log.d("OkramDebug", "CORRECT ANSWER");

        //Update GUI and send info to user
        exer.wrongImage.setAlpha(0.0f);
        // The tick is shown and the cross hidden. HideCorrectFeedbackTask goes on a new Handler,
        // not the handler field that stopAllNotes clears, so nextQuestion's clearing does not
        // cancel it.
        exer.correctImage.animate().alpha(1.0f);
        new Handler().postDelayed(new HideCorrectFeedbackTask(exer), 500);

        //Update scores and multiplier
        correctCount++;
        exer.streak++;
        exer.updateMultiplier();

        //calculate score
        if(!randomKey){
            score += exer.pointsPerChord * exer.multiplier;
        }
        else {
            if(randomKey){
                score += exer.pointsPerChordRandomKey * exer.multiplier;
            }
        }

        exer.scoreView.setText("" + score);

        //Proceed to next exercise
        exer.nextQuestion();
    }


    public static void onWrongAnswer(ExerciseChordInversions exer) {
        // Stops the chord and its pending steps before the error sound starts.
        exer.stopAllNotes();

        //Stop wrong sound if playing
        if (exer.wrongSoundPlayer != null) {
            exer.wrongSoundPlayer.stop();
            exer.wrongSoundPlayer.release();
        }
        // MediaPlayer.create returns a player already prepared for the raw resource, so start can
        // follow at once.
        exer.wrongSoundPlayer = MediaPlayer.create(exer, R.raw.wrong);
        exer.wrongSoundPlayer.start();

        wrongCount++;


        //Reset streak and update multiplier
        exer.streak = 0;
        exer.updateMultiplier();

        //Update GUI
        exer.correctImage.setAlpha(0.0f);
        exer.wrongImage.animate().alpha(1.0f);
        // HideToastTask hides the toast after 500 ms, sooner than LENGTH_SHORT would.
        Toast toast = Toast.makeText(exer, exer.getResources().getString(R.string.exercise_wrong_answer), Toast.LENGTH_SHORT);
        toast.show();
        new Handler().postDelayed(new HideToastTask(exer, toast), 500);

        //subtract for wrong answer
        if(!randomKey){
            score -= exer.pointsPerChord * 0.7;
        }
        else if(randomKey){
            score -= exer.pointsPerChordRandomKey * 0.6;
        }

        //update scoreview
        exer.scoreView.setText("" + score);

        // Lives go from life5 down to life2, one per wrong answer. Starting with all five shown,
        // the fifth wrong answer finds only life1 visible and ends the game: achievements are
        // checked, the high score is saved (which sets score to 0) and the result screen is shown.
        // scoreView still holds the final number, which ResultFragment reads. life1 itself stays
        // visible.
        if (exer.life5.getVisibility() == View.VISIBLE) {
            exer.life5.setVisibility(View.INVISIBLE);
        }
        else if (exer.life5.getVisibility() == View.INVISIBLE) {
            if (exer.life4.getVisibility() == View.VISIBLE) {
                exer.life4.setVisibility(View.INVISIBLE);
            }
            else if (exer.life4.getVisibility() == View.INVISIBLE) {
                if (exer.life3.getVisibility() == View.VISIBLE) {
                    exer.life3.setVisibility(View.INVISIBLE);
                }
                else if (exer.life3.getVisibility() == View.INVISIBLE) {
                    if (exer.life2.getVisibility() == View.VISIBLE) {
                        exer.life2.setVisibility(View.INVISIBLE);
                    }
                    else if (exer.life2.getVisibility() == View.INVISIBLE) {
                        if (exer.life1.getVisibility() == View.VISIBLE) {
                            exer.life5.setVisibility(View.INVISIBLE);
                            exer.checkAchievements();
                            exer.saveHighScore();
                            exer.showResult();
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        //Stop any pending events
        handler.removeCallbacksAndMessages(null);
        // A running game ends on pause just as if the last life were lost. showResult sets
        // gameStarted to false, so a later onRestart takes the finish() branch.
        if (this.gameStarted){
            checkAchievements();
            saveHighScore();
            showResult();
            Log.d("OkramDebug", "GameStarted was started. Stopping all, saving score and showing result");
        }

        // The driver is shut down here and started again in onResume.
        if (midiDriver != null) {
            midiDriver.shutdown();
        }
        // The error sound is only stopped here; the player is released on the next wrong answer.
        if(wrongSoundPlayer != null){
            wrongSoundPlayer.stop();
        }
    }

    /**
     * Returning with gameStarted still true shows the result screen; otherwise the activity
     * closes.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (this.gameStarted) {
            showResult();
        }
        else {
            finish();
        }
    }

    //Called when the MIDI driver has started
    @Override
    public void onMidiStart() {
        //Select and load programs for MIDI
        byte[] handler = new byte[2];
        // 0xC0 is the MIDI program-change status for channel 1. Data byte 0 selects program 0
        // before any note is sent.
        handler[0] = (byte) 0xC0;
        handler[1] = 0;
        midiDriver.write(handler);

        int[] config = midiDriver.config();
        String.format(Locale.getDefault(), getString(R.string.format), config[0], config[1], config[2], config[3]);

        //Start exercise, unless the result screen is showing
        if (buttonsLayout.getVisibility() == View.GONE) {
            return;
        }
        // From here on, onPause and onRestart treat the game as running.
        this.gameStarted = true;
        Log.d("OkramDebug", "GameStarted: " + this.gameStarted);
        nextQuestion();
    }

    /**
     * Sign-in results need no action here. isSignedIn is checked each time achievements or scores
     * are sent.
     */
    @Override
    public void onSignInFailed() {
    }

    @Override
    public void onResume() {
        super.onResume();

        // Starting the driver leads to the onMidiStart callback registered in onCreate, which asks
        // a question.
        if(midiDriver != null){
            midiDriver.start();
        }
    }

    //Set up results fragment after wrong answer
    public void showResult() {
        //Stop any playing notes and change app state
        this.stopAllNotes();
        // Clearing the flag stops onPause from ending the game a second time, and makes onRestart
        // close the activity.
        this.gameStarted = false;

        correctImage.setVisibility(View.INVISIBLE);
        wrongImage.setVisibility(View.INVISIBLE);
        scoreView.setVisibility(View.INVISIBLE);
        highScoreView.setVisibility(View.INVISIBLE);
        // Setting buttonsLayout to GONE is also the signal that onMidiStart checks before it
        // starts a question.
        baseLayout.setVisibility(View.GONE);
        buttonsLayout.setVisibility(View.GONE);

        // The fragment goes on the back stack so play again can remove it with popBackStack.
        // commitAllowingStateLoss does not throw if the activity state has already been saved.
        transaction = getSupportFragmentManager().beginTransaction();
        this.resultFragment = new ResultFragment();
        transaction.addToBackStack(null);
        transaction.replace(R.id.gehortestet_frame, this.resultFragment);
        transaction.commitAllowingStateLoss();

        // A retained fragment instance is kept across configuration changes instead of being
        // recreated.
        this.resultFragment.setRetainInstance(true);
    }

    @Override
    public void onSignInSucceeded() {
    }

    public final void stopAllNotes() {
        // Callbacks are removed first, so no arpeggio step can start a new note after the note-off
        // sweep.
        handler.removeCallbacksAndMessages(null);

        Log.i("OkramDebug", "Stopping all MIDI notes");

        // Sends a note-off (0x80, channel 1) with velocity 0x28 for each note number from 55 to
        // 139, 85 messages, instead of tracking which notes are sounding. Chords started directly
        // in this file lie between 56 and 82.
        int stopNoteFragNumb = 55;
        int stopNoteNumberDifference = 140;

        for (int stopNoteWeight = stopNoteFragNumb; stopNoteWeight < stopNoteNumberDifference; stopNoteWeight++) { //Stop all possible notes (loop through range)
            sendMidiMessage(0x80, stopNoteWeight, 0x28); //Stop notes
        }
        Log.i("OkramDebug", "Stopping all MIDI notes --- SUCCESSFUL");

        // Clears the pressed look set by playMajor, playMinor and playDim.
        playSoundView.setPressed(false);
    }


    public void sendMidiMessage(int midiCommand, int noteNumber, int velocity){
        // Builds a three-byte channel message. Each int is cast to byte, so only its low eight
        // bits are written.
        byte msg[] = new byte[]{(byte) midiCommand, (byte) noteNumber, (byte) velocity};
        this.midiDriver.write(msg);
    }

    /*
            ++++++++++++++++++++++++++++++++++++++++++
            GAME MECHANICS
            ++++++++++++++++++++++++++++++++++++++++++
    */
    @SuppressLint("ClickableViewAccessibility")
    public final void nextQuestion() {
        // Recursive: a draw equal to lastChordIndex calls nextQuestion again, and only the
        // innermost call plays. Every range holds at least five indices, so each redraw has at
        // least a 4 in 5 chance of a new index.
        Log.d("OkramDebug","----------NEW QUESTION----------");

        //Reset all states
        majorRootCorrect = false;
        majorInv1Correct = false;
        majorInv2Correct = false;
        minorRootCorrect = false;
        minorInv1Correct = false;
        minorInv2Correct = false;
        dimRootCorrect = false;
        dimInv1Correct = false;
        dimInv2Correct = false;

        // Achievements are checked on each new question, so score thresholds can unlock during
        // play and not only when the game ends.
        checkAchievements();

        Random random = new Random();
        //Random question within the level's range
        int randomFragNumb = random.nextInt(maxQuestion - minQuestion) + minQuestion;
        chordIndex = randomFragNumb;
        Log.d("OkramDebug", " " + randomFragNumb);


        //get inversions 0 (root), 1 (inv1), 2 (inv2)
        Random randomInv = new Random();
        // 0 is root position, 1 first inversion and 2 second inversion. The repeat check below
        // compares only the chord index, so the same chord type and inversion can come twice in a
        // row through a different index, for example indices 1 and 2.
        int randomInversion = randomInv.nextInt(3);
        Log.d("OkramDebug", "Inversion -> " + randomInversion);


        if(randomFragNumb == lastChordIndex){ //check if last question was the same as this one
            Log.d("OkramDebug", "--SAME question as previously... let's try agian!--- = " + randomFragNumb);
            nextQuestion(); // try again
        }
        else {
            //Play sound and set buttons
            if(!randomKey){
                Random randomRootFrag = new Random();
                int rootFrag = randomRootFrag.nextInt(3);
                //Select which note to start with
                switch(rootFrag){
                    case 0:
                        rootNote = 60; //C
                        break;
                    case 1:
                        rootNote = 62; //D
                        break;
                    case 2:
                        rootNote = 67; //G
                        break;
                }
            }
            else {
                    //Random root note
                    Random randomRootFrag = new Random();
                    rootNote = randomRootFrag.nextInt(12) + 56;
            }

            // Recorded before playback, so the next call compares its draw against this question.
            lastChordIndex = randomFragNumb;

            //Diminished chords
            if(randomFragNumb >= 12){
                Log.i("OkramDebug", "Playing dim with randomfragnumb: " + randomFragNumb + " inv: " + randomInversion);

                //Set the right button
                switch(randomInversion){
                    case 0:
                        dimRootCorrect = true;
                        break;
                    case 1:
                        dimInv1Correct = true;
                        break;
                    case 2:
                        dimInv2Correct = true;
                        break;
                }

                //Play sound
                playDim(rootNote, randomInversion);
                //On press, rerun this method to play sound
                playSoundView.setOnTouchListener(new DimTouchListener(ExerciseChordInversions.this, randomInversion));
            }
            else if(randomFragNumb >= 6){
                Log.i("OkramDebug", "Playing minor with randomfragnumb: " + randomFragNumb + " inv: " + randomInversion);

                //Set the right button
                switch(randomInversion){
                    case 0:
                        minorRootCorrect = true;
                        break;
                    case 1:
                        minorInv1Correct = true;
                        break;
                    case 2:
                        minorInv2Correct = true;
                        break;
                }

                //Play sound
                playMinor(rootNote, randomInversion);
                //On press, rerun this method to play sound
                playSoundView.setOnTouchListener(new MinorTouchListener(ExerciseChordInversions.this, randomInversion));
            }
            else if(randomFragNumb >= 0){
                Log.i("OkramDebug", "Playing major with randomfragnumb: " + randomFragNumb + " inv: " + randomInversion);

                //Set the right button
                switch(randomInversion){
                    case 0:
                        majorRootCorrect = true;
                        break;
                    case 1:
                        majorInv1Correct = true;
                        break;
                    case 2:
                        majorInv2Correct = true;
                        break;
                }

                //Play sound
                playMajor(rootNote, randomInversion);
                //On press, rerun this method to play sound
                playSoundView.setOnTouchListener(new MajorTouchListener(ExerciseChordInversions.this, randomInversion));
            }
        }
    }

    public void playDim(int rootNote, int inversion){
        Log.i("OkramDebug","Playing dim");
        // The play icon stays pressed until stopAllNotes clears it.
        playSoundView.setPressed(true);

        // Arpeggio mode starts the first note now and posts the other two steps at noteDelay and 2
        // x noteDelay (1000 and 2000 ms). ResetPlaybackTask follows at 3000 ms. All go on handler,
        // so stopAllNotes can cancel them.
        if(this.arpHarmSelection == 0){
            switch (inversion){
                case 0: //Grundton
                    sendMidiMessage(0x90, rootNote, 0x28); //Start first note
                    this.handler.postDelayed(new DimRootStep2Task(ExerciseChordInversions.this, rootNote), this.noteDelay); //then second...
                    this.handler.postDelayed(new DimRootStep3Task(ExerciseChordInversions.this, rootNote), this.noteDelay * 2); //then third...
                    this.handler.postDelayed(new ResetPlaybackTask(ExerciseChordInversions.this), this.noteDelay * 3); //finish


                    break;
                case 1: //1st inversion
                    // rootNote + minorThird - 3 equals rootNote, so every arpeggio inversion here
                    // starts on the note passed in. The step tasks receive the same rootNote.
                    sendMidiMessage(0x90, rootNote + minorThird - 3, 0x28); //Start first note
                    this.handler.postDelayed(new DimInv1Step2Task(ExerciseChordInversions.this, rootNote), this.noteDelay); //then second...
                    this.handler.postDelayed(new DimInv1Step3Task(ExerciseChordInversions.this, rootNote), this.noteDelay * 2); //then third...
                    this.handler.postDelayed(new ResetPlaybackTask(ExerciseChordInversions.this), this.noteDelay * 3); //finish
                    break;
                case 2: //2nd inversion
                    sendMidiMessage(0x90, rootNote + dimFifth - 6, 0x28); //Start first note
                    this.handler.postDelayed(new DimInv2Step2Task(ExerciseChordInversions.this, rootNote), this.noteDelay); //then second...
                    this.handler.postDelayed(new DimInv2Step3Task(ExerciseChordInversions.this, rootNote), this.noteDelay * 2); //then third...
                    this.handler.postDelayed(new ResetPlaybackTask(ExerciseChordInversions.this), this.noteDelay * 3); //finish
                    break;
            }
        }
        else { //If set to harmonic chords
            // Harmonic mode starts all three notes at once and posts the reset after one
            // noteDelay.
            switch (inversion){
                // With root 60 this plays 60, 63, 66.
                case 0: //Grundton
                    sendMidiMessage(0x90, rootNote, 0x28); //Start first note
                    sendMidiMessage(0x90, rootNote + minorThird, 0x28); //Start second note
                    sendMidiMessage(0x90, rootNote + dimFifth, 0x28); //Start third note
                    this.handler.postDelayed(new ResetPlaybackTask(ExerciseChordInversions.this), this.noteDelay); //finish
                    break;
                // Only the root moves up an octave: with root 60 this plays 72, 63, 66, so the
                // third (63) is the lowest note.
                case 1: //1st inversion
                    sendMidiMessage(0x90, rootNote + 12, 0x28); //Start first note
                    sendMidiMessage(0x90, rootNote + minorThird, 0x28); //Start second note
                    sendMidiMessage(0x90, rootNote + dimFifth, 0x28); //Start third note
                    this.handler.postDelayed(new ResetPlaybackTask(ExerciseChordInversions.this), this.noteDelay); //finish
                    break;
                // Root and third move up an octave: with root 60 this plays 72, 75, 66, leaving
                // the fifth (66) as the lowest note.
                case 2: //2nd inversion
                    sendMidiMessage(0x90, rootNote + 12, 0x28); //Start first note
                    sendMidiMessage(0x90, rootNote + minorThird + 12, 0x28); //Start second note
                    sendMidiMessage(0x90, rootNote + dimFifth, 0x28); //Start third note
                    this.handler.postDelayed(new ResetPlaybackTask(ExerciseChordInversions.this), this.noteDelay); //finish
                    break;
            }
        }



    }


    public void playMajor(int rootNote, int inversion){
        Log.i("OkramDebug","Playing major");
        playSoundView.setPressed(true);

        if(this.arpHarmSelection == 0){
            switch (inversion){
                case 0: //Grundton
                    sendMidiMessage(0x90, rootNote, 0x28); //Start first note

                    this.handler.postDelayed(new MajorRootStep2Task(ExerciseChordInversions.this, rootNote), this.noteDelay); //then second...
                    this.handler.postDelayed(new MajorRootStep3Task(ExerciseChordInversions.this, rootNote), this.noteDelay * 2); //then third...
                    this.handler.postDelayed(new ResetPlaybackTask(ExerciseChordInversions.this), this.noteDelay * 3); //finish
                    break;
                case 1: //1st inversion
                    // rootNote + majorThird - 4 equals rootNote, as in playDim, so each arpeggio
                    // inversion starts on the note passed in.
                    sendMidiMessage(0x90, rootNote + majorThird - 4, 0x28); //Start first note
                    this.handler.postDelayed(new MajorInv1Step2Task(ExerciseChordInversions.this, rootNote), this.noteDelay); //then second...
                    this.handler.postDelayed(new MajorInv1Step3Task(ExerciseChordInversions.this, rootNote), this.noteDelay * 2); //then third...
                    this.handler.postDelayed(new ResetPlaybackTask(ExerciseChordInversions.this), this.noteDelay * 3); //finish

                    break;
                case 2: //2nd inversion
                    sendMidiMessage(0x90, rootNote + perfectFifth - 7, 0x28); //Start first note
                    this.handler.postDelayed(new MajorInv2Step2Task(ExerciseChordInversions.this, rootNote), this.noteDelay); //then second...
                    this.handler.postDelayed(new MajorInv2Step3Task(ExerciseChordInversions.this, rootNote), this.noteDelay * 2); //then third...
                    this.handler.postDelayed(new ResetPlaybackTask(ExerciseChordInversions.this), this.noteDelay * 3); //finish
                    break;
            }
        }
        else { //If set to harmonic chords
            // Unlike playDim, the harmonic inversions here are shifted down so that rootNote stays
            // the lowest sounding note.
            switch (inversion){
                // With root 60 this plays 60, 64, 67.
                case 0: //Grundton
                    sendMidiMessage(0x90, rootNote, 0x28); //Start first note
                    sendMidiMessage(0x90, rootNote + majorThird, 0x28); //Start second note
                    sendMidiMessage(0x90, rootNote + perfectFifth, 0x28); //Start third note
                    this.handler.postDelayed(new ResetPlaybackTask(ExerciseChordInversions.this), this.noteDelay); //finish
                    break;
                // Shifted down a major third: with root 60 this plays 68, 60, 63, the first
                // inversion of the major triad on 56 (56, 60, 63).
                case 1: //1st inversion
                    sendMidiMessage(0x90, rootNote + 12 - 4, 0x28); //Start first note
                    sendMidiMessage(0x90, rootNote + majorThird - 4, 0x28); //Start second note
                    sendMidiMessage(0x90, rootNote + perfectFifth -4, 0x28); //Start third note
                    this.handler.postDelayed(new ResetPlaybackTask(ExerciseChordInversions.this), this.noteDelay); //finish
                    break;
                // Shifted down a fifth: with root 60 this plays 65, 69, 60, the second inversion
                // of the major triad on 53 (53, 57, 60).
                case 2: //2nd inversion
                    sendMidiMessage(0x90, rootNote + 12 - 7, 0x28); //Start first note
                    sendMidiMessage(0x90, rootNote + majorThird + 12 - 7, 0x28); //Start second note
                    sendMidiMessage(0x90, rootNote + perfectFifth - 7, 0x28); //Start third note
                    this.handler.postDelayed(new ResetPlaybackTask(ExerciseChordInversions.this), this.noteDelay); //finish
                    break;
            }
        }
    }

    public void playMinor(int rootNote, int inversion){
        Log.i("OkramDebug","Playing minor");
        playSoundView.setPressed(true);

        if(this.arpHarmSelection == 0){
            switch (inversion){
                case 0: //Grundton
                    Log.i("OkramDebug", "Playing arp major: grundtonen.start");
                    sendMidiMessage(0x90, rootNote, 0x28); //Start first note

                    this.handler.postDelayed(new MinorRootStep2Task(ExerciseChordInversions.this, rootNote), this.noteDelay); //then second...
                    this.handler.postDelayed(new MinorRootStep3Task(ExerciseChordInversions.this, rootNote), this.noteDelay * 2); //then third...
                    this.handler.postDelayed(new ResetPlaybackTask(ExerciseChordInversions.this), this.noteDelay * 3); //finish
                    break;
                case 1: //1st inversion
                    Log.i("OkramDebug", "Playing arp major: tersen.start");
                    // rootNote + minorThird - 3 equals rootNote, so the arpeggio inversions start
                    // on the note passed in, just as in playMajor.
                    sendMidiMessage(0x90, rootNote + minorThird - 3, 0x28); //Start first note
                    this.handler.postDelayed(new MinorInv1Step2Task(ExerciseChordInversions.this, rootNote), this.noteDelay); //then second...
                    this.handler.postDelayed(new MinorInv1Step3Task(ExerciseChordInversions.this, rootNote), this.noteDelay * 2); //then third...
                    this.handler.postDelayed(new ResetPlaybackTask(ExerciseChordInversions.this), this.noteDelay * 3); //finish
                    break;
                case 2: //2nd inversion
                    Log.i("OkramDebug", "Playing arp major: kvinten.start");
                    sendMidiMessage(0x90, rootNote + perfectFifth - 7, 0x28); //Start first note
                    this.handler.postDelayed(new MinorInv2Step2Task(ExerciseChordInversions.this, rootNote), this.noteDelay); //then second...
                    this.handler.postDelayed(new MinorInv2Step3Task(ExerciseChordInversions.this, rootNote), this.noteDelay * 2); //then third...
                    this.handler.postDelayed(new ResetPlaybackTask(ExerciseChordInversions.this), this.noteDelay * 3); //finish
                    break;
            }
        }
        else { //If set to harmonic chords
            switch (inversion){
                // With root 60 this plays 60, 63, 67.
                case 0: //Grundton
                    sendMidiMessage(0x90, rootNote, 0x28); //Start first note
                    sendMidiMessage(0x90, rootNote + minorThird, 0x28); //Start second note
                    sendMidiMessage(0x90, rootNote + perfectFifth, 0x28); //Start third note
                    this.handler.postDelayed(new ResetPlaybackTask(ExerciseChordInversions.this), this.noteDelay); //finish
                    break;
                // Shifted down a minor third: with root 60 this plays 69, 60, 64, the first
                // inversion of the minor triad on 57 (57, 60, 64).
                case 1: //1st inversion
                    sendMidiMessage(0x90, rootNote + 12 - 3, 0x28); //Start first note
                    sendMidiMessage(0x90, rootNote + minorThird - 3, 0x28); //Start second note
                    sendMidiMessage(0x90, rootNote + perfectFifth -3, 0x28); //Start third note
                    this.handler.postDelayed(new ResetPlaybackTask(ExerciseChordInversions.this), this.noteDelay); //finish
                    break;
                // Shifted down a fifth: with root 60 this plays 65, 68, 60, the second inversion
                // of the minor triad on 53 (53, 56, 60).
                case 2: //2nd inversion
                    sendMidiMessage(0x90, rootNote + 12 - 7, 0x28); //Start first note
                    sendMidiMessage(0x90, rootNote + minorThird + 12 - 7, 0x28); //Start second note
                    sendMidiMessage(0x90, rootNote + perfectFifth - 7, 0x28); //Start third note
                    this.handler.postDelayed(new ResetPlaybackTask(ExerciseChordInversions.this), this.noteDelay); //finish
                    break;
            }
        }


    }

    public void checkAchievements(){
        //Check if signed in
        if(this.isSignedIn()){
            ///////////////////////////////////// Score based achievements ////////////////////////////////////////////
            switch (level){
                // Each level has its own achievement for a score above 10000. The two checks after
                // the switch apply at every level.
                case 1: ///////////////////////////////////// BEGINNER ///////////////////////////////////////////////
                    if(score > 10000){ //10000
                        Games.Achievements.unlock(this.getApiClient(),
                                getString(R.string.achievement_chords__beginner__1_000_points));
                    }
                    break;

                case 2: //EASY
                    if(score > 10000){ //10000
                        Games.Achievements.unlock(this.getApiClient(),
                                getString(R.string.achievement_chords__easy__1_000_points));
                    }
                    break;

                case 3: //MEDIUM
                    if(score > 10000){ //10000
                        Games.Achievements.unlock(this.getApiClient(),
                                getString(R.string.achievement_chords__medium__1_000_points));
                    }
                    break;

                case 4: //HARD
                    if(score > 10000){ //10000
                        Games.Achievements.unlock(this.getApiClient(),
                                getString(R.string.achievement_chords__hard__1_000_points));
                    }
                    break;

                case 5: //EXPERT
                    if(score > 10000){ //10000
                        Games.Achievements.unlock(this.getApiClient(),
                                getString(R.string.achievement_chords__expert__1_000_points));
                    }
                    break;
            }



            //Present score > x
            if(score > 25000){
                // Checked on each question and at game end, so once the score passes 25000 the
                // unlock is requested again on every later question.
                Games.Achievements.unlock(this.getApiClient(),
                        getString(R.string.achievement_chords__2_500_points));
            }
            //Present score > x
            if(score > 50000){
                Games.Achievements.unlock(this.getApiClient(),
                        getString(R.string.achievement_chords__5_000_points));
            }
        }
    }

    public final void updateMultiplier() {

        switch(streak){
            // Only streaks 0, 1, 5, 10 and 15 change anything. Other values keep the current
            // multiplier: streaks 2-4 stay x1, 6-9 stay x3, 11-14 stay x5, and 16 or more stay
            // x10.
            case 0:
                multiplier = 1;
                multiplierView.setText("x1");
                animateMultiplier(false, 300);
                break;

            case 1:
                multiplier = 1;
                multiplierView.setText("x1");
                animateMultiplier(false, 300);
                break;

            // Higher multipliers pass a shorter pulse duration (400, 300 and 200 ms), so the text
            // pulses faster. If the animation is already running, only its duration changes.
            case 5:
                multiplier = 3;
                multiplierView.setText("x3");
                animateMultiplier(true, 400);
                break;

            case 10:
                multiplier = 5;
                multiplierView.setText("x5");
                animateMultiplier(true, 300);
                break;

            case 15:
                multiplier = 10;
                multiplierView.setText("x10");
                animateMultiplier(true, 200);
                break;
        }
    }

    public final void saveHighScore() {
        // score is set to 0 at the end in every case, whether or not it was a new best. Callers
        // that still need the final value read it from scoreView, as ResultFragment does.
        Log.d("OkramDebug", "Saving high score...");

        //save new highscore if high enough
        if(score > highScore){
            // Only a strictly higher score is written. apply stores it asynchronously.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(highScoreKey, score);
            editor.apply();

            Log.d("OkramDebug", "Saved locally...");

            // The leaderboard gets the score only when it beats the local best and the user is
            // signed in. Each level has its own board.
            if(isSignedIn()) {
                //check logged in and update gsonline highscore
                switch (level){
                    case 1:
                        Games.Leaderboards.submitScore(getApiClient(),
                                getString(R.string.leaderboard_listening__beginner),
                                score);
                        break;
                    case 2:
                        Games.Leaderboards.submitScore(getApiClient(),
                                getString(R.string.leaderboard_listening__easy),
                                score);
                        break;
                    case 3:
                        Games.Leaderboards.submitScore(getApiClient(),
                                getString(R.string.leaderboard_listening__medium),
                                score);
                        break;
                    case 4:
                        Games.Leaderboards.submitScore(getApiClient(),
                                getString(R.string.leaderboard_listening__hard),
                                score);
                        break;
                    case 5:
                        Games.Leaderboards.submitScore(getApiClient(),
                                getString(R.string.leaderboard_listening__expert),
                                score);
                        break;
                }
                Log.d("OkramDebug", "Uploading high score...");
            }
            else{
                Log.d("OkramDebug", "User not connected. Not uploading high score.");
            }
        }

        //set score to zero for next time
        score = 0;
        Log.d("OkramDebug", "High score save: SUCCESS");
    }

    /**
     * Back saves the high score and closes the activity without showing the result screen. If a
     * game was running, onPause still finds gameStarted true, but score is already 0 by then.
     */
    @Override
    public void onBackPressed() {
        //Save high score and exit exercise
        saveHighScore();
        Log.d("OkramDebug", "EXITING EXERCISE...");
        finish();
    }

    /**
     * The toolbar home item closes the exercise. Unlike back, this path does not call
     * saveHighScore itself.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Close exercise on the home button
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

    public final void animateMultiplier(boolean start, final int duration) {
        //Stop animation and set multiplier back to normal
        if (!start) {
            // Stopping cancels both animators and restores scale 1 and the theme text colour. If
            // no animator has been created yet, nothing happens.
            if (this.multiplierScaleAnimator != null || this.multiplierColorAnimator != null) {
                this.multiplierScaleAnimator.cancel();
                this.multiplierView.setScaleX(1);
                this.multiplierView.setScaleY(1);

                this.multiplierColorAnimator.cancel();
                this.multiplierView.setTextColor(getResources().getColor(R.color.primaryTextColor));
            }
        } else {
            //Check if already running. Update new delay.
            if (this.multiplierScaleAnimator != null &&
                    this.multiplierScaleAnimator.isRunning() &&
                    this.multiplierColorAnimator != null &&
                    this.multiplierColorAnimator.isRunning()) {
                // When both animators are already running, only the scale duration changes, so the
                // colour cycle carries on without restarting.
                multiplierScaleAnimator.setDuration(duration);
            }
            else {
                //Setup animation
                multiplierScaleAnimator = ObjectAnimator.ofPropertyValuesHolder(this.multiplierView,
                        PropertyValuesHolder.ofFloat("scaleX", 1.40f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.40f));
                // The colour animator runs from 0 to 1 over 3000 ms and repeats forever. Its
                // fraction becomes a hue of 0 to 360 degrees at full saturation and value.
                multiplierColorAnimator = ValueAnimator.ofFloat(0 , 1f);
                multiplierColorAnimator.setDuration(3000);
                hsvValues = new float[3]; // three components
                hsvValues[1] = 1f; // saturation (0..1)
                hsvValues[2] = 1f; // value (0..1)

                multiplierColorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // For example, halfway through a cycle the fraction is 0.5, which gives
                        // hue 180.
                        hsvValues[0] = 360f * multiplierColorAnimator.getAnimatedFraction();
                        currentColor = Color.HSVToColor(hsvValues);
                        multiplierView.setTextColor(currentColor);
                    }
                });

                //Set animated text to multiplier text fields
                multiplierColorAnimator.setRepeatCount(ValueAnimator.INFINITE);
                multiplierColorAnimator.start();

                //Set correct interpolation
                multiplierScaleAnimator.setDuration(duration);
                multiplierScaleAnimator.setInterpolator(new FastOutSlowInInterpolator());
                // The scale runs from its current value to 1.4 and back, repeating until stopped.
                multiplierScaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
                multiplierScaleAnimator.setRepeatMode(ValueAnimator.REVERSE);

                //Start animation
                multiplierScaleAnimator.start();
            }
        }
    }

    //Result fragment
public static class ResultFragment extends Fragment {

    /**
     * Builds the result card from the activity's score and high-score views, not the static
     * fields. saveHighScore has already set score to 0, and the high-score view still shows the
     * best from before this game.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container there is nowhere to attach the layout, so no view is created.
        if (container == null) {
            return null;
        }

        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.fragment_exercise_result, container, false);

        TextView scoreTextView = layout.findViewById(R.id.textViewScore);
        TextView oldHighscoreTextView = layout.findViewById(R.id.textViewOldHighscore);
        TextView correctCount = layout.findViewById(R.id.textViewCorrects);
        TextView wrongCount = layout.findViewById(R.id.textViewWrongs);
        TextView improvementView = layout.findViewById(R.id.textViewImprovement);

        Button playAgainButton = layout.findViewById(R.id.imageViewPlayGehorSound);

        // Update results etc
        TextView scoreView = getActivity().findViewById(R.id.int_beg_score);
        TextView highScoreView = getActivity().findViewById(R.id.int_beg_highscore);
        // Both texts were set from ints with "" + value, so they parse; a negative score parses
        // too.
        int oldPoints = Integer.parseInt(scoreView.getText().toString());
        int oldHighscore = Integer.parseInt(highScoreView.getText().toString());

        // For example, a final score of 1200 against an old best of 1000 gives improvement 200. A
        // final 800 gives remaining 1000 - 800 + 1 = 201, the points needed to pass the old best.
        int improvement = oldPoints - oldHighscore;
        int remaining = (oldHighscore - oldPoints + 1);
        // Update score text field
        scoreTextView.setText("" + oldPoints);
        oldHighscoreTextView.setText("" + oldHighscore);
        correctCount.setText("" + ExerciseChordInversions.correctCount);
        wrongCount.setText("" + ExerciseChordInversions.wrongCount);

        // Swedish, Italian and Russian get their own sentence; every other language falls back to
        // English.
        String lang = Locale.getDefault().getLanguage();
        boolean isSwedish = lang.equals("sv");       // This is for Swedish translation

        // An equal score counts as not beaten and asks for 1 more point.
        if(oldPoints > oldHighscore){

            if (isSwedish){
                improvementView.setText("Du slog ditt rekord med " + improvement + " poäng!");
            }
            else{
                switch (lang){
                    case "it":
                        improvementView.setText("Hai battuto il tuo vecchio punteggio migliore " + improvement + " punti!");
                        break;
                    case "ru":
                        improvementView.setText("Вы улучшили свой прежний лучший результат на " + improvement + "!");
                        break;
                    default:
                        improvementView.setText("You beat your previous high score with " + improvement + " points!");
                        break;
                }
            }
        }
        else{
            if (isSwedish){
                improvementView.setText("Få " + remaining + " poäng mer för att förbättra ditt rekord!");
            }
            else{
                switch (lang){
                    case "it":
                        improvementView.setText("Ottieni " + remaining + " punti in più per superare il tuo miglior punteggio!");
                        break;
                    case "ru":
                        improvementView.setText("Наберите ещё " + remaining + " чтобы повысить лучший результат!");
                        break;
                    default:
                        improvementView.setText("Get " + remaining + " more points to increase your high score!");
                        break;
                }
            }
        }

        // Restart exercise after result
        playAgainButton.setOnClickListener(new View.OnClickListener() {
            // Play again undoes what onWrongAnswer and showResult changed, in this order: lives,
            // multiplier, removing the result fragment, scores, counters, layouts, and finally a
            // new question.
            public void onClick(View v) {
                ExerciseChordInversions exerciseActivity = (ExerciseChordInversions) getActivity();

                //Update lives
                exerciseActivity.life1.setVisibility(View.VISIBLE);
                exerciseActivity.life2.setVisibility(View.VISIBLE);
                exerciseActivity.life3.setVisibility(View.VISIBLE);
                exerciseActivity.life4.setVisibility(View.VISIBLE);
                exerciseActivity.life5.setVisibility(View.VISIBLE);

                //Update multiplier
                exerciseActivity.animateMultiplier(false, 0);
                exerciseActivity.multiplier = 1;
                exerciseActivity.streak = 0;
                exerciseActivity.multiplierView.setText("x1");

                //Start exercise again
                Log.d("OkramDebug", "-----Restarting exercise--------");
                //remove the exercise end fragment
                exerciseActivity.getSupportFragmentManager().popBackStack();
                Log.d("OkramDebug", "removed Fragment_gehorResultat");

                //again reset preferences...
                highScore = exerciseActivity.prefs.getInt(exerciseActivity.highScoreKey, 0);

                //Update GUI
                score = 0;
                // score was already set to 0 by saveHighScore; both views are shown again with
                // fresh values.
                exerciseActivity.highScoreView.setVisibility(View.VISIBLE);
                exerciseActivity.scoreView.setVisibility(View.VISIBLE);
                exerciseActivity.highScoreView.setText("" + highScore);
                exerciseActivity.scoreView.setText("" + score);

                //resetting corrects and wrongs
                ExerciseChordInversions.wrongCount = 0; ExerciseChordInversions.correctCount = 0;

                // Making buttonsLayout visible again also lets a later onMidiStart start
                // questions.
                exerciseActivity.baseLayout.setVisibility(View.VISIBLE);
                exerciseActivity.buttonsLayout.setVisibility(View.VISIBLE);
                exerciseActivity.correctImage.setVisibility(View.VISIBLE);
                exerciseActivity.wrongImage.setVisibility(View.VISIBLE);

                //start over again
                exerciseActivity.gameStarted = true;
                Log.d("OkramDebug", "GameStarted: " + exerciseActivity.gameStarted);
                // Asks the first question of the new game directly instead of waiting for
                // onMidiStart.
                exerciseActivity.nextQuestion();
            }
        });
        return layout;
    }
}
}
