/*
 * Shows a layout with an image and an info card. The first onStart slides both views in; later
 * starts only make them visible. The animation_played flag is written in onSaveInstanceState and
 * read back in onCreateView, so a recreated fragment does not replay the animation. Two table
 * views are made visible only when the default locale's language is "sv". onPause and onResume
 * switch the root background and the image's visibility.
 */
package com.selrara.musikteori;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.Locale;

public class FragmentKvint extends Fragment {

    // Instantiate variables to identify the views //
    private ImageView image;
    private LinearLayout info_card;

    private boolean animation_played = false;
    private View root;
    TableLayout kvint_ramsor;
    TextView kvint_ramsor_title;

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) 
    {
        // The "animation_played" key must match the one read in onCreateView.
        savedInstanceState.putBoolean("animation_played", animation_played);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
        View view = inflater.inflate(R.layout.fragment_musikteori_kvintcirkel, container, false);

        kvint_ramsor_title = (TextView) view.findViewById(R.id.kvint_ramsor_title);
        kvint_ramsor = (TableLayout) view.findViewById(R.id.kvint_ramsor);
        
        // Instantiate variables and assign the resource id of each view //
        info_card = (LinearLayout) view.findViewById(R.id.info_card_circleoffifths);
        image = (ImageView) view.findViewById(R.id.imageViewCircle);
        
        // The view is inflated with attachToRoot false and has no parent yet, so getRootView
        // returns the inflated layout itself. Later background changes therefore apply to this
        // fragment's layout.
        root = view.getRootView();
        
        if (savedInstanceState != null)
        {
        	animation_played = savedInstanceState.getBoolean("animation_played");
        }
        
        return view;
        
    }

    @Override
    public void onStart() {
    	
        super.onStart();
        
        if (!animation_played){
        	
            // Load and set animation to desired image/bitmap view //
            Animation topDown = AnimationUtils.loadAnimation(getActivity(), R.anim.abc_slide_in_top);
            // Setting explicit durations, 500 ms for the image and 900 ms for the card, overrides
            // the animation resources, so the card finishes after the image.
            topDown.setDuration(500);
            image.startAnimation(topDown);
            image.setVisibility(View.VISIBLE);
        
            // Load and set animation to desired cardview/second layout//
            Animation bottomUp = AnimationUtils.loadAnimation(getActivity(), R.anim.abc_slide_in_bottom);
            bottomUp.setDuration(900);
            info_card.startAnimation(bottomUp);
            info_card.setVisibility(View.VISIBLE);

            // Setting the flag makes every later onStart take the else branch until the instance
            // state is lost.
            animation_played = true;
            
        } else {

        	// Show the views without replaying the animation //
        	image.setVisibility(View.VISIBLE);
        	info_card.setVisibility(View.VISIBLE);
        	
        }
        
        // Tables are displayed only if default language is set to SV //
        if (Locale.getDefault().getLanguage().equals("sv")) {
        	
        	// There is no else branch, so in other locales these views keep whatever visibility
        	// the layout gives them.
        	kvint_ramsor.setVisibility(View.VISIBLE);
        	kvint_ramsor_title.setVisibility(View.VISIBLE);
        	
        }
        
    }

    @Override
    public void onPause() {
    	
        super.onPause();
        
        // Undone by onResume, which restores the lightgray background and shows the image again.
        root.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        image.setVisibility(View.INVISIBLE);
       
    }

    @Override
    public void onResume() {

    	super.onResume();
    	
    	root.setBackgroundColor(getResources().getColor(R.color.lightgray));
        image.setVisibility(View.VISIBLE);
        
    }

}
