package com.mbridge.msdk.advanced.js;

import com.selrara.musikteori.utils.fm_score.FM_Score;

import java.util.ArrayList;

/** Helpers the compiler moved out of the app's code (notes.NoteGlyph, notes.SymbolGlyph, scale.ScaleGenerator). */
public final class c_2 {
    private c_2() {
    }

    /** The y of a stave position: lineOffset stave gaps below y. */
    public static float c(FM_Score score, float lineOffset, float y) {
        return y + lineOffset * score.getDistanceBetweenStaveLines();
    }

    /** The element fromEnd places before the end of the list (1 = the last). */
    public static Object j(ArrayList list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }
}
