/*
 * Builds a seven-note scale from a key, a starting accidental and an interval formula, and answers
 * questions about its degrees. The constructor, setKey and setFormula each rebuild the shared
 * notes list through buildScale. buildScale spells each degree with the next letter name and works
 * out its accidental from the semitone step. The query methods then read or change that list by
 * index: most take 0-based degrees, but midiValueAt takes 1-based ones, and getStemToneFromLetter
 * rewrites a note's value in place. getScaleDescending2 reverses the list for a while to print it
 * top-down, as the full scale or a pentatonic chosen by scaleType.
 */
package scale;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import notes.PositionHelpers;

import serialization.TemplateReplacementSerializer;
import util.Helpers;

public final class ScaleGenerator {
    /**
     * Entry 0 of every formula is added to the key to give the tonic, and entries 1 to 6 are
     * semitone steps up from the previous degree. buildScale reads exactly seven entries.
     */
    public static final int[] FORMULA_1 = {0, 2, 2, 1, 2, 2, 2};
    /** The formula a generator starts with before a caller sets its own: the major scale. */
    public static final int[] DEFAULT_FORMULA = FORMULA_1;
    public static final int[] FORMULA_10 = {0, 2, 2, 1, 3, 1, 2};
    public static final int[] FORMULA_11 = {0, 2, 1, 3, 1, 2, 1};
    public static final int[] FORMULA_12 = {0, 1, 3, 1, 2, 1, 2};
    public static final int[] FORMULA_13 = {0, 3, 1, 2, 1, 2, 2};
    public static final int[] FORMULA_14 = {0, 1, 2, 1, 2, 2, 1};
    public static final int[] FORMULA_15 = {0, 2, 2, 1, 2, 1, 3};
    public static final int[] FORMULA_16 = {0, 2, 1, 2, 1, 3, 1};
    public static final int[] FORMULA_17 = {0, 1, 2, 1, 3, 1, 2};
    public static final int[] FORMULA_18 = {0, 2, 1, 3, 1, 2, 2};
    public static final int[] FORMULA_19 = {0, 1, 3, 1, 2, 2, 1};
    public static final int[] FORMULA_2 = {0, 2, 1, 2, 2, 1, 2};
    public static final int[] FORMULA_20 = {0, 3, 1, 2, 2, 1, 2};
    public static final int[] FORMULA_21 = {0, 1, 2, 2, 1, 2, 1};
    public static final int[] FORMULA_22 = {0, 2, 1, 2, 2, 2, 2};
    public static final int[] FORMULA_23 = {0, 1, 2, 2, 2, 2, 1};
    public static final int[] FORMULA_24 = {0, 2, 2, 2, 2, 1, 2};
    public static final int[] FORMULA_25 = {0, 2, 2, 2, 1, 2, 1};
    public static final int[] FORMULA_26 = {0, 2, 2, 1, 2, 1, 2};
    public static final int[] FORMULA_27 = {0, 2, 1, 2, 1, 2, 2};
    public static final int[] FORMULA_28 = {0, 1, 2, 1, 2, 2, 2};
    public static final int[] FORMULA_29 = {0, 1, 3, 1, 2, 2, 1};
    public static final int[] FORMULA_3 = {0, 2, 1, 2, 2, 2, 1};
    public static final int[] FORMULA_30 = {0, 3, 1, 1, 2, 2, 1};
    public static final int[] FORMULA_31 = {0, 2, 2, 2, 2, 1, 1};
    public static final int[] FORMULA_32 = {0, 2, 2, 1, 2, 2, 2};
    public static final int[] FORMULA_33 = {0, 2, 1, 2, 2, 2, 1};
    public static final int[] FORMULA_4 = {0, 1, 2, 2, 2, 1, 2};
    public static final int[] FORMULA_5 = {0, 2, 2, 2, 1, 2, 2};
    public static final int[] FORMULA_6 = {0, 2, 2, 1, 2, 2, 1};
    public static final int[] FORMULA_7 = {0, 1, 2, 2, 1, 2, 2};
    public static final int[] FORMULA_8 = {0, 2, 1, 2, 2, 1, 3};
    public static final int[] FORMULA_9 = {0, 1, 2, 2, 1, 3, 1};
    /**
     * One ScaleNote per degree, tonic first. buildScale clears and refills this same list, and
     * getScaleDescending2 reverses it in place before putting it back.
     */
    public final ArrayList<ScaleNote> notes = new ArrayList<>();
    public final int degreeCount = 7;
    /**
     * buildScale does not read this; only getScaleDescending2 uses it to choose between the full
     * scale and a pentatonic, and callers set it directly.
     */
    public int scaleType = 0;
    /**
     * Added to formula[0] to give the tonic's value. nameFromValue names only natural values from
     * 0 to 23, so other keys give the tonic the letter "error_name".
     */
    public int key;
    public int[] formula;
    /**
     * Accidental of the tonic; later degrees derive theirs from it step by step. midiValueAt also
     * adds this field, not a note's own, to every result.
     */
    public int accidental;

