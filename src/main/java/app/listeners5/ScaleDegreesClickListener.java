/*
 * Opens one of two information dialogs on top of the fragment's activity. Index 0 shows a title
 * and message with no buttons. Any other index shows a second title and message with an OK button
 * handled by PickerInfoOkListener.
 */
package app.listeners5;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.selrara.musikteori.R;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectMentalpracticeScaleDegrees;

public final class ScaleDegreesClickListener implements View.OnClickListener {
    public final int index;
    public final FragmentExerciseSelectMentalpracticeScaleDegrees fragment;

    public ScaleDegreesClickListener(FragmentExerciseSelectMentalpracticeScaleDegrees fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.index) {
            case 0:
                // requireActivity provides the dialog's context and throws IllegalStateException
                // if the fragment is detached when the tap arrives.
                AlertDialog.Builder alert = new AlertDialog.Builder(this.fragment.requireActivity()).setTitle(this.fragment.getResources().getString(R.string.scale_degrees_info_title));

                String message = this.fragment.getResources().getString(R.string.scale_degrees_info_text);
                alert.setMessage(message);
                alert.show();
                return;
            default:
                AlertDialog.Builder alert2 = new AlertDialog.Builder(this.fragment.requireActivity());
                // getText keeps any styling stored in the string resource. The index 0 branch uses
                // getString, which returns plain text.
                alert2.setTitle(this.fragment.getText(R.string.scale_degrees_accidentals_info_title));
                CharSequence messageText = this.fragment.getText(R.string.scale_degrees_accidentals_info_text);
                alert2.setMessage(messageText);
                // OK is handled by a PickerInfoOkListener built with this fragment and position 6.
                alert2.setPositiveButton(android.R.string.ok, new PickerInfoOkListener(this.fragment, 6));
                alert2.show();
                return;
        }
    }
}
