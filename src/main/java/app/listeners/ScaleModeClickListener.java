/*
 * Sets the scale builder's accidental to 1, 0 or -1 from the clicked control's variant, checks the
 * matching sharp, natural or flat radio while unchecking the other two, and then calls the static
 * updateScale with the fragment. Variants pair up: 5 and 2 give sharp (1), 4 and 1 give natural
 * (0), and 3 together with 0 and any other value gives flat (-1).
 */
package app.listeners;

import android.view.View;

import com.selrara.musikteori.fragments.tools.FragmentToolsBuilderScales;

public final class ScaleModeClickListener implements View.OnClickListener {

    public final FragmentToolsBuilderScales fragment;
    public final int variant;


    public ScaleModeClickListener(FragmentToolsBuilderScales fragment, int idx) {
        variant = idx;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Cases run from 5 down to 1 and then default, so variant 0 reaches flat only through
        // default.
        switch (variant) {
            case 5:
                // Each case writes the accidental first and sets all three radios explicitly, so
                // exactly one radio matches the new value.
                fragment.accidental = 1;
                fragment.sharpRadio.setChecked(true);
                fragment.flatRadio.setChecked(false);
                fragment.naturalRadio.setChecked(false);
                // updateScale is called last in every case, after the accidental and the radios
                // are settled.
                FragmentToolsBuilderScales.updateScale(fragment);
                break;
            case 4:
                fragment.accidental = 0;
                fragment.naturalRadio.setChecked(true);
                fragment.flatRadio.setChecked(false);
                fragment.sharpRadio.setChecked(false);
                FragmentToolsBuilderScales.updateScale(fragment);
                break;
            case 3:
                fragment.accidental = -1;
                fragment.flatRadio.setChecked(true);
                fragment.naturalRadio.setChecked(false);
                fragment.sharpRadio.setChecked(false);
                FragmentToolsBuilderScales.updateScale(fragment);
                break;
            case 2:
                fragment.accidental = 1;
                fragment.sharpRadio.setChecked(true);
                fragment.flatRadio.setChecked(false);
                fragment.naturalRadio.setChecked(false);
                FragmentToolsBuilderScales.updateScale(fragment);
                break;
            case 1:
                fragment.accidental = 0;
                fragment.naturalRadio.setChecked(true);
                fragment.flatRadio.setChecked(false);
                fragment.sharpRadio.setChecked(false);
                FragmentToolsBuilderScales.updateScale(fragment);
                break;
            default:
                fragment.accidental = -1;
                fragment.flatRadio.setChecked(true);
                fragment.naturalRadio.setChecked(false);
                fragment.sharpRadio.setChecked(false);
                FragmentToolsBuilderScales.updateScale(fragment);
                break;
        }
    }
}
