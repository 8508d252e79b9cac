/*
 * Click handler selected by kind. Only kind 1 does anything: it treats the owner as the ear-chords
 * picker and opens exercise level 3 only for a premium user, otherwise it shows the paywall.
 */
package com.applovin.impl.adview.activity.b;

import android.view.View;
import android.widget.Button;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectEarChords;

/**
 * The ear-chords picker's level-3 button (kind 1): a premium level, started only when unlocked,
 * else the paywall is shown.
 */
public final class m_2 implements View.OnClickListener {
    /**
     * For kind 1 the owner must be a FragmentExerciseSelectEarChords, or the cast in onClick
     * fails.
     */
    public final Object owner;
    public final Button button;
    public final View view;
    public final int kind;

    public m_2(Object owner, Button button, View view, int kind) {
        this.owner = owner;
        this.button = button;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Any kind other than 1 falls through the switch and does nothing.
        switch (kind) {
            case 1:
                FragmentExerciseSelectEarChords fragment = (FragmentExerciseSelectEarChords) owner;
                // Premium is read from MainActivity on each click, so a purchase takes effect on
                // the next press.
                if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
                    ((MainActivity) fragment.requireActivity()).showPaywall();
                    return;
                }
                fragment.startExercise(3);
                break;
        }
    }
}
