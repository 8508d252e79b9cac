/*
 * Runs an ear-training exercise: a chord progression ending on the tonic plays through a MIDI
 * synthesizer and the player taps the button that names it. onCreate reads the level, chord count
 * and key setting, fixes the question range and points, and routes each button to onCorrectAnswer
 * or onWrongAnswer through its own answer flag. onMidiStart asks the first question; nextQuestion
 * sets one flag and schedules the chords on the shared main-thread handler, which stopAllNotes
 * clears before the next question. Losing the last life, or pausing mid-game, saves the high score
 * and shows ResultFragment, whose restart button resets the state and asks again.
 */
package com.selrara.musikteori.exercises;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import com.google.android.gms.games.Games;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selrara.musikteori.R;

import com.selrara.musikteori.games.BaseActivity;

import app.shared.core.tasks.HideCorrectFeedbackTask;
import app.shared.core.tasks.CancelWrongToastTask;
import app.shared.core.tasks.IIIChordStep;
import app.shared.core.tasks.IIITouchListener;
import app.shared.core.tasks.IIResolveStep;
import app.shared.core.tasks.IIStep;
import app.shared.core.tasks.IIVariantStep;
import app.shared.core.tasks.IIVariantStep2;
import app.shared.core.tasks.IImChordStep;
import app.shared.core.tasks.IImTouchListener;
import app.shared.core.tasks.IVChordStep;
import app.shared.core.tasks.IVResolveStep;
import app.shared.core.tasks.IVStep;
import app.shared.core.tasks.IVStep1;
import app.shared.core.tasks.IVStep2;
import app.shared.core.tasks.IVTouchListener;
import app.shared.core.tasks.StopNotesTask;
import app.shared.core.tasks.VIChordStep;
import app.shared.core.tasks.VIStep1;
import app.shared.core.tasks.VIStep2;
import app.shared.core.tasks.VImTouchListener;
import app.shared.core.tasks.VStep;
import app.shared.core.tasks.VTouchListener;

import java.util.Locale;
import java.util.Random;

import org.billthefarmer.mididriver.MidiDriver;

/**
 * Implements MidiDriver.OnMidiStartListener so that onMidiStart runs once the driver started in
 * onResume is ready, and that callback is what begins play.
 */
public class ExerciseProgressions extends BaseActivity implements MidiDriver.OnMidiStartListener {

    public Button buttonIIm;
    public Button buttonIIIm;
    public Button buttonIV;
    public Button buttonV;
    public Button buttonVIm;
    public ImageView playSoundButton;
    /**
     * Difficulty 1 to 5 from the launching intent's "level" extra, default 1; static, and read by
     * saveHighScore and checkAchievements to pick the leaderboard and achievement ids.
     */
    public static int level = 1;
    public TextView scoreText;
    public TextView multiplierText;
    public TextView highScoreText;
    /**
     * True only while questions are being asked; onPause and onRestart branch on it, and
     * showResult clears it.
     */
    public boolean gameStarted = false;
    /**
     * One flag per answer button; nextQuestion clears all five and sets exactly one, and each
     * button's listener counts a tap as correct only if its own flag is set.
     */
    public boolean answerIIm = false;
    public boolean answerIIIm = false;
    public boolean answerIV = false;
    public boolean answerV = false;
    public boolean answerVIm = false;
    /**
     * Index drawn by nextQuestion in [minQuestion, maxQuestion); lastQuestion holds the previous
     * draw and starts at 0, so the very first question is never 0.
     */
    public int question;
    public int lastQuestion;
    /**
     * Points per correct answer when the random-key setting is on, set in onCreate to basePoints
     * plus half; basePoints is used otherwise, and both scale the penalty in onWrongAnswer.
     */
    public int minorBasePoints = 0;
    public int basePoints = 0;
    /**
     * Bounds of the question draw, lower inclusive and upper exclusive, set per level in onCreate.
     */
    public int minQuestion = 0;
    public int maxQuestion = 3;
    /**
     * MIDI note number of the tonic for the current question; 60 is middle C, and the chords here
     * are built as semitone offsets from it.
     */
    public int baseNote = 60;
    /**
     * Running score; static, and reset to 0 by saveHighScore and by the restart button.
     */
    public static int score;
    /**
     * High score loaded from prefs under highScoreKey; saveHighScore compares score against it.
     */
    public static int highScore;
    /**
     * Preferences key of the high score, chosen in onCreate from the level and the chord count.
     */
    public String highScoreKey;
    /**
     * Answer counts for the current run, static so the nested ResultFragment can read them
     * directly.
     */
    public static int wrongCount;
    public static int correctCount;
    public ImageView correctImage;
    public ImageView wrongImage;
    /**
     * Created anew for each wrong answer after the previous player is stopped and released;
     * onPause stops it.
     */
    public MediaPlayer wrongSound;
    /**
     * True when the saved random-key setting is non-zero; it widens the tonic choice in
     * nextQuestion and switches scoring to minorBasePoints.
     */
    public static boolean randomKey;
    /**
     * Consecutive correct answers; updateMultiplier maps it to multiplier, which scales the points
     * of a correct answer.
     */
    public int streak = 0;
    public int multiplier = 1;
    public ObjectAnimator multiplierAnimator;
    public ValueAnimator colorAnimator;
    /**
     * Hue, saturation, value buffer shared with the color animator's listener; only the hue
     * changes per frame.
     */
    public float hsv[];
    public int textColor;

    /**
     * Five life icons; their visibility is the only record of lives left, and onWrongAnswer hides
     * them from 5 downward.
     */
    public ImageView bananaLife1;
    public ImageView bananaLife2;
    public ImageView bananaLife3;
    public ImageView bananaLife4;
    public ImageView bananaLife5;
    public SharedPreferences prefs;
    public ResultFragment resultFragment;
    public FragmentTransaction transaction;

    public RelativeLayout baseLayout;
    public LinearLayout buttonsLayout;
    public MidiDriver midiDriver;
    /**
     * Chords per progression, 2 (chord then I) or 3 (I, chord, I), read from preferences; it
     * selects the button labels, the high score key and which play method nextQuestion calls.
     */
    public int chordCount = 2;
    /**
     * Intervals in semitones above the tonic; majorThird minus 1 gives the minor third of the
     * minor chords.
     */
    public int secondDegree = 2;
    public int majorThird = 4;
    public int fourthDegree = 5;
    public int fifthDegree = 7;
    public int sixthDegree = 9;
    public int octave = 12;

