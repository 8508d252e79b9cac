/*
 * Runs an interval ear-training game. startNewQuestion draws a random number, and playQuestion
 * maps each block of ten values to an interval size in semitones, sets that interval's flag and
 * has playInterval2 send notes through the activity's MIDI controller, with delayed steps queued
 * on delayHandler. The static onCorrectAnswer and onWrongAnswer take the fragment and update the
 * score, streak multiplier and five hearts. A correct answer draws the next question; the fifth
 * miss saves the record and calls endGame, which passes the stats to the reports screen.
 * onCreateView restores fields from the saved bundle, onViewCreated binds views and applies the
 * level, and onResume then replays the stored question or starts a new one.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;

import java.util.Random;

import logging.DebugLogger;

import animation.PulseInterpolator;

import androidx.navigation.Navigation;

import music.ChordPlayer;

import animators.AnimationUpdateListener;
import app.listeners5.EarIntervalsHarmonicTouchListener;
import app.listeners5.IntervalPlaybackRunnable;
import app.listeners5.EarIntervalsHarmonicRunnable;
import app.listeners5.EarIntervalsHarmonicClickListener;

/**
 * All game state sits in public fields, because the listener classes from app.listeners5 receive
 * this fragment in their constructors and work on it.
 */
public class FragmentExerciseEarIntervalsHarmonic extends Fragment {

    /**
     * Posts work to the main thread. playInterval2 queues its delayed note steps here, and
     * stopAllNotes removes every callback and message on it, so a stop cancels only work posted to
     * this handler.
     */
    public final Handler delayHandler = new Handler(Looper.getMainLooper());
    /**
     * Tells onResume whether to replay the current question rather than draw a new one, and tells
     * onPause whether to save the record. The first resume sets it and endGame clears it.
     */
    public boolean gameStarted = false;
    public static final int DEFAULT_VALUE = 0;
    public TextView scoreText;
    public TextView highscoreText;
    public int score = 0;
    public int highscore = 0;
    /**
     * endGame reads the label texts to build its game-over message. onViewCreated disables the
     * buttons whose intervals the chosen level cannot draw.
     */
    public Button buttonL2, buttonS2, buttonL3, buttonS3, buttonTri, buttonR4, buttonKvint, buttonL6, buttonS6,
            buttonL7, buttonS7, buttonOktav, buttonL9, buttonS9, buttonPlus9, hiddenButton;
    /**
     * startNewQuestion clears all of these and playQuestion sets the one for the drawn interval,
     * so at most one is true during a fresh question. They go into the instance bundle, and
     * endGame reads them to name the unanswered interval.
     */
    public boolean l2Active = false, s2Active = false, l3Active = false, s3Active = false, triActive = false,
            r4Active = false, kvintActive = false, l6Active = false, s6Active = false, l7Active = false,
            s7Active = false, oktavActive = false, l9Active = false, s9Active = false, plus9Active = false;
    /**
     * Points per correct answer before the multiplier in normal mode, and also the base of the 0.7
     * deduction on a miss; onViewCreated sets it to 100 times the level.
     */
    public int basePoints = 0;
    /**
     * Used in place of basePoints when downwardMode is on, at 150 times the level; a miss deducts
     * 0.6 of it.
     */
    public int penaltyBase = 0;
    public int corrects = 0;
    public int wrongs = 0;
    /**
     * onWrongAnswer plays the fail sound only when this is 1; the value comes from the sound
     * preferences.
     */
    public int soundMode = 0;
    /**
     * Turned on by a nonzero arrow-selection setting. It switches scoring to penaltyBase and makes
     * each question draw a random root from 48 to 71.
     */
    public boolean downwardMode = false;
    /**
     * Number drawn for the current question, from 0 up to intervalTypeCount × 10 − 1. It is saved
     * so that a restored game replays the same interval.
     */
    public int currentFragmentNum;
    /**
     * playQuestion sets it. startNewQuestion redraws only when the new number equals it exactly,
     * so another number in the same block of ten, and therefore the same interval, can still come
     * next.
     */
    public int previousFragmentNum;
    /**
     * Stays 60 unless downwardMode redraws it or a saved bundle restores it.
     */
    public int rootNote = 60;
    public int difficultyLevel = 1;
    /**
     * Ten times this is the bound for the random draw. Level 1 gives 30 (values 0–29), and level 5
     * gives 160 (values 0–159), which reaches every branch of playQuestion.
     */
    public int intervalTypeCount = 3;
    /**
     * onViewCreated overwrites this with false after onCreateView's restore, so playInterval2
     * takes its branch that starts both notes at once.
     */
    public boolean intervalIsHarmonic = true;
    public boolean intervalUpwards = true;
    /**
     * Count of consecutive correct answers; a miss resets it to 0, and updateMultiplier maps it to
     * the multiplier.
     */
    public int correctAnswerRow = 0;
    public int multiplier = 1;
    /**
     * Set when onCreateView finds a saved bundle; onResume reads it once and clears it.
     */
    public boolean restoringState = false;
    /**
     * Mirrors the visible hearts from 5 down to 0; onWrongAnswer and onResume keep the number and
     * the icons in step.
     */
    public int playerHealth = 5;

    public ImageView playButtonIcon;
    public MediaPlayer mediaPlayer;

    public int currentQuestionType = 0;
    public int currentQuestionAmount = 0;
    /**
     * Gap between the delayed note steps; onViewCreated sets it to 1100, replacing the 1200
     * default.
     */
    public int noteDelayMs = 1200;

    public ImageView correctFeedbackIcon;
    public ImageView wrongFeedbackIcon;
    public ImageView heartIcon1, heartIcon2, heartIcon3, heartIcon4, heartIcon5;

    public SharedPreferences settingsPrefs;
    public SharedPreferences highscorePrefs;
    public boolean textAnimationEnabled;
    public boolean scaleAnimationEnabled;
    public boolean spinAnimationEnabled;
    public ObjectAnimator pulseAnimator;
    public ValueAnimator spinAnimator;
    /**
     * Rebuilt as {0, 1, 1} each time setTextPulse rebuilds the spin animator.
     */
    public float[] spinValues;
    public TextView multiplierText;


