/*
 * Inflates the premium upgrade layout and, once its view exists, wires that layout's button to a
 * PremiumClickListener built with action code 15 and this fragment.
 */
package com.selrara.musikteori.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.selrara.musikteori.R;

import i5.PremiumClickListener;

import animators.BaseFragment;

public class FragmentPremiumUpgradeDialog extends BaseFragment {

    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final View onCreateView( LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState ) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself, so attaching it here would add it twice.
        return inflater.inflate( R.layout.fragment_premium_upgrade_dialog, container, false );
    }

	@Override 
	public final void onViewCreated( View view ) {

        // findViewById returns null if the inflated layout lacks this id, and the next line would
        // then throw a NullPointerException.
        Button buttonRestartExercise = view.findViewById( R.id.buttonRestartExercise );
	    // 15 selects this dialog's action in the shared click listener
	    buttonRestartExercise.setOnClickListener( new PremiumClickListener( 15, this ) );
	}
}
