package com.selrara.musikteori;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the turn-based multiplayer screen, which runs on games services (Google Play
 * services can't be had here): it says so and does nothing else.
 */
public class TurnBasedMultiplayers extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Multiplayer needs games services, which this build does not have.");
        setContentView(text);
    }
}
