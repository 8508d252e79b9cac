/*
 * Robolectric tests that drive the current ear-training games through the app's navigation. Each
 * test starts MainActivity through StartTest and opens a game at level 1. It answers by reading
 * the game fragment's public boolean question flags by reflection and tapping the paired button.
 * MidiMachine.driver.messages logs every MIDI message sent, and the tests clear it before each
 * step. They then read the note numbers of note-on (0x90) and note-off (0x80) messages to check
 * what a question played. Scores and records are checked on screen and in each game's
 * SharedPreferences file and key.
 */
package com.selrara.musikteori;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseEarChordProgressions;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.Consumer;

import app.listeners5.ChordProgressionPlaybackRunnable;
import app.synth.MidiMachine;

@RunWith(RobolectricTestRunner.class)
public class EarTest {
    /**
     * Life icons shared by the triad-inversions and chords games; the other games pass their own
     * five ids. playRound expects exactly one of the five to remain visible after four wrong
     * answers.
     */
    private static final int[] HEARTS = {R.id.heart1, R.id.heart2, R.id.heart3, R.id.heart4, R.id.heart5};

    @Test
    public void triadInversionsGame() throws Exception {
        // Flag and button names come in pairs, flag first. Triad inversions also checks each
        // question's voicing before it is answered.
        playRound(R.id.fragmentExerciseEarTriadInversions, R.string.EAR_INVERSIONS_SCORES,
                R.string.EAR_TRIADS_LEVEL_1_HIGHSCORE, HEARTS, R.id.scoreText, EarTest::majorTriadVoicing,
                "majorRootActive", R.id.major_root_btn, "majorInv1Active", R.id.major_inv1_btn,
                "majorInv2Active", R.id.major_inv2_btn);
    }

    @Test
    public void chordsGame() throws Exception {
        // The chords game needs no per-question check, so eachQuestion is null.
        playRound(R.id.nav_chord_exercise, R.string.HIGHSCORE_PREFS, R.string.HIGHSCOREKEY_1, HEARTS, R.id.scoreText, null,
                "majorPressed", R.id.major, "minorPressed", R.id.moll);
    }

    @Test
    public void melodicIntervalsGame() throws Exception {
        playRound(R.id.fragmentExerciseEarIntervalsMelodic, R.string.my_level_highscore, R.string.highscore1,
                new int[] {R.id.lifeicon0, R.id.lifeicon1, R.id.lifeicon2, R.id.lifeicon3, R.id.lifeicon4}, R.id.scoreText, null,
                "primSelected", R.id.button_prim, "r5Selected", R.id.button_kvint, "octaveSelected", R.id.button_octave);
    }

    @Test
    public void chordProgressionsGame() throws Exception {
        // This game's score label is score_tv rather than scoreText, and stepFromVBackToI runs
        // before each answer.
        playRound(R.id.chord_progression_identification_exercise, R.string.ear_progressions_scores, R.string.ear_progressions_mode2_level_1,
                new int[] {R.id.life_1, R.id.life_2, R.id.life_3, R.id.life_4, R.id.life_5}, R.id.score_tv, EarTest::stepFromVBackToI,
                "hasIV", R.id.option3_bt, "hasV", R.id.option4_bt);
    }

    /** In I V I, the step back to I turns off the very notes that the step to V turned on. */
    private static void stepFromVBackToI(Fragment f) {
        FragmentExerciseEarChordProgressions game = (FragmentExerciseEarChordProgressions) f;
        // Cleared so that only the messages sent by the next runnable are read.
        MidiMachine.driver.messages.clear();
        new ChordProgressionPlaybackRunnable(game, 60, 4, 4).run();
        // Note numbers switched on by the first runnable, sorted so the order they were sent in
        // does not matter.
        int[] vOn = MidiMachine.driver.messages.stream().filter(m -> m[0] == (byte) 0x90).mapToInt(m -> m[1]).sorted().toArray();
        MidiMachine.driver.messages.clear();
        new ChordProgressionPlaybackRunnable(game, 60, 4, 5).run();
        // The second runnable's note-offs, sorted the same way, must be exactly that set, with
        // nothing extra and nothing missing.
        assertArrayEquals(vOn, MidiMachine.driver.messages.stream().filter(m -> m[0] == (byte) 0x80).mapToInt(m -> m[1]).sorted().toArray());
    }

