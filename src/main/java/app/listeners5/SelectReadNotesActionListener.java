/*
 * Level selection for the note reading setup: caseIndex 0 and 4 pick level 10, which needs
 * MainActivity.checkIfPremium2 to return true, while the other indexes pick levels 0, 1 and 2 with
 * no check. Indexes 1 to 3 and 5 to the default repeat the same three levels, so two sets of four
 * controls share the same actions.
 */
package app.listeners5;

import android.view.View;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectReadNotes;

public final class SelectReadNotesActionListener implements View.OnClickListener {

    public final FragmentExerciseSelectReadNotes fragment;
    public final int caseIndex;

    public SelectReadNotesActionListener(FragmentExerciseSelectReadNotes fragment, int caseIndex) {
        this.fragment = fragment;
        this.caseIndex = caseIndex;
    }

    @Override
    public void onClick(View v) {
        switch (caseIndex) {
            case 0:
                // Without premium, the user returns to the menu. This branch alone also unchecks
                // level10Radio so it does not stay selected.
                if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
                    fragment.returnToMenu();
                    fragment.level10Radio.setChecked(false);
                } else {
                    fragment.selectLevel10();
                }
                break;
            case 1: fragment.selectLevel0(); break;
            case 2: fragment.selectLevel1(); break;
            case 3: fragment.selectLevel2(); break;
            case 4:
                // Same gate as case 0: a user without premium is sent back to the menu.
                if (!((MainActivity) fragment.requireActivity()).checkIfPremium2()) {
                    fragment.returnToMenu();
                } else {
                    fragment.selectLevel10();
                }
                break;
            case 5: fragment.selectLevel0(); break;
            case 6: fragment.selectLevel1(); break;
            // Reached for index 7 and any index other than 0 to 6.
            default: fragment.selectLevel2(); break;
        }
    }
}
