/*
 * Shows one of two information dialogs when a help button is clicked, each with a single OK
 * button. Index 0 uses the read_triads_info_title_clef and read_triads_info_text_clef resources,
 * and any other index uses the inversions pair.
 */
package app.listeners5;

import android.view.View;

import com.selrara.musikteori.R;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectReadChordsTriads;

import androidx.appcompat.app.AlertDialog;

public final class ReadChordsTriadsDialogClickListener implements View.OnClickListener {

    public final int index;
    public final FragmentExerciseSelectReadChordsTriads fragment;

    public ReadChordsTriadsDialogClickListener(FragmentExerciseSelectReadChordsTriads fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0: {
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the click arrives, so the dialog is only built while there is a
                // host activity.
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireActivity());
                // title and message text resources
                builder.setTitle(fragment.getText(R.string.read_triads_info_title_clef));
                builder.setMessage(fragment.getText(R.string.read_triads_info_text_clef));
                // The OK listener is given 0 here and 1 in the other branch.
                builder.setPositiveButton(android.R.string.ok, new AlertDialogOkListener(0));
                builder.show();
                break;
            }
            default:
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireActivity());
                builder.setTitle(fragment.getText(R.string.read_triads_info_title_inversions));
                builder.setMessage(fragment.getText(R.string.read_triads_info_text_inversions));
                builder.setPositiveButton(android.R.string.ok, new AlertDialogOkListener(1));
                builder.show();
                break;
        }
    }
}
