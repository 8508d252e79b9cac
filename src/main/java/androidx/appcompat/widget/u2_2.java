package androidx.appcompat.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.selrara.musikteori.fragments.tools.FragmentToolsMetronome;

/**
 * Text watcher chosen by kind. Kind 3 is the metronome's BPM field: a tempo above 0 becomes the
 * beat interval in milliseconds; an empty or zero field keeps the old one.
 */
public final class u2_2 implements TextWatcher {
    public final Object target;
    public final int kind;

    public u2_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (kind) {
            case 3:
                FragmentToolsMetronome metronome = (FragmentToolsMetronome) target;
                int bpm;
                try {
                    bpm = Integer.parseInt(s.toString().trim());
                } catch (NumberFormatException e) {
                    return;
                }
                if (bpm > 0) {
                    metronome.beatIntervalMillis = 60000 / bpm;
                }
                break;
        }
    }
}