    /**
     * Ends the sounding interval, flashes the correct icon, extends the streak, adds points and
     * draws the next question. The multiplier is updated after the streak grows, so the fifth
     * correct answer in a row already scores at x3. At level 3 in normal mode that answer adds 300
     * × 3 = 900.
     */
    public static void onCorrectAnswer(FragmentExerciseEarIntervalsHarmonic harmonic) {
        harmonic.stopAllNotes();
        Log.d("OkramDebug", "CORRECT ANSWER");
        harmonic.wrongFeedbackIcon.setAlpha(0f);
        harmonic.correctFeedbackIcon.animate().alpha(1f);
        // Uses a new Handler rather than delayHandler, so the stopAllNotes call at the next answer
        // cannot cancel this hide. The no-argument constructor binds to the calling thread's
        // looper.
        new Handler().postDelayed(() -> harmonic.correctFeedbackIcon.setAlpha(0f), 500);
        harmonic.corrects++;
        harmonic.correctAnswerRow++;
        harmonic.updateMultiplier();
        // downwardMode uses the larger penaltyBase as the reward base; the else-if repeats the
        // test and covers the only other case.
        if (!harmonic.downwardMode) {
            harmonic.score = harmonic.score + harmonic.basePoints * harmonic.multiplier;
        } else if (harmonic.downwardMode) {
            harmonic.score = harmonic.score + harmonic.penaltyBase * harmonic.multiplier;
        }
        harmonic.scoreText.setText(String.valueOf(harmonic.score));
        // Draws and plays the next question at once, with the streak and score already updated.
        harmonic.startNewQuestion();
    }

