/*
 * Runs a note-reading quiz on a two-octave on-screen keyboard. onCreate reads clef, notation,
 * key-label and level settings, labels and greys out keys, wires every key to a check of its own
 * answer flag, and calls nextQuestion, which shows a random note image and raises the flag of the
 * one key that answers it. onCorrectAnswer and onWrongAnswer update streak, multiplier, score and
 * five life images; losing the lives, or stopping and then restarting the activity, swaps the
 * keyboard for ResultFragment. Score, counters, level and best score live in static fields so the
 * static handlers and the nested fragment can reach them. saveHighScore stores a new best and then
 * zeroes score, so the result screen reads its figures from the score views instead.
 */
package com.selrara.musikteori.exercises;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;


import com.google.android.gms.games.Games;

import com.selrara.musikteori.R;

import com.selrara.musikteori.games.BaseActivity;
import shared.common.app.tasks.HideCorrectRunnable;
import shared.common.app.tasks.HideWrongRunnable;

import java.util.Locale;
import java.util.Random;

/**
 * Screen state is split between instance fields (views, flags, streak, animators) and static
 * fields that ResultFragment reads without holding a reference to this activity.
 */
public class ExerciseReadNotes extends BaseActivity {
    public RelativeLayout baseLayout;
    public LinearLayout buttonsLayout;
    /**
     * correctImage and wrongImage are faded in by the answer handlers, each hiding the other
     * first; playSoundImage is the view into which nextQuestion puts the note drawable the player
     * has to name.
     */
    public ImageView correctImage, wrongImage, playSoundImage;
    /**
     * Text labels drawn over the 24 keys, twelve per octave row; onCreate fills them according to
     * clef and notation and hides all of them when the show_keynames preference is off.
     */
    public TextView keyFirstC, keyFirstCiss, keyFirstD, keyFirstDiss, keyFirstE, keyFirstF, keyFirstFiss, keyFirstG,
        keyFirstGiss, keyFirstA, keyFirstAiss, keyFirstB, keySecondC, keySecondCiss, keySecondD,
        keySecondDiss, keySecondE, keySecondF, keySecondFiss, keySecondG, keySecondGiss, keySecondA,
        keySecondAiss, keySecondB;
    /**
     * Five life indicators. onWrongAnswer hides them from the fifth downward, and the round ends
     * on the wrong answer that finds the second to fifth already hidden while the first is still
     * visible.
     */
    public ImageView bananaLifeImage1, bananaLifeImage2, bananaLifeImage3, bananaLifeImage4,
        bananaLifeImage5;
    public TextView scoreView, highScoreView, multiplierView;
    /**
     * Tap targets for the 24 keys. The bass clef maps its own note images onto these same buttons,
     * and combined names mark keys that answer two spellings: eiss4F4Button is flagged for both
     * the eiss4 and f4 images, biss4C5Button for both biss4 and c5.
     */
    public RelativeLayout c4Button ,ciss4Button, d4Button, diss4Button, e4Button, eiss4F4Button,
        fiss4Button, g4Button, giss4Button, a4Button, aiss4Button, b4Button, biss4C5Button,
        ciss5Button, d5Button, diss5Button, e5Button, eiss5F5Button, fiss5Button, g5Button,
        giss5Button, a5Button, aiss5Button, b5Button;
    /**
     * timerPreferences supplies the clef mode and the show_keynames switch, colorPreferences the
     * notation style for labels, and readNotePreferences holds the stored best score under each
     * scoreKey.
     */
    public SharedPreferences timerPreferences, readNotePreferences, colorPreferences;
    /**
     * Both savedClefMode and clefMode are loaded from the same preference key; savedClefMode picks
     * the high-score key, clefMode picks the labels and the note image set. 0 selects the treble
     * set and 1 the bass set, as the onCreate branch comments mark.
     */
    public static int savedClefMode;
    /**
     * 0 selects the German-style labels and 1 the American-style labels, matching the branch
     * comments in onCreate.
     */
    public static int octaveSystem;
    public static int clefMode;
    /**
     * Static so that ResultFragment, a static nested class, can print them; onCreate sets both
     * back to zero for each new activity instance.
     */
    public static int correctCount;
    public static int wrongCount;
    /**
     * Accumulates across answers and can drop below zero after wrong answers; saveHighScore is the
     * only place that sets it back to zero.
     */
    public static int score;
    /**
     * Best score stored under the current scoreKey, loaded in onCreate and raised by saveHighScore
     * when the round beats it.
     */
    public static int highScore;
    /**
     * Random draw in the range 0 to choiceCount minus one that picks both the note image and the
     * key flagged correct.
     */
    public int questionIndex;
    /**
     * Static so the restart button in ResultFragment can pass it back in the intent; onCreate
     * overwrites the initial 8 from the noteint_level extra.
     */
    public static int level = 8;
    /**
     * Set to 100 times the level for levels 1 to 5; it is the base gain for a correct answer and
     * the base for the wrong-answer penalty.
     */
    public static int pointsPerNote;
    /**
     * Holds the previous draw so nextQuestion can reject a repeat; it starts at 0, so index 0, the
     * C4 question, can never be the first question of a round.
     */
    public int lastQuestionIndex;

    public ResultFragment resultFragment;
    public FragmentTransaction fragmentTransaction;

    /**
     * Plays only the wrong-answer sound; onWrongAnswer stops and releases the previous player
     * before creating the next, so at most one exists at a time.
     */
    public MediaPlayer mediaPlayer;

    /**
     * multiplierAnimator pulses the scale of multiplierView and hueAnimator cycles its text
     * colour; animateMultiplier treats both running together as the sign that the effect is
     * already active.
     */
    public ObjectAnimator multiplierAnimator;
    public ValueAnimator hueAnimator;
    /**
     * Hue, saturation and value array reused by the hue update listener; saturation and value stay
     * at 1 so only the hue changes.
     */
    public float[] hsvValues;
    public int animatedColor;

    public static String scoreKey;

    /**
     * One answer flag per key. nextQuestion clears every flag and then sets the one for the drawn
     * note, and each key's listener counts a tap as correct only when its own flag is set.
     */
    public boolean c4Answered = false;
    public boolean ciss4Answered = false;
    public boolean d4Answered = false;
    public boolean diss4Answered = false;
    public boolean e4Answered = false;
    public boolean eiss4F4Answered = false;
    public boolean fiss4Answered = false;
    public boolean g4Answered = false;
    public boolean giss4Answered = false;
    public boolean a4Answered = false;
    public boolean aiss4Answered = false;
    public boolean b4Answered = false;
    public boolean biss4C5Answered = false;
    public boolean ciss5Answered = false;
    public boolean d5Answered = false;
    public boolean diss5Answered = false;
    public boolean e5Answered = false;
    public boolean eiss5F5Answered = false;
    public boolean fiss5Answered = false;
    public boolean g5Answered = false;
    public boolean giss5Answered = false;
    public boolean a5Answered = false;
    public boolean aiss5Answered = false;
    public boolean b5Answered = false;

