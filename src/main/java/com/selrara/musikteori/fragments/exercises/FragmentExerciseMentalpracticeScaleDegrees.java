/*
 * Runs a quiz in which a random key (a letter plus an optional flat or sharp) and an interval
 * label are shown, and the player must name the note that the interval reaches. newQuestion draws
 * the key and the interval through NextRandomInt, has the shared ScaleGenerator build the scale,
 * and stores the expected semitone and accidental in fields. The static checkAnswer takes a
 * guessed root and accidental, compares them with those fields, then updates score, streak and
 * multiplier and removes one of five lives on a miss. Game state lives in public fields that
 * onSaveInstanceState writes to a Bundle and onCreateView reads back under the same keys, and
 * onResume either redraws a restored game or starts a new one. Losing the last life stores any new
 * highscore and navigates to the end screen with the round's stats.
 */
package com.selrara.musikteori.fragments.exercises;

import animation.PulseInterpolator;

import animators.AnimationUpdateListener;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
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

import androidx.appcompat.app.t0_2;
import androidx.appcompat.widget.j_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;

import androidx.navigation.Navigation;

import scale.ScaleGenerator;

import app.listeners5.ScaleDegreeButtonClick;
import app.listeners5.ScaleDegreeOptionClick;

import java.util.Random;

/**
 * Fragment holding all quiz state as public fields, so code outside the class, such as the click
 * listeners built in onViewCreated, can read and change it directly.
 */
public class FragmentExerciseMentalpracticeScaleDegrees extends Fragment {

  /**
   * Running points for this game; a wrong answer subtracts points, so the score can go below zero.
   */
  public int score = 0;
  /**
   * Best score for the current level, loaded from highscorePrefs in onViewCreated and raised by
   * onPause and endGame.
   */
  public int highscore = 0;
  public TextView scoreView;
  public TextView highscoreView;
  public SharedPreferences highscorePrefs;
  /**
   * Preference key chosen by difficultyLevel in onViewCreated; saveHighscore reads and writes the
   * stored highscore under this key.
   */
  public String highscorePrefKey;
  /**
   * Read from the sound preference file; only the value 1 makes checkAnswer play the wrong-answer
   * sound.
   */
  public int soundSetting = 0;
  /**
   * The most recent player; checkAnswer stops and releases it before creating a new one, so at
   * most one clip is held at a time.
   */
  public MediaPlayer mediaPlayer;
  public SharedPreferences settingsPrefs;
  /**
   * Set from the accidentals setting in onViewCreated; when false, newQuestion always picks
   * natural keys.
   */
  public boolean accidentalsEnabled = false;
  /**
   * Points per correct answer, set per level in onViewCreated; a miss costs 70% of it.
   */
  public int basePoints = 0;
  public int correctCount = 0;
  public int wrongCount = 0;
  public ImageView correctFeedbackImage;
  public ImageView wrongFeedbackImage;
  /**
   * Replaced by the "exercise_level" argument or by restored state; levels 1, 7, 8 and any other
   * unlisted value use newQuestion's default range 0 to 8.
   */
  public int difficultyLevel = 8;
  /**
   * Count of correct answers in a row; a miss resets it to 0, and updateMultiplier maps it to the
   * multiplier.
   */
  public int streak = 0;
  /**
   * Factor applied to basePoints on a correct answer: 1, 3, 5 or 10 depending on streak.
   */
  public int multiplier = 1;
  public TextView multiplierView;
  /**
   * Endless 3000 ms animator driven by an AnimationUpdateListener; created and cancelled in
   * setMultiplierAnimation and cancelled in onPause.
   */
  public ValueAnimator backgroundAnimator;
  /**
   * Endless scale pulse on multiplierView, rebuilt by setMultiplierAnimation; its duration is the
   * tempo, so faster pulses mean higher multipliers.
   */
  public ObjectAnimator scaleAnimator;
  public boolean animationsEnabled;
  public boolean backgroundAnimationEnabled;
  public boolean textScaleAnimationEnabled;
  /**
   * Answer grid buttons; their numbers follow the layout ids, not the value each button reports,
   * which is set in onViewCreated.
   */
  public Button answerButton1;
  public Button answerButton2;
  public Button answerButton3;
  public Button answerButton4;
  public Button answerButton5;
  public Button answerButton6;
  public Button answerButton7;
  public Button answerButton8;
  public Button answerButton9;
  public Button answerButton10;
  public Button answerButton11;
  public Button answerButton12;
  public Button answerButton13;
  public Button answerButton14;
  public Button answerButton15;
  public Button answerButton16;
  public Button answerButton17;
  public Button answerButton18;
  public Button answerButton19;
  public Button answerButton20;
  public Button answerButton21;
  public Button answerButton22;
  public Button answerButton23;
  public Button answerButton24;
  public Button answerButton25;
  public Button answerButton26;
  public Button answerButton27;
  public Button answerButton28;
  public Button answerButton29;
  public Button answerButton30;
  public Button answerButton31;
  public Button answerButton32;
  public Button answerButton33;
  public Button answerButton34;
  public Button answerButton35;
  /**
   * Replaced with {0, 1, 1} each time the background animator is rebuilt.
   */
  public float [] animationValues;
  /**
   * Lives left, 0 to 5; it tracks the lifeImage views, which checkAnswer hides from 1 to 5 and
   * onResume hides again from the saved value.
   */
  public int health = 5;
  public ImageView lifeImage1;
  public ImageView lifeImage2;
  public ImageView lifeImage3;
  public ImageView lifeImage4;
  public ImageView lifeImage5;
  /**
   * Only saved to and restored from the Bundle in this class.
   */
  public int octave = 4;
  // Randomized semitone value of tonic
  public int rootSemitone = 0;
  // Offset for sharp = 1 flat = -1
  public int accidentalOffset = 0;
  /**
   * Set when a game starts or when state is restored, so onResume can tell whether to redraw the
   * old question or start a new one.
   */
  public boolean gameStarted = false;
  // Represents actual scaledegree (0-6)
  public int questionDegree = 0;
  /**
   * Expected root semitone for the current question, taken from the scale; checkAnswer accepts a
   * guess equal to it or 12 below it.
   */
  public int questionRootSemitone = 0;
  /**
   * Expected accidental for the current question, taken from the scale; a guess must match it
   * exactly.
   */
  public int questionAccidental = 0;
  // Letter name and sharp or flat as a readable string.
  public String scaleDegreeRoot;
  // Interval value as a readable string.
  public String scaleDegreeInterval;
  // Is "", "b" or "#"
  public String accidentalSuffix;
  /**
   * One shared generator, reconfigured each question by newQuestion (key, accidental, formula);
   * endGame also reads its notes to show the answer.
   */
  public final ScaleGenerator scale = new ScaleGenerator(0, 0, new int[]{0, 2, 1, 2, 2, 2, 1});
  public final Random random = new Random();
  /**
   * Last value NextRandomInt returned, shared by every call, so each draw is compared with the
   * previous draw whatever its range was.
   */
  public int lastRandomValue;
  /**
   * Shows scaleDegreeRoot; onResume rewrites it from the restored string.
   */
  public TextView scaleDegreeRootView;
  public TextView scaleDegreeIntervalView;

