/*
 * Shows six chord entries in a grid and plays a recorded chord sample when one is tapped.
 * onCreateView builds a one-stream SoundPool and starts LoadSounds, which loads six raw samples in
 * the background into the soundID_ fields. It then fills a CustomList adapter with Chord rows. A
 * tap's grid position selects a playSound_ method that plays the matching ID with the shared
 * volume and play settings. The pool is paused in onPause and released in onDestroyView. Array
 * order, grid position and sound ID must stay aligned.
 */
package com.selrara.musikteori;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

public class FragmentAckordTriads extends Fragment{

    /**
     * Set in onCreate from the arguments bundle that newInstance builds.
     */
    private int page;
    private String title;
    private SoundPool spool;
    /**
     * Shared play() settings for every chord. Equal priority means the newest play stops the
     * oldest stream in the one-stream pool, and a rate of 1.0 plays each sample at its recorded
     * speed.
     */
    int priority = 1;
    int no_loop = 0; // 0 = ingen loop
    float normalPlayBackRate = 1.0f;

    /**
     * Passed unchanged as both the left and the right volume to every play call.
     */
    private float volume;
    /**
     * Filled by SoundPool.load in LoadSounds. These stay 0 until the background task assigns them,
     * and they also stay 0 if the task finds no activity.
     */
    private int soundID_dur;
    private int soundID_moll;
    private int soundID_plus5;
    private int soundID_minus5;
    private int soundID_sus2;
    private int soundID_sus4;
    /**
     * Overwritten by each play call with the stream ID that play returns.
     */
    private int streamID_Chord;


    /**
     * The keys "someInt" and "someTitle" must match the ones read back in onCreate.
     */
    public static Fragment newInstance(int page, String title) {
        final Fragment fragment = new FragmentAckordTriads();
        final Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // getArguments() holds these values only when the fragment was created through
        // newInstance. A missing int falls back to 0.
        page = getArguments().getInt("someInt", 0);
        title = getArguments().getString("someTitle");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.gridview_layout, container,  false);
        GridView gridView1 = (GridView)view.findViewById(R.id.grid);

