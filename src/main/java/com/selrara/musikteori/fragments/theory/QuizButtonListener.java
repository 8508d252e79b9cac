/*
 * Shows the duration-card quiz message dialog on click, using the MainActivity found through the
 * DurationCardsFragment passed to the constructor.
 */
package com.selrara.musikteori.fragments.theory;

import android.view.View;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;

import app.synth.MessageDialogs;

public final class QuizButtonListener implements android.view.View.OnClickListener {
    public final FragmentTheoryNotevalues.DurationCardsFragment fragment;

    public QuizButtonListener(FragmentTheoryNotevalues.DurationCardsFragment durationCardsFragment) {
        this.fragment = durationCardsFragment;
    }

    @Override
    public final void onClick(View view) {
        // requireActivity throws IllegalStateException for a detached fragment, and the cast fails
        // for any host other than MainActivity.
        MainActivity mainActivity = (MainActivity) this.fragment.requireActivity();
        mainActivity.sessionTracker.getClass();
        MessageDialogs.showMessage(R.string.theoryDurationcards_QuizweblinkInfoAlertDlg, mainActivity);
    }
}
