/*
 * RecyclerView adapter that draws theory cards in one of two modes fixed by the constructor: mode
 * 0 binds SheetScoreData items into chord cards, any other mode binds ScoreItem items into scale
 * cards. Every bind loads the item's key, accidental and formula into the shared ScaleGenerator,
 * derives a clef mode, attaches a CardClickListener, fills the texts and rebuilds the FM_Score
 * staff from step positions and accidental indices the generator returns. Item type and mode must
 * agree, since items is an Object[] cast back by mode in every method.
 */
package app.theory.ui;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selrara.musikteori.R;
import com.selrara.musikteori.utils.fm_score.FM_Score;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Optional;

import notes.NoteGlyph;
import scale.ScaleGenerator;
import scale.ScaleNote;
import sheetdata.SheetScoreData;

public final class ScoreAdapter extends RecyclerView.Adapter {
    /**
     * 0 for chord cards over SheetScoreData, 1 for scale cards over ScoreItem; every switch here
     * treats any non-zero value as scale mode.
     */
    public final int mode;
    /**
     * Held as Object[] so one field serves both constructors; each access casts it to the array
     * type that mode implies.
     */
    public final Object[] items;
    /**
     * One generator is shared by all positions, so each bind must set key, accidental and formula
     * before reading notes, stepOf or accidentalIndex.
     */
    public final ScaleGenerator scaleBuilder = new ScaleGenerator(0, 0, ScaleGenerator.DEFAULT_FORMULA);

    /**
     * Chord mode; the array is stored as passed, not copied, so changes to its elements are seen
     * by later binds.
     */
    public ScoreAdapter(SheetScoreData[] dataSet) {
        mode = 0;
        items = dataSet;
    }

