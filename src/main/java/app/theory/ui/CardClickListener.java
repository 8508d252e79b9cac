package app.theory.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.synth.MidiMachine;
import sheetdata.SheetScoreData;

/**
 * Plays a card's notes together: kind 0 a chord card (SheetScoreData), kind 1 an interval card
 * (ScoreItem). The adapter's generator is shared by all positions, so it is set to this card's
 * key, accidental and formula before the notes are read.
 */
public final class CardClickListener implements View.OnClickListener {
    public final ScoreAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final int clefMode;
    public final int kind;

    public CardClickListener(ScoreAdapter adapter, RecyclerView.ViewHolder holder, int clefMode, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.clefMode = clefMode;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int[] degrees;
        if (kind == 0) {
            SheetScoreData item = ((SheetScoreData[]) adapter.items)[position];
            adapter.scaleBuilder.setKey(item.key);
            adapter.scaleBuilder.octave = item.octave;
            adapter.scaleBuilder.setFormula(item.formula);
            degrees = item.scaleDegrees;
        } else {
            ScoreItem item = ((ScoreItem[]) adapter.items)[position];
            adapter.scaleBuilder.setKey(item.noteCount);
            adapter.scaleBuilder.octave = item.rootNote;
            adapter.scaleBuilder.setFormula(item.scaleDegrees);
            degrees = item.chordIntervals;
        }
        for (int note : adapter.scaleBuilder.midiNotesForDegrees(degrees)) {
            MidiMachine.noteOn(note, MidiMachine.velocity);
        }
    }
}
