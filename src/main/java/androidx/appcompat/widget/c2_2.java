package androidx.appcompat.widget;

import android.view.View;
import android.widget.AdapterView;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.fragments.tools.FragmentToolsPiano;

/**
 * Item-selected listener chosen by kind. Kind 6 is the piano's instrument list: the list follows
 * the General MIDI program order, so the position is the program that is sent.
 */
public final class c2_2 implements AdapterView.OnItemSelectedListener {
    public final Object target;
    public final int kind;

    public c2_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 6:
                FragmentToolsPiano piano = (FragmentToolsPiano) target;
                piano.currentSound = (byte) position;
                ((MainActivity) piano.requireActivity()).midiController.changeProgram(piano.currentSound);
                break;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
