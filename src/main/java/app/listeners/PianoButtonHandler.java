package app.listeners;

import com.selrara.musikteori.fragments.tools.FragmentToolsPiano;

/**
 * Holds only an index and the piano fragment, and declares no other members.
 */
public final class PianoButtonHandler implements com.google.android.material.button.a_2 {

    public final int i;
    public final FragmentToolsPiano p;


    public PianoButtonHandler(FragmentToolsPiano piano, int idx) {
        i = idx;
        p = piano;
    }
}
