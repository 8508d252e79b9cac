/*
 * Shows the notes, structure text and title of a chord chosen by root, accidental and chord type,
 * and keeps that choice across visits. onCreateView loads the last choice from the
 * chord_builder_settings preferences, lets saved instance state override the accidental, and wires
 * two spinners, three radio buttons and three clickable rows. Each handler writes chord_key,
 * chord_fortecken or chord_type and then calls updateChord. updateChord rebuilds the title with
 * setTitle and then dispatches on chord_type to one of nine updateChordView methods, each picking
 * a note string from a seven-by-three table of key and accidental. onPause writes the choice back
 * and onResume restores the background and options panel.
 */
package com.selrara.musikteori;

import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * The chord choice lives in the int fields below, not in the widgets. Handlers change a field and
 * then call updateChord, which redraws the title and texts from the fields alone, so a field
 * changed without a following updateChord call leaves the screen out of date.
 */
public class FragmentChordBuilder extends Fragment {

    /**
     * textTitle receives the string setTitle concatenates, textStructure the info resource chosen
     * by chord type, and textNotes the note resource picked from the key and accidental table.
     */
    private TextView textNotes, textStructure, textTitle;
    /**
     * Whole rows that act as larger tap targets for the accidental choice; their click handlers do
     * the same work as the radio button handlers in addListenerRadioGroupMode.
     */
    private LinearLayout mode_flat, mode_neutral, mode_sharp;
    /**
     * The checked state of these three buttons is set by hand in every handler and at startup, so
     * it always mirrors chord_fortecken after a handler runs.
     */
    private RadioButton flat, neutral, sharp;
    /**
     * chordbuilder_card is animated in on creation and out in onPause; chordbuilder_options is
     * hidden in onPause and shown again in onResume.
     */
    private LinearLayout chordbuilder_card, chordbuilder_options;
    /**
     * chord_key is 0 to 6 and indexes the root letter in setTitle (0 is C, 6 is B);
     * chord_fortecken is 0 for the flat sign, 1 for none and 2 for the sharp sign; chord_type is
     * the 1 to 9 dispatch code used by updateChord, not a spinner position. The 1 values are the
     * defaults used when the preferences hold nothing.
     */
    private int chord_key = 1, chord_fortecken = 1, chord_type = 1;
    /**
     * Raw spinner positions, kept so the spinners can be restored on the next onCreateView.
     * chord_key_spinner equals chord_key, but chord_type_spinner differs from chord_type because
     * of the mapping in the type listener, for example position 2 stands for chord_type 9.
     */
    private int chord_key_spinner = 0, chord_type_spinner = 0;
    /**
     * Preferences file read in onCreateView and written through editor in saveScore; both sides
     * must use the same five key strings.
     */
    private SharedPreferences saveChordsBuilderState;
    /**
     * Top of the inflated hierarchy, whose background onPause makes transparent and onResume sets
     * to lightgray.
     */
    private View root;
    /**
     * Created once in onCreateView and reused by every saveScore call, so saveScore must not run
     * before onCreateView.
     */
    SharedPreferences.Editor editor;