    /**
     * Exclusive upper bound for the random question index, set per level to 4, 8, 16, 25 or 41. At
     * 41, indices 36 to 40 share their images and flags with 30 to 34, so those five notes come up
     * twice as often as any other.
     */
    public int choiceCount = 8;
    /**
     * Besides hiding labels, this also sets the penalty: a wrong answer costs 60 percent of
     * pointsPerNote with names hidden and 70 percent with names shown.
     */
    public boolean showKeyNames = true;

    /**
     * Count of correct answers in a row; onWrongAnswer resets it to 0 and updateMultiplier turns
     * it into multiplier, which takes the values 1, 3, 5 and 10.
     */
    public int streak = 0;
    public int multiplier = 1;

    /**
     * Nothing runs here; checkAchievements and saveHighScore query isSignedIn each time they run
     * instead.
     */
    @Override
    public void onSignInSucceeded() {
        // do nothing
    }

    @Override
    public void onSignInFailed() {
        // do nothing
    }

    /**
     * Initiate UI elements and change text according to chosen level difficulty.
     * Sets the number of questions, the points per note and the disabled keys depending on the level.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView has to come before the findViewById calls below, which otherwise find no
        // views and return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_exercise_read_notes);

        timerPreferences = getSharedPreferences(getString(R.string.save_timer_sharedpreference), Context.MODE_PRIVATE);

        colorPreferences = getSharedPreferences(getString(R.string.save_colorsettings_sharedpreference), Context.MODE_PRIVATE);

        // Clef mode 0 or 1 from the timer preferences, default 0 when nothing has been saved yet.
        savedClefMode = timerPreferences.getInt(getString(R.string.save_timer_sharedpreference_modetreblebass), 0);

        // Notation style for the key labels, default 0 when unset.
        octaveSystem = colorPreferences.getInt(getString(R.string.save_colorsettings_sharedpreference_octavesystem), 0);

        baseLayout = (RelativeLayout) findViewById(R.id.frame_baselayout_notlasning);

        buttonsLayout = (LinearLayout) findViewById(R.id.frame_buttons);

        correctImage = (ImageView) findViewById(R.id.imageView_answer_correct);

        wrongImage = (ImageView) findViewById(R.id.imageView_answer_wrong);

        playSoundImage = (ImageView) findViewById(R.id.imageViewPlayGehorSound);

        multiplierView = (TextView) findViewById(R.id.eartraining_multiplier);

        scoreView = (TextView) findViewById(R.id.int_beg_score);

        highScoreView = (TextView) findViewById(R.id.int_beg_highscore);

        keyFirstC = (TextView) findViewById(R.id.textViewKey1stC);
        keyFirstCiss = (TextView) findViewById(R.id.textViewKey1stCiss);
        keyFirstD = (TextView) findViewById(R.id.textViewKey1stD);
        keyFirstDiss = (TextView) findViewById(R.id.textViewKey1stDiss);
        keyFirstE = (TextView) findViewById(R.id.textViewKey1stE);
        keyFirstF = (TextView) findViewById(R.id.textViewKey1stF);
        keyFirstFiss = (TextView) findViewById(R.id.textViewKey1stFiss);
        keyFirstG = (TextView) findViewById(R.id.textViewKey1stG);
        keyFirstGiss = (TextView) findViewById(R.id.textViewKey1stGiss);
        keyFirstA = (TextView) findViewById(R.id.textViewKey1stA);
        keyFirstAiss = (TextView) findViewById(R.id.textViewKey1stAiss);
        keyFirstB = (TextView) findViewById(R.id.textViewKey1stB);

        keySecondC = (TextView) findViewById(R.id.textViewKey2ndC);
        keySecondCiss = (TextView) findViewById(R.id.textViewKey2ndCiss);
        keySecondD = (TextView) findViewById(R.id.textViewKey2ndD);
        keySecondDiss = (TextView) findViewById(R.id.textViewKey2ndDiss);
        keySecondE = (TextView) findViewById(R.id.textViewKey2ndE);
        keySecondF = (TextView) findViewById(R.id.textViewKey2ndF);
        keySecondFiss = (TextView) findViewById(R.id.textViewKey2ndFiss);
        keySecondG = (TextView) findViewById(R.id.textViewKey2ndG);
        keySecondGiss = (TextView) findViewById(R.id.textViewKey2ndGiss);
        keySecondA = (TextView) findViewById(R.id.textViewKey2ndA);
        keySecondAiss = (TextView) findViewById(R.id.textViewKey2ndAiss);
        keySecondB = (TextView) findViewById(R.id.textViewKey2ndB);

        bananaLifeImage1 = (ImageView) findViewById(R.id.banana_life1);
        bananaLifeImage2 = (ImageView) findViewById(R.id.banana_life2);
        bananaLifeImage3 = (ImageView) findViewById(R.id.banana_life3);
        bananaLifeImage4 = (ImageView) findViewById(R.id.banana_life4);
        bananaLifeImage5 = (ImageView) findViewById(R.id.banana_life5);

        c4Button = (RelativeLayout) findViewById(R.id.button_c4);
        ciss4Button = (RelativeLayout) findViewById(R.id.button_ciss4);
        d4Button = (RelativeLayout) findViewById(R.id.button_d4);
        diss4Button = (RelativeLayout) findViewById(R.id.button_diss4);
        e4Button = (RelativeLayout) findViewById(R.id.button_e4);
        eiss4F4Button = (RelativeLayout) findViewById(R.id.button_eiss4_f4);
        fiss4Button = (RelativeLayout) findViewById(R.id.button_fiss4);
        g4Button = (RelativeLayout) findViewById(R.id.button_g4);
        giss4Button = (RelativeLayout) findViewById(R.id.button_giss4);
        a4Button = (RelativeLayout) findViewById(R.id.button_a4);
        aiss4Button = (RelativeLayout) findViewById(R.id.button_aiss4);
        b4Button = (RelativeLayout) findViewById(R.id.button_b4);
        biss4C5Button = (RelativeLayout) findViewById(R.id.button_biss4_c5);
        ciss5Button = (RelativeLayout) findViewById(R.id.button_ciss5);
        d5Button = (RelativeLayout) findViewById(R.id.button_d5);
        diss5Button = (RelativeLayout) findViewById(R.id.button_diss5);
        e5Button = (RelativeLayout) findViewById(R.id.button_e5);
        eiss5F5Button = (RelativeLayout) findViewById(R.id.button_eiss5_f5);
        fiss5Button = (RelativeLayout) findViewById(R.id.button_fiss5);
        g5Button = (RelativeLayout) findViewById(R.id.button_g5);
        giss5Button = (RelativeLayout) findViewById(R.id.button_giss5);
        a5Button = (RelativeLayout) findViewById(R.id.button_a5);
        aiss5Button = (RelativeLayout) findViewById(R.id.button_aiss5);
        b5Button = (RelativeLayout) findViewById(R.id.button_b5);

        // The layout's timer_intervaller view is hidden on this screen; the text view is not kept
        // as a field.
        TextView intervaltextView = (TextView) findViewById(R.id.timer_intervaller);
        intervaltextView.setVisibility(View.INVISIBLE);

        readNotePreferences = getSharedPreferences(getString(R.string.save_read_noteread_sharedpreference), Context.MODE_PRIVATE);

        // Same preference and key as savedClefMode above; this copy drives labels and the note
        // images in nextQuestion.
        clefMode = timerPreferences.getInt(getString(R.string.save_timer_sharedpreference_modetreblebass), 0);

        // Only the counters are reset here; score keeps whatever value saveHighScore last left in
        // the static field.
        correctCount = 0;

        wrongCount = 0;

        // German treble sets all 24 labels; American treble and American bass set only the two C
        // labels and leave the other keys as the layout defines them; German bass sets the first C
        // plus the whole second row.
        if (clefMode == 0 && octaveSystem == 0) { // German notation
            keyFirstC.setText(getString(R.string.c4_german));
            keyFirstCiss.setText(getString(R.string.key_Ciss));
            keyFirstD.setText(getString(R.string.key_D));
            keyFirstDiss.setText(getString(R.string.key_Diss));
            keyFirstE.setText(getString(R.string.key_E_Fess));
            keyFirstF.setText(getString(R.string.key_Eiss_F));
            keyFirstFiss.setText(getString(R.string.key_Fiss));
            keyFirstG.setText(getString(R.string.key_G));
            keyFirstGiss.setText(getString(R.string.key_Giss));
            keyFirstA.setText(getString(R.string.key_A));
            keyFirstAiss.setText(getString(R.string.key_Aiss));
            keyFirstB.setText(getString(R.string.key_B_Cess));

            // The second-row C label joins a bold octave name with a string resource; the other
            // second-row labels reuse the same resources as the first row.
            keySecondC.setText(Html.fromHtml("<b>" + "c²" + "</b>") + getString(R.string.biss4_c5_german));
            keySecondCiss.setText(getString(R.string.key_Ciss));
            keySecondD.setText(getString(R.string.key_D));
            keySecondDiss.setText(getString(R.string.key_Diss));
            keySecondE.setText(getString(R.string.key_E_Fess));
            keySecondF.setText(getString(R.string.key_Eiss_F));
            keySecondFiss.setText(getString(R.string.key_Fiss));
            keySecondG.setText(getString(R.string.key_G));
            keySecondGiss.setText(getString(R.string.key_Giss));
            keySecondA.setText(getString(R.string.key_A));
            keySecondAiss.setText(getString(R.string.key_Aiss));
            // The second-row B label is the lower-case form of the first-row B string, using the
            // default locale's case rules.
            keySecondB.setText(getResources().getString(R.string.key_B_Cess).toLowerCase());
        } else if (clefMode == 0 && octaveSystem == 1) { // American notation
            keyFirstC.setText(getString(R.string.c4_american));

            keySecondC.setText(Html.fromHtml("<b>" + "C5" + "</b>") + getString(R.string.biss4_c5_american));
        } else if (clefMode == 1 && octaveSystem == 0) { // German notation (bass)
            keyFirstC.setText(getString(R.string.c2_german));

            keySecondC.setText(Html.fromHtml("<b>" + "c" + "</b>") + getString(R.string.biss2_c3_german));
            keySecondCiss.setText(getString(R.string.key_Ciss));
            keySecondD.setText(getString(R.string.key_D));
            keySecondDiss.setText(getString(R.string.key_Diss));
            keySecondE.setText(getString(R.string.key_E_Fess));
            keySecondF.setText(getString(R.string.key_Eiss_F));
            keySecondFiss.setText(getString(R.string.key_Fiss));
            keySecondG.setText(getString(R.string.key_G));
            keySecondGiss.setText(getString(R.string.key_Giss));
            keySecondA.setText(getString(R.string.key_A));
            keySecondAiss.setText(getString(R.string.key_Aiss));
            keySecondB.setText(getResources().getString(R.string.key_B_Cess).toLowerCase());
        } else if (clefMode == 1 && octaveSystem == 1) { // American notation (bass)
            keyFirstC.setText(getString(R.string.c2_american));

            keySecondC.setText(Html.fromHtml("<b>" + "C3" + "</b>") + getString(R.string.biss2_c3_american));
        }

        // show_keynames is read with a default of true, so labels appear unless the preference has
        // been saved as false.
        showKeyNames = timerPreferences.getBoolean("show_keynames", true);
        if (!showKeyNames) {
            keyFirstC.setVisibility(View.INVISIBLE);
            keyFirstCiss.setVisibility(View.INVISIBLE);
            keyFirstD.setVisibility(View.INVISIBLE);
            keyFirstDiss.setVisibility(View.INVISIBLE);
            keyFirstE.setVisibility(View.INVISIBLE);
            keyFirstF.setVisibility(View.INVISIBLE);
            keyFirstFiss.setVisibility(View.INVISIBLE);
            keyFirstG.setVisibility(View.INVISIBLE);
            keyFirstGiss.setVisibility(View.INVISIBLE);
            keyFirstA.setVisibility(View.INVISIBLE);
            keyFirstAiss.setVisibility(View.INVISIBLE);
            keyFirstB.setVisibility(View.INVISIBLE);

            keySecondC.setVisibility(View.INVISIBLE);
            keySecondCiss.setVisibility(View.INVISIBLE);
            keySecondD.setVisibility(View.INVISIBLE);
            keySecondDiss.setVisibility(View.INVISIBLE);
            keySecondE.setVisibility(View.INVISIBLE);
            keySecondF.setVisibility(View.INVISIBLE);
            keySecondFiss.setVisibility(View.INVISIBLE);
            keySecondG.setVisibility(View.INVISIBLE);
            keySecondGiss.setVisibility(View.INVISIBLE);
            keySecondA.setVisibility(View.INVISIBLE);
            keySecondAiss.setVisibility(View.INVISIBLE);
            keySecondB.setVisibility(View.INVISIBLE);
        }

        // Missing extra gives level 1. A value outside 1 to 5 matches no branch below, leaving
        // choiceCount at its initial 8 and pointsPerNote and scoreKey at whatever the static
        // fields last held.
        level = getIntent().getIntExtra("noteint_level", 1);

        // Level 1 draws indices 0 to 3, whose flags are the C4, D4, E4 and C5 keys; every other
        // key gets the disabled background. Only the background changes: listeners stay attached,
        // and since no question of the level flags a greyed key, tapping one counts as a wrong
        // answer.
        if (level == 1) {
            choiceCount = 4;
            pointsPerNote = 100;

            // The stored-score key depends on level and savedClefMode; if savedClefMode is neither
            // 0 nor 1, scoreKey keeps its previous value.
            if (savedClefMode == 0) {
                scoreKey = getString(R.string.save_read_noteread_sharedpreference_beg_t);
            } else if (savedClefMode == 1) {
                scoreKey = getString(R.string.save_read_noteread_sharedpreference_beg_b);
            }

            eiss4F4Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
            g4Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
            a4Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
            b4Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);

            ciss4Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
            diss4Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
            fiss4Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
            giss4Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
            aiss4Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);

            ciss5Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
            diss5Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
            fiss5Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
            giss5Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
            aiss5Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
            d5Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
            e5Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
            eiss5F5Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
            g5Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
            a5Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
            b5Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
        } else if (level == 2) {
            choiceCount = 8;
            pointsPerNote = 200;

            if (savedClefMode == 0) {
                scoreKey = getString(R.string.save_read_noteread_sharedpreference_easy_t);
            } else if (savedClefMode == 1) {
                scoreKey = getString(R.string.save_read_noteread_sharedpreference_easy_b);
            }

            ciss4Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
            diss4Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
            fiss4Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
            giss4Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
            aiss4Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);

            ciss5Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
            diss5Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
            fiss5Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
            giss5Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
            aiss5Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
            d5Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
            e5Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
            eiss5F5Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
            g5Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
            a5Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
            b5Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);

        } else if (level == 3) {
            choiceCount = 16;
            pointsPerNote = 300;

            if (savedClefMode == 0) {
                scoreKey = getString(R.string.save_read_noteread_sharedpreference_medium_t);
            } else if (savedClefMode == 1) {
                scoreKey = getString(R.string.save_read_noteread_sharedpreference_medium_b);
            }

            ciss5Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
            diss5Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
            fiss5Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
            giss5Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
            aiss5Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
            d5Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
            e5Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
            eiss5F5Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
            g5Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
            a5Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
            b5Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);

        } else if (level == 4) {
            choiceCount = 25;
            pointsPerNote = 400;

            if (savedClefMode == 0) {
                scoreKey = getString(R.string.save_read_noteread_sharedpreference_hard_t);
            } else if (savedClefMode == 1) {
                scoreKey = getString(R.string.save_read_noteread_sharedpreference_hard_b);
            }

            ciss5Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
            diss5Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
            fiss5Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
            giss5Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
            aiss5Button.setBackgroundResource(R.drawable.piano_exercise_disabledkey);
        } else if (level == 5) {
            choiceCount = 41;
            pointsPerNote = 500;

            if (savedClefMode == 0) {
                scoreKey = getString(R.string.save_read_noteread_sharedpreference_expert_t);
            } else if (savedClefMode == 1) {
                scoreKey = getString(R.string.save_read_noteread_sharedpreference_expert_b);
            }
        }

        // Loaded once per round. saveHighScore writes a new best to preferences and this field
        // but leaves highScoreView at the start-of-round value, so the result screen compares
        // against the old best.
        highScore = (readNotePreferences.getInt(scoreKey, 0));
        // The text written here is also what ResultFragment parses as the best score to compare
        // against.
        highScoreView.setText("" + highScore);

        // Each of the 24 listeners follows the same pattern, testing only its own key's flag, so
        // adding a key needs a button, a flag, a listener, a reset in nextQuestion and a case that
        // sets the flag.
        c4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (c4Answered) onCorrectAnswer(ExerciseReadNotes.this);
                else onWrongAnswer(ExerciseReadNotes.this);
            }
        });

        ciss4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ciss4Answered) onCorrectAnswer(ExerciseReadNotes.this);
                else onWrongAnswer(ExerciseReadNotes.this);            }
        });

        d4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (d4Answered) onCorrectAnswer(ExerciseReadNotes.this);
                else onWrongAnswer(ExerciseReadNotes.this);
            }
        });

        diss4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (diss4Answered) onCorrectAnswer(ExerciseReadNotes.this);
                else onWrongAnswer(ExerciseReadNotes.this);            }
        });

        e4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (e4Answered) onCorrectAnswer(ExerciseReadNotes.this);
                else onWrongAnswer(ExerciseReadNotes.this);
            }
        });

        eiss4F4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eiss4F4Answered) onCorrectAnswer(ExerciseReadNotes.this);
                else onWrongAnswer(ExerciseReadNotes.this);
            }
        });

        fiss4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fiss4Answered) onCorrectAnswer(ExerciseReadNotes.this);
                else onWrongAnswer(ExerciseReadNotes.this);
            }
        });

        g4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (g4Answered) onCorrectAnswer(ExerciseReadNotes.this);
                else onWrongAnswer(ExerciseReadNotes.this);
            }
        });

        giss4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (giss4Answered) onCorrectAnswer(ExerciseReadNotes.this);
                else onWrongAnswer(ExerciseReadNotes.this);
            }
        });

        a4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (a4Answered) onCorrectAnswer(ExerciseReadNotes.this);
                else onWrongAnswer(ExerciseReadNotes.this);
            }
        });

        aiss4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (aiss4Answered) onCorrectAnswer(ExerciseReadNotes.this);
                else onWrongAnswer(ExerciseReadNotes.this);
            }
        });

        b4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (b4Answered) onCorrectAnswer(ExerciseReadNotes.this);
                else onWrongAnswer(ExerciseReadNotes.this);
            }
        });

        biss4C5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (biss4C5Answered) onCorrectAnswer(ExerciseReadNotes.this);
                else onWrongAnswer(ExerciseReadNotes.this);
            }
        });

        ciss5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ciss5Answered) onCorrectAnswer(ExerciseReadNotes.this);
                else onWrongAnswer(ExerciseReadNotes.this);
            }
        });

        d5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (d5Answered) onCorrectAnswer(ExerciseReadNotes.this);
                else onWrongAnswer(ExerciseReadNotes.this);
            }
        });

        diss5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (diss5Answered) onCorrectAnswer(ExerciseReadNotes.this);
                else onWrongAnswer(ExerciseReadNotes.this);
            }
        });

        e5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (e5Answered) onCorrectAnswer(ExerciseReadNotes.this);
                else onWrongAnswer(ExerciseReadNotes.this);
            }
        });

        eiss5F5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eiss5F5Answered) onCorrectAnswer(ExerciseReadNotes.this);
                else onWrongAnswer(ExerciseReadNotes.this);
            }
        });

        fiss5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fiss5Answered) onCorrectAnswer(ExerciseReadNotes.this);
                else onWrongAnswer(ExerciseReadNotes.this);
            }
        });

        g5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (g5Answered) onCorrectAnswer(ExerciseReadNotes.this);
                else onWrongAnswer(ExerciseReadNotes.this);
            }
        });

        giss5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (giss5Answered) onCorrectAnswer(ExerciseReadNotes.this);
                else onWrongAnswer(ExerciseReadNotes.this);
            }
        });

        a5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (a5Answered) onCorrectAnswer(ExerciseReadNotes.this);
                else onWrongAnswer(ExerciseReadNotes.this);
            }
        });

        aiss5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (aiss5Answered) onCorrectAnswer(ExerciseReadNotes.this);
                else onWrongAnswer(ExerciseReadNotes.this);
            }
        });

        b5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (b5Answered) onCorrectAnswer(ExerciseReadNotes.this);
                else onWrongAnswer(ExerciseReadNotes.this);
            }
        });

        // start first question
        nextQuestion();
    }


    /**
     * Static handler taking the activity. Streak is raised and the multiplier updated before
     * scoring, so the answer that reaches a threshold already earns the new factor: at level 2 the
     * fifth correct answer in a row adds 200 * 3 = 600.
     */
    public static void onCorrectAnswer(ExerciseReadNotes exerciseClass) {
        // Clears any wrong mark still showing so only the correct mark fades in.
        exerciseClass.wrongImage.setAlpha(0F);
        exerciseClass.correctImage.animate().alpha(1F);
        // new Handler() binds to the calling thread's looper, here the main thread of the click,
        // and HideCorrectRunnable runs 500 ms later while the next question is already shown.
        new Handler().postDelayed(new HideCorrectRunnable(exerciseClass), 500);
        correctCount++;
        exerciseClass.streak++;
        exerciseClass.updateMultiplier();
        // Example: at level 4 with a streak of 12 the multiplier is 5, so the answer adds 400 * 5
        // = 2000.
        score += pointsPerNote * exerciseClass.multiplier;
        exerciseClass.scoreView.setText("" + score);
        exerciseClass.nextQuestion();
    }

