/*
 * Runs an ear-training game: a triad is played over MIDI and the player picks the matching button
 * among nine chord-type and inversion buttons. The level from the fragment arguments decides which
 * buttons stay enabled, the range of question numbers, the points per answer and the highscore
 * key. startNewQuestion draws a question number and an inversion, and playQuestion maps them to
 * major, minor or diminished, sets the matching answer flag and schedules the notes on the shared
 * main-thread handler. The static onCorrectAnswer and onWrongAnswer adjust score, streak,
 * multiplier and hearts, and losing the last heart calls endGame, which navigates to the final
 * score screen. Game state goes into the instance-state bundle and comes back from it, and
 * onResume replays an interrupted question instead of drawing a new one.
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
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.t0_2;
import androidx.appcompat.widget.j_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;

import java.util.Objects;
import java.util.Random;

import animation.PulseInterpolator;

import animators.AnimationUpdateListener;

import music.ChordPlayer;

import androidx.navigation.Navigation;

import app.listeners5.TriadInversionsTouchListener;
import app.listeners5.TriadInversionsPlaybackRunnable;
import app.listeners5.TriadInversionsStopRunnable;
import app.listeners5.EarTriadInversionsClick;

/**
 * All game state lives in public mutable fields, and each listener and runnable object created
 * here receives this fragment, so those objects can read and change the fields directly.
 */
public class FragmentExerciseEarTriadInversions extends Fragment {
    // Variables.
    // Thirds in semitones.
    public final int minorThird = 3;
    /**
     * Together with minorThird, these semitone counts are the intervals passed with the root to
     * ChordPlayer and to the direct sums in the block voicings below.
     */
    public final int majorThird = 4;
    // Fifths in semitones.
    public final int diminishedFifth = 6;
    public final int perfectFifth = 7;
    // Note delay.
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Gap between arpeggio notes, and also how long a block chord sounds before its stop runnable:
     * an arpeggio ends at 3 × 1000 = 3000 ms, a block chord at 1000 ms.
     */
    public final int noteDelayMillis = 1000;
    // Buttons.
    public Button majorRootButton, majorInv1Button, majorInv2Button, minorRootButton, minorInv1Button, minorInv2Button, dimRootButton, dimInv1Button, dimInv2Button;
    // MediaPlayer
    public MediaPlayer mediaPlayer;
    // Miscellaneous other.
    public SharedPreferences settingsPrefs, highscorePrefs;
    /**
     * playerHealth mirrors the five heart views; multiplier starts at 1 and is rederived from
     * correctStreak by updateMultiplier; difficultyLevel 1 applies when no arguments set it;
     * playbackMode 0 selects the arpeggio and any other value the block chord.
     */
    public int playerHealth = 5, correctCount, wrongCount, score, feedbackSound, randomFragmentNum, inversion, multiplier = 1, difficultyLevel = 1, highscore, playbackMode;
    /**
     * rangeStart is inclusive and rangeEnd exclusive in the draw in startNewQuestion; the defaults
     * 0 and 5 match level one and stay in force for a level outside 1 to 5; currentQuestionType
     * and currentQuestionAmount are only carried through the saved state.
     */
    public int currentQuestionType, currentQuestionAmount, rangeStart, rangeEnd = 5;
    /**
     * Question number of the last played chord; because it starts at 0, a first draw of 0 is
     * always redrawn.
     */
    public int previousFragmentNum = zeroValue;
    /**
     * startNewQuestion clears all nine answer flags and playQuestion sets the one for the chord it
     * plays; endGame and the saved state read them to know the right answer.
     */
    public boolean gameStarted = false, majorRootActive = false, majorInv1Active = false, majorInv2Active = false, minorRootActive = false, minorInv1Active = false, minorInv2Active = false, dimRootActive = false, dimInv1Active = false, dimInv2Active = false, animationsEnabled, scaleAnimationEnabled, pulseAnimationEnabled;
    public ObjectAnimator scaleAnimator;
    public ValueAnimator pulseAnimator;
    public float[] pulseValues;
    /**
     * Static, so the instance field initialisers above can use it even though it is declared
     * later.
     */
    public final static int zeroValue = 0;
    /**
     * Set in onCreateView when a bundle is restored, and cleared in onResume once the interrupted
     * question has been replayed.
     */
    public boolean restoringState = false;
    // Scoring.
    public int pointsFixedKey = zeroValue;
    public int pointsRandomKey = zeroValue;
    /**
     * Points for a correct answer without and with random key mode, set per level in
     * onViewCreated, from 100/150 at level one to 500/750 at level five; they are also the base of
     * the penalty in onWrongAnswer.
     */
    public int correctStreak = zeroValue;
    /**
     * Consecutive correct answers; a wrong answer resets it to 0, and updateMultiplier maps it to
     * the multiplier.
     */
    public boolean randomKeyMode = false;
    /**
     * SharedPreferences key for reading and writing the highscore; onViewCreated replaces it with
     * the level's key, so this default survives only for a level outside 1 to 5.
     */
    public String highscoreKey = "inversions_beg_userscore";
    /**
     * MIDI note number of the chord root; 60 until the first question picks 60, 62 or 67, or a
     * value from 56 to 67 in random key mode.
     */
    public int rootTone = 60;
    // ImageViews for answer feedback and playback.
    public ImageView correctImage, wrongImage, playImage;
    // Textviews.
    public TextView multiplierText, scoreText, highscoreText;
    // Hearts.
    public ImageView heart1, heart2, heart3, heart4, heart5;


    /**
     * The fragment framework recreates fragments through a public no-argument constructor, so the
     * level arrives in the arguments bundle rather than as a parameter.
     */
    public FragmentExerciseEarTriadInversions() {
        // Required empty public constructor.
    }


