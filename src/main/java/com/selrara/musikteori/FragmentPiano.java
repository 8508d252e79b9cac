/*
 * Shows a thirteen-key on-screen keyboard that plays recorded notes through one SoundPool, with
 * three instrument sample sets at three octave positions. When the fragment is created, a
 * background task queues 111 samples into the pool and stores their sample IDs in fields. Each
 * key's touch listener then calls its Sound_ton method, which uses the static octave (0 to 2) and
 * effect_number (0 to 2, set from the spinner) to pick a sample, and saves the returned stream ID
 * in that key's streamID field. Lifting the finger or sliding it off the key stops that stored
 * stream unless the sustain switch is on. Layout and label style are read from the
 * "color_settings" preferences each time the view is built, and the octave buttons relabel the
 * lowest key. Order matters: execute() in onCreate runs onPreExecute at once, so spool and
 * proDialog exist before onResume, onPause or any touch uses them, while the sample ID fields are
 * filled in on the worker thread.
 */
package com.selrara.musikteori;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

public class FragmentPiano extends Fragment {
	/**
	 * Instrument index set from the spinner: 0 plays the plain piano sample IDs, 1 the *_organ IDs
	 * and 2 the *_harpsi IDs. It starts at 0, and any other value matches no branch in the
	 * Sound_ton methods, so nothing plays.
	 */
	private int effect_number = 0;
	private TextView textOctave;
	private TextView tvOctaveKey;
	private TextView textCiss1, textD1, textDiss1, textE1, textF1, textFiss1, textG1, textGiss1, textA1, textAiss1, textB1, textC2;
	private Button OctaveMinus, OctavePlus;
	private RelativeLayout SettingsPanel;
	private ImageView OpenSettings;
	/**
	 * Octave offset, static and so shared by every instance and kept when the view is rebuilt. The
	 * octave buttons keep it within 0 to 2: 1 selects the middle sample set, 0 the set one octave
	 * lower and 2 the set one octave higher.
	 */
	static int octave = 1;
	/**
	 * Layout style read from preferences in onCreateView. 0 uses fragment_musikteori_piano2 with
	 * the piano_blackkey drawable, and 1 uses fragment_musikteori_piano_old with
	 * button_blackcustom. The black-key listeners read it again on every release to restore the
	 * matching drawable.
	 */
	static int pianoLayout = 0;
	/**
	 * Naming convention for the lowest key's label, read from the octave_system preference: 0
	 * picks the *_german strings and 1 the *_american strings. Any other value leaves the label as
	 * the layout set it.
	 */
	static int octaveSetting = 0;
	private CheckBox TonerOnOff;
	private ProgressDialog proDialog;
	SharedPreferences.Editor editor;
    SharedPreferences.Editor editPin;
	private SharedPreferences settingsThemes;
	RelativeLayout keyC1, keyCiss1, keyD1, keyDiss1, keyE1, keyF1, keyFiss1, keyG1, keyGiss1, keyA1, keyAiss1, keyB1, keyC2;

    /**
     * Switch whose checked state is copied into sustain on each click; nothing else reads the
     * switch.
     */
    SwitchCompat toggleSustain;
    /**
     * When true, release and slide-off skip spool.stop, so each note plays its whole sample; the
     * key's colour is still restored either way.
     */
    boolean sustain;

	/**
	 * Octave 0 sample IDs returned by spool.load for the piano_*3 resources. Like every sample ID
	 * field, they hold 0 until the loader assigns them on its worker thread.
	 */
	private int soundID_C, soundID_Ciss, soundID_D, soundID_Diss, soundID_E, soundID_F, soundID_Fiss, soundID_G, soundID_Giss, soundID_A, soundID_Aiss, soundID_B;
	/**
	 * Octave 1 sample IDs from the ton_* resources. The list ends with soundID_C2, which starts
	 * the octave 2 set (ton_c5) and serves both the top key at octave 1 and the bottom key at
	 * octave 2.
	 */
	private int soundID_C1, soundID_Ciss1, soundID_D1, soundID_Diss1, soundID_E1, soundID_F1, soundID_Fiss1, soundID_G1, soundID_Giss1, soundID_A1, soundID_Aiss1, soundID_B1, soundID_C2;
	/**
	 * Rest of the octave 2 set from the ton_*5 resources, plus soundID_C3 from piano_c6, which
	 * only the top key plays and only at octave 2.
	 */
	private int soundID_Ciss2, soundID_D2, soundID_Diss2, soundID_E2, soundID_F2, soundID_Fiss2, soundID_G2, soundID_Giss2, soundID_A2, soundID_Aiss2, soundID_B2, soundID_C3;
	/**
	 * Organ sample IDs for octave 0, loaded from organ_*3. The organ and harpsi fields use the
	 * same suffix numbering as the piano fields: no digit, 1 and 2 for octaves 0 to 2, and C3 for
	 * the top key.
	 */
	private int soundID_C_organ, soundID_Ciss_organ, soundID_D_organ, soundID_Diss_organ, soundID_E_organ, soundID_F_organ, soundID_Fiss_organ,
			soundID_G_organ, soundID_Giss_organ, soundID_A_organ, soundID_Aiss_organ, soundID_B_organ;
	/**
	 * Organ set for octave 1, loaded from organ_*4.
	 */
	private int soundID_C1_organ, soundID_Ciss1_organ, soundID_D1_organ, soundID_Diss1_organ, soundID_E1_organ, soundID_F1_organ, soundID_Fiss1_organ,
			soundID_G1_organ, soundID_Giss1_organ, soundID_A1_organ, soundID_Aiss1_organ, soundID_B1_organ;
    /**
     * Organ set for octave 2, loaded from organ_*5; soundID_C2_organ also sounds on the top key at
     * octave 1.
     */
    private int soundID_C2_organ, soundID_Ciss2_organ, soundID_D2_organ, soundID_Diss2_organ, soundID_E2_organ, soundID_F2_organ, soundID_Fiss2_organ,
            soundID_G2_organ, soundID_Giss2_organ, soundID_A2_organ, soundID_Aiss2_organ, soundID_B2_organ;
    /**
     * Organ top C from organ_c6, reached only by the top key at octave 2.
     */
    private int soundID_C3_organ;
    /**
     * Harpsi sample IDs for octave 0, loaded from harpsi_*3 and played when effect_number is 2.
     */
    private int soundID_C_harpsi, soundID_Ciss_harpsi, soundID_D_harpsi, soundID_Diss_harpsi, soundID_E_harpsi, soundID_F_harpsi, soundID_Fiss_harpsi,
            soundID_G_harpsi, soundID_Giss_harpsi, soundID_A_harpsi, soundID_Aiss_harpsi, soundID_B_harpsi;
    /**
     * Harpsi set for octave 1, loaded from harpsi_*4.
     */
    private int soundID_C1_harpsi, soundID_Ciss1_harpsi, soundID_D1_harpsi, soundID_Diss1_harpsi, soundID_E1_harpsi, soundID_F1_harpsi, soundID_Fiss1_harpsi,
            soundID_G1_harpsi, soundID_Giss1_harpsi, soundID_A1_harpsi, soundID_Aiss1_harpsi, soundID_B1_harpsi;
    /**
     * Harpsi set for octave 2, loaded from harpsi_*5; soundID_C2_harpsi doubles as the top key's
     * sample at octave 1.
     */
    private int soundID_C2_harpsi, soundID_Ciss2_harpsi, soundID_D2_harpsi, soundID_Diss2_harpsi, soundID_E2_harpsi, soundID_F2_harpsi, soundID_Fiss2_harpsi,
            soundID_G2_harpsi, soundID_Giss2_harpsi, soundID_A2_harpsi, soundID_Aiss2_harpsi, soundID_B2_harpsi;
    /**
     * Harpsi top C from harpsi_c6, used only by the top key at octave 2.
     */
    private int soundID_C3_harpsi;
    /**
     * Assigned on the UI thread in LoadPianoSounds.onPreExecute, before any key can be touched.
     * Every play or stop call depends on it.
     */
    private SoundPool spool;
    /**
     * Last stream started by each key, overwritten on every press. Stop calls therefore halt only
     * a key's most recent note, and notes left ringing under sustain are no longer tracked. A
     * failed play stores 0, and stopping stream 0 has no effect.
     */
    private int streamID_C1, streamID_Ciss1, streamID_D1, streamID_Diss1, streamID_E1, streamID_F1, streamID_Fiss1, streamID_G1, streamID_Giss1, streamID_A1, streamID_Aiss1, streamID_B1, streamID_C2;
    private boolean progressComplete;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Ladda ljud
        LoadPianoSounds t = new LoadPianoSounds();
        // execute() runs onPreExecute on this thread before it returns, so spool and proDialog are
        // set before any later lifecycle call; only the sample loading moves to the worker thread.
        // Because the instance is retained, onCreate and this load run once rather than on every
        // rotation.
        t.execute();
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Retaining the instance keeps spool, the sample IDs, the stream IDs and effect_number
        // when the activity is recreated, so samples are not loaded again. The views below are
        // still inflated and looked up afresh each time.
        setRetainInstance(true);
		// Preferences are read on every view creation, so a changed layout or octave system takes
		// effect the next time the view is built.
		settingsThemes = getActivity().getSharedPreferences("color_settings", getActivity().MODE_PRIVATE);
		pianoLayout = settingsThemes.getInt("piano_layout", 0);
        octaveSetting = settingsThemes.getInt("octave_system", 0);
        // piano2 is the default and also the result for any pianoLayout other than 0 or 1.
        int layoutID = R.layout.fragment_musikteori_piano2;
        if (pianoLayout == 0) layoutID = R.layout.fragment_musikteori_piano2;
        else if (pianoLayout == 1) layoutID = R.layout.fragment_musikteori_piano_old;
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View view = inflater.inflate(layoutID, container, false);
		// Both layouts must define every ID looked up here, because onViewCreated calls methods on
		// each of these fields without a null check.
		keyC1 = (RelativeLayout) view.findViewById(R.id.audioClickTonC1);
		keyCiss1 = (RelativeLayout) view.findViewById(R.id.audioClickTonCiss1);
		keyD1 = (RelativeLayout) view.findViewById(R.id.audioClickTonD1);
		keyDiss1 = (RelativeLayout) view.findViewById(R.id.audioClickTonDiss1);
		keyE1 = (RelativeLayout) view.findViewById(R.id.audioClickTonE1);
		keyF1 = (RelativeLayout) view.findViewById(R.id.audioClickTonF1);
		keyFiss1 = (RelativeLayout) view.findViewById(R.id.audioClickTonFiss1);
		keyG1 = (RelativeLayout) view.findViewById(R.id.audioClickTonG1);
		keyGiss1 = (RelativeLayout) view.findViewById(R.id.audioClickTonGiss1);
		keyA1 = (RelativeLayout) view.findViewById(R.id.audioClickTonA1);
		keyAiss1 = (RelativeLayout) view.findViewById(R.id.audioClickTonAiss1);
		keyB1 = (RelativeLayout) view.findViewById(R.id.audioClickTonB1);
		keyC2 = (RelativeLayout) view.findViewById(R.id.audioClickTonC2);
		SettingsPanel = (RelativeLayout) view.findViewById(R.id.SettingsPanel);
		OpenSettings = (ImageView) view.findViewById(R.id.buttonOpenPianoSettings);
		textOctave = (TextView) view.findViewById(R.id.octave_number);
		OctaveMinus = (Button) view.findViewById(R.id.buttonOctaveMinus);
		OctavePlus = (Button) view.findViewById(R.id.buttonOctavePlus);
        // Only this lowest C label is rewritten when the octave changes. It is kept out of the set
        // that TonerOnOff shows and hides.
        tvOctaveKey = (TextView) view.findViewById(R.id.textViewC1);
		textCiss1 = (TextView) view.findViewById(R.id.textViewCiss1);
		textD1 = (TextView) view.findViewById(R.id.textViewD1);
		textDiss1 = (TextView) view.findViewById(R.id.textViewDiss1);
		textE1 = (TextView) view.findViewById(R.id.textViewE1);
		textF1 = (TextView) view.findViewById(R.id.textViewF1);
		textFiss1 = (TextView) view.findViewById(R.id.textViewFiss1);
		textG1 = (TextView) view.findViewById(R.id.textViewG1);
		textGiss1 = (TextView) view.findViewById(R.id.textViewGiss1);
		textA1 = (TextView) view.findViewById(R.id.textViewA1);
		textAiss1 = (TextView) view.findViewById(R.id.textViewAiss1);
		textB1 = (TextView) view.findViewById(R.id.textViewB1);
		textC2 = (TextView) view.findViewById(R.id.textViewC2);
		TonerOnOff = (CheckBox) view.findViewById(R.id.checkBoxTonerPiano);

