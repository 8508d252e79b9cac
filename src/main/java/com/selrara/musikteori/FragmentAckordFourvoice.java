/*
 * Shows eight chords in a grid and plays a recorded sample of the chord that is tapped.
 * onCreateView reads the music stream volume, starts LoadSounds, and binds a Chord array to the
 * grid through CustomList. LoadSounds creates the SoundPool itself on its background thread and
 * then loads the samples. Because the pool is null until that task runs, the click listener,
 * onPause and onDestroyView each check it for null before use. onDestroyView releases the pool and
 * sets it back to null, and the next view creation starts a new task that builds a fresh pool.
 */
package com.selrara.musikteori;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

public class FragmentAckordFourvoice extends Fragment {

    private int page;
    private String title;

    /**
     * Set by LoadSounds on a background thread and cleared in onDestroyView. It is null before the
     * task runs and after the view is destroyed.
     */
    private SoundPool spool;

    /**
     * Sample ids assigned by LoadSounds in the order it loads them. Each is 0 until then.
     */
    private int soundID_6;
    private int soundID_m6;
    private int soundID_maj7;
    private int soundID_mollmaj7;
    private int soundID_7;
    private int soundID_m7;
    private int soundID_dim7;
    private int soundID_add9;

    /**
     * Shared play arguments: priority 1 for every chord, loop 0 to play once, and rate 1.0 for
     * normal speed.
     */
    int priority = 1;
    int no_loop = 0;
    float normalPlayBackRate = 1f;

    /**
     * Music stream volume read in onCreateView and used as both the left and right volume for each
     * play.
     */
    private float volume;

    private int streamID_Chord;

    /**
     * Returns a new instance of this fragment for the given page
     * and title.
     */
    public static Fragment newInstance(int page, String title) {
        FragmentAckordFourvoice f_int1 = new FragmentAckordFourvoice();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        f_int1.setArguments(args);
        return f_int1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Needs the arguments set by newInstance. For an instance made without them, getArguments
        // returns null here.
        page = getArguments().getInt("someInt", 0);
        title = getArguments().getString("someTitle");
    }

