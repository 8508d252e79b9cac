/*
 * Plays the raw sound notes_sixteenth through MessageDialogs.playSound whenever the view it
 * listens to is clicked, using the owning ModeCardsFragment's activity as context.
 */
package com.selrara.musikteori.fragments.theory;

import android.view.View;

import app.synth.MessageDialogs;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;

public final class NoteValuePlayClickFive implements View.OnClickListener {
    public final FragmentTheoryNotevalues.ModeCardsFragment owner;

    public NoteValuePlayClickFive(FragmentTheoryNotevalues.ModeCardsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Throws if the owner is detached or its host is not a MainActivity.
        MainActivity activity = (MainActivity) owner.requireActivity();
        activity.sessionTracker.getClass();
        MessageDialogs.playSound(R.raw.notes_sixteenth, activity);
    }
}
