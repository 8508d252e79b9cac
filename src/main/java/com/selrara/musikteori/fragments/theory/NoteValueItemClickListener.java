package com.selrara.musikteori.fragments.theory;

import android.view.View;
import android.widget.AdapterView;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;

import app.synth.MessageDialogs;

/**
 * Maps a tap on the note grid to one of seven note-value info dialogs, chosen by the item's
 * position. The dialog is shown over the MainActivity that hosts the NoteGridFragment stored at
 * construction.
 */
public final class NoteValueItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    public final FragmentTheoryNotevalues.NoteGridFragment fragment;

    public NoteValueItemClickListener(FragmentTheoryNotevalues.NoteGridFragment noteGridFragment) {
        this.fragment = noteGridFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions 0 to 6 each select one string resource. For example, position 2 shows the
        // quarter-note text and position 4 the sixteenth-note text. Any other position, including
        // a negative one, matches no branch and shows nothing.
        if (position == 0) {
            // Every branch repeats this lookup. requireActivity throws IllegalStateException when
            // the fragment is detached, and the cast needs MainActivity as the host. Calling
            // getClass on sessionTracker throws NullPointerException if that field is null, before
            // any dialog appears.
            MainActivity mainActivity = (MainActivity) this.fragment.requireActivity();
            mainActivity.sessionTracker.getClass();
            MessageDialogs.showMessage(R.string.theoryNotevalues_wholenoteInfoAlertDlg, mainActivity);
        } else if (position == 1) {
            MainActivity mainActivity = (MainActivity) this.fragment.requireActivity();
            mainActivity.sessionTracker.getClass();
            MessageDialogs.showMessage(R.string.theoryNotevalues_halfnoteInfoAlertDlg, mainActivity);
        } else if (position == 2) {
            MainActivity mainActivity = (MainActivity) this.fragment.requireActivity();
            mainActivity.sessionTracker.getClass();
            MessageDialogs.showMessage(R.string.theoryNotevalues_quarternoteInfoAlertDlg, mainActivity);
        } else if (position == 3) {
            MainActivity mainActivity = (MainActivity) this.fragment.requireActivity();
            mainActivity.sessionTracker.getClass();
            MessageDialogs.showMessage(R.string.theoryNotevalues_eighthnoteInfoAlertDlg, mainActivity);
        } else if (position == 4) {
            MainActivity mainActivity = (MainActivity) this.fragment.requireActivity();
            mainActivity.sessionTracker.getClass();
            MessageDialogs.showMessage(R.string.theoryNotevalues_16thnoteInfoAlertDlg, mainActivity);
        } else if (position == 5) {
            MainActivity mainActivity = (MainActivity) this.fragment.requireActivity();
            mainActivity.sessionTracker.getClass();
            MessageDialogs.showMessage(R.string.theoryNotevalues_32ndnoteInfoAlertDlg, mainActivity);
        } else if (position == 6) {
            // Position 6 is the highest index that shows a dialog.
            MainActivity mainActivity = (MainActivity) this.fragment.requireActivity();
            mainActivity.sessionTracker.getClass();
            MessageDialogs.showMessage(R.string.theoryNotevalues_64thnoteInfoAlertDlg, mainActivity);
        }
    }
}