  /**
   * Static scorer for one guess against the current question: a match awards points and draws a
   * new question, while a miss costs points, resets the streak and hides one life, ending the game
   * when the fifth is lost.
   */
  public static void checkAnswer(FragmentExerciseMentalpracticeScaleDegrees fragment, int answerRoot, int answerAccidental) {
    Log.d("AppDebug", "ROOT -> Guess: " + answerRoot + "| Answer:" + fragment.questionRootSemitone);
    Log.d("AppDebug", "ACCI -> Guess: " + answerAccidental + "| Answer:" + fragment.questionAccidental);

    // Actual correct answer check
    if ((answerRoot == fragment.questionRootSemitone || answerRoot + 12 == fragment.questionRootSemitone) && answerAccidental == fragment.questionAccidental) {
      Log.d("AppDebug", "correctAnswer()");
      // Right answer animation
      fragment.wrongFeedbackImage.setAlpha(0f);
      fragment.correctFeedbackImage.animate().alpha(1f);

      // Runs a delayed task 500 ms later with the fragment and the value 29.
      new Handler().postDelayed(new t0_2(fragment, 29), 500);

      fragment.correctCount++;
      fragment.streak++;
      // The multiplier is updated before scoring, so this answer already earns the new factor;
      // e.g. the fifth correct in a row gives streak 5, multiplier 3, and at basePoints 250 adds
      // 750.
      fragment.updateMultiplier();
      // SCORE + base points * multiplier.
      fragment.score = fragment.score + fragment.basePoints * fragment.multiplier;
      fragment.scoreView.setText(fragment.score + "");

      // A new question is drawn only after a correct answer; after a miss the same question stays.
      fragment.newQuestion();
    } else {
      // Sound plays only when the setting is 1; the old player is stopped and released first so
      // players are not leaked by repeated misses.
      if (fragment.soundSetting == 1) {
        if (fragment.mediaPlayer != null) {
          fragment.mediaPlayer.stop();
          fragment.mediaPlayer.release();
        }
        fragment.mediaPlayer = MediaPlayer.create(fragment.requireActivity(), R.raw.sound_wrong);
        fragment.mediaPlayer.start();
      }
      fragment.wrongCount++;
      fragment.streak = 0;
      // Streak is 0 here, so updateMultiplier sets x1 and turns the pulse off.
      fragment.updateMultiplier();
      // Wrong answer animation
      fragment.correctFeedbackImage.setAlpha(0f);
      fragment.wrongFeedbackImage.animate().alpha(1f);

      // The toast is built either way but shown only when health is not 1, so no message appears
      // on the miss that costs the last life; it is then handed to the delayed task below.
      Toast toast = Toast.makeText(fragment.requireActivity(), fragment.getResources().getString(R.string.wrongAnswerInfoText), Toast.LENGTH_SHORT);
      if (fragment.health != 1) {
        toast.show();
      }
      new Handler().postDelayed(new j_2(22, fragment, toast), 500);

      // SCORE -POINTS
      fragment.score = (int) (fragment.score - (fragment.basePoints *  0.7));
      fragment.scoreView.setText(fragment.score + "");
      // Remove a life depending on existing ones
      if (fragment.lifeImage1.getVisibility() == View.VISIBLE) {
        fragment.lifeImage1.setVisibility(View.INVISIBLE);
        fragment.health = 4;
      } else if (fragment.lifeImage1.getVisibility() == View.INVISIBLE) {
        if (fragment.lifeImage2.getVisibility() == View.VISIBLE) {
          fragment.lifeImage2.setVisibility(View.INVISIBLE);
          fragment.health = 3;
        } else if (fragment.lifeImage2.getVisibility() == View.INVISIBLE) {
          if (fragment.lifeImage3.getVisibility() == View.VISIBLE) {
            fragment.lifeImage3.setVisibility(View.INVISIBLE);
            fragment.health = 2;
          } else if (fragment.lifeImage3.getVisibility() == View.INVISIBLE) {
            if (fragment.lifeImage4.getVisibility() == View.VISIBLE) {
              fragment.lifeImage4.setVisibility(View.INVISIBLE);
              fragment.health = 1;
            } else if (fragment.lifeImage4.getVisibility() == View.INVISIBLE) {
              // Hiding the fifth image means no lives remain, so the highscore is saved and the
              // game ends.
              if (fragment.lifeImage5.getVisibility() == View.VISIBLE) {
                fragment.lifeImage5.setVisibility(View.INVISIBLE);
                fragment.health = 0;
                fragment.saveHighscore();
                fragment.endGame();
              }
            }
          }
        }
      }
    }
  }

