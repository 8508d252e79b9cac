/*
 * Runs a chord-progression ear-training game inside a fragment: each round draws a question
 * number, plays a short progression over MIDI through the hosting MainActivity's controller and
 * waits for an answer. nextQuestion picks the number and root, playChord maps the number to a
 * progression, sets the matching has* answer flag and sets playIcon's touch listener, and the
 * play* methods schedule later chords on the shared main-thread handler. The static
 * onCorrectAnswer and onWrongAnswer update score, streak multiplier and five lives for the
 * fragment passed to them. State is saved to the instance Bundle on recreation, and a beaten
 * record per level and mode goes to SharedPreferences. Lifecycle order matters: onCreateView
 * restores fields, onViewCreated binds views and level settings, and onResume either starts the
 * first question or re-arms the restored one.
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
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.t0_2;
import androidx.appcompat.widget.j_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;

import java.util.Random;

import music.ChordPlayer;
import animators.AnimationUpdateListener;
import animation.PulseInterpolator;
import androidx.navigation.Navigation;

import app.listeners5.ChordProgressionTouchListener;
import app.listeners5.ChordProgressionTouchListener2;
import app.listeners5.ChordProgressionStopRunnable;
import app.listeners5.EarChordProgressionPlayer;
import app.listeners5.ChordPlaybackRunnable;
import app.listeners5.EarChordProgressionToggleListener;
import app.listeners5.ChordProgressionPlaybackRunnable;
import app.listeners5.ChordProgressionPlayer;

public class FragmentExerciseEarChordProgressions extends Fragment {

    /**
     * Set true once onResume has started or resumed a round, and set false again in endGame;
     * onPause saves the high score only while it is true, and onResume uses it to tell a running
     * game from a fresh one.
     */
    public boolean gameStarted = false;
    /**
     * Lives left, 5 down to 0, kept in step with the five life icons: onWrongAnswer hides
     * lifeIcon1 first and lifeIcon5 last, and onResume rebuilds the icons from this count.
     */
    public int playerHealth = 5;
    /**
     * Record loaded from highscorePrefs under highscoreKey; endGame raises it when beaten, and
     * onPause raises it to the current score so later comparisons use the new mark.
     */
    public int highScore = 0;
    /**
     * Bounds for nextQuestion's draw, minQuestion inclusive and maxQuestion exclusive;
     * onViewCreated sets them per difficulty, and these defaults give 0 to 2.
     */
    public int maxQuestion = 3;
    public int minQuestion = 0;
    /**
     * Every delayed chord step and stop runnable is posted here, so stopAllNotes can drop all of
     * them with one removeCallbacksAndMessages call.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Master switch read from settings; when false, animateMultiplier never starts the scale or
     * color loops and cancels any that exist.
     */
    public boolean animationsEnabled;
    public boolean scaleAnimationEnabled;
    public boolean colorAnimationEnabled;
    public ImageView lifeIcon5;
    public ImageView lifeIcon4;
    public ImageView lifeIcon2;
    public ImageView lifeIcon3;
    public ImageView lifeIcon1;
    public float[] animatedColors;
    public TextView multiplierText;
    public ValueAnimator colorAnimator;
    public ObjectAnimator scaleAnimator;
    /**
     * Written by playChord on every call, including the silent restore call from onResume.
     */
    public int lastQuestion;
    /**
     * True when onCreateView found a saved Bundle; onResume then re-arms the saved question
     * instead of drawing a new one, and clears the flag.
     */
    public boolean restoredState = false;
    /**
     * Preference key chosen from difficulty and questionType, so each level and mode pair keeps
     * its own record; it stays null when questionType is neither 2 nor 3 or the level is outside 1
     * to 5.
     */
    public String highscoreKey;
    public TextView highscoreText;
    /**
     * Drawn by nextQuestion; playChord maps 0-1 to hasIV, 2-3 to hasV, 4-5 to hasIIm, 6-7 to
     * hasVIm and 8 and above to hasIIIm.
     */
    public int questionNumber;
    public Button option1Button;
    public Button option4Button;
    public Button option5Button;
    public Button option3Button;
    public Button option2Button;
    public SharedPreferences settingsPrefs;
    public SharedPreferences highscorePrefs;
    public static final int INITIAL_VALUE = 0;
    /**
     * Level 1 to 5, taken from the exercise_level argument when present; it picks the question
     * range, the disabled buttons, the points and the high-score key.
     */
    public int difficultyLevel = 1;
    /**
     * Answer flags: nextQuestion clears all five, then playChord sets exactly the one for the
     * drawn question; endGame reads them to name the right answer.
     */
    public boolean hasVIm = false;
    public boolean hasIIm  = false;
    public boolean hasIIIm = false;
    public boolean hasIV   = false;
    public boolean hasV    = false;
    /**
     * Points per correct answer before the multiplier; pointsAlt is used in alternate mode and is
     * set to 1.5 times pointsBase at every level.
     */
    public int pointsBase = 0;
    public int pointsAlt = 0;
    public int corrects = 0;
    public int wrongs = 0;
    public boolean useAlternateMode = false;
    /**
     * Default 60; nextQuestion picks 60, 63 or 66 in normal mode and 56 through 67 in alternate
     * mode.
     */
    public int rootNote = 60;
    /**
     * Correct answers in a row, reset to 0 by any wrong answer; calculateMultiplier turns it into
     * multiplier.
     */
    public int correctStreak = 0;
    public int multiplier = 1;
    public TextView scoreText;
    public int score = 0;
    public ImageView playIcon;
    public ImageView correctIcon;
    public ImageView wrongIcon;
    /**
     * Holds the wrong-answer sound; onWrongAnswer stops and releases the old one before creating
     * the next.
     */
    public MediaPlayer player;
    /**
     * 2 for the two-chord labels and players, 3 for the three-chord ones that start and end on I;
     * read from settings with 2 as default.
     */
    public int questionType = 2;
    /**
     * Only the value 1 makes onWrongAnswer play its sound; it is read from a separate prefs file
     * with 0 as default.
     */
    public int soundMode = 0;
    public int savedQuestionType = 0;
    public int savedQuestionAmount = 0;
    /**
     * Spacing between chord steps: two-chord methods stop at 2 x 1000 ms, three-chord methods at 3
     * x 1000 ms.
     */
    public final int noteDelayMs = 1000;

    /**
     * Restores game fields from a saved Bundle when the fragment is being recreated, lets the
     * exercise_level argument set difficultyLevel, and inflates the layout; view lookups wait for
     * onViewCreated.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater lInflater,
                             @Nullable ViewGroup   lContainer,
                             @Nullable Bundle      lSavedInstanceState) {

        Log.d("OkramDebug", Helpers.logAndNewBuilder("OkramDebug", "onCreateView called", "onCreateView: Score = ").append(score).toString());
        Log.d("OkramDebug", "onCreateView: savedInstanceState = " + lSavedInstanceState);

        // Keys here must match those written in onSaveInstanceState; a missing key reads as 0 or
        // false.
        if (lSavedInstanceState != null) {
            Log.d("OkramDebug", "onCreateView: The fragment was killed or changed orientation. Restoring stats.");
            restoredState       = true;
            score               = lSavedInstanceState.getInt("restoredScore");
            playerHealth        = lSavedInstanceState.getInt("playerHealth");
            corrects            = lSavedInstanceState.getInt("corrects");
            wrongs              = lSavedInstanceState.getInt("wrongs");
            correctStreak       = lSavedInstanceState.getInt("correctAnswerRow");
            multiplier          = lSavedInstanceState.getInt("currentMultiplier");
            savedQuestionType   = lSavedInstanceState.getInt("currentQuestionType");
            savedQuestionAmount = lSavedInstanceState.getInt("currentQuestionAmount");
            questionNumber      = lSavedInstanceState.getInt("randomFragmentNum");
            // rootNote is stored under "key". It is the root that every chord note is offset
            // from.
            rootNote            = lSavedInstanceState.getInt("key");
                                  lSavedInstanceState.getInt("randomInversion");
                  difficultyLevel = lSavedInstanceState.getInt("difficultyLevel");
                  hasIIm          = lSavedInstanceState.getBoolean("buttonState_IIm_I");
                  hasIIIm         = lSavedInstanceState.getBoolean("buttonState_IIIm_I");
                  hasIV           = lSavedInstanceState.getBoolean("buttonState_IV_I");
                  hasV            = lSavedInstanceState.getBoolean("buttonState_V_I");
                  hasVIm          = lSavedInstanceState.getBoolean("buttonState_VIm_I");
        } else { Log.d("OkramDebug", "onCreateView: The fragment is fresh and has no data to restore."); }

        // Runs after the restore, so when both exist the argument wins over the saved level.
        if (getArguments() != null)
            difficultyLevel = getArguments().getInt("exercise_level");

        return lInflater.inflate(R.layout.fragment_exercise_ear_chord_progressions, lContainer, false);
    }

    /**
     * Binds every view, reads display and sound settings, labels the option buttons for
     * questionType and applies the difficulty's question range, disabled buttons, points and
     * high-score key. It must run before onResume's first nextQuestion, which depends on
     * minQuestion, maxQuestion and playIcon.
     */
    @Override
    public void onViewCreated(@NonNull View lRootView,
                              @Nullable Bundle lSavedInstanceState) {

        super.onViewCreated(lRootView, lSavedInstanceState);

        ConstraintLayout optionsBarView = lRootView.findViewById(R.id.options_bar);
        ConstraintLayout statusBarView  = lRootView.findViewById(R.id.status_bar);

        correctIcon      = lRootView.findViewById(R.id.correct_button);
        wrongIcon        = lRootView.findViewById(R.id.wrong_button);
        playIcon         = lRootView.findViewById(R.id.play_chord_iv);
        multiplierText   = lRootView.findViewById(R.id.multiplier);
        scoreText        = lRootView.findViewById(R.id.score_tv);
        highscoreText    = lRootView.findViewById(R.id.highscore_tv);
        option1Button    = lRootView.findViewById(R.id.option1_bt);
        option2Button    = lRootView.findViewById(R.id.option2_bt);
        option3Button    = lRootView.findViewById(R.id.option3_bt);
        option4Button    = lRootView.findViewById(R.id.option4_bt);
        option5Button    = lRootView.findViewById(R.id.option5_bt);
        lifeIcon5        = lRootView.findViewById(R.id.life_5);
        lifeIcon4        = lRootView.findViewById(R.id.life_4);
        lifeIcon3        = lRootView.findViewById(R.id.life_3);
        lifeIcon2        = lRootView.findViewById(R.id.life_2);
        lifeIcon1        = lRootView.findViewById(R.id.life_1);

        // Records and settings live in separate preference files; the three animation switches
        // default to on.
        highscorePrefs      = requireActivity().getSharedPreferences(getString(R.string.ear_progressions_scores), Context.MODE_PRIVATE);
        settingsPrefs       = requireActivity().getSharedPreferences(getString(R.string.GENERAL_SETTINGS_PREFERENCES), Context.MODE_PRIVATE);
        animationsEnabled   = settingsPrefs.getBoolean(              getString(R.string.master_setting_key), true);
        colorAnimationEnabled = settingsPrefs.getBoolean(              getString(R.string.secondary_setting_key), true);
        scaleAnimationEnabled = settingsPrefs.getBoolean(              getString(R.string.ternary_setting_key), true);
        soundMode           = requireActivity().getSharedPreferences(getString(R.string.settings_general_prefs_file), Context.MODE_PRIVATE).getInt(getString(R.string.SETTING_KEY_SOUND_ENABLED), INITIAL_VALUE);
        questionType        = settingsPrefs.getInt(                 getString(R.string.earChordProgressionMode), 2);
                  settingsPrefs.getBoolean(              getString(R.string.earChordProgressionOption), false);
        // The labels matter beyond display: endGame copies the correct button's text into the
        // game-over toast. A type other than 2 or 3 keeps the layout's own labels.
        switch (questionType) {
            case 2  -> {
                option1Button.setText("II- I");
                option2Button.setText("III- I");
                option3Button.setText("IV I");
                option4Button.setText("V I");
                option5Button.setText("VI- I");
            } case 3 -> {
                option1Button.setText("I II- I");
                option2Button.setText("I III- I");
                option3Button.setText("I IV I");
                option4Button.setText("I V I");
                option5Button.setText("I VI- I");
            }}

        // The enabled buttons match the questions each level can draw: level 1 draws 0 to 2 and
        // leaves only options 3 and 4 (hasIV, hasV) on; level 2 draws 4 to 6 and leaves options 1
        // and 5; level 3 draws 0 to 6 and turns off only option 2; level 4 draws 4 to 8 and turns
        // off options 3 and 4; level 5 draws 0 to 8 with all on.
        switch (difficultyLevel) {
            case 1 -> {
                switch (questionType) {
                    case 2  -> highscoreKey = getString(R.string.ear_progressions_mode2_level_1);
                    case 3  -> highscoreKey = getString(R.string.ear_progressions_mode3_level_1);
                }
                minQuestion     = 0;
                maxQuestion     = 3;
                option1Button.setEnabled(false);
                option2Button.setEnabled(false);
                option5Button.setEnabled(false);
                pointsBase      = 100;
                pointsAlt       = 150;
            } case 2 -> {
                switch (questionType) {
                    case 2  -> highscoreKey = getString(R.string.ear_progressions_mode2_level_2);
                    case 3  -> highscoreKey = getString(R.string.ear_progressions_mode3_level_2);
                }
                minQuestion     = 4;
                maxQuestion     = 7;
                option2Button.setEnabled(false);
                option3Button.setEnabled(false);
                option4Button.setEnabled(false);
                pointsBase      = 200;
                pointsAlt       = 300;
            } case 3 -> {
                switch (questionType) {
                    case 2  -> highscoreKey = getString(R.string.ear_progressions_mode2_level_3);
                    case 3  -> highscoreKey = getString(R.string.ear_progressions_mode3_level_3);
                }
                minQuestion     = 0;
                maxQuestion     = 7;
                option2Button.setEnabled(false);
                pointsBase      = 300;
                pointsAlt       = 450;
            } case 4 -> {
                switch (questionType) {
                    case 2  -> highscoreKey = getString(R.string.ear_progressions_mode2_level_4);
                    case 3  -> highscoreKey = getString(R.string.ear_progressions_mode3_level_4);
                }
                minQuestion     = 4;
                maxQuestion     = 9;
                option3Button.setEnabled(false);
                option4Button.setEnabled(false);
                pointsBase      = 400;
                pointsAlt       = 600;
            } case 5 -> {
                switch (questionType) {
                    case 2  -> highscoreKey = getString(R.string.ear_progressions_mode2_level_5);
                    case 3  -> highscoreKey = getString(R.string.ear_progressions_mode3_level_5);
                }
                minQuestion     = 0;
                maxQuestion     = 9;
                pointsBase      = 500;
                pointsAlt       = 750;
            }
        }

        // Each level and mode pair reads its own record, which is 0 when none has been stored yet.
        highScore = highscorePrefs.getInt(highscoreKey, INITIAL_VALUE);
        // Any stored value other than 0 switches to alternate mode. That mode scores with
        // pointsAlt and draws rootNote from the wider range.
        useAlternateMode = settingsPrefs.getInt(getString(R.string.GENERAL_SETTINGS_EXPORT_SCORE_TO_APP), 0) != 0;

        ChordPlayer.setTextWithNumber(new StringBuilder(""), highScore, highscoreText);

        // Indices 0 to 4 follow the button order, which lines up with the flags hasIIm, hasIIIm,
        // hasIV, hasV and hasVIm that endGame maps to the same buttons.
        option1Button.setOnClickListener(new EarChordProgressionToggleListener(this,0));
        option2Button.setOnClickListener(new EarChordProgressionToggleListener(this,1));
        option3Button.setOnClickListener(new EarChordProgressionToggleListener(this,2));
        option4Button.setOnClickListener(new EarChordProgressionToggleListener(this,3));
        option5Button.setOnClickListener(new EarChordProgressionToggleListener(this,4));
    }

    /**
     * Writes the round in progress under the keys onCreateView reads back, so a recreated fragment
     * resumes the same question, root, score, lives and streak.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle lAny) {
        super.onSaveInstanceState(lAny);
        Log.d("OkramDebug", "------------onSaveInstanceState called-------------");
        Log.d("OkramDebug", "SAVING SCORE AND SETTINGS TO RESTORE STATE");
        lAny.putInt(    "restoredScore",           score);
        Helpers.appendAndLog(new StringBuilder("onSaveInstanceState: saving score = "), score, "OkramDebug");
        lAny.putInt(    "playerHealth",            playerHealth);
        lAny.putInt(    "corrects",                corrects);
        lAny.putInt(    "wrongs",                  wrongs);
        lAny.putInt(    "correctAnswerRow",        correctStreak);
        lAny.putInt(    "currentMultiplier",       multiplier);
        lAny.putInt(    "currentQuestionType",     savedQuestionType);
        lAny.putInt(    "currentQuestionAmount",   savedQuestionAmount);
        lAny.putInt(    "randomFragmentNum",       questionNumber);
        lAny.putInt(    "key",                     rootNote);
        lAny.putBoolean("buttonState_IIm_I",       hasIIm);
        lAny.putBoolean("buttonState_IIIm_I",      hasIIIm);
        lAny.putBoolean("buttonState_IV_I",        hasIV);
        lAny.putBoolean("buttonState_V_I",         hasV);
        lAny.putBoolean("buttonState_VIm_I",       hasVIm);
        lAny.putInt(    "difficultyLevel",         difficultyLevel);
    }

    /**
     * Selects MIDI program 0, then either starts a game or re-arms the current one. The else
     * branch covers both a restored Bundle and a plain return to a game that was already running,
     * since gameStarted stays true across onPause.
     */
    @Override
    public void onResume() { super.onResume();

        ((MainActivity) requireActivity()).midiController.changeProgram((byte) 0);

        Log.d("OkramDebug", "Restoring previous game state = " + restoredState);
        if (!restoredState && !gameStarted) {

            gameStarted = true;
            Log.d("OkramDebug", "GameStarted: " + gameStarted);
            Log.d("OkramDebug", "New game started.");
            nextQuestion();
        } else  { Log.d("OkramDebug", "Old game found. Restoring state.");
            restoredState = false;
            gameStarted = true;

            // With play false, nothing sounds. This only restores lastQuestion, the answer flag and
            // the touch listener on playIcon. For questions 4 to 7, a fresh alt value is drawn.
            playChord(questionNumber, rootNote, false);

            Helpers.appendAndLog(new StringBuilder("USER SCORE RESTORED AND IS  = "), score, "OkramDebug");
            scoreText.setText(String.valueOf(score));

            // Rebuilds the life icons from playerHealth by hiding lifeIcon1 upward, the same order
            // onWrongAnswer uses; a saved health of 0 finishes the game at once.
            switch (playerHealth) {
                case 5 -> Helpers.appendAndLog(new StringBuilder("PLAYER HEALTH RESTORED WITH = "), playerHealth, "OkramDebug");
                case 4 ->               lifeIcon1.setVisibility(View.INVISIBLE);
                case 3 -> {             lifeIcon1.setVisibility(View.INVISIBLE);
                                    lifeIcon2.setVisibility(View.INVISIBLE); }
                case 2 -> {             lifeIcon1.setVisibility(View.INVISIBLE);
                                    lifeIcon2.setVisibility(View.INVISIBLE);
                                        lifeIcon3.setVisibility(View.INVISIBLE); }
                case 1 -> {             lifeIcon1.setVisibility(View.INVISIBLE);
                                    lifeIcon2.setVisibility(View.INVISIBLE);
                                        lifeIcon3.setVisibility(View.INVISIBLE);
                                            lifeIcon4.setVisibility(View.INVISIBLE); }
                case 0 -> {             lifeIcon1.setVisibility(View.INVISIBLE);
                                    lifeIcon2.setVisibility(View.INVISIBLE);
                                        lifeIcon3.setVisibility(View.INVISIBLE);
                                            lifeIcon4.setVisibility(View.INVISIBLE);
                                                lifeIcon5.setVisibility(View.INVISIBLE);

                                                    saveHighscore();
                                                        endGame(); }
            } calculateMultiplier(); }
    }

    /**
     * Asks the activity for an interstitial ad whenever at least one life has been lost.
     */
    @Override
    public void onPrimaryNavigationFragmentChanged(boolean lPrimaryNavigationFragment) { super.onPrimaryNavigationFragmentChanged(lPrimaryNavigationFragment);

        Log.d("OkramDebug", "onPrimaryNavigationFragmentChanged");
        if (playerHealth < 5) ((MainActivity) requireActivity()).showInterstitialAd();
    }

    /**
     * Silences notes and drops pending chord steps first, so nothing plays in the background.
     * Raising highScore after saving means later saves only write when the score beats what is
     * already stored.
     */
    @Override
    public void onPause() { super.onPause();

        stopAllNotes();
        if (gameStarted) { saveHighscore(); highScore = Math.max(highScore, score); }
        if   (this.player != null)  player.stop();
    }

    /**
     * Maps question to a progression, records it in lastQuestion and its has* flag, and gives
     * playIcon a touch listener built with the same root. With play false it only does this
     * bookkeeping.
     */
    public void playChord(int question, int root, boolean play) {

        lastQuestion = question;
        // In two-chord mode this branch plays playIIIm, and any other type takes the three-chord
        // version, while the branches below play nothing for a type other than 2 or 3.
        if (question >= 8) { // 8 - 9
            hasIIIm = true;
            if (play) { if (questionType == 2) playIIIm(root); else playIIIMinorProgression(root); }
            playIcon.setOnTouchListener(new ChordProgressionTouchListener(this, root, 0));

        } else if (question >= 6) { // 6 - 7
            // A coin flip, drawn even when questionType is 2, where playVIm ignores it; the same
            // value goes to the three-chord player and to the touch listener.
            boolean alt = Math.random() < 0.5;
            hasVIm = true;
            if (play) switch (questionType) {
                case 2 -> playVIm(root);
                case 3 -> playVIMinorProgression(root, alt);
            } playIcon.setOnTouchListener(new ChordProgressionTouchListener2(root, 0, this, alt));

        } else if (question >= 4) { // 4 - 5
            boolean alt = Math.random() < 0.5;
            hasIIm = true;
            if (play) switch (questionType) {
                case 2 -> playIIm(root);
                case 3 -> playIIMinorProgression(root, alt);
            } playIcon.setOnTouchListener(new ChordProgressionTouchListener2(root, 1, this, alt));

        } else if (question >= 2) { // 2 - 3
            hasV = true;
            if (play) switch (questionType) {
                case 2 -> playV(root);
                case 3 -> playVProgression(root);
            } playIcon.setOnTouchListener(new ChordProgressionTouchListener(this, root, 1));

        } else if (question >= 0) { // 0 - 1
            hasIV = true;
            if (play) switch (questionType) {
                case 2 -> playIV(root);
                case 3 -> playIVProgression(root);
            } playIcon.setOnTouchListener(new ChordProgressionTouchListener(this, root, 2));
        }
    }

    /**
     * Clears the answer flags, draws a question from minQuestion to maxQuestion minus 1, picks a
     * root and plays it. For example, level 2 computes nextInt(7 - 4) + 4, giving 4, 5 or 6.
     */
    public void nextQuestion() {

        Log.d("OkramDebug", "----------NEW QUESTION----------");
        hasIV = hasIIm = hasIIIm = hasV = hasVIm = false;

        // nextInt needs a positive bound, so maxQuestion must exceed minQuestion, and the range
        // needs at least two values or the redraw below would never end.
        questionNumber = new Random().nextInt(maxQuestion - minQuestion) + minQuestion;

        Helpers.appendAndLog(new StringBuilder(" "), questionNumber, "OkramDebug");

        // lastQuestion is set by playChord, so it still holds the question that was just played.
        // Redrawing on a match means the same question never comes twice in a row.
        if  (questionNumber == lastQuestion) { //if the previous question was identical to the current one
            Log.d("OkramDebug", "--SAME question as previously... let's try agian!--- = " + questionNumber);
            nextQuestion(); // try again to get a new number
        } else { if (!useAlternateMode) {
            // Normal mode picks one of three roots spaced 3 apart; alternate mode picks any value
            // from 56 to 67.
            switch (new Random().nextInt(3)) {
                case 0 -> rootNote = 60;
                case 1 -> rootNote = 63;
                case 2 -> rootNote = 66; }
            Helpers.appendAndLog(new StringBuilder("--SAME question as previously... let's try agian!--- = "), questionNumber, "OkramDebug");
            } else rootNote = new Random().nextInt(12) + 56;
            playChord(questionNumber, rootNote, true); }
    }

    /**
     * Shows the correct answer, stops the multiplier badge and notes, stores a beaten record,
     * resets score, counts and lives for the next game, and navigates to the game-failed screen
     * with the round's results.
     */
    public void endGame() {

        FragmentActivity activity = requireActivity();
        StringBuilder toastText = new StringBuilder().append(getResources().getString(R.string.ear_progressions_game_over));
        // The last flagged progression is shown: VIm over V over IV over IIIm over IIm.
        String answer = hasIIm  ? option1Button.getText().toString() : null;
        answer        = hasIIIm ? option2Button.getText().toString() : answer;
        answer        = hasIV   ? option3Button.getText().toString() : answer;
        answer        = hasV    ? option4Button.getText().toString() : answer;
        Toast.makeText(activity, toastText.append(hasVIm ? option5Button.getText().toString() : answer).toString(), Toast.LENGTH_LONG).show();

        animateMultiplier(0, false);
        stopAllNotes();
        gameStarted = false;

        // Built before the record update, so highscore carries the record as it stood before this
        // game: a score of 900 against a record of 600 sends 600 here, while 900 is saved.
        Bundle playerScores = new Bundle();
        playerScores.putInt("corrects", corrects);
        playerScores.putInt("wrongs", wrongs);
        playerScores.putInt("score", score);
        playerScores.putInt("highscore", highScore);

        if (score > highScore) {
            highscoreText.setText(String.valueOf(score));
            highScore = score;
            saveHighscore(); }

        score = INITIAL_VALUE;
        corrects = INITIAL_VALUE;
        wrongs = INITIAL_VALUE;
        playerHealth = 5;
        scoreText.setText(String.valueOf(INITIAL_VALUE));
        lifeIcon1.setVisibility(View.VISIBLE);
        lifeIcon2.setVisibility(View.VISIBLE);
        lifeIcon3.setVisibility(View.VISIBLE);
        lifeIcon4.setVisibility(View.VISIBLE);
        lifeIcon5.setVisibility(View.VISIBLE);

        Navigation.findNavController(requireView()).navigate(R.id.fragmentGameFailed, playerScores, null);
    }


    /**
     * Plays the first chord now, then posts the second step at 1000 ms and the stop at 2000 ms on
     * handler. The nested playNoteAndGetActivity call is an argument, so it runs before the outer
     * playNote, and the activity it returns supplies the controller; its note argument here is
     * root + 2.
     */
    public void playIIm(int root) { Log.i("OkramDebug", "Playing IIm - I");

        // Shows playIcon pressed for as long as the progression runs; stopAllNotes releases it.
        playIcon.setPressed(true);
        // 0x90 is the MIDI note-on status byte, sent with the value 60; stopAllNotes sends the
        // matching 0x80 note-off.
        ChordPlayer.playNote(  root, -10 , ((MainActivity) requireActivity()).midiController, (byte) 0x90, 60);
        ChordPlayer.playNote(  root,   5 , ((MainActivity) ChordPlayer.playNoteAndGetActivity(((MainActivity) requireActivity()).midiController, (byte) 0x90, root + 2, 60, this)).midiController, (byte) 0x90, 60);
        ChordPlayer.playNote(  root,   9 , ((MainActivity) requireActivity()).midiController, (byte) 0x90, 60);

        Log.d("OkramDebug", "playing IIm");
        handler.postDelayed(new EarChordProgressionPlayer(this, root, 0), noteDelayMs);
        handler.postDelayed(new ChordProgressionStopRunnable(this, 1), noteDelayMs * 2); }

    /**
     * Same shape as playIIm, with its own offsets, a nested note at root + 9 and its own runnable
     * arguments.
     */
    public void playVIm(int root) { Log.i("OkramDebug", "Playing VIm - I");

        playIcon.setPressed(true);
        ChordPlayer.playNote(  root,  -3 ,((MainActivity) requireActivity()).midiController, (byte) 0x90, 60);
        ChordPlayer.playNote(  root,  12 , ((MainActivity) ChordPlayer.playNoteAndGetActivity(((MainActivity) requireActivity()).midiController, (byte) 0x90, root + 9, 60, this)).midiController, (byte) 0x90, 60);
        ChordPlayer.playNote(  root,  16, ((MainActivity) requireActivity()).midiController, (byte) 0x90, 60);

        Log.d("OkramDebug", "playing VIm");
        handler.postDelayed(new EarChordProgressionPlayer(this, root, 1), noteDelayMs);
        handler.postDelayed(new ChordProgressionStopRunnable(this, 3), noteDelayMs * 2); }

    /**
     * Same shape as playIIm, with a nested note at root + 4, the second step at 1000 ms and the
     * stop at 2000 ms.
     */
    public void playIIIm(int root) { Log.i("OkramDebug", "Playing IIIm - I");

        playIcon.setPressed(true);
        ChordPlayer.playNote(  root, -8 , ((MainActivity) requireActivity()).midiController, (byte) 0x90, 60);
        ChordPlayer.playNote(  root,  7 , ((MainActivity) ChordPlayer.playNoteAndGetActivity(((MainActivity) requireActivity()).midiController, (byte) 0x90, root + 4, 60, this)).midiController, (byte) 0x90, 60);
        ChordPlayer.playNote(  root,  11, ((MainActivity) requireActivity()).midiController, (byte) 0x90, 60);

        Log.d("OkramDebug", "playing IIIm");
        handler.postDelayed(new EarChordProgressionPlayer(this, root, 2), noteDelayMs);
        handler.postDelayed(new ChordProgressionStopRunnable(this, 8), noteDelayMs * 2); }

    /**
     * Same two-step timing as playIIm, with a nested note at root + 5; the second chord comes from
     * ChordProgressionPlaybackRunnable instead.
     */
    public void playIV(int root) {   Log.i("OkramDebug", "Playing IV - I");

        playIcon.setPressed(true);
        ChordPlayer.playNote(  root,  -7, ((MainActivity) requireActivity()).midiController, (byte) 0x90, 60);
        ChordPlayer.playNote(  root,   9, ((MainActivity) ChordPlayer.playNoteAndGetActivity(((MainActivity) requireActivity()).midiController, (byte) 0x90, root + 5, 60, this)).midiController, (byte) 0x90, 60);
        ChordPlayer.playNote(  root,  12, ((MainActivity) requireActivity()).midiController, (byte) 0x90, 60);

        Log.d("OkramDebug", "playing IV");
        handler.postDelayed(new ChordProgressionPlaybackRunnable(this, root, 4, 0), noteDelayMs);
        handler.postDelayed(new ChordProgressionStopRunnable(this,      0), noteDelayMs * 2);  }

    /**
     * Same two-step timing, with a nested note at root + 7 and a ChordProgressionPlaybackRunnable
     * for the second chord.
     */
    public void playV(int root) {

        Log.i("OkramDebug", "Playing V - I");

        playIcon.setPressed(true);
        ChordPlayer.playNote(  root,  -5, ((MainActivity) requireActivity()).midiController, (byte) 0x90, 60);
        ChordPlayer.playNote(  root,  11, ((MainActivity) ChordPlayer.playNoteAndGetActivity(((MainActivity) requireActivity()).midiController, (byte) 0x90, root + 7, 60, this)).midiController, (byte) 0x90, 60);
        ChordPlayer.playNote(  root,  14, ((MainActivity) requireActivity()).midiController, (byte) 0x90, 60);

        Log.d("OkramDebug", "playing V");
        handler.postDelayed(new ChordProgressionPlaybackRunnable(this, root, 4, 3), noteDelayMs);
        handler.postDelayed(new ChordProgressionStopRunnable(this,      4), noteDelayMs * 2); }

    /**
     * All five three-chord methods open with the same calls: a bass note at offset 12, the nested
     * note at root and notes at offsets 4 and 7. They differ only in the runnables posted at 1000
     * and 2000 ms, before the stop at 3000 ms.
     */
    public void playIIIMinorProgression(int root) {

        Log.i("OkramDebug", "Playing I III- I");

        playIcon.setPressed(true);
        ChordPlayer.playBassNote(  root,  12, ((MainActivity) requireActivity()).midiController, (byte) 0x90, 60);
        ChordPlayer.playNote(  root ,   4, ((MainActivity) ChordPlayer.playNoteAndGetActivity(((MainActivity) requireActivity()).midiController, (byte) 0x90, root ,60, this)).midiController, (byte) 0x90, 60);
        ChordPlayer.playNote(  root ,   7, ((MainActivity) requireActivity()).midiController, (byte) 0x90, 60);

        Log.d("OkramDebug", "starting I");
        handler.postDelayed(new ChordProgressionPlaybackRunnable(this, root, 4, 1),       noteDelayMs);
        handler.postDelayed(new ChordProgressionPlaybackRunnable(this, root, 4, 2),  noteDelayMs * 2);
        handler.postDelayed(new ChordProgressionStopRunnable(this,      2), noteDelayMs * 3); }

    /**
     * Its two later steps use ChordPlaybackRunnable with indices 0 and 1, and the stop follows at
     * 3000 ms.
     */
    public void playIVProgression(int root) {

        Log.i("OkramDebug", "Playing I IV I");

        playIcon.setPressed(true);
        ChordPlayer.playBassNote(  root,  12, ((MainActivity) requireActivity()).midiController, (byte) 0x90, 60);
        ChordPlayer.playNote(  root ,   4, ((MainActivity) ChordPlayer.playNoteAndGetActivity(((MainActivity) requireActivity()).midiController, (byte) 0x90, root ,60, this)).midiController, (byte) 0x90, 60);
        ChordPlayer.playNote(  root ,   7, ((MainActivity) requireActivity()).midiController, (byte) 0x90, 60);

        Log.d("OkramDebug", "starting I");
        handler.postDelayed(new ChordPlaybackRunnable(this, root, 4, 4, 0),       noteDelayMs);
        handler.postDelayed(new ChordPlaybackRunnable(this, root, 4, 4, 1),  noteDelayMs * 2);
        handler.postDelayed(new ChordProgressionStopRunnable(this,      5), noteDelayMs * 3); }

    /**
     * Opens like the other three-chord methods, then posts ChordProgressionPlaybackRunnable steps
     * at 1000 and 2000 ms.
     */
    public void playVProgression(int root) {

          Log.i("OkramDebug", "Playing I V I");

          playIcon.setPressed(true);
          ChordPlayer.playBassNote(  root,  12, ((MainActivity) requireActivity()).midiController, (byte) 0x90, 60);
          ChordPlayer.playNote(  root ,   4, ((MainActivity) ChordPlayer.playNoteAndGetActivity(((MainActivity) requireActivity()).midiController, (byte) 0x90, root ,60, this)).midiController, (byte) 0x90, 60);
          ChordPlayer.playNote(  root ,   7, ((MainActivity) requireActivity()).midiController, (byte) 0x90, 60);

          Log.d("OkramDebug", "starting I");
          handler.postDelayed(new ChordProgressionPlaybackRunnable(this, root, 4, 4),       noteDelayMs);
          handler.postDelayed(new ChordProgressionPlaybackRunnable(this, root, 4, 5),  noteDelayMs * 2);
          handler.postDelayed(new ChordProgressionStopRunnable(this,      9), noteDelayMs * 3); }

    /**
     * alt is forwarded to both later steps, so one coin flip from playChord shapes the whole
     * progression.
     */
    public void playIIMinorProgression(int root, boolean alt) {

        Log.i("OkramDebug", "Playing I II- I");

        playIcon.setPressed(true);
        ChordPlayer.playBassNote(  root,  12, ((MainActivity) requireActivity()).midiController, (byte) 0x90, 60);
        ChordPlayer.playNote(  root ,   4, ((MainActivity) ChordPlayer.playNoteAndGetActivity(((MainActivity) requireActivity()).midiController, (byte) 0x90, root ,60, this)).midiController, (byte) 0x90, 60);
        ChordPlayer.playNote(  root ,   7, ((MainActivity) requireActivity()).midiController, (byte) 0x90, 60);

        Log.d("OkramDebug", "starting I");
        handler.postDelayed(new ChordProgressionPlayer(this, root, 4, alt, 2), noteDelayMs);
        handler.postDelayed(new ChordProgressionPlayer(this, alt, root, 4, 3), noteDelayMs * 2);
        handler.postDelayed(new ChordProgressionStopRunnable(this,          7), noteDelayMs * 3); }

    /**
     * Same as playIIMinorProgression apart from the runnable indices 0 and 1 and the stop
     * argument.
     */
    public void playVIMinorProgression(int root, boolean alt) { Log.i("OkramDebug", "Playing I VI- I");

        playIcon.setPressed(true);
        ChordPlayer.playBassNote(  root,  12, ((MainActivity) requireActivity()).midiController, (byte) 0x90, 60);
        ChordPlayer.playNote(  root ,   4, ((MainActivity) ChordPlayer.playNoteAndGetActivity(((MainActivity) requireActivity()).midiController, (byte) 0x90, root ,60, this)).midiController, (byte) 0x90, 60);
        ChordPlayer.playNote(  root ,   7, ((MainActivity) requireActivity()).midiController, (byte) 0x90, 60);

        Log.d("OkramDebug", "starting I");
        handler.postDelayed(new ChordProgressionPlayer(this, root, 4, alt, 0), noteDelayMs);
        handler.postDelayed(new ChordProgressionPlayer(this, alt, root, 4, 1), noteDelayMs * 2);
        handler.postDelayed(new ChordProgressionStopRunnable(this,          6), noteDelayMs * 3); }


    /**
     * Handles a wrong pick: silences the current progression, plays the wrong sound if enabled,
     * breaks the streak, subtracts points, removes a life and ends the game on the last one.
     * Unlike onCorrectAnswer, it does not itself draw the next question.
     */
    public static void onWrongAnswer(FragmentExerciseEarChordProgressions fragment) { fragment.stopAllNotes();

        if (fragment.soundMode == 1) {
         if (fragment.player != null) {
             fragment.player.stop();
             fragment.player.release();
         } fragment.player = MediaPlayer.create(fragment.requireActivity(), R.raw.ear_progressions_wrong); fragment.player.start(); }
        fragment.wrongs++;
        fragment.correctStreak = 0;
        fragment.calculateMultiplier();

        fragment.correctIcon.setAlpha(0.f);
        fragment.wrongIcon.animate().alpha(1f);
        Toast wrongToast = Toast.makeText(fragment.requireActivity(), fragment.getResources().getString(R.string.ear_progressions_wrong_answer), Toast.LENGTH_SHORT);
        // Skipped when this answer takes the last life, because endGame then shows the game-over
        // toast instead.
        if (fragment.playerHealth != 1) wrongToast.show();
        // Posted on a new Handler rather than the fragment's, so stopAllNotes does not cancel it.
        new Handler().postDelayed(new j_2(17, fragment, wrongToast), 500);

        // The compound assignment truncates to int: level 1 subtracts 100 x 0.7 = 70 in normal
        // mode, or 150 x 0.6 = 90 in alternate mode. The score has no lower limit and can go below
        // 0.
        if (!fragment.useAlternateMode)       fragment.score -= fragment.pointsBase * 0.7;
        else if (fragment.useAlternateMode) { fragment.score -= fragment.pointsAlt  * 0.6; }

        ChordPlayer.setTextWithNumber(new StringBuilder(""), fragment.score, fragment.scoreText);

        // Removes one life per wrong answer; losing the last one ends the game.
        if        (fragment.lifeIcon1.getVisibility() == View.VISIBLE) { fragment.lifeIcon1.setVisibility(View.INVISIBLE); fragment.playerHealth = 4;
        } else if (fragment.lifeIcon1.getVisibility() == View.INVISIBLE) {
            if        (fragment.lifeIcon2.getVisibility() == View.VISIBLE) { fragment.lifeIcon2.setVisibility(View.INVISIBLE); fragment.playerHealth = 3;
            } else if (fragment.lifeIcon2.getVisibility() == View.INVISIBLE) {
                if        (fragment.lifeIcon3.getVisibility() == View.VISIBLE) { fragment.lifeIcon3.setVisibility(View.INVISIBLE); fragment.playerHealth = 2;
                } else if (fragment.lifeIcon3.getVisibility() == View.INVISIBLE) {
                    if        (fragment.lifeIcon4.getVisibility() == View.VISIBLE) { fragment.lifeIcon4.setVisibility(View.INVISIBLE); fragment.playerHealth = 1;
                    } else if (fragment.lifeIcon4.getVisibility() == View.INVISIBLE && fragment.lifeIcon5.getVisibility() == View.VISIBLE) { fragment.lifeIcon5.setVisibility(View.INVISIBLE); fragment.playerHealth = 0;
                                                                      fragment.saveHighscore(); fragment.endGame(); }
                }
            }
        }
    }

    /**
     * Handles a right pick: stops the progression, shows the correct icon, extends the streak,
     * adds points with the new multiplier and draws the next question.
     */
    public static void onCorrectAnswer(FragmentExerciseEarChordProgressions fragment) { fragment.stopAllNotes();
              Log.d("OkramDebug", "CORRECT ANSWER");
            fragment.wrongIcon.setAlpha(0.f);
            fragment.correctIcon.animate().alpha(1f);
          new Handler().postDelayed(new t0_2(fragment, 24), 500);
                                 fragment.corrects++;
                               fragment.correctStreak++;
                            // The multiplier is recalculated before scoring, so the answer that
                            // reaches a streak of 5 already earns x3; at level 1 that is 100 x 3 =
                            // 300.
                            fragment.calculateMultiplier();

               if      (!fragment.useAlternateMode)  fragment.score += fragment.pointsBase     * fragment.multiplier;
               else if ( fragment.useAlternateMode)  fragment.score += fragment.pointsAlt      * fragment.multiplier;

                fragment.scoreText.setText(fragment.score+"");
                  // stopAllNotes already ran at the top; calling it after this would cancel the
                  // chord steps nextQuestion has just posted.
                  fragment.nextQuestion(); }

    /**
     * Maps the streak to a multiplier and badge: 0-4 give x1 and stop the pulse, 5-9 give x3 with
     * a 400 ms pulse, 10-14 give x5 at 300 ms, and 15 and above give x10 at 200 ms. The >= 15 test
     * comes first, so the <= tests below only see streaks under 15.
     */
    public void calculateMultiplier() { Helpers.appendAndLog(new StringBuilder("calculateMultiplier"), correctStreak, "OkramDebug");
        if       (correctStreak >= 15) { multiplier = 10; multiplierText.setText("x10"); animateMultiplier(200, true);
        } else if (correctStreak  <= 4) { multiplier = 1;  multiplierText.setText("x1");  animateMultiplier(300, false);
        } else if (correctStreak  <= 9) { multiplier = 3;  multiplierText.setText("x3");  animateMultiplier(400, true);
        } else if (correctStreak  <= 14){ multiplier = 5;  multiplierText.setText("x5");  animateMultiplier(300, true); }
    }

    /**
     * Starts, retunes or stops the badge's looping scale and color animations. When animate is
     * true and animations are on, duration sets the length of one scale pulse; otherwise existing
     * animators are cancelled and the badge's scale and color are reset.
     */
    public void animateMultiplier(int duration, boolean animate) {

        if   (animate & animationsEnabled) {

            // When every enabled loop is already running, only the pulse speed changes. The animators are
            // not rebuilt or restarted.
            if  ((!scaleAnimationEnabled || (scaleAnimator != null && scaleAnimator.isRunning()))
            &&   (!colorAnimationEnabled || (colorAnimator != null && colorAnimator.isRunning()))) {

                if (scaleAnimationEnabled) scaleAnimator.setDuration(duration);

            } else {

                // Scale pulses to 1.4 times and back in REVERSE mode forever; color runs a 3000 ms
                // cycle from 0 to 1 whose updates go to an AnimationUpdateListener that is given
                // this fragment.
                if    (scaleAnimationEnabled) scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(
                        multiplierText, PropertyValuesHolder.ofFloat("scaleX", 1.4f), PropertyValuesHolder.ofFloat("scaleY", 1.4f));

                if    (colorAnimationEnabled) {
                       colorAnimator = ValueAnimator.ofFloat(0, 1);
                       colorAnimator.setDuration(3000);
                       // animatedColors is reset to these three values each time the color loop is
                       // rebuilt.
                       animatedColors = new float[]{0, 1, 1};
                       colorAnimator.addUpdateListener(new AnimationUpdateListener(this, 4));
                       colorAnimator.setRepeatCount(ValueAnimator.INFINITE);
                       colorAnimator.start();
                }

                if (scaleAnimationEnabled) {
                    scaleAnimator.setDuration(duration);
                    scaleAnimator.setInterpolator(new PulseInterpolator());
                    scaleAnimator.setRepeatCount(ValueAnimator.INFINITE); // repeat Infinite
                    scaleAnimator.setRepeatMode(ValueAnimator.REVERSE); // Reverse mode
                    scaleAnimator.start();
                } }

        } else if (scaleAnimator != null || colorAnimator != null) { // No animation wanted: stop the existing animators and reset the text.

                    if (scaleAnimationEnabled) { scaleAnimator.cancel();

                      multiplierText.setScaleX(1f);
                      multiplierText.setScaleY(1f);
                    }
                    if (colorAnimationEnabled) { colorAnimator.cancel(); }
                    multiplierText.setTextColor(getResources().getColor(R.color.ear_progressions_multiplier));
        } }

    /**
     * Drops every pending runnable on handler, so scheduled chord steps and stop runnables never
     * fire, then sends note-off (0x80) for notes 35 through 109.
     */
    public void stopAllNotes() { Log.i("OkramDebug", "STOPPING ALL MIDI NOTES");

        handler.removeCallbacksAndMessages(null);
        for (int note = 35; note < 110; note++) ((MainActivity) requireActivity()).midiController.sendMessage((byte) 0x80, note, 60);
        playIcon.setPressed(false);
    }

    /**
     * Writes score under highscoreKey only when it beats highScore; it does not update the
     * highScore field, so onPause and endGame do that themselves. apply writes the change in the
     * background.
     */
    public void saveHighscore() {

        if (score > highScore) { // If the current score is higher than the previous highscore, save it.
            Log.d("OkramDebug", "SCORE was higher than previous HIGHSCORE. Saving the highscore.");
            SharedPreferences.Editor highscoreEditor = highscorePrefs.edit(); // "Editor"  class for using SharedPreferences
            highscoreEditor.putInt(highscoreKey, score);
            highscoreEditor.apply();
        }
        Log.d("OkramDebug", "SCORE was not a new record.");
    }

    /**
     * Cancels the infinite badge loops, which would otherwise keep animating multiplierText after
     * the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (scaleAnimator != null) scaleAnimator.cancel();
        if (colorAnimator != null) colorAnimator.cancel();
    }
}
