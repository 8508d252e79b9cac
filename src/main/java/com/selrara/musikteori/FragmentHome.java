package com.selrara.musikteori;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Home page of MainActivity_backup: one card per theory page. The cards' android:onClick
 * handlers (onClickChords ... startMetronome) are the activity's.
 */
public class FragmentHome extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_oldest, container, false);
    }
}
