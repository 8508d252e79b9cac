/*
 * Dialog click listener that writes the info log message "ok selected!" under the tag
 * "FragmentAlertDialog" whenever a dialog button is clicked, whatever the stored index or the
 * button code passed in.
 */
package app.listeners5;

import android.content.DialogInterface;
import android.util.Log;

public final class AlertDialogOkListener implements DialogInterface.OnClickListener {
    public final int index;

    public AlertDialogOkListener(int index) {
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.index) {
            case 0:
                Log.i("FragmentAlertDialog", "ok selected!");
                return;
            default:
                Log.i("FragmentAlertDialog", "ok selected!");
                return;
        }
    }
}
