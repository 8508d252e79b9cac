package com.appodeal.ads.utils.debug;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

/**
 * Positive button of the pickers' info dialogs; the kind names the picker. Kind 6 (the scale-degree
 * picker's keys-with-accidentals dialog) closes the dialog.
 */
public final class b_2 implements DialogInterface.OnClickListener {
    public final Fragment fragment;
    public final int kind;

    public b_2(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
