/*
 * Passes each slider move straight to the shared synthesiser driver; the two tracking callbacks do
 * nothing, so the volume changes live while dragging and not only on release.
 */
package app.listeners;

import android.widget.SeekBar;

import app.synth.MidiMachine;

/**
 * The piano's volume slider: its position (0 to 100) is the synthesiser's volume.
 */
public final class PianoVolumeListener implements SeekBar.OnSeekBarChangeListener {
    public final Object target;

    public PianoVolumeListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so a setProgress call from code also sets the volume.
        MidiMachine.driver.setVolume(progress);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
