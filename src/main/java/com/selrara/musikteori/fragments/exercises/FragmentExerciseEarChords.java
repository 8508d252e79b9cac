/*
 * Runs a chord ear-training game: each round a random index picks one of up to ten chord
 * qualities, the chord's notes are sent as MIDI note-on messages through the activity's
 * midiController, and a matching …Pressed flag records which chord is the answer. The play area's
 * touch listener and the answer buttons' click listeners are built with this fragment. A correct
 * answer raises a streak that drives a score multiplier and its animations on the multiplier
 * label. A wrong answer subtracts points and hides one of five hearts until endGame navigates to
 * the end screen with the stats. The difficulty level from the arguments sets how many chord types
 * are drawn, the point values and the high-score key. State goes into the instance-state bundle,
 * and onResume either starts a new game or replays the pending question.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;

import java.util.Random;

import animation.PulseInterpolator;

import androidx.navigation.Navigation;

import app.listeners5.EarChordTouchListener;
import app.listeners5.EarChordsClickListener;
import app.listeners5.EarChordsRunnable;
import app.listeners5.EarChordsToggleClickListener;

public class FragmentExerciseEarChords extends Fragment {

    // normal
    public boolean gameStarted = false;
    /**
     * Running score: each correct answer raises it by the base points times multiplier, each wrong
     * answer lowers it, nothing clamps it at zero, and endGame resets it to 0.
     */
    public int score = 0;
    /**
     * Best score stored under highScoreKey, loaded from highScorePrefs in onViewCreated; endGame
     * and onPause raise it to score when score is higher.
     */
    public int highScore = 0;
    /**
     * Only written to and read from the instance-state bundle in this class.
     */
    public int currentQuestionType = 0;
    // which chord is the current answer
    public boolean majorPressed = false;
    public boolean minorPressed = false;
    public boolean augPressed = false;
    public boolean dimPressed = false;
    public boolean maj7Pressed = false;
    public boolean dom7Pressed = false;
    public boolean m7Pressed = false;
    public boolean m7b5Pressed = false;
    public boolean dim7Pressed = false;
    public boolean mMaj7Pressed = false;
    // points
    public int pointsNormal = 0;
    /**
     * Set per difficulty level in onViewCreated; the one matching hardMode is the base for a
     * correct answer's points and for a wrong answer's penalty.
     */
    public int pointsHard = 0;
    // stats
    public int corrects = 0;
    /**
     * Passed to the end screen in endGame's bundle, then reset there to 0 together with corrects.
     */
    public int wrongs = 0;
    //  Music
    public int currentKey = 60; // MIDI root note, 60 = middle C
    /**
     * Static, so one value is shared by every instance of this fragment; onViewCreated sets it
     * from the stored EARCHORDS_HARDMODE setting.
     */
    public static boolean  hardMode;
    /**
     * Previous drawn index, compared in nextQuestion; it starts at 0 and is not saved in the
     * bundle, so index 0 is never the first question a fresh instance draws.
     */
    public int lastQuestion = 0;
    /**
     * Drawn from 0 to choiceCount*10-1; its tens digit picks the chord in playQuestionChord, and
     * it is saved as randomFragmentNum so onResume can replay the same chord.
     */
    public int questionIndex;
    // gamemode / difficulty
    public int difficultyLevel = 1; // default 1 is the easiest
    /**
     * Number of chord types in play, set to 2, 4, 6, 8 or 10 by level; nextQuestion draws from
     * choiceCount*10 indexes, giving each type a block of ten.
     */
    public int choiceCount = 2; // default is 2
    /**
     * Consecutive correct answers; onWrongAnswer resets it to 0, and updateMultiplier turns it
     * into multiplier.
     */
    public int correctStreak = 0;
    public int multiplier = 1;
    /**
     * Preference key for the stored high score; onViewCreated replaces this default with a
     * per-level key, so each level keeps its own record.
     */
    public String highScoreKey = "ackord_beg_userHighScore60S";
    // lifecycle
    public boolean restoring = false;
    /**
     * Hearts left, from 5 down to 0; onWrongAnswer lowers it together with the heart views, and
     * onResume uses it to rehide hearts after a restore.
     */
    public int playerHealth = 5;
    /**
     * Like currentQuestionType, only saved and restored in this class.
     */
    public int currentQuestionAmount = 0;
    //UI
    public ImageView playArea;
    public ImageView correctIcon;
    public ImageView wrongIcon;
    public TextView multiplierText;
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
    public ImageView heart5;
    public ImageView heart4;
    public ImageView heart3;
    public ImageView heart2;
    public ImageView heart1;

    // Settings
    public SharedPreferences highScorePrefs;
    public SharedPreferences settingsPrefs;
    public MediaPlayer mediaPlayer;
    public ObjectAnimator scaleAnimator;
    public ValueAnimator colorAnimator;
    /**
     * Hue, saturation, value array reused by the pulse animation's update listener; only the hue
     * entry is changed.
     */
    public float[] colorHsv;
    /**
     * Read from FEEDBACKS_PREFS in onViewCreated with default 0; only the value 1 makes a wrong
     * answer play a sound.
     */
    public int feedbackSoundSetting = 0;

    // CONFIG SETTINGS
    public boolean animationsEnabled = false;
    /**
     * All three are loaded from settings in onViewCreated, each defaulting to true;
     * animationsEnabled gates both animations, pulseEnabled the hue cycling and scaleEnabled the
     * size pulsing of multiplierText.
     */
    public boolean pulseEnabled = false;
    public boolean scaleEnabled = false;

    // Handler for note timing
    public final Handler handler = new Handler(Looper.getMainLooper()); // Single Handler instance
    /**
     * Wait in milliseconds between sending a chord's note-on messages and running its
     * EarChordsRunnable on handler.
     */
    public final int delayMs = 1000; // 1 sec

    /**
     * Stops and releases any earlier player before creating a new one from the raw resource, so
     * repeated wrong answers don't pile up players; does nothing unless feedbackSoundSetting is 1.
     */
    public final void playFeedbackSound() {
        if (feedbackSoundSetting == 1) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(requireActivity(), R.raw.fart1);
            mediaPlayer.start();
        }
    }
    /**
     * Maps correctStreak to multiplier, label and pulse speed: 0 to 4 gives x1 and stops the
     * animations, 5 to 9 gives x3 at 400 ms, 10 to 14 gives x5 at 300 ms, and 15 or more gives x10
     * at 200 ms. The >=15 test comes first, so later branches only see streaks below 15; a streak
     * of 12 fails the first three tests and lands on x5.
     */
    public final void updateMultiplier() {
        Log.d("OkramDebug", "calculateMultiplier" + correctStreak);

        if (correctStreak >= 15){
            multiplier=10;
            multiplierText.setText("x10");
            animateMultiplier(200,true);
        } else if (correctStreak<= 4){
            multiplier=1;
            multiplierText.setText("x1");
            animateMultiplier(300,false);
        } else if (correctStreak<=9) {
            multiplier=3;
            multiplierText.setText("x3");
            animateMultiplier(400,true);
        } else {
            // correctStreak 10 to 14
            multiplier=5;
            multiplierText.setText("x5");
            animateMultiplier(300,true);

        }

    }
    /**
     * Only the tens digit of index matters: 0-9 major, 10-19 minor, 20-29 dim, 30-39 aug, 40-49
     * maj7, 50-59 dom7, 60-69 m7, 70-79 m7b5, 80-89 dim7, 90 and up mMaj7. For example index 47
     * plays maj7, notes 60, 64, 67 and 71 with key 60. Each branch sets one answer flag and clears
     * none, which is why nextQuestion resets them all first. It also gives playArea a new
     * EarChordTouchListener numbered from 9 for major down to 0 for mMaj7. A negative index
     * matches no branch.
     */
    public final void playQuestionChord(int index) {
        Log.i("OkramDebug", "Key: " + currentKey);
    /*
    ~ Fragnumb guide (index / 10)
    0 major - 4/7
    1 minor - 3/7
    2 dim - 3/6
    3 aug - 4/8
    4 maj7 - 4/7/11
    5 7 - 4/7/10
    6 m7 - 3/7/10
    7 m7(b5) - 3/6/10
    8 dim7 - 3/6/10
    9 mMaj7 - 3/7/11
     */
        if (index>=90) {
            // Logic for mMaj7 based on randomFragmentNum
            Log.i("OkramDebug", "Playing mMaj7 with randomfragnumb: " + index);
            mMaj7Pressed =true;
            playSeventhChord(currentKey, 3, 7, 11); // mMaj7
            playArea.setOnTouchListener(new EarChordTouchListener(this,0));

        }
        else if (index>=80){
            // Logic for dim7 based on randomFragmentNum
            Log.i("OkramDebug", "Playing dim7 with randomfragnumb: " + index);
            dim7Pressed =true;
            // dim7 is sent as the root plus 3, 6 and 9 semitones; with key 60 that is notes 60,
            // 63, 66 and 69.
            playSeventhChord(currentKey, 3, 6, 9); // dim7
            playArea.setOnTouchListener(new EarChordTouchListener(this,1));
        }
        else if (index>=70){
            // Logic for m7b5 based on randomFragmentNum
            Log.i("OkramDebug", "Playing m7b5 with randomfragnumb: " + index);
            m7b5Pressed =true;
            playSeventhChord(currentKey, 3, 6, 10); // m7b5
            playArea.setOnTouchListener(new EarChordTouchListener(this,2));
        }
        else if (index>=60){
            // Logic for m7 based on randomFragmentNum
            Log.i("OkramDebug", "Playing m7 with randomfragnumb: " + index);
            m7Pressed =true;
            playSeventhChord(currentKey, 3, 7, 10); // m7
            playArea.setOnTouchListener(new EarChordTouchListener(this,3));
        }
        else if (index>=50){
            // Logic for dom7 based on randomFragmentNum
            Log.i("OkramDebug", "Playing dom7 with randomfragnumb: " + index);
            dom7Pressed =true;
            playSeventhChord(currentKey, 4, 7, 10); // dom7
            playArea.setOnTouchListener(new EarChordTouchListener(this,4));
        }
        else if (index>=40){
            // Logic for maj7 based on randomFragmentNum
            Log.i("OkramDebug", "Playing maj7 with randomfragnumb: " + index);
            maj7Pressed =true;
            playSeventhChord(currentKey, 4, 7, 11); // maj7
            playArea.setOnTouchListener(new EarChordTouchListener(this,5));
        }
        else if (index>=30){
            // Logic for aug based on randomFragmentNum
            Log.i("OkramDebug", "Playing aug with randomfragnumb: " + index);
            augPressed =true;
            playTriad(currentKey, 4, 8); // aug
            playArea.setOnTouchListener(new EarChordTouchListener(this,6));
        }
        else if (index>=20){
            // Logic for dim based on randomFragmentNum
            Log.i("OkramDebug", "Playing dim with randomfragnumb: " + index);
            dimPressed =true;
            playTriad(currentKey, 3, 6); // dim
            playArea.setOnTouchListener(new EarChordTouchListener(this,7));
        }
        else if (index>=10){
            // Logic for moll based on randomFragmentNum
            Log.i("OkramDebug", "Playing minor with randomfragnumb: " + index);
            minorPressed =true;
            playTriad(currentKey, 3, 7); // moll
            playArea.setOnTouchListener(new EarChordTouchListener(this,8));
        }
        else if (index>=0){
            // Logic for major based on randomFragmentNum
            Log.i("OkramDebug", "Playing major with randomfragnumb: " + index);
            majorPressed =true;
            playTriad(currentKey, 4, 7); // dur
            playArea.setOnTouchListener(new EarChordTouchListener(this,9));
        }
    }
    /**
     * stopAllNotes first sends note-offs and drops the previous chord's pending runnable. The
     * streak is raised and updateMultiplier run before scoring, so the answer that reaches a new
     * tier already earns it: at level 1 in normal mode the fifth correct answer in a row adds
     * 100*3 = 300.
     */
    public final void onCorrectAnswer() {
        stopAllNotes();
        Log.d("OkramDebug", "CORRECT ANSWER");

        wrongIcon.setAlpha(0f);
        // show the correct icon briefly
        correctIcon.animate().alpha(1.0f);
        // A separate Handler is used, so stopAllNotes clearing the field handler does not drop
        // this icon reset after 500 ms.
        new Handler().postDelayed(() -> correctIcon.setAlpha(0f), 500);

        corrects++;
        correctStreak++;
        updateMultiplier();

        // Points are the level's base value times the current multiplier, with pointsHard used in
        // hard mode.
        if (!hardMode) {
            score += pointsNormal*multiplier;
        }else if (hardMode) {
            score += pointsHard*multiplier;
        }
        scoreText.setText(score + "");
        nextQuestion();

    }
    /**
     * Clears every answer flag, draws a new index and, in hard mode, a new root key, then plays
     * the chord. Only the exact previous index is excluded, so a chord can follow itself through
     * another index in its block: 14 after 17 both give minor.
     */
    public final void nextQuestion() {
        // reset all chord flags
        Log.d("OkramDebug","----------NEW QUESTION----------");
        majorPressed = false;
        minorPressed = false;
        dimPressed= false;
        augPressed = false;
        maj7Pressed = false;
        dom7Pressed = false;
        m7Pressed = false;
        dim7Pressed = false;
        m7b5Pressed = false;
        mMaj7Pressed = false;

        // At level 2 choiceCount is 4, so indexes 0 to 39 cover major, minor, dim and aug.
        int totalSelected = choiceCount*10;
        questionIndex = (new Random().nextInt(totalSelected));

        Log.d("OkramDebug", " " + questionIndex);
        // ---------------------------------
        // Logic to prevent the same question fragment number twice in a row
        // ---------------------------------
        if (questionIndex == lastQuestion) {
            Log.d("OkramDebug", "--SAME question as previously... let's try agian!--- = " + questionIndex);
            // The recursive call handles the whole new question, so this branch must do nothing
            // more; each draw repeats with chance 1 in choiceCount*10, at most 1 in 20.
            nextQuestion(); // repeat method until we get another value
        } else {
            int keyRoot;
            if (hardMode) {
                // Roots run from 48 to 71; with a seventh 11 semitones up the highest note is 82,
                // inside the 46 to 119 range that stopAllNotes silences.
                keyRoot = new Random().nextInt(24); // 0-23, shifted to 48-71
                keyRoot += 48;
                currentKey = keyRoot;
            }
            lastQuestion = questionIndex;
            playQuestionChord(questionIndex);
        }

    }
    /**
     * Sends three note-on messages, status 0x90 with velocity 60, for the root and the notes third
     * and fifth semitones above it. It then marks playArea pressed and posts EarChordsRunnable
     * with the value 1 on handler after delayMs. The notes are left sounding; stopAllNotes sends
     * the note-offs and removes the runnable if it hasn't run yet.
     */
    public final void playTriad(int root, int third, int fifth) {
        // todo Change string content to resources

        Log.i("OkramDebug", "Playing triad " + root + " " + third + " " + fifth);
        // Button animation color feedback
        playArea.setPressed(true);

        ((MainActivity) requireActivity()).midiController.sendMessage((byte) 0x90, root, 60);

        ((MainActivity) requireActivity()).midiController.sendMessage((byte) 0x90, root + third, 60);//chord third
        ((MainActivity) requireActivity()).midiController.sendMessage((byte) 0x90, root + fifth, 60);//chord fifth
        // follow-up task once the chord has sounded
        handler.postDelayed(
                new EarChordsRunnable(this,1), delayMs
        );

    }
    /**
     * Same steps as playTriad with a fourth note seventh semitones above the root, posting
     * EarChordsRunnable with the value 0 instead of 1; dom7 on key 62 sends 62, 66, 69 and 72.
     */
    public final void playSeventhChord(int root, int third, int fifth, int seventh){
// todo Change string content to resources

        Log.i("OkramDebug", "Playing seventh chord with " + root + " " + third + " " + fifth + " " + seventh);
        // Button animation color feedback
        playArea.setPressed(true);

        ((MainActivity) requireActivity()).midiController.sendMessage((byte) 0x90, root, 60);

        ((MainActivity) requireActivity()).midiController.sendMessage((byte) 0x90, root + third, 60);//chord third
        ((MainActivity) requireActivity()).midiController.sendMessage((byte) 0x90, root + fifth, 60);//chord fifth
        ((MainActivity) requireActivity()).midiController.sendMessage((byte) 0x90, root + seventh, 60);//chord seventh

        // follow-up task once the chord has sounded
        handler.postDelayed(
                new EarChordsRunnable(this, 0), delayMs
        );
    }
    /**
     * When enable and animationsEnabled are both true it starts or keeps the enabled animations on
     * multiplierText; otherwise it stops any that exist and resets the text color. If every
     * enabled animator is already running, only the scale duration changes, so going from x3 to x5
     * speeds the pulse from 400 to 300 ms without a restart. With scaleEnabled and pulseEnabled
     * both false the first test holds and nothing starts.
     */
    public final void animateMultiplier(int duration, boolean enable) {
        if (enable & animationsEnabled) {
            if ((!scaleEnabled || (scaleAnimator != null && scaleAnimator.isRunning()))
                    && (!pulseEnabled || (colorAnimator != null && colorAnimator.isRunning()))) {
                if (scaleEnabled) {
                    scaleAnimator.setDuration(duration); // already running: only adjust the pulse speed
                }

            } else {
                // With a single target value the animator runs from the current scale to 1.4; the
                // REVERSE repeat below swings it back and forth, each half taking duration
                // milliseconds.
                if (scaleEnabled) {scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(
                        multiplierText,
                        PropertyValuesHolder.ofFloat("scaleX", 1.4f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.4f)

                );}
                if (pulseEnabled) {
                    // The hue runs from 0 to 360 over 3000 ms and then restarts at full saturation
                    // and value, so the text cycles through the color wheel.
                    colorAnimator = ValueAnimator.ofFloat(0f, 1f);
                    colorAnimator.setDuration(3000);
                    colorHsv = new float[]{0f, 1f, 1f};
                    colorAnimator.addUpdateListener(animation -> {
                        colorHsv[0] = (float) animation.getAnimatedValue() * 360; // Vary hue
                        int color = Color.HSVToColor(colorHsv);

                        multiplierText.setTextColor(color);

                    });

                    colorAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    colorAnimator.start();
                }
                if (scaleEnabled) {
                    scaleAnimator.setDuration(duration);
                    scaleAnimator.setInterpolator(new PulseInterpolator());
                    scaleAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                    scaleAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                    scaleAnimator.start();
                }


            }

        } else if (scaleAnimator != null || colorAnimator != null) {
            // cancel leaves the text at whatever scale and color it had reached, so scale is set
            // back to 1 here and the color from R.color.primaryButton below.
            if (scaleEnabled) {
                scaleAnimator.cancel();
                multiplierText.setScaleX(1f); // making sure the scale is reset back to original size
                multiplierText.setScaleY(1f); // making sure the scale is reset back to original size
            }
            if (pulseEnabled) {
                colorAnimator.cancel();
            }
            multiplierText.setTextColor(getResources().getColor(R.color.primaryButton));
            // todo evolve and implement a better rollback onto "normal" color from theme
        }
    }
    /**
     * Drops every pending callback and message on handler, including an EarChordsRunnable not yet
     * run, then sends a note-off, status 0x80, for each note from 46 to 119. That range covers the
     * notes this class sends: the lowest hard-mode root is 48 and the highest note 71 + 11 = 82.
     */
    public final void stopAllNotes() {
        // reset all delays and chord timings
        handler.removeCallbacksAndMessages(null);
        Log.i("OkramDebug","Stopping all MIDI notes");
        for (int note = 46; note < 120; note++) {
            // Sending note off message manually
            byte noteOffMessage = (byte) 0x80;
            int velocity = 60;
            ((MainActivity) requireActivity()).midiController.sendMessage(noteOffMessage, note, velocity);
        }
        Log.i("OkramDebug","Stopping all MIDI notes --- SUCCESSFUL");
        // Button animation color feedback
        playArea.setPressed(false);

    }
    /**
     * Shows the label of the button whose answer flag is set, stops animations and notes, packs
     * the stats into a bundle, resets score, counts, health and hearts, and navigates to
     * fragmentEndGame.
     */
    public final void endGame() {
        String correctText = null;

        if (majorPressed){
            correctText = majorButton.getText().toString();
        }
        if (minorPressed){
            correctText = minorButton.getText().toString();
        }
        if (augPressed){
            correctText = augButton.getText().toString();
        }
        if (dimPressed)  {
            correctText = dimButton.getText().toString();
        }
        if  (maj7Pressed){
            correctText = maj7Button.getText().toString();
        }
        if (dom7Pressed) {
            correctText = dom7Button.getText().toString();
        }
        if (m7b5Pressed) {
            correctText = m7b5Button.getText().toString();
        }
        if (m7Pressed) {
            correctText = m7Button.getText().toString();
        }
        if (mMaj7Pressed){
            correctText = mMaj7Button.getText().toString();
        }
        if (dim7Pressed) {
            correctText = dim7Button.getText().toString();
        }
        // show the correct answer
        Toast.makeText(requireActivity(), getResources().getString(R.string.correct_answer) + correctText, Toast.LENGTH_LONG).show();
        animateMultiplier(0,false);
        stopAllNotes();
        gameStarted=false;
        // highscore goes into the bundle before the comparison below, so the end screen gets the
        // record as it stood before this game.
        Bundle bundle = new Bundle();
        bundle.putInt("corrects",corrects);
        bundle.putInt("wrongs",wrongs);
        bundle.putInt("score",score);
        bundle.putInt("highscore",highScore);

        if (score > highScore) {
            highScoreText.setText(String.valueOf(score)); // shows new highscore
            highScore = score; // record new highscore
            saveHighScore(); // saving highscore
        }
        // Together with gameStarted = false, these resets let onResume start a fresh game if this
        // fragment is shown again.
        score = 0;
        corrects = 0;
        wrongs = 0;
        playerHealth = 5;
        scoreText.setText(String.valueOf(score));
        heart1.setVisibility(View.VISIBLE);
        heart2.setVisibility(View.VISIBLE);
        heart3.setVisibility(View.VISIBLE);
        heart4.setVisibility(View.VISIBLE);
        heart5.setVisibility(View.VISIBLE);

        Navigation.findNavController(requireView()).navigate(R.id.fragmentEndGame,bundle,null);

    }
    /**
     * Writes score under highScoreKey only when it beats highScore, without changing highScore
     * itself; apply updates the in-memory preferences at once and writes to disk asynchronously.
     */
    public final void saveHighScore() {
        if (score > highScore) {
            Log.d("OkramDebug", "SCORE was higher than previous HIGHSCORE. Saving the highscore.");
            SharedPreferences.Editor savedScore = highScorePrefs.edit();
            savedScore.putInt(highScoreKey, score);
            savedScore.apply();
        }
        Log.d("OkramDebug","SCORE was not a new record.");
    }
    /**
     * Silences the chord, plays the optional sound and breaks the streak, so updateMultiplier
     * drops to x1 and stops the animations. It then subtracts a penalty and hides one heart; with
     * all hearts shown at the start, the fifth wrong answer saves the high score and ends the
     * game.
     */
    public final void onWrongAnswer(){
        stopAllNotes();
        if (feedbackSoundSetting == 1) {playFeedbackSound();}

        wrongs++;
        correctStreak = 0; // Reset the correctStreak resulting in x1 multiplier
        updateMultiplier();

        correctIcon.setAlpha(0f);
        wrongIcon.animate().alpha(1.0f);

        Toast toast = Toast.makeText(requireActivity(), getResources().getString(R.string.wrong_answer), Toast.LENGTH_SHORT);


        // playerHealth still holds the value from before this answer, so the toast is skipped when
        // the last heart is about to go and endGame shows its own toast.
        if (playerHealth!=1) {
            toast.show();
        }

        // The toast is cancelled after 500 ms, sooner than LENGTH_SHORT would hide it.
        new Handler().postDelayed(() -> toast.cancel(), 500);

        // The penalty is a fraction of the base points, ignoring the multiplier, and the compound
        // assignment narrows the double result back to int. At level 1 a wrong answer costs about
        // 70 in normal mode and about 90 in hard mode.
        if (!hardMode) {
            score -= pointsNormal*0.7;
        }else if (hardMode) {
            score -= pointsHard*0.6;
        }

        scoreText.setText("" + score);

        // health system: one heart lost per wrong answer, game over after the last one
        if (heart1.getVisibility() == View.VISIBLE) {
            // Hearts vanish in order from heart1 to heart5 while playerHealth tracks how many
            // remain; onResume relies on this order when it rehides hearts.
            heart1.setVisibility(View.INVISIBLE);
            playerHealth = 4;
        } else if (heart1.getVisibility() == View.INVISIBLE) {
            if (heart2.getVisibility() == View.VISIBLE) {
                heart2.setVisibility(View.INVISIBLE);
                playerHealth = 3;
            } else if (heart2.getVisibility() == View.INVISIBLE) {
                if (heart3.getVisibility() == View.VISIBLE) {
                    heart3.setVisibility(View.INVISIBLE);
                    playerHealth = 2;
                } else if (heart3.getVisibility() == View.INVISIBLE) {
                    if (heart4.getVisibility() == View.VISIBLE) {
                        heart4.setVisibility(View.INVISIBLE);
                        playerHealth = 1;
                    } else if (heart4.getVisibility() == View.INVISIBLE) {
                        if (heart5.getVisibility() == View.VISIBLE) {
                            heart5.setVisibility(View.INVISIBLE);
                            playerHealth = 0;
                            // saveHighScore must come before endGame, since endGame raises
                            // highScore to score and saveHighScore only writes when score is
                            // higher.
                            saveHighScore();
                            endGame();
                        }
                    }
                }
            }
        }

    }
    //life cycle //app
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Log lifecycle variables before fragment restoration (for debugging)
        Log.d("OkramDebug", "onCreateView called");
        Log.d("OkramDebug", "onCreateView: Score = " + score);
        Log.d("OkramDebug", "onCreateView: savedInstanceState = " + savedInstanceState);

        // Restore instance state conditionally AFTER logging
        if (savedInstanceState != null) {
            // A non-null bundle means the view is being rebuilt; restoring makes onResume replay
            // the saved question instead of starting a new game. Keys must match those written in
            // onSaveInstanceState, and a missing key reads as 0 or false.
            Log.d("OkramDebug", "onCreateView: The fragment was killed or changed orientation. Restoring stats.");
            restoring = true;
            score = savedInstanceState.getInt("restoredScore");
            playerHealth = savedInstanceState.getInt("playerHealth");
            corrects = savedInstanceState.getInt("corrects");
            wrongs = savedInstanceState.getInt("wrongs");
            correctStreak = savedInstanceState.getInt("correctAnswerRow");
            multiplier = savedInstanceState.getInt("currentMultiplier");
            currentQuestionType = savedInstanceState.getInt("currentQuestionType");
            currentQuestionAmount = savedInstanceState.getInt("currentQuestionAmount");
            currentKey = savedInstanceState.getInt("currentKey"); // the current key root
            questionIndex = savedInstanceState.getInt("randomFragmentNum"); // the current question / the current fragment random number
            difficultyLevel = savedInstanceState.getInt("difficultyLevel");
            //Button states restoring!
            majorPressed = savedInstanceState.getBoolean("buttonState_Dur");
            minorPressed = savedInstanceState.getBoolean("buttonState_Moll");
            augPressed = savedInstanceState.getBoolean("buttonState_Aug");
            dimPressed = savedInstanceState.getBoolean("buttonState_Dim");
            maj7Pressed = savedInstanceState.getBoolean("buttonState_Maj7");
            dom7Pressed = savedInstanceState.getBoolean("buttonState_7");
            m7Pressed = savedInstanceState.getBoolean("buttonState_m7");
            m7b5Pressed = savedInstanceState.getBoolean("buttonState_m7b5");
            dim7Pressed = savedInstanceState.getBoolean("buttonState_dim7");
            mMaj7Pressed = savedInstanceState.getBoolean("buttonState_mMaj7");

        } else {
            Log.d("OkramDebug", "onCreateView: The fragment is fresh and has no data to restore.");
        }
        // Arguments are read after the restore, so exercise_level wins over a restored
        // difficultyLevel; a missing exercise_level reads as 0.
        if (getArguments() != null) {
            difficultyLevel = getArguments().getInt("exercise_level"); // retrieves the level
        }

        // Inflate the layout
        return inflater.inflate(R.layout.fragment_exercise_earchords, container, false);
    }
    /**
     * Binds the views, loads settings, applies the difficulty level and attaches the answer
     * listeners. It runs after onCreateView, so difficultyLevel is settled here. It also runs
     * before onResume draws the first question, which needs playArea, choiceCount and hardMode
     * set.
     */
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // work as onCreate
        super.onViewCreated(view, savedInstanceState);

        //Chord button containers
        ConstraintLayout mainMenuContainerDurMoll;
        ConstraintLayout mainMenuContainer7Akkorder;
        mainMenuContainerDurMoll = view.findViewById(R.id.ackord_container_dur_moll);
        mainMenuContainer7Akkorder = view.findViewById(R.id.ackord_container_7a);
        //ImageViews
        correctIcon = view.findViewById(R.id.correctIcon);
        wrongIcon = view.findViewById(R.id.wrongIcon);
        playArea = view.findViewById(R.id.playArea);
        //TextViews
        multiplierText = view.findViewById(R.id.earChordsMultiplierText);
        scoreText = view.findViewById(R.id.scoreText);
        highScoreText = view.findViewById(R.id.highscoreText);
        //Buttons
        majorButton = view.findViewById(R.id.major);
        minorButton = view.findViewById(R.id.moll);
        dimButton = view.findViewById(R.id.dim);
        augButton = view.findViewById(R.id.aug);
        maj7Button = view.findViewById(R.id.maj7);
        dom7Button = view.findViewById(R.id.seventh);
        m7Button = view.findViewById(R.id.m7);
        m7b5Button = view.findViewById(R.id.moll75);
        mMaj7Button = view.findViewById(R.id.mMaj7);
        dim7Button = view.findViewById(R.id.dim7);
        //ImageViews
        heart5 = view.findViewById(R.id.heart5);//life 5
        heart4 = view.findViewById(R.id.heart4);//life 4
        heart3 = view.findViewById(R.id.heart3);//life 3
        heart2 = view.findViewById(R.id.heart2);//life 2
        heart1 = view.findViewById(R.id.heart1);//life 1

        //exercise specific shared preferences
        highScorePrefs = requireActivity().getSharedPreferences(getString(R.string.HIGHSCORE_PREFS), Context.MODE_PRIVATE);
        //Settings
        settingsPrefs = requireActivity().getSharedPreferences(getString(R.string.SETTINGS_PREFS), Context.MODE_PRIVATE);
        animationsEnabled = settingsPrefs.getBoolean(getString(R.string.ANIMATIONS_TOGGLE),true);
        pulseEnabled = settingsPrefs.getBoolean(getString(R.string.PULSE_TOGGLE),true);
        scaleEnabled = settingsPrefs.getBoolean(getString(R.string.SCALE_TOGGLE),true);
        // feedbacks
        SharedPreferences feedbackPrefs = requireActivity().getSharedPreferences(getString(R.string.FEEDBACKS_PREFS), Context.MODE_PRIVATE);
        feedbackSoundSetting = feedbackPrefs.getInt(getString(R.string.FEEDBACK_SOUND),0); // default off



        // Each level disables the buttons of chord types it does not draw and sets choiceCount,
        // the point values and its own high-score key. A level outside 1 to 5, such as 0 from a
        // missing argument, matches no case and keeps choiceCount 2, the default key and zero
        // points.
        switch (difficultyLevel) {
            case 1: // beginner : major moll
                highScoreKey = getString(R.string.HIGHSCOREKEY_1);
                choiceCount= 2;
                dimButton.setEnabled(false);
                augButton.setEnabled(false);
                maj7Button.setEnabled(false);
                dom7Button.setEnabled(false);
                m7b5Button.setEnabled(false);
                m7Button.setEnabled(false);
                mMaj7Button.setEnabled(false);
                dim7Button.setEnabled(false);
                pointsNormal = 100;
                pointsHard = 150;
                break;
            case 2: // novice : + dim, aug
                highScoreKey = getString(R.string.HIGHSCOREKEY_2);
                choiceCount= 4;
                maj7Button.setEnabled(false);
                dom7Button.setEnabled(false);
                m7b5Button.setEnabled(false);
                m7Button.setEnabled(false);
                mMaj7Button.setEnabled(false);
                dim7Button.setEnabled(false);
                pointsNormal = 200;
                pointsHard = 300;
                break;
            case 3: // intermediate : + maj7, 7
                highScoreKey = getString(R.string.HIGHSCORE_3);
                choiceCount= 6;
                m7b5Button.setEnabled(false);
                m7Button.setEnabled(false);
                mMaj7Button.setEnabled(false);
                dim7Button.setEnabled(false);
                pointsNormal = 300;
                pointsHard = 450;
                break;
            case 4: // advanced: + m7, m7b5
                highScoreKey = getString(R.string.HIGHSCOREKEY_4);
                choiceCount= 8;
                mMaj7Button.setEnabled(false);
                dim7Button.setEnabled(false);
                pointsNormal = 400;
                pointsHard = 600;
                break;
            case 5: // expert : + dim7, mMaj7 = ALL
                highScoreKey = getString(R.string.HIGHSCOREKEY_5);
                choiceCount=10;
                pointsNormal=500;
                pointsHard=750;
                break;
        }
        //get saved data from storage system
        highScore = highScorePrefs.getInt(highScoreKey,0);
        int hardModeSaved;
        hardModeSaved = settingsPrefs.getInt(getString(R.string.EARCHORDS_HARDMODE),0);
        // Stored as an int, so any nonzero value turns hard mode on.
        hardMode = hardModeSaved != 0;

        String highScoreTextLive = "" + highScore;
        highScoreText.setText(highScoreTextLive);

        // Major through dom7 get an EarChordsToggleClickListener and the other four an
        // EarChordsClickListener, each built with this fragment and a number.
        majorButton.setOnClickListener(new EarChordsToggleClickListener(this,0));
        minorButton.setOnClickListener(new EarChordsToggleClickListener(this,1));
        dimButton.setOnClickListener(new EarChordsToggleClickListener(this,2));
        augButton.setOnClickListener(new EarChordsToggleClickListener(this,3));
        maj7Button.setOnClickListener(new EarChordsToggleClickListener(this,4));
        dom7Button.setOnClickListener(new EarChordsToggleClickListener(this,5));
        m7Button.setOnClickListener(new EarChordsClickListener(this,0));
        m7b5Button.setOnClickListener(new EarChordsClickListener(this,1));
        mMaj7Button.setOnClickListener(new EarChordsClickListener(this,2));
        dim7Button.setOnClickListener(new EarChordsClickListener(this,3));
    }

    /**
     * Selects MIDI program 0 on the activity's controller on every resume, before any chord of
     * this resume is sent.
     */
    @Override
    public final void onResume() {
        super.onResume();

        ((MainActivity) requireActivity()).midiController.changeProgram((byte) 0x00); // MIDI program 0

        Log.d("OkramDebug", "Restoring previous game state = " + restoring);
        // A new game starts only when both flags are false. A restore clears restoring and sets
        // gameStarted, which stays true until endGame. A plain resume therefore also
        // takes the else branch and replays the open question instead of drawing a new one.
        if (!this.restoring && !gameStarted) {
            // new game is created
            gameStarted =true;
            Log.d("OkramDebug","GameStarted: " + gameStarted);
            Log.d("OkramDebug", "New game started.");
            nextQuestion();
        }
        else {
            Log.d("OkramDebug", "Old game found. Restoring state.");
            restoring = false;
            gameStarted = true;
            // The restored flags and currentKey already match the saved question, and
            // playQuestionChord sets the same flag again, so the player hears the same chord
            // without a redraw.
            playQuestionChord(questionIndex);// replay the current question's chord

            Log.d("OkramDebug","USER SCORE RESTORED AND IS  = " + score);
            scoreText.setText(String.valueOf(score));

            // Hides 5 - playerHealth hearts starting from heart1, the order onWrongAnswer removes
            // them; health 0 ends the game at once.
            switch (playerHealth){
                case 0:
                    heart1.setVisibility(View.INVISIBLE);
                    heart2.setVisibility(View.INVISIBLE);
                    heart3.setVisibility(View.INVISIBLE);
                    heart4.setVisibility(View.INVISIBLE);
                    heart5.setVisibility(View.INVISIBLE);
                    saveHighScore();
                    endGame();
                    break;
                case 1:
                    heart1.setVisibility(View.INVISIBLE);
                    heart2.setVisibility(View.INVISIBLE);
                    heart3.setVisibility(View.INVISIBLE);
                    heart4.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    heart1.setVisibility(View.INVISIBLE);
                    heart2.setVisibility(View.INVISIBLE);
                    heart3.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    heart1.setVisibility(View.INVISIBLE);
                    heart2.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    heart1.setVisibility(View.INVISIBLE);
                    break;
                case 5:
                    Log.d("OkramDebug","PLAYER HEALTH RESTORED WITH = " + playerHealth);
                    break;
            }
            // Recomputes multiplier from the restored streak and reapplies its label and animation
            // to the new multiplierText.
            updateMultiplier();
        }
    }

    /**
     * Silences notes and drops pending runnables. While a game runs, it saves the score if it
     * beats the record and keeps highScore in step, so a record is stored even when the game is
     * left partway. mediaPlayer is only stopped here; playFeedbackSound releases it before
     * creating the next one.
     */
    @Override
    public final void onPause() {
        super.onPause();
        stopAllNotes();
        if (gameStarted) {
            saveHighScore();
            highScore = Math.max(highScore, score);
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    //Android System
    @Override
    public final void onPrimaryNavigationFragmentChanged(boolean isPrimaryNavigationFragment) {
        // Calls the activity's showInterstitialAd on any change of primary navigation status once
        // at least one heart has been lost.
        super.onPrimaryNavigationFragmentChanged(isPrimaryNavigationFragment);
        Log.d("OkramDebug", "onPrimaryNavigationFragmentChanged");
        if (playerHealth < 5) {
            ((MainActivity) requireActivity()).showInterstitialAd();
        }
    }
    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        // Writes the game state under the keys onCreateView reads back; hardMode and the display
        // settings are reloaded in onViewCreated instead.
        super.onSaveInstanceState(outState);
        Log.d("OkramDebug", "------------onSaveInstanceState called-------------");
        Log.d("OkramDebug","SAVING SCORE AND SETTINGS TO RESTORE STATE");
        outState.putInt("restoredScore",score);
        Log.d("OkramDebug","onSaveInstanceState: saving score = " + score);
        outState.putInt("playerHealth",playerHealth);
        outState.putInt("corrects", corrects);
        outState.putInt("wrongs",wrongs);
        outState.putInt("correctAnswerRow", correctStreak);
        outState.putInt("currentMultiplier",multiplier);
        outState.putInt("currentQuestionType",currentQuestionType);
        outState.putInt("currentQuestionAmount",currentQuestionAmount);
        outState.putInt("currentKey",currentKey);
        outState.putInt("randomFragmentNum",questionIndex);
        // remember which chord is the current answer
        outState.putBoolean("buttonState_Dur",majorPressed);
        outState.putBoolean("buttonState_Moll",minorPressed);
        outState.putBoolean("buttonState_Aug",augPressed);
        outState.putBoolean("buttonState_Dim",dimPressed);
        outState.putBoolean("buttonState_Maj7",maj7Pressed);
        outState.putBoolean("buttonState_7",dom7Pressed);
        outState.putBoolean("buttonState_m7",m7Pressed);
        outState.putBoolean("buttonState_m7b5",m7b5Pressed);
        outState.putBoolean("buttonState_dim7",dim7Pressed);
        outState.putBoolean("buttonState_mMaj7",mMaj7Pressed);
        outState.putInt("difficultyLevel", difficultyLevel);
    }

    /**
     * Cancels the infinitely repeating multiplier animators, which would otherwise keep running
     * against the destroyed view's multiplierText.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (scaleAnimator != null) scaleAnimator.cancel();
        if (colorAnimator != null) colorAnimator.cancel();
    }
}
