package sheetdata;

/**
 * One chord card: its key (0..6 = C..B as a scale step), the tonic's accidental shift (-1, 0, +1,
 * as ScaleGenerator reads it), clef, the scale formula, the scale degrees that make
 * the chord, and its name and description.
 */
public final class SheetScoreData {
    public final int key;
    public final int accidental;
    public final int clef;
    public final int[] formula;
    public final int[] scaleDegrees;
    public final String name;
    public final String description;

    public SheetScoreData(int key, int accidental, int clef, int[] formula, int[] scaleDegrees, String name, String description) {
        this.key = key;
        this.accidental = accidental;
        this.clef = clef;
        this.formula = formula;
        this.scaleDegrees = scaleDegrees;
        this.name = name;
        this.description = description;
    }
}
