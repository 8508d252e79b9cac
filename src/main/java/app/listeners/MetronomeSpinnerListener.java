/*
 * Reacts to metronome spinner selections by writing the chosen value into the fragment's
 * subdivision or beatsPerBar field, picked by the variant passed at construction.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.selrara.musikteori.fragments.tools.FragmentToolsMetronome;

public final class MetronomeSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final FragmentToolsMetronome fragment;
    public final int variant;


    public MetronomeSpinnerListener(final FragmentToolsMetronome fragment, int idx) {
        variant = idx;
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        switch (variant) {
            default:
                // Position 0 gives subdivision 4 and position 1 gives 8; any other position keeps
                // the old value.
                switch (position) {
                    case 0:
                        fragment.subdivision = 4;
                        break;
                    case 1:
                        fragment.subdivision = 8;
                        break;
                }

                // The metronome is stopped after a subdivision change, but not after a
                // beats-per-bar change.
                fragment.stopMetronome();
                break;
            case 1:
                // this selection changes nothing
                break;
            case 0:
                // Positions are zero-based, so position 3 gives 4 beats per bar.
                fragment.beatsPerBar = position + 1;
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