    /**
     * Static handler taking the activity. It does not call nextQuestion, so the same note stays on
     * screen until the player taps its key.
     */
    public static void onWrongAnswer(ExerciseReadNotes exerciseClass) {
        // Releasing the old player first keeps rapid wrong taps from piling up MediaPlayer
        // instances.
        if (exerciseClass.mediaPlayer != null) {
            exerciseClass.mediaPlayer.stop();
            exerciseClass.mediaPlayer.release();
        }
        exerciseClass.mediaPlayer = MediaPlayer.create(exerciseClass, R.raw.wrong);
        exerciseClass.mediaPlayer.start();
        wrongCount++;
        exerciseClass.streak = 0;
        exerciseClass.updateMultiplier();
        exerciseClass.correctImage.setAlpha(0F);
        exerciseClass.wrongImage.animate().alpha(1F);
        Toast toast = Toast.makeText(exerciseClass, exerciseClass.getResources().getString(R.string.exercise_wrong_answer), Toast.LENGTH_SHORT);
        toast.show();
        // The toast is handed to HideWrongRunnable, which runs 500 ms later on the main looper.
        new Handler().postDelayed(new HideWrongRunnable(exerciseClass, toast), 500);
        // The penalty is computed in double and narrowed back to int by the compound assignment,
        // and it ignores the multiplier. At level 1 with names shown, 100 * 0.7 = 70, so 500
        // becomes 430; with names hidden it is 60. Starting from 0 the score goes to -70.
        if (!exerciseClass.showKeyNames) {
            score -= (pointsPerNote * 0.6);
        } else {
            score -= (pointsPerNote * 0.7);
        }
        exerciseClass.scoreView.setText("" + score);
        // Each wrong answer hides the highest-numbered visible life from five down to two. The
        // fifth wrong answer finds two to five hidden and one visible and ends the round:
        // achievements are checked first because saveHighScore zeroes score, then the result
        // screen replaces the keyboard.
        if (exerciseClass.bananaLifeImage5.getVisibility() == View.VISIBLE) {
            exerciseClass.bananaLifeImage5.setVisibility(View.INVISIBLE);
        } else if (exerciseClass.bananaLifeImage5.getVisibility() == View.INVISIBLE) {
            if (exerciseClass.bananaLifeImage4.getVisibility() == View.VISIBLE) {
                exerciseClass.bananaLifeImage4.setVisibility(View.INVISIBLE);
            } else if (exerciseClass.bananaLifeImage4.getVisibility() == View.INVISIBLE) {
                if (exerciseClass.bananaLifeImage3.getVisibility() == View.VISIBLE) {
                    exerciseClass.bananaLifeImage3.setVisibility(View.INVISIBLE);
                } else if (exerciseClass.bananaLifeImage3.getVisibility() == View.INVISIBLE) {
                    if (exerciseClass.bananaLifeImage2.getVisibility() == View.VISIBLE) {
                        exerciseClass.bananaLifeImage2.setVisibility(View.INVISIBLE);
                    } else if (exerciseClass.bananaLifeImage2.getVisibility() == View.INVISIBLE) {
                        if (exerciseClass.bananaLifeImage1.getVisibility() == View.VISIBLE) {
                            exerciseClass.bananaLifeImage5.setVisibility(View.INVISIBLE);
                            exerciseClass.checkAchievements();
                            exerciseClass.saveHighScore();
                            exerciseClass.showResultFragment();
                        }
                    }
                }
            }
        }
    }

