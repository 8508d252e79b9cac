package drawables;

import android.graphics.Bitmap;

/** Stand-in for an ad/library class (not served): a plain class that lets app/callbacks/ActionDispatcher.kt compile; it does nothing. */
public class BitmapHolderDrawable {
    public Bitmap bitmap;
    public boolean loaded;

    public void invalidateSelf() {
    }
}
