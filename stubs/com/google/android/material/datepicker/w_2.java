package com.google.android.material.datepicker;

import android.view.View;
import android.widget.CompoundButton;

/** Stand-in for an obfuscated internal of a library (not reachable by name): lets c_2.kt run; it does nothing. */
public class w_2 {
    public View B;
    public CompoundButton z;
    public int o;

    public Selection d() {
        return new Selection();
    }

    public void h(CompoundButton button) {
    }

    public void g() {
    }

    public static class Selection {
        public boolean x() {
            return false;
        }
    }
}
