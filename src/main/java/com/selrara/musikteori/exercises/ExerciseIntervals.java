/*
 * Runs an interval ear-training game in which each question sounds two notes through a MIDI
 * synthesizer and the player taps the button for the interval heard. onCreate sets the level's
 * answer range, points and enabled buttons. Once the MIDI driver reports it has started,
 * nextQuestion draws a random number, sets one matching *Active flag and calls a play method; that
 * method writes the first note and posts the rest of the playback on the shared handler. Button
 * clicks go to onCorrectAnswer, which scores and asks the next question, or to onWrongAnswer,
 * which deducts points and removes a life. A pause, or a wrong answer once the last life is left,
 * saves the high score and shows ResultFragment, whose replay button resets the state and starts
 * over.
 */
package com.selrara.musikteori.exercises;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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

import app.common.text.builders.ScoreTextFormatter;
import com.selrara.musikteori.games.BaseActivity;
import app.core.ui.callbacks.CorrectAnswerRunnable;
import app.core.ui.callbacks.LargeNinthHarmonicRunnable;
import app.core.ui.callbacks.LargeNinthMelodicRunnable;
import app.core.ui.callbacks.LargeNinthTouchListener;
import app.core.ui.callbacks.LargeSecondHarmonicRunnable;
import app.core.ui.callbacks.LargeSecondMelodicRunnable;
import app.core.ui.callbacks.LargeSecondTouchListener;
import app.core.ui.callbacks.LargeSeventhHarmonicRunnable;
import app.core.ui.callbacks.LargeSeventhMelodicRunnable;
import app.core.ui.callbacks.LargeSeventhTouchListener;
import app.core.ui.callbacks.LargeSixthHarmonicRunnable;
import app.core.ui.callbacks.LargeSixthMelodicRunnable;
import app.core.ui.callbacks.LargeSixthTouchListener;
import app.core.ui.callbacks.LargeThirdHarmonicRunnable;
import app.core.ui.callbacks.LargeThirdMelodicRunnable;
import app.core.ui.callbacks.LargeThirdTouchListener;
import app.core.ui.callbacks.OctaveHarmonicRunnable;
import app.core.ui.callbacks.OctaveMelodicRunnable;
import app.core.ui.callbacks.OctaveTouchListener;
import app.core.ui.callbacks.PerfectFifthHarmonicRunnable;
import app.core.ui.callbacks.PerfectFifthMelodicRunnable;
import app.core.ui.callbacks.PerfectFifthTouchListener;
import app.core.ui.callbacks.PerfectFourthHarmonicRunnable;
import app.core.ui.callbacks.PerfectFourthMelodicRunnable;
import app.core.ui.callbacks.PerfectFourthTouchListener;
import app.core.ui.callbacks.PlaybackEndRunnable;
import app.core.ui.callbacks.PlusNinthHarmonicRunnable;
import app.core.ui.callbacks.PlusNinthMelodicRunnable;
import app.core.ui.callbacks.PlusNinthTouchListener;
import app.core.ui.callbacks.PrimeHarmonicRunnable;
import app.core.ui.callbacks.PrimeMelodicRunnable;
import app.core.ui.callbacks.PrimeTouchListener;
import app.core.ui.callbacks.SmallNinthHarmonicRunnable;
import app.core.ui.callbacks.SmallNinthMelodicRunnable;
import app.core.ui.callbacks.SmallNinthTouchListener;
import app.core.ui.callbacks.SmallSecondHarmonicRunnable;
import app.core.ui.callbacks.SmallSecondMelodicRunnable;
import app.core.ui.callbacks.SmallSecondTouchListener;
import app.core.ui.callbacks.SmallSeventhHarmonicRunnable;
import app.core.ui.callbacks.SmallSeventhMelodicRunnable;
import app.core.ui.callbacks.SmallSeventhTouchListener;
import app.core.ui.callbacks.SmallSixthHarmonicRunnable;
import app.core.ui.callbacks.SmallSixthMelodicRunnable;
import app.core.ui.callbacks.SmallSixthTouchListener;
import app.core.ui.callbacks.SmallThirdHarmonicRunnable;
import app.core.ui.callbacks.SmallThirdMelodicRunnable;
import app.core.ui.callbacks.SmallThirdTouchListener;
import app.core.ui.callbacks.TritoneHarmonicRunnable;
import app.core.ui.callbacks.TritoneMelodicRunnable;
import app.core.ui.callbacks.TritoneTouchListener;
import app.core.ui.callbacks.WrongAnswerRunnable;

import java.util.Locale;
import java.util.Random;

import org.billthefarmer.mididriver.MidiDriver;

/**
 * Level, score, high score, both answer counters and randomKey are static, so they are shared by
 * every instance and can be read by the static ResultFragment without a reference to the activity.
 * Everything else is per-activity state. The class is the MIDI driver's start listener, and no
 * question is played before that callback arrives.
 */
public class ExerciseIntervals extends BaseActivity implements MidiDriver.OnMidiStartListener {

    /**
     * Level codes as passed in the "level" intent extra. They choose the case in onCreate and the
     * preference, leaderboard and achievement keys in loadHighScore, saveHighScore and
     * checkAchievements.
     */
    private static final int LEVEL_BEGINNER = 1;
    private static final int LEVEL_EASY = 2;
    private static final int LEVEL_MEDIUM = 3;
    private static final int LEVEL_HARD = 4;
    private static final int LEVEL_EXPERT = 5;

    //Bases
    public int basePoints = 0;
    /**
     * Points per correct answer when randomKey is on, used in place of basePoints. onCreate sets
     * both per level, and the random-key value is always 1.5 times the base value, for example 100
     * and 150 at beginner. Wrong answers subtract a fraction of whichever of the two is in use.
     */
    public int randomKeyPoints = 0;
    /**
     * Static, so the value survives from one activity instance to the next. onCreate always
     * overwrites it from the intent.
     */
    public static int level = 1; //Default 1
    /**
     * Running score. It is static and onCreate does not reset it; it returns to 0 only in
     * saveHighScore and on replay. Wrong answers subtract with no floor, so it can fall below
     * zero.
     */
    public static int score;
    /**
     * Number of ten-wide blocks nextQuestion draws from, because the draw is below answerRange *
     * 10. A value of 3 gives 0..29, which is three intervals, and 16 gives 0..159, which is all
     * sixteen.
     */
    public int answerRange = 3;
    /**
     * When false, the play methods write both notes at the same moment and end playback after one
     * delay instead of two.
     */
    public boolean ascending = true;
    /**
     * Passed by nextQuestion to every play method, where it chooses the melodic or the harmonic
     * runnable for the second note. It only matters while ascending is true.
     */
    public boolean melodic = true;
    public int multiplier = 1; //Multiplies the points by correct amount
    public int streak = 0; //How many right answers in a row
    /**
     * Milliseconds from the first note to the posted second note, and again from there to playback
     * end. onCreate replaces it for interval types 0 and 1, so 1200 is kept only for any other
     * stored type.
     */
    public int timeNoteDelay = 1200;
    public static int highScore;
    public static int correctAnswers;
    public static int wrongAnswers;
    /**
     * Stored interval type read in onCreate. 0 means a 700 ms delay with ascending on; 1 means a
     * 1100 ms delay with ascending off, so both notes sound together.
     */
    public int intervalType;
    /**
     * Loaded from the score preferences in onCreate, where any nonzero stored value turns it on.
     * When it is on, each question gets a new root note and scoring uses randomKeyPoints.
     */
    public static boolean randomKey;

    //Default progress
    public boolean gameStarted = false;

    //Results
    public FragmentTransaction fragmentTransaction;
    public ResultFragment resultFragment;

    //MIDI
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * MIDI note number of every question's root. It stays 60 unless randomKey is on, in which case
     * nextQuestion draws a new value from 48 to 71 for each question.
     */
    public int randomKeyOffset = 60;
    public MidiDriver midiDriver;

    //Multiplier animation
    public ObjectAnimator multiplierAnimator;
    public ValueAnimator colorAnimator;
    /**
     * Hue, saturation and value for the rainbow multiplier text. Saturation and value are fixed at
     * 1 when the animator is built, and only the hue moves.
     */
    public float[] hsvColor;

    //Currently correct answer
    public boolean primActive = false;
    public boolean l2Active = false;
    public boolean s2Active = false;
    public boolean l3Active = false;
    public boolean s3Active = false;
    public boolean tritoneActive = false;
    public boolean r4Active = false;
    public boolean r5Active = false;
    public boolean l6Active = false;
    public boolean s6Active = false;
    public boolean l7Active = false;
    public boolean s7Active = false;
    public boolean r8Active = false;
    public boolean l9Active = false;
    public boolean s9Active = false;
    public boolean plus9Active = false;

