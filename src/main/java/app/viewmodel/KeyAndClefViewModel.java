/*
 * Exposes key signature, clef and accidentals as observable values for the screen.
 */
package app.viewmodel;

import android.util.Log;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * ViewModel for the key and clef exercise screen.
 */
public final class KeyAndClefViewModel extends ViewModel {
    /**
     * All three start with no value set, so observers receive nothing until each is first set.
     */
    public final MutableLiveData<Integer> keySignature = new MutableLiveData<>();
    public final MutableLiveData<Integer> clef = new MutableLiveData<>();
    public final MutableLiveData<Integer> accidentals = new MutableLiveData<>();

    public KeyAndClefViewModel() {
        Log.d("DemoDebug_ViewModel", "KeyAndClefViewModel: ViewModel() init");
    }
}