    /**
     * Swaps the keyboard for ResultFragment. The score and best-score views are made invisible
     * rather than removed, and ResultFragment still reads their text through the activity.
     */
    public void showResultFragment() {
        correctImage.setVisibility(View.INVISIBLE);
        wrongImage.setVisibility(View.INVISIBLE);
        scoreView.setVisibility(View.INVISIBLE);
        highScoreView.setVisibility(View.INVISIBLE);
        baseLayout.setVisibility(View.GONE);
        buttonsLayout.setVisibility(View.GONE);
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        resultFragment = new ResultFragment();
        fragmentTransaction.replace(R.id.gehortestet_frame, resultFragment);
        // commitAllowingStateLoss lets the transaction go through even when the activity's state
        // has already been saved, as can be the case when onRestart calls this before onStart; a
        // plain commit would throw there.
        fragmentTransaction.commitAllowingStateLoss();
        // Set after the commit; the fragment instance is kept across configuration changes of the
        // activity.
        resultFragment.setRetainInstance(true);

    }

    /**
     * Result screen built from two sources: the static counters and level of the outer class, and
     * the text of the activity's score views reached through getActivity.
     */
    public static class ResultFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflate the layout for this fragment
            if (container == null) {
                // Without a container there is nowhere to attach the layout, so the fragment shows
                // no view.
                return null;
            }
            LinearLayout resultLayout = (LinearLayout) inflater.inflate(R.layout.fragment_exercise_result, container, false);

