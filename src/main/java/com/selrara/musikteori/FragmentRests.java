/*
 * Shows the rest-value screen and, when a stored preference asks for it, replaces the seven rest
 * titles and descriptions with alternative strings. onCreateView reads the setting from the
 * "color_settings" preferences into a static field before inflating the layout. onViewCreated then
 * checks that field to decide whether to overwrite the texts.
 */
package com.selrara.musikteori;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FragmentRests extends Fragment {
	
	private SharedPreferences settingsThemes;
	/**
	 * Static, so all instances share the last value read; 0 is both the default and the value that
	 * keeps the layout's own texts.
	 */
	static int noteValuesSetting = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
    	FragmentActivity hack = getActivity();
        settingsThemes = hack.getSharedPreferences("color_settings", Context.MODE_PRIVATE);
        // A missing key yields 0; only the value 1 triggers the text swap, and any other value
        // leaves the layout unchanged.
        noteValuesSetting = settingsThemes.getInt("note_values_setting", 0);
    	
		return inflater.inflate(
                R.layout.fragment_musikteori_pauser2, container, false);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		
		// The rests are keyed by the numbers 1, 2, 4, 8, 16, 32 and 64, each with a title view and
		// an info view, looked up through the activity's view tree.
		if(noteValuesSetting == 1){
			TextView tv_title_1 = (TextView) getActivity().findViewById(
					R.id.tv_rest_title_1);
			TextView tv_title_2 = (TextView) getActivity().findViewById(
					R.id.tv_rest_title_2);
			TextView tv_title_4 = (TextView) getActivity().findViewById(
					R.id.tv_rest_title_4);
			TextView tv_title_8 = (TextView) getActivity().findViewById(
					R.id.tv_rest_title_8);
			TextView tv_title_16 = (TextView) getActivity().findViewById(
					R.id.tv_rest_title_16);
			TextView tv_title_32 = (TextView) getActivity().findViewById(
					R.id.tv_rest_title_32);
			TextView tv_title_64 = (TextView) getActivity().findViewById(
					R.id.tv_rest_title_64);
			
			TextView tv_info_1 = (TextView) getActivity().findViewById(
					R.id.tv_rest_info_1);
			TextView tv_info_2 = (TextView) getActivity().findViewById(
					R.id.tv_rest_info_2);
			TextView tv_info_4 = (TextView) getActivity().findViewById(
					R.id.tv_rest_info_4);
			TextView tv_info_8 = (TextView) getActivity().findViewById(
					R.id.tv_rest_info_8);
			TextView tv_info_16 = (TextView) getActivity().findViewById(
					R.id.tv_rest_info_16);
			TextView tv_info_32 = (TextView) getActivity().findViewById(
					R.id.tv_rest_info_32);
			TextView tv_info_64 = (TextView) getActivity().findViewById(
					R.id.tv_rest_info_64);
			
			// Each title and info view receives the string with the same number, so adding a rest
			// size needs a matching pair of view IDs and a matching pair of strings.
			tv_title_1.setText(this.getResources().getString(R.string.paus_hel_br));
			tv_title_2.setText(this.getResources().getString(R.string.paus_halv_br));
			tv_title_4.setText(this.getResources().getString(R.string.paus_4_br));
			tv_title_8.setText(this.getResources().getString(R.string.paus_8_br));
			tv_title_16.setText(this.getResources().getString(R.string.paus_16_br));
			tv_title_32.setText(this.getResources().getString(R.string.paus_32_br));
			tv_title_64.setText(this.getResources().getString(R.string.paus_64_br));
			
			tv_info_1.setText(this.getResources().getString(R.string.paus_hel_text_br));
			tv_info_2.setText(this.getResources().getString(R.string.paus_halv_text_br));
			tv_info_4.setText(this.getResources().getString(R.string.paus_4_text_br));
			tv_info_8.setText(this.getResources().getString(R.string.paus_8_text_br));
			tv_info_16.setText(this.getResources().getString(R.string.paus_16_text_br));
			tv_info_32.setText(this.getResources().getString(R.string.paus_32_text_br));
			tv_info_64.setText(this.getResources().getString(R.string.paus_64_text_br));
		}
			
	}
}