    /**
     * Builds the scale at once, so formula must already hold at least seven entries. The array is
     * stored by reference.
     */
    public ScaleGenerator(int key, int accidental, int[] formula) {
        this.key = key;
        this.accidental = accidental;
        this.formula = formula;
        Log.d("OkramDebug", "ScaleGen: key is " + this.key);
        Log.d("OkramDebug", "ScaleGen: scaleFormula is " + Arrays.toString(formula));
        buildScale();
    }

    /**
     * Example: key 7, accidental 0 and FORMULA_1 give values 7, 9, 11, 12, 14, 16, 18 and letters
     * G A B C D E F, and the E-to-F step of 2 turns F into F#. Values build on each other and are
     * never reduced modulo 12.
     */
    public final void buildScale() {
        ArrayList notes = this.notes;
        notes.clear();
        Log.d("OkramDebug", "ScaleGen: first note [0] added");
        int tonicValue = this.key + this.formula[0];
        int initialAccidental = this.accidental;
        ScaleNote scaleNote = new ScaleNote();
        scaleNote.accidentalSymbol = "";
        scaleNote.noteValue = tonicValue;
        scaleNote.accidental = initialAccidental;
        scaleNote.letter = scaleNote.nameFromValue();
        scaleNote.updateAccidentalName();
        notes.add(scaleNote);
        for (int degree = 1; degree < this.degreeCount; degree++) {
            Log.d("OkramDebug", "ScaleGen: scale degree [" + degree + "] added");
            int previous = degree - 1;
            // Each value is the previous degree's value plus this step, so one wrong step shifts
            // every later degree.
            int noteValue = ((ScaleNote) notes.get(previous)).noteValue + this.formula[degree];
            ScaleNote scaleNote2 = new ScaleNote();
            scaleNote2.accidentalSymbol = "";
            scaleNote2.noteValue = noteValue;
            // The 0 accidental and the letter from nameFromValue, which is "error_name" for a
            // black-key value, are placeholders. Both are replaced below once the note beneath is
            // checked.
            scaleNote2.accidental = 0;
            scaleNote2.letter = scaleNote2.nameFromValue();
            scaleNote2.updateAccidentalName();
            notes.add(scaleNote2);
            String previousLetter = ((ScaleNote) notes.get(previous)).letter;
            int previousValue = ((ScaleNote) notes.get(previous)).noteValue;
            int previousAccidental = ((ScaleNote) notes.get(previous)).accidental;
            int step = this.formula[degree];
            // Throws NullPointerException on a null previous letter before the switch runs.
            previousLetter.getClass();
            // Each scale degree takes the next letter name
            switch (previousLetter) {
                case "A":
                    scaleNote2.letter = "B";
                    break;
                case "B":
                    scaleNote2.letter = "C";
                    break;
                case "C":
                    scaleNote2.letter = "D";
                    break;
                case "D":
                    scaleNote2.letter = "E";
                    break;
                case "E":
                    scaleNote2.letter = "F";
                    break;
                case "F":
                    scaleNote2.letter = "G";
                    break;
                case "G":
                    scaleNote2.letter = "A";
                    break;
                // Any other letter, such as "error_name" from a black-key tonic, stores diagnostic
                // text as the letter. That text then matches none of A to G for every later
                // degree.
                default:
                    scaleNote2.letter = "compareToPreviousNote() ERROR NOTE NAME?? -> " + scaleNote2.noteValue + "with note name: " + previousLetter;
                    break;
            }
            // E-F and B-C are semitones, other neighbouring letters are whole tones
            if (previousLetter.equals("E") || previousLetter.equals("B")) {
                // From E or B the next letter is one semitone up. So step 1 keeps the accidental,
                // 2 adds one and 3 adds two, while any other step leaves it at 0.
                if (step != 1) {
                    if (step != 2) {
                        if (step == 3) {
                            scaleNote2.accidental = previousAccidental + 2;
                        }
                    } else {
                        scaleNote2.accidental = previousAccidental + 1;
                    }
                } else {
                    scaleNote2.accidental = previousAccidental;
                }
            } else if (step != 1) {
                if (step != 2) {
                    if (step == 3) {
                        scaleNote2.accidental = previousAccidental + 1;
                    }
                } else {
                    scaleNote2.accidental = previousAccidental;
                }
            } else {
                scaleNote2.accidental = previousAccidental - 1;
            }
            // Run again because the symbol set earlier reflected only the placeholder 0.
            scaleNote2.updateAccidentalName();
        }
        // The rest only logs: the ascending names followed by the tonic's full name, then the
        // values and the formula.
        StringBuilder sb = new StringBuilder("ScaleGen: scale generated: NOTES   = ");
        Log.d("OkramDebug", "getScaleAscending()");
        String ascending;
        if (notes.isEmpty()) {
            Log.d("OkramDebug", "getScaleAscending() -> arrayListScaleNotes was empty");
            ascending = "error creating scale";
        } else {
            ascending = Helpers.newBuilderTwo((String) notes.stream().map(new TemplateReplacementSerializer(22)).collect(Collectors.joining(" ")), " ")
                    .append(((ScaleNote) notes.get(0)).getFullName()).toString();
            Log.d("OkramDebug", "getScaleAscending() - > returning tempScaleString");
        }
        sb.append(ascending);
        Log.d("OkramDebug", sb.toString());
        StringBuilder valuesBuilder = new StringBuilder("ScaleGen: scale generated: VALUES  = ");
        ArrayList values = new ArrayList();
        for (int index = 0; index < notes.size(); index++) {
            values.add(Integer.valueOf(((ScaleNote) notes.get(index)).noteValue));
        }
        valuesBuilder.append(values);
        Log.d("OkramDebug", valuesBuilder.toString());
        Log.d("OkramDebug", "ScaleGen: scale generated: FORMULA = " + Arrays.toString(this.formula));
    }

