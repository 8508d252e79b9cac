package app.listeners;

import android.view.View;

import com.selrara.musikteori.fragments.tools.FragmentToolsBuilderScales;

/**
 * The index picks the accidental in a cycle of three. Indices 3 and 0 (and any index outside 1 to
 * 5) give -1, indices 1 and 4 give 0, and indices 2 and 5 give 1.
 */
public final class ScaleModeClickListener implements View.OnClickListener {

    public final FragmentToolsBuilderScales f;
    public final int variant;


    public ScaleModeClickListener(FragmentToolsBuilderScales f, int idx) {
        variant = idx;
        this.f = f;
    }

    @Override
    public void onClick(View v) {
        // Every branch sets accidental before updateScale, checks one radio and unchecks the other
        // two. This keeps exactly one choice shown.
        switch (variant) {
            case 5:
                f.accidental = 1;
                f.sharpRadio.setChecked(true);
                f.flatRadio.setChecked(false);
                f.naturalRadio.setChecked(false);
                FragmentToolsBuilderScales.updateScale(f);
                break;
            case 4:
                f.accidental = 0;
                f.naturalRadio.setChecked(true);
                f.flatRadio.setChecked(false);
                f.sharpRadio.setChecked(false);
                FragmentToolsBuilderScales.updateScale(f);
                break;
            case 3:
                f.accidental = -1;
                f.flatRadio.setChecked(true);
                f.naturalRadio.setChecked(false);
                f.sharpRadio.setChecked(false);
                FragmentToolsBuilderScales.updateScale(f);
                break;
            case 2:
                f.accidental = 1;
                f.sharpRadio.setChecked(true);
                f.flatRadio.setChecked(false);
                f.naturalRadio.setChecked(false);
                FragmentToolsBuilderScales.updateScale(f);
                break;
            case 1:
                f.accidental = 0;
                f.naturalRadio.setChecked(true);
                f.flatRadio.setChecked(false);
                f.sharpRadio.setChecked(false);
                FragmentToolsBuilderScales.updateScale(f);
                break;
            default:
                f.accidental = -1;
                f.flatRadio.setChecked(true);
                f.naturalRadio.setChecked(false);
                f.sharpRadio.setChecked(false);
                FragmentToolsBuilderScales.updateScale(f);
                break;
        }
    }
}
