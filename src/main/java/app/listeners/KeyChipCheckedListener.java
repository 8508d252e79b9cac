package app.listeners;

import android.util.Log;
import android.widget.CompoundButton;

/**
 * Checked-change listener chosen by kind. Kind 3 watches the keys helper's C chip, the one chip
 * its "all keys" button always leaves checked, and logs its state.
 */
public final class KeyChipCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final Object target;
    public final int kind;

    public KeyChipCheckedListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (kind) {
            case 3:
                Log.d("HelperDebug", "C chip checked = " + isChecked);
                break;
        }
    }
}
