/*
 * Note-reading game. onResume draws a question with nextQuestion, which picks letter, accidental,
 * clef and octave and hands them to showQuestion to draw on the staff. The key listeners call
 * checkGuess or checkGuessEither, which lead to onCorrectAnswer or onWrongAnswer. Those update
 * streak, multiplier, score and hearts; the last heart lost calls gameOver, which stores the high
 * score and navigates to the result screen. Game state survives recreation through the saved
 * instance Bundle, and high scores are kept in SharedPreferences under one key per clef mode and
 * level.
 */
package com.selrara.musikteori.fragments.exercises;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;
import com.selrara.musikteori.utils.fm_score.FM_Score;

import java.util.ArrayList;
import java.util.Random;

import animation.PulseInterpolator;
import app.listeners5.ReadNotesClickListener;
import app.listeners5.ViewFadeRunnable;
import notes.NoteGlyph;

/**
 * The note-reading game: a note is drawn on the staff and the player names it on the twelve
 * keys. Levels 1 and 2 draw naturals, 3 adds sharps, 4 flats, 5 both. The clef follows the
 * picker's note level (0 treble, 1 bass, 2 either, 10 either with ledger lines).
 */
public class FragmentExerciseReadNotes extends Fragment {
    /**
     * Score, health, the counters, streak, multiplier and the current question are saved in
     * onSaveInstanceState; highscore, level, basePoints and noteLevel are loaded again in
     * onViewCreated.
     */
    public int score = 0;
    public int highscore = 0;
    public int health = 5;
    public int correctCount = 0;
    public int wrongCount = 0;
    public int streak = 0;
    public int multiplier = 1;
    public int basePoints = 100;
    public int level = 0;
    public int noteLevel = 0;
    public int clef = 0;
    public int questionLetter = 0;
    public int questionAccidental = 0;
    public int questionOctave = 4;
    /**
     * Set when state was restored, so onResume redraws the saved note instead of drawing a new
     * one.
     */
    public boolean restoring = false;
    public boolean animationsEnabled, colorAnimationEnabled, scaleAnimationEnabled;
    public String highscoreKey;
    public SharedPreferences scorePrefs;
    public final Random random = new Random();
    /**
     * Hue slot changed by the colour animator; saturation and value stay at 1.
     */
    public final float[] hsv = {0.0f, 1.0f, 1.0f};
    public ObjectAnimator pulseAnimator;
    public ValueAnimator colorAnimator;

