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

/**
 * Grid of seven rests, each with a title and a text. The labels follow the same stored notation
 * setting as the note-value pages.
 */
public class FragmentTheoryRests extends Fragment {
    /**
     * Static, so it is shared by all instances and overwritten on each view creation.
     */
    public static int notationMode;

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Uses the same private preferences file and key as the note-value pages, so one stored
        // value switches both.
        SharedPreferences sharedPreferences = this.requireActivity().getSharedPreferences(this.getString(2132018848), 0);
        notationMode = sharedPreferences.getInt(this.getString(2132018858), 0);
        // Reuses the note-value grid layout and grid id, so both grids must keep that id in the
        // shared layout.
        View view = layoutInflater.inflate(2131558615, viewGroup, false);
        GridView gridView = view.findViewById(2131362701);
        // A stored setting of 1 selects the alternative set of labels
        RestItem[] rests = notationMode == 1 ? new RestItem[]{
                new RestItem(this.getResources().getString(2132019658), this.getResources().getString(2132019656)),
                new RestItem(this.getResources().getString(2132019654), this.getResources().getString(2132019652)),
                new RestItem(this.getResources().getString(2132019642), this.getResources().getString(2132019640)),
                new RestItem(this.getResources().getString(2132019650), this.getResources().getString(2132019648)),
                new RestItem(this.getResources().getString(2132019634), this.getResources().getString(2132019632)),
                new RestItem(this.getResources().getString(2132019638), this.getResources().getString(2132019636)),
                new RestItem(this.getResources().getString(2132019646), this.getResources().getString(2132019644))
        } : new RestItem[]{
                new RestItem(this.getResources().getString(2132019657), this.getResources().getString(2132019655)),
                new RestItem(this.getResources().getString(2132019653), this.getResources().getString(2132019651)),
                new RestItem(this.getResources().getString(2132019641), this.getResources().getString(2132019639)),
                new RestItem(this.getResources().getString(2132019649), this.getResources().getString(2132019647)),
                new RestItem(this.getResources().getString(2132019633), this.getResources().getString(2132019631)),
                new RestItem(this.getResources().getString(2132019637), this.getResources().getString(2132019635)),
                new RestItem(this.getResources().getString(2132019645), this.getResources().getString(2132019643))
        };
        // The layout and items are given to the constructor and also set on the fields; keep both
        // the same.
        RestAdapter restAdapter = new RestAdapter(this.getActivity(), 2131558614 , rests);
        restAdapter.layoutResId = 2131558614;
        restAdapter.items = rests;
        // No click listener is set, so tapping a rest does nothing.
        gridView.setAdapter(restAdapter);
        return view;
    }
}
