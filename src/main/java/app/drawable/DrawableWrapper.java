/*
 * Forwards drawing, sizing, state, level, tint and hotspot calls to one wrapped drawable, and
 * registers itself as that drawable's callback so the child's invalidate and schedule requests
 * become the wrapper's own. Subclasses extend it: draw, intrinsic size, state change, hotspot and
 * visibility can be overridden, while every other override here is final.
 */
package app.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Drawable that forwards drawing and state to a wrapped drawable.
 */
abstract public class DrawableWrapper extends Drawable implements Drawable.Callback {
    /**
     * Every forwarding method dereferences this field, so it must be non-null before any drawing
     * or state call.
     */
    public Drawable wrapped;

    public DrawableWrapper(Drawable drawable) {
        if (wrapped != null) {
            wrapped.setCallback(null);
        }
        wrapped = drawable;
        if (drawable != null) {
            // Registering as the callback routes the child's invalidation and scheduling through
            // the callback methods below to this wrapper's own callback.
            drawable.setCallback(this);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        wrapped.draw(canvas);
    }

    @Override
    public final int getChangingConfigurations() {
        return wrapped.getChangingConfigurations();
    }

    @Override
    public final Drawable getCurrent() {
        return wrapped.getCurrent();
    }

    @Override
    public int getIntrinsicHeight() {
        return wrapped.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return wrapped.getIntrinsicWidth();
    }

    @Override
    public final int getMinimumHeight() {
        return wrapped.getMinimumHeight();
    }

    @Override
    public final int getMinimumWidth() {
        return wrapped.getMinimumWidth();
    }

    @Override
    public final int getOpacity() {
        return wrapped.getOpacity();
    }

    @Override
    public final boolean getPadding(Rect rect) {
        // Fills rect with the child's padding, and the result says whether the child has any.
        return wrapped.getPadding(rect);
    }

    @Override
    public final int[] getState() {
        return wrapped.getState();
    }

    @Override
    public final Region getTransparentRegion() {
        return wrapped.getTransparentRegion();
    }

    @Override
    public final void invalidateDrawable(Drawable who) {
        // Ignores which drawable asked and invalidates the wrapper, so its host redraws the whole
        // composite.
        invalidateSelf();
    }

    @Override
    public final boolean isAutoMirrored() {
        // DrawableCompat handles auto-mirroring across platform API levels.
        return DrawableCompat.isAutoMirrored(wrapped);
    }

    @Override
    public final boolean isStateful() {
        return wrapped.isStateful();
    }

    @Override
    public final void jumpToCurrentState() {
        wrapped.jumpToCurrentState();
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        // Keeps the child's bounds equal to the wrapper's, so both draw in the same rectangle.
        wrapped.setBounds(bounds);
    }

    @Override
    public final boolean onLevelChange(int level) {
        // Returns the child's change result, which tells the framework whether a redraw is needed.
        return wrapped.setLevel(level);
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // State is pushed to the child, and its return value decides whether the wrapper redraws.
        return wrapped.setState(state);
    }

    @Override
    public final void scheduleDrawable(Drawable who, Runnable what, long when) {
        // Frames the child schedules are rescheduled through this wrapper's own callback.
        scheduleSelf(what, when);
    }

    @Override
    public final void setAlpha(int alpha) {
        wrapped.setAlpha(alpha);
    }

    @Override
    public final void setAutoMirrored(boolean mirrored) {
        DrawableCompat.setAutoMirrored(wrapped, mirrored);
    }

    @Override
    public final void setChangingConfigurations(int configs) {
        wrapped.setChangingConfigurations(configs);
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
        wrapped.setColorFilter(cf);
    }

    @Override
    public final void setDither(boolean dither) {
        wrapped.setDither(dither);
    }

    @Override
    public final void setFilterBitmap(boolean filter) {
        wrapped.setFilterBitmap(filter);
    }

    @Override
    public void setHotspot(float x, float y) {
        // Hotspot calls go through DrawableCompat so older platform versions are handled.
        DrawableCompat.setHotspot(wrapped, x, y);
    }

    @Override
    public void setHotspotBounds(int left, int top, int right, int bottom) {
        DrawableCompat.setHotspotBounds(wrapped, left, top, right, bottom);
    }

    @Override
    public final void setTint(int tintColor) {
        DrawableCompat.setTint(wrapped, tintColor);
    }

    @Override
    public final void setTintList(ColorStateList tint) {
        DrawableCompat.setTintList(wrapped, tint);
    }

    @Override
    public final void setTintMode(PorterDuff.Mode tintMode) {
        DrawableCompat.setTintMode(wrapped, tintMode);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        return super.setVisible(visible, restart) || wrapped.setVisible(visible, restart);
    }

    @Override
    public final void unscheduleDrawable(Drawable who, Runnable what) {
        // Cancels through the wrapper's callback, matching scheduleDrawable.
        unscheduleSelf(what);
    }
}
