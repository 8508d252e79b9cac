/*
 * Tracks exercise progress: the score is observable, while totals, streak, level and answer flags
 * are plain fields.
 */
package app.viewmodel;

import android.util.Log;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * ViewModel for the exercise screen: score, question count, level and answer state.
 */
public final class ExerciseViewModel extends ViewModel {
    /**
     * The score starts at 0 so observers get a value at once.
     */
    public final MutableLiveData<Integer> score = new MutableLiveData<>(0);
    public int total;
    public int correct;
    public int streak;
    public int questionCount = 5;
    /**
     * A boxed Boolean, so it can also hold null as well as true or false.
     */
    public Boolean answered = false;
    public int level = 1;
    public boolean locked;

    public ExerciseViewModel() {
        Log.d("DemoDebug_ViewModel", "ExerciseViewModel: ViewModel() init");
    }
}
