/*
 * Runs a multiple-choice quiz that shows a scale formula string and scores the player's pick among
 * up to seven answer buttons. nextQuestion draws a formula and sets currentQuestion. checkAnswer
 * compares a pressed number with currentQuestion, adds points scaled by updateMultiplier for a
 * correct answer and removes a heart for a wrong one, and calls showGameOver once the last heart
 * is gone. State is kept in public fields and shared through the fragment reference handed to the
 * click listeners, runnables and animator listener. It is written in onSaveInstanceState and read
 * back in onCreateView, before onViewCreated looks up views and applies level settings, and
 * onResume then either redraws that state or starts a new game.
 */
package com.selrara.musikteori.fragments.exercises;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.j_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;

import animators.AnimationUpdateListener;

import java.util.Random;

import animation.PulseInterpolator;

import app.listeners5.ViewFadeRunnable;
import app.listeners5.ScaleFormulaClickListener;

import androidx.navigation.Navigation;

public class FragmentExerciseReadScaleFormulas extends Fragment {

    private static final String TAG = "AppDebug";

    /**
     * Running total for this game; it rises by pointsPerCorrect times multiplier per correct
     * answer and falls by 70% of pointsPerCorrect per wrong one, with no lower bound, so it can go
     * below zero.
     */
    public int score = 0;
    /**
     * Best score for the current level, loaded from highScorePreferences under highScoreKey in
     * onViewCreated and raised in onPause and showGameOver.
     */
    public int highScore = 0;
    /**
     * Preference key chosen by difficultyLevel in onViewCreated, so easy, medium and hard records
     * are stored apart.
     */
    public String highScoreKey;
    public SharedPreferences highScorePreferences;
    public SharedPreferences settingsPreferences;
    /**
     * Read in onViewCreated; pulseEnabled gates all multiplier animation, while colorCycleEnabled
     * and scaleEnabled decide which of the two animators setMultiplierAnimation builds and
     * cancels.
     */
    public boolean pulseEnabled;
    public boolean colorCycleEnabled;
    public boolean scaleEnabled;
    /**
     * Created by setMultiplierAnimation and cancelled in onDestroyView; each stays null while its
     * setting is off.
     */
    public ObjectAnimator scaleAnimator;
    public ValueAnimator colorAnimator;
    /**
     * Read from the sound preferences with default 0; checkAnswer plays the wrong-answer sound
     * only when it equals 1.
     */
    public int soundEnabled = 0;
    /**
     * Base points for a correct answer before the multiplier: 100, 200 or 300 for levels 1, 2 and
     * 3, and 0 for any other level.
     */
    public int pointsPerCorrect = 0;

    /**
     * Three-value array created in setMultiplierAnimation with entries 1 and 2 set to 1.0, next to
     * the AnimationUpdateListener that receives this fragment.
     */
    public float[] animationValues;

    public TextView scoreText, highScoreText, multiplierText, questionText;
    public ImageView heartIcon1, heartIcon2, heartIcon3, heartIcon4, heartIcon5, successIcon, failIcon;
    public Button answerButton1, answerButton2, answerButton3, answerButton4, answerButton5, answerButton6, answerButton7;


    /**
     * Tallies passed to the main menu in the results bundle; both survive recreation and are reset
     * to 0 at game over.
     */
    public int correctCount = 0;
    public int wrongCount = 0;

    /**
     * Starts at 8, which matches none of the levels 1 to 3 handled in onViewCreated; onCreateView
     * replaces it from the saved bundle and then from the exercise_level argument.
     */
    public int difficultyLevel = 8;

    /**
     * Consecutive correct answers; any wrong answer sets it back to 0, and updateMultiplier maps
     * it to multiplier.
     */
    public int correctStreak = 0;
    public int multiplier = 1;
    /**
     * Highest index nextQuestion can draw, inclusive: 3 allows four formulas, 5 allows six and 6
     * allows seven.
     */
    public int choiceCount = 3;

    /**
     * Formula text on screen, kept so onResume and a recreated fragment can show it again without
     * drawing a new question.
     */
    public String scaleFormula;

    /**
     * Previous draw in nextQuestion; it starts at 0, so a first draw of 0 is also redrawn.
     */
    public int lastRandomValue;
    /**
     * Set by onCreateView when a saved bundle exists, or by the first onResume; once true, each
     * later onResume redraws the stored state instead of drawing a new question.
     */
    public boolean wasRestored = false;

