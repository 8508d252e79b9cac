/*
 * Runs a pitch-comparison game: each round sends two MIDI notes, and the player says which is
 * higher or that both are the same, losing a heart on each wrong answer until none are left.
 * newQuestion3 picks the pitches and the one correct answer flag. playNoteA2 and playNoteB2 send
 * note-on messages and schedule follow-up actions on the shared main-thread handler, and
 * stopAllNotes clears that handler and silences every note the game can produce. onCorrectAnswer
 * and onWrongAnswer update the score and streak, and calculateMultiplier turns the streak into the
 * multiplier that drives the pulsing, color-cycling label in updateMultiplierAnimation. gameOver
 * stores a record per difficulty level, resets the run and navigates to the score screen, while
 * onSaveInstanceState, onCreateView and onResume carry a run across recreation.
 */
package com.selrara.musikteori.fragments.exercises;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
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
import androidx.fragment.app.Fragment;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;

import java.util.Random;

import animation.PulseInterpolator;

import androidx.navigation.Navigation;

public class FragmentExerciseWarmupPitch extends Fragment {

    private static final String TAGO = "TrainerDebug";
    /**
     * Same value as Context.MODE_PRIVATE.
     */
    private static final int MODE_PRIVATE = 0;
    private static final int INITIAL_VALUE = 0;
    /**
     * Base spacing in milliseconds for note scheduling; newQuestion3 waits 2 * 375 = 750 ms before
     * posting its follow-up action.
     */
    public final int noteDelay = 375;
    /**
     * 375 - 100 = 275 ms; playNoteA2 and playNoteB2 post their follow-up actions after 2 * 275 =
     * 550 ms.
     */
    public final int shortDelay = noteDelay - 100;
    public ImageView correctIndicator, wrongIndicator, noteAIndicator, noteBIndicator, heartIcon1, heartIcon2, heartIcon3, heartIcon4, heartIcon5;
    public TextView multiplierView, scoreView, highScoreView;
    public MediaPlayer soundPlayer;
    public ObjectAnimator scaleAnimator;
    public ValueAnimator colorAnimator;
    public Button answerButtonA, answerButtonB, answerButtonBoth;
    public SharedPreferences highScorePrefs;
    /**
     * Set true by onResume and kept true across a pause, so the next onResume continues the
     * current question instead of generating a new one; gameOver clears it.
     */
    public boolean gameStarted = false;
    public int score=INITIAL_VALUE;
    public int highScore=INITIAL_VALUE;
    /**
     * Read from the general settings in onViewCreated; only the value 1 makes onWrongAnswer play
     * the fail sound.
     */
    public int soundSetting=0;
    /**
     * Mark which answer button is correct for the current question; newQuestion3 sets exactly one
     * of them.
     */
    public boolean buttonStateA=false,buttonStateB=false,buttonStateBoth=false;
    /**
     * Points per correct answer before the multiplier, from 100 to 500 by level; a wrong answer
     * costs 70% of it.
     */
    public int pointUnit=0;
    public int correctCount=INITIAL_VALUE;
    public int difficultyLevel = 1;  // Levels range from 1 to 5.
    public boolean animationsEnabled;
    public boolean colorAnimationEnabled;
    public boolean scaleAnimationEnabled;
    public int correctStreak=INITIAL_VALUE; //how many questions in a row have been answered correctly.
    public int multiplier=1;
    /**
     * HSV triple of hue, saturation 1 and value 1; the hue is rewritten on each color animation
     * frame.
     */
    public float[] colorFrames;
    /**
     * Set when onCreateView finds saved state and consumed by onResume, which then resumes the run
     * instead of starting a fresh question.
     */
    public boolean restoringState = false;
    public int playerHealth = 5; //how many hearts the player has, before ending the game.
    /**
     * MIDI note numbers of the current question; onResume derives the correct answer from their
     * order.
     */
    public int pitchNoteA=0, pitchNoteB=0;
    /**
     * Smallest gap between the two note numbers; onViewCreated sets it from 12 at level 1 down to
     * 1 at level 5.
     */
    public int minSeparation = 12;

