/*
 * Holds shared screen state in plain mutable fields, and the constructor only logs its creation.
 */
package app.viewmodel;

import android.util.Log;

import androidx.lifecycle.ViewModel;

/**
 * Main app ViewModel holding shared UI state.
 */
public final class AppViewModel extends ViewModel {
    /**
     * A fixed bound of 40 that, unlike the other fields, cannot change.
     */
    public final int maxValue = 40;
    public int fretIndex;

    public String label;

    public int beats;
    public int index;
    public boolean muted;
    public int count;
    public int challengeCount;
    public int gamesPlayedToday;
    /**
     * Writes to these fields notify nobody, so readers must fetch them again to see changes.
     */
    public int minValue = 1;
    public int selection;
    public int selectedOption;
    public int stepIndex;
    public boolean enabled = true;
    public boolean showHints = true;
    public boolean showNotes = true;
    public boolean autoPlay = true;
    /**
     * Nonzero defaults: minValue and mode start at 1, and all four flags start true.
     */
    public int mode = 1;

    public AppViewModel() {
        Log.d("DemoDebug_ViewModel", "AppViewModel: ViewModel() init");
    }
}
