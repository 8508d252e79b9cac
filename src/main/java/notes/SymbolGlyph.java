/*
 * Draws one symbol glyph chosen by variant, with a dot after it when the variant is above 50. The
 * symbol has no head and sits at a fixed stave offset that also depends on the variant. getBaseY
 * and getTipY take the glyph's text bounds, sized by getLineCount, and return their bottom and top
 * relative to that offset. Widths and drawing instead size the shared paint against a fixed
 * reference glyph.
 */
package notes;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.selrara.musikteori.utils.fm_score.FM_Score;

public final class SymbolGlyph extends ScoreElement {
    public SymbolGlyph(int variant, com.selrara.musikteori.utils.fm_score.FM_Score score) {
        super(score);
        this.variant = variant;
    }

    @Override
    public final float getBaseY() {
        float lineY = PositionHelpers.staveY(this.score, getLineOffset(), this.y);
        GlyphMetrics.fitTextSize(this.score, getSymbol(), getLineCount());
        Rect rect = new Rect();
        String symbol = getSymbol();
        this.score.paint.getTextBounds(symbol, 0, symbol.length(), rect);
        // Text bounds are relative to the baseline, so bottom gives the lowest drawn pixel and
        // top, in getTipY, the highest.
        return lineY + rect.bottom;
    }

    @Override
    public final float getStartX() {
        return this.x + this.margin;
    }

    @Override
    public final float getEndX() {
        // There is no head, so the extent is only spacing, symbol width, dot offset and dot.
        return this.x + this.margin + 0.0f + this.spacing + getTextWidth() + this.dotOffset + getDotWidth();
    }

    @Override
    public final float getTipY() {
        float lineY = PositionHelpers.staveY(this.score, getLineOffset(), this.y);
        GlyphMetrics.fitTextSize(this.score, getSymbol(), getLineCount());
        Rect rect = new Rect();
        String symbol = getSymbol();
        this.score.paint.getTextBounds(symbol, 0, symbol.length(), rect);
        return lineY + rect.top;
    }

    @Override
    public final float getHeadWidth() {
        return 0.0f;
    }

    @Override
    public final float getDotWidth() {
        GlyphMetrics.fitTextSize(this.score, "\ue4e6", 2.0f);
        return this.score.paint.measureText(this.variant > 50 ? " \ue1e7" : "");
    }

    @Override
    public final float getFlagWidth() {
        return getTextWidth();
    }

    @Override
    public final float getTextWidth() {
        GlyphMetrics.fitTextSize(this.score, "\ue4e6", 2.0f);
        return this.score.paint.measureText(getSymbol());
    }

    @Override
    public final float getLineOffset() {
        int variant = this.variant;
        // Pairs 1/51 and 16/66 sit at offset 1, variant 33 at 2.1, and every other variant at 2.
        return (variant == 1 || variant == 51) ? 1.0f : (variant == 2 || variant == 52 || variant == 4 || variant == 54 || variant == 8 || variant == 58) ? 2.0f : (variant == 16 || variant == 66) ? 1.0f : (variant == 32 || variant == 82) ? 2.0f : variant == 33 ? 2.1f : 2.0f;
    }

    @Override
    public final void draw(Canvas canvas) {
        if (!this.visible) {
            return;
        }
        super.draw(canvas);
        GlyphMetrics.fitTextSize(this.score, "\ue4e6", 2.0f);
        // The symbol is drawn with whatever paint color super.draw left; the color is reset to the
        // score color only before the dot.
        canvas.drawText(getSymbol(), this.x + this.margin + 0.0f + this.spacing, PositionHelpers.staveY(this.score, getLineOffset(), this.y), this.score.paint);
        this.score.paint.setColor(this.score.getColor());
        // The dot sits half a line lower than the symbol's offset.
        canvas.drawText(this.variant > 50 ? " \ue1e7" : "", this.x + this.margin + 0.0f + this.spacing + getTextWidth() + this.dotOffset, PositionHelpers.staveY(this.score, getLineOffset() + 0.5f, this.y), this.score.paint);
    }

    /**
     * Gives the size argument used only by getBaseY and getTipY; unknown variants give 0.
     */
    public final int getLineCount() {
        int variant = this.variant;
        if (variant == 1 || variant == 51 || variant == 2 || variant == 52) {
            return 1;
        }
        if (variant == 4 || variant == 54) {
            return 3;
        }
        if (variant == 8 || variant == 58) {
            return 2;
        }
        if (variant == 16 || variant == 66) {
            return 3;
        }
        if (variant == 32 || variant == 82) {
            return 4;
        }
        return variant == 33 ? 4 : 0;
    }

    public final String getSymbol() {
        int variant = this.variant;
        // Variant pairs map to the same glyph as their value above 50, so a dotted symbol differs
        // only by its dot. Unknown variants give an empty string.
        return (variant == 1 || variant == 51) ? "\ue4e3" : (variant == 2 || variant == 52) ? "\ue4e4" : (variant == 4 || variant == 54) ? "\ue4e5" : (variant == 8 || variant == 58) ? "\ue4e6" : (variant == 16 || variant == 66) ? "\ue4e7" : (variant == 32 || variant == 82) ? "\ue4e8" : variant == 33 ? "\ue4e9" : "";
    }
}
