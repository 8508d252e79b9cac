/*
 * Runs a triad-reading quiz: it draws a random triad from the current level's chord types onto an
 * FM_Score staff, then scores the player's answer. An answer is judged on chord type, root step,
 * root accidental option and, on inversion levels, the inversion. onViewCreated reads the settings
 * and the level to fix the chord types, the points per answer and the high-score key, then wires
 * the listeners. onResume either draws a first chord or redraws the one saved before the fragment
 * was re-created. Answers go through checkGuess to onCorrectAnswer, which adds points times a
 * streak multiplier and draws the next chord, or to onWrongAnswer, which deducts points and
 * removes a heart, calling showGameOver when none are left. Game fields are written in
 * onSaveInstanceState and read back in onCreateView under matching keys.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.c2_2;
import androidx.appcompat.widget.j_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.listeners5.TriadClickListener;
import app.listeners5.ViewFadeRunnable;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;
import com.selrara.musikteori.utils.fm_score.FM_Score;

import scale.ScaleGenerator;

import notes.NoteGlyph;

import java.util.ArrayList;
import java.util.Random;

import animation.PulseInterpolator;

import animators.AnimationUpdateListener;

/**
 * Most game state lives in public fields, and every click, spinner, fade and animation listener is
 * handed this fragment. The static helpers changeKeySpinner and checkGuess also take the fragment
 * as an argument instead of using this.
 */
public class FragmentExerciseReadChordsTriads extends Fragment {

    /**
     * Log tag shared by every Log.d call in this class.
     */
    private static final String DEBUG_STRING = "OkramDebug";

    /**
     * Running total for the current game. It can fall below zero, because onWrongAnswer subtracts
     * with no floor.
     */
    public int score = 0;
    public int highscore = 0;
    /**
     * Read from the master_volume setting. Only the value 1 makes onWrongAnswer play its sound.
     */
    public int soundEnabled = 0;
    /**
     * Set per level in onViewCreated, plus the inversion and accidental bonuses. It is multiplied
     * by multiplier on a correct answer and is also the base of the 70% deduction on a wrong one.
     */
    public int pointsPerCorrect = 0;

    public int correctCount = 0;
    public int wrongCount = 0;

    /**
     * 0 selects the grand-staff high-score keys, clef 0 and octave 4. 1 selects the bass keys,
     * clef 1 and octave 2. A stored 2 is folded into 1 in onViewCreated.
     */
    public int clefMode = 0;
    /**
     * The default 8 matches no case of the level switch in onViewCreated, so the "exercise_level"
     * argument or the saved level is expected to replace it.
     */
    public int exerciseLevel = 8;
    public Button buttonChord1;
    public Button buttonChord2;
    public Button buttonChord3;
    public Button buttonChord4;
    public Button buttonChord5;
    public Button buttonChord6;
    public Button buttonChord7;
    public Button buttonChord8;
    public Button buttonHelp;
    public Button buttonBack;
    public LinearLayout layoutAnswer1;
    public LinearLayout layoutAnswer2;
    public LinearLayout layoutAnswer3;
    public LinearLayout layoutChordType1;
    public LinearLayout layoutChordType2;

    public LinearLayout layoutChordType3;
    public ImageView correctIcon, wrongIcon;
    public ImageView heartFirst, heartSecond, heartThird, heartFourth, heartFifth;
    /**
     * Chord type string taken from chordTypes. checkGuess compares the guess against it with
     * equals, so the guess must use the same spelling, such as "mb5" or "sus_phry".
     */
    public String currentChord;
    /**
     * noteValue of the chord's first note. Together with currentKeyAccidental and
     * currentScaleFormula it is all onResume needs to rebuild chordBuilder after a restore.
     */
    public int currentKey;
    public final Random random = new Random();
    /**
     * Last value returned by nextRandomIndex, shared by every call regardless of range. It starts
     * at 0.
     */
    public int lastRandom;
    public SharedPreferences highscorePrefs;
    public SharedPreferences settingsPrefs;
    /**
     * SharedPreferences key for the record. It depends on both level and clef, so each combination
     * keeps its own high score.
     */
    public String highscoreKey;
    /**
     * Correct answers in a row. onWrongAnswer resets it to 0, and updateMultiplier derives
     * multiplier from it.
     */
    public int streak = 0;
    public int multiplier = 1;
    public TextView scoreText;
    public TextView multiplierText;
    public TextView highscoreText;
    public int spinnerSelection = 0;
    public Spinner keySpinner;

    /**
     * Spinner position 0 to 6 as copied by changeKeySpinner. checkGuess compares it with
     * chordBuilder.stepOf(0), the root step.
     */
    public int keyIndex = 0;
    public RadioButton radioOption0;
    public RadioButton radioOption2;
    public RadioButton radioOption3;
    public RadioButton radioInversion0;
    public RadioButton radioInversion1;
    public RadioButton radioInversion2;

    /**
     * Compared with chordBuilder.accidentalIndex(0) in checkGuess. onResume maps the values 0, 2
     * and 3 back onto the three option radio buttons.
     */
    public int selectedChordOption = 0;

    /**
     * The player's chosen inversion. It only matters when inversionExercise is true, where it must
     * equal inversionValue.
     */
    public int guessedInversion = 0;
    /**
     * Enabled by the triads randomize setting. When true, each chord gets a root accidental of -1,
     * 0 or 1, and 125 points are added per correct answer.
     */
    public boolean randomizeRootAccidental = false;

    /**
     * Forced true for levels 21 to 25 and false for levels 31 to 42. Otherwise it comes from the
     * include-inversions setting. When true, generateChord draws a random inversion and 75 bonus
     * points apply.
     */
    public boolean includeInversions = false;
    public boolean susExercise = false;

    /**
     * Only when true does checkGuess also require the inversion and showGameOver name the
     * inversion in its toast.
     */
    public boolean inversionExercise = false;

    /**
     * Pulse animator on multiplierText. It stays null until the first ascending animateMultiplier
     * call with pulse animations enabled.
     */
    public ObjectAnimator animScaleX;
    public int currentKeyAccidental;

    public MediaPlayer wrongSoundPlayer;

    public ScaleGenerator chordBuilder;
    public String[] chordTypes;

    /**
     * Tells onResume to redraw the stored chord instead of drawing a new one. It is set by a state
     * restore in onCreateView or after the first chord of a fresh game.
     */
    public boolean gameRestored;
    /**
     * Number of hearts still visible, from 5 down to 0.
     */
    public int playerHealth;
    public FM_Score staffView;
    /**
     * Formula array passed to chordBuilder for the current chord. It is saved in
     * onSaveInstanceState so onResume can rebuild the same chord.
     */
    public int[] currentScaleFormula;
    /**
     * Octave passed to every NoteGlyph. onResume skips the redraw when a restored value reads back
     * as 0.
     */
    public int currentOctave;

    public boolean animationsEnabled;
    /**
     * HSV array created by animateMultiplier, with saturation and value at 1, alongside the
     * repeating colour animator.
     */
    public float[] hsvValues;
    public ValueAnimator animator;

    public boolean scaleAnimationEnabled;
    /**
     * 0 for root position, 1 for first inversion, 2 for second inversion. It is drawn in
     * generateChord only when includeInversions is true.
     */
    public int inversionValue;
    /**
     * Records which scale step was drawn as the middle note (0 normal, 1 sus2 style, 2 sus4 style)
     * so the restore path in onResume can pick the same step.
     */
    public int susValue;

