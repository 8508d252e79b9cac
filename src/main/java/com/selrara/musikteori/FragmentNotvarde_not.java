/*
 * Shows seven note values in a grid and plays a rhythm clip when a cell is tapped. onCreateView
 * reads a stored preference to pick one of two sets of title and description strings, builds seven
 * Intervall_2 records in a fixed order and hands them to CustomList, which fills each grid cell. A
 * SoundPool limited to one stream is created per view, a LoadSounds task fills the seven sound-ID
 * fields, and the click listener maps grid position to a play method that plays one of those IDs.
 * The pool is paused in onPause and released in onDestroyView, so it lives only as long as the
 * view.
 */
package com.selrara.musikteori;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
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

public class FragmentNotvarde_not extends  Fragment{
	
	private int page;
    private String title;
    /**
     * Holds the stream ID returned by the most recent play call; every tap overwrites it.
     */
    private int streamID_Chord;
    /**
     * Arguments shared by every play call: priority 1, loop count 0 so the clip plays once, and
     * rate 1.0 for normal speed.
     */
    int priority = 1;
    int no_loop = 0;
    float normalPlayBackRate = 1.0f;
    /**
     * Set once in onCreateView from the music stream's current volume and used for both channels;
     * later volume-key changes do not update it.
     */
    private float volume;
    private SoundPool spool;
    private int soundID_l10;
    private int soundID_l13;
    private int soundID_l9;
    private int soundID_r11;
    private int soundID_r12;
    private int soundID_s10;
    private int soundID_s9;
    private SharedPreferences settingsThemes; 
    /**
     * Static, so one value is shared by all instances of this class, and each onCreateView
     * overwrites it from preferences. Only 1 selects the _br strings; any other value keeps the
     * default set.
     */
    static  int noteValuesSetting=0;
      
	public FragmentNotvarde_not () {}
	

	/**
	 * Stores page and title under the same keys that onCreate reads back, so a fragment built here
	 * always has a non-null argument bundle.
	 */
	public static Fragment newInstance(int page, String title) {
        FragmentNotvarde_not fragmentFirst = new FragmentNotvarde_not();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    // Store instance variables based on arguments passed
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced without a check, so the fragment needs an argument bundle
        // such as newInstance supplies; page falls back to 0 if the key is absent.
        page = getArguments().getInt("someInt", 0);
        title = getArguments().getString("someTitle");
    }
  	
