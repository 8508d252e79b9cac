/*
 * Unchecks the treble radio, saves mode 1, reads it back into the static mode and refreshes the
 * high scores for that mode.
 */
package app.shared.common.listeners;

import android.view.View;
import com.selrara.musikteori.R;
import com.selrara.musikteori.exercises.SelectReadNotes;

/** Picks the bass clef: stores the mode and shows its high scores. */
public class BassClickListener implements View.OnClickListener {
    private final SelectReadNotes a;

    public BassClickListener(SelectReadNotes a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.trebleRadio.setChecked(false);
        a.timerPreferencesEditor.putInt(a.getString(R.string.save_timer_sharedpreference_modetreblebass), 1);
        a.timerPreferencesEditor.apply();
        // apply() updates the in-memory preferences at once, so this read already returns the 1
        // just written; updateHighscores runs only after mode is set.
        SelectReadNotes.mode = a.timerPreferences.getInt(a.getString(R.string.save_timer_sharedpreference_modetreblebass), 1);
        a.updateHighscores();
    }
}
