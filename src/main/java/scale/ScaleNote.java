/*
 * Holds one scale degree: a semitone value, a letter, a numeric accidental with its printed
 * symbol, and a cached MIDI value. Callers set the numeric fields first, then nameFromValue
 * derives the letter and updateAccidentalName the symbol. getFullName joins letter and symbol.
 */
package scale;

import android.util.Log;

import util.Helpers;

public final class ScaleNote {
    public String accidentalSymbol;
    /**
     * Semitone value where 0 and 12 are C in nameFromValue's table; ScaleGenerator lets it grow
     * past 23.
     */
    public int noteValue;
    public int accidental;
    public String letter;
    /**
     * Set by ScaleGenerator.midiValueAt to noteValue + 62.
     */
    public int midiValue;

    /**
     * Names only the natural values from 0 to 23 and stores the result in letter as well as
     * returning it. Black-key values such as 1, and anything out of range, give "error_name".
     */
    public final String nameFromValue() {
        String name;
        name = "error";
        switch (this.noteValue) {
            case 0:
                name = "C";
                break;
            case 2:
                name = this.noteValue == 2 ? "D" : "error_name";
                break;
            case 4:
                name = this.noteValue == 4 ? "E" : "error_name";
                break;
            case 5:
                name = this.noteValue == 5 ? "F" : "error_name";
                break;
            case 7:
                name = this.noteValue == 7 ? "G" : "error_name";
                break;
            case 9:
                name = this.noteValue == 9 ? "A" : "error_name";
                break;
            case 11:
                name = this.noteValue == 11 ? "B" : "error_name";
                break;
            case 12:
                name = this.noteValue == 12 ? "C" : "error_name";
                break;
            case 14:
                name = this.noteValue == 14 ? "D" : "error_name";
                break;
            case 16:
                name = this.noteValue == 16 ? "E" : "error_name";
                break;
            case 17:
                name = this.noteValue == 17 ? "F" : "error_name";
                break;
            case 19:
                name = this.noteValue == 19 ? "G" : "error_name";
                break;
            case 21:
                name = this.noteValue == 21 ? "A" : "error_name";
                break;
            case 23:
                name = this.noteValue == 23 ? "B" : "error_name";
                break;
            default:
                name = "error_name";
                break;
        }
        this.letter = name;
        Log.d("OkramDebug", "ScaleNote.class: notevalue = " + this.noteValue + ". Key name = " + this.letter);
        return this.letter;
    }

    public final void updateAccidentalName() {
        Log.d("OkramDebug",
                Helpers.logAndNewBuilder("OkramDebug", "updateNameAccidental()", "updateNameAccidental() accidental -> ")
                .append(this.accidental).toString());
        Log.d("OkramDebug", "updateNameAccidental() name before -> " + this.accidentalSymbol);
        // Covers -4 to 4, for example 3 gives "#x"; any other accidental leaves the previous
        // symbol unchanged.
        switch (this.accidental) {
            case -4:
                this.accidentalSymbol = "bbbb";
                break;
            case -3:
                this.accidentalSymbol = "bbb";
                break;
            case -2:
                this.accidentalSymbol = "bb";
                break;
            case -1:
                this.accidentalSymbol = "b";
                break;
            case 0:
                this.accidentalSymbol = "";
                break;
            case 1:
                this.accidentalSymbol = "#";
                break;
            case 2:
                this.accidentalSymbol = "x";
                break;
            case 3:
                this.accidentalSymbol = "#x";
                break;
            case 4:
                this.accidentalSymbol = "xx";
                break;
        }
        Log.d("OkramDebug", "updateNameAccidental() -> name after " + this.accidentalSymbol);
    }

    /**
     * Example: "F" and "#" give "F#", and a natural note's empty symbol gives the bare letter.
     */
    public final String getFullName() {
        return this.letter + this.accidentalSymbol;
    }
}
