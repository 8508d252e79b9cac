/*
 * Runs a note-reading quiz on a two-octave on-screen piano and ends each round with a results
 * fragment. onCreate reads the clef, octave naming, timer and label settings, and takes the
 * difficulty from the launching intent; the difficulty fixes how many note images can be drawn,
 * the points per answer and the preference key of the stored best. newQuestion shows a note image
 * and marks one key flag as right, and each key's click handler sends the tap to correctAnswer or
 * wrongAnswer. Five wrong answers or the countdown's onFinish end the round by checking
 * achievements, saving through saveScore and calling resultat; onStop checks and saves, and
 * onRestart then shows the results. Fragment_gehorResultat reads the score and best back from the
 * activity's TextViews and from the static counters.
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
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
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
 * One note-reading round. A note image is shown, and the player taps the matching key on a
 * two-octave piano. The round ends after five wrong answers, when the timer runs out, or when the
 * activity is stopped. The results fragment then replaces the quiz.
 */
public class Gehortestet_noter extends BaseGameActivity {

    /**
     * Set to true by the SoundPool load listener once a sample has finished loading.
     */
    boolean loaded = false;

    /**
     * The "timer_settings" preferences. They supply the clef ("mode_value"), the timer choice and
     * whether key names are shown.
     */
    private SharedPreferences settings;
    /**
     * Preference key under which the best score for the current clef and difficulty is stored. It
     * is chosen in onCreate from the level and treble_or_bass, then used both to read highScoreNot
     * and to write a new best in saveScore.
     */
    static String saveReadIntData;
    /**
     * The "noter_scores" preferences, which hold one best score per clef and difficulty key.
     */
    private SharedPreferences prefs;

    /**
     * Shows the note image for the current question; newQuestion swaps its drawable each time.
     */
    ImageView imagePlay;

    /**
     * Parent of the note display; resultat hides it so the results fragment takes over the screen.
     */
    RelativeLayout base_frame;
    /**
     * Keys of the lower octave. In bass clef the same buttons answer the notes of the lower bass
     * octaves, because newQuestion sets the same flags for both clefs.
     */
    RelativeLayout buttonC4,buttonCiss4,buttonD4,buttonDiss4,
            buttonE4,buttonF4,buttonFiss4,buttonG4,
            buttonGiss4, buttonA4, buttonAiss4, buttonB4;
    /**
     * Keys of the upper octave. C5 also answers the B-sharp image and F5 the E-sharp image of the
     * upper octave, as set in newQuestion.
     */
    RelativeLayout buttonC5,buttonCiss5,buttonD5,buttonDiss5,
            buttonE5,buttonF5,buttonFiss5,buttonG5,
            buttonGiss5, buttonA5, buttonAiss5, buttonB5;

    /**
     * Name labels of the lower octave. Which ones are rewritten in onCreate depends on the clef
     * and the octave naming system.
     */
    TextView key1stC,key1stCiss,key1stD,key1stDiss,
            key1stE,key1stF,key1stFiss,key1stG,
            key1stGiss, key1stA, key1stAiss, key1stB;
    /**
     * Name labels of the upper octave. In bass clef with German naming this whole row is
     * relabelled, while the lower row only gets its C label.
     */
    TextView key2ndC,key2ndCiss,key2ndD,key2ndDiss,
            key2ndE,key2ndF,key2ndFiss,key2ndG,
            key2ndGiss, key2ndA, key2ndAiss, key2ndB;
    /**
     * Remaining lives. removeBananaLife hides them from banana5 downward, and the visibility of
     * each one is the only record of how many wrong answers are left.
     */
    ImageView banana1,banana2,banana3,banana4,banana5;

    /**
     * One flag per key, telling whether that key is the right answer to the current question.
     * newQuestion clears all of them before setting the single one for the drawn note. A click on
     * a key whose flag is false counts as wrong.
     */
    private boolean buttonState_C4 = false;
    private boolean buttonState_Ciss4 = false;
    private boolean buttonState_D4 = false;
    private boolean buttonState_Diss4 = false;
    private boolean buttonState_E4 = false;
    private boolean buttonState_F4 = false;
    private boolean buttonState_Fiss4 = false;
    private boolean buttonState_G4 = false;
    private boolean buttonState_Giss4 = false;
    private boolean buttonState_A4 = false;
    private boolean buttonState_Aiss4 = false;
    private boolean buttonState_B4 = false;

    private boolean buttonState_C5 = false;
    private boolean buttonState_Ciss5 = false;
    private boolean buttonState_D5 = false;
    private boolean buttonState_Diss5 = false;
    private boolean buttonState_E5 = false;
    private boolean buttonState_F5 = false;
    private boolean buttonState_Fiss5 = false;
    private boolean buttonState_G5 = false;
    private boolean buttonState_Giss5 = false;
    private boolean buttonState_A5 = false;
    private boolean buttonState_Aiss5 = false;
    private boolean buttonState_B5 = false;

    /**
     * Feedback icons. A correct answer shows the tick and hides the cross, and a wrong answer does
     * the reverse, so at most one is visible during play.
     */
    ImageView imageView_correct, imageView_wrong;
    /**
     * Holds the piano keys; hidden in resultat so no further answers can be given after the round
     * ends.
     */
    LinearLayout buttons_frame;

    /**
     * Besides showing the numbers, these two TextViews are where the results fragment reads the
     * final score and the old best, by parsing their text.
     */
    TextView int_beg_score, int_beg_highscore;

    // Resutaltfragment
    private FragmentTransaction fragmentTransaction;
    /**
     * Created anew in each resultat call and put in place of the quiz frame.
     */
    private Fragment_gehorResultat intBegFragment_Resultat;
    private FrameLayout container;

    /**
     * Static, so the value outlives this activity instance. saveScore sets it back to 0, and
     * onCreate does not reset it, so a new round starts from 0 only because the previous onStop,
     * timer end or last life already called saveScore.
     */
    private static int score = 0;
    /**
     * Best score loaded in onCreate for the current key. saveScore compares against it, and it is
     * not updated after a save within the same activity.
     */
    private static int highScoreNot = 0;

    // Ladda de settings som finns i Inställningar
    private static int mode_value = 0;
    /**
     * Points added for each right answer, from 10 on level 0 up to 50 on level 4. The penalty for
     * a wrong answer is a fraction of this same value.
     */
    private static int correct_Points = 0;
    /**
     * Static so the static nested results fragment can read it. onCreate zeroes it, and
     * correctAnswer raises it.
     */
    private static int corrects = 0;
    /**
     * Static for the same reason as corrects; zeroed in onCreate and raised by wrongAnswer.
     */
    private static int wrongs = 0;

    /**
     * Index of the current question, in 0 to intervallsPerDifficulty - 1. It selects the case in
     * newQuestion's switch.
     */
    private int randomFragmentNum;

    /**
     * The index drawn for the last question, so newQuestion can avoid showing the same note twice
     * in a row. It starts at 0, so the first question of a round is never index 0.
     */
    private int previousQuestion;

    /**
     * 0 selects German octave names for the key labels and 1 American names; it is read from the
     * "color_settings" preferences.
     */
    static int octaveSetting = 0;

    /**
     * Created with a single stream, so playing the wrong-answer sound cuts off any instance still
     * playing.
     */
    private SoundPool spool;
    private int soundID_wrong;

    /**
     * 0 for treble and 1 for bass. It only chooses which best-score key is used; the note images
     * are chosen by mode_value, which is read from the same preference.
     */
    static int treble_or_bass = 0;
    /**
     * Static so the results fragment's play-again button can restart at the same level. An intent
     * without the extra gives 0, the first level.
     */
    static int read_int_DifficultyLevel = 8;

