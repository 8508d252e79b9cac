/*
 * Completion callback that tears down the shared MessageDialogs.player rather than the passed
 * mediaPlayer: stop, reset, release, then clear the field.
 */
package app.synth;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        MediaPlayer mediaPlayer2;
        MediaPlayer mediaPlayer3;
        MediaPlayer mediaPlayer4;
        // The field is read again before each step; an exception from any call skips the remaining
        // steps, including clearing the field, and is swallowed.
        try {
            mediaPlayer2 = MessageDialogs.player;
            if (mediaPlayer2 != null) {
                mediaPlayer2.stop();
            }
            mediaPlayer3 = MessageDialogs.player;
            if (mediaPlayer3 != null) {
                mediaPlayer3.reset();
            }
            mediaPlayer4 = MessageDialogs.player;
            if (mediaPlayer4 != null) {
                mediaPlayer4.release();
            }
            MessageDialogs.player = null;
        } catch(Exception e) {
            e.getMessage();
        }
    }
}
