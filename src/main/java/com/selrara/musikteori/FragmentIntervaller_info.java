/*
 * Intervals info tab: inflates its own layout without changing it.
 */
package com.selrara.musikteori;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Info tab of the intervals page. Its tritone buttons play through MainActivity_backup's
 * audioClickTritonus and audioClickOktTritonus.
 */
public class FragmentIntervaller_info extends Fragment {

    /**
     * Puts the page number under "someInt" and the title under "someTitle" in the fragment
     * arguments before returning the new fragment.
     */
    public static Fragment newInstance(int page, String title) {
        Fragment fragment = new FragmentIntervaller_info();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_intervaller_info, container, false);
    }
}
