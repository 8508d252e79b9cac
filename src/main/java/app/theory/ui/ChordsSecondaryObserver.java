/*
 * Observer that routes each emitted Integer into a SeventhsFragment field chosen by kind: 0
 * updates key, 1 updates acci, any other kind updates clef. Only the clef branch triggers
 * refreshChords, and only once the RecyclerView has an adapter.
 */
package app.theory.ui;

import android.util.Log;

import androidx.lifecycle.Observer;

import com.selrara.musikteori.fragments.theory.FragmentTheoryChords;

public final class ChordsSecondaryObserver implements Observer {
    public final int kind;
    public final FragmentTheoryChords.SeventhsFragment viewModel;

    public ChordsSecondaryObserver(FragmentTheoryChords.SeventhsFragment classSecondaryViewModel, int kind) {
        this.kind = kind;
        this.viewModel = classSecondaryViewModel;
    }

    @Override
    public final void onChanged(Object value) {
        // Each branch casts value to Integer, so any other type throws ClassCastException.
        switch (kind) {
            case 0: {
                Integer key = (Integer) value;
                int defaultIndex = FragmentTheoryChords.SeventhsFragment.DEFAULT_INDEX;
                viewModel.key = key;
                return;
            }
            case 1: {
                Integer acciNumber = (Integer) value;
                int defaultIndex = FragmentTheoryChords.SeventhsFragment.DEFAULT_INDEX;
                viewModel.acci = acciNumber;
                return;
            }
            default: {
                Integer clef = (Integer) value;
                int defaultIndex = FragmentTheoryChords.SeventhsFragment.DEFAULT_INDEX;
                viewModel.clef = clef;
                // clef is assigned before this check, so the stored value stays even when no
                // adapter exists and no refresh runs.
                if (viewModel.recyclerView.getAdapter() != null) {
                    Log.d("BrindleDebug_Fragment", "mViewModel - mRecyclerView checkClefSetting");
                    viewModel.refreshChords();
                }

            }
        }
    }
}
