package notes;

import android.graphics.Canvas;

import com.selrara.musikteori.utils.fm_score.FM_Score;

/**
 * What the staff view lays out and draws: a note or a rest at a stave position. The view sets x
 * and y (the top line of the element's stave) before it draws; step, octave and head place and
 * mark a note, variant is its duration (1..32, +50 dotted).
 */
public abstract class ScoreElement {
    public final FM_Score score;
    public Integer step = 0;
    public int head;
    public int octave;
    public int variant;
    public boolean flagged;
    public boolean stemUp;
    public float x;
    public float y;
    public float margin;
    public float spacing;
    public float dotOffset;
    public int staff;
    public boolean visible = true;
    public int color;

    public ScoreElement(FM_Score score) {
        this.score = score;
        this.color = score.getColor();
    }

    public abstract float getHeadWidth();

    public abstract float getDotWidth();

    public abstract float getFlagWidth();

    public abstract float getTextWidth();

    public abstract float getBaseY();

    public abstract float getStartX();

    public abstract float getEndX();

    public abstract float getTipY();

    public abstract float getLineOffset();

    public void draw(Canvas canvas) {
    }
}
