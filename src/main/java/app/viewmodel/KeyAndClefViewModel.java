package app.viewmodel;

import android.util.Log;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.i0_2;

/**
 * ViewModel for the key and clef exercise screen.
 */
public final class KeyAndClefViewModel extends ViewModel {
    /**
     * The three holders are final and created without an initial value.
     */
    public final i0_2 keySignature = new i0_2();
    public final i0_2 clef = new i0_2();
    public final i0_2 accidentals = new i0_2();

    public KeyAndClefViewModel() {
        Log.d("DemoDebug_ViewModel", "KeyAndClefViewModel: ViewModel() init");
    }
}
