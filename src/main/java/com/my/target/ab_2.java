package com.my.target;

import com.selrara.musikteori.fragments.tools.FragmentToolsBuilderChords;

/**
 * Runnable chosen by kind. Kind 8 is the chord builder's release: 525 ms after a press it stops
 * the notes and restores the buttons.
 */
public final class ab_2 implements Runnable {
    public final Object target;
    public final int kind;

    public ab_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 8:
                ((FragmentToolsBuilderChords) target).resetButtons();
                break;
        }
    }
}