  // Calculates the score multiplier for the current streak and updates its view and animation.
  public final void updateMultiplier() {
    Log.d("AppDebug", "calculateMultiplier" +  streak);

    if (streak >= 15) {
      multiplier = 10;
      multiplierView.setText("x10");
      setMultiplierAnimation(200, true);

    } else if (streak >= 10 && streak <= 14) {
      multiplier = 5;
      multiplierView.setText("x5");
      setMultiplierAnimation(300, true);

    } else if (streak >= 5 && streak <= 9) {
      multiplier = 3;
      multiplierView.setText("x3");
      setMultiplierAnimation(400, true);

    } else if (streak <= 4) {
      multiplier = 1;
      multiplierView.setText("x1");
      setMultiplierAnimation(300, false);
    }
  }

  // Return random integer between min-max inclusive.
  public final int NextRandomInt (int min, int max) {
    // nextInt(max - min + 1) gives 0 to max - min, so adding min covers min to max inclusive; e.g.
    // (21, 25) draws from 5 values, 21 to 25.
    int randomNumber = random.nextInt(max - min + 1) + min;

    // Don't want the same value twice so try once more.
    if (randomNumber == lastRandomValue) {
      randomNumber = random.nextInt(max - min + 1) + min;
      Log.d("AppDebug", "Random was same as last time. Trying again.");
    }

    // Again is same as last time - try one last time. If not success, just go with it.
    if (randomNumber == lastRandomValue) {
      randomNumber = random.nextInt(max - min + 1) + min;
      Log.d("AppDebug", "Random was same as last time... for the second time. Trying AGAAAIIIIN!!");
    }

    // Stored even when it is a repeat, so the next call compares against this value.
    lastRandomValue = randomNumber;
    Log.d("AppDebug", "Random value = " + randomNumber);

    return randomNumber;
  }

