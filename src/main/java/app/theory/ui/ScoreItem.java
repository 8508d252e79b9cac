/*
 * Record of one scale card's inputs for ScoreAdapter, held in final fields: key, accidental, clef,
 * formula, chord intervals and three strings. The seven-argument constructor leaves subtitle
 * empty; the eight-argument one takes it explicitly.
 */
package app.theory.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Scanner;

/**
 * ScoreAdapter reads key as the scale key, accidental as the tonic's accidental and scaleDegrees
 * as the formula; chordIntervals length picks which notes are drawn.
 */
public final class ScoreItem {

    public final int key;
    public final int accidental;
    public final int clef;
    /**
     * Stored as given, not copied, so later changes to the caller's array reach the adapter.
     */
    public final int[] scaleDegrees;
    /**
     * Must be non-empty: length 0 falls to the adapter's default case, which reads entries 0 and
     * 1.
     */
    public final int[] chordIntervals;
    public final String subtitle;


    public final String description;

    public final String name;

    /**
     * description must be non-null because it is passed to a Scanner.
     */
    public ScoreItem(int key, int accidental, int clef, int[] scaledegrees, int[] chordIntervals, String name, String description) {
        // The seven-argument form always stores an empty subtitle, which the scale card shows as
        // its detail line.
        this.subtitle = "";
        this.key = key;
        this.accidental = accidental;
        this.clef = clef;
        this.scaleDegrees = scaledegrees;
        this.description = description;
        this.chordIntervals = chordIntervals;
        this.name = name;
        Scanner scanner = new Scanner(description);
        ArrayList<String> list = new ArrayList<String>();
        while(scanner.hasNextLine())
            list.add(scanner.nextLine());
        scanner.close();

        Collections.reverse(list);
    }

    public ScoreItem(int key, int accidental, int clef, int[] scaledegrees, int[] chordIntervals, String name, String description, String subtitle) {
        this.key = key;
        this.accidental = accidental;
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
