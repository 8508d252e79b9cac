package app.listeners;

import android.view.View;

import com.selrara.musikteori.fragments.tools.FragmentToolsBuilderModes;

/**
 * One class serves several views, and the index picks the key signature a click applies. Indices 0
 * and 3 give -1, indices 1 and 4 give 0, and index 2 or any other index gives 1.
 */
public final class ModesClickListener implements View.OnClickListener {
    public final FragmentToolsBuilderModes f;
    public final int variant;


    public ModesClickListener(final FragmentToolsBuilderModes f, int idx) {
        variant = idx;
        this.f = f;
    }

    @Override
    public void onClick(View v) {
        // Each branch sets forteckenIndex before refreshScale is called, so the refresh sees the
        // new value. Each branch leaves exactly one of the three radios checked.
        switch (variant) {
            case 0:
                f.forteckenIndex = -1;
                f.forteNegRadio.setChecked(true);
                f.forteZeroRadio.setChecked(false);
                f.fortePosRadio.setChecked(false);
                f.refreshScale();
                break;
            case 1:
                f.forteckenIndex = 0;
                f.forteZeroRadio.setChecked(true);
                f.forteNegRadio.setChecked(false);
                f.fortePosRadio.setChecked(false);
                f.refreshScale();
                break;
            case 2:
                f.forteckenIndex = 1;
                f.fortePosRadio.setChecked(true);
                f.forteNegRadio.setChecked(false);
                f.forteZeroRadio.setChecked(false);
                f.refreshScale();
                break;
            case 3:
                f.forteckenIndex = -1;
                f.forteNegRadio.setChecked(true);
                f.forteZeroRadio.setChecked(false);
                f.fortePosRadio.setChecked(false);
                f.refreshScale();
                break;
            case 4:
                f.forteckenIndex = 0;
                f.forteZeroRadio.setChecked(true);
                f.forteNegRadio.setChecked(false);
                f.fortePosRadio.setChecked(false);
                f.refreshScale();
                break;
            default:
                f.forteckenIndex = 1;
                f.fortePosRadio.setChecked(true);
                f.forteNegRadio.setChecked(false);
                f.forteZeroRadio.setChecked(false);
                f.refreshScale();
                break;
        }
    }
}
