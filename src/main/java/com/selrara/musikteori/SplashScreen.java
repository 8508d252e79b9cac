/*
 * Shows the splash layout and waits for its MotionLayout animation to finish, then starts
 * MainActivity and closes itself; onTransitionCompleted is the only listener callback that does
 * anything, the others are empty because the interface requires them.
 */
package com.selrara.musikteori;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.motion.widget.MotionLayout;

public class SplashScreen extends AppCompatActivity implements MotionLayout.TransitionListener{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener can only be attached after setContentView, because findViewById searches
        // the layout inflated here.
        setContentView(R.layout.splash_screen_layout);
        ((MotionLayout)findViewById(R.id.motionLayout)).setTransitionListener(this);
    }

    @Override
    public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {

    }

    @Override
    public void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress) {

    }

    @Override
    public void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress) {

    }

    /**
     * currentId is not checked, so whichever transition completes first opens the main screen.
     */
    @Override
    public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {
        // Open the main screen once the splash animation has finished
        final Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // The splash is finished, so back on the main screen leaves the app.
        startActivity(intent);
        finish();

    }
}