    /**
     * When the fragment is recreated, restores game state from savedInstanceState, then reads the
     * level from the arguments and inflates the layout; the views are looked up later in
     * onViewCreated. Every key read here must match the one written in onSaveInstanceState.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("OkramDebug", "onCreateView called");
        Log.d("OkramDebug", "onCreateView: Score = " + score);
        Log.d("OkramDebug", "onCreateView: savedInstanceState = " + savedInstanceState);
        // A non-null bundle means the fragment is being recreated, for example after rotation;
        // restoringState then makes onResume replay the stored question instead of drawing a new
        // one.
        if (savedInstanceState != null) {
            Log.d("OkramDebug", "onCreateView: The fragment was killed or changed orientation. Restoring stats.");
            // Set the state indicator to true when restoring the state.
            restoringState = true;
            // Restore the state of the game
            score = savedInstanceState.getInt("restoredScore");
            playerHealth = savedInstanceState.getInt("playerHealth");
            correctCount = savedInstanceState.getInt("corrects");
            wrongCount = savedInstanceState.getInt("wrongs");
            correctStreak = savedInstanceState.getInt("correctAnswerRow");
            multiplier = savedInstanceState.getInt("currentMultiplier");
            currentQuestionType = savedInstanceState.getInt("currentQuestionType");
            currentQuestionAmount = savedInstanceState.getInt("currentQuestionAmount");
            randomFragmentNum = savedInstanceState.getInt("randomFragmentNum");
            // The root is stored under "key"; restoring it keeps the replayed chord in the same
            // key, which matters in random key mode.
            rootTone = savedInstanceState.getInt("key");
            inversion = savedInstanceState.getInt("randomInversion");
            difficultyLevel = savedInstanceState.getInt("difficultyLevel");
            majorRootActive = savedInstanceState.getBoolean("buttonState_major_Root");
            majorInv1Active = savedInstanceState.getBoolean("buttonState_major_Inv1");
            majorInv2Active = savedInstanceState.getBoolean("buttonState_major_Inv2");
            minorRootActive = savedInstanceState.getBoolean("buttonState_minor_Root");
            minorInv1Active = savedInstanceState.getBoolean("buttonState_minor_Inv1");
            minorInv2Active = savedInstanceState.getBoolean("buttonState_minor_Inv2");
            dimRootActive = savedInstanceState.getBoolean("buttonState_dim_Root");
            dimInv1Active = savedInstanceState.getBoolean("buttonState_dim_Inv1");
            dimInv2Active = savedInstanceState.getBoolean("buttonState_dim_Inv2");
        } else {
            // The fragment is fresh and has no data to restore
            Log.d("OkramDebug", "onCreateView: The fragment is fresh and has no data to restore." );
        }
        // Fetch the exercise mode/difficulty/level from the arguments passed when the fragment was created.
        if (getArguments() != null) {
            // This runs after the restore, so when arguments exist their level overrides the
            // restored difficultyLevel; getInt yields 0 for a missing key, and no level case in
            // onViewCreated handles 0.
            difficultyLevel = getArguments().getInt("exercise_level");
        }

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_exercise_ear_triad_inversions, container, false);
    }

    /**
     * Each time the fragment leaves the foreground, including before navigation and recreation,
     * this silences playback, stores a new record and stops the feedback sound.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Stop all the notes when the playback ends.
        stopAllNotes();
        // Save highscore.
        if (gameStarted) {
            // saveHighscore compares score with the old highscore, so it must run before highscore
            // is raised; with the order reversed a new record would equal highscore and never be
            // written.
            saveHighscore();
            highscore = Math.max(highscore, score);
        }
        // Stop the MediaPlayer when leaving the fragment.
        if (mediaPlayer != null) {
            // The player is stopped but not released here; onWrongAnswer releases it before
            // creating the next one.
            mediaPlayer.stop();
        }

    }

    /**
     * Whenever this fragment's primary-navigation status changes and at least one heart has been
     * lost, asks MainActivity to show an interstitial ad; at full health no ad is requested.
     */
    @Override
    public void onPrimaryNavigationFragmentChanged(boolean isPrimaryNavigationFragment) {
        super.onPrimaryNavigationFragmentChanged(isPrimaryNavigationFragment);
        Log.d("OkramDebug", "onPrimaryNavigationFragmentChanged");
        if (playerHealth < 5)
        {
            // Show ad only if the player has lost health.
            ((MainActivity) requireActivity()).showInterstitialAd();
        }

    }

