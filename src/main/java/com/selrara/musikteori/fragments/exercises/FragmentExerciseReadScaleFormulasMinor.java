/*
 * Runs a quiz round in which a minor-scale formula string is shown and the player picks its match
 * among up to six answer buttons. It offers three levels, and each level sets how many formulas
 * can appear, which buttons are enabled, the points per hit and the preference key of the
 * highscore. The lifecycle methods load settings and the stored record, start or rebuild a round,
 * persist a record score on pause, and carry the round through recreation via the saved-state
 * bundle. Each answer goes through the static onAnswerSelected, which updates counters, streak,
 * multiplier, score and hearts, then calls nextQuestion on a hit or gameOver when the last heart
 * is gone. The public fields are the state those methods and the listener objects built with this
 * fragment work on.
 */
package com.selrara.musikteori.fragments.exercises;

import animators.AnimationUpdateListener;

import animation.PulseInterpolator;

import util.Helpers;

import logging.DebugLogger;

import androidx.navigation.Navigation;

import music.ChordPlayer;

import app.listeners5.MinorScaleFormulaClickListener;
import app.listeners5.ViewFadeRunnable;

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

import androidx.appcompat.widget.j_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;

import java.util.Random;

public class FragmentExerciseReadScaleFormulasMinor extends Fragment {
    public TextView multiplierText;
    public ValueAnimator colorAnimator;
    public ObjectAnimator scaleAnimator;
    /**
     * HSV colour triple prepared in setMultiplierAnimation, with saturation and value fixed at 1
     * and the hue element left at 0.
     */
    public float[] hsvValues;
    /**
     * Formula text of the current question; it is shown in questionText and saved in the bundle,
     * so a recreated fragment can show it again without drawing a new one.
     */
    public String scaleFormula;
    public int score = 0;
    public int highscore = 0;
    public TextView scoreText;
    public TextView highscoreText;
    public TextView questionText;
    /**
     * Raw roll (0..choiceCount) of the previous question, which nextQuestion uses to lower the
     * chance of an immediate repeat; it starts at 0 and is not part of the saved state.
     */
    public int lastRandom;
    /**
     * Preference key of the highscore for the chosen level, set in onViewCreated and used both to
     * read and to write the record.
     */
    public String highscoreKey;
    public ImageView heartIcon1;
    public ImageView heartIcon2;
    public ImageView heartIcon3;
    public ImageView heartIcon4;
    public ImageView heartIcon5;
    public ImageView correctImage;
    public ImageView wrongImage;
    public Button answerButton1;
    public Button answerButton2;
    public Button answerButton3;
    public Button answerButton4;
    public Button answerButton5;
    public Button answerButton6;
    public SharedPreferences settingsPrefs;
    public final Random random = new Random();
    public SharedPreferences highscorePrefs;
    /**
     * Sound setting read as an int; only the value 1 makes a wrong answer play a sound.
     */
    public int soundMode = 0;
    /**
     * Base points for a hit: 100, 200 or 300 on levels 1, 2 or 3. A miss subtracts 70% of it.
     */
    public int pointsPerCorrect = 0;
    public int correctCount = 0;
    public int wrongCount = 0;
    /**
     * Level 1, 2 or 3 from the navigation argument; the initial 8 matches none of them, so without
     * an argument all level branches in onViewCreated are skipped.
     */
    public int difficultyLevel = 8;
    /**
     * Consecutive hits; reset to 0 on a miss and mapped to multiplier by updateMultiplier.
     */
    public int correctStreak = 0;
    public int multiplier = 1;
    /**
     * Highest roll nextQuestion can draw, so choiceCount + 1 formulas are possible: 3, 5 or 6 on
     * levels 1 to 3, and 4 with this default.
     */
    public int choiceCount = 3;
    public boolean animationsEnabled;
    public MediaPlayer mediaPlayer;
    /**
     * False only until the first onResume of a fresh fragment; after that, and after recreation,
     * onResume rebuilds the screen from fields instead of drawing a new question.
     */
    public boolean isRestored = false;
    /**
     * Hearts left, from 5 down to 0, kept in step with how many heart icons are visible.
     */
    public int playerHealth = 5;
    public int currentOctave = 4;
    /**
     * Number 1 to 6 of the expected answer, set by nextQuestion; an answer is right when the
     * number passed to onAnswerSelected equals it. It stays 0 until the first question is drawn.
     */
    public int currentQuestion = 0;
    public boolean colorAnimEnabled;
    public boolean scaleAnimEnabled;

