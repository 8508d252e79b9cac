/*
 * Robolectric tests play each reading and warm-up exercise that MainActivity's bottom navigation
 * reaches. Most go through playRound, which opens a menu row and a level and answers right five
 * times, checking that the score rises each time. It then answers wrong five times, expects the
 * result screen with a fixed final score, and checks that the score was saved under the level's
 * preferences key. Per-game lambdas read the fragment's private question state through the
 * reflective get and return the button for a right or a wrong answer. The other tests drive a
 * single game directly to check the streak multiplier, enharmonic answers and a key with no
 * accidentals.
 */
package com.selrara.musikteori;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseReadIntervals;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseReadKeysignatures;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseReadNotes;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseResult;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseWarmupPitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BiFunction;

import app.synth.MidiMachine;
import scale.ScaleGenerator;

@RunWith(RobolectricTestRunner.class)
public class ReadTest {

    @Test
    public void scaleDegreesGame() {
        // The key and the interval are shown as text; the answer is the note's letter and accidental.
        String[] names = {"C", "", "D", "", "E", "F", "", "G", "", "A", "", "B"};
        // Indexed by accidental plus 2, so the range -2..2 maps to double flat through double
        // sharp.
        String[] accidentals = {"bb", "b", "", "#", "x"};
        playRound(R.id.f_e_exScaleDegrees, R.id.select_level_1, R.id.scoreView, R.string.MENTALPRACTICE_SCALEDEGREES_SCORES,
                R.string.MENTALPRACTICE_SCALEDEGREES_LEVEL_1_HIGHSCORE, 350, (f, right) -> {
                    assertNotEquals("", ((TextView) f.requireView().findViewById(R.id.intervalTextView)).getText().toString());
                    // Root semitone 14 gives 14 % 12 = 2, "D"; accidental -1 gives index 1, "b";
                    // the answer is "Db".
                    String answer = names[(int) get(f, "questionRootSemitone") % 12] + accidentals[(int) get(f, "questionAccidental") + 2];
                    // For a wrong answer, findButton returns the first button whose label differs
                    // from the right one.
                    return findButton(f.requireView(), answer, right);
                });
    }

    @Test
    public void pitchWarmup() {
        playRound(R.id.f_e_exIntervals, R.id.btn_pitchTraining_level1, R.id.textView_score, R.string.sharedPreferencesKey_scoresWarmupPitch,
                R.string.sharedPreferencesKey_warmupPitch_level1, 350, (f, right) -> {
                    // The question is heard: the two notes went to the synthesiser.
                    assertTrue(MidiMachine.driver.messages.stream().anyMatch(m -> m[0] == (byte) 0x90));
                    // the light of the note that plays looks unlike the other one
                    ImageView a = (ImageView) get(f, "noteAIndicator"), b = (ImageView) get(f, "noteBIndicator");
                    ((FragmentExerciseWarmupPitch) f).stopAllNotes();
                    // Touches indicator A with stopped notes, so its drawable's state can be
                    // compared with B's.
                    a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
                    assertNotEquals(((GradientDrawable) a.getDrawable().getCurrent()).getColor().getDefaultColor(),
                            ((GradientDrawable) b.getDrawable().getCurrent()).getColor().getDefaultColor());
                    ((FragmentExerciseWarmupPitch) f).stopAllNotes();
                    // The fragment's flags choose the right answer: "both" wins, then A, otherwise
                    // B.
                    String answer = (boolean) get(f, "buttonStateBoth") ? "answerButtonBoth" : (boolean) get(f, "buttonStateA") ? "answerButtonA" : "answerButtonB";
                    // The wrong answer is A unless the right one is A, in which case it is B.
                    String other = answer.equals("answerButtonA") ? "answerButtonB" : "answerButtonA";
                    return (View) get(f, right ? answer : other);
                });
    }