    /**
     * Resets the MIDI program, then either rebuilds an interrupted game or starts a fresh one.
     * gameStarted stays true across onPause, so coming back from the background also takes the
     * restore branch and replays the current chord instead of drawing a new question.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Set to "Acoustic Piano" on every start.
        ((MainActivity) requireActivity()).midiController.changeProgram((byte) 0);
        Log.d("OkramDebug", "Restoring previous game state = " + restoringState);
        // restoringState covers recreation from a bundle; gameStarted covers a resume of the same
        // instance, whose fields are still set.
        if (restoringState || gameStarted) {
            // This means an old state was saved and must be restored.

            Log.d("OkramDebug", "Old game found. Restoring state.");
            // Cleared so that a later resume of this instance relies on gameStarted alone.
            restoringState = false;
            gameStarted = true;

            // Jumping into some question logic to create the same as when last interrupted.
            playQuestion(randomFragmentNum, rootTone, inversion);

            Log.d("OkramDebug", "USER SCORE RESTORED AND IS  = " + score);

            // After recreation the view is freshly inflated, so the score and the hearts must be
            // redrawn from the restored fields.
            scoreText.setText(String.valueOf(score));

            // Each case hides every heart above the restored health, counting down from heart5;
            // health 3, for example, hides heart5 and heart4. A value outside 0 to 5 hides none.
            switch (playerHealth) {
                case 5:
                    Log.d("OkramDebug", "PLAYER HEALTH RESTORED WITH = " + playerHealth);
                    break;
                case 4:
                    heart5.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    heart5.setVisibility(View.INVISIBLE);
                    heart4.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    heart5.setVisibility(View.INVISIBLE);
                    heart4.setVisibility(View.INVISIBLE);
                    heart3.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    heart5.setVisibility(View.INVISIBLE);
                    heart4.setVisibility(View.INVISIBLE);
                    heart3.setVisibility(View.INVISIBLE);
                    heart2.setVisibility(View.INVISIBLE);
                    break;
                // Health 0 means the game was already lost when it was interrupted, so the record
                // is stored and the game ends at once.
                case 0:
                    heart5.setVisibility(View.INVISIBLE);
                    heart4.setVisibility(View.INVISIBLE);
                    heart3.setVisibility(View.INVISIBLE);
                    heart2.setVisibility(View.INVISIBLE);
                    heart1.setVisibility(View.INVISIBLE);
                    saveHighscore();
                    endGame();
                    break;
            }
            // Recomputes the multiplier, its text and its animation from the restored streak,
            // because the restored multiplier field alone does not update the view.
            updateMultiplier();
        } else {
            //First loading or new game, no need to restore state.
            gameStarted = true;
            Log.d("OkramDebug", "GameStarted: " + gameStarted);
            Log.d("OkramDebug", "New game started.");
            // Inside it, playQuestion sets previousFragmentNum, so the next draw avoids repeating
            // this question.
            startNewQuestion();
        }
    }
    /**
     * Writes the game state under the keys that onCreateView reads back. Views, preferences, range
     * and points are left out because onViewCreated rebuilds them from the settings and the level.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("OkramDebug", "------------onSaveInstanceState called-------------");
        Log.d("OkramDebug", "SAVING SCORE AND SETTINGS TO RESTORE STATE");
        // Save the state of the game
        outState.putInt("restoredScore", score);
        Log.d("OkramDebug", "onSaveInstanceState: saving score = " + score);
        outState.putInt("playerHealth", playerHealth);
        outState.putInt("corrects", correctCount);
        outState.putInt("wrongs", wrongCount);
        outState.putInt("correctAnswerRow", correctStreak);
        outState.putInt("currentMultiplier", multiplier);
        outState.putInt("currentQuestionType", currentQuestionType);
        outState.putInt("currentQuestionAmount", currentQuestionAmount);
        outState.putInt("randomFragmentNum", randomFragmentNum);
        outState.putInt("key", rootTone);
        outState.putInt("randomInversion", inversion);
        outState.putBoolean("buttonState_major_Root", majorRootActive);
        outState.putBoolean("buttonState_major_Inv1", majorInv1Active);
        outState.putBoolean("buttonState_major_Inv2", majorInv2Active);
        outState.putBoolean("buttonState_minor_Root", minorRootActive);
        outState.putBoolean("buttonState_minor_Inv1", minorInv1Active);
        outState.putBoolean("buttonState_minor_Inv2", minorInv2Active);
        outState.putBoolean("buttonState_dim_Root", dimRootActive);
        outState.putBoolean("buttonState_dim_Inv1", dimInv1Active);
        outState.putBoolean("buttonState_dim_Inv2", dimInv2Active);
        outState.putInt("difficultyLevel", difficultyLevel);
    }


    /**
     * Finds every view, loads the animation, feedback-sound, playback and random-key settings,
     * then sets up the level and attaches the answer listeners. It runs after onCreateView, so
     * difficultyLevel is already final here, and before onResume, which needs these views to play
     * the first question.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initialize the two ConstraintLayouts.
        ConstraintLayout correctAndWrongLayout;
        correctAndWrongLayout = view.findViewById(R.id.correct_wrong_layout);
        ConstraintLayout mainGameLayout;
        mainGameLayout = view.findViewById(R.id.mainGameLayout);
        // Initialize ImageViews.
        correctImage = view.findViewById(R.id.correctImage);
        wrongImage = view.findViewById(R.id.wrongImage);
        playImage = view.findViewById(R.id.playImage);
        // Setup other TextViews.
        multiplierText = view.findViewById(R.id.multiplierTextView);
        scoreText = view.findViewById(R.id.scoreText);
        highscoreText = view.findViewById(R.id.highscoreTextView);
        // Initialize the buttons by finding them by their IDs.
        majorRootButton = view.findViewById(R.id.major_root_btn);
        majorInv1Button = view.findViewById(R.id.major_inv1_btn);
        majorInv2Button = view.findViewById(R.id.major_inv2_btn);
        minorRootButton = view.findViewById(R.id.minor_root_btn);
        minorInv1Button = view.findViewById(R.id.minor_inv1_btn);
        minorInv2Button = view.findViewById(R.id.minor_inv2_btn);
        dimRootButton = view.findViewById(R.id.dim_root_btn);
        dimInv1Button = view.findViewById(R.id.dim_inv1_btn);
        dimInv2Button = view.findViewById(R.id.dim_inv2_btn);
        // Setup hearts ImageViews.
        heart1 = view.findViewById(R.id.heart1);
        heart2 = view.findViewById(R.id.heart2);
        heart3 = view.findViewById(R.id.heart3);
        heart4 = view.findViewById(R.id.heart4);
        heart5 = view.findViewById(R.id.heart5);

        // Initialize SharedPref for storing highscore.
        highscorePrefs = requireActivity().getSharedPreferences(getString(R.string.highscore_pref_filekey), Context.MODE_PRIVATE);
        // Initialize SharedPref for storing settings.
        settingsPrefs = requireActivity().getSharedPreferences(getString(R.string.user_settings_shared_prefs_filekey), Context.MODE_PRIVATE);
        // Set user animations, if any, to true or false.
        animationsEnabled = settingsPrefs.getBoolean(getString(R.string.user_settings_animations_switchkey), true);
        // Set the state of two different animations -- either pulse animation or the fading zoom animation.
        pulseAnimationEnabled = settingsPrefs.getBoolean(getString(R.string.user_settings_animation_1), true);
        scaleAnimationEnabled = settingsPrefs.getBoolean(getString(R.string.user_settings_animation_2), true);
        // Get feedbackSound
        feedbackSound = (requireActivity().getSharedPreferences(getString(R.string.user_settings_shared_prefs_filekey2), Context.MODE_PRIVATE)).getInt(getString(R.string.user_settings_feedback_sound), 0);

        // Depending on the exercise mode/difficulty/level chosen, different buttons and key/ranges will be set.
        switch (difficultyLevel) {
            // Question numbers map to chord types in playQuestion: 0–5 major, 6–11 minor, 12 and
            // up diminished. Level one draws 0 to 4 because rangeEnd is exclusive, and the buttons
            // for the other chord types are disabled.
            case 1:
                highscoreKey = getString(R.string.exercise_music_inversions_level_one_highscore);
                rangeStart = 0;
                rangeEnd = 5;
                // Disable buttons, this leaves a few and makes the level easier.
                minorRootButton.setEnabled(false);
                minorInv1Button.setEnabled(false);
                minorInv2Button.setEnabled(false);
                dimRootButton.setEnabled(false);
                dimInv1Button.setEnabled(false);
                dimInv2Button.setEnabled(false);
                // Random key mode pays 1.5 times the fixed-key points at every level, here 150
                // against 100.
                pointsFixedKey = 100;
                pointsRandomKey = 150;
                break;
            case 2:
                highscoreKey = getString(R.string.exercise_music_inversions_level_two_highscore);
                // Level two draws 6 to 10, all minor, so only the minor buttons stay enabled.
                rangeStart = 6;
                rangeEnd = 11;
                // Disable buttons, this leaves a few and makes the level easier.
                majorRootButton.setEnabled(false);
                majorInv1Button.setEnabled(false);
                majorInv2Button.setEnabled(false);
                dimRootButton.setEnabled(false);
                dimInv1Button.setEnabled(false);
                dimInv2Button.setEnabled(false);
                pointsFixedKey = 200;
                pointsRandomKey = 300;
                break;
            case 3:
                highscoreKey = getString(R.string.exercise_music_inversions_level_three_highscore);
                // Level three draws 0 to 10, both major and minor, so only the diminished buttons
                // are disabled.
                rangeStart = 0;
                rangeEnd = 11;
                // Disable buttons, this leaves a few and makes the level easier.
                dimRootButton.setEnabled(false);
                dimInv1Button.setEnabled(false);
                dimInv2Button.setEnabled(false);
                pointsFixedKey = 300;
                pointsRandomKey = 450;
                break;
            case 4:
                highscoreKey = getString(R.string.exercise_music_inversions_level_four_highscore);
                // Level four draws 12 to 16, all diminished.
                rangeStart = 12;
                rangeEnd = 17;
                majorRootButton.setEnabled(false);
                majorInv1Button.setEnabled(false);
                majorInv2Button.setEnabled(false);
                minorRootButton.setEnabled(false);
                minorInv1Button.setEnabled(false);
                minorInv2Button.setEnabled(false);
                pointsFixedKey = 400;
                pointsRandomKey = 600;
                break;
            case 5:
                highscoreKey = getString(R.string.exercise_music_inversions_level_five_highscore);
                // Level five draws 0 to 16 across all three chord types and leaves every button
                // enabled.
                rangeStart = 0;
                rangeEnd = 17;
                pointsFixedKey = 500;
                pointsRandomKey = 750;
                break;
        }
        // Get the value from settings if playback mode has been changed by user.
        playbackMode = settingsPrefs.getInt(getString(R.string.user_settings_playback_mode),zeroValue);
        // Set value for the highscore for view
        highscore = highscorePrefs.getInt(highscoreKey, zeroValue);
        // Any non-zero stored value turns on random key mode, which widens the root range in
        // startNewQuestion and switches both the reward and the penalty to the random-key figures.
        randomKeyMode = (settingsPrefs.getInt(getString(R.string.user_settings_random_key), zeroValue)) != 0;
        ChordPlayer.setScoreText(new StringBuilder(""),highscore,highscoreText);

        // Each listener gets this fragment and an index from 0 to 8, numbering the buttons major,
        // minor, diminished and, within each type, root position, first and second inversion, the
        // same order as the answer flags.
        majorRootButton.setOnClickListener(new EarTriadInversionsClick(this,0));
        majorInv1Button.setOnClickListener(new EarTriadInversionsClick(this,1));
        majorInv2Button.setOnClickListener(new EarTriadInversionsClick(this,2));
        minorRootButton.setOnClickListener(new EarTriadInversionsClick(this,3));
        minorInv1Button.setOnClickListener(new EarTriadInversionsClick(this,4));
        minorInv2Button.setOnClickListener(new EarTriadInversionsClick(this,5));
        dimRootButton.setOnClickListener(new EarTriadInversionsClick(this,6));
        dimInv1Button.setOnClickListener(new EarTriadInversionsClick(this,7));
        dimInv2Button.setOnClickListener(new EarTriadInversionsClick(this,8));
    }

    // Helper function to start a new question.
    public void startNewQuestion() {
        // Clears the previous answer flags, draws a question number in [rangeStart, rangeEnd) and
        // an inversion from 0 to 2, picks a root, and plays the chord. A draw equal to the
        // previous question restarts the whole method, so the inversion and the root are drawn
        // again as well.
        Log.d("OkramDebug", "----------NEW QUESTION----------");
        // Set all buttons to false before randomizing question below.
        majorRootActive = false;
        majorInv1Active = false;
        majorInv2Active = false;
        minorRootActive = false;
        minorInv1Active = false;
        minorInv2Active = false;
        dimRootActive = false;
        dimInv1Active = false;
        dimInv2Active = false;

        // nextInt's bound is exclusive: at level two, 6 + nextInt(11 - 6) gives 6 to 10. rangeEnd
        // must be greater than rangeStart, since nextInt throws IllegalArgumentException for a
        // bound of zero or less.
        randomFragmentNum = rangeStart + new Random().nextInt(rangeEnd - rangeStart);
        Log.d("OkramDebug"," " + randomFragmentNum);

        // 0 stands for root position, 1 for first inversion and 2 for second inversion, as the
        // flag switches in playQuestion read it.
        inversion = new Random().nextInt(3)        ;
        Log.d("OkramDebug","Inversion -> " + inversion);

        // Checking if the randomized question is the same as the previous, if so randomize new question.
        if (randomFragmentNum == previousFragmentNum) {
            Log.d("OkramDebug","--SAME question as previously... let's try agian!--- = " + randomFragmentNum);
            // Every level range holds at least five numbers, so a repeat is uncommon; the retry
            // discards the inversion drawn above and draws it again.
            startNewQuestion();
        }
        else{
            if (!randomKeyMode){
                // If there will be a new question, set rootTone to default key.
                int randomRootTone = new Random().nextInt(3);

                // Fixed-key mode picks one of three roots with equal chance: 60, 62 or 67.
                switch (randomRootTone) {
                    case 0:
                        rootTone = 60;
                        break;
                    case 1:
                        rootTone = 62;
                        break;
                    case 2:
                        rootTone = 67;
                        break;
                }
            }
            else {
                // nextInt(16 - 4) is nextInt(12), so the random root lies from 56 to 67, twelve
                // consecutive note numbers.
                rootTone = 56 + new Random().nextInt(16-4);
            }

            // Only the non-repeating branch plays; a retried call plays its own question.
            playQuestion(randomFragmentNum, rootTone,inversion);
        }
    }

    // Method to handle playing the three different chords.
    public void playQuestion(int fragNum, int rootTone, int inversion){
        // Maps a question number to a chord type, sets the matching answer flag, plays the chord
        // and gives the play image a touch listener built with the same root and inversion.
        // Storing fragNum first lets the next startNewQuestion avoid it; onResume also calls this
        // with restored values to repeat an interrupted question.
        previousFragmentNum = fragNum;
        // Tests run from the top: 12 and up is diminished, 6 to 11 minor, 0 to 5 major; a negative
        // number matches none, so nothing plays and no flag is set.
        if (fragNum >= 12) {
            Log.i("OkramDebug", "Playing dim with randomfragnumb: " + fragNum + " inv: " + inversion);
            switch (inversion){
                case 0: dimRootActive = true; break;
                case 1: dimInv1Active = true; break;
                case 2: dimInv2Active = true; break;
            }
            playDimChord(rootTone,inversion);
            // The listener's last argument names the chord type: 0 diminished, 1 minor, 2 major,
            // the reverse of the question-number order.
            playImage.setOnTouchListener(new TriadInversionsTouchListener(this,rootTone,inversion,0));
        }
        else if(fragNum >= 6 && fragNum < 12){
            Log.i("OkramDebug", "Playing minor with randomfragnumb: " + fragNum + " inv: " + inversion);
            switch (inversion){
                case 0: minorRootActive = true; break;
                case 1: minorInv1Active = true; break;
                case 2: minorInv2Active = true; break;
            }
            playMinorChord(rootTone,inversion);
            playImage.setOnTouchListener(new TriadInversionsTouchListener(this,rootTone,inversion,1));
        }
        else if(fragNum >= 0 && fragNum < 6){
            Log.i("OkramDebug", "Playing major with randomfragnumb: " + fragNum + " inv: " + inversion);
            switch (inversion){
                case 0: majorRootActive = true; break;
                case 1: majorInv1Active = true; break;
                case 2: majorInv2Active = true; break;
            }
            playMajorChord(rootTone,inversion);
            playImage.setOnTouchListener(new TriadInversionsTouchListener(this,rootTone,inversion,2));
        }
    }

    //Handles playing the three different chords.
    public void playMajorChord(int rootNote, int inversion) {
        // Plays a major triad in the given inversion from rootNote, as an arpeggio or a block
        // chord depending on playbackMode, and schedules its stop runnable. Status byte 0x90 is a
        // MIDI note-on, and 60 is the velocity used for every note.
        Log.i("OkramDebug","Playing major");
        // The play image shows as pressed while the chord sounds; stopAllNotes clears it.
        playImage.setPressed(true);
        // Only 0 selects the arpeggio; every other stored value falls through to the block-chord
        // default.
        switch (playbackMode) {
            case 0:
                // Play arpeggio chord, one note after the other.
                // Major ROOT
                switch (inversion) {
                    // Arpeggio: the first note goes out at once, two playback runnables follow at
                    // 1000 and 2000 ms, and a stop runnable at 3000 ms. Their integer codes select
                    // behaviour inside those classes; the major chord uses playback codes 12 to 17
                    // and stop codes 8 to 11, apart from the minor and diminished ones.
                    case 0:
                        ((MainActivity) requireActivity()).midiController.sendMessage((byte) 0x90, rootNote, 60);
                        handler.postDelayed(new TriadInversionsPlaybackRunnable(this, rootNote, 12), noteDelayMillis);
                        handler.postDelayed(new TriadInversionsPlaybackRunnable(this, rootNote, 13), noteDelayMillis * 2);
                        handler.postDelayed(new TriadInversionsStopRunnable(this,8), noteDelayMillis * 3);
                        break;
                    case 1:
                        ((MainActivity) requireActivity()).midiController.sendMessage((byte) 0x90, ChordPlayer.chordNote(rootNote, majorThird,4, ((MainActivity) requireActivity()).midiController), 60);
                        handler.postDelayed(new TriadInversionsPlaybackRunnable(this, rootNote, 14), noteDelayMillis);
                        handler.postDelayed(new TriadInversionsPlaybackRunnable(this, rootNote, 15), noteDelayMillis * 2);
                        handler.postDelayed(new TriadInversionsStopRunnable(this, 9), noteDelayMillis * 3);
                        break;
                    case 2:
                        ((MainActivity) requireActivity()).midiController.sendMessage((byte) 0x90, ChordPlayer.chordNote(rootNote, perfectFifth, 7, ((MainActivity) requireActivity()).midiController), 60);
                        handler.postDelayed(new TriadInversionsPlaybackRunnable(this, rootNote, 16), noteDelayMillis);
                        handler.postDelayed(new TriadInversionsPlaybackRunnable(this, rootNote, 17), noteDelayMillis * 2);
                        handler.postDelayed(new TriadInversionsStopRunnable(this, 10), noteDelayMillis * 3);
                        break;
                }
                break;
            default:
                // Play block chord, all notes at once.
                // Major ROOT
                switch (inversion) {
                    // Block chord: all three note-ons go out together and one stop runnable is
                    // posted 1000 ms later.
                    case 0:
                        ((MainActivity) requireActivity()).midiController.sendMessage((byte) 0x90, rootNote, 60);
                        ChordPlayer.sendChordNote(rootNote, majorThird, ((MainActivity) requireActivity()).midiController, (byte) 0x90, 60);
                        ChordPlayer.sendChordNote(rootNote, perfectFifth, ((MainActivity) requireActivity()).midiController, (byte) 0x90, 60);
                        break;
                    case 1:
                        ChordPlayer.sendChordNote(rootNote + majorThird, 8, ((MainActivity) requireActivity()).midiController, (byte) 0x90, 60);
                        ((MainActivity) requireActivity()).midiController.sendMessage((byte) 0x90, ChordPlayer.chordNote(rootNote, majorThird,4, ((MainActivity) requireActivity()).midiController), 60);
                        ((MainActivity) requireActivity()).midiController.sendMessage((byte) 0x90, ChordPlayer.chordNote(rootNote, perfectFifth,4, ((MainActivity) requireActivity()).midiController), 60);
                        break;
                    case 2:
                        // In the second-inversion voicing, the directly sent note rootNote +
                        // majorThird + perfectFifth + 5 is the root plus 16, so 76 for a root of
                        // 60.
                        ChordPlayer.sendChordNote(rootNote + perfectFifth, 5, ((MainActivity) requireActivity()).midiController, (byte) 0x90, 60);
                        ((MainActivity) requireActivity()).midiController.sendMessage((byte) 0x90, rootNote + majorThird + perfectFifth + 5, 60);
                        ((MainActivity) requireActivity()).midiController.sendMessage((byte) 0x90, ChordPlayer.chordNote(rootNote, perfectFifth,7, ((MainActivity) requireActivity()).midiController), 60);
                        break;
                }
                // Stop code 11 is shared by all three block-chord inversions of the major chord.
                handler.postDelayed(new TriadInversionsStopRunnable(this, 11), noteDelayMillis);
                break;
        }
    }

    /**
     * Same scheduling as playMajorChord, with the minor third in place of the major third and its
     * own codes: playback codes 6 to 11, stop codes 4 to 7.
     */
    public void playMinorChord(int noteToPlay, int inversion) {
        Log.i("OkramDebug","Playing minor");
        playImage.setPressed(true);
        switch (playbackMode) {
            case 0:
                // Play arpeggio chord, one note after the other.
                // Minor - ROOT
                switch (inversion) {
                    case 0:
                        Log.i("OkramDebug","Playing arp major: grundtonen.start");
                        ((MainActivity) requireActivity()).midiController.sendMessage((byte) 0x90, noteToPlay, 60);
                        handler.postDelayed(new TriadInversionsPlaybackRunnable(this, noteToPlay, 6), noteDelayMillis);
                        handler.postDelayed(new TriadInversionsPlaybackRunnable(this, noteToPlay, 7), noteDelayMillis * 2);
                        handler.postDelayed(new TriadInversionsStopRunnable(this, 4), noteDelayMillis * 3);
                        break;
                    case 1:
                        Log.i("OkramDebug","Playing arp major: tersen.start");
                        ((MainActivity) requireActivity()).midiController.sendMessage((byte) 0x90, ChordPlayer.chordNote(noteToPlay, minorThird,3, ((MainActivity) requireActivity()).midiController), 60);
                        handler.postDelayed(new TriadInversionsPlaybackRunnable(this, noteToPlay, 8), noteDelayMillis);
                        handler.postDelayed(new TriadInversionsPlaybackRunnable(this, noteToPlay, 9), noteDelayMillis * 2);
                        handler.postDelayed(new TriadInversionsStopRunnable(this, 5), noteDelayMillis * 3);
                        break;
                    case 2:
                        Log.i("OkramDebug","Playing arp major: kvinten.start");
                        ((MainActivity) requireActivity()).midiController.sendMessage((byte) 0x90, ChordPlayer.chordNote(noteToPlay, perfectFifth, 7, ((MainActivity) requireActivity()).midiController), 60);
                        handler.postDelayed(new TriadInversionsPlaybackRunnable(this, noteToPlay, 10), noteDelayMillis);
                        handler.postDelayed(new TriadInversionsPlaybackRunnable(this, noteToPlay, 11), noteDelayMillis * 2);
                        handler.postDelayed(new TriadInversionsStopRunnable(this, 6), noteDelayMillis * 3);
                        break;
                }
                break;
            default:
                // Play block chord, all notes at once.
                // Minor - ROOT
                switch (inversion) {
                    case 0:
                        ((MainActivity) requireActivity()).midiController.sendMessage((byte) 0x90, noteToPlay, 60);
                        ChordPlayer.sendChordNote(noteToPlay, minorThird, ((MainActivity) requireActivity()).midiController, (byte) 0x90, 60);
                        ChordPlayer.sendChordNote(noteToPlay, perfectFifth, ((MainActivity) requireActivity()).midiController, (byte) 0x90, 60);
                        break;
                    case 1:
                        ChordPlayer.sendChordNote(noteToPlay + minorThird, 9, ((MainActivity) requireActivity()).midiController, (byte) 0x90, 60);
                        ((MainActivity) requireActivity()).midiController.sendMessage((byte) 0x90, ChordPlayer.chordNote(noteToPlay, minorThird,3, ((MainActivity) requireActivity()).midiController), 60);
                        ((MainActivity) requireActivity()).midiController.sendMessage((byte) 0x90, ChordPlayer.chordNote(noteToPlay, perfectFifth,3, ((MainActivity) requireActivity()).midiController), 60);
                        break;
                    case 2:
                        // The directly sent note is noteToPlay + 3 + 7 + 5, the root plus 15, so
                        // 75 for a root of 60.
                        ChordPlayer.sendChordNote(noteToPlay + perfectFifth, 5, ((MainActivity) requireActivity()).midiController, (byte) 0x90, 60);
                        ((MainActivity) requireActivity()).midiController.sendMessage((byte) 0x90, noteToPlay + minorThird + perfectFifth + 5, 60);
                        ((MainActivity) requireActivity()).midiController.sendMessage((byte) 0x90, ChordPlayer.chordNote(noteToPlay, perfectFifth,7, ((MainActivity) requireActivity()).midiController), 60);
                        break;
                }
                // Stop code 7 is shared by all three block-chord inversions of the minor chord.
                handler.postDelayed(new TriadInversionsStopRunnable(this, 7), noteDelayMillis);
                break;
        }
    }

