/*
 * Shows eleven interval cards in a grid and plays a recorded sample when a card is tapped.
 * onCreateView creates a one-stream SoundPool and starts LoadSounds, which fills the soundID
 * fields on a background thread. It then builds the Intervall_2 array, hands it to CustomList, and
 * wires a click listener. The listener maps each grid position to a playSound_ method, and each
 * method plays one soundID at the stored volume. The pool, the sound IDs and the volume are shared
 * between the loader, the click handlers and the lifecycle callbacks; onPause pauses playback and
 * onDestroyView releases the pool.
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

public class FragmentIntervaller_2 extends Fragment {

	    private String title;
	    private int page;
	    private SoundPool spool;
	    private int streamID_Chord;
	    private float volume;
	    
	    // Interval sounds
	    private int soundID_l9;
	    private int soundID_s9;
	    private int soundID_l10;
	    private int soundID_s10;
	    private int soundID_r11;
	    private int soundID_r12;
	    private int soundID_l13;
	    private int soundID_s13;
	    private int soundID_l14;
	    private int soundID_s14;
	    private int soundID_r15;

	    // For sound playback parameters
	    int priority = 1;
	    int no_loop = 0;
	    float normalPlayBackRate = 1.0f;
	    
	    /**
	     * Puts page and title into the argument Bundle under "someInt" and "someTitle", the keys
	     * onCreate reads back. Fragment arguments survive system recreation, so both values are
	     * still there after a configuration change.
	     */
	    public static Fragment newInstance(int page, String title) {
	        FragmentIntervaller_2 f_int2 = new FragmentIntervaller_2();
	        Bundle args = new Bundle();
	        args.putInt("someInt", page);
	        args.putString("someTitle", title);
	        f_int2.setArguments(args);
	        return f_int2;
	    }

	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // Relies on getArguments() being non-null, which holds when the fragment was built
	        // through newInstance; a missing page reads as 0.
	        page = getArguments().getInt("someInt", 0);
	        title = getArguments().getString("someTitle");
	    }

	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

	    	View v = inflater.inflate( R.layout.gridview_layout, container, false);
		    
	        GridView gridView1 = (GridView) v.findViewById(R.id.grid);
		    
	        // Takes the music stream's current volume index once per view creation and stores it
	        // as a float. Every playSound_ method passes it as both the left and the right channel
	        // volume.
	        volume = ((AudioManager) getActivity().getSystemService(getActivity().AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);

		    // Sounds load on a background thread while the grid below is built.
		    // At most one stream plays at a time, so a new tap stops a sound that is still
		    // playing.
		    spool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		    // execute() returns at once, so the grid is built and shown while the samples are
		    // still loading; the soundID fields keep their default 0 until doInBackground assigns
		    // them.
		    LoadSounds t = new LoadSounds();
		    t.execute();
		    
		    // Array order is grid order: the card at index i is the one the click listener maps to
		    // position i. Adding or reordering a card means changing both places.
		    Intervall_2[] chord_data = new Intervall_2[]{

	                new Intervall_2(1, R.drawable.int_l9,
	                		getResources().getString(R.string.int_litennona),
	                		getResources().getString(R.string.number_litennona),
	                		getResources().getString(R.string.tips_litennona)),

	                new Intervall_2(2, R.drawable.int_s9,
	                		getResources().getString(R.string.int_stornona),
	                		getResources().getString(R.string.number_stornona),
	                		getResources().getString(R.string.tips_stornona)),

	                new Intervall_2(3, R.drawable.int_l10,
	                		getResources().getString(R.string.int_litendecima),
	                		getResources().getString(R.string.number_litendecima),
	                		getResources().getString(R.string.tips_litendecima)),

	                new Intervall_2(4, R.drawable.int_s10,
	                		getResources().getString(R.string.int_stordecima),
	                		getResources().getString(R.string.number_stordecima),
	                		getResources().getString(R.string.tips_stordecima)),

	                new Intervall_2(5, R.drawable.int_r11,
	                		getResources().getString(R.string.int_renundecima),
	                		getResources().getString(R.string.number_renundecima),
	                		getResources().getString(R.string.tips_renundecima)),

	                new Intervall_2(6, R.drawable.int_r12,
	                		getResources().getString(R.string.int_renduodecima),
	                		getResources().getString(R.string.number_renduodecima),
	                		getResources().getString(R.string.tips_renduodecima)),

	                new Intervall_2(7, R.drawable.int_l13,
	                		getResources().getString(R.string.int_litentersdecima),
	                		getResources().getString(R.string.number_litentersdecima),
	                		getResources().getString(R.string.tips_litentersdecima)),

	                new Intervall_2(8, R.drawable.int_s13,
	                		getResources().getString(R.string.int_stortersdecima),
	                		getResources().getString(R.string.number_stortersdecima),
	                		getResources().getString(R.string.tips_stortersdecima)),

	                new Intervall_2(9, R.drawable.int_l14,
	                		getResources().getString(R.string.int_litenkvartdecima),
	                		getResources().getString(R.string.number_litenkvartdecima),
	                		getResources().getString(R.string.tips_litenkvartdecima)),

	                new Intervall_2(10, R.drawable.int_s14,
	                		getResources().getString(R.string.int_storkvartdecima),
	                		getResources().getString(R.string.number_storkvartdecima),
	                		getResources().getString(R.string.tips_storkvartdecima)),

	                new Intervall_2(10, R.drawable.int_r15,
	                		getResources().getString(R.string.int_renkvintdecima),
	                		getResources().getString(R.string.number_renkvintdecima),
	                		getResources().getString(R.string.tips_renkvintdecima)),
	                
	        };
	        
	        // Each cell is inflated from grid_layout_intervaller_2, which must contain the four
	        // view ids that CustomList.getView looks up.
	        CustomList adapter = new CustomList(getActivity(), R.layout.grid_layout_intervaller_2, chord_data);
	        gridView1.setAdapter(adapter);
	        
	        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	            @Override
	            public void onItemClick(AdapterView<?> parent, View view,
	                    int listposition, long id) {

	            	// Positions map in order to soundID_l9, s9, l10, s10, r11, r12, l13, s13, l14,
	            	// s14 and r15; for example, tapping the fifth cell (position 4) calls
	            	// playSound_sus4, which plays soundID_r11. Positions outside 0–10 fall through
	            	// and nothing plays.
	            	if (listposition == 0) {
	                	
	                	playSound_dur();
	                	
	                } else if (listposition == 1) {
	                	
	                	playSound_moll();
	                	
	                } else if (listposition == 2) {
	                	
	                	playSound_plus5();
	                	
	                } else if (listposition == 3) {
	                	
	                	playSound_minus5();
	                	
	                } else if (listposition == 4) {
	                	
	                	playSound_sus4();
	                	
	                } else if (listposition == 5) {
	                	
	                	playSound_6();
	                	
	                } else if (listposition == 6) {
	                	
	                	playSound_m6();
	                	
	                } else if (listposition == 7) {
	                	
	                	playSound_maj7();
	                	
	                } else if (listposition == 8) {
	                	
	                	playSound_7();
	                	
	                } else if (listposition == 9) {
	                	
	                	playSound_m7();
	                	
	                } else if (listposition == 10) {
	                	
	                	playSound_7b9();
	                } 
	            }
	        });

	        return v;
	
	    }

	    // Sound playback functions

	    private void playSound_dur() {

	    	// play returns a new stream ID, or 0 if playback could not start; that result
	    	// overwrites streamID_Chord. Priority 1, no loop and rate 1.0 are shared by all eleven
	    	// methods.
	    	streamID_Chord = spool.play(soundID_l9, volume, volume, priority, no_loop, normalPlayBackRate);
	    	
	    }
	    
	    private void playSound_moll() {

	    	streamID_Chord = spool.play(soundID_s9, volume, volume, priority, no_loop, normalPlayBackRate);
	    	
	    }
	    
	    private void playSound_plus5() {

	    	streamID_Chord = spool.play(soundID_l10, volume, volume, priority, no_loop, normalPlayBackRate);
	    	
	    }
	    
	    private void playSound_minus5() {

	    	streamID_Chord = spool.play(soundID_s10, volume, volume, priority, no_loop, normalPlayBackRate);
	    	
	    }
	    
	    private void playSound_sus4() {

	    	streamID_Chord = spool.play(soundID_r11, volume, volume, priority, no_loop, normalPlayBackRate);
	    	
	    }

	    private void playSound_6() {

	    	streamID_Chord = spool.play(soundID_r12, volume, volume, priority, no_loop, normalPlayBackRate);
	    	
	    }

	    private void playSound_m6() {

	    	streamID_Chord = spool.play(soundID_l13, volume, volume, priority, no_loop, normalPlayBackRate);
	    	
	    }

	    private void playSound_maj7() {

	    	streamID_Chord = spool.play(soundID_s13, volume, volume, priority, no_loop, normalPlayBackRate);
	    	
	    }

	    private void playSound_7() {

	    	streamID_Chord = spool.play(soundID_l14, volume, volume, priority, no_loop, normalPlayBackRate);
	    	
	    }

	    private void playSound_m7() {

	    	streamID_Chord = spool.play(soundID_s14, volume, volume, priority, no_loop, normalPlayBackRate);
	    	
	    }

	    private void playSound_7b9() {

	    	streamID_Chord = spool.play(soundID_r15, volume, volume, priority, no_loop, normalPlayBackRate);
	    	
	    }

	    @Override
	    public void onPause() {
	    	
	        super.onPause();
	        // autoPause pauses every stream this pool is playing, so a sample stops when the
	        // fragment leaves the foreground.
	        spool.autoPause();
	        
	    }

	    @Override
	    public void onDestroyView() {

	        super.onDestroyView();
	        // Frees the pool and its decoded samples; the next onCreateView loads a new one.
	        if (spool != null) {
	            spool.release();
	        }

	    }

	    // Custom ArrayAdapter for labeling chords, etc.

	    public class CustomList extends ArrayAdapter<Intervall_2> {
	        Context context;
	        int layoutResourceId;   
	        Intervall_2 data[] = null;
	        private int lastPosition = -1;
	        
	        /**
	         * Keeps its own reference to the array so getView can index it directly by position.
	         */
	        public CustomList(Context context, int layoutResourceId, Intervall_2[] data) {
	            super(context, layoutResourceId, data);
	            this.layoutResourceId = layoutResourceId;
	            this.context = context;
	            this.data = data;
	            
	        }
	        
	        /**
	         * Reuses a recycled row when the grid supplies one. A new row is inflated only when
	         * convertView is null, and its four child views are looked up once and cached in a
	         * ChordHolder stored as the row's tag.
	         */
	        @Override
	        public View getView(int position, View convertView, ViewGroup parent) {
	            View row = convertView;
	            ChordHolder holder = null;
	           
	            if(row == null)
	            {
	                // The cast requires the adapter's context to be an Activity; the fragment
	                // passes getActivity().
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
	                // A recycled row always carries the holder set when it was first inflated,
	                // because this adapter creates every row it receives back.
	                holder = (ChordHolder)row.getTag();
	            }
	            
	            // Get the data item for this position
	            final Intervall_2 chord = data[position];
	            
	            // Every field is set on every call, so a recycled row shows none of the text or
	            // icon of the item it held before.
	            holder.txtTitle.setText(chord.title);
	            holder.txtStructure.setText(chord.structure);
	            holder.txtExample.setText(chord.example_chord);
	            holder.imgIcon.setImageResource(chord.icon);
	            
	            return row;
	        }
	        
	        /**
	         * Caches the image and three text views of one row so that binding skips findViewById.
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
	     * A non-static inner class, so instances can only be created with an enclosing fragment,
	     * as onCreateView does through its implicit this.
	     */
	    public class Intervall_2 {
	        private int id;
	        public int icon;
	        public String title;
	        public String structure;
	        public String example_chord;

	        public Intervall_2() {

	        }

	        public Intervall_2(int id, int icon, String title, String structure, String example_chord) {
	            super();
	            this.id = id;
	            this.icon = icon;
	            this.title = title;
	            this.structure = structure;
	            this.example_chord = example_chord;

	        }   
	        
	    }

	    // Async class for loading the interval sounds into the soundpool

	    private class LoadSounds extends AsyncTask <Void, Void, Void> {

	        @Override
	        protected void onPreExecute() {
	        	
	        }

	        @Override
	        protected Void doInBackground(Void... params) {

	        	// Returns early if the fragment is no longer attached; every soundID then stays 0.
	        	Activity myActivity = getActivity();
	        	if (myActivity == null) return null;
	        	// Routes the hardware volume keys to the music stream, the same stream the pool
	        	// plays on.
	        	myActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	        	// load hands back a sound ID at once while decoding may still be in progress. No
	        	// load-complete listener is set, so nothing signals when a sample becomes
	        	// playable.
	        	soundID_l9 = spool.load(myActivity, R.raw.inter_litennona, 1);
	        	soundID_s9 = spool.load(myActivity, R.raw.inter_stornona, 1);
	        	soundID_l10 = spool.load(myActivity, R.raw.inter_litendec, 1);
	        	soundID_s10 = spool.load(myActivity, R.raw.inter_stordec, 1);

	        	soundID_r11 = spool.load(myActivity, R.raw.int_renundecima, 1);
	        	soundID_r12 = spool.load(myActivity, R.raw.int_renduodecima, 1);
	        	
	        	soundID_l13 = spool.load(myActivity, R.raw.int_litentersdecima, 1);
	        	soundID_s13 = spool.load(myActivity, R.raw.int_stortersdecima, 1);
	        	
	        	soundID_l14 = spool.load(myActivity, R.raw.int_litenkvartdecima, 1);
	        	soundID_s14 = spool.load(myActivity, R.raw.int_storkvartdecima, 1);
	        	
	        	soundID_r15 = spool.load(myActivity, R.raw.int_renkvintdecima, 1);
	        	
	            return null;

	        }

	        /**
	         * Nothing runs on the UI thread after loading; the IDs are already stored in the
	         * fields.
	         */
	        @Override
	        protected void onPostExecute(Void res) {

	        }
	        
	    }
	    
	}
