/*
 * Binds an array of RestItem entries to list rows. The same array goes to the superclass, which
 * uses it for the row count, while getView fills each row's two text views from items at the given
 * position.
 */
package gridadapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.appodeal.consent.networking.RestItem;
import com.selrara.musikteori.R;

/** The rests grid: each row shows a rest's title and text. */
public final class RestAdapter extends ArrayAdapter {
    public RestItem[] items;
    public int layoutResId;

    public RestAdapter(Context context, int layoutResId, RestItem[] items) {
        super(context, layoutResId, (Object[]) items);
        this.layoutResId = layoutResId;
        this.items = items;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            // A row is inflated only when no recycled view is passed in. The context must be an
            // Activity or this cast fails, and attachToRoot is false so the list can add the row
            // itself.
            rowView = ((Activity) getContext()).getLayoutInflater().inflate(layoutResId, parent, false);
        }
        // position indexes items directly, so items must stay the same array handed to the
        // superclass.
        RestItem item = items[position];
        ((TextView) rowView.findViewById(R.id.restTitle)).setText(item.title);
        ((TextView) rowView.findViewById(R.id.restText)).setText(item.text);
        return rowView;
    }
}
