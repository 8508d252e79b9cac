/*
 * Moves the interval builder's selected note index by one and writes the new value to three
 * places: the IntRef, the dropdown's text and the view model. It then rebuilds the score.
 */
package listeners;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.google.android.material.textfield.TextInputLayout;
import com.selrara.musikteori.fragments.tools.FragmentToolsBuilderIntervals;
import com.selrara.musikteori.utils.fm_score.FM_Score;

import kotlin.jvm.internal.Ref;

/**
 * The interval builder's arrows: direction 0 steps the note down, 1 up, staying within C..B.
 */
public final class NoteButtonClickListener implements View.OnClickListener {
    /**
     * Holds the current index. Because it is a Ref.IntRef, the listener changes the value in place
     * and whoever holds the same reference sees the change.
     */
    public final Ref.IntRef selected;
    public final FragmentToolsBuilderIntervals fragment;
    public final TextInputLayout spinner;
    public final ArrayAdapter<String> adapter;
    public final FM_Score score;
    public final int direction;

    public NoteButtonClickListener(Ref.IntRef selected, FragmentToolsBuilderIntervals fragment,
            TextInputLayout spinner, ArrayAdapter<String> adapter, FM_Score score, int direction) {
        this.selected = selected;
        this.fragment = fragment;
        this.spinner = spinner;
        this.adapter = adapter;
        this.score = score;
        this.direction = direction;
    }

    @Override
    public final void onClick(View view) {
        // Direction 0 subtracts one and any other value adds one. A step out of range is dropped
        // with nothing changed: at index 0 a down press returns, and with 12 items an up press at
        // 11 returns.
        int next = selected.element + (direction == 0 ? -1 : 1);
        if (next < 0 || next >= adapter.getCount()) {
            return;
        }
        // The text is set afterwards with filtering off, so the dropdown does not narrow its items
        // to the new name or pop open.
        selected.element = next;
        ((AutoCompleteTextView) spinner.getEditText()).setText(adapter.getItem(next), false);
        fragment.getViewModel().selectedNote = next;
        // Runs last, after the view model already holds the new index.
        fragment.buildScore(score);
    }
}
