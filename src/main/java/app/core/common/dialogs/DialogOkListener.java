package app.core.common.dialogs;

import android.content.DialogInterface;
import com.selrara.musikteori.exercises.SelectEartrainingChords;

/** OK of the info dialog: nothing to do, the dialog closes itself. */
public class DialogOkListener implements DialogInterface.OnClickListener {
    public DialogOkListener(SelectEartrainingChords activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
