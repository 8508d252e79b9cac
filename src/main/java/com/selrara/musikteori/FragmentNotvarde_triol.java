/*
 * Shows a page of triplet note values in which each of six tappable rows plays a short rhythm
 * sample through one SoundPool. onCreateView inflates the layout, reads the stored note-name
 * setting, creates the pool, loads all six samples and wires each row to its sample. onViewCreated
 * runs right after onCreateView returns, and it swaps the heading and description texts to the
 * alternate string set when that setting is 1. onDestroyView releases the pool and the next
 * onCreateView builds a fresh one, so the pool lives only as long as the fragment's view.
 */
package com.selrara.musikteori;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

@SuppressWarnings("ALL")
public class FragmentNotvarde_triol extends Fragment {

    // Store instance variables
    private String title;
    /**
     * Filled in onCreate from the arguments bundle written by newInstance.
     */
    private int page;
    /**
     * Bound in onCreateView, each to the layout row whose id carries the same number followed by
     * "triol".
     */
    RelativeLayout clickNot16, clickNot32, clickNot64, clickNot8, clickNot4, clickNot2;

    //Soundpool variables
    private SoundPool spool;
    /**
     * Sample handles returned by SoundPool.load, one per row, each passed to play by that row's
     * listener.
     */
    private int soundID_rytm442, soundID_rytm444, soundID_rytm448, soundID_rytm4416,
            soundID_rytm4432, soundID_rytm4464;
    /**
     * Stream ids returned by play; each listener overwrites its own field on every tap.
     */
    private int streamID_rytm442, streamID_rytm444, streamID_448, streamID_4416, streamID_4432,
            streamID_4464;

    // Setting for which set of note value names to display
    static int noteValuesSetting = 0;
    //SharedPreferences holding the note value names setting
    private SharedPreferences settingsThemes;

    // newInstance constructor for creating fragment with arguments
    public static Fragment newInstance(int page, String title) {
        FragmentNotvarde_triol fragmentNotvarde_triol = new FragmentNotvarde_triol();
        Bundle args = new Bundle();
        // These keys must match the ones read in onCreate, where page falls back to 0 if its key
        // is absent.
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragmentNotvarde_triol.setArguments(args);
        return fragmentNotvarde_triol;
    }

