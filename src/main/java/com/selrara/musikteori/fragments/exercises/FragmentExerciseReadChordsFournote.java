/*
 * Runs a four-note chord reading drill. Each round draws a chord type from the level's list, a
 * natural root, and optionally a root accidental and an inversion, then draws the four notes on an
 * FM_Score staff. The player picks a root on the key spinner, an accidental radio button,
 * optionally an inversion, and then a chord-type button, and onAnswerPress checks every part
 * against the stored chord. Right answers grow a streak multiplier, wrong ones cost points and a
 * life, and losing the last life ends the game. Round state sits in fields that
 * onSaveInstanceState writes and onCreateView reads back, and onResume either generates a chord or
 * redraws the stored one.
 */
package com.selrara.musikteori.fragments.exercises;

import android.annotation.SuppressLint;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.j_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;
import com.selrara.musikteori.utils.fm_score.FM_Score;

import scale.ScaleGenerator;
import notes.NoteGlyph;

import java.util.ArrayList;
import java.util.Random;

import animation.PulseInterpolator;
import animators.AnimationUpdateListener;
import androidx.navigation.Navigation;

import app.listeners5.ViewFadeRunnable;

/**
 * Keeps all game state in public fields that the listeners, the lifecycle callbacks and the helper
 * runnables share, so any method may change what another one reads next.
 */
public class FragmentExerciseReadChordsFournote extends Fragment {

    /**
     * The five life images double as the life counter: onWrongAnswer hides the highest one still
     * visible, and restoreGameState hides images to match a restored playerHealth.
     */
    public ImageView correctImage, wrongImage, lifeImage1, lifeImage2, lifeImage3, lifeImage4, lifeImage5;
    /**
     * The staff that configureScoreView clears and sets up before each chord's NoteGlyph list is
     * added to it.
     */
    public FM_Score scoreView;

    public TextView multiplierText, scoreText, highscoreText;
    /**
     * The scale pulse on the multiplier label; animateMultiplier reuses it while it runs and
     * builds a new one otherwise.
     */
    public ObjectAnimator multiplierAnimator;
    public SharedPreferences scorePrefs, settingsPrefs;
    /**
     * Holds the error sound; onWrongAnswer stops and releases the previous player before creating
     * a new one, and onPause stops it.
     */
    public MediaPlayer mediaPlayer;

    /**
     * Every random choice goes through nextRandomIndex, which draws from this generator.
     */
    public final Random randomGenerator = new Random();

    /**
     * Running score; wrong answers subtract a fixed amount with no floor, so it can go below zero.
     */
    public int score = 0;
    public int highScore = 0;
    /**
     * Preference key for this level's record, chosen from difficultyLevel and clefSetting in
     * onViewCreated; saveHighScore and the load in onViewCreated both use it.
     */
    public String highScoreKey;
    /**
     * Sound effects play only when this is 1, read from the sound preferences.
     */
    public int soundEnabled = 0;
    /**
     * Points per correct answer before the multiplier, set per level and then raised by the
     * inversion and accidental bonuses.
     */
    public int basePoints = 0;
    public int correctCount = 0;
    public int wrongCount = 0;
    public int clefSetting = 0;//Holds the user choice of clef
    public int difficultyLevel = 8;//Holds the selected difficulty level. 8 = Default value
    /**
     * Correct answers in a row; reset to 0 by any wrong answer and turned into the multiplier by
     * updateMultiplier.
     */
    public int streak = 0;
    /**
     * Score factor of 1, 3, 5 or 10, derived from streak.
     */
    public int multiplier = 1;
    public int defaultKeyIndex = 0;
    /**
     * Spinner position of the chosen root, 0 to 6; onAnswerPress compares it with
     * currentChord.stepOf(0).
     */
    public int keyIndex = 0;
    /**
     * The chosen accidental index; starts at 0 to match chordRadioB, which is checked by default.
     */
    public int chordTypeIndex = 0;
    /**
     * Inversion the player picked, 0 to 3, set by the inversion radio buttons and layouts.
     */
    public int guessedInversion = 0;
    /**
     * Inversion of the drawn chord, 0 for root position, or 1 to 3 when inversions are enabled.
     */
    public int currentInversion = 0;
    /**
     * Set from the random accidentals setting; when true each round picks flat, natural or sharp
     * for the root.
     */
    public boolean randomizeRootAccidental = false;
    public boolean inversionsEnabled = false;
    /**
     * When true, the answer is correct only if guessedInversion also matches currentInversion; set
     * only by levels 21 to 25.
     */
    public boolean requireInversion = false;
    /**
     * Chord type string of the current round; it must equal a button's text exactly for an answer
     * to count.
     */
    public String currentChordType;
    /**
     * Root note value and accidental taken from the generated chord, stored with
     * currentScaleFormula so restoreGameState can rebuild the same ScaleGenerator.
     */
    public int currentKey;
    public int currentKeyAccidental;
    public int[] currentScaleFormula;
    /**
     * generateChord changes this same object each round instead of replacing it; only
     * restoreGameState builds a new one.
     */
    public ScaleGenerator currentChord = new ScaleGenerator(0, 0, ScaleGenerator.FORMULA_1);//Creating an empty chord-object just to prevent null-pointers

    /**
     * onResume sets this to true after generating the first chord, so later resumes redraw the
     * stored chord instead of drawing a new one.
     */
    public boolean gameRestored = false; //If this is true, then ol' data wasn't overwritten and we're not starting a new game.
    /**
     * Buttons 1 to 6 carry chord-type labels that are submitted as answers; buttons 7 and 8 step
     * the key spinner down and up.
     */
    public Button answerButton1, answerButton2, answerButton3, answerButton4, answerButton5, answerButton6, answerButton7, answerButton8;
    public LinearLayout chordTypeLayoutA, chordTypeLayoutB, chordTypeLayoutC, chordTypeLayoutD, inversionLayoutA, inversionLayoutB, inversionLayoutC;
    public RadioButton chordRadioA, chordRadioB, chordRadioC, inversionRadioA, inversionRadioB, inversionRadioC, inversionRadioD;
    /**
     * Chord types the current level draws from, set by the difficulty switch in onViewCreated.
     */
    public String chordTypes[];
    public Spinner keySpinner;

    /**
     * Last value returned by nextRandomIndex, whatever range it was drawn from; the next draw
     * tries to avoid it.
     */
    public int lastRandomValue;
    /**
     * Lives left, 0 to 5; game over comes at 0.
     */
    public int playerHealth = 5;
    /**
     * Octave passed to every NoteGlyph: 4 when clefSetting is 0 and 2 otherwise, so a restored 0
     * means no chord was stored.
     */
    public int currentOctave = 4;
    /**
     * 0 for a stacked third, 1 when the second scale step replaces it, 2 when the fourth does;
     * kept so restoreGameState draws the same middle note.
     */
    public int currentSusValue = 0;
    /**
     * Animation switches from the settings preferences; animateMultiplier reads all three.
     */
    public boolean animationsEnabled;
    public boolean flashEnabled;
    public boolean scaleEnabled;

