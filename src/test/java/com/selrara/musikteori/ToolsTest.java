/*
 * Tests for the tools tab. Before each test the app is started afresh and the tools tab is
 * selected; the activity controller is kept so that a test can recreate the activity. Each test
 * opens one tool, sets its spinners, dropdowns or fields, then checks the text shown and the MIDI
 * messages kept in MidiMachine.driver.messages, read as three bytes (status, note, velocity).
 * Timed playback is moved forward with idleFor on the paused main looper, so note-offs and
 * sequences happen within simulated milliseconds. The @After method sets the paid flag back to
 * false, so an unlock in one test does not carry into the next.
 */
package com.selrara.musikteori;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.navigation.Navigation;

import app.synth.MidiMachine;

import notes.ScoreElement;

import com.google.android.material.textfield.TextInputLayout;
import com.selrara.musikteori.utils.PianoView;
import com.selrara.musikteori.utils.fm_score.FM_Score;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.revenuecat.purchases.Purchases;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    /**
     * Kept so that a test can call recreate; main must be taken again from it after each recreate.
     */
    private ActivityController<MainActivity> app;
    private MainActivity main;

    @Before
    public void openToolsMenu() {
        // A new app for every test, run by @Before.
        app = StartTest.starting();
        main = app.get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.nav_tools);
        idle();
    }

    @After
    public void unpaid() {
        // setPaidForTest sets state that outlives the test, so it is set back to unpaid after each
        // one.
        Purchases.setPaidForTest(false);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a tools menu row, clears what the MIDI stand-in kept so far. */
    private void open(int row) {
        main.findViewById(row).performClick();
        idle();
        // Clearing after the idle drops any messages sent while the tool opened.
        MidiMachine.driver.messages.clear();
    }

    private void select(int spinner, int position) {
        ((Spinner) main.findViewById(spinner)).setSelection(position);
        // Lets the work that the new selection triggers run before the text is read.
        idle();
    }

    private static MotionEvent touch(int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, at (10, 10) near the view's top-left corner; only
        // ACTION_DOWN is sent, since the tools react to that alone.
        return MotionEvent.obtain(now, now, action, 10, 10, 0);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The notes switched on (status 0x90, velocity above 0) since the last clear. */
    private static List<Integer> notesOn() {
        List<Integer> notes = new ArrayList<>();
        for (byte[] m : MidiMachine.driver.messages) {
            // The cast matters because Java bytes are signed: (byte) 0x90 is -112, and comparing
            // m[0] with the int 0x90 would never match; a note-on with velocity 0 acts as a
            // note-off in MIDI, so it is left out.
            if (m.length == 3 && m[0] == (byte) 0x90 && m[2] > 0) {
                notes.add((int) m[1]);
            }
        }
        return notes;
    }

    private static List<Integer> notesOff() {
        List<Integer> notes = new ArrayList<>();
        for (byte[] m : MidiMachine.driver.messages) {
            // Only 0x80 note-offs are counted; the velocity byte is not checked, and velocity-0
            // note-ons do not count here.
            if (m.length == 3 && m[0] == (byte) 0x80) {
                notes.add((int) m[1]);
            }
        }
        return notes;
    }

    @Test
    public void chordBuilderShowsAndPlaysTheChosenChord() {
        // In spite of its id, this row opens the chord builder.
        open(R.id.f_t_buttonTunerTool);
        select(R.id.spinner_chord_key, 1);
        main.findViewById(R.id.fortecken_b).performClick();
        // Key 1 plus the flat button, then type 3, give D♭ diminished.
        select(R.id.spinner_chord_type, 3);
        assertEquals("D♭dim", text(R.id.text_view_top));
        // Spelled top note first: A double flat, F flat, D flat.
        assertEquals("Abb\nFb\nDb", text(R.id.non_midi_button1));
        MidiMachine.driver.messages.clear();

        // Touching down plays the chord: 61, the bass 49 (61 - 12), 64 (+3) and 67 (+6).
        main.findViewById(R.id.scale_button_0).dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        // root D♭4 (61) with its bass an octave below, the minor third and the diminished fifth
        assertEquals(List.of(61, 49, 64, 67), notesOn());
        // 600 ms later the three upper notes have been released; the bass is not required among
        // the note-offs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(notesOff().containsAll(List.of(61, 64, 67)));
        assertTrue(main.findViewById(R.id.scale_button_1).isEnabled());
    }

    @Test
    public void scaleBuilderShowsAndPlaysTheChosenScale() {
        // In spite of its id, this row opens the scale builder.
        open(R.id.f_t_buttonPracticeHelperTool);
        select(R.id.keySpinner, 4);
        main.findViewById(R.id.radioNatural).performClick();
        select(R.id.scalaSpinner, 1);
        assertEquals("G Dorian", text(R.id.scaleTitle));
        // The first argument is the message printed on failure, which shows the actual degrees.
        assertTrue(text(R.id.scaleDegrees), text(R.id.scaleDegrees).contains("F\nE\nD\nC\nBb\nA\nG"));
        MidiMachine.driver.messages.clear();

        main.findViewById(R.id.playButton).dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        // 2300 ms covers all eight notes of G Dorian, 67 up to 79, in steps of 2, 1, 2, 2, 2, 1,
        // 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));
        assertEquals(List.of(67, 69, 70, 72, 74, 76, 77, 79), notesOn());
        // Once playback ends, the button is no longer pressed.
        assertFalse(main.findViewById(R.id.playButton).isPressed());
    }

    @Test
    public void intervalBuilderShowsAndPlaysBothNotes() throws Exception {
        open(R.id.f_t_buttonHarmonyRulesTool);
        main.findViewById(R.id.bt_int_more).performClick();
        AutoCompleteTextView interval = (AutoCompleteTextView) ((TextInputLayout) main.findViewById(R.id.spinner_interval_kind)).getEditText();
        interval.setText("Third", false);
        // Position 2 in the kind list is Third; the listener gets null views and uses only the
        // position.
        interval.getOnItemClickListener().onItemClick(null, null, 2, 2);
        // D and the third above it in D major, F♯, both whole notes on the staff
        java.lang.reflect.Field columns = FM_Score.class.getDeclaredField("columns");
        columns.setAccessible(true);
        List<List<ScoreElement>> staff = (List<List<ScoreElement>>) columns.get(main.findViewById(R.id.score_view));
        assertEquals(2, staff.size());
        assertEquals(List.of(1, 0), List.of(staff.get(0).get(0).step, staff.get(0).get(0).head));
        // The third sits two staff steps above the root, from step 1 to step 3.
        assertEquals(List.of(3, 3), List.of(staff.get(1).get(0).step, staff.get(1).get(0).head));

        main.findViewById(R.id.buttonSecond).performClick();
        // 700 ms lets both notes end: D4 62 and F♯4 66 (62 + 4).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(List.of(62, 66), notesOn());
        assertEquals(List.of(62, 66), notesOff());

        // the octave: D an octave up, seven steps higher on the staff
        interval.setText("Octave", false);
        interval.getOnItemClickListener().onItemClick(null, null, 7, 7);
        // An octave moves the upper note seven steps, from 1 to 8.
        assertEquals(8, (int) staff.get(1).get(0).step);
        MidiMachine.driver.messages.clear();
        main.findViewById(R.id.buttonAllKeys).performClick();
        // Checked with no idling, so both notes, 62 and 74 (62 + 12), are sent by the click
        // itself.
        assertEquals(List.of(62, 74), notesOn());

        // The chosen type, or the interval's default type, shows again when the screen is rebuilt (as on rotation)
        pick(R.id.spinner_interval_kind, "Third", 2);
        // Minor is chosen for the third before the rebuild.
        pick(R.id.spinner_interval_type, "Minor", 1);
        // recreate tears down the activity and builds it again with its saved state, as a rotation
        // does.
        main = app.recreate().get();
        idle();
        assertEquals("Minor", ((TextInputLayout) main.findViewById(R.id.spinner_interval_type)).getEditText().getText().toString());
        // A second with Augmented, then Fifth picked with no type chosen for it.
        pick(R.id.spinner_interval_kind, "Second", 1);
        pick(R.id.spinner_interval_type, "Augmented", 3);
        pick(R.id.spinner_interval_kind, "Fifth", 4);
        main = app.recreate().get();
        idle();
        // After the rebuild the type reads Perfect, the fifth's default, not the Augmented chosen
        // for the second.
        assertEquals("Perfect", ((TextInputLayout) main.findViewById(R.id.spinner_interval_type)).getEditText().getText().toString());
    }

    private void pick(int field, String item, int position) {
        // setText with filter false fills the field without opening the dropdown; the item
        // listener is then called directly with the position.
        AutoCompleteTextView list = (AutoCompleteTextView) ((TextInputLayout) main.findViewById(field)).getEditText();
        list.setText(item, false);
        list.getOnItemClickListener().onItemClick(null, null, position, position);
    }

    @Test
    public void modesShowAndPlayTheScaleAndItsChords() {
        // In spite of its id, this row opens the modes tool.
        open(R.id.f_t_buttonStaveDrawerTool);
        select(R.id.modes_key_spinner, 1);
        select(R.id.modes_type_spinner, 1);
        assertEquals("D Dorian", text(R.id.modes_heading));
        assertEquals("i", text(R.id.modes_degree1));
        MidiMachine.driver.messages.clear();

        main.findViewById(R.id.modes_root_button).dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));
        // D Dorian from 62 up to 74, steps 2, 1, 2, 2, 2, 1, 2.
        assertEquals(List.of(62, 64, 65, 67, 69, 71, 72, 74), notesOn());
        assertFalse(main.findViewById(R.id.modes_root_button).isPressed());
        MidiMachine.driver.messages.clear();

        // degree 4 of D dorian: G major, its fifth D taken an octave up, the bass G an octave below
        main.findViewById(R.id.modes_degree4).dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        assertEquals(List.of(55, 67, 71, 74), notesOn());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // 400 ms later all four chord notes, the bass included, have been released.
        assertTrue(notesOff().containsAll(List.of(55, 67, 71, 74)));
        assertFalse(main.findViewById(R.id.modes_degree4).isPressed());
    }

    @Test
    public void metronomeBeatsWithTheAccentOnBeatOneUntilStopped() {
        // In spite of its id, this row opens the metronome; meter position 2 gives 3/4.
        open(R.id.f_t_buttonCodeSimplifyTool);
        select(R.id.meterSpinner, 2);
        ((EditText) main.findViewById(R.id.inputBpm)).setText("60");
        View tap = main.findViewById(R.id.imageTap);
        tap.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        idle();
        // At 60 BPM, 3500 ms holds beats at about 0, 1, 2 and 3 seconds, which is four clicks: a
        // bar of three, then beat one of the next bar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        // 3/4 at 60 BPM: one beat a second, high click (72) on beat one only
        assertEquals(List.of(72, 64, 64, 72), notesOn());

        // A second tap stops the metronome; after clearing, three more seconds bring no clicks and
        // an empty status text.
        tap.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        MidiMachine.driver.messages.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(notesOn().isEmpty());
        assertEquals("", text(R.id.statusText));
    }

    @Test
    public void pianoKeySendsNoteOnAndOff() {
        open(R.id.f_t_buttonThreeNoteChordTool);
        View piano = main.findViewById(R.id.PianoView);
        // layout gives the view a size of 1000 by 400 without a parent; x 5, y 390 is near the
        // bottom of the leftmost key.
        piano.layout(0, 0, 1000, 400);
        piano.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 390, 0));
        piano.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 390, 0));
        assertEquals(1, notesOn().size());
        // The key that sounded is the one stopped.
        assertEquals(notesOn(), notesOff());

        // A cancelled touch stops its key too
        piano.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_DOWN, 5, 390, 0));
        piano.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_CANCEL, 5, 390, 0));
        assertEquals(notesOn(), notesOff());

        // Keys past MIDI note 127, at the right end, send no byte that reads as a status byte
        ((PianoView) piano).setPosition(7500);
        piano.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_DOWN, 990, 390, 0));
        piano.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 990, 390, 0));
        assertTrue(MidiMachine.driver.messages.stream().allMatch(m -> m[1] >= 0));
    }

    /**
     * The practice helpers (premium; unlocked here): with the third chip of each group left checked,
     * every "ask" shows that chip's answer after the pause, back in the unevaluated colour.
     */
    @Test
    public void practiceHelpersAskOnlyFromTheCheckedChips() {
        // The store reports the purchase; each start of the app reads it
        Purchases.setPaidForTest(true);
        // Each row holds the tool row id, the ask button id, the answer text id, the expected
        // answer and the ids of the chip groups to narrow.
        Object[][] helpers = {
                {R.id.f_t_buttonEarTrainerTool, R.id.prac_help_chords_ask, R.id.prac_help_answer, "Esus2", new int[] {R.id.prac_help_root_chips, R.id.prac_help_quality_chips}},
                {R.id.f_t_buttonTuningForksTool, R.id.prac_help_keys_ask, R.id.prac_help_answer, "D", new int[] {R.id.prac_help_key_chips}},
                {R.id.f_t_buttonVccTool, R.id.f_t_pracHelpScales_optionButton6, R.id.f_t_pracHelpScales_chordText, "E Phrygian",
                        new int[] {R.id.f_t_pracHelpCaChords_chipGroup0, R.id.f_t_pracHelpCaChords_chipGroup1}}};
        for (Object[] helper : helpers) {
            // A new app for each helper, so each start reads the paid flag set above.
            openToolsMenu();
            open((int) helper[0]);
            for (int id : (int[]) helper[4]) {
                ChipGroup group = main.findViewById(id);
                // Leaves only the chip at index 2 checked in each group, so every question has
                // just one possible answer.
                for (int i = 0; i < group.getChildCount(); i++) ((Chip) group.getChildAt(i)).setChecked(i == 2);
            }
            for (int i = 0; i < 4; i++) {
                main.findViewById((int) helper[1]).performClick();
                // 800 ms covers the pause before the answer is shown.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
                assertEquals(helper[3], text((int) helper[2]));
                // The answer text is back in the unevaluated colour each time.
                assertEquals(main.getColor(R.color.question_answer_unevaluated), ((TextView) main.findViewById((int) helper[2])).getCurrentTextColor());
            }
        }
    }

    @Test
    public void premiumToolStaysLockedWhileUnpaid() {
        // With the @After reset in place and no purchase set, the tap leaves the tools tab as the
        // current destination.
        open(R.id.f_t_buttonEarTrainerTool);
        assertEquals(R.id.nav_tools,
                Navigation.findNavController(main, R.id.nav_host_fragment).getCurrentDestination().getId());
    }
}
