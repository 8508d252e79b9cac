/*
 * Routes taps on the theory screen to their destinations, with the kind code given at construction
 * choosing the target. Every branch, including the default, sets the action bar title from a
 * string resource, hides the bottom navigation, shows the up arrow and then navigates, all through
 * the fragment's host activity cast to MainActivity. This screen has no paywall branch. The
 * activity is looked up on each click, so the fragment must still be attached when the listener
 * fires.
 */
package app.listeners2;

import android.view.View;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;
import com.selrara.musikteori.ui.FragmentTheory;

/**
 * The clicked view is ignored; kind alone tells buttons apart, so each button needs its own
 * instance.
 */
public final class TheoryClickListener implements View.OnClickListener {
    /**
     * Values 0 to 6 map to their own cases. Anything else, negative included, falls to the default
     * and opens the fingerboard destination with the note title. Example: kind 5 sets the key
     * signature title and opens the key signature destination.
     */
    public final int kind;
    public final FragmentTheory fragment;
    public TheoryClickListener(FragmentTheory tempFragment, int kind) {
        this.kind = kind;
        this.fragment = tempFragment;
    }

    @Override
    public final void onClick(View view) {
        // requireActivity throws IllegalStateException if the fragment has been detached by the
        // time of the click. A host that is not MainActivity makes the cast throw
        // ClassCastException.
        switch(this.kind) {
            case 0:
                int fIndex1 = FragmentTheory.FIRST_INDEX;
                ((MainActivity)fragment.requireActivity()).setActionBarTitle(fragment.getResources().getString(R.string.title_activation));
                ((MainActivity)fragment.requireActivity()).setBottomNavVisible(false);
                ((MainActivity)fragment.requireActivity()).setHomeAsUpEnabled(true);
                ((MainActivity)fragment.requireActivity()).navigateTo(R.id.synPagerFragment);
                break;
            case 1:
                int fIndex2 = FragmentTheory.FIRST_INDEX;
                ((MainActivity)fragment.requireActivity()).setActionBarTitle(fragment.getResources().getString(R.string.title_aboutSolfege));
                ((MainActivity)fragment.requireActivity()).setBottomNavVisible(false);
                ((MainActivity)fragment.requireActivity()).setHomeAsUpEnabled(true);
                ((MainActivity)fragment.requireActivity()).navigateTo(R.id.solfegeBeginningFragment);
                break;
            // This entry shows the title_mixed string also used by the exercises screen while
            // opening the open key destination, so changing that string changes both screens.
            case 2:
                int fIndex3 = FragmentTheory.FIRST_INDEX;
                ((MainActivity)fragment.requireActivity()).setActionBarTitle(fragment.getResources().getString(R.string.title_mixed));
                ((MainActivity)fragment.requireActivity()).setBottomNavVisible(false);
                ((MainActivity)fragment.requireActivity()).setHomeAsUpEnabled(true);
                ((MainActivity)fragment.requireActivity()).navigateTo(R.id.openKeyFragment);
                break;
            case 3:
                int fIndex4 = FragmentTheory.FIRST_INDEX;
                ((MainActivity)fragment.requireActivity()).setActionBarTitle(fragment.getResources().getString(R.string.title_gamesWarnings));
                ((MainActivity)fragment.requireActivity()).setBottomNavVisible(false);
                ((MainActivity)fragment.requireActivity()).setHomeAsUpEnabled(true);
                ((MainActivity)fragment.requireActivity()).navigateTo(R.id.gamesWarningFragment);
                break;
            case 4:
                int fIndex5 = FragmentTheory.FIRST_INDEX;
                ((MainActivity)fragment.requireActivity()).setActionBarTitle(fragment.getResources().getString(R.string.title_abcSolfege));
                ((MainActivity)fragment.requireActivity()).setBottomNavVisible(false);
                ((MainActivity)fragment.requireActivity()).setHomeAsUpEnabled(true);
                ((MainActivity)fragment.requireActivity()).navigateTo(R.id.abcSolfegeFragment);
                break;
            case 5:
                int fIndex6 = FragmentTheory.FIRST_INDEX;
                ((MainActivity)fragment.requireActivity()).setActionBarTitle(fragment.getResources().getString(R.string.title_keySign));
                ((MainActivity)fragment.requireActivity()).setBottomNavVisible(false);
                ((MainActivity)fragment.requireActivity()).setHomeAsUpEnabled(true);
                ((MainActivity)fragment.requireActivity()).navigateTo(R.id.keySignFragment);
                break;
            case 6:
                int fIndex7 = FragmentTheory.FIRST_INDEX;
                ((MainActivity)fragment.requireActivity()).setActionBarTitle(fragment.getResources().getString(R.string.title_syn));
                ((MainActivity)fragment.requireActivity()).setBottomNavVisible(false);
                ((MainActivity)fragment.requireActivity()).setHomeAsUpEnabled(true);
                ((MainActivity)fragment.requireActivity()).navigateTo(R.id.synInfoFragment);
                break;
            // Any kind above 6 lands here, so adding an entry means adding a case before this one,
            // with its own title and destination.
            default:
                int fIndex8 = FragmentTheory.FIRST_INDEX;
                ((MainActivity)fragment.requireActivity()).setActionBarTitle(fragment.getResources().getString(R.string.title_abcNote));
                ((MainActivity)fragment.requireActivity()).setBottomNavVisible(false);
                ((MainActivity)fragment.requireActivity()).setHomeAsUpEnabled(true);
                ((MainActivity)fragment.requireActivity()).navigateTo(R.id.synOnFingerboardFragment);
                break;
        }
    }
}
