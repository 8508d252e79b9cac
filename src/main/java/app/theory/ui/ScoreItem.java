package app.theory.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Scanner;

/**
 * ScoreAdapter reads noteCount as the scale key, rootNote as the octave and scaleDegrees as the
 * formula; chordIntervals length picks which notes are drawn.
 */
public final class ScoreItem {

    public final int noteCount;
    public final int rootNote;
    public final int clef;
    public final int[] scaleDegrees;
    public final int[] chordIntervals;
    public final String subtitle;


    public final String description;

    public final String name;

    /**
     * Subtitle is left empty in this form.
     */
    public ScoreItem(int noteCount, int rootNote, int clef, int[] scaledegrees, int[] chordIntervals, String name, String description) {
        this.subtitle = "";
        this.noteCount = noteCount;
        this.rootNote = rootNote;
        this.clef = clef;
        this.scaleDegrees = scaledegrees;
        this.description = description;
        this.chordIntervals = chordIntervals;
        this.name = name;
        // Description must be non-null, because Scanner rejects a null string.
        Scanner scanner = new Scanner(description);
        ArrayList<String> list = new ArrayList<String>();
        while(scanner.hasNextLine())
            list.add(scanner.nextLine());
        scanner.close();

        Collections.reverse(list);
    }

    /**
     * Same as the constructor above, with an explicit subtitle that the adapter shows in the
     * detail text.
     */
    public ScoreItem(int noteCount, int rootNote, int clef, int[] scaledegrees, int[] chordIntervals, String name, String description, String subtitle) {
        this.noteCount = noteCount;
        this.rootNote = rootNote;
        this.clef = clef;
        this.scaleDegrees = scaledegrees;
        this.chordIntervals = chordIntervals;
        this.description = description;
        this.subtitle = subtitle;
        this.name = name;
        Scanner scanner = new Scanner(description);
        ArrayList<String> list = new ArrayList<String>();
        while(scanner.hasNextLine())
            list.add(scanner.nextLine());
        scanner.close();

        Collections.reverse(list);

    }
}