    public boolean pulseAnimationEnabled;
    /**
     * Fragments need a public no-argument constructor so the system can re-create them. It sets
     * the game defaults, and builds chordBuilder so the field is non-null before the first
     * generateChord.
     */
    public FragmentExerciseReadChordsTriads() {
        // Required empty public constructor
        score = 0;
        correctCount = 0;
        wrongCount = 0;
        clefMode = 0;
        keyIndex = 0;
        multiplier = 1;
        gameRestored = false;
        playerHealth = 5;
        exerciseLevel = 8;
        streak = 0;
        selectedChordOption = 0;
        guessedInversion = 0;
        randomizeRootAccidental = false;
        includeInversions = false;
        susExercise = false;
        inversionExercise = false;
        // Initial generator with key 0, accidental 0 and FORMULA_1. generateChord overwrites its
        // key, formula and accidental before any chord is drawn.
        chordBuilder = new ScaleGenerator(0, 0, ScaleGenerator.FORMULA_1);
        currentOctave = 4;
        inversionValue = 0;
        susValue = 0;
    }


/**
 * Restores the game fields before the view exists, so onViewCreated and onResume see them. The
 * keys must match those written in onSaveInstanceState.
 */
@Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Log.d(DEBUG_STRING,"onCreateView: The fragment was killed or changed orientation. Restoring stats.");
            // Marks the game as restored so onResume redraws this saved chord instead of
            // generating a new one.
            this.gameRestored = true;
            this.score = savedInstanceState.getInt("restoredScore");
            this.playerHealth = savedInstanceState.getInt("playerHealth");
            this.correctCount = savedInstanceState.getInt("corrects");
            this.wrongCount = savedInstanceState.getInt("wrongs");
            this.streak = savedInstanceState.getInt("correctAnswerRow");
            this.multiplier = savedInstanceState.getInt("currentMultiplier");
            this.currentOctave = savedInstanceState.getInt("currentOctave");
            this.susValue = savedInstanceState.getInt("currentSusValue");
            this.currentChord = savedInstanceState.getString("currentChord");
            this.currentKey = savedInstanceState.getInt("currentKey");
            this.currentKeyAccidental = savedInstanceState.getInt("currentKeyAccidental");
            this.currentScaleFormula = savedInstanceState.getIntArray("currentScaleFormula");
            this.inversionValue = savedInstanceState.getInt("currentInversionValue");
            this.selectedChordOption = savedInstanceState.getInt("chord_fortecken");
            this.guessedInversion = savedInstanceState.getInt("guessed_inversion");
            Log.d(DEBUG_STRING, "SAVED SETTINGS: RESTORED --->>> " + this.currentKey + ", " + this.currentKeyAccidental + ", " + this.currentOctave);
            this.exerciseLevel = savedInstanceState.getInt("read_int_DifficultyLevel");
        } else {
            Log.d(DEBUG_STRING,"onCreateView: The fragment is fresh and has no data to restore.");
        }

        // This runs after the restore branch, so an "exercise_level" argument overrides the level
        // read from "read_int_DifficultyLevel".
        if (getArguments() != null) {
            // Retrieve the parameter data
            this.exerciseLevel = getArguments().getInt("exercise_level");
        }
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.temp_exercise_read_chords_triads, container, false);
    }

    /**
     * Reads settings, finds every view, applies the level's chord types, points and button states,
     * and registers all listeners. onResume runs afterwards and draws the chord.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Clef and animation preferences come from one preferences file, while the sound setting
        // comes from a second one and the records from a third.
        settingsPrefs = requireActivity().getSharedPreferences(getString(R.string.sP_music_theory_settings), Context.MODE_PRIVATE);
        clefMode = settingsPrefs.getInt(getString(R.string.sharedpreferences_clefmode), 0);
        animationsEnabled = settingsPrefs.getBoolean(getString(R.string.sharedpreferences_animations), true);
        scaleAnimationEnabled = settingsPrefs.getBoolean(getString(R.string.sharedpreferences_animations_scale), true);
        pulseAnimationEnabled = settingsPrefs.getBoolean(getString(R.string.sharedpreferences_animations_pulse), true);

        // A stored clef mode of 2 is treated as 1, so it gets the bass high-score keys, the bass
        // clef in setupStaff and octave 2 in generateChord.
        if (clefMode == 2)
            clefMode = 1;

        // Both flags are stored as ints, and only the value 1 turns them on. Any other value
        // leaves the defaults of false.
        if (settingsPrefs.getInt(getString(R.string.sharedpreferences_triads_randomize_root_octave), 0) == 1)
            randomizeRootAccidental = true;

        if (settingsPrefs.getInt(getString(R.string.sharedpreferences_triads_include_inversions), 0) == 1)
            includeInversions = true;



        ConstraintLayout gamelayout1 = view.findViewById(R.id.layoutGuessRow1);
        ConstraintLayout gamelayout2 = view.findViewById(R.id.layoutGuessRow2);

        radioOption2 = view.findViewById(R.id.radioOptionRecognize);
        radioOption0 = view.findViewById(R.id.radioOptionBuild);
        // The first option radio starts checked. After a restore, onResume re-checks the radio
        // that matches selectedChordOption.
        radioOption0.setChecked((true));
        radioOption3 = view.findViewById(R.id.radioOptionRecognizeInvert);

        layoutChordType1 = view.findViewById(R.id.layoutChordType1);
        layoutChordType2 = view.findViewById(R.id.layoutRecognize);
        layoutChordType3 = view.findViewById(R.id.layoutRecognizeRequireInversion);

        radioInversion0 = view.findViewById(R.id.radioOptionInversion0);
        radioInversion0.setChecked((true));
        radioInversion1 = view.findViewById(R.id.radioOptionInversion1);
        radioInversion2 = view.findViewById(R.id.radioOptionInversion2);
        staffView = (FM_Score) view.findViewById(R.id.scoreView);

        correctIcon = view.findViewById(R.id.imageCorrect);
        wrongIcon = view.findViewById(R.id.imageWrong);

        multiplierText = view.findViewById(R.id.textViewMultiply);
        scoreText = view.findViewById(R.id.textViewScore);
        highscoreText = view.findViewById(R.id.textViewHighScore);
        buttonChord1 = view.findViewById(R.id.buttonChord1);
        buttonChord2 = view.findViewById(R.id.buttonChord2);
        buttonChord3 = view.findViewById(R.id.buttonChord3);
        buttonChord4 = view.findViewById(R.id.buttonChord4);
        buttonChord5 = view.findViewById(R.id.buttonChord5);
        buttonChord6 = view.findViewById(R.id.buttonChord6);
        buttonChord7 = view.findViewById(R.id.buttonChord7);
        buttonChord8 = view.findViewById(R.id.buttonChord8);
        buttonHelp = view.findViewById(R.id.buttonHelp);

        layoutAnswer1 = view.findViewById(R.id.layoutAnswer1);
        layoutAnswer2 = view.findViewById(R.id.layoutAnswer2);
        layoutAnswer3 = view.findViewById(R.id.layoutAnswer3);



        heartFifth = view.findViewById(R.id.heart_fifth);
        heartFourth = view.findViewById(R.id.heart_fourth);
        heartThird = view.findViewById(R.id.heart_third);
        heartSecond = view.findViewById(R.id.heart_second);
        heartFirst = view.findViewById(R.id.heart_first);

        // Passing null removes the button's default text transformation on the first four chord
        // buttons, so their labels keep their own letter case.
        buttonChord1.setTransformationMethod(null);
        buttonChord2.setTransformationMethod(null);
        buttonChord4.setTransformationMethod(null);
        buttonChord3.setTransformationMethod(null);

        // Records are kept in their own preferences file, keyed by highscoreKey.
        highscorePrefs = requireActivity().getSharedPreferences(getString(R.string.sp_highscore_read_chords_triads), Context.MODE_PRIVATE);




        SharedPreferences settings = requireActivity().getSharedPreferences(getString(R.string.sP_music_theory), Context.MODE_PRIVATE);
        // Only the value 1 enables the wrong-answer sound in onWrongAnswer.
        soundEnabled = settings.getInt(getString(R.string.master_volume), 0);

        keySpinner = view.findViewById(R.id.keySpinnerTriads);

        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(requireActivity(),
                R.array.chord_scale, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        keySpinner.setAdapter(adapter);

        // Each control gets its own TriadClickListener holding this fragment and a distinct code.
        // Codes 14 to 16 go to the option radios and 17 to 19 to the inversion radios.
        radioOption2.setOnClickListener(new TriadClickListener(this, 14));
        radioOption0.setOnClickListener(new TriadClickListener(this, 15));
        radioOption3.setOnClickListener(new TriadClickListener(this, 16));


        radioInversion0.setOnClickListener(new TriadClickListener(this, 17));
        radioInversion1.setOnClickListener(new TriadClickListener(this, 18));
        radioInversion2.setOnClickListener(new TriadClickListener(this, 19));

        // Both spinnerSelection and keyIndex start at 0, so the spinner and keyIndex agree before
        // the player changes the key.
        keySpinner.setSelection(spinnerSelection);
        keySpinner.setOnItemSelectedListener(new c2_2(this, 4));

        // Each level sets chordTypes, which generateChord draws from, the base pointsPerCorrect,
        // the high-score key for the current clef, and which chord buttons are enabled or shown.
        // The level must match one of these cases, because generateChord indexes chordTypes.
        switch (exerciseLevel) {//the level sets the points per correct answer and the chords available
            case 11:
                // Level 11: only major and minor can be drawn. The first two buttons are enabled,
                // and the three chord-type layouts are hidden.
                chordTypes = new String[]{"major", "minor"};
                pointsPerCorrect = 100;
                if (clefMode == 0) {
                    highscoreKey = getString(R.string.highscore_triads_grand_level_basic);
                } else if (clefMode == 1) {
                    highscoreKey = getString(R.string.highscore_triads_bass_level_basic);
                }

                buttonChord1.setEnabled(true);
                buttonChord2.setEnabled(true);
                buttonChord3.setEnabled(false);
                buttonChord4.setEnabled(false);

                layoutChordType1.setVisibility(View.INVISIBLE);
                layoutChordType2.setVisibility(View.INVISIBLE);

               layoutChordType3.setVisibility(View.INVISIBLE);


                break;
            case 12:
                chordTypes = new String[]{"mb5", "aug"};
                pointsPerCorrect = 200;
                if (clefMode == 0) {
                    highscoreKey = getString(R.string.highscore_triads_grand_level_basic_affected);
                } else if (clefMode == 1) {
                    highscoreKey = getString(R.string.highscore_triads_bass_level_basic_affected);
                }
                buttonChord1.setEnabled(false);
                buttonChord2.setEnabled(false);
                buttonChord3.setEnabled(true);
                buttonChord4.setEnabled(true);

                layoutChordType1.setVisibility(View.INVISIBLE);
                layoutChordType2.setVisibility(View.INVISIBLE);

                layoutChordType3.setVisibility(View.INVISIBLE);
                break;
            case 13:
                chordTypes = new String[]{"major", "minor", "mb5", "aug"};
                pointsPerCorrect = 300;
                if (clefMode == 0) {
                    highscoreKey = getString(R.string.highscore_triads_grand_level_all);
                } else if (clefMode == 1) {
                    highscoreKey = getString(R.string.highscore_triads_bass_level_all);
                }
                buttonChord1.setEnabled(true);
                buttonChord2.setEnabled(true);
                buttonChord3.setEnabled(true);
                buttonChord4.setEnabled(true);

                layoutChordType1.setVisibility(View.INVISIBLE);
                layoutChordType2.setVisibility(View.INVISIBLE);

                layoutChordType3.setVisibility(View.INVISIBLE);
                break;

            case 21:
                // Inversion levels force includeInversions, so the 75-point bonus always applies.
                // For example, level 21 scores 150 + 75 = 225 before the accidental bonus.
                inversionExercise = true;
                includeInversions = true;
                chordTypes = new String[]{"major"};

                pointsPerCorrect = 150;
                if (clefMode == 0) {
                    highscoreKey = getString(R.string.highscore_triads_grand_level_inversion_basic);
                } else if (clefMode == 1) {
                    highscoreKey = getString(R.string.highscore_triads_bass_level_inversion_basic);
                }

                //don't use minor and augmented

                buttonChord1.setEnabled(true);
                buttonChord2.setEnabled(false);
                buttonChord3.setEnabled(false);
                // On inversion levels the fourth chord button is hidden rather than disabled, and
                // the chord-type layouts are left as the layout defines them.
                buttonChord4.setVisibility(View.INVISIBLE);
                break;
            case 22:
                inversionExercise = true;
                includeInversions = true;
                chordTypes = new String[]{"minor"};
                pointsPerCorrect = 150;

                if (clefMode == 0) {
                    highscoreKey = getString(R.string.highscore_triads_grand_level_inversion_basic_affected);
                } else if (clefMode == 1) {
                    highscoreKey = getString(R.string.highscore_triads_bass_level_inversion_basic_affected);
                }

                buttonChord1.setEnabled(false);
                buttonChord2.setEnabled(true);
                buttonChord3.setEnabled(false);
                buttonChord4.setVisibility(View.INVISIBLE);
                break;
            case 23:
                inversionExercise = true;
                includeInversions = true;
                chordTypes = new String[]{"major", "minor"};
                pointsPerCorrect = 325;

                if (clefMode == 0) {
                    highscoreKey = getString(R.string.highscore_triads_grand_level_inversion_all);
                } else if (clefMode == 1) {
                    highscoreKey = getString(R.string.highscore_triads_bass_level_inversion_all);
                }
                buttonChord1.setEnabled(true);
                buttonChord2.setEnabled(true);
                buttonChord3.setEnabled(false);
                buttonChord4.setVisibility(View.INVISIBLE);
                break;
            case 24:
                inversionExercise = true;
                includeInversions = true;
                chordTypes = new String[]{"mb5"};
                pointsPerCorrect = 175;

                if (clefMode == 0) {
                    highscoreKey = getString(R.string.highscore_triads_grand_level_inversion_basic_mb5);
                } else if (clefMode == 1) {
                    highscoreKey = getString(R.string.highscore_triads_bass_level_inversion_basic_mb5);
                }

                buttonChord1.setEnabled(false);
                buttonChord2.setEnabled(false);
                buttonChord3.setEnabled(true);
                buttonChord4.setVisibility(View.INVISIBLE);
                break;
            case 25:
                inversionExercise = true;
                includeInversions = true;
                chordTypes = new String[]{"major", "minor", "mb5"}; // no augmented allowed
                pointsPerCorrect = 475;

                if (clefMode == 0) {
                    highscoreKey = getString(R.string.highscore_triads_grand_level_inversion_expert);
                } else if (clefMode == 1) {
                    highscoreKey = getString(R.string.highscore_triads_bass_level_inversion_expert);
                }

                buttonChord1.setEnabled(true);
                buttonChord2.setEnabled(true);
                buttonChord3.setEnabled(true);
                buttonChord4.setVisibility(View.INVISIBLE);
                break;

            case 31:
                // Sus levels relabel buttons 3 and 4 as sus2 and sus4, and disable or enable
                // buttons 1 and 2 depending on whether major and minor are in play.
                susExercise = true;
                inversionExercise = false;
                includeInversions = false;
                chordTypes = new String[]{"sus2", "sus4"};
                pointsPerCorrect = 150;
                if (clefMode == 0) {
                    highscoreKey = getString(R.string.highscore_triads_grand_level_sus_basic);
                } else if (clefMode == 1) {
                    highscoreKey = getString(R.string.highscore_triads_bass_level_sus_basic);
                }
                buttonChord1.setEnabled(false);
                buttonChord2.setEnabled(false);
                buttonChord3.setText(R.string.sus2_chord);
                buttonChord4.setText(R.string.sus4_chord);

                layoutChordType1.setVisibility(View.INVISIBLE);
                layoutChordType2.setVisibility(View.INVISIBLE);

                layoutChordType3.setVisibility(View.INVISIBLE);
                break;
            case 32:
                susExercise = true;
                inversionExercise = false;
                includeInversions = false;
                chordTypes = new String[]{"sus2", "sus4", "major", "minor"};

                pointsPerCorrect = 225;

                if (clefMode == 0) {
                    highscoreKey = getString(R.string.highscore_triads_grand_level_sus_affected);
                } else if (clefMode == 1) {
                    highscoreKey = getString(R.string.highscore_triads_bass_level_sus_affected);
                }
                buttonChord1.setEnabled(true);
                buttonChord2.setEnabled(true);
                buttonChord3.setText(R.string.sus2_chord);
                buttonChord4.setText(R.string.sus4_chord);

                layoutChordType1.setVisibility(View.INVISIBLE);
                layoutChordType2.setVisibility(View.INVISIBLE);

                layoutChordType3.setVisibility(View.INVISIBLE);
                break;
            case 41:
                // Levels 41 and 42 clear all three flags, so the settings cannot add inversions
                // here. They make buttons 5 and 6, and for level 42 also 7 and 8, visible for the
                // extra chord types.
                susExercise = false;
                inversionExercise = false;
                includeInversions = false;
                chordTypes = new String[]{"sus2", "sus4", "major", "minor", "mb5", "aug"};
                pointsPerCorrect = 325;
                if (clefMode == 0) {
                    highscoreKey = getString(R.string.highscore_triads_grand_level_intermediat_sus);
                } else if (clefMode == 1) {
                    highscoreKey = getString(R.string.highscore_triads_bass_level_intermediat_sus);
                }

                buttonChord1.setEnabled(true);
                buttonChord2.setEnabled(true);

                buttonChord5.setVisibility(View.VISIBLE);
                buttonChord6.setVisibility(View.VISIBLE);

                layoutChordType1.setVisibility(View.INVISIBLE);
                layoutChordType2.setVisibility(View.INVISIBLE);

                layoutChordType3.setVisibility(View.INVISIBLE);
                break;
            case 42:
                susExercise = false;
                inversionExercise = false;
                includeInversions = false;
                chordTypes = new String[]{"sus2", "sus4", "major", "minor", "mb5", "aug", "sus_phry", "sus_lyd"};
                pointsPerCorrect = 525;
                if (clefMode == 0) {
                    highscoreKey = getString(R.string.highscore_triads_grand_level_expert_sus);
                } else if (clefMode == 1) {
                    highscoreKey = getString(R.string.highscore_triads_bass_level_expert_sus);
                }
                buttonChord1.setEnabled(true);
                buttonChord2.setEnabled(true);

                buttonChord5.setVisibility(View.VISIBLE);
                buttonChord6.setVisibility(View.VISIBLE);
                buttonChord7.setVisibility(View.VISIBLE);
                buttonChord8.setVisibility(View.VISIBLE);

                layoutChordType1.setVisibility(View.INVISIBLE);
                layoutChordType2.setVisibility(View.INVISIBLE);

                layoutChordType3.setVisibility(View.INVISIBLE);
                break;


        }
        // Bonuses are added after the base. For example, level 13 with both settings on gives 300
        // + 75 + 125 = 500 per correct answer before the multiplier. Level 23 gives 325 + 75 =
        // 400, or 525 with randomized accidentals.
        if (includeInversions) {
            pointsPerCorrect += 75;
        }

        if (randomizeRootAccidental) {
            pointsPerCorrect += 125;
        }

        // Set the score to the last saved high score level-specific & clef specific
        highscore = highscorePrefs.getInt(highscoreKey, 0);
        // Shows the record stored for this level and clef, or 0 when none has been saved.
        highscoreText.setText("" + highscore);

        // Help and back share the TriadClickListener class, using codes 20 and 21.
        buttonHelp.setOnClickListener(new TriadClickListener(this, 20));
        buttonBack = view.findViewById(R.id.buttonBack);
        buttonBack.setOnClickListener(new TriadClickListener(this, 21));


        // Chord buttons 1 to 8 get codes 0 to 7, the answer layouts 8 to 10 and the chord-type
        // layouts 11 to 13. Listeners are set even on buttons the level disabled or hid.
        buttonChord1.setOnClickListener(new TriadClickListener(this, 0));
        buttonChord2.setOnClickListener(new TriadClickListener(this, 1));
        buttonChord3.setOnClickListener(new TriadClickListener(this, 2));
        buttonChord4.setOnClickListener(new TriadClickListener(this, 3));

        buttonChord5.setOnClickListener(new TriadClickListener(this, 4));
        buttonChord6.setOnClickListener(new TriadClickListener(this, 5));
        buttonChord7.setOnClickListener(new TriadClickListener(this, 6));
        buttonChord8.setOnClickListener(new TriadClickListener(this, 7));

        layoutAnswer1.setOnClickListener(new TriadClickListener(this, 8));
        layoutAnswer2.setOnClickListener(new TriadClickListener(this, 9));
        layoutAnswer3.setOnClickListener(new TriadClickListener(this, 10));

        layoutChordType1.setOnClickListener(new TriadClickListener(this, 11));
        layoutChordType2.setOnClickListener(new TriadClickListener(this, 12));
        layoutChordType3.setOnClickListener(new TriadClickListener(this, 13));


    }



    /**
     * Moves the key spinner by direction and wraps around positions 0 to 6, then copies the final
     * position into keyIndex.
     */
    public static void changeKeySpinner(FragmentExerciseReadChordsTriads fragment, int direction)
    {
        // For example, direction -1 at position 0 gives -1, which wraps to 6. Direction +1 at
        // position 6 gives 7, which wraps to 0.
        int newPosition = fragment.keySpinner.getSelectedItemPosition() + direction;

        if (newPosition < 0)
        {
            fragment.keySpinner.setSelection(6);
        }
        else if (newPosition < 7)
            fragment.keySpinner.setSelection(newPosition);
        else
            fragment.keySpinner.setSelection(0);


        //set the keyindex to the current spinner selection
        switch (fragment.keySpinner.getSelectedItemPosition()) {
            // The position is copied directly into keyIndex. A position outside 0 to 6 leaves
            // keyIndex as it was.
            case 0:
                fragment.keyIndex = 0;
                break;
            case 1:
                fragment.keyIndex = 1;
                break;
            case 2:
                fragment.keyIndex = 2;
                break;
            case 3:
                fragment.keyIndex = 3;
                break;
            case 4:
                fragment.keyIndex = 4;
                break;
            case 5:
                fragment.keyIndex = 5;
                break;
            case 6:
                fragment.keyIndex = 6;
                break;

        }
        Log.d(DEBUG_STRING, "updateKeySpinner = " + fragment.keySpinner.getSelectedItemPosition());
    }

    /**
     * A guess is correct only when the chord type string, the root step held in keyIndex and the
     * accidental option all match the current chord. Inversion levels also require the guessed
     * inversion. The result goes straight to onCorrectAnswer or onWrongAnswer.
     */
    public static void checkGuess(FragmentExerciseReadChordsTriads fragment, String guess)
    {
        Log.d(DEBUG_STRING, "Current guess = " + guess + ". Correct answer is" + fragment.currentChord);
        // Inversion levels add the check that guessedInversion equals the inversionValue drawn in
        // generateChord.
        if (fragment.inversionExercise) {
            //additional conditions when playing an inversion-exercise
            if (fragment.guessedInversion == fragment.inversionValue && guess.equals(fragment.currentChord) && fragment.keyIndex == fragment.chordBuilder.stepOf(0) && fragment.selectedChordOption == fragment.chordBuilder.accidentalIndex(0)) {
                fragment.onCorrectAnswer();
            } else {
                fragment.onWrongAnswer();
            }
        } else {

            // For example, with currentChord "minor", root step 2 and accidentalIndex(0) 0, the
            // guess "minor" is accepted only while keyIndex is 2 and selectedChordOption is 0.
            if (guess.equals(fragment.currentChord) && fragment.keyIndex == fragment.chordBuilder.stepOf(0) && fragment.selectedChordOption == fragment.chordBuilder.accidentalIndex(0)) {
                fragment.onCorrectAnswer();
            } else {
                fragment.onWrongAnswer();
            }
        }
    }

    /**
     * Maps the streak onto four tiers: 0 to 4 gives x1, 5 to 9 gives x3, 10 to 14 gives x5, and 15
     * or more gives x10. It updates the label and the animation to match.
     */
    public final void updateMultiplier() {
        Log.d(DEBUG_STRING, "calculateMultiplier" + this.streak); //keeps track of how many correct answers in a row
        // The x10 tier is tested first, and the remaining values fall through the x1 and x3 bounds
        // in order, so 10 to 14 reach the final branch.
        if (this.streak >= 15) {
            this.multiplier = 10;
            //15 correct = max score already
            multiplierText.setText("x10");
            animateMultiplier(200, true);
        } else if (this.streak <= 4) {
            this.multiplier = 1;
            //starts with x1 when starting the game
            multiplierText.setText("x1");
            // x1 passes false, which stops any running pulse and colour animation and resets the
            // label.
            animateMultiplier(300, false);
        } else if (this.streak <= 9) {
            this.multiplier = 3;
            //x3 starts at 5 correct in a row
            multiplierText.setText("x3");
            animateMultiplier(400, true);
        } else {
            //x5 bonus score starts at 10 correct answers:
            this.multiplier = 5;
            multiplierText.setText("x5");
            animateMultiplier(300, true);
        }
    }

    /**
     * Shows the correct icon, counts the answer, raises the streak, scores it and draws the next
     * chord.
     */
    public final void onCorrectAnswer() {
        //hide the wrongIcon cross
        this.wrongIcon.setAlpha(0.0f);
        this.correctIcon.animate().alpha(1.0f);
        new Handler().postDelayed(new ViewFadeRunnable(this, 1), 500);
        this.correctCount++;

        // The streak rises before updateMultiplier runs, so the answer that completes a run
        // already earns the new tier. On level 11, the fifth correct answer in a row adds 100 × 3
        // = 300.
        this.streak++;

        updateMultiplier();

        //update score:
        this.score = this.score + this.pointsPerCorrect * this.multiplier;
        scoreText.setText(String.valueOf(this.score));

        // The next chord is drawn only after scoring, because generateChord replaces currentChord
        // and the root that checkGuess compared against.
        this.generateChord();
    }

    /**
     * Returns a value from 0 to max inclusive, so callers pass the last valid index (length -
     * 1), not the length. A max of 0 always yields 0, which single-type levels such as 21, 22
     * and 24 rely on. The first parameter is not read.
     */
    public final int nextRandomIndex(int min, int max) {
        // nextInt(max + 1) returns 0 to max inclusive. For example, max 6 gives one of seven
        // values.
        int randIndex = this.random.nextInt(max + 1);
        //retry at most twice if the value repeats the previous one
        if (randIndex == this.lastRandom) {
            randIndex = this.random.nextInt(max + 1);
            Log.d(DEBUG_STRING, "Random was same as last time. Trying again.");
        }
        if (randIndex == this.lastRandom) {
            randIndex = this.random.nextInt(max + 1);
            Log.d(DEBUG_STRING, "Random was same as last time... for the second time. Trying AGAAAIIIIN!!");
        }
        this.lastRandom = randIndex;
        Log.d(DEBUG_STRING, "Random value = " + randIndex);
        return randIndex;
    }

    /**
     * Clears the staff, draws a chord type, an optional root accidental, a root and an optional
     * inversion, and records them for checking and restoring. It then adds the three notes to the
     * staff.
     */
    public final void generateChord() {

        // Clears the previous chord first, so the three notes added at the end are the only ones
        // on the staff.
        setupStaff();

        // The last valid index is passed because nextRandomIndex includes max. A level with one
        // chord type always gets index 0.
        int chordTypeIndex = nextRandomIndex(0, this.chordTypes.length - 1);

        String scaleType = String.valueOf(this.chordTypes[chordTypeIndex]);
        int randomRootAccidental = 0;

        if (randomizeRootAccidental) {
            Log.d(DEBUG_STRING, "generateRandomChord: randomizeRootAccidental");
            // Maps the index onto an accidental: 0 gives -1, 1 gives 0 and 2 gives 1. Without the
            // setting, the accidental stays 0.
            randomRootAccidental = nextRandomIndex(0, 2);
            switch (randomRootAccidental) {
                case 0:
                    randomRootAccidental = -1;
                    break;
                case 1:
                    randomRootAccidental = 0;
                    break;
                case 2:
                    randomRootAccidental = 1;
                    break;
            }
        }

        chordBuilder.accidental = randomRootAccidental;

        // Seven root choices map onto the keys 0, 2, 4, 5, 7, 9 and 11. For example, index 3 calls
        // setKey(5).
        int rootNote = nextRandomIndex(0, 6);
        switch (rootNote) {
            case 0:
                chordBuilder.setKey(0);
                break;
            case 1:
                chordBuilder.setKey(2);
                break;
            case 2:
                chordBuilder.setKey(4);
                break;
            case 3:
                chordBuilder.setKey(5);
                break;
            case 4:
                chordBuilder.setKey(7);
                break;
            case 5:
                chordBuilder.setKey(9);
                break;
            case 6:
                chordBuilder.setKey(11);
                break;
        }

        Log.d(DEBUG_STRING, "generateRandomChord: root = " + rootNote + " chordType = " + scaleType);

        // sus2 and sus4 use FORMULA_1, the same as major, and differ only in which step becomes
        // the middle note below. sus_phry uses FORMULA_4 with step 1, and sus_lyd uses FORMULA_5
        // with step 3. A type not listed keeps the previous formula.
        switch (scaleType) {
            case "major":
                this.chordBuilder.setFormula(ScaleGenerator.FORMULA_1);
                currentScaleFormula = ScaleGenerator.FORMULA_1;
                break;
            case "minor":
                this.chordBuilder.setFormula(ScaleGenerator.FORMULA_2);
                currentScaleFormula = ScaleGenerator.FORMULA_2;
                break;
            case "aug":
                this.chordBuilder.setFormula(ScaleGenerator.FORMULA_24);
                currentScaleFormula = ScaleGenerator.FORMULA_24;
                break;
            case "mb5":
                this.chordBuilder.setFormula(ScaleGenerator.FORMULA_7);
                currentScaleFormula = ScaleGenerator.FORMULA_7;
                break;
            case "sus_lyd":
                this.chordBuilder.setFormula(ScaleGenerator.FORMULA_5);
                currentScaleFormula = ScaleGenerator.FORMULA_5;
                break;
            case "sus4":
                this.chordBuilder.setFormula(ScaleGenerator.FORMULA_1);
                currentScaleFormula = ScaleGenerator.FORMULA_1;
                break;
            case "sus_phry":
                this.chordBuilder.setFormula(ScaleGenerator.FORMULA_4);
                currentScaleFormula = ScaleGenerator.FORMULA_4;
                break;
            case "sus2":
                this.chordBuilder.setFormula(ScaleGenerator.FORMULA_1);
                currentScaleFormula = ScaleGenerator.FORMULA_1;
                break;
        }

        // The root is read after setKey and setFormula, and stored so onResume can rebuild the
        // same generator from currentKey, currentKeyAccidental and currentScaleFormula.
        this.currentKey = this.chordBuilder.notes.get(0).noteValue;
        this.currentKeyAccidental = this.chordBuilder.notes.get(0).accidental;
        this.currentChord = scaleType;

        // Grand-staff mode writes in octave 4. Any other clef mode writes in octave 2.
        if (clefMode == 0) {
            currentOctave = 4;
        } else {
            currentOctave = 2;
        }

        ArrayList<NoteGlyph> chordArr = new ArrayList<>();

        // These three lines only log the root, third and fifth steps. The steps actually drawn are
        // chosen below.
        Log.d(DEBUG_STRING, "chordArr.add 1: " + this.chordBuilder.stepOf(0));

        Log.d(DEBUG_STRING, "chordArr.add 2: " + this.chordBuilder.stepOf(2));

        Log.d(DEBUG_STRING, "chordArr.add 3: " + this.chordBuilder.stepOf(4));


        // The inversion is reset for every chord. It is drawn only when includeInversions is true,
        // so other levels always show root position.
        inversionValue = 0;
        int availableRange = 0;
        int staveLeader = 0;

        if (includeInversions) {
        inversionValue = nextRandomIndex(0, 2);
        }

        //first inversion moves the root up an octave, second inversion moves the root and the third
        switch (inversionValue)
        {
            // staveLeader is added to the root's step and availableRange to the middle note's
            // step. The fifth is never shifted.
            case 0:
                staveLeader = 0;
                availableRange = 0;
                break;
            case 1:
                staveLeader = 7;
                availableRange = 0;
                break;
            // For example, with root step s and a normal third, the second inversion draws s + 7
            // and stepOf(2) + 7, while the fifth stays at stepOf(4).
            case 2:
                staveLeader = 7;
                availableRange = 7;
                break;
        }
        Log.d(DEBUG_STRING, "inversionValue = " + this.inversionValue);

        //susValue == 0: no sus
        //susValue == 1: sus2
        //susValue == 2: sus4


        susValue = 0;
        // Step 2 is the middle note by default. sus2 and sus_phry use step 1, and sus4 and sus_lyd
        // use step 3. susValue records the choice for onResume.
        int third = 2;

        if (scaleType.equals("sus2") || scaleType.equals("sus_phry")) {
            susValue = 1; //1 = sus 2nd
            third = 1;
        }

        if (scaleType.equals("sus4") || scaleType.equals("sus_lyd")) {
            susValue = 2; //2 = sus 4th
            third = 3;
        }


                // Each glyph takes its step plus any inversion shift, the shared octave and the
                // accidental index of the same step. Root, middle and fifth are added in that
                // order.
                chordArr.add(new NoteGlyph(staffView, this.chordBuilder.stepOf(0) + staveLeader, currentOctave, this.chordBuilder.accidentalIndex(0), 1));
                chordArr.add(new NoteGlyph(staffView, this.chordBuilder.stepOf(third) + availableRange, currentOctave, this.chordBuilder.accidentalIndex(third), 1));
                chordArr.add(new NoteGlyph(staffView, this.chordBuilder.stepOf(4), currentOctave, this.chordBuilder.accidentalIndex(4), 1));


        // The notes are added only after setupStaff has cleared and configured the staff.
        staffView.addNotes(chordArr);
    }

    /**
     * When ascending with animations enabled, it starts the pulse and the repeating colour
     * animation, or only retimes the pulse if they already run. Otherwise it cancels them and
     * resets the label's scale and colour.
     */
    public final void animateMultiplier(int duration, boolean isAscending) {
        if (isAscending & animationsEnabled) {

            //only adjust the speed when both animations are already running
            if ((!pulseAnimationEnabled || (animScaleX != null && animScaleX.isRunning()))
                    && (!scaleAnimationEnabled || (animator != null && animator.isRunning()))) {
                if (animScaleX != null)
                    animScaleX.setDuration(duration);
                return;
            }

                // The pulse animator is created only when pulse animations are on, scaling the
                // label to 1.4 on both axes. Otherwise animScaleX keeps its previous value.
                if (pulseAnimationEnabled)
                animScaleX = ObjectAnimator.ofPropertyValuesHolder(multiplierText, PropertyValuesHolder.ofFloat("scaleX", 1.4f), PropertyValuesHolder.ofFloat("scaleY", 1.4f));
                if (scaleAnimationEnabled) {
                    // Colour animator: runs from 0 to 1 over 3000 ms and repeats forever. It is
                    // given an AnimationUpdateListener holding this fragment, and a fresh HSV
                    // array with saturation and value at 1.
                    animator = ValueAnimator.ofFloat(0f, 1f);
                    animator.setDuration(3000);
                    hsvValues = new float[3];
                    hsvValues[1] = 1.0f;
                    hsvValues[2] = 1.0f;

                    animator.addUpdateListener(new AnimationUpdateListener(this, 11));
                    animator.setRepeatCount(ValueAnimator.INFINITE);

                    animator.start();

                }
                if (pulseAnimationEnabled) {

                    animScaleX.setDuration(duration);
                    animScaleX.setInterpolator(new PulseInterpolator());
                    animScaleX.setRepeatCount(ValueAnimator.INFINITE);
                    // REVERSE makes each repeat run backwards, so the label grows and shrinks
                    // instead of jumping back to normal size.
                    animScaleX.setRepeatMode(ValueAnimator.REVERSE);
                    animScaleX.start();
                }


        } else {
            // This branch runs for x1 or when animations are off. It acts only once at least one
            // animator has been created. It cancels each enabled animation, restores normal scale
            // and sets the label back to bright_white.
            if (animScaleX != null || animator != null) {

                if (pulseAnimationEnabled) {
                    animScaleX.cancel();
                    multiplierText.setScaleX(1.0f);
                    multiplierText.setScaleY(1.0f);
                }
                if (scaleAnimationEnabled) {
                    animator.cancel();
                }


                multiplierText.setTextColor(getResources().getColor(R.color.bright_white));
            }
        }
    }



    /**
     * Clears the staff's notes and sets padding, clef, centring, start and end bars, single line,
     * no brace and alignment 2. Both generateChord and the restore path in onResume call it before
     * adding notes.
     */
    public final void setupStaff() {
        staffView.setPaddingE(2);
        staffView.setPaddingS(2);
        staffView.clearStaffNotes();


        // Clef 0 is used for grand-staff mode and clef 1 for bass mode. Any other clefMode value
        // leaves the clef unchanged.
        if (clefMode == 0)
            staffView.setFirstStaveClef(0);
        else if (clefMode == 1) {
            staffView.setFirstStaveClef(1);
        }

        staffView.setCenterVertical(true);

        staffView.setStartBar(true);
        staffView.setEndBar(true);
        staffView.setMultiLine(false);
        staffView.setShowBrace(false);
        staffView.setAlign(2);



    }

    /**
     * Shows the answer in a long toast, passes the final stats to the next screen, updates the
     * record if beaten, resets the game fields and hearts, and navigates away.
     */
    public final void showGameOver() {

        Context context = requireActivity();
        String toastGuessText = getResources().getString(R.string.game_over);

        // The root's full name is appended directly after the game_over text, then the chord type
        // and, on inversion levels, the inversion in brackets.
        toastGuessText = toastGuessText + this.chordBuilder.notes.get(0).getFullName();


        //CHORD TYPE
        switch (this.currentChord)
        {
            case "major":
                toastGuessText = toastGuessText + " " + getResources().getString(R.string.major);
                break;
            case "minor":
                toastGuessText = toastGuessText + " " + getResources().getString(R.string.minor);
                break;
            case "aug":
                toastGuessText = toastGuessText + " " + getResources().getString(R.string.augmented);
                break;
            case "mb5":
                toastGuessText = toastGuessText + " " + getResources().getString(R.string.mb5);
                break;
            case "sus4":
                toastGuessText = toastGuessText + " " + getResources().getString(R.string.sus4_chord);
                break;
            case "sus2":
                toastGuessText = toastGuessText + " " +getResources().getString(R.string.sus2_chord);
                break;
            case "sus_lyd":
                toastGuessText = toastGuessText + " " +getResources().getString(R.string.sus_lyd);
                break;
            case "sus_phry":
                toastGuessText = toastGuessText + " " +getResources().getString(R.string.sus_phry);
                break;
        }

        //INVERSION TYPE
        if (inversionExercise) {
            //inversions

            switch (inversionValue) {
                // The inversion label reflects inversionValue, drawn for the chord on screen when
                // the last heart was lost.
                case 0:
                    toastGuessText = toastGuessText + " (" + getResources().getString(R.string.triad_non_inverted) + ")";
                    break;
                case 1:
                    toastGuessText = toastGuessText + " (" + getResources().getString(R.string.triad_first_inversion) + ")";
                    break;
                case 2:
                    toastGuessText = toastGuessText + " (" + getResources().getString(R.string.triad_second_inversion) + ")";
                    break;
            }
        }

        Toast toastError = Toast.makeText(context, toastGuessText, Toast.LENGTH_LONG);
        toastError.show();

        // The bundle is filled before the reset below, so it carries this game's final counts and
        // score. The highscore it carries is the record from before this game.
        Bundle bundle = new Bundle();
        bundle.putInt("corrects", correctCount);
        bundle.putInt("wrongs", wrongCount);
        bundle.putInt("score", score);
        bundle.putInt("highscore", highscore);

        // A beaten record is shown and kept in memory.
        if (this.score > this.highscore)
        {
            this.highscoreText.setText(this.score + "");
            this.highscore = this.score;
            this.saveHighscore();
        }
        // The fields and hearts are reset so the game starts fresh if this fragment is shown
        // again.
        this.score = 0;
        this.correctCount = 0;
        this.wrongCount = 0;
        this.playerHealth = 5;
        scoreText.setText(score + "");
        heartFirst.setVisibility(View.VISIBLE);
        heartSecond.setVisibility(View.VISIBLE);
        heartThird.setVisibility(View.VISIBLE);
        heartFourth.setVisibility(View.VISIBLE);
        heartFifth.setVisibility(View.VISIBLE);
        NavController navController = Navigation.findNavController(requireView());
        // The stats bundle goes to the destination R.id.succe.
        navController.navigate(R.id.succe, bundle, null);
    }

    /**
     * Writes the score under highscoreKey only when it exceeds the in-memory highscore. apply
     * saves in the background without blocking.
     */
    public final void saveHighscore() {
        if (this.score > this.highscore) {
            Log.d(DEBUG_STRING, "SCORE was higher than previous HIGHSCORE. Saving the highscore.");
            SharedPreferences.Editor editor = highscorePrefs.edit();
            editor.putInt(highscoreKey, this.score);
            editor.apply();
        }
        Log.d(DEBUG_STRING, "SCORE was not a new record.");
    }


    /**
     * Plays the wrong sound if enabled, counts the miss, resets the streak and multiplier, shows
     * the cross, deducts points and removes one heart. The last heart triggers showGameOver.
     */
    public final void onWrongAnswer() {
        //play the wronganswer sound
        if (soundEnabled == 1) {
            // Any earlier player is stopped and released before a new one is created, so at most
            // one wrong-answer player is held at a time.
            if (wrongSoundPlayer != null) {
                wrongSoundPlayer.stop();
                wrongSoundPlayer.release();
            }

            wrongSoundPlayer = MediaPlayer.create(requireActivity(), R.raw.wrong_answer_fx_1);
            wrongSoundPlayer.start();
        }

        //update stats
        this.wrongCount++;
        // A miss resets the streak, so updateMultiplier drops to x1 and stops the multiplier
        // animations.
        this.streak = 0;

        updateMultiplier();

        //switch icon
        this.correctIcon.setAlpha(0.0f);
        this.wrongIcon.animate().alpha(1.0f);

        //show text
        Context context = requireActivity();
        String toastGuessText = getResources().getString(R.string.guess_again);
        Toast toast = Toast.makeText(context, toastGuessText, Toast.LENGTH_SHORT);
        // At one heart this miss ends the game, so the guess-again toast is skipped and
        // showGameOver shows its own toast.
        if (this.playerHealth != 1) {
            toast.show();
        }

        new Handler().postDelayed(new j_2(24, this, toast), 500);

        //deduct 70 % of the points per correct answer
        score = (int) (score - pointsPerCorrect * 0.7);
        scoreText.setText(this.score + "");

        // Hearts are removed from first to fifth, and the visibility of each heart decides which
        // comes next. playerHealth is set to the number left, so removing the fifth sets 0 and
        // ends the game.
        if (this.heartFirst.getVisibility() == View.VISIBLE) {
            this.heartFirst.setVisibility(View.INVISIBLE);
            this.playerHealth = 4;
        } else if (this.heartFirst.getVisibility() == View.INVISIBLE) {
            if (this.heartSecond.getVisibility() == View.VISIBLE) {
                this.heartSecond.setVisibility(View.INVISIBLE);
                this.playerHealth = 3;
            } else if (this.heartSecond.getVisibility() == View.INVISIBLE) {
                if (this.heartThird.getVisibility() == View.VISIBLE) {
                    this.heartThird.setVisibility(View.INVISIBLE);
                    this.playerHealth = 2;
                } else if (this.heartThird.getVisibility() == View.INVISIBLE) {
                    if (this.heartFourth.getVisibility() == View.VISIBLE) {
                        this.heartFourth.setVisibility(View.INVISIBLE);
                        this.playerHealth = 1;
                    } else if (this.heartFourth.getVisibility() == View.INVISIBLE) {
                        if (this.heartFifth.getVisibility() == View.VISIBLE) {
                            this.heartFifth.setVisibility(View.INVISIBLE);
                            this.playerHealth = 0;
                            // The record is saved here, while score still holds this game's total,
                            // before showGameOver resets it to 0.
                            this.saveHighscore();
                            showGameOver();
                        }
                    }
                }
            }
        }
    }

    /**
     * Stops any wrong-answer sound, saves a beaten record, then raises the in-memory highscore so
     * later saves fire only for a higher score.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (this.wrongSoundPlayer != null) {
            this.wrongSoundPlayer.stop();
        }
        this.saveHighscore();
        this.highscore = Math.max(this.highscore, this.score);
    }

    /**
     * Calls the activity's onExerciseLeft whenever at least one heart has been lost, that is,
     * whenever playerHealth is below 5.
     */
    @Override
    public final void onPrimaryNavigationFragmentChanged(boolean isPrimaryNavigationFragment) {
        super.onPrimaryNavigationFragmentChanged(isPrimaryNavigationFragment);
        Log.d(DEBUG_STRING,"onPrimaryNavigationFragmentChanged");
        if (playerHealth < 5)
            ((MainActivity) requireActivity()).onExerciseLeft();
    }



    /**
     * Selects program 0 on the activity's midiController, then either redraws the stored chord and
     * restores radios, score, hearts and multiplier, or starts a new game.
     */
    @Override
    public final void onResume() {
        super.onResume();

        ((MainActivity) requireActivity()).midiController.changeProgram((byte) 0);

        Log.d(DEBUG_STRING, "Restoring previous game state = " + this.gameRestored);

                // gameRestored chooses between redrawing the stored chord and drawing a new one.
                if (this.gameRestored) {

                    Log.d(DEBUG_STRING, "Old game found. Restoring state.");

                    Log.d(DEBUG_STRING,"restoreGameState() = currentkey: " + this.currentKey + ", currentOctave: " + this.currentOctave);
                    // Only the values 0, 2 and 3 check a radio. Any other value leaves the radios
                    // as they are.
                    switch (this.selectedChordOption)
                    {

                        case 0:
                            radioOption0.setChecked(true);
                            radioOption2.setChecked(false);
                            radioOption3.setChecked(false);
                            break;
                        case 2:
                        radioOption2.setChecked(true);
                        radioOption0.setChecked(false);
                        radioOption3.setChecked(false);
                        break;
                        case 3:
                        radioOption3.setChecked(true);
                        radioOption2.setChecked(false);
                        radioOption0.setChecked(false);
                        break;
                    }

                    // A saved octave of 0 skips the redraw. Otherwise the chord is rebuilt from
                    // the saved key, accidental and formula rather than drawn again.
                    if (this.currentOctave != 0) {

                        this.chordBuilder = new ScaleGenerator(currentKey, currentKeyAccidental, currentScaleFormula);

                        Log.d(DEBUG_STRING, "RESTORE: chordArr.add 1: " + this.chordBuilder.stepOf(0));

                        Log.d(DEBUG_STRING, "RESTORE: chordArr.add 2: " + this.chordBuilder.stepOf(2));

                        Log.d(DEBUG_STRING, "RESTORE: chordArr.add 3: " + this.chordBuilder.stepOf(4));

                        setupStaff();

                        ArrayList<NoteGlyph> chordArr = new ArrayList<>();



                        int availableRange = 0;
                        int staveLeader = 0;

                        switch (this.inversionValue) {

                            case 0:
                                staveLeader = 0;
                                availableRange = 0;
                                break;
                            case 1:
                                staveLeader = 7;
                                availableRange = 0;
                                break;
                            case 2:
                                staveLeader = 7;
                                availableRange = 7;
                                break;
                        }
                        Log.d(DEBUG_STRING, "inversionValue = " + this.inversionValue);
                        Log.d(DEBUG_STRING, "currentSusValue = " + this.susValue);
                        // Mirrors the choice in generateChord: susValue 1 gives step 1, susValue 2
                        // gives step 3, and anything else gives step 2.
                        int third = susValue == 1 ? 1 : 2;


                            third = susValue == 2 ? 3 : third;

                        // The glyphs are built exactly as in generateChord, so the restored chord
                        // matches the one the player was answering.
                        chordArr.add(new NoteGlyph(staffView, this.chordBuilder.stepOf(0) + staveLeader, currentOctave, this.chordBuilder.accidentalIndex(0), 1));
                        chordArr.add(new NoteGlyph(staffView, this.chordBuilder.stepOf(third) + availableRange, currentOctave, this.chordBuilder.accidentalIndex(third), 1));
                        chordArr.add(new NoteGlyph(staffView, this.chordBuilder.stepOf(4), currentOctave, this.chordBuilder.accidentalIndex(4), 1));




                        staffView.addNotes(chordArr);
                    }



                    Log.d(DEBUG_STRING, "USER SCORE RESTORED AND IS  = " + this.score);
                    scoreText.setText(String.valueOf(this.score));

                    // Hides the hearts already lost, in the same first-to-fifth order
                    // onWrongAnswer uses. A restored health of 0 saves and ends the game at once.
                    switch (this.playerHealth) {
                        case 0:
                            this.heartFirst.setVisibility(View.INVISIBLE);
                            this.heartSecond.setVisibility(View.INVISIBLE);
                            this.heartThird.setVisibility(View.INVISIBLE);
                            this.heartFourth.setVisibility(View.INVISIBLE);
                            this.heartFifth.setVisibility(View.INVISIBLE);
                            this.saveHighscore();
                            showGameOver();
                            break;
                        case 1:
                            this.heartFirst.setVisibility(View.INVISIBLE);
                            this.heartSecond.setVisibility(View.INVISIBLE);
                            this.heartThird.setVisibility(View.INVISIBLE);
                            this.heartFourth.setVisibility(View.INVISIBLE);
                            break;
                        case 2:
                            this.heartFirst.setVisibility(View.INVISIBLE);
                            this.heartSecond.setVisibility(View.INVISIBLE);
                            this.heartThird.setVisibility(View.INVISIBLE);
                            break;
                        case 3:
                            this.heartFirst.setVisibility(View.INVISIBLE);
                            this.heartSecond.setVisibility(View.INVISIBLE);
                            break;
                        case 4:
                            this.heartFirst.setVisibility(View.INVISIBLE);
                            break;
                        case 5:
                            Log.d(DEBUG_STRING, "PLAYER HEALTH RESTORED WITH = " + this.playerHealth);
                            break;
                    }
                    // Rebuilds the multiplier label and animation from the restored streak.
                    updateMultiplier();
                } else {
                    //new game
                    Log.d(DEBUG_STRING, "New game started.");
                    // After the first chord the flag is set, so a later onResume, for example
                    // after onPause, takes the redraw path and keeps the chord the player was
                    // answering.
                    this.gameRestored = true;
                    this.generateChord();
                }
    }


    /**
     * Writes every field needed to continue the game after re-creation. Each key must match its
     * read in onCreateView.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Log.d(DEBUG_STRING,"------------onSaveInstanceState called-------------");
        Log.d(DEBUG_STRING,"SAVING SCORE AND SETTINGS TO RESTORE STATE");
        outState.putInt("restoredScore", this.score);
        Log.d(DEBUG_STRING,"onSaveInstanceState: saving score = " + this.score);

        outState.putInt("playerHealth", this.playerHealth);
        outState.putInt("corrects", this.correctCount);
        outState.putInt("wrongs", this.wrongCount);
        outState.putInt("correctAnswerRow", this.streak);
        outState.putInt("currentMultiplier", this.multiplier);
        outState.putInt("currentOctave", this.currentOctave);
        outState.putString("currentChord", this.currentChord);
        outState.putInt("currentKey", this.currentKey);
        outState.putInt("currentKeyAccidental", this.currentKeyAccidental);
        outState.putIntArray("currentScaleFormula", this.currentScaleFormula);
        outState.putInt("currentInversionValue", this.inversionValue);
        outState.putInt("guessed_inversion", this.guessedInversion);
        outState.putInt("currentSusValue", this.susValue);
        outState.putInt("chord_fortecken", this.selectedChordOption);
        outState.putInt("read_int_DifficultyLevel", this.exerciseLevel);
        Log.d(DEBUG_STRING, "SAVED SETTINGS --->>> " + this.currentKey + ", " + this.currentKeyAccidental + ", " + this.currentOctave );

    }

    /**
     * Both animators repeat forever on multiplierText, so they are cancelled when the view is
     * destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (animScaleX != null) animScaleX.cancel();
        if (animator != null) animator.cancel();
    }
}
