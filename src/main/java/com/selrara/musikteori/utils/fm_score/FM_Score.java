package com.selrara.musikteori.utils.fm_score;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import notes.GlyphMetrics;

import java.util.ArrayList;
import java.util.List;

import notes.NoteGlyph;
import notes.ScoreElement;
import notes.ZoomListener;

/**
 * The staff view: a stave (two, braced, when a second clef is set) with its clef, key signature
 * and the notes and rests its callers add, left to right, one column per note or chord, wrapped
 * onto further lines when multi-line. Glyphs come from the music font in assets; pinching zooms.
 */
public class FM_Score extends View {
    /** The second stave's clef when there is no second stave. Clefs: 0 treble, 1 bass, 2 alto, 99 none. */
    public static final int NO_STAVE = -1;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float zoom = 1.0f;
    public float focusX;
    public float focusY;
    public float offsetX;
    public float offsetY;
    public boolean centerVertically;
    /** The column drawn highlighted, -1 for none. */
    public int selectedIndex = -1;

    private final ScaleGestureDetector scaleDetector;
    private final List<List<ScoreElement>> columns = new ArrayList<>();
    private final List<float[]> lines = new ArrayList<>();
    private float paddingS;
    private float paddingE;
    private int firstStaveClef;
    private int secondStaveClef = NO_STAVE;
    private int keySignature;
    private int align;
    private boolean startBar;
    private boolean endBar;
    private boolean multiLine;
    private boolean showBrace;
    private float sheetHeight;
    /** Lines, bars and glyphs take the theme's primary text colour, so they read in light and dark. */
    private final int color;
    private final int selectedColor = Color.rgb(0xD3, 0x2F, 0x2F);

    public FM_Score(Context context) {
        this(context, null);
    }

