/*
 * Interface returning a float height and width for an int index, a view and its parent.
 */
package ui.measure;

import android.view.View;
import android.view.ViewGroup;

public interface SizeProvider {
    float getHeight(int i, View view, ViewGroup viewGroup);

    float getWidth(int i, View view, ViewGroup viewGroup);
}
