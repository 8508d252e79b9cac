/*
 * Plays the raw sound notes_eighth through MessageDialogs.playSound on each click, with the
 * activity of the owning ModeCardsFragment as context.
 */
package com.selrara.musikteori.fragments.theory;

import android.view.View;

import app.synth.MessageDialogs;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;

public final class NoteValuePlayClickFour implements View.OnClickListener {
    public final FragmentTheoryNotevalues.ModeCardsFragment owner;

    public NoteValuePlayClickFour(FragmentTheoryNotevalues.ModeCardsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        MainActivity activity = (MainActivity) owner.requireActivity();
        // Dereferencing sessionTracker throws NullPointerException when it is null, so no sound
        // plays then.
        activity.sessionTracker.getClass();
        MessageDialogs.playSound(R.raw.notes_eighth, activity);
    }
}
