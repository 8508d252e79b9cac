package com.selrara.musikteori.fragments.theory;

import android.view.View;

import app.synth.MessageDialogs;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;

// implementa el click para reproducir el sonido de una carta de la lección de figuras
public final class NoteValuePlayClickOne implements View.OnClickListener {
    public final FragmentTheoryNotevalues.ModeCardsFragment owner;

    public NoteValuePlayClickOne(FragmentTheoryNotevalues.ModeCardsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        MainActivity activity = (MainActivity) owner.requireActivity();
        // Throws NullPointerException when sessionTracker is null, and the cast above needs a
        // MainActivity host, before any clip plays.
        activity.sessionTracker.getClass();
        MessageDialogs.playSound(R.raw.notes_whole, activity);
    }
}