  /**
   * Builds one question: picks the key accidental, then the letter, rebuilds the scale, then picks
   * an interval case from the range set by difficultyLevel and records the expected root and
   * accidental from the scale.
   */
  public final void newQuestion() {
    // Pick a random accidental for the key if accidentals are enabled
    if (accidentalsEnabled) {
      switch (NextRandomInt(0, 2)) {
        case 0:
          accidentalOffset = 0;
          accidentalSuffix = "";
          scale.accidental = 0;
          break;
        case 1:
          accidentalOffset = -1;
          accidentalSuffix = "b";
          scale.accidental = -1;
          break;
        case 2:
          accidentalOffset = 1;
          accidentalSuffix = "#";
          scale.accidental = 1;
          break;
      }
    } else {
      accidentalOffset = 0;
      accidentalSuffix = "";
      scale.accidental = 0;
    }

    // Cases 0 to 6 map to the natural letters C D E F G A B and their semitones 0 2 4 5 7 9 11;
    // the accidental suffix is added to the displayed name.
    switch (NextRandomInt(0, 6)) {
      // C
      case 0:
        rootSemitone = 0;
        scaleDegreeRoot = "C" + accidentalSuffix;
        scale.setKey(0);
        break;
      // D
      case 1:
        rootSemitone = 2;
        scaleDegreeRoot = "D" + accidentalSuffix;
        scale.setKey(2);
        break;
      // E
      case 2:
        rootSemitone = 4;
        scaleDegreeRoot = "E" + accidentalSuffix;
        scale.setKey(4);
        break;
      // F
      case 3:
        rootSemitone = 5;
        scaleDegreeRoot = "F" + accidentalSuffix;
        scale.setKey(5);
        break;
      // G
      case 4:
        rootSemitone = 7;
        scaleDegreeRoot = "G" + accidentalSuffix;
        scale.setKey(7);
        break;
      // A
      case 5:
        rootSemitone = 9;
        scaleDegreeRoot = "A" + accidentalSuffix;
        scale.setKey(9);
        break;
      // B
      case 6:
        rootSemitone = 11;
        scaleDegreeRoot = "B" + accidentalSuffix;
        scale.setKey(11);
        break;
    }
    Log.d("AppDebug", "random key: " + scaleDegreeRoot + ' ' + accidentalSuffix);

    // Set scale key
    scale.key = rootSemitone;
    scale.accidental = accidentalOffset;
    scale.buildScale();
    scaleDegreeRootView.setText(scaleDegreeRoot);

    // The difficulty level selects the range of scale degree cases to pick from.
    int rangeMin;
    int rangeMax;
    // Level ranges: 2 draws cases 8-14, 3 cases 0-15, 4 cases 15-21, 5 cases 21-25, 6 cases 0-25,
    // and anything else cases 0-8; neighbouring ranges share their edge case.
    switch (difficultyLevel) {
      case 2:
        rangeMin = 8;
        rangeMax = 14;
        break;
      case 3:
        rangeMin = 0;
        rangeMax = 15;
        break;
      case 4:
        rangeMin = 15;
        rangeMax = 21;
        break;
      case 5:
        rangeMin = 21;
        rangeMax = 25;
        break;
      case 6:
        rangeMin = 0;
        rangeMax = 25;
        break;
      default:
        rangeMin = 0;
        rangeMax = 8;
        break;
    }

    // Each case sets the label shown, the 0-based degree inside the scale, and the formula to
    // apply before reading that degree; compound labels such as "9" or "13" reuse degrees 1 and 5.
    switch (NextRandomInt(rangeMin, rangeMax)) {
      case 0:
        scaleDegreeInterval = "b2";
        questionDegree = 1;
        scale.setFormula(ScaleGenerator.FORMULA_7);
        questionRootSemitone = scale.getStemToneFromLetter(questionDegree);
        questionAccidental = scale.getAccidental(questionDegree);
        break;
      case 1:
        scaleDegreeInterval = "2";
        questionDegree = 1;
        scale.setFormula(ScaleGenerator.FORMULA_1);
        questionRootSemitone = scale.getStemToneFromLetter(questionDegree);
        questionAccidental = scale.getAccidental(questionDegree);
        break;
      case 2:
        scaleDegreeInterval = "b3";
        questionDegree = 2;
        scale.setFormula(ScaleGenerator.FORMULA_2);
        questionRootSemitone = scale.getStemToneFromLetter(questionDegree);
        questionAccidental = scale.getAccidental(questionDegree);
        break;
      case 3:
        scaleDegreeInterval = "3";
        questionDegree = 2;
        scale.setFormula(ScaleGenerator.FORMULA_1);
        questionRootSemitone = scale.getStemToneFromLetter(questionDegree);
        questionAccidental = scale.getAccidental(questionDegree);
        break;
      case 4:
        scaleDegreeInterval = "b4";
        questionDegree = 3;
        scale.setFormula(ScaleGenerator.FORMULA_14);
        questionRootSemitone = scale.getStemToneFromLetter(questionDegree);
        questionAccidental = scale.getAccidental(questionDegree);
        break;
      case 5:
        scaleDegreeInterval = "4";
        questionDegree = 3;
        scale.setFormula(ScaleGenerator.FORMULA_1);
        questionRootSemitone = scale.getStemToneFromLetter(questionDegree);
        questionAccidental = scale.getAccidental(questionDegree);
        break;
      case 6:
        scaleDegreeInterval = "#4";
        questionDegree = 3;
        scale.setFormula(ScaleGenerator.FORMULA_5);
        questionRootSemitone = scale.getStemToneFromLetter(questionDegree);
        questionAccidental = scale.getAccidental(questionDegree);
        break;
      case 7:
        scaleDegreeInterval = "b5";
        questionDegree = 4;
        scale.setFormula(ScaleGenerator.FORMULA_7);
        questionRootSemitone = scale.getStemToneFromLetter(questionDegree);
        questionAccidental = scale.getAccidental(questionDegree);
        break;
      case 8:
        scaleDegreeInterval = "5";
        questionDegree = 4;
        scale.setFormula(ScaleGenerator.FORMULA_1);
        questionRootSemitone = scale.getStemToneFromLetter(questionDegree);
        questionAccidental = scale.getAccidental(questionDegree);
        break;
      case 9:
        scaleDegreeInterval = "#5";
        questionDegree = 4;
        scale.setFormula(ScaleGenerator.FORMULA_24);
        questionRootSemitone = scale.getStemToneFromLetter(questionDegree);
        questionAccidental = scale.getAccidental(questionDegree);
        break;
      case 10:
        scaleDegreeInterval = "b6";
        questionDegree = 5;
        scale.setFormula(ScaleGenerator.FORMULA_2);
        questionRootSemitone = scale.getStemToneFromLetter(questionDegree);
        questionAccidental = scale.getAccidental(questionDegree);
        break;
      case 11:
        scaleDegreeInterval = "6";
        questionDegree = 5;
        scale.setFormula(ScaleGenerator.FORMULA_1);
        questionRootSemitone = scale.getStemToneFromLetter(questionDegree);
        questionAccidental = scale.getAccidental(questionDegree);
        break;
      case 12:
        scaleDegreeInterval = "bb7";
        questionDegree = 6;
        scale.setFormula(ScaleGenerator.FORMULA_14);
        questionRootSemitone = scale.getStemToneFromLetter(questionDegree);
        questionAccidental = scale.getAccidental(questionDegree);
        break;
      case 13:
        scaleDegreeInterval = "b7";
        questionDegree = 6;
        scale.setFormula(ScaleGenerator.FORMULA_2);
        questionRootSemitone = scale.getStemToneFromLetter(questionDegree);
        questionAccidental = scale.getAccidental(questionDegree);
        break;
      case 14:
        scaleDegreeInterval = "maj7";
        questionDegree = 6;
        scale.setFormula(ScaleGenerator.FORMULA_1);
        questionRootSemitone = scale.getStemToneFromLetter(questionDegree);
        questionAccidental = scale.getAccidental(questionDegree);
        break;
      case 15:
        // Case "8" uses degree 0, so its expected answer is the key's own root.
        scaleDegreeInterval = "8";
        questionDegree = 0;
        scale.setFormula(ScaleGenerator.FORMULA_1);
        questionRootSemitone = scale.getStemToneFromLetter(questionDegree);
        questionAccidental = scale.getAccidental(questionDegree);
        break;
      case 16:
        scaleDegreeInterval = "b9";
        questionDegree = 1;
        scale.setFormula(ScaleGenerator.FORMULA_7);
        questionRootSemitone = scale.getStemToneFromLetter(questionDegree);
        questionAccidental = scale.getAccidental(questionDegree);
        break;
      case 17:
        scaleDegreeInterval = "9";
        questionDegree = 1;
        scale.setFormula(ScaleGenerator.FORMULA_1);
        questionRootSemitone = scale.getStemToneFromLetter(questionDegree);
        questionAccidental = scale.getAccidental(questionDegree);
        break;
      case 18:
        scaleDegreeInterval = "#9";
        questionDegree = 1;
        scale.setFormula(ScaleGenerator.FORMULA_30);
        questionRootSemitone = scale.getStemToneFromLetter(questionDegree);
        questionAccidental = scale.getAccidental(questionDegree);
        break;
      case 19:
        scaleDegreeInterval = "b10";
        questionDegree = 2;
        scale.setFormula(ScaleGenerator.FORMULA_2);
        questionRootSemitone = scale.getStemToneFromLetter(questionDegree);
        questionAccidental = scale.getAccidental(questionDegree);
        break;
      case 20:
        scaleDegreeInterval = "10";
        questionDegree = 2;
        scale.setFormula(ScaleGenerator.FORMULA_1);
        questionRootSemitone = scale.getStemToneFromLetter(questionDegree);
        questionAccidental = scale.getAccidental(questionDegree);
        break;
      case 21:
        scaleDegreeInterval = "11";
        questionDegree = 3;
        scale.setFormula(ScaleGenerator.FORMULA_1);
        questionRootSemitone = scale.getStemToneFromLetter(questionDegree);
        questionAccidental = scale.getAccidental(questionDegree);
        break;
      case 22:
        scaleDegreeInterval = "#11";
        questionDegree = 3;
        scale.setFormula(ScaleGenerator.FORMULA_5);
        questionRootSemitone = scale.getStemToneFromLetter(questionDegree);
        questionAccidental = scale.getAccidental(questionDegree);
        break;
      case 23:
        scaleDegreeInterval = "12";
        questionDegree = 4;
        scale.setFormula(ScaleGenerator.FORMULA_1);
        questionRootSemitone = scale.getStemToneFromLetter(questionDegree);
        questionAccidental = scale.getAccidental(questionDegree);
        break;
      case 24:
        scaleDegreeInterval = "b13";
        questionDegree = 5;
        scale.setFormula(ScaleGenerator.FORMULA_26);
        questionRootSemitone = scale.getStemToneFromLetter(questionDegree);
        questionAccidental = scale.getAccidental(questionDegree);
        break;
      case 25:
        scaleDegreeInterval = "13";
        questionDegree = 5;
        scale.setFormula(ScaleGenerator.FORMULA_1);
        questionRootSemitone = scale.getStemToneFromLetter(questionDegree);
        questionAccidental = scale.getAccidental(questionDegree);
        break;
    }
    Log.d("AppDebug", "random interval: " + scaleDegreeInterval);
    // Only the interval view is set here; the root view was set above before the range was chosen.
    scaleDegreeIntervalView.setText(scaleDegreeInterval);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Keys read here must match those written in onSaveInstanceState; a missing int key reads as
    // 0.
    if (savedInstanceState != null) {
      Log.d("AppDebug", "onCreateView: The fragment was killed or changed orientation. Restoring stats.");
      gameStarted = true;
      score = savedInstanceState.getInt("restoredScore");
      health = savedInstanceState.getInt("playerHealth");
      correctCount = savedInstanceState.getInt("corrects");
      wrongCount = savedInstanceState.getInt("wrongs");
      streak = savedInstanceState.getInt("correctAnswerRow");
      multiplier = savedInstanceState.getInt("currentMultiplier");
      octave = savedInstanceState.getInt("currentOctave");
      scaleDegreeRoot = savedInstanceState.getString("currentScaledegreeRoot");
      scaleDegreeInterval = savedInstanceState.getString("currentScaledegreeInterval");
      questionRootSemitone = savedInstanceState.getInt("currentQuestionRoot");
      questionAccidental = savedInstanceState.getInt("currentQuestionAccidental");
      questionDegree = savedInstanceState.getInt("currentQuestionScaleDegree");
      difficultyLevel = savedInstanceState.getInt("read_int_DifficultyLevel");
    } else {
      Log.d("AppDebug", "onCreateView: The fragment is fresh and has no data to restore.");
    }
    if (getArguments() != null) {
      difficultyLevel = getArguments().getInt("exercise_level");
    }

    // Reading state comes before inflation, so all fields are set by the time onViewCreated and
    // onResume run.
    return inflater.inflate(R.layout.fragment_exercise_mentalpractice_scaledegrees, container, false);
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    settingsPrefs = requireActivity().getSharedPreferences(getString(R.string.preference_file_settings), 0);

    // Accidentals are on only when the stored value is exactly 1; the default 0 leaves them off.
    if (settingsPrefs.getInt(getString(R.string.settings_accidentalsOnOffPref), 0) == 1) {
      accidentalsEnabled = true;
    }
    ConstraintLayout topPlayfield = view.findViewById(R.id.chordsExerciseUpperConstraintLayout);
    ConstraintLayout bottomStatsField = view.findViewById(R.id.chordsExerciseLowerConstraintLayout);
    correctFeedbackImage = view.findViewById(R.id.correctFeedbackImage);
    wrongFeedbackImage = view.findViewById(R.id.wrongFeedbackImage);
    multiplierView = view.findViewById(R.id.multiplierView);
    scoreView = view.findViewById(R.id.scoreView);
    highscoreView = view.findViewById(R.id.highscoreView);
    scaleDegreeRootView = view.findViewById(R.id.scaledegreeTextView);
    scaleDegreeIntervalView = view.findViewById(R.id.intervalTextView);

    lifeImage5 = view.findViewById(R.id.livesImage5);
    lifeImage4 = view.findViewById(R.id.livesImage4);
    lifeImage3 = view.findViewById(R.id.livesImage3);
    lifeImage2 = view.findViewById(R.id.livesImage2);
    lifeImage1 = view.findViewById(R.id.livesImage1);

    answerButton21 = view.findViewById(R.id.button21);
    answerButton22 = view.findViewById(R.id.button22);
    answerButton23 = view.findViewById(R.id.button23);
    answerButton24 = view.findViewById(R.id.button24);
    answerButton25 = view.findViewById(R.id.button25);
    answerButton26 = view.findViewById(R.id.button26);
    answerButton27 = view.findViewById(R.id.button27);
    answerButton28 = view.findViewById(R.id.button28);
    answerButton29 = view.findViewById(R.id.button29);
    answerButton30 = view.findViewById(R.id.button30);
    answerButton31 = view.findViewById(R.id.button31);
    answerButton32 = view.findViewById(R.id.button32);
    answerButton33 = view.findViewById(R.id.button33);
    answerButton34 = view.findViewById(R.id.button34);
    answerButton7 = view.findViewById(R.id.button7);
    answerButton8 = view.findViewById(R.id.button8);
    answerButton9 = view.findViewById(R.id.button9);
    answerButton10 = view.findViewById(R.id.button10);
    answerButton11 = view.findViewById(R.id.button11);
    answerButton12 = view.findViewById(R.id.button12);
    answerButton13 = view.findViewById(R.id.button13);
    answerButton35 = view.findViewById(R.id.button35);
    answerButton1 = view.findViewById(R.id.button1);
    answerButton2 = view.findViewById(R.id.button2);
    answerButton3 = view.findViewById(R.id.button3);
    answerButton4 = view.findViewById(R.id.button4);
    answerButton5 = view.findViewById(R.id.button5);
    answerButton6 = view.findViewById(R.id.button6);
    answerButton14 = view.findViewById(R.id.button14);
    answerButton15 = view.findViewById(R.id.button15);
    answerButton16 = view.findViewById(R.id.button16);
    answerButton17 = view.findViewById(R.id.button17);
    answerButton18 = view.findViewById(R.id.button18);
    answerButton19 = view.findViewById(R.id.button19);
    answerButton20 = view.findViewById(R.id.button20);

    // Buttons 35, 15, 8, 22 and 29 get ScaleDegreeOptionClick with 0 to 4; every other button gets
    // ScaleDegreeButtonClick with its own value from 0 to 29.
    answerButton14.setOnClickListener(new ScaleDegreeButtonClick(this, 10));
    answerButton7.setOnClickListener(new ScaleDegreeButtonClick(this, 21));
    answerButton21.setOnClickListener(new ScaleDegreeButtonClick(this, 28));
    answerButton28.setOnClickListener(new ScaleDegreeButtonClick(this, 29));
    answerButton35.setOnClickListener(new ScaleDegreeOptionClick(this, 0));

    answerButton15.setOnClickListener(new ScaleDegreeOptionClick(this, 1));
    answerButton8.setOnClickListener(new ScaleDegreeOptionClick(this, 2));
    answerButton22.setOnClickListener(new ScaleDegreeOptionClick(this, 3));
    answerButton29.setOnClickListener(new ScaleDegreeOptionClick(this, 4));

    answerButton1.setOnClickListener(new ScaleDegreeButtonClick(this, 0));
    answerButton16.setOnClickListener(new ScaleDegreeButtonClick(this, 1));
    answerButton9.setOnClickListener(new ScaleDegreeButtonClick(this, 2));
    answerButton23.setOnClickListener(new ScaleDegreeButtonClick(this, 3));
    answerButton30.setOnClickListener(new ScaleDegreeButtonClick(this, 4));
    answerButton2.setOnClickListener(new ScaleDegreeButtonClick(this, 5));
    answerButton17.setOnClickListener(new ScaleDegreeButtonClick(this, 6));
    answerButton10.setOnClickListener(new ScaleDegreeButtonClick(this, 7));
    answerButton24.setOnClickListener(new ScaleDegreeButtonClick(this, 8));
    answerButton31.setOnClickListener(new ScaleDegreeButtonClick(this, 9));

    answerButton3.setOnClickListener(new ScaleDegreeButtonClick(this, 11));
    answerButton18.setOnClickListener(new ScaleDegreeButtonClick(this, 12));
    answerButton11.setOnClickListener(new ScaleDegreeButtonClick(this, 13));
    answerButton25.setOnClickListener(new ScaleDegreeButtonClick(this, 14));
    answerButton32.setOnClickListener(new ScaleDegreeButtonClick(this, 15));

    answerButton4.setOnClickListener(new ScaleDegreeButtonClick(this, 16));
    answerButton19.setOnClickListener(new ScaleDegreeButtonClick(this, 17));
    answerButton12.setOnClickListener(new ScaleDegreeButtonClick(this, 18));
    answerButton26.setOnClickListener(new ScaleDegreeButtonClick(this, 19));
    answerButton33.setOnClickListener(new ScaleDegreeButtonClick(this, 20));

    answerButton5.setOnClickListener(new ScaleDegreeButtonClick(this, 22));
    answerButton20.setOnClickListener(new ScaleDegreeButtonClick(this, 23));
    answerButton13.setOnClickListener(new ScaleDegreeButtonClick(this, 24));
    answerButton27.setOnClickListener(new ScaleDegreeButtonClick(this, 25));
    answerButton34.setOnClickListener(new ScaleDegreeButtonClick(this, 26));
    answerButton6.setOnClickListener(new ScaleDegreeButtonClick(this, 27));


    highscorePrefs = requireActivity().getSharedPreferences(getString(R.string.preference_file_highscore), 0);

    soundSetting = requireActivity().getSharedPreferences(getString(R.string.preference_file_sound), 0).getInt(getString(R.string.settings_soundPref), 0);

    animationsEnabled = settingsPrefs.getBoolean(getString(R.string.settings_animationSwitch), true);
    backgroundAnimationEnabled = settingsPrefs.getBoolean(getString(R.string.settings_backgroundAnimationSwitch), true);
    textScaleAnimationEnabled = settingsPrefs.getBoolean(getString(R.string.settings_textscaleSwitch), true);

    // Set according to level
    if (difficultyLevel == 1) {
      basePoints = 100;
      highscorePrefKey = getString(R.string.preference_key_highscore_level_1);
    } else if (difficultyLevel == 2) {
      basePoints = 250;
      highscorePrefKey = getString(R.string.preference_key_highscore_level_2);
    } else if (difficultyLevel == 3) {
      basePoints = 500;
      highscorePrefKey = getString(R.string.preference_key_highscore_level_3);
    } else if (difficultyLevel == 4) {
      basePoints = 400;
      highscorePrefKey = getString(R.string.preference_key_highscore_level_4);
    } else if (difficultyLevel == 5) {
      basePoints = 750;
      highscorePrefKey = getString(R.string.preference_key_highscore_level_5);
    } else if (difficultyLevel == 6) {
      basePoints = 1000;
      highscorePrefKey = getString(R.string.preference_key_highscore_level_6);
    }
    // Missing highscore entries read as 0.
    highscore = highscorePrefs.getInt(highscorePrefKey, 0);
    highscoreView.setText(highscore + "");
  }

