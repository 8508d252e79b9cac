/*
 * Tests for the theory section. Most open a row from the main screen, then check what its cards,
 * lists, grids, tabs and dialogs show, and which notes a card sends. Sent MIDI messages are read
 * from MidiMachine.driver.messages as byte arrays, with byte 1 as the note number. Lists inside a
 * ViewPager2 are measured and laid out by hand to 480 by 4000 pixels, so the wanted rows are bound
 * before their views or holders are looked up. One test calls ScaleGenerator directly instead of
 * going through the UI.
 */
package com.selrara.musikteori;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.selrara.musikteori.fragments.theory.NoteValueItem;
import com.selrara.musikteori.ui.FragmentChangeKeyDialog;
import com.appodeal.consent.networking.RestItem;

import app.synth.MidiMachine;
import app.theory.ui.ChordCardViewHolder;
import scale.ScaleGenerator;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TheoryTest {

    /** Opens the theory menu and taps the row. */
    private static MainActivity open(int row) {
        // Each call starts a new app, so a test that opens two rows works with two separate
        // MainActivity instances.
        MainActivity main = StartTest.start();
        main.findViewById(row).performClick();
        idle();
        return main;
    }

    private static void idle() {
        // Runs the work posted to the main looper by a click or a page change.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void intervalCardShowsItsPairAndPlaysItsNotes() {
        MainActivity main = open(R.id.f_t_themeInversions);
        ((ViewPager2) main.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        // With smoothScroll false the page changes at once; idling lets it bind.
        idle();
        RecyclerView list = main.findViewById(R.id.my_recycler_view);
        // Exact measure and layout bind the rows; findViewByPosition returns null for a row that
        // has not been laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        View card = list.getLayoutManager().findViewByPosition(1);
        assertEquals("Minor second", ((TextView) card.findViewById(R.id.text_scale_title)).getText().toString());
        // Clearing first means indexes 0 and 1 hold only this click's messages.
        MidiMachine.driver.messages.clear();
        card.performClick();
        // C and Db sound together: note-on 60 and 61
        assertEquals(60, MidiMachine.driver.messages.get(0)[1]);
        assertEquals(61, MidiMachine.driver.messages.get(1)[1]);
    }

    /** The first card of the chords page (the triads): its name and its notes, top note first. */
    private static ChordCardViewHolder firstTriad(MainActivity main) {
        // findViewHolderForAdapterPosition returns null for unbound rows, so the list is laid out
        // first; the cast expects the chords adapter's holder type.
        RecyclerView list = main.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return (ChordCardViewHolder) list.findViewHolderForAdapterPosition(0);
    }

    @Test
    public void chordsFollowTheKeyChosenInTheChangeKeyDialog() {
        MainActivity main = open(R.id.f_t_themeChords);
        // The pages belong to the chords screen: the activity holds only the navigation host.
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
        ChordCardViewHolder card = firstTriad(main);
        assertEquals("Major", card.titleText.getText().toString());
        // The notes are listed top note first, separated by newlines: the C major triad reads G,
        // E, C.
        assertEquals("G\nE\nC", card.subtitleText.getText().toString());

        // In spite of its id, this button opens the change-key dialog, as the lookup below shows.
        main.findViewById(R.id.fab_back_to_home).performClick();
        idle();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The dialog is held by the NavHostFragment's child fragment manager, not the activity's,
        // so it is searched for there; get() throws if it is absent.
        FragmentChangeKeyDialog dialog = (FragmentChangeKeyDialog) host.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentChangeKeyDialog).findFirst().get();
        AutoCompleteTextView keys = dialog.requireDialog().findViewById(R.id.f_c_key_dropdown_spinner);
        // Calls the dropdown's item listener with position 4 and null views, as a tap on the fifth
        // entry would; the listener must therefore rely only on the position.
        keys.getOnItemClickListener().onItemClick(null, null, 4, 4);
        // The key change takes effect only on accept.
        dialog.requireDialog().findViewById(R.id.f_c_key_accept).performClick();
        idle();

        // The holder is fetched again because the list is laid out anew after the key change.
        card = firstTriad(main);
        assertEquals("D\nB\nG", card.subtitleText.getText().toString());
        MidiMachine.driver.messages.clear();
        card.cardView.performClick();
        // G major from the bottom up: G4 67, B4 71 (+4) and D5 74 (+7), in the order they are
        // sent.
        assertEquals(List.of(67, 71, 74), MidiMachine.driver.messages.stream().map(m -> (int) m[1]).collect(Collectors.toList()));
    }

    /** A double flat gets its own sign: degree 4 of F♭ major is B𝄫. */
    @Test
    public void scalesMarkDoubleFlats() {
        // accidentalIndex takes a zero-based degree, so 3 means degree 4 (B𝄫); 5 is the value
        // expected for the double-flat sign.
        assertEquals(5, new ScaleGenerator(5, -1, ScaleGenerator.FORMULA_1).accidentalIndex(3));
    }

    @Test
    public void circleOfFifthsStepsToTheNextKey() {
        MainActivity main = open(R.id.f_t_themeProgressions);
        assertEquals("Circle of fifths: C", text(main, R.id.title));
        // One step forward from C moves to G, a fifth up.
        main.findViewById(R.id.btn_next).performClick();
        assertEquals("G", text(main, R.id.text_current_note));
        assertEquals("D7", text(main, R.id.text_next_note));
        assertEquals("Em", text(main, R.id.text_current_chord));
        // Two steps back go G to C, then to F, a fifth below C.
        main.findViewById(R.id.btn_previous).performClick();
        main.findViewById(R.id.btn_previous).performClick();
        assertEquals("F", text(main, R.id.text_current_note));
    }

    @Test
    public void scalesOpenOnTheScalePickedLast() {
        MainActivity main = open(R.id.f_t_themeSCales);
        assertEquals(View.VISIBLE, main.findViewById(R.id.theory_scales_container).getVisibility());
        assertEquals("Major scale", text(main, R.id.theory_scale_name));
        // The action button hides the scale view and leaves the list to pick from.
        main.findViewById(R.id.theory_scale_action_button).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.theory_scales_container).getVisibility());
        ((ListView) main.findViewById(R.id.theory_scales_list)).performItemClick(null, 2, 2);
        // Picking position 2 brings the scale view back, now on harmonic minor.
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.theory_scales_container).getVisibility());

        // Leaving and reopening the screen shows harmonic minor again, so the choice outlives the
        // screen's views.
        main.getOnBackPressedDispatcher().onBackPressed();
        idle();
        main.findViewById(R.id.f_t_themeSCales).performClick();
        idle();
        assertEquals(main.getString(R.string.theory_scales_harmonic_minor_title), text(main, R.id.theory_scale_name));
        assertEquals(main.getString(R.string.theory_scales_harmonic_minor_degree), text(main, R.id.theory_scale_degree_spec));
    }

    /** The notes a card of the page's list plays when tapped. */
    private static List<Integer> played(ViewPager2 pages, int page, int list, int position) {
        pages.setCurrentItem(page, false);
        idle();
        // ViewPager2's first child is its internal RecyclerView; the holder at the page's position
        // holds that page's view, which exists only once the page is bound.
        View pageView = ((RecyclerView) pages.getChildAt(0)).findViewHolderForAdapterPosition(page).itemView;
        RecyclerView cards = pageView.findViewById(list);
        // Scrolling before the layout puts the wanted card among the laid-out rows.
        cards.scrollToPosition(position);
        cards.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 480, 4000);
        MidiMachine.driver.messages.clear();
        cards.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Byte 1 of each message kept since the clear, in the order sent.
        return MidiMachine.driver.messages.stream().map(m -> (int) m[1]).collect(Collectors.toList());
    }

    @Test
    public void cardsSoundTheOctavesTheirStaffRaises() {
        MainActivity main = open(R.id.f_t_themeInversions);
        // Octave: the third note is drawn 7 steps up, so it sounds 12 semitones up.
        assertEquals(List.of(60, 72), played(main.findViewById(R.id.view_pager), 1, R.id.my_recycler_view, 15));

        // A second, separate app start for the chords screen.
        main = open(R.id.f_t_themeChords);
        // C dominant ninth: its fifth note (D) is drawn above the seventh.
        assertEquals(List.of(60, 64, 67, 70, 74), played(main.findViewById(R.id.view_pager), 2, R.id.recyclerView, 3));
    }

    @Test
    public void noteValuesAndRestsShowTheirGrids() {
        MainActivity main = open(R.id.f_t_themeNotes);
        // The grid is looked up by a raw resource id; the rests screen uses the same id.
        GridView notes = main.findViewById(2131362701);
        // Seven note values, from the whole note at 0 to the sixty-fourth note at 6.
        assertEquals(7, notes.getAdapter().getCount());
        assertEquals("Whole note", ((NoteValueItem) notes.getAdapter().getItem(0)).title);
        assertEquals("Sixty-fourth note", ((NoteValueItem) notes.getAdapter().getItem(6)).title);

        main = open(R.id.f_t_themeImprovisation);
        GridView rests = main.findViewById(2131362701);
        assertEquals(7, rests.getAdapter().getCount());
        // The rests grid's items are RestItem objects; index 2 is the quarter rest.
        assertEquals("Quarter rest", ((RestItem) rests.getAdapter().getItem(2)).title);
    }

    @Test
    public void symbolsAndOctavesShowTheirPages() {
        MainActivity main = open(R.id.f_t_themeVoiceLeading);
        TabLayout tabs = main.findViewById(R.id.theory_symbols_tab_panel);
        // This row opens the symbols screen, which has four tabs, Dynamics first.
        assertEquals(4, tabs.getTabCount());
        assertEquals("Dynamics", tabs.getTabAt(0).getText().toString());

        main = open(R.id.f_t_themeKeys);
        // Tapping the octave card opens a dialog, which is checked as the latest one shown.
        main.findViewById(R.id.card_view_octave).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
