/*
 * Plays the raw sound notes_half through MessageDialogs.playSound on each click, using the
 * activity of the owning ModeCardsFragment as context.
 */
package com.selrara.musikteori.fragments.theory;

import android.view.View;

import app.synth.MessageDialogs;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;

public final class NoteValuePlayClickTwo implements View.OnClickListener {
    public final FragmentTheoryNotevalues.ModeCardsFragment owner;

    public NoteValuePlayClickTwo(FragmentTheoryNotevalues.ModeCardsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        MainActivity activity = (MainActivity) owner.requireActivity();
        // sessionTracker must be non-null here, otherwise this line throws before the sound plays.
        activity.sessionTracker.getClass();
        MessageDialogs.playSound(R.raw.notes_half, activity);
    }
}