    /**
     * Diminished counterpart built from minorThird and diminishedFifth, with playback codes 0 to 5
     * and stop codes 0 to 3.
     */
    public void playDimChord(int rootTone, int inversion) {
        Log.i("OkramDebug","Playing dim");
        playImage.setPressed(true);
        switch (playbackMode) {
            case 0:
                // Play arpeggio chord, one note after the other.
                // DIM ROOT
                switch (inversion) {
                    case 0:
                        ((MainActivity) requireActivity()).midiController.sendMessage((byte) 0x90, rootTone, 60);
                        handler.postDelayed(new TriadInversionsPlaybackRunnable(this, rootTone, 0), noteDelayMillis);
                        handler.postDelayed(new TriadInversionsPlaybackRunnable(this, rootTone, 1), noteDelayMillis * 2);
                        handler.postDelayed(new TriadInversionsStopRunnable(this,0), noteDelayMillis * 3);
                        break;
                    case 1:
                        ((MainActivity) requireActivity()).midiController.sendMessage((byte) 0x90, ChordPlayer.chordNote(rootTone, minorThird,3, ((MainActivity) requireActivity()).midiController), 60);
                        handler.postDelayed(new TriadInversionsPlaybackRunnable(this, rootTone, 2), noteDelayMillis);
                        handler.postDelayed(new TriadInversionsPlaybackRunnable(this, rootTone, 3), noteDelayMillis * 2);
                        handler.postDelayed(new TriadInversionsStopRunnable(this,1), noteDelayMillis * 3);
                        break;
                    case 2:
                        ((MainActivity) requireActivity()).midiController.sendMessage((byte) 0x90, ChordPlayer.chordNote(rootTone, diminishedFifth, 6, ((MainActivity) requireActivity()).midiController), 60);
                        handler.postDelayed(new TriadInversionsPlaybackRunnable(this, rootTone, 4), noteDelayMillis);
                        handler.postDelayed(new TriadInversionsPlaybackRunnable(this, rootTone, 5), noteDelayMillis * 2);
                        handler.postDelayed(new TriadInversionsStopRunnable(this,2), noteDelayMillis * 3);
                        break;
                }
                break;
            default:
                // Play block chord, all notes at once.
                // Dim - ROOT
                switch (inversion) {
                    case 0:
                        ((MainActivity) requireActivity()).midiController.sendMessage((byte) 0x90, rootTone, 60);
                        ChordPlayer.sendChordNote(rootTone, minorThird, ((MainActivity) requireActivity()).midiController, (byte) 0x90, 60);
                        ChordPlayer.sendChordNote(rootTone, diminishedFifth, ((MainActivity) requireActivity()).midiController, (byte) 0x90, 60);
                        break;
                    case 1:
                        ChordPlayer.sendChordNote(rootTone, 12, ((MainActivity) requireActivity()).midiController, (byte) 0x90, 60);
                        ChordPlayer.sendChordNote(rootTone, minorThird, ((MainActivity) requireActivity()).midiController, (byte) 0x90, 60);
                        ChordPlayer.sendChordNote(rootTone, diminishedFifth, ((MainActivity) requireActivity()).midiController, (byte) 0x90, 60);
                        break;
                    case 2:
                        // The directly sent note is rootTone + 3 + 12, so 75 for a root of 60; the
                        // first and second inversions add a sendChordNote call with 12 that the
                        // root-position voicing lacks.
                        ChordPlayer.sendChordNote(rootTone, 12, ((MainActivity) requireActivity()).midiController, (byte) 0x90, 60);
                        ((MainActivity) requireActivity()).midiController.sendMessage((byte) 0x90, rootTone + minorThird + 12, 60);
                        ChordPlayer.sendChordNote(rootTone, diminishedFifth, ((MainActivity) requireActivity()).midiController, (byte) 0x90, 60);
                        break;
                }
                // Stop code 3 is shared by all three block-chord inversions of the diminished
                // chord.
                handler.postDelayed(new TriadInversionsStopRunnable(this,3), noteDelayMillis);
                break;
        }
    }