    @Override
    public View onCreateView(LayoutInflater inflater ,
                             ViewGroup container, Bundle savedInstanceState) {

        View v;
        v = inflater.inflate(R.layout.gridview_layout, container, false);
        GridView gridView1 = (GridView) v.findViewById (R.id.grid);

        AudioManager manager = (AudioManager) getActivity().getSystemService(getActivity().AUDIO_SERVICE);
        volume = manager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // execute returns at once, so the grid is built and can be tapped before the pool exists.
        LoadSounds t = new LoadSounds();
        t.execute();

        // Grid order differs from the field order above: position 2 is the 7 entry and position 4
        // is the maj7 entry. The click listener follows this array, not the fields.
        Chord[] chord_data =
                {
                        new Chord(1, R.drawable.c_6, getResources().getString(R.string.title_6),
                                getResources().getString(R.string.info_6_ackord), getResources().getString(R.string.uppbyggnad_6)),
                        new Chord(2, R.drawable.cm6, getResources().getString(R.string.title_m6),
                                getResources().getString(R.string.info_m6_ackord), getResources().getString(R.string.uppbyggnad_m6)),
                        new Chord(3, R.drawable.c_dur_7, getResources().getString(R.string.title_7),
                                getResources().getString(R.string.info_7_ackord), getResources().getString(R.string.uppbyggnad_7)),
                        new Chord(4, R.drawable.c_moll_7, getResources().getString(R.string.title_m7),
                                getResources().getString(R.string.info_moll7_ackord), getResources().getString(R.string.uppbyggnad_m7)),
                        new Chord(5, R.drawable.c_dur_maj7, getResources().getString(R.string.title_maj7),
                                getResources().getString(R.string.info_maj7_ackord), getResources().getString(R.string.uppbyggnad_maj7)),
                        new Chord(6, R.drawable.c_moll_maj7, getResources().getString(R.string.title_mollmaj7),
                                getResources().getString(R.string.info_mollmaj7_ackord), getResources().getString(R.string.uppbyggnad_mollmaj7)),
                        new Chord(7, R.drawable.c_dim7, getResources().getString(R.string.title_dim7),
                                getResources().getString(R.string.info_dim7_ackord), getResources().getString(R.string.uppbyggnad_dim7)),
                        new Chord(8, R.drawable.c_add9, getResources().getString(R.string.title_add9),
                                getResources().getString(R.string.info_add9_ackord), getResources().getString(R.string.uppbyggnad_add9))
                };


        // Passes the activity as the context because CustomList.getView casts it to Activity for
        // its inflater.
        CustomList adapter = new CustomList(getActivity(), R.layout.grid_layout_ackord, chord_data);
        gridView1.setAdapter(adapter);

        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int listposition, long id) {

                // A tap that arrives before LoadSounds has created the pool, or after
                // onDestroyView has cleared it, is ignored.
                if (spool == null) {
                    return;
                }
                // For example, tapping the fourth cell gives position 3, which calls playSound_m7
                // and plays the sample loaded from cm7. Position 7 is the last one handled.
                if (listposition == 0) {
                    playSound_6();
                } else if (listposition == 1) {
                    playSound_m6();
                } else if (listposition == 2) {
                    playSound_7();
                } else if (listposition == 3) {
                    playSound_m7();
                } else if (listposition == 4) {
                    playSound_maj7();
                } else if (listposition == 5) {
                    playSound_mollmaj7();
                } else if (listposition == 6) {
                    playSound_dim7();
                } else if (listposition == 7) {
                    playSound_add9();
                }
            }
        });

        return v;
    }

    private class LoadSounds extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
        }

        @SuppressWarnings("deprecation") // Suppress warning for SoundPool
        @Override
        protected Void doInBackground(Void... params) {
            Activity myActivity = getActivity();
            // When the fragment is detached, the task leaves spool null and loads nothing, so taps
            // stay ignored.
            if (myActivity == null) {
                return null;
            }
            // The hardware volume keys then adjust the music stream that the chords play on while
            // this activity is in front.
            myActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

            // The pool holds one stream, so starting a chord at the same priority stops the one
            // already sounding. The pool is assigned before the loads, so a tap in between finds
            // the pool but the ids are still 0.
            spool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            // load hands back the id at once and decodes in the background, so a sample may not be
            // ready for a tap right afterwards.
            soundID_6 = spool.load(myActivity, R.raw.ackord_c6, 1);
            soundID_m6 = spool.load(myActivity, R.raw.ackord_cm6, 1);
            soundID_maj7 = spool.load(myActivity, R.raw.cmaj7, 1);
            soundID_mollmaj7 = spool.load(myActivity, R.raw.ackord_cmoll_maj7, 1);
            soundID_7 = spool.load(myActivity, R.raw.c7, 1);
            soundID_m7 = spool.load(myActivity, R.raw.cm7, 1);
            soundID_dim7 = spool.load(myActivity, R.raw.ackord_cdim7, 1);
            soundID_add9 = spool.load(myActivity, R.raw.ackord_cadd9, 1);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

        }


    }


    /**
     * Adapter that fills one grid_layout_ackord cell per Chord in the array it wraps.
     */
    public class CustomList extends ArrayAdapter<Chord> {
        public CustomList(Context context, int layoutResourceId, Chord[] data) {
            super(context, layoutResourceId, data);
            this.layoutResourceId = layoutResourceId;
            this.context = context;
            this.data = data;
        }
        int layoutResourceId;
        Context context;
        Chord[] data = null;

        private int lastPosition = -1;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A non-null convertView is a recycled cell whose ChordHolder was saved as its tag on
            // first inflate, so its child views need no fresh lookup.
            View row = convertView;
            ChordHolder holder = null;

            if(row == null)
            {
                // Works only when the adapter was built with an Activity as its context.
                LayoutInflater inflater = ((Activity)getContext()).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);

                holder = new ChordHolder();
                holder.imgIcon = (ImageView)row.findViewById(R.id.imageViewChords);
                holder.txtTitle = (TextView)row.findViewById(R.id.textViewChordsTitle);
                holder.txtStructure = (TextView)row.findViewById(R.id.textViewChordsStructure);
                holder.txtExample = (TextView)row.findViewById(R.id.textViewChordsExample);

                row.setTag(holder);
            }
            else
            {
                holder = (ChordHolder)row.getTag();
            }

            // Every view is reset on each call, so a recycled cell never keeps the text or icon of
            // its earlier chord.
            Chord chord = data[position];
            holder.txtTitle.setText(chord.title);
            holder.txtStructure.setText(chord.structure);
            holder.txtExample.setText(chord.example_chord);
            holder.imgIcon.setImageResource(chord.icon);

            return row;
        }

        class ChordHolder
        {
            ImageView imgIcon;
            TextView txtTitle;
            TextView txtStructure;
            TextView txtExample;
        }
    }

    /**
     * Data for one grid cell. icon holds a drawable resource id. The fourth and fifth constructor
     * arguments go to structure and example_chord, which are shown in the matching text views.
     */
    public class Chord
    {
        private int id;
        public String title;
        public int icon;
        public String structure;
        public String example_chord;
        public Chord()
        {
            super();
        }

        public Chord(int id, int icon, String title, String structure, String example_chord)
        {
            super();
            this.id = id;
            this.icon = icon;
            this.title = title;
            this.structure = structure;
            this.example_chord = example_chord;
        }
    }

    /**
     * Each playSound method passes its own sample id with the shared volume and play fields. Each
     * one needs a non-null spool, which is why the click listener checks the pool first.
     */
    public void playSound_6(){
        streamID_Chord = spool.play(soundID_6, volume, volume, priority, no_loop, normalPlayBackRate);
    }

    public void playSound_m6(){
        streamID_Chord = spool.play(soundID_m6, volume, volume, priority, no_loop, normalPlayBackRate);
    }

    public void playSound_maj7(){
        streamID_Chord = spool.play(soundID_maj7, volume, volume, priority, no_loop, normalPlayBackRate);
    }

    public void playSound_mollmaj7(){
        streamID_Chord = spool.play(soundID_mollmaj7, volume, volume, priority, no_loop, normalPlayBackRate);
    }

    public void playSound_7(){
        streamID_Chord = spool.play(soundID_7, volume, volume, priority, no_loop, normalPlayBackRate);
    }

    public void playSound_m7(){
        streamID_Chord = spool.play(soundID_m7, volume, volume, priority, no_loop, normalPlayBackRate);
    }

    public void playSound_dim7(){
        streamID_Chord = spool.play(soundID_dim7, volume, volume, priority, no_loop, normalPlayBackRate);
    }

    public void playSound_add9(){
        streamID_Chord = spool.play(soundID_add9, volume, volume, priority, no_loop, normalPlayBackRate);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (spool != null) {
            // Pauses every stream of the pool when the fragment stops being in the foreground.
            spool.autoPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (spool != null) {
            spool.release();
            // Clearing the field after release lets the null checks in the click listener and
            // onPause see that the pool is gone.
            spool = null;
        }
    }

}