    /**
     * Schedules the later chords and the note-off task of a progression on the main thread;
     * stopAllNotes removes everything pending on it, while feedback timers are posted on separate
     * handlers that this clearing does not touch.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Gap between chords in milliseconds; a two-chord progression stops its notes at 2 × delayMs =
     * 2000 ms, a three-chord one at 3000 ms.
     */
    public int delayMs = 1000;

    /**
     * Builds the screen, reads level and preferences, sets the per-level question range and
     * points, and wires the answer buttons; play itself starts later from onMidiStart.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_exercise_eartraining_progressions_midi);
        midiDriver = new MidiDriver();
        // Read before the switch below, which depends on it; a level outside 1 to 5 leaves
        // highScoreKey unset and keeps the field defaults for range and points.
        level = getIntent().getIntExtra("level", 1);

        baseLayout = (RelativeLayout) findViewById(R.id.frame_baselayout);
        buttonsLayout = (LinearLayout) findViewById(R.id.frame_buttons);
        correctImage = (ImageView) findViewById(R.id.imageView_answer_correct);
        wrongImage = (ImageView) findViewById(R.id.imageView_answer_wrong);
        playSoundButton = (ImageView) findViewById(R.id.imageViewPlayGehorSound);
        multiplierText = (TextView) findViewById(R.id.eartraining_multiplier);
        scoreText = (TextView) findViewById(R.id.int_beg_score);
        highScoreText = (TextView) findViewById(R.id.int_beg_highscore);
        buttonIIm = (Button) findViewById(R.id.button_IIm_I);
        buttonIIIm = (Button) findViewById(R.id.button_IIIm_I);
        buttonIV = (Button) findViewById(R.id.button_IV_I);
        buttonV = (Button) findViewById(R.id.button_V_I);
        buttonVIm = (Button) findViewById(R.id.button_VIm_I);
        bananaLife1 = (ImageView) findViewById(R.id.banana_life1);
        bananaLife2 = (ImageView) findViewById(R.id.banana_life2);
        bananaLife3 = (ImageView) findViewById(R.id.banana_life3);
        bananaLife4 = (ImageView) findViewById(R.id.banana_life4);
        bananaLife5 = (ImageView) findViewById(R.id.banana_life5);
        TextView timer = (TextView) findViewById(R.id.timer_intervaller);
        timer.setVisibility(View.INVISIBLE);

        prefs = getSharedPreferences(
                getString(R.string.save_ear_progressions_sharedpreference), Context.MODE_PRIVATE);
        // Defaults to 2 chords when nothing is saved; values other than 2 or 3 keep the layout's
        // own button labels.
        chordCount = prefs.getInt(getString(R.string.save_ear_progressions_sharedpreference_amountofchords),2);
        prefs.getBoolean(getString(R.string.save_ear_progressions_sharedpreference_minorprogression), false);

        if (chordCount == 2) {
            buttonIIm.setText("II- I");
            buttonIIIm.setText("III- I");
            buttonIV.setText("IV I");
            buttonV.setText("V I");
            buttonVIm.setText("VI- I");
        } else if (chordCount == 3) {
            buttonIIm.setText("I II- I");
            buttonIIIm.setText("I III- I");
            buttonIV.setText("I IV I");
            buttonV.setText("I V I");
            buttonVIm.setText("I VI- I");
        }

        // Set available exercises and basePoints depending on difficulty
        switch (level) {
            // Level 1: questions 0 to 2, that is IV or V only, so the other three buttons are
            // disabled; 100 points per correct answer, 150 in random key.
            case 1:
                if (chordCount == 2) {
                    highScoreKey = getString(R.string.save_ear_progressions_sharedpreference_beg_major_2);
                } else if (chordCount == 3) {
                    highScoreKey = getString(R.string.save_ear_progressions_sharedpreference_beg_major_3);
                }
                minQuestion = 0;
                maxQuestion = 3;
                buttonIIm.setEnabled(false);
                buttonIIIm.setEnabled(false);
                buttonVIm.setEnabled(false);
                basePoints = 100;
                minorBasePoints = basePoints + 50;

                break;
            // Level 2: the draw is 4 + nextInt(3), giving 4 or 5 (II-) and 6 (VI-), which is why
            // IV, V and III- are disabled; 200 points, 300 in random key.
            case 2:
                if (chordCount == 2) {
                    highScoreKey = getString(R.string.save_ear_progressions_sharedpreference_easy_major_2);
                } else if (chordCount == 3) {
                    highScoreKey = getString(R.string.save_ear_progressions_sharedpreference_easy_major_3);
                }
                minQuestion = 4;
                maxQuestion = 7;
                buttonIV.setEnabled(false);
                buttonV.setEnabled(false);
                buttonIIIm.setEnabled(false);
                basePoints = 200;
                minorBasePoints = basePoints + 100;

                break;
            // Level 3: a draw of 0 to 6 covers IV, V, II- and VI-, so only III- is disabled; 300
            // points, 450 in random key.
            case 3:
                if (chordCount == 2) {
                    highScoreKey = getString(R.string.save_ear_progressions_sharedpreference_medium_major_2);
                } else if (chordCount == 3) {
                    highScoreKey = getString(R.string.save_ear_progressions_sharedpreference_medium_major_3);
                }
                minQuestion = 0;
                maxQuestion = 7;
                buttonIIIm.setEnabled(false);
                basePoints = 300;
                minorBasePoints = basePoints + 150;

                break;
            // Level 4: a draw of 0 to 8, where only 8 maps to III-, so all five buttons stay
            // enabled; 400 points, 600 in random key.
            case 4:
                if (chordCount == 2) {
                    highScoreKey = getString(R.string.save_ear_progressions_sharedpreference_hard_major_2);
                } else if (chordCount == 3) {
                    highScoreKey = getString(R.string.save_ear_progressions_sharedpreference_hard_major_3);
                }
                minQuestion = 0;
                maxQuestion = 9;
                basePoints = 400;
                minorBasePoints = basePoints + 200;

                break;
            // Level 5 keeps the field default minQuestion of 0, so it draws the same range as
            // level 4 and differs in points and high score key: 500, or 750 in random key.
            case 5:
                if (chordCount == 2) {
                    highScoreKey = getString(R.string.save_ear_progressions_sharedpreference_expert_major_2);

                } else if (chordCount == 3) {
                    highScoreKey = getString(R.string.save_ear_progressions_sharedpreference_expert_major_3);
                }
                maxQuestion = 9;
                basePoints = 500;
                minorBasePoints = basePoints + 250;

                break;
        }

        // Load high score.
        highScore = prefs.getInt(highScoreKey, 0);

        // Update random key.
        int randomKeySaved = prefs.getInt(
                getString(R.string.save_randomkey_onoff),
                0);

        // Any non-zero saved value turns the random key on.
        if (randomKeySaved == 0) {
            randomKey = false;
        } else {
            randomKey = true;
        }

        // Reset answer counters and update text views
        wrongCount = 0;
        correctCount = 0;
        highScoreText.setText(String.valueOf(highScore));

        // Set up onClickListeners for buttons
        buttonIIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each listener decides correctness only from its own flag, which nextQuestion set
                // when it chose the progression.
                if (answerIIm) {
                    onCorrectAnswer(ExerciseProgressions.this);
                } else {
                    onWrongAnswer(ExerciseProgressions.this);
                }
            }
        });
        buttonIIIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (answerIIIm) {
                    onCorrectAnswer(ExerciseProgressions.this);
                } else {
                    onWrongAnswer(ExerciseProgressions.this);
                }
            }
        });
        buttonIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (answerIV) {
                    onCorrectAnswer(ExerciseProgressions.this);
                } else {
                    onWrongAnswer(ExerciseProgressions.this);
                }
            }
        });
        buttonV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (answerV) {
                    onCorrectAnswer(ExerciseProgressions.this);
                } else {
                    onWrongAnswer(ExerciseProgressions.this);
                }
            }
        });
        buttonVIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (answerVIm) {
                    onCorrectAnswer(ExerciseProgressions.this);
                } else {
                    onWrongAnswer(ExerciseProgressions.this);
                }
            }
        });

        // Registering the listener is what leads to onMidiStart and so to the first question.
        if (midiDriver != null){
            midiDriver.setOnMidiStartListener(this);
        }
    }

    /**
     * Draws a new question, picks a tonic, plays the matching progression and gives the replay
     * button a touch listener for the same progression. All answer flags are cleared first so only
     * the new one counts, and checkAchievements runs here so it sees the score after the last
     * answer.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void nextQuestion(){
        Log.d("OkramDebug", "----------NEW QUESTION----------");
        answerIIm = false;
        answerIIIm = false;
        answerIV = false;
        answerV = false;
        answerVIm = false;
        checkAchievements();
        // nextInt(max - min) + min gives min to max - 1; with level 2's bounds 4 and 7 that is 4,
        // 5 or 6.
        question = new Random().nextInt(maxQuestion - minQuestion) + minQuestion;
        Log.d("OkramDebug", " " + question);
        // A draw equal to the last one is redrawn by recursion until it differs; two different
        // indexes can still map to the same answer, for example 0 and 1 both give IV.
        if (question == lastQuestion){
            Log.d("OkramDebug", "--SAME question as previously... let's try agian!--- = " + question);
            nextQuestion();
        } else {
            // With random key off the tonic is one of 60, 63 or 66; with it on, any of the twelve
            // notes 56 to 67.
            if (!randomKey) {
                int random = new Random().nextInt(3);
                switch (random) {
                    case 0:
                        baseNote = 60;
                        break;
                    case 1:
                        baseNote = 63;
                        break;
                    case 2:
                        baseNote = 66;
                        break;
                }
            } else {
                baseNote = new Random().nextInt(12) + 56;
            }
            lastQuestion = question;

            // Index ranges map to answers: 8 is III-, 6 and 7 VI-, 4 and 5 II-, 2 and 3 V, 0 and 1
            // IV; the final question >= 0 test always holds, so exactly one flag is set.
            if (question >= 8) {
                // -------------IIIm - I--------------
                answerIIIm = true;
                // In three-chord mode III- is played by playIIProgression with a major tonic.
                if (chordCount == 2){
                    playIIIm(baseNote);
                } else {
                    // I III- I
                    playIIProgression(baseNote, false);
                }
                playSoundButton.setOnTouchListener(new IIITouchListener(this));
            } else if (question >= 6) {
                // Coin flip handed both to the three-chord playback and to VImTouchListener so
                // both receive the same variant choice; in two-chord mode only the listener
                // receives it.
                boolean minorUpMajorV = Math.random() < 0.5;

                // -------------VIm - I--------------
                answerVIm = true;
                if (chordCount == 2){
                    playVIm(baseNote);
                } else if (chordCount == 3) {
                    // I VI- I
                    playVIProgression(baseNote, false, minorUpMajorV);
                }
                playSoundButton.setOnTouchListener(new VImTouchListener(this, minorUpMajorV));
            } else if (question >= 4) {
                // As above for II-: one flip goes to playIIVariant and to IImTouchListener.
                boolean minorUpTwo = Math.random() < 0.5;

                // -------------IIm - I--------------
                answerIIm = true;
                if (chordCount == 2){
                    playIIm(baseNote);
                } else if (chordCount == 3) {
                    // I II- I
                    playIIVariant(baseNote, false, minorUpTwo);
                }
                playSoundButton.setOnTouchListener(new IImTouchListener(this, minorUpTwo));
            } else if (question >= 2) {
                // -------------V - I--------------
                answerV = true;
                if (chordCount == 2){
                    playV(baseNote, false);
                } else if (chordCount == 3) {
                    // I V I
                    playIVProgression(baseNote, false);
                }
                playSoundButton.setOnTouchListener(new VTouchListener(this));
            } else if (question >= 0) {
                // -------------IV - I--------------
                answerIV = true;
                if (chordCount == 2){
                    playIVChord(baseNote, false);
                } else if (chordCount == 3) {
                    // I IV I
                    playIVMinorProgression(baseNote, false, false);
                }
                playSoundButton.setOnTouchListener(new IVTouchListener(this));
            }
        }
    }

    /**
     * Coming back to the activity shows the results if a game is still marked as running;
     * otherwise the activity closes.
     */
    @Override
    public void onRestart(){
        super.onRestart();

        if (gameStarted) {
            showResult();
        }else {
            finish();
        }
    }

