/*
 * Runs an ear-training game. An interval is played over MIDI from a base note, and the player
 * names it with one of a grid of buttons, losing one of five lives for each wrong pick. The
 * difficulty level passed as an argument fixes how many intervals can be drawn, which buttons stay
 * enabled and how many points each answer is worth. newQuestion2 draws a number,
 * playRandomInterval turns its block of ten into one interval flag and a semitone offset, and
 * playInterval3 sends note-on messages and posts timed runnables to mainHandler. The static answer
 * handlers update score, streak multiplier and lives, then either ask a new question or end the
 * game through gameOver, which navigates to the finish screen with the stats.
 */
package com.selrara.musikteori.fragments.exercises;

import util.Helpers;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import animation.PulseInterpolator;

import animators.AnimationUpdateListener;

import app.listeners5.EarIntervalsMelodicClickListener;
import app.listeners5.EarIntervalsMelodicNextRunnable;
import app.listeners5.EarIntervalsMelodicPlayRunnable;
import app.listeners5.EarIntervalsMelodicTouchListener;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;

import java.util.Random;

import androidx.navigation.Navigation;

/**
 * Holds all game state in fields shared by the lifecycle callbacks, the static answer handlers and
 * the listener and runnable objects it builds with this.
 */
public class FragmentExerciseEarIntervalsMelodic extends Fragment {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    // Tracks
    public int wrongCount;
    /**
     * Counts right and wrong answers in the current game; gameOver passes both to the finish
     * screen and then sets them to zero.
     */
    public int correctCount;
    
    // State
    public boolean gameInProgress = false;
    /**
     * Points of the running game. A wrong answer subtracts with no floor, so the score can drop
     * below zero.
     */
    public int score = 0;
    /**
     * Stored best for the current level, read in onViewCreated. saveHighScore compares score
     * against it, so it must not be raised before a save.
     */
    public int highScore = 0;
    /**
     * Only the value 1 turns on the wrong-answer sound in handleWrongAnswer.
     */
    public int soundSetting = 0;
    
    // Fragment
    public ImageView correctImage;
    public ImageView wrongImage;
    public ImageView playIcon;
    
    /**
     * Mirrors the visible life icons. handleWrongAnswer sets it from which icon it hides, and
     * onResume hides icons to match a restored value.
     */
    public int lives = 5;
    public int questionType = 0;
    public int questionAmount = 0;
    /**
     * Drawn in 0..questionRange*10-1, and each block of ten picks one interval in
     * playRandomInterval; for example 37 falls in 30..39 and asks L3. It is saved so a recreated
     * fragment replays the same question.
     */
    public int randomFragmentNum;
    /**
     * Last drawn number. newQuestion2 redraws only an identical number, so a different number in
     * the same block of ten can repeat the interval. Because this starts at 0, a first draw of 0
     * is redrawn too.
     */
    public int previousQuestion;
    /**
     * Level 1 to 5, taken from the exercise_level argument. It selects the range, the points, the
     * enabled buttons and the high-score key.
     */
    public int difficultyLevel = 1;
    /**
     * Overwritten from the note-spacing preference in onViewCreated. The second note is posted at
     * this delay and the next step at twice it.
     */
    public int noteSpacingMs = 1200; // ms between the notes of a melodic interval

    // Which interval the current question plays
    public boolean primSelected = false;
    public boolean r4Selected = false;
    public boolean r5Selected = false;
    public boolean l2Selected = false;
    public boolean s2Selected = false;
    public boolean l3Selected = false;
    public boolean s3Selected = false;
    public boolean l6Selected = false;
    public boolean s6Selected = false;
    public boolean l7Selected = false;
    public boolean s7Selected = false;
    public boolean octaveSelected = false;
    public boolean l9Selected = false;
    public boolean s9Selected = false;
    public boolean plus9Selected = false;
    public boolean tritoneSelected = false;

    public Button buttonPrim;
    public Button buttonR4;
    public Button buttonR5;
    public Button buttonL2;
    public Button buttonS2;
    public Button buttonL3;
    public Button buttonS3;
    public Button buttonPlus9;
    public Button buttonL9;
    public Button buttonS9;
    public Button buttonOctave;
    public Button buttonTritone;
    public Button buttonL6;
    public Button buttonS6;
    public Button buttonL7;
    public Button buttonS7;

    /**
     * Wrong-answer sound. handleWrongAnswer stops and releases the previous player before creating
     * a new one, and onPause stops it.
     */
    public MediaPlayer player;

    /**
     * Opened in onViewCreated; holds the animation toggles and the note-spacing and
     * alternate-scoring options.
     */
    public SharedPreferences settingsPrefs;
    /**
     * Holds one high-score entry per level, keyed by the highscore1 to highscore5 strings.
     */
    public SharedPreferences scorePrefs;

    /**
     * Master switch for the multiplier animation. When it is off, animateMultiplier goes to its
     * stopping branch.
     */
    public boolean pulseEnabled;
    public boolean colorAnimEnabled;
    public boolean scaleAnimEnabled;

    /**
     * Created on the first animated multiplier and reused while it runs; cancelled in
     * onDestroyView.
     */
    public ObjectAnimator scaleAnimator;
    public ValueAnimator colorAnimator;
    /**
     * Hue, saturation and value for the color animation, prepared in animateMultiplier.
     */
    public float[] hsvValues;

    /**
     * Points for a correct answer before the multiplier; pointsAlt replaces it in alternate mode.
     * A wrong answer costs 70% of pointsBase or 60% of pointsAlt.
     */
    public int pointsBase = 0;
    public int pointsAlt = 0;
    /**
     * Set when the alternate-scoring option is non-zero; it also makes newQuestion2 draw a random
     * base note for each question.
     */
    public boolean useAlternateMode = false;
    public ImageView lifeIcon0, lifeIcon1, lifeIcon2, lifeIcon3, lifeIcon4;

