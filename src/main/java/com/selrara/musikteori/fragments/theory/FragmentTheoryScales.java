/*
 * Lets the user pick one of eight scales from a list and shows a staff and title and spec texts
 * for it. Each show method calls buildScaleScore with a type key, which clears scoreView and adds
 * NoteGlyphs whose octave and clef come from the fields set by checkClefSetting, then fills the
 * text views from string resources. The list position is kept in selectedScale, saved to the
 * fragment_scales preferences in onPause and read back in onViewCreated, so the last scale is
 * rebuilt when the view returns. The rotate button flips staffHidden, turns its arrow and slides
 * the specs panel through updateSpecsVisibility.
 */
package com.selrara.musikteori.fragments.theory;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.selrara.musikteori.R;
import com.selrara.musikteori.utils.fm_score.FM_Score;

import notes.NoteGlyph;

import androidx.transition.Slide;
import androidx.transition.TransitionManager;

public class FragmentTheoryScales extends Fragment {

	/**
	 * scaleContainer is made visible when a list item is picked and gone again by actionButton;
	 * staffContainer is the specs panel whose visibility follows staffHidden.
	 */
	public ConstraintLayout scaleContainer, staffContainer;
	public TextView titleText, descriptionText, degreeText, intervalText, usageText, formulaText;
	public ListView scaleList;
	public ImageButton rotateButton;
	public FM_Score scoreView;
	public Button actionButton;

	/**
	 * Octave passed to every NoteGlyph built from the clef setting, with the closing note of a
	 * scale at clefOctaves+1; checkClefSetting sets 4 for treble and alto and 2 for bass.
	 */
	public int clefOctaves = 4;
	/**
	 * Clef passed to setFirstStaveClef: 0 treble, 1 bass, 2 alto, as mapped in checkClefSetting.
	 */
	public int clefIndex = 0;
	/**
	 * List position of the shown scale, 0 to 7 in the order of the show branches in onViewCreated;
	 * this is the value onPause saves.
	 */
	public int selectedScale = INITIAL_VALUE;

	/**
	 * True while the specs panel is collapsed; flipped by the rotate button and read by
	 * updateSpecsVisibility.
	 */
	public boolean staffHidden = false;

	/**
	 * Default for selectedScale when nothing has been saved yet, which picks the major scale
	 * branch.
	 */
	public static final int INITIAL_VALUE = 0;

	/**
	 * Both are only assigned in onViewCreated, and onPause writes through prefsEditor.
	 */
	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;

	// slides the specs panel in or out and applies its visibility
	public static void updateSpecsVisibility(FragmentTheoryScales scales) {
		// beginDelayedTransition has to come before the visibility change so the transition
		// records the old and new layout of scaleContainer and animates between them; changed
		// first, the panel would jump without sliding.
		Slide transition = new Slide(Gravity.TOP);
		TransitionManager.beginDelayedTransition(scales.scaleContainer, transition);
		scales.staffContainer.setVisibility(scales.staffHidden ? View.GONE : View.VISIBLE);
	}

