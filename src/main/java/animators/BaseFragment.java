package animators;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * A dismissable dialog screen: the exercise result and the premium upgrade dialog stand on it.
 * Subclasses may bind their views in the one-argument onViewCreated.
 */
public class BaseFragment extends DialogFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(view);
    }

    public void onViewCreated(View view) {
    }
}