    /**
     * Reads the saved round back from the bundle under the same keys onSaveInstanceState writes,
     * and marks the game as restored so onResume redraws rather than generates. A level passed in
     * the arguments then replaces the restored difficultyLevel.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        if(savedInstanceState != null){
            // A non-null bundle means the fragment is being recreated, so the stored round and
            // counters are reused.
            Log.d("TheoryDebug", "onCreateView: The fragment was killed or changed orientation. Restoring stats.");
            gameRestored = true;
            // Bundle getters return 0 or null for absent keys, so a key renamed here or in
            // onSaveInstanceState without its partner silently resets that value.
            score = savedInstanceState.getInt("restoredScore");
            playerHealth = savedInstanceState.getInt("playerHealth");
            correctCount = savedInstanceState.getInt("corrects");
            wrongCount = savedInstanceState.getInt("wrongs");
            streak = savedInstanceState.getInt("correctAnswerRow");
            multiplier = savedInstanceState.getInt("currentMultiplier");
            currentOctave = savedInstanceState.getInt("currentOctave");
            currentSusValue = savedInstanceState.getInt("currentSusValue");
            currentChordType = savedInstanceState.getString("currentChord");
            currentKey = savedInstanceState.getInt("currentKey");
            currentKeyAccidental = savedInstanceState.getInt("currentKeyAccidental");
            currentScaleFormula = savedInstanceState.getIntArray("currentScaleFormula");
            currentInversion = savedInstanceState.getInt("currentInversionValue");
            chordTypeIndex = savedInstanceState.getInt("chord_fortecken");
            guessedInversion = savedInstanceState.getInt("guessed_inversion");
            Log.d("TheoryDebug", "SAVED SETTINGS: RESTORED --->>> " + currentKey + ", " + currentKeyAccidental + ", " + currentOctave);

            // Saved level is read last in this block, but the arguments below take precedence
            // whenever they are present.
            difficultyLevel = savedInstanceState.getInt("read_int_DifficultyLevel");

        } else {
            Log.d("TheoryDebug", "onCreateView: The fragment is fresh and has no data to restore.");
        }
        // Arguments are read on every creation, so a recreated fragment with the same arguments
        // keeps the level it was opened with.
        if (getArguments() != null) {
            difficultyLevel = getArguments().getInt("exercise_level");
        }

        return inflater.inflate(R.layout.fragment_exercise_read_chords_fournote, container, false);
    }


    /**
     * Reads settings, binds the views, wires the radio groups and spinner, applies the level's
     * chord list, points and high-score key, then loads the record. The level switch has to run
     * before the bonuses are added and before highScoreKey is used.
     */
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);



        // Clef, animation switches, random accidentals and inversions all come from the shared
        // settings preferences.
        settingsPrefs = requireActivity().getSharedPreferences(getString(R.string.app_settings), Context.MODE_PRIVATE);
        clefSetting = settingsPrefs.getInt(getString(R.string.settings_read_clef), 0);
        animationsEnabled = settingsPrefs.getBoolean(getString(R.string.settings_animation), true);
        flashEnabled = settingsPrefs.getBoolean(getString(R.string.settings_animation_flashing), true);
        scaleEnabled = settingsPrefs.getBoolean(getString(R.string.settings_animation_scale), true);

        // A clef setting of 2 is folded into 1, so it uses the same high-score keys, octave and
        // staff clef as setting 1.
        if (clefSetting == 2) clefSetting = 1;

        // The setting is stored as an int and only the value 1 turns the option on.
        int isAccidentalRandomized = settingsPrefs.getInt(getString(R.string.settings_read_random_accidentals), 0);
        if (isAccidentalRandomized == 1) randomizeRootAccidental = true;

        // Inversions from the settings can still be forced on or off by the level switch below.
        int isInversionRandomized = settingsPrefs.getInt(getString(R.string.settings_read_inversions_fournote), 0);
        if (isInversionRandomized == 1) inversionsEnabled = true;


        ConstraintLayout curtainLayout, curtainLayout2;
        curtainLayout = view.findViewById(R.id.curtainLayout);
        curtainLayout2 = view.findViewById(R.id.curtainLayout2);
        correctImage = view.findViewById(R.id.correctImage);
        wrongImage = view.findViewById(R.id.wrongImage);
        multiplierText = view.findViewById(R.id.multiplierText);
        scoreText = view.findViewById(R.id.scoreText);
        highscoreText = view.findViewById(R.id.highscoreText);


        //Buttons for four-note chord names:
        answerButton1 = view.findViewById(R.id.studyChord0);
        answerButton2 = view.findViewById(R.id.studyChord1);
        answerButton3 = view.findViewById(R.id.studyChord2);
        answerButton4 = view.findViewById(R.id.studyChord3);
        answerButton5 = view.findViewById(R.id.studyChord4);
        answerButton6 = view.findViewById(R.id.studyChord5);

        answerButton7 = view.findViewById(R.id.keyAccButtonMinus);
        answerButton8 = view.findViewById(R.id.keyAccButtonPlus);

        chordTypeLayoutA = view.findViewById(R.id.layout_chordtype_0);
        chordTypeLayoutB = view.findViewById(R.id.layout_chordtype_1);
        chordTypeLayoutC = view.findViewById(R.id.layout_chordtype_2);
        chordRadioA = view.findViewById(R.id.chord_fortecken_0);
        chordRadioB = view.findViewById(R.id.chord_fortecken_1);
        chordRadioB.setChecked(true);//Is checked on default.
        chordRadioC = view.findViewById(R.id.chord_fortecken_2);
        chordTypeLayoutD = view.findViewById(R.id.layout_chordtype_3);

        inversionLayoutA = view.findViewById(R.id.layout_inversion_0);
        inversionLayoutB = view.findViewById(R.id.layout_inversion_1);
        inversionLayoutC = view.findViewById(R.id.layout_inversion_2);
        inversionRadioA = view.findViewById(R.id.chord_inversion_0);
        inversionRadioA.setChecked(true);//Is checked on default.

        inversionRadioB = view.findViewById(R.id.chord_inversion_1);
        inversionRadioC = view.findViewById(R.id.chord_inversion_2);
        inversionRadioD = view.findViewById(R.id.chord_inversion_3);

        //Drawing (CANVAS) the music score:
        scoreView = view.findViewById(R.id.fragment_exe_fournote_score);


        lifeImage1 = view.findViewById(R.id.lifeImage1);
        lifeImage2 = view.findViewById(R.id.lifeImage2);
        lifeImage3 = view.findViewById(R.id.lifeImage3);
        lifeImage4 = view.findViewById(R.id.lifeImage4);
        lifeImage5 = view.findViewById(R.id.lifeImage5);

        // Without the transformation method these buttons show their text in its own letter case,
        // which keeps labels such as m7 and Maj7 as written.
        answerButton1.setTransformationMethod(null);
        answerButton6.setTransformationMethod(null);
        answerButton5.setTransformationMethod(null);

        //Loading values from preferences for key for the right score format - read exercises (high score & sound effects.)
        scorePrefs = requireActivity().getSharedPreferences(getString(R.string.pitches_exercise_preference_highscore), Context.MODE_PRIVATE);
        // Sound is enabled by a separate preferences file from the settings read above.
        SharedPreferences soundPrefs = requireActivity().getSharedPreferences(getString(R.string.sound_preferences), Context.MODE_PRIVATE);
        soundEnabled = soundPrefs.getInt(getString(R.string.name_sound_enabled), 0);

        keySpinner = view.findViewById(R.id.chord_key_spinner);
        // The key spinner lists seven roots from keys_array_sharp; shiftKeySpinner assumes exactly
        // seven positions.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(requireActivity(),
                R.array.keys_array_sharp, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        keySpinner.setAdapter(adapter);
        // The radio buttons work as a manual group: each listener clears the others.
        // chordTypeIndex is later compared with the root's accidental index (A flat 2, B natural 0, C sharp 3).
        chordRadioA.setOnClickListener(v -> {
            // Checking and unchecking the buttons by hand keeps one choice shown, since they are
            // not tied together by a RadioGroup.
            chordRadioA.setChecked(true);
            chordRadioB.setChecked(false);
            chordRadioC.setChecked(false);
            chordTypeIndex = 2;
        });
        chordRadioB.setOnClickListener(v -> {
            chordRadioA.setChecked(false);
            chordRadioB.setChecked(true);
            chordRadioC.setChecked(false);
            chordTypeIndex = 0;
        });
        chordRadioC.setOnClickListener(v -> {

            chordRadioA.setChecked(false);
            chordRadioB.setChecked(false);
            chordRadioC.setChecked(true);
            chordTypeIndex = 3;

        });
        // Each inversion listener stores its inversion number and checks only its own button, as
        // with the chord radio buttons above.
        inversionRadioA.setOnClickListener(v -> {
            guessedInversion = 0;
            inversionRadioA.setChecked(true);
            inversionRadioB.setChecked(false);
            inversionRadioC.setChecked(false);
            inversionRadioD.setChecked(false);
        });
        inversionRadioB.setOnClickListener(v -> {
            guessedInversion = 1;
            inversionRadioA.setChecked(false);
            inversionRadioB.setChecked(true);
            inversionRadioC.setChecked(false);
            inversionRadioD.setChecked(false);
        });
        inversionRadioC.setOnClickListener(v -> {
            guessedInversion = 2;
            inversionRadioA.setChecked(false);
            inversionRadioB.setChecked(false);
            inversionRadioC.setChecked(true);
            inversionRadioD.setChecked(false);
        });
        inversionRadioD.setOnClickListener(v -> {
            guessedInversion = 3;
            inversionRadioA.setChecked(false);
            inversionRadioB.setChecked(false);
            inversionRadioC.setChecked(false);
            inversionRadioD.setChecked(true);
        });
        // defaultKeyIndex is 0, so the spinner starts on its first root.
        keySpinner.setSelection(defaultKeyIndex);

        // Copies the chosen spinner position into keyIndex whenever the user picks a root from the
        // list.
        keySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Positions 0 to 6 map to the same keyIndex; any other position leaves keyIndex as
                // it was.
                switch (keySpinner.getSelectedItemPosition()) {
                    case 0:
                        keyIndex = 0;
                        break;
                    case 1:
                        keyIndex = 1;
                        break;
                    case 2:
                        keyIndex = 2;
                        break;
                    case 3:
                        keyIndex = 3;
                        break;
                    case 4:
                        keyIndex = 4;
                        break;
                    case 5:
                        keyIndex = 5;
                        break;
                    case 6:
                        keyIndex = 6;
                        break;
                }
                Log.d("TheoryDebug", "updateKeySpinner = " + keySpinner.getSelectedItemPosition());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Picks the chord list, base points and record key for the level, and disables or hides
        // answer controls that the level does not use. A level without a case leaves chordTypes
        // and highScoreKey unset.
        switch (difficultyLevel) {
            case 11://Common seventh chords
                chordTypes = new String[]{"m7", "7", "Maj7"};
                basePoints = 100;
                if (clefSetting == 0) highScoreKey = getString(R.string.score_chord_fourn_level_11);
                else if (clefSetting == 1) highScoreKey = getString(R.string.score_bass_chord_fourn_level_11);
                // Level 11 only uses the first three chord buttons, so the other three are
                // disabled.
                answerButton4.setEnabled(false);
                answerButton5.setEnabled(false);
                answerButton6.setEnabled(false);
                chordTypeLayoutD.setVisibility(View.INVISIBLE);
                inversionLayoutA.setVisibility(View.INVISIBLE);//Making the inversion buttons transparent:
                inversionLayoutB.setVisibility(View.INVISIBLE);
                inversionLayoutC.setVisibility(View.INVISIBLE);
                break;

            case 12://Minor-major, diminished and half diminished seventh chords
                chordTypes = new String[]{"mMaj7", "dim7", "m7b5"};
                basePoints = 200;
                if (clefSetting == 0) highScoreKey = getString(R.string.score_chord_fourn_level_12);
                else if (clefSetting == 1) highScoreKey = getString(R.string.score_bass_chord_fourn_level_12);
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                chordTypeLayoutD.setVisibility(View.INVISIBLE);
                inversionLayoutA.setVisibility(View.INVISIBLE);//Making the inversion buttons transparent:
                inversionLayoutB.setVisibility(View.INVISIBLE);
                inversionLayoutC.setVisibility(View.INVISIBLE);
                break;

            case 13://All seventh chord types
                chordTypes = new String[]{"m7", "7", "Maj7", "mMaj7", "dim7", "m7b5"};
                basePoints = 300;
                if (clefSetting == 0) highScoreKey = getString(R.string.score_chord_fourn_level_13);
                else if (clefSetting == 1) highScoreKey = getString(R.string.score_bass_chord_fourn_level_13);
                chordTypeLayoutD.setVisibility(View.INVISIBLE);
                inversionLayoutA.setVisibility(View.INVISIBLE);//Making the inversion buttons transparent:
                inversionLayoutB.setVisibility(View.INVISIBLE);
                inversionLayoutC.setVisibility(View.INVISIBLE);
                break;

            // Levels 21 to 25 turn inversions on whatever the setting says, so their inversion
            // bonus always applies and the inversion must be answered.
            case 21://Preset level that requires inversions to be on
                requireInversion = true;
                inversionsEnabled = true;
                chordTypes = new String[]{"Maj7", "7"};
                basePoints = 150;
                if (clefSetting == 0) highScoreKey = getString(R.string.score_chord_fourn_level_21);
                else if (clefSetting == 1) highScoreKey = getString(R.string.score_bass_chord_fourn_level_21);
                answerButton1.setEnabled(false);
                answerButton4.setEnabled(false);
                answerButton5.setEnabled(false);
                answerButton6.setEnabled(false);
                break;

            case 22://Preset level that requires inversions to be on
                requireInversion = true;
                inversionsEnabled = true;
                chordTypes = new String[]{"m7", "m7b5"};
                basePoints = 150;
                if (clefSetting == 0) highScoreKey = getString(R.string.score_chord_fourn_level_22);
                else if (clefSetting == 1) highScoreKey = getString(R.string.score_bass_chord_fourn_level_22);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                answerButton5.setEnabled(false);
                answerButton2.setEnabled(false);
                break;

            case 23://Preset level that requires inversions to be on
                requireInversion = true;
                inversionsEnabled = true;
                chordTypes = new String[]{"Maj7", "7", "m7", "m7b5"};
                basePoints = 325;
                if (clefSetting == 0) highScoreKey = getString(R.string.score_chord_fourn_level_23);
                else if (clefSetting == 1) highScoreKey = getString(R.string.score_bass_chord_fourn_level_23);
                answerButton4.setEnabled(false);
                answerButton5.setEnabled(false);
                break;

            case 24://Preset level that requires inversions to be on
                requireInversion = true;
                inversionsEnabled = true;
                chordTypes = new String[]{"Maj7", "7", "mMaj7"};
                basePoints = 175;
                if (clefSetting == 0) highScoreKey = getString(R.string.score_chord_fourn_level_24);
                else if (clefSetting == 1) highScoreKey = getString(R.string.score_bass_chord_fourn_level_24);
                answerButton5.setEnabled(false);
                answerButton1.setEnabled(false);
                answerButton6.setEnabled(false);
                break;

            case 25://Preset level that requires inversions to be on
                requireInversion = true;
                inversionsEnabled = true;
                chordTypes = new String[]{"Maj7", "7", "m7", "m7b5", "mMaj7"};
                basePoints = 475;
                if (clefSetting == 0) highScoreKey = getString(R.string.score_chord_fourn_level_25);
                else if (clefSetting == 1) highScoreKey = getString(R.string.score_bass_chord_fourn_level_25);
                answerButton5.setEnabled(false);
                break;

            // Levels 31 to 42 turn inversions off whatever the setting says, so they never get the
            // inversion bonus.
            case 31://sus chords
                requireInversion = false;
                inversionsEnabled = false;
                chordTypes = new String[]{"sus2", "sus4"};
                basePoints = 150;
                if (clefSetting == 0) highScoreKey = getString(R.string.score_chord_fourn_level_31);
                else if (clefSetting == 1) highScoreKey = getString(R.string.score_bass_chord_fourn_level_31);
                chordTypeLayoutD.setVisibility(View.INVISIBLE);
                inversionLayoutA.setVisibility(View.INVISIBLE);//Making the inversion buttons transparent:
                inversionLayoutB.setVisibility(View.INVISIBLE);
                break;

            case 32://sus, major & minor chords
                requireInversion = false;
                inversionsEnabled = false;
                chordTypes = new String[]{"sus2", "sus4", "major", "minor"};
                basePoints = 225;
                if (clefSetting == 0) highScoreKey = getString(R.string.score_chord_fourn_level_32);
                else if (clefSetting == 1) highScoreKey = getString(R.string.score_bass_chord_fourn_level_32);
                chordTypeLayoutD.setVisibility(View.INVISIBLE);
                inversionLayoutA.setVisibility(View.INVISIBLE);//Making the inversion buttons transparent:
                inversionLayoutB.setVisibility(View.INVISIBLE);
                break;

            case 41://Extended sus, major & minor chords
                requireInversion = false;
                inversionsEnabled = false;
                chordTypes = new String[]{"sus2", "sus4", "major", "minor", "mb5", "aug"};
                basePoints = 325;
                if (clefSetting == 0) highScoreKey = getString(R.string.score_chord_fourn_level_41);
                else if (clefSetting == 1) highScoreKey = getString(R.string.score_bass_chord_fourn_level_41);
                chordTypeLayoutD.setVisibility(View.INVISIBLE);
                inversionLayoutA.setVisibility(View.INVISIBLE);//Making the inversion buttons transparent:
                inversionLayoutB.setVisibility(View.INVISIBLE);
                break;

            case 42://All sus, major & minor chord types
                requireInversion = false;
                inversionsEnabled = false;
                chordTypes = new String[]{"sus2", "sus4", "major", "minor", "mb5", "aug", "sus_phry", "sus_lyd"};
                basePoints = 525;
                if (clefSetting == 0) highScoreKey = getString(R.string.score_chord_fourn_level_42);
                else if (clefSetting == 1) highScoreKey = getString(R.string.score_bass_chord_fourn_level_42);
                chordTypeLayoutD.setVisibility(View.INVISIBLE);
                inversionLayoutA.setVisibility(View.INVISIBLE);//Making the inversion buttons transparent:
                inversionLayoutB.setVisibility(View.INVISIBLE);
                break;
        }

        // Bonuses stack on the level's points; for example level 21 with random accidentals gives
        // 150 + 75 + 125 = 350 per correct answer before the multiplier.
        if (inversionsEnabled) basePoints += 75;
        if (randomizeRootAccidental) basePoints += 125;


        // Loaded after highScoreKey is set; a key with no stored record gives 0.
        highScore = scorePrefs.getInt(highScoreKey, 0);
        highscoreText.setText("" + highScore);

        //Clicklisteners:
        answerButton7.setOnClickListener(v -> {
            // The minus and plus buttons step the spinner by one position, wrapping at both ends.
            shiftKeySpinner(-1);
        });
        answerButton8.setOnClickListener(v -> {
            shiftKeySpinner(1);
        });

        // The button text is the answer, so it must match the chord type strings used in
        // chordTypes and generateChord exactly.
        answerButton1.setOnClickListener(v -> onAnswerPress((String) answerButton1.getText()));
        answerButton2.setOnClickListener(v -> onAnswerPress((String) answerButton2.getText()));
        answerButton3.setOnClickListener(v -> onAnswerPress((String) answerButton3.getText()));
        answerButton4.setOnClickListener(v -> onAnswerPress((String) answerButton4.getText()));
        answerButton5.setOnClickListener(v -> onAnswerPress((String) answerButton5.getText()));
        answerButton6.setOnClickListener(v -> onAnswerPress((String) answerButton6.getText()));

        // Tapping a chord type row submits the same text as the matching button in rows A to D.
        chordTypeLayoutA.setOnClickListener(v -> onAnswerPress((String) answerButton1.getText()));
        chordTypeLayoutB.setOnClickListener(v -> onAnswerPress((String) answerButton2.getText()));
        chordTypeLayoutC.setOnClickListener(v -> onAnswerPress((String) answerButton3.getText()));
        chordTypeLayoutD.setOnClickListener(v -> onAnswerPress((String) answerButton4.getText()));

        // Only the first two inversion rows are clickable as a whole; the third and fourth
        // inversions are chosen through their radio buttons.
        inversionLayoutA.setOnClickListener(v -> {
            guessedInversion = 0;
            inversionRadioA.setChecked(true);
            inversionRadioB.setChecked(false);
            inversionRadioC.setChecked(false);
            inversionRadioD.setChecked(false);
        });
        inversionLayoutB.setOnClickListener(v -> {

            guessedInversion = 1;
            inversionRadioA.setChecked(false);
            inversionRadioB.setChecked(true);
            inversionRadioC.setChecked(false);
            inversionRadioD.setChecked(false);
        });


    }

    /**
     * Sets the MIDI program, then either redraws the stored round or starts a new one.
     * gameRestored is true after a saved state or an earlier resume, so only the first resume of a
     * fresh fragment calls generateChord.
     */
    @Override
    public final void onResume() {
        super.onResume();
        ((MainActivity) requireActivity()).midiController.changeProgram((byte)0);
        Log.d("TheoryDebug", "Restoring previous game state = " + gameRestored);
        // A restored round keeps its chord, so resuming after a pause or rotation does not change
        // the question.
        if (gameRestored) {
            Log.d("TheoryDebug", "Old game found. Restoring state.");
            restoreGameState();
        } else {
            Log.d("TheoryDebug", "New game started.");
            gameRestored = true;
            generateChord();
        }
    }



    /**
     * Asks the activity to show its interstitial whenever this fragment's primary navigation
     * status changes, but only once at least one life has been lost.
     */
    @Override
    public final void onPrimaryNavigationFragmentChanged(boolean isPrimaryNavigationFragment) {
        super.onPrimaryNavigationFragmentChanged(isPrimaryNavigationFragment);
        Log.d("TheoryDebug", "onPrimaryNavigationFragmentChanged");
        //Only when the player has lost at least one life
        if (playerHealth < 5) {
            MainActivity activity = (MainActivity) requireActivity();
            activity.showInterstitialAd();
        }
    }

    /**
     * Writes every field the round needs under the keys that onCreateView reads; both lists must
     * change together when a field is added.
     */
    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("TheoryDebug", "------------onSaveInstanceState called-------------");
        Log.d("TheoryDebug", "SAVING SCORE AND SETTINGS TO RESTORE STATE");
        outState.putInt("restoredScore", score);
        Log.d("TheoryDebug", "onSaveInstanceState: saving score = " + score);
        outState.putInt("playerHealth", playerHealth);
        outState.putInt("corrects", correctCount);
        outState.putInt("wrongs", wrongCount);
        outState.putInt("correctAnswerRow", streak);
        outState.putInt("currentMultiplier", multiplier);
        outState.putInt("currentOctave", currentOctave);
        outState.putString("currentChord", currentChordType);
        outState.putInt("currentKey", currentKey);
        outState.putInt("currentKeyAccidental", currentKeyAccidental);
        outState.putIntArray("currentScaleFormula", currentScaleFormula);
        outState.putInt("currentInversionValue", currentInversion);
        outState.putInt("guessed_inversion", guessedInversion);
        outState.putInt("currentSusValue", currentSusValue);
        outState.putInt("chord_fortecken", chordTypeIndex);
        outState.putInt("read_int_DifficultyLevel", difficultyLevel);


        Log.d("TheoryDebug", "SAVED SETTINGS --->>> " + currentKey + ", " + currentKeyAccidental + ", " + currentOctave);
    }

    /**
     * Puts the screen back in line with the restored fields: accidental radio buttons, the same
     * chord on the staff, score, life images and multiplier display. A restored health of 0 goes
     * straight to game over.
     */
    @SuppressLint("SetTextI18n")
    private void restoreGameState() {
        Log.d("TheoryDebug", "restoreGameState() = currentkey: " + currentKey + ", currentOctave: " + currentOctave);

        // Values 2, 0 and 3 come from the accidental radio listeners; 1 is never set by them, so
        // it changes nothing.
        switch (chordTypeIndex) {
            case 0:
                chordRadioB.setChecked(true);
                chordRadioA.setChecked(false);
                chordRadioC.setChecked(false);
                break;
            case 1:
                //Nothing

                break;
            case 2:
                chordRadioA.setChecked(true);
                chordRadioB.setChecked(false);
                chordRadioC.setChecked(false);
                break;
            case 3:
                chordRadioC.setChecked(true);
                chordRadioA.setChecked(false);
                chordRadioB.setChecked(false);
                break;

        }

        // A restored octave of 0 means the bundle held no chord, so the staff is left empty.
        if (currentOctave != 0) {
            // Rebuilds the chord from its root value, accidental and formula instead of mutating
            // currentChord, so the notes match what was saved.
            currentChord = new ScaleGenerator(currentKey, currentKeyAccidental, currentScaleFormula);
            Log.d("TheoryDebug", "RESTORE: chordArr.add 1: " + currentChord.stepOf(0));
            Log.d("TheoryDebug", "RESTORE: chordArr.add 2: " + currentChord.stepOf(2));
            Log.d("TheoryDebug", "RESTORE: chordArr.add 3: " + currentChord.stepOf(4));
            Log.d("TheoryDebug", "RESTORE: chordArr.add 4: " + currentChord.stepOf(6));
            configureScoreView();
            ArrayList<NoteGlyph> chordNotesArr0 = new ArrayList<>();
            //Each inversion raises one more of the lower notes by an octave (7 steps)
            int rootOffset = 0;
            int thirdOffset = 0;
            int fifthOffset = 0;
            switch (currentInversion) {
                case 1://First inversion
                    rootOffset = 7;
                    break;
                case 2://Second inversion
                    rootOffset = 7;
                    thirdOffset = 7;
                    break;
                case 3://Third inversion
                    rootOffset = 7;
                    thirdOffset = 7;
                    fifthOffset = 7;
                    break;
            }
            Log.d("TheoryDebug", "inversionValue = " + currentInversion);
            Log.d("TheoryDebug", "currentSusValue = " + currentSusValue);
            // Picks the same middle note as generateChord: step 1 for a sus value of 1, step 3 for
            // 2, and step 2 otherwise.
            int noteValue3 = 2;
            if (currentSusValue == 1) noteValue3 = 1;
            if (currentSusValue == 2) noteValue3 = 3;

            // Same four notes and offsets as in generateChord; with currentInversion 2, root and
            // third get +7 while fifth and seventh stay, leaving the fifth lowest.
            chordNotesArr0.add(new NoteGlyph(scoreView, currentChord.stepOf(0) + rootOffset  , currentOctave, currentChord.accidentalIndex(0), 1));
            chordNotesArr0.add(new NoteGlyph(scoreView, currentChord.stepOf(noteValue3) + thirdOffset  , currentOctave, currentChord.accidentalIndex(noteValue3), 1));
            chordNotesArr0.add(new NoteGlyph(scoreView, currentChord.stepOf(4) + fifthOffset  , currentOctave, currentChord.accidentalIndex(4), 1));
            chordNotesArr0.add(new NoteGlyph(scoreView, currentChord.stepOf(6) , currentOctave, currentChord.accidentalIndex(6), 1));



            // configureScoreView cleared the staff above, so only this chord is shown.
            scoreView.addNotes(chordNotesArr0);

        }
        Log.d("TheoryDebug", "USER SCORE RESTORED AND IS  = " + score);
        scoreText.setText(String.valueOf(score));



        // Hides the life images above the restored health, since all five start visible in a new
        // view; a health of 3 hides images 5 and 4.
        switch (playerHealth) {
            case 0:
                lifeImage5.setVisibility(View.INVISIBLE);
                lifeImage4.setVisibility(View.INVISIBLE);
                lifeImage3.setVisibility(View.INVISIBLE);
                lifeImage2.setVisibility(View.INVISIBLE);
                lifeImage1.setVisibility(View.INVISIBLE);
                // Saving before onGameOver stores the record even though onGameOver compares
                // against highScore again.
                saveHighScore();
                onGameOver();
                break;

            case 1:
                lifeImage5.setVisibility(View.INVISIBLE);
                lifeImage4.setVisibility(View.INVISIBLE);
                lifeImage3.setVisibility(View.INVISIBLE);
                lifeImage2.setVisibility(View.INVISIBLE);
                break;

            case 2:
                lifeImage5.setVisibility(View.INVISIBLE);
                lifeImage4.setVisibility(View.INVISIBLE);
                lifeImage3.setVisibility(View.INVISIBLE);
                break;

            case 3:
                lifeImage5.setVisibility(View.INVISIBLE);
                lifeImage4.setVisibility(View.INVISIBLE);
                break;

            case 4:
                lifeImage5.setVisibility(View.INVISIBLE);
                break;

            case 5:
                Log.d("TheoryDebug", "PLAYER HEALTH RESTORED WITH = " + playerHealth);
                //Does nothing

        }
        // Restores the multiplier label and its animation from the restored streak.
        updateMultiplier();

    }

    /**
     * Counts an answer only when the chord type text, the spinner root and the accidental radio
     * choice all match the drawn chord, and on inversion levels the chosen inversion too. Any
     * mismatch counts as wrong.
     */
    public final void onAnswerPress(String answer) {
        Log.d("TheoryDebug", "Current guess = " + answer + ". Correct answer is" + currentChordType);
        // On levels without required inversions the inversion choice is ignored, even when
        // inversions are drawn.
        if (requireInversion) {
            //If the requireInversion is true, check whether the inversion is correct as well.
            if (guessedInversion == currentInversion) {
                // keyIndex is compared with stepOf(0) and chordTypeIndex with accidentalIndex(0),
                // so the spinner order and the radio values must use the same numbering as
                // ScaleGenerator.
                if (answer.equals(currentChordType) && keyIndex == currentChord.stepOf(0) && chordTypeIndex == currentChord.accidentalIndex(0)) {
                    onCorrectAnswer();
                } else {
                    onWrongAnswer();
                }
            } else {
                onWrongAnswer();
            }
        } else {
            if (answer.equals(currentChordType) && keyIndex == currentChord.stepOf(0) && chordTypeIndex == currentChord.accidentalIndex(0)) {
                onCorrectAnswer();
            } else {
                onWrongAnswer();
            }
        }
    }

    /**
     * Shows the correct image, posts a ViewFadeRunnable with a 500 ms delay, adds to the counters,
     * then scores and draws the next chord.
     */
    public final void onCorrectAnswer() {
        // Hiding the wrong image first keeps a previous wrong mark from showing next to the new
        // correct one.
        wrongImage.setAlpha(0);
        correctImage.animate().alpha(1);
        Handler removeImages = new Handler();
        removeImages.postDelayed(new ViewFadeRunnable(this, 0), 500);
        correctCount++;
        streak++;
        // The multiplier is updated before scoring, so the answer that lifts the streak from 4 to
        // 5 already earns x3: with basePoints 100 it adds 300.
        updateMultiplier();
        score = score + (basePoints * multiplier);
        scoreText.setText("" + score);

        // A new chord follows every correct answer; a wrong answer keeps the same chord on the
        // staff.
        generateChord();
    }

    /**
     * Maps the streak to a multiplier, label and pulse speed: 0 to 4 gives x1 with no animation, 5
     * to 9 x3, 10 to 14 x5, and 15 or more x10.
     */
    public final void updateMultiplier() {
        Log.d("TheoryDebug", "calculateMultiplier" + streak);
        // The 15 test comes first because the later branches only check upper bounds; a streak of
        // 12 falls to the last branch and gets x5.
        if (streak >= 15) {
            multiplier = 10;
            multiplierText.setText("x10");
            animateMultiplier(200, true);
        } else if (streak <= 4) {
            multiplier = 1;
            multiplierText.setText("x1");
            animateMultiplier(300, false);
        } else if (streak <= 9) {
            multiplier = 3;
            multiplierText.setText("x3");
            animateMultiplier(400, true);
        } else {
            multiplier = 5;
            multiplierText.setText("x5");
            animateMultiplier(300, true);
        }
    }

    /**
     * Plays the error sound when enabled, resets the streak, shows the wrong image and a toast,
     * deducts points and removes the highest visible life; the last life triggers the record save
     * and game over.
     */
    public final void onWrongAnswer() {
        if(soundEnabled == 1) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                //Making sure only one instance plays the sound at the time.
            }
            // The player is created fresh for each wrong answer after the old one was released, so
            // only one sound plays at a time.
            mediaPlayer = MediaPlayer.create(requireActivity(), R.raw.computer_error);
            mediaPlayer.start();
        }

        wrongCount++;
        streak = 0;
        updateMultiplier();
        correctImage.setAlpha(0);
        wrongImage.animate().alpha(1);
        Toast wrongToast = Toast.makeText(requireActivity(), getResources().getString(R.string.incorrect), Toast.LENGTH_SHORT);
        // On the last life no incorrect toast is shown, since onGameOver shows its own message.
        if (playerHealth != 1) wrongToast.show();
        Handler waitForImage = new Handler();
        // The toast and this fragment are handed to a runnable that runs 500 ms later.
        waitForImage.postDelayed(new j_2(23, this, wrongToast), 500);
        // The penalty is 70 % of basePoints, truncated toward zero: with basePoints 225 from 0 the
        // score becomes (int) -157.5 = -157.
        score = (int) (score - (basePoints * 0.7));
        scoreText.setText("" + score);

        // Health follows the images: the highest visible image is hidden and playerHealth is set
        // to the count left, so images and playerHealth must stay in step.
        if (lifeImage5.getVisibility() == View.VISIBLE) {
            lifeImage5.setVisibility(View.INVISIBLE);
            playerHealth = 4;
        } else if (lifeImage5.getVisibility() == View.INVISIBLE) {
            if (lifeImage4.getVisibility() == View.VISIBLE) {
                lifeImage4.setVisibility(View.INVISIBLE);
                playerHealth = 3;
            } else if (lifeImage4.getVisibility() == View.INVISIBLE) {
                if (lifeImage3.getVisibility() == View.VISIBLE) {
                    lifeImage3.setVisibility(View.INVISIBLE);
                    playerHealth = 2;
                } else if (lifeImage3.getVisibility() == View.INVISIBLE) {
                    if (lifeImage2.getVisibility() == View.VISIBLE) {
                        lifeImage2.setVisibility(View.INVISIBLE);
                        playerHealth = 1;
                    } else if (lifeImage2.getVisibility() == View.INVISIBLE) {
                        if (lifeImage1.getVisibility() == View.VISIBLE) {
                            lifeImage1.setVisibility(View.INVISIBLE);
                            playerHealth = 0;
                            saveHighScore();
                            onGameOver();
                        }
                    }
                }
            }
        }
    }


    /**
     * Shows the game over message with the name of the missed chord, sends the final stats to the
     * score screen and resets score, counters and lives before leaving.
     */
    public final void onGameOver() {
        Toast.makeText(requireActivity(), (getResources().getString(R.string.game_over) + getChordText(currentChordType)), Toast.LENGTH_LONG).show();
        // Stats are captured before the reset; highscore holds the record as it was before this
        // game.
        Bundle stats = new Bundle();
        stats.putInt("corrects", correctCount);
        stats.putInt("wrongs", wrongCount);
        stats.putInt("score", score);
        stats.putInt("highscore", highScore);

        // Updating highScore here keeps saveHighScore from writing again for the same score.
        if (score > highScore) {
            //This score is higher than previous highest score so it needs to be set as highscore and saved.
            highscoreText.setText("" + score);
            highScore = score;
            saveHighScore();
        }

        // The reset happens before navigation, so a return to this fragment starts with full lives
        // and zero score.
        score = 0;
        correctCount = 0;
        wrongCount = 0;
        playerHealth = 5;
        scoreText.setText("" + score);
        lifeImage5.setVisibility(View.VISIBLE);
        lifeImage4.setVisibility(View.VISIBLE);
        lifeImage3.setVisibility(View.VISIBLE);
        lifeImage2.setVisibility(View.VISIBLE);
        lifeImage1.setVisibility(View.VISIBLE);
        // The stats bundle becomes the arguments of the final score destination.
        Navigation.findNavController(requireView()).navigate(R.id.action_fragmentReadChordsFournote_to_finalScoreFragment, stats, null);
    }

    /**
     * Builds the spoken name of a chord: a resource string for the type, prefixed with the root's
     * full name, plus the inversion name on inversion levels. For a minor seventh in first
     * inversion it is the root name, the minor_seven text and the first_inv text in brackets.
     */
    private String getChordText(String chord) {
        String chordText = null;
        switch (chord) {
            case "m7":
                chordText = getResources().getString(R.string.minor_seven);
                break;
            case "7":
                chordText = getResources().getString(R.string.dominant);
                break;
            case "Maj7":
                chordText = getResources().getString(R.string.major_seven);
                break;
            case "dim7":
                chordText = getResources().getString(R.string.diminished_seven);
                break;
            case "m7b5":
                chordText = getResources().getString(R.string.half_diminished_seven);
                break;
            case "mMaj7":
                chordText = getResources().getString(R.string.minor_major_seven);
                break;
        }
        //Add the root letter as well:
        String rootNote = currentChord.notes.get(0).getFullName();
        // Types without a case leave chordText null, which string concatenation turns into the
        // text null after the root name.
        chordText = rootNote + chordText;
        // The inversion is named only when it was part of the answer.
        if (requireInversion) {

            switch (currentInversion) {
                case 0:
                    chordText = chordText + " (" + getResources().getString(R.string.root_position) + ")";
                    break;

                case 1:
                    chordText = chordText + " (" + getResources().getString(R.string.first_inv) + ")";
                    break;

                case 2:
                    chordText = chordText + " (" + getResources().getString(R.string.second_inv) + ")";
                    break;

                case 3:
                    chordText = chordText + " (" + getResources().getString(R.string.third_inv) + ")";
                    break;
            }
        }

        return chordText;
    }