    /**
     * Only chord_fortecken goes into the bundle; the key, type and spinner positions survive
     * recreation through the preferences that onPause writes before the state is saved.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The key "selectedFortecken" must match the getInt in onCreateView, where this value
        // takes priority over the stored one.
        savedInstanceState.putInt("selectedFortecken",chord_fortecken);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Mode 0 is Context.MODE_PRIVATE. getActivity is non-null here because onCreateView runs
        // only while the fragment is attached.
        saveChordsBuilderState = getActivity().getSharedPreferences("chord_builder_settings", 0);
        // Each read uses the same key that saveScore writes; on a first run the defaults give key
        // 1, no accidental and type 1, with both spinners at position 0.
        chord_key = saveChordsBuilderState.getInt("chord_key", 1);
        chord_fortecken = saveChordsBuilderState.getInt("chord_fortecken", 1);
        chord_type = saveChordsBuilderState.getInt("chord_type", 1);
        chord_key_spinner = saveChordsBuilderState.getInt("chord_key_spin", 0);
        chord_type_spinner = saveChordsBuilderState.getInt("chord_type_spin", 0);
        // One editor is kept for the fragment's life so saveScore can reuse it on each pause.
        editor = saveChordsBuilderState.edit();
        // The bundle is non-null only when the fragment is being recreated. It then overrides the
        // stored accidental; if it lacks the key, Bundle.getInt returns 0, which selects the flat
        // setting.
        if (savedInstanceState != null) {
            chord_fortecken = savedInstanceState.getInt("selectedFortecken");
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_musikteori_chordbuilder, container, false);
        textNotes = (TextView) view.findViewById(R.id.textChordBuilderNotes);
        textStructure = (TextView) view.findViewById(R.id.textChordBuilderStructure);
        textTitle = (TextView) view.findViewById(R.id.textChordBuilderTitle);
        mode_flat = (LinearLayout) view.findViewById(R.id.linearlayout_chordbuilder_flat);
        mode_neutral = (LinearLayout) view.findViewById(R.id.linearlayout_chordbuilder_neutral);
        mode_sharp = (LinearLayout) view.findViewById(R.id.linearlayout_chordbuilder_sharp);
        RadioGroup rdGroup = (RadioGroup) view.findViewById(R.id.radiogroup_notlasning_mode);
        flat = (RadioButton) view.findViewById(R.id.radioButtonFlat);
        neutral = (RadioButton) view.findViewById(R.id.radioButtonNeutral);
        sharp = (RadioButton) view.findViewById(R.id.radioButtonSharp);
        chordbuilder_card = (LinearLayout) view.findViewById(R.id.chordbuilder_card);
        chordbuilder_options = (LinearLayout) view.findViewById(R.id.chordbuilder_options);
        // Called before the view has a parent, so getRootView returns the inflated view itself;
        // that view's background is what onPause and onResume change.
        root = view.getRootView();

        // The slide-in animation's duration is forced to 500 ms here, replacing whatever the
        // animation resource declares, and the card is made visible as it starts.
        Animation myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.abc_slide_in_top);
        myAnim.setDuration(500);
        chordbuilder_card.startAnimation(myAnim);
        chordbuilder_card.setVisibility(view.VISIBLE);

        // Chord builder spinner keys
        Spinner spinnerKey = (Spinner) view.findViewById(R.id.spinnerChordBuilderKey);
        // The key array's order must match setTitle and the table rows, because the selected
        // position is copied into chord_key unchanged: position 0 must be C and position 6 must be
        // B.
        ArrayAdapter keyAdapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.spinner_chordbuilder_keys, R.layout.spinner_mediumtext);
        keyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerKey.setAdapter(keyAdapter);


        // Chord builder spinner chord types
        Spinner spinnerChordChooser = (Spinner) view.findViewById(R.id.spinnerChordBuilderTriads);
        // Unlike the key array, this array's positions do not equal chord_type; the listener below
        // translates each position, so reordering the array requires changing that switch too.
        ArrayAdapter chordChooserAdapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.spinner_chordbuilder_triads, R.layout.spinner_mediumtext);
        chordChooserAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerChordChooser.setAdapter(chordChooserAdapter);


        // Listeners are attached before the initial check below. setChecked does not fire click
        // listeners, so restoring the button neither rewrites chord_fortecken nor redraws.
        addListenerRadioGroupMode();


        // A stored value outside 0 to 2 leaves no button checked, and setTitle and the table
        // lookups then fall through without a match for the accidental.
        if (chord_fortecken == 0) {
            flat.setChecked(true);
        } else if (chord_fortecken == 1) {
            neutral.setChecked(true);
        } else if (chord_fortecken == 2) {
            sharp.setChecked(true);
        }

        // Spinner element selection listener
        spinnerKey.setSelection(chord_key_spinner);
        // updateChord is only ever called from these listeners, so the first title and notes
        // appear only once a spinner reports its selection, which comes after setSelection
        // restored the saved position.
        spinnerKey.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 to 6 becomes chord_key directly; for example position 4 sets
                // chord_key 4, which setTitle renders as "G" and the tables map to the g row. Each
                // matching case redraws, and the trailing call below redraws again.
                switch (position) {
                    case 0:
                        FragmentChordBuilder.this.chord_key = 0;
                        updateChord();
                        break;
                    case 1:
                        FragmentChordBuilder.this.chord_key = 1;
                        updateChord();
                        break;
                    case 2:
                        FragmentChordBuilder.this.chord_key = 2;
                        updateChord();
                        break;
                    case 3:
                        FragmentChordBuilder.this.chord_key = 3;
                        updateChord();
                        break;
                    case 4:
                        FragmentChordBuilder.this.chord_key = 4;
                        updateChord();
                        break;
                    case 5:
                        FragmentChordBuilder.this.chord_key = 5;
                        updateChord();
                        break;
                    case 6:
                        FragmentChordBuilder.this.chord_key = 6;
                        updateChord();
                        break;

                }
                // Stored so saveScore can persist it and the next onCreateView can pass it to
                // setSelection.
                chord_key_spinner = position;
                // Runs for every position, so even a position outside 0 to 6 redraws, with
                // chord_key left at its previous value.
                updateChord();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        // Spinner element selection listener
        spinnerChordChooser.setSelection(chord_type_spinner);
        // Translates the chord list position into the chord_type code that updateChord and
        // setTitle understand.
        spinnerChordChooser.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 8 map to chord_type 1, 2, 9, 8, 6, 3, 7, 4, 5. For example,
                // position 3 sets chord_type 8, so updateChord calls updateChordView_dim and
                // setTitle appends chorbuilder_title_dim.
                switch (position) {
                    case 0:
                        FragmentChordBuilder.this.chord_type = 1;
                        updateChord();
                        break;
                    case 1:
                        FragmentChordBuilder.this.chord_type = 2;
                        updateChord();
                        break;
                    case 2:
                        FragmentChordBuilder.this.chord_type = 9;
                        updateChord();
                        break;
                    case 3:
                        FragmentChordBuilder.this.chord_type = 8;
                        updateChord();
                        break;
                    case 4:
                        FragmentChordBuilder.this.chord_type = 6;
                        updateChord();
                        break;
                    case 5:
                        FragmentChordBuilder.this.chord_type = 3;
                        updateChord();
                        break;
                    case 6:
                        FragmentChordBuilder.this.chord_type = 7;
                        updateChord();
                        break;
                    case 7:
                        FragmentChordBuilder.this.chord_type = 4;
                        updateChord();
                        break;
                    case 8:
                        FragmentChordBuilder.this.chord_type = 5;
                        updateChord();
                        break;
                }
                // Recorded after the redraw, with no trailing updateChord call, so a position
                // outside 0 to 8 updates only this saved position and leaves the display
                // unchanged.
                chord_type_spinner = position;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });


        // Tapping the whole flat row has the same effect as tapping the flat radio button: it sets
        // chord_fortecken to 0, checks only the flat button and redraws.
        mode_flat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before updateChord so the redraw uses the new accidental; the three
                // setChecked calls keep exactly one button checked.
                FragmentChordBuilder.this.chord_fortecken = 0;
                flat.setChecked(true);
                neutral.setChecked(false);
                sharp.setChecked(false);
                updateChord();
            }
        });

        // The neutral row sets chord_fortecken to 1, which gives an empty accidental in the title
        // and selects the middle column of each table.
        mode_neutral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentChordBuilder.this.chord_fortecken = 1;
                neutral.setChecked(true);
                flat.setChecked(false);
                sharp.setChecked(false);
                updateChord();
            }
        });

        // The sharp row sets chord_fortecken to 2, which appends the Unicode sharp sign in
        // setTitle and selects the third column of each table.
        mode_sharp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentChordBuilder.this.chord_fortecken = 2;
                sharp.setChecked(true);
                flat.setChecked(false);
                neutral.setChecked(false);
                updateChord();
            }
        });


        // The spinners, buttons and rows keep the listeners set above for as long as this view
        // exists.
        return view;
    }


    /**
     * Writes all five fields under the keys onCreateView reads back. apply() updates the in-memory
     * preferences immediately and writes to disk in the background, so calling it from onPause
     * does not block the UI thread.
     */
    private void saveScore() {
        editor.putInt("chord_key", chord_key);
        editor.putInt("chord_fortecken", chord_fortecken);
        editor.putInt("chord_type", chord_type);
        editor.putInt("chord_key_spin", chord_key_spinner);
        editor.putInt("chord_type_spin", chord_type_spinner);
        editor.apply();
    }


