/*
 * Reacts to a press on a dialog button and ignores which button it was; the kind fixed at
 * construction decides whether the press leaves the dialog open or closes it.
 */
package app.listeners4;

import android.content.DialogInterface;

import com.selrara.musikteori.MainActivity;

import de.psdev.licensesdialog.model.Notice;

import licenses.LicensesDialogConfig;

/**
 * Dialog button listener; kind 0 does nothing, any other kind dismisses the dialog.
 */
public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    /**
     * Only 0 is handled specially, so a negative or larger value behaves the same as 1.
     */
    public final int kind;

    public DialogClickListener2(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0 -> {
                int debugFlag = MainActivity.debugFlag;
            }

            default -> {
                Notice notice = LicensesDialogConfig.NOTICE;
                dialog.dismiss();
            }

        }
    }

}
