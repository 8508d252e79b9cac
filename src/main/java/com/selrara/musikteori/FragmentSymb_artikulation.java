/*
 * Articulation tab: fills the shared single-text page layout with the fixed articulation string.
 */
package com.selrara.musikteori;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** Articulation tab of FragmentSymboler: a text page. */
public class FragmentSymb_artikulation extends Fragment {

    /**
     * Saves page and title as the "someInt" and "someTitle" arguments. The page content does not
     * depend on them.
     */
    public static Fragment newInstance(int page, String title) {
        Fragment fragment = new FragmentSymb_artikulation();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is shared with the other text tabs; only the string set below differs.
        View view = inflater.inflate(R.layout.fragment_page_oldest, container, false);
        ((TextView) view.findViewById(R.id.page_text_oldest)).setText(R.string.oldest_symb_articulation);
        return view;
    }
}
