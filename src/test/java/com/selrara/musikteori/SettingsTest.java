/*
 * Robolectric tests that drive settings and a few main-screen flows through real clicks. They
 * cover options kept across a rebuilt SettingsActivity and the stored velocity reaching the synth
 * on the next app start, clearing high scores in two preference files, the paywall on a locked
 * tool, the action bar coming back after leaving an exercise, and a restore with no purchase. Each
 * test starts the app with StartTest.start, which plays the splash to its end. The main looper is
 * idled after actions whose work is posted, so that work runs before the assertions. The static
 * MidiMachine.velocity is saved first and put back at the end.
 */
package com.selrara.musikteori;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.navigation.Navigation;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.slider.Slider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.synth.MidiMachine;
import premium.JobCompletionCallback;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Opens Settings from the main screen's options menu, as a user would. */
    private static ActivityController<SettingsActivity> openSettings(MainActivity main) {
        // clickMenuItem runs the activity's options-item handler, which starts SettingsActivity;
        // Robolectric records that intent instead of launching it, so the next line builds the
        // activity from the recorded intent and setup takes it to the resumed, visible state.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        return Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    private static void idle() {
        // Runs every task due on the paused main looper, such as navigation, dialog and preference
        // work posted by a click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void optionsAreKeptAcrossARestartAndTheSynthGetsTheVelocity() {
        // MidiMachine.velocity is static and outlives this test, so its value is kept here and
        // restored before the test ends.
        int velocity = MidiMachine.velocity;
        ActivityController<SettingsActivity> first = openSettings(StartTest.start());
        first.get().findViewById(R.id.modeUp).performClick();
        first.get().findViewById(R.id.setting_use_vst).performClick();
        ((Slider) first.get().findViewById(R.id.velocitySlider)).setValue(100);
        // Destroying the first instance leaves the screen entirely; the checks below read a fresh
        // instance built with no intent, so each choice must have been stored, not merely held in
        // views.
        first.pause().stop().destroy();

        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(((RadioButton) again.findViewById(R.id.modeUp)).isChecked());
        assertTrue(((SwitchCompat) again.findViewById(R.id.setting_use_vst)).isChecked());
        assertEquals(100f, ((Slider) again.findViewById(R.id.velocitySlider)).getValue(), 0f);

        // Resetting the static value before starting the app again means that a value of 100
        // afterwards can only come from start-up reading the stored setting.
        MidiMachine.velocity = velocity;
        StartTest.start();
        assertEquals(100, MidiMachine.velocity);
        // Restores the original value for later tests that run in the same JVM.
        MidiMachine.velocity = velocity;
    }

    @Test
    public void resetScoresClearsTheStoredHighScores() {
        SettingsActivity settings = openSettings(StartTest.start()).get();
        // records as the ear triad-inversions and harmonic-intervals exercises store them
        SharedPreferences triads = settings.getSharedPreferences(settings.getString(R.string.highscore_pref_filekey), 0);
        // The records live in two different preference files, both opened with mode 0
        // (MODE_PRIVATE), so one reset must clear both files.
        SharedPreferences intervals = settings.getSharedPreferences(settings.getString(R.string.preferences_highscore_name), 0);
        // commit writes synchronously, so both records exist before the reset button is tapped.
        triads.edit().putInt(settings.getString(R.string.exercise_music_inversions_level_one_highscore), 12).commit();
        intervals.edit().putInt(settings.getString(R.string.highscore_exercise_1), 12).commit();

        settings.findViewById(R.id.reset_scores).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets any work posted by the dialog's positive-button handler finish before the keys are
        // checked.
        idle();
        assertFalse(triads.contains(settings.getString(R.string.exercise_music_inversions_level_one_highscore)));
        assertFalse(intervals.contains(settings.getString(R.string.highscore_exercise_1)));
    }

    @Test
    public void aLockedToolShowsThePaywallAndStaysClosedWhileUnpaid() {
        MainActivity main = StartTest.start();
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.nav_tools);
        // Selecting the tab navigates through the nav controller; idling creates the tools
        // fragment's views before they are looked up.
        idle();
        main.findViewById(R.id.f_t_buttonEarTrainerTool).performClick();
        idle();
        Dialog paywall = ShadowDialog.getLatestDialog();
        assertTrue(paywall.isShowing());
        // The destination is still the tools tab, which shows that the tap did not navigate into
        // the tool.
        assertEquals(R.id.nav_tools, Navigation.findNavController(main, R.id.nav_host_fragment).getCurrentDestination().getId());
        // With no purchase recorded, checkIfPremium2 reports false.
        assertFalse(main.checkIfPremium2());
    }

    @Test
    public void backFromAnExerciseShowsTheActionBarAgain() {
        MainActivity main = StartTest.start();
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.nav_exercises);
        idle();
        main.findViewById(R.id.f_e_exChordNaming).performClick();
        idle();
        main.findViewById(R.id.read_single_keysignature_button).performClick();
        idle();
        // The exercise screen hides the action bar while it is shown; this is checked before going
        // back.
        assertFalse(main.getSupportActionBar().isShowing());
        // Going back through the dispatcher runs the registered back callbacks, as the system back
        // button does.
        main.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertTrue(main.getSupportActionBar().isShowing());
    }

    @Test
    public void restoringWithoutAPurchaseLeavesPremiumOffAndSaysSo() {
        SettingsActivity settings = openSettings(StartTest.start()).get();
        // With no purchase to restore, tapping info_button yields the restore_NOT_FOUND toast, and
        // the get_premium entry stays visible.
        settings.findViewById(R.id.info_button).performClick();
        idle();
        assertEquals(settings.getString(R.string.restore_NOT_FOUND), ShadowToast.getTextOfLatestToast());
        // A new JobCompletionCallback reads the premium state apart from the screen's own views.
        assertFalse(new JobCompletionCallback(settings).isPremium());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.get_premium).getVisibility());
    }
}
