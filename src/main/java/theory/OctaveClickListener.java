/*
 * Click handler for the info cards on the octaves theory page. The kind given at construction
 * picks the string resource that MessageDialogs.showMessage shows, using the fragment's host
 * activity.
 */
package theory;

import android.view.View;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;
import com.selrara.musikteori.fragments.theory.FragmentTheoryOctaves;

import app.synth.MessageDialogs;

/** The octaves page's cards: kind 0 explains the octave, kind 1 the naming of the keys. */
public final class OctaveClickListener implements View.OnClickListener {
    public final FragmentTheoryOctaves fragment;
    public final int kind;

    public OctaveClickListener(FragmentTheoryOctaves fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // requireActivity throws if the fragment has no activity when the click arrives, and the
        // cast assumes the host is MainActivity.
        MainActivity activity = (MainActivity) fragment.requireActivity();
        // Any kind other than 0 falls back to the keys text.
        MessageDialogs.showMessage(kind == 0 ? R.string.theory_octaves_octave_info : R.string.theory_octaves_keys_info, activity);
    }
}
