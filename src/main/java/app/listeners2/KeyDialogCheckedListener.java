/*
 * Records which button the user picks in the key dialog's toggle groups by writing a numeric code
 * into a field of the dialog. A kind of 0 makes the listener handle the accidental group and write
 * accidentalIndex; any other kind handles the clef group and writes clefIndex. Each event is
 * logged with the button id and its checked state.
 */
package app.listeners2;

import android.util.Log;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.selrara.musikteori.R;
import com.selrara.musikteori.ui.FragmentChangeKeyDialog;

public final class KeyDialogCheckedListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    /**
     * Chooses the group once at construction: only 0 selects the accidental branch, and every
     * other value, negative included, selects the clef branch.
     */
    public final int kind;
    public final FragmentChangeKeyDialog dialog;

    public KeyDialogCheckedListener(FragmentChangeKeyDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        switch (this.kind) {
            case 0:
                //Accidental button selection
                Log.i("OkramDebug_Fragment", "buttonsSelectAccidental.getCheckedButton(): " + checkedId + ", checked = " + isChecked);
                // Events for a button becoming unchecked are skipped, so the field keeps the code
                // of the last button checked. An id matching none of the buttons also leaves the
                // field unchanged.
                if (isChecked) {
                    // Accidental codes are 1 for natural, 2 for flat and 3 for sharp, as the
                    // dialog checks them. No button in this group sets any other value.
                    if (checkedId == R.id.f_c_key_buttonFlat) {
                        dialog.accidentalIndex = 2;
                        Log.i("OkramDebug_Fragment", "getCheckedButton(): " + dialog.accidentalIndex);
                    }
                    if (checkedId == R.id.f_c_key_buttonSharp) {
                        dialog.accidentalIndex = 1;
                        Log.i("OkramDebug_Fragment", "getCheckedButton(): " + dialog.accidentalIndex);
                    }
                    if (checkedId == R.id.f_c_key_buttonIntervall) {
                        dialog.accidentalIndex = 3;
                        Log.i("OkramDebug_Fragment", "getCheckedButton(): " + dialog.accidentalIndex);
                    }
                }
                break;

            default: //Clef button selection
                Log.i("OkramDebug_Fragment", "buttonsSelectClef.getCheckedButton(): " + checkedId + ", checked = " + isChecked);
                // Clef codes are 0 for treble, 1 for bass and 2 for alto.
                if (isChecked) {
                    if (checkedId == R.id.f_c_key_buttonClefTreble) {
                        dialog.clefIndex = 0;
                        Log.i("OkramDebug_Fragment", "getCheckedButton(): " + dialog.clefIndex);
                    }
                    if (checkedId == R.id.f_c_key_buttonClefBass) {
                        dialog.clefIndex = 1;
                        Log.i("OkramDebug_Fragment", "getCheckedButton(): " + dialog.clefIndex);
                    }
                    if (checkedId == R.id.f_c_key_buttonClefAlto) {
                        dialog.clefIndex = 2;
                        Log.i("OkramDebug_Fragment", "getCheckedButton(): " + dialog.clefIndex);
                    }
                }
                break;
        }
    }
}
