package app.shared.core.dialogs;

import android.content.DialogInterface;
import com.selrara.musikteori.exercises.SelectEartrainingChordInversions;

/** OK of the info dialog: nothing to do, the dialog closes itself. */
public class OkButtonListener implements DialogInterface.OnClickListener {
    private final SelectEartrainingChordInversions activity;

    public OkButtonListener(SelectEartrainingChordInversions activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