    // Helper method to stop the playback of all midi notes.
    public void stopAllNotes() {
        // Pending callbacks are removed first; otherwise a queued arpeggio note could send its
        // note-on after the note-offs below and keep sounding. The 500 ms feedback runnables in
        // onWrongAnswer and onCorrectAnswer go to their own new Handler, so they survive this
        // call.
        handler.removeCallbacksAndMessages(null);
        Log.i("OkramDebug", "Stopping all MIDI notes");
        // Sends a note-off, status 0x80, for each number from 55 to 139, 85 messages in all, a
        // range that includes every root startNewQuestion can draw.
        for (int note = 55; note < 140; note++) {
            ((MainActivity) requireActivity()).midiController.sendMessage((byte) 0x80, note, 60);
        }
        Log.i("OkramDebug", "Stopping all MIDI notes --- SUCCESSFUL");
        // Undoes the setPressed(true) made when a chord starts.
        playImage.setPressed(false);
    }

    // Function to be called when a wrong answer is clicked.
    public static void onWrongAnswer(FragmentExerciseEarTriadInversions fragment) {
        // Static and given the fragment explicitly. Silences the chord, plays a feedback sound if
        // that setting is on, breaks the streak, fades in the wrong marker, shows a correction
        // toast, subtracts a penalty and removes one heart, ending the game after the last.
        fragment.stopAllNotes();
        // Check setting for feedback on wrong answers
        if (fragment.feedbackSound == 1){
            // The previous MediaPlayer is stopped and released before it is replaced, so repeated
            // wrong answers do not leave earlier players holding resources.
            if (fragment.mediaPlayer != null) {
                fragment.mediaPlayer.stop();
                fragment.mediaPlayer.release();
            }
            // Create the MediaPlayer with the feedback sound.
            fragment.mediaPlayer = MediaPlayer.create(fragment.requireActivity(), R.raw.msg_sent);
            // The sound plays only when feedbackSound is 1; MediaPlayer.create returns a prepared
            // player, so start can follow directly.
            fragment.mediaPlayer.start();
        }
        fragment.wrongCount++;
        // The streak returns to 0 before updateMultiplier runs, so the multiplier drops to x1 and
        // its animation is switched off.
        fragment.correctStreak = 0;
        fragment.updateMultiplier();
        fragment.correctImage.setAlpha(0f);
        fragment.wrongImage.animate().alpha(1f);
        // The toast is always built but shown only when playerHealth is not 1, so the answer that
        // costs the last heart skips it; endGame shows its own toast then.
        Toast correctionToast = Toast.makeText(fragment.requireActivity(),fragment.getResources().getString(R.string.toast_wrong_correction),Toast.LENGTH_SHORT);
        if (fragment.playerHealth != 1)
        {
            correctionToast.show();
        }
        // The toast goes to a runnable posted 500 ms later on a new Handler rather than the
        // playback handler, so stopAllNotes does not cancel it.
        new Handler().postDelayed(new j_2(21,fragment,correctionToast),500);
        if (!fragment.randomKeyMode){
            // Compound assignment casts the double back to int: 100 × 0.7 = 70 points lost at
            // level one with a fixed key, 150 × 0.6 = 90 in random key mode. The score can go
            // below zero.
            fragment.score -= (fragment.pointsFixedKey * 0.7);
        }
        else if (fragment.randomKeyMode){
            fragment.score -= (fragment.pointsRandomKey * 0.6);
        }
        // The lowered score is written to scoreText through the same ChordPlayer helper that
        // onViewCreated and endGame use.
        ChordPlayer.setScoreText(new StringBuilder(""), fragment.score, fragment.scoreText);

        // Hearts are removed from heart5 downwards by checking visibility, and playerHealth is set
        // from the heart just hidden rather than decremented, so it stays in step with the views.
        if (fragment.heart5.getVisibility() == View.VISIBLE) {
            fragment.heart5.setVisibility(View.INVISIBLE);
            fragment.playerHealth = 4;
        } else if (fragment.heart5.getVisibility() == View.INVISIBLE) {
            if (fragment.heart4.getVisibility() == View.VISIBLE) {
                fragment.heart4.setVisibility(View.INVISIBLE);
                fragment.playerHealth = 3;
            } else if (fragment.heart4.getVisibility() == View.INVISIBLE) {
                if (fragment.heart3.getVisibility() == View.VISIBLE) {
                    fragment.heart3.setVisibility(View.INVISIBLE);
                    fragment.playerHealth = 2;
                } else if (fragment.heart3.getVisibility() == View.INVISIBLE) {
                    if (fragment.heart2.getVisibility() == View.VISIBLE) {
                        fragment.heart2.setVisibility(View.INVISIBLE);
                        fragment.playerHealth = 1;
                    } else if (fragment.heart2.getVisibility() == View.INVISIBLE) {
                        if (fragment.heart1.getVisibility() == View.VISIBLE) {
                            fragment.heart1.setVisibility(View.INVISIBLE);
                            fragment.playerHealth = 0;
                            // The record is saved before endGame, which navigates away and resets
                            // score to 0.
                            fragment.saveHighscore();
                            fragment.endGame();
                        }
                    }
                }
            }
        }
    }

