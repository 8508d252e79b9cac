package app.synth;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Page messages, sound clips and info dialogs of the menus and theory pages. MainActivity holds
 * one instance as sessionTracker; the members are static.
 */
public final class MessageDialogs {
    public static MediaPlayer player;

    /** Called as each menu page opens; no page has a message of its own. */
    public static void showPageMessage() {
    }
}