	/**
	 * Reads the clef choice stored under the clef_switch key in the settings preferences and maps
	 * it to clefIndex and clefOctaves; it only changes fields, so the staff follows the new clef
	 * only when buildScaleScore runs next.
	 */
	public final void checkClefSetting() {
		Log.d("AppDebug_scales", "checkClefSetting()");
		SharedPreferences settingPrefs = requireActivity().getSharedPreferences(getString(R.string.settings_prefs_name), Context.MODE_PRIVATE);
		int clefSetting = settingPrefs.getInt(getString(R.string.clef_switch), 0);
		// Any stored value other than 1 or 2, including the missing-key default 0, falls to the
		// treble branch; for example a stored 1 gives clefOctaves 2 and clefIndex 1, so a major
		// scale is drawn from octave 2 up to 3.
		switch(clefSetting){
			default: // TREBLE
				Log.d("AppDebug_scales", "spinner_state TREBLE");
				clefOctaves = 4; clefIndex = 0;
				break;
			case 1:
				Log.d("AppDebug_scales", "spinner_state BASS");
				clefOctaves = 2; clefIndex = 1;
				break;
			case 2:
				Log.d("AppDebug_scales", "spinner_state ALTO");
				clefOctaves = 4; clefIndex = 2;
				break;
		} // close switch
	} // close method

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_theory_scales, container, false);
	}

	@Override
	public final void onResume() {
		super.onResume();
		Log.d("AppDebug_scales", "onResume()");
		// Refreshes the clef fields, for instance after a return from settings, but the score
		// already on screen is not rebuilt here; the new clef shows on the next scale pick.
		checkClefSetting();
	}
	@Override
	public final void onPause() {
		super.onPause();
		// guardamos qué escala estaba viéndose
		prefsEditor.putInt("current_scale_in_scales", selectedScale);
		// apply writes the preference in the background; onViewCreated reads it back under the
		// same key.
		prefsEditor.apply();
	}
	@Override
	public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// A missing key yields INITIAL_VALUE, so the first visit opens on the major scale.
		prefs = requireActivity().getSharedPreferences("fragment_scales", Context.MODE_PRIVATE);
		selectedScale = prefs.getInt("current_scale_in_scales", INITIAL_VALUE);
		prefsEditor = prefs.edit();

		// Must run before the show branch below, since buildScaleScore reads clefIndex and
		// clefOctaves.
		checkClefSetting();

		// recuperar los IDs de contenedores
		CardView optionsCard = view.findViewById(R.id.theory_scale_action_card);
		scaleContainer = view.findViewById(R.id.theory_scales_container);

		// recuperar la vista del pentagrama
		scoreView = view.findViewById(R.id.theory_scale_score);

		// recuperar los IDs de vistas
		titleText = view.findViewById(R.id.theory_scale_name);
		scaleList = view.findViewById(R.id.theory_scales_list);
		staffContainer = view.findViewById(R.id.theory_scale_container_specs);
		actionButton = view.findViewById(R.id.theory_scale_action_button);
		rotateButton = view.findViewById(R.id.theory_scale_action_rotate_score);
		descriptionText = view.findViewById(R.id.theory_scale_description_spec);
		degreeText = view.findViewById(R.id.theory_scale_degree_spec);
		intervalText = view.findViewById(R.id.theory_scale_intervals_spec);
		usageText = view.findViewById(R.id.theory_scale_usage_spec);
		formulaText = view.findViewById(R.id.theory_scale_formula_spec);

		// según esté seleccionada una escala u otra, cargar datos
		if (selectedScale == 0) {
			showMajorScale();
		} else if (selectedScale == 1) {
			showNaturalMinorScale();
		} else if (selectedScale == 2) {
			showHarmonicMinorScale();
		} else if (selectedScale == 3) {
			showMeloMinorUpScale();
		} else if (selectedScale == 4) {
			showMeloMinorDownScale();
		} else if (selectedScale == 5) {
			showMajorPentatonicScale();
		} else if (selectedScale == 6) {
			showMinorPentatonicScale();
		} else if (selectedScale == 7) {
			showChromaticScale();
		}

		// ajustes previos antes de aplicar adaptadores e interacciones con las vistas
		String[] itemsDataScales = getResources().getStringArray(R.array.scales_array);
		scaleList.setAdapter(new ArrayAdapter<>(requireActivity(), android.R.layout.simple_list_item_1, itemsDataScales));

		// ajustes en el giro de 180 grados del boton en flecha para girar el score
		float fromDegrees = 0; //start angle
		float toDegrees = 180; // travel angles
		int pivotXType = Animation.RELATIVE_TO_SELF; // Rotate around center of this view
		float pivotXValue = 0.5f; // Rotate around center of this view
		int pivotYType = Animation.RELATIVE_TO_SELF; // Rotate around center of this view
		float pivotYValue = 0.5f; // Rotate around center of this view

		// The go animation turns the arrow from 0 to 180 degrees in 400 ms and the return one
		// turns it back in 300 ms; fillAfter keeps the arrow at its end angle instead of snapping
		// back when the animation ends.
		Animation rotateGoAnim = new RotateAnimation(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue);
		rotateGoAnim.setDuration(400L);
		rotateGoAnim.setFillEnabled(true);
		rotateGoAnim.setFillAfter(true);

		Animation rotateReturnAnim = new RotateAnimation(toDegrees, fromDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue);
		rotateReturnAnim.setDuration(300L);
		rotateReturnAnim.setFillEnabled(true);
		rotateReturnAnim.setFillAfter(true);

		// interacción con las vistas
		scaleList.setOnItemClickListener((adapterView, view1, position, l) -> {

			scaleContainer.setVisibility(View.VISIBLE);
			selectedScale = position;

			if (position == 0) {
				showMajorScale();
			} else if (position == 1) {
				showNaturalMinorScale();
			} else if (position == 2) {
				showHarmonicMinorScale();
			} else if (position == 3) {
				showMeloMinorUpScale();
			} else if (position == 4) {
				showMeloMinorDownScale();
			} else if (position == 5) {
				showMajorPentatonicScale();
			} else if (position == 6) {
				showMinorPentatonicScale();
			} else if (position == 7) {
				showChromaticScale();
			}
		});

		// After this, the next rotate click flips staffHidden from false to true and plays the 0
		// to 180 turn.
		actionButton.setOnClickListener(v -> {
			// Go BACK to the scale listView
			scaleContainer.setVisibility(View.GONE);
			staffHidden = false;
			scaleList.smoothScrollToPosition(0);
		});

		// staffHidden is flipped before choosing the animation, so hiding plays the 0 to 180 turn
		// and showing plays the turn back, and updateSpecsVisibility then slides the panel to the
		// new state.
		rotateButton.setOnClickListener(v -> {
			staffHidden = !staffHidden;
			rotateButton.startAnimation(staffHidden ? rotateGoAnim : rotateReturnAnim);
			updateSpecsVisibility(this);
		});

	} // close onViewCreated

	/*
		Clears the current staff, applies the general options
		and adds the notes of the given scale.
	 */
	public final void buildScaleScore(String scaleType) {
		// resets the scoreview
		scoreView.setPaddingE(2f);
		scoreView.setPaddingS(2f);
		// Every case below only appends, so clearing first keeps the previous scale's notes off
		// the staff.
		scoreView.clearStaffNotes();
		// choose clef according to settings
		scoreView.setFirstStaveClef(clefIndex);
		scoreView.setCenterVertical(true);
		scoreView.setAlign(2);

		// scores main section
		switch (scaleType) {
			// Seven notes on steps 0 to 6 at clefOctaves, then step 0 again at clefOctaves+1 to
			// close the octave; with the treble setting that runs from octave 4 to 5. Most other
			// cases follow this layout and differ in which steps appear and in the third argument
			// of each note.
			case "majorScale":
				scoreView.addStaffNote(new NoteGlyph( scoreView, 0, clefOctaves, 0, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 1, clefOctaves, 0, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 2, clefOctaves, 0, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 3, clefOctaves, 0, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 4, clefOctaves, 0, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 5, clefOctaves, 0, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 6, clefOctaves, 0, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 0, clefOctaves+1, 0, 4));
				break;
			case "meloMinorScaleUP":
				scoreView.addStaffNote(new NoteGlyph( scoreView, 0, clefOctaves, 0, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 1, clefOctaves, 0, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 2, clefOctaves, 2, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 3, clefOctaves, 0, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 4, clefOctaves, 0, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 5, clefOctaves, 0, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 6, clefOctaves, 0, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 0, clefOctaves+1, 0, 4));
				break;
			// Descending: starts at step 0 of clefOctaves+1 and walks down to step 0 of
			// clefOctaves, so the notes are those of the rising case in reverse order, with a
			// different third argument on steps 5 and 6.
			case "meloMinorScaleDOWN":
				scoreView.addStaffNote(new NoteGlyph( scoreView, 0, clefOctaves+1, 0, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 6, clefOctaves, 2, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 5, clefOctaves, 2, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 4, clefOctaves, 0, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 3, clefOctaves, 0, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 2, clefOctaves, 2, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 1, clefOctaves, 0, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 0, clefOctaves, 0, 4));
				break;
			case "harmMinorScale":
				scoreView.addStaffNote(new NoteGlyph( scoreView, 0, clefOctaves, 0, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 1, clefOctaves, 0, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 2, clefOctaves, 2, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 3, clefOctaves, 0, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 4, clefOctaves, 0, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 5, clefOctaves, 2, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 6, clefOctaves, 0, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 0, clefOctaves+1, 0, 4));
				break;
			case "natMinorScale":
				scoreView.addStaffNote(new NoteGlyph( scoreView, 0, clefOctaves, 0, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 1, clefOctaves, 0, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 2, clefOctaves, 2, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 3, clefOctaves, 0, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 4, clefOctaves, 0, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 5, clefOctaves, 2, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 6, clefOctaves, 2, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 0, clefOctaves+1, 0, 4));
				break;
			// Thirteen notes: steps 0, 1, 3, 4 and 5 appear twice, first with third argument 0 and
			// then 3, while steps 2 and 6 appear once, before closing on step 0 one octave up.
			case "chromaticScale":
				scoreView.addStaffNote(new NoteGlyph( scoreView, 0, clefOctaves, 0, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 0, clefOctaves, 3, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 1, clefOctaves, 0, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 1, clefOctaves, 3, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 2, clefOctaves, 0, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 3, clefOctaves, 0, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 3, clefOctaves, 3, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 4, clefOctaves, 0, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 4, clefOctaves, 3, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 5, clefOctaves, 0, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 5, clefOctaves, 3, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 6, clefOctaves, 0, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 0, clefOctaves+1, 0, 4));
				break;
			// Both pentatonic cases add six notes: five steps plus the closing step 0 at
			// clefOctaves+1.
			case "minorPentaScale":
				scoreView.addStaffNote(new NoteGlyph( scoreView, 0, clefOctaves, 0, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 2, clefOctaves, 2, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 3, clefOctaves, 0, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 4, clefOctaves, 0, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 6, clefOctaves, 2, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 0, clefOctaves+1, 0, 4));
				break;
			case "majorPentaScale":
				scoreView.addStaffNote(new NoteGlyph( scoreView, 0, clefOctaves, 0, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 1, clefOctaves, 0, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 2, clefOctaves, 0, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 4, clefOctaves, 0, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 5, clefOctaves, 0, 4));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 0, clefOctaves+1, 0, 4));
				break;
			// Uses fixed octaves 1 to 3 instead of clefOctaves and a second stave with clef 1,
			// raises both paddings from 2 to 6 and sets the view height to 750 pixels; no other
			// case resets that height, so it stays after later calls.
			case "overToneSeries":
				scoreView.setPaddingE(6f);
				scoreView.setPaddingS(6f);
				scoreView.getLayoutParams().height = 750;
				scoreView.clearStaffNotes();
				scoreView.setSecondStaveClef(1);
				// overToneSerie
				scoreView.addStaffNote(new NoteGlyph( scoreView, 0, 1, 0, 1));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 0, 2, 0, 1));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 4, 2, 0, 1));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 0, 3, 0, 1));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 2, 3, 0, 1));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 4, 3, 0, 1));
				scoreView.addStaffNote(new NoteGlyph( scoreView, 6, 3, 2, 1));
				break;

			// An unknown key leaves the staff cleared with the clef and layout applied but no
			// notes.
			default:
				// Handle unknown scale types if necessary
				break;
		} // end switch
	} // end buildscaleScore()

	// PICK SCALE MAIN INFO & SCORE
	public final void showMajorScale() {
		// Score first, then the six texts from the major resources; every show method below
		// repeats this pattern with its own resource set, and buildScaleScore needs the clef
		// fields set beforehand.
		buildScaleScore("majorScale");

		titleText.setText(R.string.theory_scales_major_title);
		descriptionText.setText(R.string.theory_scales_major_description);

		degreeText.setText(R.string.theory_scales_major_degree);
		intervalText.setText(R.string.theory_scales_major_intervals);
		usageText.setText(R.string.theory_scales_major_usage);
		formulaText.setText(R.string.theory_scales_major_formula);
	}
	public final void showNaturalMinorScale() {
		buildScaleScore("natMinorScale");

		titleText.setText(R.string.theory_scales_natural_minor_title);
		descriptionText.setText(R.string.theory_scales_natural_minor_description);

		degreeText.setText(R.string.theory_scales_natural_minor_degree);
		intervalText.setText(R.string.theory_scales_natural_minor_intervals);
		usageText.setText(R.string.theory_scales_natural_minor_usage);
		formulaText.setText(R.string.theory_scales_natural_minor_formula);
	}
	public final void showHarmonicMinorScale() {
		buildScaleScore("harmMinorScale");

		titleText.setText(R.string.theory_scales_harmonic_minor_title);
		descriptionText.setText(R.string.theory_scales_harmonic_minor_description);

		degreeText.setText(R.string.theory_scales_harmonic_minor_degree);
		intervalText.setText(R.string.theory_scales_harmonic_minor_intervals);
		usageText.setText(R.string.theory_scales_harmonic_minor_usage);
		formulaText.setText(R.string.theory_scales_harmonic_minor_formula);
	}
	public final void showMeloMinorUpScale() {
		buildScaleScore("meloMinorScaleUP");

		// The rising and falling melodic minor views share title, description and degree texts and
		// differ only in intervals, usage and formula.
		titleText.setText(R.string.theory_scales_melodic_minor_title);
		descriptionText.setText(R.string.theory_scales_melodic_minor_description);

		degreeText.setText(R.string.theory_scales_melodic_minor_degree);
		intervalText.setText(R.string.theory_scales_melodic_minor_up_intervals);
		usageText.setText(R.string.theory_scales_melodic_minor_up_usage);
		formulaText.setText(R.string.theory_scales_melodic_minor_up_formula);
	}
	public final void showMeloMinorDownScale() {
		buildScaleScore("meloMinorScaleDOWN");

		titleText.setText(R.string.theory_scales_melodic_minor_title);
		descriptionText.setText(R.string.theory_scales_melodic_minor_description);

		degreeText.setText(R.string.theory_scales_melodic_minor_degree);
		intervalText.setText(R.string.theory_scales_melodic_minor_down_intervals);
		usageText.setText(R.string.theory_scales_melodic_minor_down_usage);
		formulaText.setText(R.string.theory_scales_melodic_minor_down_formula);
	}
	public final void showChromaticScale() {
		buildScaleScore("chromaticScale");

		titleText.setText(R.string.theory_scales_chromatic_title);
		descriptionText.setText(R.string.theory_scales_chromatic_description);

		degreeText.setText(R.string.theory_scales_chromatic_degrees);
		intervalText.setText(R.string.theory_scales_chromatic_intervals);
		usageText.setText(R.string.theory_scales_chromatic_usage);
		formulaText.setText(R.string.theory_scales_chromatic_formula);
	}
	public final void showMajorPentatonicScale() {
		buildScaleScore("majorPentaScale");

		titleText.setText(R.string.theory_scales_pentatonic_major_title);
		descriptionText.setText(R.string.theory_scales_pentatonic_major_description);

		degreeText.setText(R.string.theory_scales_pentatonic_major_degrees);
		intervalText.setText(R.string.theory_scales_pentatonic_major_intervals);
		usageText.setText(R.string.theory_scales_pentatonic_major_usage);
		formulaText.setText(R.string.theory_scales_pentatonic_major_formula);
	}
	public final void showMinorPentatonicScale() {
		buildScaleScore("minorPentaScale");

		titleText.setText(R.string.theory_scales_pentatonic_minor_title);
		descriptionText.setText(R.string.theory_scales_pentatonic_minor_description);

		degreeText.setText(R.string.theory_scales_pentatonic_minor_degrees);
		intervalText.setText(R.string.theory_scales_pentatonic_minor_intervals);
		usageText.setText(R.string.theory_scales_pentatonic_minor_usage);
		formulaText.setText(R.string.theory_scales_pentatonic_minor_formula);
	}

}
