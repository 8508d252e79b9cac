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
 * Hosts the interval pages in a ViewPager with sliding tabs.
 */
public class FragmentIntervaller extends Fragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_musikteori_sliding, container, false);
    }

    private static final int NUM_PAGES = 3;
    private ViewPager mViewPager;
    private SlidingTabLayout mSlidingTabLayout;
    FragmentPagerAdapter adapterViewPager;

    static final String LOG_TAG = "SlidingTabsBasicFragment";

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // BEGIN_INCLUDE (setup_viewpager)
        // Get the ViewPager and set it's PagerAdapter so that it can display items

        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        adapterViewPager = new MyPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapterViewPager);
        // END_INCLUDE (setup_viewpager)

        // BEGIN_INCLUDE (setup_slidingtablayout)
        mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.tabs);
        // The adapter is set first, so the tab strip can read the page count and titles from it.
        mSlidingTabLayout.setViewPager(mViewPager);
        // END_INCLUDE (setup_slidingtablayout)
    }

    public static class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * This must equal the number of cases in getItem. Any position beyond them gets null.
         */
        private static int NUM_ITEMS = 3;

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        // Returns total number of pages
        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0: // Fragment # 0 - This will show FragmentIntervaller_info [INFO]
                    // The page index passed runs from 0 to 2, while the title text counts from 1.
                    return FragmentIntervaller_info.newInstance(0, "Page # 1");
                case 1: // Fragment # 1 - This will show FragmentIntervaller_1 [INTERVALS 1]
                    return FragmentIntervaller_1.newInstance(1, "Page # 2");
                case 2: // Fragment # 2 - This will show FragmentIntervaller_2 [INTERVALS 2]
                    return FragmentIntervaller_2.newInstance(2, "Page # 3");
                default:
                    return null;
            }
        }

        // Returns the page title for the top indicator
        @Override
        public CharSequence getPageTitle(int position) {
            String pageTitle = "";
            // The titles depend on the device language code. sv, it and ru have their own labels,
            // and every other language gets the default branch. A position outside 0 to 2 gets an
            // empty string.
            String language = Locale.getDefault().getLanguage(); //TODO: fixa alt for finskt

            //TODO: save in String (and remake so that it looks good on all devices)
            if (language.equals("sv")) {
                if (position == 0) {
                    pageTitle = "Info";
                } else if (position == 1) {
                    pageTitle = "R1 - R8";
                } else if (position == 2) {
                    pageTitle = "L9 - R15";
                }
            } else if (language.equals("it")) {
                if (position == 0) {
                    pageTitle = "Info";
                } else if (position == 1) {
                    pageTitle = "P1 - P8";
                } else if (position == 2) {
                    pageTitle = "m9 - P15";
                }
            } else if (language.equals("ru")) {
                if (position == 0) {
                    pageTitle = "Информация";
                } else if (position == 1) {
                    pageTitle = "Ч1 - Ч8";
                } else if (position == 2) {
                    pageTitle = "М9 - Ч15";
                }
            } else { //TODO fix with other languages, ordentligt...
                if (position == 0) {
                    pageTitle = "Info";
                } else if (position == 1) {
                    pageTitle = "P1 - P8";
                } else if (position == 2) {
                    pageTitle = "m9 - P15";
                }
            }
            return pageTitle;
        }
    }
}
