package app.theory.ui;

import androidx.lifecycle.Observer;

import com.selrara.musikteori.fragments.theory.FragmentTheoryIntervals;

/**
 * One observer type for the three settings of the intervals page; kind 0 takes the key, 1 the
 * accidental, any other the clef, which then rebuilds the list once it has an adapter.
 */
public final class TriplesChangeObserver implements Observer {
    public final int kind;
    public final FragmentTheoryIntervals.IntervalTriplesFragment fragment;

    public TriplesChangeObserver(FragmentTheoryIntervals.IntervalTriplesFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0:
                fragment.keySignature = (Integer) value;
                return;
            case 1:
                fragment.accidental = (Integer) value;
                return;
            default:
                fragment.clef = (Integer) value;
                if (fragment.recyclerView.getAdapter() != null) {
                    fragment.refreshList();
                }
        }
    }
}
