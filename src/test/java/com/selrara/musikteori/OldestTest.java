/*
 * Robolectric tests drive MainActivity_backup through its navigation drawer and home cards, then
 * check which fragment fills the content frame and what text, colours and sounds those pages
 * produce. They also check which activity the exercises page starts. Each test begins from a
 * freshly set-up activity whose AsyncTasks run inline. The drawer helper idles the main looper
 * before it reads the shown fragment, so assertions see the committed fragment transaction rather
 * than the previous page.
 */
package com.selrara.musikteori;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.selrara.musikteori.exercises.SelectEartrainingIntervals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The oldest main screen (MainActivity_backup): home, drawer pages, theory cards, piano. */
@RunWith(RobolectricTestRunner.class)
public class OldestTest {

    private MainActivity_backup main;

    @Before
    public void openOldestMainScreen() {
        // Makes every paused AsyncTask run on the submitting thread at once, so background work a
        // screen starts during setup has finished before the test looks at it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        main = Robolectric.buildActivity(MainActivity_backup.class).setup().get();
        idle();
    }

    private static void idle() {
        // Runs the main-looper tasks that are already due without moving the clock, so delayed
        // tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private Fragment drawer(int item) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Fires the menu item's selection as a tap would, without the drawer having to open; flag
        // 0 asks for no special handling.
        nav.getMenu().performIdentifierAction(item, 0);
        idle();
        return shown();
    }

    @Test
    public void opensOnHomeAndTheDrawerOpensTheTools() {
        assertTrue(shown() instanceof FragmentHome);
        assertTrue(drawer(R.id.nav_chordbuilder) instanceof FragmentChordBuilder);
        TextView notes = main.findViewById(R.id.textChordBuilderNotes);
        assertEquals("C E G", notes.getText().toString());
        assertTrue(drawer(R.id.nav_piano) instanceof FragmentPiano);
        assertTrue(drawer(R.id.nav_pitchpipe) instanceof FragmentPitchpipe);
        assertEquals("Pitch pipe", main.getSupportActionBar().getTitle());
        assertTrue(drawer(R.id.nav_home) instanceof FragmentHome);
    }

    /** Taps before a page's samples have loaded, and loads that run after the page has closed, don't crash. */
    @Test
    public void soundsThatLoadLate() {
        List<Runnable> loads = new ArrayList<>();
        // Replaces the inline executor: each AsyncTask is only collected in loads, so every sample
        // load stays pending until the end of the test.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        main.findViewById(R.id.home_card_onclickchords).performClick();
        idle();
        FragmentPagerAdapter chords = (FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter();
        // Taps the first cell of the first two pager pages while their loads are still queued.
        for (int i = 0; i < 2; i++) {
            ((GridView) chords.getItem(i).requireView().findViewById(R.id.grid)).performItemClick(null, 0, 0);
        }
        drawer(R.id.nav_piano);
        // The piano key gets a touch-down before any of its samples have loaded.
        main.findViewById(R.id.audioClickTonC1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        drawer(R.id.nav_home);
        // The queued loads run only after home has replaced the pages that started them; the test
        // passes if nothing throws.
        loads.forEach(Runnable::run);
        idle();
    }

    @Test
    public void homeCardsOpenTheirTheoryPages() {
        main.findViewById(R.id.home_card_onclickchords).performClick();
        idle();
        ViewPager pager = main.findViewById(R.id.viewpager);
        Fragment triads = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        // The isAdded check needs getItem to hand back the fragment the pager attached, not a
        // fresh instance.
        assertTrue(triads instanceof FragmentAckordTriads && triads.isAdded());

        main.findViewById(R.id.home_card_onclickintervals).performClick();
        idle();
        assertTrue(shown() instanceof FragmentIntervaller);
        // The intervals page hosts its content as child fragments, and the first child must be the
        // info page.
        assertTrue(shown().getChildFragmentManager().getFragments().get(0) instanceof FragmentIntervaller_info);
    }

    @Test
    @Config(qualifiers = "night")
    public void darkThemeTextReadsOnTheLightPages() {
        // Light grey is the background each text colour is measured against.
        int grey = main.getColor(R.color.lightgray);
        main.findViewById(R.id.home_card_onclickscales).performClick();
        idle();
        assertReads(((TextView) ((ListView) main.findViewById(R.id.listview_scales)).getChildAt(0)).getCurrentTextColor(), grey);
        drawer(R.id.nav_chordbuilder);
        assertReads(((TextView) ((Spinner) main.findViewById(R.id.spinnerChordBuilderKey)).getSelectedView()).getCurrentTextColor(), grey);
        drawer(R.id.nav_home);
        main.findViewById(R.id.home_card_onclickintervals).performClick();
        idle();
        TextView selectedTab = (TextView) ((ViewGroup) ((ViewGroup) shown().requireView().findViewById(R.id.tabs)).getChildAt(0)).getChildAt(0);
        // The selected tab is compared with a fixed light grey, 0xFFE0E0E0, instead of a resource
        // colour.
        assertReads(selectedTab.getCurrentTextColor(), 0xFFE0E0E0);
    }

    private static void assertReads(int text, int background) {
        // ColorUtils gives the WCAG contrast ratio, which runs from 1 to 21; the test demands at
        // least 3.
        assertTrue(ColorUtils.calculateContrast(text, background) >= 3);
    }

    @Test
    public void oldExercisesPageStartsAPicker() {
        drawer(R.id.nav_exercise);
        TextView status = main.findViewById(R.id.google_signin_status);
        assertEquals(main.getString(R.string.sign_in_google_info), status.getText().toString());
        main.findViewById(R.id.buttonGehorIntervaller).performClick();
        // The shadow records the started intent instead of launching it, so the target class can
        // be read straight away.
        assertEquals(SelectEartrainingIntervals.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pianoKeyPlaysItsSample() throws Exception {
        Fragment piano = drawer(R.id.nav_piano);
        long now = SystemClock.uptimeMillis();
        main.findViewById(R.id.audioClickTonC1).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Reads the fragment's private SoundPool by reflection, because only its shadow records
        // which resource ids were played.
        Field spool = FragmentPiano.class.getDeclaredField("spool");
        spool.setAccessible(true);
        assertTrue(shadowOf((SoundPool) spool.get(piano)).wasResourcePlayed(R.raw.ton_c));
    }
}
