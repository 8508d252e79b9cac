package app.listeners5;

import android.view.View;

import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectReadChordsTriads;

import dialog.DialogBuilder;

/**
 * Shows one of two dialogs. Index 0 uses the first pair of text resources and any other index uses
 * the second pair.
 */
public final class ReadChordsTriadsDialogClickListener implements View.OnClickListener {

    public final int index;
    public final FragmentExerciseSelectReadChordsTriads fragment;

    public ReadChordsTriadsDialogClickListener(FragmentExerciseSelectReadChordsTriads fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0: {
                // requireActivity throws if the fragment is no longer attached, so this click must
                // only reach here while the fragment is shown.
                DialogBuilder builder = new DialogBuilder(fragment.requireActivity());
                androidx.appcompat.app.g_2 attributes = builder.params;
                // title and message text resources
                attributes.d = attributes.a.getText(2132017963);
                attributes.f = attributes.a.getText(2132017962);
                builder.setOkButton(new AlertDialogOkListener(0));
                builder.show();
                break;
            }
            default:
                DialogBuilder builder = new DialogBuilder(fragment.requireActivity());
                androidx.appcompat.app.g_2 attributes = builder.params;
                attributes.d = attributes.a.getText(2132017965);
                attributes.f = attributes.a.getText(2132017964);
                builder.setOkButton(new AlertDialogOkListener(1));
                builder.show();
                break;
        }
    }
}