    @Test
    public void harmonicIntervalsGame() throws Exception {
        playRound(R.id.fragmentExerciseEarIntervalsHarmonic, R.string.preferences_highscore_name, R.string.highscore_exercise_1,
                new int[] {R.id.heartIcon1, R.id.heartIcon2, R.id.heartIcon3, R.id.heartIcon4, R.id.heartIcon5}, R.id.scoreText, null,
                "kvintActive", R.id.buttonKvint, "oktavActive", R.id.buttonOktav);
    }

    /** A record saved as the app goes to the background stays when the round then ends lower. */
    @Test
    public void recordSavedOnLeavingStaysWhenTheRoundEndsLower() throws Exception {
        // Each row holds the game destination, the preferences file name resource, the record key
        // resource, and the flag/button pairs used to answer.
        Object[][] games = {
                {R.id.chord_progression_identification_exercise, R.string.ear_progressions_scores, R.string.ear_progressions_mode2_level_1,
                        new Object[] {"hasIV", R.id.option3_bt, "hasV", R.id.option4_bt}},
                {R.id.fragmentExerciseEarIntervalsHarmonic, R.string.preferences_highscore_name, R.string.highscore_exercise_1,
                        new Object[] {"kvintActive", R.id.buttonKvint, "oktavActive", R.id.buttonOktav}},
                {R.id.nav_chord_exercise, R.string.HIGHSCORE_PREFS, R.string.HIGHSCOREKEY_1,
                        new Object[] {"majorPressed", R.id.major, "minorPressed", R.id.moll}}};
        for (Object[] g : games) {
            ActivityController<MainActivity> app = StartTest.starting();
            Fragment f = openLevel1(app.get(), (int) g[0]);
            // Five right answers bring the score to 700, as traced in playRound.
            for (int i = 0; i < 5; i++) answer(f, (Object[]) g[3], true);
            // A full pause, stop, start and resume stands for leaving the app and coming back,
            // with the score at 700.
            app.pause().stop().start().resume();
            // Five wrong answers end the round at 700 - 5 x 70 = 350, below what was on screen
            // when the app left.
            for (int i = 0; i < 5; i++) answer(f, (Object[]) g[3], false);
            // The record must still be 700. A result of 350 would mean the lower end score
            // overwrote it, and 0 would mean nothing was stored.
            assertEquals(700, app.get().getSharedPreferences(app.get().getString((int) g[1]), Context.MODE_PRIVATE)
                    .getInt(app.get().getString((int) g[2]), 0));
        }
    }

