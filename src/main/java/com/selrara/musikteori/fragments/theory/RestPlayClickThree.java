/*
 * Plays the raw sound rest_quarter through MessageDialogs.playSound on each click, taking the
 * activity from the owning SymbolCardsFragment.
 */
package com.selrara.musikteori.fragments.theory;

import android.view.View;

import app.synth.MessageDialogs;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;

public final class RestPlayClickThree implements View.OnClickListener {
    public final FragmentTheoryNotevalues.SymbolCardsFragment owner;

    public RestPlayClickThree(FragmentTheoryNotevalues.SymbolCardsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // The cast fails unless the owner's host activity is a MainActivity.
        MainActivity activity = (MainActivity) owner.requireActivity();
        activity.sessionTracker.getClass();
        MessageDialogs.playSound(R.raw.rest_quarter, activity);
    }
}
