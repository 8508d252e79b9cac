package app.listeners5;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.selrara.musikteori.R;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectEarTriadInversions;
import com.selrara.musikteori.fragments.tools.FragmentToolsPiano;

/**
 * Click listener chosen by kind. Kind 8 is the triad-inversion picker's help button: it explains
 * the advanced mode, like the other ear pickers' info buttons. Kind 10 is the piano's settings
 * icon: it shows or hides the settings panel.
 */
public final class HelpOrSettingsClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public HelpOrSettingsClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 8:
                FragmentExerciseSelectEarTriadInversions fragment = (FragmentExerciseSelectEarTriadInversions) target;
                new AlertDialog.Builder(fragment.requireActivity())
                        .setTitle(R.string.exercise_select_chord_advanced_title)
                        .setMessage(R.string.exercise_select_chord_advanced_text)
                        .setPositiveButton(android.R.string.ok, new PickerInfoOkListener(fragment, 5))
                        .show();
                break;
            case 10:
                FragmentToolsPiano piano = (FragmentToolsPiano) target;
                piano.settingsPanelVisible = !piano.settingsPanelVisible;
                piano.settingsPanel.setVisibility(piano.settingsPanelVisible ? View.VISIBLE : View.GONE);
                break;
        }
    }
}
