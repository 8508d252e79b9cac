/*
 * Turns a tap on one button of a MaterialButtonToggleGroup into a number in the interval builder's
 * view model, then rebuilds the score. The number is the button's child position in its group, so
 * the order of the buttons in the layout decides which value each one sets.
 */
package listeners;

import android.view.View;

import app.viewmodel.BuilderIntervalsViewModel;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.selrara.musikteori.fragments.tools.FragmentToolsBuilderIntervals;
import com.selrara.musikteori.utils.fm_score.FM_Score;

/**
 * The interval builder's toggle groups: the tapped button's place in its group becomes the clef
 * (kind 0), the accidental step (kind 1) or the tonic choice (kind 2).
 */
public final class ToggleButtonClickListener implements View.OnClickListener {
    public final View button;
    public final FragmentToolsBuilderIntervals fragment;
    public final MaterialButtonToggleGroup group;
    public final FM_Score score;
    public final int kind;

    public ToggleButtonClickListener(View button, FragmentToolsBuilderIntervals fragment,
            MaterialButtonToggleGroup group, FM_Score score, int kind) {
        this.button = button;
        this.fragment = fragment;
        this.group = group;
        this.score = score;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // indexOfChild counts from 0, so the third button gives 2. It gives -1 if button is not a
        // child of group.
        int index = group.indexOfChild(button);
        BuilderIntervalsViewModel model = fragment.getViewModel();
        // Kind 0 writes octave, kind 1 writes step, and any other kind writes rootIndex.
        switch (kind) {
            case 0:
                model.octave = index;
                break;
            case 1:
                model.step = index;
                break;
            default:
                model.rootIndex = index;
                break;
        }
        // Runs for every kind, even when the tapped button's index is the same as the stored
        // value.
        fragment.buildScore(score);
    }
}
