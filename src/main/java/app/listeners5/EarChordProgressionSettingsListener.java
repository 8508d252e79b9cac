/*
 * Click handler for the ear chord progression selection screen. Types 0 and 1 choose mode 2 or 3:
 * they update the fragment's selectedMode, its stats, the two radio buttons and the stored
 * preference. Any other type shows a confirmation dialog about clearing the statistics, and its OK
 * button is handled by PickerInfoOkListener with type 1.
 */
package app.listeners5;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import com.selrara.musikteori.R;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectEarChordProgressions;

public final class EarChordProgressionSettingsListener implements View.OnClickListener {
    public final FragmentExerciseSelectEarChordProgressions fragment;
    public final int type;

    public EarChordProgressionSettingsListener(FragmentExerciseSelectEarChordProgressions fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                // selectedMode is set before refreshStats() is called, so anything the refresh
                // reads from it already sees mode 2.
                this.fragment.selectedMode = 2;
                this.fragment.refreshStats();
                // Both radios are set explicitly, so exactly one of them shows as checked after
                // the click.
                this.fragment.modeTwoRadio.setChecked(true);
                this.fragment.modeThreeRadio.setChecked(false);
                // The stored value is the same number just written to selectedMode, kept under the
                // earChordProgressionMode key.
                this.fragment.prefsEditor.putInt(this.fragment.getString(R.string.earChordProgressionMode), 2);
                this.fragment.prefsEditor.apply();
                return;
            case 1:
                this.fragment.selectedMode = 3;
                this.fragment.refreshStats();
                this.fragment.modeTwoRadio.setChecked(false);
                this.fragment.modeThreeRadio.setChecked(true);
                this.fragment.prefsEditor.putInt(this.fragment.getString(R.string.earChordProgressionMode), 3);
                this.fragment.prefsEditor.apply();
                return;
            default:
                int ignored = FragmentExerciseSelectEarChordProgressions.DEFAULT_VALUE;
                // No negative button is set; only OK reaches PickerInfoOkListener, and closing the
                // dialog any other way does nothing here.
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(fragment.requireActivity()).setTitle(fragment.getResources().getString(R.string.areYouSure));
                String string =
                        fragment.getResources().getString(R.string.pleaseConfirmThatYouWantToClearTheStatistics);
                alertBuilder.setMessage(string);
                alertBuilder.setPositiveButton(android.R.string.ok, new PickerInfoOkListener(this.fragment, 1));
                alertBuilder.show();
                return;
        }
    }
}
