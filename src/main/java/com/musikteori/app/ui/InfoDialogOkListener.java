package com.musikteori.app.ui;

import android.content.DialogInterface;
import com.selrara.musikteori.exercises.SelectEartrainingIntervals;

/** OK of the info dialog: nothing to do, the dialog closes itself. */
public class InfoDialogOkListener implements DialogInterface.OnClickListener {
    public InfoDialogOkListener(SelectEartrainingIntervals activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
