/*
 * Handles the interval-reading level screen: options 0 and 1 start levels 0 and 1, option 2 and
 * the default start level 2 only for premium users and otherwise return to the menu, and options 3
 * and 4 store the chosen level in shared preferences and refresh the shown scores.
 */
package app.listeners5;

import android.view.View;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectReadIntervals;

public final class IntervalOptionClickListener implements View.OnClickListener {
    public final int option;
    public final FragmentExerciseSelectReadIntervals fragment;

    public IntervalOptionClickListener(FragmentExerciseSelectReadIntervals fragment, int option) {
        this.option = option;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int option = this.option;
        FragmentExerciseSelectReadIntervals fragment = this.fragment;
        switch (option) {
            case 0:
                int defaultLevel = FragmentExerciseSelectReadIntervals.defaultLevel;
                fragment.selectLevel0();
                return;
            case 1:
                int defaultLevel2 = FragmentExerciseSelectReadIntervals.defaultLevel;
                fragment.selectLevel1();
                return;
            case 2:
                // checkIfPremium2 is read on every click, so a change in premium status applies
                // without recreating the listener.
                if (((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
                    int defaultLevel3 = FragmentExerciseSelectReadIntervals.defaultLevel;
                    fragment.selectLevel2();
                } else {
                    int defaultLevel4 = FragmentExerciseSelectReadIntervals.defaultLevel;
                    fragment.returnToMenu();
                }
                return;
            case 3:
                // Option 3 picks level 0: it unchecks the level-1 radio, saves 0 under the
                // interval-level key, then refreshes the scores.
                fragment.level1Radio.setChecked(false);
                fragment.prefsEditor.putInt(fragment.getString(R.string.shared_prefs_exercise_interval_level), 0);
                // apply() updates the in-memory preferences at once and writes to disk later, so
                // refreshScores already sees the new level.
                fragment.prefsEditor.apply();
                fragment.prefs.getInt(fragment.getString(R.string.shared_prefs_exercise_interval_level), 0);
                fragment.refreshScores();
                return;
            case 4:
                // Option 4 is the mirror case: it unchecks the level-0 radio and saves 1.
                fragment.level0Radio.setChecked(false);
                fragment.prefsEditor.putInt(fragment.getString(R.string.shared_prefs_exercise_interval_level), 1);
                fragment.prefsEditor.apply();
                fragment.prefs.getInt(fragment.getString(R.string.shared_prefs_exercise_interval_level), 1);
                fragment.refreshScores();
                return;
            default:
                // Behaves exactly like option 2, so any unmatched option is also premium-gated.
                if (((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
                    int defaultLevel5 = FragmentExerciseSelectReadIntervals.defaultLevel;
                    fragment.selectLevel2();
                } else {
                    int defaultLevel6 = FragmentExerciseSelectReadIntervals.defaultLevel;
                    fragment.returnToMenu();
                }
                return;
        }
    }
}
