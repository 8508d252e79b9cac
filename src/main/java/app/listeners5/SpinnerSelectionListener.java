/*
 * Stores the chosen spinner position for the key signature reading setup through the fragment's
 * editor. It uses the mode key when caseIndex is 0 and the clef mode key otherwise.
 */
package app.listeners5;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.selrara.musikteori.R;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectReadKeysignatures;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    public final FragmentExerciseSelectReadKeysignatures fragment;
    public final Spinner spinner;
    public final int caseIndex;

    public SpinnerSelectionListener(FragmentExerciseSelectReadKeysignatures fragment, Spinner spinner, int caseIndex) {
        this.fragment = fragment;
        this.spinner = spinner;
        this.caseIndex = caseIndex;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (caseIndex) {
            case 0:
                // The position is read from the stored spinner rather than from the position
                // argument, and apply follows each putInt so every selection is applied on its
                // own.
                fragment.editor.putInt(fragment.getString(R.string.read_keysignatures_mode_toggle_button), spinner.getSelectedItemPosition());
                fragment.editor.apply();
                break;
            default:
                fragment.editor.putInt(fragment.getString(R.string.read_keysignatures_clef_mode_toggle_button), spinner.getSelectedItemPosition());
                fragment.editor.apply();
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