    /**
     * Scale mode; the array is stored as passed, not copied.
     */
    public ScoreAdapter(ScoreItem[] items) {
        mode = 1;
        this.items = items;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // viewType is ignored: the layout depends only on mode, and attachToRoot is false because
        // RecyclerView attaches the returned holder's view itself.
        switch (mode) {
            case 0: {
                View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.theory_card_chord, viewGroup, false);
                return new ChordCardViewHolder(v);
            }

            default: {
                // Inflate the custom layout
                View contactView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.theory_card_scale, viewGroup, false);
                return new ScaleCardViewHolder(contactView);
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        switch (mode) {
            case 0: {
                final int finalClefMode;
                final ChordCardViewHolder viewHolder = (ChordCardViewHolder) holder;
                Log.d("CustomAdapter", "Element " + position + " set.");
                this.scaleBuilder.setKey(((SheetScoreData[]) this.items)[position].key);
                this.scaleBuilder.accidental = ((SheetScoreData[]) this.items)[position].accidental;
                // formula is cast to int[], so SheetScoreData.formula must hold an int array.
                this.scaleBuilder.setFormula((int[]) ((SheetScoreData[]) this.items)[position].formula);
                Log.d("CustomAdapter", "viewHolder.materialCardView.setOnClickListener" + Arrays.toString(this.scaleBuilder.formula));
                // Clef mode rule: clef 1 gives 2 when key > 4 and 3 otherwise; any other clef
                // gives 4, then clef 2 with key > 4 drops to 3. For example clef 1 key 5 gives 2,
                // clef 2 key 6 gives 3, clef 2 key 3 gives 4.
                int clefMode = ((SheetScoreData[]) this.items)[position].clef == 1 ? ((SheetScoreData[]) this.items)[position].key > 4 ? 2 : 3 : 4;
                if (((SheetScoreData[]) this.items)[position].clef == 2 && ((SheetScoreData[]) this.items)[position].key > 4) {
                    clefMode = 3;
                }
                finalClefMode = clefMode;
                // The listener gets this holder and the clef mode computed here; chord cards pass
                // 0 as the last argument where scale cards pass 1.
                viewHolder.cardView.setOnClickListener(new CardClickListener(this, viewHolder, finalClefMode, 0));
                // name becomes the title; the subtitle is built from note names below and the
                // detail line from description.
                String name = ((SheetScoreData[]) this.items)[position].name;
                viewHolder.titleText.setText(name);
                // Note names of the scale degrees in reverse order, one per line
                int[] degrees = (int[]) ((SheetScoreData[]) this.items)[position].scaleDegrees;
                Log.d("BrindleDebug", "getMultipleNotesfromScaleDegrees()");
                // notes is read after setFormula, so it holds this item's notes; an empty list
                // yields the placeholder text instead of note names.
                ArrayList scaleNotes = this.scaleBuilder.notes;
                String tempScaledegreeList;
                if (scaleNotes.isEmpty()) {
                    Log.d("BrindleDebug", "getMultipleNotesfromScaleDegrees() -> arrayListScaleNotes was empty");
                    tempScaledegreeList = "error creating list";
                } else {
                    // Each degree indexes into notes, so degrees must be non-empty and every entry
                    // a valid index. With degrees {0, 2, 4} the text is the names of notes 4, 2
                    // and 0 on three lines; a null first name makes the builder null, and the loop
                    // then restarts it from the text null.
                    StringBuilder builder = Optional.ofNullable(((ScaleNote) scaleNotes.get(degrees[degrees.length - 1])).getFullName())
                            .map(StringBuilder::new).orElse(null);
                    for (int index = 1; index < degrees.length; index++) {
                        if (builder == null) {
                            builder = new StringBuilder("null");
                        }
                        builder.append("\n");
                        builder.append(((ScaleNote) scaleNotes.get(degrees[degrees.length - 1 - index])).getFullName());
                        Log.d("BrindleDebug", "getMultipleNotesfromScaleDegrees scale = " + builder);
                    }
                    Log.d("BrindleDebug", "getMultipleNotesfromScaleDegrees() - > returning tempScaledegreeList");
                    tempScaledegreeList = builder.toString();
                }
                viewHolder.subtitleText.setText(tempScaledegreeList);

                String description = ((SheetScoreData[]) this.items)[position].description;
                viewHolder.detailText.setText(description);
                FM_Score fmScore = viewHolder.staffView;
                // The staff is cleared and fully reconfigured on every bind because the holder,
                // and so its FM_Score, is reused for other positions.
                fmScore.setPaddingE(6.0F);
                fmScore.setPaddingS(6.0F);
                fmScore.clearStaffNotes();
                // The item's clef value goes to setFirstStaveClef unchanged; the derived clef mode
                // is used only for the glyphs.
                fmScore.setFirstStaveClef(((SheetScoreData[]) this.items)[position].clef);
                fmScore.setCenterVertical(true);
                fmScore.setStartBar(true);
                fmScore.setEndBar(true);
                fmScore.setMultiLine(true);
                fmScore.setShowBrace(true);
                fmScore.setAlign(2);
                ArrayList<NoteGlyph> notes = new ArrayList<NoteGlyph>();
                ArrayList<Integer> hairpins = new ArrayList<Integer>();

                // Row 0 holds step positions and row 1 accidental indices, one column per drawn
                // note; the empty start value is replaced in every branch.
                Integer[][] positionArray = new Integer[][]{{}};
                // The degree count picks the layout. Up to three degrees draws indices 0 to 2, so
                // fewer than three throws ArrayIndexOutOfBoundsException.
                if (((int[]) ((SheetScoreData[]) this.items)[position].scaleDegrees).length <= 3) {
                    positionArray = new Integer[][]{{this.scaleBuilder.stepOf(((int[]) ((SheetScoreData[]) this.items)[position].scaleDegrees)[0]),
                            this.scaleBuilder.stepOf(((int[]) ((SheetScoreData[]) this.items)[position].scaleDegrees)[1]),
                            this.scaleBuilder.stepOf(((int[]) ((SheetScoreData[]) this.items)[position].scaleDegrees)[2])},
                            {this.scaleBuilder.accidentalIndex(((int[]) ((SheetScoreData[]) this.items)[position].scaleDegrees)[0]), this.scaleBuilder.accidentalIndex(((int[]) ((SheetScoreData[]) this.items)[position].scaleDegrees)[1]), this.scaleBuilder.accidentalIndex(((int[]) ((SheetScoreData[]) this.items)[position].scaleDegrees)[2]),}};
                } else if (((int[]) ((SheetScoreData[]) this.items)[position].scaleDegrees).length == 4) {
                    // Four degrees: steps and accidentals are first filled for all four columns,
                    // then the fourth column's step may be replaced.
                    int[] tempPositionsArray = new int[4];
                    int[] tempAccidentalsArray = new int[4];
                    tempPositionsArray[0] = this.scaleBuilder.stepOf(((int[]) ((SheetScoreData[]) this.items)[position].scaleDegrees)[0]);
                    tempPositionsArray[1] = this.scaleBuilder.stepOf(((int[]) ((SheetScoreData[]) this.items)[position].scaleDegrees)[1]);
                    tempPositionsArray[2] = this.scaleBuilder.stepOf(((int[]) ((SheetScoreData[]) this.items)[position].scaleDegrees)[2]);
                    tempPositionsArray[3] = this.scaleBuilder.stepOf(((int[]) ((SheetScoreData[]) this.items)[position].scaleDegrees)[3]);
                    tempAccidentalsArray[0] = this.scaleBuilder.accidentalIndex(((int[]) ((SheetScoreData[]) this.items)[position].scaleDegrees)[0]);
                    tempAccidentalsArray[1] = this.scaleBuilder.accidentalIndex(((int[]) ((SheetScoreData[]) this.items)[position].scaleDegrees)[1]);
                    tempAccidentalsArray[2] = this.scaleBuilder.accidentalIndex(((int[]) ((SheetScoreData[]) this.items)[position].scaleDegrees)[2]);
                    tempAccidentalsArray[3] = this.scaleBuilder.accidentalIndex(((int[]) ((SheetScoreData[]) this.items)[position].scaleDegrees)[3]);
                    // When the fourth degree's noteValue equals that of notes[1], its step is
                    // raised by 7. With degrees {0, 2, 4, 1} both sides read notes[1], so the
                    // raise always applies.
                    if (((ScaleNote) this.scaleBuilder.notes.get(((int[]) ((SheetScoreData[]) this.items)[position].scaleDegrees)[3])).noteValue == ((ScaleNote) this.scaleBuilder.notes.get(1)).noteValue) {
                        Log.d("CustomAdapter", "viewHolder.materialCardView.setOnClickListener mDataSet[position].scaledegrees[3]");
                        // Only the step changes; the accidental index is taken from the same
                        // degree, so the column keeps its accidental.
                        tempPositionsArray[3] = this.scaleBuilder.stepOf(((int[]) ((SheetScoreData[]) this.items)[position].scaleDegrees)[3]) + 7;
                        tempAccidentalsArray[3] = this.scaleBuilder.accidentalIndex(((int[]) ((SheetScoreData[]) this.items)[position].scaleDegrees)[3]);
                    }
                    positionArray = new Integer[][]{{tempPositionsArray[0], tempPositionsArray[1], tempPositionsArray[2], tempPositionsArray[3]}, {tempAccidentalsArray[0], tempAccidentalsArray[1], tempAccidentalsArray[2], tempAccidentalsArray[3]},};
                } else if (((int[]) ((SheetScoreData[]) this.items)[position].scaleDegrees).length == 5) {
                    // Five degrees: the fifth is always raised by 7, and the fourth gets the same
                    // raise under the notes[1] rule used for four degrees.
                    positionArray = new Integer[][]{{this.scaleBuilder.stepOf(((int[]) ((SheetScoreData[]) this.items)[position].scaleDegrees)[0]), this.scaleBuilder.stepOf(((int[]) ((SheetScoreData[]) this.items)[position].scaleDegrees)[1]), this.scaleBuilder.stepOf(((int[]) ((SheetScoreData[]) this.items)[position].scaleDegrees)[2]), this.scaleBuilder.stepOf(((int[]) ((SheetScoreData[]) this.items)[position].scaleDegrees)[3]), this.scaleBuilder.stepOf(((int[]) ((SheetScoreData[]) this.items)[position].scaleDegrees)[4]) + 7}, {this.scaleBuilder.accidentalIndex(((int[]) ((SheetScoreData[]) this.items)[position].scaleDegrees)[0]), this.scaleBuilder.accidentalIndex(((int[]) ((SheetScoreData[]) this.items)[position].scaleDegrees)[1]), this.scaleBuilder.accidentalIndex(((int[]) ((SheetScoreData[]) this.items)[position].scaleDegrees)[2]), this.scaleBuilder.accidentalIndex(((int[]) ((SheetScoreData[]) this.items)[position].scaleDegrees)[3]), this.scaleBuilder.accidentalIndex(((int[]) ((SheetScoreData[]) this.items)[position].scaleDegrees)[4])},};
                    if (((ScaleNote) this.scaleBuilder.notes.get(((int[]) ((SheetScoreData[]) this.items)[position].scaleDegrees)[3])).noteValue == ((ScaleNote) this.scaleBuilder.notes.get(1)).noteValue) {
                        Log.d("CustomAdapter", "viewHolder.materialCardView.setOnClickListener mDataSet[position].scaledegrees[3]");
                        positionArray[0][3] = 7 + this.scaleBuilder.stepOf(((int[]) ((SheetScoreData[]) this.items)[position].scaleDegrees)[3]);
                        positionArray[1][3] = this.scaleBuilder.accidentalIndex(((int[]) ((SheetScoreData[]) this.items)[position].scaleDegrees)[3]);
                    }

                } else {
                    // Six or more degrees: only indices 0 to 5 are drawn, with the fifth and sixth
                    // raised by 7; any further degrees are ignored.
                    positionArray = new Integer[][]{{this.scaleBuilder.stepOf(((int[]) ((SheetScoreData[]) this.items)[position].scaleDegrees)[0]), this.scaleBuilder.stepOf(((int[]) ((SheetScoreData[]) this.items)[position].scaleDegrees)[1]), this.scaleBuilder.stepOf(((int[]) ((SheetScoreData[]) this.items)[position].scaleDegrees)[2]), this.scaleBuilder.stepOf(((int[]) ((SheetScoreData[]) this.items)[position].scaleDegrees)[3]), this.scaleBuilder.stepOf(((int[]) ((SheetScoreData[]) this.items)[position].scaleDegrees)[4]) + 7, this.scaleBuilder.stepOf(((int[]) ((SheetScoreData[]) this.items)[position].scaleDegrees)[5]) + 7}, {this.scaleBuilder.accidentalIndex(((int[]) ((SheetScoreData[]) this.items)[position].scaleDegrees)[0]), this.scaleBuilder.accidentalIndex(((int[]) ((SheetScoreData[]) this.items)[position].scaleDegrees)[1]), this.scaleBuilder.accidentalIndex(((int[]) ((SheetScoreData[]) this.items)[position].scaleDegrees)[2]), this.scaleBuilder.accidentalIndex(((int[]) ((SheetScoreData[]) this.items)[position].scaleDegrees)[3]), this.scaleBuilder.accidentalIndex(((int[]) ((SheetScoreData[]) this.items)[position].scaleDegrees)[4]), this.scaleBuilder.accidentalIndex(((int[]) ((SheetScoreData[]) this.items)[position].scaleDegrees)[5])},};
                }

                // One glyph per column, all with this card's clef mode; a 0 goes into hairpins for
                // each note so both lists passed to addNotes have equal length.
                for (int i = 0; i < positionArray[0].length; i = i + 1) {
                    notes.add(new NoteGlyph(fmScore, positionArray[0][i], finalClefMode, positionArray[1][i]));
                    hairpins.add(0);
                }
                // addNotes receives the complete lists after the clear above, so the staff shows
                // only this position's notes.
                fmScore.addNotes(notes, hairpins);
                break;
            }
            default: {
                final int finalClefMode;
                // Get element from your dataset at this position and replace the
                // contents of the view with that element
                final ScaleCardViewHolder viewHolder = (ScaleCardViewHolder) holder;
                Log.d("CustomAdapter", "Element " + position + " set.");
                // Scale cards reuse the generator, taking its key, accidental and formula (from
                // scaleDegrees) from the item.
                this.scaleBuilder.setKey(((ScoreItem[]) items)[position].key);
                this.scaleBuilder.accidental = ((ScoreItem[]) items)[position].accidental;
                this.scaleBuilder.setFormula(((ScoreItem[]) items)[position].scaleDegrees);
                Log.d("CustomAdapter", "viewHolder.materialCardView.setOnClickListener" + Arrays.toString(this.scaleBuilder.formula));
                // Same clef mode rule as chord cards: clef 1 with key 7 gives 2, clef 2 with key 7
                // gives 3, clef 2 with key 2 gives 4.
                int clefMode = 1 == ((ScoreItem[]) items)[position].clef ? ((ScoreItem[]) items)[position].key > 4 ? 2 : 3 : 4;
                if (2 == ((ScoreItem[]) items)[position].clef && ((ScoreItem[]) items)[position].key > 4) {
                    clefMode = 3;
                }
                finalClefMode = clefMode;
                // Scale cards pass 1 where chord cards pass 0, along with the holder and clef
                // mode.
                viewHolder.cardView.setOnClickListener(new CardClickListener(this, viewHolder, finalClefMode, 1));
                String name = ((ScoreItem[]) items)[position].name;
                viewHolder.titleText.setText(name);
                // description fills subtitleText and subtitle fills detailText; items built with
                // the seven-argument ScoreItem constructor show an empty detail line.
                String description = ((ScoreItem[]) items)[position].description;
                viewHolder.subtitleText.setText(description);
                String subtitle = ((ScoreItem[]) items)[position].subtitle;
                viewHolder.detailText.setText(subtitle);
                FM_Score fmScore = viewHolder.staffView;
                fmScore.setPaddingE(6.0F);
                fmScore.setPaddingS(6.0F);
                fmScore.clearStaffNotes();
                // clef is passed raw to the staff, while the glyphs use the derived clef style.
                fmScore.setFirstStaveClef(((ScoreItem[]) items)[position].clef);
                fmScore.setCenterVertical(true);
                fmScore.setStartBar(true);
                fmScore.setEndBar(true);
                fmScore.setMultiLine(true);
                fmScore.setShowBrace(true);
                fmScore.setAlign(2);
                ArrayList<NoteGlyph> notes = new ArrayList<NoteGlyph>();
                ArrayList<Integer> hairpins = new ArrayList<Integer>();

                Integer[][] testArray = new Integer[][]{{}};
                // Every case draws two notes, picked by the number of chordIntervals: one interval
                // is drawn twice; two draws both; three draws the first and third with the third
                // raised by 7; four draws the first and third with the third raised by 14; other
                // counts draw the first two, so an empty array throws.
                switch (((ScoreItem[]) items)[position].chordIntervals.length) {
                    case 1:
                        int[] positionsArray = new int[2];
                        int[] accidentalsArray = new int[2];

                        int positionArrayLength = 0;
                        // positionArrayLength stays 0, so both columns use chordIntervals[0] and
                        // get the same step and accidental.
                        positionsArray[positionArrayLength] = this.scaleBuilder.stepOf(((ScoreItem[]) items)[position].chordIntervals[positionArrayLength]);
                        positionsArray[positionArrayLength + 1] = this.scaleBuilder.stepOf(((ScoreItem[]) items)[position].chordIntervals[positionArrayLength]);
                        accidentalsArray[positionArrayLength] = this.scaleBuilder.accidentalIndex(((ScoreItem[]) items)[position].chordIntervals[positionArrayLength]);
                        accidentalsArray[positionArrayLength + 1] = this.scaleBuilder.accidentalIndex(((ScoreItem[]) items)[position].chordIntervals[positionArrayLength]);
                        testArray = new Integer[][]{{positionsArray[0], positionsArray[1]}, {accidentalsArray[0], accidentalsArray[1]}};
                        break;
                    case 2:
                        testArray = new Integer[][]{{this.scaleBuilder.stepOf(((ScoreItem[]) items)[position].chordIntervals[0]), this.scaleBuilder.stepOf(((ScoreItem[]) items)[position].chordIntervals[1])}, {this.scaleBuilder.accidentalIndex(((ScoreItem[]) items)[position].chordIntervals[0]), this.scaleBuilder.accidentalIndex(((ScoreItem[]) items)[position].chordIntervals[1])}};
                        break;
                    case 3:
                        // Example: intervals {0, 2, 4} draw stepOf(0) and stepOf(4) + 7.
                        testArray = new Integer[][]{{this.scaleBuilder.stepOf(((ScoreItem[]) items)[position].chordIntervals[0]), this.scaleBuilder.stepOf(((ScoreItem[]) items)[position].chordIntervals[2]) + 7}, {this.scaleBuilder.accidentalIndex(((ScoreItem[]) items)[position].chordIntervals[0]), this.scaleBuilder.accidentalIndex(((ScoreItem[]) items)[position].chordIntervals[2])}};
                        break;
                    case 4:
                        // Example: intervals {0, 2, 4, 6} draw stepOf(0) and stepOf(4) + 14; the
                        // fourth interval is not drawn.
                        testArray = new Integer[][]{{this.scaleBuilder.stepOf(((ScoreItem[]) items)[position].chordIntervals[0]), this.scaleBuilder.stepOf(((ScoreItem[]) items)[position].chordIntervals[2]) + 14}, {this.scaleBuilder.accidentalIndex(((ScoreItem[]) items)[position].chordIntervals[0]), this.scaleBuilder.accidentalIndex(((ScoreItem[]) items)[position].chordIntervals[2])}};
                        break;
                    default:
                        testArray = new Integer[][]{{this.scaleBuilder.stepOf(((ScoreItem[]) items)[position].chordIntervals[0]), this.scaleBuilder.stepOf(((ScoreItem[]) items)[position].chordIntervals[1])}, {this.scaleBuilder.accidentalIndex(((ScoreItem[]) items)[position].chordIntervals[0]), this.scaleBuilder.accidentalIndex(((ScoreItem[]) items)[position].chordIntervals[1])}};
                }
                // clefStyle follows the same rule as clefMode above and is the value passed to
                // each NoteGlyph.
                int clefStyle = 1 == ((ScoreItem[]) items)[position].clef ? ((ScoreItem[]) items)[position].key > 4 ? 2 : 3 : 4;
                if (2 == ((ScoreItem[]) items)[position].clef && ((ScoreItem[]) items)[position].key > 4) {
                    clefStyle = 3;
                }
                // As in chord mode, notes and hairpins grow together, one entry each per column.
                for (int i = 0; i < testArray[0].length; i = i + 1) {
                    notes.add(new NoteGlyph(fmScore, testArray[0][i], clefStyle, testArray[1][i]));
                    hairpins.add(0);
                }
                fmScore.addNotes(notes, hairpins);
                break;
            }
        }
    }

    @Override
    public final int getItemCount() {

        // The count comes from whichever array type mode says items holds.
        switch (mode) {
            case 0:
                return ((SheetScoreData[]) items).length;
            default:
                return ((ScoreItem[]) items).length;
        }
    }
}