    /**
     * Index for the symbol of 0-based degree: # gives 3, b gives 2, x gives 4, bb gives 5, and any
     * unmatched symbol gives 0.
     */
    public final int accidentalIndex(int degree) {
        String symbol = ((ScaleNote) this.notes.get(degree)).accidentalSymbol;
        symbol.getClass();
        char c = 65535;
        // Matches by hash first, then confirms with equals; c keeps the 65535 marker when nothing
        // matches. A natural note's "" and symbols such as "#x", "bbb" or "xx" therefore give 0,
        // like unknown ones.
        switch (symbol.hashCode()) {
            case 35:
                if (symbol.equals("#")) {
                    c = 0;
                    break;
                }
                break;
            case 98:
                if (symbol.equals("b")) {
                    c = 1;
                    break;
                }
                break;
            case 120:
                if (symbol.equals("x")) {
                    c = 2;
                    break;
                }
                break;
            case 3136:
                if (symbol.equals("bb")) {
                    c = 3;
                    break;
                }
                break;
        }
        return c != 0 ? c != 1 ? c != 2 ? c != 3 ? 0 : 5 : 4 : 2 : 3;
    }

    /**
     * Counts letter positions from C at 0 up to B at 6 and adds 7 in the upper octave; the
     * accidental is ignored. Example: D at value 2 gives 1, and D at 14 gives 8. An unknown letter
     * gives 0.
     */
    public final int stepOf(int degree) {
        ArrayList notes = this.notes;
        String letter = ((ScaleNote) notes.get(degree)).letter;
        int noteValue = ((ScaleNote) notes.get(degree)).noteValue;
        Log.d("OkramDebug", "noteVal = " + noteValue + " for note name " + letter);
        letter.getClass();
        char c = 65535;
        switch (letter.hashCode()) {
            case 65:
                if (letter.equals("A")) {
                    c = 0;
                    break;
                }
                break;
            case 66:
                if (letter.equals("B")) {
                    c = 1;
                    break;
                }
                break;
            case 67:
                if (letter.equals("C")) {
                    c = 2;
                    break;
                }
                break;
            case 68:
                if (letter.equals("D")) {
                    c = 3;
                    break;
                }
                break;
            case 69:
                if (letter.equals("E")) {
                    c = 4;
                    break;
                }
                break;
            case 70:
                if (letter.equals("F")) {
                    c = 5;
                    break;
                }
                break;
            case 71:
                if (letter.equals("G")) {
                    c = 6;
                    break;
                }
                break;
        }
        // The octave test differs by letter. A, D, E, F and G move up at 11 or more, and B moves
        // up only above 12, so B at 12 still gives 6. C gets a third level above 23, so C at 24
        // gives 14.
        switch (c) {
            default:
                return 0;
            case 0:
                return noteValue >= 11 ? 12 : 5;
            case 1:
                return noteValue > 12 ? 13 : 6;
            case 2:
                return noteValue > 23 ? 14 : noteValue >= 11 ? 7 : 0;
            case 3:
                return noteValue >= 11 ? 8 : 1;
            case 4:
                return noteValue >= 11 ? 9 : 2;
            case 5:
                return noteValue >= 11 ? 10 : 3;
            case 6:
                return noteValue >= 11 ? 11 : 4;
        }
    }

