package notes;

import android.graphics.Rect;
import android.util.TypedValue;
import android.content.Context;

import com.selrara.musikteori.utils.fm_score.FM_Score;

/** Helpers the compiler moved out of the staff view's glyph code (notes.NoteGlyph, notes.SymbolGlyph). */
public final class GlyphMetrics {
    private GlyphMetrics() {
    }

    /** Sizes the score's paint so that the glyph text spans the given number of stave gaps. */
    public static void fitTextSize(FM_Score score, String text, float gaps) {
        score.paint.setTextSize(100.0f);
        Rect bounds = new Rect();
        score.paint.getTextBounds(text, 0, text.length(), bounds);
        // A glyph the font lacks measures nothing: fall back to the music-font size of 4 gaps per em.
        score.paint.setTextSize(bounds.height() > 0 ? 100.0f * gaps * score.getDistanceBetweenStaveLines() / bounds.height() : 4.0f * score.getDistanceBetweenStaveLines());
    }

    /** dp to px. */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
