/*
 * Shows sixteen musical intervals in a grid and plays a recorded sample when a cell is tapped.
 * Creating the view builds a single-stream SoundPool and starts LoadSounds to fill the sample id
 * fields off the UI thread. It also fills the grid through CustomList from an array of Intervall_2
 * entries. The click listener maps each grid position to one of the playSound methods, which share
 * the pool, the volume read at view creation and the fixed play settings. The pool is paused in
 * onPause and released in onDestroyView, so each pool lasts only as long as one fragment view.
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

public class FragmentIntervaller_1 extends Fragment {
		private int page;
		private String title;
		
		/**
		 * Pool ids of the loaded samples. Each stays 0, the Java default, until LoadSounds assigns
		 * it. Thirteen samples serve the sixteen grid cells.
		 */
		private int soundID_r1, soundID_l2, soundID_s2, soundID_l3, soundID_s3, soundID_r4, soundID_r5, 
		soundID_l6, soundID_s6, soundID_l7, soundID_s7, soundID_r8, soundID_trit;
		
		/**
		 * Stream id returned by the latest play call; each tap overwrites it.
		 */
		private int streamID_Chord;
		private SoundPool spool;
		/**
		 * Read once from the music stream's current volume when the view is created, then passed
		 * as both the left and the right volume to every play call.
		 */
		private float volume;
		/**
		 * Shared play settings: a loop count of 0 plays a sample once, and a rate of 1 plays it at
		 * its recorded speed.
		 */
		int priority = 1;
		int no_loop = 0;
		float normalPlayBackRate = 1f;

		/**
		 * Packs the page number and title into the argument bundle under the keys that onCreate
		 * reads back, so the values come back when the framework recreates the fragment.
		 */
		public static Fragment newInstance(int page, String title) {
		    FragmentIntervaller_1 f_int1 = new FragmentIntervaller_1();
		    Bundle args = new Bundle();
		    args.putInt("someInt", page);
		    args.putString("someTitle", title);
		    f_int1.setArguments(args);
		    return f_int1;
		}
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		  // Page falls back to 0 if the key is missing. getArguments must be non-null, which holds
		  // when the fragment comes from newInstance.
		  page = getArguments().getInt("someInt", 0);
		  title = getArguments().getString("someTitle");
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		  View v = inflater.inflate(R.layout.gridview_layout, container, false);
		  GridView gridView1 = (GridView) v.findViewById(R.id.grid);
		  
		  AudioManager audioManager = (AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);
		  volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		  // Samples load off the UI thread. The grid below is built and shown while loading still
		  // runs.
		  // With a maximum of one stream, starting a new interval stops the one
		  // still playing, so only one sample sounds at a time.
		  spool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		  // The task writes the sound id fields on a background thread, so a tap before a sample's
		  // id is assigned passes id 0 to play.
		  LoadSounds t = new LoadSounds();
		  t.execute();

		  // Entry order sets the grid position: the entry with id n sits at position n-1, and the
		  // click listener relies on that order.
		  Intervall_2[] chord_data = new Intervall_2[]
			      {
			          new Intervall_2(1, R.drawable.int_r1, getResources().getString(R.string.int_renprim), getResources().getString(R.string.number_renprim)),
			          new Intervall_2(2, R.drawable.int_l2, getResources().getString(R.string.int_litenseku), getResources().getString(R.string.number_litenseku)),
			          new Intervall_2(3, R.drawable.int_s2, getResources().getString(R.string.int_storseku), getResources().getString(R.string.number_storseku)),
			          new Intervall_2(4, R.drawable.int_l3, getResources().getString(R.string.int_litenters), getResources().getString(R.string.number_litenters)),
			          new Intervall_2(5, R.drawable.int_s3, getResources().getString(R.string.int_storters), getResources().getString(R.string.number_storters)),
			          new Intervall_2(6, R.drawable.int_dim4, getResources().getString(R.string.int_dimkvart), getResources().getString(R.string.number_dimkvart)),
			          new Intervall_2(7, R.drawable.int_r4, getResources().getString(R.string.int_renkvart), getResources().getString(R.string.number_renkvart)),
			          new Intervall_2(8, R.drawable.int_aug4, getResources().getString(R.string.int_augkvart), getResources().getString(R.string.number_augkvart)),
			          new Intervall_2(9, R.drawable.int_dim5, getResources().getString(R.string.int_dimkvint), getResources().getString(R.string.number_dimkvint)),
			          new Intervall_2(10, R.drawable.int_r5, getResources().getString(R.string.int_renkvint), getResources().getString(R.string.number_renkvint)),
			          new Intervall_2(11, R.drawable.int_aug5, getResources().getString(R.string.int_augkvint), getResources().getString(R.string.number_augkvint)),
			          new Intervall_2(12, R.drawable.int_l6, getResources().getString(R.string.int_litensext), getResources().getString(R.string.number_litensext)),
			          new Intervall_2(13, R.drawable.int_s6, getResources().getString(R.string.int_storsext), getResources().getString(R.string.number_storsext)),
			          new Intervall_2(14, R.drawable.int_l7, getResources().getString(R.string.int_litensept), getResources().getString(R.string.number_litensept)),
			          new Intervall_2(15, R.drawable.int_s7, getResources().getString(R.string.int_storsept), getResources().getString(R.string.number_storsept)),
			          new Intervall_2(16, R.drawable.int_r8, getResources().getString(R.string.int_renokt), getResources().getString(R.string.number_renokt)), 
			      };

		    // The adapter keeps this same array and reads each cell's icon and texts from it.
		    CustomList adapter = new CustomList(getActivity(), R.layout.grid_layout_intervaller, chord_data);
		    gridView1.setAdapter(adapter);
		    gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			     @Override
			     public void onItemClick(AdapterView<?> parent, View view,
			                             int listposition, long id) {

			    // Positions 4 and 5 both play the s3 sample, 7 and 8 both play the tritone sample,
			    // and 10 and 11 both play the l6 sample. For example, a tap on position 8, the
			    // int_dim5 entry with id 9, plays soundID_trit.
			    if (listposition==0) {playSound_R1(); } 
			    else if (listposition==1) {playSound_L2();}
			    else if (listposition==2) {playSound_S2();}
			    else if (listposition==3) {playSound_L3();}
			    else if (listposition==4) {playSound_S3();}
			    else if (listposition==5) {playSound_S3();}
			    else if (listposition==6) {playSound_R4();}
			    else if (listposition==7) {playSound_tritonus();}
			    else if (listposition==8) {playSound_tritonus();}
			    else if (listposition==9) {playSound_R5();}
			    else if (listposition==10) {playSound_L6();}
			    else if (listposition==11) {playSound_L6();}
			    else if (listposition==12) {playSound_S6();}
			    else if (listposition==13) {playSound_L7();}
			    else if (listposition==14) {playSound_S7();}
			    else if (listposition==15) {playSound_R8();}
		     }
		    });
		  return v;
		}
		
		/**
		 * Each playSound method differs only in the sample id it passes, and the returned stream
		 * id replaces streamID_Chord.
		 */
		private void playSound_R1() {
			streamID_Chord = spool.play(soundID_r1, volume, volume, priority, no_loop, normalPlayBackRate); 
		}
		
		private void playSound_L2() {
			streamID_Chord = spool.play(soundID_l2, volume, volume, priority, no_loop, normalPlayBackRate); 
		}
		private void playSound_S2() { 
			streamID_Chord = spool.play(soundID_s2, volume, volume, priority, no_loop, normalPlayBackRate); 
		}
		private void playSound_L3() {
			streamID_Chord = spool.play(soundID_l3, volume, volume, priority, no_loop, normalPlayBackRate); 
		}
		private void playSound_S3() {
			streamID_Chord = spool.play(soundID_s3, volume, volume, priority, no_loop, normalPlayBackRate); 
		}
		private void playSound_R4() {
			streamID_Chord = spool.play(soundID_r4, volume, volume, priority, no_loop, normalPlayBackRate); 
		}
		private void playSound_tritonus() {
			streamID_Chord = spool.play(soundID_trit, volume, volume, priority, no_loop, normalPlayBackRate); 
		}
		private void playSound_R5() {
			streamID_Chord = spool.play(soundID_r5, volume, volume, priority, no_loop, normalPlayBackRate); 
		}
		private void playSound_L6() { 
			streamID_Chord = spool.play(soundID_l6, volume, volume, priority, no_loop, normalPlayBackRate); 
		}
		private void playSound_S6() { 
			streamID_Chord = spool.play(soundID_s6, volume, volume, priority, no_loop, normalPlayBackRate); 
		}
		private void playSound_L7() { 
			streamID_Chord = spool.play(soundID_l7, volume, volume, priority, no_loop, normalPlayBackRate); 
		}
		private void playSound_S7() { 
			streamID_Chord = spool.play(soundID_s7, volume, volume, priority, no_loop, normalPlayBackRate); 
		}
		private void playSound_R8() { 
			streamID_Chord = spool.play(soundID_r8, volume, volume, priority, no_loop, normalPlayBackRate); 
		}
		
			@Override
			public void onPause() {
				super.onPause();
				// Pauses every stream the pool is playing when the fragment leaves the foreground.
				spool.autoPause();
			}

			/**
			 * Releases the pool built for this view, since a new one is created with each view.
			 */
			@Override
			public void onDestroyView() {
				super.onDestroyView();
				if (spool != null) {
					spool.release();
				}
			}
			
			/**
			 * Fills each grid cell from the Intervall_2 array and reuses recycled cell views
			 * through a ChordHolder stored as the view's tag.
			 */
			public class CustomList extends ArrayAdapter<Intervall_2> {
			    Context context;
			    int layoutResourceId;
			    Intervall_2 data[] = null;
			    
			    public CustomList(Context context, int layoutResourceId, Intervall_2[] data) {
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
			            // The cast needs the adapter's context to be an Activity, which holds
			            // because onCreateView passes getActivity().
			            LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
			            // attachToRoot is false because the GridView adds the row itself.
			            row = inflater.inflate(layoutResourceId, parent, false);
			            
			            holder = new ChordHolder();
			            holder.imgIcon = (ImageView)row.findViewById(R.id.imageViewChords);
			            holder.txtTitle = (TextView)row.findViewById(R.id.textViewChordsTitle);
			            holder.txtStructure = (TextView)row.findViewById(R.id.textViewChordsStructure);
			            
			            // With the holder stored, later calls that get this recycled view skip the
			            // three findViewById lookups.
			            row.setTag(holder);
			        }
			        else
			        {
			            holder = (ChordHolder)row.getTag();
			        }
			        
			        // Reads from the array kept here, the same one given to the superclass, so the
			        // position indexes the entry directly.
			        Intervall_2 chord = data[position];
			        holder.txtTitle.setText(chord.title);
			        holder.txtStructure.setText(chord.structure);
			        holder.imgIcon.setImageResource(chord.icon);
			        
			        return row;
			    }
			    
			    /**
			     * Caches the image view and the two text views of one cell.
			     */
			    class ChordHolder
			    {
			        ImageView imgIcon;
			        TextView txtTitle;
			        TextView txtStructure;
			    }
			    private int lastPosition = -1;
			}
			
			/**
			 * Plain data for one grid cell. getView reads only icon, title and structure, and id
			 * follows the order described at the array in onCreateView.
			 */
			public class Intervall_2 {
				public String title;
				private int id;
				public String structure;
				public int icon;
				
				public Intervall_2() {
					super();
				}
				
				public Intervall_2(int id, int icon, String title, String structure) {
					super();
					this.id = id;
					this.icon = icon;
					this.title = title;
					this.structure = structure;
				}
			}
			
			  /**
			   * Queues every sample into the pool. The ids are assigned here, on a
			   * background thread.
			   */
			  private class LoadSounds extends AsyncTask<Void, Void, Void> {

					@Override
					protected void onPreExecute() {

					}

					@Override
					protected Void doInBackground(Void... params) {
						// Returns early if the fragment is no longer attached, which leaves every
						// sound id at 0.
						final Activity myActivity = getActivity();
						if (myActivity == null) return null;
					 
					    // Makes the hardware volume keys adjust the music stream while this
					    // activity is in front, the same stream the pool plays on.
					    myActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
					 
					    // The trailing numbers match the Intervall_2 ids. Ids 6, 9 and 11 have no
					    // sample of their own and reuse the ones loaded for 5, 8 and 12.
					    soundID_r1 = spool.load(myActivity, R.raw.inter_prim, 1);                 ///1
					    soundID_l2   = spool.load(myActivity, R.raw.inter_litensek, 1);        /////2
					    soundID_s2  = spool.load(myActivity,  R.raw.inter_storsek, 1);          ////3
					    soundID_l3   = spool.load(myActivity, R.raw.inter_litenters, 1);            ///4
					    soundID_s3  = spool.load(myActivity,  R.raw.inter_storters, 1);            ////5
					    soundID_r4  = spool.load(myActivity,  R.raw.inter_kvart, 1);                     ////7
					    soundID_trit = spool.load(myActivity, R.raw.inter_tritonus, 1);  //// 8
					    soundID_r5 = spool.load(myActivity,  R.raw.inter_kvint, 1);                      /////10
					    soundID_l6 = spool.load(myActivity,  R.raw.inter_litensext, 1);            /////12
					    soundID_s6 = spool.load(myActivity,  R.raw.inter_storsext, 1);            /////13
					    soundID_l7  = spool.load(myActivity, R.raw.inter_litensept, 1);         ////14
					    soundID_s7  = spool.load(myActivity, R.raw.inter_storsept, 1);          ////15
					    soundID_r8 = spool.load(myActivity, R.raw.inter_oktav, 1);                 ///////16
						return null;
						}

					/**
					 * Nothing runs on the UI thread when loading ends, so the grid gives no sign
					 * of which samples are ready.
					 */
					@Override
					protected void onPostExecute(Void result) {

					}
			  }
	
	  
	}