// GENERATE NEW INVERTED CHORD SECTION--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

    public final void generateChord() {
        // Clears the previous chord and sets up the staff before the new notes are built.
        configureScoreView();
        String chordType = "";
        //Randomizing the chord type to the proper length and getting the chordType to a String variable for easy access
        chordType = String.valueOf(chordTypes[nextRandomIndex(0, (chordTypes.length - 1))]);
        // Stays natural unless random accidentals are enabled.
        int keyAccidental = 0;
        // Draws 0, 1 or 2 and maps it to flat, natural or sharp.
        if (randomizeRootAccidental) {
            Log.d("TheoryDebug", "generateRandomChord: randomizeRootAccidental");
            switch (nextRandomIndex(0, 2)) {
                case 0:
                    keyAccidental = -1;
                    break;
                case 1:
                    keyAccidental = 0;
                    break;
                case 2:
                    keyAccidental = 1;
                    break;
            }

        }
        currentChord.accidental = keyAccidental;//This takes negative and positive values too. Like -1 (flat), 0 (natural), 1 (sharp)

        // Draws one of the seven natural roots; the switch turns its index into the key value
        // passed to setKey.
        int rootIndex = nextRandomIndex(0, 6);
        switch (rootIndex) {
            case 0:
                currentChord.setKey(0);//C
                break;
            case 1:
                currentChord.setKey(2);//D
                break;

            case 2:
                currentChord.setKey(4);//E

                break;

            case 3:
                currentChord.setKey(5);//F

                break;
            case 4:
                currentChord.setKey(7);//G

                break;
            case 5:
                currentChord.setKey(9);//A

                break;
            case 6:
                currentChord.setKey(11);//B

                break;
        }
        Log.d("TheoryDebug", "generateRandomChord: root = " + rootIndex + " chordType = " + chordType);

        // Chord types without a case keep the previous formula on currentChord and in
        // currentScaleFormula.
        switch (chordType) {

            case "m7":// minor seventh "m7" 10 semitones from root

                currentChord.setFormula(ScaleGenerator.FORMULA_3);
                currentScaleFormula = ScaleGenerator.FORMULA_3;
                break;

            case "7":// dominant seventh (aka just seventh) "7" 10 semitones from root

                currentChord.setFormula(ScaleGenerator.FORMULA_6);
                currentScaleFormula = ScaleGenerator.FORMULA_6;
                break;

            case "Maj7": // major seventh "ma7", "Δ7", "j7", "M7", "ma7", "Δ" 11 semitones from root, also called just "major seventh"

                currentChord.setFormula(ScaleGenerator.FORMULA_1);
                currentScaleFormula = ScaleGenerator.FORMULA_1;
                break;

            case "dim7": //fully diminished seventh "dim7", "o7",double flat seventh flat chord 9 semitones from root

                currentChord.setFormula(ScaleGenerator.FORMULA_14);
                currentScaleFormula = ScaleGenerator.FORMULA_14;
                break;

            case "m7b5": // half diminished or minor seven flat five "ø7", "m7b5", "m7♭5" 10 semitones from root

                currentChord.setFormula(ScaleGenerator.FORMULA_7);
                currentScaleFormula = ScaleGenerator.FORMULA_7;

                break;

            case "mMaj7": // minor major seventh "mMa7", "m(Maj7)", "mΔ7" 11 semitones from root
                currentChord.setFormula(ScaleGenerator.FORMULA_22);
                currentScaleFormula = ScaleGenerator.FORMULA_22;
                break;
        }


        // Read after setKey and setFormula, so the stored root value and accidental come from this
        // round's chord and feed restoreGameState.
        currentKey = currentChord.notes.get(0).noteValue;
        currentKeyAccidental = currentChord.notes.get(0).accidental;
        currentChordType = chordType;
        int octaveNumber;
        // Clef setting 0 draws in octave 4 and any other value in octave 2, matching the clef
        // chosen in configureScoreView.
        if (clefSetting == 0) {
            octaveNumber = 4;
        } else {
            octaveNumber = 2;
        }

        currentOctave = octaveNumber;
        ArrayList<NoteGlyph> chordNotesArr0 = new ArrayList<>();
        Log.d("TheoryDebug", "chordArr.add 1: " + currentChord.stepOf(0));
        Log.d("TheoryDebug", "chordArr.add 2: " + currentChord.stepOf(2));
        Log.d("TheoryDebug", "chordArr.add 3: " + currentChord.stepOf(4));
        Log.d("TheoryDebug", "chordArr.add 4: " + currentChord.stepOf(6));

        // Reset each round so a root position chord never keeps the previous round's inversion.
        currentInversion = 0;


        // The draw covers 0 to 3, so root position comes up as often as each inversion.
        if (inversionsEnabled) {
            currentInversion = nextRandomIndex(0, 3);
        }
        //Each inversion raises one more of the lower notes by an octave (7 steps)
        int rootOffset = 0;
        int thirdOffset = 0;
        int fifthOffset = 0;
        switch (currentInversion) {
            case 1://First inversion
                rootOffset = 7;
                break;
            case 2://Second inversion
                rootOffset = 7;
                thirdOffset = 7;
                break;
            case 3://Third inversion
                rootOffset = 7;
                thirdOffset = 7;
                fifthOffset = 7;
                break;
        }
        Log.d("TheoryDebug", "inversionValue = " + currentInversion);
        // sus2 and sus_phry swap the third for step 1, sus4 and sus_lyd for step 3; the value is
        // stored so a restore picks the same note.
        currentSusValue = 0;
        int noteValue3 = 2;
        if (chordType.equals("sus2") || chordType.equals("sus_phry")) {
            currentSusValue = 1;
            noteValue3 = 1;
        }
        if (chordType.equals("sus4") || chordType.equals("sus_lyd")) {
            currentSusValue = 2;
            noteValue3 = 3;
        }
        // The seventh never gets an offset, so in third inversion root, third and fifth all sit
        // above it.
        chordNotesArr0.add(new NoteGlyph(scoreView, currentChord.stepOf(0) + rootOffset, octaveNumber, currentChord.accidentalIndex(0), 1));
        chordNotesArr0.add(new NoteGlyph(scoreView, currentChord.stepOf(noteValue3) + thirdOffset, octaveNumber, currentChord.accidentalIndex(noteValue3), 1));
        chordNotesArr0.add(new NoteGlyph(scoreView, currentChord.stepOf(4) + fifthOffset, octaveNumber, currentChord.accidentalIndex(4), 1));
        chordNotesArr0.add(new NoteGlyph(scoreView, currentChord.stepOf(6) , octaveNumber, currentChord.accidentalIndex(6), 1));


        // The four notes share one octave number; the +7 offsets alone move the inverted notes
        // above the others.
        scoreView.addNotes(chordNotesArr0);


    }

    /**
     * clearStaffNotes removes the previous chord's notes. A clef setting other than 0 or 1 leaves the
     * staff clef unchanged.
     */
    public final void configureScoreView() {
        // Called before every chord is drawn, whether generated or restored, so each chord starts
        // on an empty, freshly set up staff.
        scoreView.setPaddingE(2.0f);
        scoreView.setPaddingS(2.0f);
        scoreView.clearStaffNotes();
        if (clefSetting == 0) {
            scoreView.setFirstStaveClef(0);//Set to TREBLE CLEF.
        } else if (clefSetting == 1) {
            scoreView.setFirstStaveClef(1);//Set to BASS CLEF.
        }
        scoreView.setCenterVertical(true);
        scoreView.setStartBar(true);
        scoreView.setEndBar(true);
        scoreView.setMultiLine(false);
        scoreView.setShowBrace(false);
        scoreView.setAlign(2);

    }

    /**
     * Returns a random value from firstValue to lastValue, both included, and redraws up to two
     * times when it equals the previous result of any call. The repeat can still happen: for a
     * range of 0 to 1 there is a 1 in 8 chance of returning the same value.
     */
    public final int nextRandomIndex(int firstValue, int lastValue) {
        // Generate random integer, lastValue>firstValue
        int randomIndex = randomGenerator.nextInt(lastValue - firstValue + 1) + firstValue;


        //If the new value is the same as last time, try again (at most twice):
        if (randomIndex == lastRandomValue) {
            // lastRandomValue is shared by chord type, accidental, root and inversion draws, so
            // this compares with the previous draw of any kind.
            randomIndex = randomGenerator.nextInt(lastValue - firstValue + 1) + firstValue;
            Log.d("TheoryDebug", "Random was same as last time. Trying again.");
        }
        if (randomIndex == lastRandomValue) {
            randomIndex = randomGenerator.nextInt(lastValue - firstValue + 1) + firstValue;
            Log.d("TheoryDebug", "Random was same as last time... for the second time. Trying AGAAAIIIIN!!");
        }
        // Stored even when it repeats, so the next call avoids this value.
        lastRandomValue = randomIndex;
        Log.v("TheoryDebug", "Random value = " + randomIndex);
        return randomIndex;
    }

