/*
 * Holds one note-value row's image and two text views so NoteValueAdapter can rebind without
 * repeated lookups.
 */
package com.selrara.musikteori.fragments.theory;

import android.widget.ImageView;
import android.widget.TextView;

public final class NoteValueViewHolder {
    public ImageView image;
    public TextView subtitle;
    public TextView title;

    public NoteValueViewHolder() {
    }
}
