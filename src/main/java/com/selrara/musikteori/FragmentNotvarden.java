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

/**
 * Hosts the note value section: a ViewPager with three tabs for plain, triplet and dotted note
 * values.
 */
@SuppressWarnings("ALL")
public class FragmentNotvarden extends Fragment {

    //Create the pages for tab navigation
    private static final int NUM_PAGES = 3;
    private ViewPager mViewPager;
    private SlidingTabLayout mSlidingTabLayout;
    FragmentPagerAdapter adapterViewPager;
    final static String LOG_TAG = "SlidingTabsBasicFragment";

    // Inflate the view for the fragment based on layout XML
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_musikteori_sliding, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Get ViewPager from layout file.
        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        // Create an adapter that knows which fragment should be shown on each page
        adapterViewPager = new MyPagerAdapter(getChildFragmentManager());
        // The adapter is built on the child fragment manager, so the page fragments are nested in
        // this fragment and destroyed with it.
        mViewPager.setAdapter(adapterViewPager);


        mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.tabs);
        // Give the SlidingTabLayout the ViewPager, after its adapter has been set
        mSlidingTabLayout.setViewPager(mViewPager);
    }

    public static class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Must stay in step with the cases in getItem and getPageTitle. A count above 3 would make
         * getItem return null.
         */
        private static int NUM_ITEMS = 3;

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        //Return number of pages
        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
            // Called only when no fragment exists yet for that position. The page index and title
            // go into the new fragment's arguments.
            switch (position) {
                case 0: // Fragment # 0 - This will show FragmentNotvarde_not
                    return FragmentNotvarde_not.newInstance(0, "Page # 1");
                case 1: // Fragment # 1 - This will show FragmentNotvarde_triol
                    return FragmentNotvarde_triol.newInstance(1, "Page # 2");
                case 2: // Fragment # 2 - This will show FragmentNotvarde_punkt
                    return FragmentNotvarde_punkt.newInstance(2, "Page # 3");
                default:
                    return null;
            }
        }

        // Returns the page title for the top indicator
        @Override
        public CharSequence getPageTitle(int position) {
            //Variable for the end return
            String returnPageTitleString = "";

            // Checked on every call, so titles follow the device language at the time the tabs are
            // drawn. Any language but sv, it or ru falls back to English, and an unknown position
            // yields an empty title.
            String currentLanguage = Locale.getDefault().getLanguage();

            if (currentLanguage.equals("sv")) {
                if (position == 0)
                    returnPageTitleString = "Noter";
                else if (position == 1)
                    returnPageTitleString = "Trioler";
                else if (position == 2)
                    returnPageTitleString = "Punkterade";
            } else if (currentLanguage.equals("it")) {
                if (position == 0)
                    returnPageTitleString = "Note";
                else if (position == 1)
                    returnPageTitleString = "Terzine";
                else if (position == 2)
                    returnPageTitleString = "Punti";
            } else if (currentLanguage.equals("ru")) {
                if (position == 0)
                    returnPageTitleString = "Ноты";
                else if (position == 1)
                    returnPageTitleString = "Триоли";
                else if (position == 2)
                    returnPageTitleString = "С точкой";
            } else {
                if (position == 0)
                    returnPageTitleString = "Notes";
                else if (position == 1)
                    returnPageTitleString = "Triplets";
                else if (position == 2)
                    returnPageTitleString = "Dotted";
            }
            return returnPageTitleString;
        }
    }
}