//CHORD GENERATION ENDS HERE---------------------------------------------------------------------

    public ValueAnimator flashAnimator;
    /**
     * Three values handed to the flash listener; slots 1 and 2 start at 1.0.
     */
    public float[] flashValues;

    /**
     * Starts, retunes or stops the multiplier pulse and flash within the user's animation
     * settings. When animate is false or animations are off, both animators are cancelled and the
     * label goes back to normal size and the primary color.
     */
    public final void animateMultiplier(int animationLength, boolean animate) {

        // Both flags must be true; turning animations off in the settings sends every call to the
        // reset branch.
        if (animate & animationsEnabled) {
            // Each enabled animator must be running for the existing pulse to be
            // reused. Otherwise new animators are built.
            if ((!scaleEnabled || (multiplierAnimator != null && multiplierAnimator.isRunning())) && (!flashEnabled || (flashAnimator != null && flashAnimator.isRunning()))) {
                // A pulse already running only gets its new duration, so x3 to x5 speeds it from
                // 400 ms to 300 ms without restarting it.
                if (scaleEnabled) multiplierAnimator.setDuration(animationLength);
            } else {
                // The scale animator grows the label to 1.4 times on both axes and is reversed on
                // every repeat, so it pulses.
                if(scaleEnabled) multiplierAnimator = ObjectAnimator.ofPropertyValuesHolder(multiplierText, PropertyValuesHolder.ofFloat("scaleX", 1.4f), PropertyValuesHolder.ofFloat("scaleY", 1.4f));

                //Flashing animator:
                if(flashEnabled) {
                    // The flash runs in 3 s cycles forever and updates through an
                    // AnimationUpdateListener built with this fragment and 10.
                    flashAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                    flashAnimator.setDuration(3000);
                    flashValues = new float[3];
                    flashValues[1] = 1.0f;
                    flashValues[2] = 1.0f;
                    flashAnimator.addUpdateListener(new AnimationUpdateListener(this, 10));
                    flashAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    flashAnimator.start();
                }

                // Duration, interpolator and infinite reverse repeat are set before start, so the
                // pulse begins with the chosen speed.
                if(scaleEnabled) {
                    multiplierAnimator.setDuration(animationLength);
                    multiplierAnimator.setInterpolator(new PulseInterpolator());
                    multiplierAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    multiplierAnimator.setRepeatMode(ValueAnimator.REVERSE);
                    multiplierAnimator.start();
                }

            }
        } else {// If the animate boolean is false, we'll want to bring the scale back to it's original size.
            // Nothing is reset while neither animator has been built yet.
            if (multiplierAnimator != null || flashAnimator != null) {
                if(scaleEnabled) {
                    multiplierAnimator.cancel();
                    multiplierText.setScaleX(1f);
                    multiplierText.setScaleY(1f);
                }
                if(flashEnabled) flashAnimator.cancel();
                // Resets the label color, which the flash animation can change.
                multiplierText.setTextColor(getResources().getColor(R.color.theme_colorPrimary));
            }
        }
    }

    /**
     * Writes the score under highScoreKey only when it beats highScore; it does not update
     * highScore itself.
     */
    public final void saveHighScore() {
        if (score > highScore) {
            Log.d("TheoryDebug", "SCORE was higher than previous HIGHSCORE. Saving the highscore.");
            SharedPreferences.Editor editor = scorePrefs.edit();
            editor.putInt(highScoreKey, score);
            // apply writes in the background, so the record is kept even when the fragment leaves
            // right after.
            editor.apply();
        }
        Log.d("TheoryDebug", "SCORE was not a new record.");
    }

    /**
     * Stops the error sound and saves any new record when the fragment pauses.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        saveHighScore();
        // Raising highScore after the save stops the same score from being saved again on a later
        // pause.
        highScore = Math.max(highScore, score);
    }

    /**
     * Gets the supplied shift value and adds it to the current index
     *
     * @param shift -1 for decrementing, 1 for incrementing the index.
     */
    public final void shiftKeySpinner(int shift) {
        // Moves the spinner by the shift and wraps around seven positions: 0 with -1 goes to 6,
        // and 6 with +1 gives 7 and goes to 0.
        int totalIndex = keySpinner.getSelectedItemPosition() + shift;

        if (totalIndex < 0) {//If the shift will go through 0, we want to skip to last index (6 here)
            keySpinner.setSelection(6);
        } else if (totalIndex < 7) {//If the index is already between 0 and 6
            keySpinner.setSelection(totalIndex);
        } else {//If the index is at 7 or more, move to beginning (index 0)
            keySpinner.setSelection(0);
        }

        // keyIndex is set here from the new position as well as by the spinner listener.
        switch (keySpinner.getSelectedItemPosition()) {
            case 0:
                keyIndex = 0;
                break;
            case 1:
                keyIndex = 1;
                break;
            case 2:
                keyIndex = 2;
                break;
            case 3:
                keyIndex = 3;
                break;
            case 4:
                keyIndex = 4;
                break;
            case 5:
                keyIndex = 5;
                break;
            case 6:
                keyIndex = 6;
                break;
        }
        Log.d("TheoryDebug", "updateKeySpinner = " + keySpinner.getSelectedItemPosition());
    }

    /**
     * The multiplier animators repeat forever, so they are cancelled when the view is destroyed to
     * stop them from updating the old label.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (multiplierAnimator != null) multiplierAnimator.cancel();
        if (flashAnimator != null) flashAnimator.cancel();
    }
}
