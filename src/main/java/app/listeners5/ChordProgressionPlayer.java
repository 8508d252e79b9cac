package app.listeners5;

import android.util.Log;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseEarChordProgressions;

import music.ChordPlayer;

/**
 * Every requireActivity call throws if the fragment is no longer attached to an activity, so the
 * runnable must run while the fragment is attached.
 */
public final class ChordProgressionPlayer implements Runnable {
    public final int kind;
    public final FragmentExerciseEarChordProgressions fragment;
    /**
     * Base value passed to every call; the variant voicings of VI- and II- shift it by 9 and by 2
     * when calling resolveChord.
     */
    public final int root;
    public final int interval;
    /**
     * Picks one of two voicings for VI- and II-. The stop branches test the same flag, so it must
     * match the value the start runnable used, or the wrong offsets get stopped.
     */
    public final boolean variant;

    /**
     * The arguments here are root, interval, variant, and the second constructor takes variant,
     * root, interval; both fill the same fields. Because root and interval are both int, swapping
     * them still compiles and silently changes the chord.
     */
    public ChordProgressionPlayer(FragmentExerciseEarChordProgressions fragment, int root, int interval, boolean variant, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.root = root;
        this.interval = interval;
        this.variant = variant;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int interval = this.interval;
        int root = this.root;
        boolean variant = this.variant;
        FragmentExerciseEarChordProgressions fragment = this.fragment;
        // Status byte -128 (0x80) stops notes, -112 (0x90) starts them.
        switch (kind) {
            case 0:
                int initialValue = FragmentExerciseEarChordProgressions.INITIAL_VALUE;
                ChordPlayer.sendNote(root, 12, ((MainActivity) fragment.requireActivity()).midiController, (byte) -128, 60);
                ChordPlayer.sendChordTone(root, interval, ((MainActivity) ChordPlayer.resolveChord(((MainActivity) fragment.requireActivity()).midiController, (byte) -128, root, 60, fragment)).midiController, (byte) -128, 60);
                ChordPlayer.sendChordTone(root, 7, ((MainActivity) fragment.requireActivity()).midiController, (byte) -128, 60);
                Log.d("AppDebug", "stoppin I");
                if (variant) {
                    // Variation 1 voices VI- with offsets -3, 12 and 16, with resolveChord given
                    // root + 9; for a root of 60 that is 69.
                    ChordPlayer.sendChordTone(root, -3, ((MainActivity) fragment.requireActivity()).midiController, (byte) -112, 60);
                    ChordPlayer.sendChordTone(root, 12, ((MainActivity) ChordPlayer.resolveChord(((MainActivity) fragment.requireActivity()).midiController, (byte) -112, root + 9, 60, fragment)).midiController, (byte) -112, 60);
                    ChordPlayer.sendChordTone(root, 16, ((MainActivity) fragment.requireActivity()).midiController, (byte) -112, 60);
                    Log.d("AppDebug", "playing VI-  variation 1");
                    // Returning here skips variation 2, so a run starts only one VI- voicing.
                    return;
                }
                // Variation 2 uses offsets 15, 4 and 9, with resolveChord on the unshifted root.
                ChordPlayer.sendNote(root, 15, ((MainActivity) fragment.requireActivity()).midiController, (byte) -112, 60);
                ChordPlayer.sendChordTone(root, 4, ((MainActivity) ChordPlayer.resolveChord(((MainActivity) fragment.requireActivity()).midiController, (byte) -112, root, 60, fragment)).midiController, (byte) -112, 60);
                ChordPlayer.sendChordTone(root, 9, ((MainActivity) fragment.requireActivity()).midiController, (byte) -112, 60);
                Log.d("AppDebug", "playing VI-  variation 2");
                return;
            case 1:
                int initialValue2 = FragmentExerciseEarChordProgressions.INITIAL_VALUE;
                // Must mirror the voicing chosen when VI- was started, since each branch stops
                // only its own offsets.
                if (variant) {
                    ChordPlayer.sendChordTone(root, -3, ((MainActivity) fragment.requireActivity()).midiController, (byte) -128, 60);
                    ChordPlayer.sendChordTone(root, 12, ((MainActivity) ChordPlayer.resolveChord(((MainActivity) fragment.requireActivity()).midiController, (byte) -128, root + 9, 60, fragment)).midiController, (byte) -128, 60);
                    ChordPlayer.sendChordTone(root, 16, ((MainActivity) fragment.requireActivity()).midiController, (byte) -128, 60);
                    Log.d("AppDebug", "stoppin VI-  variation 1");
                } else {
                    ChordPlayer.sendNote(root, 15, ((MainActivity) fragment.requireActivity()).midiController, (byte) -128, 60);
                    ChordPlayer.sendChordTone(root, 4, ((MainActivity) ChordPlayer.resolveChord(((MainActivity) fragment.requireActivity()).midiController, (byte) -128, root, 60, fragment)).midiController, (byte) -128, 60);
                    ChordPlayer.sendChordTone(root, 9, ((MainActivity) fragment.requireActivity()).midiController, (byte) -128, 60);
                    Log.d("AppDebug", "stoppin VI-  variation 2");
                }
                Log.d("AppDebug", "stoppin VI-");
                ChordPlayer.sendNote(root, 12, ((MainActivity) fragment.requireActivity()).midiController, (byte) -112, 60);
                ChordPlayer.sendChordTone(root, interval, ((MainActivity) ChordPlayer.resolveChord(((MainActivity) fragment.requireActivity()).midiController, (byte) -112, root, 60, fragment)).midiController, (byte) -112, 60);
                ChordPlayer.sendChordTone(root, 7, ((MainActivity) fragment.requireActivity()).midiController, (byte) -112, 60);
                Log.d("AppDebug", "starting I");
                return;
            case 2:
                int initialValue3 = FragmentExerciseEarChordProgressions.INITIAL_VALUE;
                ChordPlayer.sendNote(root, 12, ((MainActivity) fragment.requireActivity()).midiController, (byte) -128, 60);
                ChordPlayer.sendChordTone(root, interval, ((MainActivity) ChordPlayer.resolveChord(((MainActivity) fragment.requireActivity()).midiController, (byte) -128, root, 60, fragment)).midiController, (byte) -128, 60);
                ChordPlayer.sendChordTone(root, 7, ((MainActivity) fragment.requireActivity()).midiController, (byte) -128, 60);
                Log.d("AppDebug", "stoppin I");
                if (variant) {
                    // II- variation 1 uses offsets -10, 5 and 9, with resolveChord given root + 2
                    // (a root of 48 gives 50).
                    ChordPlayer.sendChordTone(root, -10, ((MainActivity) fragment.requireActivity()).midiController, (byte) -112, 60);
                    ChordPlayer.sendChordTone(root, 5, ((MainActivity) ChordPlayer.resolveChord(((MainActivity) fragment.requireActivity()).midiController, (byte) -112, root + 2, 60, fragment)).midiController, (byte) -112, 60);
                    ChordPlayer.sendChordTone(root, 9, ((MainActivity) fragment.requireActivity()).midiController, (byte) -112, 60);
                    Log.d("AppDebug", "playing II-  variation 1");
                    return;
                }
                // Variation 2 makes four calls, two through sendNote (10, 3) and two through
                // sendChordTone (2, 5), and never calls resolveChord, unlike every other voicing
                // here.
                ChordPlayer.sendNote(root, 10, ((MainActivity) fragment.requireActivity()).midiController, (byte) -112, 60);
                ChordPlayer.sendNote(root, 3, ((MainActivity) fragment.requireActivity()).midiController, (byte) -112, 60);
                ChordPlayer.sendChordTone(root, 2, ((MainActivity) fragment.requireActivity()).midiController, (byte) -112, 60);
                ChordPlayer.sendChordTone(root, 5, ((MainActivity) fragment.requireActivity()).midiController, (byte) -112, 60);
                Log.d("AppDebug", "playing II-  variation 2");
                return;
            // Any kind above 2, or a negative kind, lands here and stops II- before starting I.
            default:
                int initialValue4 = FragmentExerciseEarChordProgressions.INITIAL_VALUE;
                if (variant) {
                    ChordPlayer.sendChordTone(root, -10, ((MainActivity) fragment.requireActivity()).midiController, (byte) -128, 60);
                    ChordPlayer.sendChordTone(root, 5, ((MainActivity) ChordPlayer.resolveChord(((MainActivity) fragment.requireActivity()).midiController, (byte) -128, root + 2, 60, fragment)).midiController, (byte) -128, 60);
                    ChordPlayer.sendChordTone(root, 9, ((MainActivity) fragment.requireActivity()).midiController, (byte) -128, 60);
                    Log.d("AppDebug", "stoppin II-  variation 1");
                } else {
                    // These stop offsets match the four start offsets of kind 2 variation 2, now
                    // sent with status -128.
                    ChordPlayer.sendNote(root, 10, ((MainActivity) fragment.requireActivity()).midiController, (byte) -128, 60);
                    ChordPlayer.sendNote(root, 3, ((MainActivity) fragment.requireActivity()).midiController, (byte) -128, 60);
                    ChordPlayer.sendChordTone(root, 2, ((MainActivity) fragment.requireActivity()).midiController, (byte) -128, 60);
                    ChordPlayer.sendChordTone(root, 5, ((MainActivity) fragment.requireActivity()).midiController, (byte) -128, 60);
                    Log.d("AppDebug", "stoppin II-  variation 2");
                }
                ChordPlayer.sendNote(root, 12, ((MainActivity) fragment.requireActivity()).midiController, (byte) -112, 60);
                ChordPlayer.sendChordTone(root, interval, ((MainActivity) ChordPlayer.resolveChord(((MainActivity) fragment.requireActivity()).midiController, (byte) -112, root, 60, fragment)).midiController, (byte) -112, 60);
                ChordPlayer.sendChordTone(root, 7, ((MainActivity) fragment.requireActivity()).midiController, (byte) -112, 60);
                Log.d("AppDebug", "starting I");
                return;
        }
    }

    /**
     * Fills the same fields as the first constructor, with variant first; run depends only on the
     * stored fields, not on which constructor was used.
     */
    public ChordProgressionPlayer(FragmentExerciseEarChordProgressions fragment, boolean variant, int root, int interval, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.variant = variant;
        this.root = root;
        this.interval = interval;
    }
}
