/*
 * Plays the raw sound rest_eighth through MessageDialogs.playSound on each click, with the
 * activity of the owning SymbolCardsFragment as context.
 */
package com.selrara.musikteori.fragments.theory;

import android.view.View;

import app.synth.MessageDialogs;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;

public final class RestPlayClickFour implements View.OnClickListener {
    public final FragmentTheoryNotevalues.SymbolCardsFragment owner;

    public RestPlayClickFour(FragmentTheoryNotevalues.SymbolCardsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // requireActivity throws IllegalStateException if the owner is detached when clicked.
        MainActivity activity = (MainActivity) owner.requireActivity();
        activity.sessionTracker.getClass();
        MessageDialogs.playSound(R.raw.rest_eighth, activity);
    }
}
