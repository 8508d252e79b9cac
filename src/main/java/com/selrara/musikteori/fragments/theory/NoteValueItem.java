package com.selrara.musikteori.fragments.theory;

/** One cell of the note-value grid: its picture, title and text. */
public final class NoteValueItem {
    public final int imageResId;
    public final String title;
    public final String subtitle;

    public NoteValueItem(int imageResId, String title, String subtitle) {
        this.imageResId = imageResId;
        this.title = title;
        this.subtitle = subtitle;
    }
}
