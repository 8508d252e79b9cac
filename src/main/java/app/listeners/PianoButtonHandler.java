/*
 * Forwards a toggle button's checked state both into a field on the piano fragment and into the
 * component that state controls.
 */
package app.listeners;

import com.google.android.material.button.MaterialButton;
import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.fragments.tools.FragmentToolsPiano;

/**
 * The piano's two toggles: index 0 makes the keyboard scrollable, index 1 switches reverb.
 */
public final class PianoButtonHandler implements MaterialButton.OnCheckedChangeListener {

    public final int variant;
    public final FragmentToolsPiano p;


    public PianoButtonHandler(FragmentToolsPiano piano, int idx) {
        variant = idx;
        p = piano;
    }

    @Override
    public void onCheckedChanged(MaterialButton button, boolean isChecked) {
        // Only variant 0 takes the scroll branch; every other variant, not just 1, switches
        // reverb.
        if (variant == 0) {
            p.scrollablePianoView = isChecked;
            p.pianoView.setScrollable(isChecked);
        } else {
            // Both the field and the MIDI controller are updated, so the fragment's record matches
            // the reverb actually set.
            p.reverbEnabled = isChecked;
            ((MainActivity) p.requireActivity()).midiController.toggleReverb(isChecked);
        }
    }
}
