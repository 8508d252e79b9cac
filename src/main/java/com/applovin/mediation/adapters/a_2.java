package com.applovin.mediation.adapters;

/** A helper the compiler moved out of the app's code (notes.NoteGlyph): four strings joined. */
public final class a_2 {
    private a_2() {
    }

    public static String p(String a, String b, String c, String d) {
        return a + b + c + d;
    }
}