    public FM_Score(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray themeColors = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        color = themeColors.getColor(0, Color.BLACK);
        themeColors.recycle();
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "bravura.otf"));
        paint.setColor(color);
        scaleDetector = new ScaleGestureDetector(context, new ZoomListener(this));
    }

    public static float heightOf(FM_Score score) {
        return score.getHeight();
    }

    public static float sheetHeightOf(FM_Score score) {
        return score.sheetHeight;
    }

    public float getDistanceBetweenStaveLines() {
        return GlyphMetrics.dpToPx(getContext(), 8.0f);
    }

    public int getColor() {
        return color;
    }

    public int getStaveLineColor() {
        return color;
    }

    /** Space before the stave, in percent of the width. */
    public void setPaddingS(float percent) {
        paddingS = percent;
        update();
    }

    /** Space after the stave, in percent of the width. */
    public void setPaddingE(float percent) {
        paddingE = percent;
        update();
    }

    public void setFirstStaveClef(int clef) {
        firstStaveClef = clef;
        update();
    }

    public int getFirstStaveClef() {
        return firstStaveClef;
    }

    public void setSecondStaveClef(int clef) {
        secondStaveClef = clef;
        update();
    }

    public int getSecondStaveClef() {
        return secondStaveClef;
    }

    /** 0 none, 1..7 that many flats, 8..14 that many sharps less 7. */
    public void setKeySignature(int keySignature) {
        this.keySignature = keySignature;
        update();
    }

    public int getKeySignature() {
        return keySignature;
    }

    public void setCenterVertical(boolean center) {
        centerVertically = center;
        update();
    }

    /** 0 puts the notes at the start of the stave, any other value centres them. */
    public void setAlign(int align) {
        this.align = align;
        update();
    }

    public void setStartBar(boolean startBar) {
        this.startBar = startBar;
        update();
    }

    public void setEndBar(boolean endBar) {
        this.endBar = endBar;
        update();
    }

    public void setMultiLine(boolean multiLine) {
        this.multiLine = multiLine;
        update();
    }

    public void setShowBrace(boolean showBrace) {
        this.showBrace = showBrace;
        update();
    }

    public void clearStaffNotes() {
        columns.clear();
        update();
    }

    /** Adds a note or rest in a column of its own. */
    public void addStaffNote(ScoreElement element) {
        List<ScoreElement> column = new ArrayList<>();
        column.add(element);
        columns.add(column);
        update();
    }

    /** Adds the notes as one chord on the first stave. */
    public void addNotes(ArrayList<NoteGlyph> notes) {
        addNotes(notes, null);
    }

    /** Adds the notes as one chord; staves gives each note's stave (0 first, 1 second). */
    public void addNotes(ArrayList<NoteGlyph> notes, ArrayList<Integer> staves) {
        List<ScoreElement> column = new ArrayList<>();
        for (int i = 0; i < notes.size(); i++) {
            NoteGlyph note = notes.get(i);
            if (staves != null && i < staves.size()) {
                note.staff = staves.get(i);
            }
            column.add(note);
        }
        columns.add(column);
        update();
    }

    private void update() {
        requestLayout();
        invalidate();
    }

    private int staves() {
        return secondStaveClef == NO_STAVE ? 1 : 2;
    }

    /** Height of one line of music: the staves plus room for ledger lines above and below. */
    private float lineHeight() {
        float gap = getDistanceBetweenStaveLines();
        return (staves() == 2 ? 22.0f : 12.0f) * gap;
    }

    private float headerWidth() {
        float gap = getDistanceBetweenStaveLines();
        int accidentals = keySignature > 7 ? keySignature - 7 : keySignature;
        return (firstStaveClef == 99 ? 1.0f : 4.0f) * gap + accidentals * 1.2f * gap;
    }

    /** Places every column on its line and x, and each element's y at the top line of its stave. */
    private void layoutNotes(int width) {
        float gap = getDistanceBetweenStaveLines();
        float start = width * paddingS / 100.0f;
        float end = width * (1.0f - paddingE / 100.0f);
        float first = start + headerWidth();
        lines.clear();
        List<List<ScoreElement>> lineColumns = new ArrayList<>();
        List<Float> lineWidths = new ArrayList<>();
        float cursor = first;
        float top = 4.0f * gap;
        for (List<ScoreElement> column : columns) {
            float headWidth = 0.0f;
            for (ScoreElement element : column) {
                element.margin = 0.0f;
                element.x = 0.0f;
                headWidth = Math.max(headWidth, element.getHeadWidth());
            }
            float columnWidth = 0.0f;
            for (ScoreElement element : column) {
                element.margin = headWidth - element.getHeadWidth();
                columnWidth = Math.max(columnWidth, element.getEndX());
            }
            columnWidth += 1.5f * gap;
            if (multiLine && cursor + columnWidth > end && !lineColumns.isEmpty()) {
                placeLine(lineColumns, lineWidths, top, first, end, cursor);
                lineColumns.clear();
                lineWidths.clear();
                top += lineHeight();
                cursor = first;
            }
            lineColumns.add(column);
            lineWidths.add(columnWidth);
            cursor += columnWidth;
        }
        placeLine(lineColumns, lineWidths, top, first, end, cursor);
        sheetHeight = top + lineHeight() - 4.0f * gap;
    }

    private void placeLine(List<List<ScoreElement>> lineColumns, List<Float> widths, float top, float first, float end, float cursor) {
        float gap = getDistanceBetweenStaveLines();
        float x = first + (align != 0 ? Math.max(0.0f, (end - cursor) / 2.0f) : 0.0f);
        for (int i = 0; i < lineColumns.size(); i++) {
            for (ScoreElement element : lineColumns.get(i)) {
                element.x = x;
                element.y = top + (element.staff == 1 ? 10.0f * gap : 0.0f);
            }
            x += widths.get(i);
        }
        lines.add(new float[]{top, end});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        layoutNotes(width);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        if (mode != MeasureSpec.EXACTLY) {
            int wanted = (int) Math.ceil(sheetHeight);
            height = mode == MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutNotes(w);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        return scaleDetector.isInProgress() || event.getPointerCount() > 1 || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        layoutNotes(getWidth());
        float gap = getDistanceBetweenStaveLines();
        float start = getWidth() * paddingS / 100.0f;
        canvas.save();
        if (centerVertically) {
            canvas.translate(0.0f, (getHeight() - sheetHeight) / 2.0f);
        }
        canvas.translate(offsetX, offsetY);
        canvas.scale(zoom, zoom);
        float line = Math.max(1.0f, gap / 8.0f);
        for (float[] system : lines) {
            float top = system[0];
            float end = system[1];
            paint.setColor(color);
            float bottom = top + (staves() == 2 ? 14.0f : 4.0f) * gap;
            for (int stave = 0; stave < staves(); stave++) {
                float staveTop = top + stave * 10.0f * gap;
                for (int i = 0; i < 5; i++) {
                    canvas.drawRect(start, staveTop + i * gap - line / 2, end, staveTop + i * gap + line / 2, paint);
                }
                drawClefAndKey(canvas, stave == 0 ? firstStaveClef : secondStaveClef, start, staveTop);
            }
            paint.setColor(color);
            if (startBar || staves() == 2) {
                canvas.drawRect(start - line / 2, top, start + line / 2, bottom, paint);
            }
            if (endBar) {
                canvas.drawRect(end - line, top, end + line, bottom, paint);
            }
            if (showBrace && staves() == 2) {
                paint.setTextSize(bottom - top);
                canvas.drawText("\ue000", start - gap, bottom, paint);
            }
        }
        for (int i = 0; i < columns.size(); i++) {
            for (ScoreElement element : columns.get(i)) {
                int elementColor = element.color;
                if (i == selectedIndex) {
                    element.color = selectedColor;
                }
                element.draw(canvas);
                element.color = elementColor;
            }
        }
        paint.setColor(color);
        canvas.restore();
    }

    private void drawClefAndKey(Canvas canvas, int clef, float start, float top) {
        float gap = getDistanceBetweenStaveLines();
        paint.setColor(color);
        paint.setTextSize(4.0f * gap);
        if (clef == 99) {
            return;
        }
        // A clef's glyph sits on its line: G on the 4th line from the top, F on the 2nd, C on the 3rd.
        String glyph = clef == 1 ? "\ue062" : clef == 2 ? "\ue05c" : "\ue050";
        float clefLine = clef == 1 ? 1.0f : clef == 2 ? 2.0f : 3.0f;
        canvas.drawText(glyph, start + 0.5f * gap, top + clefLine * gap, paint);
        // Positions of the sharps (F C G D A E B) and the flats (B E A D G C F) on the treble
        // stave, in gaps below the top line; bass sits one gap, alto half a gap lower.
        float[] sharps = {0.0f, 1.5f, -0.5f, 1.0f, 2.5f, 0.5f, 2.0f};
        float[] flats = {2.0f, 0.5f, 2.5f, 1.0f, 3.0f, 1.5f, 3.5f};
        boolean sharp = keySignature > 7;
        int count = sharp ? keySignature - 7 : keySignature;
        float shift = clef == 1 ? 1.0f : clef == 2 ? 0.5f : 0.0f;
        for (int i = 0; i < count; i++) {
            float position = (sharp ? sharps[i] : flats[i]) + shift;
            canvas.drawText(sharp ? "\ue262" : "\ue260", start + 4.0f * gap + i * 1.2f * gap, top + position * gap, paint);
        }
    }
}
