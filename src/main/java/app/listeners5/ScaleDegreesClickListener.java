package app.listeners5;

import android.view.View;

import androidx.appcompat.app.g_2;
import androidx.appcompat.app.k_2;

import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectMentalpracticeScaleDegrees;

import dialogs.DialogBuilder;

/**
 * Both branches read two string resources into the builder and then call b(). Only the branch for
 * indexes other than 0 attaches a positive listener.
 */
public final class ScaleDegreesClickListener implements View.OnClickListener {
    public final int index;
    public final FragmentExerciseSelectMentalpracticeScaleDegrees fragment;

    public ScaleDegreesClickListener(FragmentExerciseSelectMentalpracticeScaleDegrees fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.index) {
            case 0:
                k_2 alert = new DialogBuilder(this.fragment.requireActivity()).f(this.fragment.getResources().getString(2132017934));

                // This branch reads its text with getString, which drops styling. The other branch
                // uses getText, which keeps styled spans from the resources.
                String message = this.fragment.getResources().getString(2132017933);
                g_2 params = alert.a;
                params.f = message;
                alert.b();
                return;
            default:
                DialogBuilder alert2 = new DialogBuilder(this.fragment.requireActivity());
                g_2 params2 = alert2.a;
                params2.d = params2.a.getText(2132017969);
                CharSequence messageText = params2.a.getText(2132017968);
                g_2 params3 = alert2.a;
                params3.f = messageText;
                alert2.setPositiveListener(new com.appodeal.ads.utils.debug.b_2(this.fragment, 6));
                alert2.b();
                return;
        }
    }
}
