/*
 * Handles both buttons of the dialog that confirms a high-score reset, with mode picking the
 * button. Mode 0 only logs the negative click. Every other mode opens eleven score preference
 * files by string-resource name, clears and applies each one, and then logs. It then shows a short
 * Snackbar with the scoresdeleted message, tinted with a resource colour, on the activity's
 * content.
 */
package app.listeners4;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.Snackbar;
import com.selrara.musikteori.R;
import com.selrara.musikteori.SettingsActivity;

/**
 * activity supplies the Context for the preference files, strings and colours, and the view that
 * anchors the Snackbar.
 */
public final class ScoresResetClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final SettingsActivity activity;

    public ScoresResetClickListener(SettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            // Mode 0 is the negative button: it returns at once and leaves every score intact.
            case 0:
                Log.d("FragmentAlertDialog", "Negative click!");
                return;
            default:
                Log.d("FragmentAlertDialog", "Positive click!");
                // Each file is opened from the application context in mode 0
                // (Context.MODE_PRIVATE). Its name comes from a string resource, so changing a
                // resource value points this reset at a different file.
                SharedPreferences ffetevals = this.activity.getApplicationContext().getSharedPreferences(this.activity.getString(R.string.FILE_KEY_EXERCISE_FETCHEVALS_SCORE), 0);
                SharedPreferences etmelevalid = this.activity.getApplicationContext().getSharedPreferences(this.activity.getString(R.string.FILE_KEY_EXERCISE_EARTRAINING_MELODYEVAL_SCORE), 0);
                SharedPreferences etint = this.activity.getApplicationContext().getSharedPreferences(this.activity.getString(R.string.FILE_KEY_EXERCISE_EARTRAINING_INTERVAL_SCORE), 0);
                SharedPreferences etmelid = this.activity.getApplicationContext().getSharedPreferences(this.activity.getString(R.string.FILE_KEY_EXERCISE_EARTRAINING_MELODY_SCORE), 0);
                SharedPreferences ettriad = this.activity.getApplicationContext().getSharedPreferences(this.activity.getString(R.string.FILE_KEY_EXERCISE_EARTRAINING_TRIAD_SCORE), 0);
                SharedPreferences tfcho = this.activity.getApplicationContext().getSharedPreferences(this.activity.getString(R.string.FILE_KEY_THEORY_FIGHTCHORDS_SCORE), 0);
                SharedPreferences tfintf = this.activity.getApplicationContext().getSharedPreferences(this.activity.getString(R.string.FILE_KEY_THEORY_FIGHTINTERVALFRETBOARD_SCORE), 0);
                SharedPreferences tfintu = this.activity.getApplicationContext().getSharedPreferences(this.activity.getString(R.string.FILE_KEY_THEORY_FIGHTINTERVALUKE_SCORE), 0);
                SharedPreferences tfuko = this.activity.getApplicationContext().getSharedPreferences(this.activity.getString(R.string.FILE_KEY_THEORY_FIGHTUKE_SCORE), 0);
                SharedPreferences tgamesetup = this.activity.getApplicationContext().getSharedPreferences(this.activity.getString(R.string.FILE_KEY_THEORY_GAMESETUP_SCORE), 0);
                SharedPreferences tkt = this.activity.getApplicationContext().getSharedPreferences(this.activity.getString(R.string.FILE_KEY_THEORY_KEYTRIALS_SCORE), 0);
                // clear() followed by apply() empties the in-memory map at once and writes to disk
                // asynchronously, so the scores read back as absent right after this point.
                SharedPreferences.Editor ffetevalsEditor = ffetevals.edit();
                ffetevalsEditor.clear();
                ffetevalsEditor.apply();
                SharedPreferences.Editor etmelevalidEditor = etmelevalid.edit();
                etmelevalidEditor.clear();
                etmelevalidEditor.apply();
                SharedPreferences.Editor etintEditor = etint.edit();
                etintEditor.clear();
                etintEditor.apply();
                SharedPreferences.Editor etmelidEditor = etmelid.edit();
                etmelidEditor.clear();
                etmelidEditor.apply();
                SharedPreferences.Editor ettriadEditor = ettriad.edit();
                ettriadEditor.clear();
                ettriadEditor.apply();
                SharedPreferences.Editor tfuchoEditor = tfcho.edit();
                tfuchoEditor.clear();
                tfuchoEditor.apply();
                SharedPreferences.Editor tfintfEditor = tfintf.edit();
                tfintfEditor.clear();
                tfintfEditor.apply();
                SharedPreferences.Editor tfuintuEditor = tfintu.edit();
                tfuintuEditor.clear();
                tfuintuEditor.apply();
                SharedPreferences.Editor tfukoEditor = tfuko.edit();
                tfukoEditor.clear();
                tfukoEditor.apply();
                SharedPreferences.Editor tktEditor = tkt.edit();
                tktEditor.clear();
                tktEditor.apply();
                // A new score file must be added both to the opens above and to the clears here,
                // or it survives the reset.
                SharedPreferences.Editor tgamesetupEditor = tgamesetup.edit();
                tgamesetupEditor.clear();
                tgamesetupEditor.apply();
                // This log line runs after all eleven apply() calls, while their disk writes may
                // still be pending.
                Log.d("FragmentAlertDialog", "All high scores are now deleted!");
                SettingsActivity settingsActivity = this.activity;
                // Start from the activity's content view, or the window's root view
                ViewGroup content = settingsActivity.findViewById(android.R.id.content);
                // The content view's first child is the layout set by setContentView. If there is
                // none, the decor view's root is used, so Snackbar.make gets a view in either
                // case.
                View view;
                if (content != null) {
                    view = content.getChildAt(0);
                } else {
                    view = null;
                }
                if (view == null) {
                    view = settingsActivity.getWindow().getDecorView().getRootView();
                }
                String message = settingsActivity.getResources().getString(R.string.scoresdeleted);
                // show() queues the message and returns; LENGTH_SHORT keeps it on screen only
                // briefly.
                Snackbar.make(view, message, Snackbar.LENGTH_SHORT)
                        .setBackgroundTint(settingsActivity.getResources().getColor(R.color.scores_deleted_background))
                        .show();
                return;
        }
    }
}
