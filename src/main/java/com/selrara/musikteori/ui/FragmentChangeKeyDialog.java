/*
 * Shows a dialog for choosing a key from a dropdown, an accidental option and a clef. The starting
 * selection comes from the activity-scoped KeyAndClefViewModel: onCreateView fetches it, and
 * onViewCreated copies its key signature, accidentals and clef values into the index fields,
 * keeping 0 when a value is null. The toggle groups are then checked to match, and listeners are
 * attached afterwards. The dropdown writes keyIndex directly, while the accept button and both
 * toggle groups hand clicks to listener objects built with this dialog.
 */
package com.selrara.musikteori.ui;

import util.Helpers;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.applovin.impl.a.a.c_2;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.selrara.musikteori.R;

import app.viewmodel.KeyAndClefViewModel;

import app.listeners2.KeyDialogCheckedListener;

public class FragmentChangeKeyDialog extends DialogFragment {

    public KeyAndClefViewModel viewModel;
    /**
     * Each starts at 0 and keeps that value when the matching view model value is null.
     */
    public int accidentalIndex = 0, clefIndex = 0, keyIndex = 0;
    public MaterialButtonToggleGroup accidentalToggleGroup;
    public MaterialButtonToggleGroup clefToggleGroup;

    /**
     * The framework re-creates dialog fragments through this no-argument constructor.
     */
    public FragmentChangeKeyDialog() {

    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Scoping to the activity gives this dialog the same KeyAndClefViewModel instance as other
        // fragments of that activity.
        viewModel = new ViewModelProvider(requireActivity()).get(KeyAndClefViewModel.class);
        return inflater.inflate(R.layout.dialog_fragment_change_key, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        accidentalToggleGroup = view.findViewById(R.id.f_c_key_toggleGroupAccidental);
        clefToggleGroup = view.findViewById(R.id.f_c_key_toggleGroupClef);

        // Dropdown positions follow the order of keyArray, and keyIndex uses the same numbering.
        final String[] progArray = getResources().getStringArray(R.array.keyArray);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireActivity(), R.layout.dropdown_menu_item, progArray);

        AutoCompleteTextView dropdownKeyMenu = view.findViewById(R.id.f_c_key_dropdown_spinner);
        dropdownKeyMenu.setAdapter(adapter);

        // A null value leaves the field default in place. getValue() is read twice: once for the check
        // and once for the unboxed value.
        if (viewModel.keySignature.getValue() != null) {
            keyIndex = viewModel.keySignature.getValue();
        }

        if (viewModel.accidentals.getValue() != null) {
            accidentalIndex = viewModel.accidentals.getValue();
        }

        Helpers.appendAndLog(new StringBuilder("viewModel before val = "), clefIndex, "OkramDebug_Fragment");
        if (viewModel.clef.getValue() != null) {
            clefIndex = viewModel.clef.getValue();
        }
        Helpers.appendAndLog(new StringBuilder("viewModel after val = "), clefIndex, "OkramDebug_Fragment");

        // Below API 26 the clef labels are split over two lines with a smaller text size
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Only these three buttons are changed; on API 26 and above the labels from the layout
            // stay as they are.
            MaterialButton clef_treble = view.findViewById(R.id.f_c_key_buttonClefTreble);
            MaterialButton clef_bass = view.findViewById(R.id.f_c_key_buttonClefBass);
            MaterialButton clef_alto = view.findViewById(R.id.f_c_key_buttonClefAlto);

            // "\n" splits the label over two lines
            clef_treble.setText("treble\nclef");
            clef_treble.setTextSize(12.f);
            clef_bass.setText("bass\nclef");
            clef_bass.setTextSize(12.f);
            clef_alto.setText("alto\nclef");
            clef_alto.setTextSize(12.f);
        }

        // keyIndex must lie within keyArray, otherwise getItem throws. Passing false sets
        // the text without filtering the dropdown list.
        dropdownKeyMenu.setText(adapter.getItem(keyIndex), false);

        // Runs after the view model values are copied, because the default branch may overwrite
        // accidentalIndex.
        updateToggledAccidentalButtons(accidentalIndex);

        updateToggledClefButtons(clefIndex);

        // Runs after the user picks a key from the dropdown
        dropdownKeyMenu.setOnItemClickListener((parent, item, position, id) -> keyIndex = position);

        // Buttons
        Button buttonStart = view.findViewById(R.id.f_c_key_accept);

        buttonStart.setOnClickListener(new c_2(FragmentChangeKeyDialog.this, 29));

        // Added after the initial check calls, so those programmatic checks are not reported to
        // these listeners; the listener is built with 0 for the accidental group and 1 for the
        // clef group.
        accidentalToggleGroup.addOnButtonCheckedListener(new KeyDialogCheckedListener(FragmentChangeKeyDialog.this, 0));
        clefToggleGroup.addOnButtonCheckedListener(new KeyDialogCheckedListener(FragmentChangeKeyDialog.this, 1));
    }

    /**
     * Valid clef values are 0 to 2. Any other value falls back to treble and resets
     * clefIndex to 0.
     */
    private void updateToggledClefButtons(int clefValue) {
        Log.i("OkramDebug_Fragment", "updateToggledClefButtons() with value: " + clefValue);
        switch (clefValue) {
            case 0:
                clefToggleGroup.check(R.id.f_c_key_buttonClefTreble);
                break;
            case 1:
                clefToggleGroup.check(R.id.f_c_key_buttonClefBass);
                break;
            case 2:
                clefToggleGroup.check(R.id.f_c_key_buttonClefAlto);
                break;
            default:
                clefIndex = 0;
                clefToggleGroup.check(R.id.f_c_key_buttonClefTreble);
                break;
        }
    }

    /**
     * Valid accidental values are 1 (natural) to 3 (sharp). A 0 or any other value falls back to natural and sets
     * accidentalIndex to 1.
     */
    private void updateToggledAccidentalButtons(int accidentalValue) {
        Log.i("OkramDebug_Fragment", "updateToggledAccidentalButtons() with value: " + accidentalValue);
        // Value 1 checks f_c_key_buttonSharp, 2 checks f_c_key_buttonFlat and 3 checks
        // f_c_key_buttonIntervall. For example, a stored 0 takes the default branch, checks
        // f_c_key_buttonSharp and sets accidentalIndex to 1, the same as case 1.
        switch (accidentalValue) {
            case 1:
                accidentalToggleGroup.check(R.id.f_c_key_buttonSharp);
                break;
            case 2:
                accidentalToggleGroup.check(R.id.f_c_key_buttonFlat);
                break;
            case 3:
                accidentalToggleGroup.check(R.id.f_c_key_buttonIntervall);
                break;
            default:
                accidentalIndex = 1;
                accidentalToggleGroup.check(R.id.f_c_key_buttonSharp);
                break;
        }
    }
}
