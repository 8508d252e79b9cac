/*
 * Runs an interval-reading drill: each round draws two notes on a staff, the player names the
 * interval with answer buttons, and score, streak, multiplier and five lives are updated.
 * generateInterval picks clef, octave, root and interval type. It works out the second note and
 * its accidental, stores both in questionPairs and the mirrored question fields, and draws them
 * after configureStaff clears the staff. checkGuess sends a guess to onCorrectAnswer, which plays
 * the pair over MIDI, adds points and draws a new interval, or to onWrongAnswer, which takes a
 * life and ends the game at zero. onViewCreated must run before the first onResume, since it loads
 * the settings, views and level interval list that generateInterval reads. onSaveInstanceState and
 * onCreateView carry a round across recreation, and onResume redraws it.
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
import androidx.appcompat.widget.j_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;
import com.selrara.musikteori.utils.fm_score.FM_Score;

import notes.NoteGlyph;

import java.util.ArrayList;
import java.util.Random;

import animation.PulseInterpolator;

import animators.AnimationUpdateListener;

import app.listeners5.IntervalPlaybackRunnable;
import app.listeners5.ReadIntervalClickListener;
import app.listeners5.ViewFadeRunnable;

public class FragmentExerciseReadIntervals extends Fragment {

    private static final String TAG = "ExerciseDebug";

    public static final int zeroConstant = 0;
    /**
     * Delay in milliseconds before the playback task posted by onCorrectAnswer runs.
     */
    public final int delayMs = 600;
    public final Random random = new Random();
    /**
     * Bound to the main looper; onPause clears every task queued on it, so delayed work that must
     * stop with the screen belongs here.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int score = 0;
    public int highScore = 0;
    /**
     * Read in onViewCreated from the sound settings file; only the value 1 makes onWrongAnswer
     * play its sound.
     */
    public int soundEnabled = 0;
    /**
     * Points per round for the current level, 100 to 500 as set in onViewCreated; a correct answer
     * adds it times multiplier and a miss subtracts 70 percent of it.
     */
    public int pointValue = 0;
    public int correctCount = 0;
    public int wrongCount = 0;
    /**
     * 0, 1 or 2 from settings; 2 makes generateInterval choose a clef per round into currentClef,
     * and each value selects its own highscore key.
     */
    public int clefSetting = 0;
    /**
     * Defaults to 8, which matches no level in onViewCreated; arguments or saved state must supply
     * 1 to 5 before intervalTypes and highscoreKey get set.
     */
    public int exerciseLevel = 8;
    /**
     * Correct answers in a row; a miss resets it to 0, and updateMultiplier maps it to multiplier.
     */
    public int streak = 0;
    public int multiplier = 1;
    public boolean accidentalsEnabled = false;
    /**
     * The four question fields copy questionPairs as plain ints, so onSaveInstanceState can store
     * them and onResume can rebuild questionPairs from them.
     */
    public int question0Root;
    public int question0Accidental;
    public int question1Root;
    public int question1Accidental;
    public int currentClef = 0;
    public boolean restoring = false; // This is set to true as soon as something has been generated, or loaded
    /**
     * Interval names the current level can draw from, set in onViewCreated; generateInterval picks
     * one of them at random.
     */
    public String[] intervalTypes;
    /**
     * Name of the interval now on the staff; checkGuess compares guesses to it and showGameOver
     * turns it into a string resource.
     */
    public String currentInterval;
    public FM_Score staffView;
    public SharedPreferences prefs;
    public SharedPreferences settingsPrefs;
    public String highscoreKey;
    public TextView multiplierText;
    public ValueAnimator colorAnimator;
    /**
     * Hue, saturation and value array for the color pulse; animateMultiplier fixes saturation and
     * value at 1 before the pulse starts.
     */
    public float[] hsvValues;
    public ObjectAnimator multiplierScaleAnimator;
    public boolean pulseEnabled;
    public boolean scaleEnabled;
    public boolean animationsEnabled;
    public MediaPlayer mediaPlayer;
    public ImageView life1, life2, life3, life4, life5, correctImage, wrongImage;
    public TextView scoreText, highscoreText;
    /**
     * Lives left, 0 to 5, kept in step with how many life images are still visible.
     */
    public int health = 5;
    /**
     * Octave the two notes are drawn and played in: generateInterval picks 2 or 3 for bass and 4
     * or 5 for treble.
     */
    public int octave = 4;
    /**
     * Last result of randomNoRepeat, shared by every call whatever its range, so a clef or octave
     * pick can make the next root pick redraw.
     */
    public int lastRandom;
    /**
     * Two rows of {staff index, accidental code}: row 0 is the first note and row 1 the second.
     */
    public Integer[][] questionPairs;
    public Button answerButton1, answerButton2, answerButton3, answerButton4, answerButton5, answerButton6,
            answerButton7, answerButton8, answerButton9, answerButton10, answerButton11, answerButton12;

    /**
     * Compares a guess with the fragment's currentInterval and calls exactly one of
     * onCorrectAnswer or onWrongAnswer; equals is case-sensitive, so "m2" and "M2" are different
     * answers.
     */
    public static void checkGuess(FragmentExerciseReadIntervals fragment, String answer1) {
        Log.d(TAG, "Current guess = " + answer1 + ". Correct answer is" + fragment.currentInterval);
        if (answer1.equals(fragment.currentInterval)) {
            fragment.onCorrectAnswer();
        } else {
            fragment.onWrongAnswer();
        }
    }

    /**
     * Works like checkGuess, but the guess counts as correct when either name matches, so one
     * button can stand for two interval names.
     */
    public static void checkGuessEither(FragmentExerciseReadIntervals fragment, String answer1, String answer2) {
        Log.d(TAG, "Current guess = " + answer1 + ". Correct answer is" + fragment.currentInterval);
        if ((answer1.equals(fragment.currentInterval) || answer2.equals(fragment.currentInterval))) {
            fragment.onCorrectAnswer();
        } else {
            fragment.onWrongAnswer();
        }
    }

    /**
     * Maps streak to multiplier: 0–4 gives 1, 5–9 gives 3, 10–14 gives 5 and 15 or more gives 10.
     * Higher tiers get shorter scale cycles (400, 300, 200 ms), and the x1 tier stops the
     * animation. Example: streak 7 gives x3 with a 400 ms cycle. Callers update streak first, so
     * the answer that lifts the streak to 5 already scores at x3.
     */
    public final void updateMultiplier() {
        Log.d(TAG, "calculateMultiplier" + (String.valueOf(streak)));
        if (streak >= 15) {
            multiplier = 10;
            multiplierText.setText("x" + (String.valueOf(multiplier)));
            animateMultiplier(200, true);
        } else if (streak <= 4) {
            multiplier = 1;
            multiplierText.setText("x" + (String.valueOf(multiplier)));
            animateMultiplier(300, false);
        } else if (streak <= 9) {
            multiplier = 3;
            multiplierText.setText("x" + (String.valueOf(multiplier)));
            animateMultiplier(400, true);
        } else {
            multiplier = 5;
            multiplierText.setText("x" + (String.valueOf(multiplier)));
            animateMultiplier(300, true);
        }
    }

    /**
     * Plays the answered pair, shows the correct mark, raises streak and score, then draws the
     * next interval. It reads questionPairs, so generateInterval or onResume must have filled it
     * first.
     */
    public final void onCorrectAnswer() {
        int midiNote_root;
        int currentOctave_plus_n;
        int midiNote_interval;
        Log.i(TAG, "Stopping all MIDI notes");
        // Sends a note-off (status byte -128, 0x80) at velocity 60 for each note number from 55 to
        // 139, so sounds from earlier rounds stop before the new pair starts.
        for (int n = 55; n < 140; n++) {
            // 0x80: note off
            ((MainActivity) requireActivity()).midiController.sendMessage((byte) -128, n, 60);
        }
        Log.i(TAG, "Stopping all MIDI notes --- SUCCESSFUL");
        // Turns a staff index into a MIDI note. (octave + 1) * 12 is the C of that octave and each
        // staff step adds two semitones. From index 3 on, one semitone comes off for the half step
        // between indices 2 and 3. Example: octave 4, index 4 gives 60 + 8 - 1 = 67.
        // generateInterval only draws roots 0 to 6.
        if (questionPairs[0][0] < 10) {
            if (questionPairs[0][0] >= 7) {
                Log.d(TAG, "currentQuestion0x0 higher than 7 (C octave)");
                midiNote_root = (((octave + 1) * 12) + (questionPairs[0][0] * 2)); // C octave
            } else if (questionPairs[0][0] >= 3) {
                Log.d(TAG, "currentQuestion0x0 higher than 3 (F)");
                midiNote_root = (((octave + 1) * 12) + (questionPairs[0][0] * 2)) - 1;
            } else if (questionPairs[0][0] == 0) {
                // Index 0 is the C itself: octave 4 gives 60.
                midiNote_root = (((octave + 1) * 12) + (questionPairs[0][0]));
            } else {
                Log.d(TAG, "currentQuestion0x0 was not 0 (C)");
                midiNote_root = (((octave + 1) * 12) + (questionPairs[0][0] * 2));
            }
        } else {
            // F octave
            Log.d(TAG, "currentQuestion0x0 higher than 10 (F octave)");
            midiNote_root = (((octave + 1) * 12) + (questionPairs[0][0] * 2)) - 1;
        }
        // Accidental code 2 lowers the root one semitone and 3 raises it; any other code leaves it
        // as is.
        if (questionPairs[0][1] == 2) {
            midiNote_root--;
            Log.d(TAG, "currentQuestion0x0 was flat. Lowering midiNote_interval to: " + midiNote_root);
        } else if (questionPairs[0][1] == 3) {
            midiNote_root++;
            Log.d(TAG, "currentQuestion0x0 was sharp. Raising midiNote_interval to: " + midiNote_root);
        }
        Log.d(TAG, "currentQuestion0x0 is: " + midiNote_root);
        // The second note can go past index 6, so higher indices take off more: two semitones from
        // index 7 and three from index 10. Example: octave 4, index 8 gives 60 + 16 - 2 = 74, and
        // index 10 gives 60 + 20 - 3 = 77.
        if (questionPairs[1][0] >= 10) {
            // F octave
            Log.d(TAG, "INTERVAL:currentQuestion1x0 higher than 10 (F octave): " + questionPairs[1][0]);
            midiNote_interval = (((octave + 1) * 12) + (questionPairs[1][0] * 2)) - 3;
        } else if (questionPairs[1][0] >= 7) {
            Log.d(TAG, "INTERVAL:currentQuestion1x0 higher than 7 (C octave)" + questionPairs[1][0]);
            midiNote_interval = (((octave + 1) * 12) + (questionPairs[1][0] * 2)) - 2; // C octave
        } else if (questionPairs[1][0] >= 3) {
            Log.d(TAG, "INTERVAL:currentQuestion1x0 higher than 3 (F): " + questionPairs[1][0]);
            midiNote_interval = (((octave + 1) * 12) + (questionPairs[1][0] * 2)) - 1;
        } else if (questionPairs[1][0] == 0) {
            midiNote_interval = (((octave + 1) * 12) + (questionPairs[1][0]));
        } else {
            Log.d(TAG, "INTERVAL:currentQuestion1x0 was not 0 (C): " + questionPairs[1][0]);
            midiNote_interval = (((octave + 1) * 12) + (questionPairs[1][0] * 2));
        }
        Log.d(TAG, "currentQuestion1x0 is: " + midiNote_interval);
        // Codes 2 and 3 move the second note one semitone down or up, and 5 and 4 move it two
        // semitones down or up; other codes leave it unchanged.
        if (questionPairs[1][1] == 2) {
            midiNote_interval--;
            Log.d(TAG, "currentQuestion1x1 was flat. Lowering midiNote_interval to: " + midiNote_interval);
        } else if (questionPairs[1][1] == 3) {
            midiNote_interval++;
            Log.d(TAG, "currentQuestion1x1 was sharp. Raising midiNote_interval to: " + midiNote_interval);
        } else if (questionPairs[1][1] == 4) {
            midiNote_interval++;
            midiNote_interval++;
            Log.d(TAG, "currentQuestion1x1 was double sharp. Raising midiNote_interval to: " + midiNote_interval);
        } else if (questionPairs[1][1] == 5) {
            midiNote_interval--;
            midiNote_interval--;
            Log.d(TAG, "currentQuestion1x1 was double flat. Lowering midiNote_interval to: " + midiNote_interval);
        }
        Log.d(TAG, "currentQuestion0x0 =" + questionPairs[0][0]);
        Log.d(TAG, "currentQuestion0x1 =" + questionPairs[0][1]);
        Log.d(TAG, "currentQuestion1x0 =" + questionPairs[1][0]);
        Log.d(TAG, "currentQuestion1x1 =" + questionPairs[1][1]);
        Log.d(TAG, "midiNote_root =" + midiNote_root);
        Log.d(TAG, "midiNote_interval =" + midiNote_interval);
        // The difference is only logged; neither scoring nor playback uses it.
        int intervalDistance = midiNote_interval - midiNote_root;
        Log.d(TAG, "distance = " + (intervalDistance));
        currentOctave_plus_n = (octave);
        Log.d(TAG, "Playing MIDI note: " + (midiNote_root) + " with interval: " + midiNote_interval + ". Current octave is: " + (currentOctave_plus_n));
        // 0x90: note on
        ((MainActivity) requireActivity()).midiController.sendMessage(
                (byte) -112, midiNote_root, 60);
        ((MainActivity) requireActivity()).midiController.sendMessage(
                (byte) -112, midiNote_interval, 60);
        // Posted to the main-thread handler so onPause can cancel it
        handler.postDelayed(new IntervalPlaybackRunnable(this, midiNote_root, midiNote_interval, 2), delayMs);

        // Hides the wrong mark at once while the correct mark fades in.
        wrongImage.setAlpha(0f);
        correctImage.animate().alpha(1.0f);
        // Posted on a new Handler rather than the handler field, so onPause's
        // removeCallbacksAndMessages does not remove it.
        new Handler().postDelayed(new ViewFadeRunnable(
                this, 2), 500);
        // correctCount and wrongCount are the tallies showGameOver passes to the result screen.
        correctCount++;
        streak++;
        updateMultiplier();
        // Example: level 2 (200 points) with the streak just raised to 10 gives multiplier 5 and
        // adds 1000.
        score = score + (pointValue * multiplier);
        scoreText.setText("" + (score));
        generateInterval(); // Generates a new, fresh interval
    }

    /**
     * Returns a uniform int from low to high inclusive and redraws up to twice when it equals
     * lastRandom, so a repeat becomes less likely but can still happen. Example: range 0..1 with
     * lastRandom 1 repeats only when all three draws give 1, one chance in eight. high must be at
     * least low, since nextInt needs a positive bound.
     */
    public final int randomNoRepeat(int low, int high) {
        int result = random.nextInt(high - low + 1) + low;
        if (result == lastRandom) {
            result = random.nextInt((high - low) + 1) + low;
            Log.d(TAG, "Random was same as last time. Trying again.");
        }
        if (result == lastRandom) {
            result = random.nextInt((high - low) + 1) + low;
            Log.d(TAG, "Random was same as last time... for the second time. Trying AGAAAIIIIN!!");
        }
        lastRandom = result;
        Log.d(TAG, "Random value = " + result);
        return result;
    }

    /**
     * Builds the next question. It picks clef and octave, resets the staff, draws a root index
     * from 0 to 6 and an interval name, works out the second note's index and the accidental that
     * gives the named size, then stores and draws both notes.
     */
    public final void generateInterval() {
        // Setting 2 mixes clefs by drawing 0 or 1 each round; settings 0 and 1 fix the clef.
        if (clefSetting == 2) {
            currentClef = randomNoRepeat(0, 1);
        } else {
            currentClef = clefSetting;
        }
        // Bass octaves are used only when both the setting and the chosen clef are nonzero.
        // Setting 1 therefore always gives bass, and setting 2 gives bass when currentClef came
        // out 1.
        if (clefSetting != 0 && currentClef != 0) {
            // Bass clef: octave 2 or 3
            octave = randomNoRepeat(2, 3);
        } else {
            // Treble clef: octave 4 or 5
            octave = randomNoRepeat(4, 5);
        }
        Log.d(TAG, "Treble or bass setting = " + clefSetting);
        Log.d(TAG, "Current random clef = " + currentClef);
        Log.d(TAG, "Current random octave = " + octave);
        configureStaff(); // Reset the staff when new notes are generated
        // Picks a random root (first note of interval)
        int root = randomNoRepeat(0, 6);
        // Draws an index over the whole level list, so every name in intervalTypes can come up;
        // onViewCreated must have set intervalTypes first.
        String intervalType = String.valueOf(intervalTypes[randomNoRepeat(0,
                intervalTypes.length - 1)]);
        Log.d(TAG, "INTERVAL GENERATOR root = " + root + " intervalType = " + intervalType);
        int tempIntervalSemitones;
        int intervalNumber; // Staff steps spanned by the interval, counting both notes
        // Each name maps to its size in semitones and its number of staff steps; a name not
        // listed, such as "d4", falls to 0 and 0.
        switch (intervalType) {
            case "P8":
                tempIntervalSemitones = 12;
                intervalNumber = 8;
                break;
            case "A5":
                tempIntervalSemitones = 8;
                intervalNumber = 5;
                break;
            case "M7":
                tempIntervalSemitones = 11;
                intervalNumber = 7;
                break;
            case "m7":
                tempIntervalSemitones = 10;
                intervalNumber = 7;
                break;
            case "M6":
                tempIntervalSemitones = 9;
                intervalNumber = 6;
                break;
            case "m6":
                tempIntervalSemitones = 8;
                intervalNumber = 6;
                break;
            case "d5":
                tempIntervalSemitones = 6;
                intervalNumber = 5;
                break;
            case "A4":
                tempIntervalSemitones = 6;
                intervalNumber = 4;
                break;
            case "P5":
                tempIntervalSemitones = 7;
                intervalNumber = 5;
                break;
            case "P4":
                tempIntervalSemitones = 5;
                intervalNumber = 4;
                break;
            case "M3":
                tempIntervalSemitones = 4;
                intervalNumber = 3;
                break;
            case "m3":
                tempIntervalSemitones = 3;
                intervalNumber = 3;
                break;
            case "M2":
                tempIntervalSemitones = 2;
                intervalNumber = 2;
                break;
            case "m2":
                tempIntervalSemitones = 1;
                intervalNumber = 2;
                break;
            default:
                tempIntervalSemitones = 0;
                intervalNumber = 0;
                break;
        }
        int question0x0 = root;
        int question0x1 = 0;
        // The second note sits intervalNumber - 1 staff steps above the root. Example: root 2 with
        // "P5" gives index 2 + 5 - 1 = 6.
        int question1x0 = root + intervalNumber - 1;
        int question1x1;
        if (accidentalsEnabled) {
            // Two of the four slots are 0, so a natural first note comes up about half the time; 2
            // and 3 are the flat and sharp codes.
            Integer[] arr = new Integer[]{0, 0, 2, 3};
            question0x1 = arr[randomNoRepeat(0, 3)];
            Log.d(TAG, "INTERVAL GENERATOR pitch1accidental = " + question0x1);
        }
        int semiToneDistance = 0;
        // Counts the semitones between the two natural notes by walking each staff step up from
        // the root; indices 2, 6, 9 and 13 start the steps that span one semitone. Example: root 2
        // over three staff steps adds 1 + 2 = 3.
        for (int n = 0; n < intervalNumber - 1; n++) {
            if ((root + n) == 2 || (root + n) == 6 || (root + n) == 9 || (root + n) == 13) {
                // E -> F and B -> C are one semitone apart
                semiToneDistance++;
            } else {
                // all other neighbouring notes are two semitones apart
                semiToneDistance += 2;
            }
        }
        if (question0x1 == 2) {
            semiToneDistance++;
            // A flat first note widens the distance
        } else if (question0x1 == 3) {
            semiToneDistance--;
            // A sharp first note narrows the distance
        }
        Log.d(TAG, "INTERVAL GENERATOR intervalDistance = " + semiToneDistance);
        Log.d(TAG, "INTERVAL GENERATOR tempIntervalSemitones = " + tempIntervalSemitones);
        // The gap between the wanted size and the staff distance picks the second note's
        // accidental: +1 gives 3 (sharp), -1 gives 2 (flat), +2 gives 4, -2 gives 5, +3 gives 6,
        // -3 gives 7, and anything else gives natural. Example: root 2 with "M3" needs 4 and the
        // staff gives 3, so the code is 3. Root 0 flat with "M3" gives 4 + 1 = 5, a gap of -1 and
        // code 2.
        switch (tempIntervalSemitones - semiToneDistance) {
            case 3:
                question1x1 = 6;
                break;
            case 2:
                question1x1 = 4;
                break;
            case 1:
                question1x1 = 3;
                break;
            case -1:
                question1x1 = 2;
                break;
            case -2:
                question1x1 = 5;
                break;
            case -3:
                question1x1 = 7;
                break;
            default:
                question1x1 = 0;
                break;
        }
        Log.d(TAG, "INTERVAL GENERATOR pitch 1 root = " + question0x0);
        Log.d(TAG, "INTERVAL GENERATOR pitch 2 root = " + question1x0);
        Log.d(TAG, "INTERVAL GENERATOR interval distance = " + semiToneDistance);
        // Store 2 tuples of the current questions two notes
        currentInterval = intervalType;
        // questionPairs and the four question fields are set together, so a save from here on
        // stores the round now on the staff.
        questionPairs = new Integer[][]{{question0x0, question0x1}, {question1x0, question1x1}};
        ArrayList<NoteGlyph> question = new ArrayList<>();
        question.add(new NoteGlyph(staffView, questionPairs[0][0], octave, questionPairs[0][1], 1));
        question.add(new NoteGlyph(staffView, questionPairs[1][0], octave, questionPairs[1][1], 1));
        question0Root = questionPairs[0][0];
        question0Accidental = questionPairs[0][1];
        question1Root = questionPairs[1][0];
        question1Accidental = questionPairs[1][1];
        // configureStaff already cleared the staff this round, so only this pair is shown.
        staffView.addNotes(question);
    }

    /**
     * Starts, retimes or stops the multiplier animations. When active with animations on, it only
     * sets a new scale duration if each enabled animator is already running. Otherwise it builds a
     * 1.4x scale animator that repeats in reverse and an endless 3-second color cycle. When
     * inactive, or when animations are off, it cancels the enabled animators and resets scale and
     * color.
     */
    public final void animateMultiplier(int animationDurationMs, boolean active) {
        if (active & animationsEnabled) {
            // If animation is already running simply set new duration
            // No need to create a new animator unless Animation has stopped
            if ((!scaleEnabled || (multiplierScaleAnimator != null && multiplierScaleAnimator.isRunning())) &&
                    (!pulseEnabled || (colorAnimator != null && colorAnimator.isRunning()))) {
                if (multiplierScaleAnimator != null) {
                    multiplierScaleAnimator.setDuration(animationDurationMs);
                }
                return;
            }
            // If current animation is not running create a new animator
            if (scaleEnabled)
                multiplierScaleAnimator = ObjectAnimator.ofPropertyValuesHolder(multiplierText,
                        PropertyValuesHolder.ofFloat("scaleX", 1.4f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.4f));
            if (pulseEnabled) {
                // Runs 0 to 1 over 3000 ms without end; the update listener gets this fragment,
                // and hsvValues is filled before start so the first update finds it.
                colorAnimator = ValueAnimator.ofFloat(0, 1);
                colorAnimator.setDuration(3000);
                hsvValues = new float[3];
                hsvValues[1] = 1.0f;
                hsvValues[2] = 1.0f;
                colorAnimator.addUpdateListener(new AnimationUpdateListener(this, 12));
                colorAnimator.setRepeatCount(ValueAnimator.INFINITE);
                colorAnimator.start();
            }
            if (scaleEnabled) {
                multiplierScaleAnimator.setDuration(animationDurationMs);
                multiplierScaleAnimator.setInterpolator(new PulseInterpolator());
                multiplierScaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
                // Reverse repeat scales the text up and back down, one direction per duration.
                multiplierScaleAnimator.setRepeatMode(ValueAnimator.REVERSE);
                multiplierScaleAnimator.start();
            }

        } else {
            // Acts only once an animator exists; the setting flags choose which animators to
            // cancel, and then the text color goes back to multiplier_color.
            if ((multiplierScaleAnimator != null) || (colorAnimator != null)) {
                if (scaleEnabled) {
                    multiplierScaleAnimator.cancel();
                    multiplierText.setScaleX(1f);
                    multiplierText.setScaleY(1f);
                }
                if (pulseEnabled) {
                    colorAnimator.cancel();
                }
                multiplierText.setTextColor(getResources().getColor(R.color.multiplier_color));
            }
        }
    }

    /**
     * Clears the staff notes and sets its layout, so it must run before each pair is added.
     * Settings 0 and 1 fix the clef, while setting 2 uses currentClef, which generateInterval
     * picks before calling here.
     */
    public final void configureStaff() {
        staffView.setPaddingE(2.0f);
        staffView.setPaddingS(2.0f);
        staffView.clearStaffNotes();
        if (clefSetting == 0) {
            staffView.setFirstStaveClef(0);
        } else if (clefSetting == 1) {
            staffView.setFirstStaveClef(1);
        } else {
            staffView.setFirstStaveClef(currentClef);
        }
        staffView.setCenterVertical(true);
        staffView.setStartBar(true);
        staffView.setEndBar(true);
        staffView.setMultiLine(false);
        staffView.setShowBrace(false);
        staffView.setAlign(2);
    }

    /**
     * Ends a game. It shows the last answer as a toast, sends the tallies to the result screen,
     * updates the record display, resets counters and lives, then navigates to nav_result.
     */
    public final void showGameOver() {
        FragmentActivity activity = requireActivity();
        String answerPrefix = getResources().getString(R.string.answer_was);
        String intervalName;
        // Turns the interval code into its localized name; an unknown code leaves null, and string
        // concatenation then shows the prefix followed by "null".
        switch (currentInterval) {
            case "A4":
                intervalName = getResources().getString(R.string.interval_augmented_fourth);
                break;
            case "A5":
                intervalName = getResources().getString(R.string.interval_augmented_fifth);
                break;
            case "M2":
                intervalName = getResources().getString(R.string.interval_major_second);
                break;
            case "M3":
                intervalName = getResources().getString(R.string.interval_major_third);
                break;
            case "M6":
                intervalName = getResources().getString(R.string.interval_major_sixth);
                break;
            case "M7":
                intervalName = getResources().getString(R.string.interval_major_seventh);
                break;
            case "P4":
                intervalName = getResources().getString(R.string.interval_perfect_fourth);
                break;
            case "P5":
                intervalName = getResources().getString(R.string.interval_perfect_fifth);
                break;
            case "P8":
                intervalName = getResources().getString(R.string.interval_perfect_octave);
                break;
            case "d4":
                intervalName = getResources().getString(R.string.interval_diminished_fourth);
                break;
            case "d5":
                intervalName = getResources().getString(R.string.interval_diminished_fifth);
                break;
            case "m2":
                intervalName = getResources().getString(R.string.interval_minor_second);
                break;
            case "m3":
                intervalName = getResources().getString(R.string.interval_minor_third);
                break;
            case "m6":
                intervalName = getResources().getString(R.string.interval_minor_sixth);
                break;
            case "m7":
                intervalName = getResources().getString(R.string.interval_minor_seventh);
                break;
            default:
                intervalName = null;
                break;
        }
        Toast.makeText(activity, answerPrefix + intervalName, Toast.LENGTH_LONG)
                .show();
        // highscore is put in before the record check, so the result screen gets the record as it
        // stood before this game.
        Bundle bundle = new Bundle();
        bundle.putInt("corrects", correctCount);
        bundle.putInt("wrongs", wrongCount);
        bundle.putInt("score", score);
        bundle.putInt("highscore", highScore);
        // onWrongAnswer calls saveHighScore before this method, while score is still above
        // highScore, so the record is stored there.
        if (score > highScore) {
            highscoreText.setText("" + (score));
            highScore = score;
            saveHighScore();
        }
        // Counters and lives go back to their starting values for the next game; streak and
        // multiplier keep their values here.
        score = 0;
        correctCount = 0;
        wrongCount = 0;
        health = 5;
        scoreText.setText("" + (score));
        life1.setVisibility(View.VISIBLE);
        life2.setVisibility(View.VISIBLE);
        life3.setVisibility(View.VISIBLE);
        life4.setVisibility(View.VISIBLE);
        life5.setVisibility(View.VISIBLE);
        NavController navController = Navigation.findNavController(requireView());
        navController.navigate(R.id.nav_result, bundle, null);
    }

    /**
     * Writes score under highscoreKey only when it beats highScore, and apply() saves in the
     * background. It leaves highScore unchanged, so callers raise it themselves.
     */
    public final void saveHighScore() {
        if (score > highScore) {
            Log.d(TAG, "SCORE was higher than previous HIGHSCORE. Saving the highscore.");
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(highscoreKey, score);
            editor.apply();
        }
        Log.d(TAG, "SCORE was not a new record.");
    }

    /**
     * Handles a miss. It plays an optional sound, resets streak and multiplier, shows the wrong
     * mark and a hint toast, subtracts points and hides one life, ending the game when the last
     * life goes.
     */
    public final void onWrongAnswer() {
        // The previous player is stopped and released before a new one is created, so the field
        // holds at most one live player.
        if (soundEnabled == 1) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(requireActivity(), R.raw.ding);
            mediaPlayer.start();
        }
        wrongCount++;
        // A miss always drops the multiplier back to x1 and stops its animation.
        streak = 0;
        updateMultiplier();
        correctImage.setAlpha(0f);
        wrongImage.animate().alpha(1.0f);
        Toast toast = Toast.makeText(requireActivity(), getResources().getString(R.string.correct_interval_answer_was), Toast.LENGTH_SHORT);
        // With one life left this miss ends the game, and showGameOver shows its own toast, so the
        // hint is skipped.
        if (health != 1) {
            toast.show();
        }
        new Handler().postDelayed(new j_2(25, this, toast), 500);
        // The compound assignment truncates the double result back to int. Example: pointValue 300
        // takes 210 off, and the score can go below zero.
        score -= pointValue * 0.7;
        scoreText.setText("" + (score));
        // Hides the first visible life in the order life1 to life5 and sets health to the lives
        // left; losing life5 saves the record and ends the game.
        if (life1.getVisibility() == View.VISIBLE) {
            life1.setVisibility(View.INVISIBLE);
            health = 4;
        } else if (life1.getVisibility() == View.INVISIBLE) {
            if (life2.getVisibility() == View.VISIBLE) {
                life2.setVisibility(View.INVISIBLE);
                health = 3;
            } else if (life2.getVisibility() == View.INVISIBLE) {
                if (life3.getVisibility() == View.VISIBLE) {
                    life3.setVisibility(View.INVISIBLE);
                    health = 2;
                } else if (life3.getVisibility() == View.INVISIBLE) {
                    if (life4.getVisibility() == View.VISIBLE) {
                        life4.setVisibility(View.INVISIBLE);
                        health = 1;
                    } else if (life4.getVisibility() == View.INVISIBLE && life5.getVisibility() == View.VISIBLE) {
                        life5.setVisibility(View.INVISIBLE);
                        health = 0;
                        saveHighScore();
                        showGameOver();
                    }
                }
            }
        }
    }

    // Restore exercise progress if user rotates screen etc.
    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // A non-null bundle means the fragment is being recreated. Keys match onSaveInstanceState,
        // and missing keys read as 0 or null. Setting restoring tells onResume to redraw the
        // stored round instead of generating one.
        if (savedInstanceState != null) {
            Log.d(TAG, "onCreateView: The fragment was killed or changed orientation. Restoring stats.");
            restoring = true;
            score = savedInstanceState.getInt("restoredScore");
            health = savedInstanceState.getInt("playerHealth");
            correctCount = savedInstanceState.getInt("corrects");
            wrongCount = savedInstanceState.getInt("wrongs");
            streak = savedInstanceState.getInt("correctAnswerRow");
            multiplier = savedInstanceState.getInt("currentMultiplier");
            octave = savedInstanceState.getInt("currentOctave");
            currentInterval = savedInstanceState.getString("currentInterval");
            exerciseLevel = savedInstanceState.getInt("read_int_DifficultyLevel");
            currentClef = savedInstanceState.getInt("currentRandomClef");
            question0Root = savedInstanceState.getInt("currentQuestion0x0");
            question0Accidental = savedInstanceState.getInt("currentQuestion0x1");
            question1Root = savedInstanceState.getInt("currentQuestion1x0");
            question1Accidental = savedInstanceState.getInt("currentQuestion1x1");
            Log.d(TAG, "SAVED SETTINGS: RESTORED --->>> " + octave);
        } else {
            Log.d(TAG, "onCreateView: The fragment is fresh and has no data to restore.");
        }

        // Retrieve exercise level from arguments passed in to fragment, if exists
        if (getArguments() != null) {
            // Arguments are read after the bundle, so a level passed in arguments replaces the
            // saved one.
            exerciseLevel = getArguments().getInt("exercise_level");
        }
        return inflater.inflate(R.layout.fragment_exercise_read_intervals, container, false);
    }

    // Stop pending handler callbacks and sound after user navigates away
    @Override
    public final void onPause() {
        super.onPause();
        // Passing null removes every pending task on this handler, including the delayed playback
        // posted by onCorrectAnswer.
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        // Stores a record first, then raises highScore, so any later saveHighScore this session
        // compares against it.
        saveHighScore();
        highScore = Math.max(highScore, score);
    }

    // Shows an interstitial ad if the player has lost at least one life
    @Override
    public final void onPrimaryNavigationFragmentChanged(boolean isPrimaryNavigationFragment) {
        super.onPrimaryNavigationFragmentChanged(isPrimaryNavigationFragment);
        Log.d(TAG, "onPrimaryNavigationFragmentChanged");
        if (health < 5) {
            ((MainActivity) requireActivity()).showInterstitialAd();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        ((MainActivity) requireActivity()).midiController.changeProgram((byte) 0);
        Log.d(TAG, "Restoring previous game state = " + restoring);
        // restoring is true after recreation and on every resume after the first, so later resumes
        // redraw the stored round instead of drawing a new one.
        if (restoring) {
            Log.d(TAG, "Old game found. Restoring state.");
            Log.d(TAG, "restoreGameState() = currentOctave: " + octave);
            // An octave of 0 means none was saved, since 0 is getInt's default, so there is no
            // pair to redraw.
            if (octave != 0) {
                ArrayList<NoteGlyph> question = new ArrayList<>();
                questionPairs = new Integer[][]{{question0Root, question0Accidental},
                        {question1Root, question1Accidental}};
                Log.d(TAG, "restoreGameState() = currentQuestion0x0: " + question0Root);
                Log.d(TAG, "restoreGameState() = currentQuestion0x1: " + question0Accidental);
                Log.d(TAG, "restoreGameState() = currentQuestion1x0: " + question1Root);
                Log.d(TAG, "restoreGameState() = currentQuestion1x1: " + question1Accidental);
                configureStaff();
                question.add(new NoteGlyph(staffView, questionPairs[0][0],
                        octave, questionPairs[0][1], 1));
                question.add(new NoteGlyph(staffView, questionPairs[1][0],
                        octave, questionPairs[1][1], 1));
                staffView.addNotes(question);
            }
            Log.d(TAG, "USER SCORE RESTORED AND IS  = " + score);
            scoreText.setText(String.valueOf(score));
            // Hides lives from life1 onward to match health; health 0 ends the game at once, and 5
            // leaves every life visible.
            switch (health) {
                case 0:
                    life1.setVisibility(View.INVISIBLE);
                    life2.setVisibility(View.INVISIBLE);
                    life3.setVisibility(View.INVISIBLE);
                    life4.setVisibility(View.INVISIBLE);
                    life5.setVisibility(View.INVISIBLE);
                    saveHighScore();
                    showGameOver();
                    break;
                case 1:
                    life1.setVisibility(View.INVISIBLE);
                    life2.setVisibility(View.INVISIBLE);
                    life3.setVisibility(View.INVISIBLE);
                    life4.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    life1.setVisibility(View.INVISIBLE);
                    life2.setVisibility(View.INVISIBLE);
                    life3.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    life1.setVisibility(View.INVISIBLE);
                    life2.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    life1.setVisibility(View.INVISIBLE);
                    break;
                case 5:
                    Log.d(TAG, "PLAYER HEALTH RESTORED WITH = " + health);
                    break;
            }
            // Recalculate the multiplier and its animation from the restored streak
            updateMultiplier();
        } else {
            Log.d(TAG, "New game started.");
            // Restored false is used to handle first run
            restoring = true;
            generateInterval(); // Generate a new interval
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        Log.d(TAG, "------------onSaveInstanceState called-------------");
        Log.d(TAG, "SAVING SCORE AND SETTINGS TO RESTORE STATE");
        // Each key here is read back under the same name in onCreateView, so renaming only one
        // side loses that value.
        savedInstanceState.putInt("restoredScore", score);
        Log.d(TAG, "onSaveInstanceState: saving score = " + score);
        savedInstanceState.putInt("playerHealth", health);
        savedInstanceState.putInt("corrects", correctCount);
        savedInstanceState.putInt("wrongs", wrongCount);
        savedInstanceState.putInt("correctAnswerRow", streak);
        savedInstanceState.putInt("currentMultiplier", multiplier);
        savedInstanceState.putInt("currentOctave", octave);
        savedInstanceState.putString("currentInterval", currentInterval);
        // The question fields mirror questionPairs, as set by generateInterval or onCreateView.
        savedInstanceState.putInt("currentQuestion0x0", question0Root);
        savedInstanceState.putInt("currentQuestion0x1", question0Accidental);
        savedInstanceState.putInt("currentQuestion1x0", question1Root);
        savedInstanceState.putInt("currentQuestion1x1", question1Accidental);
        savedInstanceState.putInt("read_int_DifficultyLevel", exerciseLevel);
        savedInstanceState.putInt("currentRandomClef", currentClef);
        Log.d(TAG, "SAVED SETTINGS --->>> " + octave);
    }

    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clef, animation and accidental settings come from the user_settings file; the defaults
        // are setting 0, all animations on and no accidentals.
        settingsPrefs = requireActivity().getSharedPreferences(getString(R.string.user_settings), Context.MODE_PRIVATE);
        clefSetting = settingsPrefs.getInt(getString(R.string.read_clef), 0);
        animationsEnabled = settingsPrefs.getBoolean(getString(R.string.multiplier_animation), true);
        pulseEnabled = settingsPrefs.getBoolean(getString(R.string.multiplier_animation_pulse), true);
        scaleEnabled = settingsPrefs.getBoolean(getString(R.string.multiplier_animation_scale), true);
        // Only the stored value 1 turns accidentals on; any other value leaves accidentalsEnabled
        // false.
        if (settingsPrefs.getInt(getString(R.string.accidentals), 0) == 1) {
            accidentalsEnabled = true;
        }

        ConstraintLayout answerGroup1 = view.findViewById(R.id.answerGroup1);
        ConstraintLayout answerGroup2 = view.findViewById(R.id.answerGroup2);
        wrongImage = view.findViewById(R.id.cancel);
        correctImage = view.findViewById(R.id.done);
        multiplierText = view.findViewById(R.id.multiplier);
        scoreText = view.findViewById(R.id.score);
        highscoreText = view.findViewById(R.id.highscore);
        answerButton1 = view.findViewById(R.id.answer_button1);
        answerButton2 = view.findViewById(R.id.answer_button2);
        answerButton3 = view.findViewById(R.id.answer_button3);
        answerButton4 = view.findViewById(R.id.answer_button4);
        answerButton5 = view.findViewById(R.id.answer_button5);
        answerButton6 = view.findViewById(R.id.answer_button6);
        answerButton7 = view.findViewById(R.id.answer_button7);
        answerButton8 = view.findViewById(R.id.answer_button8);
        answerButton9 = view.findViewById(R.id.answer_button9);
        answerButton10 = view.findViewById(R.id.answer_button10);
        answerButton11 = view.findViewById(R.id.answer_button11);
        answerButton12 = view.findViewById(R.id.answer_button12);
        staffView = view.findViewById(R.id.staffView1);
        life5 = view.findViewById(R.id.life5);
        life4 = view.findViewById(R.id.life4);
        life3 = view.findViewById(R.id.life3);
        life2 = view.findViewById(R.id.life2);
        life1 = view.findViewById(R.id.life1);
        // Records for this exercise live in their own preferences file, under the level and clef
        // key chosen below.
        prefs = requireActivity().getSharedPreferences(getString(R.string.READ_INTERVALS_highscore), Context.MODE_PRIVATE);
        // The sound flag comes from the sound settings file under the learn_octave key;
        // onWrongAnswer plays only when it is 1.
        soundEnabled = requireActivity().getSharedPreferences(getString(R.string.sound_settings), Context.MODE_PRIVATE)
                .getInt(getString(R.string.learn_octave), 0);
        // Clearing the transformation method makes these three buttons show their text as set,
        // without the button style's transformation.
        answerButton1.setTransformationMethod(null);
        answerButton3.setTransformationMethod(null);
        answerButton10.setTransformationMethod(null);

        // Sets the interval set, points and highscore key for the selected level
        // and enables the answer buttons of that level
        switch (exerciseLevel) {

            // Levels widen the interval set: 1 has seconds and thirds, 2 fourths and fifths, 3
            // both, 4 adds sevenths and the octave, and 5 adds sixths; points rise by 100 per
            // level.
            case 1: {
                intervalTypes = new String[]{"m2", "m3", "M2", "M3"};
                pointValue = 100;
                // clefSetting 0, 1 or 2 picks the treble, bass or mixed record key; any other
                // value leaves highscoreKey null.
                if (clefSetting == 0) {
                    highscoreKey = getString(R.string.READ_INTERVALS_MEDIUM_TREBLE_highscore);
                } else if (clefSetting == 1) {
                    highscoreKey = getString(R.string.READ_INTERVALS_MEDIUM_BASS_highscore);
                } else if (clefSetting == 2) {
                    highscoreKey = getString(R.string.READ_INTERVALS_MEDIUM_MIX_highscore);
                }
                // Only answer buttons 1 to 4 are enabled
                answerButton1.setEnabled(true);
                answerButton2.setEnabled(true);
                answerButton3.setEnabled(true);
                answerButton4.setEnabled(true);
                answerButton5.setEnabled(false);
                answerButton6.setEnabled(false);
                answerButton7.setEnabled(false);
                answerButton8.setEnabled(false);
                answerButton9.setEnabled(false);
                answerButton10.setEnabled(false);
                answerButton11.setEnabled(false);
                answerButton12.setEnabled(false);
                break;
            }
            case 2: {
                intervalTypes = new String[]{"P4", "A4", "d5", "P5"};
                pointValue = 200;
                if (clefSetting == 0) {
                    highscoreKey = getString(R.string.READ_INTERVALS_HARD_TREBLE_highscore);
                } else if (clefSetting == 1) {
                    highscoreKey = getString(R.string.READ_INTERVALS_HARD_BASS_highscore);
                } else if (clefSetting == 2) {
                    highscoreKey = getString(R.string.READ_INTERVALS_HARD_MIX_highscore);
                }
                // Only answer buttons 5 to 8 are enabled
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                answerButton5.setEnabled(true);
                answerButton6.setEnabled(true);
                answerButton7.setEnabled(true);
                answerButton8.setEnabled(true);
                answerButton9.setEnabled(false);
                answerButton10.setEnabled(false);
                answerButton11.setEnabled(false);
                answerButton12.setEnabled(false);
                break;
            }

            case 3: {
                intervalTypes = new String[]{"m2", "m3", "M2", "M3", "P4", "A4", "d5", "P5"};
                pointValue = 300;
                if (clefSetting == 0) {
                    highscoreKey = getString(R.string.READ_INTERVALS_EXPERT_TREBLE_highscore);
                } else if (clefSetting == 1) {
                    highscoreKey = getString(R.string.READ_INTERVALS_EXPERT_BASS_highscore);
                } else if (clefSetting == 2) {
                    highscoreKey = getString(R.string.READ_INTERVALS_EXPERT_MIX_highscore);
                }
                // Answer buttons 1 to 8 are enabled
                answerButton1.setEnabled(true);
                answerButton2.setEnabled(true);
                answerButton3.setEnabled(true);
                answerButton4.setEnabled(true);
                answerButton5.setEnabled(true);
                answerButton6.setEnabled(true);
                answerButton7.setEnabled(true);
                answerButton8.setEnabled(true);
                answerButton9.setEnabled(false);
                answerButton10.setEnabled(false);
                answerButton11.setEnabled(false);
                answerButton12.setEnabled(false);
                break;
            }
            case 4: {
                intervalTypes = new String[]{"m2", "m3", "M2", "M3", "P4", "A4", "d5", "P5", "m7", "M7", "P8"};
                pointValue = 400;
                if (clefSetting == 0) {
                    highscoreKey = getString(R.string.READ_INTERVALS_INSANE_TREBLE_highscore);
                } else if (clefSetting == 1) {
                    highscoreKey = getString(R.string.READ_INTERVALS_INSANE_BASS_highscore);
                } else if (clefSetting == 2) {
                    highscoreKey = getString(R.string.READ_INTERVALS_INSANE_MIX_highscore);
                }
                // All answer buttons except the ninth are enabled
                answerButton1.setEnabled(true);
                answerButton2.setEnabled(true);
                answerButton3.setEnabled(true);
                answerButton4.setEnabled(true);
                answerButton5.setEnabled(true);
                answerButton6.setEnabled(true);
                answerButton7.setEnabled(true);
                answerButton8.setEnabled(true);
                answerButton9.setEnabled(false);
                answerButton10.setEnabled(true);
                answerButton11.setEnabled(true);
                answerButton12.setEnabled(true);
                break;
            }
            case 5: {
                intervalTypes = new String[]{"m2", "m3", "M2", "M3", "P4", "A4", "d5", "P5",
                        "m7", "M7", "m6", "M6", "P8"};
                pointValue = 500;
                if (clefSetting == 0) {
                    highscoreKey = getString(R.string.READ_INTERVALS_NIGHTMARE_TREBLE_highscore);
                } else if (clefSetting == 1) {
                    highscoreKey = getString(R.string.READ_INTERVALS_NIGHTMARE_BASS_highscore);
                } else if (clefSetting == 2) {
                    highscoreKey = getString(R.string.READ_INTERVALS_NIGHTMARE_MIX_highscore);
                }
                // All answer buttons are enabled
                answerButton1.setEnabled(true);
                answerButton2.setEnabled(true);
                answerButton3.setEnabled(true);
                answerButton4.setEnabled(true);
                answerButton5.setEnabled(true);
                answerButton6.setEnabled(true);
                answerButton7.setEnabled(true);
                answerButton8.setEnabled(true);
                answerButton9.setEnabled(true);
                answerButton10.setEnabled(true);
                answerButton11.setEnabled(true);
                answerButton12.setEnabled(true);
                break;
            }
        }
        // Shows the record stored for this level and clef, or 0 when none is stored yet.
        highScore = prefs.getInt(highscoreKey, 0);
        highscoreText.setText("" + (highScore));
        // Each button gets this fragment and its own index: buttons 1 to 9 get 3 to 11, and
        // buttons 10 to 12 get 0 to 2.
        answerButton1.setOnClickListener(new ReadIntervalClickListener(this, 3));
        answerButton2.setOnClickListener(new ReadIntervalClickListener(this, 4));
        answerButton3.setOnClickListener(new ReadIntervalClickListener(this, 5));
        answerButton4.setOnClickListener(new ReadIntervalClickListener(this, 6));
        answerButton5.setOnClickListener(new ReadIntervalClickListener(this, 7));
        answerButton6.setOnClickListener(new ReadIntervalClickListener(this, 8));
        answerButton7.setOnClickListener(new ReadIntervalClickListener(this, 9));
        answerButton8.setOnClickListener(new ReadIntervalClickListener(this, 10));
        answerButton9.setOnClickListener(new ReadIntervalClickListener(this, 11));
        answerButton10.setOnClickListener(new ReadIntervalClickListener(this, 0));
        answerButton11.setOnClickListener(new ReadIntervalClickListener(this, 1));
        answerButton12.setOnClickListener(new ReadIntervalClickListener(this, 2));
    }

    @Override
    public void onDestroyView() {
        // Both animators can repeat without end and they animate multiplierText from this view, so
        // they are cancelled when the view goes.
        super.onDestroyView();
        if (multiplierScaleAnimator != null) multiplierScaleAnimator.cancel();
        if (colorAnimator != null) colorAnimator.cancel();
    }
}
