/*
 * Routes taps on the tools screen to their destinations through the host activity, with the kind
 * code set at construction choosing the branch. Kinds 0 to 5 always open their tool after setting
 * the action bar title, hiding the bottom navigation and showing the up arrow. Kinds 6 to 8 do the
 * same only when the fragment's isUnlocked flag is true, and otherwise open the paywall. Any other
 * kind opens the paywall. The activity is resolved on each click, so the fragment must be attached
 * when the listener fires.
 */
package app.listeners2;

import android.view.View;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;
import com.selrara.musikteori.ui.FragmentTools;

/**
 * The clicked view is not read; each button needs its own instance, told apart only by kind.
 */
public final class ToolsClickListener implements View.OnClickListener {
    public final int kind;
    public final FragmentTools fragment;
    /**
     * Both arguments are stored as given; a null fragment is only hit when onClick runs.
     */
    public ToolsClickListener(FragmentTools tempFragment, int kind) {
        this.kind = kind;
        this.fragment = tempFragment;
    }

    @Override
    public final void onClick(View view) {
        // requireActivity throws IllegalStateException when the fragment is detached, and the cast
        // throws ClassCastException if the host is not MainActivity.
        switch(this.kind) {
            case 0:
                int fIndex = FragmentTools.FIRST_INDEX;
                ((MainActivity)fragment.requireActivity()).setActionBarTitle(fragment.getResources().getString(R.string.title_chords));
                ((MainActivity)fragment.requireActivity()).setBottomNavVisible(false);
                ((MainActivity)fragment.requireActivity()).setHomeAsUpEnabled(true);
                ((MainActivity)fragment.requireActivity()).navigateTo(R.id.showChordsFragment);
                break;
            case 1:
                int fIndex1 = FragmentTools.FIRST_INDEX;
                ((MainActivity)fragment.requireActivity()).setActionBarTitle(fragment.getResources().getString(R.string.title_scales));
                ((MainActivity)fragment.requireActivity()).setBottomNavVisible(false);
                ((MainActivity)fragment.requireActivity()).setHomeAsUpEnabled(true);
                ((MainActivity)fragment.requireActivity()).navigateTo(R.id.showScalesFragment);
                break;
            case 2:
                int fIndex2 = FragmentTools.FIRST_INDEX;
                ((MainActivity)fragment.requireActivity()).setActionBarTitle(fragment.getResources().getString(R.string.title_harmony));
                ((MainActivity)fragment.requireActivity()).setBottomNavVisible(false);
                ((MainActivity)fragment.requireActivity()).setHomeAsUpEnabled(true);
                ((MainActivity)fragment.requireActivity()).navigateTo(R.id.showHarmonyFragment);
                break;
            case 3:
                int fIndex3 = FragmentTools.FIRST_INDEX;
                ((MainActivity)fragment.requireActivity()).setActionBarTitle(fragment.getResources().getString(R.string.title_intervals));
                ((MainActivity)fragment.requireActivity()).setBottomNavVisible(false);
                ((MainActivity)fragment.requireActivity()).setHomeAsUpEnabled(true);
                ((MainActivity)fragment.requireActivity()).navigateTo(R.id.showIntervalsFragment);
                break;
            case 4:
                int fIndex4 = FragmentTools.FIRST_INDEX;
                ((MainActivity)fragment.requireActivity()).setActionBarTitle(fragment.getResources().getString(R.string.title_modulation));
                ((MainActivity)fragment.requireActivity()).setBottomNavVisible(false);
                ((MainActivity)fragment.requireActivity()).setHomeAsUpEnabled(true);
                ((MainActivity)fragment.requireActivity()).navigateTo(R.id.modulationFragment);
                break;
            // The title here is a literal rather than a string resource. Unlike the other entries,
            // it is not looked up through the fragment's resources and stays the same for every
            // locale.
            case 5:
                int fIndex5 = FragmentTools.FIRST_INDEX;
                ((MainActivity)fragment.requireActivity()).setActionBarTitle("Metronome");
                ((MainActivity)fragment.requireActivity()).setBottomNavVisible(false);
                ((MainActivity)fragment.requireActivity()).setHomeAsUpEnabled(true);
                ((MainActivity)fragment.requireActivity()).navigateTo(R.id.metronomeFragment);
                break;
            case 6:
                // isUnlocked is read at click time, not at construction, so a change to the flag
                // after the listener is attached takes effect on the next tap. Example: with the
                // flag false, a tap on kind 6 shows the paywall and leaves the title and
                // navigation untouched.
                if (fragment.isUnlocked) {
                    ((MainActivity)fragment.requireActivity()).setActionBarTitle(fragment.getResources().getString(R.string.title_modulationGame));
                    ((MainActivity)fragment.requireActivity()).setBottomNavVisible(false);
                    ((MainActivity)fragment.requireActivity()).setHomeAsUpEnabled(true);
                    ((MainActivity)fragment.requireActivity()).navigateTo(R.id.modulationGraphFragment);
                } else {
                    ((MainActivity)fragment.requireActivity()).showPaywall();
                }
                break;
            // All three gated entries share the modulation game title and differ only in
            // destination id: graph for 6, ring for 7, table for 8.
            case 7:
                if (fragment.isUnlocked) {
                    ((MainActivity)fragment.requireActivity()).setActionBarTitle(fragment.getResources().getString(R.string.title_modulationGame));
                    ((MainActivity)fragment.requireActivity()).setBottomNavVisible(false);
                    ((MainActivity)fragment.requireActivity()).setHomeAsUpEnabled(true);
                    ((MainActivity)fragment.requireActivity()).navigateTo(R.id.modulationRingFragment);
                } else {
                    ((MainActivity)fragment.requireActivity()).showPaywall();
                }
                break;
            case 8:
                if (fragment.isUnlocked) {
                    ((MainActivity)fragment.requireActivity()).setActionBarTitle(fragment.getResources().getString(R.string.title_modulationGame));
                    ((MainActivity)fragment.requireActivity()).setBottomNavVisible(false);
                    ((MainActivity)fragment.requireActivity()).setHomeAsUpEnabled(true);
                    ((MainActivity)fragment.requireActivity()).navigateTo(R.id.modulationTableFragment);
                } else {
                    ((MainActivity)fragment.requireActivity()).showPaywall();
                }
                break;
            // Every kind outside 0 to 8, including negative values, shows the paywall regardless
            // of isUnlocked.
            default:
                int fIndex6 = FragmentTools.FIRST_INDEX;
                ((MainActivity)fragment.requireActivity()).showPaywall();
                break;
        }
    }
}
