package notes;

import com.selrara.musikteori.utils.fm_score.FM_Score;

import java.util.List;

/**
 * Helpers the compiler moved out of the app's code: list helpers (scale.ScaleGenerator) and the
 * stave position of a glyph (notes.NoteGlyph, notes.SymbolGlyph).
 */
public final class PositionHelpers {
    // The element n places from the end: n = 1 gives the last one.
    public static Object fromEnd(List list, int n) {
        return list.get(list.size() - n);
    }

    /** The y of a stave position: lineOffset stave gaps below y. */
    public static float staveY(FM_Score score, float lineOffset, float y) {
        return y + lineOffset * score.getDistanceBetweenStaveLines();
    }
}