    @Override
    public final View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        // A non-null bundle means the system recreated the fragment, so the round state written by
        // onSaveInstanceState is copied back before the view exists; the key names must stay
        // identical to those used there.
        if (savedInstanceState != null) {
            Log.d("OkramDebug", "onCreateView: The fragment was killed or changed orientation. Restoring stats.");
            isRestored = true;
            score = savedInstanceState.getInt("restoredScore");
            playerHealth = savedInstanceState.getInt("playerHealth");
            correctCount = savedInstanceState.getInt("corrects");
            wrongCount = savedInstanceState.getInt("wrongs");
            correctStreak = savedInstanceState.getInt("correctAnswerRow");
            multiplier = savedInstanceState.getInt("currentMultiplier");
            currentOctave = savedInstanceState.getInt("currentOctave");
            scaleFormula = savedInstanceState.getString("currentScaleFormula");
            currentQuestion = savedInstanceState.getInt("currentQuestion");
            difficultyLevel = savedInstanceState.getInt("read_int_DifficultyLevel");
        } else {
            Log.d("OkramDebug", "onCreateView: The fragment is fresh and has no data to restore.");
        }
        // Arguments are read after the bundle, so the level passed by the selection screen
        // overrides the restored difficultyLevel whenever arguments are present.
        if (getArguments() != null) {
            difficultyLevel = getArguments().getInt("exercise_level");
        }
        return inflater.inflate(R.layout.fragment_exercise_read_scale_formulas_minor, container, false);
    }
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ConstraintLayout backgroundLayout = view.findViewById(R.id.background_layout);
        ConstraintLayout checkerLayout = view.findViewById(R.id.checker_layout);
        correctImage = view.findViewById(R.id.correctImage);
        wrongImage = view.findViewById(R.id.wrongImage);
        multiplierText = view.findViewById(R.id.txtMultiplier);
        scoreText = view.findViewById(R.id.scoreText);
        highscoreText = view.findViewById(R.id.highscoreText);
        questionText = view.findViewById(R.id.questionText);
        heartIcon1 = view.findViewById(R.id.heartIcon1);
        heartIcon2 = view.findViewById(R.id.heartIcon2);
        heartIcon3 = view.findViewById(R.id.heartIcon3);
        heartIcon4 = view.findViewById(R.id.heartIcon4);
        heartIcon5 = view.findViewById(R.id.heartIcon5);
        answerButton1 = view.findViewById(R.id.answerButton1);
        answerButton2 = view.findViewById(R.id.answerButton2);
        answerButton3 = view.findViewById(R.id.answerButton3);
        answerButton4 = view.findViewById(R.id.answerButton4);
        answerButton5 = view.findViewById(R.id.answerButton5);
        answerButton6 = view.findViewById(R.id.answerButton6);
        answerButton1.setOnClickListener(new MinorScaleFormulaClickListener(this, 0));
        answerButton2.setOnClickListener(new MinorScaleFormulaClickListener(this, 1));
        answerButton3.setOnClickListener(new MinorScaleFormulaClickListener(this, 2));
        answerButton4.setOnClickListener(new MinorScaleFormulaClickListener(this, 3));
        answerButton5.setOnClickListener(new MinorScaleFormulaClickListener(this, 4));
        answerButton6.setOnClickListener(new MinorScaleFormulaClickListener(this, 5));
        // Three animation switches, each defaulting to on: animationsEnabled gates all multiplier
        // effects, and the other two turn the colour cycle and the scale pulse on separately.
        settingsPrefs = requireActivity().getSharedPreferences(getString(R.string.GENERAL_SETTINGS_PREFERENCES), Context.MODE_PRIVATE);
        animationsEnabled = settingsPrefs.getBoolean(getString(R.string.master_setting_key), true);
        colorAnimEnabled = settingsPrefs.getBoolean(getString(R.string.secondary_setting_key), true);
        scaleAnimEnabled = settingsPrefs.getBoolean(getString(R.string.ternary_setting_key), true);
        highscorePrefs = requireActivity().getSharedPreferences(getString(R.string.scale_formula_highscore_settings), Context.MODE_PRIVATE);
        // The sound setting comes from a different preference file than the animation switches; a
        // missing value means 0, so no sound.
        soundMode = requireActivity().getSharedPreferences(getString(R.string.settings_general_prefs_file), Context.MODE_PRIVATE)
                .getInt(getString(R.string.SETTING_KEY_SOUND_ENABLED), 0);
        // The level fixes which formulas nextQuestion can draw and which buttons stay enabled.
        // Level 1 draws rolls 0 to 2, which map to answers 1, 2 and 5, so buttons 3, 4 and 6 are
        // disabled. Level 2 never reaches answer 6, so button 6 is disabled. Level 3 uses all six.
        // Other levels keep the field defaults.
        if (difficultyLevel == 1) {
            choiceCount = 2;
            answerButton3.setEnabled(false);
            answerButton4.setEnabled(false);
            answerButton6.setEnabled(false);
            pointsPerCorrect = 100;
            highscoreKey = getString(R.string.highscore_easy_minor_scale_formula);
        } else if (difficultyLevel == 2) {
            choiceCount = 4;
            answerButton6.setEnabled(false);
            pointsPerCorrect = 200;
            highscoreKey = getString(R.string.highscore_medium_minor_scale_formula);
        } else if (difficultyLevel == 3) {
            choiceCount = 5;
            pointsPerCorrect = 300;
            highscoreKey = getString(R.string.highscore_hard_minor_scale_formula);
        }
        // Read after the level branch so that level's own key is used; the stored record is shown
        // at once, or 0 if none exists.
        highscore = highscorePrefs.getInt(highscoreKey, 0);
        ChordPlayer.setTextWithNumber(new StringBuilder(""), highscore, highscoreText);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.d("OkramDebug", "Restoring previous game state = " + isRestored);
        // Restored or resumed round: the question text, score and hearts are rebuilt from fields
        // rather than by drawing a new question, so returning from the background keeps the same
        // formula.
        if (isRestored) {
            Log.d("OkramDebug", "Old game found. Restoring state.");
            questionText.setText(scaleFormula);
            Helpers.appendAndLog(new StringBuilder("USER SCORE RESTORED AND IS  = "), score, "OkramDebug");
            scoreText.setText(String.valueOf(score));
            // Hearts are hidden from the right down to playerHealth, and with 5 left nothing is
            // hidden. A restored health of 0 finishes the round at once, trying to save a record
            // first.
            switch (playerHealth) {
                case 0:
                    heartIcon5.setVisibility(View.INVISIBLE);
                    heartIcon4.setVisibility(View.INVISIBLE);
                    heartIcon3.setVisibility(View.INVISIBLE);
                    heartIcon2.setVisibility(View.INVISIBLE);
                    heartIcon1.setVisibility(View.INVISIBLE);
                    saveHighscore();
                    gameOver();
                    break;
                case 1:
                    heartIcon5.setVisibility(View.INVISIBLE);
                    heartIcon4.setVisibility(View.INVISIBLE);
                    heartIcon3.setVisibility(View.INVISIBLE);
                    heartIcon2.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    heartIcon5.setVisibility(View.INVISIBLE);
                    heartIcon4.setVisibility(View.INVISIBLE);
                    heartIcon3.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    heartIcon5.setVisibility(View.INVISIBLE);
                    heartIcon4.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    heartIcon5.setVisibility(View.INVISIBLE);
                    break;
                case 5:
                    Helpers.appendAndLog(new StringBuilder("PLAYER HEALTH RESTORED WITH = "), playerHealth, "OkramDebug");
                    break;
            }
            // Recomputing from the restored streak brings the multiplier label and its animation
            // back in line with correctStreak.
            updateMultiplier();
        } else {
            Log.d("OkramDebug", "New game started.");
            // Set before nextQuestion so that later onResume calls, for example after the app
            // returns from the background, take the rebuild branch and keep the current question.
            isRestored = true;
            nextQuestion();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("OkramDebug", "------------onSaveInstanceState called-------------");
        Log.d("OkramDebug", "SAVING SCORE AND SETTINGS TO RESTORE STATE");
        // Everything needed to rebuild the round goes into the bundle under the keys onCreateView
        // reads; the animators, hsvValues and lastRandom are not saved.
        outState.putInt("restoredScore", score);
        Helpers.appendAndLog(new StringBuilder("onSaveInstanceState: saving score = "), score, "OkramDebug");
        outState.putInt("playerHealth", playerHealth);
        outState.putInt("corrects", correctCount);
        outState.putInt("wrongs", wrongCount);
        outState.putInt("correctAnswerRow", correctStreak);
        outState.putInt("currentMultiplier", multiplier);
        outState.putInt("currentOctave", currentOctave);
        outState.putInt("currentQuestion", currentQuestion);
        outState.putString("currentScaleFormula", scaleFormula);
        outState.putInt("read_int_DifficultyLevel", difficultyLevel);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stopping playback on pause keeps a wrong-answer sound from playing on while the screen
        // is away.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        // Order matters: saveHighscore writes only while score is still greater than highscore, so
        // it has to run before highscore is raised to the score.
        saveHighscore();
        highscore = Math.max(highscore, score);
    }

    @Override
    public final void onPrimaryNavigationFragmentChanged(boolean isPrimaryNavigationFragment) {
        super.onPrimaryNavigationFragmentChanged(isPrimaryNavigationFragment);
        Log.d("OkramDebug", "onPrimaryNavigationFragmentChanged");
        // An interstitial ad is requested from the activity only if at least one heart was lost in
        // this round.
        if (playerHealth < 5) {
            ((MainActivity) requireActivity()).showInterstitialAd();
        }
    }

    /**
     * Static entry point for a picked answer, taking the fragment explicitly. A hit raises
     * correctCount and the streak, recomputes the multiplier first and then adds pointsPerCorrect
     * × multiplier, so the answer that lifts the streak to 5 already earns triple: on level 2 that
     * is 200 × 3 = 600. It then draws the next question. A miss keeps the question in place and
     * costs points and one heart.
     */
    public static void onAnswerSelected(FragmentExerciseReadScaleFormulasMinor fragment, int answerButtonNumber) {
        if (answerButtonNumber == fragment.currentQuestion) {
            fragment.wrongImage.setAlpha(0f);
            fragment.correctImage.animate().alpha(1f);
            Handler handler = new Handler();
            Runnable runnable = new ViewFadeRunnable(fragment, 6);
            handler.postDelayed(runnable, 500L);
            fragment.correctCount++;
            fragment.correctStreak++;
            fragment.updateMultiplier();
            fragment.score = fragment.score + (fragment.pointsPerCorrect * fragment.multiplier);
            fragment.scoreText.setText(fragment.score + "");
            fragment.nextQuestion();
        } else {
            // The wrong-answer sound plays only when soundMode is 1; any previous player is
            // stopped and released before a new one is created, so only one instance is held.
            if (fragment.soundMode == 1) {
                if (fragment.mediaPlayer != null) {
                    fragment.mediaPlayer.stop();
                    fragment.mediaPlayer.release();
                }
                fragment.mediaPlayer = MediaPlayer.create(fragment.requireActivity(), R.raw.ear_progressions_wrong);
                fragment.mediaPlayer.start();
            }
            fragment.wrongCount++;
            fragment.correctStreak = 0;
            fragment.updateMultiplier();
            fragment.correctImage.setAlpha(0f);
            fragment.wrongImage.animate().alpha(1f);
            Toast toast = Toast.makeText(fragment.requireActivity(), fragment.getResources().getString(R.string.ear_progressions_wrong_answer), Toast.LENGTH_SHORT);
            // The toast is skipped when one heart is left, since this miss ends the round and
            // gameOver shows its own message.
            if (fragment.playerHealth != 1) {
                toast.show();
            }
            Handler handler = new Handler();
            Runnable runnable = new j_2(29, fragment, toast);
            handler.postDelayed(runnable, 500L);
            // The penalty is 70% of the level's base points, independent of the multiplier, and
            // the result is cast to int; for example, on level 1 a score of 300 drops to 230. The
            // score can go below zero.
            fragment.score = (int) (fragment.score - fragment.pointsPerCorrect * 0.7);
            ChordPlayer.setTextWithNumber(new StringBuilder(""), fragment.score, fragment.scoreText);
            // Take away the rightmost visible heart; losing the last one ends the game.
            if (fragment.heartIcon5.getVisibility() == View.VISIBLE) {
                fragment.heartIcon5.setVisibility(View.INVISIBLE);
                fragment.playerHealth = 4;
            } else if (fragment.heartIcon5.getVisibility() == View.INVISIBLE) {
                if (fragment.heartIcon4.getVisibility() == View.VISIBLE) {
                    fragment.heartIcon4.setVisibility(View.INVISIBLE);
                    fragment.playerHealth = 3;
                } else if (fragment.heartIcon4.getVisibility() == View.INVISIBLE) {
                    if (fragment.heartIcon3.getVisibility() == View.VISIBLE) {
                        fragment.heartIcon3.setVisibility(View.INVISIBLE);
                        fragment.playerHealth = 2;
                    } else if (fragment.heartIcon3.getVisibility() == View.INVISIBLE) {
                        if (fragment.heartIcon2.getVisibility() == View.VISIBLE) {
                            fragment.heartIcon2.setVisibility(View.INVISIBLE);
                            fragment.playerHealth = 1;
                        } else if (fragment.heartIcon2.getVisibility() == View.INVISIBLE) {
                            if (fragment.heartIcon1.getVisibility() == View.VISIBLE) {
                                fragment.heartIcon1.setVisibility(View.INVISIBLE);
                                fragment.playerHealth = 0;
                                // saveHighscore runs before gameOver, while score still holds this
                                // round's total.
                                fragment.saveHighscore();
                                fragment.gameOver();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps the streak to a multiplier and refreshes its label and effect. A streak of 0 to 4 gives
     * x1 with the effects stopped; 5 to 9 gives x3 with a 400 ms pulse; 10 to 14 gives x5 with 300
     * ms; 15 or more gives x10 with 200 ms, so the pulse quickens as the streak grows. The 15
     * check comes first because the later branches test only upper bounds.
     */
    public final void updateMultiplier() {
        Helpers.appendAndLog(new StringBuilder("calculateMultiplier"), correctStreak, "OkramDebug");
        if (correctStreak >= 15) {
            multiplier = 10;
            multiplierText.setText("x" + multiplier);
            setMultiplierAnimation(200, true);
        } else if (correctStreak <= 4) {
            multiplier = 1;
            multiplierText.setText("x" + multiplier);
            setMultiplierAnimation(300, false);
        } else if (correctStreak <= 9) {
            multiplier = 3;
            multiplierText.setText("x" + multiplier);
            setMultiplierAnimation(400, true);
        } else {
            multiplier = 5;
            multiplierText.setText("x" + multiplier);
            setMultiplierAnimation(300, true);
        }
    }

    /**
     * Draws a roll in 0..choiceCount and re-rolls at most twice when it equals the previous roll,
     * so a repeat is less likely but still possible. The switch maps each roll to the expected
     * answer number and its formula string, and the mapping is not in order: roll 2 gives answer
     * 5, while rolls 3 and 4 give answers 3 and 4.
     */
    public final void nextQuestion () {
        int randomScaleFormula = random.nextInt(choiceCount + 1);
        if (randomScaleFormula == lastRandom) {
            randomScaleFormula = random.nextInt(choiceCount + 1);
            Log.d("OkramDebug", "Random was same as last time. Trying again.");
        }
        if (randomScaleFormula == lastRandom) {
            randomScaleFormula = random.nextInt(choiceCount + 1);
            Log.d("OkramDebug", "Random was same as last time... for the second time. Trying AGAAAIIIIN!!");
        }
        lastRandom = randomScaleFormula;
        DebugLogger.logValue("Random value = ", randomScaleFormula, "OkramDebug");
        switch(randomScaleFormula) {
            case 0:
                currentQuestion = 1;
                scaleFormula = getString(R.string.minor_formula_question_1);
                break;
            case 1:
                currentQuestion = 2;
                scaleFormula = getString(R.string.minor_formula_question_2);
                break;
            case 2:
                currentQuestion = 5;
                scaleFormula = getString(R.string.minor_formula_question_3);
                break;
            case 3:
                currentQuestion = 3;
                scaleFormula = getString(R.string.minor_formula_question_4);
                break;
            case 4:
                currentQuestion = 4;
                scaleFormula = getString(R.string.minor_formula_question_5);
                break;
            case 5:
                currentQuestion = 6;
                scaleFormula = getString(R.string.minor_formula_question_6);
                break;
        }
        questionText.setText(scaleFormula);
    }

    /**
     * Starts, retunes or stops the multiplier label effects. With bool and animationsEnabled both
     * true, new animators are built unless every enabled effect is already running; in that case
     * only the pulse duration changes, so moving from x3 to x5 turns a running 400 ms pulse into a
     * 300 ms one without restarting it. Otherwise, existing enabled animators are cancelled, the
     * scale is reset to 1 and the label colour is set back to its resource value.
     */
    public final void setMultiplierAnimation(int duration, boolean bool) {
        if (bool & animationsEnabled) {
            if (!((!scaleAnimEnabled || (scaleAnimator != null && scaleAnimator.isRunning()))
                    && (!colorAnimEnabled || (colorAnimator != null && colorAnimator.isRunning())))) {
                if (scaleAnimEnabled) {
                    scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(multiplierText,
                                    PropertyValuesHolder.ofFloat("scaleX", 1.4f),
                                    PropertyValuesHolder.ofFloat("scaleY", 1.4f));
                }
                if (colorAnimEnabled) {
                    // Colour cycle: a value from 0 to 1 repeating every 3000 ms without end, whose
                    // updates go to an AnimationUpdateListener built with this fragment.
                    colorAnimator = ValueAnimator.ofFloat(0f, 1f);
                    colorAnimator.setDuration(3000L);
                    hsvValues = new float[3];
                    hsvValues[1] = 1f;
                    hsvValues[2] = 1f;
                    colorAnimator.addUpdateListener(new AnimationUpdateListener(this, 16));
                    colorAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    colorAnimator.start();
                }
                if (scaleAnimEnabled) {
                    scaleAnimator.setDuration(duration);
                    scaleAnimator.setInterpolator(new PulseInterpolator());
                    // The pulse scales the label towards 1.4 and, through REVERSE with infinite
                    // repeats, back again for as long as it runs.
                    scaleAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                    scaleAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                    scaleAnimator.start();
                }
            } else if (scaleAnimEnabled) {
                scaleAnimator.setDuration(duration);
            }
        } else {
            if (scaleAnimator != null || colorAnimator != null) {
                if (scaleAnimEnabled) {
                    scaleAnimator.cancel();
                    multiplierText.setScaleX(1f);
                    multiplierText.setScaleY(1f);
                }
                if (colorAnimEnabled) {
                    colorAnimator.cancel();
                }
                multiplierText.setTextColor(getResources().getColor(R.color.ear_progressions_multiplier));
            }
        }
    }

    /**
     * Ends the round. It shows the game-over text followed by the name of the formula being asked,
     * builds the result bundle, resets score, counters and hearts, and navigates to the score
     * destination with that bundle. The bundle gets highscore before it is raised, so the
     * receiving screen sees the previous record next to the new score.
     */
    public final void gameOver() {
        FragmentActivity activity = requireActivity();
        String message = getResources().getString(R.string.ear_progressions_game_over);
        String scaleName;
        switch (currentQuestion) {
            case 1:
                scaleName = getString(R.string.minor_formula_name_1);
                break;
            case 2:
                scaleName = getString(R.string.minor_formula_name_2);
                break;
            case 3:
                scaleName = getString(R.string.minor_formula_name_3);
                break;
            case 4:
                scaleName = getString(R.string.minor_formula_name_4);
                break;
            case 5:
                scaleName = getString(R.string.minor_formula_name_5);
                break;
            case 6:
                scaleName = getString(R.string.minor_formula_name_6);
                break;
            default:
                scaleName = null;
                break;
        }
        Toast.makeText(activity, message + scaleName, Toast.LENGTH_LONG).show();
        Bundle bundle = new Bundle();
        bundle.putInt("corrects", correctCount);
        bundle.putInt("wrongs", wrongCount);
        bundle.putInt("score", score);
        bundle.putInt("highscore", highscore);
        if (score > highscore) {
            ChordPlayer.setTextWithNumber(new StringBuilder(""), score, highscoreText);
            highscore = score;
            saveHighscore();
        }
        // Score, counters and hearts are reset to their starting values before leaving, so the
        // fields start a fresh round.
        score = 0;
        correctCount = 0;
        wrongCount = 0;
        playerHealth = 5;
        ChordPlayer.setTextWithNumber(new StringBuilder(""), score, scoreText);
        heartIcon5.setVisibility(View.VISIBLE);
        heartIcon4.setVisibility(View.VISIBLE);
        heartIcon3.setVisibility(View.VISIBLE);
        heartIcon2.setVisibility(View.VISIBLE);
        heartIcon1.setVisibility(View.VISIBLE);
        Navigation.findNavController(requireView()).navigate(R.id.score_from_chords_select, bundle, null);
    }

    /**
     * Persists score under highscoreKey only when it beats the in-memory highscore, and apply
     * writes in the background. It does not change the highscore field itself.
     */
    public final void saveHighscore() {
        if (score > highscore) {
            Log.d("OkramDebug", "SCORE was higher than previous HIGHSCORE. Saving the highscore.");
            SharedPreferences.Editor highscorePrefsEditor = highscorePrefs.edit();
            highscorePrefsEditor.putInt(highscoreKey, score);
            highscorePrefsEditor.apply();
        }
        Log.d("OkramDebug", "SCORE was not a new record.");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (scaleAnimator != null) scaleAnimator.cancel();
        if (colorAnimator != null) colorAnimator.cancel();
    }
}