            TextView scoreTextView = (TextView) resultLayout.findViewById(R.id.textViewScore);
            TextView oldHighscoreTextView = (TextView) resultLayout.findViewById(R.id.textViewOldHighscore);
            TextView correctTextView = (TextView) resultLayout.findViewById(R.id.textViewCorrects);
            TextView wrongTextView = (TextView) resultLayout.findViewById(R.id.textViewWrongs);
            TextView improvementTextView = (TextView) resultLayout.findViewById(R.id.textViewImprovement);
            Button nextButton = (Button) resultLayout.findViewById(R.id.imageViewPlayGehorSound);

            // The final score is parsed from the view text because saveHighScore has already
            // zeroed the static score by the time this fragment is built. Both texts come from int
            // values, so parseInt gets plain digits or a leading minus.
            TextView scoreLabel = (TextView) getActivity().findViewById(R.id.int_beg_score);
            TextView highscoreLabel = (TextView) getActivity().findViewById(R.id.int_beg_highscore);
            int currentScore = Integer.parseInt(scoreLabel.getText().toString());
            int currentHighscore = Integer.parseInt(highscoreLabel.getText().toString());
            // Example: score 1800 against 1500 gives difference 300 and the beaten message; 1200
            // against 1500 gives pointsToBeat 1500 - 1200 + 1 = 301; a tie at 1500 is not a win
            // and asks for 1 more point.
            int difference = currentScore - currentHighscore;
            int pointsToBeat = (currentHighscore - currentScore) + 1;

