/*
 * Routes taps on the exercises screen to their destinations: each button gets its own listener,
 * and its kind code picks what happens on click. For every kind except 5, the host activity's
 * action bar title is set from a string resource, the bottom navigation is hidden, the up arrow is
 * shown, and then the navigation call runs. Kind 5 only opens the paywall. The listener keeps a
 * reference to the fragment and resolves the activity on each click, so the fragment must be
 * attached whenever a click arrives.
 */
package app.listeners2;

import android.view.View;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;
import com.selrara.musikteori.ui.FragmentExercises;

/**
 * The view passed to onClick is never read, so each button needs its own instance, told apart only
 * by kind. The fragment is kept so that its activity and resources are looked up at click time
 * rather than at construction.
 */
public final class ExercisesClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 13 have their own cases, and any other value,
     * negative or above 13, takes the default branch to the reverse destination. Example: kind 3
     * sets the harmony analysis title and opens the harmony exercises destination.
     */
    public final int kind;
    public final FragmentExercises fragment;
    /**
     * Both arguments are stored as given; a null fragment is only noticed when onClick
     * dereferences it.
     */
    public ExercisesClickListener(FragmentExercises fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity. The cast throws ClassCastException if the host is not MainActivity. Either
        // would surface here, on the click.
        switch(this.kind) {
            // Every navigating case calls the same three chrome setters in the same order before
            // navigateTo, so a new case should copy this sequence with its own title resource and
            // destination id.
            case 0:
                int fIndex0 = FragmentExercises.FIRST_INDEX;
                ((MainActivity)fragment.requireActivity()).setActionBarTitle(fragment.getResources().getString(R.string.title_chordsAnalysis));
                ((MainActivity)fragment.requireActivity()).setBottomNavVisible(false);
                ((MainActivity)fragment.requireActivity()).setHomeAsUpEnabled(true);
                ((MainActivity)fragment.requireActivity()).navigateTo(R.id.chordExercisesFragment);
                break;
            case 1:
                int fIndex1 = FragmentExercises.FIRST_INDEX;
                ((MainActivity)fragment.requireActivity()).setActionBarTitle(fragment.getResources().getString(R.string.title_scalesAnalysis));
                ((MainActivity)fragment.requireActivity()).setBottomNavVisible(false);
                ((MainActivity)fragment.requireActivity()).setHomeAsUpEnabled(true);
                ((MainActivity)fragment.requireActivity()).navigateTo(R.id.scaleExercisesFragment);
                break;
            case 2:
                int fIndex2 = FragmentExercises.FIRST_INDEX;
                ((MainActivity)fragment.requireActivity()).setActionBarTitle(fragment.getResources().getString(R.string.title_intervalsAnalysis));
                ((MainActivity)fragment.requireActivity()).setBottomNavVisible(false);
                ((MainActivity)fragment.requireActivity()).setHomeAsUpEnabled(true);
                ((MainActivity)fragment.requireActivity()).navigateTo(R.id.intervalExercisesFragment);
                break;
            case 3:
                int fIndex3 = FragmentExercises.FIRST_INDEX;
                ((MainActivity)fragment.requireActivity()).setActionBarTitle(fragment.getResources().getString(R.string.title_harmonyAnalysis));
                ((MainActivity)fragment.requireActivity()).setBottomNavVisible(false);
                ((MainActivity)fragment.requireActivity()).setHomeAsUpEnabled(true);
                ((MainActivity)fragment.requireActivity()).navigateTo(R.id.harmonyExercisesFragment);
                break;
            case 4:
                int fIndex4 = FragmentExercises.FIRST_INDEX;
                ((MainActivity)fragment.requireActivity()).setActionBarTitle(fragment.getResources().getString(R.string.title_formsAnalysis));
                ((MainActivity)fragment.requireActivity()).setBottomNavVisible(false);
                ((MainActivity)fragment.requireActivity()).setHomeAsUpEnabled(true);
                ((MainActivity)fragment.requireActivity()).navigateTo(R.id.formExercisesFragment);
                break;
            // Unlike the other cases, this one leaves the title, bottom navigation and up arrow
            // unchanged and only asks the activity to show the paywall.
            case 5:
                int fIndex5 = FragmentExercises.FIRST_INDEX;
                ((MainActivity)fragment.requireActivity()).showPaywall();
                break;
            // Shares the title_mixed string with a theory screen entry that opens a different
            // destination, so editing that string changes both titles.
            case 6:
                int fIndex6 = FragmentExercises.FIRST_INDEX;
                ((MainActivity)fragment.requireActivity()).setActionBarTitle(fragment.getResources().getString(R.string.title_mixed));
                ((MainActivity)fragment.requireActivity()).setBottomNavVisible(false);
                ((MainActivity)fragment.requireActivity()).setHomeAsUpEnabled(true);
                ((MainActivity)fragment.requireActivity()).navigateTo(R.id.exercisesMixedFragment);
                break;
            // Opens the tools destination from the exercises screen, with the same chrome changes
            // as the exercise entries.
            case 7:
                int fIndex7 = FragmentExercises.FIRST_INDEX;
                ((MainActivity)fragment.requireActivity()).setActionBarTitle(fragment.getResources().getString(R.string.title_freeTools));
                ((MainActivity)fragment.requireActivity()).setBottomNavVisible(false);
                ((MainActivity)fragment.requireActivity()).setHomeAsUpEnabled(true);
                ((MainActivity)fragment.requireActivity()).navigateTo(R.id.toolsFragment);
                break;
            case 8:
                int fIndex8 = FragmentExercises.FIRST_INDEX;
                ((MainActivity)fragment.requireActivity()).setActionBarTitle(fragment.getResources().getString(R.string.title_confirmProgression));
                ((MainActivity)fragment.requireActivity()).setBottomNavVisible(false);
                ((MainActivity)fragment.requireActivity()).setHomeAsUpEnabled(true);
                ((MainActivity)fragment.requireActivity()).navigateTo(R.id.confirmProgressionFragment);
                break;
            case 9:
                int fIndex9 = FragmentExercises.FIRST_INDEX;
                ((MainActivity)fragment.requireActivity()).setActionBarTitle(fragment.getResources().getString(R.string.title_searchHS));
                ((MainActivity)fragment.requireActivity()).setBottomNavVisible(false);
                ((MainActivity)fragment.requireActivity()).setHomeAsUpEnabled(true);
                ((MainActivity)fragment.requireActivity()).navigateTo(R.id.searchHSintervalsFragment);
                break;
            // The form structure title is paired here with the period exercises destination id, so
            // the two names differ while belonging to one entry.
            case 10:
                int fIndex10 = FragmentExercises.FIRST_INDEX;
                ((MainActivity)fragment.requireActivity()).setActionBarTitle(fragment.getResources().getString(R.string.title_formStructureExercises));
                ((MainActivity)fragment.requireActivity()).setBottomNavVisible(false);
                ((MainActivity)fragment.requireActivity()).setHomeAsUpEnabled(true);
                ((MainActivity)fragment.requireActivity()).navigateTo(R.id.periodExercisesFragment);
                break;
            case 11:
                int fIndex11 = FragmentExercises.FIRST_INDEX;
                ((MainActivity)fragment.requireActivity()).setActionBarTitle(fragment.getResources().getString(R.string.title_formMatchExercise));
                ((MainActivity)fragment.requireActivity()).setBottomNavVisible(false);
                ((MainActivity)fragment.requireActivity()).setHomeAsUpEnabled(true);
                ((MainActivity)fragment.requireActivity()).navigateTo(R.id.formMatchExercisesFragment);
                break;
            case 12:
                int fIndex12 = FragmentExercises.FIRST_INDEX;
                ((MainActivity)fragment.requireActivity()).setActionBarTitle(fragment.getResources().getString(R.string.title_usualProgressions));
                ((MainActivity)fragment.requireActivity()).setBottomNavVisible(false);
                ((MainActivity)fragment.requireActivity()).setHomeAsUpEnabled(true);
                ((MainActivity)fragment.requireActivity()).navigateTo(R.id.usualProgressionsFragment);
                break;
            // The title and destination id pair here, as in every case, must be kept in step by
            // hand, since nothing links the string resource to the destination.
            case 13:
                int fIndex13 = FragmentExercises.FIRST_INDEX;
                ((MainActivity)fragment.requireActivity()).setActionBarTitle(fragment.getResources().getString(R.string.title_36chords));
                ((MainActivity)fragment.requireActivity()).setBottomNavVisible(false);
                ((MainActivity)fragment.requireActivity()).setHomeAsUpEnabled(true);
                ((MainActivity)fragment.requireActivity()).navigateTo(R.id.ear36chordsFragment);
                break;
            // Reached for kind 14 and for every value outside 0 to 13, so an unexpected kind opens
            // the reverse destination instead of failing.
            default:
                int fIndex14 = FragmentExercises.FIRST_INDEX;
                ((MainActivity)fragment.requireActivity()).setActionBarTitle(fragment.getResources().getString(R.string.title_reverseGame));
                ((MainActivity)fragment.requireActivity()).setBottomNavVisible(false);
                ((MainActivity)fragment.requireActivity()).setHomeAsUpEnabled(true);
                ((MainActivity)fragment.requireActivity()).navigateTo(R.id.reverseFragment);
                break;
        }
    }
}