    /**
     * degree is 1-based. Caches noteValue + 62 on the note and returns noteValue + 60 + accidental. Value
     * 4 with accidental 0 stores 66 and returns 64.
     */
    public final int midiValueAt(int degree) {
        // Degree 1 reads the tonic; 0 or a degree above the note count throws
        // IndexOutOfBoundsException.
        ScaleNote scaleNote = (ScaleNote) this.notes.get(degree - 1);
        scaleNote.midiValue = scaleNote.noteValue + 62;
        StringBuilder sb = new StringBuilder("updateMidiValue() = ");
        sb.append(scaleNote.midiValue);
        sb.append(" with accidental: ");
        Helpers.appendAndLog(sb, scaleNote.accidental, "OkramDebug");
        // Subtracting 2 undoes the extra offset in the cached midiValue. The accidental added is
        // the generator's field, not the note's own, which only goes to the log.
        return scaleNote.midiValue + this.accidental - 2;
    }

    /**
     * Takes 0-based degrees and adds one for midiValueAt, so [0, 2, 4] asks for degrees 1, 3 and
     * 5. The result keeps input order and duplicates, and an empty input gives an empty array.
     * Each degree read refreshes that note's cached midiValue.
     */
    public final int[] midiNotesForDegrees(int[] degrees) {
        Log.d("OkramDebug", "getMultipleNotesfromScaleDegrees()");
        ArrayList midiValues = new ArrayList();
        for (int degree : degrees) {
            midiValues.add(Integer.valueOf(midiValueAt(degree + 1)));
        }
        Log.d("OkramDebug",
                Helpers.logAndNewBuilder("OkramDebug", "getMultipleNotesfromScaleDegrees() - > returning tempScaledegreeList",
                "getMultipleNotesfromScaleDegrees() - > returning ---> ")
                .append(Arrays.toString(midiValues.stream().mapToInt(new IntUnboxer(0)).toArray())).toString());
        return midiValues.stream().mapToInt(new IntUnboxer(1)).toArray();
    }

    public final int getAccidental(int degree) {
        return ((ScaleNote) this.notes.get(degree)).accidental;
    }

    /**
     * Replaces the note's stored value with the semitone of its bare letter, from C at 0 to B at
     * 11, dropping octave and accidental. An F# at 18 becomes 5, and later stepOf or midiValueAt
     * calls on that degree use 5.
     */
    public final int getStemToneFromLetter(int degree) {
        ArrayList notes = this.notes;
        ScaleNote scaleNote = (ScaleNote) notes.get(degree);
        String letter = ((ScaleNote) notes.get(degree)).letter;
        scaleNote.noteValue = 0;
        letter.getClass();
        switch (letter) {
            case "A":
                scaleNote.noteValue = 9;
                break;
            case "B":
                scaleNote.noteValue = 11;
                break;
            case "C":
                scaleNote.noteValue = 0;
                break;
            case "D":
                scaleNote.noteValue = 2;
                break;
            case "E":
                scaleNote.noteValue = 4;
                break;
            case "F":
                scaleNote.noteValue = 5;
                break;
            case "G":
                scaleNote.noteValue = 7;
                break;
            default:
                // The value was cleared to 0 first, so an unknown letter is replaced by marker
                // text built around 0, and 0 is returned.
                scaleNote.letter = Helpers.appendIntString(new StringBuilder("NOT_A_STEM_TONE("), scaleNote.noteValue, ")");
                break;
        }
        return scaleNote.noteValue;
    }