    /**
     * Bound to the main looper, so posted note actions run on the UI thread; stopAllNotes clears
     * everything queued on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Maps the streak to a multiplier tier: 0 to 4 gives x1 with the animation stopped, 5 to 9
     * gives x3 pulsing at 400 ms, 10 to 14 gives x5 at 300 ms, and 15 or more gives x10 at 200 ms.
     * For a streak of 12 the first three tests fail, so the else branch picks x5.
     */
    public void calculateMultiplier(){
        Log.d(TAGO, "calculateMultiplier" + correctStreak);
        if(correctStreak >= 15){
            multiplier = 10;
            multiplierView.setText("x10");
            updateMultiplierAnimation(200, true);
        }else if(correctStreak <= 4){
            multiplier = 1;
            multiplierView.setText("x1");
            updateMultiplierAnimation(300, false);
        }else if(correctStreak <= 9){
            multiplier = 3;
            multiplierView.setText("x3");
            updateMultiplierAnimation(400, true);
        }else {
            multiplier = 5;
            multiplierView.setText("x5");
            updateMultiplierAnimation(300, true);
        }
    }

    // Method to handle what happens when the correct button is clicked
    public void onCorrectAnswer() {
        // Clearing pending callbacks first keeps notes still scheduled for this question from
        // sounding after the answer.
        stopAllNotes();
        Log.d(TAGO,"CORRECT ANSWER");
        wrongIndicator.setAlpha(0f);
        correctIndicator.animate().alpha(1f);

        // A separate Handler, so the removeCallbacksAndMessages in stopAllNotes does not cancel
        // this delayed action, which runs 500 ms later with code 1.
        Handler indicator_fadeHandler = new Handler();
        indicator_fadeHandler.postDelayed(
                new app.listeners5.WarmupPitchDelayedAction(this, 1), 500);

        // The streak is raised before calculateMultiplier, so the answer that reaches a tier
        // already earns it: at level 3 a fifth correct answer in a row gives 300 * 3 = 900 points.
        correctCount++;
        correctStreak++;
        calculateMultiplier();
        score = score + (pointUnit * multiplier);
        scoreView.setText(String.valueOf(score));
        // The next question starts at once, with no further input needed.
        newQuestion3();
    }

    /**
     * Three cases. When both animators are already running, only the pulse speed changes. When
     * animation is wanted otherwise, any old animators are cancelled and new ones are built
     * according to the color and scale settings. When animation is not wanted but an animator
     * exists, they are stopped and the label returns to normal scale and the LightText color.
     */
    public void updateMultiplierAnimation(int animationSpeed, boolean animate){
        if(animate & animationsEnabled && scaleAnimator != null && scaleAnimator.isRunning()&& colorAnimator != null && colorAnimator.isRunning()){
            scaleAnimator.setDuration(animationSpeed);
        }else if(animate & animationsEnabled){
            if(scaleAnimator != null) scaleAnimator.cancel();
            if(colorAnimator != null) colorAnimator.cancel();
            if(scaleAnimationEnabled){
                scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(
                        multiplierView,
                        PropertyValuesHolder.ofFloat("scaleX", 1.4f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.4f));
            }
            if(colorAnimationEnabled) {
                // One hue sweep lasts 3000 ms and repeats forever, so the label cycles through all
                // hues every three seconds, whatever animationSpeed is.
                colorAnimator = ValueAnimator.ofFloat(0f, 1f);
                colorAnimator.setDuration(3000);
                            colorFrames = new float[] {
                        0f,
                        1f,
                        1f };
                // Color text with animation
                colorAnimator.addUpdateListener(animation -> {
                    // An animated value of 0.25 gives hue 90; with saturation and value at 1, each
                    // frame is a fully saturated, bright color.
                    int hue = (int)((float) animation.getAnimatedValue() * 360);
                    colorFrames[0] = hue;
                    multiplierView.setTextColor(Color.HSVToColor(colorFrames));
                });
                colorAnimator.setRepeatCount(ValueAnimator.INFINITE);
                colorAnimator.start();
            }
            if(scaleAnimationEnabled) {
                scaleAnimator.setDuration(animationSpeed);
                scaleAnimator.setInterpolator(new PulseInterpolator());
                // Reverse repeat makes the label grow to 1.4x and shrink back, each half-cycle
                // lasting animationSpeed milliseconds.
                scaleAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                scaleAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                scaleAnimator.start();
            }
        }else if(scaleAnimator != null || colorAnimator != null) {
            if(scaleAnimationEnabled){
                scaleAnimator.cancel();
                multiplierView.setScaleX(1.0f);
                multiplierView.setScaleY(1.0f);
            }
            if(colorAnimationEnabled) {
                colorAnimator.cancel();
            }
            multiplierView.setTextColor(getResources().getColor(R.color.LightText));
        }
    }

