/*
 * Plays the raw sound rest_half through MessageDialogs.playSound on each click, using the activity
 * of the owning SymbolCardsFragment as context.
 */
package com.selrara.musikteori.fragments.theory;

import android.view.View;

import app.synth.MessageDialogs;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;

public final class RestPlayClickTwo implements View.OnClickListener {
    public final FragmentTheoryNotevalues.SymbolCardsFragment owner;

    public RestPlayClickTwo(FragmentTheoryNotevalues.SymbolCardsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        MainActivity activity = (MainActivity) owner.requireActivity();
        // sessionTracker must be non-null here, otherwise this line throws before the sound plays.
        activity.sessionTracker.getClass();
        MessageDialogs.playSound(R.raw.rest_half, activity);
    }
}