    public int textColor;
    /**
     * currentQuestion holds the number nextQuestion drew, and previousQuestion holds the last
     * number that was accepted. nextQuestion compares the two so that the same number never comes
     * twice in a row. previousQuestion starts at 0, so the first question of an activity can never
     * be 0.
     */
    public int currentQuestion;
    public int previousQuestion;

    //Views
    public RelativeLayout baseLayout;
    public LinearLayout buttonLayout;
    public ImageView wrongImage;
    public ImageView correctImage;
    public ImageView lifeImage1;
    public ImageView lifeImage2;
    public ImageView lifeImage3;
    public ImageView lifeImage4;
    public ImageView lifeImage5;
    public ImageView playSoundImage;
    public TextView multiplierText;
    public TextView highScoreText;
    public TextView scoreText;

    //Buttons
    public Button buttonR1;
    public Button buttonL2;
    public Button buttonS2;
    public Button buttonL3;
    public Button buttonS3;
    public Button buttonTritone;
    public Button buttonR4;
    public Button buttonR5;
    public Button buttonL6;
    public Button buttonS6;
    public Button buttonL7;
    public Button buttonS7;
    public Button buttonR8;
    public Button buttonL9;
    public Button buttonS9;
    public Button buttonPlus9;

    //Preferences
    public SharedPreferences timerPreferences;
    public SharedPreferences scorePreferences;
    public MediaPlayer mediaPlayer;

    //--------------------------------------------------
    //------------------MAIN----------------------------
    //--------------------------------------------------

