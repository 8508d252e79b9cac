/*
 * Runs a key-signature reading quiz. nextQuestion draws a random index below optionCount and shows
 * the matching signature, either on the score view or as a count plus a sharp or flat image
 * through setQuestion, and sets exactly one of the twelve answer flags. Each key button's listener
 * checks its own flag and calls answerCorrect, which adds points scaled by a streak-based
 * multiplier and moves on, or answerWrong, which deducts points and hides one of five hearts,
 * ending the round through finishRound when the last heart goes. The difficulty level fixes how
 * many signatures can appear, which buttons are enabled, the points per answer and the preferences
 * key for the stored high score. Score, lives, streak and the current question go into the
 * saved-instance bundle and are read back in onCreateView, so onViewCreated can redraw the same
 * question instead of drawing a new one.
 */
package com.selrara.musikteori.fragments.exercises;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;
import com.selrara.musikteori.utils.fm_score.FM_Score;

import java.util.Random;

import animation.PulseInterpolator;

import androidx.navigation.Navigation;

/**
 * Fields are public because the static answer handlers receive the fragment as a parameter and
 * read and write its state directly.
 */
public class FragmentExerciseReadKeysignatures extends Fragment {
    public TextView questionCountText,
            multiplierText,
            scoreText,
            highscoreText,
            titleText;
    /**
     * accidentalImage shows a sharp, a flat or nothing for the current question; the two marks are
     * faded in and out after each answer.
     */
    public ImageView accidentalImage, correctMarkView, wrongMarkView;
    /**
     * Hidden when the score view is shown, so only one of the two question displays is visible.
     */
    public LinearLayout answerLayout;
    /**
     * One button per key; the level setup in onViewCreated disables the buttons whose keys the
     * allowed question indices never produce.
     */
    public Button buttonC,
            buttonD,
            buttonE,
            buttonF,
            buttonG,
            buttonA,
            buttonB,
            buttonDb,
            buttonEb,
            buttonGb,
            buttonAb,
            buttonBb;
    /**
     * Heart visibility is the life counter that answerWrong reads, and hearts are hidden from
     * heart5 downward.
     */
    public ImageView heart1, heart2, heart3, heart4, heart5;
    public FM_Score scoreView;

    /**
     * Created by animateMultiplier only once a streak reaches 5 with animations on, so both stay
     * null until then.
     */
    public ObjectAnimator scaleAnimator;
    public ValueAnimator colorAnimator;

    /**
     * Holds the last wrong-answer buzz so it can be stopped and released before the next one is
     * played.
     */
    public MediaPlayer soundPlayer;

    public SharedPreferences highscorePrefs;
    public SharedPreferences settingsPrefs;

    /**
     * Preferences key for the current level's high score; it is assigned only for levels 1 to 5.
     */
    public String highscoreKey;

    /**
     * Set when the fields already hold a round, either from the saved bundle or after a fresh
     * round has started, and makes onViewCreated rebuild the screen instead of drawing a new
     * question.
     */
    public boolean gameRestored = false;
    public boolean animationsEnabled,
            colorAnimEnabled,
            scaleAnimEnabled;
    /**
     * Exactly one flag is true after nextQuestion, and it names the button that counts as correct;
     * the flags are saved and restored with the round.
     */
    public boolean cIsAnswer = false,
            dIsAnswer = false,
            eIsAnswer = false,
            fIsAnswer = false,
            gIsAnswer = false,
            aIsAnswer = false,
            bIsAnswer = false,
            dbIsAnswer = false,
            ebIsAnswer = false,
            gbIsAnswer = false,
            abIsAnswer = false,
            bbIsAnswer = false;
    /**
     * Chosen by the user setting and decides whether the score view or the count-and-accidental
     * layout shows the question.
     */
    public boolean scoreViewVisible = true;

    /**
     * playerHealth runs from 5 down to 0 and mirrors the number of visible hearts.
     */
    public int score = 0,
            highScore = 0,
            playerHealth = 5;
    /**
     * optionCount is the exclusive bound for the random question index; keyModeSetting and
     * clefModeSetting are 0 for major or treble only, 1 for minor or bass only and 2 for
     * alternating, with the two cycle counters driving the alternation.
     */
    public int soundEffectMode = 0,
            pointsPerCorrect = 0,
            correctCount = 0,
            wrongCount = 0,
            difficultyLevel = 8,
            optionCount = 8,
            keyModeSetting = 0,
            clefModeSetting = 0,
            keyModeCycleCounter = 0,
            clefCycleCounter = 0;
    /**
     * The streak resets on every wrong answer, and updateMultiplier derives the multiplier from
     * it.
     */
    public int correctStreak = 0,
            multiplier = 1;

    /**
     * HSV triple used for the hue cycle: hue in index 0, saturation and value fixed at 1.
     */
    public float[] animationValues;

    /**
     * Index drawn for the last question; nextQuestion redraws when it gets the same index again.
     */
    public int previousQuestion;
    /**
     * The last arguments given to setQuestion (0 for sharps, 1 for flats, and the accidental
     * count), kept so the question can be redrawn after restore.
     */
    public int questionType = 0;
    public int questionAmount = 0;
    /**
     * Only set on restore; it is the score view's signature code read back from the bundle.
     */
    public int questionKeySignature = 0;

