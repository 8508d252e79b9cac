/*
 * Draws one note as a score element: a head glyph, a stem or flag glyph, an optional dot, and
 * ledger lines, all placed from the step, octave and clef. The constructor fixes the stem
 * direction, and getLineOffset turns step and octave into a stave offset in half-line units.
 * getBaseY, getTipY and draw all work from that offset. Every width and height getter resizes the
 * score's shared paint with GlyphMetrics.fitTextSize before measuring, so results never depend on
 * the text size an earlier call left behind. Variants above 50 add a dot after the stem glyph.
 */
package notes;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import com.selrara.musikteori.utils.fm_score.FM_Score;

import logging.DebugLogger;

public final class NoteGlyph extends ScoreElement {
    /**
     * When true, getFlagSymbol returns a plain glyph even when a flag is asked for; getFlagHeight
     * suspends it while it measures.
     */
    public boolean noStemVariant;

    /**
     * Keeps variant 1 and always points the stem up, without looking at the clef.
     */
    public NoteGlyph(com.selrara.musikteori.utils.fm_score.FM_Score score, int step, int octave, int head) {
        super(score);
        this.step = step;
        this.head = head;
        this.octave = octave;
        this.variant = 1;
        this.flagged = true;
        this.stemUp = true;
        this.noStemVariant = false;
    }

    public NoteGlyph(com.selrara.musikteori.utils.fm_score.FM_Score score, int step, int octave, int head, int variant) {
        super(score);
        this.step = step;
        this.head = head;
        this.octave = octave;
        this.variant = variant;
        this.flagged = true;
        // Stem direction depends on the clef, the octave and the step
        if (score.getFirstStaveClef() == 0) {
            if (octave >= 4) {
                DebugLogger.logValue("Octave = ", octave, "FM_note");
                if (step == 6) {
                    Log.d("FM_note", "Note = " + step + ". Stemup is set to false");
                    this.stemUp = false;
                } else {
                    this.stemUp = octave <= 4;
                    if (!this.stemUp) {
                        Log.d("FM_note", "Octave = " + octave + ". Stemup is set to false");
                    }
                }
            } else {
                this.stemUp = true;
            }
        } else if (score.getFirstStaveClef() == 1) {
            // Clef 1: from octave 2 up, step 0 keeps the stem up, and any other step turns it down
            // above octave 2.
            if (octave >= 2) {
                DebugLogger.logValue("Octave = ", octave, "FM_note BASS CLEF");
                if (step == 0) {
                    Log.d("FM_note", "Note = " + step + ". Stemup is set to false");
                    this.stemUp = true;
                } else {
                    this.stemUp = octave <= 2;
                    if (!this.stemUp) {
                        Log.d("FM_note", "Octave = " + octave + ". Stemup is set to false");
                    }
                }
            } else {
                this.stemUp = true;
            }
        } else if (octave >= 4) {
            DebugLogger.logValue("Octave = ", octave, "FM_note");
            if (step == 1) {
                Log.d("FM_note", "Note = " + step + ". Stemup is set to false");
                this.stemUp = false;
            } else {
                this.stemUp = octave <= 3;
                if (!this.stemUp) {
                    Log.d("FM_note", "Octave = " + octave + ". Stemup is set to false");
                }
            }
        } else {
            this.stemUp = true;
        }
        // Clef 99 picks a random stem direction
        if (score.getFirstStaveClef() == 99) {
            double random = Math.random();
            if (random > 0.5d) {
                this.stemUp = false;
                this.step = 9;
            } else {
                this.stemUp = true;
            }
        }
        this.noStemVariant = false;
    }

    @Override
    public final float getHeadWidth() {
        // Sizes the paint against a fixed reference glyph, so head, dot and drawn head all share
        // one text size.
        GlyphMetrics.fitTextSize(this.score, "\ue262", 2.0f);
        return this.score.paint.measureText(getHeadSymbol());
    }

    @Override
    public final float getDotWidth() {
        GlyphMetrics.fitTextSize(this.score, "\ue262", 2.0f);
        return this.score.paint.measureText(this.variant > 50 ? " \ue1e7" : "");
    }

    @Override
    public final float getFlagWidth() {
        // The paint is sized from the unflagged glyph even though the measured glyph may be the
        // flagged one.
        GlyphMetrics.fitTextSize(this.score, getFlagSymbol(false), 1.0f);
        return this.score.paint.measureText(getFlagSymbol(this.flagged));
    }

    @Override
    public final float getTextWidth() {
        GlyphMetrics.fitTextSize(this.score, getFlagSymbol(false), 1.0f);
        return this.score.paint.measureText(getFlagSymbol(false));
    }

    @Override
    public final float getBaseY() {
        // With the stem up, the base is half a stave-line offset past the head. With the stem
        // down, it is half the line distance in pixels above it.
        float headY = PositionHelpers.staveY(this.score, getLineOffset(), this.y);
        if (this.stemUp) {
            return PositionHelpers.staveY(this.score, 0.5f, headY);
        }
        return headY - (this.score.getDistanceBetweenStaveLines() * 0.5f);
    }