    // Function to be called when a correct answer is clicked.
    public static void onCorrectAnswer(FragmentExerciseEarTriadInversions fragment) {
        // Silences the chord, fades in the correct marker, extends the streak, adds points times
        // the updated multiplier and moves straight on to the next question.
        fragment.stopAllNotes();
        Log.d("OkramDebug", "CORRECT ANSWER");
        fragment.wrongImage.setAlpha(0f);
        fragment.correctImage.animate().alpha(1f);
        // Posted after 500 ms on a new Handler outside the playback handler, so the stopAllNotes
        // of the next answer does not cancel it.
        new Handler().postDelayed(new t0_2(fragment, 28), 500);
        fragment.correctCount++;
        fragment.correctStreak++;
        // The streak rises before the multiplier is recomputed, so the answer that reaches a
        // threshold already earns it: the fifth correct answer in a row at level one with a fixed
        // key gives 100 × 3 = 300.
        fragment.updateMultiplier();
        if (!fragment.randomKeyMode){
            fragment.score += (fragment.pointsFixedKey * fragment.multiplier);
        }
        else if(fragment.randomKeyMode){
            fragment.score += (fragment.pointsRandomKey * fragment.multiplier);
        }
        fragment.scoreText.setText(fragment.score + "");
        // startNewQuestion clears the flags and plays a new chord at once.
        fragment.startNewQuestion();
    }

