/*
 * Runs a quiz round in which the player sees one image and taps the answer button that matches it,
 * scoring points per hit and losing one of five lives per miss. onCreate reads the level from the
 * launching intent and the timer choice from preferences, disables the buttons the level never
 * asks for, loads the miss sound, wires each button to correctAnswer or wrongAnswer and then calls
 * newQuestion. newQuestion clears every answer flag, draws a question other than the last one,
 * shows one of its eight images and sets the single flag whose button counts as right. Losing the
 * last life and the timer running out both call unlockAchievement, saveScore and resultat in that
 * order, while onStop runs the first two and onRestart the third. resultat hides the quiz and
 * swaps in Fragment_gehorResultat, which reads the final and old scores back from the activity's
 * text views and the answer counts from static fields.
 */
package com.selrara.musikteori.exercises;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.selrara.musikteori.R;
import com.selrara.musikteori.basegameutils.BaseGameActivity;

import java.util.Locale;
import java.util.Random;

/**
 * Holds the whole round's state in fields shared by the button listeners, the timer callbacks and
 * the lifecycle methods. score, highScoreNot, corrects, wrongs, read_int_DifficultyLevel,
 * startTime and timeSetting are static, so they outlive a single instance and are visible to the
 * static nested Fragment_gehorResultat.
 */
@SuppressWarnings("WeakerAccess")
public class Gehortestet_readInt extends BaseGameActivity {

    /**
     * Static and not reset in onCreate; it goes back to 0 only inside saveScore, which is why
     * every end path calls saveScore. It can go negative, because wrongAnswer subtracts without a
     * floor.
     */
    private static int score = 0;   /* Poängen som spelare uppnår. */
    /**
     * Loaded from prefs in onCreate for the chosen level and compared against in saveScore;
     * saveScore writes a higher score to prefs but does not update this field, so it keeps the old
     * record for the whole round.
     */
    private static int highScoreNot = 0;    /* Kommer huka info om vad spelare tidigare uppnåt. */
    /**
     * Both counters are reset in onCreate, incremented per answer, and read directly by
     * Fragment_gehorResultat without going through the activity instance, which is why they are
     * static.
     */
    private static int corrects = 0;    /* Hållet reda på antal rätt svar. */
    private static int wrongs = 0;    /* Hållet reda på antal fel svar. */

    /**
     * Overwritten from the intent extra in onCreate before any use. It picks the question pool,
     * the points per answer, the preference key, the leaderboard and the level achievement, and
     * the result fragment passes it back into the retry intent.
     */
    static int read_int_DifficultyLevel = 8; /* Svårighetsgrad för Notläsningstest. */
    /**
     * Countdown length in milliseconds. Being static, a timeSetting outside 0 to 4 keeps whatever
     * an earlier instance left here, or 60000 on first use.
     */
    private static int startTime = 60000;   /* Hur lång tid timern räknar för vald inställning. */
    /**
     * 0 means no timer, and countDownTimer is then never created, which is why resultat and onStop
     * check this value before touching the timer; 1 to 4 map to 30, 60, 180 and 300 seconds in
     * onCreate.
     */
    static int timeSetting = 0; /* Hur lång tid spelare vill möjlighet till för att slutföra passet. */

    /**
     * Set to true by the SoundPool load listener registered in onCreate once a sample finishes
     * loading.
     */
    boolean loaded = false; /* Ljudfilens inladdningsstatus. */
    /**
     * Stays null when timeSetting is 0.
     */
    private CountDownTimer countDownTimer; /* Klocka som teckanr visa kvarvarande tid. */
    /**
     * Tick period in milliseconds; onTick runs about once a second and shows whole seconds left.
     */
    private final long interval = 1000L; /* Tidsangivelser i millisekunder för klocka. */


    /**
     * One preference key per level, chosen in onCreate; it stays null for a level value outside 0
     * to 4.
     */
    String saveReadIntData; /* Avläses/sparas till shared preferences, utifrån värde på read_int_DifficultyLevel. */
    private SharedPreferences prefs; /* Sparade highscores i shared preferences. */
    private SharedPreferences settings; /* Inställningar som finns sparade lokalt. */

    /**
     * Starts at 0, so the first question drawn is never case 0; afterwards it holds the last case
     * shown so newQuestion can redraw on a repeat.
     */
    private int previousQuestion; /* Kollar att samma fråga inte väljs 2 ggr i rad. */

    // FRAMES
    RelativeLayout base_frame; /* Skärmens basram. */
    /**
     * Hidden together with base_frame by resultat so the result fragment has the screen to itself.
     */
    LinearLayout buttons_frame; /* Skärmens frame med svarsknappar. */
    private TextView timerValue; /* Siffravärdet från CountDownTimer. */
    ImageView imageView_correct; /* Flagga som visas vid rätt svar. */
    ImageView imageView_wrong; /* Flagga som visas vid fel svar. */
    ImageView imagePlay; /* Bilden med intervallet som ska läsas. */
    /**
     * Also read back by Fragment_gehorResultat through the activity and parsed as an int, so it
     * must hold integer text when resultat runs.
     */
    TextView int_beg_score; /* Text som visar spelares score. */
    /**
     * Shows the high score as loaded in onCreate; the result fragment compares the final score
     * with this text, not with the stored preference.
     */
    TextView int_beg_highscore; /* Texten som visar spelarens highscore. */

    // KNAPPAR
    Button buttonL2;
    /**
     * The fifteen answer buttons each pair with the buttonState flag of the same suffix; onCreate
     * disables the ones the current level can never mark as right.
     */
    Button buttonS2;
    Button buttonL3;
    Button buttonS3;
    Button buttonDim4;
    Button buttonR4;
    Button buttonAug4;
    Button buttonDim5;
    Button buttonKvint;
    Button buttonAug5;
    Button buttonL6;
    Button buttonS6;
    Button buttonL7;
    Button buttonS7;
    Button buttonOktav;

    // BANANER
    ImageView banana1;
    /**
     * Five lives; removeBananaLife hides them from banana5 down to banana1 and ends the round when
     * banana1 goes.
     */
    ImageView banana2;
    ImageView banana3;
    ImageView banana4;
    ImageView banana5;

