/*
 * Binds four switches to int entries of one SharedPreferences file. When the screen is created,
 * each switch shows the stored value, then writes 1 or 0 back whenever it is toggled.
 */
package com.selrara.musikteori;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

/**
 * Settings of the oldest screens: each switch stores 0 or 1 under its key in "color_settings"
 * (octave_system, exit_setting, note_values_setting, piano_layout), the values MainActivity_backup,
 * FragmentPiano, FragmentRests and the note-value pages read.
 */
public class settings extends AppCompatActivity {

    private SharedPreferences settingsThemes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_oldest);
        settingsThemes = getSharedPreferences("color_settings", Context.MODE_PRIVATE);
        bind(R.id.settings_octave_system, "octave_system");
        bind(R.id.settings_exit, "exit_setting");
        bind(R.id.settings_note_values, "note_values_setting");
        bind(R.id.settings_piano_layout, "piano_layout");
    }

    private void bind(int id, final String key) {
        SwitchCompat toggle = (SwitchCompat) findViewById(id);
        // Only a stored 1 checks the switch; a missing key reads as 0. The state is set before the
        // listener is attached, so loading does not write the value back.
        toggle.setChecked(settingsThemes.getInt(key, 0) == 1);
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // apply() saves in the background, so the tap is not held up by the write.
                settingsThemes.edit().putInt(key, isChecked ? 1 : 0).apply();
            }
        });
    }
}
