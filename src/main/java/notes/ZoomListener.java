/*
 * Handles pinch gestures for the score: it multiplies the zoom, clamps it to between 1 and 5, and
 * shifts the offsets so the point under the fingers stays in place. It then invalidates the view
 * so it redraws.
 */
package notes;

import android.view.ScaleGestureDetector;

import com.selrara.musikteori.utils.fm_score.FM_Score;

public final class ZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final com.selrara.musikteori.utils.fm_score.FM_Score score;

    public ZoomListener(com.selrara.musikteori.utils.fm_score.FM_Score score) {
        this.score = score;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        float previousZoom = this.score.zoom;
        this.score.zoom *= scaleGestureDetector.getScaleFactor();
        // Example: zoom 4.8 with factor 1.1 gives 5.28, which clamps to 5, so the ratio used below
        // is 5 / 4.8 rather than 1.1.
        this.score.zoom = Math.max(1.0f, Math.min(this.score.zoom, 5.0f));
        float zoomRatio = this.score.zoom / previousZoom;
        this.score.focusX = scaleGestureDetector.getFocusX();
        this.score.focusY = scaleGestureDetector.getFocusY();
        if (this.score.centerVertically) {
            // With vertical centering, the focus is moved by half the gap between view height and
            // sheet height, putting it in sheet coordinates.
            this.score.focusY -= (FM_Score.heightOf(this.score) / 2.0f) - (FM_Score.sheetHeightOf(this.score) / 2.0f);
        }
        // Keep the focus point in place while zooming
        this.score.offsetX += (this.score.offsetX - this.score.focusX) * (zoomRatio - 1.0f);
        this.score.offsetY += (this.score.offsetY - this.score.focusY) * (zoomRatio - 1.0f);
        this.score.invalidate();
        return true;
    }
}