  @Override
  public final void onPause() {
    super.onPause();
    if (mediaPlayer != null) {
      mediaPlayer.stop();
    }
    // The pulse is stopped here; onResume rebuilds it through updateMultiplier.
    if (scaleAnimator != null) {
      scaleAnimator.cancel();
    }
    if (backgroundAnimator != null) {
      backgroundAnimator.cancel();
    }
    saveHighscore();
    highscore = Math.max(highscore, score);
  }

  @Override
  public final void onResume() {
    super.onResume();
    Log.d("AppDebug", "Restoring previous game state = " + gameStarted);
    if (gameStarted) {
      Log.d("AppDebug", "Old game found. Restoring state.");

      scaleDegreeRootView.setText(scaleDegreeRoot);
      scaleDegreeIntervalView.setText(scaleDegreeInterval);

      Log.d("AppDebug", "USER SCORE RESTORED AND IS  = " + score);
      scoreView.setText(String.valueOf(score));

      // Hides the first 5 - health life images, matching the order checkAnswer hides them; with
      // health 0 the game is ended straight away.
      switch (health)  {
        case 5:
          Log.d("AppDebug", "PLAYER HEALTH RESTORED WITH = " + health);
          break;
        case 4:
          lifeImage1.setVisibility(View.INVISIBLE);
          break;
        case 3:
          lifeImage1.setVisibility(View.INVISIBLE);
          lifeImage2.setVisibility(View.INVISIBLE);
          break;
        case 2:
          lifeImage1.setVisibility(View.INVISIBLE);
          lifeImage2.setVisibility(View.INVISIBLE);
          lifeImage3.setVisibility(View.INVISIBLE);
          break;
        case 1:
          lifeImage1.setVisibility(View.INVISIBLE);
          lifeImage2.setVisibility(View.INVISIBLE);
          lifeImage3.setVisibility(View.INVISIBLE);
          lifeImage4.setVisibility(View.INVISIBLE);
          break;
        case 0:
          lifeImage1.setVisibility(View.INVISIBLE);
          lifeImage2.setVisibility(View.INVISIBLE);
          lifeImage3.setVisibility(View.INVISIBLE);
          lifeImage4.setVisibility(View.INVISIBLE);
          lifeImage5.setVisibility(View.INVISIBLE);
          saveHighscore();
          endGame();
          break;
      }
      // Rebuilds the multiplier text and pulse from the restored streak, since onPause cancelled
      // the animators.
      updateMultiplier();

    } else {
      Log.d("AppDebug", "New game started.");
      // Start the game
      gameStarted = true;
      newQuestion();
    }
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    Log.d("AppDebug", "------------onSaveInstanceState called-------------");
    // Store game state
    Log.d("AppDebug",  "SAVING SCORE AND SETTINGS TO RESTORE STATE");
    outState.putInt("restoredScore", score);
    Log.d("AppDebug",  "onSaveInstanceState: saving score = " + score);
    outState.putInt("playerHealth", health);
    outState.putInt("corrects", correctCount);
    outState.putInt("wrongs", wrongCount);
    outState.putInt("correctAnswerRow", streak);
    outState.putInt("currentMultiplier", multiplier);
    outState.putInt("currentOctave", octave);
    outState.putInt("currentQuestionRoot", questionRootSemitone);
    outState.putInt("currentQuestionAccidental", questionAccidental);
    outState.putInt("currentQuestionScaleDegree", questionDegree);
    outState.putString("currentScaledegreeRoot", scaleDegreeRoot);
    outState.putString("currentScaledegreeInterval", scaleDegreeInterval);
    outState.putInt("read_int_DifficultyLevel", difficultyLevel);
  }