            scoreTextView.setText(currentScore + "");
            oldHighscoreTextView.setText(currentHighscore + "");
            correctTextView.setText(correctCount + "");
            wrongTextView.setText(wrongCount + "");

            // The message language follows the default locale's language code: Swedish, Italian
            // and Russian have their own text and every other language gets English.
            String langCode = Locale.getDefault().getLanguage();
            boolean swedish = langCode.equals("sv");

            if (currentScore > currentHighscore) {
                if (swedish) {
                    improvementTextView.setText("Du slog ditt rekord med " + difference + " poäng!");
                } else if (langCode.equals("it")) {
                    improvementTextView.setText("Hai battuto il tuo vecchio punteggio migliore " + difference + " punti!");
                } else if (langCode.equals("ru")) {
                    improvementTextView.setText("Вы улучшили свой прежний лучший результат на " + difference + "!");
                } else {
                    improvementTextView.setText("You beat your previous high score with " + difference + " points!");
                }
            } else {
                if (swedish) {
                    improvementTextView.setText("Få " + pointsToBeat + " poäng mer för att förbättra ditt rekord!");
                } else if (langCode.equals("it")) {
                    improvementTextView.setText("Ottieni " + pointsToBeat + " punti in più per superare il tuo miglior punteggio!");
                } else if (langCode.equals("ru")) {
                    improvementTextView.setText("Наберите ещё " + pointsToBeat + " чтобы повысить лучший результат!");
                } else {
                    improvementTextView.setText("Get " + pointsToBeat + " more points to increase your high score!");
                }
            }