    /**
     * Runs each time the fragment leaves the foreground, so every exit path persists the current
     * choice before the card animates out.
     */
    @Override
    public void onPause() {
        super.onPause();

        // Saving first ensures the next onCreateView, in this instance or a newly created one,
        // reads the latest key, accidental, type and spinner positions.
        saveScore();

        // root was assigned in onCreateView, which always runs before a pause. The transparent
        // background is replaced with lightgray again in onResume.
        root.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        // The slide-out animation also uses a 500 ms duration. The card's visibility is left
        // VISIBLE, so only the animation moves it out of view.
        Animation myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.abc_slide_out_top);
        myAnim.setDuration(500);
        chordbuilder_card.startAnimation(myAnim);
        chordbuilder_card.setVisibility(View.VISIBLE);

        // INVISIBLE keeps the options' space in the layout while hiding them; onResume makes them
        // visible again.
        chordbuilder_options.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        // Reverses the visual changes of onPause. It also runs after the first onCreateView, so
        // the background and options are set up on first display as well.
        super.onResume();

        root.setBackgroundColor(getResources().getColor(R.color.lightgray));
        chordbuilder_options.setVisibility(View.VISIBLE);
    }


    // ------------------------------CHORD BUILDER VIEW------------------------------

    private void updateChord() {

        // The title is rebuilt first and for every chord_type, so an unknown type still changes
        // the title even though no branch below updates the texts.
        setTitle();

        // Codes 1 to 9 each select one view method, matching the switch in setTitle. Any other
        // value leaves textStructure and textNotes showing the previous chord.
        if (chord_type == 1) {
            updateChordView_Major();
        } else if (chord_type == 2) {
            updateChordView_Minor();
        } else if (chord_type == 3) {
            updateChordView_7();
        } else if (chord_type == 4) {
            updateChordView_maj7();
        } else if (chord_type == 5) {
            updateChordView_9();
        } else if (chord_type == 6) {
            updateChordView_6();
        } else if (chord_type == 7) {
            updateChordView_m7();
        } else if (chord_type == 8) {
            updateChordView_dim();
        } else if (chord_type == 9) {
            updateChordView_aug();
        }

    }

    /**
     * Builds the title as root letter, then accidental symbol, then the chord type string, all
     * derived from the current fields.
     */
    private void setTitle() {
        // Kept null until a case matches. A value outside a switch's range leaves it null, and
        // string concatenation then renders it as the text "null".
        String grundton = null;
        String fortecken = null;
        String ackordstyp = null;

        // chord_key 0 to 6 maps to C, D, E, F, G, A, B, so the order of the key spinner array must
        // follow the same sequence.
        switch (chord_key) {
            case 0:
                grundton = "C";
                break;
            case 1:
                grundton = "D";
                break;
            case 2:
                grundton = "E";
                break;
            case 3:
                grundton = "F";
                break;
            case 4:
                grundton = "G";
                break;
            case 5:
                grundton = "A";
                break;
            case 6:
                grundton = "B";
        }

        // 0 appends the Unicode flat sign, 1 an empty string and 2 the Unicode sharp sign, which
        // are the same codes the radio buttons and rows write.
        switch (chord_fortecken) {
            case 0:
                fortecken = "\u266d";
                break;
            case 1:
                fortecken = "";
                break;
            case 2:
                fortecken = "\u266f";
        }

        // The type text comes from string resources so it can be localized; the case numbers are
        // the chord_type codes, not spinner positions.
        switch (chord_type) {
            case 1:
                ackordstyp = getResources().getString(R.string.chorbuilder_title_major);
                break;
            case 2:
                ackordstyp = getResources().getString(R.string.chorbuilder_title_minor);
                break;
            case 3:
                ackordstyp = getResources().getString(R.string.chorbuilder_title_7);
                break;
            case 4:
                ackordstyp = getResources().getString(R.string.chorbuilder_title_maj7);
                break;
            case 5:
                ackordstyp = getResources().getString(R.string.chorbuilder_title_9);
                break;
            case 6:
                ackordstyp = getResources().getString(R.string.chorbuilder_title_6);
                break;
            case 7:
                ackordstyp = getResources().getString(R.string.chorbuilder_title_m7);
                break;
            case 8:
                ackordstyp = getResources().getString(R.string.chorbuilder_title_dim);
                break;
            case 9:
                ackordstyp = getResources().getString(R.string.chorbuilder_title_aug);
                break;
        }

        // For example, chord_key 3, chord_fortecken 2 and chord_type 4 yield "F", then the sharp
        // sign, then the text of chorbuilder_title_maj7.
        textTitle.setText(grundton + fortecken + ackordstyp);
    }

    /**
     * Handles chord_type 1, which the type spinner sets from position 0. It shows the major
     * structure text and then the note string for the current key and accidental.
     */
    private void updateChordView_Major() {

        // The structure text is set before the table lookup, so it changes even when the key and
        // accidental pair below has no matching entry.
        textStructure.setText(R.string.info_durackord);


        // The outer switch picks the row by chord_key and the inner switch picks the column by
        // chord_fortecken. For example, key 2 with accidental 0 shows chord_ess_major. A pair
        // outside 7 by 3 leaves textNotes unchanged.
        switch (chord_key) {
            case 0: // C
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_cess_major);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_c_major);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_ciss_major);
                        break;
                }
                break;
            case 1:  // D
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_dess_major);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_d_major);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_diss_major);
                        break;
                }
                break;
            case 2: // E
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_ess_major);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_e_major);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_eiss_major);
                        break;
                }
                break;
            case 3: // F
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_fess_major);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_f_major);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_fiss_major);
                        break;
                }
                break;
            case 4: // G
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_gess_major);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_g_major);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_giss_major);
                        break;
                }
                break;
            case 5: // A
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_ass_major);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_a_major);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_aiss_major);
                        break;
                }
                break;
            // Key 6 is titled "B" by setTitle; the resources in this row use the b, bess and biss
            // names.
            case 6: // H
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_bess_major);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_b_major);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_biss_major);
                        break;
                }
                break;
        }
    }

    /**
     * Handles chord_type 2, set from spinner position 1. It shows the minor structure text and
     * then looks up the minor note string with the same table layout as the major case.
     */
    private void updateChordView_Minor() {

        textStructure.setText(R.string.info_moll_ackord);

        // Row by chord_key, column by chord_fortecken; for example, key 0 with accidental 2 shows
        // chord_ciss_minor. An unmatched pair keeps the previous notes.
        switch (chord_key) {
            case 0: // C
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_cess_minor);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_c_minor);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_ciss_minor);
                        break;
                }
                break;
            case 1:  // D
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_dess_minor);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_d_minor);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_diss_minor);
                        break;
                }
                break;
            case 2: // E
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_ess_minor);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_e_minor);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_eiss_minor);
                        break;
                }
                break;
            case 3: // F
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_fess_minor);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_f_minor);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_fiss_minor);
                        break;
                }
                break;
            case 4: // G
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_gess_minor);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_g_minor);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_giss_minor);
                        break;
                }
                break;
            case 5: // A
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_ass_minor);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_a_minor);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_aiss_minor);
                        break;
                }
                break;
            case 6: // H
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_bess_minor);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_b_minor);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_biss_minor);
                        break;
                }
                break;
        }
    }

    /**
     * Handles chord_type 9, which the type spinner sets from position 2. It shows the
     * info_plus5_ackord structure text and then the matching aug note string.
     */
    private void updateChordView_aug() {

        textStructure.setText(R.string.info_plus5_ackord);

        // Same 7 by 3 lookup as the other chord types; for example, key 5 with accidental 1 shows
        // chord_a_aug.
        switch (chord_key) {
            case 0: // C
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_cess_aug);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_c_aug);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_ciss_aug);
                        break;
                }
                break;
            case 1:  // D
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_dess_aug);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_d_aug);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_diss_aug);
                        break;
                }
                break;
            case 2: // E
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_ess_aug);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_e_aug);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_eiss_aug);
                        break;
                }
                break;
            case 3: // F
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_fess_aug);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_f_aug);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_fiss_aug);
                        break;
                }
                break;
            case 4: // G
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_gess_aug);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_g_aug);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_giss_aug);
                        break;
                }
                break;
            case 5: // A
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_ass_aug);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_a_aug);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_aiss_aug);
                        break;
                }
                break;
            case 6: // H
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_bess_aug);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_b_aug);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_biss_aug);
                        break;
                }
                break;
        }
    }

    /**
     * Handles chord_type 8, which the type spinner sets from position 3. It shows the
     * info_minus5_ackord structure text and then the matching dim note string.
     */
    private void updateChordView_dim() {

        textStructure.setText(R.string.info_minus5_ackord);

        // Row by chord_key, column by chord_fortecken; for example, key 4 with accidental 0 shows
        // chord_gess_dim. A pair outside the table leaves textNotes unchanged.
        switch (chord_key) {
            case 0: // C
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_cess_dim);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_c_dim);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_ciss_dim);
                        break;
                }
                break;
            case 1:  // D
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_dess_dim);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_d_dim);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_diss_dim);
                        break;
                }
                break;
            case 2: // E
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_ess_dim);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_e_dim);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_eiss_dim);
                        break;
                }
                break;
            case 3: // F
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_fess_dim);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_f_dim);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_fiss_dim);
                        break;
                }
                break;
            case 4: // G
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_gess_dim);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_g_dim);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_giss_dim);
                        break;
                }
                break;
            case 5: // A
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_ass_dim);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_a_dim);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_aiss_dim);
                        break;
                }
                break;
            case 6: // H
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_bess_dim);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_b_dim);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_biss_dim);
                        break;
                }
                break;
        }
    }

    /**
     * Handles chord_type 6, which the type spinner sets from position 4. It shows the
     * info_6_ackord structure text and then the note string whose name ends in _6.
     */
    private void updateChordView_6() {

        textStructure.setText(R.string.info_6_ackord);

        // For example, key 3 with accidental 2 shows chord_fiss_6; the column order flat, none,
        // sharp is the same in every table.
        switch (chord_key) {
            case 0: // C
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_cess_6);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_c_6);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_ciss_6);
                        break;
                }
                break;
            case 1:  // D
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_dess_6);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_d_6);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_diss_6);
                        break;
                }
                break;
            case 2: // E
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_ess_6);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_e_6);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_eiss_6);
                        break;
                }
                break;
            case 3: // F
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_fess_6);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_f_6);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_fiss_6);
                        break;
                }
                break;
            case 4: // G
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_gess_6);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_g_6);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_giss_6);
                        break;
                }
                break;
            case 5: // A
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_ass_6);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_a_6);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_aiss_6);
                        break;
                }
                break;
            case 6: // H
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_bess_6);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_b_6);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_biss_6);
                        break;
                }
                break;
        }
    }

    /**
     * Handles chord_type 3, which the type spinner sets from position 5. It shows the
     * info_7_ackord structure text and then the note string whose name ends in _7.
     */
    private void updateChordView_7() {

        textStructure.setText(R.string.info_7_ackord);

        // For example, key 1 with accidental 1 shows chord_d_7. Adding a key to the spinner would
        // also require a new row here and in each of the other eight tables.
        switch (chord_key) {
            case 0: // C
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_cess_7);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_c_7);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_ciss_7);
                        break;
                }
                break;
            case 1:  // D
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_dess_7);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_d_7);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_diss_7);
                        break;
                }
                break;
            case 2: // E
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_ess_7);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_e_7);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_eiss_7);
                        break;
                }
                break;
            case 3: // F
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_fess_7);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_f_7);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_fiss_7);
                        break;
                }
                break;
            case 4: // G
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_gess_7);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_g_7);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_giss_7);
                        break;
                }
                break;
            case 5: // A
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_ass_7);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_a_7);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_aiss_7);
                        break;
                }
                break;
            case 6: // H
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_bess_7);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_b_7);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_biss_7);
                        break;
                }
                break;
        }
    }

    /**
     * Handles chord_type 4, which the type spinner sets from position 7. It shows the
     * info_maj7_ackord structure text and then the matching maj7 note string.
     */
    private void updateChordView_maj7() {

        textStructure.setText(R.string.info_maj7_ackord);

        // For example, key 6 with accidental 0 shows chord_bess_maj7; an unmatched pair keeps the
        // previous notes below the new structure text.
        switch (chord_key) {
            case 0: // C
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_cess_maj7);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_c_maj7);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_ciss_maj7);
                        break;
                }
                break;
            case 1:  // D
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_dess_maj7);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_d_maj7);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_diss_maj7);
                        break;
                }
                break;
            case 2: // E
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_ess_maj7);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_e_maj7);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_eiss_maj7);
                        break;
                }
                break;
            case 3: // F
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_fess_maj7);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_f_maj7);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_fiss_maj7);
                        break;
                }
                break;
            case 4: // G
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_gess_maj7);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_g_maj7);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_giss_maj7);
                        break;
                }
                break;
            case 5: // A
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_ass_maj7);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_a_maj7);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_aiss_maj7);
                        break;
                }
                break;
            case 6: // H
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_bess_maj7);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_b_maj7);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_biss_maj7);
                        break;
                }
                break;
        }
    }

    /**
     * Handles chord_type 5, which the type spinner sets from position 8. It shows the
     * info_9_ackord structure text and then the note string whose name ends in _9.
     */
    private void updateChordView_9() {

        textStructure.setText(R.string.info_9_ackord);

        // For example, key 2 with accidental 2 shows chord_eiss_9, following the same row and
        // column rule as the other tables.
        switch (chord_key) {
            case 0: // C
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_cess_9);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_c_9);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_ciss_9);
                        break;
                }
                break;
            case 1:  // D
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_dess_9);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_d_9);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_diss_9);
                        break;
                }
                break;
            case 2: // E
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_ess_9);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_e_9);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_eiss_9);
                        break;
                }
                break;
            case 3: // F
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_fess_9);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_f_9);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_fiss_9);
                        break;
                }
                break;
            case 4: // G
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_gess_9);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_g_9);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_giss_9);
                        break;
                }
                break;
            case 5: // A
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_ass_9);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_a_9);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_aiss_9);
                        break;
                }
                break;
            case 6: // H
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_bess_9);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_b_9);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_biss_9);
                        break;
                }
                break;
        }
    }

    /**
     * Handles chord_type 7, which the type spinner sets from position 6. It shows the
     * info_moll7_ackord structure text and then the matching m7 note string.
     */
    private void updateChordView_m7() {

        textStructure.setText(R.string.info_moll7_ackord);

        // For example, key 5 with accidental 0 shows chord_ass_m7. This is the last of the nine
        // tables that updateChord can reach.
        switch (chord_key) {
            case 0: // C
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_cess_m7);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_c_m7);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_ciss_m7);
                        break;
                }
                break;
            case 1:  // D
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_dess_m7);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_d_m7);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_diss_m7);
                        break;
                }
                break;
            case 2: // E
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_ess_m7);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_e_m7);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_eiss_m7);
                        break;
                }
                break;
            case 3: // F
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_fess_m7);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_f_m7);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_fiss_m7);
                        break;
                }
                break;
            case 4: // G
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_gess_m7);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_g_m7);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_giss_m7);
                        break;
                }
                break;
            case 5: // A
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_ass_m7);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_a_m7);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_aiss_m7);
                        break;
                }
                break;
            case 6: // H
                switch (chord_fortecken) {
                    case 0:
                        textNotes.setText(R.string.chord_bess_m7);
                        break;
                    case 1:
                        textNotes.setText(R.string.chord_b_m7);
                        break;
                    case 2:
                        textNotes.setText(R.string.chord_biss_m7);
                        break;
                }
                break;
        }
    }


    /**
     * Attaches click listeners to the three radio buttons themselves, not a change listener to
     * their group. Each listener sets chord_fortecken, checks its own button, unchecks the other
     * two and redraws. onCreateView calls this once, before the initial setChecked.
     */
    private void addListenerRadioGroupMode() {

        flat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the flat button stores 0, the same value the flat row writes, so both
                // inputs lead to the same setTitle and table column.
                FragmentChordBuilder.this.chord_fortecken = 0;
                flat.setChecked(true);
                neutral.setChecked(false);
                sharp.setChecked(false);
                updateChord();
            }
        });

        neutral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the neutral button stores 1, which gives no accidental symbol in the
                // title and selects the plain-letter column of each table.
                FragmentChordBuilder.this.chord_fortecken = 1;
                neutral.setChecked(true);
                flat.setChecked(false);
                sharp.setChecked(false);
                updateChord();
            }
        });

        sharp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the sharp button stores 2; the two setChecked(false) calls that follow
                // clear whichever button was checked before.
                FragmentChordBuilder.this.chord_fortecken = 2;
                sharp.setChecked(true);
                flat.setChecked(false);
                neutral.setChecked(false);
                updateChord();
            }
        });
    }


}
