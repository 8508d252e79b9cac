/*
 * Holds the interval builder's note, octave and interval choices in plain fields, and the
 * constructor only logs.
 */
package app.viewmodel;

import android.util.Log;

import androidx.lifecycle.ViewModel;

/**
 * ViewModel for the interval builder screen.
 */
public final class BuilderIntervalsViewModel extends ViewModel {
    public int selectedNote;
    public int rootIndex;
    public int octave;
    public int interval;
    public int type;
    public int step = 1;
    /**
     * highNote starts one above lowNote, at 65 against 64.
     */
    public int highNote = 65;
    public int lowNote = 64;

    public BuilderIntervalsViewModel() {
        Log.d("DemoDebug_ViewModel", "BuilderIntervalsViewModel: ViewModel() init");
    }
}