    /** Each ear picker from its menu row: a premium level stays locked, the advanced switch is stored, level 1 starts. */
    @Test
    public void pickersOpenTheirGamesAndKeepPremiumLevelsLocked() {
        // Each row holds the exercises-menu entry, the level-1 button, a premium-locked level
        // button, the game that level 1 opens, and the advanced-mode switch.
        int[][] rows = {{R.id.f_e_ex3X, R.id.select_level_1, R.id.select_level_3, R.id.fragmentExerciseEarTriadInversions, R.id.switch_export_score_app},
                {R.id.f_e_exStarRating, R.id.levelOne, R.id.levelThree, R.id.nav_chord_exercise, R.id.keyboard_switcher},
                {R.id.f_e_exPlus5SemiTone, R.id.levelOne, R.id.levelThree, R.id.chord_progression_identification_exercise, R.id.keyboard_switcher},
                {R.id.f_e_exPlus7SemiTone, R.id.select_level_1, R.id.select_level_3, R.id.fragmentExerciseEarIntervalsHarmonic, R.id.switch_export_score_app},
                {R.id.f_e_exPlus3SemiTone, R.id.select_level_1, R.id.select_level_4, R.id.fragmentExerciseEarIntervalsMelodic, R.id.switch_export_score_app}};
        for (int[] row : rows) {
            MainActivity main = StartTest.start();
            ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.nav_exercises);
            idle();
            main.findViewById(row[0]).performClick();
            idle();
            NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
            // The picker's destination id, taken right after the menu tap. A locked level must
            // leave it unchanged.
            int picker = host.getNavController().getCurrentDestination().getId();
            main.findViewById(row[2]).performClick();
            idle();
            // Still on the picker, so tapping the premium level did not navigate.
            assertEquals(picker, host.getNavController().getCurrentDestination().getId());
            SharedPreferences settings = main.getSharedPreferences(main.getString(R.string.GENERAL_SETTINGS_PREFERENCES), Context.MODE_PRIVATE);
            String advanced = main.getString(R.string.GENERAL_SETTINGS_EXPORT_SCORE_TO_APP);
            // The key is removed first, so any stored value can only come from the two taps below.
            settings.edit().remove(advanced).commit();
            main.findViewById(row[4]).performClick();
            // The first tap stores 1.
            assertEquals(1, settings.getInt(advanced, 0));
            main.findViewById(row[4]).performClick();
            // The default here is 1, so reading 0 proves the second tap wrote 0 rather than
            // removing the key.
            assertEquals(0, settings.getInt(advanced, 1));
            main.findViewById(row[1]).performClick();
            idle();
            // Level 1 is not locked and navigates to the row's game.
            assertEquals(row[3], host.getNavController().getCurrentDestination().getId());
        }
    }

    @Test
    public void progressionsPickerClearsItsRecordsAfterConfirming() {
        MainActivity main = StartTest.start();
        // Two records go into the progressions file: mode 2 level 1 at 350 and mode 3 level 5 at
        // 700. Both must be gone after confirming.
        SharedPreferences records = main.getSharedPreferences(main.getString(R.string.ear_progressions_scores), Context.MODE_PRIVATE);
        records.edit().putInt(main.getString(R.string.ear_progressions_mode2_level_1), 350)
                .putInt(main.getString(R.string.ear_progressions_mode3_level_5), 700).commit();
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.nav_exercises);
        idle();
        main.findViewById(R.id.f_e_exPlus5SemiTone).performClick();
        idle();
        // The level-1 label must show 350 before the dialog's positive button is tapped.
        main.findViewById(R.id.btn_info).performClick();
        idle();
        TextView level1 = main.findViewById(R.id.exercise_1_count);
        String shown = level1.getText().toString();
        // The label text doubles as the failure message.
        assertTrue(shown, shown.contains("350"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming empties the whole file, not only the level on screen.
        assertTrue(records.getAll().isEmpty());
        // The label no longer shows the cleared record.
        assertFalse(level1.getText().toString().contains("350"));
    }

    /**
     * Opens a game at level 1 (100 points) from the exercises menu, answers right five times
     * (4 x 100 at x1, the fifth at x3 = 700) and wrong five times (70 each): the fifth wrong answer
     * ends the round on the result screen with 350, which is kept as the level's record.
     * flagsAndButtons pairs each question flag of the game with the button that answers it.
     */
    private static void playRound(int game, int prefsFile, int recordKey, int[] hearts, int scoreId,
            Consumer<Fragment> eachQuestion, Object... flagsAndButtons)
            throws Exception {
        // playRound starts from a fresh StartTest launch and ends back on the exercises menu.
        MainActivity main = StartTest.start();
        Fragment f = openLevel1(main, game);
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // openLevel1 clears the MIDI log before navigating, so any note-on here was sent by the
        // first question.
        assertTrue(MidiMachine.driver.messages.stream().anyMatch(m -> m[0] == (byte) 0x90));

        for (int i = 0; i < 5; i++) {
            // Runs before the tap, while the log holds only the current question's messages.
            // openLevel1 clears it for the first question, and answer clears it before each tap
            // after that.
            if (eachQuestion != null) eachQuestion.accept(f);
            answer(f, flagsAndButtons, true);
        }
        // 4 x 100 + 300 = 700 after five right answers.
        assertEquals("700", ((TextView) f.requireView().findViewById(scoreId)).getText().toString());
        for (int i = 0; i < 4; i++) answer(f, flagsAndButtons, false);
        // Five lives and four lost leaves exactly one icon visible.
        assertEquals(1, Arrays.stream(hearts).filter(h -> f.requireView().findViewById(h).getVisibility() == View.VISIBLE).count());
        // 700 - 4 x 70 = 420.
        assertEquals("420", ((TextView) f.requireView().findViewById(scoreId)).getText().toString());
        answer(f, flagsAndButtons, false);

        // The result screen is found among the nav host's child fragments by type, not taken as
        // the primary fragment.
        FragmentExerciseResult result = (FragmentExerciseResult) host.getChildFragmentManager().getFragments().stream()
                .filter(r -> r instanceof FragmentExerciseResult).findFirst().get();
        assertEquals("350", ((TextView) result.requireView().findViewById(R.id.textView_score)).getText().toString());
        // The end score is also written as the level's record under prefsFile and recordKey.
        assertEquals(350, main.getSharedPreferences(main.getString(prefsFile), Context.MODE_PRIVATE)
                .getInt(main.getString(recordKey), 0));
        result.requireView().findViewById(R.id.button_continue).performClick();
        idle();
        // Continue leads back to the exercises menu.
        assertEquals(R.id.nav_exercises, host.getNavController().getCurrentDestination().getId());
    }

    /** Opens a game at level 1 from the exercises menu. */
    private static Fragment openLevel1(MainActivity main, int game) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.nav_exercises);
        // Lets the tab switch settle before the log is cleared.
        idle();
        // Cleared after the menu settles and before navigating, so the log holds only what the
        // game sends once it opens.
        MidiMachine.driver.messages.clear();
        Bundle level = new Bundle();
        level.putInt("exercise_level", 1);
        // The level goes in as the exercise_level argument of the navigation.
        main.navigateWithArgs(game, level);
        // idleFor moves the looper clock forward five seconds. This runs tasks posted with a delay
        // up to that long, which idle alone would leave pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Once navigation has settled, the game is the nav host's primary navigation fragment.
        return ((NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment))
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Taps the button that answers the current question (right) or another one (wrong). */
    private static void answer(Fragment f, Object[] flagsAndButtons, boolean right) throws Exception {
        // Pairs are tried in order and the first match decides. A wrong answer is therefore the
        // first pair whose flag is false.
        for (int i = 0; i < flagsAndButtons.length; i += 2) {
            // getField finds only public fields, so each flag must be a public boolean of the
            // fragment's class or a superclass.
            if (f.getClass().getField((String) flagsAndButtons[i]).getBoolean(f) == right) {
                // Cleared before the tap so that, afterwards, the log holds what the game sends
                // next.
                MidiMachine.driver.messages.clear();
                ((Button) f.requireView().findViewById((Integer) flagsAndButtons[i + 1])).performClick();
                // Runs the tap's delayed tasks before the caller checks anything.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
                return;
            }
        }
        // Reached when no flag equals right, for example when right is true but no flag is set.
        throw new AssertionError("no button to answer with");
    }

    /** The notes of a level-1 question: a major triad in the inversion the game asks for. */
    private static void majorTriadVoicing(Fragment f) {
        // The question's note-on numbers, lowest first.
        int[] notes = MidiMachine.driver.messages.stream().filter(m -> m[0] == (byte) 0x90)
                .mapToInt(m -> m[1]).sorted().toArray();
        // Intervals above the lowest note, indexed by the game's inversion field. Root position 60
        // 64 67 gives 0 4 7, first inversion 64 67 72 gives 0 3 8, and second inversion 67 72 76
        // gives 0 5 9.
        int[][] voicings = {{0, 4, 7}, {0, 3, 8}, {0, 5, 9}};
        // Consumer cannot throw checked exceptions, so a reflection failure is rethrown as an
        // AssertionError.
        try {
            int inversion = f.getClass().getField("inversion").getInt(f);
            assertArrayEquals(voicings[inversion], Arrays.stream(notes).map(n -> n - notes[0]).toArray());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void idle() {
        // Runs only the tasks already due; unlike idleFor, it does not move the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
