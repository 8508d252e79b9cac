package com.google.android.material.textfield;

import android.widget.EditText;

/** Stand-in for an obfuscated internal of a library (not reachable by name): lets c_2.kt run; it does nothing. */
public class s_2 {
    public EditText f;

    public void q() {
    }
}
