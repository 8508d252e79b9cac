/*
 * Builds each note-value row by reusing or inflating a row view, then copying one NoteValueItem's
 * title, subtitle and image into it through a NoteValueViewHolder kept in the view's tag. Rows are
 * filled from the items field, not from the array given to the superclass.
 */
package com.selrara.musikteori.fragments.theory;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrara.musikteori.R;

public final class NoteValueAdapter extends ArrayAdapter {
    /**
     * getView indexes this by position, so it must be assigned before the list draws and hold at
     * least getCount() entries, a count that comes from the constructor's array.
     */
    public NoteValueItem[] items;
    /**
     * This must be set before the first row is inflated.
     */
    public int layoutResId;

    public NoteValueAdapter(Context context, int resource, Object[] args) {
        super(context, resource, args);
    }

    @Override
    public final View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
        // A recycled row already carries its holder tag, so inflation and the three findViewById
        // lookups run only for new rows.
        android.view.View rowView = convertView;
        if (rowView == null) {
            // The cast requires the adapter's context to be an Activity.
            LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
            rowView = inflater.inflate(layoutResId, parent, false);
            NoteValueViewHolder viewHolder = new NoteValueViewHolder();
            viewHolder.image = (ImageView) rowView.findViewById(R.id.notevalueBoxIcon);
            viewHolder.title = (TextView) rowView.findViewById(R.id.notevalueTitle);
            viewHolder.subtitle = (TextView) rowView.findViewById(R.id.notevalueTableIntro);
            rowView.setTag(viewHolder);
        }
        // The tag is present here on both paths, because new rows get it just above.
        NoteValueItem item = items[position];
        ((NoteValueViewHolder) rowView.getTag()).title.setText(item.title);
        ((NoteValueViewHolder) rowView.getTag()).subtitle.setText(item.subtitle);
        ((NoteValueViewHolder) rowView.getTag()).image.setImageResource(item.imageResId);
        return rowView;
    }
}
