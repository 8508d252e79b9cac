/*
 * Click handler for the major/minor choice on a chord-reading selection screen: it updates the two
 * radio buttons, stores an int under the settings_read_clef preference key, then asks the fragment
 * to refresh its scores. Indexes 0 and 1 set both radios so only one stays checked, while 2 and 3
 * only clear one radio and still store the matching value (2 stores 0, 3 stores 1).
 */
package app.listeners5;

import android.view.View;

import com.selrara.musikteori.R;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectReadChordsTriads;

public final class ReadChordsTriadsClick implements View.OnClickListener {
    public final int index;
    public final FragmentExerciseSelectReadChordsTriads fragment;

    public ReadChordsTriadsClick(FragmentExerciseSelectReadChordsTriads fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        FragmentExerciseSelectReadChordsTriads fragment = this.fragment;
        switch (index) {
            case 0:
                fragment.majorRadio.setChecked(true);
                fragment.minorRadio.setChecked(false);
                fragment.prefsEditor.putInt(fragment.getString(R.string.settings_read_clef), 0);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so reads of prefs made after this line see the new value before the
                // disk write finishes.
                fragment.prefsEditor.apply();
                fragment.prefs.getInt(fragment.getString(R.string.settings_read_clef), 0);
                fragment.refreshScores();
                return;
            case 1:
                fragment.minorRadio.setChecked(true);
                fragment.majorRadio.setChecked(false);
                fragment.prefsEditor.putInt(fragment.getString(R.string.settings_read_clef), 1);
                fragment.prefsEditor.apply();
                fragment.prefs.getInt(fragment.getString(R.string.settings_read_clef), 1);
                fragment.refreshScores();
                return;
            case 2:
                fragment.minorRadio.setChecked(false);
                fragment.prefsEditor.putInt(fragment.getString(R.string.settings_read_clef), 0);
                fragment.prefsEditor.apply();
                fragment.prefs.getInt(fragment.getString(R.string.settings_read_clef), 0);
                fragment.refreshScores();
                return;
            // Index 3 and any other value clear only the major radio and store 1.
            default:
                fragment.majorRadio.setChecked(false);
                fragment.prefsEditor.putInt(fragment.getString(R.string.settings_read_clef), 1);
                fragment.prefsEditor.apply();
                fragment.prefs.getInt(fragment.getString(R.string.settings_read_clef), 1);
                fragment.refreshScores();
        }
    }
}