    public FM_Score staffView;
    public View feedbackView;
    public ImageView wrongView;
    public TextView scoreText, highscoreText, multiplierText;
    public ImageView[] hearts = new ImageView[5];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            score = savedInstanceState.getInt("restoredScore");
            health = savedInstanceState.getInt("playerHealth");
            correctCount = savedInstanceState.getInt("corrects");
            wrongCount = savedInstanceState.getInt("wrongs");
            streak = savedInstanceState.getInt("correctAnswerRow");
            multiplier = savedInstanceState.getInt("currentMultiplier");
            questionLetter = savedInstanceState.getInt("currentNote");
            questionAccidental = savedInstanceState.getInt("currentAccidental");
            questionOctave = savedInstanceState.getInt("currentOctave");
            clef = savedInstanceState.getInt("currentClef");
            restoring = true;
        }
        // Level comes from the "exercise_level" argument, or 0 when there are no arguments.
        level = getArguments() != null ? getArguments().getInt("exercise_level") : 0;
        return inflater.inflate(R.layout.fragment_exercise_read_notes, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        staffView = view.findViewById(R.id.read_notes_staff);
        feedbackView = view.findViewById(R.id.read_notes_correct);
        wrongView = view.findViewById(R.id.read_notes_wrong);
        scoreText = view.findViewById(R.id.read_notes_score);
        highscoreText = view.findViewById(R.id.read_notes_highscore);
        multiplierText = view.findViewById(R.id.read_notes_multiplier);
        int[] heartIds = {R.id.read_notes_heart1, R.id.read_notes_heart2, R.id.read_notes_heart3, R.id.read_notes_heart4, R.id.read_notes_heart5};
        // Keys in order A, A#, B, C, C#, D, D#, E, F, F#, G, G#; each listener receives its index
        // 0-11 in this order.
        int[] keyIds = {R.id.read_notes_key_a, R.id.read_notes_key_ais, R.id.read_notes_key_b, R.id.read_notes_key_c, R.id.read_notes_key_cis, R.id.read_notes_key_d,
                R.id.read_notes_key_dis, R.id.read_notes_key_e, R.id.read_notes_key_f, R.id.read_notes_key_fis, R.id.read_notes_key_g, R.id.read_notes_key_gis};
        for (int i = 0; i < 5; i++) {
            hearts[i] = view.findViewById(heartIds[i]);
        }
        for (int i = 0; i < 12; i++) {
            ((Button) view.findViewById(keyIds[i])).setOnClickListener(new ReadNotesClickListener(this, i));
        }
        SharedPreferences settings = requireActivity().getSharedPreferences(getString(R.string.GENERAL_SETTINGS_PREFERENCES), Context.MODE_PRIVATE);
        animationsEnabled = settings.getBoolean(getString(R.string.master_setting_key), true);
        colorAnimationEnabled = settings.getBoolean(getString(R.string.secondary_setting_key), true);
        scaleAnimationEnabled = settings.getBoolean(getString(R.string.ternary_setting_key), true);
        noteLevel = settings.getInt(getString(R.string.read_notes_level), 0);
        int[][] keys = {{R.string.read_notes_treble_level1, R.string.read_notes_treble_level2, R.string.read_notes_treble_level3, R.string.read_notes_treble_level4, R.string.read_notes_treble_level5}, {R.string.read_notes_bass_level1, R.string.read_notes_bass_level2, R.string.read_notes_bass_level3, R.string.read_notes_bass_level4, R.string.read_notes_bass_level5},
                {R.string.read_notes_both_level1, R.string.read_notes_both_level2, R.string.read_notes_both_level3, R.string.read_notes_both_level4, R.string.read_notes_both_level5}, {R.string.read_notes_ledger_level1, R.string.read_notes_ledger_level2, R.string.read_notes_ledger_level3, R.string.read_notes_ledger_level4, R.string.read_notes_ledger_level5}};
        // Levels 1-5 give basePoints of 100 per level; for example level 3 scores 300 per answer
        // at x1. Any other level keeps 100 points and the treble level 1 key.
        if (level >= 1 && level <= 5) {
            basePoints = 100 * level;
            // Row choice: noteLevel 10 uses the ledger row, anything else uses min(noteLevel, 2);
            // noteLevel 1 with level 3 gives the bass level 3 key.
            highscoreKey = getString(keys[noteLevel == 10 ? 3 : Math.min(noteLevel, 2)][level - 1]);
        } else {
            highscoreKey = getString(keys[0][0]);
        }
        scorePrefs = requireActivity().getSharedPreferences(getString(R.string.read_notes_scores), Context.MODE_PRIVATE);
        highscore = scorePrefs.getInt(highscoreKey, 0);
        highscoreText.setText(String.valueOf(highscore));
        scoreText.setText(String.valueOf(score));
        // Both feedback images start fully transparent and are faded in on each answer.
        feedbackView.setAlpha(0.0f);
        wrongView.setAlpha(0.0f);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hearts past the current health stay hidden; health 3 shows the first three.
        for (int i = 0; i < 5; i++) {
            hearts[i].setVisibility(i < health ? View.VISIBLE : View.INVISIBLE);
        }
        // Recomputes the multiplier so the pulse, stopped in onPause, resumes for an ongoing
        // streak.
        updateMultiplier();
        if (restoring) {
            restoring = false;
            showQuestion();
        } else {
            nextQuestion();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving comes before highscore is raised; in the other order score > highscore would
        // never hold and nothing would be stored.
        saveHighScore();
        highscore = Math.max(highscore, score);
        stopAnimation();
    }

    @Override
    public void onPrimaryNavigationFragmentChanged(boolean isPrimaryNavigationFragment) {
        super.onPrimaryNavigationFragmentChanged(isPrimaryNavigationFragment);
        // Leaving the screen after losing at least one heart requests an interstitial.
        if (!isPrimaryNavigationFragment && health < 5) {
            ((MainActivity) requireActivity()).showInterstitialAd();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("restoredScore", score);
        outState.putInt("playerHealth", health);
        outState.putInt("corrects", correctCount);
        outState.putInt("wrongs", wrongCount);
        outState.putInt("correctAnswerRow", streak);
        outState.putInt("currentMultiplier", multiplier);
        outState.putInt("currentNote", questionLetter);
        outState.putInt("currentAccidental", questionAccidental);
        outState.putInt("currentOctave", questionOctave);
        outState.putInt("currentClef", clef);
    }

    /** Draws a new note that differs from the last one. Accidental codes: 0 natural, 2 flat, 3 sharp. */
    public final void nextQuestion() {
        int letter, accidental;
        // Draws again until the (letter, accidental) pair differs from the last question, so the
        // same note never appears twice in a row.
        do {
            letter = random.nextInt(7);
            accidental = 0;
            // && binds tighter than ||, so level 3 always tries a sharp and level 5 does so half
            // the time. At level 5 that gives sharp 1/4, flat 3/8 and natural 3/8; at level 4,
            // flat 1/2.
            if (level == 3 || level == 5 && random.nextBoolean()) {
                accidental = random.nextBoolean() ? 3 : 0;
            }
            if (level == 4 || level == 5 && accidental == 0) {
                accidental = random.nextBoolean() ? 2 : 0;
            }
        } while (letter == questionLetter && accidental == questionAccidental);
        questionLetter = letter;
        questionAccidental = accidental;
        // noteLevel 0 or 1 fixes the clef; any other value picks treble or bass at random for each
        // question.
        clef = noteLevel == 0 || noteLevel == 1 ? noteLevel : random.nextInt(2);
        // The treble staff spans octaves 4-5, the bass staff 2-3; ledger lines reach one further.
        int lowest = clef == 0 ? 4 : 2;
        // Treble gives octave 4-5, or 3-5 at noteLevel 10; bass gives 2-3, or 1-3 at noteLevel 10.
        questionOctave = lowest + random.nextInt(noteLevel == 10 ? 3 : 2) - (noteLevel == 10 ? 1 : 0);
        showQuestion();
    }

    /**
     * Rebuilds the staff from scratch each time, then adds the single question note in the current
     * clef.
     */
    public final void showQuestion() {
        staffView.setPaddingE(2.0f);
        staffView.setPaddingS(2.0f);
        staffView.clearStaffNotes();
        staffView.setFirstStaveClef(clef);
        staffView.setCenterVertical(true);
        staffView.setStartBar(true);
        staffView.setEndBar(true);
        staffView.setMultiLine(false);
        staffView.setShowBrace(false);
        staffView.setAlign(2);
        ArrayList<NoteGlyph> question = new ArrayList<>();
        question.add(new NoteGlyph(staffView, questionLetter, questionOctave, questionAccidental, 1));
        staffView.addNotes(question);
    }

    /**
     * A match counts only when the question is natural, so any sharp or flat question is wrong
     * through this check.
     */
    public static void checkGuess(FragmentExerciseReadNotes fragment, int letter) {
        if (fragment.questionLetter == letter && fragment.questionAccidental == 0) {
            fragment.onCorrectAnswer();
        } else {
            fragment.onWrongAnswer();
        }
    }

    /**
     * Lets one key accept two (letter, accidental) spellings; either match counts as correct.
     */
    public static void checkGuessEither(FragmentExerciseReadNotes fragment, int letter1, int accidental1, int letter2, int accidental2) {
        if (fragment.questionLetter == letter1 && fragment.questionAccidental == accidental1
                || fragment.questionLetter == letter2 && fragment.questionAccidental == accidental2) {
            fragment.onCorrectAnswer();
        } else {
            fragment.onWrongAnswer();
        }
    }

    public final void onCorrectAnswer() {
        wrongView.setAlpha(0.0f);
        feedbackView.animate().alpha(1.0f);
        new Handler().postDelayed(new ViewFadeRunnable(this, 4), 500);
        correctCount++;
        streak++;
        // The multiplier is updated before points are added, so the answer that brings the streak
        // to 5 already scores x3: 600 at basePoints 200.
        updateMultiplier();
        score = score + basePoints * multiplier;
        scoreText.setText(String.valueOf(score));
        nextQuestion();
    }

    public final void onWrongAnswer() {
        wrongCount++;
        streak = 0;
        updateMultiplier();
        feedbackView.setAlpha(0.0f);
        wrongView.animate().alpha(1.0f);
        Toast toast = Toast.makeText(requireActivity(), getString(R.string.wrong_answer), Toast.LENGTH_SHORT);
        // No toast on the last heart, because gameOver shows its own toast with the answer.
        if (health != 1) {
            toast.show();
        }
        new Handler().postDelayed(() -> {
            wrongView.animate().alpha(0.0f);
            toast.cancel();
        }, 500);
        // The penalty is 70% of basePoints, truncated by the int cast, and the score may go
        // negative: 50 - 70.0 gives -20.
        score = (int) (score - basePoints * 0.7);
        scoreText.setText(String.valueOf(score));
        // Health is decremented first, so hearts[health] is the last visible heart; reaching 0
        // ends the game.
        health--;
        hearts[health].setVisibility(View.INVISIBLE);
        if (health == 0) {
            gameOver();
        }
    }

    /**
     * Streak 0-4 gives x1 with no animation, 5-9 x3, 10-14 x5 and 15 or more x10, each with a
     * faster pulse.
     */
    public final void updateMultiplier() {
        if (streak < 5) {
            multiplier = 1;
            stopAnimation();
        } else if (streak < 10) {
            multiplier = 3;
            startAnimation(400);
        } else if (streak < 15) {
            multiplier = 5;
            startAnimation(300);
        } else {
            multiplier = 10;
            startAnimation(200);
        }
        multiplierText.setText("x" + multiplier);
    }

    public final void startAnimation(int duration) {
        // Any running animators are cancelled first, so repeated calls never stack animations.
        stopAnimation();
        // The master setting disables both effects; with it on, scale and colour are switched
        // separately.
        if (!animationsEnabled) {
            return;
        }
        if (scaleAnimationEnabled) {
            pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(multiplierText,
                    PropertyValuesHolder.ofFloat("scaleX", 1.4f), PropertyValuesHolder.ofFloat("scaleY", 1.4f));
            pulseAnimator.setDuration(duration);
            // The pulse repeats without end, scaling to 1.4 and back over the given duration each
            // way.
            pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            pulseAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            pulseAnimator.setInterpolator(new PulseInterpolator());
            pulseAnimator.start();
        }
        if (colorAnimationEnabled) {
            colorAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            colorAnimator.setDuration(3000);
            colorAnimator.setRepeatCount(ValueAnimator.INFINITE);
            colorAnimator.addUpdateListener(animation -> {
                // The hue sweeps from 0 to 360 degrees over each 3-second cycle.
                hsv[0] = 360.0f * (float) animation.getAnimatedValue();
                multiplierText.setTextColor(Color.HSVToColor(hsv));
            });
            colorAnimator.start();
        }
    }

    public final void stopAnimation() {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        if (colorAnimator != null) {
            colorAnimator.cancel();
        }
        // Cancelling leaves the text at its last scale and colour, so both are reset here.
        multiplierText.setScaleX(1.0f);
        multiplierText.setScaleY(1.0f);
        multiplierText.setTextColor(getResources().getColor(R.color.multiplier_color));
    }

    public final void saveHighScore() {
        // Writes only when the score beats the stored high score.
        if (score > highscore) {
            scorePrefs.edit().putInt(highscoreKey, score).apply();
        }
    }

    public final void gameOver() {
        // Letter indices 0-6 name C to B; accidental code 3 prints "#", 2 prints "b", and natural
        // prints nothing.
        String[] names = {"C", "D", "E", "F", "G", "A", "B"};
        String accidental = questionAccidental == 3 ? "#" : questionAccidental == 2 ? "b" : "";
        Toast.makeText(requireActivity(), getString(R.string.answer_was) + names[questionLetter] + accidental, Toast.LENGTH_LONG).show();
        Bundle bundle = new Bundle();
        bundle.putInt("corrects", correctCount);
        bundle.putInt("wrongs", wrongCount);
        bundle.putInt("score", score);
        // The bundle carries the previous high score, put in before it is raised below.
        bundle.putInt("highscore", highscore);
        if (score > highscore) {
            saveHighScore();
            highscore = score;
            highscoreText.setText(String.valueOf(highscore));
        }
        // The game state is reset here so a new game starts with full health and zero score.
        score = 0;
        correctCount = 0;
        wrongCount = 0;
        streak = 0;
        health = 5;
        Navigation.findNavController(requireView()).navigate(R.id.action_fragmentExerciseReadNotes_to_fragmentExerciseResult, bundle, null);
    }
}
