/*
 * Writes a four-note chord reading option from a switch into the fragment's SharedPreferences,
 * gated by the host activity's checkIfPremium2. The premium check runs before the switch's state
 * is read. When it fails, the fragment returns to the menu, the switch is forced off and nothing
 * is stored; when it passes, the switch's current checked state decides the stored value. Each
 * write uses a fresh editor from prefs.edit() followed by apply.
 */
package app.listeners5;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.selrara.musikteori.R;
import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectReadChordsFournote;

/**
 * Two switches share this class. Id 0 writes the preference keyed by
 * R.string.settings_read_random_accidentals, and any other id writes the one keyed by
 * R.string.settings_read_inversions_fournote. The stored value is 1 when checked and 0 when
 * unchecked.
 */
public final class ReadChordsFournoteSwitchClickListener implements View.OnClickListener {
    public final int actionId;
    public final FragmentExerciseSelectReadChordsFournote fragment;
    public final SwitchCompat switchView;

    public ReadChordsFournoteSwitchClickListener(FragmentExerciseSelectReadChordsFournote fragment, SwitchCompat switchView, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
        this.switchView = switchView;
    }

    @Override
    public final void onClick(View v) {
        SwitchCompat switchView = this.switchView;
        FragmentExerciseSelectReadChordsFournote fragment = this.fragment;
        switch (this.actionId) {
            default: {
                if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
                    fragment.returnToMenu();
                    // setChecked(false) undoes the toggle the click just made, so the switch does
                    // not stay on without its preference having been written.
                    switchView.setChecked(false);
                    return;
                }
                // isChecked is read after the click has already toggled the switch, so it reflects
                // the new state the user chose.
                if (switchView.isChecked()) {
                    Log.d("AppDebug", "Checked");
                    SharedPreferences.Editor editor = fragment.prefs.edit();
                    editor.putInt(fragment.getString(R.string.settings_read_inversions_fournote), 1);
                    editor.apply();
                    return;
                }
                Log.d("AppDebug", "Un-Checked");
                SharedPreferences.Editor editor = fragment.prefs.edit();
                editor.putInt(fragment.getString(R.string.settings_read_inversions_fournote), 0);
                editor.apply();
                return;
            }
            // Id 0 falls out of the switch into the same steps below, which use the
            // random-accidentals key instead.
            case 0: 
        }
        if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
            fragment.returnToMenu();
            switchView.setChecked(false);
            return;
        }
        if (switchView.isChecked()) {
            Log.d("AppDebug", "Checked");
            SharedPreferences.Editor editor = fragment.prefs.edit();
            editor.putInt(fragment.getString(R.string.settings_read_random_accidentals), 1);
            editor.apply();
            return;
        }
        Log.d("AppDebug", "Un-Checked");
        SharedPreferences.Editor editor = fragment.prefs.edit();
        editor.putInt(fragment.getString(R.string.settings_read_random_accidentals), 0);
        editor.apply();
    }
}
