/*
 * Handles a pick in the interval builder's note dropdown. It reads the field's text back, finds
 * that name's index in names, stores the index in the IntRef and the view model, and then rebuilds
 * the score.
 */
package listeners;

import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.textfield.TextInputLayout;
import com.selrara.musikteori.fragments.tools.FragmentToolsBuilderIntervals;
import com.selrara.musikteori.utils.fm_score.FM_Score;

import java.util.List;

import kotlin.jvm.internal.Ref;

/**
 * The interval builder's note list: the picked name becomes the first note.
 */
public final class NoteSpinnerItemClickListener implements AdapterView.OnItemClickListener {
    public final Ref.IntRef selected;
    /**
     * Must list the names in the dropdown's order. indexOf compares with equals, so if a name
     * repeats, the first match wins.
     */
    public final List<String> names;
    public final TextInputLayout spinner;
    public final FragmentToolsBuilderIntervals fragment;
    public final FM_Score score;

    public NoteSpinnerItemClickListener(Ref.IntRef selected, List<String> names, TextInputLayout spinner,
            FragmentToolsBuilderIntervals fragment, FM_Score score) {
        this.selected = selected;
        this.names = names;
        this.spinner = spinner;
        this.fragment = fragment;
        this.score = score;
    }

    /**
     * The position argument is not used. If the field's text matches no entry, indexOf returns -1,
     * and that value is stored and handed to buildScore as it is.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The index is found from the field's text, as the interval lists do.
        selected.element = names.indexOf(String.valueOf(spinner.getEditText().getText()));
        fragment.getViewModel().selectedNote = selected.element;
        // Runs after the view model is updated, so the score is built from the new index.
        fragment.buildScore(score);
    }
}