        FragmentActivity activity = getActivity();
        AudioManager audioMgr = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // getStreamVolume returns an integer volume step, so a step of 7 is stored as 7.0f.
        volume = audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);

        // With maxStreams set to 1, only one chord sounds at a time. Because every play uses the
        // same priority, starting a new chord stops the one already playing. A srcQuality of 0 is
        // the default.
        spool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

        // Load the sound
        LoadSounds loadSounds = new LoadSounds();
        // The sound IDs are assigned on the background thread.
        loadSounds.execute();


        // Set matrix data
        Chord data[] ={
                new Chord(1, R.drawable.c_dur, getResources().getString(R.string.title_dur), getResources().getString(R.string.info_durackord), getResources().getString(R.string.uppbyggnad_dur)),
                new Chord(2, R.drawable.c_moll, getResources().getString(R.string.title_moll), getResources().getString(R.string.info_moll_ackord),getResources().getString(R.string.uppbyggnad_moll) ),
                // TODO: layout fixa, doesn't look good with plus5 and minus5 plus bgnd
                new Chord(2, R.drawable.c_plus5, getResources().getString(R.string.title_plus5), getResources().getString(R.string.info_plus5_ackord),getResources().getString(R.string.uppbyggnad_plus5) ),
                new Chord(2, R.drawable.c_minus5, getResources().getString(R.string.title_minus5), getResources().getString(R.string.info_minus5_ackord),getResources().getString(R.string.uppbyggnad_minus5) ),
                new Chord(2, R.drawable.c_sus2, getResources().getString(R.string.title_sus2), getResources().getString(R.string.info_sus2_ackord),getResources().getString(R.string.uppbyggnad_sus2) ),
                new Chord(2, R.drawable.c_sus4, getResources().getString(R.string.title_sus4), getResources().getString(R.string.info_sus4_ackord),getResources().getString(R.string.uppbyggnad_sus4) )
        };

        // Array index equals grid position, which the click listener relies on. Adding or
        // reordering rows requires matching changes to the listener branches and the sound IDs.
        // The constructor puts the info string in Chord.structure and the uppbyggnad string in
        // example_chord.
        CustomList adapter = new CustomList(getActivity(), R.layout.grid_layout_ackord, data);

        // set data in custom adapter to gridview
        gridView1.setAdapter(adapter);

        // Grid item listener
        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int listposition, long id)
            {

                // TODO: fixa med layout, pilen ovan eller stor grön play knapp
                // TODO: info/hjälp kanppen behövs oxå kanske, med tips eller nåt
                //TODO: info i context menu, text od fiffon
                if (listposition == 0){
                    // Each branch maps one grid position, in data-array order, to one sample.
                    // Positions above 5 play nothing.
                    playSound_dur();
                }
                else if (listposition == 1){
                    playSound_moll();
                }
                else if (listposition == 2){
                    playSound_plus5();
                }
                else if (listposition == 3){
                    playSound_minus5();
                }
                else if (listposition == 4){
                    playSound_sus2();
                }
                else if (listposition == 5){
                    playSound_sus4();
                }
            }
        });

        return view;
    }

    // Sounds loader
    private class LoadSounds extends AsyncTask<Void, Void, Void> {
        // The pool this task loads into, taken when the task is built.
        private final SoundPool spool = FragmentAckordTriads.this.spool;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            // getActivity() returns null once the fragment is detached. In that case the task
            // stops without loading, and the sound IDs stay 0.
            Activity myActivity = getActivity();
            if (myActivity == null) return null;
            // Makes the hardware volume keys adjust the music stream, which is the stream this
            // pool plays on.
            myActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

            // Each load call returns its ID immediately while decoding continues inside the pool.
            // The final argument is the sound priority, which SoundPool currently ignores.
            soundID_dur = spool.load(myActivity, R.raw.cdur, 1);
            soundID_moll = spool.load(myActivity, R.raw.cm, 1);
            soundID_plus5 = spool.load(myActivity, R.raw.cplus5, 1);
            soundID_minus5= spool.load(myActivity, R.raw.cdim, 1);
            soundID_sus2 = spool.load(myActivity, R.raw.ackord_csus2, 1);
            soundID_sus4 = spool.load(myActivity, R.raw.ackord_csus4, 1);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            //loadSounds is done!
        }
    }

    public void playSound_dur() {
        // play returns a nonzero stream ID on success. It returns 0 and stays silent when the
        // sample ID is still 0 or the sample has not finished loading.
        streamID_Chord = spool.play(soundID_dur, volume, volume, priority, no_loop, normalPlayBackRate);
    }
    public void playSound_moll() {
        streamID_Chord = spool.play(soundID_moll, volume, volume, priority, no_loop, normalPlayBackRate);
    }

    public void playSound_plus5() {
        streamID_Chord = spool.play(soundID_plus5, volume, volume, priority, no_loop, normalPlayBackRate);
    }

    public void playSound_minus5() {
        streamID_Chord = spool.play(soundID_minus5, volume, volume, priority, no_loop, normalPlayBackRate);
    }

    public void playSound_sus2() {
        streamID_Chord = spool.play(soundID_sus2, volume, volume, priority, no_loop, normalPlayBackRate);
    }
    public void playSound_sus4() {
        streamID_Chord = spool.play(soundID_sus4, volume, volume, priority, no_loop, normalPlayBackRate);
    }

    @Override
    public void onPause() {
        super.onPause();
        // autoPause pauses every active stream in the pool, so a chord stops once the fragment
        // leaves the foreground.
        spool.autoPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset prevent a second onDestroyView from releasing the pool twice.
        // The next onCreateView builds a new pool and reloads all the samples.
        if (spool != null) {
            spool.release();
            spool = null;
        }
    }

    /**
     * Adapter over the fixed Chord array. Each row reuses its inflated views through a ChordHolder
     * stored in the view's tag.
     */
    public class CustomList extends ArrayAdapter<Chord> {
        private int lastPosition = -1;
        Context context;
        int layoutResourceId;
        Chord data[] = null;

        public CustomList(Context context, int layoutResourceId, Chord[] data) {
            super(context, layoutResourceId, data);
            this.layoutResourceId = layoutResourceId;
            this.context = context;
            this.data = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View row = convertView;
            ChordHolder holder = null;

            if(row == null)
            {
                // The adapter's context must be an Activity for this cast to succeed, and
                // onCreateView passes getActivity().
                LayoutInflater inflater = ((Activity)getContext()).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);

                holder = new ChordHolder();
                holder.imgIcon = (ImageView)row.findViewById(R.id.imageViewChords);
                holder.txtTitle = (TextView)row.findViewById(R.id.textViewChordsTitle);
                holder.txtStructure = (TextView)row.findViewById(R.id.textViewChordsStructure); // TODO should be later changed to chord title + highlighted in the example....
                holder.txtExample = (TextView)row.findViewById(R.id.textViewChordsExample);

                // Storing the holder lets a recycled row skip the four findViewById lookups.
                row.setTag(holder);
            }
            else
            {
                holder = (ChordHolder)row.getTag();
            }

            // Indexes the same array that was passed to the superclass, so position stays within
            // 0..5 here.
            Chord chord = data[position];
            holder.txtTitle.setText(chord.title);
            holder.txtStructure.setText(chord.structure);
            holder.txtExample.setText(chord.example_chord);
            holder.imgIcon.setImageResource(chord.icon);

            return row;
        }

        /**
         * Created once per inflated row and reused every time that row view is recycled.
         */
        class ChordHolder
        {
            ImageView imgIcon;
            TextView txtTitle;
            TextView txtStructure;
            TextView txtExample;
        }
    }

    /**
     * Row model whose title, structure, example_chord and icon fields the adapter reads directly.
     * The id field is private and has no accessor in this class.
     */
    public class Chord {
        public String title;
        public String structure;
        public int icon;
        public String example_chord;
        private int id;

        public Chord(){
            super();
        }

        public Chord(int id, int icon, String title, String structure, String example_chord) {
            super();
            this.id = id;
            this.icon = icon;
            this.title = title;
            this.structure = structure;
            this.example_chord = example_chord;
        }
    }

}
