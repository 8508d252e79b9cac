package tasks;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.fragments.tools.FragmentToolsBuilderModes;

/**
 * Ends the modes screen's scale run: stops the top note and releases the root button.
 */
public final class RootResolveTask implements Runnable {
    public final FragmentToolsBuilderModes fragment;
    public final int note;
    public final int kind;

    public RootResolveTask(FragmentToolsBuilderModes fragment, int note, int kind) {
        this.fragment = fragment;
        this.note = note;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ((MainActivity) fragment.requireActivity()).midiController.sendMessage((byte) -128, note, 60);
        fragment.rootButton.setPressed(false);
    }
}
