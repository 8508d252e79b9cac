/*
 * Displays a fixed octaves page: onCreateView only inflates the layout, passing false for
 * attachToRoot so the fragment manager adds the view to the container itself.
 */
package com.selrara.musikteori;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

@SuppressWarnings("ALL")
public class FragmentOktaver extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_musikteori_oktaver, container, false);
    }

    /**
     * No setup is needed after inflation.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }
}