    // Update the multiplier based on the current streak.
    public void updateMultiplier(){
        // Maps correctStreak to the multiplier: 0–4 gives x1, 5–9 x3, 10–14 x5 and 15 or more x10,
        // each with its own scale speed, and x1 turns the animation off. The test for 15 comes
        // first, so the later tests only see streaks below 15.
        Log.d("OkramDebug", "calculateMultiplier" + correctStreak);
        if (correctStreak >= 15) {
            multiplier = 10;
            multiplierText.setText("x10");
            setMultiplierAnimation(200,true);
        } else if (correctStreak <= 4) {
            multiplier = 1;
            multiplierText.setText("x1");
            setMultiplierAnimation(300,false);
        } else if (correctStreak <= 9) {
            multiplier = 3;
            multiplierText.setText("x3");
            setMultiplierAnimation(400,true);
        } else {
            multiplier = 5;
            multiplierText.setText("x5");
            setMultiplierAnimation(300,true);
        }
    }

    // Helper function to animate the multiplier.
    public void setMultiplierAnimation(int animationSpeedMillis, boolean enable) {
        // If the animation was toggled enabled.
        if (enable & animationsEnabled) {
            // If every enabled animation is already running, only the speed is changed.
            if ((scaleAnimationEnabled && (scaleAnimator == null || !scaleAnimator.isRunning())) || (pulseAnimationEnabled && (pulseAnimator == null || !pulseAnimator.isRunning()))) {
                // Check user preferences for animations.
                if (scaleAnimationEnabled){
                    // The animators are rebuilt unless every enabled one is already running; then
                    // only the scale speed changes. An animator whose setting is off is left as it
                    // is.
                    scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(multiplierText,
                            PropertyValuesHolder.ofFloat("scaleX",1.4f),
                            PropertyValuesHolder.ofFloat("scaleY",1.4f));
                }
                // The pulse animator is rebuilt here: it runs from 0 to 1 over 3000 ms, repeats
                // without end, and passes its frames to an AnimationUpdateListener built with this
                // fragment.
                if (pulseAnimationEnabled){
                    pulseAnimator = ValueAnimator.ofFloat(0f,1f);
                    pulseAnimator.setDuration(3000);
                    pulseValues = new float[3];
                    pulseValues[0] = 0;
                    pulseValues[1] = 1;
                    pulseValues[2] = 1;
                    AnimationUpdateListener animationUpdateListener = new AnimationUpdateListener(this, 8);
                    pulseAnimator.addUpdateListener(animationUpdateListener);
                    pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    pulseAnimator.start();
                }
                // The scale animator grows the text to 1.4 and back, with a duration set by the
                // multiplier level; Animation.INFINITE and REVERSE share their values with
                // ValueAnimator's INFINITE and REVERSE.
                if (scaleAnimationEnabled){
                    scaleAnimator.setDuration(animationSpeedMillis);
                    scaleAnimator.setInterpolator(new PulseInterpolator());
                    scaleAnimator.setRepeatCount(Animation.INFINITE);
                    scaleAnimator.setRepeatMode(Animation.REVERSE);
                    scaleAnimator.start();
                }
            } else if (scaleAnimator != null) {
                // Moving from x3 to x5, for example, keeps both running animators and only
                // shortens the scale duration from 400 to 300 ms.
                scaleAnimator.setDuration(animationSpeedMillis);
            }
        } else if (scaleAnimator != null | pulseAnimator != null) {
            // Check for user preferences then reset/cancel animations.
            if (scaleAnimationEnabled){
                // Reached when this level or the global setting turns animation off: each enabled
                // animator is cancelled, the text scale goes back to 1 and the text colour is
                // reset.
                scaleAnimator.cancel();
                multiplierText.setScaleX(1);
                multiplierText.setScaleY(1);
            }
            if (pulseAnimationEnabled){
                pulseAnimator.cancel();
            }
            multiplierText.setTextColor(getResources().getColor(R.color.user_settings_text_light_color));
        }
    }

