/*
 * Shows a scales card above a list of scale names, and a tap on a list item fills the card's
 * image, title and expandable example texts for that scale. The tap also stores the item's
 * position, which the play button later uses to choose one of eight sound clips. A background task
 * creates the SoundPool and loads the clips after the view is inflated, so the play button does
 * nothing while the pool is still null or after it has been released. An arrow button shows or
 * hides the extended part of the card with a half-turn rotation. The slide-in entrance animation
 * runs only until a flag is set, and that flag is kept across recreation through the
 * instance-state bundle.
 */
package com.selrara.musikteori;

import android.animation.ValueAnimator;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FragmentSkalor2 extends Fragment {

	/**
	 * View obtained from the inflated layout; onResume sets its background to light gray and
	 * onPause sets it to transparent.
	 */
	private View root;
	ValueAnimator mAnimator;
	private RelativeLayout mLinearLayout;
	private ImageView mLayoutImage;
	private TextView mLayoutTitle;  
	
	private ListView listView;
	private LinearLayout extendedCard;
	
	private Button playScale;
	private ImageButton extendArrow;
	
	private TextView extendExampleInfo;
	private TextView extendExampleTitle;
	private TextView extendExampleNotes;
	private TextView extendExampleInter;
	private TextView extendExampleSemi;
	
	/**
	 * Read once in onCreateView from the music stream's current level and passed as both the left
	 * and right volume to every play call, so later changes to the stream level are not picked up
	 * here.
	 */
	private float volume;
	/**
	 * Written by the loader's background thread and read on the UI thread, hence volatile; it is
	 * null until the loader creates the pool and is set back to null when the view is destroyed.
	 */
	private volatile SoundPool spool;
	
	/**
	 * Sample IDs returned by SoundPool.load, one for each list position from 0 to 7; each stays 0
	 * until the loader assigns it.
	 */
	private int soundID_major;
	private int soundID_minor;
	private int soundID_harm;
	private int soundID_melod_up;
	private int soundID_melod_ner;
	private int soundID_durpent;
	private int soundID_mollpent;
	private int soundID_kromatisk;
	/**
	 * Holds the stream ID from the most recent play call; this class only writes it.
	 */
	private int streamID_Chord;
	
	/**
	 * Play arguments shared by all clips: a loop value of 0 plays a clip once, and a rate of 1.0
	 * keeps the recorded speed and pitch.
	 */
	int priority = 1;
	int no_loop = 0;	  
	float normalPlayBackRate = 1.0f;
	/**
	 * Position of the last tapped list item; it starts at 0, so pressing play before any tap plays
	 * the major clip.
	 */
	int current_scale = 0;
	
	/**
	 * Written only by extend and collapse; the arrow listener reads it to choose between the
	 * opening and closing rotation.
	 */
	boolean card_extended = false;
	/**
	 * Saved in onSaveInstanceState and restored in onCreateView, so a fragment recreated after a
	 * rotation, for example, does not replay the entrance animation.
	 */
	private boolean animation_played = false;
		
	   @Override
	    public void onSaveInstanceState(Bundle savedInstanceState) {
	    	// The key must match the one read back in onCreateView.
	    	savedInstanceState.putBoolean("animation_played", animation_played);
	    	super.onSaveInstanceState(savedInstanceState);
	    }
	  
	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {	    	
	    	// Define resources of each view 
	    	View view = inflater.inflate(R.layout.fragment_musikteori_skalor3, container, false);
	    	mLinearLayout = (RelativeLayout) view.findViewById(R.id.card_scales);
	    	mLayoutImage = (ImageView) view.findViewById(R.id.card_scales_image);
	    	mLayoutTitle = (TextView) view.findViewById(R.id.card_scales_title);			  
	    	listView = (ListView) view.findViewById(R.id.listview_scales);
	    	extendedCard = (LinearLayout) view.findViewById(R.id.card_scales_extended); 
	    	playScale = (Button) view.findViewById(R.id.play_scale);
	    	extendArrow = (ImageButton) view.findViewById(R.id.card_scales_arrow);
	    	extendExampleInfo = (TextView) view.findViewById(R.id.card_scales_info);
	    	extendExampleTitle = (TextView) view.findViewById(R.id.card_scales_example_title);
	    	extendExampleNotes = (TextView) view.findViewById(R.id.card_scales_example_notes);	    		
	    	extendExampleInter = (TextView) view.findViewById(R.id.card_scales_example_intervals);
	    	extendExampleSemi = (TextView) view.findViewById(R.id.card_scales_example_semitones);
	    	// The inflated view has no parent yet because it was inflated without attaching, so
	    	// getRootView returns the layout itself.
	    	root = view.getRootView();	
	    	
	    	 // Restores the flag before onStart reads it, so a recreated fragment skips the
	    	 // slide-in.
	    	 if (savedInstanceState != null){
	    	    	animation_played = savedInstanceState.getBoolean("animation_played");
	       }	    	
	    	
	 		// Get the AudioManager and stream volume.
	 		AudioManager audioManager = (AudioManager) getActivity()
	 				.getSystemService(Context.AUDIO_SERVICE);
	 		volume = audioManager
	 				.getStreamVolume(AudioManager.STREAM_MUSIC);
	 		
	 	// Create and execute sound load task
	  	LoadSounds loader = new LoadSounds();
	  	// The load runs on a background thread and this method returns before the clips are ready,
	  	// which is why the play listener checks for a null pool.
	  	loader.execute();
	    	return view;	    	
	    }
	    
		@Override
		public void onStart(){
			super.onStart();
			
			// On the first start the card slides in from the top over 500 ms and the list slides
			// in from the bottom over 900 ms, and the flag is then set so later starts only show
			// the views.
			if (animation_played==false){
				// Linear layout animation
				Animation animSlideTop = AnimationUtils.loadAnimation(getActivity(),
						R.anim.abc_slide_in_top);
				animSlideTop.setDuration(500);
				mLinearLayout.startAnimation(animSlideTop);
				mLinearLayout.setVisibility(View.VISIBLE);
				
				// ListView animation
				Animation animSlideBottom = AnimationUtils.loadAnimation(getActivity(),
						R.anim.abc_slide_in_bottom);
				animSlideBottom.setDuration(900);
				listView.startAnimation(animSlideBottom);
				listView.setVisibility(View.VISIBLE);
				
				animation_played = true;
			}
			
			else{
				// Later starts make both views visible without animation; this is needed because
				// onPause hides the list.
				mLinearLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.VISIBLE);
			}	
		}
		
		@Override
		public void onResume(){
			super.onResume();
			root.setBackgroundColor(getResources().getColor(R.color.lightgray));
			// Shows the list again after onPause made it invisible.
			listView.setVisibility(View.VISIBLE);
		}
	    
		// When creation of layout view is complete the processing of content can start
		@Override
	    public void onViewCreated(View view, Bundle savedInstanceState) {
			// Fill listView with array of strings from resources
			String[] sports = getResources().getStringArray(R.array.scales_array); 
			// The order of items in the string array decides the positions handled below, from 0
			// for the major scale through 7 for the chromatic scale, in both the item listener and
			// the play button.
			listView.setAdapter(new ArrayAdapter<String>(listView.getContext(), 
			        android.R.layout.simple_list_item_1, sports)); 
			
			// Half-turn about the arrow's center for opening the card; setFillAfter keeps the
			// arrow at 180 degrees after the 400 ms animation ends.
			RotateAnimation r = new RotateAnimation(0, 180,
				    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				    0.5f);
				r.setDuration(400);
				r.setFillEnabled(true);
				r.setFillAfter(true);		
			
			// Reverse half-turn from 180 back to 0 degrees over 300 ms for closing the card.
			RotateAnimation r2 = new RotateAnimation(180, 0,
				    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				    0.5f);
				r2.setDuration(300);
				r2.setFillEnabled(true);
				r2.setFillAfter(true);
			
			// Create onClick listener for ListView items, get the position of item and call methods
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				 @Override
				 public void onItemClick(AdapterView<?> parent, View view,
				   int position, long id) {
				  // Each position from 0 to 7 rewrites the image, the title and the five extended
				  // texts.
				  switch (position){
				  case 0:
				  	setMajorScale();
				  	break;
				  case 1:
				  	setMinorScale();
				  	break;
				  case 2:
					setHarmScale();
				    break; 
				  case 3:
					setMelod_up_Scale();
				  	break;
				  case 4:
				  	setMelod_down_Scale();
				    break;
				  case 5:
				  	setMajPentaScale();
				  	break;
				  case 6:
				  	setMinPentaScale();
				    break;
				  case 7:
					setChromaticScale();
				    break;
				  // Positions outside 0 to 7 change nothing on the card, but current_scale is
				  // still set to them below, so the play button then plays no clip.
				  default:
				  }	
				  
				// Get position of current item for play sound button to know current scale	  
				current_scale = position;
				}
				});
		
			// Create click listener for button 
			playScale.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// Returns early while the loader has not yet created the pool, or after
					// onDestroyView has released it.
					if (spool == null) return;
					// Dispatches on the position stored by the list listener; for example, tapping
					// item 3 and then pressing play calls playSound_melod_up.
					if (current_scale==0){playSound_major();}
					else if (current_scale==1){playSound_minor();}
					else if (current_scale==2){playSound_harm();}
					else if (current_scale==3){playSound_melod_up();}
					else if (current_scale==4){playSound_melod_ner();}
					else if (current_scale==5){playSound_durpent();}
					else if (current_scale==6){playSound_mollpent();}	
					else if (current_scale==7){playSound_krom();}	
				}	   	
			});
	   	
			// Create click listener for the arrow button that extend the card and start animations
		   	extendArrow.setOnClickListener(new View.OnClickListener(){
		   		@Override
		   		public void onClick(View v) {
		   			// Starts the matching rotation and then toggles visibility; extend and
		   			// collapse flip card_extended, so the next click takes the other branch.
		   			if (card_extended==false){
		   				extendArrow.startAnimation(r);
		   				extend();}
		   			else{
		   				extendArrow.startAnimation(r2);
		   				collapse();}
		   		}	   	
		   	});	   	
	    }
		
	    
	    // Collapse the card
	    private void collapse() {
	    	// GONE removes the extended section from the layout, so the card shrinks instead of
	    	// leaving blank space.
	    	card_extended = false;
	    	extendedCard.setVisibility(View.GONE);
		}
	    
	    // Extend the card
		private void extend() {
			card_extended = true;
			extendedCard.setVisibility(View.VISIBLE);
		}

		// Methods to update card layout when clicked to the correct scales
		private void setMajorScale() {
			// Every scale setter writes the same seven views, so choosing a scale fully replaces
			// the content of the previous one.
			mLayoutImage.setImageResource(R.drawable.skala_c_dur);
			mLayoutTitle.setText(R.string.title_skalor_dur);
			extendExampleInfo.setText(R.string.info_durskala);
			extendExampleTitle.setText(R.string.exempel_skala_cdur);
			extendExampleNotes.setText(R.string.durskala);
			extendExampleInter.setText(R.string.durskala_intervall);
			extendExampleSemi.setText(R.string.durskala_tonsteg);
		}
		
		private void setMinorScale() {
			mLayoutImage.setImageResource(R.drawable.skala_am_ren);
			mLayoutTitle.setText(R.string.title_skalor_moll);
			extendExampleInfo.setText(R.string.info_mollskala);
			extendExampleTitle.setText(R.string.exempel_skala_am_ren);
			extendExampleNotes.setText(R.string.mollskala);
			extendExampleInter.setText(R.string.mollskala_intervall);
			extendExampleSemi.setText(R.string.mollskala_tonsteg);
		}
		
		private void setHarmScale() {
			mLayoutImage.setImageResource(R.drawable.skala_am_harmonisk);
			mLayoutTitle.setText(R.string.title_skalor_harm);
			extendExampleInfo.setText(R.string.info_harmskala);
			extendExampleTitle.setText(R.string.exempel_skala_am_harm);
			extendExampleNotes.setText(R.string.harmmollskala);
			extendExampleInter.setText(R.string.harmmollskala_intervall);
			extendExampleSemi.setText(R.string.harmmollskala_tonsteg);
		}
		
		private void setMelod_up_Scale() {
			mLayoutImage.setImageResource(R.drawable.skala_am_melodisk_upp);
			mLayoutTitle.setText(R.string.title_skalor_melo);
			extendExampleInfo.setText(R.string.info_melod_moll);
			extendExampleTitle.setText(R.string.exempel_skala_am_melo);
			extendExampleNotes.setText(R.string.melomollskala_upp);
			extendExampleInter.setText(R.string.melomollskala_intervall_upp);
			extendExampleSemi.setText(R.string.melomollskala_tonsteg_upp);
		}
		
		private void setMelod_down_Scale() {
			mLayoutImage.setImageResource(R.drawable.skala_am_melodisk_ner);
			// Title, info text and example title use the same resources as the ascending form;
			// only the image, notes, intervals and semitone steps differ.
			mLayoutTitle.setText(R.string.title_skalor_melo);
			extendExampleInfo.setText(R.string.info_melod_moll);
			extendExampleTitle.setText(R.string.exempel_skala_am_melo);
			extendExampleNotes.setText(R.string.melomollskala_ner);
			extendExampleInter.setText(R.string.melomollskala_intervall_ner);
			extendExampleSemi.setText(R.string.melomollskala_tonsteg_ner);
		}
		
		private void setMajPentaScale() {
			mLayoutImage.setImageResource(R.drawable.skala_c_durpenta);
			mLayoutTitle.setText(R.string.title_skalor_durpenta);
			extendExampleInfo.setText(R.string.info_durpentaskala);
			extendExampleTitle.setText(R.string.exempel_skala_c_durpenta);
			extendExampleNotes.setText(R.string.durpentaskala);
			extendExampleInter.setText(R.string.durpentaskala_intervall);
			extendExampleSemi.setText(R.string.durpentaskala_tonsteg);
		}
		
		private void setMinPentaScale() {
			mLayoutImage.setImageResource(R.drawable.skala_a_mollpenta);
			mLayoutTitle.setText(R.string.title_skalor_mollpenta);
			extendExampleInfo.setText(R.string.info_mollpentaskala);
			extendExampleTitle.setText(R.string.exempel_skala_am_mollpenta);
			extendExampleNotes.setText(R.string.mollpentaskala);
			extendExampleInter.setText(R.string.mollpentaskala_intervall);
			extendExampleSemi.setText(R.string.mollpentaskala_tonsteg);
		}
		
		private void setChromaticScale() {
			mLayoutImage.setImageResource(R.drawable.skala_c_kromatisk);
			mLayoutTitle.setText(R.string.title_skalor_krom);
			extendExampleInfo.setText(R.string.info_kromskala);
			extendExampleTitle.setText(R.string.exempel_skala_c_krom);
			extendExampleNotes.setText(R.string.kromatiskskala);
			extendExampleInter.setText(R.string.kromatiskskala_intervall);
			extendExampleSemi.setText(R.string.kromatiskskala_tonsteg);
		}
	    
		// Reset the views to default and pause playing sounds
		@Override
		public void onPause(){
			super.onPause();
			root.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			// Hidden while the fragment is paused; onStart and onResume make it visible again.
			listView.setVisibility(View.INVISIBLE);
			// autoPause pauses every active stream of the pool, and no code in this class resumes
			// them.
			if (spool != null) spool.autoPause();
		}	   
	   
		@Override
		public void onDestroyView() {
			super.onDestroyView();
			// Releases the pool and clears the field, so the play listener's null check stops any
			// further play calls.
			if (spool != null) { spool.release(); spool = null; }
		}

		// Scale play methods
	    public void playSound_major() {
	      // Each play method plays its clip once at the sampled volume on both channels and stores
	      // the returned stream ID; each method uses spool without a null check, and the button
	      // listener performs that check before calling them.
	      streamID_Chord = spool.play(soundID_major, volume, volume, priority, no_loop,
	              normalPlayBackRate);
	    }
	    
	    public void playSound_minor() {
		      streamID_Chord = spool.play(soundID_minor, volume, volume, priority, no_loop,
		              normalPlayBackRate);
		    }
	    
	    public void playSound_harm() {
		      streamID_Chord = spool.play(soundID_harm, volume, volume, priority, no_loop,
		              normalPlayBackRate);
		}
	    
	    public void playSound_melod_up() {
		      streamID_Chord = spool.play(soundID_melod_up, volume, volume, priority, no_loop,
		              normalPlayBackRate);
		}
	    
	    public void playSound_melod_ner() {
		      streamID_Chord = spool.play(soundID_melod_ner, volume, volume, priority, no_loop,
		              normalPlayBackRate);
		}
	    
	    public void playSound_durpent() {
		      streamID_Chord = spool.play(soundID_durpent, volume, volume, priority, no_loop,
		              normalPlayBackRate);
		}
	    
	    public void playSound_mollpent() {
		      streamID_Chord = spool.play(soundID_mollpent, volume, volume, priority, no_loop,
		              normalPlayBackRate);
		}
	    
	    public void playSound_krom() {
		      streamID_Chord = spool.play(soundID_kromatisk, volume, volume, priority, no_loop,
		              normalPlayBackRate);
		}
	    
	 // load all sounds in one AsyncTask
	 		private class LoadSounds extends AsyncTask<Void, Void, Void> {

	 			@Override
	 			protected void onPreExecute() {
	 			}

	 			@Override
	 			protected Void doInBackground(Void... params) {
	 				// Set context to getActivity and set max sounds to 1 - only playing one at a time  
	 				Activity myActivity = getActivity();
	 				// The fragment may already be detached when the task runs; in that case
	 				// nothing is loaded and spool stays null.
	 				if (myActivity == null) return null;
	 				// Makes the hardware volume keys control the music stream, which is the same
	 				// stream the pool plays on.
	 				myActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

	 				// A maximum of one stream means that only one clip sounds at a time.
	 				spool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	 				// load starts decoding and returns the sample ID right away; the final
	 				// argument is the priority value.
	 				soundID_major = spool.load(myActivity, R.raw.skala_c_dur, 1);
	 				soundID_minor = spool.load(myActivity, R.raw.skala_am_ren, 1);
	 				soundID_harm = spool.load(myActivity, R.raw.skala_am_harm, 1);
	 				soundID_melod_up = spool.load(myActivity, R.raw.skala_am_melodisk_upp, 1);
	 				soundID_melod_ner = spool.load(myActivity, R.raw.skala_am_melodisk_ner, 1);
	 				soundID_durpent = spool.load(myActivity, R.raw.skala_c_durpenta, 1);
	 				soundID_mollpent = spool.load(myActivity, R.raw.skala_a_mollpenta, 1);
	 				soundID_kromatisk = spool.load(myActivity, R.raw.skala_c_kromatisk, 1);

	 				return null;
	 			}

	 			@Override
	 			protected void onPostExecute(Void res) {
	 			}
	 		}

}
