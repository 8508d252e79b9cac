package digest;

import android.content.DialogInterface;

/**
 * Dismiss a Dialog on click.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    /**
     * To destroy the displayed Dialog box.
     *
     * @param dialog displayed to the user
     * @param which  not used
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every button dismisses the dialog. Which button was pressed does not matter.
        dialog.dismiss();
    }

}