    /**
     * Hearts left, from 5 down to 0, matching how many of heartIcon1 to heartIcon5 are visible.
     */
    public int playerHealth = 5;
    /**
     * Saved and restored with the rest of the state; no other code here reads it.
     */
    public int currentOctave = 4;
    /**
     * Answer number of the question on screen, 1 to 7 as set by nextQuestion; checkAnswer compares
     * presses with it and showGameOver names the scale from it.
     */
    public int currentQuestion = 0;
    public final Random random = new Random();
    /**
     * Holds the wrong-answer sound; checkAnswer stops and releases the previous player before
     * creating a new one.
     */
    public MediaPlayer mediaPlayer;


    @Override
    public final void onPause() {
        super.onPause();

        if (mediaPlayer != null) {
            // Stop the currently playing sound
            mediaPlayer.stop();
        }

        // The record is persisted first, then the in-memory highScore is raised so the next
        // game-over comparison uses it.
        saveHighScore();
        highScore = Math.max(highScore, score);
    }

    @Override
    public final void onPrimaryNavigationFragmentChanged(boolean isPrimaryNavigationFragment) {
        super.onPrimaryNavigationFragmentChanged(isPrimaryNavigationFragment);
        Log.d(TAG, "onPrimaryNavigationFragmentChanged");

        /*
            Show ad only if player started playing already!
         */
        if (playerHealth < 5) {
            ((MainActivity)requireActivity()).showInterstitialAd();
        }



        }