    /**
     * Ends the sounding interval, plays the fail sound if enabled, resets the streak to x1,
     * deducts points, hides one heart and ends the game when the last heart goes. Unlike
     * onCorrectAnswer it draws no new question, so the same interval stays current until it is
     * answered or the game ends.
     */
    public static void onWrongAnswer(FragmentExerciseEarIntervalsHarmonic harmonic) {
        harmonic.stopAllNotes();
        if (harmonic.soundMode == 1) {
            // Stops and releases the previous player before creating a new one, so repeated misses
            // do not pile up players.
            if (harmonic.mediaPlayer != null) {
                harmonic.mediaPlayer.stop();
                harmonic.mediaPlayer.release();
            }
            harmonic.mediaPlayer = MediaPlayer.create(harmonic.requireActivity(), R.raw.sound_fail_17);
            harmonic.mediaPlayer.start();
        }
        harmonic.wrongs++;
        harmonic.correctAnswerRow = 0;
        harmonic.updateMultiplier();
        harmonic.correctFeedbackIcon.setAlpha(0f);
        harmonic.wrongFeedbackIcon.animate().alpha(1f);
        Toast toast = Toast.makeText(harmonic.requireActivity(), harmonic.getResources().getString(R.string.wrong_exercise), Toast.LENGTH_SHORT);
        // playerHealth still holds its value from before this miss, so the toast is skipped only
        // on the miss that removes the last heart; endGame shows its own long toast instead.
        if (harmonic.playerHealth != 1) {
            toast.show();
        }
        // After 500 ms, hides the wrong icon and cancels the toast. Like the correct-answer hide,
        // this runs on its own Handler.
        new Handler().postDelayed(() -> {
            harmonic.wrongFeedbackIcon.setAlpha(0f);
            toast.cancel();
        }, 500);

        // The cast to int comes after the subtraction and truncates toward zero, and nothing stops
        // the score from going negative. At level 2 in normal mode, 1000 − 200 × 0.7 gives 860,
        // and starting from 0 it gives −140.
        if (!harmonic.downwardMode) {
            harmonic.score = (int) (harmonic.score - (harmonic.basePoints * 0.7));
        } else if (harmonic.downwardMode) {
            harmonic.score = (int) (harmonic.score - (harmonic.penaltyBase * 0.6));
        }
        ChordPlayer.setScoreText(new StringBuilder(""), harmonic.score, harmonic.scoreText);

        // Hearts go from 5 down to 1, each only once every higher heart is hidden; the visibility
        // checks, not playerHealth, pick the heart. When heart 1 goes, the record is saved first,
        // then endGame resets the game and leaves the screen.
        if (harmonic.heartIcon5.getVisibility() == View.VISIBLE) {
            harmonic.heartIcon5.setVisibility(View.INVISIBLE);
            harmonic.playerHealth = 4;
        } else if (harmonic.heartIcon5.getVisibility() == View.INVISIBLE) {
            if (harmonic.heartIcon4.getVisibility() == View.VISIBLE) {
                harmonic.heartIcon4.setVisibility(View.INVISIBLE);
                harmonic.playerHealth = 3;
            } else if (harmonic.heartIcon4.getVisibility() == View.INVISIBLE) {
                if (harmonic.heartIcon3.getVisibility() == View.VISIBLE) {
                    harmonic.heartIcon3.setVisibility(View.INVISIBLE);
                    harmonic.playerHealth = 2;
                } else if (harmonic.heartIcon3.getVisibility() == View.INVISIBLE) {
                    if (harmonic.heartIcon2.getVisibility() == View.VISIBLE) {
                        harmonic.heartIcon2.setVisibility(View.INVISIBLE);
                        harmonic.playerHealth = 1;
                    } else if (harmonic.heartIcon2.getVisibility() == View.INVISIBLE) {
                        if (harmonic.heartIcon1.getVisibility() == View.VISIBLE) {
                            harmonic.heartIcon1.setVisibility(View.INVISIBLE);
                            harmonic.playerHealth = 0;
                            harmonic.saveHighscore();
                            harmonic.endGame();
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps the streak to a multiplier and label: 0–4 gives x1, 5–9 gives x3, 10–14 gives x5, and
     * 15 or more gives x10. Each band also sets the label pulse at 400 ms per direction for x3,
     * 300 for x5 and 200 for x10, while x1 stops it. A streak of 12 fails the first three tests
     * and lands in the final else at x5.
     */
    public final void updateMultiplier() {
        Helpers.appendAndLog(new StringBuilder("calculateMultiplier"), correctAnswerRow, "OkramDebug");
        if (correctAnswerRow >= 15) {
            multiplier = 10;
            multiplierText.setText("x10");
            setTextPulse(200, true);
        } else if (correctAnswerRow <= 4) {
            multiplier = 1;
            multiplierText.setText("x1");
            setTextPulse(300, false);
        } else if (correctAnswerRow <= 9) {
            multiplier = 3;
            multiplierText.setText("x3");
            setTextPulse(400, true);
        } else {
            multiplier = 5;
            multiplierText.setText("x5");
            setTextPulse(300, true);
        }
    }

    /**
     * Turns a drawn number into an interval by blocks of ten, sets that interval's flag and plays
     * it. It also gives the play icon a new touch listener that carries the same root, direction
     * and a number per block. The tests run from the top down, so a number takes the first block
     * it reaches; for example, 45 falls in 40–49, four semitones. Both 0–9 and 10–19 give seven
     * semitones, so at level 1 two of every three draws give that interval. A negative number
     * matches no branch and plays nothing.
     */
    public final void playQuestion(int randomFragmentNum, int rootNote, boolean intervalIsHarmonic, boolean intervalUpwards) {
        // Recorded before playing so startNewQuestion can avoid drawing this exact number twice in
        // a row; the replay in onResume sets it as well.
        previousFragmentNum = randomFragmentNum;
        // Numbers from 120 up occur only at level 5, from 90 up from level 4, from 50 up from
        // level 3, and from 30 up from level 2.
        if (randomFragmentNum >= 150) {
            DebugLogger.logValue("Playing S9 with randomfragnumb: ", randomFragmentNum, "OkramDebug");
            s9Active = true;
            playInterval2(rootNote, 14, intervalIsHarmonic, intervalUpwards);
            playButtonIcon.setOnTouchListener(new EarIntervalsHarmonicTouchListener(this, rootNote, intervalIsHarmonic, intervalUpwards, 0));
        } else if (randomFragmentNum >= 140) {
            DebugLogger.logValue("Playing plus9 with randomfragnumb: ", randomFragmentNum, "OkramDebug");
            plus9Active = true;
            playInterval2(rootNote, 15, intervalIsHarmonic, intervalUpwards);
            playButtonIcon.setOnTouchListener(new EarIntervalsHarmonicTouchListener(this, rootNote, intervalIsHarmonic, intervalUpwards, 7));
        } else if (randomFragmentNum >= 130) {
            DebugLogger.logValue("Playing L9 with randomfragnumb: ", randomFragmentNum, "OkramDebug");
            l9Active = true;
            playInterval2(rootNote, 13, intervalIsHarmonic, intervalUpwards);
            playButtonIcon.setOnTouchListener(new EarIntervalsHarmonicTouchListener(this, rootNote, intervalIsHarmonic, intervalUpwards, 8));
        } else if (randomFragmentNum >= 120) {
            DebugLogger.logValue("Playing tritonus with randomfragnumb: ", randomFragmentNum, "OkramDebug");
            triActive = true;
            playInterval2(rootNote, 6, intervalIsHarmonic, intervalUpwards);
            playButtonIcon.setOnTouchListener(new EarIntervalsHarmonicTouchListener(this, rootNote, intervalIsHarmonic, intervalUpwards, 9));
        } else if (randomFragmentNum >= 110) {
            DebugLogger.logValue("Playing L7 with randomfragnumb: ", randomFragmentNum, "OkramDebug");
            l7Active = true;
            playInterval2(rootNote, 10, intervalIsHarmonic, intervalUpwards);
            playButtonIcon.setOnTouchListener(new EarIntervalsHarmonicTouchListener(this, rootNote, intervalIsHarmonic, intervalUpwards, 10));
        } else if (randomFragmentNum >= 100) {
            DebugLogger.logValue("Playing L6 with randomfragnumb: ", randomFragmentNum, "OkramDebug");
            l6Active = true;
            playInterval2(rootNote, 8, intervalIsHarmonic, intervalUpwards);
            playButtonIcon.setOnTouchListener(new EarIntervalsHarmonicTouchListener(this, rootNote, intervalIsHarmonic, intervalUpwards, 11));
        } else if (randomFragmentNum >= 90) {
            DebugLogger.logValue("Playing L2 with randomfragnumb: ", randomFragmentNum, "OkramDebug");
            l2Active = true;
            playInterval2(rootNote, 1, intervalIsHarmonic, intervalUpwards);
            playButtonIcon.setOnTouchListener(new EarIntervalsHarmonicTouchListener(this, rootNote, intervalIsHarmonic, intervalUpwards, 12));
        } else if (randomFragmentNum >= 80) {
            DebugLogger.logValue("Playing S7 with randomfragnumb: ", randomFragmentNum, "OkramDebug");
            s7Active = true;
            playInterval2(rootNote, 11, intervalIsHarmonic, intervalUpwards);
            playButtonIcon.setOnTouchListener(new EarIntervalsHarmonicTouchListener(this, rootNote, intervalIsHarmonic, intervalUpwards, 13));
        } else if (randomFragmentNum >= 70) {
            DebugLogger.logValue("Playing S6 with randomfragnumb: ", randomFragmentNum, "OkramDebug");
            s6Active = true;
            playInterval2(rootNote, 9, intervalIsHarmonic, intervalUpwards);
            playButtonIcon.setOnTouchListener(new EarIntervalsHarmonicTouchListener(this, rootNote, intervalIsHarmonic, intervalUpwards, 14));
        } else if (randomFragmentNum >= 60) {
            DebugLogger.logValue("Playing S2 with randomfragnumb: ", randomFragmentNum, "OkramDebug");
            s2Active = true;
            playInterval2(rootNote, 2, intervalIsHarmonic, intervalUpwards);
            playButtonIcon.setOnTouchListener(new EarIntervalsHarmonicTouchListener(this, rootNote, intervalIsHarmonic, intervalUpwards, 15));
        } else if (randomFragmentNum >= 50) {
            DebugLogger.logValue("Playing R4 with randomfragnumb: ", randomFragmentNum, "OkramDebug");
            r4Active = true;
            playInterval2(rootNote, 5, intervalIsHarmonic, intervalUpwards);
            playButtonIcon.setOnTouchListener(new EarIntervalsHarmonicTouchListener(this, rootNote, intervalIsHarmonic, intervalUpwards, 1));
        } else if (randomFragmentNum >= 40) {
            DebugLogger.logValue("Playing S3 with randomfragnumb: ", randomFragmentNum, "OkramDebug");
            s3Active = true;
            playInterval2(rootNote, 4, intervalIsHarmonic, intervalUpwards);
            playButtonIcon.setOnTouchListener(new EarIntervalsHarmonicTouchListener(this, rootNote, intervalIsHarmonic, intervalUpwards, 2));
        } else if (randomFragmentNum >= 30) {
            DebugLogger.logValue("Playing L3 with randomfragnumb: ", randomFragmentNum, "OkramDebug");
            l3Active = true;
            playInterval2(rootNote, 3, intervalIsHarmonic, intervalUpwards);
            playButtonIcon.setOnTouchListener(new EarIntervalsHarmonicTouchListener(this, rootNote, intervalIsHarmonic, intervalUpwards, 3));
        } else if (randomFragmentNum >= 20) {
            DebugLogger.logValue("Playing R8 with randomfragnumb: ", randomFragmentNum, "OkramDebug");
            oktavActive = true;
            playInterval2(rootNote, 12, intervalIsHarmonic, intervalUpwards);
            playButtonIcon.setOnTouchListener(new EarIntervalsHarmonicTouchListener(this, rootNote, intervalIsHarmonic, intervalUpwards, 4));
        } else if (randomFragmentNum >= 10) {
            DebugLogger.logValue("Playing R5 with randomfragnumb: ", randomFragmentNum, "OkramDebug");
            kvintActive = true;
            playInterval2(rootNote, 7, intervalIsHarmonic, intervalUpwards);
            playButtonIcon.setOnTouchListener(new EarIntervalsHarmonicTouchListener(this, rootNote, intervalIsHarmonic, intervalUpwards, 5));
        } else if (randomFragmentNum >= 0) {
            DebugLogger.logValue("Playing R5 with randomfragnumb: ", randomFragmentNum, "OkramDebug");
            kvintActive = true;
            playInterval2(rootNote, 7, intervalIsHarmonic, intervalUpwards);
            playButtonIcon.setOnTouchListener(new EarIntervalsHarmonicTouchListener(this, rootNote, intervalIsHarmonic, intervalUpwards, 6));
        }
    }

    /**
     * Clears every interval flag, draws a number below intervalTypeCount × 10, redraws by
     * recursion when it equals the previous number, and passes it to playQuestion. With at least
     * 30 possible values a repeat happens at most once in 30 draws, so the recursion stays
     * shallow. In downwardMode each question gets a fresh root; otherwise rootNote keeps its
     * value.
     */
    public final void startNewQuestion() {
        Log.d("OkramDebug", "----------NEW QUESTION----------");
        l2Active = false;
        s2Active = false;
        l3Active = false;
        s3Active = false;
        r4Active = false;
        triActive = false;
        kvintActive = false;
        l6Active = false;
        s6Active = false;
        l7Active = false;
        s7Active = false;
        oktavActive = false;
        l9Active = false;
        s9Active = false;
        plus9Active = false;

        // nextInt throws when its bound is not positive. intervalTypeCount stays at 3 unless a
        // level from 1 to 5 replaces it, so the bound is at least 30.
        currentFragmentNum = new Random().nextInt(intervalTypeCount * 10);
        Helpers.appendAndLog(new StringBuilder(" "), currentFragmentNum, "OkramDebug");

        if (currentFragmentNum == previousFragmentNum) {
            Log.d("OkramDebug", "--SAME question as previously... let's try agian!--- = " + currentFragmentNum);
            startNewQuestion();
        } else {
            if (downwardMode) {
                // nextInt(24) yields 0–23, so the root falls between 48 and 71.
                rootNote = new Random().nextInt(24) + 48;
            }
            playQuestion(currentFragmentNum, rootNote, intervalIsHarmonic, intervalUpwards);
        }
    }

    /**
     * Sounds the root and the note intervalIndex semitones away, either together or in delayed
     * steps, and shows the play icon as pressed until stopAllNotes clears it. The delayed steps go
     * through delayHandler, so a stop or an answer in the meantime cancels them. In MIDI terms the
     * −112 status byte is 0x90, note-on on channel 1, sent here with velocity 60.
     */
    public final void playInterval2(int rootNote, int intervalIndex, boolean isHarmonic, boolean isUpwards) {
        DebugLogger.logValue("playInterval() with interval -> ", intervalIndex, "OkramDebug");
        playButtonIcon.setPressed(true);
        Handler playIntervalHandler = delayHandler;
        // When the flag is true, the root starts now, the second note is queued noteDelayMs later
        // with direction 0 or 1, and a stop step is queued. In the direction-0 case the stop waits
        // 2 × noteDelayMs (2200 ms with onViewCreated's value); in the direction-1 case it is
        // queued at the same noteDelayMs as the second note. When the flag is false, rootNote and
        // rootNote + intervalIndex start together (keys 60 and 67 for a root of 60 and seven
        // semitones), and one stop step follows after 1100 ms.
        if (isHarmonic) {
            if (isUpwards) { // ---------------------- CASE: UPWARDS MELODIC INTERVAL ----------------------
                // -------------- Play Root Note --------------
                ((MainActivity) requireActivity()).midiController.sendMessage((byte) -112, rootNote, 60);
                // -------------- Play upper note --------------
                playIntervalHandler.postDelayed(new IntervalPlaybackRunnable(this, rootNote, intervalIndex, 0), noteDelayMs);
                // ------ Stop all notes ------
                playIntervalHandler.postDelayed(new EarIntervalsHarmonicRunnable(this, 0), noteDelayMs * 2L);
            } else { // ---------------------- CASE: DOWNWARDS MELODIC INTERVAL ----------------------
                // -------------- Play Root Note --------------
                ((MainActivity) requireActivity()).midiController.sendMessage((byte) -112, rootNote, 60);
                // -------------- Play second note --------------
                playIntervalHandler.postDelayed(new IntervalPlaybackRunnable(this, rootNote, intervalIndex, 1), noteDelayMs);
                // ------ Stop all notes ------
                playIntervalHandler.postDelayed(new EarIntervalsHarmonicRunnable(this, 1), noteDelayMs);
            }
        } else {
            // ---------------------- CASE: HARMONIC INTERVAL (upwards and downwards are the same) ----------------------
            // -------------- Play both notes --------------
            ((MainActivity) requireActivity()).midiController.sendMessage((byte) -112, rootNote, 60);
            ((MainActivity) requireActivity()).midiController.sendMessage((byte) -112, rootNote + intervalIndex, 60);
            // ------ Stop all notes ------
            playIntervalHandler.postDelayed(new EarIntervalsHarmonicRunnable(this, 2), noteDelayMs);
        }
    }

    /**
     * Starts, retunes or stops the pulse and spin on the multiplier label, based on the requested
     * state and the three effect settings. A start rebuilds every enabled animator. When the
     * animators are left running, only the pulse duration changes, so going from x3 to x5 speeds
     * the same pulse from 400 to 300 ms per direction.
     */
    public final void setTextPulse(int durationMs, boolean enablePulse) {
        // The non-short-circuit & evaluates both operands; for plain booleans the result is the
        // same as with &&.
        if (enablePulse & textAnimationEnabled) {

            // Every enabled animator must be running to skip the rebuild.
            if ((scaleAnimationEnabled && (pulseAnimator == null || !pulseAnimator.isRunning())) ||
                    (spinAnimationEnabled && (spinAnimator == null || !spinAnimator.isRunning()))) { //--- CHECK if animation is already running.
                if (scaleAnimationEnabled) {
                    //--- Defining new scale animation properties
                    PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.4f);
                    PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.4f);
                    // Only end values are given, so each pulse scales from the label's current
                    // scale up to 1.4.
                    pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(multiplierText, scaleX, scaleY);
                }
                if (spinAnimationEnabled) {
                    //--- Defining new spin animation properties
                    spinAnimator = ValueAnimator.ofFloat(0, 1);
                    // One spin cycle lasts 3000 ms whatever durationMs is.
                    spinAnimator.setDuration(3000);
                    spinValues = new float[3];
                    spinValues[1] = 1;
                    spinValues[2] = 1;
                }
                if (spinAnimationEnabled) {
                    spinAnimator.addUpdateListener(new AnimationUpdateListener(this, 6));
                    spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    spinAnimator.start();
                }
                if (scaleAnimationEnabled) {
                    // With REVERSE and infinite repeats the label grows for durationMs and then
                    // shrinks for durationMs, so one full pulse takes twice the given duration.
                    pulseAnimator.setDuration(durationMs); //--- milliseconds per scale direction
                    pulseAnimator.setInterpolator(new PulseInterpolator());
                    pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                    pulseAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                    pulseAnimator.start();
                }
            } else if (pulseAnimator != null) {
                // The running pulse continues with the new duration and is not restarted.
                pulseAnimator.setDuration(durationMs);
            }
        } else {
            // Cancels only the animators whose setting is on, then returns the label to normal
            // scale and the holo-blue text colour.
            if (pulseAnimator != null || spinAnimator != null) {
                if (scaleAnimationEnabled) {
                    pulseAnimator.cancel();
                    multiplierText.setScaleX(1);
                    multiplierText.setScaleY(1);
                }
                if (spinAnimationEnabled) {
                    spinAnimator.cancel();
                }
                multiplierText.setTextColor(getResources().getColor(R.color.text_holo_blue));
            }
        }
    }

    /**
     * Clears every pending callback on delayHandler first, so no queued note can start after the
     * stop. It then sends the −128 status (note-off in MIDI) for keys 35 through 119, 85 messages
     * in all, and clears the play icon's pressed look. Callbacks on the separate Handlers used for
     * the feedback icons are not affected.
     */
    public final void stopAllNotes() {
        delayHandler.removeCallbacksAndMessages(null);
        Log.d("OkramDebug", "Stopping all MIDI notes");
        for (int i = 0 + 35; i < 120; i++) {
            ((MainActivity) requireActivity()).midiController.sendMessage((byte) -128, i, 60);
        }
        Log.d("OkramDebug", "Stopping all MIDI notes --- SUCCESSFUL");
        playButtonIcon.setPressed(false);
    }

    /**
     * Shows the game-over toast naming the interval left unanswered, stops the pulse and all
     * notes, packs the round's stats, stores a new record, resets score, counters and hearts, then
     * navigates to the reports screen. The flags are tested in a fixed order, and the last true
     * one supplies the button label.
     */
    public final void endGame() {
        FragmentActivity activity = requireActivity();
        StringBuilder message = new StringBuilder().append(getResources().getString(R.string.game_over_message));
        // The interval of the question that was left unanswered
        String lastInterval = l2Active ? buttonL2.getText().toString() : null;
        lastInterval = s2Active ? buttonS2.getText().toString() : lastInterval;
        lastInterval = l3Active ? buttonL3.getText().toString() : lastInterval;
        lastInterval = s3Active ? buttonS3.getText().toString() : lastInterval;
        lastInterval = r4Active ? buttonR4.getText().toString() : lastInterval;
        lastInterval = triActive ? buttonTri.getText().toString() : lastInterval;
        lastInterval = kvintActive ? buttonKvint.getText().toString() : lastInterval;
        lastInterval = l6Active ? buttonL6.getText().toString() : lastInterval;
        lastInterval = s6Active ? buttonS6.getText().toString() : lastInterval;
        lastInterval = l7Active ? buttonL7.getText().toString() : lastInterval;
        lastInterval = s7Active ? buttonS7.getText().toString() : lastInterval;
        lastInterval = oktavActive ? buttonOktav.getText().toString() : lastInterval;
        lastInterval = l9Active ? buttonL9.getText().toString() : lastInterval;
        lastInterval = s9Active ? buttonS9.getText().toString() : lastInterval;
        lastInterval = plus9Active ? buttonPlus9.getText().toString() : lastInterval;
        message.append(lastInterval);

        Toast.makeText(activity, message.toString(), Toast.LENGTH_LONG).show();

        // A duration of 0 with the pulse off sends setTextPulse into its stop branch.
        setTextPulse(0, false);
        stopAllNotes();


        // Cleared so that onPause stops saving and the next onResume starts a new game instead of
        // replaying.
        gameStarted = false;
        Bundle endGameBundle = new Bundle();
        // The bundle is filled before the record check below, so it carries the stored highscore
        // from before this game, not this game's score.
        endGameBundle.putInt("corrects", corrects);
        endGameBundle.putInt("wrongs", wrongs);
        endGameBundle.putInt("score", score);
        endGameBundle.putInt("highscore", highscore);

        // Callers run saveHighscore first, which has already written the record, so the
        // saveHighscore call in this branch finds no new record and writes nothing.
        if (score > highscore) {
            ChordPlayer.setScoreText(new StringBuilder(""), score, highscoreText);
            highscore = score;
            saveHighscore();
        }

        // correctAnswerRow and multiplier are not reset here; on the path from onWrongAnswer the
        // row was already set to 0 before endGame ran.
        score = 0;
        corrects = 0;
        wrongs = 0;
        playerHealth = 5;

        ChordPlayer.setScoreText(new StringBuilder(""), score, scoreText);
        heartIcon5.setVisibility(View.VISIBLE);
        heartIcon4.setVisibility(View.VISIBLE);
        heartIcon3.setVisibility(View.VISIBLE);
        heartIcon2.setVisibility(View.VISIBLE);
        heartIcon1.setVisibility(View.VISIBLE);

        // The reports destination receives the bundle as its arguments.
        Navigation.findNavController(requireView()).navigate(R.id.fragmentReports, endGameBundle, null);

    }

    /**
     * Writes score under the key for the level only when it beats the record stored under that
     * key. It does not update the highscore field. Levels outside 1–5 write under the literal key "null".
     * apply() writes asynchronously.
     */
    public final void saveHighscore() {
        String highscoreDifficulty = switch (difficultyLevel) {
            case 1 -> getString(R.string.highscore_exercise_1);
            case 2 -> getString(R.string.highscore_exercise_2);
            case 3 -> getString(R.string.highscore_exercise_3);
            case 4 -> getString(R.string.highscore_exercise_4);
            case 5 -> getString(R.string.highscore_exercise_5);
            default -> "null";
        };
        // getInt defaults to 0 when no record is stored, so a first positive score becomes the
        // record, while a score of 0 or below never does.
        if (score > highscorePrefs.getInt(highscoreDifficulty, 0)) {
            Log.d("OkramDebug", "SCORE was higher than previous HIGHSCORE. Saving the highscore.");
            SharedPreferences.Editor editor = highscorePrefs.edit();
            editor.putInt(highscoreDifficulty, score);
            editor.apply();
        }
        Log.d("OkramDebug", "SCORE was not a new record.");
    }

    /**
     * Restores game fields from the saved bundle when there is one and sets restoringState so
     * onResume replays instead of starting fresh. It then lets the navigation argument set the
     * level and inflates the exercise layout. Every key read here must match a key written in
     * onSaveInstanceState. View-dependent work is left to onViewCreated, which runs after this.
     */
    @Override
    public final View onCreateView(LayoutInflater inflate, ViewGroup container, Bundle savedInstanceState) {
        Log.d("OkramDebug", Helpers.logAndNewBuilder("OkramDebug", "onCreateView called", "onCreateView: Score = ").append(score).toString());
        Log.d("OkramDebug", "onCreateView: savedInstanceState = " + savedInstanceState);
        if (savedInstanceState != null) {
            Log.d("OkramDebug", "onCreateView: The fragment was killed or changed orientation. Restoring stats.");
            restoringState = true;
            score = savedInstanceState.getInt("restoredScore");
            playerHealth = savedInstanceState.getInt("playerHealth");
            corrects = savedInstanceState.getInt("corrects");
            wrongs = savedInstanceState.getInt("wrongs");
            correctAnswerRow = savedInstanceState.getInt("correctAnswerRow");
            multiplier = savedInstanceState.getInt("currentMultiplier");
            currentQuestionType = savedInstanceState.getInt("currentQuestionType");
            currentQuestionAmount = savedInstanceState.getInt("currentQuestionAmount");
            currentFragmentNum = savedInstanceState.getInt("randomFragmentNum");
            // The root note is stored under "key" and the harmonic flag under "melodicInterval",
            // matching onSaveInstanceState.
            rootNote = savedInstanceState.getInt("key");
            intervalIsHarmonic = savedInstanceState.getBoolean("melodicInterval");
            intervalUpwards = savedInstanceState.getBoolean("melodicIntervalUp");
            difficultyLevel = savedInstanceState.getInt("difficultyLevel");
            l2Active = savedInstanceState.getBoolean("buttonState_L2");
            s2Active = savedInstanceState.getBoolean("buttonState_S2");
            l3Active = savedInstanceState.getBoolean("buttonState_L3");
            s3Active = savedInstanceState.getBoolean("buttonState_S3");
            triActive = savedInstanceState.getBoolean("buttonState_Tri");
            r4Active = savedInstanceState.getBoolean("buttonState_R4");
            kvintActive = savedInstanceState.getBoolean("buttonState_Kvint");
            l6Active = savedInstanceState.getBoolean("buttonState_L6");
            s6Active = savedInstanceState.getBoolean("buttonState_S6");
            l7Active = savedInstanceState.getBoolean("buttonState_L7");
            s7Active = savedInstanceState.getBoolean("buttonState_S7");
            oktavActive = savedInstanceState.getBoolean("buttonState_Oktav");
            l9Active = savedInstanceState.getBoolean("buttonState_L9");
            s9Active = savedInstanceState.getBoolean("buttonState_S9");
            plus9Active = savedInstanceState.getBoolean("buttonState_Plus9");
        } else {
            Log.d("OkramDebug", "onCreateView: The fragment is fresh and has no data to restore.");
        }
        // When arguments are present, their level replaces any restored one. getInt returns 0 for
        // a missing key, and level 0 matches no case in onViewCreated, which leaves
        // intervalTypeCount at 3 and both point bases at 0.
        if (getArguments() != null) {
            difficultyLevel = getArguments().getInt("exercise_level");
        }
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflate.inflate(R.layout.fragment_exercise, container, false);
    }

    /**
     * Silences notes and cancels queued steps whenever the fragment pauses. During a game it also
     * saves the record and raises the highscore field to match. The fail-sound player is stopped
     * but not released.
     */
    @Override
    public final void onPause() {
        super.onPause();
        stopAllNotes();
        if (gameStarted) {
            saveHighscore();
            // saveHighscore leaves the field alone, so it is raised here; a highscore of 800 and a
            // score of 1200 give 1200.
            highscore = Math.max(highscore, score);
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    /**
     * Asks the activity for an interstitial ad whenever at least one heart has been lost. The
     * isPrimaryNavigationFragment flag is not checked, so this runs both on gaining and on losing
     * primary status. endGame resets playerHealth to 5 before navigating, so leaving after game
     * over does not trigger it.
     */
    @Override
    public final void onPrimaryNavigationFragmentChanged(boolean isPrimaryNavigationFragment) {
        super.onPrimaryNavigationFragmentChanged(isPrimaryNavigationFragment);
        Log.d("OkramDebug", "onPrimaryNavigationFragmentChanged");
        if (playerHealth < 5) {
            ((MainActivity) requireActivity()).showInterstitialAd();
        }
    }

    /**
     * Selects program 0 on the MIDI controller. It then either replays the stored question and
     * rebuilds hearts, score text and multiplier, or starts a new game. Both paths run after
     * onViewCreated has bound the views they use.
     */
    @Override
    public final void onResume() {
        super.onResume();
        ((MainActivity) requireActivity()).midiController.changeProgram((byte) 0);
        Log.d("OkramDebug", "Restoring previous game state = " + restoringState);
        // A restore clears restoringState and sets gameStarted, which is true after the first
        // resume. Every later resume therefore replays the current question instead of drawing a
        // new one.
        if (restoringState || gameStarted) {
            Log.d("OkramDebug", "Old game found. Restoring state.");
            restoringState = false;
            // Set here so a restored game counts as running for onPause and for later resumes.
            gameStarted = true;
            playQuestion(currentFragmentNum, rootNote, intervalIsHarmonic, intervalUpwards);
            Helpers.appendAndLog(new StringBuilder("USER SCORE RESTORED AND IS  = "), score, "OkramDebug");
            scoreText.setText(String.valueOf(score));
            // Hides hearts from the top down to match playerHealth; health 3 hides hearts 5 and 4.
            // A restored health of 0 hides all five and ends the game at once, after the question
            // has already been replayed. Values outside 0–5 match no case and change no heart.
            switch (playerHealth) {
                case 0:
                    heartIcon5.setVisibility(View.INVISIBLE);
                    heartIcon4.setVisibility(View.INVISIBLE);
                    heartIcon3.setVisibility(View.INVISIBLE);
                    heartIcon2.setVisibility(View.INVISIBLE);
                    heartIcon1.setVisibility(View.INVISIBLE);
                    saveHighscore();
                    endGame();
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
            // Recomputes the multiplier and label pulse from correctAnswerRow, so the restored
            // currentMultiplier value is replaced by the same mapping.
            updateMultiplier();
        } else {
            gameStarted = true;
            Log.d("OkramDebug", "GameStarted: " + gameStarted);
            Log.d("OkramDebug", "New game started.");
            // First resume of a fresh fragment; draws and plays the first question.
            startNewQuestion();
        }
    }

    /**
     * Writes every field that onCreateView reads back. A key added here must be read there under
     * the same name. The streak, health, counters, current draw, root and direction are enough for
     * onResume to replay the exact question.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        Log.d("OkramDebug", "------------onSaveInstanceState called-------------");
        Log.d("OkramDebug", "SAVING SCORE AND SETTINGS TO RESTORE STATE");
        bundle.putInt("restoredScore", score);
        Helpers.appendAndLog(new StringBuilder("onSaveInstanceState: saving score = "), score, "OkramDebug");
        bundle.putInt("playerHealth", playerHealth);
        bundle.putInt("corrects", corrects);
        bundle.putInt("wrongs", wrongs);
        bundle.putInt("correctAnswerRow", correctAnswerRow);
        bundle.putInt("currentMultiplier", multiplier);
        bundle.putInt("currentQuestionType", currentQuestionType);
        bundle.putInt("currentQuestionAmount", currentQuestionAmount);
        bundle.putInt("randomFragmentNum", currentFragmentNum);
        bundle.putInt("key", rootNote);
        bundle.putBoolean("melodicInterval", intervalIsHarmonic);
        bundle.putBoolean("melodicIntervalUp", intervalUpwards);
        bundle.putBoolean("buttonState_L2", l2Active);
        bundle.putBoolean("buttonState_S2", s2Active);
        bundle.putBoolean("buttonState_L3", l3Active);
        bundle.putBoolean("buttonState_S3", s3Active);
        bundle.putBoolean("buttonState_Tri", triActive);
        bundle.putBoolean("buttonState_R4", r4Active);
        bundle.putBoolean("buttonState_Kvint", kvintActive);
        bundle.putBoolean("buttonState_L6", l6Active);
        bundle.putBoolean("buttonState_S6", s6Active);
        bundle.putBoolean("buttonState_L7", l7Active);
        bundle.putBoolean("buttonState_S7", s7Active);
        bundle.putBoolean("buttonState_Oktav", oktavActive);
        bundle.putBoolean("buttonState_L9", l9Active);
        bundle.putBoolean("buttonState_S9", s9Active);
        bundle.putBoolean("buttonState_Plus9", plus9Active);
        bundle.putInt("difficultyLevel", difficultyLevel);
    }

    /**
     * Binds views, loads the effect, sound and highscore settings, applies the level held in
     * difficultyLevel, and attaches the answer listeners. It needs the difficultyLevel set in
     * onCreateView, and it must finish before onResume plays the first question through the bound
     * views.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ConstraintLayout correctHighlight = view.findViewById(R.id.correctHighlight);
        ConstraintLayout wrongHighlight = view.findViewById(R.id.wrongHighlight);
        correctFeedbackIcon = view.findViewById(R.id.correctFeedbackIcon);
        wrongFeedbackIcon = view.findViewById(R.id.wrongFeedbackIcon);
        playButtonIcon = view.findViewById(R.id.playButtonIcon);
        multiplierText = view.findViewById(R.id.multiplierText);
        scoreText = view.findViewById(R.id.scoreText);
        highscoreText = view.findViewById(R.id.highscoreText);
        hiddenButton = view.findViewById(R.id.buttonInvisible);
        // 4 is View.INVISIBLE, so the button keeps its layout space but is not shown; it still
        // gets a click listener below.
        hiddenButton.setVisibility(4);
        buttonL2 = view.findViewById(R.id.buttonL2);
        buttonS2 = view.findViewById(R.id.buttonS2);
        buttonL3 = view.findViewById(R.id.buttonL3);
        buttonS3 = view.findViewById(R.id.buttonS3);
        buttonTri = view.findViewById(R.id.buttonTri);
        buttonR4 = view.findViewById(R.id.buttonR4);
        buttonKvint = view.findViewById(R.id.buttonKvint);
        buttonL6 = view.findViewById(R.id.buttonL6);
        buttonS6 = view.findViewById(R.id.buttonS6);
        buttonL7 = view.findViewById(R.id.buttonL7);
        buttonS7 = view.findViewById(R.id.buttonS7);
        buttonOktav = view.findViewById(R.id.buttonOktav);
        buttonL9 = view.findViewById(R.id.buttonL9);
        buttonS9 = view.findViewById(R.id.buttonS9);
        buttonPlus9 = view.findViewById(R.id.buttonPlus9);
        heartIcon1 = view.findViewById(R.id.heartIcon1);
        heartIcon2 = view.findViewById(R.id.heartIcon2);
        heartIcon3 = view.findViewById(R.id.heartIcon3);
        heartIcon4 = view.findViewById(R.id.heartIcon4);
        heartIcon5 = view.findViewById(R.id.heartIcon5);
        settingsPrefs = requireActivity().getSharedPreferences(getString(R.string.preferences_settings_key), Context.MODE_PRIVATE);
        highscorePrefs = requireActivity().getSharedPreferences(getString(R.string.preferences_highscore_name), Context.MODE_PRIVATE);
        textAnimationEnabled = settingsPrefs.getBoolean(getString(R.string.toggle_fx_text), true);
        spinAnimationEnabled = settingsPrefs.getBoolean(getString(R.string.toggle_fx_spin), true);
        scaleAnimationEnabled = settingsPrefs.getBoolean(getString(R.string.toggle_fx_scale), true);
        SharedPreferences soundPrefs = requireActivity().getSharedPreferences(getString(R.string.sound_prefs_key), Context.MODE_PRIVATE);
        soundMode = soundPrefs.getInt(getString(R.string.sound_mode), 0);
        //  ------------------------------------------------------------------------------------
        //  ---------------------------Set up chosen difficulty---------------------------------
        //  ------------------------------------------------------------------------------------
        switch (difficultyLevel) {
            // Each level sets the draw range and the point bases (100 and 150 times the level) and
            // disables buttons the range cannot reach. Level 1 leaves Kvint and Oktav enabled,
            // matching draws 0–29. Level 2 adds L3 and S3 for 30–49. Level 3 adds R4, S2, S6 and
            // S7 for 50–89. Level 4 adds L2, L6 and L7 for 90–119. Level 5 adds Tri, L9, Plus9 and
            // S9 for 120–159.
            case 1:
                intervalTypeCount = 3;
                buttonTri.setEnabled(false);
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
                basePoints = 100;
                penaltyBase = 150;
                break;
            case 2:
                intervalTypeCount = 5;
                buttonTri.setEnabled(false);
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
                basePoints = 200;
                penaltyBase = 300;
                break;
            case 3:
                intervalTypeCount = 9;
                buttonTri.setEnabled(false);
                buttonL9.setEnabled(false);
                buttonS9.setEnabled(false);
                buttonPlus9.setEnabled(false);
                buttonL2.setEnabled(false);
                buttonL6.setEnabled(false);
                buttonL7.setEnabled(false);
                basePoints = 300;
                penaltyBase = 450;
                break;
            case 4:
                intervalTypeCount = 12;
                buttonTri.setEnabled(false);
                buttonL9.setEnabled(false);
                buttonS9.setEnabled(false);
                buttonPlus9.setEnabled(false);
                basePoints = 400;
                penaltyBase = 600;
                break;
            case 5:
                // All buttons stay enabled
                intervalTypeCount = 16;
                basePoints = 500;
                penaltyBase = 750;
                break;
        }
        // These fixed values apply at every level and replace both the field defaults and any
        // restored harmonic flag.
        noteDelayMs = 1100;
        intervalIsHarmonic = false;

        // Reads the record stored under the same per-level keys that saveHighscore writes; a level
        // outside 1–5 leaves highscore unchanged.
        switch (difficultyLevel) { // Set highscore readout depending on Level
            case 1:
                highscore = highscorePrefs.getInt(getString(R.string.highscore_exercise_1), 0);
                break;
            case 2:
                highscore = highscorePrefs.getInt(getString(R.string.highscore_exercise_2), 0);
                break;
            case 3:
                highscore = highscorePrefs.getInt(getString(R.string.highscore_exercise_3), 0);
                break;
            case 4:
                highscore = highscorePrefs.getInt(getString(R.string.highscore_exercise_4), 0);
                break;
            case 5:
                highscore = highscorePrefs.getInt(getString(R.string.highscore_exercise_5), 0);
                break;
        }

        // Any nonzero arrow selection turns on downwardMode, and the highscore readout then shows
        // the stored record for the level.
        int selectionFromDialog = settingsPrefs.getInt(getString(R.string.arrow_selection), 0);
        downwardMode = selectionFromDialog != 0;
        ChordPlayer.setScoreText(new StringBuilder(""), highscore, highscoreText);

        // -------------------------- Defining LISTENERS for buttons --------------------------
        hiddenButton.setOnClickListener(new EarIntervalsHarmonicClickListener(this, 7));
        // Each click listener gets this fragment and its own number. These numbers are independent
        // of the touch-listener numbers set in playQuestion; buttonKvint gets 10 here, while a
        // seven-semitone question gives the touch listener 5 or 6.
        buttonL2.setOnClickListener(new EarIntervalsHarmonicClickListener(this, 4));
        buttonS2.setOnClickListener(new EarIntervalsHarmonicClickListener(this, 5));
        buttonL3.setOnClickListener(new EarIntervalsHarmonicClickListener(this, 6));
        buttonS3.setOnClickListener(new EarIntervalsHarmonicClickListener(this, 3));
        buttonR4.setOnClickListener(new EarIntervalsHarmonicClickListener(this, 9));
        buttonTri.setOnClickListener(new EarIntervalsHarmonicClickListener(this, 8));
        buttonKvint.setOnClickListener(new EarIntervalsHarmonicClickListener(this, 10));
        buttonL6.setOnClickListener(new EarIntervalsHarmonicClickListener(this, 12));
        buttonS6.setOnClickListener(new EarIntervalsHarmonicClickListener(this, 13));
        buttonL7.setOnClickListener(new EarIntervalsHarmonicClickListener(this, 14));
        buttonS7.setOnClickListener(new EarIntervalsHarmonicClickListener(this, 15));
        buttonOktav.setOnClickListener(new EarIntervalsHarmonicClickListener(this, 11));
        buttonL9.setOnClickListener(new EarIntervalsHarmonicClickListener(this, 2));
        buttonS9.setOnClickListener(new EarIntervalsHarmonicClickListener(this, 0));
        buttonPlus9.setOnClickListener(new EarIntervalsHarmonicClickListener(this, 1));
    }

    /**
     * Both animators repeat forever and target multiplierText, so they are cancelled when the view
     * goes away. The fields keep the cancelled objects, and setTextPulse rebuilds them because
     * they are no longer running.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pulseAnimator != null) pulseAnimator.cancel();
        if (spinAnimator != null) spinAnimator.cancel();
    }
}
