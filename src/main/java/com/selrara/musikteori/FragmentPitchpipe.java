/*
 * Turns twelve on-screen keys into a press-and-hold pitch pipe, each key tied to one note sample.
 * onViewCreated builds a single-stream SoundPool, loads one sample per note into the per-note
 * lists, and attaches a touch listener to each key. A press calls the matching Sound_ method,
 * which plays that note's sample and keeps the returned stream ID in the note's field. A release
 * or cancel passes that field to stopSounds. The pool must exist before any key is touched; it is
 * paused in onPause and released in onDestroyView.
 */
package com.selrara.musikteori;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class FragmentPitchpipe extends Fragment {
	
	/**
	 * Each list holds the sample IDs that SoundPool.load returned for one note; only index 0 is
	 * filled, and only the matching Sound_ method reads it.
	 */
	List<Integer> cSounds = new ArrayList<Integer>();
	List<Integer> cissSounds = new ArrayList<Integer>();
	List<Integer> dSounds = new ArrayList<Integer>();
	List<Integer> dissSounds = new ArrayList<Integer>();
	List<Integer> eSounds = new ArrayList<Integer>();
	List<Integer> fSounds = new ArrayList<Integer>();
	List<Integer> fissSounds = new ArrayList<Integer>();
	List<Integer> gSounds = new ArrayList<Integer>();
	List<Integer> gissSounds = new ArrayList<Integer>();
	List<Integer> aSounds = new ArrayList<Integer>();
	List<Integer> aissSounds = new ArrayList<Integer>();
	List<Integer> bSounds = new ArrayList<Integer>();
	
	/**
	 * Created in onViewCreated and released in onDestroyView, so it is usable only while the view
	 * exists; every play and stop goes through it.
	 */
	private SoundPool spool;

	/**
	 * Read once from the music stream when the view is created and passed as both left and right
	 * volume to every play call, so later volume changes are not picked up here.
	 */
	private float volume;
	/**
	 * Priority, loops and playback rate are shared by all twelve play calls; loops starts at 0,
	 * meaning play once, and onViewCreated may switch it to -1.
	 */
	int priority = 1;
	int loops = 0;
	float normalPlayBackRate = 1.0f;

	/**
	 * Each field keeps the stream ID from the latest play of its note, so the release handler
	 * stops exactly that stream; before a note is first pressed its field is still 0.
	 */
	private int streamID_C, streamID_Ciss, streamID_D, streamID_Diss, streamID_E, streamID_F, streamID_Fiss, streamID_G, streamID_Giss, streamID_A, streamID_Aiss, streamID_B;
	
	/**
	 * Every Sound_ method plays only when this is 5, and nothing in this class changes it, so the
	 * check currently always passes.
	 */
	private int currentOctave = 5;
	private boolean playingSound = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(
                R.layout.fragment_musikteori_pitchpipe, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		
	    Activity myActivity = getActivity();

	    // Hardware volume keys then adjust the music stream the tones play on instead of the
	    // ringer.
	    myActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

	    // maxStreams is 1, so at most one tone sounds at a time; the last argument is the
	    // sample-rate-converter quality, left at 0.
	    spool = new SoundPool(1, AudioManager.STREAM_MUSIC,
	      0);
	   AudioManager audioManager = (AudioManager) myActivity.getSystemService(
	      Context.AUDIO_SERVICE);
	  
	   volume = audioManager.getStreamVolume(
	      AudioManager.STREAM_MUSIC);

	    // load decodes asynchronously and returns a sample ID at once, so a key pressed before
	    // decoding finishes may produce no sound; the final argument is the load priority.
	    cSounds.add(spool.load(myActivity, R.raw.pitch_c5, 1));
	    cissSounds.add(spool.load(myActivity, R.raw.pitch_ciss5, 1));
	    dSounds.add(spool.load(myActivity, R.raw.pitch_d5, 1));
	    dissSounds.add(spool.load(myActivity, R.raw.pitch_diss5, 1));
	    eSounds.add(spool.load(myActivity, R.raw.pitch_e5, 1));
	    fSounds.add(spool.load(myActivity, R.raw.pitch_f5, 1));
	    fissSounds.add(spool.load(myActivity, R.raw.pitch_fiss5, 1));
	    gSounds.add(spool.load(myActivity, R.raw.pitch_g5, 1));
	    gissSounds.add(spool.load(myActivity, R.raw.pitch_giss5, 1));
	    aSounds.add(spool.load(myActivity, R.raw.pitch_a5, 1));
	    aissSounds.add(spool.load(myActivity, R.raw.pitch_aiss5, 1));
	    bSounds.add(spool.load(myActivity, R.raw.pitch_b5, 1));
		
		// Each button found here is given exactly one touch listener below, so these IDs must
		// exist in the inflated layout.
		Button button_pitch_c = (Button) view.findViewById(R.id.pitchpipe_tone_c);
		Button button_pitch_ciss = (Button) view.findViewById(R.id.pitchpipe_tone_ciss_dess);
		Button button_pitch_d = (Button) view.findViewById(R.id.pitchpipe_tone_d);
		Button button_pitch_diss = (Button) view.findViewById(R.id.pitchpipe_tone_diss_ess);
		Button button_pitch_e = (Button) view.findViewById(R.id.pitchpipe_tone_e);
		Button button_pitch_f = (Button) view.findViewById(R.id.pitchpipe_tone_f);
		Button button_pitch_fiss = (Button) view.findViewById(R.id.pitchpipe_tone_fiss_gess);
		Button button_pitch_g = (Button) view.findViewById(R.id.pitchpipe_tone_g);
		Button button_pitch_giss = (Button) view.findViewById(R.id.pitchpipe_tone_giss_ass);
		Button button_pitch_a = (Button) view.findViewById(R.id.pitchpipe_tone_a);
		Button button_pitch_aiss = (Button) view.findViewById(R.id.pitchpipe_tone_aiss_bess);
		Button button_pitch_b = (Button) view.findViewById(R.id.pitchpipe_tone_b);
		
		RelativeLayout background_pitchpipe = (RelativeLayout) view.findViewById(R.id.pitchpipe_bg);
		View middle_pitchpipe = view.findViewById(R.id.pitchpipe_middle);
		
		// setElevation exists only from API 21, so older devices skip this layering; the
		// background gets twice the middle view's elevation, 32 against 16.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			background_pitchpipe.setElevation(32f);
			middle_pitchpipe.setElevation(16f);
		}
		
		// SoundPool treats -1 as repeat until stopped; on older versions loops stays 0 and each
		// press plays the sample a single time.
		if (Build.VERSION.SDK_INT >= 14) {
            // Loop the tone until the button is released
			loops = -1;
		}
		
		// All twelve listeners follow this pattern and differ only in their Sound_ method and
		// stream field; a new key needs its own sample list, stream field, Sound_ method and
		// listener.
		button_pitch_c.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Masking removes the pointer-index bits, so the action compares cleanly as DOWN
				// or UP. Only ACTION_UP and ACTION_CANCEL stop the tone; every other action
				// reaches the default case.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {

			    	case MotionEvent.ACTION_DOWN:			
			    		Sound_C();
			    	break;
			    	case MotionEvent.ACTION_CANCEL:
			    	case MotionEvent.ACTION_UP:
			    		stopSounds(streamID_C);
			    	break;
			    	default:
			    	break;
			    }
			    // Returning true consumes ACTION_DOWN; without that the view would not receive the
			    // later UP or CANCEL, and a looping tone would never be stopped.
			    return true;
			}
		});
		
		button_pitch_ciss.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction() & MotionEvent.ACTION_MASK) {

			    	case MotionEvent.ACTION_DOWN:			
			    		Sound_Ciss();
			    	break;
			    	case MotionEvent.ACTION_CANCEL:
			    	case MotionEvent.ACTION_UP:
			    		stopSounds(streamID_Ciss);
			    	break;
			    	default:
			    	break;
			    }
			    return true;
			}
		});
		
		button_pitch_d.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction() & MotionEvent.ACTION_MASK) {

			    	case MotionEvent.ACTION_DOWN:			
			    		Sound_D();
			    	break;
			    	case MotionEvent.ACTION_CANCEL:
			    	case MotionEvent.ACTION_UP:
			    		stopSounds(streamID_D);
			    	break;
			    	default:
			    	break;
			    }
			    return true;
			}
		});
		
		button_pitch_diss.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction() & MotionEvent.ACTION_MASK) {

			    	case MotionEvent.ACTION_DOWN:			
			    		Sound_Diss();
			    	break;
			    	case MotionEvent.ACTION_CANCEL:
			    	case MotionEvent.ACTION_UP:
			    		stopSounds(streamID_Diss);
			    	break;
			    	default:
			    	break;
			    }
			    return true;
			}
		});
		
		button_pitch_e.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction() & MotionEvent.ACTION_MASK) {

			    	case MotionEvent.ACTION_DOWN:			
			    		Sound_E();
			    	break;
			    	case MotionEvent.ACTION_CANCEL:
			    	case MotionEvent.ACTION_UP:
			    		stopSounds(streamID_E);
			    	break;
			    	default:
			    	break;
			    }
			    return true;
			}
		});
		
		button_pitch_f.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction() & MotionEvent.ACTION_MASK) {

			    	case MotionEvent.ACTION_DOWN:			
			    		Sound_F();
			    	break;
			    	case MotionEvent.ACTION_CANCEL:
			    	case MotionEvent.ACTION_UP:
			    		stopSounds(streamID_F);
			    	break;
			    	default:
			    	break;
			    }
			    return true;
			}
		});
		
		button_pitch_fiss.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction() & MotionEvent.ACTION_MASK) {

			    	case MotionEvent.ACTION_DOWN:			
			    		Sound_Fiss();
			    	break;
			    	case MotionEvent.ACTION_CANCEL:
			    	case MotionEvent.ACTION_UP:
			    		stopSounds(streamID_Fiss);
			    	break;
			    	default:
			    	break;
			    }
			    return true;
			}
		});
		
		button_pitch_g.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction() & MotionEvent.ACTION_MASK) {

			    	case MotionEvent.ACTION_DOWN:			
			    		Sound_G();
			    	break;
			    	case MotionEvent.ACTION_CANCEL:
			    	case MotionEvent.ACTION_UP:
			    		stopSounds(streamID_G);
			    	break;
			    	default:
			    	break;
			    }
			    return true;
			}
		});
		
		button_pitch_giss.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction() & MotionEvent.ACTION_MASK) {

			    	case MotionEvent.ACTION_DOWN:			
			    		Sound_Giss();
			    	break;
			    	case MotionEvent.ACTION_CANCEL:
			    	case MotionEvent.ACTION_UP:
			    		stopSounds(streamID_Giss);
			    	break;
			    	default:
			    	break;
			    }
			    return true;
			}
		});
		button_pitch_a.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction() & MotionEvent.ACTION_MASK) {

			    	case MotionEvent.ACTION_DOWN:			
			    		Sound_A();
			    	break;
			    	case MotionEvent.ACTION_CANCEL:
			    	case MotionEvent.ACTION_UP:
			    		stopSounds(streamID_A);
			    	break;
			    	default:
			    	break;
			    }
			    return true;
			}
		});
		
		button_pitch_aiss.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction() & MotionEvent.ACTION_MASK) {

			    	case MotionEvent.ACTION_DOWN:			
			    		Sound_Aiss();
			    	break;
			    	case MotionEvent.ACTION_CANCEL:
			    	case MotionEvent.ACTION_UP:
			    		stopSounds(streamID_Aiss);
			    	break;
			    	default:
			    	break;
			    }
			    return true;
			}
		});
		
		button_pitch_b.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction() & MotionEvent.ACTION_MASK) {

			    	case MotionEvent.ACTION_DOWN:			
			    		Sound_B();
			    	break;
			    	case MotionEvent.ACTION_CANCEL:
			    	case MotionEvent.ACTION_UP:
			    		stopSounds(streamID_B);
			    	break;
			    	default:
			    	break;
			    }
			    return true;
			}
		});
		
	}

	/**
	 * Called on every release and cancel with the released key's stream field; it stops only that
	 * stream and leaves any other playing stream alone.
	 */
	public void stopSounds(int streamIDs){
		Log.d("stop sound","stop sound");
		       
		spool.stop(streamIDs);
    }
	
	
	
    /**
     * Plays the C sample with the shared volume, priority, loop and rate settings and records the
     * stream ID for the release handler; the other eleven Sound_ methods do the same with their
     * own list and field.
     */
    public void Sound_C(){
    	if(currentOctave == 5){
	    			Log.d("play sound C","playing C"+currentOctave);
	    			// play returns 0 when it cannot start, for example while the sample is still
	    			// loading, and that 0 is what stopSounds later receives.
	    			streamID_C = spool.play(cSounds.get(0),
	   		    	      volume, volume, priority, loops, normalPlayBackRate);
    	}
    }
    
    public void Sound_Ciss(){
    	if(currentOctave == 5){
    				streamID_Ciss = spool.play(cissSounds.get(0),
	    	      volume, volume, priority, loops, normalPlayBackRate);
    	}
	}
    
    public void Sound_D(){
    	if(currentOctave == 5){
		    	streamID_D = spool.play(dSounds.get(0),
		  	      volume, volume, priority, loops, normalPlayBackRate);
    	}
    }
    
    public void Sound_Diss(){
    	if(currentOctave == 5){
    			streamID_Diss = spool.play(dissSounds.get(0),
	  		      volume, volume, priority, loops, normalPlayBackRate);
    		}
    }
    
    public void Sound_E(){
    	if(currentOctave == 5){
		    	streamID_E = spool.play(eSounds.get(0),
		  	      volume, volume, priority, loops, normalPlayBackRate);
    	}
    }
    
    public void Sound_F(){
    	if(currentOctave == 5){
		    	streamID_F = spool.play(fSounds.get(0),
		  	      volume, volume, priority, loops, normalPlayBackRate);
    	}
    }
    
    public void Sound_Fiss(){
    	if(currentOctave == 5){
		    	streamID_Fiss = spool.play(fissSounds.get(0),
		  	      volume, volume, priority, loops, normalPlayBackRate);
    		}
    }
    
    public void Sound_G(){
    	if(currentOctave == 5){
    		streamID_G = spool.play(gSounds.get(0),
    		      volume, volume, priority, loops, normalPlayBackRate);
	}
    }
    
    public void Sound_Giss(){
    	if(currentOctave == 5){
    		// Same pattern as the other notes: index 0 of the list holds the single loaded sample.
    		streamID_Giss = spool.play(gissSounds.get(0), volume, volume, priority, loops, normalPlayBackRate);
    	}
    }
    
    public void Sound_A(){
    	if(currentOctave == 5){
    		streamID_A = spool.play(aSounds.get(0), volume, volume, priority, loops, normalPlayBackRate);
    	}
    }
    
    public void Sound_Aiss(){
    	if(currentOctave == 5){
    		streamID_Aiss = spool.play(aissSounds.get(0), volume, volume, priority, loops, normalPlayBackRate);
    	}
    }
    
    public void Sound_B()
    {
    	if(currentOctave == 5){
    		streamID_B = spool.play(bSounds.get(0), volume, volume, priority, loops, normalPlayBackRate);
    	}
    }
    
	@Override
	public void onPause() {
	    super.onPause();
	    // autoPause pauses every active stream, so a held tone stops sounding when the fragment
	    // leaves the foreground.
	    spool.autoPause();
	}

	@Override
	public void onDestroyView() {
	    super.onDestroyView();
	    // After release the pool cannot be used again; a new pool is built only when onViewCreated
	    // runs for a fresh view.
	    spool.release();
	}
}
