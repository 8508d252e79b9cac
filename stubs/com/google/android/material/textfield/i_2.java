package com.google.android.material.textfield;

/** Stand-in for an obfuscated internal of a library (not reachable by name): lets c_2.kt run; it does nothing. */
public class i_2 {
    public void u() {
    }
}
