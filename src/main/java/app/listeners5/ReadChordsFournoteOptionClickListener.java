/*
 * Handles the two difficulty radio buttons of the four-note chord reading menu. Each click sets
 * the radio states by hand, stores the level through the fragment's shared prefsEditor, applies it
 * and then calls refreshScores. The fragment owns prefsEditor, prefs and both radios; this class
 * only writes to them.
 */
package app.listeners5;

import android.view.View;

import com.selrara.musikteori.R;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectReadChordsFournote;

/**
 * These are the difficulty radios, all writing the preference keyed by R.string.settings_read_clef.
 * Ids 0 and 2 store 0, while id 1 and any other id store 1, and each then refreshes the scores.
 */
public final class ReadChordsFournoteOptionClickListener implements View.OnClickListener {
    public final int actionId;
    public final FragmentExerciseSelectReadChordsFournote fragment;

    public ReadChordsFournoteOptionClickListener(FragmentExerciseSelectReadChordsFournote fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        FragmentExerciseSelectReadChordsFournote fragment = this.fragment;
        switch (this.actionId) {
            // Ids other than 0, 1 and 2 only uncheck the easy radio and, unlike id 1, do not check
            // the hard one.
            default: {
                fragment.easyRadio.setChecked(false);
                fragment.prefsEditor.putInt(fragment.getString(R.string.settings_read_clef), 1);
                // apply updates the in-memory SharedPreferences at once and writes to storage
                // asynchronously, so the click handler does not block on disk.
                fragment.prefsEditor.apply();
                fragment.prefs.getInt(fragment.getString(R.string.settings_read_clef), 1);
                fragment.refreshScores();
                return;
            }
            // Id 2 unchecks the hard radio and stores 0 but leaves the easy radio's checked state
            // as it is.
            case 2: {
                fragment.hardRadio.setChecked(false);
                fragment.prefsEditor.putInt(fragment.getString(R.string.settings_read_clef), 0);
                fragment.prefsEditor.apply();
                fragment.prefs.getInt(fragment.getString(R.string.settings_read_clef), 0);
                fragment.refreshScores();
                return;
            }
            case 1: {
                fragment.hardRadio.setChecked(true);
                fragment.easyRadio.setChecked(false);
                fragment.prefsEditor.putInt(fragment.getString(R.string.settings_read_clef), 1);
                fragment.prefsEditor.apply();
                fragment.prefs.getInt(fragment.getString(R.string.settings_read_clef), 1);
                fragment.refreshScores();
                return;
            }
            case 0: 
        }
        fragment.easyRadio.setChecked(true);
        fragment.hardRadio.setChecked(false);
        fragment.prefsEditor.putInt(fragment.getString(R.string.settings_read_clef), 0);
        fragment.prefsEditor.apply();
        fragment.prefs.getInt(fragment.getString(R.string.settings_read_clef), 0);
        fragment.refreshScores();
    }
}
