/*
 * Runs a tick loop on a Handler: the start button posts the tick Runnable, which plays the loaded
 * sound and reposts itself one beat later. The slower and faster buttons change bpm in steps of
 * five, and the next delay picks up the new value. Pausing stops the loop and clears the running
 * flag, and destroying the screen releases the sound pool.
 */
package com.selrara.musikteori.metronome;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selrara.musikteori.R;

/**
 * Metronome started from the home page of MainActivity_backup: plays a tick every beat at the
 * chosen tempo (40 to 240 beats per minute) until stopped or left.
 */
public class MetronomeActivity extends AppCompatActivity {

    private final Handler handler = new Handler();
    private SoundPool spool;
    private int soundID_tick;
    private int bpm = 100;
    private boolean running = false;
    private TextView textBpm;

    /**
     * Reads bpm on every tick, so a change takes effect from the next beat; at 100 bpm the delay
     * is 60000 / 100 = 600 ms, and at 240 it is 250 ms.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            spool.play(soundID_tick, 1, 1, 1, 0, 1f);
            handler.postDelayed(this, 60000 / bpm);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metronome_oldest);
        // Allows only one stream, so at most one tick sounds at a time.
        spool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundID_tick = spool.load(this, R.raw.metronome_tick, 1);
        textBpm = (TextView) findViewById(R.id.metronome_bpm);
        textBpm.setText(String.valueOf(bpm));
        findViewById(R.id.metronome_slower).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBpm(bpm - 5);
            }
        });
        findViewById(R.id.metronome_faster).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBpm(bpm + 5);
            }
        });
        findViewById(R.id.metronome_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag tracks whether the loop is posted, so one tap starts it and the next
                // removes the pending tick.
                if (running) handler.removeCallbacks(tick);
                else handler.post(tick);
                running = !running;
            }
        });
    }

    private void setBpm(int value) {
        // Clamped to 40..240: 240 + 5 gives min(240, 245) = 240, and 40 - 5 gives max(40, 35) =
        // 40.
        bpm = Math.max(40, Math.min(240, value));
        textBpm.setText(String.valueOf(bpm));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the pending tick ends the loop, since only each tick reposts itself; clearing
        // running makes the next tap start it again.
        handler.removeCallbacks(tick);
        running = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        spool.release();
    }
}
