/*
 * Shows the symbol-cards help text in a message dialog when clicked. It reaches the host
 * MainActivity through the SymbolCardsFragment stored at construction.
 */
package com.selrara.musikteori.fragments.theory;

import android.view.View;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;

import app.synth.MessageDialogs;

public final class HelpButtonListener implements android.view.View.OnClickListener {
    public final FragmentTheoryNotevalues.SymbolCardsFragment fragment;

    public HelpButtonListener(FragmentTheoryNotevalues.SymbolCardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // This fails with IllegalStateException if the fragment has no activity, or
        // ClassCastException if the host is not MainActivity.
        MainActivity mainActivity = (MainActivity) this.fragment.requireActivity();
        mainActivity.sessionTracker.getClass();
        MessageDialogs.showMessage(R.string.theoryNotevalues_SymbolsCardsHelpAlertDlg, mainActivity);
    }
}