    /**
     * The streak is raised before updateMultiplier, so the current answer already counts: the
     * fifth right answer in a row makes the streak 5 and the multiplier 3, and at level 2 it adds
     * 200 × 3 = 600 points.
     */
    public static void answerCorrect(FragmentExerciseReadKeysignatures fragment) {
        // Hiding the wrong mark at once keeps both marks from being visible when a right answer
        // follows quickly after a wrong one.
        fragment.wrongMarkView.setAlpha(0f);
        fragment.correctMarkView.animate().alpha(1f);
        // The no-argument Handler uses the looper of the thread running the click listener, so the
        // fade-out runs on the UI thread 500 ms later.
        new Handler().postDelayed(() -> fragment.correctMarkView.animate().alpha(0f), 500);
        fragment.correctCount++;
        fragment.correctStreak++;
        fragment.updateMultiplier();

        fragment.score = fragment.pointsPerCorrect * fragment.multiplier + fragment.score;
        fragment.scoreText.setText("" + fragment.score);

        // Only a right answer moves on; after a wrong answer the same question stays.
        fragment.nextQuestion();
    }

    /**
     * Resets the streak, deducts 70 % of the level's points and takes one heart, leaving the
     * current question on screen so the player must try again.
     */
    public static void answerWrong(FragmentExerciseReadKeysignatures fragment) {
        if (fragment.soundEffectMode == 1) {
            // The previous player is stopped and released before a new one is created, so repeated
            // wrong answers don't leave several MediaPlayer instances alive.
            if(fragment.soundPlayer != null) {
                fragment.soundPlayer.stop();
                fragment.soundPlayer.release();
            }
            fragment.soundPlayer = MediaPlayer.create(fragment.requireActivity(), R.raw.wrong_buzz1);
            fragment.soundPlayer.start();
        }

        fragment.wrongCount++;
        fragment.correctStreak = 0;
        fragment.updateMultiplier();

        fragment.correctMarkView.setAlpha(0f);
        fragment.wrongMarkView.animate().alpha(1f);

        Toast wrongToast = Toast.makeText(fragment.requireActivity(), fragment.getResources().getString(R.string.wrong_answer), Toast.LENGTH_SHORT);
        // On the last life the toast is skipped, because this answer ends the round and
        // finishRound shows its own long toast.
        if(fragment.playerHealth != 1) wrongToast.show();
        new Handler().postDelayed(() -> {
            fragment.wrongMarkView.animate().alpha(0f);
            wrongToast.cancel();
        }, 500);

        // The compound assignment computes in double and narrows back to int, so level 3 subtracts
        // 300 × 0.7 = 210; no floor is applied, so the score can drop below zero.
        fragment.score -= (fragment.pointsPerCorrect * 0.7);
        fragment.scoreText.setText("" + fragment.score);

        // Visibility, not playerHealth, decides which heart goes; playerHealth is then set to
        // match so onSaveInstanceState stores the right value.
        if(fragment.heart5.getVisibility() == View.VISIBLE) {
            fragment.heart5.setVisibility(View.INVISIBLE);
            fragment.playerHealth = 4;
        } else if(fragment.heart5.getVisibility() == View.INVISIBLE) {
            if(fragment.heart4.getVisibility() == View.VISIBLE) {
                fragment.heart4.setVisibility(View.INVISIBLE);
                fragment.playerHealth = 3;
            } else if(fragment.heart4.getVisibility() == View.INVISIBLE) {
                if(fragment.heart3.getVisibility() == View.VISIBLE) {
                    fragment.heart3.setVisibility(View.INVISIBLE);
                    fragment.playerHealth = 2;
                } else if(fragment.heart3.getVisibility() == View.INVISIBLE) {
                    if(fragment.heart2.getVisibility() == View.VISIBLE) {
                        fragment.heart2.setVisibility(View.INVISIBLE);
                        fragment.playerHealth = 1;
                    } else if(fragment.heart2.getVisibility() == View.INVISIBLE) {
                        if(fragment.heart1.getVisibility() == View.VISIBLE) {
                            fragment.heart1.setVisibility(View.INVISIBLE);
                            fragment.playerHealth = 0;
                            // The record is stored before finishRound resets the score to zero.
                            fragment.saveHighscore();
                            fragment.finishRound();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(savedInstanceState != null) {
            Log.d("OkramDebug", "onCreate called. SAVED INSTANCE WAS NOT NULL");
        } else {
            Log.d("OkramDebug", "onCreate called. SAVED INSTANCE = NULL");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("OkramDebug", "onCreateView called");
        Log.d("OkramDebug", "onCreateView: Score = " + score);

        Log.d("OkramDebug", "onCreateView: savedInstanceState = " + savedInstanceState);
        if (savedInstanceState != null) {
            Log.d("OkramDebug", "onCreateView: The fragment was killed or changed orientation. Restoring stats.");
            gameRestored = true;

            score = savedInstanceState.getInt("restoredScore");
            playerHealth = savedInstanceState.getInt("playerHealth");
            correctCount = savedInstanceState.getInt("corrects");
            wrongCount = savedInstanceState.getInt("wrongs");
            correctStreak = savedInstanceState.getInt("correctAnswerRow");
            multiplier = savedInstanceState.getInt("currentMultiplier");
            questionType = savedInstanceState.getInt("currentQuestionType");
            questionAmount = savedInstanceState.getInt("currentQuestionAmount");
            questionKeySignature = savedInstanceState.getInt("currentQuestionKeySignature");
            difficultyLevel = savedInstanceState.getInt("read_keysignatures_DifficultyLevel");

            cIsAnswer = savedInstanceState.getBoolean("buttonState_C");
            dIsAnswer = savedInstanceState.getBoolean("buttonState_D");
            eIsAnswer = savedInstanceState.getBoolean("buttonState_E");
            fIsAnswer = savedInstanceState.getBoolean("buttonState_F");
            gIsAnswer = savedInstanceState.getBoolean("buttonState_G");
            aIsAnswer = savedInstanceState.getBoolean("buttonState_A");
            bIsAnswer = savedInstanceState.getBoolean("buttonState_B");
            dbIsAnswer = savedInstanceState.getBoolean("buttonState_Db");
            ebIsAnswer = savedInstanceState.getBoolean("buttonState_Eb");
            gbIsAnswer = savedInstanceState.getBoolean("buttonState_Gb");
            abIsAnswer = savedInstanceState.getBoolean("buttonState_Ab");
            bbIsAnswer = savedInstanceState.getBoolean("buttonState_Bb");
        } else {
            Log.d("OkramDebug", "onCreateView: The fragment is fresh and has no data to restore.");
        }

        // Arguments are read after the restore, so the level passed by navigation takes precedence
        // over the saved one.
        if (getArguments() != null) {
            difficultyLevel = getArguments().getInt("exercise_level");
        }
        return inflater.inflate(R.layout.fragment_exercise_read_keysignature, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        settingsPrefs = requireActivity().getSharedPreferences(getString(R.string.settings_file_key), Context.MODE_PRIVATE);
        animationsEnabled = settingsPrefs.getBoolean(getString(R.string.animations_key), true);
        colorAnimEnabled = settingsPrefs.getBoolean(getString(R.string.color_animation_key), true);
        scaleAnimEnabled = settingsPrefs.getBoolean(getString(R.string.scale_animation_key), true);
        // Sound effects come from a separate preferences file; mode 1 turns on the wrong-answer
        // buzz.
        soundEffectMode = requireActivity().getSharedPreferences(getString(R.string.volume_prefs_key), Context.MODE_PRIVATE).getInt(getString(R.string.sound_effect_key), 0);
        keyModeSetting = settingsPrefs.getInt(getString(R.string.read_keysignatures_mode_toggle_button), 0);
        clefModeSetting = settingsPrefs.getInt(getString(R.string.read_keysignatures_clef_mode_toggle_button), 0);
        scoreViewVisible = settingsPrefs.getBoolean(getString(R.string.read_keysignatures_score_view_switch), true);

        ConstraintLayout question = view.findViewById(R.id.question_constraint_container);
        ConstraintLayout answerKeys = view.findViewById(R.id.answer_buttons_container);
        correctMarkView = view.findViewById(R.id.correct_mark);
        wrongMarkView = view.findViewById(R.id.wrong_mark);
        questionCountText = view.findViewById(R.id.question_count_text_view);
        titleText = view.findViewById(R.id.title_text_view);
        accidentalImage = view.findViewById(R.id.accidental_image_view);
        answerLayout = view.findViewById(R.id.keysignature_list_layout);
        multiplierText = view.findViewById(R.id.question_multiplier_text_view);
        scoreText = view.findViewById(R.id.question_score_text_view);
        highscoreText = view.findViewById(R.id.question_highscore_text_view);
        buttonC = view.findViewById(R.id.read_keysignatures_C_key_button);
        buttonD = view.findViewById(R.id.read_keysignatures_D_key_button);
        buttonE = view.findViewById(R.id.read_keysignatures_E_key_button);
        buttonF = view.findViewById(R.id.read_keysignatures_F_key_button);
        buttonG = view.findViewById(R.id.read_keysignatures_G_key_button);
        buttonA = view.findViewById(R.id.read_keysignatures_A_key_button);
        buttonB = view.findViewById(R.id.read_keysignatures_B_key_button);
        buttonDb = view.findViewById(R.id.read_keysignatures_Dflat_key_button);
        buttonEb = view.findViewById(R.id.read_keysignatures_Eflat_key_button);
        buttonGb = view.findViewById(R.id.read_keysignatures_Gflat_key_button);
        buttonAb = view.findViewById(R.id.read_keysignatures_Aflat_key_button);
        buttonBb = view.findViewById(R.id.read_keysignatures_Bflat_key_button);
        scoreView = view.findViewById(R.id.keysig_score_view_keysig);
        heart1 = view.findViewById(R.id.exercise_heart_1);
        heart2 = view.findViewById(R.id.exercise_heart_2);
        heart3 = view.findViewById(R.id.exercise_heart_3);
        heart4 = view.findViewById(R.id.exercise_heart_4);
        heart5 = view.findViewById(R.id.exercise_heart_5);

        // Without the score view, the count-and-accidental layout keeps the visibility the layout
        // file gives it.
        if(scoreViewVisible) {
            scoreView.setVisibility(View.VISIBLE);
            answerLayout.setVisibility(View.GONE);
        } else {
            scoreView.setVisibility(View.GONE);
        }

        // Mode 2 sets no labels here, because nextQuestion picks major or minor names on each
        // question.
        switch(keyModeSetting) {
            case 0:
                Log.d("Exercise_read_keysign", "MAJOR keys only selected.");
                refreshButtonTexts(0);
                break;
            case 1:
                Log.d("Exercise_read_keysign", "MINOR keys only selected.");
                refreshButtonTexts(1);
                break;
            case 2:
                Log.d("Exercise_read_keysign", "MAJOR and MINOR keys selected.");
                break;
        }


        highscorePrefs = requireActivity().getSharedPreferences(getString(R.string.exercise_prefs_key), Context.MODE_PRIVATE);

        // Each level allows two more question indices than the one before (5, 7, 9, 11, 13) and
        // disables the buttons those indices never make correct; for example, level 1 draws only
        // C, G, D, F and Bb, so the other seven buttons are disabled.
        if(difficultyLevel == 1) {
            optionCount = 5;
            pointsPerCorrect = 100;
            highscoreKey = getString(R.string.read_keysignatures_key_level1);

            buttonA.setEnabled(false);
            buttonE.setEnabled(false);
            buttonB.setEnabled(false);
            buttonGb.setEnabled(false);
            buttonEb.setEnabled(false);
            buttonAb.setEnabled(false);
            buttonDb.setEnabled(false);
        } else if(difficultyLevel == 2) {
            optionCount = 7;
            pointsPerCorrect = 200;
            highscoreKey = getString(R.string.read_keysignatures_key_level2);

            buttonE.setEnabled(false);
            buttonB.setEnabled(false);
            buttonGb.setEnabled(false);
            buttonAb.setEnabled(false);
            buttonDb.setEnabled(false);
        } else if(difficultyLevel == 3) {
            optionCount = 9;
            pointsPerCorrect = 300;
            highscoreKey = getString(R.string.read_keysignatures_key_level3);

            buttonB.setEnabled(false);
            buttonGb.setEnabled(false);
            buttonDb.setEnabled(false);
        } else if(difficultyLevel == 4) {
            optionCount = 11;
            pointsPerCorrect = 400;
            highscoreKey = getString(R.string.read_keysignatures_key_level4);

            buttonGb.setEnabled(false);
        } else if(difficultyLevel == 5) {
            optionCount = 13;
            pointsPerCorrect = 500;
            highscoreKey = getString(R.string.read_keysignatures_key_level5);
        }

        // Read after the level branch, because the key depends on the level; 0 is used when no
        // record is stored yet.
        highScore = highscorePrefs.getInt(highscoreKey, 0);
        highscoreText.setText("" + highScore);

        // Each answer button checks whether its key is the current answer
        buttonC.setOnClickListener(v -> {
            if (cIsAnswer) answerCorrect(this); else answerWrong(this);
        });
        buttonD.setOnClickListener(v -> {
            if (dIsAnswer) answerCorrect(this); else answerWrong(this);
        });
        buttonE.setOnClickListener(v -> {
            if (eIsAnswer) answerCorrect(this); else answerWrong(this);
        });
        buttonF.setOnClickListener(v -> {
            if (fIsAnswer) answerCorrect(this); else answerWrong(this);
        });
        buttonG.setOnClickListener(v -> {
            if (gIsAnswer) answerCorrect(this); else answerWrong(this);
        });
        buttonA.setOnClickListener(v -> {
            if (aIsAnswer) answerCorrect(this); else answerWrong(this);
        });
        buttonB.setOnClickListener(v -> {
            if (bIsAnswer) answerCorrect(this); else answerWrong(this);
        });
        buttonDb.setOnClickListener(v -> {
            if (dbIsAnswer) answerCorrect(this); else answerWrong(this);
        });
        buttonEb.setOnClickListener(v -> {
            if (ebIsAnswer) answerCorrect(this); else answerWrong(this);
        });
        buttonGb.setOnClickListener(v -> {
            if (gbIsAnswer) answerCorrect(this); else answerWrong(this);
        });
        buttonAb.setOnClickListener(v -> {
            if (abIsAnswer) answerCorrect(this); else answerWrong(this);
        });
        buttonBb.setOnClickListener(v -> {
            if (bbIsAnswer) answerCorrect(this); else answerWrong(this);
        });

        Log.d("OkramDebug", "Restoring previous game state = " + gameRestored);
        // Restore path: setQuestion redraws the count and accidental image from the saved values,
        // then the saved code puts back the exact signature; with clef mode 2 this call also
        // advances the clef cycle.
        if (gameRestored) {
            Log.d("OkramDebug", "Old game found. Restoring state.");
            setQuestion(questionType, questionAmount);
            scoreView.setKeySignature(questionKeySignature);
            Log.d("OkramDebug", "USER SCORE RESTORED AND IS  = " + score);
            scoreText.setText(String.valueOf(score));
            // A freshly inflated layout shows all hearts, so only those above the saved health are
            // hidden; health 0 hides every heart and ends the round, as answerWrong would.
            switch (playerHealth) {
                case 0:
                    heart1.setVisibility(View.INVISIBLE);
                    heart2.setVisibility(View.INVISIBLE);
                    heart3.setVisibility(View.INVISIBLE);
                    heart4.setVisibility(View.INVISIBLE);
                    heart5.setVisibility(View.INVISIBLE);

                    saveHighscore();
                    finishRound();
                    break;
                case 1:
                    heart2.setVisibility(View.INVISIBLE);
                    heart3.setVisibility(View.INVISIBLE);
                    heart4.setVisibility(View.INVISIBLE);
                    heart5.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    heart3.setVisibility(View.INVISIBLE);
                    heart4.setVisibility(View.INVISIBLE);
                    heart5.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    heart4.setVisibility(View.INVISIBLE);
                    heart5.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    heart5.setVisibility(View.INVISIBLE);
                    break;
                case 5:
                    Log.d("OkramDebug", "PLAYER HEALTH RESTORED WITH = " + playerHealth);
            }

            // Rebuilds the multiplier text and its animation from the restored streak, since
            // animators are not saved.
            updateMultiplier();
        } else {
            Log.d("OkramDebug", "New game started.");
            // Marking the round as started means a later view recreation on the same fragment
            // instance, where the fields survive but no bundle is passed, takes the restore branch
            // instead of drawing a new question.
            gameRestored = true;
            nextQuestion();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("OkramDebug", "------------onSaveInstanceState called-------------");
        Log.d("OkramDebug", "SAVING SCORE AND SETTINGS TO RESTORE STATE");
        outState.putInt("restoredScore", score);
        Log.d("OkramDebug", "onSaveInstanceState: saving score = " + score);
        outState.putInt("playerHealth", playerHealth);
        outState.putInt("corrects", correctCount);
        outState.putInt("wrongs", wrongCount);
        outState.putInt("correctAnswerRow", correctStreak);
        outState.putInt("currentMultiplier", multiplier);
        outState.putInt("currentQuestionType", questionType);
        outState.putInt("currentQuestionAmount", questionAmount);
        outState.putInt("currentQuestionKeySignature", scoreView.getKeySignature());

        outState.putBoolean("buttonState_C", cIsAnswer);
        outState.putBoolean("buttonState_D", dIsAnswer);
        outState.putBoolean("buttonState_E", eIsAnswer);
        outState.putBoolean("buttonState_F", fIsAnswer);
        outState.putBoolean("buttonState_G", gIsAnswer);
        outState.putBoolean("buttonState_A", aIsAnswer);
        outState.putBoolean("buttonState_B", bIsAnswer);
        outState.putBoolean("buttonState_Db", dbIsAnswer);
        outState.putBoolean("buttonState_Eb", ebIsAnswer);
        outState.putBoolean("buttonState_Gb", gbIsAnswer);
        outState.putBoolean("buttonState_Ab", abIsAnswer);
        outState.putBoolean("buttonState_Bb", bbIsAnswer);

        outState.putInt("read_keysignatures_DifficultyLevel", difficultyLevel);
    }

    @Override
    public void onPrimaryNavigationFragmentChanged(boolean isPrimaryNavigationFragment) {
        super.onPrimaryNavigationFragmentChanged(isPrimaryNavigationFragment);
        Log.d("OkramDebug", "onPrimaryNavigationFragmentChanged");
        if(playerHealth < 5) {
            ((MainActivity) requireActivity()).showInterstitialAd();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(soundPlayer != null) {
            soundPlayer.stop();
        }

        saveHighscore();
        highScore = Math.max(highScore, score);
    }

    /**
     * Writes the score under the level's key only when it beats highScore; it does not change
     * highScore itself, and apply() commits the edit asynchronously.
     */
    public final void saveHighscore() {
        if(score > highScore) {
            Log.d("OkramDebug", "SCORE was higher than previous HIGHSCORE. Saving the highscore.");
            SharedPreferences.Editor editor = highscorePrefs.edit();
            editor.putInt(highscoreKey, score);
            editor.apply();
        }
        Log.d("OkramDebug", "SCORE was not a new record.");
    }

    /**
     * accidental 0 selects the sharp image and 1 the flat image; keySignatureNumber is the
     * accidental count shown as text, and 0 clears the image whatever the accidental is.
     */
    public final void setQuestion(int accidental, int keySignatureNumber) {
        questionType = accidental;
        questionAmount = keySignatureNumber;

        switch(clefModeSetting) {
            case 0:
                Log.d("Exercise_read_keysign", "TREBLE clef only selected.");
                scoreView.setFirstStaveClef(0);
                break;
            case 1:
                Log.d("Exercise_read_keysign", "BASS clef only selected.");
                scoreView.setFirstStaveClef(1);
                break;
            case 2:
                Log.d("Exercise_read_keysign", "start changeMajorMinorMode = " + clefCycleCounter);
                // The counter runs from 0 to 6: values 0 to 2 give treble and 3 to 5 give bass,
                // each step adds one, and 6 wraps to 0, so the clef changes every three questions
                // (0,1,2 treble; 3,4,5 bass; then treble again).
                if(clefCycleCounter == 6) {
                    clefCycleCounter = 0;
                }
                if(clefCycleCounter <= 2) {
                    clefCycleCounter++;
                    Log.d("Exercise_read_keysign", "TREBLE and BASS clef selected. Now TREBLE");
                    scoreView.setFirstStaveClef(0);
                } else {
                    clefCycleCounter++;
                    Log.d("Exercise_read_keysign", "TREBLE and BASS clef selected. Now BASS");
                    scoreView.setFirstStaveClef(1);
                }
                Log.d("Exercise_read_keysign", "finish changeClefMode = " + clefCycleCounter);
                break;
        }
        FM_Score staff = scoreView;
        // Sets the score view's selectedIndex to -1 and invalidates it so it redraws with the clef
        // chosen above.
        staff.selectedIndex = -1;
        staff.invalidate();

        questionCountText.setText(String.valueOf(keySignatureNumber));
        Log.d("DEBUG key scoreview", "SCOREVIEW = " + scoreView.getKeySignature());

        if(keySignatureNumber == 0) {
            accidentalImage.setImageResource(android.R.color.transparent);
        } else if(accidental == 0) {
            accidentalImage.setImageResource(R.drawable.ic_sharp_svg);
        } else if(accidental == 1) {
            accidentalImage.setImageResource(R.drawable.ic_flat_svg);
        }
    }

    /**
     * The parameter shadows the field of the same name, so alternating mode can pass 0 or 1
     * without changing the setting; any other value leaves titles and labels as they are.
     */
    public final void refreshButtonTexts(int keyModeSetting) {
        if(keyModeSetting == 0) {
            titleText.setText(getResources().getString(R.string.read_keysignatures_title_text_major));
            buttonC.setText(getString(R.string.major_key_c));
            buttonD.setText(getString(R.string.major_key_d));
            buttonE.setText(getString(R.string.major_key_e));
            buttonF.setText(getString(R.string.major_key_f));
            buttonG.setText(getString(R.string.major_key_g));
            buttonA.setText(getString(R.string.major_key_a));
            buttonB.setText(getString(R.string.major_key_b));
            buttonDb.setText(getString(R.string.major_key_dflat));
            buttonEb.setText(getString(R.string.major_key_eflat));
            buttonGb.setText(getString(R.string.major_key_gflat));
            buttonAb.setText(getString(R.string.major_key_aflat));
            buttonBb.setText(getString(R.string.major_key_bflat));
        } else if(keyModeSetting == 1) {
            titleText.setText(getResources().getString(R.string.read_keysignatures_title_text_minor));
            buttonC.setText(getString(R.string.minor_key_c));
            buttonD.setText(getString(R.string.minor_key_d));
            buttonE.setText(getString(R.string.minor_key_e));
            buttonF.setText(getString(R.string.minor_key_f));
            buttonG.setText(getString(R.string.minor_key_g));
            buttonA.setText(getString(R.string.minor_key_a));
            buttonB.setText(getString(R.string.minor_key_b));
            buttonDb.setText(getString(R.string.minor_key_dflat));
            buttonEb.setText(getString(R.string.minor_key_eflat));
            buttonGb.setText(getString(R.string.minor_key_gflat));
            buttonAb.setText(getString(R.string.minor_key_aflat));
            buttonBb.setText(getString(R.string.minor_key_bflat));
        }
        Log.d("Exercise_read_keysign", "REFRESHING BUTTON TEXTS");
    }

    /**
     * Clears every answer flag, labels the buttons for this question, then draws an index below
     * optionCount and turns it into a signature, an accidental type and count, and the single
     * correct flag.
     */
    public final void nextQuestion() {
        cIsAnswer = false;
        dIsAnswer = false;
        eIsAnswer = false;
        fIsAnswer = false;
        gIsAnswer = false;
        aIsAnswer = false;
        bIsAnswer = false;
        dbIsAnswer = false;
        ebIsAnswer = false;
        gbIsAnswer = false;
        abIsAnswer = false;
        bbIsAnswer = false;

        switch(keyModeSetting) {
            case 0:
                Log.d("Exercise_read_keysign", "MAJOR keys only selected.");
                refreshButtonTexts(0);
                break;
            case 1:
                Log.d("Exercise_read_keysign", "MINOR keys only selected.");
                refreshButtonTexts(1);
                break;
            case 2:
                Log.d("Exercise_read_keysign", "start changeMajorMinorMode = " + keyModeCycleCounter);
                // Same six-step cycle as the clef: three questions with major names, then three
                // with minor names.
                if(keyModeCycleCounter == 6) {
                    keyModeCycleCounter = 0;
                }
                if(keyModeCycleCounter <= 2) {
                    keyModeCycleCounter++;
                    Log.d("Exercise_read_keysign", "MAJOR and MINOR keys selected.");
                    refreshButtonTexts(0);
                } else {
                    keyModeCycleCounter++;
                    Log.d("Exercise_read_keysign", "MAJOR and MINOR keys selected.");
                    refreshButtonTexts(1);
                }
                Log.d("Exercise_read_keysign", "finish changeMajorMinorMode = " + keyModeCycleCounter);
                break;
        }

        Random random = new Random();
        int question = random.nextInt(optionCount);

        // A repeated index triggers a recursive retry, which runs the whole method again,
        // including the flag reset and one more step of the major/minor cycle.
        if(question == previousQuestion) {
            Log.d("Exercise_read_keysign", "SAME AS PREVIOUS. TRY AGAIN newQuestion()");
            nextQuestion();
        } else {
            previousQuestion = question;
            // Each case passes the score view its own signature code, which is not the accidental
            // count, and passes setQuestion the sharp-or-flat type and the count; for example,
            // index 6 gives code 10 and three sharps, with A correct.
            switch (question) {
                case 0:
                    Log.d("KEY SIGN EXERCISE = ", "C");
                    scoreView.setKeySignature(0);
                    setQuestion(0, 0);
                    cIsAnswer = true;
                    break;
                case 1:
                    Log.d("KEY SIGN EXERCISE = ", "G");
                    scoreView.setKeySignature(8);
                    setQuestion(0, 1);
                    gIsAnswer = true;
                    break;
                case 2:
                    Log.d("KEY SIGN EXERCISE = ", "D");
                    scoreView.setKeySignature(9);
                    setQuestion(0, 2);
                    dIsAnswer = true;
                    break;
                case 3:
                    Log.d("KEY SIGN EXERCISE = ", "F");
                    scoreView.setKeySignature(1);
                    setQuestion(1, 1);
                    fIsAnswer = true;
                    break;
                case 4:
                    Log.d("KEY SIGN EXERCISE = ", "Bb");
                    scoreView.setKeySignature(2);
                    setQuestion(1,2);
                    bbIsAnswer = true;
                    break;
                case 5:
                    Log.d("KEY SIGN EXERCISE = ", "Eb");
                    scoreView.setKeySignature(3);
                    setQuestion(1, 3);
                    ebIsAnswer = true;
                    break;
                case 6:
                    Log.d("KEY SIGN EXERCISE = ", "A");
                    scoreView.setKeySignature(10);
                    setQuestion(0, 3);
                    aIsAnswer = true;
                    break;
                case 7:
                    Log.d("KEY SIGN EXERCISE = ", "Ab");
                    scoreView.setKeySignature(4);
                    setQuestion(1, 4);
                    abIsAnswer = true;
                    break;
                case 8:
                    Log.d("KEY SIGN EXERCISE = ", "E");
                    scoreView.setKeySignature(11);
                    setQuestion(0, 4);
                    eIsAnswer = true;
                    break;
                case 9:
                    Log.d("KEY SIGN EXERCISE = ", "Db");
                    scoreView.setKeySignature(5);
                    setQuestion(1, 5);
                    dbIsAnswer = true;
                    break;
                case 10:
                    Log.d("KEY SIGN EXERCISE = ", "B");
                    scoreView.setKeySignature(12);
                    setQuestion(0, 5);
                    bIsAnswer = true;
                    break;
                // Indices 11 and 12 both make Gb correct, showing six flats or six sharps with the
                // same score-view code; they can be drawn only when optionCount is 13, which level
                // 5 sets.
                case 11:
                    Log.d("KEY SIGN EXERCISE = ", "Gb/F#");
                    scoreView.setKeySignature(13);
                    setQuestion(1, 6);
                    gbIsAnswer = true;
                    break;
                case 12:
                    Log.d("KEY SIGN EXERCISE = ", "Gb/F#");
                    scoreView.setKeySignature(13);
                    setQuestion(0, 6);
                    gbIsAnswer = true;
                    break;
            }
        }
    }

    /**
     * animationsEnable comes from updateMultiplier and is combined with the user setting; when
     * either is false, the existing animators are cancelled and the text returns to scale 1 and
     * the lime colour.
     */
    public final void animateMultiplier(int animationLength, boolean animationsEnable) {
        // animate the multiplier text with color change and size pulsing
        if(animationsEnable & animationsEnabled) {
            // When every enabled animation is already playing, only change the pulse speed
            if((!scaleAnimEnabled || (scaleAnimator != null && scaleAnimator.isRunning()))
                    && (!colorAnimEnabled || (colorAnimator != null && colorAnimator.isRunning()))) {
                // A running pulse only gets its new period: going from x3 to x5 changes it from
                // 400 ms to 300 ms without restarting the hue cycle.
                if (scaleAnimEnabled) scaleAnimator.setDuration(animationLength);
                return;
            }
            if(scaleAnimEnabled) {
                // Targets the text's scale properties at 1.4 in both directions; the start value
                // is taken from the view's current scale.
                scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(multiplierText,
                        PropertyValuesHolder.ofFloat("scaleX", 1.4f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.4f));
            }
            if(colorAnimEnabled) {
                // Sweeps the hue from 0 to 360 over 3 s, repeating forever.
                colorAnimator = ValueAnimator.ofFloat(0, 1);
                colorAnimator.setDuration(3000);

                animationValues = new float[3];
                animationValues[1] = 1;
                animationValues[2] = 1;
                // cycle the hue of the multiplier text
                colorAnimator.addUpdateListener(animation -> {
                    animationValues[0] = 360f * animation.getAnimatedFraction();
                    multiplierText.setTextColor(Color.HSVToColor(animationValues));
                });
                colorAnimator.setRepeatCount(ValueAnimator.INFINITE);
                colorAnimator.start();
            }
            if(scaleAnimEnabled) {
                scaleAnimator.setDuration(animationLength);
                scaleAnimator.setInterpolator(new PulseInterpolator());
                scaleAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                // REVERSE makes each repeat shrink back toward the start scale, so the text grows
                // and shrinks continuously with the given half-period.
                scaleAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                scaleAnimator.start();
            }
        } else {
            // Runs only after animators exist, so a streak that never reached 5 leaves the text
            // colour untouched.
            if(scaleAnimator != null || colorAnimator != null) {
                if(scaleAnimEnabled) {
                    scaleAnimator.cancel();
                    multiplierText.setScaleX(1);
                    multiplierText.setScaleY(1);
                }
                if(colorAnimEnabled) {
                    colorAnimator.cancel();
                }
                multiplierText.setTextColor(getResources().getColor(R.color.lime_700));
            }
        }
    }

    /**
     * Maps the streak to a multiplier: 0–4 gives x1 and stops the animation, 5–9 gives x3 with a
     * 400 ms pulse, 10–14 gives x5 at 300 ms, and 15 or more gives x10 at 200 ms; the >= 15 test
     * runs first, so the <= tests only see streaks below 15, and a streak of 12 lands on x5.
     */
    public final void updateMultiplier() {
        Log.d("OkramDebug", "calculateMultiplier" + correctStreak);
        if(correctStreak >= 15) {
            multiplier = 10;
            multiplierText.setText("x10");
            animateMultiplier(200, true);
        } else if(correctStreak <= 4) {
            multiplier = 1;
            multiplierText.setText("x1");
            animateMultiplier(300, false);
        } else if(correctStreak <= 9) {
            multiplier = 3;
            multiplierText.setText("x3");
            animateMultiplier(400, true);
        } else {
            multiplier = 5;
            multiplierText.setText("x5");
            animateMultiplier(300, true);
        }
    }

    /**
     * Shows the correct answer to the question that ended the round, passes the round's counts and
     * scores to the end-result screen, and resets score, counts and hearts for a new round.
     */
    public final void finishRound() {
        FragmentActivity activity = requireActivity();
        StringBuilder message = new StringBuilder().append(getResources().getString(R.string.game_over_result_exercise));
        // the name of the correct key for the last question
        String answer = cIsAnswer ? buttonC.getText().toString() : null;
        // Later flags would overwrite earlier ones, but nextQuestion sets only one, so the label
        // picked is the one for the key shown, in its current major or minor name.
        answer = dIsAnswer ? buttonD.getText().toString() : answer;
        answer = dbIsAnswer ? buttonDb.getText().toString() : answer;
        answer = eIsAnswer ? buttonE.getText().toString() : answer;
        answer = ebIsAnswer ? buttonEb.getText().toString() : answer;
        answer = fIsAnswer ? buttonF.getText().toString() : answer;
        answer = gbIsAnswer ? buttonGb.getText().toString() : answer;
        answer = gIsAnswer ? buttonG.getText().toString() : answer;
        answer = aIsAnswer ? buttonA.getText().toString() : answer;
        answer = abIsAnswer ? buttonAb.getText().toString() : answer;
        answer = bbIsAnswer ? buttonBb.getText().toString() : answer;
        answer = bIsAnswer ? buttonB.getText().toString() : answer;
        Toast.makeText(activity, message.append(answer).toString(), Toast.LENGTH_LONG).show();

        Bundle gameBundle = new Bundle();
        // highscore is read before the update below, so the end screen receives the previous
        // record next to the new score.
        gameBundle.putInt("corrects", correctCount);
        gameBundle.putInt("wrongs", wrongCount);
        gameBundle.putInt("score", score);
        gameBundle.putInt("highscore", highScore);

        if(score > highScore) {
            highscoreText.setText("" + score);
            highScore = score;
            saveHighscore();
        }
        // The streak and multiplier keep their values here; only score, counts and lives start
        // over.
        score = 0;
        correctCount = 0;
        wrongCount = 0;
        playerHealth = 5;
        scoreText.setText("" + score);
        heart1.setVisibility(View.VISIBLE);
        heart2.setVisibility(View.VISIBLE);
        heart3.setVisibility(View.VISIBLE);
        heart4.setVisibility(View.VISIBLE);
        heart5.setVisibility(View.VISIBLE);
        // Navigates with the stats bundle as arguments to the end-result destination.
        Navigation.findNavController(requireView()).navigate(R.id.endResultFragment, gameBundle, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (scaleAnimator != null) scaleAnimator.cancel();
        if (colorAnimator != null) colorAnimator.cancel();
    }
}
