/*
 * Hosts the chord section as a swipeable pager with a tab strip above it. Once the layout is
 * inflated, onViewCreated builds a MyPagerAdapter on the child fragment manager, sets it on the
 * pager and then attaches the tab strip to that pager. The adapter reports the page count, makes
 * each page's fragment from its position, and picks each tab title from the device's default
 * language.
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

public class FragmentAckord extends Fragment {

    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;


    static final String LOG_TAG = "SlidingTabsBasicFragment";

    FragmentPagerAdapter adapterViewPager;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflates the pager layout without attaching it: attachToRoot is false because the
        // fragment manager adds the returned view to container itself.
        return inflater.inflate(R.layout.fragment_musikteori_sliding,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        // The child fragment manager is used because the pages are fragments nested inside this
        // fragment, so they follow this fragment's lifecycle.
        adapterViewPager = new MyPagerAdapter(getChildFragmentManager());

        mViewPager.setAdapter(adapterViewPager);

        mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.tabs);

        // The pager gets its adapter before the tab strip is attached, so the strip is handed a
        // pager that already has its pages and titles.
        mSlidingTabLayout.setViewPager(mViewPager);

    }

    public static class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * The page count that getCount reports. With 3, the pager asks getItem and getPageTitle
         * for positions 0, 1 and 2.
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
            // Stays null for any position without a case.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = FragmentAckordTriads.newInstance(0, "Page # 1");
                    break;
                case 1:
                    fragment = FragmentAckordFourvoice.newInstance(1, "Page # 2");
                    break;
                case 2:
                    fragment = FragmentAckordExtended.newInstance(1, "Page # 3");
                    break;
                case 3:
                    fragment = FragmentAckordTheory.newInstance(1, "Page # 5");
                    break;
                default:
                    break;
            }
            return fragment;
        }

        // Returns the page title for the top indicator
        @Override
        public CharSequence getPageTitle(int position) {
            // An empty title is returned for any position that no branch covers.
            String tabtitle = "";

            // The language code is read from the default locale on each call, for example "sv" for
            // Swedish. Any code not matched below falls back to the English titles.
            String lang = Locale.getDefault().getLanguage();

            if(lang.equals("sv")) {
                if (position == 0) {
                    tabtitle = "Treklanger";
                } else if (position == 1) {
                    tabtitle = "Fyrklanger";
                } else if (position == 2) {
                    tabtitle = "Övriga";
                } else if (position == 3) {
                    tabtitle = "Teori";
                }
            } else if (lang.equals("it")) {
                if (position == 0) {
                    tabtitle = "Triadi";
                } else if (position == 1) {
                    tabtitle = "Tetradi";
                } else if (position == 2) {
                    tabtitle = "Estesi";
                } else if (position == 3) {
                    tabtitle = "";
                }
            } else if (lang.equals("ru")) {
                if (position == 0) {
                    tabtitle = "Трезвучия";
                } else if (position == 1) {
                    tabtitle = "Четырёхзвучия";
                } else if (position == 2) {
                    tabtitle = "Расширенные";
                } else if (position == 3) {
                    tabtitle = "";
                }
            } else {
                if (position == 0) {
                    tabtitle = "Triads";
                } else if (position == 1) {
                    tabtitle = "Four-Voice";
                } else if (position == 2) {
                    tabtitle = "Extended";
                } else if (position == 3) {
                    tabtitle = "Theory";
                }
            }

            return tabtitle;
        }
    }
}
