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
            adapter.scaleBuilder.accidental = item.accidental;
            adapter.scaleBuilder.setFormula(item.formula);
            degrees = item.scaleDegrees;
        } else {
            ScoreItem item = ((ScoreItem[]) adapter.items)[position];
            adapter.scaleBuilder.setKey(item.key);
            adapter.scaleBuilder.accidental = item.accidental;
            adapter.scaleBuilder.setFormula(item.scaleDegrees);
            degrees = item.chordIntervals;
        }
        int[] notes = adapter.scaleBuilder.midiNotesForDegrees(degrees);
        // Sounds what ScoreAdapter draws: 7 steps raised on the staff are 12 semitones here.
        if (kind == 1 && degrees.length > 2) {
            // Octave and compound intervals: the first and third notes, the third one or two octaves up.
            notes = new int[]{notes[0], notes[2] + 12 * (degrees.length - 2)};
        } else if (kind == 0) {
            for (int i = 4; i < notes.length; i++) {
                notes[i] += 12;
            }
            if (degrees.length > 3 && degrees.length < 6 && adapter.scaleBuilder.notes.get(degrees[3]).noteValue
                    == adapter.scaleBuilder.notes.get(1).noteValue) {
                notes[3] += 12;
            }
        }
        for (int note : notes) {
            MidiMachine.noteOn(note, MidiMachine.velocity);
        }
    }
}