    /**
     * Result screen shown by showResult; it reaches the game through getActivity(), which must be
     * an ExerciseProgressions for the restart button's cast to hold.
     */
    public static class ResultFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

            if (container == null) {
                // Nothing to show without a container.
                return null;
            }

            // Retrieve relevant views and make changes to reflect changed resources.
            LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.fragment_exercise_result, container, false);
            TextView score = (TextView) linearLayout.findViewById(R.id.textViewScore);
            TextView oldHighscore = (TextView) linearLayout.findViewById(R.id.textViewOldHighscore);
            TextView textViewCorrects = (TextView) linearLayout.findViewById(R.id.textViewCorrects);
            TextView textViewWrongs = (TextView) linearLayout.findViewById(R.id.textViewWrongs);
            TextView textViewImprovement = (TextView) linearLayout.findViewById(R.id.textViewImprovement);
            Button restartButton = (Button) linearLayout.findViewById(R.id.imageViewPlayGehorSound);

            // Retrieve relevant views from calling Activity.
            final TextView int_beg_score = (TextView) getActivity().findViewById(R.id.int_beg_score);
            final TextView int_beg_highscore = (TextView) getActivity().findViewById(R.id.int_beg_highscore);

            // Format textual data.
            int finalScore = Integer.parseInt(int_beg_score.getText().toString());
            int previousHighscore = Integer.parseInt(int_beg_highscore.getText().toString());
            int scoreDifference = finalScore - previousHighscore;
            // Example: a final 800 against a high score of 1000 needs 1000 - 800 + 1 = 201 more
            // points; a final 1200 shows an improvement of 200. A tie falls to the points-needed
            // branch and shows 1.
            int pointsUntillNextHigscore = previousHighscore - finalScore + 1;

            // Update text for result XML elements.
            score.setText("" + finalScore);
            oldHighscore.setText("" + previousHighscore);
            textViewCorrects.setText("" + correctCount);
            textViewWrongs.setText("" + wrongCount);

            // Message language follows the device locale; Swedish, Italian and Russian have their
            // own text and any other language gets English.
            String language = Locale.getDefault().getLanguage();

            final boolean isSwedish = language.equals("sv");
            if (finalScore > previousHighscore) {
                if (isSwedish) {
                    textViewImprovement.setText("Du slog ditt rekord med " + scoreDifference + " poäng!");
                } else if(language.equals("it")) {
                    textViewImprovement.setText("Hai battuto il tuo vecchio punteggio migliore " + scoreDifference + " punti!");
                } else if(language.equals("ru")) {
                    textViewImprovement.setText("Вы улучшили свой прежний лучший результат на " + scoreDifference + "!");
                } else {
                    textViewImprovement.setText("You beat your previous high score with " + scoreDifference + " points!");
                }
            } else {
                if (isSwedish) {
                    textViewImprovement.setText("Få " + pointsUntillNextHigscore + " poäng mer för att förbättra ditt rekord!");
                } else if(language.equals("it")) {
                    textViewImprovement.setText("Ottieni " + pointsUntillNextHigscore + " punti in più per superare il tuo miglior punteggio!");
                } else if(language.equals("ru")) {
                    textViewImprovement.setText("Наберите ещё " + pointsUntillNextHigscore + " чтобы повысить лучший результат!");
                } else {
                    textViewImprovement.setText("Get " + pointsUntillNextHigscore + " more points to increase your high score!");
                }
            }

            // Configure "Restart" button
            restartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Restart resets lives, streak, multiplier, score and counters, pops this
                    // fragment, shows the game views again, marks the game running and asks a new
                    // question.
                    final ExerciseProgressions int_beg = (ExerciseProgressions) getActivity();
                    // Reset lives.
                    int_beg.bananaLife1.setVisibility(View.VISIBLE);
                    int_beg.bananaLife2.setVisibility(View.VISIBLE);
                    int_beg.bananaLife3.setVisibility(View.VISIBLE);
                    int_beg.bananaLife4.setVisibility(View.VISIBLE);
                    int_beg.bananaLife5.setVisibility(View.VISIBLE);
                    // Stops the pulsing and color cycling and restores the normal text color.
                    int_beg.animateMultiplier(false, 0);

                    // Reset streak and multiplier.
                    int_beg.multiplier = 1;
                    int_beg.streak = 0;
                    int_beg.multiplierText.setText("x1");

                    Log.d("OkramDebug", "-----Restarting exercise--------");

                    // Remove results fragment.
                    int_beg.getSupportFragmentManager().popBackStack();
                    Log.d("OkramDebug", "removed Fragment_gehorResultat");

                    // Reloaded from preferences, since saveHighScore may have written a new high
                    // score that the static field does not hold.
                    highScore = int_beg.prefs.getInt(int_beg.highScoreKey, 0);
                    ExerciseProgressions.score = 0;
                    int_beg.highScoreText.setVisibility(View.VISIBLE);
                    int_beg.scoreText.setVisibility(View.VISIBLE);
                    int_beg.highScoreText.setText("" + highScore);
                    int_beg.scoreText.setText("" + ExerciseProgressions.score);
                    wrongCount = 0;
                    correctCount = 0;

                    int_beg.baseLayout.setVisibility(View.VISIBLE);
                    int_beg.buttonsLayout.setVisibility(View.VISIBLE);
                    int_beg.correctImage.setVisibility(View.VISIBLE);
                    int_beg.wrongImage.setVisibility(View.VISIBLE);

                    int_beg.gameStarted = true;
                    Log.d("OkramDebug","GameStarted: " + int_beg.gameStarted);
                    int_beg.nextQuestion();
                }
            });
            return linearLayout;
        }
    }

    /**
     * Ends a run and shows results: stops sound, clears gameStarted, hides the game views and
     * replaces the frame's content with a new ResultFragment on the back stack, so the restart
     * button can pop it.
     */
    public final void showResult() {
        stopAllNotes();
        gameStarted = false;
        correctImage.setVisibility(View.INVISIBLE);
        wrongImage.setVisibility(View.INVISIBLE);
        scoreText.setVisibility(View.INVISIBLE);
        highScoreText.setVisibility(View.INVISIBLE);
        baseLayout.setVisibility(View.GONE);
        buttonsLayout.setVisibility(View.GONE);

        FragmentManager fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        resultFragment = new ResultFragment();
        transaction.addToBackStack(null);
        transaction.replace(R.id.gehortestet_frame, resultFragment);
        // This can run from onPause, where a plain commit may throw IllegalStateException once the
        // activity state has been saved.
        transaction.commitAllowingStateLoss();

        resultFragment.setRetainInstance(true);
    }

    /**
     * Pausing mid-game ends the run, with achievements and high score saved before showResult; the
     * synthesizer is shut down here and started again in onResume.
     */
    @Override
    public void onPause(){
        super.onPause();

        if (gameStarted) {
            checkAchievements();
            saveHighScore();
            showResult();
        }

        if (midiDriver != null){
            midiDriver.shutdown();
        }

        if (wrongSound != null) {
            wrongSound.stop();
        }
    }

    @Override
    public void onResume(){
        super.onResume();

        // Starting the driver leads to onMidiStart, which begins a question unless results are
        // showing.
        if (midiDriver != null){
            midiDriver.start();
        }
    }

    /**
     * Plays II-, then the step task after delayMs, then note-offs at 2 × delayMs. With baseNote 60
     * the notes are 50 (bass an octave down), 62, 65 and 69, a D minor chord.
     */
    public final void playIIm(int baseNote) {
        Log.i("OkramDebug", "Playing IIm - I");
        playSoundButton.setPressed(true);

        // II
        sendMidiMessage(0x90, baseNote + secondDegree - octave, 40);
        sendMidiMessage(0x90, baseNote + secondDegree, 40);
        // minor third
        sendMidiMessage(0x90, baseNote + secondDegree + majorThird - 1, 40);
        // fifth
        sendMidiMessage(0x90, baseNote + fifthDegree + secondDegree, 40);
        Log.d("OkramDebug", "playing IIm");

        // The second chord is posted on handler, so stopAllNotes cancels it if the player answers
        // before it sounds.
        handler.postDelayed(new IImChordStep(this, baseNote),
                delayMs);

        handler.postDelayed(new StopNotesTask(this),
                2 * delayMs);
    }

    /**
     * Plays IV, always a major chord, and hands the tonic's third size to IVChordStep: 3 semitones
     * when minor is true, 4 when false. With baseNote 60 the IV chord is 53, 65, 69 and 72.
     */
    public final void playIVChord(int baseNote, boolean minor){
        Log.i("OkramDebug", "Playing IV - I");
        int majorOrMinor;
        if (minor) {
            majorOrMinor = 3;
            Log.i("OkramDebug", "I is minor");
        } else {
            majorOrMinor = 4;
        }
        playSoundButton.setPressed(true);

        // IV
        sendMidiMessage(0x90, baseNote + fourthDegree - octave, 40);
        sendMidiMessage(0x90, baseNote + fourthDegree, 40);
        // major third
        sendMidiMessage(0x90, baseNote + fourthDegree + majorThird, 40);
        // fifth
        sendMidiMessage(0x90, baseNote + fifthDegree + fourthDegree, 40);
        Log.d("OkramDebug", "playing IV");

        handler.postDelayed(new IVChordStep(this, baseNote, majorOrMinor),
                delayMs);

        handler.postDelayed(new StopNotesTask(this),
                2 * delayMs);
    }

    /**
     * Three-chord progression: the tonic now, IIResolveStep at delayMs, IIStep at 2 × delayMs and
     * note-offs at 3 × delayMs. With baseNote 60 and a major third the tonic is 48, 60, 64 and 67.
     */
    public final void playIIProgression(final int baseNote, boolean minor){
        Log.i("OkramDebug", "Playing I II- I");
        int majorOrMinor;
        if (minor) {
            Log.i("OkramDebug", "I is minor");
            majorOrMinor = 3;
        } else {
            majorOrMinor = 4;
        }

        playSoundButton.setPressed(true);

        // Play I
        sendMidiMessage(0x90, baseNote - octave, 40);
        sendMidiMessage(0x90, baseNote, 40);
        // major or minor third
        sendMidiMessage(0x90, baseNote + majorOrMinor, 40);
        // fifth
        sendMidiMessage(0x90, baseNote + fifthDegree, 40);
        Log.d("OkramDebug", "starting I");
        handler.postDelayed(new IIResolveStep(this, baseNote, majorOrMinor),
                delayMs);

        handler.postDelayed(new IIStep(this, baseNote, majorOrMinor),
                2 * delayMs);

        handler.postDelayed(new StopNotesTask(this),
                3 * delayMs);
    }

    /**
     * Same tonic and timing as playIIProgression, but minorIIm carries nextQuestion's coin flip
     * into both step tasks.
     */
    public final void playIIVariant(final int baseNote, boolean minorKey, final boolean minorIIm){
        Log.i("OkramDebug", "Playing I II- I");
        int majorOrMinor;
        if (minorKey) {
            Log.i("OkramDebug", "I is minor");
            majorOrMinor = 3;
        } else {
            majorOrMinor = 4;
        }

        playSoundButton.setPressed(true);

        // Play I
        sendMidiMessage(0x90, baseNote - octave, 40);
        sendMidiMessage(0x90, baseNote, 40);
        // major or minor third
        sendMidiMessage(0x90, baseNote + majorOrMinor, 40);
        // fifth
        sendMidiMessage(0x90, baseNote + fifthDegree, 40);
        Log.d("OkramDebug", "starting I");
        handler.postDelayed(new IIVariantStep(this, baseNote, majorOrMinor, minorIIm),
                delayMs);

        handler.postDelayed(new IIVariantStep2(this, minorIIm, baseNote, majorOrMinor),
                2 * delayMs);

        handler.postDelayed(new StopNotesTask(this),
                3 * delayMs);
    }

    /**
     * Same tonic and timing as the other three-chord methods, with IVStep at delayMs and
     * IVResolveStep at 2 × delayMs; nextQuestion uses it for the three-chord V question.
     */
    public final void playIVProgression(final int baseNote, boolean minor){
        Log.i("OkramDebug", "Playing I  IV I");
        int majorOrMinor;
        if (minor) {
            Log.i("OkramDebug", "I is minor");
            majorOrMinor = 3;
        } else {
            majorOrMinor = 4;
        }

        playSoundButton.setPressed(true);

        // Play I
        sendMidiMessage(0x90, baseNote - octave, 40);
        sendMidiMessage(0x90, baseNote, 40);
        // major or minor third
        sendMidiMessage(0x90, baseNote + majorOrMinor, 40);
        // fifth
        sendMidiMessage(0x90, baseNote + fifthDegree, 40);
        Log.d("OkramDebug", "starting I");
        handler.postDelayed(new IVStep(this, baseNote, majorOrMinor),
                delayMs);

        handler.postDelayed(new IVResolveStep(this, baseNote, majorOrMinor),
                2 * delayMs);

        handler.postDelayed(new StopNotesTask(this),
                3 * delayMs);
    }

    /**
     * key sets the tonic's third and IVminor the IV chord's third, 3 semitones when true and 4
     * when false; nextQuestion passes false for both.
     */
    public final void playIVMinorProgression(final int baseNote, boolean key, boolean IVminor){
        Log.i("OkramDebug", "Playing I  IV I");
        int majorOrMinor1;
        int majorOrMinor2;
        if (key) {
            Log.i("OkramDebug", "I is minor");
            majorOrMinor1 = 3;
        } else {
            majorOrMinor1 = 4;
        }

        if (IVminor) {
            Log.i("OkramDebug", "IV is minor");
            majorOrMinor2 = 3;
        } else {
            majorOrMinor2 = 4;
        }

        playSoundButton.setPressed(true);

        // Play I
        sendMidiMessage(0x90, baseNote - octave, 40);
        sendMidiMessage(0x90, baseNote, 40);
        // major or minor third
        sendMidiMessage(0x90, baseNote + majorOrMinor1, 40);
        // fifth
        sendMidiMessage(0x90, baseNote + fifthDegree, 40);
        Log.d("OkramDebug", "starting I");
        handler.postDelayed(new IVStep1(this, baseNote, majorOrMinor1, majorOrMinor2),
                delayMs);

        // The two step tasks receive the two third sizes in opposite argument orders.
        handler.postDelayed(new IVStep2(this, baseNote, majorOrMinor2, majorOrMinor1),
                2 * delayMs);

        handler.postDelayed(new StopNotesTask(this),
                3 * delayMs);
    }

    /**
     * VIminor, nextQuestion's coin flip, is forwarded to both step tasks; timing matches the other
     * three-chord methods.
     */
    public final void playVIProgression(final int baseNote, boolean minor, boolean VIminor){
        Log.i("OkramDebug", "Playing I VI- I");
        int majorOrMinor1;
        if (minor) {
            Log.i("OkramDebug", "I is minor");
            majorOrMinor1 = 3;
        } else {
            majorOrMinor1 = 4;
        }

        playSoundButton.setPressed(true);

        // Play I
        sendMidiMessage(0x90, baseNote - octave, 40);
        sendMidiMessage(0x90, baseNote, 40);
        // major or minor third
        sendMidiMessage(0x90, baseNote + majorOrMinor1, 40);
        // fifth
        sendMidiMessage(0x90, baseNote + fifthDegree, 40);
        Log.d("OkramDebug", "starting I");
        handler.postDelayed(new VIStep1(this, baseNote, majorOrMinor1, VIminor),
                delayMs);

        handler.postDelayed(new VIStep2(this, VIminor, baseNote, majorOrMinor1),
                2 * delayMs);

        handler.postDelayed(new StopNotesTask(this),
                3 * delayMs);
    }

    /**
     * With baseNote 60 the notes are 57, 69, 72 and 76, an A minor chord, followed by VIChordStep
     * after delayMs and note-offs at 2 × delayMs.
     */
    public final void playVIm(int baseNote){
        Log.i("OkramDebug", "Playing VIm - I");
        playSoundButton.setPressed(true);

        // VI
        sendMidiMessage(0x90, baseNote + sixthDegree - octave, 40);
        sendMidiMessage(0x90, baseNote + sixthDegree, 40);
        // minor third
        sendMidiMessage(0x90, baseNote + sixthDegree + majorThird - 1, 40);
        // fifth
        sendMidiMessage(0x90, baseNote + fifthDegree + sixthDegree, 40);
        Log.d("OkramDebug", "playing VIm");

        handler.postDelayed(new VIChordStep(this, baseNote),
                delayMs);

        handler.postDelayed(new StopNotesTask(this),
                2 * delayMs);
    }

    /**
     * V is always major; minor only sets the tonic's third passed to VStep. With baseNote 60 the V
     * chord is 55, 67, 71 and 74.
     */
    public final void playV(int baseNote, boolean minor){
        Log.i("OkramDebug", "Playing V - I");
        int majorOrMinor;
        if (minor) {
            majorOrMinor = 3;
            Log.i("OkramDebug", "I is minor");
        } else {
            majorOrMinor = 4;
        }
        playSoundButton.setPressed(true);

        sendMidiMessage(0x90, baseNote + fifthDegree - octave, 40);
        sendMidiMessage(0x90, baseNote + fifthDegree, 40);
        // major third
        sendMidiMessage(0x90, baseNote + fifthDegree + majorThird, 40);
        // fifth
        sendMidiMessage(0x90, baseNote + fifthDegree + fifthDegree, 40);
        Log.d("OkramDebug", "playing V");

        handler.postDelayed(new VStep(this, baseNote, majorOrMinor),
                delayMs);

        handler.postDelayed(new StopNotesTask(this),
                2 * delayMs);
    }

    /**
     * Called when the synthesizer is ready; after the program change it starts the first question
     * unless results are showing.
     */
    @Override
    public void onMidiStart() {

        byte[] event = new byte[2];
        event[0] = (byte) 0xC0; // Program change on channel 0
        event[1] = (byte) 0;
        midiDriver.write(event);

        int[] config = midiDriver.config();

        String msg = getString(R.string.format);
        String.format(Locale.getDefault(), msg,
                config[0],
                config[1],
                config[2],
                config[3]);
        // gameStarted becomes true only here and on Restart. onPause and onRestart decide what to
        // do from it. Nothing starts while the result screen is showing.
        if (buttonsLayout.getVisibility() == View.GONE) {
            return;
        }
        gameStarted = true;
        Log.d("OkramDebug","GameStarted: " + gameStarted);
        nextQuestion();
    }

    @Override
    public void onSignInFailed() {

    }

    @Override
    public void onSignInSucceeded() {

    }

    /**
     * The toolbar home button finishes the activity; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles a right answer: stops the playing progression, fades in the correct image, raises
     * streak and multiplier, adds points and asks the next question. Example at level 1 when the
     * streak reaches 5: multiplier 3, so 100 × 3 = 300 points, or 150 × 3 = 450 in random key.
     */
    public static void onCorrectAnswer(final ExerciseProgressions eh){

        eh.stopAllNotes();
        Log.d("OkramDebug", "CORRECT ANSWER");
        eh.wrongImage.setAlpha(0);
        eh.correctImage.animate().alpha(1);
        // Posted on a new Handler rather than the shared one, so stopAllNotes, which clears only
        // the shared handler, does not cancel it.
        new Handler().postDelayed(new HideCorrectFeedbackTask(eh), 500);
        correctCount++;
        eh.streak++;
        // The multiplier is updated before the points are added, so the answer that reaches a
        // streak of 5 already earns triple.
        eh.updateMultiplier();

        if(!randomKey) {

            score = score + eh.basePoints * eh.multiplier;
        } else if (randomKey) {
            score = score + eh.minorBasePoints * eh.multiplier;
        }

        eh.scoreText.setText("" + score);

        // Notes were stopped first; calling stopAllNotes after this would remove the new
        // question's scheduled chords.
        eh.nextQuestion();
    }

    /**
     * Handles a wrong answer: stops notes, plays the wrong sound, resets streak and multiplier,
     * shows the wrong image and a toast cancelled after 500 ms, subtracts points and takes a life.
     */
    public static void onWrongAnswer(final ExerciseProgressions eh){
        eh.stopAllNotes();
        if (eh.wrongSound != null) {
            eh.wrongSound.stop();
            eh.wrongSound.release();
        }
        eh.wrongSound = MediaPlayer.create(eh, R.raw.wrong);
        eh.wrongSound.start();
        wrongCount++;
        eh.streak = 0;
        eh.updateMultiplier();
        eh.correctImage.setAlpha(0);
        eh.wrongImage.animate().alpha(1);
        final Toast toast = Toast.makeText(eh, eh.getResources().getString(R.string.exercise_wrong_answer), Toast.LENGTH_SHORT);
        toast.show();
        new Handler().postDelayed(new CancelWrongToastTask(eh, toast), 500);

        if(!randomKey) {

            // The cast applies after the subtraction: 100 × 0.7 = 70 off at level 1, or 150 × 0.6
            // = 90 in random key; score can drop below zero.
            score = (int) (score - eh.basePoints * 0.7);
        } else if (randomKey) {
            score = (int) (score - eh.minorBasePoints * 0.6);
        }

        eh.scoreText.setText("" + score);

        // Take one life; when the last one is lost, end the exercise.
        if (eh.bananaLife5.getVisibility() == View.VISIBLE) {
            eh.bananaLife5.setVisibility(View.INVISIBLE);
        } else if (eh.bananaLife5.getVisibility() != View.INVISIBLE) {
            return;
        } else if (eh.bananaLife4.getVisibility() == View.VISIBLE) {
            eh.bananaLife4.setVisibility(View.INVISIBLE);
        } else if (eh.bananaLife4.getVisibility() != View.INVISIBLE) {
            return;
        } else if (eh.bananaLife3.getVisibility() == View.VISIBLE) {
            eh.bananaLife3.setVisibility(View.INVISIBLE);
        } else if (eh.bananaLife3.getVisibility() != View.INVISIBLE) {
            return;
        } else if (eh.bananaLife2.getVisibility() == View.VISIBLE) {
            eh.bananaLife2.setVisibility(View.INVISIBLE);
        } else if (eh.bananaLife2.getVisibility() != View.INVISIBLE) {
            return;
        } else if (eh.bananaLife1.getVisibility() == View.VISIBLE) {
            // Reached when lives 5 to 2 are already hidden; this ends the run, with achievements
            // and high score saved before showResult.
            eh.bananaLife5.setVisibility(View.INVISIBLE);
            eh.checkAchievements();
            eh.saveHighScore();
            eh.showResult();
        } else {
            return;
        }
    }

    /**
     * Changes the multiplier only at streaks 0, 1, 5, 10 and 15; other values keep the current
     * one, so streaks 6 to 9 stay x3 and anything above 15 stays x10. Higher multipliers pulse
     * faster: 400, 300 and 200 ms.
     */
    public final void updateMultiplier() {
        switch (streak) {
            case 0:
            case 1:
                multiplier = 1;
                multiplierText.setText("x1");
                animateMultiplier(false, 300);
                break;
            case 5:
                multiplier = 3;
                multiplierText.setText("x3");
                animateMultiplier(true, 400);
                break;
            case 10:
                multiplier = 5;
                multiplierText.setText("x5");
                animateMultiplier(true, 300);
                break;
            case 15:
                multiplier = 10;
                multiplierText.setText("x10");
                animateMultiplier(true, 200);
                break;
        }
    }

    /**
     * With baseNote 60 the notes are 52, 64, 67 and 71, an E minor chord, followed by IIIChordStep
     * after delayMs and note-offs at 2 × delayMs.
     */
    public final void playIIIm(int baseNote){
        Log.i("OkramDebug", "Playing IIIm - I");
        playSoundButton.setPressed(true);

        // III
        sendMidiMessage(0x90, baseNote + majorThird - octave, 40);
        sendMidiMessage(0x90, baseNote + majorThird, 40);
        // minor third
        sendMidiMessage(0x90, baseNote + majorThird + majorThird - 1, 40);
        // fifth
        sendMidiMessage(0x90, baseNote + fifthDegree + majorThird, 40);
        Log.d("OkramDebug", "playing IIIm");

        handler.postDelayed(new IIIChordStep(this, baseNote),
                delayMs);

        handler.postDelayed(new StopNotesTask(this),
                2 * delayMs);
    }

    /**
     * Cancels every pending chord step and note-off task on handler, then sends note-off for each
     * note number from 35 to 109 and releases the replay button.
     */
    public final void stopAllNotes() {
        handler.removeCallbacksAndMessages(null);

        Log.i("OkramDebug", "STOPPING ALL MIDI NOTES");

        // The range covers the notes built in this class: the lowest is 56 - 12 = 44, the highest
        // 67 + 9 + 7 = 83.
        for (int i = 35; i < 110; ++i) {
            sendMidiMessage(0x80, i, 40);
        }

        playSoundButton.setPressed(false);
    }

    /**
     * Back saves the high score before finishing; saveHighScore resets score to 0, so the save in
     * the onPause that follows writes nothing new.
     */
    @Override
    public void onBackPressed() {
        saveHighScore();
        Log.d("OkramDebug", "EXITING EXERCISE...");
        finish();
    }

    /**
     * animate true starts, or speeds up, an endless scale pulse to 1.4× with reverse repeat plus a
     * hue cycle of the multiplier text; false cancels both and restores scale 1 and the theme text
     * color. delay is the pulse duration in milliseconds.
     */
    public final void animateMultiplier(boolean animate, int delay){
        if (animate) {
            // When both animators are already running, only the pulse duration changes, so going
            // from x3 to x5 keeps the color cycle going.
            if (multiplierAnimator != null && multiplierAnimator.isRunning() && (colorAnimator != null && colorAnimator.isRunning())) {
                multiplierAnimator.setDuration(delay);
            } else {
                multiplierAnimator = ObjectAnimator.ofPropertyValuesHolder(multiplierText,
                        PropertyValuesHolder.ofFloat("scaleX", 1.4f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.4f));

                // Hue runs from 0 to 360 over 3000 ms and repeats; at fraction 0.5 the hue is 180.
                colorAnimator = ValueAnimator.ofFloat(0f, 1f);
                colorAnimator.setDuration(3000);
                hsv = new float[3];
                hsv[1] = 1;
                hsv[2] = 1;
                colorAnimator.addUpdateListener(
                        new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                hsv[0] = 360f * colorAnimator.getAnimatedFraction();
                                // Update TextView's color
                                textColor = Color.HSVToColor(hsv);
                                multiplierText.setTextColor(textColor);
                            }
                        }
                );
                colorAnimator.setRepeatCount(ValueAnimator.INFINITE);
                colorAnimator.start();

                multiplierAnimator.setDuration(delay);
                multiplierAnimator.setInterpolator(new FastOutSlowInInterpolator());
                multiplierAnimator.setRepeatCount(ValueAnimator.INFINITE);
                multiplierAnimator.setRepeatMode(ValueAnimator.REVERSE);
                multiplierAnimator.start();
            }
        } else if (multiplierAnimator != null || colorAnimator != null){
            // Both animators are cancelled together and the text is restored to scale 1 and the
            // theme color.
            multiplierAnimator.cancel();
            multiplierText.setScaleX(1);
            multiplierText.setScaleY(1);
            colorAnimator.cancel();
            multiplierText.setTextColor(getResources().getColor(R.color.primaryTextColor));
        }
    }

    /**
     * Writes score to preferences under highScoreKey only when it beats highScore, and when signed
     * in submits it to the current level's leaderboard; score is reset to 0 in every case, so
     * calling this twice in a row saves only once.
     */
    public final void saveHighScore() {
        Log.d("OkramDebug", "Saving high score...");

        if (score > highScore) {
            // New highscore found: update locally.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(highScoreKey, score);
            editor.apply();

            Log.d("OkramDebug", "Saved locally...");

            // Upload highscore (if user is connected).

            if (isSignedIn()) {
                // Each level has its own leaderboard; a level outside 1 to 5 submits nothing.
                switch (level) {
                    case 1:
                        Games.Leaderboards.submitScore(getApiClient(),
                                getString(R.string.leaderboard_listening__beginner),
                                score);
                        break;

                    case 2:
                        Games.Leaderboards.submitScore(getApiClient(),
                                getString(R.string.leaderboard_listening__easy),
                                score);
                        break;

                    case 3:
                        Games.Leaderboards.submitScore(getApiClient(),
                                getString(R.string.leaderboard_listening__medium),
                                score);
                        break;

                    case 4:
                        Games.Leaderboards.submitScore(getApiClient(),
                                getString(R.string.leaderboard_listening__hard),
                                score);
                        break;

                    case 5:
                        Games.Leaderboards.submitScore(getApiClient(),
                                getString(R.string.leaderboard_listening__expert),
                                score);
                        break;
                }
                Log.d("OkramDebug", "Uploading high score...");
            } else {
                Log.d("OkramDebug", "User not connected. Not uploading high score.");
            }
        }

        score = 0;
        Log.d("OkramDebug", "High score save: SUCCESS");
    }

    /**
     * Packs a three-byte MIDI channel message of status, note number and velocity. The play
     * methods send 0x90 (note-on, channel 0) and stopAllNotes sends 0x80 (note-off, channel 0),
     * all at velocity 40.
     */
    public void sendMidiMessage(int midiCommand, int noteNumber, int velocity){
        byte[] event = new byte[3];
        event[0] = (byte) midiCommand;
        event[1] = (byte) noteNumber;
        event[2] = (byte) velocity;
        midiDriver.write(event);
    }

    /**
     * Unlocks achievements while signed in: a per-level one above 10000 points and two shared ones
     * above 25000 and 50000. It runs at every nextQuestion and when a run ends by pause or lost
     * lives, so the thresholds are checked against the running score.
     */
    public void checkAchievements(){
        if(isSignedIn()) {
            switch (level) {
                case 1:
                    if (score > 10000) {
                        Games.Achievements.unlock(getApiClient(),
                                getString(R.string.achievement_chords__beginner__1_000_points));
                    }

                    break;

                case 2:
                    if (score > 10000) {
                        Games.Achievements.unlock(getApiClient(),
                                getString(R.string.achievement_chords__easy__1_000_points));
                    }
                    break;

                case 3:
                    if (score > 10000) {
                        Games.Achievements.unlock(getApiClient(),
                                getString(R.string.achievement_chords__medium__1_000_points));
                    }
                    break;

                case 4:
                    if (score > 10000) {
                        Games.Achievements.unlock(getApiClient(),
                                getString(R.string.achievement_chords__hard__1_000_points));
                    }
                    break;

                case 5:
                    if (score > 10000) {
                        Games.Achievements.unlock(getApiClient(),
                                getString(R.string.achievement_chords__expert__1_000_points));
                    }
                    break;
            }
            if (score > 25000) {
                Games.Achievements.unlock(getApiClient(),
                        getString(R.string.achievement_chords__2_500_points));
            }

            if (score > 50000) {
                Games.Achievements.unlock(getApiClient(),
                        getString(R.string.achievement_chords__5_000_points));
            }
        }
    }
}
