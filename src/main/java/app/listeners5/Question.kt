package app.listeners5

import android.util.Log

data class Question(val noteValue: Int, var isRest: Boolean?) {
    init {
        // A note value of 33 is always a rest.
        if (noteValue == 33) {
            isRest = true
        }
        // Logging runs after the override, so 33 always logs isRest = true.
        Log.d("AppDebug", "QUESTION -> noteValue = " + noteValue + " + isRest = " + isRest)
    }
}