    // Method to handle what happens when the wrong button is clicked
    public void onWrongAnswer() {
        stopAllNotes();
        // The previous MediaPlayer is released before a new one is created, so repeated failures
        // do not pile up players.
        if(soundSetting == 1){
            if (soundPlayer != null) {
                soundPlayer.stop();
                soundPlayer.release();
            }
            soundPlayer = MediaPlayer.create(requireActivity(), R.raw.fail);
            soundPlayer.start();
        }
        // Resetting the streak makes calculateMultiplier choose x1, which stops the multiplier
        // animation.
        correctStreak = 0;
        calculateMultiplier();
        correctIndicator.setAlpha(0f);
        wrongIndicator.animate().alpha(1f);

        Toast failMessage = Toast.makeText(requireActivity(), getResources().getString(R.string.warmupregister_toast_fail), Toast.LENGTH_SHORT);
        // Skipped when this answer removes the last heart, because gameOver then shows its own
        // toast.
        if(playerHealth != 1)
            failMessage.show();

        Handler indicator_fadeHandler = new Handler();
        // After 500 ms the wrong indicator fades out and the fail toast is dismissed early.
        indicator_fadeHandler.postDelayed(() -> {
            wrongIndicator.setAlpha(1f);
            wrongIndicator.animate().alpha(0f);
            failMessage.cancel();
        }, 500);
        // The penalty is 70% of pointUnit, 70 at level 1 up to 350 at level 5; the score may drop
        // below zero, for example 0 - 70 = -70.
        score = (int) (score-(pointUnit*0.7));
        scoreView.setText(String.valueOf(score));

        // Hearts are removed from heart 5 down to heart 1, one per wrong answer, and playerHealth
        // is set to the number left; the cascade expects each heart to be either VISIBLE or
        // INVISIBLE.
        if(heartIcon5.getVisibility() == View.VISIBLE) {
            heartIcon5.setVisibility(View.INVISIBLE);
            playerHealth = 4;
        }else if(heartIcon5.getVisibility() == View.INVISIBLE) {
            if(heartIcon4.getVisibility() == View.VISIBLE) {
                heartIcon4.setVisibility(View.INVISIBLE);
                playerHealth = 3;
            }else if(heartIcon4.getVisibility() == View.INVISIBLE) {
                if(heartIcon3.getVisibility() == View.VISIBLE) {
                    heartIcon3.setVisibility(View.INVISIBLE);
                    playerHealth = 2;
                }else if(heartIcon3.getVisibility() == View.INVISIBLE) {
                    if(heartIcon2.getVisibility() == View.VISIBLE) {
                        heartIcon2.setVisibility(View.INVISIBLE);
                        playerHealth = 1;
                    }else if(heartIcon2.getVisibility() == View.INVISIBLE) {
                        if(heartIcon1.getVisibility() == View.VISIBLE) {
                            heartIcon1.setVisibility(View.INVISIBLE);
                            // Losing the last heart saves the record before gameOver resets the
                            // score.
                            playerHealth = 0;
                            saveHighScore();
                            gameOver();
                        }
                    }
                }
            }
        }
    }

