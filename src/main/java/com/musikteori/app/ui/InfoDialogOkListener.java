package com.musikteori.app.ui;

import android.content.DialogInterface;
import com.selrara.musikteori.exercises.SelectEartrainingIntervals;

/** OK of the info dialog: nothing to do, the dialog closes itself. */
public class InfoDialogOkListener implements DialogInterface.OnClickListener {
    private final SelectEartrainingIntervals activity;

    public InfoDialogOkListener(SelectEartrainingIntervals activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
