package listeners;

import android.view.View;

import app.synth.MidiMachine;
import app.viewmodel.BuilderIntervalsViewModel;

import com.selrara.musikteori.fragments.tools.FragmentToolsBuilderIntervals;

/**
 * The interval builder's three play buttons: kind 0 sounds both notes together, kind 1 the first
 * note then the second, kind 2 the second then the first. Each note stops after 300 ms.
 */
public final class BuilderButtonClickListener implements View.OnClickListener {
    public final FragmentToolsBuilderIntervals fragment;
    public final int kind;

    public BuilderButtonClickListener(FragmentToolsBuilderIntervals fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        BuilderIntervalsViewModel model = fragment.getViewModel();
        // highNote holds the first note and lowNote the second
        final int first = model.highNote + fragment.octaveShift();
        final int second = model.lowNote + fragment.octaveShift();
        switch (kind) {
            case 0:
                MidiMachine.noteOn(first, MidiMachine.velocity);
                MidiMachine.noteOn(second, MidiMachine.velocity);
                break;
            case 1:
                MidiMachine.noteOn(first, MidiMachine.velocity);
                MidiMachine.handler.postDelayed(() -> MidiMachine.noteOn(second, MidiMachine.velocity), 300L);
                break;
            default:
                MidiMachine.noteOn(second, MidiMachine.velocity);
                MidiMachine.handler.postDelayed(() -> MidiMachine.noteOn(first, MidiMachine.velocity), 300L);
                break;
        }
    }
}