    //generate a new random set of notes and toggle buttons
    public void newQuestion3() {
        // All three flags are cleared first, so the branches below leave exactly one set.
        Log.d(TAGO,"----------NEW QUESTION----------");

        //reset the answer states
        buttonStateA=false;
        buttonStateB=false;
        buttonStateBoth=false;

        int noteSeparation;
        //Pick a random starting note that doesn't cause problems for pitchNoteB and pitchNoteA.
        int scaleStartPitch= new Random().nextInt(101-minSeparation-(minSeparation+35))+minSeparation+35;
        // The start note is drawn from minSeparation + 35 up to 100 - minSeparation; at level 1,
        // with minSeparation 12, that is nextInt(42) + 47, giving 47 to 88.
        pitchNoteA = scaleStartPitch;
        pitchNoteB = scaleStartPitch;

        //Choose a random separation between pitchNoteA and pitchNoteB.
        noteSeparation=new Random().nextInt(minSeparation+6-minSeparation)+minSeparation;
        Log.d(TAGO,"newQuestion() --> Note separation  = "+noteSeparation);

        //Choose randomly which note button 50% of the time.
        boolean pitchNoteA_isHigher = new Random().nextInt(100) < 50;
        // The correct button is the one for the higher note.
        if(pitchNoteA_isHigher) {
            pitchNoteA = scaleStartPitch + noteSeparation;
            this.buttonStateA = true;
        }else{
            pitchNoteB = scaleStartPitch + noteSeparation;
            buttonStateB=true;
        }
        //Choose randomly if there is no separation with the random function. (12% success chance every roll)
        boolean noSeparation = new Random().nextInt(100) < 12;
        if(noSeparation){
            Log.d(TAGO,"newQuestion() --> Note separation updated to 0 (random rollDie())");
            // Copying B onto A leaves both at the same pitch, whichever note was raised.
            pitchNoteA=pitchNoteB;
            //only the combined answer is correct, override earlier code
            buttonStateA=false;
            buttonStateB=false;
            buttonStateBoth=true;
        }
        //Play the two notes with a delay.
        playNoteA2(false);
        // Note A is sent now, and the action with code 0 is posted 750 ms later on the shared
        // handler, where stopAllNotes can cancel it.
        handler.postDelayed(new app.listeners5.WarmupPitchDelayedAction(this, 0),2*(long) noteDelay);
    }

    /**
     * When stopImmediately is true, a follow-up action with code 3 is posted 550 ms later;
     * otherwise nothing is scheduled here.
     */
    public void playNoteA2(boolean stopImmediately){
        Log.d(TAGO,"playNoteA() --> "+pitchNoteA);

        // 0x90 is the MIDI note-on status for channel 1, sent with the pitch and 60 as velocity;
        // the pressed indicator marks the note that is sounding.
        noteAIndicator.setPressed(true);
        ((MainActivity)requireActivity()).midiController.sendMessage((byte) 0x90, pitchNoteA, 60);
        if(stopImmediately) {
            handler.postDelayed(new app.listeners5.WarmupPitchDelayedAction(this, 3), 2*(long) shortDelay);
        }
    }