    public TextView scoreText, highScoreText;
    public TextView multiplierText;
    /**
     * MIDI note number of the first note: 60 unless alternate mode draws 48..71 per question.
     * Saved under the bundle key named key.
     */
    public int baseNote = 60;
    /**
     * Number of intervals in play; multiplied by ten it bounds the draw.
     */
    public int questionRange = 3;
    /**
     * When false, both notes sound at once. melodicIntervalUp picks the direction, and
     * melodicIntervalRandom re-rolls that direction for each question.
     */
    public boolean melodicInterval = true;
    public boolean melodicIntervalUp = true;
    public boolean melodicIntervalRandom = false;
    /**
     * Streak of correct answers. It resets to 0 on a wrong answer, and updateMultiplier maps it to
     * currentMultiplier.
     */
    public int correctAnswerRow = 0;
    public int currentMultiplier = 1;
    /**
     * Set when onCreateView finds a saved bundle, so that onResume replays the saved question
     * instead of drawing a new one.
     */
    public boolean stateRestored = false;

    // Main thread handler for scheduling note sequences
    public final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());

    /**
     * Restores game state before the view exists, using the keys onSaveInstanceState writes;
     * onViewCreated and onResume then use the restored values. A key that is absent yields 0 or
     * false.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {        // Inflate the layout for this fragment
        Log.d("OkramDebug",
                Helpers.logAndNewBuilder("OkramDebug", "onCreateView called", "onCreateView: Score = ").append(score)
                        .toString());
        Log.d("OkramDebug", "onCreateView: savedInstanceState = " + savedInstanceState);

        if (savedInstanceState != null) {
            Log.d("OkramDebug", "onCreateView: The fragment was killed or changed orientation. Restoring stats.");
            stateRestored = true;

            score = savedInstanceState.getInt("restoredScore");
            lives = savedInstanceState.getInt("playerHealth");
            correctCount = savedInstanceState.getInt("corrects");
            wrongCount = savedInstanceState.getInt("wrongs");

            correctAnswerRow = savedInstanceState.getInt("correctAnswerRow");
            currentMultiplier = savedInstanceState.getInt("currentMultiplier");
            questionType = savedInstanceState.getInt("currentQuestionType");
            questionAmount = savedInstanceState.getInt("currentQuestionAmount");
            randomFragmentNum = savedInstanceState.getInt("randomFragmentNum");
            baseNote = savedInstanceState.getInt("key");
            // These two are overwritten in onViewCreated when the note-spacing preference is 0, 1
            // or 2. With 2 only melodicInterval is set, so a restored direction survives.
            melodicInterval = savedInstanceState.getBoolean("melodicInterval");
            melodicIntervalUp = savedInstanceState.getBoolean("melodicIntervalUp");
            // The restored level feeds the level switch in onViewCreated.
            difficultyLevel = savedInstanceState.getInt("difficultyLevel");

            l2Selected = savedInstanceState.getBoolean("buttonState_L2");
            s2Selected = savedInstanceState.getBoolean("buttonState_S2");
            l3Selected = savedInstanceState.getBoolean("buttonState_L3");
            s3Selected = savedInstanceState.getBoolean("buttonState_S3");
            tritoneSelected = savedInstanceState.getBoolean("buttonState_Tri");
            r4Selected = savedInstanceState.getBoolean("buttonState_R4");
            r5Selected = savedInstanceState.getBoolean("buttonState_Kvint");
            l6Selected = savedInstanceState.getBoolean("buttonState_L6");
            s6Selected = savedInstanceState.getBoolean("buttonState_S6");
            l7Selected = savedInstanceState.getBoolean("buttonState_L7");
            s7Selected = savedInstanceState.getBoolean("buttonState_S7");
            octaveSelected = savedInstanceState.getBoolean("buttonState_Oktav");
            l9Selected = savedInstanceState.getBoolean("buttonState_L9");
            s9Selected = savedInstanceState.getBoolean("buttonState_S9");
            plus9Selected = savedInstanceState.getBoolean("buttonState_Plus9");

        } else {
            Log.d("OkramDebug", "onCreateView: The fragment is fresh and has no data to restore.");
        }

        // Arguments are applied after the restore, so the exercise_level argument wins over a
        // saved level.
        if (getArguments() != null) difficultyLevel = getArguments().getInt("exercise_level");
        return inflater.inflate(R.layout.fragment_exercisetheme_fade_2levels, container, false);
    }
    /**
     * Looks up views, reads preferences and configures the level. It needs difficultyLevel already
     * set by onCreateView, and every view lookup must come before the level switch that disables
     * buttons.
     */
    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {        super.onViewCreated(root, savedInstanceState);
        // Initiation--------------------------------------------------------------------------------------------------------------

        // Layout
        ConstraintLayout content_left = root.findViewById(R.id.content_left);
        ConstraintLayout content_right = root.findViewById(R.id.content_right);

        // Fragment
        correctImage = root.findViewById(R.id.exercise_correct);
        wrongImage = root.findViewById(R.id.exercise_wrong);
        playIcon = root.findViewById(R.id.playIcon);
        multiplierText = root.findViewById(R.id.multiplierText);
        scoreText = root.findViewById(R.id.scoreText);
        highScoreText = root.findViewById(R.id.highscoreText);
        // Buttons
        buttonPrim = root.findViewById(R.id.button_prim);
        buttonL2 = root.findViewById(R.id.button_l2);
        buttonS2 = root.findViewById(R.id.button_s2);
        buttonL3 = root.findViewById(R.id.button_l3);
        buttonS3 = root.findViewById(R.id.button_s3);
        buttonTritone = root.findViewById(R.id.button_tritone);
        buttonR4 = root.findViewById(R.id.button_r4);
        buttonR5 = root.findViewById(R.id.button_kvint);
        buttonL6 = root.findViewById(R.id.button_l6);
        buttonS6 = root.findViewById(R.id.button_s6);
        buttonL7 = root.findViewById(R.id.button_l7);
        buttonS7 = root.findViewById(R.id.button_s7);
        buttonOctave = root.findViewById(R.id.button_octave);
        buttonL9 = root.findViewById(R.id.button_l9);
        buttonS9 = root.findViewById(R.id.button_s9);
        buttonPlus9 = root.findViewById(R.id.button_Plus9);
        // lifeviews
        lifeIcon0 = root.findViewById(R.id.lifeicon0);
        lifeIcon1 = root.findViewById(R.id.lifeicon1);
        lifeIcon2 = root.findViewById(R.id.lifeicon2);
        lifeIcon3 = root.findViewById(R.id.lifeicon3);
        lifeIcon4 = root.findViewById(R.id.lifeicon4);

        // FETCHING SAVED Values
        settingsPrefs = requireActivity().getSharedPreferences(getString(R.string.my_settings), Context.MODE_PRIVATE);
        scorePrefs = requireActivity().getSharedPreferences(getString(R.string
                .my_level_highscore), Context.MODE_PRIVATE);
        pulseEnabled = settingsPrefs.getBoolean(getString(R.string.multiplierpulse), true);
        colorAnimEnabled = settingsPrefs.getBoolean(getString(R.string.multipliercoloranim), true);
        scaleAnimEnabled = settingsPrefs.getBoolean(getString(R.string.multiplierscaleanim), true);
        soundSetting = requireActivity().getSharedPreferences(getString(R.string.preference_filename), Context
                .MODE_PRIVATE).getInt(getString(R.string.settingssound), 0);

        // Set value limits for the game difficulty level--------------------------------------------------------------------
        switch (difficultyLevel) {
            case 1:     // Prim, R5, R8
                questionRange = 3;
                pointsBase = 100;
                pointsAlt = 150;
                // Grey out buttons according to range
                buttonTritone.setEnabled(false);
                buttonL9.setEnabled(false);
                buttonS9.setEnabled(false);
                buttonPlus9.setEnabled(false);
                buttonL2.setEnabled(false);
                buttonL6.setEnabled(false);
                buttonL7.setEnabled(false);
                buttonS2.setEnabled(false);
                buttonR4.setEnabled(false);
                buttonS6.setEnabled(false);
                buttonS7.setEnabled(false);
                buttonL3.setEnabled(false);
                buttonS3.setEnabled(false);

                break;
            case 2:     // Prim, R5, R8, L3, S3
                questionRange = 5;
                pointsBase = 200;
                pointsAlt = 300;
                // Grey out buttons according to range
                buttonTritone.setEnabled(false);
                buttonL9.setEnabled(false);
                buttonS9.setEnabled(false);
                buttonPlus9.setEnabled(false);
                buttonL2.setEnabled(false);
                buttonL6.setEnabled(false);
                buttonL7.setEnabled(false);
                buttonS2.setEnabled(false);
                buttonR4.setEnabled(false);
                buttonS6.setEnabled(false);
                buttonS7.setEnabled(false);
                break;
            case 3:     // Level 2 plus R4, S2, S6, S7
                questionRange = 9;
                pointsBase = 300;
                pointsAlt = 450;
                // Grey out buttons according to range
                buttonTritone.setEnabled(false);
                buttonL9.setEnabled(false);
                buttonS9.setEnabled(false);
                buttonPlus9.setEnabled(false);
                buttonL2.setEnabled(false);
                buttonL6.setEnabled(false);
                buttonL7.setEnabled(false);
                break;
            case 4:     // Level 3 plus L2, L6, L7
                questionRange = 12;
                pointsBase = 400;
                pointsAlt = 600;
                // Grey out buttons according to range
                buttonTritone.setEnabled(false);
                buttonL9.setEnabled(false);
                buttonS9.setEnabled(false);
                buttonPlus9.setEnabled(false);
                break;

            case 5:     // All intervals

                questionRange = 16;  // all
                pointsBase = 500;
                pointsAlt = 750;
                break;
            // Any other level keeps questionRange 3 and zero points, and leaves every button
            // enabled.
            default:
                break;
        }
        
        // OPT melodic interval
        int noteSpacing = settingsPrefs.getInt(getString(R.string.optmelodicinterval), 0);
        switch (noteSpacing) {
            case 0:     // 0.7 sec melodic up
                noteSpacingMs = 700;
                melodicInterval = true;
                melodicIntervalUp = true;
                break;
            case 1:     // 0.7 sec melodic down
                noteSpacingMs = 700;
                melodicInterval = true;
                melodicIntervalUp = false;
                break;
            case 2:     // 0.9 melodic random
                noteSpacingMs = 900;
                melodicInterval = true;
                melodicIntervalRandom = true;
                break;
            default:
                break;
        }

        // Reads this level's stored best, with 0 when absent; outside levels 1..5 highScore stays
        // 0.
        switch (difficultyLevel) {
            case 1:
                highScore = scorePrefs.getInt(getString(R.string.highscore1), 0);
                break;
            case 2:
                highScore = scorePrefs.getInt(getString(R.string.highscore2), 0);
                break;
            case 3:
                highScore = scorePrefs.getInt(getString(R.string.highscore3), 0);
                break;
            case 4:
                highScore = scorePrefs.getInt(getString(R.string.highscore4), 0);
                break;
            case 5:
                highScore = scorePrefs.getInt(getString(R.string.highscore5), 0);
                break;
            default:
                break;
        }
        // OPT altscoring
        int altScoring = settingsPrefs.getInt(getString(R.string.optaltscoring), 0);
        useAlternateMode = altScoring != 0;
        highScoreText.setText("" + highScore);

        // Buttons click listeners
        buttonPrim.setOnClickListener(new EarIntervalsMelodicClickListener(this, 8));
        buttonL2.setOnClickListener(new EarIntervalsMelodicClickListener(this, 9));
        buttonS2.setOnClickListener(new EarIntervalsMelodicClickListener(this, 10));
        buttonL3.setOnClickListener(new EarIntervalsMelodicClickListener(this, 11));
        buttonS3.setOnClickListener(new EarIntervalsMelodicClickListener(this, 12));
        buttonR4.setOnClickListener(new EarIntervalsMelodicClickListener(this, 13));
        buttonTritone.setOnClickListener(new EarIntervalsMelodicClickListener(this, 14));
        buttonR5.setOnClickListener(new EarIntervalsMelodicClickListener(this, 15));
        buttonL6.setOnClickListener(new EarIntervalsMelodicClickListener(this, 1));
        // Each button hands the shared click listener the number of its own interval in that
        // listener's table (prim is 8 there).
        buttonS6.setOnClickListener(new EarIntervalsMelodicClickListener(this, 0));
        buttonL7.setOnClickListener(new EarIntervalsMelodicClickListener(this, 2));
        buttonS7.setOnClickListener(new EarIntervalsMelodicClickListener(this, 3));
        buttonOctave.setOnClickListener(new EarIntervalsMelodicClickListener(this, 4));
        buttonL9.setOnClickListener(new EarIntervalsMelodicClickListener(this, 5));
        buttonS9.setOnClickListener(new EarIntervalsMelodicClickListener(this, 6));
        buttonPlus9.setOnClickListener(new EarIntervalsMelodicClickListener(this, 7));
    }
    
    /**
     * Resets the MIDI program, then either resumes a game after recreation or a pause, or starts a
     * new one with newQuestion2.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reset the MIDI program to 0
        ((MainActivity) requireActivity()).midiController.changeProgram((byte) 0);

        Log.d("OkramDebug", "Restoring previous game state = " + stateRestored);

        // gameInProgress stays true across onPause, so coming back replays the current question
        // instead of drawing a new one. playRandomInterval sets the interval flag and
        // previousQuestion again from the saved number.
        if (stateRestored || gameInProgress) {
            Log.d("OkramDebug", "Old game found. Restoring state.");
            stateRestored = false;
            gameInProgress = true;

            playRandomInterval(randomFragmentNum, baseNote, melodicInterval, melodicIntervalUp);

            // Update UI
            Helpers.appendAndLog(new StringBuilder("USER SCORE RESTORED AND IS  = "), score, "OkramDebug");
            scoreText.setText(String.valueOf(score));
            // Hides icons from the top down to match lives: 5 needs no change, and 0 ends the game
            // at once.
            switch (lives) {
                case 5:
                    Helpers.appendAndLog(new StringBuilder("PLAYER HEALTH RESTORED WITH = "), lives, "OkramDebug");
                    break;
                case 4:
                    lifeIcon4.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    lifeIcon4.setVisibility(View.INVISIBLE);
                    lifeIcon3.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    lifeIcon4.setVisibility(View.INVISIBLE);
                    lifeIcon3.setVisibility(View.INVISIBLE);
                    lifeIcon2.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    lifeIcon4.setVisibility(View.INVISIBLE);
                    lifeIcon3.setVisibility(View.INVISIBLE);
                    lifeIcon2.setVisibility(View.INVISIBLE);
                    lifeIcon1.setVisibility(View.INVISIBLE);
                    break;
                case 0:
                    lifeIcon4.setVisibility(View.INVISIBLE);
                    lifeIcon3.setVisibility(View.INVISIBLE);
                    lifeIcon2.setVisibility(View.INVISIBLE);
                    lifeIcon1.setVisibility(View.INVISIBLE);
                    lifeIcon0.setVisibility(View.INVISIBLE);
                    saveHighScore();
                    gameOver();
                    break;
                default:
                    break;
            }
            // Recomputes the multiplier and its animation from the restored streak.
            updateMultiplier();
        } else {
            // New game path
            gameInProgress = true;
            Log.d("OkramDebug", "GameStarted: " + gameInProgress);
            Log.d("OkramDebug", "New game started.");
            // Game start - start first question
            newQuestion2();
        }
    }

    /**
     * Silences notes and drops pending runnables. saveHighScore runs before highScore is raised
     * because it writes only when score exceeds highScore; raising highScore first would skip the
     * write.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopAllNotes();
        if (gameInProgress) { saveHighScore(); highScore = Math.max(highScore, score); }

        if (player != null) player.stop();
    }
    /**
     * Shows an interstitial once at least one life has been lost, that is when lives is below 5.
     */
    @Override
    public void onPrimaryNavigationFragmentChanged(boolean isPrimaryNavigationFragment) {
        super.onPrimaryNavigationFragmentChanged(isPrimaryNavigationFragment);
        Log.d("OkramDebug", "onPrimaryNavigationFragmentChanged");
        if (lives < 5)
        {
            MainActivity mainActivity = (MainActivity) requireActivity();
            mainActivity.showInterstitialAd();
        }
    }
    // Answers
    public static void handleCorrectAnswer(FragmentExerciseEarIntervalsMelodic f) {
        // Stops the question's notes and pending steps so they cannot overlap the next question.
        f.stopAllNotes();
        Log.d("OkramDebug", "CORRECT ANSWER");
        f.wrongImage.setAlpha(0);
        f.correctImage.animate().alpha(1);
        // A Handler built with no argument posts to the calling thread's looper; the check mark
        // fades out after 500 ms.
        new Handler().postDelayed(() -> f.correctImage.animate().alpha(0), 500);
        f.correctCount++;
        // The streak is raised before updateMultiplier, so this answer already counts. With 4 in a
        // row before, the row becomes 5 and the multiplier 3, so at level 2 the score gains 200 x
        // 3 = 600, or 300 x 3 = 900 in alternate mode.
        f.correctAnswerRow++;
        f.updateMultiplier();

        if (!f.useAlternateMode) f.score += f.pointsBase * f.currentMultiplier;
        else if (f.useAlternateMode) f.score += f.pointsAlt * f.currentMultiplier;

        f.scoreText.setText("" + f.score);
        f.newQuestion2();
    }

    public static void handleWrongAnswer(FragmentExerciseEarIntervalsMelodic f) {
        // No new question is drawn on a wrong answer, so the same interval stays on the play icon
        // until it is answered correctly or the game ends.
        f.stopAllNotes();
        // Wrong-answer sound
        if (f.soundSetting == 1) {
            if (f.player != null) {
                f.player.stop();
                f.player.release();
            }
            f.player = MediaPlayer.create(f.requireActivity(), R.raw.mindwrong);
            f.player.start();
        }

        f.wrongCount++;
        f.correctAnswerRow = 0;
        f.updateMultiplier();
        f.correctImage.setAlpha(0);
        f.wrongImage.animate().alpha(1);

        Toast toast = Toast.makeText(f.requireActivity(), f.getResources()
                .getString(R.string.answer_wrong), Toast.LENGTH_SHORT);
        // Lives is read before it drops. With 1 life left this answer ends the game, so the short
        // toast is skipped in favour of gameOver's long one.
        if (f.lives != 1) toast.show();
        new Handler().postDelayed(() -> {
            f.wrongImage.animate().alpha(0);
            toast.cancel();
        }, 500);

        // Deductions ignore the multiplier and are truncated toward zero by the int cast. Level 1
        // costs 100 x 0.7 = 70, or 150 x 0.6 = 90 in alternate mode; a score of 30 becomes -40.
        if (!f.useAlternateMode) f.score = (int) (f.score - f.pointsBase * 0.7);
        else if (f.useAlternateMode) f.score = (int) (f.score - f.pointsAlt * 0.6);

        f.scoreText.setText("" + f.score);

        // Lives come from the icons rather than a decrement. The highest visible icon, checked
        // from 4 down to 0, is hidden and lives is set to its index; hiding icon 0 ends the game.
        if (f.lifeIcon4.getVisibility() == View.VISIBLE) {
            f.lifeIcon4.setVisibility(View.INVISIBLE);
            f.lives = 4;
        } else if (f.lifeIcon4.getVisibility() == View.INVISIBLE) {
            if (f.lifeIcon3.getVisibility() == View.VISIBLE) {
                f.lifeIcon3.setVisibility(View.INVISIBLE);
                f.lives = 3;
            } else if (f.lifeIcon3.getVisibility() == View.INVISIBLE) {
                if (f.lifeIcon2.getVisibility() == View.VISIBLE) {
                    f.lifeIcon2.setVisibility(View.INVISIBLE);
                    f.lives = 2;
                } else if (f.lifeIcon2.getVisibility() == View.INVISIBLE) {
                    if (f.lifeIcon1.getVisibility() == View.VISIBLE) {
                        f.lifeIcon1.setVisibility(View.INVISIBLE);
                        f.lives = 1;
                    } else if (f.lifeIcon1.getVisibility() == View.INVISIBLE) {
                        if (f.lifeIcon0.getVisibility() == View.VISIBLE) {
                            f.lifeIcon0.setVisibility(View.INVISIBLE);
                            f.lives = 0;
                            // *** GAME END ***
                            f.saveHighScore();
                            f.gameOver();
                        }
                    }
                }
            }
        }
    }

    public final void gameOver() {
        // Shows the interval that was asked, stops animations and notes, hands the stats to the
        // finish screen and resets counters and icons.
        FragmentActivity activity = requireActivity();
        // Name of the interval that was asked; "null" if none is set
        String answer = null;
        // Flags are checked in a fixed order, and a later true flag overrides an earlier one.
        if (primSelected) answer = buttonPrim.getText().toString();
        if (l2Selected) answer = buttonL2.getText().toString();
        if (s2Selected) answer = buttonS2.getText().toString();
        if (l3Selected) answer = buttonL3.getText().toString();
        if (s3Selected) answer = buttonS3.getText().toString();
        if (r4Selected) answer = buttonR4.getText().toString();
        if (tritoneSelected) answer = buttonTritone.getText().toString();
        if (r5Selected) answer = buttonR5.getText().toString();
        if (l6Selected) answer = buttonL6.getText().toString();
        if (s6Selected) answer = buttonS6.getText().toString();
        if (l7Selected) answer = buttonL7.getText().toString();
        if (s7Selected) answer = buttonS7.getText().toString();
        if (octaveSelected) answer = buttonOctave.getText().toString();
        if (l9Selected) answer = buttonL9.getText().toString();
        if (s9Selected) answer = buttonS9.getText().toString();
        if (plus9Selected) answer = buttonPlus9.getText().toString();

        Toast.makeText(activity, getResources().getString(R.string.answer_correct) + answer, Toast.LENGTH_LONG).show();
        animateMultiplier(0, false);
        stopAllNotes();
        gameInProgress = false;
        // The bundle takes highScore as it stands before the record check below, so a new record
        // arrives alongside the previous best.
        Bundle bundle = new Bundle();
        bundle.putInt("corrects", correctCount);
        bundle.putInt("wrongs", wrongCount);
        bundle.putInt("score", score);
        bundle.putInt("highscore", highScore);
        // if user scored higher than previous highscore update
        if (score > highScore)
        {
            highScoreText.setText("" + score);
            highScore = score;
            saveHighScore();
        }

        // Reset variables
        score = 0;
        correctCount = 0;
        wrongCount = 0;
        lives = 5;
        scoreText.setText("" + score);
        lifeIcon4.setVisibility(View.VISIBLE);
        lifeIcon3.setVisibility(View.VISIBLE);
        lifeIcon2.setVisibility(View.VISIBLE);
        lifeIcon1.setVisibility(View.VISIBLE);
        lifeIcon0.setVisibility(View.VISIBLE);

        // Navigate with exercise stats as bundle arguments
        Navigation.findNavController(requireView()).navigate(R.id.action_exerciseFragment_to_exerciseFinishedFragment,
                bundle, null);

    }

    public final void saveHighScore() {
        // Writes only when score beats highScore and never changes highScore itself, so callers
        // that want the new value must raise it afterwards.
        if (score > highScore) {
            Log.d("OkramDebug", "SCORE was higher than previous HIGHSCORE. Saving the highscore.");
            // Save the highscore for the current level
            String setting = "null";
            // The key follows the level; any other level leaves the literal key "null".
            switch (difficultyLevel)
            {
                case 1: setting = getString(R.string.highscore1);
                    break;
                case 2: setting = getString(R.string.highscore2);
                    break;
                case 3: setting = getString(R.string.highscore3);
                    break;
                case 4: setting = getString(R.string.highscore4);
                    break;
                case 5: setting = getString(R.string.highscore5);
                    break;
                default:
                    break;
            }
            SharedPreferences.Editor editor = scorePrefs.edit();
            editor.putInt(setting, score);
            // apply updates the in-memory preferences at once and writes them to disk in the
            // background.
            editor.apply();
        }
        Log.d("OkramDebug", "SCORE was not a new record.");
    }

    public final void stopAllNotes()
    {
        // Removing every callback and message on mainHandler drops any pending second note and
        // next step, so stopping mid-interval also cancels what was scheduled.
        mainHandler.removeCallbacksAndMessages(null);
        // The loop below sends a note-off (status 0x80, the signed byte -128) at velocity 60 for
        // each note from 35 to 119.
        Log.d("OkramDebug", "Stopping all MIDI notes");
        // Note off for every key in range
        for (int i = 35; i < 120; i++)
        {
            ((MainActivity) requireActivity()).midiController.sendMessage((byte) -128, i, 60);
        }
        Log.d("OkramDebug", "Stopping all MIDI notes --- SUCCESSFUL");

        // Clears the pressed look that playInterval3 sets.
        playIcon.setPressed(false);
    }

    public final void newQuestion2() {
        Log.d("OkramDebug", "newQuestion(): melodicinterval = " + melodicInterval + ". melodicintervalUp = " + melodicIntervalUp + ". melodicintervalrandom = " + melodicIntervalRandom);
        // Random-direction mode flips a coin for up or down on every question, including redraws.
        if (melodicIntervalRandom) {
            Random rand = new Random();
            melodicIntervalUp = rand.nextBoolean();
        }
        Log.d("OkramDebug", "----------NEW QUESTION----------");


        // All flags are cleared, so the one set by playRandomInterval is the only true one.
        primSelected = false;
        l2Selected = false;
        s2Selected = false;
        l3Selected = false;
        s3Selected = false;
        r4Selected = false;
        tritoneSelected = false;
        r5Selected = false;
        l6Selected = false;
        s6Selected = false;
        l7Selected = false;
        s7Selected = false;
        octaveSelected = false;
        l9Selected = false;
        s9Selected = false;
        plus9Selected = false;

        // At level 2 questionRange is 5, so the draw is 0..49; a draw of 43 asks S3.
        randomFragmentNum = new Random().nextInt(questionRange * 10);
        Helpers.appendAndLog(new StringBuilder(" "), randomFragmentNum, "OkramDebug");
        // An identical number is redrawn by recursion, and the flags are cleared again on each
        // pass.
        if (randomFragmentNum == previousQuestion) {
            Log.d("OkramDebug", "--SAME question as previously... let's try agian!--- = " + randomFragmentNum);
            newQuestion2();
        } else {
            if (useAlternateMode) {
                Random rand = new Random();
                // Alternate mode picks a base note from 48 to 71.
                baseNote = rand.nextInt(24) + 48;
            }

            playRandomInterval(randomFragmentNum, baseNote, melodicInterval, melodicIntervalUp);
        }
    }

    public final void playRandomInterval(int randomFragmentNum, int key, boolean melodicInterval, boolean melodicIntervalUp) {
        // Stored first so that the next question can avoid the same number. Each branch below sets
        // one flag, plays its semitone offset from key, and gives the play icon a touch listener
        // with the same key and direction plus that branch's own index. Blocks run from 150 down
        // to 0; numbers of 160 and above cannot be drawn because questionRange is at most 16.
        previousQuestion = randomFragmentNum;
        if (randomFragmentNum >= 150) {
            Log.d("OkramDebug", "Playing S9 with randomfragnumb: " + randomFragmentNum);
            s9Selected = true;
            playInterval3(key, 14, melodicInterval, melodicIntervalUp);
            playIcon.setOnTouchListener(new EarIntervalsMelodicTouchListener(this,
                    key, melodicInterval, melodicIntervalUp, 0));

        } else if (randomFragmentNum >= 140) {
            Log.d("OkramDebug", "Playing plus9 with randomfragnumb: " + randomFragmentNum);
            plus9Selected = true;
            playInterval3(key, 15, melodicInterval, melodicIntervalUp);
            playIcon.setOnTouchListener(new EarIntervalsMelodicTouchListener(this,
                    key, melodicInterval, melodicIntervalUp, 7));

        } else if (randomFragmentNum >= 130) {
            Log.d("OkramDebug", "Playing L9 with randomfragnumb: " + randomFragmentNum);
            l9Selected = true;
            playInterval3(key, 13, melodicInterval, melodicIntervalUp);
            playIcon.setOnTouchListener(new EarIntervalsMelodicTouchListener(this,
                    key, melodicInterval, melodicIntervalUp, 8));

        } else if (randomFragmentNum >= 120) {
            Log.d("OkramDebug", "Playing tritonus with randomfragnumb: " + randomFragmentNum);
            tritoneSelected = true;
            playInterval3(key, 6, melodicInterval, melodicIntervalUp);
            playIcon.setOnTouchListener(new EarIntervalsMelodicTouchListener(this,
                    key, melodicInterval, melodicIntervalUp, 9));

        } else if (randomFragmentNum >= 110) {
            Log.d("OkramDebug", "Playing L7 with randomfragnumb: " + randomFragmentNum);
            l7Selected = true;
            playInterval3(key, 10, melodicInterval, melodicIntervalUp);
            playIcon.setOnTouchListener(new EarIntervalsMelodicTouchListener(this,
                    key, melodicInterval, melodicIntervalUp, 10));

        } else if (randomFragmentNum >= 100) {
            Log.d("OkramDebug", "Playing L6 with randomfragnumb: " + randomFragmentNum);
            l6Selected = true;
            playInterval3(key, 8, melodicInterval, melodicIntervalUp);
            playIcon.setOnTouchListener(new EarIntervalsMelodicTouchListener(this,
                    key, melodicInterval, melodicIntervalUp, 11));

        } else if (randomFragmentNum >= 90) {
            Log.d("OkramDebug", "Playing L2 with randomfragnumb: " + randomFragmentNum);
            l2Selected = true;
            playInterval3(key, 1, melodicInterval, melodicIntervalUp);
            playIcon.setOnTouchListener(new EarIntervalsMelodicTouchListener(this,
                    key, melodicInterval, melodicIntervalUp, 12));
        } else if (randomFragmentNum >= 80) {
            Log.d("OkramDebug", "Playing S7 with randomfragnumb: " + randomFragmentNum);
            s7Selected = true;
            playInterval3(key, 11, melodicInterval, melodicIntervalUp);
            playIcon.setOnTouchListener(new EarIntervalsMelodicTouchListener(this,
                    key, melodicInterval, melodicIntervalUp, 13));
        } else if (randomFragmentNum >= 70) {
            Log.d("OkramDebug", "Playing S6 with randomfragnumb: " + randomFragmentNum);
            s6Selected = true;
            playInterval3(key, 9, melodicInterval, melodicIntervalUp);
            playIcon.setOnTouchListener(new EarIntervalsMelodicTouchListener(this,
                    key, melodicInterval, melodicIntervalUp, 14));
        } else if (randomFragmentNum >= 60) {
            Log.d("OkramDebug", "Playing S2 with randomfragnumb: " + randomFragmentNum);
            s2Selected = true;
            playInterval3(key, 2, melodicInterval, melodicIntervalUp);
            playIcon.setOnTouchListener(new EarIntervalsMelodicTouchListener(this,
                    key, melodicInterval, melodicIntervalUp, 15));
        } else if (randomFragmentNum >= 50) {
            Log.d("OkramDebug", "Playing R4 with randomfragnumb: " + randomFragmentNum);
            r4Selected = true;
            playInterval3(key, 5, melodicInterval, melodicIntervalUp);
            playIcon.setOnTouchListener(new EarIntervalsMelodicTouchListener(this,
                    key, melodicInterval, melodicIntervalUp, 1));
        } else if (randomFragmentNum >= 40) {
            Log.d("OkramDebug", "Playing S3 with randomfragnumb: " + randomFragmentNum);
            s3Selected = true;
            playInterval3(key, 4, melodicInterval, melodicIntervalUp);
            playIcon.setOnTouchListener(new EarIntervalsMelodicTouchListener(this,
                    key, melodicInterval, melodicIntervalUp, 2));
        } else if (randomFragmentNum >= 30) {
            Log.d("OkramDebug", "Playing L3 with randomfragnumb: " + randomFragmentNum);
            l3Selected = true;
            playInterval3(key, 3, melodicInterval, melodicIntervalUp);
            playIcon.setOnTouchListener(new EarIntervalsMelodicTouchListener(this,
                    key, melodicInterval, melodicIntervalUp, 3));
        } else if (randomFragmentNum >= 20) {
            Log.d("OkramDebug", "Playing R8 with randomfragnumb: " + randomFragmentNum);
            octaveSelected = true;
            playInterval3(key, 12, melodicInterval, melodicIntervalUp);
            playIcon.setOnTouchListener(new EarIntervalsMelodicTouchListener(this,
                    key, melodicInterval, melodicIntervalUp, 4));
        } else if (randomFragmentNum >= 10) {
            Log.d("OkramDebug", "Playing R5 with randomfragnumb: " + randomFragmentNum);
            r5Selected = true;
            playInterval3(key, 7, melodicInterval, melodicIntervalUp);
            playIcon.setOnTouchListener(new EarIntervalsMelodicTouchListener(this,
                    key, melodicInterval, melodicIntervalUp, 5));
        } else if (randomFragmentNum >= 0) {
            Log.d("OkramDebug", "Playing prim with randomfragnumb: " + randomFragmentNum);
            primSelected = true;
            playInterval3(key, 0, melodicInterval, melodicIntervalUp);
            playIcon.setOnTouchListener(new EarIntervalsMelodicTouchListener(this,
                    key, melodicInterval, melodicIntervalUp, 6));
        }
    }
    public final void playInterval3(int baseNote, int interval, boolean melodicInterval, boolean direction) {
        Log.d("OkramDebug", "playInterval() with interval -> " + interval);
        // The play icon shows as pressed while the interval sounds; stopAllNotes clears it.
        playIcon.setPressed(true);

        // Schedules interval notes.
        if (melodicInterval)
        { // Melodiskt intervall
            // Both directions start the base note now (note-on, status 0x90 as -112, velocity 60).
            // The second note is posted at noteSpacingMs with direction 0 or 1, and the next step
            // at twice that, for example at 700 and 1400 ms.
            if (direction)
            { // Upåt
                ((MainActivity) requireActivity()).midiController.sendMessage((byte) -112,
                        baseNote, 60);

                mainHandler.postDelayed(new EarIntervalsMelodicPlayRunnable(this, baseNote, interval, 0), noteSpacingMs);
                // The 2L widens the product to long before it is passed as the delay.
                mainHandler.postDelayed(new EarIntervalsMelodicNextRunnable(this, 0), noteSpacingMs * 2L);
            }
            else
            { // Nedåt
                ((MainActivity) requireActivity()).midiController.sendMessage((byte) -112,
                        baseNote, 60);


                mainHandler.postDelayed(new EarIntervalsMelodicPlayRunnable(this, baseNote, interval, 1), noteSpacingMs);
                mainHandler.postDelayed(new EarIntervalsMelodicNextRunnable(this, 1), noteSpacingMs * 2L);
            }
        }
        else
        { // Harmoniskt intervall — båda noterna samtidigt
            ((MainActivity) requireActivity()).midiController.sendMessage((byte) -112,
                    baseNote, 60);
            ((MainActivity) requireActivity()).midiController.sendMessage((byte) -112, baseNote
                    + interval, 60);
            // Harmonic mode sends both note-ons at once (the second at baseNote + interval) and
            // posts the next step after one spacing.
            mainHandler.postDelayed(new EarIntervalsMelodicNextRunnable(this, 2), noteSpacingMs);
        }
    }

    // Multiplier UI
    public final void updateMultiplier() {
        Helpers.appendAndLog(new StringBuilder("calculateMultiplier"), correctAnswerRow, "OkramDebug");

        // Streak 0..4 gives x1 with the animation stopped, 5..9 gives x3 pulsing at 400 ms, 10..14
        // gives x5 at 300 ms, and 15 or more gives x10 at 200 ms. The 15 check must come first
        // because the later branches test only upper bounds.
        if (correctAnswerRow >= 15) {
            animateMultiplier(200, true);
            currentMultiplier = 10;
            multiplierText.setText("x" + currentMultiplier);
        } else if (correctAnswerRow <= 4) {
            animateMultiplier(300, false);
            currentMultiplier = 1;
            multiplierText.setText("x" + currentMultiplier);
        } else if (correctAnswerRow <= 9) {
            currentMultiplier = 3;
            multiplierText.setText("x" + currentMultiplier);
            animateMultiplier(400, true);
        } else {
            currentMultiplier = 5;
            multiplierText.setText("x" + currentMultiplier);
            animateMultiplier(300, true);
        }
    }
    public final void animateMultiplier(int animationSpeed, boolean animate) {
        // The single & evaluates both operands. If either is false, the method takes the stopping
        // branch instead.
        if (animate & pulseEnabled) {
            // Check if animations are already running
            boolean isScaleAnimRunning = scaleAnimator != null && scaleAnimator.isRunning();
            boolean isColorAnimRunning = colorAnimator != null && colorAnimator.isRunning();

            // When every enabled animator is already running, only the pulse is retimed, so a call
            // on every answer does not start new animators.
            if ((isScaleAnimRunning || !scaleAnimEnabled) && (isColorAnimRunning || !colorAnimEnabled)) {
                if (scaleAnimEnabled) scaleAnimator.setDuration(animationSpeed);
                return;
            }

            // Multiplierns scale animation
            if (scaleAnimEnabled) {
                // ofFloat with one value animates from the view's current scale to 1.4; the
                // REVERSE repeat then swings it back and forth.
                PropertyValuesHolder scaleAnimationX = PropertyValuesHolder.ofFloat("scaleX",
                        1.4f);
                PropertyValuesHolder scaleAnimationY = PropertyValuesHolder.ofFloat("scaleY",
                        1.4f);

                scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(multiplierText,
                        scaleAnimationX, scaleAnimationY);
            }

            if (colorAnimEnabled) {
                // Multiplierns Color animation
                colorAnimator = ValueAnimator.ofFloat(0, 1);
                colorAnimator.setDuration(3000);
                // Saturation and value are fixed at full, and the hue slot starts at 0.
                hsvValues = new float[3];
                hsvValues[1] = 1f;
                hsvValues[2] = 1f;
                colorAnimator.addUpdateListener(new AnimationUpdateListener(this, 7));
                colorAnimator.setRepeatCount(ValueAnimator.INFINITE);
                colorAnimator.start();
            }

            // Duration is set on both the new and the reused path, so the pulse rate follows the
            // streak.
            if (scaleAnimEnabled) {
                scaleAnimator.setDuration(animationSpeed);
                scaleAnimator.setInterpolator(new PulseInterpolator());
                scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
                scaleAnimator.setRepeatMode(ValueAnimator.REVERSE);
                scaleAnimator.start();
            }
        } else if (scaleAnimator != null || colorAnimator != null) {
            if (scaleAnimEnabled) {
                scaleAnimator.cancel();
                multiplierText.setScaleX(1.0f);
                multiplierText.setScaleY(1.0f);
            }
            if (colorAnimEnabled) colorAnimator.cancel();

            int textColor = getResources().getColor(R.color.primarytextcolor);
            multiplierText.setTextColor(textColor);
        }
    }

    // Save and restore /Counters/Health/Button-hints
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Keys must match the reads in onCreateView. primSelected has no key; onResume's replay
        // sets it again when the saved number is below 10.
        super.onSaveInstanceState(savedInstanceState);
        Log.d("OkramDebug", "------------onSaveInstanceState called-------------");

        Log.d("OkramDebug", "SAVING SCORE AND SETTINGS TO RESTORE STATE");
        savedInstanceState.putInt("restoredScore", score);
        Helpers.appendAndLog(new StringBuilder("onSaveInstanceState: saving score = "), score, "OkramDebug");
        savedInstanceState.putInt("playerHealth", lives);
        savedInstanceState.putInt("corrects", correctCount);
        savedInstanceState.putInt("wrongs", wrongCount);

        savedInstanceState.putInt("correctAnswerRow", correctAnswerRow);
        savedInstanceState.putInt("currentMultiplier", currentMultiplier);
        savedInstanceState.putInt("currentQuestionType", questionType);
        savedInstanceState.putInt("currentQuestionAmount", questionAmount);
        savedInstanceState.putInt("randomFragmentNum", randomFragmentNum);
        savedInstanceState.putInt("key", baseNote);
        savedInstanceState.putBoolean("melodicInterval", melodicInterval);
        savedInstanceState.putBoolean("melodicIntervalUp", melodicIntervalUp);

        savedInstanceState.putBoolean("buttonState_L2", l2Selected);
        savedInstanceState.putBoolean("buttonState_S2", s2Selected);
        savedInstanceState.putBoolean("buttonState_L3", l3Selected);
        savedInstanceState.putBoolean("buttonState_S3", s3Selected);
        savedInstanceState.putBoolean("buttonState_Tri", tritoneSelected);
        savedInstanceState.putBoolean("buttonState_R4", r4Selected);
        savedInstanceState.putBoolean("buttonState_Kvint", r5Selected);
        savedInstanceState.putBoolean("buttonState_L6", l6Selected);
        savedInstanceState.putBoolean("buttonState_S6", s6Selected);
        savedInstanceState.putBoolean("buttonState_L7", l7Selected);
        savedInstanceState.putBoolean("buttonState_S7", s7Selected);
        savedInstanceState.putBoolean("buttonState_Oktav", octaveSelected);
        savedInstanceState.putBoolean("buttonState_L9", l9Selected);
        savedInstanceState.putBoolean("buttonState_S9", s9Selected);
        savedInstanceState.putBoolean("buttonState_Plus9", plus9Selected);
        savedInstanceState.putInt("difficultyLevel", difficultyLevel);
    }



    /**
     * Cancels the infinitely repeating animators so they stop driving multiplierText once the view
     * is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (scaleAnimator != null) scaleAnimator.cancel();
        if (colorAnimator != null) colorAnimator.cancel();
    }
}
