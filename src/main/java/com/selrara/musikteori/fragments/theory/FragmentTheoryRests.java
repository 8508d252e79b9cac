/*
 * Fills a GridView with seven rests, from whole to sixty-fourth, each carrying a title and a text
 * from string resources. When the stored notation setting is 1, the alternative strings are used
 * instead. It reads the same preferences file and key as the note-value pages and reuses the
 * note-value grid layout, with its own row layout for the cells. Setup runs entirely in
 * onCreateView, and no click handling is attached to the grid.
 */
package com.selrara.musikteori.fragments.theory;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import gridadapters.RestAdapter;
import com.appodeal.consent.networking.RestItem;

import com.selrara.musikteori.R;

public class FragmentTheoryRests extends Fragment {
    /**
     * Static, so it is shared by all instances and holds the value read by the most recent
     * onCreateView.
     */
    public static int notationMode;

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The setting is read before inflation, so the choice of label set is already known when
        // the rest items are built. A missing key defaults to 0, which selects the standard
        // strings.
        SharedPreferences sharedPreferences = this.requireActivity().getSharedPreferences(this.getString(R.string.settings_general_prefs_file), 0);
        notationMode = sharedPreferences.getInt(this.getString(R.string.settings_notation_key), 0);
        // Reuses the note-value grid layout and its grid_notevalues id; only the row layout passed
        // to the adapter differs.
        View view = layoutInflater.inflate(R.layout.theory_notevalue_grid, viewGroup, false);
        GridView gridView = view.findViewById(R.id.grid_notevalues);
        // A stored setting of 1 selects the alternative set of labels
        RestItem[] rests = notationMode == 1 ? new RestItem[]{
                new RestItem(this.getResources().getString(R.string.theory_rests_whole_title_alt), this.getResources().getString(R.string.theory_rests_whole_text_alt)),
                new RestItem(this.getResources().getString(R.string.theory_rests_half_title_alt), this.getResources().getString(R.string.theory_rests_half_text_alt)),
                new RestItem(this.getResources().getString(R.string.theory_rests_quarter_title_alt), this.getResources().getString(R.string.theory_rests_quarter_text_alt)),
                new RestItem(this.getResources().getString(R.string.theory_rests_eighth_title_alt), this.getResources().getString(R.string.theory_rests_eighth_text_alt)),
                new RestItem(this.getResources().getString(R.string.theory_rests_sixteenth_title_alt), this.getResources().getString(R.string.theory_rests_sixteenth_text_alt)),
                new RestItem(this.getResources().getString(R.string.theory_rests_thirtysecond_title_alt), this.getResources().getString(R.string.theory_rests_thirtysecond_text_alt)),
                new RestItem(this.getResources().getString(R.string.theory_rests_sixtyfourth_title_alt), this.getResources().getString(R.string.theory_rests_sixtyfourth_text_alt))
        } : new RestItem[]{
                new RestItem(this.getResources().getString(R.string.theory_rests_whole_title), this.getResources().getString(R.string.theory_rests_whole_text)),
                new RestItem(this.getResources().getString(R.string.theory_rests_half_title), this.getResources().getString(R.string.theory_rests_half_text)),
                new RestItem(this.getResources().getString(R.string.theory_rests_quarter_title), this.getResources().getString(R.string.theory_rests_quarter_text)),
                new RestItem(this.getResources().getString(R.string.theory_rests_eighth_title), this.getResources().getString(R.string.theory_rests_eighth_text)),
                new RestItem(this.getResources().getString(R.string.theory_rests_sixteenth_title), this.getResources().getString(R.string.theory_rests_sixteenth_text)),
                new RestItem(this.getResources().getString(R.string.theory_rests_thirtysecond_title), this.getResources().getString(R.string.theory_rests_thirtysecond_text)),
                new RestItem(this.getResources().getString(R.string.theory_rests_sixtyfourth_title), this.getResources().getString(R.string.theory_rests_sixtyfourth_text))
        };
        // The adapter gets the rest row layout and the chosen array. Its layoutResId and items
        // fields are then set to those same values before the grid receives it.
        RestAdapter restAdapter = new RestAdapter(this.getActivity(), R.layout.theory_rest_row , rests);
        restAdapter.layoutResId = R.layout.theory_rest_row;
        restAdapter.items = rests;
        gridView.setAdapter(restAdapter);
        return view;
    }
}