    public void playNoteB2(){
        Log.d(TAGO,"playNoteB() --> "+pitchNoteB);
        noteBIndicator.setPressed(true);
        ((MainActivity)requireActivity()).midiController.sendMessage((byte) 0x90, pitchNoteB, 60);

        // Posts the code 2 action 550 ms after note B starts.
        handler.postDelayed(new app.listeners5.WarmupPitchDelayedAction(this, 2), 2*(long) shortDelay);
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending runnable on handler, so queued note
     * plays from the current question never fire. A note-off (0x80) is then sent for each note
     * from 35 to 119, which covers every pitch newQuestion3 can choose.
     */
    public void stopAllNotes(){
        // Removes all callbacks from the handler stack
        handler.removeCallbacksAndMessages(null);
        // Stops all playing notes on the MIDI controller
        Log.d(TAGO,"Stopping all MIDI notes");
        for (int i = 35; i < 120; i++) {
            ((MainActivity)requireActivity()).midiController.sendMessage((byte) 0x80, i, 60);
        }
        Log.d(TAGO,"Stopping all MIDI notes --- SUCCESSFUL");
        noteAIndicator.setPressed(false);
        noteBIndicator.setPressed(false);
    }

    /**
     * The toast adds the label of the button that was correct for the unanswered question,
     * checking the flags in the order Both, B, A.
     */
    public void gameOver() {
        Toast toast_gameOver = Toast.makeText(
                requireActivity(),
                getResources().getString(R.string.warmupregister_toast_gameover)+(buttonStateBoth?answerButtonBoth.getText().toString():(buttonStateB?answerButtonB.getText().toString():(buttonStateA?answerButtonA.getText().toString():"error"))),
                Toast.LENGTH_LONG);
        toast_gameOver.show();

        updateMultiplierAnimation(0, false);   //reset scale&color animations
        stopAllNotes();

        gameStarted = false;

        // The bundle takes highScore before the update below, so the score screen receives the
        // previous record alongside the new score.
        Bundle bundle = new Bundle();
        bundle.putInt("corrects", correctCount);
        bundle.putInt("score", score);
        bundle.putInt("highscore", highScore);

        // saveHighScore does not change highScore, so after the save in onWrongAnswer this test
        // still sees the new record and updates the label and the field.
        if (score > highScore) {
            highScoreView.setText(String.valueOf(score));
            highScore=score;
            saveHighScore();
        }
        // Resetting here lets the fragment start clean if it is shown again.
        score=INITIAL_VALUE;correctCount=INITIAL_VALUE;playerHealth=5;
        scoreView.setText(String.valueOf(INITIAL_VALUE));

        heartIcon5.setVisibility(View.VISIBLE);
        heartIcon4.setVisibility(View.VISIBLE);
        heartIcon3.setVisibility(View.VISIBLE);
        heartIcon2.setVisibility(View.VISIBLE);
        heartIcon1.setVisibility(View.VISIBLE);

        Navigation.findNavController(requireView()).navigate(R.id.action_fragmentExerciseWarmupPitch_to_fragmentExerciseWarmupPitchScore, bundle, null);
    }

    /**
     * Writes only when score beats highScore, under the key for difficultyLevel; a level outside 1
     * to 5 stores under the literal key "null". apply writes to disk in the background.
     */
    public void saveHighScore(){
        if(score>highScore) {
            Log.d(TAGO,"SCORE was higher than previous HIGHSCORE. Saving the highscore.");
            String keyToUse;
            switch (difficultyLevel) {
                case 1 -> keyToUse = getString(R.string.sharedPreferencesKey_warmupPitch_level1);
                case 2 -> keyToUse = getString(R.string.sharedPreferencesKey_warmupPitch_level2);
                case 3 -> keyToUse = getString(R.string.sharedPreferencesKey_warmupPitch_level3);
                case 4 -> keyToUse = getString(R.string.sharedPreferencesKey_warmupPitch_level4);
                case 5 -> keyToUse = getString(R.string.sharedPreferencesKey_warmupPitch_level5);
                default -> keyToUse = "null";
            }
            SharedPreferences.Editor highScoreEditor = highScorePrefs.edit();
            highScoreEditor.putInt(keyToUse, score);
            highScoreEditor.apply();
        }
        Log.d(TAGO, "SCORE was not a new record.");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAGO, "onCreateView called");
        Log.d(TAGO, "onCreateView: Score = " + score);
        Log.d(TAGO,"onCreateView: savedInstanceState = " + savedInstanceState);

        // savedInstanceState is non-null only when the fragment is being recreated; restoringState
        // then tells onResume to continue the saved run.
        if (savedInstanceState != null){
            Log.d(TAGO,"onCreateView: The fragment was killed or changed orientation. Restoring stats.");
            restoringState = true;
            score = savedInstanceState.getInt("restoredScore");
            playerHealth = savedInstanceState.getInt("playerHealth");
            correctCount = savedInstanceState.getInt("corrects");
            correctStreak = savedInstanceState.getInt("correctAnswerRow");
            multiplier = savedInstanceState.getInt("currentMultiplier");
            pitchNoteA = savedInstanceState.getInt("currentPitchNoteA");
            pitchNoteB = savedInstanceState.getInt("currentPitchNoteB");
            buttonStateA = savedInstanceState.getBoolean("buttonState_A");
            buttonStateB = savedInstanceState.getBoolean("buttonState_B");
            buttonStateBoth = savedInstanceState.getBoolean("buttonState_Both");
            difficultyLevel = savedInstanceState.getInt("difficultyLevel");
        }else Log.d(TAGO,"onCreateView: The fragment is fresh and has no data to restore.");

        // Load the argument for which exercise level is used.
        if (getArguments() != null) {
            // Arguments are kept across recreation, so the level passed by startExercise overrides
            // the restored difficultyLevel; if the key is missing, getInt returns 0, which matches
            // no level case.
            difficultyLevel = getArguments().getInt("exercise_level");
        }

        return inflater.inflate(R.layout.fragment_exercise_warmup_pitch_play, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        //declare all UI elements
        correctIndicator           =v.findViewById(R.id.imgView_correctIndicator);
        wrongIndicator             =v.findViewById(R.id.imgView_incorrectIndicator);
        noteAIndicator             =v.findViewById(R.id.imgView_noteAIndicator);
        noteBIndicator             =v.findViewById(R.id.imgView_noteBIndicator);
        multiplierView             =v.findViewById(R.id.textView_multiplier);
        scoreView                  =v.findViewById(R.id.textView_score);
        highScoreView              =v.findViewById(R.id.textView_highscore);
        answerButtonA              = v.findViewById(R.id.btn_noteA);
        answerButtonB              = v.findViewById(R.id.btn_noteB);
        answerButtonBoth           = v.findViewById(R.id.btn_noteCombined);
        heartIcon1                 =v.findViewById(R.id.icon_heart_1);
        heartIcon2                 =v.findViewById(R.id.icon_heart_2);
        heartIcon3                 =v.findViewById(R.id.icon_heart_3);
        heartIcon4                 =v.findViewById(R.id.icon_heart_4);
        heartIcon5                 =v.findViewById(R.id.icon_heart_5);

        // Each animation setting defaults to true when it was never stored.
        final SharedPreferences pSettings = requireActivity().getSharedPreferences(getString(R.string.sharedPreferencesKey_settings), MODE_PRIVATE);
        animationsEnabled = pSettings.getBoolean(getString(R.string.sharedPreferencesKey_animationsEnabled), true);
        colorAnimationEnabled = pSettings.getBoolean(getString(R.string.sharedPreferencesKey_colorAnimationEnabled), true);
        scaleAnimationEnabled = pSettings.getBoolean(getString(R.string.sharedPreferencesKey_scaleAnimationEnabled), true);

        //get a reference to the highscore database
        highScorePrefs = requireActivity().getSharedPreferences(getString(R.string.sharedPreferencesKey_scoresWarmupPitch), MODE_PRIVATE);

        //load sound setting
        SharedPreferences mSettings = requireActivity().getSharedPreferences(getString(R.string.sharedPreferencesKey_general), MODE_PRIVATE);
        soundSetting = mSettings.getInt(getString(R.string.sharedPreferencesKey_fail_sound_enable), 0);

        // Higher levels narrow the gap between notes and raise the points per answer: level 1 uses
        // 12 and 100, level 5 uses 1 and 500.
        switch (difficultyLevel) {
            case 1 -> {
                minSeparation = 12;
                pointUnit = 100;
            }
            case 2 -> {
                minSeparation = 8;
                pointUnit = 200;
            }
            case 3 -> {
                minSeparation = 5;
                pointUnit = 300;
            }
            case 4 -> {
                minSeparation = 3;
                pointUnit = 400;
            }
            case 5 -> {
                minSeparation = 1;
                pointUnit = 500;
            }
        }

        // Loads the record for this level only, or 0 when none is stored.
        switch (difficultyLevel){
            case 1 -> highScore = highScorePrefs.getInt(getString(R.string.sharedPreferencesKey_warmupPitch_level1), INITIAL_VALUE);
            case 2 -> highScore = highScorePrefs.getInt(getString(R.string.sharedPreferencesKey_warmupPitch_level2), INITIAL_VALUE);
            case 3 -> highScore = highScorePrefs.getInt(getString(R.string.sharedPreferencesKey_warmupPitch_level3), INITIAL_VALUE);
            case 4 -> highScore = highScorePrefs.getInt(getString(R.string.sharedPreferencesKey_warmupPitch_level4), INITIAL_VALUE);
            case 5 -> highScore = highScorePrefs.getInt(getString(R.string.sharedPreferencesKey_warmupPitch_level5), INITIAL_VALUE);
        }
        highScoreView.setText(String.valueOf(highScore));
        // Toggle listener codes 0, 1 and 2 belong to the A, B and combined answer buttons; the
        // touch listeners get 0 for note A and 1 for note B.
        answerButtonA.setOnClickListener(new app.listeners5.WarmupPitchToggleClickListener(this, 0));
        answerButtonB.setOnClickListener(new app.listeners5.WarmupPitchToggleClickListener(this, 1));
        answerButtonBoth.setOnClickListener(new app.listeners5.WarmupPitchToggleClickListener(this, 2));
        noteAIndicator.setOnTouchListener(new app.listeners5.WarmupPitchTouchListener(this, 0));
        noteBIndicator.setOnTouchListener(new app.listeners5.WarmupPitchTouchListener(this, 1));
    }

    @Override
    public void onResume() {
        // A program change to 0 is sent on every resume, before any note plays.
        super.onResume();
        //Set the instrument.
        ((MainActivity) requireActivity()).midiController.changeProgram((byte) 0);

        Log.d(TAGO,"Restoring previous game state = "+restoringState);
        // A recreated fragment and one returning from a pause both continue the existing question;
        // only the first resume of a fresh fragment calls newQuestion3.
        if(restoringState || gameStarted){
            Log.d(TAGO,"Old game found. Restoring state.");
            restoringState = false;
            gameStarted = true;
            // The correct flag is set from the pitches: equal gives Both, A above B gives A,
            // otherwise B; the other flags keep their values.
            if(pitchNoteB == pitchNoteA){
                buttonStateBoth = true;
            }else if(pitchNoteA > pitchNoteB){
                buttonStateA = true;
            }else buttonStateB = true;

            Log.d(TAGO, "USER SCORE RESTORED AND IS  = " + score);
            scoreView.setText(String.valueOf(score));
            // Hides the hearts above playerHealth so the display matches the restored count; a
            // health of 0 ends the game at once.
            switch (playerHealth) {
                case 0 -> {
                    heartIcon5.setVisibility(View.INVISIBLE);
                    heartIcon4.setVisibility(View.INVISIBLE);
                    heartIcon3.setVisibility(View.INVISIBLE);
                    heartIcon2.setVisibility(View.INVISIBLE);
                    heartIcon1.setVisibility(View.INVISIBLE);
                    saveHighScore();
                    gameOver();
                }
                case 1 -> {
                    heartIcon5.setVisibility(View.INVISIBLE);
                    heartIcon4.setVisibility(View.INVISIBLE);
                    heartIcon3.setVisibility(View.INVISIBLE);
                    heartIcon2.setVisibility(View.INVISIBLE);
                }
                case 2 -> {
                    heartIcon5.setVisibility(View.INVISIBLE);
                    heartIcon4.setVisibility(View.INVISIBLE);
                    heartIcon3.setVisibility(View.INVISIBLE);
                }
                case 3 -> {
                    heartIcon5.setVisibility(View.INVISIBLE);
                    heartIcon4.setVisibility(View.INVISIBLE);
                }
                case 4 -> heartIcon5.setVisibility(View.INVISIBLE);
                case 5 -> {
                    Log.d(TAGO, "PLAYER HEALTH RESTORED WITH = " + playerHealth);
                }
            }
            // Recomputes the multiplier from correctStreak and restarts its animation on the
            // rebuilt label.
            calculateMultiplier();
        }else{
            gameStarted=true;
            Log.d(TAGO,"onResume() -> GameStarted = true");
            Log.d(TAGO, "New game started.");
            newQuestion3();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping notes also drops queued note actions, and onResume does not replay them.
        stopAllNotes();
        // Raising highScore after the save keeps the same score from being written again on the
        // next pause unless it grows.
        if(gameStarted) { saveHighScore(); highScore = Math.max(highScore, score); }
        if (soundPlayer != null) {
            soundPlayer.stop();
        }
    }

    @Override
    public void onPrimaryNavigationFragmentChanged(boolean isPrimaryNavigationFragment) {
        super.onPrimaryNavigationFragmentChanged(isPrimaryNavigationFragment);
        // The interstitial is requested only while playerHealth is below 5; gameOver sets it back
        // to 5 before navigating.
        Log.d(TAGO, "onPrimaryNavigationFragmentChanged");
        // Show interstitial ad
        if(playerHealth < 5) {
            ((MainActivity) requireActivity()).showInterstitialAd();
        }
    }

    // Save progress & settings to restore the game state
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Every value written here is read back in onCreateView under the same key.
        super.onSaveInstanceState(outState);
        Log.d(TAGO,"------------onSaveInstanceState called-------------");
        Log.d(TAGO,"SAVING SCORE AND SETTINGS TO RESTORE STATE");
        outState.putInt("restoredScore", score);
        Log.d(TAGO, "onSaveInstanceState: saving score = " + score);
        outState.putInt("playerHealth", playerHealth);
        outState.putInt("corrects", correctCount);
        outState.putInt("correctAnswerRow", correctStreak);
        outState.putInt("currentMultiplier", multiplier);
        outState.putInt("currentPitchNoteA", pitchNoteA);
        outState.putInt("currentPitchNoteB", pitchNoteB);
        outState.putBoolean("buttonState_A",buttonStateA);
        outState.putBoolean("buttonState_B",buttonStateB);
        outState.putBoolean("buttonState_Both",buttonStateBoth);
        outState.putInt("difficultyLevel", difficultyLevel);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both animators repeat forever, so they are cancelled together with the view they
        // animate.
        if (scaleAnimator != null) scaleAnimator.cancel();
        if (colorAnimator != null) colorAnimator.cancel();
    }
}