    @Override
    public final void onResume() {
        super.onResume();

        Log.d(TAG, "Restoring previous game state = " + wasRestored);

        // True after recreation and also when the fragment resumes after a pause with its instance
        // intact, so the question already stored is shown rather than replaced.
        if(wasRestored){
            Log.d(TAG, "Old game found. Restoring state.");
            questionText.setText(scaleFormula);

            Log.d(TAG, "USER SCORE RESTORED AND IS  = " + score);
            scoreText.setText(String.valueOf(score));

            // A recreated view starts with all five hearts visible, so hearts above playerHealth
            // are hidden again; health 2 hides hearts 3, 4 and 5. Health 0 means the game had
            // already ended, so it goes straight to game over.
            switch (playerHealth) {
                case 0:
                    heartIcon5.setVisibility(View.INVISIBLE);
                    heartIcon4.setVisibility(View.INVISIBLE);
                    heartIcon3.setVisibility(View.INVISIBLE);
                    heartIcon2.setVisibility(View.INVISIBLE);
                    heartIcon1.setVisibility(View.INVISIBLE);
                    saveHighScore();
                    showGameOver();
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
                    Log.d(TAG, "PLAYER HEALTH RESTORED WITH = " + playerHealth);

                    break;
            }

            // Recomputes multiplier from the restored streak so the label and its pulse match it
            // again.
            updateMultiplier();
        }
        else{
            Log.d(TAG, "New game started.");
            // Marked before drawing so a later onResume reuses this question instead of drawing
            // another.
            wasRestored = true;
            nextQuestion();
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        Log.d(TAG, "------------onSaveInstanceState called-------------");

        Log.d(TAG, "SAVING SCORE AND SETTINGS TO RESTORE STATE");

        // Save game state data
        outState.putInt("restoredScore", score);
        // Every key written here has a matching read in onCreateView; a value added on one side
        // needs the same key on the other.
        Log.d(TAG, "onSaveInstanceState: saving score = " + score);

        outState.putInt("playerHealth", playerHealth);
        outState.putInt("corrects", correctCount);
        outState.putInt("wrongs", wrongCount);

        outState.putInt("correctAnswerRow", correctStreak);
        outState.putInt("currentMultiplier", multiplier);
        outState.putInt("currentOctave", currentOctave);
        outState.putInt("currentQuestion", currentQuestion);
        outState.putString("currentScaleFormula", scaleFormula);
        // The level is saved too, but onCreateView lets the exercise_level argument override it
        // whenever arguments are present.
        outState.putInt("read_int_DifficultyLevel", difficultyLevel);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // A non-null bundle means the fragment is being recreated, so the game continues with the
        // saved values and wasRestored makes onResume redraw rather than pick a new question.
        if (savedInstanceState != null) {
            Log.d(TAG, "onCreateView: The fragment was killed or changed orientation. Restoring stats.");
            wasRestored = true;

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
            Log.d(TAG, "onCreateView: The fragment is fresh and has no data to restore.");
        }

        // Runs after the restore, so an exercise_level argument wins over the saved level; without
        // arguments the level stays at the restored value or the default 8.
        if (getArguments() != null) {
            difficultyLevel = getArguments().getInt("exercise_level");
        }

        return inflater.inflate(R.layout.fragment_scale_formula_read_screen, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        ConstraintLayout flashOverlayTop = view.findViewById(R.id.backgroundGreenTopLayout);
        ConstraintLayout flashOverlayBottom = view.findViewById(R.id.backgroundGreenBottomLayout);

        // Views are cached in fields because checkAnswer, onResume and showGameOver reach them
        // later.
        successIcon = view.findViewById(R.id.successIcon);
        failIcon = view.findViewById(R.id.failIcon);

        /*
        Display elements
        * */
        multiplierText = view.findViewById(R.id.multiplierText);
        scoreText = view.findViewById(R.id.scoreText);
        highScoreText = view.findViewById(R.id.highScoreText);
        questionText = view.findViewById(R.id.questionText);


        heartIcon1 = view.findViewById(R.id.heartIcon1);
        heartIcon2 = view.findViewById(R.id.heartIcon2);
        heartIcon3 = view.findViewById(R.id.heartIcon3);
        heartIcon4 = view.findViewById(R.id.heartIcon4);
        heartIcon5 = view.findViewById(R.id.heartIcon5);

        answerButton1 = view.findViewById(R.id.answer1);
        answerButton2 = view.findViewById(R.id.answer2);
        answerButton3 = view.findViewById(R.id.answer3);
        answerButton4 = view.findViewById(R.id.answer4);
        answerButton5 = view.findViewById(R.id.answer5);
        answerButton6 = view.findViewById(R.id.answer6);
        answerButton7 = view.findViewById(R.id.answer7);

        // Each button gets its own listener carrying this fragment and the button's position 0 to
        // 6 in order.
        answerButton1.setOnClickListener(new ScaleFormulaClickListener(this, 0));
        answerButton2.setOnClickListener(new ScaleFormulaClickListener(this, 1));
        answerButton3.setOnClickListener(new ScaleFormulaClickListener(this, 2));
        answerButton4.setOnClickListener(new ScaleFormulaClickListener(this, 3));
        answerButton5.setOnClickListener(new ScaleFormulaClickListener(this, 4));
        answerButton6.setOnClickListener(new ScaleFormulaClickListener(this, 5));
        answerButton7.setOnClickListener(new ScaleFormulaClickListener(this, 6));

        settingsPreferences = requireActivity().getSharedPreferences(getString(R.string.SETTINGS_PREFERENCES_NAME), Context.MODE_PRIVATE);

        pulseEnabled = settingsPreferences.getBoolean(getString(R.string.SETTINGS_PREFERENCE_KEY_PULSE_SHOULD_PULSE), true);
        colorCycleEnabled = settingsPreferences.getBoolean(getString(R.string.SETTINGS_PREFERENCE_KEY_COLOR_SHOULD_CYCLE), true);
        scaleEnabled = settingsPreferences.getBoolean(getString(R.string.SETTINGS_PREFERENCE_KEY_SCALE_SHOULD_PULSE), true);

        // Retrieve high score from SharedPreferences
        highScorePreferences = requireActivity().getSharedPreferences(getString(R.string.scale_formula_highscore_settings), Context.MODE_PRIVATE);

        // Retrieve sound settings
        SharedPreferences soundPreferences = requireActivity().getSharedPreferences(getString(R.string.SOUND_SETTINGS_NAME), Context.MODE_PRIVATE);

        // Sound is stored as an int flag with default 0, not as a boolean.
        soundEnabled = soundPreferences.getInt(getString(R.string.SETTING_KEY_SOUND_ENABLED), 0);

        // Each level sets how many formulas nextQuestion can draw and disables the buttons for
        // answers it never asks: level 1 draws question numbers 1, 2, 5 and 6, so answers 3, 4 and
        // 7 are disabled; level 2 draws 1 to 6, so only answer 7 is disabled; level 3 uses all
        // seven. Any other level changes none of this and leaves highScoreKey null.
        if(difficultyLevel == 1){
            choiceCount = 3;
            answerButton3.setEnabled(false);
            answerButton4.setEnabled(false);
            answerButton7.setEnabled(false);
            pointsPerCorrect = 100;
            highScoreKey = getString(R.string.highscore_easy_scale_formula);
        }else if(difficultyLevel == 2){
            choiceCount =5;
            answerButton7.setEnabled(false);
            pointsPerCorrect = 200;
            highScoreKey = getString(R.string.highscore_medium_scale_formula);
        }else if(difficultyLevel ==3){
            choiceCount = 6;
            pointsPerCorrect = 300;
            highScoreKey = getString(R.string.highscore_hard_scale_formula);
        }

        // Read only after highScoreKey is chosen, so the record shown belongs to the current
        // level.
        highScore = highScorePreferences.getInt(highScoreKey, 0);
        highScoreText.setText("" + highScore);
    }

    /**
     * A press counts as correct only when its number equals currentQuestion. The streak grows
     * before updateMultiplier runs, so the fifth correct answer in a row already scores at x3: at
     * level 2 that adds 200 times 3, or 600.
     */
    public static void checkAnswer(FragmentExerciseReadScaleFormulas fragment, int pressedButtonNr){

        if (pressedButtonNr == fragment.currentQuestion) {

            /*
            Flash GREEN animation effect
            * */
            fragment.failIcon.setAlpha(0f);
            // Hides the fail mark at once and fades the success mark in; half a second later a
            // ViewFadeRunnable built with this fragment runs.
            fragment.successIcon.animate().alpha(1f);

            new Handler().postDelayed(new ViewFadeRunnable(fragment, 5), 500);

            fragment.correctCount += 1;

            fragment.correctStreak += 1;

            fragment.updateMultiplier();

            fragment.score = fragment.score + (fragment.pointsPerCorrect * fragment.multiplier);
            fragment.scoreText.setText("" + fragment.score);

            // Only a correct answer moves on; after a wrong one the same formula stays on screen.
            fragment.nextQuestion();

        } /*
        WRONG ANSWER
        * */  else {

            // Stopping and releasing the previous player before creating a new one keeps repeated
            // wrong answers from piling up MediaPlayer instances.
            if (fragment.soundEnabled == 1) {
                if (fragment.mediaPlayer != null) {
                    // Stop the currently playing sound
                    fragment.mediaPlayer.stop();
                    fragment.mediaPlayer.release();
                }

                fragment.mediaPlayer = MediaPlayer.create(fragment.requireActivity(), R.raw.wrong_answer);
                fragment.mediaPlayer.start();
            }
            fragment.wrongCount += 1;

            // Resetting the streak drops the multiplier to x1, and updateMultiplier passes false
            // to setMultiplierAnimation, which stops the pulse.
            fragment.correctStreak = 0;

            fragment.updateMultiplier();

            fragment.successIcon.setAlpha(0f);
            fragment.failIcon.animate().alpha(1f);

            String currentStreamingText = fragment.getResources().getString(R.string.correct_anwer_was_toast);

            // The toast is built even when not shown: at health 1 this wrong answer takes the last
            // heart, and showGameOver shows its own long toast naming the right scale. The same
            // toast is handed to the delayed j_2 task either way.
            Toast gameOverToast = Toast.makeText(fragment.requireActivity(), currentStreamingText, Toast.LENGTH_SHORT);

            if (fragment.playerHealth != 1) {
                gameOverToast.show();
            }
            new Handler().postDelayed(new j_2(28, fragment, gameOverToast), 500);

            // Subtracts 70% of pointsPerCorrect and truncates toward zero; at level 3 a score of
            // 1000 drops to 790.
            fragment.score = (int) (fragment.score - (fragment.pointsPerCorrect * 0.7));
            fragment.scoreText.setText("" + fragment.score);

            // Hearts go from the top: the highest-numbered visible one is hidden and playerHealth
            // set to the count left, so with hearts 5 and 4 gone the next wrong answer hides heart
            // 3 and sets health 2. Losing heart 1 saves the record and ends the game.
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
                                fragment.saveHighScore();
                                fragment.showGameOver();
                            }
                        }
                    }
                }
            }
        }
    }

    
    /**
     * Maps correctStreak to the multiplier: 0 to 4 gives x1 with no animation, 5 to 9 gives x3
     * pulsing every 400 ms, 10 to 14 gives x5 at 300 ms and 15 or more gives x10 at 200 ms. The
     * test for 15 must stay first, since the later branches check only upper bounds.
     */
    public final void updateMultiplier() {
        Log.d(TAG, "calculateMultiplier" + correctStreak);

        if(correctStreak >= 15){
            multiplier = 10;
            multiplierText.setText("x" + multiplier);
            setMultiplierAnimation(200, true);
        }else if(correctStreak <= 4){
            multiplier = 1;
            multiplierText.setText("x" + multiplier);
            setMultiplierAnimation(300, false);
        }else if(correctStreak <= 9){
            multiplier = 3;
            multiplierText.setText("x" + multiplier);
            setMultiplierAnimation(400, true);
        }else{
            multiplier = 5;
            multiplierText.setText("x" + multiplier);
            setMultiplierAnimation(300, true);
        }
    }

    /**
     * Draws an index from 0 to choiceCount, maps it to a question number and its formula string,
     * and shows that string.
     */
    public final void nextQuestion() {

        int randomNumber = random.nextInt(choiceCount + 1);

        // Retry up to twice to avoid repeating the previous question
        if (randomNumber == lastRandomValue) {
            randomNumber = random.nextInt(choiceCount + 1);
            Log.d(TAG, "Random was same as last time. Trying again.");
        }
        // After two redraws the same index can still come back; it is then accepted.
        if (randomNumber == lastRandomValue) {
            randomNumber = random.nextInt(choiceCount + 1);
            Log.d(TAG, "Random was same as last time... for the second time. Trying AGAAAIIIIN!!");
        }

        lastRandomValue = randomNumber;

        Log.d(TAG, "Random value = " + lastRandomValue);

        // Index and question number differ, so index 2 shows question 5 and index 5 shows question
        // 3. checkAnswer and showGameOver use only the question number, so each number here must
        // stay paired with its formula and with its name in showGameOver.
        switch (randomNumber) {

            case 0:
                currentQuestion = 1;
                scaleFormula = getString(R.string.IoIm);
                break;
            case 1:
                currentQuestion = 2;
                scaleFormula = getString(R.string.IoMm);
                break;
            case 2:
                currentQuestion = 5;
                scaleFormula = getString(R.string.MaMm);
                break;
            case 3:
                currentQuestion = 6;
                scaleFormula = getString(R.string.IIoIm);
                break;
            case 4:
                currentQuestion = 4;
                scaleFormula = getString(R.string.MaIm);
                break;
            case 5:
                currentQuestion = 3;
                scaleFormula = getString(R.string.IoVm);
                break;
            case 6:
                currentQuestion = 7;
                scaleFormula = getString(R.string.IIIoIm);
                break;
            // Not reached while choiceCount is at most 6; it would leave the previous question and
            // text in place.
            default:
                break;
        }

        questionText.setText(scaleFormula);
    }

    /**
     * pulseDuration is the length of one scale pulse in milliseconds; startAnimation false, or the
     * pulse setting off, takes the stopping branch.
     */
    public final void setMultiplierAnimation(int pulseDuration, boolean startAnimation) {
        if (startAnimation & pulseEnabled) {

            // Check if animations are already running
            if ((!scaleEnabled || (scaleAnimator != null && scaleAnimator.isRunning())) && (!colorCycleEnabled || (colorAnimator != null && colorAnimator.isRunning()))) {
                // Update the duration continuously
                if (scaleEnabled) scaleAnimator.setDuration(pulseDuration);
                // Leaving here keeps running animators as they are, so a move from x3 to x5 only
                // shortens the running pulse from 400 ms to 300 ms instead of restarting it.
                return; // Exit the method without starting new animations
            }

            // Initialize the animators as they might be null
            if(scaleEnabled)
                scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(multiplierText,
                        PropertyValuesHolder.ofFloat("scaleX", 1.4f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.4f));

            // The color animator runs from 0 to 1 over 3000 ms and repeats forever; each frame
            // goes to an AnimationUpdateListener built with this fragment, and animationValues is
            // replaced on every start.
            if(colorCycleEnabled) {
                colorAnimator = ValueAnimator.ofFloat(0f, 1f);
                colorAnimator.setDuration(3000);

                animationValues = new float[3];
                animationValues[1] = 1.0f;
                animationValues[2] = 1.0f;

                colorAnimator.addUpdateListener(new AnimationUpdateListener(this, 15));
                colorAnimator.setRepeatCount(ObjectAnimator.INFINITE);

                colorAnimator.start();
            }

            // Scales the text to 1.4 times and back, reversing each cycle forever, with timing
            // shaped by a PulseInterpolator.
            if(scaleEnabled) {
                scaleAnimator.setDuration(pulseDuration);
                scaleAnimator.setInterpolator(new PulseInterpolator());
                scaleAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                scaleAnimator.setRepeatMode(ObjectAnimator.REVERSE);

                scaleAnimator.start();
            }
        } else { // When stopping animations, we need to ensure that the animators are not null
            // Stopping cancels each animator whose setting is on, returns the text to normal size
            // and sets it orange, since a cancelled animation leaves the last frame's scale and
            // color in place.
            if (scaleAnimator != null || colorAnimator != null) {
                if(scaleEnabled) {
                    scaleAnimator.cancel(); // Cancel the animations explicitly
                    multiplierText.setScaleX(1f); // Reset scale directly
                    multiplierText.setScaleY(1f);
                }

                if(colorCycleEnabled) {
                    colorAnimator.cancel();
                }

                multiplierText.setTextColor(getResources().getColor(R.color.orange)); // Set text color directly
            }
        }
    }

    
    /**
     * Writes only when the score beats the high score currently stored. apply() writes in
     * the background.
     */
    public final void saveHighScore() {

        // Compares with the stored value rather than the highScore field, so a call made after the
        // field was raised still writes a record that is not yet stored.
        if (score > highScorePreferences.getInt(highScoreKey, 0)) {
            Log.d(TAG, "SCORE was higher than previous HIGHSCORE. Saving the highscore.");
            SharedPreferences.Editor editor = highScorePreferences.edit();
            editor.putInt(highScoreKey, score);
            editor.apply();
        }
        Log.d(TAG, "SCORE was not a new record.");
    }

    
    /**
     * Ends the game: shows the scale name for the missed question, builds the results bundle,
     * resets score, tallies, health and hearts, then navigates to the main menu with the results.
     */
    public final void showGameOver() {
        String scaleType = null;

            // currentQuestion still holds the unanswered question, because a wrong answer never
            // calls nextQuestion, so this names the answer the player missed.
            switch(currentQuestion){
                case 1:
                    scaleType = getString(R.string.IoIm_name);
                    break;
                case 2:
                    scaleType = getString(R.string.IoMm_name);
                    break;
                case 3:
                    scaleType = getString(R.string.IoVm_name);
                    break;
                case 4:
                    scaleType = getString(R.string.MaIm_name);
                    break;
                case 5:
                    scaleType = getString(R.string.MaMm_name);
                    break;
                case 6:
                    scaleType = getString(R.string.IIoIm_name);
                    break;
                case 7:
                    scaleType = getString(R.string.IIIoIm_name);
                    break;
            }

        String currentStreamingText = getResources().getString(R.string.correct_anwer_was);
        Toast.makeText(requireActivity(), currentStreamingText + scaleType,
                Toast.LENGTH_LONG).show();

        // The bundle takes highScore before the comparison below, so when this game sets a record
        // it carries the previous best.
        Bundle result = new Bundle();
        result.putInt("corrects", correctCount);
        result.putInt("wrongs", wrongCount);
        result.putInt("score", score);
        result.putInt("highscore", highScore);

        // Compare SCORE with HIGHSCORE before mem is cleared
        if (score > highScore) {
            // Shows and stores the new record; saveHighScore compares with the stored value, so
            // raising the field first does not stop the write.
            highScoreText.setText("" + score);
            highScore = score;
            saveHighScore();
        }
        // With score already 0, the onPause that follows navigation finds nothing higher to save.
        score = 0;
        correctCount = 0;
        wrongCount = 0;

        // Reset player health and score
        playerHealth = 5;
        scoreText.setText("" + score);

        // All hearts are shown again so the screen matches playerHealth of 5.
        heartIcon5.setVisibility(View.VISIBLE);
        heartIcon4.setVisibility(View.VISIBLE);
        heartIcon3.setVisibility(View.VISIBLE);
        heartIcon2.setVisibility(View.VISIBLE);
        heartIcon1.setVisibility(View.VISIBLE);

        // Navigate away, passing the game results
        Navigation.findNavController(requireView()).navigate(R.id.main_menu_fragment, result, null);
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both animators target multiplierText and repeat forever, so they are cancelled together
        // with the view.
        if (scaleAnimator != null) scaleAnimator.cancel();
        if (colorAnimator != null) colorAnimator.cancel();
    }
}
