/*
 * Shows a fixed layout of dotted note values and plays a clip when one of six clickable rows is
 * tapped. onCreateView reads the stored preference into the static noteValuesSetting, binds the
 * six rows, creates a SoundPool limited to one stream and loads six clips directly. It then gives
 * each row a listener that plays its clip at the volume read at that moment. onViewCreated, which
 * runs after onCreateView, uses the setting to swap the on-screen texts for their _br variants,
 * and onDestroyView releases the pool and clears the field.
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

public class FragmentNotvarde_punkt extends Fragment {

	// variabler för spelning av ljud och ljudfiler
	private SoundPool spool;
	/**
	 * Stream IDs from each row's last play call; every click overwrites its own field.
	 */
	private int streamID_rytm442;
	private int streamID_rytm444;
	private int streamID_448;
	private int streamID_4416;
	private int streamID_4432;
	private int streamID_4464;
	/**
	 * Sound IDs returned by spool.load, assigned in onCreateView before any listener is attached.
	 */
	private int soundID_rytm442;
	private int soundID_rytm444;
	private int soundID_rytm448;
	private int soundID_rytm4416;
	private int soundID_rytm4432;
	private int soundID_rytm4464;
	// Store instance variables
	private int page;
	private String title;
	// Relativelayouter (knappar)
	RelativeLayout b442;
	RelativeLayout b444;
	RelativeLayout b448;
	RelativeLayout b4416;
	RelativeLayout b4432;
	RelativeLayout b4464;
	private SharedPreferences settingsThemes; 
	/**
	 * Static and shared by all instances of this class. onCreateView writes it and onViewCreated
	 * reads it afterwards, so the value used is the one just loaded.
	 */
	static  int noteValuesSetting=0;
	
	public static Fragment newInstance(int page, String title) {
		FragmentNotvarde_punkt fragmentFirst = new FragmentNotvarde_punkt();
		Bundle args = new Bundle();
		args.putInt("someInt", page);
		args.putString("someTitle", title);
		fragmentFirst.setArguments(args);
		return fragmentFirst;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState);
		// The arguments are dereferenced directly, so they have to be set, as newInstance does;
		// here page falls back to 2.
		page = getArguments().getInt("someInt", 2);
		title = getArguments().getString("someTitle");

	}

	/*
	 * Skapa fragmentvyn. 
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_musikteori_notv_punkterad, container, false);
		
		settingsThemes=getActivity().getSharedPreferences("color_settings", getActivity().MODE_PRIVATE);

		noteValuesSetting=settingsThemes.getInt("note_values_setting", 0);
		
		// Relativelayouter (knappar)
		b442 = (RelativeLayout) view.findViewById(R.id.audioClickNotHalvPunkt);
		b444 = (RelativeLayout) view.findViewById(R.id.audioClickNot4Punkt);
		b448 = (RelativeLayout) view.findViewById(R.id.audioClickNot8Punkt);
		b4416 = (RelativeLayout) view.findViewById(R.id.audioClickNot16Punkt);
		b4432 = (RelativeLayout) view.findViewById(R.id.audioClickNot32Punkt);
		b4464 = (RelativeLayout) view.findViewById(R.id.audioClickNot64Punkt);
		
		// Hardware volume keys will adjust the music stream, matching the stream the pool plays
		// on.
		getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// One stream at most, so a new tap stops a clip that is still playing.
		spool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

		final AudioManager audioManager = (AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);
		// Captured once as a final local for the listeners, so later volume changes do not change
		// what they pass to play.
		final float volume = (float)audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		// Clips are loaded in row order: 442p, 444p, 448p, 4416p, 4432p, 4464p. Each ID goes to
		// the field its row's listener plays.
		soundID_rytm442 = spool.load(getActivity(), R.raw.rytmer442p, 1);
		soundID_rytm444 = 	spool.load(getActivity(), R.raw.rytmer444p, 1);
		soundID_rytm448 = 	spool.load(getActivity(), R.raw.rytmer448p, 1);
		soundID_rytm4416 = 	spool.load(getActivity(), R.raw.rytmer4416p, 1);
		soundID_rytm4432 = 	spool.load(getActivity(), R.raw.rytmer4432p, 1);
		soundID_rytm4464 = 	spool.load(getActivity(), R.raw.rytmer4464p, 1);

		// Each row plays only its own clip: same volume on both channels, priority 1, loop 0 so it
		// plays once, and rate 1f for normal speed.
		b442.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				streamID_rytm442 = spool.play(soundID_rytm442, volume, volume, 1, 0, 1f);}});
		b444.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				streamID_rytm444 = spool.play(soundID_rytm444, volume, volume, 1, 0, 1f);}});
		b448.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				streamID_448 = spool.play(soundID_rytm448, volume, volume, 1, 0, 1f);}});
		b4416.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				streamID_4416 = spool.play(soundID_rytm4416, volume, volume, 1, 0, 1f);}});
		b4432.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				streamID_4432 = spool.play(soundID_rytm4432, volume, volume, 1, 0, 1f);}});
		b4464.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				streamID_4464 = spool.play(soundID_rytm4464, volume, volume, 1, 0, 1f);}});

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The null check and reset mean a repeated call releases the pool only once.
		if (spool != null) {
			spool.release();
			spool = null;
		}
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		
		// Only the value 1 changes anything; otherwise the layout's own texts stay. Fifteen views
		// are looked up through the activity: one heading, seven titles and seven descriptions,
		// each set to its _br string.
		if (noteValuesSetting == 1) {
		TextView tv_dotted_info = (TextView) getActivity().findViewById(R.id.tv_dotted_info);
		TextView tv_title_1 = (TextView) getActivity().findViewById(R.id.tv_dotted_title_1);
		TextView tv_title_2 = (TextView) getActivity().findViewById(R.id.tv_dotted_title_2);
		TextView tv_title_4 = (TextView) getActivity().findViewById(R.id.tv_dotted_title_4);
		TextView tv_title_8 = (TextView) getActivity().findViewById(R.id.tv_dotted_title_8);
		TextView tv_title_16 = (TextView) getActivity().findViewById(R.id.tv_dotted_title_16);
		TextView tv_title_32 = (TextView) getActivity().findViewById(R.id.tv_dotted_title_32);
		TextView tv_title_64 = (TextView) getActivity().findViewById(R.id.tv_dotted_title_64);
		TextView tv_info_1= (TextView) getActivity().findViewById(R.id.tv_dotted_info_1);
		TextView tv_info_2= (TextView) getActivity().findViewById(R.id.tv_dotted_info_2);
		TextView tv_info_4= (TextView) getActivity().findViewById(R.id.tv_dotted_info_4);
		TextView tv_info_8= (TextView) getActivity().findViewById(R.id.tv_dotted_info_8);
		TextView tv_info_16= (TextView) getActivity().findViewById(R.id.tv_dotted_info_16);
		TextView tv_info_32= (TextView) getActivity().findViewById(R.id.tv_dotted_info_32);
		TextView tv_info_64= (TextView) getActivity().findViewById(R.id.tv_dotted_info_64);
		tv_dotted_info.setText(getResources().getString(R.string.punkterad_br));
		tv_title_1.setText(getResources().getString(R.string.notvarde_hel_br));
		tv_title_2.setText(getResources().getString(R.string.notvarde_halv_br));
		tv_title_4.setText(getResources().getString(R.string.notvarde_4_br));
		tv_title_8.setText(getResources().getString(R.string.notvarde_8_br));
		tv_title_16.setText(getResources().getString(R.string.notvarde_16_br));
		tv_title_32.setText(getResources().getString(R.string.notvarde_32_br));
		tv_title_64.setText(getResources().getString(R.string.notvarde_64_br));
		tv_info_1.setText(getResources().getString(R.string.notvarde_helpunkt_text_br));
		tv_info_2.setText(getResources().getString(R.string.notvarde_halvpunkt_text_br));
		tv_info_4.setText(getResources().getString(R.string.notvarde_4punkt_text_br));
		tv_info_8.setText(getResources().getString(R.string.notvarde_8punkt_text_br));
		tv_info_16.setText(getResources().getString(R.string.notvarde_16punkt_text_br));
		tv_info_32.setText(getResources().getString(R.string.notvarde_32punkt_text_br));
		tv_info_64.setText(getResources().getString(R.string.notvarde_64punkt_text_br));
		}
}

}
