/*
 * Sets up the theory tab. onCreateView shows the bottom navigation and the action bar with the app
 * name, disables the up arrow, checks sessionTracker and shows the page message, then inflates the
 * layout. onViewCreated attaches a TheoryClickListener to each of eight topic rows, passing codes
 * 0 to 7 in the order the rows are looked up, from notes through improvisation.
 */
package com.selrara.musikteori.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.synth.MessageDialogs;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;

import app.listeners2.TheoryClickListener;

public class FragmentTheory extends Fragment {
    public static final int FIRST_INDEX = 0;

    public FragmentTheory() {
        // Required empty public constructor
    }

    /**
     * The host must be a MainActivity; the casts throw otherwise.
     */
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ((MainActivity) requireActivity()).setBottomNavVisible(true);
        ((MainActivity) requireActivity()).setHomeAsUpEnabled(false);
        ((MainActivity) requireActivity()).setActionBarVisible(true);
        ((MainActivity) requireActivity()).setActionBarTitle(getString(R.string.app_name));

        // Throws if sessionTracker is null
        ((MainActivity) requireActivity()).sessionTracker.getClass();
        MessageDialogs.showPageMessage();


        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_theory, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View myView, Bundle savedInstanceState) {
        LinearLayout options1 = myView.findViewById(R.id.f_t_themeNotes);
        LinearLayout options2 = myView.findViewById(R.id.f_t_themeChords);
        LinearLayout options3 = myView.findViewById(R.id.f_t_themeSCales);
        LinearLayout options4 = myView.findViewById(R.id.f_t_themeInversions);
        LinearLayout options5 = myView.findViewById(R.id.f_t_themeKeys);
        LinearLayout options6 = myView.findViewById(R.id.f_t_themeProgressions);
        LinearLayout options7 = myView.findViewById(R.id.f_t_themeVoiceLeading);
        LinearLayout options8 = myView.findViewById(R.id.f_t_themeImprovisation);


        // Each row's listener differs only by this code, so a row's position in this list decides
        // what it opens.
        options1.setOnClickListener(new TheoryClickListener(FragmentTheory.this, 0));
        options2.setOnClickListener(new TheoryClickListener(FragmentTheory.this, 1));
        options3.setOnClickListener(new TheoryClickListener(FragmentTheory.this, 2));
        options4.setOnClickListener(new TheoryClickListener(FragmentTheory.this, 3));
        options5.setOnClickListener(new TheoryClickListener(FragmentTheory.this, 4));
        options6.setOnClickListener(new TheoryClickListener(FragmentTheory.this, 5));
        options7.setOnClickListener(new TheoryClickListener(FragmentTheory.this, 6));
        options8.setOnClickListener(new TheoryClickListener(FragmentTheory.this, 7));

    }
}
