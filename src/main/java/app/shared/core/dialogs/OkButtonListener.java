package app.shared.core.dialogs;

import android.content.DialogInterface;
import com.selrara.musikteori.exercises.SelectEartrainingChordInversions;

/** OK of the info dialog: nothing to do, the dialog closes itself. */
public class OkButtonListener implements DialogInterface.OnClickListener {
    public OkButtonListener(SelectEartrainingChordInversions activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
