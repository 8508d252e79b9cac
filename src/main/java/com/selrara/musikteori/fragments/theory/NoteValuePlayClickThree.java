/*
 * Plays the raw sound notes_quarter through MessageDialogs.playSound on each click of the view it
 * listens to, taking the activity from its ModeCardsFragment owner.
 */
package com.selrara.musikteori.fragments.theory;

import android.view.View;

import app.synth.MessageDialogs;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;

public final class NoteValuePlayClickThree implements View.OnClickListener {
    public final FragmentTheoryNotevalues.ModeCardsFragment owner;

    public NoteValuePlayClickThree(FragmentTheoryNotevalues.ModeCardsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // The cast fails unless the owner's host activity is a MainActivity.
        MainActivity activity = (MainActivity) owner.requireActivity();
        activity.sessionTracker.getClass();
        MessageDialogs.playSound(R.raw.notes_quarter, activity);
    }
}
