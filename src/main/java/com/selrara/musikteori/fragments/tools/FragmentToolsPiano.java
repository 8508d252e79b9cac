package com.selrara.musikteori.fragments.tools;

import app.listeners.PianoButtonHandler;
import app.listeners.PianoVolumeListener;
import app.listeners5.HelpOrSettingsClickListener;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.c2_2;
import androidx.fragment.app.Fragment;

import app.synth.NoteEventListener;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;
import com.selrara.musikteori.utils.PianoView;

/**
 * Shows PianoView with instrument, reverb, scroll and settings-panel state kept in fields. The
 * MIDI controller belongs to MainActivity and is shared with other tools, so this state is re-sent
 * to it on resume and carried through the Bundle on recreation.
 */
public class FragmentToolsPiano extends Fragment implements NoteEventListener {

    // Variabler deklareres for at kunne bruges i hele klassen.
    public MaterialCardView settingsPanel;
    public ImageView settingsIcon;
    public PianoView pianoView;
    public MaterialButton scrollToggle, reverbToggle;

    // Lyd 0 er standard
    public byte currentSound = 0;

    // Den boolean der bestemmer om indstillingspanelet skal vises.
    public boolean settingsPanelVisible = false;
    // Scroll til at starte med
    public boolean scrollablePianoView = true;
    /**
     * Saved and restored under the key "reverbBoolean", not the field name. Load and save must use
     * the same key, or the value silently comes back false.
     */
    public boolean reverbEnabled = true;

