/*
 * Routes one click to one of two behaviours, chosen by mode. Modes 0 and 1 act on a
 * SettingsActivity and two RadioButtons: they check first, uncheck second, and save the mode
 * number as radioMode through the activity's prefsEditor. Any other mode acts on a
 * FragmentTheoryScales and two RotateAnimations, toggling its staffHidden flag.
 */
package app.listeners4;

import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.RadioButton;

import com.selrara.musikteori.R;
import com.selrara.musikteori.SettingsActivity;
import com.selrara.musikteori.fragments.theory.FragmentTheoryScales;

/**
 * host, first and second are untyped, so each mode must be paired with matching objects; a
 * mismatch throws ClassCastException on click.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object host;
    public final Object first;
    public final Object second;

    public OptionClickListener(Object host, Object first, Object second, int mode){
        this.mode = mode;
        this.host = host;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(View v){
        switch (this.mode){
            // The clicked button must be passed as first; mode 1 repeats this branch and differs
            // only in the value it saves.
            case 0:
                ((RadioButton)this.first).setChecked(true);
                ((RadioButton)this.second).setChecked(false);
                ((SettingsActivity)this.host).radioMode = 0;
                ((SettingsActivity) this.host).prefsEditor.putInt(((SettingsActivity)this.host).getString(R.string.FILE_KEY_RADIOBTN_CONFIG), ((SettingsActivity)this.host).radioMode).apply();
                break;
            case 1:
                ((RadioButton)this.first).setChecked(true);
                ((RadioButton)this.second).setChecked(false);
                ((SettingsActivity)this.host).radioMode = 1;
                ((SettingsActivity) this.host).prefsEditor.putInt(((SettingsActivity)this.host).getString(R.string.FILE_KEY_RADIOBTN_CONFIG), ((SettingsActivity)this.host).radioMode).apply();
                break;
            default:
                // When the staff is visible, first plays and the flag becomes true; otherwise
                // second plays and it becomes false.
                if (!((FragmentTheoryScales)this.host).staffHidden){
                    ((FragmentTheoryScales)this.host).rotateButton.startAnimation((RotateAnimation)this.first);
                    // updateSpecsVisibility runs before staffHidden changes, so it sees the state
                    // from before this click.
                    FragmentTheoryScales.updateSpecsVisibility((FragmentTheoryScales)this.host);
                    ((FragmentTheoryScales)this.host).staffHidden = true;
                }
                else {
                    ((FragmentTheoryScales)this.host).rotateButton.startAnimation((RotateAnimation)this.second);
                    FragmentTheoryScales.updateSpecsVisibility((FragmentTheoryScales)this.host);
                    ((FragmentTheoryScales)this.host).staffHidden = false;
                }
         break;
        }
    }
}