    // Method to be called when the game is over.
    public void endGame() {
        // Announces the correct chord of the final question, stops playback, packs the results for
        // the final score screen, saves a new record, resets the counters and hearts, and
        // navigates away.
        String exampleTone = null;
        FragmentActivity fragmentActivity = requireActivity();
        StringBuilder highscoreTextBuilder = new StringBuilder();
        highscoreTextBuilder.append(getResources().getString(R.string.exercise_music_you_chose_highscore_text));
        // The branches run in button order, and a later one overwrites exampleTone, so the last
        // set flag decides the text; major flags use the major label, minor and diminished flags
        // their own, each followed in brackets by the text of the matching button.
        if (majorRootActive){
            exampleTone = getResources().getString(R.string.exercise_music_intervals_major_root);
            exampleTone = exampleTone + " (" + majorRootButton.getText().toString() + ")";
        }
        if (majorInv1Active){
            exampleTone = getResources().getString(R.string.exercise_music_intervals_major_root);
            exampleTone = exampleTone + " (" + majorInv1Button.getText().toString() + ")";
        }
        if (majorInv2Active){
            exampleTone = getResources().getString(R.string.exercise_music_intervals_major_root);
            exampleTone = exampleTone + " (" + majorInv2Button.getText().toString() + ")";
        }
        if (minorRootActive){
            exampleTone = getResources().getString(R.string.exercise_music_intervals_minor_root);
            exampleTone = exampleTone + " (" + minorRootButton.getText().toString() + ")";
        }
        if (minorInv1Active){
            exampleTone = getResources().getString(R.string.exercise_music_intervals_minor_root);
            exampleTone = exampleTone + " (" + minorInv1Button.getText().toString() + ")";
        }
        if (minorInv2Active){
            exampleTone = getResources().getString(R.string.exercise_music_intervals_minor_root);
            exampleTone = exampleTone + " (" + minorInv2Button.getText().toString() + ")";
        }
        if (dimRootActive){
            exampleTone = getResources().getString(R.string.exercise_music_intervals_dim_root);
            exampleTone = exampleTone + " (" + dimRootButton.getText().toString() + ")";
        }
        if (dimInv1Active){
            exampleTone = getResources().getString(R.string.exercise_music_intervals_dim_root);
            exampleTone = exampleTone + " (" + dimInv1Button.getText().toString() + ")";
        }
        if (dimInv2Active){
            exampleTone = getResources().getString(R.string.exercise_music_intervals_dim_root);
            exampleTone = exampleTone + " (" + dimInv2Button.getText().toString() + ")";
        }
        // Throws NullPointerException when no answer flag is set, as after playQuestion got a
        // negative question number; otherwise the text is lower-cased and appended to the prefix
        // string.
        Objects.requireNonNull(exampleTone);
        highscoreTextBuilder.append(exampleTone.toLowerCase());
        Toast youChoseText = Toast.makeText(fragmentActivity, highscoreTextBuilder.toString(), Toast.LENGTH_LONG);
        youChoseText.show();
        stopAllNotes();
        // gameStarted false makes the next onResume start a new game instead of replaying a
        // question.
        gameStarted = false;
        Bundle data = new Bundle();
        data.putInt("corrects", correctCount);
        data.putInt("wrongs", wrongCount);
        data.putInt("score", score);
        // The bundle takes highscore before the record check below, so the final screen receives
        // the earlier record alongside this game's score.
        data.putInt("highscore", highscore);
        // New record
        if (score > highscore)
        {
            // On a new record the highscore view, the field and the stored value are all updated;
            // saveHighscore runs after highscore is raised.
            ChordPlayer.setScoreText(new StringBuilder(""), score, highscoreText);
            highscore = score;
            saveHighscore();
        }
        // Score, counts and health go back to their starting values, and all five hearts are shown
        // again.
        score = zeroValue;
        correctCount = zeroValue;
        wrongCount = zeroValue;
        playerHealth = 5;
        ChordPlayer.setScoreText(new StringBuilder(""), score, scoreText);
        heart5.setVisibility(View.VISIBLE);
        heart4.setVisibility(View.VISIBLE);
        heart3.setVisibility(View.VISIBLE);
        heart2.setVisibility(View.VISIBLE);
        heart1.setVisibility(View.VISIBLE);

        // requireView needs the view to exist, so endGame must run while the fragment's view is
        // alive; the action carries the result bundle to the final score screen.
        Navigation.findNavController(requireView())
                .navigate(R.id.action_fragmentExerciseEarTriadInversions_to_fragmentFinalScore, data, null);

    }

    /**
     * Writes score under this level's highscoreKey only when it beats the highscore field, and
     * leaves the field itself unchanged.
     */
    public void saveHighscore() {
        // Save the score to SharedPreferences if it's higher than the previous highscore.
        if (score > highscore) {
            Log.d("OkramDebug", "SCORE was higher than previous HIGHSCORE. Saving the highscore.");
            SharedPreferences.Editor editor = highscorePrefs.edit();
            editor.putInt(highscoreKey, score);
            // apply updates the in-memory preferences at once and writes them to disk in the
            // background.
            editor.apply();
        }
        Log.d("OkramDebug", "SCORE was not a new record.");
    }

    /**
     * Both animators repeat without end and the scale animator targets multiplierText, so both are
     * cancelled when the view is torn down; the fields keep their animator objects.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (scaleAnimator != null) scaleAnimator.cancel();
        if (pulseAnimator != null) pulseAnimator.cancel();
    }
}