            // Restarts the exercise at the same level through a new intent to this activity with
            // FLAG_ACTIVITY_CLEAR_TOP, which clears activities above an existing instance in the
            // task; the new onCreate rebuilds the keyboard and resets the counters.
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent backToIntervaller = new Intent(getActivity()
                        .getApplicationContext(), ExerciseReadNotes.class);
                    backToIntervaller.putExtra("noteint_level", level);
                    backToIntervaller.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(backToIntervaller);
                }
            });

            return resultLayout;
        }
    }

    /**
     * Maps the streak to a multiplier only at exact steps: 0 or 1 gives x1 and stops the
     * animation, 5 gives x3, 10 gives x5, 15 gives x10. Any other streak leaves the current
     * factor, so a streak of 7 keeps x3 and anything above 15 keeps x10.
     */
    public final void updateMultiplier() {
        switch (streak) {
            case 0:
            case 1:
                multiplier = 1;
                multiplierView.setText("x1");
                animateMultiplier(false, 300);
                break;
            case 5:
                multiplier = 3;
                multiplierView.setText("x3");
                animateMultiplier(true, 400);
                break;
            case 10:
                multiplier = 5;
                multiplierView.setText("x5");
                animateMultiplier(true, 300);
                break;
            case 15:
                multiplier = 10;
                multiplierView.setText("x10");
                animateMultiplier(true, 200);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the next question: clears all flags, checks achievements against the running score,
     * then draws an index and sets the image and the single matching flag.
     */
    public final void nextQuestion() {
        c4Answered = false;
        ciss4Answered = false;
        d4Answered = false;
        diss4Answered = false;
        e4Answered = false;
        eiss4F4Answered = false;
        fiss4Answered = false;
        g4Answered = false;
        giss4Answered = false;
        a4Answered = false;
        aiss4Answered = false;
        b4Answered = false;
        biss4C5Answered = false;
        ciss5Answered = false;
        d5Answered = false;
        diss5Answered = false;
        e5Answered = false;
        eiss5F5Answered = false;
        fiss5Answered = false;
        g5Answered = false;
        giss5Answered = false;
        a5Answered = false;
        aiss5Answered = false;
        b5Answered = false;

        // Running this on every question unlocks score achievements during the round rather than
        // only when it ends.
        checkAchievements();

        // A fresh Random per draw; the result runs from 0 to choiceCount - 1, so the level's
        // choiceCount limits which cases below can occur.
        questionIndex = new Random().nextInt(choiceCount);
        Log.i("random question number", String.valueOf(questionIndex));

        // A repeat of the previous index makes the method call itself for a new draw; the repeat
        // chance per draw is 1 in choiceCount, such as 1 in 4 at level 1. The nested call clears
        // the flags and checks achievements again, and the outer call then does nothing more.
        if (questionIndex == lastQuestionIndex) {
            Log.i("oooppps!", "same random number twice, let's try again");
            nextQuestion();
        }  else {
            lastQuestionIndex = questionIndex;
            // Treble set. Cases run in level order: 0 to 7 plain notes, 8 to 15 lower-row sharps
            // and enharmonic images, 16 to 24 the upper row and more enharmonic images, 25 to 40
            // upper-row sharps and their paired spellings.
            if (clefMode == 0) {

                // Local copies of drawable ids shared by the paired cases 30/36 to 33/39 below.
                int ess5, dess5, gess5, aess5;
                ess5 = R.drawable.ess5;
                dess5 = R.drawable.dess5;
                gess5 = R.drawable.gess5;
                aess5 = R.drawable.ass5;
                switch (questionIndex) {
                    case 0:
                        playSoundImage.setImageResource(R.drawable.c4);
                        c4Answered = true;
                        break;
                    case 1:
                        playSoundImage.setImageResource(R.drawable.d4);
                        d4Answered = true;
                        break;
                    case 2:
                        playSoundImage.setImageResource(R.drawable.e4);
                        e4Answered = true;
                        break;
                    // Index 3 is already in the level 1 range, so the C5 key is one of the four
                    // keys active at level 1.
                    case 3:
                        playSoundImage.setImageResource(R.drawable.c5);
                        biss4C5Answered = true;
                        break;
                    case 4:
                        playSoundImage.setImageResource(R.drawable.f4);
                        eiss4F4Answered = true;
                        break;
                    case 5:
                        playSoundImage.setImageResource(R.drawable.g4);
                        g4Answered = true;
                        break;
                    case 6:
                        playSoundImage.setImageResource(R.drawable.a4);
                        a4Answered = true;
                        break;
                    case 7:
                        playSoundImage.setImageResource(R.drawable.b4);
                        b4Answered = true;
                        break;
                    case 8:
                        playSoundImage.setImageResource(R.drawable.ciss4);
                        ciss4Answered = true;
                        break;
                    case 9:
                        playSoundImage.setImageResource(R.drawable.diss4);
                        diss4Answered = true;
                        break;
                    case 10:
                        playSoundImage.setImageResource(R.drawable.fiss4);
                        fiss4Answered = true;
                        break;
                    case 11:
                        playSoundImage.setImageResource(R.drawable.giss4);
                        giss4Answered = true;
                        break;
                    case 12:
                        playSoundImage.setImageResource(R.drawable.aiss4);
                        aiss4Answered = true;
                        break;
                    // Cases 13 to 15 show images that answer on a key of another name: the F4, C5
                    // and E4 keys.
                    case 13:
                        playSoundImage.setImageResource(R.drawable.eiss4);
                        eiss4F4Answered = true;
                        break;
                    case 14:
                        playSoundImage.setImageResource(R.drawable.biss4);
                        biss4C5Answered = true;
                        break;
                    case 15:
                        playSoundImage.setImageResource(R.drawable.fess4);
                        e4Answered = true;
                        break;
                    case 16:
                        playSoundImage.setImageResource(R.drawable.d5);
                        d5Answered = true;
                        break;
                    case 17:
                        playSoundImage.setImageResource(R.drawable.e5);
                        e5Answered = true;
                        break;
                    case 18:
                        playSoundImage.setImageResource(R.drawable.f5);
                        eiss5F5Answered = true;
                        break;
                    case 19:
                        playSoundImage.setImageResource(R.drawable.g5);
                        g5Answered = true;
                        break;
                    case 20:
                        playSoundImage.setImageResource(R.drawable.a5);
                        a5Answered = true;
                        break;
                    case 21:
                        playSoundImage.setImageResource(R.drawable.b5);
                        b5Answered = true;
                        break;
                    // Cases 22 to 24 likewise answer on the F5, B4 and E5 keys.
                    case 22:
                        playSoundImage.setImageResource(R.drawable.eiss5);
                        eiss5F5Answered = true;
                        break;
                    case 23:
                        playSoundImage.setImageResource(R.drawable.cess5);
                        b4Answered = true;
                        break;
                    case 24:
                        playSoundImage.setImageResource(R.drawable.fess5);
                        e5Answered = true;
                        break;
                    case 25:
                        playSoundImage.setImageResource(R.drawable.ciss5);
                        ciss5Answered = true;
                        break;
                    case 26:
                        playSoundImage.setImageResource(R.drawable.diss5);
                        diss5Answered = true;
                        break;
                    case 27:
                        playSoundImage.setImageResource(R.drawable.fiss5);
                        fiss5Answered = true;
                        break;
                    case 28:
                        playSoundImage.setImageResource(R.drawable.giss5);
                        giss5Answered = true;
                        break;
                    case 29:
                        playSoundImage.setImageResource(R.drawable.aiss5);
                        aiss5Answered = true;
                        break;
                    // Each pair such as 30 and 36 shows the same image and sets the same flag; the
                    // second index is only drawn at level 5.
                    case 30:
                    case 36:
                        playSoundImage.setImageResource(dess5);
                        ciss5Answered = true;
                        break;
                    case 31:
                    case 37:
                        playSoundImage.setImageResource(ess5);
                        diss5Answered = true;
                        break;
                    case 32:
                    case 38:
                        playSoundImage.setImageResource(gess5);
                        fiss5Answered = true;
                        break;
                    case 33:
                    case 39:
                        playSoundImage.setImageResource(aess5);
                        giss5Answered = true;
                        break;
                    case 34:
                    case 40:
                        playSoundImage.setImageResource(R.drawable.bess5);
                        aiss5Answered = true;
                        break;
                    // Reachable only at level 5; this image answers on the B5 key.
                    case 35:
                        playSoundImage.setImageResource(R.drawable.cess6);
                        b5Answered = true;
                        break;
                }
            } else if (clefMode == 1) {

                int ess3, dess3, gess3, aess3;
                ess3 = R.drawable.ess3;
                dess3 = R.drawable.dess3;
                gess3 = R.drawable.gess3;
                aess3 = R.drawable.ass3;
                switch (questionIndex) {
                    case 0:
                        playSoundImage.setImageResource(R.drawable.c2);
                        c4Answered = true;
                        break;
                    case 1:
                        playSoundImage.setImageResource(R.drawable.d2);
                        d4Answered = true;
                        break;
                    case 2:
                        playSoundImage.setImageResource(R.drawable.e2);
                        e4Answered = true;
                        break;
                    case 3:
                        playSoundImage.setImageResource(R.drawable.c3);
                        biss4C5Answered = true;
                        break;
                    case 4:
                        playSoundImage.setImageResource(R.drawable.f2);
                        eiss4F4Answered = true;
                        break;
                    case 5:
                        playSoundImage.setImageResource(R.drawable.g2);
                        g4Answered = true;
                        break;
                    case 6:
                        playSoundImage.setImageResource(R.drawable.a2);
                        a4Answered = true;
                        break;
                    case 7:
                        playSoundImage.setImageResource(R.drawable.b2);
                        b4Answered = true;
                        break;
                    case 8:
                        playSoundImage.setImageResource(R.drawable.ciss2);
                        ciss4Answered = true;
                        break;
                    case 9:
                        playSoundImage.setImageResource(R.drawable.diss2);
                        diss4Answered = true;
                        break;
                    case 10:
                        playSoundImage.setImageResource(R.drawable.fiss2);
                        fiss4Answered = true;
                        break;
                    case 11:
                        playSoundImage.setImageResource(R.drawable.giss2);
                        giss4Answered = true;
                        break;
                    case 12:
                        playSoundImage.setImageResource(R.drawable.aiss2);
                        aiss4Answered = true;
                        break;
                    case 13:
                        playSoundImage.setImageResource(R.drawable.eiss2);
                        eiss4F4Answered = true;
                        break;
                    case 14:
                        playSoundImage.setImageResource(R.drawable.biss2);
                        biss4C5Answered = true;
                        break;
                    case 15:
                        playSoundImage.setImageResource(R.drawable.fess2);
                        e4Answered = true;
                        break;
                    case 16:
                        playSoundImage.setImageResource(R.drawable.d3);
                        d5Answered = true;
                        break;
                    case 17:
                        playSoundImage.setImageResource(R.drawable.e3);
                        e5Answered = true;
                        break;
                    case 18:
                        playSoundImage.setImageResource(R.drawable.f3);
                        eiss5F5Answered = true;
                        break;
                    case 19:
                        playSoundImage.setImageResource(R.drawable.g3);
                        g5Answered = true;
                        break;
                    case 20:
                        playSoundImage.setImageResource(R.drawable.a3);
                        a5Answered = true;
                        break;
                    case 21:
                        playSoundImage.setImageResource(R.drawable.b3);
                        b5Answered = true;
                        break;
                    case 22:
                        playSoundImage.setImageResource(R.drawable.eiss3);
                        eiss5F5Answered = true;
                        break;
                    case 23:
                        playSoundImage.setImageResource(R.drawable.cess3);
                        b4Answered = true;
                        break;
                    case 24:
                        playSoundImage.setImageResource(R.drawable.fess3);
                        e5Answered = true;
                        break;
                    case 25:
                        playSoundImage.setImageResource(R.drawable.ciss3);
                        ciss5Answered = true;
                        break;
                    case 26:
                        playSoundImage.setImageResource(R.drawable.diss3);
                        diss5Answered = true;
                        break;
                    case 27:
                        playSoundImage.setImageResource(R.drawable.fiss3);
                        fiss5Answered = true;
                        break;
                    case 28:
                        playSoundImage.setImageResource(R.drawable.giss3);
                        giss5Answered = true;
                        break;
                    case 29:
                        playSoundImage.setImageResource(R.drawable.aiss3);
                        aiss5Answered = true;
                        break;
                    case 30:
                    case 36:
                        playSoundImage.setImageResource(dess3);
                        ciss5Answered = true;
                        break;
                    case 31:
                    case 37:
                        playSoundImage.setImageResource(ess3);
                        diss5Answered = true;
                        break;
                    case 32:
                    case 38:
                        playSoundImage.setImageResource(gess3);
                        fiss5Answered = true;
                        break;
                    case 33:
                    case 39:
                        playSoundImage.setImageResource(aess3);
                        giss5Answered = true;
                        break;
                    case 34:
                    case 40:
                        playSoundImage.setImageResource(R.drawable.bess3);
                        aiss5Answered = true;
                        break;
                    case 35:
                        playSoundImage.setImageResource(R.drawable.cess4_bass);
                        b5Answered = true;
                        break;
                }
            }
        }
    }


    /**
     * Starts, retunes or stops the multiplier effect. When the flag is true, repeatTime is the
     * time of one scale move, and with reverse repeat the text grows to 1.4 and shrinks back each
     * cycle; when false, both animators are cancelled and scale and colour restored.
     */
    public final void animateMultiplier(boolean boolVariable, int repeatTime) {
        if (boolVariable) {
            // With both animators already running, only the pulse time changes, so going from x3
            // to x5 to x10 speeds the pulse from 400 to 300 to 200 ms without restarting the hue
            // cycle.
            if (multiplierAnimator != null && multiplierAnimator.isRunning() && hueAnimator != null && hueAnimator.isRunning()) {
                multiplierAnimator.setDuration(repeatTime);
            } else {
                // Each PropertyValuesHolder gets a single value, so the animator starts from the
                // view's current scale and moves towards 1.4.
                multiplierAnimator = ObjectAnimator.ofPropertyValuesHolder(multiplierView, PropertyValuesHolder.ofFloat("scaleX", 1.4f), PropertyValuesHolder.ofFloat("scaleY", 1.4f));
                hueAnimator = ValueAnimator.ofFloat(0, 1);
                hueAnimator.setDuration(3000);
                hsvValues = new float[3];
                hsvValues[1] = 1;
                hsvValues[2] = 1;
                hueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // The hue follows the animated fraction over 3000 ms: a fraction of 0.25
                        // gives 90 degrees and 0.5 gives 180 degrees, looping back to 0 on each
                        // repeat.
                        hsvValues[0] = 360f * hueAnimator.getAnimatedFraction();
                        animatedColor = Color.HSVToColor(hsvValues);
                        multiplierView.setTextColor(animatedColor);
                    }
                });
                // Animation.INFINITE and Animation.REVERSE carry the same values as
                // ValueAnimator.INFINITE and ValueAnimator.REVERSE, so the animators accept them.
                hueAnimator.setRepeatCount(Animation.INFINITE);
                hueAnimator.start();

                multiplierAnimator.setDuration(repeatTime);
                multiplierAnimator.setInterpolator(new FastOutSlowInInterpolator());
                multiplierAnimator.setRepeatCount(Animation.INFINITE);
                multiplierAnimator.setRepeatMode(Animation.REVERSE);
                multiplierAnimator.start();
            }
        } else if (multiplierAnimator != null || hueAnimator != null) {
            multiplierAnimator.cancel();
            multiplierView.setScaleX(1f);
            multiplierView.setScaleY(1f);
            hueAnimator.cancel();
            // Restores the text colour the hue listener kept overwriting.
            multiplierView.setTextColor(getResources().getColor(R.color.primaryTextColor));
        }
    }

    /**
     * Stores the running score only when it beats highScore, submits it to the leaderboard for the
     * level when signed in, and always zeroes score. When a round ends by losing lives and the
     * activity then stops, the second call sees 0 and writes nothing.
     */
    public final void saveHighScore() {
        if (score > highScore) {
            SharedPreferences.Editor editor = readNotePreferences.edit();
            editor.putInt(scoreKey, score);
            // apply writes the preference asynchronously and does not report failure.
            editor.apply();
            // Updating the field keeps later comparisons in this activity against the new best.
            highScore = score;
            if (isSignedIn()) {
                if (level == 1) {
                    Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_reading__beginner), score);
                } else if (level == 2) {
                    Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_reading__easy), score);
                } else if (level == 3) {
                    Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_reading__medium), score);
                } else if (level == 4) {
                    Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_reading__hard), score);
                } else if (level == 5) {
                    Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_reading__expert), score);
                }
            }
        }
        score = 0;
    }

    /**
     * Thresholds are strict: a score of exactly 10000 unlocks nothing. The per-level achievement
     * needs more than 10000 points, the other two more than 25000 and 50000 at any level. Called
     * per question, at the end of a round and in onStop, so unlocks repeat once a threshold is
     * passed.
     */
    public void checkAchievements() {
        if (isSignedIn()) {
            if (score > 10000) {
                if (level == 1) {
                    Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_reading__beginner__1_000_points));
                } else if (level == 2) {
                    Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_reading__easy__1_000_points));
                } else if (level == 3) {
                    Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_reading__medium__1_000_points));
                } else if (level == 4) {
                    Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_reading__hard__1_000_points));
                } else if (level == 5) {
                    Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_reading__expert__1_000_points));
                }
            }
            if (score > 25000) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_reading__2_500_points));
            }
            if (score > 50000) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_reading__5_000_points));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Finishing runs onStop, which checks achievements and saves the score.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The player is only stopped here; it is released the next time onWrongAnswer replaces it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null) mediaPlayer.stop();
    }

    /**
     * Every stop, including the app going to the background, checks achievements and then saves.
     * This order matters because saveHighScore zeroes the score that checkAchievements reads.
     */
    @Override
    public void onStop() {
        super.onStop();
        checkAchievements();
        saveHighScore();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onStop has already saved and zeroed score, so coming back from the stopped state ends
        // the round on the result screen instead of resuming it.
        showResultFragment();
    }
}