	/** ------------------------onCreateView --------------------------- */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.gridview_layout, container, false);
		final GridView gridView1 = (GridView) v.findViewById(R.id.grid);
		
		// Reads the private preferences file color_settings; a missing note_values_setting key
		// yields 0 and so the default strings.
		settingsThemes=getActivity().getSharedPreferences("color_settings", getActivity().MODE_PRIVATE);

		noteValuesSetting=settingsThemes.getInt("note_values_setting", 0);
		
		String title_1=getResources().getString(R.string.notvarde_hel);
		String title_2=getResources().getString(R.string.notvarde_halv);
		String title_4=getResources().getString(R.string.notvarde_4);
		String title_8=getResources().getString(R.string.notvarde_8);
		String title_16=getResources().getString(R.string.notvarde_16);
		String title_32=getResources().getString(R.string.notvarde_32);
		String title_64=getResources().getString(R.string.notvarde_64);
		String info_1=getResources().getString(R.string.notvarde_hel_text);
		String info_2=getResources().getString(R.string.notvarde_halv_text);
		String info_4=getResources().getString(R.string.notvarde_4_text);
		String info_8=getResources().getString(R.string.notvarde_8_text);
		String info_16=getResources().getString(R.string.notvarde_16_text);
		String info_32=getResources().getString(R.string.notvarde_32_text);
		String info_64=getResources().getString(R.string.notvarde_64_text);
		
		// Only the exact value 1 swaps all fourteen strings for their _br variants; a stored 2,
		// for example, behaves like 0.
		if (noteValuesSetting == 1) {
			title_1=getResources().getString(R.string.notvarde_hel_br);
			title_2=getResources().getString(R.string.notvarde_halv_br);
			title_4=getResources().getString(R.string.notvarde_4_br);
			title_8=getResources().getString(R.string.notvarde_8_br);
			title_16=getResources().getString(R.string.notvarde_16_br);
			title_32=getResources().getString(R.string.notvarde_32_br);
			title_64=getResources().getString(R.string.notvarde_64_br);
			info_1=getResources().getString(R.string.notvarde_hel_text_br);
			info_2=getResources().getString(R.string.notvarde_halv_text_br);
			info_4=getResources().getString(R.string.notvarde_4_text_br);
			info_8=getResources().getString(R.string.notvarde_8_text_br);
			info_16=getResources().getString(R.string.notvarde_16_text_br);
			info_32=getResources().getString(R.string.notvarde_32_text_br);
			info_64=getResources().getString(R.string.notvarde_64_text_br);
		}
		
		final AudioManager audioManager = (AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);
	   	volume = (float)audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	   	// At most one stream plays at a time, so a new tap stops a clip that is still sounding
	   	// instead of mixing the two.
	   	spool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	   	// All sound IDs are assigned inside this task's background thread. The play
	   	// methods read them from there.
	   	LoadSounds t = new LoadSounds();
	   	t.execute();
	   	// Array order fixes grid order: index i here becomes the cell at position i, which the
	   	// click listener maps to a sound.
	   	final Intervall_2[] chord_data = new Intervall_2[7];

	    	chord_data[0] = new Intervall_2(1,R.drawable.helnot,title_1,info_1);
	    	chord_data[1] = new Intervall_2(2,R.drawable.halvnot,title_2,info_2);
	    	chord_data[2] = new Intervall_2(3,R.drawable.del_4,title_4,info_4);
	    	chord_data[3] = new Intervall_2(4,R.drawable.del_8,title_8,info_8);
	    	chord_data[4] = new Intervall_2(5,R.drawable.del_16,title_16,info_16);
	    	chord_data[5] = new Intervall_2(6,R.drawable.del_32,title_32,info_32);
	    	chord_data[6] = new Intervall_2(7,R.drawable.del_64,title_64,info_64);
	    	
	    	// getView casts the adapter's context to Activity, so an Activity context has to be
	    	// passed here.
	    	CustomList adapter = new CustomList(getActivity(), R.layout.grid_layout_notvarden, chord_data);
	    	gridView1.setAdapter(adapter);
	        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int listposition, long id) {
					// Position to clip, through the fields LoadSounds assigns: 0 rytmer441, 1
					// rytmer442, 2 rytmer444, 3 rytmer448, 4 rytmer4416, 5 rytmer4432, 6
					// rytmer4464. Any other position plays nothing.
					if (listposition == 0) {
						playSound_441();}
					else if (listposition == 1) {
						playSound_moll();}
					else if (listposition == 2) {
						playSound_plus5();}
					else if (listposition == 3) {
						playSound_minus5();}
					else if (listposition == 4) {
						playSound_sus4();}
					else if (listposition == 5) {
						playSound_6();}
					else if (listposition == 6) {
						 playSound_m6();}}});
	    return v;
	}
	
	/*
	 * Ljudmetoder
	 */
	private void playSound_441() {
		// Each play method follows this pattern and differs only in which sound-ID field it
		// passes.
		streamID_Chord = spool.play(soundID_l9, volume, volume,priority, no_loop, normalPlayBackRate);}

	private void playSound_moll() {
		streamID_Chord = spool.play(soundID_s9, volume, volume,priority, no_loop, normalPlayBackRate);}

	private void playSound_plus5() {
		streamID_Chord = spool.play(soundID_l10, volume, volume,priority, no_loop, normalPlayBackRate);}

	private void playSound_minus5() {
		streamID_Chord = spool.play(soundID_s10, volume, volume,priority, no_loop, normalPlayBackRate);}

	private void playSound_sus4() {
		streamID_Chord = spool.play(soundID_r11, volume, volume,priority, no_loop, normalPlayBackRate);}

	private void playSound_6() {
		streamID_Chord = spool.play(soundID_r12, volume, volume,priority, no_loop, normalPlayBackRate);}

	private void playSound_m6() {
		streamID_Chord = spool.play(soundID_l13, volume, volume,priority, no_loop, normalPlayBackRate);}

	/*
	 * Inläsningsklass
	 */
	private class LoadSounds extends AsyncTask<Void, Void, Void> {
		protected void onPreExecute() {
		}

		/**
		 * Runs off the UI thread. If the fragment is already detached, it returns before any load
		 * and leaves every sound ID at its default.
		 */
		protected Void doInBackground(Void... noargs) {
			final Activity myActivity = getActivity();
			if (myActivity == null) return null;
			// Makes the hardware volume keys adjust the music stream, the same stream this pool
			// plays on.
			myActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			soundID_l9 = spool.load(myActivity, R.raw.rytmer441, 1);
			soundID_s9 = spool.load(myActivity, R.raw.rytmer442, 1);
			soundID_l10 = spool.load(myActivity, R.raw.rytmer444, 1);
			soundID_s10 = spool.load(myActivity, R.raw.rytmer448, 1);
			soundID_r11 = spool.load(myActivity, R.raw.rytmer4416, 1);
			soundID_r12 = spool.load(myActivity, R.raw.rytmer4432, 1);
			soundID_l13 = spool.load(myActivity, R.raw.rytmer4464, 1);
			return null;
		}

		protected void onPostExecute(Void result){
		}
	}
	@Override
	public void onPause(){
		super.onPause();
		// Pauses all streams currently playing in this pool.
		spool.autoPause();
	}

	@Override
	public void onDestroyView(){
		super.onDestroyView();
		// Releases the pool. When the view is recreated, onCreateView builds a new pool and
		// reloads the sounds.
		spool.release();
	}

	
	/**
	 * Plain record for one grid cell: icon is a drawable resource, and title and structure are the
	 * texts that CustomList shows.
	 */
	public class Intervall_2 {

		public int icon;
		public String title;
		public String structure;
		private int id;

		public Intervall_2() {
			super();
		}

		public Intervall_2(int chordsListId, int icon, String title, String structure) {
			super();
			this.id = chordsListId;
			this.icon = icon;
			this.title = title;
			this.structure = structure;
		}
	}
	
	public class CustomList extends ArrayAdapter<Intervall_2> {
		
		Context context; 
		int layoutResourceId;
		Intervall_2 data[] = null;
		private int lastPosition = -1;
		
		public CustomList(Context context, int layoutResourceId, Intervall_2[] data) 
		{super(context, layoutResourceId, data);this.layoutResourceId = layoutResourceId;
		this.context = context;this.data = data;}

		/**
		 * Fills a grid cell with the icon, title and description of the note value at position.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			// When the grid recycles a cell it passes it back as convertView. Only a fresh inflate
			// does the three findViewById lookups; their results are cached in a ChordHolder
			// stored as the view's tag and read back here on reuse.
			View row = convertView;
			ChordHolder holder = null;

			if (row == null) {
				LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
				row = inflater.inflate(layoutResourceId, parent, false);

				holder = new ChordHolder();
				holder.imgIcon = (ImageView) row.findViewById(R.id.imageViewChords);
				holder.txtTitle = (TextView)row.findViewById(R.id.textViewChordsTitle);
				holder.txtStructure = (TextView)row.findViewById(R.id.textViewChordsStructure);

				row.setTag(holder);

			} 
			else {
				holder = (ChordHolder)row.getTag();
			}

			// position indexes the array given to the constructor, so with seven records it runs
			// from 0 to 6.
			Intervall_2 chord = data[position];
			holder.txtTitle.setText(chord.title);
			holder.txtStructure.setText(chord.structure);
			holder.imgIcon.setImageResource(chord.icon);
			return row;
		}
		
		class ChordHolder {
			ImageView imgIcon;
			TextView txtTitle;
			TextView txtStructure;
		}
	}
}