    @Override
    public final float getStartX() {
        return this.x + this.margin;
    }

    @Override
    public final float getEndX() {
        // Takes the wider of two layouts: head, spacing, stem text, dot offset and dot, or head,
        // spacing and flag.
        return Math.max(this.x + this.margin + getHeadWidth() + this.spacing + getTextWidth() + this.dotOffset + getDotWidth(), this.x + this.margin + getHeadWidth() + this.spacing + getFlagWidth());
    }

    @Override
    public final float getTipY() {
        // The tip lies one flag height beyond the base, above it for stems up and below it for
        // stems down.
        float a = this.stemUp ? getBaseY() - getFlagHeight(this.flagged) : getBaseY() + getFlagHeight(this.flagged);
        return a;
    }

    @Override
    public final float getLineOffset() {
        this.step.equals(0);
        // Each step adds half a line: step n gives -0.5n for n from 1 to 20, and any other step
        // leaves 0.
        float f = this.step.equals(1) ? -0.5f : 0.0f;
        if (this.step.equals(2)) {
            f = -1.0f;
        }
        if (this.step.equals(3)) {
            f = -1.5f;
        }
        if (this.step.equals(4)) {
            f = -2.0f;
        }
        if (this.step.equals(5)) {
            f = -2.5f;
        }
        if (this.step.equals(6)) {
            f = -3.0f;
        }
        if (this.step.equals(7)) {
            f = -3.5f;
        }
        if (this.step.equals(8)) {
            f = -4.0f;
        }
        if (this.step.equals(9)) {
            f = -4.5f;
        }
        if (this.step.equals(10)) {
            f = -5.0f;
        }
        if (this.step.equals(11)) {
            f = -5.5f;
        }
        if (this.step.equals(12)) {
            f = -6.0f;
        }
        if (this.step.equals(13)) {
            f = -6.5f;
        }
        if (this.step.equals(14)) {
            f = -7.0f;
        }
        if (this.step.equals(15)) {
            f = -7.5f;
        }
        if (this.step.equals(16)) {
            f = -8.0f;
        }
        if (this.step.equals(17)) {
            f = -8.5f;
        }
        if (this.step.equals(18)) {
            f = -9.0f;
        }
        if (this.step.equals(19)) {
            f = -9.5f;
        }
        if (this.step.equals(20)) {
            f = -10.0f;
        }
        int firstStaveClef = this.score.getFirstStaveClef();
        // Staff 1 reads the second stave's clef; every other staff uses the first.
        if (this.staff == 1) {
            firstStaveClef = this.score.getSecondStaveClef();
        }
        // Each octave spans 3.5 lines, which is seven steps of 0.5. Example: clef 0, step 2,
        // octave 4 gives -1 + 5 + 0 = 4. Clef 1, step 0, octave 3 gives 6 - 3.5 = 2.5. An unknown
        // clef returns 0 whatever the step.
        switch (firstStaveClef) {
            case 0:
                f += 5.0f;
                return f + (3.5f * (4 - this.octave));
            case 1:
                f += 6.0f;
                return f + (3.5f * (2 - this.octave));
            case 2:
                f += 2.0f;
                return f + (3.5f * (4 - this.octave));
            case 99:
                f += 2.5f;
                return f + (3.5f * (2 - this.octave));
            default:
                return 0.0f;
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        if (!this.visible) {
            return;
        }
        super.draw(canvas);
        this.score.paint.setColor(this.score.getStaveLineColor());
        float lineOffset = getLineOffset();
        // Offsets of 5 or more, or below 0, fall outside the stave lines and need ledger lines.
        int outsideStave = !(lineOffset >= 5.0f || lineOffset < 0.0f) ? 0 : 1;
        float headY = PositionHelpers.staveY(this.score, lineOffset, this.y);
        float headWidth = getHeadWidth();
        float stemWidth = getTextWidth();
        // Ledger lines for positions outside the five stave lines
        if (outsideStave != 0) {
            if (lineOffset >= 5.0f) {
                for (int line = 5; line <= lineOffset; line++) {
                    float lineY = PositionHelpers.staveY(this.score, line, this.y);
                    // Each ledger line spans the stem glyph plus a third of the line distance on
                    // each side, with 0.25 dp of thickness above and below the line.
                    canvas.drawRect(this.x + this.margin + headWidth + this.spacing - (this.score.getDistanceBetweenStaveLines() / 3.0f), lineY - GlyphMetrics.dpToPx(this.score.getContext(), 0.25f), this.x + this.margin + headWidth + this.spacing + stemWidth + (this.score.getDistanceBetweenStaveLines() / 3.0f), lineY + GlyphMetrics.dpToPx(this.score.getContext(), 0.25f), this.score.paint);
                }
            }
            if (lineOffset < 0.0f) {
                // Counts down from -1; offset -1.5 gets only line -1, and offset -0.5 gets none.
                for (int line = -1; line >= lineOffset; line--) {
                    float lineY = PositionHelpers.staveY(this.score, line, this.y);
                    canvas.drawRect(this.x + this.margin + headWidth + this.spacing - (this.score.getDistanceBetweenStaveLines() / 3.0f), lineY - GlyphMetrics.dpToPx(this.score.getContext(), 0.25f), this.x + this.margin + headWidth + this.spacing + stemWidth + (this.score.getDistanceBetweenStaveLines() / 3.0f), lineY + GlyphMetrics.dpToPx(this.score.getContext(), 0.25f), this.score.paint);
                }
            }
        }
        this.score.paint.setColor(this.score.getColor());
        this.score.paint.setColor(this.color);
        GlyphMetrics.fitTextSize(this.score, "\ue262", 2.0f);
        canvas.drawText(getHeadSymbol(), this.x + this.margin, headY, this.score.paint);
        // The stem glyph is sized against a different reference than the head, so head and stem
        // text sizes can differ.
        GlyphMetrics.fitTextSize(this.score, "\ue1b0", 1.0f);
        canvas.drawText(getFlagSymbol(this.flagged), this.x + this.margin + headWidth + this.spacing, headY, this.score.paint);
        if (this.variant > 50) {
            // When the head sits on a whole offset (fraction under 0.1), the dot moves by 0.2 of
            // the line distance: upward in y for stems up, downward for stems down.
            float dotShift = Math.abs(lineOffset) - Math.floor(Math.abs(lineOffset)) < 0.1 ? (this.stemUp ? -this.score.getDistanceBetweenStaveLines() : this.score.getDistanceBetweenStaveLines()) * 0.2f : 0.0f;
            canvas.drawText(this.variant > 50 ? " \ue1e7" : "", this.x + this.margin + headWidth + this.spacing + stemWidth + this.dotOffset, headY + dotShift, this.score.paint);
        }
        // Restores the score color so later drawing with the shared paint is not tinted by this
        // note.
        this.score.paint.setColor(this.score.getColor());
    }

    /**
     * Head values 1 to 7 each pick a glyph, and 6 combines two of them. Values above 100 pick by
     * head minus 100 and wrap the glyph in a fixed prefix and suffix, so 103 gives prefix, glyph
     * 3, suffix and a space. Any other value returns an empty string.
     */
    public final String getHeadSymbol() {
        int i;
        String open;
        String close;
        String result = "";
        int head = this.head;
        // Values above 100 add an enclosing prefix and suffix
        if (head > 100) {
            i = head - 100;
            open = "\ue092";
            close = "\ue093";
        } else {
            i = head;
            open = "";
            close = open;
        }
        if (i == 1) {
            result = StringConcat.concat(open, "\ue261", close, " ");
        }
        if (i == 2) {
            result = StringConcat.concat(open, "\ue260", close, " ");
        }
        if (i == 3) {
            result = StringConcat.concat(open, "\ue262", close, " ");
        }
        if (i == 4) {
            result = StringConcat.concat(open, "\ue263", close, " ");
        }
        if (i == 5) {
            result = StringConcat.concat(open, "\ue264", close, " ");
        }
        if (i == 6) {
            result = StringConcat.concat(open, "\ue262 \ue263", close, " ");
        }
        return i == 7 ? StringConcat.concat(open, "\ue266", close, " ") : result;
    }

    // With noStemVariant set, the plain glyphs are used instead of the flagged ones
    public final String getFlagSymbol(boolean withFlag) {
        int variant = this.variant;
        String str = (variant != 1 && variant != 51) ? (!withFlag || this.noStemVariant) ? (variant == 2 || variant == 52) ? "\ue1b0" : "\ue1af" : this.stemUp ? (variant == 2 || variant == 52) ? "\ue1d3" : (variant == 4 || variant == 54) ? "\ue1d5" : (variant == 8 || variant == 58) ? "\ue1d7" : (variant == 16 || variant == 66) ? "\ue1d9" : (variant == 32 || variant == 82) ? "\ue1db" : "" : (variant == 2 || variant == 52) ? "\ue1d4" : (variant == 4 || variant == 54) ? "\ue1d6" : (variant == 8 || variant == 58) ? "\ue1d8" : (variant == 16 || variant == 66) ? "\ue1da" : (variant == 32 || variant == 82) ? "\ue1dc" : "" : "\ue0a2";
        return str;
    }

    /**
     * The glyph measured follows the flagged field; withFlag only decides whether noStemVariant is
     * cleared during the measurement and then restored.
     */
    public final float getFlagHeight(boolean withFlag) {
        GlyphMetrics.fitTextSize(this.score, getFlagSymbol(false), 1.0f);
        boolean savedNoStem = this.noStemVariant;
        if (withFlag) {
            this.noStemVariant = false;
        }
        Rect rect = new Rect();
        String flagSymbol = getFlagSymbol(this.flagged);
        this.score.paint.getTextBounds(flagSymbol, 0, flagSymbol.length(), rect);
        this.noStemVariant = savedNoStem;
        return rect.height();
    }
}