    @Test
    public void noteValueWarmup() {
        // The final score is 200 rather than 350: this game stands at 500 after five right answers
        // (see the streak test), so the five wrong ones take 300 off.
        playRound(R.id.f_e_exChordNaming, R.id.read_single_keysignature_button, R.id.ex_tempo_score, R.string.prefs_stats,
                R.string.stats_swarmup_whole, 200, ReadTest::noteValueButton);
    }

    @Test
    public void noteValueStreakMultiplier() {
        // Five right answers in a row make the next ones count x3, ten x5; a wrong one goes back to x1.
        // The colour animation is off, so only the multiplier's scale pulses.
        MainActivity main = StartTest.start();
        // commit() writes the setting at once, before the exercise is opened and reads it.
        main.getSharedPreferences(main.getString(R.string.GENERAL_SETTINGS_PREFERENCES), Context.MODE_PRIVATE).edit()
                .putBoolean(main.getString(R.string.secondary_setting_key), false).commit();
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.nav_exercises);
        idle();
        main.findViewById(R.id.f_e_exChordNaming).performClick();
        idle();
        main.findViewById(R.id.read_single_keysignature_button).performClick();
        idle();
        Fragment f = ((NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment))
                .getChildFragmentManager().getPrimaryNavigationFragment();
        TextView score = f.requireView().findViewById(R.id.ex_tempo_score);
        TextView prompt = f.requireView().findViewById(R.id.ex_prompt);
        // Answered in quick succession, while the pulse still runs
        for (int points : new int[]{100, 200, 300, 400, 500, 800, 1100, 1400, 1700, 2000, 2500}) {
            noteValueButton(f, true).performClick();
            assertEquals(String.valueOf(points), score.getText().toString());
        }
        assertEquals("x5", prompt.getText().toString());
        noteValueButton(f, false).performClick();
        idle();
        // The multiplier text is read only after idle has let the wrong answer's update run.
        assertEquals("x1", prompt.getText().toString());
    }

    private static View noteValueButton(Fragment f, boolean right) {
        // Parallel to buttons: the button at index i answers note value values[i], and the seventh
        // answers 33.
        int[] values = {1, 2, 4, 8, 16, 32, 33};
        int[] buttons = {R.id.ex_tempo_btn1, R.id.ex_tempo_btn2, R.id.ex_tempo_btn3, R.id.ex_tempo_btn4, R.id.ex_tempo_btn5, R.id.ex_tempo_btn6, R.id.ex_tempo_btn7};
        assertEquals(View.VISIBLE, f.requireView().findViewById(R.id.ex_answer).getVisibility());
        // currentQuestion is an object; its noteValue field holds the value asked.
        int value = (int) get(get(f, "currentQuestion"), "noteValue");
        for (int i = 0; i < values.length; i++) {
            // Value 4 gives ex_tempo_btn3 for a right answer and ex_tempo_btn1, the first that
            // differs, for a wrong one.
            if ((values[i] == value) == right) return f.requireView().findViewById(buttons[i]);
        }
        // Reached when no button matches; the error carries the value asked.
        throw new AssertionError(value);
    }

    @Test
    public void keySignaturesGame() {
        // Lower-case keys build the field names: "db" gives the flag dbIsAnswer and the button
        // field buttonDb.
        String[] keys = {"c", "d", "e", "f", "g", "a", "b", "db", "eb", "gb", "ab", "bb"};
        playRound(R.id.f_e_exMakeChord, R.id.read_single_keysignature_button, R.id.question_score_text_view, R.string.exercise_prefs_key,
                R.string.read_keysignatures_key_level1, 350, (f, right) -> {
                    assertEquals(View.VISIBLE, f.requireView().findViewById(R.id.keysig_score_view_keysig).getVisibility());
                    for (String key : keys) {
                        if ((boolean) get(f, key + "IsAnswer") == right) {
                            return (View) get(f, "button" + key.substring(0, 1).toUpperCase() + key.substring(1));
                        }
                    }
                    // No key had the wanted answer flag.
                    throw new AssertionError();
                });
    }

    @Test
    public void minorKeyWithNoAccidentalsIsAMinor() {
        MainActivity main = StartTest.start();
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.nav_exercises);
        idle();
        main.findViewById(R.id.f_e_exMakeChord).performClick();
        idle();
        ((Spinner) main.findViewById(R.id.spinner)).setSelection(1); // minor keys
        main.findViewById(R.id.read_single_keysignature_button).performClick();
        idle();
        FragmentExerciseReadKeysignatures f = (FragmentExerciseReadKeysignatures) ((NavHostFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment)).getChildFragmentManager().getPrimaryNavigationFragment();
        // In this game the count view shows the question's number of accidentals, so new questions
        // are drawn until it reads "0".
        TextView accidentals = f.requireView().findViewById(R.id.question_count_text_view);
        while (!accidentals.getText().toString().equals("0")) f.nextQuestion();
        findButton(f.requireView(), "A minor", true).performClick();
        idle();
        // 100 is one right answer at x1.
        assertEquals("100", ((TextView) f.requireView().findViewById(R.id.question_score_text_view)).getText().toString());
    }

    @Test
    public void readNotesGame() {
        MainActivity main = StartTest.start();
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.nav_exercises);
        idle();
        main.findViewById(R.id.f_e_ex5Pitches).performClick();
        idle();
        main.findViewById(R.id.read_single_keysignature_button).performClick();
        idle();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        FragmentExerciseReadNotes f = (FragmentExerciseReadNotes) host.getChildFragmentManager().getPrimaryNavigationFragment();
        int[] naturals = {R.id.read_notes_key_c, R.id.read_notes_key_d, R.id.read_notes_key_e, R.id.read_notes_key_f,
                R.id.read_notes_key_g, R.id.read_notes_key_a, R.id.read_notes_key_b};
        for (int i = 0; i < 5; i++) {
            // questionLetter indexes the natural keys, C=0 through B=6.
            f.requireView().findViewById(naturals[f.questionLetter]).performClick();
            idle();
        }
        TextView score = f.requireView().findViewById(R.id.read_notes_score);
        // 4 x 100 at x1 plus 300 for the fifth at x3.
        assertEquals("700", score.getText().toString());
        // B sharp sounds as C: the C key answers it (x3 after five right)
        f.questionLetter = 6;
        f.questionAccidental = 3;
        f.requireView().findViewById(R.id.read_notes_key_c).performClick();
        idle();
        // 700 plus 300 at x3.
        assertEquals("1000", score.getText().toString());
        for (int i = 0; i < 5; i++) {
            // Presses the next letter up, chosen to be a wrong answer.
            f.requireView().findViewById(naturals[(f.questionLetter + 1) % 7]).performClick();
            idle();
        }
        FragmentExerciseResult result = (FragmentExerciseResult) host.getChildFragmentManager().getFragments().stream()
                .filter(r -> r instanceof FragmentExerciseResult).findFirst().get();
        // 1000 minus five wrong answers at 70 each gives 650.
        assertEquals("650", ((TextView) result.requireView().findViewById(R.id.textView_score)).getText().toString());
    }

    @Test
    public void triadsGame() {
        playRound(R.id.f_e_exIntervalBetweenInvertions, R.id.triads_level_5, R.id.textViewScore, R.string.sp_highscore_read_chords_triads,
                R.string.highscore_triads_grand_level_basic, 350, (f, right) -> {
                    nameRoot(f, R.id.keySpinnerTriads, (ScaleGenerator) get(f, "chordBuilder"), R.id.layoutAnswer1, R.id.layoutAnswer2, R.id.layoutAnswer3);
                    // Always searches for a matching label; for a wrong answer it asks for the
                    // other chord quality's label.
                    return findButton(f.requireView(), f.getString(get(f, "currentChord").equals("major") == right ? R.string.major : R.string.minor), true);
                });
    }

    @Test
    public void fourNoteChordsGame() {
        playRound(R.id.f_e_ex6Maj9s, R.id.fournote_level_1, R.id.scoreText, R.string.pitches_exercise_preference_highscore,
                R.string.score_chord_fourn_level_11, 350, (f, right) -> {
                    nameRoot(f, R.id.chord_key_spinner, (ScaleGenerator) get(f, "currentChord"), R.id.chord_fortecken_0, R.id.chord_fortecken_1, R.id.chord_fortecken_2);
                    for (int i = 1; i <= 3; i++) {
                        Button button = (Button) get(f, "answerButton" + i);
                        // Returns the first of the three buttons whose label equals the chord
                        // type, or the first that differs for a wrong answer.
                        if (button.getText().toString().equals(get(f, "currentChordType")) == right) return button;
                    }
                    throw new AssertionError();
                });
    }

    @Test
    public void intervalsGame() {
        // Entry i answers with answerButton(i+1); enharmonic intervals share a button, written as
        // space-separated codes.
        String[] codes = {"m2", "M2", "m3", "M3", "P4", "A4 d5", "P5", "A5 m6", "M6", "m7", "M7", "P8"};
        playRound(R.id.f_e_exIntervalBetween, R.id.intervals_level_1, R.id.score, R.string.READ_INTERVALS_highscore,
                R.string.READ_INTERVALS_MEDIUM_TREBLE_highscore, 350, (f, right) -> {
                    for (int i = 0; i < codes.length; i++) {
                        // Splitting on the space lets "A4 d5" match either A4 or d5.
                        if (Arrays.asList(codes[i].split(" ")).contains((String) get(f, "currentInterval")) == right) {
                            return (View) get(f, "answerButton" + (i + 1));
                        }
                    }
                    throw new AssertionError();
                });
        // A game recreated behind the result screen saves its question before it has drawn it again
        new FragmentExerciseReadIntervals().onSaveInstanceState(new Bundle());
    }

    @Test
    public void scaleFormulaGames() {
        // both answer with the button labelled with the scale the game names at its end; the next one is wrong
        int[] names = {R.string.IoIm_name, R.string.IoMm_name, R.string.IoVm_name, R.string.MaIm_name, R.string.MaMm_name, R.string.IIoIm_name, R.string.IIIoIm_name};
        // Picking the previous question index works because the game has already moved
        // currentQuestion on: with currentQuestion 3, a right answer uses names[2] and a wrong one
        // names[3].
        playRound(R.id.f_e_exRomanNumChords, R.id.read_single_keysignature_button, R.id.scoreText, R.string.scale_formula_highscore_settings,
                R.string.highscore_easy_scale_formula, 350, (f, right) -> {
                    String name = f.getString(names[((int) get(f, "currentQuestion") - (right ? 1 : 0)) % 7]);
                    // Buttons carry only the part of the name before " (".
                    return findButton(f.requireView(), name.substring(0, name.indexOf(" (")), true);
                });
        int[] minorNames = {R.string.minor_formula_name_1, R.string.minor_formula_name_2, R.string.minor_formula_name_3,
                R.string.minor_formula_name_4, R.string.minor_formula_name_5, R.string.minor_formula_name_6};
        // The minor-formula level cycles through six names, hence % 6, and its buttons carry the
        // whole string.
        playRound(R.id.f_e_exRomanNumChords, R.id.write_level_1_button, R.id.scoreText, R.string.scale_formula_highscore_settings,
                R.string.highscore_easy_minor_scale_formula, 350,
                (f, right) -> findButton(f.requireView(), f.getString(minorNames[((int) get(f, "currentQuestion") - (right ? 1 : 0)) % 6]), true));
    }

    /** Names the root of the chord asked: the key list on its letter, the option for its accidental (flat, natural, sharp). */
    private static void nameRoot(Fragment f, int keyList, ScaleGenerator chord, int flat, int natural, int sharp) {
        ((Spinner) f.requireView().findViewById(keyList)).setSelection(chord.stepOf(0));
        // Lets the spinner's selection be delivered before the accidental is chosen.
        idle();
        // Accidental index 2 picks the flat option and 3 the sharp one; any other value picks
        // natural.
        int accidental = chord.accidentalIndex(0);
        f.requireView().findViewById(accidental == 2 ? flat : accidental == 3 ? sharp : natural).performClick();
    }

    /**
     * Opens an exercise from the exercises menu and its picker's first level (100 points), answers
     * right five times (4 x 100 at x1, the fifth at x3 = 700 where the multiplier runs) and wrong five
     * times (-70 each): the last wrong answer ends the round on the result screen, whose score is
     * kept as the level's record once the player goes on to the exercises menu.
     */
    private static void playRound(int menuRow, int levelButton, int scoreText, int recordFile, int recordKey, int finalScore,
            BiFunction<Fragment, Boolean, View> answer) {
        MainActivity main = StartTest.start();
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.nav_exercises);
        idle();
        main.findViewById(menuRow).performClick();
        idle();
        // Clears the MIDI log so the pitch warm-up's note-on check sees only notes sent once the
        // level starts.
        MidiMachine.driver.messages.clear();
        main.findViewById(levelButton).performClick();
        idle();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Fragment f = host.getChildFragmentManager().getPrimaryNavigationFragment();
        TextView score = f.requireView().findViewById(scoreText);
        assertEquals("0", score.getText().toString());
        int last = 0;
        for (int i = 0; i < 5; i++) {
            answer.apply(f, true).performClick();
            idle();
            int now = Integer.parseInt(score.getText().toString());
            // Each right answer must raise the score, whatever multiplier the game uses.
            assertTrue(now > last);
            last = now;
        }
        for (int i = 0; i < 5; i++) {
            // The result screen must not appear before the fifth wrong answer.
            assertTrue(host.getChildFragmentManager().getFragments().stream().noneMatch(r -> r instanceof FragmentExerciseResult));
            answer.apply(f, false).performClick();
            idle();
        }
        FragmentExerciseResult result = (FragmentExerciseResult) host.getChildFragmentManager().getFragments().stream()
                .filter(r -> r instanceof FragmentExerciseResult).findFirst().get();
        assertEquals(String.valueOf(finalScore), ((TextView) result.requireView().findViewById(R.id.textView_score)).getText().toString());
        // the older games' "Play again" in the shared layout stays hidden
        assertFalse(result.requireView().findViewById(R.id.imageViewPlayGehorSound).isShown());
        result.requireView().findViewById(R.id.button_continue).performClick();
        idle();
        // Continue must lead back to the exercises menu destination.
        assertEquals(R.id.nav_exercises, host.getNavController().getCurrentDestination().getId());
        // The record is an int in the level's preferences file; an unsaved record reads 0 and
        // fails unless finalScore is 0.
        assertEquals(finalScore, main.getSharedPreferences(main.getString(recordFile), Context.MODE_PRIVATE)
                .getInt(main.getString(recordKey), 0));
    }

    private static View findButton(View root, String text, boolean matching) {
        // With matching false, this returns the first button whose text differs.
        if (root instanceof Button && ((Button) root).getText().toString().equals(text) == matching) return root;
        // Depth-first in child order, so the first match in layout order wins; null when nothing
        // matches.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findButton(((ViewGroup) root).getChildAt(i), text, matching);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Object get(Object owner, String name) {
        // Walks up the class chain because a game's state may be declared in a superclass.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        // No class in the chain declares the field.
        throw new AssertionError(name);
    }

    private static void idle() {
        // Unlike the OldestTest idle, this moves the clock two seconds ahead and runs every task
        // due in that span, so delayed steps and animations finish between taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