    // Denne Float bruges til at gemme scroll position, og hvor meget der er zoomet ind.
    public float pianoPosition;
    /**
     * These two are only read when restoring. onSaveInstanceState takes the live values from
     * pianoView, so the fields are not kept current while playing.
     */
    public float pianoScale;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity)requireActivity()).setActionBarVisible(false);

        // Tjek om vi har gemte data i savedInstanceState
        if (savedInstanceState != null) {
            // Fields are restored before inflation because the view setup below reads them. A key
            // missing from the Bundle yields false or 0.
            Log.d("OkramDebug", "onCreateView: The fragment was killed or changed orientation. Restoring settings.");
            currentSound = savedInstanceState.getByte("currentSound");
            settingsPanelVisible = savedInstanceState.getBoolean("settingsPanelVisible");
            scrollablePianoView = savedInstanceState.getBoolean("scrollablePianoView");
            reverbEnabled = savedInstanceState.getBoolean("reverbBoolean");
            pianoPosition = savedInstanceState.getFloat("pianoPosition");
            pianoScale = savedInstanceState.getFloat("pianoScale");
        } else {
            Log.d("OkramDebug", "onCreateView: The fragment is fresh and has no data to restore.");
        }

        // Her inflates view.
        View rootView = inflater.inflate(R.layout.fragment_tools_piano, container, false);

        // instrument settings panel, og MaterialCardView components.
        settingsPanel = rootView.findViewById(R.id.settings_panel);
        settingsIcon = rootView.findViewById(R.id.id_btn_zoom);
        scrollToggle = rootView.findViewById(R.id.btn_scroll_toggle);
        reverbToggle = rootView.findViewById(R.id.btn_reverb_toggle);
        // Disse to knapper skal være checkable
        scrollToggle.setCheckable(true); reverbToggle.setCheckable(true);
        // Sæt knapperne efter variablerne.
        scrollToggle.setChecked(scrollablePianoView); reverbToggle.setChecked(reverbEnabled);


        // ----------- Opsætning af synlighed på settings panel ------------
        // Hvis savedInstanceState sagde panelet er synligt
        if (settingsPanelVisible) {
            // Panelet vises
            settingsPanel.setVisibility(View.VISIBLE);
        } else {
            // Ellers skal panelet være usynligt
            settingsPanel.setVisibility(View.GONE);
        }


        // Sæt scroll-knappen som checked hvis den var gemt sådan
        scrollToggle.setChecked(scrollablePianoView);
        reverbToggle.setChecked(reverbEnabled);

        // Hent view for PianoView og sæt TouchEventListeneren.
        pianoView = rootView.findViewById(R.id.PianoView);
        // The fragment itself is the NoteEventListener, so PianoView reports its note events here.
        pianoView.setTouchEventListener(this);
        // Tjek i forhold til State Changes
        pianoView.setScrollable(scrollToggle.isChecked());

        // On a fresh start, position and scale are left to PianoView's own defaults. The fields' 0
        // values are never applied.
        if (savedInstanceState != null) {
            // Sæt position og grad af zoom
            pianoView.setPosition(pianoPosition);
            pianoView.setScale(pianoScale);
        }

        // Rootview returneres.
        return rootView;
    }

    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // SeekBar sættes til 50 når fragmentet åbnes. Værdien gemmes ikke.
        SeekBar volumeSlider = view.findViewById(R.id.id_Slider);
        volumeSlider.setProgress(50);
        // Derefter overvåges seekbaren for ændringer i den, med en event listener.
        volumeSlider.setOnSeekBarChangeListener(new PianoVolumeListener(this));

        // ---------------------- Settings panelet følger ----------------------
        settingsIcon.setOnClickListener(new HelpOrSettingsClickListener(this, 10));

        // Hvad der skal ske når knapperne trykkes
        scrollToggle.addOnCheckedChangeListener(new PianoButtonHandler(this, 0));
        reverbToggle.addOnCheckedChangeListener(new PianoButtonHandler(this, 1));

        // -------------------------- Instrument Spinner -----------------------------
        // Find spinneren i vores layout
        Spinner spinner = view.findViewById(R.id.spinner);
        // Listen af instrumenter vælges ud fra checkIfPremium2().
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(requireActivity(),
                ((MainActivity) requireActivity()).checkIfPremium2() ? R.array.instrument_array : R.array.instrument_array_free, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Vi starter på position 0.
        spinner.setSelection(0);
        // Vi sætter en listener så vi kan reagere på valg af instrument.
        spinner.setOnItemSelectedListener(new c2_2(this, 6));
    }

    @Override
    public final void onResume() {
        // The controller is shared, so program and reverb are re-sent on every resume. Without
        // this, the instrument last set by another tool (the pitch pipe sets 79) would remain.
        super.onResume();
        // ActionBar er false
        ((MainActivity)requireActivity()).setActionBarVisible(false);
        // Set program. Ellers vil den bruge det forrige instrument.
        ((MainActivity)requireActivity()).midiController.changeProgram(currentSound);
        // Reverb som vi gemte i vores bundle, vi slukker den hvis den er sat til false.
        ((MainActivity)requireActivity()).midiController.toggleReverb(reverbEnabled);
    }

    @Override
    public final void onPause() {
        // Reverb is forced back on when leaving, whatever reverbEnabled says, so other screens
        // start with it on. reverbEnabled itself is unchanged and is applied again in onResume.
        super.onPause();
        // Vis action bar igen på pause
        ((MainActivity)requireActivity()).setActionBarVisible(true);
        // Reverb slås til igen.
        ((MainActivity)requireActivity()).midiController.toggleReverb(true);

    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("OkramDebug", "------------onSaveInstanceState called-------------");
        // ---- Alle relevante variabler for instrumentet gemmes. ----
        Log.d("OkramDebug", "SAVING SETTINGS TO RESTORE STATE");
        outState.putByte("currentSound", currentSound);
        Log.d("OkramDebug", "onSaveInstanceState: saving sound = " + currentSound);
        outState.putBoolean("settingsPanelVisible", settingsPanelVisible);
        Log.d("OkramDebug", "onSaveInstanceState: saving settingspanel visible boolean = " + settingsPanelVisible);
        // The field is saved, not the button state, so whatever keeps the field in step with the
        // toggle decides what survives.
        outState.putBoolean("scrollablePianoView", scrollablePianoView);
        outState.putBoolean("reverbBoolean", reverbEnabled);
        // Taken from pianoView rather than the fields. pianoView must be set, which means
        // onCreateView has already run.
        outState.putFloat("pianoPosition", pianoView.getPosition());
        outState.putFloat("pianoScale", pianoView.getScale());
    }
}