    // POÄNGSYSTEM  - - BUTTONSTATE- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - //
    private boolean buttonState_L2 = false; /* false = fel svar. */
    /**
     * At most one of these flags is true at a time: newQuestion clears all fifteen and then sets
     * the one for the question it shows, and each button's listener reads only its own flag.
     */
    private boolean buttonState_S2 = false;
    private boolean buttonState_L3 = false;
    private boolean buttonState_S3 = false;
    private boolean buttonState_Dim4 = false;
    private boolean buttonState_R4 = false;
    private boolean buttonState_Aug4 = false;
    private boolean buttonState_Dim5 = false;
    private boolean buttonState_Kvint = false;
    private boolean buttonState_Aug5 = false;
    private boolean buttonState_L6 = false;
    private boolean buttonState_S6 = false;
    private boolean buttonState_L7 = false;
    private boolean buttonState_S7 = false;
    private boolean buttonState_Oktav = false;
    /**
     * Points per right answer, 10, 20, 30, 40 or 50 by level; wrongAnswer deducts 70 percent of
     * this value.
     */
    private int correct_Points = 0;

    // LJUDUPPSPELNING  - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - //
    private SoundPool spool;
    /**
     * Sample id returned by SoundPool.load and passed to play in Sound_wrong.
     */
    private int soundID_wrong;