    // Store instance variables based on arguments passed
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() holds these values only when the fragment was built through newInstance.
        page = getArguments().getInt("someInt", 0);
        title = getArguments().getString("someTitle");
    }

    // Inflate the fragment Layout
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        // Get view and buttons in fragment
        View view = inflater.inflate(R.layout.fragment_musikteori_notv_trioler, container, false);

        //The Shared Preferences for theme settings
        settingsThemes = getActivity().getSharedPreferences("color_settings", Context.MODE_PRIVATE);

        //Set the note value string option for Note names, Triplets and Dotted
        noteValuesSetting = settingsThemes.getInt("note_values_setting", 0);

        clickNot2 = (RelativeLayout) view.findViewById(R.id.audioClickNot2triol);
        clickNot4 = (RelativeLayout) view.findViewById(R.id.audioClickNot4triol);
        clickNot8 = (RelativeLayout) view.findViewById(R.id.audioClickNot8triol);
        clickNot16 = (RelativeLayout) view.findViewById(R.id.audioClickNot16triol);
        clickNot32 = (RelativeLayout) view.findViewById(R.id.audioClickNot32triol);
        clickNot64 = (RelativeLayout) view.findViewById(R.id.audioClickNot64triol);

        //Set the audiostream
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // With maxStreams set to 1 only one sample sounds at a time. Every play below uses the
        // same priority, so a new tap stops the sample that is still playing. The last argument is
        // the sample-rate-converter quality.
        spool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

        // Get the volume setting. Set it to a float for "play"
        AudioManager manager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // The music stream's current level is read once per view creation and captured by every
        // listener below, so a later change to it is picked up only when the view is built again.
        final float volume = (float) manager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // load is asynchronous, so a tap that arrives before its sample has finished loading may
        // play nothing. The trailing 1 is the load priority.
        soundID_rytm442 = spool.load(getActivity(), R.raw.rytmer4423, 1);
        soundID_rytm444 = spool.load(getActivity(), R.raw.rytmer4443, 1);
        soundID_rytm448 = spool.load(getActivity(), R.raw.rytmer4483, 1);
        soundID_rytm4416 = spool.load(getActivity(), R.raw.rytmer44163, 1);
        soundID_rytm4432 = spool.load(getActivity(), R.raw.rytmer44323, 1);
        soundID_rytm4464 = spool.load(getActivity(), R.raw.rytmer44643, 1);

        // Click to play the assigned sound

        clickNot2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same volume for left and right, priority 1, loop 0 so the sample plays once, and
                // rate 1f for normal speed. The other five listeners differ only in which sample
                // they play and which stream field they write.
                streamID_rytm442 = spool.play(soundID_rytm442, volume, volume, 1, 0, 1f);
            }
        });
        clickNot4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                streamID_rytm444 = spool.play(soundID_rytm444, volume, volume, 1, 0, 1f);
            }
        });
        clickNot8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                streamID_448 = spool.play(soundID_rytm448, volume, volume, 1, 0, 1f);
            }
        });
        clickNot16.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                streamID_4416 = spool.play(soundID_rytm4416, volume, volume, 1, 0, 1f);
            }
        });
        clickNot32.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                streamID_4432 = spool.play(soundID_rytm4432, volume, volume, 1, 0, 1f);
            }
        });
        clickNot64.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                streamID_4464 = spool.play(soundID_rytm4464, volume, volume, 1, 0, 1f);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        // noteValuesSetting is static and so shared by every instance of this class. It was
        // refreshed from preferences in onCreateView just before this runs, so it holds the
        // current value. Any value other than 1 keeps the texts defined in the layout.
        if (noteValuesSetting == 1) {
            TextView tvTitleTriolInfo = (TextView) getActivity().findViewById(R.id.tv_triplet_info);
            TextView tvTitleTriol1 = (TextView) getActivity().findViewById(R.id.tv_triplet_title_1);
            TextView tvTitleTriol2 = (TextView) getActivity().findViewById(R.id.tv_triplet_title_2);
            TextView tvTitleTriol4 = (TextView) getActivity().findViewById(R.id.tv_triplet_title_4);
            TextView tvTitleTriol8 = (TextView) getActivity().findViewById(R.id.tv_triplet_title_8);
            TextView tvTitleTriol16 = (TextView) getActivity().findViewById(R.id.tv_triplet_title_16);
            TextView tvTitleTriol32 = (TextView) getActivity().findViewById(R.id.tv_triplet_title_32);
            TextView tvTitleTriol64 = (TextView) getActivity().findViewById(R.id.tv_triplet_title_64);
            TextView tvInfoTriol1 = (TextView) getActivity().findViewById(R.id.tv_triplet_info_1);
            TextView tvInfoTriol2 = (TextView) getActivity().findViewById(R.id.tv_triplet_info_2);
            TextView tvInfoTriol4 = (TextView) getActivity().findViewById(R.id.tv_triplet_info_4);
            TextView tvInfoTriol8 = (TextView) getActivity().findViewById(R.id.tv_triplet_info_8);
            TextView tvInfoTriol16 = (TextView) getActivity().findViewById(R.id.tv_triplet_info_16);
            TextView tvInfoTriol32 = (TextView) getActivity().findViewById(R.id.tv_triplet_info_32);
            TextView tvInfoTriol64 = (TextView) getActivity().findViewById(R.id.tv_triplet_info_64);

            // Swaps the section heading, the seven value titles and their descriptions for the _br
            // variants of the same string resources.
            tvTitleTriolInfo.setText(getResources().getString(R.string.trioler_br));
            tvTitleTriol1.setText(getResources().getString(R.string.notvarde_heltriol_br));
            tvTitleTriol2.setText(getResources().getString(R.string.notvarde_halvtriol_br));
            tvTitleTriol4.setText(getResources().getString(R.string.notvarde_4triol_br));
            tvTitleTriol8.setText(getResources().getString(R.string.notvarde_8triol_br));
            tvTitleTriol16.setText(getResources().getString(R.string.notvarde_16triol_br));
            tvTitleTriol32.setText(getResources().getString(R.string.notvarde_32triol_br));
            tvTitleTriol64.setText(getResources().getString(R.string.notvarde_64triol_br));

            tvInfoTriol1.setText(getResources().getString(R.string.notvarde_heltriol_text_br));
            tvInfoTriol2.setText(getResources().getString(R.string.notvarde_halvtriol_text_br));
            tvInfoTriol4.setText(getResources().getString(R.string.notvarde_4triol_text_br));
            tvInfoTriol8.setText(getResources().getString(R.string.notvarde_8triol_text_br));
            tvInfoTriol16.setText(getResources().getString(R.string.notvarde_16triol_text_br));
            tvInfoTriol32.setText(getResources().getString(R.string.notvarde_32triol_text_br));
            tvInfoTriol64.setText(getResources().getString(R.string.notvarde_64triol_text_br));
        }
    }

    @Override
    public void onDestroyView() {
        // The null check plus the reset make a repeated call do nothing and keep the released pool
        // from being used again.
        if (spool != null) {
            spool.release();
            spool = null;
        }
        // The pool is released before the superclass tears the view down.
        super.onDestroyView();
    }
}