    /**
     * While this runs the list is reversed, so degree indexes point the other way until the final
     * reverse restores ascending order.
     */
    public final String getScaleDescending2() {
        Log.d("OkramDebug", "getScaleDescendingTESTList()");
        ArrayList notes = this.notes;
        if (notes.isEmpty()) {
            Log.d("OkramDebug", "getScaleDescending() -> arrayListScaleNotes was empty");
            return "error creating scale";
        }
        int type = this.scaleType;
        StringBuilder sb;
        // 11 selects the major pentatonic, 21 the minor pentatonic, anything else the full scale
        if (type != 11) {
            if (type != 21) {
                // Full scale: each reversed note is mapped and joined with newlines. A line with
                // the full name of the note PositionHelpers.fromEnd(notes, 1) returns is then put
                // in front.
                Collections.reverse(notes);
                sb = new StringBuilder((String) notes.stream().map(new TemplateReplacementSerializer(25)).collect(Collectors.joining("\n")))
                        .insert(0, "\n").insert(0, ((ScaleNote) PositionHelpers.fromEnd(notes, 1)).getFullName());
            } else {
                // Minor pentatonic: reversed index 0 is the seventh degree, and skipping reversed
                // indexes 1 and 5 drops the sixth and second degrees. That keeps degrees 7, 5, 4
                // and 3 and the tonic at reversed index 6.
                Collections.reverse(notes);
                // If mapping the top note's name with TemplateReplacementSerializer(24) yields
                // null, the loop starts from the text "null".
                StringBuilder minorBuilder = (StringBuilder) Optional.ofNullable(((ScaleNote) notes.get(0)).getFullName()).map(new TemplateReplacementSerializer(24)).orElse(null);
                for (int index = 1; index < notes.size(); index++) {
                    if (index != 1 && index != 5) {
                        if (minorBuilder == null) {
                            minorBuilder = new StringBuilder("null");
                        }
                        minorBuilder.append("\n");
                        minorBuilder.append(((ScaleNote) notes.get(index)).getFullName());
                    }
                    Log.d("OkramDebug", "minorPenta scale = " + minorBuilder);
                }
                Objects.requireNonNull(minorBuilder);
                sb = minorBuilder.insert(0, "\n").insert(0, ((ScaleNote) PositionHelpers.fromEnd(notes, 1)).getFullName());
            }
        } else {
            // Major pentatonic: the first line maps the tonic before the reverse. Skipping
            // reversed indexes 3 and 6 then keeps degrees 6, 5, 3 and 2, and the tonic is appended
            // again from the last reversed position.
            sb = (StringBuilder) Optional.ofNullable(((ScaleNote) notes.get(0)).getFullName()).map(new TemplateReplacementSerializer(23)).orElse(null);
            Collections.reverse(notes);
            for (int index = 1; index < notes.size(); index++) {
                if (index != 3 && index != 6) {
                    if (sb == null) {
                        sb = new StringBuilder("null");
                    }
                    sb.append("\n");
                    sb.append(((ScaleNote) notes.get(index)).getFullName());
                }
                Log.d("OkramDebug", "majorPenta scale = " + sb);
            }
            Objects.requireNonNull(sb);
            sb.append("\n");
            sb.append(((ScaleNote) notes.get(notes.size() - 1)).getFullName());
        }
        Log.d("OkramDebug", "getScaleDescendingTESTList() - > returning tempScaleString");
        // Restores ascending order, which every other method relies on when indexing degrees from
        // the tonic.
        Collections.reverse(notes);
        Objects.requireNonNull(sb);
        return sb.toString();
    }

    /**
     * Stores the caller's array itself and rebuilds at once, so it needs at least seven entries.
     * Passing a shared FORMULA constant means changing that array affects every generator holding
     * it at their next rebuild.
     */
    public final void setFormula(int[] formula) {
        this.formula = formula;
        buildScale();
    }

    /**
     * Rebuilds at once; the accidental and formula stay as they were.
     */
    public final void setKey(int key) {
        this.key = key;
        buildScale();
    }
}