    /**
     * Builds the round in a fixed order: read the timer choice, bind views, apply the level, load
     * the sound, attach listeners, start the timer, then ask the first question. newQuestion has
     * to come last because it needs intervallsPerDifficulty from the level block and imagePlay
     * from the view binding.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_musikteori_read_int);

        // Ladda in tidsinställning.
        settings = getSharedPreferences("timer_settings", MODE_PRIVATE);
        // A missing value reads as 0, which runs the round without a timer.
        timeSetting = settings.getInt("timespinner_selection", 0);

        base_frame = (RelativeLayout) findViewById(R.id.frame_baselayout_notlasning);
        buttons_frame = (LinearLayout) findViewById(R.id.frame_buttons);

        // Ppeka rätt-flagga, fel-flagga och spela-sound.
        imageView_correct = (ImageView) findViewById(R.id.imageView_answer_correct);
        imageView_wrong = (ImageView) findViewById(R.id.imageView_answer_wrong);
        imagePlay = (ImageView) findViewById(R.id.imageViewPlayGehorSound);

        // Starta poängtavla.
        int_beg_score = (TextView) findViewById(R.id.int_beg_score);
        int_beg_highscore = (TextView) findViewById(R.id.int_beg_highscore);

        // Initiera timer.
        timerValue = (TextView) findViewById(R.id.timer_noter);

        // Knappar
        buttonL2 = (Button) findViewById(R.id.button_l2);
        buttonS2 = (Button) findViewById(R.id.button_s2);
        buttonL3 = (Button) findViewById(R.id.button_l3);
        buttonS3 = (Button) findViewById(R.id.button_s3);
        buttonDim4 = (Button) findViewById(R.id.button_dim4);
        buttonR4 = (Button) findViewById(R.id.button_r4);
        buttonAug4 = (Button) findViewById(R.id.button_aug4);
        buttonDim5 = (Button) findViewById(R.id.button_dim5);
        buttonKvint = (Button) findViewById(R.id.button_r5);
        buttonAug5 = (Button) findViewById(R.id.button_aug5);
        buttonL6 = (Button) findViewById(R.id.button_l6);
        buttonS6 = (Button) findViewById(R.id.button_s6);
        buttonL7 = (Button) findViewById(R.id.button_l7);
        buttonS7 = (Button) findViewById(R.id.button_s7);
        buttonOktav = (Button) findViewById(R.id.button_r8);

        // Liv: bananer.
        banana1 = (ImageView) findViewById(R.id.banana_life1);
        banana2 = (ImageView) findViewById(R.id.banana_life2);
        banana3 = (ImageView) findViewById(R.id.banana_life3);
        banana4 = (ImageView) findViewById(R.id.banana_life4);
        banana5 = (ImageView) findViewById(R.id.banana_life5);

        // Öppna de lokalt sparade highscores.
        prefs = getSharedPreferences("read_int_scores", MODE_PRIVATE);

        // Göra svar-knappar med mindre bokstäver.
        buttonL2.setTransformationMethod(null);
        buttonL3.setTransformationMethod(null);
        buttonL6.setTransformationMethod(null);
        buttonL7.setTransformationMethod(null);

        // Läs in vald nivå.
        read_int_DifficultyLevel = getIntent().getIntExtra("readint_level", 0);

        // Reseta båda räknare.
        corrects = 0;
        // The counters are static, so they are cleared here or the result screen would add up
        // answers from earlier rounds.
        wrongs = 0;

        // Visa rätt intervaller beroende på vald nivå, även highscore.
        if (read_int_DifficultyLevel == 0) {
            // Level 0 draws from cases 0 to 2 of newQuestion at 10 points each; every button that
            // none of those cases marks as right is disabled, leaving only S3, Kvint and Oktav
            // usable.
            intervallsPerDifficulty = 3;
            correct_Points = 10;
            saveReadIntData = "noter_beg_userHighScoreNot";

            buttonL2.setEnabled(false);
            buttonS2.setEnabled(false);
            buttonL3.setEnabled(false);
            buttonDim4.setEnabled(false);
            buttonR4.setEnabled(false);
            buttonAug4.setEnabled(false);
            buttonDim5.setEnabled(false);
            buttonAug5.setEnabled(false);
            buttonL6.setEnabled(false);
            buttonS6.setEnabled(false);
            buttonL7.setEnabled(false);
            buttonS7.setEnabled(false);
        } else if (read_int_DifficultyLevel == 1) {
            // Level 1 widens the draw to cases 0 to 4, so L3 and R4 join the three level-0
            // buttons.
            intervallsPerDifficulty = 5;
            correct_Points = 20;
            saveReadIntData = "noter_easy_userHighScoreNot";

            buttonL2.setEnabled(false);
            buttonS2.setEnabled(false);
            buttonDim4.setEnabled(false);
            buttonAug4.setEnabled(false);
            buttonDim5.setEnabled(false);
            buttonAug5.setEnabled(false);
            buttonL6.setEnabled(false);
            buttonS6.setEnabled(false);
            buttonL7.setEnabled(false);
            buttonS7.setEnabled(false);
        } else if (read_int_DifficultyLevel == 2) {
            // Level 2 draws from cases 0 to 7, adding S2, S6 and S7 to the enabled set.
            intervallsPerDifficulty = 8;
            correct_Points = 30;
            saveReadIntData = "noter_medium_userHighScoreNot";

            buttonL2.setEnabled(false);
            buttonDim4.setEnabled(false);
            buttonAug4.setEnabled(false);
            buttonDim5.setEnabled(false);
            buttonAug5.setEnabled(false);
            buttonL6.setEnabled(false);
            buttonL7.setEnabled(false);
        } else if (read_int_DifficultyLevel == 3) {
            // Level 3 draws from cases 0 to 10, adding L2, L6 and L7; only the four buttons of
            // cases 11 to 14 stay disabled.
            intervallsPerDifficulty = 11;
            correct_Points = 40;
            saveReadIntData = "noter_hard_userHighScoreNot";

            buttonDim4.setEnabled(false);
            buttonAug4.setEnabled(false);
            buttonDim5.setEnabled(false);
            buttonAug5.setEnabled(false);
        } else if (read_int_DifficultyLevel == 4) {
            // Level 4 draws from all fifteen cases and leaves every button enabled. Any other
            // level value matches no branch and keeps the field defaults of 8 intervals, 0 points
            // and no preference key.
            intervallsPerDifficulty = 15;
            correct_Points = 50;
            saveReadIntData = "noter_expert_userHighScoreNot";

        }
        // The high score is read once here; this field and the displayed text stay fixed for the
        // round even after saveScore stores a new record.
        highScoreNot = prefs.getInt(saveReadIntData, 0);
        int_beg_highscore.setText("" + highScoreNot);

        //  - - - -  LJUDUPPSPELNING  - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - //
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // At most one stream plays at a time, on the music stream whose volume keys
        // setVolumeControlStream has just bound to this activity.
        spool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

        // Loading is asynchronous; the listener only sets loaded and does not look at sampleId or
        // status.
        spool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loaded = true;
            }
        });

        // The returned id, not the resource id, is what Sound_wrong must pass to play.
        soundID_wrong = spool.load(this, R.raw.wrong, 1);


        //  - - - -  KNAPPAR  - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - //
        buttonL2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Every listener follows this pattern: the button's own flag decides between
                // correctAnswer and wrongAnswer, so tapping any button whose flag is false counts
                // as a miss.
                if (buttonState_L2 == true) {
                    correctAnswer();
                } else {
                    wrongAnswer();
                }
            }
        });

        buttonS2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (buttonState_S2 == true) {
                    correctAnswer();
                } else {
                    wrongAnswer();
                }
            }
        });

        buttonL3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (buttonState_L3 == true) {
                    correctAnswer();
                } else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

        buttonS3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (buttonState_S3 == true) {
                    correctAnswer();
                } else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

        buttonDim4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (buttonState_Dim4 == true) {
                    correctAnswer();
                } else {
                    wrongAnswer();
                }
            }
        });

        buttonR4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (buttonState_R4 == true) {
                    correctAnswer();
                } else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

        buttonAug4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (buttonState_Aug4 == true) {
                    correctAnswer();
                } else {
                    wrongAnswer();
                }
            }
        });

        buttonDim5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (buttonState_Dim5 == true) {
                    correctAnswer();
                } else {
                    wrongAnswer();
                }
            }
        });

        buttonKvint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (buttonState_Kvint == true) {
                    correctAnswer();
                } else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

        buttonAug5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (buttonState_Aug5 == true) {
                    correctAnswer();
                } else {
                    wrongAnswer();
                }
            }
        });

        buttonL6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (buttonState_L6 == true) {
                    correctAnswer();
                } else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

        buttonS6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (buttonState_S6 == true) {
                    correctAnswer();
                } else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

        buttonL7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (buttonState_L7 == true) {
                    correctAnswer();
                } else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

        buttonS7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (buttonState_S7 == true) {
                    correctAnswer();
                } else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

        buttonOktav.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (buttonState_Oktav == true) {
                    correctAnswer();
                } else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });


        // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - //
        if (timeSetting == 1) {
            // Maps timeSetting 1 to 4 onto milliseconds; 0 and other values leave startTime as it
            // was.
            startTime = 30000;
        } else if (timeSetting == 2) {
            startTime = 60000;
        } else if (timeSetting == 3) {
            startTime = 180000;
        } else if (timeSetting == 4) {
            startTime = 300000;
        }

        // With no timer the label is blanked and countDownTimer stays null for the whole round.
        if (timeSetting == 0) {
            timerValue.setText("");
        } else {
            // Created on the main thread, so onTick and onFinish run there alongside the button
            // listeners and touch the same fields without locks.
            countDownTimer = new MyCountDownTimer(startTime, interval);
            countDownTimer.start();
        }

        // Första frågan som skall visas.
        newQuestion();

    }

    
    /**
     * Eventlyssnare onRestart()
     * Metoden startas då man i aktivitetens livscykel kommer tillbaka efter stopp.
     */
    @Override
    public void onRestart() {
        super.onRestart();

        // Coming back after a stop never resumes the round. onStop has already cancelled the
        // timer and saved and cleared the score, so only the result view is left to show.
        resultat();
    }


    //  - - - -  UNLOCK ACHIEVEMENT  - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -  - - - - - - - - - - - - - - - - - - - - - - //

