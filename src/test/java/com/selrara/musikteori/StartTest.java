/*
 * Helpers that play the launcher splash to its end and return the MainActivity it opens, used by
 * the other test classes as the way into the app, plus a test that the bottom navigation reaches
 * each tab. starting draws the splash's MotionLayout, jumps the progress to the end, draws again,
 * then idles the main looper so the end-of-animation work starts MainActivity. That start is only
 * recorded, so the recorded intent is used to build and set up the main activity. The helper
 * asserts along the way that the splash hands over to MainActivity and finishes itself.
 */
package com.selrara.musikteori;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Runs the splash to its end and returns the main screen it opens, as a user would. */
    static MainActivity start() {
        return starting().get();
    }

    /** The same, with the main screen's controller, to send the app to the background and back. */
    static ActivityController<MainActivity> starting() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        MotionLayout motion = splash.findViewById(R.id.motionLayout);
        // An offscreen 480 by 800 canvas; it only serves as a drawing target.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // MotionLayout updates its transition state when drawn, so drawing on both sides of
        // setProgress(1f) lets the jump to the end register and the end-of-transition work run.
        motion.draw(canvas);
        motion.setProgress(1f);
        motion.draw(canvas);
        // Runs the work posted at the transition's end, which starts MainActivity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash must finish itself so that going back does not return to it.
        assertTrue(splash.isFinishing());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // Idles again so the start destination's fragment is attached before callers look up its
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void splashOpensTheMenusOfTheBottomNavigation() {
        MainActivity main = start();
        assertNotNull(main.findViewById(R.id.f_t_themeNotes));
        assertEquals(main.getString(R.string.app_name), main.getSupportActionBar().getTitle());

        BottomNavigationView nav = main.findViewById(R.id.bottom_nav);
        nav.setSelectedItemId(R.id.nav_exercises);
        shadowOf(Looper.getMainLooper()).idle();
        TextView count = main.findViewById(R.id.f_e_challangesCount);
        // The challenge count string formatted with 0, as shown in a fresh state.
        assertEquals(main.getString(R.string.f_e_challanges_count, 0), count.getText().toString());

        nav.setSelectedItemId(R.id.nav_tools);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.findViewById(R.id.f_t_buttonTunerTool));
    }
}