    // Theme and color settings
    private SharedPreferences settingsThemes;

    // Timer
    private CountDownTimer countDownTimer;
    /**
     * Tick length of the countdown: one second, so onTick refreshes the seconds display once per
     * second.
     */
    private final long interval = 1 * 1000;
    /**
     * Length of the countdown in milliseconds. It is static, and onCreate overwrites it only for
     * timeSetting 1 to 4.
     */
    private static int startTime = 60*1000; // in milli seconds
    /**
     * 0 means no timer; 1 to 4 pick 30, 60, 180 or 300 seconds. Code that touches countDownTimer
     * checks this value first, because the timer is created only when it is non-zero.
     */
    static int timeSetting = 0;
    private TextView timerValue;

    // Show or hide keynames
    private boolean showKeys = true;

    // How many noter you find on which difficulty
    int intervallsPerDifficulty = 8;

    /**
     * Builds the quiz from settings and the intent, wires every key, starts the timer if one is
     * chosen, and asks the first question. The order matters: the difficulty must set
     * intervallsPerDifficulty and correct_Points before newQuestion draws an index and before any
     * answer is scored.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before the findViewById calls below, which otherwise return
        // null.
        setContentView(R.layout.fragment_musikteori_nottest);

        // Timer, clef and octave settings
        settings = getSharedPreferences("timer_settings", 0);
        settingsThemes = getSharedPreferences("color_settings", 0);

        // mode_value is read from this same key further down, so treble_or_bass and mode_value
        // always agree in this code.
        treble_or_bass = settings.getInt("mode_value", 0);
        // Octave naming comes from the theme preferences, not from the timer preferences used for
        // everything else here.
        octaveSetting = settingsThemes.getInt("octave_system", 0);
        // Index of the chosen round length; it is mapped to milliseconds further down.
        timeSetting = settings.getInt("timespinner_selection", 0);

        base_frame = (RelativeLayout)findViewById(R.id.frame_baselayout_notlasning);
        buttons_frame = (LinearLayout)findViewById(R.id.frame_buttons);

        imageView_correct = (ImageView)findViewById(R.id.imageView_answer_correct);
        imageView_wrong = (ImageView)findViewById(R.id.imageView_answer_wrong);
        imagePlay = (ImageView)findViewById(R.id.imageViewPlayGehorSound);

        int_beg_score = (TextView)findViewById(R.id.int_beg_score);
        int_beg_highscore = (TextView)findViewById(R.id.int_beg_highscore);

        timerValue = (TextView) findViewById(R.id.timer_noter);

        //Keynames mode 1
        key1stC = (TextView)findViewById(R.id.textViewKey1stC);
        key1stCiss = (TextView)findViewById(R.id.textViewKey1stCiss);
        key1stD = (TextView)findViewById(R.id.textViewKey1stD);
        key1stDiss = (TextView)findViewById(R.id.textViewKey1stDiss);
        key1stE = (TextView)findViewById(R.id.textViewKey1stE);
        key1stF = (TextView)findViewById(R.id.textViewKey1stF);
        key1stFiss = (TextView)findViewById(R.id.textViewKey1stFiss);
        key1stG = (TextView)findViewById(R.id.textViewKey1stG);
        key1stGiss = (TextView)findViewById(R.id.textViewKey1stGiss);
        key1stA = (TextView)findViewById(R.id.textViewKey1stA);
        key1stAiss = (TextView)findViewById(R.id.textViewKey1stAiss);
        key1stB = (TextView)findViewById(R.id.textViewKey1stB);

        //Keynames mode 2
        key2ndC = (TextView)findViewById(R.id.textViewKey2ndC);
        key2ndCiss = (TextView)findViewById(R.id.textViewKey2ndCiss);
        key2ndD = (TextView)findViewById(R.id.textViewKey2ndD);
        key2ndDiss = (TextView)findViewById(R.id.textViewKey2ndDiss);
        key2ndE = (TextView)findViewById(R.id.textViewKey2ndE);
        key2ndF = (TextView)findViewById(R.id.textViewKey2ndF);
        key2ndFiss = (TextView)findViewById(R.id.textViewKey2ndFiss);
        key2ndG = (TextView)findViewById(R.id.textViewKey2ndG);
        key2ndGiss = (TextView)findViewById(R.id.textViewKey2ndGiss);
        key2ndA = (TextView)findViewById(R.id.textViewKey2ndA);
        key2ndAiss = (TextView)findViewById(R.id.textViewKey2ndAiss);
        key2ndB = (TextView)findViewById(R.id.textViewKey2ndB);

        banana1 = (ImageView)findViewById(R.id.banana_life1);
        banana2 = (ImageView)findViewById(R.id.banana_life2);
        banana3 = (ImageView)findViewById(R.id.banana_life3);
        banana4 = (ImageView)findViewById(R.id.banana_life4);
        banana5 = (ImageView)findViewById(R.id.banana_life5);

        buttonC4 = (RelativeLayout)findViewById(R.id.button_c4);
        buttonCiss4 = (RelativeLayout)findViewById(R.id.button_ciss4);
        buttonD4 = (RelativeLayout)findViewById(R.id.button_d4);
        buttonDiss4 = (RelativeLayout)findViewById(R.id.button_diss4);
        buttonE4 = (RelativeLayout)findViewById(R.id.button_e4);
        buttonF4 = (RelativeLayout)findViewById(R.id.button_eiss4_f4);
        buttonFiss4 = (RelativeLayout)findViewById(R.id.button_fiss4);
        buttonG4 = (RelativeLayout)findViewById(R.id.button_g4);
        buttonGiss4 = (RelativeLayout)findViewById(R.id.button_giss4);
        buttonA4 = (RelativeLayout)findViewById(R.id.button_a4);
        buttonAiss4 = (RelativeLayout)findViewById(R.id.button_aiss4);
        buttonB4 = (RelativeLayout)findViewById(R.id.button_b4);

        buttonC5 = (RelativeLayout)findViewById(R.id.button_biss4_c5);
        buttonCiss5 = (RelativeLayout)findViewById(R.id.button_ciss5);
        buttonD5 = (RelativeLayout)findViewById(R.id.button_d5);
        buttonDiss5 = (RelativeLayout)findViewById(R.id.button_diss5);
        buttonE5 = (RelativeLayout)findViewById(R.id.button_e5);
        buttonF5 = (RelativeLayout)findViewById(R.id.button_eiss5_f5);
        buttonFiss5 = (RelativeLayout)findViewById(R.id.button_fiss5);
        buttonG5 = (RelativeLayout)findViewById(R.id.button_g5);
        buttonGiss5 = (RelativeLayout)findViewById(R.id.button_giss5);
        buttonA5 = (RelativeLayout)findViewById(R.id.button_a5);
        buttonAiss5 = (RelativeLayout)findViewById(R.id.button_aiss5);
        buttonB5 = (RelativeLayout)findViewById(R.id.button_b5);

        // Private preferences that hold the best score for each clef and level.
        prefs = getSharedPreferences("noter_scores", MODE_PRIVATE);

        // mode_value chooses both the label text below and which set of note images newQuestion
        // draws from.
        mode_value = settings.getInt("mode_value", 0);
        // The answer counters are static, so they must be zeroed here or the results would add up
        // over several rounds.
        corrects = 0;
        wrongs = 0;

        // Only show correct keynames
        // Treble
        if(mode_value == 0) {

            // German naming: the lower row gets full labels with the first C taken from a resource
            // string. Every other name is a key resource string lower-cased with
            // String.toLowerCase().
            if (octaveSetting == 0) {

                key1stC.setText(getString(R.string.c4_german));
                key1stCiss.setText(getResources().getString(R.string.key_Ciss).toLowerCase());
                key1stD.setText(getResources().getString(R.string.key_D).toLowerCase());
                key1stDiss.setText(getResources().getString(R.string.key_Diss).toLowerCase());
                key1stE.setText(getResources().getString(R.string.key_E_Fess).toLowerCase());
                key1stF.setText(getResources().getString(R.string.key_Eiss_F).toLowerCase());
                key1stFiss.setText(getResources().getString(R.string.key_Fiss).toLowerCase());
                key1stG.setText(getResources().getString(R.string.key_G).toLowerCase());
                key1stGiss.setText(getResources().getString(R.string.key_Giss).toLowerCase());
                key1stA.setText(getResources().getString(R.string.key_A).toLowerCase());
                key1stAiss.setText(getResources().getString(R.string.key_Aiss).toLowerCase());
                key1stB.setText(getResources().getString(R.string.key_B_Cess).toLowerCase());

                // The upper C label joins the text of a bold HTML fragment with a resource string.
                // Adding a Spanned to a String uses its text, so the label is plain text.
                String key2ndCGerman = "<b>c\u00B2</b>";
                key2ndC.setText(Html.fromHtml(key2ndCGerman) + getString(R.string.biss4_c5_german));
                key2ndCiss.setText(getResources().getString(R.string.key_Ciss).toLowerCase());
                key2ndD.setText(getResources().getString(R.string.key_D).toLowerCase());
                key2ndDiss.setText(getResources().getString(R.string.key_Diss).toLowerCase());
                key2ndE.setText(getResources().getString(R.string.key_E_Fess).toLowerCase());
                key2ndF.setText(getResources().getString(R.string.key_Eiss_F).toLowerCase());
                key2ndFiss.setText(getResources().getString(R.string.key_Fiss).toLowerCase());
                key2ndG.setText(getResources().getString(R.string.key_G).toLowerCase());
                key2ndGiss.setText(getResources().getString(R.string.key_Giss).toLowerCase());
                key2ndA.setText(getResources().getString(R.string.key_A).toLowerCase());
                key2ndAiss.setText(getResources().getString(R.string.key_Aiss).toLowerCase());
                key2ndB.setText(getResources().getString(R.string.key_B_Cess).toLowerCase());
            }

            else if (octaveSetting == 1) {
                // With American naming only the two C labels are set here; the other labels are
                // not changed by this code.
                key1stC.setText(getString(R.string.c4_american));

                String key2ndCAmerican = "<b>C5</b>";
                key2ndC.setText(Html.fromHtml(key2ndCAmerican) + getString(R.string.biss4_c5_american));
            }
        }

        // Bass
        else if(mode_value == 1) {

            // German naming in bass clef rewrites the lower C and the whole upper row, but leaves
            // the other lower-row labels as they are.
            if (octaveSetting == 0) {
                key1stC.setText(getString(R.string.c2_german));

                String key2ndCGermanBass = "<b>c</b>";
                key2ndC.setText(Html.fromHtml(key2ndCGermanBass) + getString(R.string.biss2_c3_german));

                key2ndCiss.setText(getResources().getString(R.string.key_Ciss).toLowerCase());
                key2ndD.setText(getResources().getString(R.string.key_D).toLowerCase());
                key2ndDiss.setText(getResources().getString(R.string.key_Diss).toLowerCase());
                key2ndE.setText(getResources().getString(R.string.key_E_Fess).toLowerCase());
                key2ndF.setText(getResources().getString(R.string.key_Eiss_F).toLowerCase());
                key2ndFiss.setText(getResources().getString(R.string.key_Fiss).toLowerCase());
                key2ndG.setText(getResources().getString(R.string.key_G).toLowerCase());
                key2ndGiss.setText(getResources().getString(R.string.key_Giss).toLowerCase());
                key2ndA.setText(getResources().getString(R.string.key_A).toLowerCase());
                key2ndAiss.setText(getResources().getString(R.string.key_Aiss).toLowerCase());
                key2ndB.setText(getResources().getString(R.string.key_B_Cess).toLowerCase());
            }
            else if (octaveSetting == 1) {
                // American naming in bass clef again sets only the two C labels.
                key1stC.setText(getString(R.string.c2_american));

                String key2ndCAmericanBass = "<b>C3</b>";
                key2ndC.setText(Html.fromHtml(key2ndCAmericanBass) + getString(R.string.biss2_c3_american));
            }
        }

        // Show or hide keynames
        showKeys = settings.getBoolean("show_keynames", true);

        // INVISIBLE rather than GONE keeps each label's space, so hiding the names does not shift
        // the keys. Hidden names also lower the wrong-answer penalty in wrongAnswer.
        if (!showKeys) {
            key1stC.setVisibility(View.INVISIBLE);
            key1stCiss.setVisibility(View.INVISIBLE);
            key1stD.setVisibility(View.INVISIBLE);
            key1stDiss.setVisibility(View.INVISIBLE);
            key1stE.setVisibility(View.INVISIBLE);
            key1stF.setVisibility(View.INVISIBLE);
            key1stFiss.setVisibility(View.INVISIBLE);
            key1stG.setVisibility(View.INVISIBLE);
            key1stGiss.setVisibility(View.INVISIBLE);
            key1stA.setVisibility(View.INVISIBLE);
            key1stAiss.setVisibility(View.INVISIBLE);
            key1stB.setVisibility(View.INVISIBLE);

            key2ndC.setVisibility(View.INVISIBLE);
            key2ndCiss.setVisibility(View.INVISIBLE);
            key2ndD.setVisibility(View.INVISIBLE);
            key2ndDiss.setVisibility(View.INVISIBLE);
            key2ndE.setVisibility(View.INVISIBLE);
            key2ndF.setVisibility(View.INVISIBLE);
            key2ndFiss.setVisibility(View.INVISIBLE);
            key2ndG.setVisibility(View.INVISIBLE);
            key2ndGiss.setVisibility(View.INVISIBLE);
            key2ndA.setVisibility(View.INVISIBLE);
            key2ndAiss.setVisibility(View.INVISIBLE);
            key2ndB.setVisibility(View.INVISIBLE);
        }

        // Difficulty
        read_int_DifficultyLevel = getIntent().getIntExtra("noteint_level",0);

        // Each level sets three things: how many question indices newQuestion may draw, the points
        // per right answer, and the best-score key per clef. Keys that no question on the level
        // can need get the disabled background. Their listeners stay attached, and since their
        // flag is never set, tapping them always counts as wrong.
        if (read_int_DifficultyLevel == 0){

            // How many noter you find in the different difficulties
            intervallsPerDifficulty = 4;

            // How many points you get for correct answer on current difficulty
            correct_Points = 10;

            // The preference key for the highscore of this clef (treble or bass) and difficulty level
            if (treble_or_bass == 0) {
                saveReadIntData = "noter_beg_userHighScoreNot_t";
            }
            else if (treble_or_bass == 1) {
                saveReadIntData = "noter_beg_userHighScoreNot_b";
            }

            // Level 0 draws indices 0 to 3, which are C4, D4, E4 and C5, so every other key is
            // shown as disabled.
            buttonF4.setBackgroundResource(R.drawable.piano_disabledkey);
            buttonG4.setBackgroundResource(R.drawable.piano_disabledkey);
            buttonA4.setBackgroundResource(R.drawable.piano_disabledkey);
            buttonB4.setBackgroundResource(R.drawable.piano_disabledkey);

            buttonCiss4.setBackgroundResource(R.drawable.piano_disabledkey);
            buttonDiss4.setBackgroundResource(R.drawable.piano_disabledkey);
            buttonFiss4.setBackgroundResource(R.drawable.piano_disabledkey);
            buttonGiss4.setBackgroundResource(R.drawable.piano_disabledkey);
            buttonAiss4.setBackgroundResource(R.drawable.piano_disabledkey);

            buttonCiss5.setBackgroundResource(R.drawable.piano_disabledkey);
            buttonDiss5.setBackgroundResource(R.drawable.piano_disabledkey);
            buttonFiss5.setBackgroundResource(R.drawable.piano_disabledkey);
            buttonGiss5.setBackgroundResource(R.drawable.piano_disabledkey);
            buttonAiss5.setBackgroundResource(R.drawable.piano_disabledkey);

            buttonD5.setBackgroundResource(R.drawable.piano_disabledkey);
            buttonE5.setBackgroundResource(R.drawable.piano_disabledkey);
            buttonF5.setBackgroundResource(R.drawable.piano_disabledkey);
            buttonG5.setBackgroundResource(R.drawable.piano_disabledkey);
            buttonA5.setBackgroundResource(R.drawable.piano_disabledkey);
            buttonB5.setBackgroundResource(R.drawable.piano_disabledkey);
        }
        else if (read_int_DifficultyLevel == 1){
            // Level 1 draws indices 0 to 7 and adds F4 to B4; sharps and the upper keys above C5
            // stay disabled.
            intervallsPerDifficulty = 8;
            correct_Points = 20;
            if (treble_or_bass == 0) {
                saveReadIntData = "noter_easy_userHighScoreNot_t";
            }
            else if (treble_or_bass == 1) {
                saveReadIntData = "noter_easy_userHighScoreNot_b";
            }

            // The sharps of both octaves are disabled on this level, because no index from 0 to 7
            // maps to a black key.
            buttonCiss4.setBackgroundResource(R.drawable.piano_disabledkey);
            buttonDiss4.setBackgroundResource(R.drawable.piano_disabledkey);
            buttonFiss4.setBackgroundResource(R.drawable.piano_disabledkey);
            buttonGiss4.setBackgroundResource(R.drawable.piano_disabledkey);
            buttonAiss4.setBackgroundResource(R.drawable.piano_disabledkey);

            buttonCiss5.setBackgroundResource(R.drawable.piano_disabledkey);
            buttonDiss5.setBackgroundResource(R.drawable.piano_disabledkey);
            buttonFiss5.setBackgroundResource(R.drawable.piano_disabledkey);
            buttonGiss5.setBackgroundResource(R.drawable.piano_disabledkey);
            buttonAiss5.setBackgroundResource(R.drawable.piano_disabledkey);

            buttonD5.setBackgroundResource(R.drawable.piano_disabledkey);
            buttonE5.setBackgroundResource(R.drawable.piano_disabledkey);
            buttonF5.setBackgroundResource(R.drawable.piano_disabledkey);
            buttonG5.setBackgroundResource(R.drawable.piano_disabledkey);
            buttonA5.setBackgroundResource(R.drawable.piano_disabledkey);
            buttonB5.setBackgroundResource(R.drawable.piano_disabledkey);
        }
        else if (read_int_DifficultyLevel == 2){
            // Level 2 draws indices 0 to 15. This adds the lower-octave sharps and the enharmonic
            // images at 13 to 15, which answer on F4, C5 and E4.
            intervallsPerDifficulty = 16;
            correct_Points = 30;
            if (treble_or_bass == 0) {
                saveReadIntData = "noter_medium_userHighScoreNot_t";
            }
            else if (treble_or_bass == 1) {
                saveReadIntData = "noter_medium_userHighScoreNot_b";
            }

            // Only the upper-octave sharps and the keys from D5 upward stay disabled, because no
            // index up to 15 reaches them.
            buttonCiss5.setBackgroundResource(R.drawable.piano_disabledkey);
            buttonDiss5.setBackgroundResource(R.drawable.piano_disabledkey);
            buttonFiss5.setBackgroundResource(R.drawable.piano_disabledkey);
            buttonGiss5.setBackgroundResource(R.drawable.piano_disabledkey);
            buttonAiss5.setBackgroundResource(R.drawable.piano_disabledkey);

            buttonD5.setBackgroundResource(R.drawable.piano_disabledkey);
            buttonE5.setBackgroundResource(R.drawable.piano_disabledkey);
            buttonF5.setBackgroundResource(R.drawable.piano_disabledkey);
            buttonG5.setBackgroundResource(R.drawable.piano_disabledkey);
            buttonA5.setBackgroundResource(R.drawable.piano_disabledkey);
            buttonB5.setBackgroundResource(R.drawable.piano_disabledkey);
        }

        else if (read_int_DifficultyLevel == 3){
            // Level 3 draws indices 0 to 24 and adds D5 to B5 plus the enharmonic images at 22 to
            // 24, which answer on F5, B4 and E5.
            intervallsPerDifficulty = 25;
            correct_Points = 40;
            if (treble_or_bass == 0) {
                saveReadIntData = "noter_hard_userHighScoreNot_t";
            }
            else if (treble_or_bass == 1) {
                saveReadIntData = "noter_hard_userHighScoreNot_b";
            }

            // Only the upper-octave black keys remain disabled on this level; the first of them is
            // needed from index 25 on.
            buttonCiss5.setBackgroundResource(R.drawable.piano_disabledkey);
            buttonDiss5.setBackgroundResource(R.drawable.piano_disabledkey);
            buttonFiss5.setBackgroundResource(R.drawable.piano_disabledkey);
            buttonGiss5.setBackgroundResource(R.drawable.piano_disabledkey);
            buttonAiss5.setBackgroundResource(R.drawable.piano_disabledkey);
        }

        else if (read_int_DifficultyLevel == 4){
            // Level 4 draws indices 0 to 40 and uses every key. Indices 36 to 40 repeat the images
            // and answers of 30 to 34, so those five flat notes come up twice as often as any
            // other note.
            intervallsPerDifficulty = 41;
            correct_Points = 50;
            if (treble_or_bass == 0) {
                saveReadIntData = "noter_expert_userHighScoreNot_t";
            }
            else if (treble_or_bass == 1) {
                saveReadIntData = "noter_expert_userHighScoreNot_b";
            }
        }

        // The stored best for the chosen key, or 0 if none is stored. Writing it into the TextView
        // is what lets the results fragment compare against it later.
        highScoreNot = prefs.getInt(saveReadIntData, 0);
        int_beg_highscore.setText(highScoreNot + "");

        // The hardware volume buttons now adjust the music stream, the same stream the
        // wrong-answer sound is played on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // A pool with a single stream on the music stream; the last argument is the sample-rate
        // quality value.
        spool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // Loading is asynchronous, so the listener only marks when a sample has finished loading.
        spool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loaded = true;
            }
        });

        // The returned id is what Sound_wrong passes to play.
        soundID_wrong = spool.load(this, R.raw.wrong, 1);

        // Every key follows the same pattern: if its flag is the one newQuestion set, the answer
        // scores; otherwise it counts as wrong. Either path ends with a new question or a lost
        // life.
        buttonC4.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (buttonState_C4) {
                    correctAnswer();
                }
                else {
                    wrongAnswer();
                }
            }
        });

        // On the wrong branch Sound_wrong is called here and again at the start of wrongAnswer.
        // With one stream in the pool, the second play takes over the first.
        buttonCiss4.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (buttonState_Ciss4) {
                    correctAnswer();
                }
                else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

        buttonD4.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (buttonState_D4) {
                    correctAnswer();
                }
                else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

        buttonDiss4.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (buttonState_Diss4) {
                    correctAnswer();
                }
                else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

        buttonE4.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (buttonState_E4) {
                    correctAnswer();
                }
                else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

        buttonF4.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (buttonState_F4) {
                    correctAnswer();
                }
                else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

        buttonFiss4.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (buttonState_Fiss4) {
                    correctAnswer();
                }
                else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

        buttonG4.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (buttonState_G4) {
                    correctAnswer();
                }
                else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

        buttonGiss4.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (buttonState_Giss4) {
                    correctAnswer();
                }
                else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

        buttonA4.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (buttonState_A4) {
                    correctAnswer();
                }
                else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

        buttonAiss4.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (buttonState_Aiss4) {
                    correctAnswer();
                }
                else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

        buttonB4.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (buttonState_B4) {
                    correctAnswer();
                }
                else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

        buttonC5.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (buttonState_C5) {
                    correctAnswer();
                }
                else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

        buttonCiss5.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (buttonState_Ciss5) {
                    correctAnswer();
                }
                else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

        buttonD5.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (buttonState_D5) {
                    correctAnswer();
                }
                else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

        buttonDiss5.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (buttonState_Diss5) {
                    correctAnswer();
                }
                else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

        buttonE5.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (buttonState_E5) {
                    correctAnswer();
                }
                else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

        buttonF5.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (buttonState_F5) {
                    correctAnswer();
                }
                else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

        buttonFiss5.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (buttonState_Fiss5) {
                    correctAnswer();
                }
                else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

        buttonG5.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (buttonState_G5) {
                    correctAnswer();
                }
                else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

        buttonGiss5.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (buttonState_Giss5) {
                    correctAnswer();
                }
                else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

        buttonA5.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (buttonState_A5) {
                    correctAnswer();
                }
                else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

        buttonAiss5.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (buttonState_Aiss5) {
                    correctAnswer();
                }
                else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

        buttonB5.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (buttonState_B5) {
                    correctAnswer();
                }
                else {
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });

        // Timer
        if (timeSetting == 1) {
            // Only settings 1 to 4 change the length; any other value keeps whatever startTime
            // already holds.
            startTime = 30*1000;
        }
        else if (timeSetting == 2) {
            startTime = 60*1000;
        }
        else if (timeSetting == 3) {
            startTime = 180*1000;
        }
        else if (timeSetting == 4) {
            startTime = 300*1000;
        }

        // Without a timer the seconds label is cleared and countDownTimer stays null, which is why
        // its later uses are guarded by the same test.
        if (timeSetting == 0) {
            timerValue.setText("");
        }
        else {
            // Counts down from startTime, calling onTick every second and onFinish when time is
            // up.
            countDownTimer = new MyCountDownTimer(startTime, interval);
            countDownTimer.start();
        }

        // The first question is asked only after the level settings above are in place, since it
        // draws from intervallsPerDifficulty.
        newQuestion();
    }

    /**
     * onStop has already saved and zeroed the score. Returning to this activity therefore shows
     * the results instead of resuming the round.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        resultat();
    }

    /**
     * Unlocks Google Play Games achievements for the current static score, only when the player is
     * signed in. The 1,000-point achievement is specific to the level, while the 2,500 and 5,000
     * ones apply to every level. The thresholds are strict, so exactly 1000 unlocks nothing. It
     * runs after every question and again at round end, so the same achievement may be unlocked
     * several times. It must run before saveScore, because saveScore sets score to 0.
     */
    void unlockAchievement() {

        if (isSignedIn()) {

            // Each level has its own achievement id; a level outside 0 to 4 matches no branch and
            // unlocks nothing here.
            if (score > 1000) {

                if (read_int_DifficultyLevel == 0) {

                    Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_reading__beginner__1_000_points));
                }

                else if (read_int_DifficultyLevel == 1) {

                    Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_reading__easy__1_000_points));
                }

                else if (read_int_DifficultyLevel == 2) {

                    Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_reading__medium__1_000_points));
                }

                else if (read_int_DifficultyLevel == 3) {

                    Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_reading__hard__1_000_points));
                }

                else if (read_int_DifficultyLevel == 4) {

                    Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_reading__expert__1_000_points));
                }
            }

            // This check and the next one do not depend on the level.
            if (score > 2500) {

                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_reading__2_500_points));
            }

            if (score > 5000) {

                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_reading__5_000_points));
            }
        }
    }

    // If you choose the correct note
    private void correctAnswer() {
        // The tick replaces any cross left from an earlier wrong answer.
        imageView_correct.setVisibility(ImageView.VISIBLE);
        imageView_wrong.setVisibility(ImageView.INVISIBLE);
        // Total accumulated corrcet answers
        corrects++;
        // The overall score on screen
        score = score + correct_Points;
        // The TextView is the copy the results fragment later parses, so it has to follow every
        // change to score.
        int_beg_score.setText(score + "");
        // A right answer moves straight on, with no delay and no loss of a life.
        newQuestion();
    }

    // If you choose the wrong note
    private void wrongAnswer() {
        // Plays the wrong sound, marks the answer as wrong, subtracts a penalty from the score and
        // removes a life; the removal may end the round.
        Sound_wrong();
        imageView_correct.setVisibility(ImageView.INVISIBLE);
        imageView_wrong.setVisibility(ImageView.VISIBLE);
        // Total accumulated wrong answers
        wrongs++;

        // Scoring. The consequence of a wrong answer
        // If keynames are hidden, the penalty is smaller
        if (!showKeys) {
            // The penalty is a fraction of correct_Points, and the (int) cast drops any fractional
            // part. For example, with hidden names, score 100 and 10 points per answer: 100 - 6.0
            // gives 94. The score can drop below zero: from 0 the same answer gives -6.
            score = (int) (score - (correct_Points * 0.6));
        }
        // If keynames are showing, the penalty is bigger
        else {
            // With names shown the fraction is 0.7 instead of 0.6, so each mistake costs more. The
            // cast again drops any fraction.
            score = (int) (score - (correct_Points * 0.7));
        }

        int_beg_score.setText(score + "");
        // A life goes only after the score is updated, because losing the last life saves the
        // score and builds the results from the score TextView.
        removeBananaLife();
    }

    /**
     * Stops the countdown if one runs, hides the quiz views and shows the results fragment in
     * gehortestet_frame. It does not save anything itself; callers run unlockAchievement and
     * saveScore first, or rely on onStop having done so.
     */
    public void resultat() {

        // Stop the timer
        if (timeSetting != 0){
            // Guarded as in onStop, because countDownTimer is null when timeSetting is 0.
            countDownTimer.cancel();
            timerValue.setText("STOP");
        }

        imageView_correct.setVisibility(ImageView.INVISIBLE);
        imageView_wrong.setVisibility(ImageView.INVISIBLE);
        int_beg_score.setVisibility(ImageView.INVISIBLE);
        int_beg_highscore.setVisibility(ImageView.INVISIBLE);

        // GONE removes the note display and keys from the layout, so they take no space and get no
        // further taps.
        base_frame.setVisibility(RelativeLayout.GONE);
        buttons_frame.setVisibility(LinearLayout.GONE);

        // A new fragment is built on every call, and replace removes whatever fragment is already
        // in the frame.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        intBegFragment_Resultat = new Fragment_gehorResultat();
        fragmentTransaction.replace(R.id.gehortestet_frame, intBegFragment_Resultat);
        // commitAllowingStateLoss allows the commit even after the activity's state is saved. This
        // happens when the call comes from the timer's onFinish while the activity is in the
        // background.
        fragmentTransaction.commitAllowingStateLoss();

        // A retained instance is kept across configuration changes instead of being created again.
        intBegFragment_Resultat.setRetainInstance(true);
    }

    /**
     * Results screen for a finished round. It is static, so it reaches the round through the
     * static fields corrects, wrongs and read_int_DifficultyLevel, and through the activity's
     * score TextViews.
     */
    public static class Fragment_gehorResultat extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A null container means the fragment is not being placed in a layout, so there is no
            // view to build.
            if (container == null) {
                return null;
            }
            LinearLayout mLinearLayout = (LinearLayout) inflater.inflate(R.layout.fragment_musikteori_gehortest_resultat, container, false);

            TextView textScore = (TextView) mLinearLayout.findViewById(R.id.textViewScore);
            TextView textHighscore = (TextView) mLinearLayout.findViewById(R.id.textViewOldHighscore);
            TextView textCorrects = (TextView) mLinearLayout.findViewById(R.id.textViewCorrects);
            TextView textWrongs = (TextView) mLinearLayout.findViewById(R.id.textViewWrongs);
            TextView textImprovement = (TextView) mLinearLayout.findViewById(R.id.textViewImprovement);

            // The play-again control is looked up with the same id name as the note ImageView in
            // the quiz layout, but here it is cast to a Button.
            Button imagePlay = (Button) mLinearLayout.findViewById(R.id.imageViewPlayGehorSound);

            // These are the quiz's TextViews, which resultat only hid. They still hold the last
            // score and the best read in onCreate.
            TextView int_beg_score = (TextView) getActivity().findViewById(R.id.int_beg_score);
            TextView int_beg_highscore = (TextView) getActivity().findViewById(R.id.int_beg_highscore);

            // The score is parsed from the TextView rather than read from the static field. By the
            // time this runs, saveScore has usually set the field to 0, but the TextView still
            // shows the final value. Integer.parseInt accepts negative text such as "-6".
            String resultat_score = int_beg_score.getText().toString();
            int r_score = Integer.parseInt(resultat_score);

            String resultat_highscore = int_beg_highscore.getText().toString();
            int r_highscore = Integer.parseInt(resultat_highscore);

            // Example: score 260 against an old best of 200 gives an improvement of 60.
            int r_improvement = r_score - r_highscore;
            // The shortfall includes +1 because only a strictly higher score counts as a new best.
            // Example: best 200, score 150 gives 200 - 150 + 1 = 51. An equal score, 200, gives 1.
            int r_missingscore = r_highscore - r_score + 1;

            textScore.setText("" + r_score);
            textHighscore.setText("" + r_highscore);
            textCorrects.setText("" + corrects);
            textWrongs.setText("" + wrongs);

            // The device's language code picks the message text: Swedish, Italian and Russian each
            // have their own text, and every other language gets English.
            String language = Locale.getDefault().getLanguage();

            // Only a score strictly higher than the old best counts as beating it; a tie falls
            // through to the shortfall message.
            if (r_score > r_highscore)
            {
                if (language.equals("sv")) {
                    textImprovement.setText("Du slog ditt rekord med " + r_improvement + " po\u00E4ng!");
                }

                else if (language.equals("it")) {
                    textImprovement.setText("Hai battuto il tuo vecchio punteggio migliore " + r_improvement + " punti!");
                }

                else if (language.equals("ru")) {
                    textImprovement.setText("Вы улучшили свой прежний лучший результат на " + r_improvement + "!");
                }

                else {
                    textImprovement.setText("You beat your previous high score with " + r_improvement + " points!");
                }
            }

            else
            {
                if (language.equals("sv")) {
                    textImprovement.setText("F\u00E5 " + r_missingscore + " po\u00E4ng mer f\u00F6r att f\u00F6rb\u00E4ttra ditt rekord!");
                }

                else if (language.equals("it")) {
                    textImprovement.setText("Ottieni " + r_missingscore + " punti in più per superare il tuo miglior punteggio!");
                }

                else if (language.equals("ru")) {
                    textImprovement.setText("Наберите ещё " + r_missingscore + " чтобы повысить лучший результат!");
                }

                else {
                    textImprovement.setText("Get " + r_missingscore + " more points to increase your high score!");
                }
            }

            // Starts a fresh round at the same level.
            imagePlay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The level is passed under the same extra name that onCreate reads, so the
                    // new round uses the same difficulty.
                    Intent intent = new Intent(getActivity().getApplicationContext(), Gehortestet_noter.class);
                    intent.putExtra("noteint_level", read_int_DifficultyLevel);
                    // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing instance
                    // of this one in the task, so repeated play-again taps do not pile up copies.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });

            return mLinearLayout;
        }
    }

    /**
     * Stores the score as the new best when it beats highScoreNot, and if signed in submits it to
     * the level's Google Play Games leaderboard. It always sets score to 0, so any second call in
     * the same round finds nothing to save.
     */
    private void saveScore() { //Spara ner highscore

        // The test is strict, so matching the old best writes nothing and submits nothing.
        if (score > highScoreNot) {

            // apply() writes the preferences in the background and does not report failure.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(saveReadIntData, score);
            editor.apply();

            // Only the new best is submitted, so a round that does not beat the local best sends
            // no leaderboard score.
            if (isSignedIn()) {

                if (read_int_DifficultyLevel == 0) {

                    Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_reading__beginner), score);
                }

                else if (read_int_DifficultyLevel == 1) {

                    Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_reading__easy), score);
                }

                else if (read_int_DifficultyLevel == 2) {

                    Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_reading__medium), score);
                }

                else if (read_int_DifficultyLevel == 3) {

                    Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_reading__hard), score);
                }

                else if (read_int_DifficultyLevel == 4) {

                    Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_reading__expert), score);
                }
            }
        }

        // Reached on both branches. This is what makes the next round start from 0, since onCreate
        // does not reset score.
        score = 0;
    }

    /**
     * A stop closes out the round: the timer stops, achievements are checked, and the best is
     * saved before score is cleared. The cancel is guarded because countDownTimer exists only when
     * timeSetting is non-zero.
     */
    @Override
    public void onStop() {
        super.onStop();

        // Stop the timer
        if (timeSetting != 0) {
            countDownTimer.cancel();
            timerValue.setText("STOP");
        }
        // Achievements are checked first, because saveScore sets score to 0 and a later check
        // would see nothing.
        unlockAchievement();
        saveScore();
    }

    // Removes one banana life each time the question is answered wrong. 
    private void removeBananaLife() {

        if (banana5.getVisibility() == View.VISIBLE) {
            banana5.setVisibility(View.INVISIBLE);
        }

        else if (banana5.getVisibility() == View.INVISIBLE) {

            if (banana4.getVisibility() == View.VISIBLE) {
                banana4.setVisibility(View.INVISIBLE);
            }

            else if (banana4.getVisibility() == View.INVISIBLE) {

                if (banana3.getVisibility() == View.VISIBLE) {
                    banana3.setVisibility(View.INVISIBLE);
                }

                else if (banana3.getVisibility() == View.INVISIBLE) {

                    if (banana2.getVisibility() == View.VISIBLE) {
                        banana2.setVisibility(View.INVISIBLE);
                    }

                    else if (banana2.getVisibility() == View.INVISIBLE) {

                        // Reached on the fifth wrong answer, when banana2 to banana5 are hidden
                        // and banana1 is still shown. That answer hides no further life and ends
                        // the round: achievements, then saveScore, then results, in the same order
                        // as the timer's onFinish.
                        if (banana1.getVisibility() == View.VISIBLE) {
                            banana5.setVisibility(View.INVISIBLE);
                            unlockAchievement();
                            saveScore();
                            resultat();
                        }
                    }
                }
            }
        }
    }

    /**
     * Sign-in results need no handling here; each Games call first checks isSignedIn.
     */
    @Override
    public void onSignInFailed() {
        // Do nothing
    }

    @Override
    public void onSignInSucceeded() {
        // Do nothing
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The Up button has its own case; every other menu item goes to the default handling.
        switch (item.getItemId()) {
            // The Up button closes the activity, and onStop then saves the score.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Plays the wrong-answer sample at the current music-stream volume, with priority 1, no loop
     * and normal rate 1f.
     */
    public void Sound_wrong() {
        AudioManager manager = (AudioManager) getSystemService(AUDIO_SERVICE);

        // getStreamVolume returns the stream's volume index as an int; here it becomes the float
        // used for both the left and right volume.
        float currVolume = manager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // If the sample has not finished loading yet, the call has no sample to play.
        spool.play(soundID_wrong, currVolume, currVolume, 1, 0, 1f);
    }

    /**
     * Clears every key flag, draws a question index different from the previous one, shows the
     * matching note image and sets the flag of the key that answers it. It also runs
     * unlockAchievement, so achievements are checked after every right answer and at the start of
     * the round.
     */
    private void newQuestion() {
        // All buttonStates are false by default
        buttonState_C4 = false;
        buttonState_Ciss4 = false;
        buttonState_D4 = false;
        buttonState_Diss4 = false;
        buttonState_E4 = false;
        buttonState_F4 = false;
        buttonState_Fiss4 = false;
        buttonState_G4 = false;
        buttonState_Giss4 = false;
        buttonState_A4 = false;
        buttonState_Aiss4 = false;
        buttonState_B4 = false;

        buttonState_C5 = false;
        buttonState_Ciss5 = false;
        buttonState_D5 = false;
        buttonState_Diss5 = false;
        buttonState_E5 = false;
        buttonState_F5 = false;
        buttonState_Fiss5 = false;
        buttonState_G5 = false;
        buttonState_Giss5 = false;
        buttonState_A5 = false;
        buttonState_Aiss5 = false;
        buttonState_B5 = false;

        // Placed before the draw, so it also runs when a repeated index makes this method call
        // itself again.
        unlockAchievement();

        // Generates a random number from 0 up to, but not including, intervallsPerDifficulty
        Random random = new Random();
        // nextInt returns a value from 0 up to intervallsPerDifficulty - 1. The level's count
        // therefore decides which cases of the switch below can be reached.
        randomFragmentNum = random.nextInt(intervallsPerDifficulty);

        Log.i("random question number", String.valueOf(randomFragmentNum));

        // A repeat draws again through a recursive call. Every level draws from at least four
        // indices, so each draw repeats with a chance of at most one in four, and the recursion
        // stays short.
        if (randomFragmentNum == previousQuestion) {
            Log.i("oooppps!", "same random number twice, let's try again");
            // The recursive call clears the flags and draws again; this frame then returns without
            // changing the image.
            newQuestion();
        }
        else {
            // Stored before the switch, so the next call can test for a repeat.
            previousQuestion = randomFragmentNum;

            // Treble clef notes
            if (mode_value == 0) {

                // Each case pairs one image with the key that answers it. Several images share a
                // key through enharmonic spelling, for example the E-sharp image at 13 answers on
                // F4. Indices 0 to 3 are the level 0 set, 4 to 7 are added at level 1, 8 to 15 at
                // level 2, 16 to 24 at level 3 and 25 to 40 at level 4.
                switch (randomFragmentNum) {
                    case 0:
                        imagePlay.setImageResource(R.drawable.c4);
                        buttonState_C4 = true;
                        break;
                    case 1:
                        imagePlay.setImageResource(R.drawable.d4);
                        buttonState_D4 = true;
                        break;
                    case 2:
                        imagePlay.setImageResource(R.drawable.e4);
                        buttonState_E4 = true;
                        break;
                    case 3:
                        imagePlay.setImageResource(R.drawable.c5);
                        buttonState_C5 = true;
                        break;
                    case 4:
                        imagePlay.setImageResource(R.drawable.f4);
                        buttonState_F4 = true;
                        break;
                    case 5:
                        imagePlay.setImageResource(R.drawable.g4);
                        buttonState_G4 = true;
                        break;
                    case 6:
                        imagePlay.setImageResource(R.drawable.a4);
                        buttonState_A4 = true;
                        break;
                    case 7:
                        imagePlay.setImageResource(R.drawable.b4);
                        buttonState_B4 = true;
                        break;
                    // Cases 8 to 12 are the five lower-octave sharps, each answered on its own
                    // black key.
                    case 8:
                        imagePlay.setImageResource(R.drawable.ciss4);
                        buttonState_Ciss4 = true;
                        break;
                    case 9:
                        imagePlay.setImageResource(R.drawable.diss4);
                        buttonState_Diss4 = true;
                        break;
                    case 10:
                        imagePlay.setImageResource(R.drawable.fiss4);
                        buttonState_Fiss4 = true;
                        break;
                    case 11:
                        imagePlay.setImageResource(R.drawable.giss4);
                        buttonState_Giss4 = true;
                        break;
                    case 12:
                        imagePlay.setImageResource(R.drawable.aiss4);
                        buttonState_Aiss4 = true;
                        break;
                    // Cases 13 to 15 show an enharmonic spelling that is answered on a white key:
                    // E-sharp on F4, B-sharp on C5 and F-flat on E4.
                    case 13:
                        imagePlay.setImageResource(R.drawable.eiss4);
                        buttonState_F4 = true;
                        break;
                    case 14:
                        imagePlay.setImageResource(R.drawable.biss4);
                        buttonState_C5 = true;
                        break;
                    case 15:
                        imagePlay.setImageResource(R.drawable.fess4);
                        buttonState_E4 = true;
                        break;
                    // Cases 16 to 21 fill the upper white keys from D5 to B5, which become
                    // reachable at level 3.
                    case 16:
                        imagePlay.setImageResource(R.drawable.d5);
                        buttonState_D5 = true;
                        break;
                    case 17:
                        imagePlay.setImageResource(R.drawable.e5);
                        buttonState_E5 = true;
                        break;
                    case 18:
                        imagePlay.setImageResource(R.drawable.f5);
                        buttonState_F5 = true;
                        break;
                    case 19:
                        imagePlay.setImageResource(R.drawable.g5);
                        buttonState_G5 = true;
                        break;
                    case 20:
                        imagePlay.setImageResource(R.drawable.a5);
                        buttonState_A5 = true;
                        break;
                    case 21:
                        imagePlay.setImageResource(R.drawable.b5);
                        buttonState_B5 = true;
                        break;
                    // Cases 22 to 24 are the upper enharmonic spellings: E-sharp on F5, C-flat on
                    // B4 and F-flat on E5.
                    case 22:
                        imagePlay.setImageResource(R.drawable.eiss5);
                        buttonState_F5 = true;
                        break;
                    case 23:
                        imagePlay.setImageResource(R.drawable.cess5);
                        buttonState_B4 = true;
                        break;
                    case 24:
                        imagePlay.setImageResource(R.drawable.fess5);
                        buttonState_E5 = true;
                        break;
                    // Cases 25 to 29 are the upper-octave sharps, and 30 to 34 the flats that
                    // share those black keys.
                    case 25:
                        imagePlay.setImageResource(R.drawable.ciss5);
                        buttonState_Ciss5 = true;
                        break;
                    case 26:
                        imagePlay.setImageResource(R.drawable.diss5);
                        buttonState_Diss5 = true;
                        break;
                    case 27:
                        imagePlay.setImageResource(R.drawable.fiss5);
                        buttonState_Fiss5 = true;
                        break;
                    case 28:
                        imagePlay.setImageResource(R.drawable.giss5);
                        buttonState_Giss5 = true;
                        break;
                    case 29:
                        imagePlay.setImageResource(R.drawable.aiss5);
                        buttonState_Aiss5 = true;
                        break;
                    case 30:
                        imagePlay.setImageResource(R.drawable.dess5);
                        buttonState_Ciss5 = true;
                        break;
                    case 31:
                        imagePlay.setImageResource(R.drawable.ess5);
                        buttonState_Diss5 = true;
                        break;
                    case 32:
                        imagePlay.setImageResource(R.drawable.gess5);
                        buttonState_Fiss5 = true;
                        break;
                    case 33:
                        imagePlay.setImageResource(R.drawable.ass5);
                        buttonState_Giss5 = true;
                        break;
                    case 34:
                        imagePlay.setImageResource(R.drawable.bess5);
                        buttonState_Aiss5 = true;
                        break;
                    // Case 35 shows a C-flat that is answered on the top key, B5.
                    case 35:
                        imagePlay.setImageResource(R.drawable.cess6);
                        buttonState_B5 = true;
                        break;
                    // Cases 36 to 40 repeat 30 to 34 exactly, which doubles how often those five
                    // flats appear on level 4.
                    case 36:
                        imagePlay.setImageResource(R.drawable.dess5);
                        buttonState_Ciss5 = true;
                        break;
                    case 37:
                        imagePlay.setImageResource(R.drawable.ess5);
                        buttonState_Diss5 = true;
                        break;
                    case 38:
                        imagePlay.setImageResource(R.drawable.gess5);
                        buttonState_Fiss5 = true;
                        break;
                    case 39:
                        imagePlay.setImageResource(R.drawable.ass5);
                        buttonState_Giss5 = true;
                        break;
                    case 40:
                        imagePlay.setImageResource(R.drawable.bess5);
                        buttonState_Aiss5 = true;
                        break;
                }
            }

            // Bass clef notes
            else if (mode_value == 1) {

                // Bass clef uses the same index layout and the same key flags as treble, with the
                // bass-clef image for each note. Any change to the treble table has to be mirrored
                // here, or the two clefs will expect different keys for the same index.
                switch (randomFragmentNum) {
                    case 0:
                        imagePlay.setImageResource(R.drawable.c2);
                        buttonState_C4 = true;
                        break;
                    case 1:
                        imagePlay.setImageResource(R.drawable.d2);
                        buttonState_D4 = true;
                        break;
                    case 2:
                        imagePlay.setImageResource(R.drawable.e2);
                        buttonState_E4 = true;
                        break;
                    case 3:
                        imagePlay.setImageResource(R.drawable.c3);
                        buttonState_C5 = true;
                        break;
                    case 4:
                        imagePlay.setImageResource(R.drawable.f2);
                        buttonState_F4 = true;
                        break;
                    case 5:
                        imagePlay.setImageResource(R.drawable.g2);
                        buttonState_G4 = true;
                        break;
                    case 6:
                        imagePlay.setImageResource(R.drawable.a2);
                        buttonState_A4 = true;
                        break;
                    case 7:
                        imagePlay.setImageResource(R.drawable.b2);
                        buttonState_B4 = true;
                        break;
                    case 8:
                        imagePlay.setImageResource(R.drawable.ciss2);
                        buttonState_Ciss4 = true;
                        break;
                    case 9:
                        imagePlay.setImageResource(R.drawable.diss2);
                        buttonState_Diss4 = true;
                        break;
                    case 10:
                        imagePlay.setImageResource(R.drawable.fiss2);
                        buttonState_Fiss4 = true;
                        break;
                    case 11:
                        imagePlay.setImageResource(R.drawable.giss2);
                        buttonState_Giss4 = true;
                        break;
                    case 12:
                        imagePlay.setImageResource(R.drawable.aiss2);
                        buttonState_Aiss4 = true;
                        break;
                    case 13:
                        imagePlay.setImageResource(R.drawable.eiss2);
                        buttonState_F4 = true;
                        break;
                    case 14:
                        imagePlay.setImageResource(R.drawable.biss2);
                        buttonState_C5 = true;
                        break;
                    case 15:
                        imagePlay.setImageResource(R.drawable.fess2);
                        buttonState_E4 = true;
                        break;
                    case 16:
                        imagePlay.setImageResource(R.drawable.d3);
                        buttonState_D5 = true;
                        break;
                    case 17:
                        imagePlay.setImageResource(R.drawable.e3);
                        buttonState_E5 = true;
                        break;
                    case 18:
                        imagePlay.setImageResource(R.drawable.f3);
                        buttonState_F5 = true;
                        break;
                    case 19:
                        imagePlay.setImageResource(R.drawable.g3);
                        buttonState_G5 = true;
                        break;
                    case 20:
                        imagePlay.setImageResource(R.drawable.a3);
                        buttonState_A5 = true;
                        break;
                    case 21:
                        imagePlay.setImageResource(R.drawable.b3);
                        buttonState_B5 = true;
                        break;
                    case 22:
                        imagePlay.setImageResource(R.drawable.eiss3);
                        buttonState_F5 = true;
                        break;
                    case 23:
                        imagePlay.setImageResource(R.drawable.cess3);
                        buttonState_B4 = true;
                        break;
                    case 24:
                        imagePlay.setImageResource(R.drawable.fess3);
                        buttonState_E5 = true;
                        break;
                    case 25:
                        imagePlay.setImageResource(R.drawable.ciss3);
                        buttonState_Ciss5 = true;
                        break;
                    case 26:
                        imagePlay.setImageResource(R.drawable.diss3);
                        buttonState_Diss5 = true;
                        break;
                    case 27:
                        imagePlay.setImageResource(R.drawable.fiss3);
                        buttonState_Fiss5 = true;
                        break;
                    case 28:
                        imagePlay.setImageResource(R.drawable.giss3);
                        buttonState_Giss5 = true;
                        break;
                    case 29:
                        imagePlay.setImageResource(R.drawable.aiss3);
                        buttonState_Aiss5 = true;
                        break;
                    case 30:
                        imagePlay.setImageResource(R.drawable.dess3);
                        buttonState_Ciss5 = true;
                        break;
                    case 31:
                        imagePlay.setImageResource(R.drawable.ess3);
                        buttonState_Diss5 = true;
                        break;
                    case 32:
                        imagePlay.setImageResource(R.drawable.gess3);
                        buttonState_Fiss5 = true;
                        break;
                    case 33:
                        imagePlay.setImageResource(R.drawable.ass3);
                        buttonState_Giss5 = true;
                        break;
                    case 34:
                        imagePlay.setImageResource(R.drawable.bess3);
                        buttonState_Aiss5 = true;
                        break;
                    // Case 35 uses its own bass image and is answered on B5, like treble case 35.
                    case 35:
                        imagePlay.setImageResource(R.drawable.cess4_bass);
                        buttonState_B5 = true;
                        break;
                    case 36:
                        imagePlay.setImageResource(R.drawable.dess3);
                        buttonState_Ciss5 = true;
                        break;
                    case 37:
                        imagePlay.setImageResource(R.drawable.ess3);
                        buttonState_Diss5 = true;
                        break;
                    case 38:
                        imagePlay.setImageResource(R.drawable.gess3);
                        buttonState_Fiss5 = true;
                        break;
                    case 39:
                        imagePlay.setImageResource(R.drawable.ass3);
                        buttonState_Giss5 = true;
                        break;
                    case 40:
                        imagePlay.setImageResource(R.drawable.bess3);
                        buttonState_Aiss5 = true;
                        break;
                }
            }
        }
    }

    // Timer
    public class MyCountDownTimer extends CountDownTimer {
        /**
         * Shows the remaining seconds on every tick and ends the round when time runs out. Being
         * an inner class, it uses the activity's fields and methods directly.
         */
        public MyCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        /**
         * The timer ending closes the round: achievements are checked, the best is saved and score
         * is set to 0, then results are shown.
         */
        @Override
        public void onFinish() {
            timerValue.setText("...");
            unlockAchievement();
            saveScore();
            resultat();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down, so 29,999 ms left shows as 29.
            timerValue.setText("" + millisUntilFinished / 1000);
        }
    }
}
