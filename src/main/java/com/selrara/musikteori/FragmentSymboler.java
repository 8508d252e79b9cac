/*
 * Hosts a tabbed pager of symbol pages. The view is inflated from the sliding layout, a ViewPager
 * gets an adapter built on the child fragment manager, and then the SlidingTabLayout is bound to
 * that pager. The adapter reports four pages and creates a different symbol fragment for each
 * position from 0 to 3. It builds tab titles from the device's default language: Swedish, Italian
 * and Russian have their own titles, and any other language gets English titles.
 */
package com.selrara.musikteori;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrara.musikteori.tabs.SlidingTabLayout;

import java.util.Locale;

public class FragmentSymboler extends Fragment {

	private SlidingTabLayout mSlidingTabLayout;
	private ViewPager mViewPager;

	static final String LOG_TAG = "SlidingTabsBasicFragment";
	private static final int NUM_PAGES = 3;
	FragmentPagerAdapter adapterViewPager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_musikteori_sliding,
				container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		  // Get the ViewPager and set its PagerAdapter so that it can display items
        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        // The child fragment manager makes this fragment, rather than the activity, the owner of
        // the page fragments.
        adapterViewPager = new MyPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapterViewPager);

		// Give the SlidingTabLayout the ViewPager after its PagerAdapter is set
		mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.tabs);
		mSlidingTabLayout.setViewPager(mViewPager);

		
	}

		
		
		public static class MyPagerAdapter extends FragmentPagerAdapter {
		    private static int NUM_ITEMS = 4;

		    public MyPagerAdapter(FragmentManager fragmentManager) {
		        super(fragmentManager);
		    }

		    // Returns total number of pages
		    @Override
		    public int getCount() {
		        // Four pages, which matches the cases handled in getItem and getPageTitle.
		        return NUM_ITEMS;
		    }

		    // Returns the fragment to display for that page
		    @Override
		    public Fragment getItem(int position) {
		        // Each page fragment receives its index and a page label; positions outside 0 to 3
		        // return null.
		        switch (position) {
		        case 0: // Fragment # 0
		            return FragmentSymb_dyn.newInstance(0, "Page # 1");
		        case 1: // Fragment # 1
		            return FragmentSymb_artikulation.newInstance(1, "Page # 2");
		        case 2: // Fragment # 2
		            return FragmentSymb_takt.newInstance(2, "Page # 3");
		        case 3:
		        	return FragmentSymb_forteck.newInstance(3, "Page # 4");
		        default:
		            return null;
		        }
		    }

		    // Returns the page title for the top indicator
		    @Override
		    public CharSequence getPageTitle(int position) {
		    	
		    	// Starts empty, so a position that matches no branch gets an empty title.
		    	String pageTitle = "";
		    	// Only the language code is compared, so regional variants such as Swedish as used
		    	// in Finland still get the Swedish titles.
		    	String language = Locale.getDefault().getLanguage();
		    	
		    	if (language.equals("sv")){   		
		    		if (position == 0) {
		    			pageTitle = "Dynamik";
		    		} else if (position == 1) {
		    			pageTitle = "Artikulation";
		    		} else if (position == 2) {
		    			pageTitle = "Takter";
		    		} else if (position == 3) {
		    			pageTitle = "Förtecken";
		    		}
		    	} else if (language.equals("it")){
		    		if (position == 0) {
		    			pageTitle = "Dinamiche";
		    		} else if (position == 1) {
		    			pageTitle = "Articolazione";
		    		} else if (position == 2) {
		    			pageTitle = "Battute";
		    		} else if (position == 3) {
		    			pageTitle = "Armatura di chiave";
		    		}	    	
		    	} else if (language.equals("ru")){
		    		if (position == 0) {
		    			pageTitle = "Динамика";
		    		} else if (position == 1) {
		    			pageTitle = "Артикуляция";
		    		} else if (position == 2) {
		    			pageTitle = "Такт";
		    		} else if (position == 3) {
		    			pageTitle = "Тональность и высота";
		    		}		    		
		    	}
		        else {
		        	// Any language not matched above, including English, falls back to these
		        	// titles.
		        	if (position == 0) {
			    			pageTitle = "Dynamics";
			    		} else if (position == 1) {
			    			pageTitle = "Articulation";
			    		} else if (position == 2) {
			    			pageTitle = "Bars";
			    		} else if (position == 3) {
			        	return pageTitle = "Key and pitch";
			    	    }
		        }
				return pageTitle;
				    		    	
		    }
		}
}