        toggleSustain = (SwitchCompat) view.findViewById(R.id.toggleSustain);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Points the hardware volume keys at the music stream, which is the stream the pool plays
		// on and the one the Sound_ton methods read their volume from.
		getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);

        toggleSustain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value is read on click, so toggling does not affect notes already playing;
                // it only changes what later releases do.
                sustain = toggleSustain.isChecked();
            }
        });

		//Öppna inställningsmenyn
		OpenSettings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// When the panel is hidden it is made visible while animating in from one panel
				// height above; otherwise it is hidden while animating up by its height. The
				// clicked view is used here only to reach View's visibility constants.
				if (SettingsPanel.getVisibility() == view.GONE){
					TranslateAnimation animate = new TranslateAnimation(
							0,
							0,
							-SettingsPanel.getHeight(),
							0);
					animate.setDuration(200);
					SettingsPanel.startAnimation(animate);
					SettingsPanel.setVisibility(view.VISIBLE);
				}
				else {
					TranslateAnimation animate = new TranslateAnimation(
							0,
							0,
							0,
							-SettingsPanel.getHeight());
					animate.setDuration(200);
					SettingsPanel.startAnimation(animate);
					SettingsPanel.setVisibility(view.GONE);
				}
			}
		});

		//Val av ljudtyp
		Spinner spinner = (Spinner) getActivity().findViewById(R.id.sound_spinner);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
				R.array.piano_sounds_array, android.R.layout.simple_spinner_item);
		// The order of entries in piano_sounds_array decides which instrument each spinner
		// position selects below.
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id){
				// Positions map one-to-one to instrument indexes, and positions above 2 keep the
				// previous instrument. A new spinner also reports its initial selection, so after
				// the view is rebuilt effect_number follows whatever position the spinner shows.
				// Notes already playing keep their instrument.
				switch(position) {
					case 0:
						effect_number = 0;
						break;
					case 1:
						effect_number = 1;
						break;
					case 2:
						effect_number = 2;
						break;
					default:
						break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		//Visa/dölj ton-textrutor
		TonerOnOff.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view){
				// INVISIBLE rather than GONE keeps each label's space, so the keys do not shift.
				// The state is applied only on click, so the labels start as the layout declares
				// them.
				if (TonerOnOff.isChecked()){
					textCiss1.setVisibility(view.VISIBLE);
					textD1.setVisibility(view.VISIBLE);
					textDiss1.setVisibility(view.VISIBLE);
					textE1.setVisibility(view.VISIBLE);
					textF1.setVisibility(view.VISIBLE);
					textFiss1.setVisibility(view.VISIBLE);
					textG1.setVisibility(view.VISIBLE);
					textGiss1.setVisibility(view.VISIBLE);
					textA1.setVisibility(view.VISIBLE);
					textAiss1.setVisibility(view.VISIBLE);
					textB1.setVisibility(view.VISIBLE);
					textC2.setVisibility(view.VISIBLE);
				}
				else{
					textCiss1.setVisibility(view.INVISIBLE);
					textD1.setVisibility(view.INVISIBLE);
					textDiss1.setVisibility(view.INVISIBLE);
					textE1.setVisibility(view.INVISIBLE);
					textF1.setVisibility(view.INVISIBLE);
					textFiss1.setVisibility(view.INVISIBLE);
					textG1.setVisibility(view.INVISIBLE);
					textGiss1.setVisibility(view.INVISIBLE);
					textA1.setVisibility(view.INVISIBLE);
					textAiss1.setVisibility(view.INVISIBLE);
					textB1.setVisibility(view.INVISIBLE);
					textC2.setVisibility(view.INVISIBLE);
				}
			}
		});

        //Change piano key text according to chosen octave system
        if(octaveSetting == 0) tvOctaveKey.setText(getResources().getString(R.string.c4_german));
        else if (octaveSetting == 1) tvOctaveKey.setText(getResources().getString(R.string.c4_american));

		//Sänk en oktav
		OctaveMinus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Steps down only while above 0, so 0 is the floor, and the counter text changes
				// only when the value does. Example: from 1 a press gives 0, the counter shows 0,
				// this button's text becomes a blank as a limit cue, and the low key shows the c3
				// name.
				if (octave > 0) {
					octave--;
					textOctave.setText(String.valueOf(octave));
				}
				// Reached after stepping down from 2, and restores the c4 name that octave 1 uses.
				if (octave == 1) {
					if (octaveSetting == 0) tvOctaveKey.setText(getResources().getString(R.string.c4_german));
                    else if (octaveSetting == 1) tvOctaveKey.setText(getResources().getString(R.string.c4_american));
				}
				if (octave == 0) {
					OctaveMinus.setText(" ");
					if (octaveSetting == 0) tvOctaveKey.setText(getResources().getString(R.string.c3_german));
                    else if (octaveSetting == 1) tvOctaveKey.setText(getResources().getString(R.string.c3_american));
				}
				else OctaveMinus.setText(getResources().getString(R.string.decrease_octave));
				// octave never exceeds 2, so this restores the plus button's text after any press,
				// undoing the blank it gets at the top.
				if (octave < 5) OctavePlus.setText(getResources().getString(R.string.increase_octave));
			}
		});

		//Höj en oktav
		OctavePlus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Steps up only while below 2, the highest octave with samples. From 1 a press
				// gives 2, blanks this button and shows the c5 name; from 0 it gives 1 and
				// restores the c4 name.
				if (octave < 2) {
					octave++;
					textOctave.setText(String.valueOf(octave));
				}
				if (octave == 1) {
					if (octaveSetting == 0) tvOctaveKey.setText(getResources().getString(R.string.c4_german));
                    else if (octaveSetting == 1) tvOctaveKey.setText(getResources().getString(R.string.c4_american));
				}
				if (octave == 2) {
					OctavePlus.setText(" ");
					if (octaveSetting == 0) tvOctaveKey.setText(getResources().getString(R.string.c5_german));
                    else if (octaveSetting == 1) tvOctaveKey.setText(getResources().getString(R.string.c5_american));
				}
				else OctavePlus.setText(getResources().getString(R.string.increase_octave));
				// Any value above 0 means the octave can be lowered again, so the minus text
				// returns.
				if (octave > 0) OctaveMinus.setText(getResources().getString(R.string.decrease_octave));
			}
		});

		//Spela musik-knappar
		//C
		keyC1.setOnTouchListener(new RelativeLayout.OnTouchListener(){
            // Whether this key is sounding in the current gesture. It lets a finger that slid off
            // and back on play the note once more, instead of on every move event.
            boolean keyIsPressed = false;
            // Key bounds in the parent's coordinates, captured on each ACTION_DOWN and reused for
            // the moves of that gesture.
            private Rect rect;
			@Override
			public boolean onTouch(View view, MotionEvent event){
				// Masking strips the pointer index bits, so only the action code is compared.
				switch (event.getAction() & MotionEvent.ACTION_MASK){
					case MotionEvent.ACTION_DOWN:
                        // getLeft and getTop are relative to the parent, so the move checks below
                        // convert the event's view-local x and y into the same space by adding
                        // them.
                        rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
						// Plays first, then marks the key pressed and greys it; the new stream ID
						// is stored in streamID_C1 for the stop calls below.
						Sound_tonC1();
                        keyIsPressed = true;
						keyC1.setBackgroundColor(getResources().getColor(R.color.gray));
						break;
					case MotionEvent.ACTION_UP:
						keyC1.setBackgroundResource(R.drawable.piano_whitekey);
                        keyIsPressed = false;
                        // With sustain on the sample plays to its end; otherwise the stream from
                        // the latest press is stopped.
                        if (!sustain) spool.stop(streamID_C1);
						break;
                    case MotionEvent.ACTION_MOVE:
                        // Worked example: key bounds left 100 and right 180; a move at local x 85
                        // gives 185, outside the half-open range [100,180), so the key is
                        // released. This branch repeats on every move outside the key, and
                        // stopping an already stopped stream does nothing.
                        if(!rect.contains((view.getLeft() + (int) event.getX()), (view.getTop() + (int) event.getY()))) {
                            keyC1.setBackgroundResource(R.drawable.piano_whitekey);
                            keyIsPressed = false;
                            if (!sustain) spool.stop(streamID_C1);
                        }
                        // Coming back inside while released plays the note again as a fresh
                        // stream, replacing streamID_C1.
                        if(rect.contains((view.getLeft() + (int) event.getX()), (view.getTop() + (int) event.getY())) && keyIsPressed == false) {
                            Sound_tonC1();
                            keyIsPressed = true;
                            keyC1.setBackgroundColor(getResources().getColor(R.color.gray));
                        }
                        break;
                    // Cancel arrives when a parent takes over the gesture. It is treated like a
                    // release, so the key is not left grey or sounding.
                    case MotionEvent.ACTION_CANCEL:
                        keyC1.setBackgroundResource(R.drawable.piano_whitekey);
                        keyIsPressed = false;
                        if (!sustain) spool.stop(streamID_C1);
                        break;
					default:
						break;
				}
				// Returning true claims the gesture, which is what makes this view keep receiving
				// the move and up events handled above.
				return true;
			}
		});

		//C#
		keyCiss1.setOnTouchListener(new RelativeLayout.OnTouchListener(){
            // Black key: down, up and move are acted on. Unlike the first C key, sliding back
            // inside does not play the note again, and keyIsPressed is not consulted.
            boolean keyIsPressed = false;
            private Rect rect;
			@Override
			public boolean onTouch(View view, MotionEvent event){
				switch (event.getAction() & MotionEvent.ACTION_MASK){
					case MotionEvent.ACTION_DOWN:
                        rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
						Sound_tonCiss1();
						keyCiss1.setBackgroundColor(getResources().getColor(R.color.gray));
						break;
					case MotionEvent.ACTION_UP:
						// The released look depends on the layout, since the two layouts draw
						// black keys with different drawables.
						if (pianoLayout == 0)
						    keyCiss1.setBackgroundResource(R.drawable.piano_blackkey);
						else if (pianoLayout == 1)
							keyCiss1.setBackgroundResource(R.drawable.button_blackcustom);
                        if (!sustain) spool.stop(streamID_Ciss1);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Sliding off restores the key and stops its note unless sustain is on;
                        // the same bounds arithmetic as the first C key applies.
                        if(!rect.contains((view.getLeft() + (int) event.getX()), (view.getTop() + (int) event.getY()))) {
                            if (pianoLayout == 0)
                                keyCiss1.setBackgroundResource(R.drawable.piano_blackkey);
                            else if (pianoLayout == 1)
                                keyCiss1.setBackgroundResource(R.drawable.button_blackcustom);
                            if (!sustain) spool.stop(streamID_Ciss1);
                        }
                        break;
					default:
						break;
				}
				return true;
			}
		});

		//D
		keyD1.setOnTouchListener(new RelativeLayout.OnTouchListener(){
            // White key handled like the black keys: down plays and greys it, and up or sliding
            // off restores the white drawable and stops streamID_D1 unless sustain is on.
            boolean keyIsPressed = false;
            private Rect rect;
			@Override
			public boolean onTouch(View view, MotionEvent event){
				switch (event.getAction() & MotionEvent.ACTION_MASK){
					case MotionEvent.ACTION_DOWN:
                        rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
						Sound_tonD1();
						keyD1.setBackgroundColor(getResources().getColor(R.color.gray));
						break;
					case MotionEvent.ACTION_UP:
						keyD1.setBackgroundResource(R.drawable.piano_whitekey);
                        if (!sustain) spool.stop(streamID_D1);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(!rect.contains((view.getLeft() + (int) event.getX()), (view.getTop() + (int) event.getY()))) {
                            keyD1.setBackgroundResource(R.drawable.piano_whitekey);
                            if (!sustain) spool.stop(streamID_D1);
                        }
                        break;
					default:
						break;
				}
				return true;
			}
		});

		//D#
		keyDiss1.setOnTouchListener(new RelativeLayout.OnTouchListener(){
            // Same pattern for D sharp, playing through Sound_tonDiss1 and stopping
            // streamID_Diss1.
            boolean keyIsPressed = false;
            private Rect rect;
			@Override
			public boolean onTouch(View view, MotionEvent event){
				switch (event.getAction() & MotionEvent.ACTION_MASK){
					case MotionEvent.ACTION_DOWN:
                        rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
						Sound_tonDiss1();
						keyDiss1.setBackgroundColor(getResources().getColor(R.color.gray));
						break;
					case MotionEvent.ACTION_UP:
						if (pianoLayout == 0)
							keyDiss1.setBackgroundResource(R.drawable.piano_blackkey);
						else if (pianoLayout == 1)
							keyDiss1.setBackgroundResource(R.drawable.button_blackcustom);
                        if (!sustain) spool.stop(streamID_Diss1);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(!rect.contains((view.getLeft() + (int) event.getX()), (view.getTop() + (int) event.getY()))) {
                            if (pianoLayout == 0)
                                keyDiss1.setBackgroundResource(R.drawable.piano_blackkey);
                            else if (pianoLayout == 1)
                                keyDiss1.setBackgroundResource(R.drawable.button_blackcustom);
                            if (!sustain) spool.stop(streamID_Diss1);
                        }
                        break;
					default:
						break;
				}
				return true;
			}
		});

		//E
		keyE1.setOnTouchListener(new RelativeLayout.OnTouchListener(){
            // Same white-key pattern for E, with its stream held in streamID_E1.
            boolean keyIsPressed = false;
            private Rect rect;
			@Override
			public boolean onTouch(View view, MotionEvent event){
				switch (event.getAction() & MotionEvent.ACTION_MASK){
					case MotionEvent.ACTION_DOWN:
                        rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
						Sound_tonE1();
						keyE1.setBackgroundColor(getResources().getColor(R.color.gray));
						break;
					case MotionEvent.ACTION_UP:
						keyE1.setBackgroundResource(R.drawable.piano_whitekey);
                        if (!sustain) spool.stop(streamID_E1);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(!rect.contains((view.getLeft() + (int) event.getX()), (view.getTop() + (int) event.getY()))) {
                            keyE1.setBackgroundResource(R.drawable.piano_whitekey);
                            if (!sustain) spool.stop(streamID_E1);
                        }
                        break;
					default:
						break;
				}
				return true;
			}
		});

		//F
		keyF1.setOnTouchListener(new RelativeLayout.OnTouchListener(){
            // Same white-key pattern for F, with its stream held in streamID_F1.
            boolean keyIsPressed = false;
            private Rect rect;
			@Override
			public boolean onTouch(View view, MotionEvent event){
				switch (event.getAction() & MotionEvent.ACTION_MASK){
					case MotionEvent.ACTION_DOWN:
                        rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
						Sound_tonF1();
						keyF1.setBackgroundColor(getResources().getColor(R.color.gray));
						break;
					case MotionEvent.ACTION_UP:
						keyF1.setBackgroundResource(R.drawable.piano_whitekey);
                        if (!sustain) spool.stop(streamID_F1);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(!rect.contains((view.getLeft() + (int) event.getX()), (view.getTop() + (int) event.getY()))) {
                            keyF1.setBackgroundResource(R.drawable.piano_whitekey);
                            if (!sustain) spool.stop(streamID_F1);
                        }
                        break;
					default:
						break;
				}
				return true;
			}
		});

		//F#
		keyFiss1.setOnTouchListener(new RelativeLayout.OnTouchListener(){
            // Same black-key pattern for F sharp, restoring the layout's black drawable and
            // stopping streamID_Fiss1.
            boolean keyIsPressed = false;
            private Rect rect;
			@Override
			public boolean onTouch(View view, MotionEvent event){
				switch (event.getAction() & MotionEvent.ACTION_MASK){
					case MotionEvent.ACTION_DOWN:
                        rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
						Sound_tonFiss1();
						keyFiss1.setBackgroundColor(getResources().getColor(R.color.gray));
						break;
					case MotionEvent.ACTION_UP:
						if (pianoLayout == 0)
							keyFiss1.setBackgroundResource(R.drawable.piano_blackkey);
						else if (pianoLayout == 1)
							keyFiss1.setBackgroundResource(R.drawable.button_blackcustom);
                        if (!sustain) spool.stop(streamID_Fiss1);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(!rect.contains((view.getLeft() + (int) event.getX()), (view.getTop() + (int) event.getY()))) {
                            if (pianoLayout == 0)
                                keyFiss1.setBackgroundResource(R.drawable.piano_blackkey);
                            else if (pianoLayout == 1)
                                keyFiss1.setBackgroundResource(R.drawable.button_blackcustom);
                            if (!sustain) spool.stop(streamID_Fiss1);
                        }
                        break;
					default:
						break;
				}
				return true;
			}
		});

		//G
		keyG1.setOnTouchListener(new RelativeLayout.OnTouchListener(){
            // Same white-key pattern for G, with its stream held in streamID_G1.
            boolean keyIsPressed = false;
            private Rect rect;
			@Override
			public boolean onTouch(View view, MotionEvent event){
				switch (event.getAction() & MotionEvent.ACTION_MASK){
					case MotionEvent.ACTION_DOWN:
                        rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
						Sound_tonG1();
						keyG1.setBackgroundColor(getResources().getColor(R.color.gray));
						break;
					case MotionEvent.ACTION_UP:
						keyG1.setBackgroundResource(R.drawable.piano_whitekey);
                        if (!sustain) spool.stop(streamID_G1);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(!rect.contains((view.getLeft() + (int) event.getX()), (view.getTop() + (int) event.getY()))) {
                            keyG1.setBackgroundResource(R.drawable.piano_whitekey);
                            if (!sustain) spool.stop(streamID_G1);
                        }
                        break;
					default:
						break;
				}
				return true;
			}
		});

		//G#
		keyGiss1.setOnTouchListener(new RelativeLayout.OnTouchListener(){
            // Same black-key pattern for G sharp, stopping streamID_Giss1.
            boolean keyIsPressed = false;
            private Rect rect;
			@Override
			public boolean onTouch(View view, MotionEvent event){
				switch (event.getAction() & MotionEvent.ACTION_MASK){
					case MotionEvent.ACTION_DOWN:
                        rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
						Sound_tonGiss1();
						keyGiss1.setBackgroundColor(getResources().getColor(R.color.gray));
						break;
					case MotionEvent.ACTION_UP:
						if (pianoLayout == 0)
							keyGiss1.setBackgroundResource(R.drawable.piano_blackkey);
						else if (pianoLayout == 1)
							keyGiss1.setBackgroundResource(R.drawable.button_blackcustom);
                        if (!sustain) spool.stop(streamID_Giss1);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(!rect.contains((view.getLeft() + (int) event.getX()), (view.getTop() + (int) event.getY()))) {
                            if (pianoLayout == 0)
                                keyGiss1.setBackgroundResource(R.drawable.piano_blackkey);
                            else if (pianoLayout == 1)
                                keyGiss1.setBackgroundResource(R.drawable.button_blackcustom);
                            if (!sustain) spool.stop(streamID_Giss1);
                        }
                        break;
					default:
						break;
				}
				return true;
			}
		});

		//A
		keyA1.setOnTouchListener(new RelativeLayout.OnTouchListener(){
            // Same white-key pattern for A, with its stream held in streamID_A1.
            boolean keyIsPressed = false;
            private Rect rect;
			@Override
			public boolean onTouch(View view, MotionEvent event){
				switch (event.getAction() & MotionEvent.ACTION_MASK){
					case MotionEvent.ACTION_DOWN:
                        rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
						Sound_tonA1();
						keyA1.setBackgroundColor(getResources().getColor(R.color.gray));
						break;
					case MotionEvent.ACTION_UP:
						keyA1.setBackgroundResource(R.drawable.piano_whitekey);
                        if (!sustain) spool.stop(streamID_A1);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(!rect.contains((view.getLeft() + (int) event.getX()), (view.getTop() + (int) event.getY()))) {
                            keyA1.setBackgroundResource(R.drawable.piano_whitekey);
                            if (!sustain) spool.stop(streamID_A1);
                        }
                        break;
					default:
						break;
				}
				return true;
			}
		});

		//A#
		keyAiss1.setOnTouchListener(new RelativeLayout.OnTouchListener(){
            // Same black-key pattern for A sharp, stopping streamID_Aiss1.
            boolean keyIsPressed = false;
            private Rect rect;
			@Override
			public boolean onTouch(View view, MotionEvent event){
				switch (event.getAction() & MotionEvent.ACTION_MASK){
					case MotionEvent.ACTION_DOWN:
                        rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
						Sound_tonAiss1();
						keyAiss1.setBackgroundColor(getResources().getColor(R.color.gray));
						break;
					case MotionEvent.ACTION_UP:
						if (pianoLayout == 0)
							keyAiss1.setBackgroundResource(R.drawable.piano_blackkey);
						else if (pianoLayout == 1)
							keyAiss1.setBackgroundResource(R.drawable.button_blackcustom);
                        if (!sustain) spool.stop(streamID_Aiss1);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(!rect.contains((view.getLeft() + (int) event.getX()), (view.getTop() + (int) event.getY()))) {
                            if (pianoLayout == 0)
                                keyAiss1.setBackgroundResource(R.drawable.piano_blackkey);
                            else if (pianoLayout == 1)
                                keyAiss1.setBackgroundResource(R.drawable.button_blackcustom);
                            if (!sustain) spool.stop(streamID_Aiss1);
                        }
                        break;
					default:
						break;
				}
				return true;
			}
		});

		//B
		keyB1.setOnTouchListener(new RelativeLayout.OnTouchListener(){
            // Same white-key pattern for B, with its stream held in streamID_B1.
            boolean keyIsPressed = false;
            private Rect rect;
			@Override
			public boolean onTouch(View view, MotionEvent event){
				switch (event.getAction() & MotionEvent.ACTION_MASK){
					case MotionEvent.ACTION_DOWN:
                        rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
						Sound_tonB1();
						keyB1.setBackgroundColor(getResources().getColor(R.color.gray));
						break;
					case MotionEvent.ACTION_UP:
						keyB1.setBackgroundResource(R.drawable.piano_whitekey);
                        if (!sustain) spool.stop(streamID_B1);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(!rect.contains((view.getLeft() + (int) event.getX()), (view.getTop() + (int) event.getY()))) {
                            keyB1.setBackgroundResource(R.drawable.piano_whitekey);
                            if (!sustain) spool.stop(streamID_B1);
                        }
                        break;
					default:
						break;
				}
				return true;
			}
		});

		//C
		keyC2.setOnTouchListener(new RelativeLayout.OnTouchListener(){
            // Top C key; the pattern matches the other white keys, but Sound_tonC2 plays one
            // sample set higher than the bottom C.
            boolean keyIsPressed = false;
            private Rect rect;
			@Override
			public boolean onTouch(View view, MotionEvent event){
				switch (event.getAction() & MotionEvent.ACTION_MASK){
					case MotionEvent.ACTION_DOWN:
                        rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
						Sound_tonC2();
						keyC2.setBackgroundColor(getResources().getColor(R.color.gray));
						break;
					case MotionEvent.ACTION_UP:
						keyC2.setBackgroundResource(R.drawable.piano_whitekey);
                        if (!sustain) spool.stop(streamID_C2);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(!rect.contains((view.getLeft() + (int) event.getX()), (view.getTop() + (int) event.getY()))) {
                            keyC2.setBackgroundResource(R.drawable.piano_whitekey);
                            if (!sustain) spool.stop(streamID_C2);
                        }
                        break;
					default:
						break;
				}
				return true;
			}
		});
	}

	/** Volymen styrs av systemets volym*/
	//Tonerna
	public void Sound_tonC1(){
		// The AudioManager is fetched on every note, which needs getActivity() to be non-null;
		// that holds while the fragment is attached and its views receive touches.
		AudioManager amanager = (AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);
		// The volume is the music stream's integer step index, passed as both left and right
		// volume; at step 0 the note is silent.
		float volume=amanager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// octave selects the sample set and effect_number the instrument. For example, octave 0
		// with effect_number 1 plays soundID_C_organ, loaded from organ_c3. Values outside 0 to 2
		// match no branch, so nothing plays and streamID_C1 keeps its previous stream.
		if (octave == 0){
			// The play arguments are priority 1, loop 0 so the sample plays once, and rate 1.0 for
			// the recorded pitch. play returns 0 when it fails, for example when the sample has
			// not finished loading.
			if (effect_number == 0) streamID_C1 = spool.play(soundID_C, volume, volume, 1, 0, 1.0f);
			else if (effect_number == 1) streamID_C1 = spool.play(soundID_C_organ, volume, volume, 1, 0, 1.0f);
            else if (effect_number == 2) streamID_C1 = spool.play(soundID_C_harpsi, volume, volume, 1, 0, 1.0f);
		}
		else if (octave == 1){
			if (effect_number == 0) streamID_C1 = spool.play(soundID_C1, volume, volume, 1, 0, 1.0f);
            else if (effect_number == 1) streamID_C1 = spool.play(soundID_C1_organ, volume, volume, 1, 0, 1.0f);
            else if (effect_number == 2) streamID_C1 = spool.play(soundID_C1_harpsi, volume, volume, 1, 0, 1.0f);
		}
		else if (octave == 2){
			if (effect_number == 0) streamID_C1 = spool.play(soundID_C2, volume, volume, 1, 0, 1.0f);
            else if (effect_number == 1) streamID_C1 = spool.play(soundID_C2_organ, volume, volume, 1, 0, 1.0f);
            else if (effect_number == 2) streamID_C1 = spool.play(soundID_C2_harpsi, volume, volume, 1, 0, 1.0f);
		}
	}

	public void Sound_tonCiss1(){
		// Same selection as Sound_tonC1, one semitone up. The stream goes to streamID_Ciss1, which
		// the C sharp key's release stops.
		AudioManager amanager = (AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);
		float volume=amanager.getStreamVolume(AudioManager.STREAM_MUSIC);
		if (octave==0) {
			if (effect_number == 0) streamID_Ciss1=spool.play(soundID_Ciss, volume, volume, 1, 0, 1.0f);
			else if (effect_number == 1) streamID_Ciss1=spool.play(soundID_Ciss_organ, volume, volume, 1, 0, 1.0f);
            else if (effect_number == 2) streamID_Ciss1=spool.play(soundID_Ciss_harpsi, volume, volume, 1, 0, 1.0f);
        }
		else if (octave==1) {
			if (effect_number == 0) streamID_Ciss1=spool.play(soundID_Ciss1, volume, volume, 1, 0, 1.0f);
			else if (effect_number == 1) streamID_Ciss1=spool.play(soundID_Ciss1_organ, volume, volume, 1, 0, 1.0f);
            else if (effect_number == 2) streamID_Ciss1=spool.play(soundID_Ciss1_harpsi, volume, volume, 1, 0, 1.0f);
        }
		else if (octave==2) {
			if (effect_number == 0) streamID_Ciss1=spool.play(soundID_Ciss2, volume, volume, 1, 0, 1.0f);
			else if (effect_number == 1) streamID_Ciss1=spool.play(soundID_Ciss2_organ, volume, volume, 1, 0, 1.0f);
            else if (effect_number == 2) streamID_Ciss1=spool.play(soundID_Ciss2_harpsi, volume, volume, 1, 0, 1.0f);
		}
	}

	public void Sound_tonD1 (){
		// Same selection for D; octave 2 uses soundID_D2 from ton_d5.
		AudioManager amanager = (AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);
		float volume=amanager.getStreamVolume(AudioManager.STREAM_MUSIC);
		if (octave==0) {
			if (effect_number == 0) streamID_D1=spool.play(soundID_D, volume, volume, 1, 0, 1.0f);
			else if (effect_number == 1) streamID_D1=spool.play(soundID_D_organ, volume, volume, 1, 0, 1.0f);
            else if (effect_number == 2) streamID_D1=spool.play(soundID_D_harpsi, volume, volume, 1, 0, 1.0f);
        }
		else if (octave==1) {
			if (effect_number == 0) streamID_D1=spool.play(soundID_D1, volume, volume, 1, 0, 1.0f);
			else if (effect_number == 1) streamID_D1=spool.play(soundID_D1_organ, volume, volume, 1, 0, 1.0f);
            else if (effect_number == 2) streamID_D1=spool.play(soundID_D1_harpsi, volume, volume, 1, 0, 1.0f);
        }
		else if (octave==2) {
			if (effect_number == 0) streamID_D1=spool.play(soundID_D2, volume, volume, 1, 0, 1.0f);
			else if (effect_number == 1) streamID_D1=spool.play(soundID_D2_organ, volume, volume, 1, 0, 1.0f);
            else if (effect_number == 2) streamID_D1=spool.play(soundID_D2_harpsi, volume, volume, 1, 0, 1.0f);
		}
	}

	public void Sound_tonDiss1(){
		// Same selection for D sharp, storing the stream in streamID_Diss1.
		AudioManager amanager = (AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);
		float volume=amanager.getStreamVolume(AudioManager.STREAM_MUSIC);
		if (octave==0) {
			if (effect_number == 0) streamID_Diss1=spool.play(soundID_Diss, volume, volume, 1, 0, 1.0f);
			else if (effect_number == 1) streamID_Diss1=spool.play(soundID_Diss_organ, volume, volume, 1, 0, 1.0f);
            else if (effect_number == 2) streamID_Diss1=spool.play(soundID_Diss_harpsi, volume, volume, 1, 0, 1.0f);
        }
		else if (octave==1) {
			if (effect_number == 0) streamID_Diss1=spool.play(soundID_Diss1, volume, volume, 1, 0, 1.0f);
			else if (effect_number == 1) streamID_Diss1=spool.play(soundID_Diss1_organ, volume, volume, 1, 0, 1.0f);
            else if (effect_number == 2) streamID_Diss1=spool.play(soundID_Diss1_harpsi, volume, volume, 1, 0, 1.0f);
        }
		else if (octave==2) {
			if (effect_number == 0) streamID_Diss1=spool.play(soundID_Diss2, volume, volume, 1, 0, 1.0f);
			else if (effect_number == 1) streamID_Diss1=spool.play(soundID_Diss2_organ, volume, volume, 1, 0, 1.0f);
            else if (effect_number == 2) streamID_Diss1=spool.play(soundID_Diss2_harpsi, volume, volume, 1, 0, 1.0f);
		}
	}

	public void Sound_tonE1(){
		// Same selection for E, storing the stream in streamID_E1.
		AudioManager amanager = (AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);
		float volume=amanager.getStreamVolume(AudioManager.STREAM_MUSIC);
		if (octave==0) {
			if (effect_number == 0) streamID_E1=spool.play(soundID_E, volume, volume, 1, 0, 1.0f);
			else if (effect_number == 1) streamID_E1=spool.play(soundID_E_organ, volume, volume, 1, 0, 1.0f);
            else if (effect_number == 2) streamID_E1=spool.play(soundID_E_harpsi, volume, volume, 1, 0, 1.0f);
        }
		else if (octave==1) {
			if (effect_number == 0) streamID_E1=spool.play(soundID_E1, volume, volume, 1, 0, 1.0f);
			else if (effect_number == 1) streamID_E1=spool.play(soundID_E1_organ, volume, volume, 1, 0, 1.0f);
            else if (effect_number == 2) streamID_E1=spool.play(soundID_E1_harpsi, volume, volume, 1, 0, 1.0f);
        }
		else if (octave==2) {
			if (effect_number == 0) streamID_E1=spool.play(soundID_E2, volume, volume, 1, 0, 1.0f);
			else if (effect_number == 1) streamID_E1=spool.play(soundID_E2_organ, volume, volume, 1, 0, 1.0f);
            else if (effect_number == 2) streamID_E1=spool.play(soundID_E2_harpsi, volume, volume, 1, 0, 1.0f);
		}
	}

	public void Sound_tonF1(){
		// Same selection for F, storing the stream in streamID_F1.
		AudioManager amanager = (AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);
		float volume=amanager.getStreamVolume(AudioManager.STREAM_MUSIC);
		if (octave==0) {
			if (effect_number == 0) streamID_F1=spool.play(soundID_F, volume, volume, 1, 0, 1.0f);
			else if (effect_number == 1) streamID_F1=spool.play(soundID_F_organ, volume, volume, 1, 0, 1.0f);
            else if (effect_number == 2) streamID_F1=spool.play(soundID_F_harpsi, volume, volume, 1, 0, 1.0f);
        }
		else if (octave==1) {
			if (effect_number == 0) streamID_F1=spool.play(soundID_F1, volume, volume, 1, 0, 1.0f);
			else if (effect_number == 1) streamID_F1=spool.play(soundID_F1_organ, volume, volume, 1, 0, 1.0f);
            else if (effect_number == 2) streamID_F1=spool.play(soundID_F1_harpsi, volume, volume, 1, 0, 1.0f);
        }
		else if (octave==2) {
			if (effect_number == 0) streamID_F1=spool.play(soundID_F2, volume, volume, 1, 0, 1.0f);
			else if (effect_number == 1) streamID_F1=spool.play(soundID_F2_organ, volume, volume, 1, 0, 1.0f);
            else if (effect_number == 2) streamID_F1=spool.play(soundID_F2_harpsi, volume, volume, 1, 0, 1.0f);
		}
	}

	public void Sound_tonFiss1(){
		// Same selection for F sharp, storing the stream in streamID_Fiss1.
		AudioManager amanager = (AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);
		float volume=amanager.getStreamVolume(AudioManager.STREAM_MUSIC);
		if (octave==0) {
			if (effect_number == 0) streamID_Fiss1=spool.play(soundID_Fiss, volume, volume, 1, 0, 1.0f);
			else if (effect_number == 1) streamID_Fiss1=spool.play(soundID_Fiss_organ, volume, volume, 1, 0, 1.0f);
            else if (effect_number == 2) streamID_Fiss1=spool.play(soundID_Fiss_harpsi, volume, volume, 1, 0, 1.0f);
        }
		else if (octave==1) {
			if (effect_number == 0) streamID_Fiss1=spool.play(soundID_Fiss1, volume, volume, 1, 0, 1.0f);
			else if (effect_number == 1) streamID_Fiss1=spool.play(soundID_Fiss1_organ, volume, volume, 1, 0, 1.0f);
            else if (effect_number == 2) streamID_Fiss1=spool.play(soundID_Fiss1_harpsi, volume, volume, 1, 0, 1.0f);
		}
		else if (octave==2) {
			if (effect_number == 0) streamID_Fiss1=spool.play(soundID_Fiss2, volume, volume, 1, 0, 1.0f);
			else if (effect_number == 1) streamID_Fiss1=spool.play(soundID_Fiss2_organ, volume, volume, 1, 0, 1.0f);
            else if (effect_number == 2) streamID_Fiss1=spool.play(soundID_Fiss2_harpsi, volume, volume, 1, 0, 1.0f);
		}
	}

	public void Sound_tonG1(){
		// Same selection for G, storing the stream in streamID_G1.
		AudioManager amanager = (AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);
		float volume=amanager.getStreamVolume(AudioManager.STREAM_MUSIC);
		if (octave==0) {
			if (effect_number == 0) streamID_G1=spool.play(soundID_G, volume, volume, 1, 0, 1.0f);
			else if (effect_number == 1) streamID_G1=spool.play(soundID_G_organ, volume, volume, 1, 0, 1.0f);
            else if (effect_number == 2) streamID_G1=spool.play(soundID_G_harpsi, volume, volume, 1, 0, 1.0f);
        }
		else if (octave==1) {
			if (effect_number == 0) streamID_G1=spool.play(soundID_G1, volume, volume, 1, 0, 1.0f);
			else if (effect_number == 1) streamID_G1=spool.play(soundID_G1_organ, volume, volume, 1, 0, 1.0f);
            else if (effect_number == 2) streamID_G1=spool.play(soundID_G1_harpsi, volume, volume, 1, 0, 1.0f);
		}
		else if (octave==2) {
			if (effect_number == 0) streamID_G1=spool.play(soundID_G2, volume, volume, 1, 0, 1.0f);
			else if (effect_number == 1) streamID_G1=spool.play(soundID_G2_organ, volume, volume, 1, 0, 1.0f);
            else if (effect_number == 2) streamID_G1=spool.play(soundID_G2_harpsi, volume, volume, 1, 0, 1.0f);
		}
	}

	public void Sound_tonGiss1(){
		// Same selection for G sharp, storing the stream in streamID_Giss1.
		AudioManager amanager = (AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);
		float volume=amanager.getStreamVolume(AudioManager.STREAM_MUSIC);
		if (octave==0) {
			if (effect_number == 0) streamID_Giss1=spool.play(soundID_Giss, volume, volume, 1, 0, 1.0f);
			else if (effect_number == 1) streamID_Giss1=spool.play(soundID_Giss_organ, volume, volume, 1, 0, 1.0f);
            else if (effect_number == 2) streamID_Giss1=spool.play(soundID_Giss_harpsi, volume, volume, 1, 0, 1.0f);
		}
		else if (octave==1) {
			if (effect_number == 0) streamID_Giss1=spool.play(soundID_Giss1, volume, volume, 1, 0, 1.0f);
			else if (effect_number == 1) streamID_Giss1=spool.play(soundID_Giss1_organ, volume, volume, 1, 0, 1.0f);
            else if (effect_number == 2) streamID_Giss1=spool.play(soundID_Giss1_harpsi, volume, volume, 1, 0, 1.0f);
		}
		else if (octave==2) {
			if (effect_number == 0) streamID_Giss1=spool.play(soundID_Giss2, volume, volume, 1, 0, 1.0f);
			else if (effect_number == 1) streamID_Giss1=spool.play(soundID_Giss2_organ, volume, volume, 1, 0, 1.0f);
            else if (effect_number == 2) streamID_Giss1=spool.play(soundID_Giss2_harpsi, volume, volume, 1, 0, 1.0f);
		}
	}

	public void Sound_tonA1(){
		// Same selection for A, storing the stream in streamID_A1.
		AudioManager amanager = (AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);
		float volume=amanager.getStreamVolume(AudioManager.STREAM_MUSIC);
		if (octave==0) {
			if (effect_number == 0) streamID_A1=spool.play(soundID_A, volume, volume, 1, 0, 1.0f);
			else if (effect_number == 1) streamID_A1=spool.play(soundID_A_organ, volume, volume, 1, 0, 1.0f);
            else if (effect_number == 2) streamID_A1=spool.play(soundID_A_harpsi, volume, volume, 1, 0, 1.0f);
		}
		else if (octave==1) {
			if (effect_number == 0) streamID_A1=spool.play(soundID_A1, volume, volume, 1, 0, 1.0f);
			else if (effect_number == 1) streamID_A1=spool.play(soundID_A1_organ, volume, volume, 1, 0, 1.0f);
            else if (effect_number == 2) streamID_A1=spool.play(soundID_A1_harpsi, volume, volume, 1, 0, 1.0f);
		}
		else if (octave==2) {
			if (effect_number == 0) streamID_A1=spool.play(soundID_A2, volume, volume, 1, 0, 1.0f);
			else if (effect_number == 1) streamID_A1=spool.play(soundID_A2_organ, volume, volume, 1, 0, 1.0f);
            else if (effect_number == 2) streamID_A1=spool.play(soundID_A2_harpsi, volume, volume, 1, 0, 1.0f);
		}
	}

	public void Sound_tonAiss1(){
		// Same selection for A sharp, storing the stream in streamID_Aiss1.
		AudioManager amanager = (AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);
		float volume=amanager.getStreamVolume(AudioManager.STREAM_MUSIC);
		if (octave==0) {
			if (effect_number == 0) streamID_Aiss1=spool.play(soundID_Aiss, volume, volume, 1, 0, 1.0f);
			else if (effect_number == 1) streamID_Aiss1=spool.play(soundID_Aiss_organ, volume, volume, 1, 0, 1.0f);
            else if (effect_number == 2) streamID_Aiss1=spool.play(soundID_Aiss_harpsi, volume, volume, 1, 0, 1.0f);
		}
		else if (octave==1) {
			if (effect_number == 0) streamID_Aiss1=spool.play(soundID_Aiss1, volume, volume, 1, 0, 1.0f);
			else if (effect_number == 1) streamID_Aiss1=spool.play(soundID_Aiss1_organ, volume, volume, 1, 0, 1.0f);
            else if (effect_number == 2) streamID_Aiss1=spool.play(soundID_Aiss1_harpsi, volume, volume, 1, 0, 1.0f);
		}
		else if (octave==2) {
			if (effect_number == 0) streamID_Aiss1=spool.play(soundID_Aiss2, volume, volume, 1, 0, 1.0f);
			else if (effect_number == 1) streamID_Aiss1=spool.play(soundID_Aiss2_organ, volume, volume, 1, 0, 1.0f);
            else if (effect_number == 2) streamID_Aiss1=spool.play(soundID_Aiss2_harpsi, volume, volume, 1, 0, 1.0f);
		}
	}

	public void Sound_tonB1(){
		// Same selection for B, the last key that stays within one sample set.
		AudioManager amanager = (AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);
		float volume=amanager.getStreamVolume(AudioManager.STREAM_MUSIC);
		if (octave==0) {
			if (effect_number == 0) streamID_B1=spool.play(soundID_B, volume, volume, 1, 0, 1.0f);
			else if (effect_number == 1) streamID_B1=spool.play(soundID_B_organ, volume, volume, 1, 0, 1.0f);
            else if (effect_number == 2) streamID_B1=spool.play(soundID_B_harpsi, volume, volume, 1, 0, 1.0f);
		}
		else if (octave==1) {
			if (effect_number == 0) streamID_B1=spool.play(soundID_B1, volume, volume, 1, 0, 1.0f);
			else if (effect_number == 1) streamID_B1=spool.play(soundID_B1_organ, volume, volume, 1, 0, 1.0f);
            else if (effect_number == 2) streamID_B1=spool.play(soundID_B1_harpsi, volume, volume, 1, 0, 1.0f);
		}
		else if (octave==2) {
			if (effect_number == 0) streamID_B1=spool.play(soundID_B2, volume, volume, 1, 0, 1.0f);
			else if (effect_number == 1) streamID_B1=spool.play(soundID_B2_organ, volume, volume, 1, 0, 1.0f);
            else if (effect_number == 2) streamID_B1=spool.play(soundID_B2_harpsi, volume, volume, 1, 0, 1.0f);
		}
	}

	public void Sound_tonC2(){
		// The top key reads one set higher than the others: octave 0 plays soundID_C1 from ton_c,
		// octave 1 plays soundID_C2, and octave 2 plays soundID_C3 from the *_c6 resources. At
		// each octave the thirteen keys therefore span one C up to the next.
		AudioManager amanager = (AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);
		float volume=amanager.getStreamVolume(AudioManager.STREAM_MUSIC);
		if (octave==0) {
			if (effect_number == 0) streamID_C2=spool.play(soundID_C1, volume, volume, 1, 0, 1.0f);
			else if (effect_number == 1) streamID_C2=spool.play(soundID_C1_organ, volume, volume, 1, 0, 1.0f);
            else if (effect_number == 2) streamID_C2=spool.play(soundID_C1_harpsi, volume, volume, 1, 0, 1.0f);
        }
		else if (octave==1) {
			if (effect_number == 0) streamID_C2=spool.play(soundID_C2, volume, volume, 1, 0, 1.0f);
			else if (effect_number == 1) streamID_C2=spool.play(soundID_C2_organ, volume, volume, 1, 0, 1.0f);
            else if (effect_number == 2) streamID_C2=spool.play(soundID_C2_harpsi, volume, volume, 1, 0, 1.0f);
		}
		else if (octave==2) {
			if (effect_number == 0) streamID_C2=spool.play(soundID_C3, volume, volume, 1, 0, 1.0f);
			else if (effect_number == 1) streamID_C2=spool.play(soundID_C3_organ, volume, volume, 1, 0, 1.0f);
            else if (effect_number == 2) streamID_C2=spool.play(soundID_C3_harpsi, volume, volume, 1, 0, 1.0f);
		}
	}

    @Override
    public void onPause(){
        super.onPause();
        // proDialog was created in onPreExecute during onCreate, so it exists here. Dismissing it
        // keeps the dialog from staying over a paused screen, while the loading itself continues.
        proDialog.dismiss();
        // autoPause pauses every stream the pool is playing, so held or sustained notes go silent
        // when the fragment leaves the foreground.
        spool.autoPause();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Releasing frees every loaded sample. With the instance retained this happens only when
        // the fragment is finally destroyed, and spool must not be used after it.
        spool.release();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Closes any loading dialog still showing when the fragment returns to the foreground.
        proDialog.dismiss();
    }
    
    /**
     * Loads all samples into spool away from the UI thread. onPreExecute builds the dialog and the
     * pool on the UI thread, doInBackground queues 111 loads in instrument and octave order while
     * stepping the dialog's progress, and onPostExecute closes the dialog.
     */
    private class LoadPianoSounds extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute(){
            // The dialog is built from the activity, which is attached here because onCreate
            // starts the task.
            proDialog = new ProgressDialog(getActivity());
            proDialog.setMessage("Loading audio...");
            proDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Cancelling only closes the dialog; the task keeps loading.
            proDialog.setCancelable(true);
            proDialog.show();
            // At most 13 streams play at once, one per key; beyond that the pool stops an existing
            // stream to start the new one. The last argument is the sample-rate conversion
            // quality.
            spool = new SoundPool(13, AudioManager.STREAM_MUSIC, 0);
        }

        @Override
        protected Void doInBackground(Void... params){
                //Ljud till piano
                Activity myActivity = getActivity();
                // If the fragment was detached before this runs, nothing is loaded and every
                // sample ID stays 0, so later presses fail to play.
                if (myActivity == null) return null;
                myActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
                //Pianoljud 3
                soundID_C = spool.load(myActivity, R.raw.piano_c3, 1);
                soundID_Ciss = spool.load(myActivity, R.raw.piano_ciss3, 1);
                soundID_D = spool.load(myActivity, R.raw.piano_d3, 1);
                soundID_Diss = spool.load(myActivity, R.raw.piano_diss3, 1);
                soundID_E = spool.load(myActivity, R.raw.piano_e3, 1);
                soundID_F = spool.load(myActivity, R.raw.piano_f3, 1);
                soundID_Fiss = spool.load(myActivity, R.raw.piano_fiss3, 1);
                soundID_G = spool.load(myActivity, R.raw.piano_g3, 1);
                soundID_Giss = spool.load(myActivity, R.raw.piano_giss3, 1);
                soundID_A = spool.load(myActivity, R.raw.piano_a3, 1);
                soundID_Aiss = spool.load(myActivity, R.raw.piano_aiss3, 1);
                soundID_B = spool.load(myActivity, R.raw.piano_b3, 1);
                // 10 after the 12 octave 0 piano samples; the later steps come every 12 or 13
                // loads.
                proDialog.setProgress(10);
                //Pianoljud 4(1)
                soundID_C1 = spool.load(myActivity, R.raw.ton_c, 1);
                soundID_Ciss1 = spool.load(myActivity, R.raw.ton_ciss, 1);
                soundID_D1= spool.load(myActivity, R.raw.ton_d, 1);
                soundID_Diss1= spool.load(myActivity, R.raw.ton_diss, 1);
                soundID_E1= spool.load(myActivity, R.raw.ton_e, 1);
                soundID_F1= spool.load(myActivity, R.raw.ton_f, 1);
                soundID_Fiss1= spool.load(myActivity, R.raw.ton_fiss, 1);
                soundID_G1= spool.load(myActivity, R.raw.ton_g, 1);
                soundID_Giss1= spool.load(myActivity, R.raw.ton_giss, 1);
                soundID_A1= spool.load(myActivity, R.raw.ton_a, 1);
                soundID_Aiss1= spool.load(myActivity, R.raw.ton_aiss, 1);
                soundID_B1= spool.load(myActivity, R.raw.ton_b, 1);
                // 25 after the 24 samples of piano octaves 0 and 1.
                proDialog.setProgress(25);
                //Pianoljud 5
                soundID_C2 = spool.load(myActivity, R.raw.ton_c5, 1);
                soundID_Ciss2 = spool.load(myActivity, R.raw.ton_ciss5, 1);
                soundID_D2= spool.load(myActivity, R.raw.ton_d5, 1);
                soundID_Diss2= spool.load(myActivity, R.raw.ton_diss5, 1);
                soundID_E2= spool.load(myActivity, R.raw.ton_e5, 1);
                soundID_F2= spool.load(myActivity, R.raw.ton_f5, 1);
                soundID_Fiss2= spool.load(myActivity, R.raw.ton_fiss5, 1);
                soundID_G2= spool.load(myActivity, R.raw.ton_g5, 1);
                soundID_Giss2= spool.load(myActivity, R.raw.ton_giss5, 1);
                soundID_A2= spool.load(myActivity, R.raw.ton_a5, 1);
                soundID_Aiss2= spool.load(myActivity, R.raw.ton_aiss5, 1);
                soundID_B2= spool.load(myActivity, R.raw.ton_b5, 1);
                //Pianoljud 6
                soundID_C3 = spool.load(myActivity, R.raw.piano_c6, 1);
                // 40 once all 37 piano samples are queued, including the single top C.
                proDialog.setProgress(40);
                //Orgel 3
                soundID_C_organ = spool.load(myActivity, R.raw.organ_c3, 1);
                soundID_Ciss_organ = spool.load(myActivity, R.raw.organ_ciss3, 1);
                soundID_D_organ = spool.load(myActivity, R.raw.organ_d3, 1);
                soundID_Diss_organ = spool.load(myActivity, R.raw.organ_diss3, 1);
                soundID_E_organ = spool.load(myActivity, R.raw.organ_e3, 1);
                soundID_F_organ = spool.load(myActivity, R.raw.organ_f3, 1);
                soundID_Fiss_organ = spool.load(myActivity, R.raw.organ_fiss3, 1);
                soundID_G_organ = spool.load(myActivity, R.raw.organ_g3, 1);
                soundID_Giss_organ = spool.load(myActivity, R.raw.organ_giss3, 1);
                soundID_A_organ = spool.load(myActivity, R.raw.organ_a3, 1);
                soundID_Aiss_organ = spool.load(myActivity, R.raw.organ_aiss3, 1);
                soundID_B_organ = spool.load(myActivity, R.raw.organ_b3, 1);
                // 50 after the 12 organ samples for octave 0.
                proDialog.setProgress(50);
                //Orgel 4
                soundID_C1_organ = spool.load(myActivity, R.raw.organ_c4, 1);
                soundID_Ciss1_organ = spool.load(myActivity, R.raw.organ_ciss4, 1);
                soundID_D1_organ = spool.load(myActivity, R.raw.organ_d4, 1);
                soundID_Diss1_organ = spool.load(myActivity, R.raw.organ_diss4, 1);
                soundID_E1_organ = spool.load(myActivity, R.raw.organ_e4, 1);
                soundID_F1_organ = spool.load(myActivity, R.raw.organ_f4, 1);
                soundID_Fiss1_organ = spool.load(myActivity, R.raw.organ_fiss4, 1);
                soundID_G1_organ = spool.load(myActivity, R.raw.organ_g4, 1);
                soundID_Giss1_organ = spool.load(myActivity, R.raw.organ_giss4, 1);
                soundID_A1_organ = spool.load(myActivity, R.raw.organ_a4, 1);
                soundID_Aiss1_organ = spool.load(myActivity, R.raw.organ_aiss4, 1);
                soundID_B1_organ = spool.load(myActivity, R.raw.organ_b4, 1);
                // 60 after the organ octave 1 set.
                proDialog.setProgress(60);
                //Orgel 5
                soundID_C2_organ = spool.load(myActivity, R.raw.organ_c5, 1);
                soundID_Ciss2_organ = spool.load(myActivity, R.raw.organ_ciss5, 1);
                soundID_D2_organ = spool.load(myActivity, R.raw.organ_d5, 1);
                soundID_Diss2_organ = spool.load(myActivity, R.raw.organ_diss5, 1);
                soundID_E2_organ = spool.load(myActivity, R.raw.organ_e5, 1);
                soundID_F2_organ = spool.load(myActivity, R.raw.organ_f5, 1);
                soundID_Fiss2_organ = spool.load(myActivity, R.raw.organ_fiss5, 1);
                soundID_G2_organ = spool.load(myActivity, R.raw.organ_g5, 1);
                soundID_Giss2_organ = spool.load(myActivity, R.raw.organ_giss5, 1);
                soundID_A2_organ = spool.load(myActivity, R.raw.organ_a5, 1);
                soundID_Aiss2_organ = spool.load(myActivity, R.raw.organ_aiss5, 1);
                soundID_B2_organ = spool.load(myActivity, R.raw.organ_b5, 1);
                // 70 after the organ octave 2 set; the organ top C follows before the harpsi sets
                // start.
                proDialog.setProgress(70);
                //Orgel 6
                soundID_C3_organ = spool.load(myActivity, R.raw.organ_c6, 1);
                //Harpsikord 3
                soundID_C_harpsi = spool.load(myActivity, R.raw.harpsi_c3, 1);
                soundID_Ciss_harpsi = spool.load(myActivity, R.raw.harpsi_ciss3, 1);
                soundID_D_harpsi = spool.load(myActivity, R.raw.harpsi_d3, 1);
                soundID_Diss_harpsi = spool.load(myActivity, R.raw.harpsi_diss3, 1);
                soundID_E_harpsi = spool.load(myActivity, R.raw.harpsi_e3, 1);
                soundID_F_harpsi = spool.load(myActivity, R.raw.harpsi_f3, 1);
                soundID_Fiss_harpsi = spool.load(myActivity, R.raw.harpsi_fiss3, 1);
                soundID_G_harpsi = spool.load(myActivity, R.raw.harpsi_g3, 1);
                soundID_Giss_harpsi = spool.load(myActivity, R.raw.harpsi_giss3, 1);
                soundID_A_harpsi = spool.load(myActivity, R.raw.harpsi_a3, 1);
                soundID_Aiss_harpsi = spool.load(myActivity, R.raw.harpsi_aiss3, 1);
                soundID_B_harpsi = spool.load(myActivity, R.raw.harpsi_b3, 1);
                // 80 after the harpsi octave 0 set.
                proDialog.setProgress(80);
                //Harpsikord 4
                soundID_C1_harpsi = spool.load(myActivity, R.raw.harpsi_c4, 1);
                soundID_Ciss1_harpsi = spool.load(myActivity, R.raw.harpsi_ciss4, 1);
                soundID_D1_harpsi = spool.load(myActivity, R.raw.harpsi_d4, 1);
                soundID_Diss1_harpsi = spool.load(myActivity, R.raw.harpsi_diss4, 1);
                soundID_E1_harpsi = spool.load(myActivity, R.raw.harpsi_e4, 1);
                soundID_F1_harpsi = spool.load(myActivity, R.raw.harpsi_f4, 1);
                soundID_Fiss1_harpsi = spool.load(myActivity, R.raw.harpsi_fiss4, 1);
                soundID_G1_harpsi = spool.load(myActivity, R.raw.harpsi_g4, 1);
                soundID_Giss1_harpsi = spool.load(myActivity, R.raw.harpsi_giss4, 1);
                soundID_A1_harpsi = spool.load(myActivity, R.raw.harpsi_a4, 1);
                soundID_Aiss1_harpsi = spool.load(myActivity, R.raw.harpsi_aiss4, 1);
                soundID_B1_harpsi = spool.load(myActivity, R.raw.harpsi_b4, 1);
                // 90 after the harpsi octave 1 set.
                proDialog.setProgress(90);
                //Harpsikord 5
                soundID_C2_harpsi = spool.load(myActivity, R.raw.harpsi_c5, 1);
                soundID_Ciss2_harpsi = spool.load(myActivity, R.raw.harpsi_ciss5, 1);
                soundID_D2_harpsi = spool.load(myActivity, R.raw.harpsi_d5, 1);
                soundID_Diss2_harpsi = spool.load(myActivity, R.raw.harpsi_diss5, 1);
                soundID_E2_harpsi = spool.load(myActivity, R.raw.harpsi_e5, 1);
                soundID_F2_harpsi = spool.load(myActivity, R.raw.harpsi_f5, 1);
                soundID_Fiss2_harpsi = spool.load(myActivity, R.raw.harpsi_fiss5, 1);
                soundID_G2_harpsi = spool.load(myActivity, R.raw.harpsi_g5, 1);
                soundID_Giss2_harpsi = spool.load(myActivity, R.raw.harpsi_giss5, 1);
                soundID_A2_harpsi = spool.load(myActivity, R.raw.harpsi_a5, 1);
                soundID_Aiss2_harpsi = spool.load(myActivity, R.raw.harpsi_aiss5, 1);
                soundID_B2_harpsi = spool.load(myActivity, R.raw.harpsi_b5, 1);
                // The harpsi top C is queued together with the octave 2 set, before the final
                // step.
                soundID_C3_harpsi = spool.load(myActivity, R.raw.harpsi_c6, 1);
                // 100 once all 111 loads are queued.
                proDialog.setProgress(100);
            // The task yields no value; its results are the sample ID fields it filled.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread after doInBackground returns, including after the early return
            // when the activity was gone.
            proDialog.dismiss();
        }
    }
}