    /**
     * Låser upp achievements utifrån poäng och nivå, om spelaren är inloggad.
     */
    void unlockAchievement() {

        // Does nothing unless signed in; unlocking is sent again on every call, since nothing
        // records what was already unlocked, and newQuestion calls this after every right answer.
        if (isSignedIn()) {

            // Thresholds are strict, so exactly 1000 points unlocks nothing. Only this first award
            // depends on the level; the 2500 and 5000 awards are shared by all levels.
            if (score > 1000) { // Läs in och visa ur vilken nivå som man fått >1000 poäng i
                if (read_int_DifficultyLevel == 0) {
                    Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_reading__beginner__1_000_points));
                } else if (read_int_DifficultyLevel == 1) {
                    Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_reading__easy__1_000_points));
                } else if (read_int_DifficultyLevel == 2) {
                    Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_reading__medium__1_000_points));
                } else if (read_int_DifficultyLevel == 3) {
                    Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_reading__hard__1_000_points));
                } else if (read_int_DifficultyLevel == 4) {
                    Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_reading__expert__1_000_points));
                }
            }

            // The checks are independent ifs, so a score of 6000 unlocks the level award and both
            // shared awards in a single call.
            if (score > 2500) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_reading__2_500_points));
            }

            if (score > 5000) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_reading__5_000_points));
            }

        }

    }


    /**
     * Rätt svar.
     * Besked till i fragment samt pluspoäng.
     */
    private void correctAnswer() {
        // Counts the hit, adds this level's points and refreshes the score text, which the result
        // fragment later parses.
        imageView_correct.setVisibility(View.VISIBLE);
        imageView_wrong.setVisibility(View.INVISIBLE);
        corrects++;
        score += correct_Points;
        int_beg_score.setText("" + score);
        // A right answer is the only way to advance; wrongAnswer leaves the same question on
        // screen for another try.
        newQuestion();
    }


    /**
     * Fel svar.
     * Besked till i fragment samt poängavdrog.
     */
    private void wrongAnswer() {
        // Plays the miss sound, swaps the flags, counts the miss and costs a life, but does not
        // draw a new question.
        Sound_wrong();
        imageView_correct.setVisibility(View.INVISIBLE);
        imageView_wrong.setVisibility(View.VISIBLE);
        wrongs++;
        // Deducts 70 percent of the per-answer points and casts to int, truncating toward zero; at
        // level 0, with 10 points per answer, a score of 0 becomes -7 and a score of 100 becomes
        // 93.
        score = (int) (score - (correct_Points * 0.7));
        int_beg_score.setText("" + score);
        // May end the round: on the fifth miss this call saves the score and shows the result.
        removeBananaLife();
    }


    /**
     * Resultatet som kommer upp i en fragment då brukaren har gjort slut på tiden eller livet.
     */
    public void resultat() {

        // countDownTimer exists only when timeSetting is non-zero, so this check keeps resultat
        // from cancelling a null timer.
        if (timeSetting != 0) {
            countDownTimer.cancel();
            timerValue.setText("STOP");
        }

        imageView_correct.setVisibility(View.INVISIBLE);
        imageView_wrong.setVisibility(View.INVISIBLE);
        int_beg_score.setVisibility(View.INVISIBLE);
        int_beg_highscore.setVisibility(View.INVISIBLE);

        // Hiding the quiz frames leaves the screen to the result fragment placed in
        // gehortestet_frame.
        base_frame.setVisibility(View.GONE);
        buttons_frame.setVisibility(View.GONE);

        // The fragment reads the score and high score from int_beg_score and int_beg_highscore,
        // which were only made invisible above, so their text is still there when it builds its
        // view.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment_gehorResultat intBegFragment_Resultat = new Fragment_gehorResultat();
        fragmentTransaction.replace(R.id.gehortestet_frame, intBegFragment_Resultat);
        // commitAllowingStateLoss lets this run from onRestart or a timer callback even after the
        // activity state has been saved, at the cost of losing the transaction if that saved state
        // is restored later.
        fragmentTransaction.commitAllowingStateLoss();

        // Viktigt: få fragmentet att ålla i minnet.
        intBegFragment_Resultat.setRetainInstance(true);
    }


    //  - - - -  SPARA SCORE  - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - //

    /**
     * Sparar ett nytt highscore lokalt och skickar det till ett google-leaderboard.
     * Nollställer sedan score.
     */
    private void saveScore() {

        // Only a strictly higher score is stored; a score equal to the record is not written.
        if (score > highScoreNot) {

            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt(saveReadIntData, score);
            // apply writes the preference asynchronously and does not block the caller.
            edit.apply();

            // The leaderboard gets the score only when it beats the local record and the player is
            // signed in, to the board matching the current level.
            if (isSignedIn()) {
                if (read_int_DifficultyLevel == 0) {
                    Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_reading__beginner), score);
                } else if (read_int_DifficultyLevel == 1) {
                    Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_reading__easy), score);
                } else if (read_int_DifficultyLevel == 2) {
                    Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_reading__medium), score);
                } else if (read_int_DifficultyLevel == 3) {
                    Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_reading__hard), score);
                } else if (read_int_DifficultyLevel == 4) {
                    Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_reading__expert), score);
                }
            }
            // Zeroing in both branches means a second call in the same round, as when the lives
            // path and then onStop both run, finds a score of 0 and does not save it again.
            score = 0;

        } else {
            score = 0;
        }
    }


    //  - - - -  LIVS-METOD - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - //
    public void onPause() {
        super.onPause();
    }

    /**
     * Stoppar timern, låser upp achievements och sparar score då aktiviteten stoppas.
     */
    @Override
    public void onStop() {
        super.onStop();
        // Same null guard as in resultat; the label shows STOP when the user comes back.
        if (timeSetting != 0) {
            countDownTimer.cancel();
            timerValue.setText("STOP");
        }

        unlockAchievement(); // Slå upp vilken nivå vi är på -> visa rätt achievement.
        // Runs on every stop, also after the round already ended, in which case score is 0 from
        // the earlier save and nothing more is stored.
        saveScore();
    }

    /**
     * Då brukaren svarar fel försvinner en banan.
     * Då sista bananen försvinner sparas score och resultatet visas.
     */
    private void removeBananaLife() {
        // Hides the highest-numbered banana still visible; the nested checks walk from banana5
        // down to banana1.
        if (banana5.getVisibility() == View.VISIBLE) {
            banana5.setVisibility(View.INVISIBLE);
        } else if (banana5.getVisibility() == View.INVISIBLE) {

            if (banana4.getVisibility() == View.VISIBLE) {
                banana4.setVisibility(View.INVISIBLE);
            } else if (banana4.getVisibility() == View.INVISIBLE) {

                if (banana3.getVisibility() == View.VISIBLE) {
                    banana3.setVisibility(View.INVISIBLE);
                } else if (banana3.getVisibility() == View.INVISIBLE) {

                    if (banana2.getVisibility() == View.VISIBLE) {
                        banana2.setVisibility(View.INVISIBLE);
                    } else if (banana2.getVisibility() == View.INVISIBLE) {

                        // Only losing banana1, the fifth miss, ends the round; once all five are
                        // hidden, further calls change nothing.
                        if (banana1.getVisibility() == View.VISIBLE) {
                            banana1.setVisibility(View.INVISIBLE);

                            // Same end sequence as the timer's onFinish; achievements are checked
                            // before saveScore because saveScore sets the score to 0.
                            unlockAchievement();
                            saveScore();
                            resultat();
                        }
                    }
                }
            }
        }
    }


    //  - - - -  Fliken .- ...   KNAPP - - - - - - - - - - - - - - - - - - - - - - - - - - //
    /**
     * Hem-knappen i fliken stänger aktiviteten.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        // Leaving through the home button still runs onStop, so the score is saved.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * The sign-in outcome needs no handling here, since unlockAchievement and saveScore call
     * isSignedIn at each use.
     */
    @Override
    public void onSignInFailed() {

    }


    @Override
    public void onSignInSucceeded() {

    }


    /**
     * Ljud då spelaren trycker på fel svars-knapp.
     */
    public void Sound_wrong() {
        // Uses the current music-stream volume index as both channel volumes for play.
        final AudioManager mgrAudio = (AudioManager) getSystemService(AUDIO_SERVICE);
        float curVolume = mgrAudio.getStreamVolume(AudioManager.STREAM_MUSIC);
        float leftVolume = curVolume;
        float rightVolume = curVolume;
        // Arguments are the sample id, left and right volume, priority 1, no loop and normal
        // playback rate.
        spool.play(soundID_wrong, leftVolume, rightVolume, 1, 0, 1f);
    }

    //  - - - -  NEW QUESTION MED LJUDFILER  - - - - - - - - - - - - - - - - - - - - - -  - - //
    int antalVariationPerIntervall = 8;
    /**
     * How many outer cases newQuestion may draw, counting from case 0; onCreate sets 3, 5, 8, 11
     * or 15 by level, and it must be at least 2 or the redraw below could never find a different
     * case.
     */
    int intervallsPerDifficulty = 8;
    /**
     * Picks a question different from the previous one, shows one of its eight images and marks
     * its answer button. The buttons left enabled in onCreate must cover every case from 0 to
     * intervallsPerDifficulty minus 1, or a question could appear whose answer cannot be tapped.
     */
    private void newQuestion() {


        // Clearing all flags first guarantees that only the new question's button counts as right.
        buttonState_L2 = false;
        buttonState_S2 = false;
        buttonState_L3 = false;
        buttonState_S3 = false;
        buttonState_Dim4 = false;
        buttonState_R4 = false;
        buttonState_Aug4 = false;
        buttonState_Dim5 = false;
        buttonState_Kvint = false;
        buttonState_Aug5 = false;
        buttonState_L6 = false;
        buttonState_S6 = false;
        buttonState_L7 = false;
        buttonState_S7 = false;
        buttonState_Oktav = false;

        // Checks achievements against the score that correctAnswer has just raised; a redraw below
        // runs this check again.
        unlockAchievement();

        // A new Random per call; nextInt(n) returns 0 to n minus 1, for example 0 to 2 at level 0.
        Random intervalRandom = new Random();
        final int randomFragmentNum = intervalRandom.nextInt(intervallsPerDifficulty);

        // A repeat redraws by recursion, and the recursive call redoes the flag reset and
        // achievement check; at level 0 each draw repeats with chance 1 in 3, so long chains are
        // unlikely.
        if (randomFragmentNum == previousQuestion) { // Samma som föregående fråga, dra ett nytt slumptal.
            newQuestion();
        } else { // Skilda slumptal!
            // Recorded before the image is shown so the next call can avoid this case.
            previousQuestion = randomFragmentNum;

            // Case order matters because each level draws from a prefix of these cases: 0 to 2 at
            // level 0, 3 and 4 join at level 1, 5 to 7 at level 2, 8 to 10 at level 3 and 11 to 14
            // at level 4. A new case has to be appended and its button enabled for the levels that
            // can reach it.
            switch (randomFragmentNum) {


                case 0:

                    Random variationRandom0 = new Random();
                    // Picks one of eight images; the right answer is the same whichever image is
                    // shown.
                    final int randomVariation = variationRandom0.nextInt(antalVariationPerIntervall);

                    switch (randomVariation) {
                        case 0:
                            imagePlay.setImageResource(R.drawable.c_r5);
                            break;
                        case 1:
                            imagePlay.setImageResource(R.drawable.d_r5);
                            break;
                        case 2:
                            imagePlay.setImageResource(R.drawable.e_r5);
                            break;
                        case 3:
                            imagePlay.setImageResource(R.drawable.f_r5);
                            break;
                        case 4:
                            imagePlay.setImageResource(R.drawable.g_r5);
                            break;
                        case 5:
                            imagePlay.setImageResource(R.drawable.a_r5);
                            break;
                        case 6:
                            imagePlay.setImageResource(R.drawable.b_r5);
                            break;
                        case 7:
                            imagePlay.setImageResource(R.drawable.c2_r5);
                            break;

                    }

                    // Kvint is the right answer for every image of case 0.
                    buttonState_Kvint = true;
                    break;

                case 1:

                    Random variationRandom1 = new Random();
                    final int randomVariation1 = variationRandom1.nextInt(antalVariationPerIntervall);

                    switch (randomVariation1) {
                        case 0:
                            imagePlay.setImageResource(R.drawable.c_r8);
                            break;
                        case 1:
                            imagePlay.setImageResource(R.drawable.d_r8);
                            break;
                        case 2:
                            imagePlay.setImageResource(R.drawable.e_r8);
                            break;
                        case 3:
                            imagePlay.setImageResource(R.drawable.f_r8);
                            break;
                        case 4:
                            imagePlay.setImageResource(R.drawable.g_r8);
                            break;
                        case 5:
                            imagePlay.setImageResource(R.drawable.a_r8);
                            break;
                        case 6:
                            imagePlay.setImageResource(R.drawable.b_r8);
                            break;
                        case 7:
                            imagePlay.setImageResource(R.drawable.c2_r8);
                            break;

                    }


                    // Case 1 marks Oktav, reachable from level 0.
                    buttonState_Oktav = true;
                    break;

                case 2:

                    Random variationRandom2 = new Random();
                    final int randomVariation2 = variationRandom2.nextInt(antalVariationPerIntervall);

                    switch (randomVariation2) {
                        case 0:
                            imagePlay.setImageResource(R.drawable.c_s3);
                            break;
                        case 1:
                            imagePlay.setImageResource(R.drawable.d_s3);
                            break;
                        case 2:
                            imagePlay.setImageResource(R.drawable.e_s3);
                            break;
                        case 3:
                            imagePlay.setImageResource(R.drawable.f_s3);
                            break;
                        case 4:
                            imagePlay.setImageResource(R.drawable.g_s3);
                            break;
                        case 5:
                            imagePlay.setImageResource(R.drawable.a_s3);
                            break;
                        case 6:
                            imagePlay.setImageResource(R.drawable.b_s3);
                            break;
                        case 7:
                            imagePlay.setImageResource(R.drawable.c2_s3);
                            break;
                    }

                    // Case 2 marks S3, the last of the three level-0 answers.
                    buttonState_S3 = true;
                    break;

                case 3:

                    Random variationRandom3 = new Random();
                    final int randomVariation3 = variationRandom3.nextInt(antalVariationPerIntervall);

                    switch (randomVariation3) {
                        case 0:
                            imagePlay.setImageResource(R.drawable.c_l3);
                            break;
                        case 1:
                            imagePlay.setImageResource(R.drawable.d_l3);
                            break;
                        case 2:
                            imagePlay.setImageResource(R.drawable.e_l3);
                            break;
                        case 3:
                            imagePlay.setImageResource(R.drawable.f_l3);
                            break;
                        case 4:
                            imagePlay.setImageResource(R.drawable.g_l3);
                            break;
                        case 5:
                            imagePlay.setImageResource(R.drawable.a_l3);
                            break;
                        case 6:
                            imagePlay.setImageResource(R.drawable.b_l3);
                            break;
                        case 7:
                            imagePlay.setImageResource(R.drawable.c2_l3);
                            break;
                    }

                    // Case 3 marks L3 and first appears at level 1.
                    buttonState_L3 = true;
                    break;

                case 4:

                    Random variationRandom4 = new Random();
                    final int randomVariation4 = variationRandom4.nextInt(antalVariationPerIntervall);

                    switch (randomVariation4) {
                        case 0:
                            imagePlay.setImageResource(R.drawable.c_r4);
                            break;
                        case 1:
                            imagePlay.setImageResource(R.drawable.d_r4);
                            break;
                        case 2:
                            imagePlay.setImageResource(R.drawable.e_r4);
                            break;
                        case 3:
                            imagePlay.setImageResource(R.drawable.f_r4);
                            break;
                        case 4:
                            imagePlay.setImageResource(R.drawable.g_r4);
                            break;
                        case 5:
                            imagePlay.setImageResource(R.drawable.a_r4);
                            break;
                        case 6:
                            imagePlay.setImageResource(R.drawable.b_r4);
                            break;
                        case 7:
                            imagePlay.setImageResource(R.drawable.c2_r4);
                            break;
                    }


                    // Case 4 marks R4, the highest case drawn at level 1.
                    buttonState_R4 = true;
                    break;

                case 5:

                    Random variationRandom5 = new Random();
                    final int randomVariation5 = variationRandom5.nextInt(antalVariationPerIntervall);

                    switch (randomVariation5) {
                        case 0:
                            imagePlay.setImageResource(R.drawable.c_s2);
                            break;
                        case 1:
                            imagePlay.setImageResource(R.drawable.d_s2);
                            break;
                        case 2:
                            imagePlay.setImageResource(R.drawable.e_s2);
                            break;
                        case 3:
                            imagePlay.setImageResource(R.drawable.f_s2);
                            break;
                        case 4:
                            imagePlay.setImageResource(R.drawable.g_s2);
                            break;
                        case 5:
                            imagePlay.setImageResource(R.drawable.a_s2);
                            break;
                        case 6:
                            imagePlay.setImageResource(R.drawable.b_s2);
                            break;
                        case 7:
                            imagePlay.setImageResource(R.drawable.c2_s2);
                            break;
                    }

                    // Cases 5 to 7 need level 2 or higher, where intervallsPerDifficulty is at
                    // least 8.
                    buttonState_S2 = true;
                    break;


                case 6:

                    Random variationRandom6 = new Random();
                    final int randomVariation6 = variationRandom6.nextInt(antalVariationPerIntervall);

                    switch (randomVariation6) {

                        case 0:
                            imagePlay.setImageResource(R.drawable.c_s6);
                            break;
                        case 1:
                            imagePlay.setImageResource(R.drawable.d_s6);
                            break;
                        case 2:
                            imagePlay.setImageResource(R.drawable.e_s6);
                            break;
                        case 3:
                            imagePlay.setImageResource(R.drawable.f_s6);
                            break;
                        case 4:
                            imagePlay.setImageResource(R.drawable.g_s6);
                            break;
                        case 5:
                            imagePlay.setImageResource(R.drawable.a_s6);
                            break;
                        case 6:
                            imagePlay.setImageResource(R.drawable.b_s6);
                            break;
                        case 7:
                            imagePlay.setImageResource(R.drawable.c2_s6);
                            break;
                    }

                    buttonState_S6 = true;
                    break;


                case 7:

                    Random variationRandom7 = new Random();
                    final int randomVariation7 = variationRandom7.nextInt(antalVariationPerIntervall);

                    switch (randomVariation7) {

                        case 0:
                            imagePlay.setImageResource(R.drawable.c_s7);
                            break;
                        case 1:
                            imagePlay.setImageResource(R.drawable.d_s7);
                            break;
                        case 2:
                            imagePlay.setImageResource(R.drawable.e_s7);
                            break;
                        case 3:
                            imagePlay.setImageResource(R.drawable.f_s7);
                            break;
                        case 4:
                            imagePlay.setImageResource(R.drawable.g_s7);
                            break;
                        case 5:
                            imagePlay.setImageResource(R.drawable.a_s7);
                            break;
                        case 6:
                            imagePlay.setImageResource(R.drawable.b_s7);
                            break;
                        case 7:
                            imagePlay.setImageResource(R.drawable.c2_s7);
                            break;
                    }

                    buttonState_S7 = true;
                    break;


                case 8:

                    Random variationRandom8 = new Random();
                    final int randomVariation8 = variationRandom8.nextInt(antalVariationPerIntervall);

                    switch (randomVariation8) {

                        case 0:
                            imagePlay.setImageResource(R.drawable.c_l2);
                            break;
                        case 1:
                            imagePlay.setImageResource(R.drawable.d_l2);
                            break;
                        case 2:
                            imagePlay.setImageResource(R.drawable.e_l2);
                            break;
                        case 3:
                            imagePlay.setImageResource(R.drawable.f_l2);
                            break;
                        case 4:
                            imagePlay.setImageResource(R.drawable.g_l2);
                            break;
                        case 5:
                            imagePlay.setImageResource(R.drawable.a_l2);
                            break;
                        case 6:
                            imagePlay.setImageResource(R.drawable.b_l2);
                            break;
                        case 7:
                            imagePlay.setImageResource(R.drawable.c2_l2);
                            break;
                    }

                    // Cases 8 to 10 need level 3 or higher, where intervallsPerDifficulty is at
                    // least 11.
                    buttonState_L2 = true;
                    break;


                case 9:

                    Random variationRandom9 = new Random();
                    final int randomVariation9 = variationRandom9.nextInt(antalVariationPerIntervall);

                    switch (randomVariation9) {

                        case 0:
                            imagePlay.setImageResource(R.drawable.c_l6);
                            break;
                        case 1:
                            imagePlay.setImageResource(R.drawable.d_l6);
                            break;
                        case 2:
                            imagePlay.setImageResource(R.drawable.e_l6);
                            break;
                        case 3:
                            imagePlay.setImageResource(R.drawable.f_l6);
                            break;
                        case 4:
                            imagePlay.setImageResource(R.drawable.g_l6);
                            break;
                        case 5:
                            imagePlay.setImageResource(R.drawable.a_l6);
                            break;
                        case 6:
                            imagePlay.setImageResource(R.drawable.b_l6);
                            break;
                        case 7:
                            imagePlay.setImageResource(R.drawable.c2_l6);
                            break;
                    }

                    buttonState_L6 = true;
                    break;


                case 10:

                    Random variationRandom10 = new Random();
                    final int randomVariation10 = variationRandom10.nextInt(antalVariationPerIntervall);

                    switch (randomVariation10) {

                        case 0:
                            imagePlay.setImageResource(R.drawable.c_l7);
                            break;
                        case 1:
                            imagePlay.setImageResource(R.drawable.d_l7);
                            break;
                        case 2:
                            imagePlay.setImageResource(R.drawable.e_l7);
                            break;
                        case 3:
                            imagePlay.setImageResource(R.drawable.f_l7);
                            break;
                        case 4:
                            imagePlay.setImageResource(R.drawable.g_l7);
                            break;
                        case 5:
                            imagePlay.setImageResource(R.drawable.a_l7);
                            break;
                        case 6:
                            imagePlay.setImageResource(R.drawable.b_l7);
                            break;
                        case 7:
                            imagePlay.setImageResource(R.drawable.c2_l7);
                            break;
                    }

                    buttonState_L7 = true;
                    break;

                case 11:

                    Random variationRandom11 = new Random();
                    final int randomVariation11 = variationRandom11.nextInt(antalVariationPerIntervall);

                    switch (randomVariation11) {

                        case 0:
                            imagePlay.setImageResource(R.drawable.c_dim4);
                            break;
                        case 1:
                            imagePlay.setImageResource(R.drawable.d_dim4);
                            break;
                        case 2:
                            imagePlay.setImageResource(R.drawable.e_dim4);
                            break;
                        case 3:
                            imagePlay.setImageResource(R.drawable.f_dim4);
                            break;
                        case 4:
                            imagePlay.setImageResource(R.drawable.g_dim4);
                            break;
                        case 5:
                            imagePlay.setImageResource(R.drawable.a_dim4);
                            break;
                        case 6:
                            imagePlay.setImageResource(R.drawable.b_dim4);
                            break;
                        case 7:
                            imagePlay.setImageResource(R.drawable.c2_dim4);
                            break;
                    }

                    // Cases 11 to 14 are drawn only at level 4, where intervallsPerDifficulty is
                    // 15.
                    buttonState_Dim4 = true;
                    break;

                case 12:

                    Random variationRandom12 = new Random();
                    final int randomVariation12 = variationRandom12.nextInt(antalVariationPerIntervall);

                    switch (randomVariation12) {

                        case 0:
                            imagePlay.setImageResource(R.drawable.c_aug4);
                            break;
                        case 1:
                            imagePlay.setImageResource(R.drawable.d_aug4);
                            break;
                        case 2:
                            imagePlay.setImageResource(R.drawable.e_aug4);
                            break;
                        case 3:
                            imagePlay.setImageResource(R.drawable.f_aug4);
                            break;
                        case 4:
                            imagePlay.setImageResource(R.drawable.g_aug4);
                            break;
                        case 5:
                            imagePlay.setImageResource(R.drawable.a_aug4);
                            break;
                        case 6:
                            imagePlay.setImageResource(R.drawable.b_aug4);
                            break;
                        case 7:
                            imagePlay.setImageResource(R.drawable.c2_aug4);
                            break;
                    }

                    buttonState_Aug4 = true;
                    break;

                case 13:

                    Random variationRandom13 = new Random();
                    final int randomVariation13 = variationRandom13.nextInt(antalVariationPerIntervall);

                    switch (randomVariation13) {

                        case 0:
                            imagePlay.setImageResource(R.drawable.c_dim5);
                            break;
                        case 1:
                            imagePlay.setImageResource(R.drawable.d_dim5);
                            break;
                        case 2:
                            imagePlay.setImageResource(R.drawable.e_dim5);
                            break;
                        case 3:
                            imagePlay.setImageResource(R.drawable.f_dim5);
                            break;
                        case 4:
                            imagePlay.setImageResource(R.drawable.g_dim5);
                            break;
                        case 5:
                            imagePlay.setImageResource(R.drawable.a_dim5);
                            break;
                        case 6:
                            imagePlay.setImageResource(R.drawable.b_dim5);
                            break;
                        case 7:
                            imagePlay.setImageResource(R.drawable.c2_dim5);
                            break;
                    }

                    buttonState_Dim5 = true;
                    break;

                case 14:

                    Random variationRandom14 = new Random();
                    final int randomVariation14 = variationRandom14.nextInt(antalVariationPerIntervall);

                    switch (randomVariation14) {

                        case 0:
                            imagePlay.setImageResource(R.drawable.c_aug5);
                            break;
                        case 1:
                            imagePlay.setImageResource(R.drawable.d_aug5);
                            break;
                        case 2:
                            imagePlay.setImageResource(R.drawable.e_aug5);
                            break;
                        case 3:
                            imagePlay.setImageResource(R.drawable.f_aug5);
                            break;
                        case 4:
                            imagePlay.setImageResource(R.drawable.g_aug5);
                            break;
                        case 5:
                            imagePlay.setImageResource(R.drawable.a_aug5);
                            break;
                        case 6:
                            imagePlay.setImageResource(R.drawable.b_aug5);
                            break;
                        case 7:
                            imagePlay.setImageResource(R.drawable.c2_aug5);
                            break;
                    }

                    // Case 14 is the highest index nextInt can return, since 15 is the largest
                    // bound onCreate sets.
                    buttonState_Aug5 = true;
                    break;

            }

        }
    }


    /**
     * Static, so it holds no reference to an activity instance; it reaches the score views through
     * getActivity and the counters and level through the static fields of the outer class.
     */
    public static class Fragment_gehorResultat extends Fragment {

        /**
         * Builds the result screen from what the activity left behind: the score text, the old
         * high score text and the static corrects and wrongs.
         */
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            LinearLayout mLinearLayout;
            // With no parent container there is nowhere to show the layout, so no view is created.
            if (container == null) {
                return null;
            } else {

                // attachToRoot is false because the fragment manager adds the returned view to
                // container itself.
                mLinearLayout = (LinearLayout) inflater.inflate(R.layout.fragment_musikteori_gehortest_resultat, container, false);

                TextView textScore = (TextView) mLinearLayout.findViewById(R.id.textViewScore);
                TextView textHighscore = (TextView) mLinearLayout.findViewById(R.id.textViewOldHighscore);
                TextView textCorrects = (TextView) mLinearLayout.findViewById(R.id.textViewCorrects);
                TextView textWrongs = (TextView) mLinearLayout.findViewById(R.id.textViewWrongs);

                TextView textImprovement = (TextView) mLinearLayout.findViewById(R.id.textViewImprovement);
                // Despite its name this is a Button in the result layout; tapping it starts a new
                // round.
                Button imagePlay = (Button) mLinearLayout.findViewById(R.id.imageViewPlayGehorSound);
                // These are the activity's views, looked up through getActivity, so the fragment
                // must be attached to this activity when its view is built.
                TextView int_beg_score = (TextView) getActivity().findViewById(R.id.int_beg_score);
                TextView int_beg_highscore = (TextView) getActivity().findViewById(R.id.int_beg_highscore);

                String resultat_score = int_beg_score.getText().toString();
                // parseInt throws NumberFormatException unless the view holds integer text such as
                // -7 or 120.
                int r_score = Integer.parseInt(resultat_score);

                String resultat_highscore = int_beg_highscore.getText().toString();
                int r_highscore = Integer.parseInt(resultat_highscore);

                // For a score of 150 against a record of 100, r_improvement is 50.
                int r_improvement = r_score - r_highscore;  // Sätter ut info till rutan.
                // The points still needed to beat the record: a score of 80 against 100 gives 21,
                // and a tie at 100 gives 1, since saveScore only stores a strictly higher score.
                int r_missingscore = (r_highscore - r_score) + 1;

                textScore.setText("" + r_score);
                // Shows the old record, because int_beg_highscore is not updated when saveScore
                // stores a new score.
                textHighscore.setText("" + r_highscore);
                textCorrects.setText("" + corrects);
                textWrongs.setText("" + wrongs);

                // The message language follows the device locale: Swedish, Italian and Russian get
                // their own text, and every other language gets English.
                String language = Locale.getDefault().getLanguage();

                // Strictly higher, matching the test in saveScore; a tie falls through to the
                // missing-points message.
                if (r_score > r_highscore) {

                    if (language.equals("sv")) {
                        textImprovement.setText("Du slog ditt rekord med " + r_improvement + " poäng!");
                    } else if (language.equals("it")) {
                        textImprovement.setText("Hai battuto il tuo vecchio punteggio migliore " + r_improvement + " punti!");
                    } else if (language.equals("ru")) {
                        textImprovement.setText("Вы улучшили свой прежний лучший результат на " + r_improvement + "!");
                    } else {
                        textImprovement.setText("You beat your previous high score with " + r_improvement + " points!");
                    }


                } else {

                    if (language.equals("sv")) {
                        textImprovement.setText("Få " + r_missingscore + " poäng mer för att förbättra ditt rekord!");
                    } else if (language.equals("it")) {
                        textImprovement.setText("Ottieni " + r_missingscore + " punti in più per superare il tuo miglior punteggio!");
                    } else if (language.equals("ru")) {
                        textImprovement.setText("Наберите ещё " + r_missingscore + " чтобы повысить лучший результат!");
                    } else {
                        textImprovement.setText("Get " + r_missingscore + " more points to increase your high score!");
                    }

                }

                imagePlay.setOnClickListener(new View.OnClickListener() {  // Vid Nytt försök-knappen.
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity().getApplicationContext(), Gehortestet_readInt.class);
                        // Passes the current level under the same extra key that onCreate reads,
                        // so the new round keeps the same level.
                        intent.putExtra("readint_level", read_int_DifficultyLevel);
                        // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance
                        // of this activity in the task before the intent is delivered.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
            }

            return mLinearLayout;
        }
    }


    /**
     * An inner class rather than static, so its callbacks can reach timerValue and the activity's
     * end-of-round methods.
     */
    public class MyCountDownTimer extends CountDownTimer {

        /**
         * Both values are in milliseconds: startTime as chosen in onCreate and an interval of
         * 1000.
         */
        public MyCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            // Ends the round the same way as losing the last life does.
            timerValue.setText("...");
            // Achievements are checked before saveScore, because saveScore sets score to 0.
            unlockAchievement();
            saveScore();
            resultat();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors to whole seconds, so 29999 ms left shows as 29.
            timerValue.setText("" + millisUntilFinished / 1000);
        }

    }
}
