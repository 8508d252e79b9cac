/*
 * Sets up the exercises tab and routes each exercise button to ExercisesClickListener with its own
 * integer code. onCreateView adjusts the host MainActivity's chrome: it shows the bottom
 * navigation and the action bar titled with the app name, and turns off the up arrow. It then
 * shows the page message before inflating. onViewCreated binds the buttons, and
 * hideButtonIfUnlocked hides the remove-ads button when checkIfPremium2 is true. onResume and
 * onHiddenChanged both refresh the challenge count text and the remove-ads visibility, since a
 * fragment shown or hidden by a transaction gets onHiddenChanged rather than onResume.
 */
package com.selrara.musikteori.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.synth.MessageDialogs;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;

import app.listeners2.ExercisesClickListener;

public class FragmentExercises extends Fragment {

    public static final int FIRST_INDEX = 0;

    public TextView countText;
    public Button removeAdsButton;

    /**
     * Casts the host to MainActivity, so it throws ClassCastException under any other activity.
     */
    @Override
    public final View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        ((MainActivity) requireActivity()).setBottomNavVisible(true);
        ((MainActivity) requireActivity()).setHomeAsUpEnabled(false);
        ((MainActivity) requireActivity()).setActionBarVisible(true);
        ((MainActivity) requireActivity()).setActionBarTitle(getString(R.string.app_name));

        // Throws if sessionTracker is null
        ((MainActivity) requireActivity()).sessionTracker.getClass();
        MessageDialogs.showPageMessage();

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_exercises, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read again in onHiddenChanged and onResume, which both run after this assignment.
        countText = view.findViewById(R.id.f_e_challangesCount);

        Button exItv = view.findViewById(R.id.f_e_exIntervals);
        Button exNaming = view.findViewById(R.id.f_e_exChordNaming);

        // Codes are not in layout order; across the fifteen buttons, remove-ads included, each of
        // 0 to 14 is used exactly once.
        exItv.setOnClickListener(new ExercisesClickListener(FragmentExercises.this, 0));
        exNaming.setOnClickListener(new ExercisesClickListener(FragmentExercises.this, 6));

        Button ex3Itv = view.findViewById(R.id.f_e_exPlus3SemiTone);
        Button ex5Itv = view.findViewById(R.id.f_e_exPlus5SemiTone);
        Button ex7Itv = view.findViewById(R.id.f_e_exPlus7SemiTone);
        Button exRating = view.findViewById(R.id.f_e_exStarRating);
        Button ex3X = view.findViewById(R.id.f_e_ex3X);

        ex3Itv.setOnClickListener(new ExercisesClickListener(FragmentExercises.this, 7));
        ex5Itv.setOnClickListener(new ExercisesClickListener(FragmentExercises.this, 8));
        ex7Itv.setOnClickListener(new ExercisesClickListener(FragmentExercises.this, 9));
        exRating.setOnClickListener(new ExercisesClickListener(FragmentExercises.this, 10));
        ex3X.setOnClickListener(new ExercisesClickListener(FragmentExercises.this, 11));

        Button exInversions = view.findViewById(R.id.f_e_exIntervalBetweenInvertions);
        Button ex6m9 = view.findViewById(R.id.f_e_ex6Maj9s);
        Button ex5m11 = view.findViewById(R.id.f_e_ex5Pitches);
        Button exRomanChords = view.findViewById(R.id.f_e_exRomanNumChords);
        Button exBetween = view.findViewById(R.id.f_e_exIntervalBetween);
        Button exScaleDegrees = view.findViewById(R.id.f_e_exScaleDegrees);
        Button exMakeChord = view.findViewById(R.id.f_e_exMakeChord);

        exInversions.setOnClickListener(new ExercisesClickListener(FragmentExercises.this, 12));
        ex6m9.setOnClickListener(new ExercisesClickListener(FragmentExercises.this, 13));
        ex5m11.setOnClickListener(new ExercisesClickListener(FragmentExercises.this, 14));
        exRomanChords.setOnClickListener(new ExercisesClickListener(FragmentExercises.this, 1));
        exBetween.setOnClickListener(new ExercisesClickListener(FragmentExercises.this, 2));
        exScaleDegrees.setOnClickListener(new ExercisesClickListener(FragmentExercises.this, 3));
        exMakeChord.setOnClickListener(new ExercisesClickListener(FragmentExercises.this, 4));

        removeAdsButton = view.findViewById(R.id.f_e_buttonRemoveAds);
        // Must follow the assignment above, since hideButtonIfUnlocked dereferences
        // removeAdsButton.
        hideButtonIfUnlocked();

        removeAdsButton.setOnClickListener(new ExercisesClickListener(FragmentExercises.this, 5));
    }

    /**
     * Only hides the button; nothing in this class makes it visible again.
     */
    public final void hideButtonIfUnlocked() {
        if (((MainActivity) requireActivity()).checkIfPremium2()) {
            removeAdsButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            hideButtonIfUnlocked();
            // challengeCount is read fresh from the activity's settings state each time and
            // formatted into the f_e_challanges_count string.
            final String countBase = getString(R.string.f_e_challanges_count, ((MainActivity) requireActivity()).getSettingsState().challengeCount);
            countText.setText(countBase);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        final String countBase = getString(R.string.f_e_challanges_count, ((MainActivity) requireActivity()).getSettingsState().challengeCount);
        countText.setText(countBase);
        hideButtonIfUnlocked();
    }
}
