/*
 * Saves one of two on/off settings when its switch is clicked, storing 1 for on and 0 for off as
 * an int in the fragment's SharedPreferences. The key is read from a string resource:
 * settings_read_random_accidentals for index 0 and settings_read_inversions_fournote for any other
 * index. Both branches first ask the host MainActivity through checkIfPremium2. When that returns
 * false nothing is stored, the fragment returns to the menu and the switch is forced off.
 */
package app.listeners5;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.selrara.musikteori.R;
import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectReadChordsTriads;

public final class ReadChordsTriadsSwitchClickListener implements View.OnClickListener {

    public final int index;
    public final FragmentExerciseSelectReadChordsTriads fragment;
    public final SwitchCompat toggle;

    public ReadChordsTriadsSwitchClickListener(FragmentExerciseSelectReadChordsTriads fragment, SwitchCompat toggle, int index) {
        this.index = index;
        this.fragment = fragment;
        this.toggle = toggle;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0: {
                if (!(((MainActivity) fragment.requireActivity()).checkIfPremium2())) {
                    int defaultLevel = FragmentExerciseSelectReadChordsTriads.defaultLevel;
                    fragment.returnToMenu();
                    // A compound button flips its checked state before click listeners run, so
                    // this undoes the flip the user just made when the check fails.
                    toggle.setChecked(false);
                } else if (toggle.isChecked()) {
                    Log.d("AppDebug", "Checked");
                    SharedPreferences.Editor editor = fragment.prefs.edit();
                    editor.putInt(fragment.getString(R.string.settings_read_random_accidentals), 1);
                    // apply updates the in-memory preferences at once and writes to disk
                    // asynchronously without reporting failure.
                    editor.apply();
                } else {
                    Log.d("AppDebug", "Un-Checked");
                    SharedPreferences.Editor editor = fragment.prefs.edit();
                    editor.putInt(fragment.getString(R.string.settings_read_random_accidentals), 0);
                    editor.apply();
                }
                break;
            }
            default:
                if (!(((MainActivity) fragment.requireActivity()).checkIfPremium2())) {
                    int defaultLevel = FragmentExerciseSelectReadChordsTriads.defaultLevel;
                    fragment.returnToMenu();
                    toggle.setChecked(false);
                } else if (toggle.isChecked()) {
                    Log.d("AppDebug", "Checked");
                    SharedPreferences.Editor editor = fragment.prefs.edit();
                    editor.putInt(fragment.getString(R.string.settings_read_inversions_fournote), 1);
                    editor.apply();
                } else {
                    Log.d("AppDebug", "Un-Checked");
                    SharedPreferences.Editor editor = fragment.prefs.edit();
                    editor.putInt(fragment.getString(R.string.settings_read_inversions_fournote), 0);
                    editor.apply();
                }
                break;
        }
    }
}
