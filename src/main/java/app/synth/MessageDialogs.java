package app.synth;

import android.media.MediaPlayer;

import androidx.appcompat.app.AlertDialog;

import com.selrara.musikteori.MainActivity;

/**
 * Page messages, sound clips and info dialogs of the menus and theory pages. MainActivity holds
 * one instance as sessionTracker; the members are static.
 */
public final class MessageDialogs {
    public static MediaPlayer player;

    /** Called as each menu page opens; no page has a message of its own. */
    public static void showPageMessage() {
    }

    /** Plays a raw clip, stopping the one still playing; the completion listener releases it. */
    public static void playSound(int rawRes, MainActivity activity) {
        if (player != null) {
            player.stop();
            player.release();
        }
        player = MediaPlayer.create(activity, rawRes);
        if (player != null) {
            player.setOnCompletionListener(new PlaybackCompletionListener());
            player.start();
        }
    }

    /** Shows the text in a dialog with an OK button. */
    public static void showMessage(int stringRes, MainActivity activity) {
        new AlertDialog.Builder(activity).setMessage(activity.getString(stringRes)).setPositiveButton(android.R.string.ok, null).show();
    }
}
