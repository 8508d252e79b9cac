/*
 * Plays the raw sound rest_whole via MessageDialogs.playSound, passing the owner's MainActivity as
 * context; the owner must be attached when clicked, or requireActivity throws
 * IllegalStateException.
 */
package com.selrara.musikteori.fragments.theory;

import android.view.View;

import app.synth.MessageDialogs;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;

// implementa el click para reproducir el sonido de una carta de FragmentTheoryNotevalues.SymbolCardsFragment
public final class RestPlayClickOne implements View.OnClickListener {
    public final FragmentTheoryNotevalues.SymbolCardsFragment owner;

    public RestPlayClickOne(FragmentTheoryNotevalues.SymbolCardsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        MainActivity activity = (MainActivity) owner.requireActivity();
        // Throws NullPointerException when sessionTracker is null, stopping before playSound.
        activity.sessionTracker.getClass();
        MessageDialogs.playSound(R.raw.rest_whole, activity);
    }
}
