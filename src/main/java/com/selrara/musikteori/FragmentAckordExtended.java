/*
 * Shows seven chords in a grid and plays a recorded sample of the chord that is tapped. Each time
 * the view is created, onCreateView reads the music stream volume, creates a SoundPool, starts
 * LoadSounds to fill the sample ids in the background, and binds a Chord array to the grid through
 * CustomList. The click listener maps the tapped position to one playSound method, which plays the
 * matching sample through the shared pool. onPause pauses what is playing and onDestroyView
 * releases the pool, so each pool lives only as long as one view.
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

public class FragmentAckordExtended extends Fragment {

    private int page;
    private String title;

    private SoundPool spool;

    /**
     * Sample ids from SoundPool.load. Each stays 0 until LoadSounds assigns it.
     */
    private int soundID_6_9;
    private int soundID_7b9;
    private int soundID_9;
    private int soundID_maj9;
    private int soundID_7plus9;
    private int soundID_11;
    private int soundID_13;

    /**
     * Play arguments shared by every playSound method: priority 1 for all, loop 0 to play a sample
     * once, and rate 1.0 for normal speed.
     */
    int priority = 1;
    int no_loop = 0;
    float normalPlayBackRate = 1f;

    /**
     * Stream volume read when the view is created and passed as both the left and right volume of
     * each play. A volume change made afterwards is not picked up until the view is created again.
     */
    private float volume;

    private int streamID_Chord;

    /**
     * Returns a new instance of this fragment for the given page
     * and title.
     */
    public static Fragment newInstance(int page, String title) {
        // The arguments bundle carries page and title under the keys that onCreate reads back.
        // setArguments keeps them when the fragment is recreated.
        FragmentAckordExtended f_int1 = new FragmentAckordExtended();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        f_int1.setArguments(args);
        return f_int1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // getArguments is null for an instance not made through newInstance, so this line needs
        // the bundle set there.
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

        // Samples load off the main thread; execute returns at once and the grid is built without
        // waiting for the load.
        // maxStreams is 1. Every chord plays at the same priority, so starting a chord while
        // another sounds stops the older one.
        spool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        LoadSounds t = new LoadSounds();
        t.execute();

        // Entries are in grid order, and that order must match the position checks in the click
        // listener: position 0 is the 6_9 entry and position 6 is the 13 entry.
        Chord[] chord_data =
                {
                        new Chord(1, R.drawable.c_6_9, getResources().getString(R.string.title_6_9),
                                getResources().getString(R.string.info_6_9_ackord), getResources().getString(R.string.uppbyggnad_6_9)),
                        new Chord(2, R.drawable.c_7b9, getResources().getString(R.string.title_7b9),
                                getResources().getString(R.string.info_7b9_ackord), getResources().getString(R.string.uppbyggnad_7b9)),
                        new Chord(3, R.drawable.c_9, getResources().getString(R.string.title_9),
                                getResources().getString(R.string.info_9_ackord), getResources().getString(R.string.uppbyggnad_9)),
                        new Chord(4, R.drawable.c_maj9, getResources().getString(R.string.title_maj9),
                                getResources().getString(R.string.info_maj9_ackord), getResources().getString(R.string.uppbyggnad_maj9)),
                        new Chord(5, R.drawable.c_7plus9, getResources().getString(R.string.title_7plus9),
                                getResources().getString(R.string.info_7plus9_ackord), getResources().getString(R.string.uppbyggnad_7plus9)),
                        new Chord(6, R.drawable.c_11, getResources().getString(R.string.title_11),
                                getResources().getString(R.string.info_11_ackord), getResources().getString(R.string.uppbyggnad_11)),
                        new Chord(7, R.drawable.c_13, getResources().getString(R.string.title_13),
                                getResources().getString(R.string.info_13_ackord), getResources().getString(R.string.uppbyggnad_13))
                };


        // getActivity is passed as the context because getView casts it to Activity to get an
        // inflater.
        CustomList adapter = new CustomList(getActivity(), R.layout.grid_layout_ackord, chord_data);
        gridView1.setAdapter(adapter);

        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int listposition, long id) {

                // The position is the tapped cell's index in chord_data. For example, tapping the
                // third cell gives 2, which calls playSound_9 and plays the sample loaded from
                // ackord_c9. Positions outside 0 to 6 do nothing.
                if (listposition == 0) {
                    playSound_6_9();
                } else if (listposition == 1) {
                    playSound_7b9();
                } else if (listposition == 2) {
                    playSound_9();
                } else if (listposition == 3) {
                    playSound_maj9();
                } else if (listposition == 4) {
                    playSound_7plus9();
                } else if (listposition == 5) {
                    playSound_11();
                } else if (listposition == 6) {
                    playSound_13();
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
            // getActivity is null once the fragment is detached. The task then returns without
            // loading anything, and the ids stay 0.
            Activity myActivity = getActivity();
            if (myActivity == null) return null;
            // Makes the activity's hardware volume keys adjust the music stream that the chords
            // play on.
            myActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

            // Each load returns its id at once while decoding goes on inside SoundPool, so a tap
            // right afterwards may find its sample not yet ready.
            soundID_6_9 = spool.load(myActivity, R.raw.ackord_c6_9, 1);
            soundID_7b9 = spool.load(myActivity, R.raw.ackord_c7b9, 1);
            soundID_9 = spool.load(myActivity, R.raw.ackord_c9, 1);
            soundID_maj9 = spool.load(myActivity, R.raw.ackord_cmaj9, 1);
            soundID_7plus9 = spool.load(myActivity, R.raw.ackord_c7plus9, 1);
            soundID_11 = spool.load(myActivity, R.raw.ackord_c11, 1);
            soundID_13 = spool.load(myActivity, R.raw.ackord_c13, 1);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

        }


    }


    /**
     * Grid adapter that fills one grid_layout_ackord cell per Chord from the array it is given.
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

            // A non-null convertView is a recycled cell. Its ChordHolder, stored as the tag when
            // the cell was first inflated, saves looking up the child views again.
            View row = convertView;
            ChordHolder holder = null;

            if(row == null)
            {
                // The cast requires the adapter's context to be an Activity, which the fragment
                // passes.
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

            // The position is within the array because ArrayAdapter's count comes from the same
            // array. Every view is set on each call, so a recycled cell shows nothing left over
            // from its previous chord.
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
     * Data for one grid cell. icon is a drawable resource id. The fourth and fifth constructor
     * arguments land in structure and example_chord, which getView shows in the structure and
     * example text views.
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
     * The playSound methods differ only in the sample id they pass. All of them use the shared
     * volume, priority, loop and rate fields.
     */
    public void playSound_6_9(){
        streamID_Chord = spool.play(soundID_6_9, volume, volume, priority, no_loop, normalPlayBackRate);
    }

    public void playSound_7b9(){
        streamID_Chord = spool.play(soundID_7b9, volume, volume, priority, no_loop, normalPlayBackRate);
    }

    public void playSound_9(){
        streamID_Chord = spool.play(soundID_9, volume, volume, priority, no_loop, normalPlayBackRate);
    }

    public void playSound_maj9(){
        streamID_Chord = spool.play(soundID_maj9, volume, volume, priority, no_loop, normalPlayBackRate);
    }

    public void playSound_7plus9(){
        streamID_Chord = spool.play(soundID_7plus9, volume, volume, priority, no_loop, normalPlayBackRate);
    }

    public void playSound_11(){
        streamID_Chord = spool.play(soundID_11, volume, volume, priority, no_loop, normalPlayBackRate);
    }

    public void playSound_13(){
        streamID_Chord = spool.play(soundID_13, volume, volume, priority, no_loop, normalPlayBackRate);
    }

    @Override
    public void onPause() {
        super.onPause();
        // autoPause pauses every stream this pool is playing, so a chord stops when the fragment
        // leaves the foreground.
        spool.autoPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pool belongs to this view; a new one is loaded when the view is created again.
        if (spool != null) {
            spool.release();
        }
    }

}