  /**
   * Turns the multiplier pulse and background animation on at a given pulse duration, or off; the
   * global animations switch must also be on for the on path.
   */
  public final void setMultiplierAnimation(int tempo, boolean on) {
    if (on & animationsEnabled) {
      // If both animators exist and both are running, only the pulse duration changes; otherwise
      // the enabled animators are rebuilt from scratch.
      if (scaleAnimator == null || backgroundAnimator == null || !scaleAnimator.isRunning() || !backgroundAnimator.isRunning()) {
        if (textScaleAnimationEnabled) {
          // The old pulse is cancelled before being replaced so two animators do not drive the
          // same view.
          if (scaleAnimator != null) {
            scaleAnimator.cancel();
          }
          PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.4f);
          PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.4f);
          scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(multiplierView, scaleX, scaleY);
        }

        if (backgroundAnimationEnabled) {
          if (backgroundAnimator != null) {
            backgroundAnimator.cancel();
          }
          // Runs from 0 to 1 over 3000 ms and repeats forever, with frames passed to
          // AnimationUpdateListener.
          backgroundAnimator = ValueAnimator.ofFloat(0f, 1f);
          backgroundAnimator.setDuration(3000);
          animationValues = new float[]{0f, 1f, 1f};
          backgroundAnimator.addUpdateListener(new AnimationUpdateListener(this, 9));
          backgroundAnimator.setRepeatCount(ValueAnimator.INFINITE);
          backgroundAnimator.start();

        }
        if (textScaleAnimationEnabled) {
          // REVERSE repeat makes the view grow to 1.4x and shrink back each cycle, one direction
          // per tempo milliseconds.
          scaleAnimator.setDuration(tempo);
          scaleAnimator.setInterpolator(new PulseInterpolator());
          scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
          scaleAnimator.setRepeatMode(ValueAnimator.REVERSE);
          scaleAnimator.start();
        }
      } else {
        scaleAnimator.setDuration(tempo);
      }
    } else if (scaleAnimator != null || backgroundAnimator != null) {
      if (textScaleAnimationEnabled) {
        scaleAnimator.cancel();
        multiplierView.setScaleX(1f);
        multiplierView.setScaleY(1f);
      }
      if (backgroundAnimationEnabled) {
        backgroundAnimator.cancel();
      }
      multiplierView.setTextColor(this.getResources().getColor(R.color.color_grey_4));
    }
  }

  /**
   * Shows the answer to the last question, packs the stats into a Bundle, keeps any new highscore,
   * resets score, counts, health and life images, then navigates to the end screen.
   */
  public final void endGame() {
    // Reads the note at questionDegree from the scale built for the current question.
    Toast.makeText(requireActivity(), getResources().getString(R.string.endScreenCorrectScaledegreeText) + scale.notes.get(questionDegree).getFullName(), Toast.LENGTH_LONG).show();
    // Populate the Bundle with the game stats
    Bundle bundle = new Bundle();
    bundle.putInt("corrects", correctCount);
    bundle.putInt("wrongs", wrongCount);
    bundle.putInt("score", score);
    bundle.putInt("highscore", highscore);

    // saveHighscore runs after highscore = score, so its own comparison is false and it writes
    // nothing here.
    if (score > highscore) {
      highscoreView.setText(score + "");
      highscore = score;
      saveHighscore();
    }

    // Reset so that a later resume or pause does not reuse this game's values.
    score = 0;
    correctCount = 0;
    wrongCount = 0;
    health = 5;
    scoreView.setText(score + "");
    lifeImage1.setVisibility(View.VISIBLE);
    lifeImage2.setVisibility(View.VISIBLE);
    lifeImage3.setVisibility(View.VISIBLE);
    lifeImage4.setVisibility(View.VISIBLE);
    lifeImage5.setVisibility(View.VISIBLE);

    Navigation.findNavController(requireView()).navigate(R.id.action_fragmentExerciseMentalpracticeChords_to_fragmentExerciseEndScreen, bundle, null);
  }

  /**
   * Writes the score under highscorePrefKey only when it beats the in-memory highscore; apply()
   * stores it in the background.
   */
  public final void saveHighscore() {
    if (score > highscore) {
      Log.d("AppDebug", "SCORE was higher than previous HIGHSCORE. Saving the highscore.");
      SharedPreferences.Editor highscoreEditor = highscorePrefs.edit();
      highscoreEditor.putInt(highscorePrefKey, score);
      highscoreEditor.apply();
    }
    Log.d("AppDebug", "SCORE was not a new record.");
  }

  @Override
  public final void onPrimaryNavigationFragmentChanged(boolean isPrimaryNavigationFragment) {
    super.onPrimaryNavigationFragmentChanged(isPrimaryNavigationFragment);
    Log.d("AppDebug", "onPrimaryNavigationFragmentChanged");
    if (health < 5) {
      ((MainActivity) requireActivity()).showInterstitialAd();
    }
  }
}