    @Override
    //Creates the view and buttons
    public void onCreate(Bundle savedInstanceState) {
        // Reads the level, interval type and random-key setting, enables the level's buttons and
        // wires each answer button. The first question is asked from onMidiStart(), not here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_exercise_eartraining_intervals_midi);
        // Starting the driver is left to onResume and stopping it to onPause, and this one
        // instance is reused by every start.
        midiDriver = new MidiDriver();

        //Loads level
        Intent intent = getIntent();
        // A missing extra falls back to beginner. A value outside 1..5 matches no case of the
        // switch below, which leaves answerRange at 3, both point values at 0 and every button
        // enabled.
        level = intent.getIntExtra("level", LEVEL_BEGINNER);

        //Views
        baseLayout = findViewById(R.id.frame_baselayout);
        buttonLayout = findViewById(R.id.frame_buttons);
        correctImage = findViewById(R.id.imageView_answer_correct);
        wrongImage = findViewById(R.id.imageView_answer_wrong);
        playSoundImage = findViewById(R.id.imageViewPlayGehorSound);
        multiplierText = findViewById(R.id.eartraining_multiplier);
        scoreText = findViewById(R.id.int_beg_score);
        highScoreText = findViewById(R.id.int_beg_highscore);

        //Buttons
        buttonR1 = findViewById(R.id.button_r1);
        buttonL2 = findViewById(R.id.button_l2);
        buttonS2 = findViewById(R.id.button_s2);
        buttonL3 = findViewById(R.id.button_l3);
        buttonS3 = findViewById(R.id.button_s3);
        buttonTritone = findViewById(R.id.button_tri);
        buttonR4 = findViewById(R.id.button_r4);
        buttonR5 = findViewById(R.id.button_r5);
        buttonL6 = findViewById(R.id.button_l6);
        buttonS6 = findViewById(R.id.button_s6);
        buttonL7 = findViewById(R.id.button_l7);
        buttonS7 = findViewById(R.id.button_s7);
        buttonR8 = findViewById(R.id.button_r8);
        buttonL9 = findViewById(R.id.button_l9);
        buttonS9 = findViewById(R.id.button_s9);
        buttonPlus9 = findViewById(R.id.button_plus9);

        //Lives
        lifeImage1 = findViewById(R.id.banana_life1);
        // The five lives. onWrongAnswer hides them from 5 downward, and the replay button in
        // ResultFragment makes all five visible again.
        lifeImage2 = findViewById(R.id.banana_life2);
        lifeImage3 = findViewById(R.id.banana_life3);
        lifeImage4 = findViewById(R.id.banana_life4);
        lifeImage5 = findViewById(R.id.banana_life5);

        TextView timerIntervaller = findViewById(R.id.timer_intervaller);
        timerIntervaller.setVisibility(View.INVISIBLE);

        // Each level enables exactly the buttons whose intervals its answerRange can draw in
        // nextQuestion. Beginner draws 0..29 (prime, R5, R8), easy adds L3 and S3 (30..49), medium
        // adds R4, S2, S6 and S7 (50..89), hard adds L2, L6 and L7 (90..119) and expert adds the
        // last four. Keep a range and its disabled buttons in step when changing either.
        switch (level) {
            case 1: //BEGINNER
                answerRange = 3;
                buttonTritone.setEnabled(false);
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
                // Base and random-key points rise by 100 and 150 per level, from 100/150 at
                // beginner to 500/750 at expert.
                basePoints = 100;
                randomKeyPoints = 150;
                break;
            case 2: //EASY
                answerRange = 5;
                buttonTritone.setEnabled(false);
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
                randomKeyPoints = 300;
                break;
            case 3: //INT
                answerRange = 9;
                buttonTritone.setEnabled(false);
                buttonL9.setEnabled(false);
                buttonS9.setEnabled(false);
                buttonPlus9.setEnabled(false);
                buttonL2.setEnabled(false);
                buttonL6.setEnabled(false);
                buttonL7.setEnabled(false);
                basePoints = 300;
                randomKeyPoints = 450;
                break;
            case 4: //ADV
                answerRange = 12;
                buttonTritone.setEnabled(false);
                buttonL9.setEnabled(false);
                buttonS9.setEnabled(false);
                buttonPlus9.setEnabled(false);
                basePoints = 400;
                randomKeyPoints = 600;
                break;
            case 5: //EXP
                answerRange = 16;
                basePoints = 500;
                randomKeyPoints = 750;
                break;
        }

        //Interval type and note delay
        timerPreferences = getSharedPreferences(getString(R.string.save_timer_sharedpreference), Context.MODE_PRIVATE);
        // Defaults to 0, the 700 ms ascending setting, when nothing has been stored.
        intervalType = timerPreferences.getInt(getString(R.string.save_timer_sharedpreference_intervalltype), 0);

        // Any other stored type keeps the field defaults: 1200 ms and ascending.
        if (intervalType == 0) {
            timeNoteDelay = 700;
            ascending = true;
        } else if (intervalType == 1) {
            timeNoteDelay = 1100;
            ascending = false;
        }

        //Sharedpreference for high score
        scorePreferences = getSharedPreferences(getString(R.string.save_ear_intervals_sharedpreference), Context.MODE_PRIVATE);

        // Depends on scorePreferences, assigned just above, and on level, read earlier from the
        // intent. Changing this order would read the wrong key or fail on a null preferences
        // object.
        loadHighScore();

        //Determines if random key is on or off
        int isRandomKey = scorePreferences.getInt(getString(R.string.save_randomkey_onoff), 0);
        // The setting is stored as an int. 0 means off and any other value means on.
        if (isRandomKey == 0) {
            randomKey = false;
        } else {
            randomKey = true;
        }

        //Resets answer counters and shows the high score
        wrongAnswers = 0;
        correctAnswers = 0;

        // ResultFragment later parses this view's text with Integer.parseInt, so it must stay a
        // plain number.
        ScoreTextFormatter.appendToTextView(ScoreTextFormatter.builder(""), highScore, highScoreText);

        //Checks each button
        buttonR1.setOnClickListener(new Button.OnClickListener() {
            // Each answer button checks only its own flag. nextQuestion clears all flags and then
            // sets exactly one, so exactly one button counts as correct for each question. A tap
            // on any other enabled button is wrong.
            public void onClick(View v) {
                if (primActive) {
                    onCorrectAnswer(ExerciseIntervals.this);
                } else {
                    onWrongAnswer(ExerciseIntervals.this);
                }
            }
        });
        buttonL2.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if (l2Active) {
                    onCorrectAnswer(ExerciseIntervals.this);
                } else {
                    onWrongAnswer(ExerciseIntervals.this);
                }
            }
        });
        buttonS2.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if (s2Active) {
                    onCorrectAnswer(ExerciseIntervals.this);
                } else {
                    onWrongAnswer(ExerciseIntervals.this);
                }
            }
        });
        buttonL3.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if (l3Active) {
                    onCorrectAnswer(ExerciseIntervals.this);
                } else {
                    onWrongAnswer(ExerciseIntervals.this);
                }
            }
        });
        buttonS3.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if (s3Active) {
                    onCorrectAnswer(ExerciseIntervals.this);
                } else {
                    onWrongAnswer(ExerciseIntervals.this);
                }
            }
        });
        buttonR4.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if (r4Active) {
                    onCorrectAnswer(ExerciseIntervals.this);
                } else {
                    onWrongAnswer(ExerciseIntervals.this);
                }
            }
        });
        buttonTritone.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if (tritoneActive) {
                    onCorrectAnswer(ExerciseIntervals.this);
                } else {
                    onWrongAnswer(ExerciseIntervals.this);
                }
            }
        });
        buttonR5.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if (r5Active) {
                    onCorrectAnswer(ExerciseIntervals.this);
                } else {
                    onWrongAnswer(ExerciseIntervals.this);
                }
            }
        });
        buttonL6.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if (l6Active) {
                    onCorrectAnswer(ExerciseIntervals.this);
                } else {
                    onWrongAnswer(ExerciseIntervals.this);
                }
            }
        });
        buttonS6.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if (s6Active) {
                    onCorrectAnswer(ExerciseIntervals.this);
                } else {
                    onWrongAnswer(ExerciseIntervals.this);
                }
            }
        });
        buttonL7.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if (l7Active) {
                    onCorrectAnswer(ExerciseIntervals.this);
                } else {
                    onWrongAnswer(ExerciseIntervals.this);
                }
            }
        });
        buttonS7.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if (s7Active) {
                    onCorrectAnswer(ExerciseIntervals.this);
                } else {
                    onWrongAnswer(ExerciseIntervals.this);
                }
            }
        });
        buttonR8.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if (r8Active) {
                    onCorrectAnswer(ExerciseIntervals.this);
                } else {
                    onWrongAnswer(ExerciseIntervals.this);
                }
            }
        });
        buttonL9.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if (l9Active) {
                    onCorrectAnswer(ExerciseIntervals.this);
                } else {
                    onWrongAnswer(ExerciseIntervals.this);
                }
            }
        });
        buttonS9.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if (s9Active) {
                    onCorrectAnswer(ExerciseIntervals.this);
                } else {
                    onWrongAnswer(ExerciseIntervals.this);
                }
            }
        });
        buttonPlus9.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if (plus9Active) {
                    onCorrectAnswer(ExerciseIntervals.this);
                } else {
                    onWrongAnswer(ExerciseIntervals.this);
                }
            }
        });

        //Registers listener
        if (midiDriver != null) {
            // The driver was created a few lines above, so the check always passes here.
            // onMidiStart only starts a question after this registration and after onResume has
            // started the driver.
            midiDriver.setOnMidiStartListener(this);
        }
    }

    /**
     * Called on each driver start, which includes the start in onResume after the app comes back
     * from the background, not only the first one.
     */
    @Override
    //Called when the MIDI driver has started
    public void onMidiStart() {
        //Program change
        byte[] event = {(byte) 0xC0, (byte) 0};
        // A program change on the first MIDI channel to program 0, so every later note uses that
        // one instrument.
        midiDriver.write(event);

        // Get the configuration.
        int[] config = midiDriver.config();

        String.format(Locale.getDefault(), getString(R.string.format), config[0], config[1], config[2], config[3]);
        // Set before nextQuestion so that a pause during the first question already saves and
        // shows results. Nothing starts while the result screen is showing.
        if (buttonLayout.getVisibility() == View.GONE) {
            return;
        }
        gameStarted = true;

        Log.d("AppDebug", ScoreTextFormatter.builder("GameStarted: ").append(gameStarted).toString());

        nextQuestion();
    }

    @Override
    //Saves the high score and exits
    public void onBackPressed() {
        // saveHighScore also sets the static score to 0, so the next game starts from 0 even
        // though the field is static.
        saveHighScore();
        Log.d("AppDebug", "EXITING EXERCISE...");
        finish();
    }

    @Override
    //Defines a button item on action bar
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The Up button finishes without saving here. onPause still runs as the activity finishes,
        // and it saves the score of a running game and shows the results there.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    //Shows the results when returning to a started game
    public void onRestart() {
        super.onRestart();
        // gameStarted is true only while a game runs. showResults clears it, and onPause calls
        // showResults for a running game.
        if (gameStarted) {
            showResults();
        } else {
            finish();
        }
    }

    @Override
    //Starts the MIDI driver when returning to the app
    public void onResume() {
        super.onResume();
        if (midiDriver != null) {
            // Paired with shutdown in onPause, so the synthesizer runs only while the activity is
            // in the foreground.
            midiDriver.start();
        }
    }

    @Override
    public void onSignInSucceeded() {
    }

    @Override
    //Stops MIDI function
    public void onPause() {
        super.onPause();
        // checkAchievements has to come before saveHighScore, which zeroes the score. showResults
        // then builds a result screen that reads the score from scoreText rather than from the
        // field.
        if (gameStarted) {
            checkAchievements();
            saveHighScore();
            showResults();
        }
        // The driver is shut down on every pause, whether or not a game is running, and any
        // feedback sound that is still playing is stopped.
        if (midiDriver != null) midiDriver.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    @Override
    public void onSignInFailed() {
    }

    //--------------------------------------------------
    //------------------SOUND WRITER--------------------
    //--------------------------------------------------

    public void playPrime(int randomKeyNumber, boolean ascending, boolean melodic) {
        // Writes the root at once, posts the second note after timeNoteDelay and posts
        // PlaybackEndRunnable after twice that. With interval type 0 the second note comes at 700
        // ms and playback ends at 1400 ms. With ascending false only the root sounds, and playback
        // ends after one delay.
        Log.i("AppDebug", "Playing R1");
        playSoundImage.setPressed(true);
        // Note-on (status 0x90) on the first channel at velocity 0x28, which is 40. stopAllNotes
        // later sends note-offs over the whole range these methods use.
        writeMidi(0x90, randomKeyNumber, 0x28); //Note on

        if (ascending) {
            //MELODIC
            if (melodic) {
                handler.postDelayed(new PrimeMelodicRunnable(this, randomKeyNumber), timeNoteDelay);
                handler.postDelayed(new PlaybackEndRunnable(this), timeNoteDelay * 2);

                //HARMONIC
            } else {
                handler.postDelayed(new PrimeHarmonicRunnable(this, randomKeyNumber), timeNoteDelay);
                handler.postDelayed(new PlaybackEndRunnable(this), timeNoteDelay * 2);
            }
        } else {
            handler.postDelayed(new PlaybackEndRunnable(this), timeNoteDelay);
        }
    }

    public void playLargeSecond(int randomKeyNumber, boolean ascending, boolean melodic) {
        // Same timing as playPrime, with the second note 1 semitone above the root, passed to the
        // runnable as an offset. With ascending false, root and root + 1 are written together.
        Log.i("AppDebug", "Playing L2");
        playSoundImage.setPressed(true);
        writeMidi(0x90, randomKeyNumber, 0x28);

        if (ascending) {
            //MELODIC
            if (melodic) {
                handler.postDelayed(new LargeSecondMelodicRunnable(this, randomKeyNumber, 1), timeNoteDelay);

                //HARMONIC
            } else {
                handler.postDelayed(new LargeSecondHarmonicRunnable(this, randomKeyNumber, 1), timeNoteDelay);
            }
            // A single playback end serves both branches, at twice the delay, so the play image
            // stays pressed for the full melodic or harmonic playback.
            handler.postDelayed(new PlaybackEndRunnable(this), timeNoteDelay * 2);
        } else {
            writeMidi(0x90, randomKeyNumber + 1, 0x28);
            handler.postDelayed(new PlaybackEndRunnable(this), timeNoteDelay);
        }
    }

    public void playSmallSecond(int randomKeyNumber, boolean ascending, boolean melodic) {
        // Second note 2 semitones above the root. The root is written before the branch, as in the
        // two methods above.
        Log.i("AppDebug", "Playing S2");
        playSoundImage.setPressed(true);
        writeMidi(0x90, randomKeyNumber, 0x28);

        if (ascending) {
            //MELODIC
            if (melodic) {
                handler.postDelayed(new SmallSecondMelodicRunnable(this, randomKeyNumber, 2), timeNoteDelay);

                //HARMONIC
            } else {
                handler.postDelayed(new SmallSecondHarmonicRunnable(this, randomKeyNumber, 2), timeNoteDelay);
            }
            handler.postDelayed(new PlaybackEndRunnable(this), timeNoteDelay * 2);
        } else {
            writeMidi(0x90, randomKeyNumber + 2, 0x28);
            handler.postDelayed(new PlaybackEndRunnable(this), timeNoteDelay);
        }
    }

    public void playLargeThird(int randomKeyNumber, boolean ascending, boolean melodic) {
        // From here on, the root is written inside each branch instead of before it, which sounds
        // the same. The second note is 3 semitones above the root.
        Log.i("AppDebug", "Playing L3");
        playSoundImage.setPressed(true);

        if (ascending) {
            writeMidi(0x90, randomKeyNumber, 0x28);
            //Melodic
            if (melodic) {
                handler.postDelayed(new LargeThirdMelodicRunnable(this, randomKeyNumber, 3), timeNoteDelay);
                handler.postDelayed(new PlaybackEndRunnable(this), timeNoteDelay * 2);

                //Harmonic
            } else {
                handler.postDelayed(new LargeThirdHarmonicRunnable(this, randomKeyNumber, 3), timeNoteDelay);
                handler.postDelayed(new PlaybackEndRunnable(this), timeNoteDelay * 2);
            }
        } else {
            writeMidi(0x90, randomKeyNumber, 0x28);
            writeMidi(0x90, randomKeyNumber + 3, 0x28);
            handler.postDelayed(new PlaybackEndRunnable(this), timeNoteDelay);
        }
    }

    public void playSmallThird(int randomKeyNumber, boolean ascending, boolean melodic) {
        // Offset 4. With ascending off, both notes are written together and playback ends after
        // one timeNoteDelay, for example 1100 ms with interval type 1.
        Log.i("AppDebug", "Playing S3");
        playSoundImage.setPressed(true);

        if (ascending) {
            writeMidi(0x90, randomKeyNumber, 0x28);
            //Melodic
            if (melodic) {
                handler.postDelayed(new SmallThirdMelodicRunnable(this, randomKeyNumber, 4), timeNoteDelay);
                handler.postDelayed(new PlaybackEndRunnable(this), timeNoteDelay * 2);

                //Harmonic
            } else {
                handler.postDelayed(new SmallThirdHarmonicRunnable(this, randomKeyNumber, 4), timeNoteDelay);
                handler.postDelayed(new PlaybackEndRunnable(this), timeNoteDelay * 2);
            }
        } else {
            writeMidi(0x90, randomKeyNumber, 0x28);
            writeMidi(0x90, randomKeyNumber + 4, 0x28);
            handler.postDelayed(new PlaybackEndRunnable(this), timeNoteDelay);
        }
    }

    public void playPerfectFourth(int randomKeyNumber, boolean ascending, boolean melodic) {
        // Offset 5. The melodic or harmonic runnable receives the root and the offset and plays
        // the second note itself once the delay has passed.
        Log.i("AppDebug", "Playing R4");
        playSoundImage.setPressed(true);

        if (ascending) {
            writeMidi(0x90, randomKeyNumber, 0x28);
            //Melodic
            if (melodic) {
                handler.postDelayed(new PerfectFourthMelodicRunnable(this, randomKeyNumber, 5), timeNoteDelay);
                handler.postDelayed(new PlaybackEndRunnable(this), timeNoteDelay * 2);

                //Harmonic
            } else {
                handler.postDelayed(new PerfectFourthHarmonicRunnable(this, randomKeyNumber, 5), timeNoteDelay);
                handler.postDelayed(new PlaybackEndRunnable(this), timeNoteDelay * 2);
            }
        } else {
            writeMidi(0x90, randomKeyNumber, 0x28);
            writeMidi(0x90, randomKeyNumber + 5, 0x28);
            handler.postDelayed(new PlaybackEndRunnable(this), timeNoteDelay);
        }
    }

    public void playTritone(int randomKeyNumber, boolean ascending, boolean melodic) {
        // Offset 6. This is the first of the four intervals drawn only at the expert level
        // (question numbers 120..129).
        Log.i("AppDebug", "Playing R4aug/R5dim");
        playSoundImage.setPressed(true);

        if (ascending) {
            writeMidi(0x90, randomKeyNumber, 0x28);
            //Melodic
            if (melodic) {
                handler.postDelayed(new TritoneMelodicRunnable(this, randomKeyNumber, 6), timeNoteDelay);
                handler.postDelayed(new PlaybackEndRunnable(this), timeNoteDelay * 2);

                //Harmonic
            } else {
                handler.postDelayed(new TritoneHarmonicRunnable(this, randomKeyNumber, 6), timeNoteDelay);
                handler.postDelayed(new PlaybackEndRunnable(this), timeNoteDelay * 2);
            }
        } else {
            writeMidi(0x90, randomKeyNumber, 0x28);
            writeMidi(0x90, randomKeyNumber + 6, 0x28);
            handler.postDelayed(new PlaybackEndRunnable(this), timeNoteDelay);
        }
    }

    public void playPerfectFifth(int randomKeyNumber, boolean ascending, boolean melodic) {
        // Offset 7, drawn at every level from question numbers 10..19.
        Log.i("AppDebug", "Playing R5");
        playSoundImage.setPressed(true);

        if (ascending) {
            writeMidi(0x90, randomKeyNumber, 0x28);
            //Melodic
            if (melodic) {
                handler.postDelayed(new PerfectFifthMelodicRunnable(this, randomKeyNumber, 7), timeNoteDelay);
                handler.postDelayed(new PlaybackEndRunnable(this), timeNoteDelay * 2);

                //Harmonic
            } else {
                handler.postDelayed(new PerfectFifthHarmonicRunnable(this, randomKeyNumber, 7), timeNoteDelay);
                handler.postDelayed(new PlaybackEndRunnable(this), timeNoteDelay * 2);
            }
        } else {
            writeMidi(0x90, randomKeyNumber, 0x28);
            writeMidi(0x90, randomKeyNumber + 7, 0x28);
            handler.postDelayed(new PlaybackEndRunnable(this), timeNoteDelay);
        }
    }

    public void playLargeSixth(int randomKeyNumber, boolean ascending, boolean melodic) {
        // Offset 8, drawn from question numbers 100..109, that is from the hard level upward.
        Log.i("AppDebug", "Playing L6");
        playSoundImage.setPressed(true);

        if (ascending) {
            writeMidi(0x90, randomKeyNumber, 0x28);
            //Melodic
            if (melodic) {
                handler.postDelayed(new LargeSixthMelodicRunnable(this, randomKeyNumber, 8), timeNoteDelay);
                handler.postDelayed(new PlaybackEndRunnable(this), timeNoteDelay * 2);

                //Harmonic
            } else {
                handler.postDelayed(new LargeSixthHarmonicRunnable(this, randomKeyNumber, 8), timeNoteDelay);
                handler.postDelayed(new PlaybackEndRunnable(this), timeNoteDelay * 2);
            }
        } else {
            writeMidi(0x90, randomKeyNumber, 0x28);
            writeMidi(0x90, randomKeyNumber + 8, 0x28);
            handler.postDelayed(new PlaybackEndRunnable(this), timeNoteDelay);
        }
    }

    public void playOctave(int randomKeyNumber, boolean ascending, boolean melodic) {
        // Offset 12, drawn from question numbers 20..29 at every level. With a fixed key the
        // second note is 72.
        Log.i("AppDebug", "Playing R8");
        playSoundImage.setPressed(true);

        if (ascending) {
            writeMidi(0x90, randomKeyNumber, 0x28);
            //Melodic
            if (melodic) {
                handler.postDelayed(new OctaveMelodicRunnable(this, randomKeyNumber, 12), timeNoteDelay);
                handler.postDelayed(new PlaybackEndRunnable(this), timeNoteDelay * 2);

                //Harmonic
            } else {
                handler.postDelayed(new OctaveHarmonicRunnable(this, randomKeyNumber, 12), timeNoteDelay);
                handler.postDelayed(new PlaybackEndRunnable(this), timeNoteDelay * 2);
            }
        } else {
            writeMidi(0x90, randomKeyNumber, 0x28);
            writeMidi(0x90, randomKeyNumber + 12, 0x28);
            handler.postDelayed(new PlaybackEndRunnable(this), timeNoteDelay);
        }
    }

    public void playSmallSixth(int randomKeyNumber, boolean ascending, boolean melodic) {
        // Offset 9, drawn from question numbers 70..79, that is from the medium level upward.
        Log.i("AppDebug", "Playing S6");
        playSoundImage.setPressed(true);

        if (ascending) {
            writeMidi(0x90, randomKeyNumber, 0x28);
            //Melodic
            if (melodic) {
                handler.postDelayed(new SmallSixthMelodicRunnable(this, randomKeyNumber, 9), timeNoteDelay);
                handler.postDelayed(new PlaybackEndRunnable(this), timeNoteDelay * 2);

                //Harmonic
            } else {
                handler.postDelayed(new SmallSixthHarmonicRunnable(this, randomKeyNumber, 9), timeNoteDelay);
                handler.postDelayed(new PlaybackEndRunnable(this), timeNoteDelay * 2);
            }
        } else {
            writeMidi(0x90, randomKeyNumber, 0x28);
            writeMidi(0x90, randomKeyNumber + 9, 0x28);
            handler.postDelayed(new PlaybackEndRunnable(this), timeNoteDelay);
        }
    }

    public void playLargeSeventh(int randomKeyNumber, boolean ascending, boolean melodic) {
        // Offset 10. Here the branches are written as explicit true and false comparisons, which
        // together cover both values just like the plain if/else in the other methods.
        Log.i("AppDebug", "Playing L7");
        playSoundImage.setPressed(true);

        if (ascending == true) {
            writeMidi(0x90, randomKeyNumber, 0x28);
            //Melodic
            if (melodic == true) {
                handler.postDelayed(new LargeSeventhMelodicRunnable(this, randomKeyNumber, 10), timeNoteDelay);
                handler.postDelayed(new PlaybackEndRunnable(this), timeNoteDelay * 2);

                //Harmonic
            } else if (melodic == false) {
                handler.postDelayed(new LargeSeventhHarmonicRunnable(this, randomKeyNumber, 10), timeNoteDelay);
                handler.postDelayed(new PlaybackEndRunnable(this), timeNoteDelay * 2);
            }
        } else if (ascending == false) {
            writeMidi(0x90, randomKeyNumber, 0x28);
            writeMidi(0x90, randomKeyNumber + 10, 0x28);
            handler.postDelayed(new PlaybackEndRunnable(this), timeNoteDelay);
        }
    }

    public void playSmallSeventh(int randomKeyNumber, boolean ascending, boolean melodic) {
        // Offset 11, drawn from question numbers 80..89, that is from the medium level upward.
        Log.i("AppDebug", "Playing S7");
        playSoundImage.setPressed(true);

        if (ascending) {
            writeMidi(0x90, randomKeyNumber, 0x28);
            //Melodic
            if (melodic) {
                handler.postDelayed(new SmallSeventhMelodicRunnable(this, randomKeyNumber, 11), timeNoteDelay);
                handler.postDelayed(new PlaybackEndRunnable(this), timeNoteDelay * 2);

                //Harmonic
            } else {
                handler.postDelayed(new SmallSeventhHarmonicRunnable(this, randomKeyNumber, 11), timeNoteDelay);
                handler.postDelayed(new PlaybackEndRunnable(this), timeNoteDelay * 2);
            }
        } else {
            writeMidi(0x90, randomKeyNumber, 0x28);
            writeMidi(0x90, randomKeyNumber + 11, 0x28);
            handler.postDelayed(new PlaybackEndRunnable(this), timeNoteDelay);
        }
    }

    public void playSmallNinth(int randomKeyNumber, boolean ascending, boolean melodic) {
        // Offset 14, drawn from question numbers 150..159 at the expert level.
        Log.i("AppDebug", "Playing S9");
        playSoundImage.setPressed(true);

        if (ascending) {
            writeMidi(0x90, randomKeyNumber, 0x28);
            //Melodic
            if (melodic) {
                handler.postDelayed(new SmallNinthMelodicRunnable(this, randomKeyNumber, 14), timeNoteDelay);
                handler.postDelayed(new PlaybackEndRunnable(this), timeNoteDelay * 2);

                //Harmonic
            } else {
                handler.postDelayed(new SmallNinthHarmonicRunnable(this, randomKeyNumber, 14), timeNoteDelay);
                handler.postDelayed(new PlaybackEndRunnable(this), timeNoteDelay * 2);
            }
        } else {
            writeMidi(0x90, randomKeyNumber, 0x28);
            writeMidi(0x90, randomKeyNumber + 14, 0x28);
            handler.postDelayed(new PlaybackEndRunnable(this), timeNoteDelay);
        }
    }

    public void playLargeNinth(int randomKeyNumber, boolean ascending, boolean melodic) {
        // Offset 13, drawn from question numbers 130..139 at the expert level.
        Log.i("AppDebug", "Playing L9");
        playSoundImage.setPressed(true);

        if (ascending) {
            writeMidi(0x90, randomKeyNumber, 0x28);
            //Melodic
            if (melodic) {
                handler.postDelayed(new LargeNinthMelodicRunnable(this, randomKeyNumber, 13), timeNoteDelay);
                handler.postDelayed(new PlaybackEndRunnable(this), timeNoteDelay * 2);

                //Harmonic
            } else {
                handler.postDelayed(new LargeNinthHarmonicRunnable(this, randomKeyNumber, 13), timeNoteDelay);
                handler.postDelayed(new PlaybackEndRunnable(this), timeNoteDelay * 2);
            }
        } else {
            writeMidi(0x90, randomKeyNumber, 0x28);
            writeMidi(0x90, randomKeyNumber + 13, 0x28);
            handler.postDelayed(new PlaybackEndRunnable(this), timeNoteDelay);
        }
    }

    public void playPlusNinth(int randomKeyNumber, boolean ascending, boolean melodic) {
        // Offset 15, the largest. With a random root of up to 71 the top note reaches 86, which is
        // still inside the range stopAllNotes silences.
        Log.i("AppDebug", "Playing plus9");
        playSoundImage.setPressed(true);

        if (ascending) {
            writeMidi(0x90, randomKeyNumber, 0x28);
            //Melodic
            if (melodic) {
                handler.postDelayed(new PlusNinthMelodicRunnable(this, randomKeyNumber, 15), timeNoteDelay);
                handler.postDelayed(new PlaybackEndRunnable(this), timeNoteDelay * 2);

                //Harmonic
            } else {
                handler.postDelayed(new PlusNinthHarmonicRunnable(this, randomKeyNumber, 15), timeNoteDelay);
                handler.postDelayed(new PlaybackEndRunnable(this), timeNoteDelay * 2);
            }
        } else {
            writeMidi(0x90, randomKeyNumber, 0x28);
            writeMidi(0x90, randomKeyNumber + 15, 0x28);
            handler.postDelayed(new PlaybackEndRunnable(this), timeNoteDelay);
        }
    }

    /**
     * Changes the multiplier only at streaks 0, 1, 5, 10 and 15, and any other streak keeps the
     * current value. So x3 lasts from 5 to 9 correct answers in a row, x5 from 10 to 14 and x10
     * from 15 on. The pulse duration drops from 400 to 300 to 200 ms, so the text throbs faster as
     * the multiplier grows.
     */
    public final void updateMultiplier() {
        switch (streak) {
            case 0:
            case 1:
                multiplier = 1;
                multiplierText.setText("x1");
                // Disabling cancels the animation and ignores the speed argument. The 300 here has
                // no effect.
                updateMultiplierAnimation(false, 300);
                break;
            case 5:
                multiplier = 3;
                multiplierText.setText("x3");
                updateMultiplierAnimation(true, 400);
                break;
            case 10:
                multiplier = 5;
                multiplierText.setText("x5");
                updateMultiplierAnimation(true, 300);
                break;
            case 15:
                multiplier = 10;
                multiplierText.setText("x10");
                updateMultiplierAnimation(true, 200);
                break;
        }
    }

    //--------------------------------------------------
    //------------------QUESTION------------------------
    //--------------------------------------------------

    @SuppressLint("ClickableViewAccessibility")
    //Chooses a random number to pick the interval to play
    //The previously active answer is reset first
    public final void nextQuestion() {
        // Clears every answer flag, then draws a number and maps each block of ten to one
        // interval. It sets that interval's flag, plays it from randomKeyOffset and installs the
        // interval's touch listener on the play image. Example: at expert, 143 falls in 140..149,
        // sets plus9Active and plays with offset 15.
        Log.d("AppDebug", "----------NEW QUESTION----------");

        //Resets active buttons
        primActive = false;
        l2Active = false;
        s2Active = false;
        l3Active = false;
        s3Active = false;
        r4Active = false;
        tritoneActive = false;
        r5Active = false;
        l6Active = false;
        s6Active = false;
        l7Active = false;
        s7Active = false;
        r8Active = false;
        l9Active = false;
        s9Active = false;
        plus9Active = false;

        //Checks achievements
        checkAchievements();

        int randomFragNumb;
        // The draw runs from 0 to answerRange * 10 - 1. With answerRange 5 that is 0..49, five
        // intervals of ten numbers each, so every enabled interval is equally likely apart from
        // the repeat rule below.
        randomFragNumb = new Random().nextInt(answerRange * 10);

        currentQuestion = randomFragNumb;

        Log.d("AppDebug", ScoreTextFormatter.builder(" ").append(currentQuestion).toString());

        // Only the exact number is compared, so 12 followed by 15 still plays R5 twice in a row.
        // On a repeat the method calls itself to draw again, and the else branch of this call is
        // skipped, so only the inner call plays anything.
        if (currentQuestion == previousQuestion) {
            Log.d("AppDebug", ScoreTextFormatter.builder("--SAME question as previously... let's try agian!--- = ").append(currentQuestion).toString());

            nextQuestion();
        } else {
            if (randomKey) {
                // A root from 48 to 71. Because it is drawn before any branch runs, every interval
                // in this question shares the same root.
                randomKeyOffset = new Random().nextInt(24) + 48;
            }
            previousQuestion = currentQuestion;

            // The checks run from the highest block down, so each branch catches exactly ten
            // numbers. The blocks are ordered by the level that adds them, not by interval size,
            // which is why every level's range covers exactly its own enabled buttons.
            if (currentQuestion >= 150) {
                // Each branch sets its flag before playing, so a tap during playback is already
                // judged against this question.
                ScoreTextFormatter.appendAndLog(ScoreTextFormatter.builder("Playing S9 with randomfragnumb: "), currentQuestion, "AppDebug");
                s9Active = true;
                playSmallNinth(randomKeyOffset, ascending, melodic);
                // The play image's touch listener is replaced on every question, so the listener
                // always belongs to the interval now active.
                playSoundImage.setOnTouchListener(new SmallNinthTouchListener(this));
            } else if (currentQuestion >= 140) {
                ScoreTextFormatter.appendAndLog(ScoreTextFormatter.builder("Playing plus9 with randomfragnumb: "), currentQuestion, "AppDebug");
                plus9Active = true;
                playPlusNinth(randomKeyOffset, ascending, melodic);
                playSoundImage.setOnTouchListener(new PlusNinthTouchListener(this));
            } else if (currentQuestion >= 130) {
                ScoreTextFormatter.appendAndLog(ScoreTextFormatter.builder("Playing L9 with randomfragnumb: "), currentQuestion, "AppDebug");
                l9Active = true;
                playLargeNinth(randomKeyOffset, ascending, melodic);
                playSoundImage.setOnTouchListener(new LargeNinthTouchListener(this));
            } else if (currentQuestion >= 120) {
                ScoreTextFormatter.appendAndLog(ScoreTextFormatter.builder("Playing tritonus with randomfragnumb: "), currentQuestion, "AppDebug");
                tritoneActive = true;
                playTritone(randomKeyOffset, ascending, melodic);
                playSoundImage.setOnTouchListener(new TritoneTouchListener(this));
            } else if (currentQuestion >= 110) {
                ScoreTextFormatter.appendAndLog(ScoreTextFormatter.builder("Playing L7 with randomfragnumb: "), currentQuestion, "AppDebug");
                l7Active = true;
                playLargeSeventh(randomKeyOffset, ascending, melodic);
                playSoundImage.setOnTouchListener(new LargeSeventhTouchListener(this));
            } else if (currentQuestion >= 100) {
                ScoreTextFormatter.appendAndLog(ScoreTextFormatter.builder("Playing L6 with randomfragnumb: "), currentQuestion, "AppDebug");
                l6Active = true;
                playLargeSixth(randomKeyOffset, ascending, melodic);
                playSoundImage.setOnTouchListener(new LargeSixthTouchListener(this));
            } else if (currentQuestion >= 90) {
                ScoreTextFormatter.appendAndLog(ScoreTextFormatter.builder("Playing L2 with randomfragnumb: "), currentQuestion, "AppDebug");
                l2Active = true;
                playLargeSecond(randomKeyOffset, ascending, melodic);
                playSoundImage.setOnTouchListener(new LargeSecondTouchListener(this));
            } else if (currentQuestion >= 80) {
                ScoreTextFormatter.appendAndLog(ScoreTextFormatter.builder("Playing S7 with randomfragnumb: "), currentQuestion, "AppDebug");
                s7Active = true;
                playSmallSeventh(randomKeyOffset, ascending, melodic);
                playSoundImage.setOnTouchListener(new SmallSeventhTouchListener(this));
            } else if (currentQuestion >= 70) {
                ScoreTextFormatter.appendAndLog(ScoreTextFormatter.builder("Playing S6 with randomfragnumb: "), currentQuestion, "AppDebug");
                s6Active = true;
                playSmallSixth(randomKeyOffset, ascending, melodic);
                playSoundImage.setOnTouchListener(new SmallSixthTouchListener(this));
            } else if (currentQuestion >= 60) {
                ScoreTextFormatter.appendAndLog(ScoreTextFormatter.builder("Playing S2 with randomfragnumb: "), currentQuestion, "AppDebug");
                s2Active = true;
                playSmallSecond(randomKeyOffset, ascending, melodic);
                playSoundImage.setOnTouchListener(new SmallSecondTouchListener(this));
            } else if (currentQuestion >= 50) {
                ScoreTextFormatter.appendAndLog(ScoreTextFormatter.builder("Playing R4 with randomfragnumb: "), currentQuestion, "AppDebug");
                r4Active = true;
                playPerfectFourth(randomKeyOffset, ascending, melodic);
                playSoundImage.setOnTouchListener(new PerfectFourthTouchListener(this));
            } else if (currentQuestion >= 40) {
                ScoreTextFormatter.appendAndLog(ScoreTextFormatter.builder("Playing S3 with randomfragnumb: "), currentQuestion, "AppDebug");
                s3Active = true;
                playSmallThird(randomKeyOffset, ascending, melodic);
                playSoundImage.setOnTouchListener(new SmallThirdTouchListener(this));
            } else if (currentQuestion >= 30) {
                ScoreTextFormatter.appendAndLog(ScoreTextFormatter.builder("Playing L3 with randomfragnumb: "), currentQuestion, "AppDebug");
                l3Active = true;
                playLargeThird(randomKeyOffset, ascending, melodic);
                playSoundImage.setOnTouchListener(new LargeThirdTouchListener(this));
            } else if (currentQuestion >= 20) {
                ScoreTextFormatter.appendAndLog(ScoreTextFormatter.builder("Playing R8 with randomfragnumb: "), currentQuestion, "AppDebug");
                r8Active = true;
                playOctave(randomKeyOffset, ascending, melodic);
                playSoundImage.setOnTouchListener(new OctaveTouchListener(this));
            } else if (currentQuestion >= 10) {
                ScoreTextFormatter.appendAndLog(ScoreTextFormatter.builder("Playing R5 with randomfragnumb: "), currentQuestion, "AppDebug");
                r5Active = true;
                playPerfectFifth(randomKeyOffset, ascending, melodic);
                playSoundImage.setOnTouchListener(new PerfectFifthTouchListener(this));
            } else if (currentQuestion >= 0) {
                ScoreTextFormatter.appendAndLog(ScoreTextFormatter.builder("Playing prim with randomfragnumb: "), currentQuestion, "AppDebug");
                primActive = true;
                playPrime(randomKeyOffset, ascending, melodic);
                playSoundImage.setOnTouchListener(new PrimeTouchListener(this));
            }

        }
    }

    //--------------------------------------------------
    //------------------SUCCEEDED/FAILED----------------
    //--------------------------------------------------

    //When exercise is verified incorrect
    //Decreases points, removes a life and shows the results when no lives are left
    public static void onWrongAnswer(ExerciseIntervals exercise) {
        // Silences the current notes and removes any pending second note and playback end from the
        // shared handler, so nothing from the answered question plays on.
        exercise.stopAllNotes();

        // The previous feedback player is stopped and released before a new one is created for the
        // wrong-answer sound. onPause stops whichever player is current.
        if (exercise.mediaPlayer != null) {
            exercise.mediaPlayer.stop();
            exercise.mediaPlayer.release();
        }
        exercise.mediaPlayer = MediaPlayer.create(exercise, R.raw.wrong);
        exercise.mediaPlayer.start();

        wrongAnswers++;
        // Resetting the streak to 0 makes updateMultiplier return to x1 and cancel the animation.
        exercise.streak = 0;
        exercise.updateMultiplier();
        exercise.correctImage.setAlpha(0.0f);
        exercise.wrongImage.animate().alpha(1.0f);

        // The toast is handed to WrongAnswerRunnable, which is posted 500 ms later on a new
        // Handler rather than on the shared one, so a later stopAllNotes does not remove it. This
        // method never calls nextQuestion itself.
        Toast toast = Toast.makeText(exercise, exercise.getResources().getString(R.string.exercise_wrong_answer), Toast.LENGTH_SHORT);
        toast.show();
        //Delayed for 500 milliseconds
        new Handler().postDelayed(new WrongAnswerRunnable(exercise, toast), 500);
        // Deducts a fraction of the level's points, cut to an int. At beginner that is 70 (100 *
        // 0.7) with a fixed key, or 90 (150 * 0.6) with random keys.
        if (randomKey == false) {
            score = (int) (score - (exercise.basePoints * 0.7));
        } else if (randomKey == true) {
            score = (int) (score - (exercise.randomKeyPoints * 0.6));
        }

        ScoreTextFormatter.appendToTextView(ScoreTextFormatter.builder(""), score, exercise.scoreText);

        // Hides the highest-numbered visible life, checking from 5 down to 2. If 5 to 2 are
        // already hidden and life 1 still shows, this answer ends the game. Achievements are
        // checked before saveHighScore zeroes the score, and then the results are shown.
        if (exercise.lifeImage5.getVisibility() == View.VISIBLE) {
            exercise.lifeImage5.setVisibility(View.INVISIBLE);
        } else if (exercise.lifeImage5.getVisibility() == View.INVISIBLE) {
            if (exercise.lifeImage4.getVisibility() == View.VISIBLE) {
                exercise.lifeImage4.setVisibility(View.INVISIBLE);
            } else if (exercise.lifeImage4.getVisibility() == View.INVISIBLE) {
                if (exercise.lifeImage3.getVisibility() == View.VISIBLE) {
                    exercise.lifeImage3.setVisibility(View.INVISIBLE);
                } else if (exercise.lifeImage3.getVisibility() == View.INVISIBLE) {
                    if (exercise.lifeImage2.getVisibility() == View.VISIBLE) {
                        exercise.lifeImage2.setVisibility(View.INVISIBLE);
                    } else if (exercise.lifeImage2.getVisibility() == View.INVISIBLE) {
                        if (exercise.lifeImage1.getVisibility() == View.VISIBLE) {
                            exercise.lifeImage5.setVisibility(View.INVISIBLE);
                            exercise.checkAchievements();
                            exercise.saveHighScore();
                            exercise.showResults();
                        }
                    }
                }
            }
        }
    }

    //When exercise is verified correct
    //Adds points multiplied by the current streak multiplier
    public static void onCorrectAnswer(ExerciseIntervals exercise) {
        // Stopping first also clears the pending callbacks on the shared handler, before
        // nextQuestion below posts the new question's callbacks on that same handler. That way no
        // note from the old question can sound inside the new one.
        exercise.stopAllNotes();
        Log.d("AppDebug", "CORRECT ANSWER");
        exercise.wrongImage.setAlpha(0.0f);
        exercise.correctImage.animate().alpha(1.0f);

        //Delayed for 500 milliseconds
        new Handler().postDelayed(new CorrectAnswerRunnable(exercise), 500);

        // CorrectAnswerRunnable runs on its own Handler 500 ms from now, which is after
        // nextQuestion, at the end of this method, has already started the next interval.
        correctAnswers++;

        // The streak rises and the multiplier is updated before the points are added. So the
        // answer that reaches a streak of 5 already scores x3, which at beginner with a fixed key
        // is 100 * 3 = 300.
        exercise.streak++;
        exercise.updateMultiplier();

        if (randomKey == false) {
            score = score + (exercise.basePoints * exercise.multiplier);
        } else if (randomKey == true) {
            score = score + (exercise.randomKeyPoints * exercise.multiplier);
        }

        // ResultFragment reads this text back with Integer.parseInt, so it must hold only the
        // number.
        exercise.scoreText.setText(ScoreTextFormatter.builder("").append(score).toString());
        exercise.nextQuestion();
    }

    /**
     * Removes every pending callback on the shared handler, which holds the posted second notes
     * and playback ends. It then sends note-off (status 128, which is 0x80, on the first channel)
     * at velocity 40 for notes 46..119.
     */
    public final void stopAllNotes() {
        handler.removeCallbacksAndMessages(null);

        Log.i("AppDebug", "Stopping all MIDI notes");
        // The sweep covers every note the play methods can write: roots from 48 to 71 plus offsets
        // of up to 15 reach at most 86.
        for (int i = 46; i < 120; i++) {
            writeMidi(128, i, 40);
        }
        Log.i("AppDebug", "Stopping all MIDI notes --- SUCCESSFUL");

        // Releases the pressed state that the play methods set on the play image.
        playSoundImage.setPressed(false);

    }

    /**
     * Reads the key for the current level, defaulting to 0. A level outside 1..5 leaves highScore
     * as it was.
     */
    public final void loadHighScore() {
        if (level == LEVEL_BEGINNER) {
            highScore = scorePreferences.getInt(getString(R.string.save_ear_intervals_sharedpreference_beg), 0);
        } else if (level == LEVEL_EASY) {
            highScore = scorePreferences.getInt(getString(R.string.save_ear_intervals_sharedpreference_easy), 0);
        } else if (level == LEVEL_MEDIUM) {
            highScore = scorePreferences.getInt(getString(R.string.save_ear_intervals_sharedpreference_medium), 0);
        } else if (level == LEVEL_HARD) {
            highScore = scorePreferences.getInt(getString(R.string.save_ear_intervals_sharedpreference_hard), 0);
        } else if (level == LEVEL_EXPERT) {
            highScore = scorePreferences.getInt(getString(R.string.save_ear_intervals_sharedpreference_expert), 0);
        }
    }

    /**
     * Writes only when the score beats the loaded high score, under the level's own key, and then
     * submits the score to that level's leaderboard if the user is signed in. highScore itself is
     * not updated here; replay reloads it through loadHighScore. The score is zeroed on every
     * call, even when nothing is saved, so callers that need it must use it before calling this
     * method.
     */
    public final void saveHighScore() {
        Log.d("AppDebug", "Saving high score...");
        if (score > highScore) {
            SharedPreferences.Editor editor = scorePreferences.edit();
            if (level == LEVEL_BEGINNER) {
                editor.putInt(getString(R.string.save_ear_intervals_sharedpreference_beg), score);
            } else if (level == LEVEL_EASY) {
                editor.putInt(getString(R.string.save_ear_intervals_sharedpreference_easy), score);
            } else if (level == LEVEL_MEDIUM) {
                editor.putInt(getString(R.string.save_ear_intervals_sharedpreference_medium), score);
            } else if (level == LEVEL_HARD) {
                editor.putInt(getString(R.string.save_ear_intervals_sharedpreference_hard), score);
            } else if (level == LEVEL_EXPERT) {
                editor.putInt(getString(R.string.save_ear_intervals_sharedpreference_expert), score);
            }
            // apply updates the preferences in memory at once and writes them to disk in the
            // background.
            editor.apply();

            Log.d("AppDebug", "Saved locally...");

            //Uploads to leaderboard
            if (isSignedIn()) {
                if (level == LEVEL_BEGINNER) {
                    Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_listening__beginner), score);
                } else if (level == LEVEL_EASY) {
                    Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_listening__easy), score);
                } else if (level == LEVEL_MEDIUM) {
                    Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_listening__medium), score);
                } else if (level == LEVEL_HARD) {
                    Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_listening__hard), score);
                } else if (level == LEVEL_EXPERT) {
                    Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_listening__expert), score);
                }
                Log.d("AppDebug", "Uploading high score...");
            } else {
                Log.d("AppDebug", "User not connected. Not uploading high score.");
            }
        }

        score = 0;
        Log.d("AppDebug", "High score save: SUCCESS");
    }

    //Writes the MIDI data
    public void writeMidi(int status, int note, int velocity) {
        // Packs a 3-byte MIDI message. Each int is cast to a byte, so status values such as 0x90
        // and 128 keep their bit pattern even though Java bytes are signed.
        byte[] event = new byte[3];
        event[0] = (byte) status;
        event[1] = (byte) note;
        event[2] = (byte) velocity;
        midiDriver.write(event);
    }

    /**
     * Does something only when the user is signed in. The level's own achievement unlocks above
     * 10000 points, and two achievements shared by all levels unlock above 25000 and 50000. It is
     * called before every question, on pause and at the end of a game, each time with the current
     * running score, so the same unlock can be requested many times.
     */
    public void checkAchievements() {
        if (isSignedIn()) {
            //Level achievements
            if (level == LEVEL_BEGINNER) {
                if (score > 10000) {
                    Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_intervals__beginner__1_000_points));
                }
            } else if (level == LEVEL_EASY) {
                if (score > 10000) {
                    Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_intervals__easy__1_000_points));
                }
            } else if (level == LEVEL_MEDIUM) {
                if (score > 10000) {
                    Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_intervals__medium__1_000_points));
                }
            } else if (level == LEVEL_HARD) {
                if (score > 10000) {
                    Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_intervals__hard__1_000_points));
                }
            } else if (level == LEVEL_EXPERT) {
                if (score > 10000) {
                    Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_intervals__expert__1_000_points));
                }
            }
            if (score > 25000) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_intervals__2_500_points));
            }
            if (score > 50000) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_intervals__5_000_points));
            }
        }
    }

    //--------------------------------------------------
    //------------------RESULTS-------------------------
    //--------------------------------------------------

    public void showResults() {
        // Stops the multiplier animation and all notes, and clears gameStarted so that onPause and
        // onRestart treat the game as over. Setting buttonLayout to GONE is what onMidiStart
        // checks, so a restarted driver does not start a question behind the result screen.
        updateMultiplierAnimation(false, 0);
        stopAllNotes();
        gameStarted = false;

        correctImage.setVisibility(View.INVISIBLE);
        wrongImage.setVisibility(View.INVISIBLE);
        scoreText.setVisibility(View.INVISIBLE);
        highScoreText.setVisibility(View.INVISIBLE);
        baseLayout.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);

        // Replaces the frame's content with a new ResultFragment and adds the transaction to the
        // back stack, so the replay button can pop it. commitAllowingStateLoss allows the commit
        // when this runs from onPause, after the activity state may already have been saved.
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        resultFragment = new ResultFragment();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.gehortestet_frame, resultFragment);
        fragmentTransaction.commitAllowingStateLoss();

        resultFragment.setRetainInstance(true);
    }

    //--------------------------------------------------
    //------------------Result fragment-----------------
    //--------------------------------------------------

    public static class ResultFragment extends Fragment {

        /**
         * Shows the finished game's score, the previous high score, both answer counts and an
         * improvement line, and wires the replay button. The score and the old high score are
         * parsed from the activity's text views, because by now saveHighScore has zeroed the score
         * field, while highScoreText still shows the value loaded before the game.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // With no container there is nowhere to attach a layout, so the fragment shows no
            // view.
            if (container == null) {
                return null;
            }
            //Result window
            LinearLayout layout = (LinearLayout) inflater
                    .inflate(R.layout.fragment_exercise_result, container, false);

            //Views
            final TextView textViewScore = layout.findViewById(R.id.textViewScore);
            final TextView textViewOldHighscore = layout.findViewById(R.id.textViewOldHighscore);
            final TextView textViewCorrects = layout.findViewById(R.id.textViewCorrects);
            final TextView textViewWrongs = layout.findViewById(R.id.textViewWrongs);
            final TextView textViewImprovement = layout.findViewById(R.id.textViewImprovement);
            final Button buttonReplay = layout.findViewById(R.id.imageViewPlayGehorSound);
            // These views belong to the activity, not to the result layout. Both must hold plain
            // integers, or parseInt throws NumberFormatException.
            final TextView textViewScore2 = getActivity().findViewById(R.id.int_beg_score);
            final TextView textViewHighscore = getActivity().findViewById(R.id.int_beg_highscore);
            final int newScore = Integer.parseInt(textViewScore2.getText().toString());
            final int oldHighScore = Integer.parseInt(textViewHighscore.getText().toString());

            textViewScore.setText(newScore + "");
            textViewOldHighscore.setText(oldHighScore + "");
            // Static counters from the activity, reset in onCreate and on replay.
            textViewCorrects.setText(correctAnswers + "");
            textViewWrongs.setText(wrongAnswers + "");

            //Sets improvement text

            final String lang = Locale.getDefault().getLanguage();

            // A new record reports the margin. Otherwise the line shows how many more points would
            // have beaten the record, one more than the gap: an old high score of 500 and a new
            // score of 300 give 201, and a tie gives 1.
            if (newScore > oldHighScore) {
                if (lang.equals("sv")) {
                    textViewImprovement.setText(ScoreTextFormatter.builderWith("Du slog ditt rekord med ", newScore - oldHighScore) + " poäng!");
                } else if (lang.equals("it")) {
                    textViewImprovement.setText(ScoreTextFormatter.builderWith("Hai battuto il tuo vecchio punteggio migliore ", newScore - oldHighScore) + " punti!");
                } else if (lang.equals("ru")) {
                    textViewImprovement.setText(ScoreTextFormatter.builderWith("Вы улучшили свой прежний лучший результат на ", newScore - oldHighScore) + "!");
                } else {
                    textViewImprovement.setText(ScoreTextFormatter.builderWith("You beat your previous high score with ", newScore - oldHighScore) + " points!");
                }
            } else {
                if (lang.equals("sv")) {
                    textViewImprovement.setText(ScoreTextFormatter.builderWith("Få ", oldHighScore - newScore + 1) + " poäng mer för att förbättra ditt rekord!");
                } else if (lang.equals("it")) {
                    textViewImprovement.setText(ScoreTextFormatter.builderWith("Ottieni ", oldHighScore - newScore + 1) + " punti in più per superare il tuo miglior punteggio!");
                } else if (lang.equals("ru")) {
                    textViewImprovement.setText(ScoreTextFormatter.builderWith("Наберите ещё ", oldHighScore - newScore + 1) + " чтобы повысить лучший результат!");
                } else {
                    textViewImprovement.setText(ScoreTextFormatter.builderWith("Get ", oldHighScore - newScore + 1) + " more points to increase your high score!");
                }
            }

            //Replay
            buttonReplay.setOnClickListener(new Button.OnClickListener() {
                public void onClick(View v) {
                    // Restores all five lives and the x1 multiplier, pops the result fragment off
                    // the back stack and reloads the high score, which saveHighScore may have
                    // raised. It then zeroes the score and counters, shows the game views again
                    // and asks the next question directly instead of waiting for onMidiStart.
                    final ExerciseIntervals exercise = (ExerciseIntervals) getActivity();
                    exercise.lifeImage1.setVisibility(View.VISIBLE);
                    exercise.lifeImage2.setVisibility(View.VISIBLE);
                    exercise.lifeImage3.setVisibility(View.VISIBLE);
                    exercise.lifeImage4.setVisibility(View.VISIBLE);
                    exercise.lifeImage5.setVisibility(View.VISIBLE);
                    // showResults has already stopped the multiplier animation, and a streak of 0
                    // keeps it off until the next streak of 5.
                    exercise.multiplier = 1;
                    exercise.streak = 0;
                    exercise.multiplierText.setText("x1");

                    Log.d("AppDebug", "-----Restarting exercise--------");

                    exercise.getSupportFragmentManager().popBackStack();

                    Log.d("AppDebug", "removed Fragment_gehorResultat");
                    //High score
                    exercise.loadHighScore();

                    //Score
                    ExerciseIntervals.score = 0;
                    exercise.highScoreText.setVisibility(View.VISIBLE);
                    exercise.scoreText.setVisibility(View.VISIBLE);
                    ScoreTextFormatter.appendToTextView(ScoreTextFormatter.builder(""), highScore, exercise.highScoreText);
                    ScoreTextFormatter.appendToTextView(ScoreTextFormatter.builder(""), score, exercise.scoreText);

                    //All else
                    ExerciseIntervals.wrongAnswers = 0;
                    ExerciseIntervals.correctAnswers = 0;
                    exercise.baseLayout.setVisibility(View.VISIBLE);
                    exercise.buttonLayout.setVisibility(View.VISIBLE);
                    exercise.correctImage.setVisibility(View.VISIBLE);
                    exercise.wrongImage.setVisibility(View.VISIBLE);
                    // Set again so that a pause during the new game saves the score and shows the
                    // results.
                    exercise.gameStarted = true;
                    Log.d("AppDebug", ScoreTextFormatter.builder("GameStarted: ").append(exercise.gameStarted).toString());

                    exercise.nextQuestion();
                }
            });

            return layout;
        }
    }

    /**
     * When enabling, both animators are built fresh only if either is missing or stopped. If both
     * are already running, only the pulse duration changes, so moving from x3 to x5 turns the same
     * pulse from 400 into 300 ms. Disabling cancels the animators and restores scale 1 and the
     * primary text color.
     */
    public final void updateMultiplierAnimation(boolean isEnabled, int speed) {
        if (isEnabled) {
            if (multiplierAnimator == null || !multiplierAnimator.isRunning() || colorAnimator == null || !colorAnimator.isRunning()) {
                PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.4f);
                PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1.4f);
                // Scales the text up to 1.4. With REVERSE and infinite repeat set below, it scales
                // back to 1 and keeps going until cancelled.
                multiplierAnimator = ObjectAnimator.ofPropertyValuesHolder(multiplierText, pvhX, pvhY);

                //Color animator
                colorAnimator = ValueAnimator.ofFloat(0, 1);
                // One full hue cycle every 3 seconds, repeated until the animation is disabled.
                colorAnimator.setDuration(3000);
                hsvColor = new float[3];
                hsvColor[1] = 1;
                hsvColor[2] = 1;

                colorAnimator.addUpdateListener(
                        new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                // Maps the fraction 0..1 to a hue of 0..360 degrees, so the text
                                // runs through the whole colour wheel once per cycle.
                                hsvColor[0] = 360f * colorAnimator.getAnimatedFraction();
                                textColor = Color.HSVToColor(hsvColor);
                                multiplierText.setTextColor(textColor);
                            }
                        }
                );

                colorAnimator.setRepeatCount(ValueAnimator.INFINITE);
                colorAnimator.start();

                //Scale animator
                multiplierAnimator.setDuration(speed);
                multiplierAnimator.setInterpolator(new FastOutSlowInInterpolator());
                multiplierAnimator.setRepeatCount(ValueAnimator.INFINITE);
                multiplierAnimator.setRepeatMode(ValueAnimator.REVERSE);
                multiplierAnimator.start();
            } else {
                // Both animators are running, so the existing pulse keeps going with the new
                // duration and no new animators are made.
                multiplierAnimator.setDuration(speed);
            }
        } else {
            if (multiplierAnimator != null || colorAnimator != null) {
                multiplierAnimator.cancel();
                // The scale is reset by hand, so a pulse cancelled partway through does not leave
                // the text enlarged.
                multiplierText.setScaleX(1.0f);
                multiplierText.setScaleY(1.0f);

                colorAnimator.cancel();
                multiplierText.setTextColor(getResources().getColor(R.color.primaryTextColor));
            }
        }
    }
}
