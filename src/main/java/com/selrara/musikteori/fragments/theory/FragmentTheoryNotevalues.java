package com.selrara.musikteori.fragments.theory;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import adapters.SymbolsPagerAdapter;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Hosts the four note-value pages in a pager with one tab per page. Page n is labelled from titles
 * at index n, so titles and the fragment list must be kept in the same order and length.
 */
public class FragmentTheoryNotevalues extends Fragment implements TabLayoutMediator.TabConfigurationStrategy {
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    /**
     * Filled only in onViewCreated, so onConfigureTab must not run before that.
     */
    public ArrayList titles;

    @Override // TabLayoutMediator.TabConfigurationStrategy
    public final void onConfigureTab(TabLayout.Tab tabViewHolder, int n) {
        // Assumes titles holds an entry for every page index; a page with no matching title throws
        // an index error here.
        tabViewHolder.setText((CharSequence)this.titles.get(n));
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Passing false leaves attaching the inflated layout to the container to the fragment
        // framework.
        return layoutInflater.inflate(2131558799, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        this.viewPager = (ViewPager2)view.findViewById(2131364137);
        this.tabLayout = (TabLayout)view.findViewById(2131363610);
        ((FloatingActionButton)view.findViewById(2131362632)).setVisibility(4);
        // Rebuilt on every view creation, so a recreated view never holds titles from an earlier
        // view.
        this.titles = new ArrayList();
        this.titles.add(this.getString(2132019583));
        this.titles.add(this.getString(2132019626));
        this.titles.add(this.getString(2132019557));
        this.titles.add(this.getString(2132019554));
        // The pager adapter gets the host activity, not this fragment.
        SymbolsPagerAdapter symbolsPagerAdapter = new SymbolsPagerAdapter(this.requireActivity());
        // The order here is the page order and must match titles: first title to NoteGridFragment,
        // then DurationCardsFragment, ModeCardsFragment and SymbolCardsFragment.
        ArrayList list = new ArrayList();
        list.add(new NoteGridFragment());
        list.add(new DurationCardsFragment());
        list.add(new ModeCardsFragment());
        list.add(new SymbolCardsFragment());
        symbolsPagerAdapter.fragments = list;
        this.viewPager.setAdapter(symbolsPagerAdapter);
        // Attached last, once titles and the adapter are in place, since tab labels are looked up
        // by page index through onConfigureTab.
        new TabLayoutMediator(this.tabLayout, this.viewPager, this).attach();
    }

    /**
     * Grid of seven note values, each with an image, a title and a text. The labels depend on the
     * stored notation setting.
     */
    public static class NoteGridFragment extends Fragment {
        /**
         * Set from preferences each time the view is created; 0 is the default label set.
         */
        public int notationMode = 0;

        public NoteGridFragment() {
        }

        @Override
        public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            View view = layoutInflater.inflate(2131558615, viewGroup, false);
            GridView ng = view.findViewById(2131362701);
            // Mode 0 is Context.MODE_PRIVATE. The file and key are the same as in the other
            // fragments here and in FragmentTheoryRests, so one stored value drives all of them.
            SharedPreferences sharedPreferences = this.requireActivity().getSharedPreferences(this.getResources().getString(2132018848), 0);
            // Falls back to 0, the default labels, when nothing has been stored yet.
            this.notationMode = sharedPreferences.getInt(this.getResources().getString(2132018858), 0);
            int titleId1;
            int titleId2;
            int titleId3;
            int titleId4;
            int titleId5;
            int titleId6;
            int titleId7;
            int textId1;
            int textId2;
            int textId3;
            int textId4;
            int textId5;
            int textId6;
            int textId7;
            // A stored setting of 1 selects the alternative set of labels
            if (this.notationMode == 1) {
                titleId1 = 2132019587;
                titleId2 = 2132019582;
                titleId3 = 2132019571;
                titleId4 = 2132019578;
                titleId5 = 2132019563;
                titleId6 = 2132019567;
                titleId7 = 2132019574;
                textId1 = 2132019585;
                textId2 = 2132019580;
                textId3 = 2132019569;
                textId4 = 2132019576;
                textId5 = 2132019561;
                textId6 = 2132019565;
                textId7 = 2132019543;
            } else {
                // Any value other than 1, including the missing-value default 0, uses this set.
                titleId1 = 2132019586;
                titleId2 = 2132019581;
                titleId3 = 2132019570;
                titleId4 = 2132019577;
                titleId5 = 2132019562;
                titleId6 = 2132019566;
                titleId7 = 2132019573;
                textId1 = 2132019584;
                textId2 = 2132019579;
                textId3 = 2132019568;
                textId4 = 2132019575;
                textId5 = 2132019560;
                textId6 = 2132019564;
                textId7 = 2132019572;
            }
            // Each title and text id is used at the same position in its set, so both sets must
            // list the seven values in the same order as these images.
            NoteValueItem[] nt = new NoteValueItem[]{
                    new NoteValueItem(2131231246, this.getResources().getString(titleId1), this.getResources().getString(textId1)),
                    new NoteValueItem(2131231243, this.getResources().getString(titleId2), this.getResources().getString(textId2)),
                    new NoteValueItem(2131231126, this.getResources().getString(titleId3), this.getResources().getString(textId3)),
                    new NoteValueItem(2131231130, this.getResources().getString(titleId4), this.getResources().getString(textId4)),
                    new NoteValueItem(2131231122, this.getResources().getString(titleId5), this.getResources().getString(textId5)),
                    new NoteValueItem(2131231124, this.getResources().getString(titleId6), this.getResources().getString(textId6)),
                    new NoteValueItem(2131231128, this.getResources().getString(titleId7), this.getResources().getString(textId7))
            };
            // The layout and items are passed to the constructor and also assigned to the fields;
            // keep both in step when changing either.
            NoteValueAdapter va = new NoteValueAdapter(this.getActivity(), 2131558613, nt);
            va.layoutResId = 2131558613;
            va.items = nt;
            ng.setAdapter(va);
            // The listener gets this fragment, so it acts in this fragment's context.
            ng.setOnItemClickListener(new NoteValueItemClickListener(this));
            return view;
        }
    }

    /**
     * Five cards that each get a click listener. When the notation setting is 1, fifteen labels
     * are replaced after the view is built.
     */
    public static class ModeCardsFragment extends Fragment {
        /**
         * Static, so every instance shares one value, and the last read from preferences wins.
         */
        public static int notationMode;
        public MaterialCardView firstCard;
        public MaterialCardView secondCard;
        public MaterialCardView thirdCard;
        public MaterialCardView fourthCard;
        public MaterialCardView fifthCard;

        public ModeCardsFragment() {
        }

        @Override
        public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            View view = layoutInflater.inflate(2131558584, viewGroup, false);
            SharedPreferences sharedPreferences = this.requireActivity().getSharedPreferences(this.getResources().getString(2132018848), 0);
            // Written here and read in onViewCreated. This works because onCreateView always runs
            // first for the same view.
            notationMode = sharedPreferences.getInt(this.getResources().getString(2132018858), 0);
            MaterialCardView extraCard = view.findViewById(2131362060);
            this.firstCard = view.findViewById(2131362054);
            this.secondCard = view.findViewById(2131362058);
            this.thirdCard = view.findViewById(2131362049);
            this.fourthCard = view.findViewById(2131362052);
            this.fifthCard = view.findViewById(2131362056);
            // Each listener receives this fragment.
            this.firstCard.setOnClickListener(new NoteValuePlayClickOne(this));
            this.secondCard.setOnClickListener(new NoteValuePlayClickTwo(this));
            this.thirdCard.setOnClickListener(new NoteValuePlayClickThree(this));
            this.fourthCard.setOnClickListener(new NoteValuePlayClickFour(this));
            this.fifthCard.setOnClickListener(new NoteValuePlayClickFive(this));
            return view;
        }

        @Override
        public final void onViewCreated(View view, Bundle bundle) {
            // Only setting 1 rewrites the labels. Any other value leaves the text defined in the
            // layout.
            if (notationMode == 1) {

                // The ids are not in numeric order. Each TextView is paired with the string at the
                // same position below, so keep both lists aligned.
                TextView tv1 = view.findViewById(2131364077);
                TextView tv2 = view.findViewById(2131364086);
                TextView tv3 = view.findViewById(2131364088);
                TextView tv4 = view.findViewById(2131364090);
                TextView tv5 = view.findViewById(2131364092);
                TextView tv6 = view.findViewById(2131364087);
                TextView tv7 = view.findViewById(2131364089);
                TextView tv8 = view.findViewById(2131364091);
                TextView tv9 = view.findViewById(2131364078);
                TextView tv10 = view.findViewById(2131364080);
                TextView tv11 = view.findViewById(2131364082);
                TextView tv12 = view.findViewById(2131364084);
                TextView tv13 = view.findViewById(2131364079);
                TextView tv14 = view.findViewById(2131364081);
                TextView tv15 = view.findViewById(2131364083);
                tv1.setText(this.getResources().getString(2132019713));
                tv2.setText(this.getResources().getString(2132019587));
                tv3.setText(this.getResources().getString(2132019582));
                tv4.setText(this.getResources().getString(2132019571));
                tv5.setText(this.getResources().getString(2132019578));
                tv6.setText(this.getResources().getString(2132019563));
                tv7.setText(this.getResources().getString(2132019567));
                tv8.setText(this.getResources().getString(2132019574));
                tv9.setText(this.getResources().getString(2132019559));
                tv10.setText(this.getResources().getString(2132019556));
                tv11.setText(this.getResources().getString(2132019549));
                tv12.setText(this.getResources().getString(2132019553));
                tv13.setText(this.getResources().getString(2132019545));
                tv14.setText(this.getResources().getString(2132019547));
                tv15.setText(this.getResources().getString(2132019551));
            }
        }
    }

    /**
     * Six cards with click listeners. Unlike the other pages, no label depends on the notation
     * setting.
     */
    public static class SymbolCardsFragment extends Fragment {
        public SymbolCardsFragment() {
        }

        @Override
        public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            View playbtn = layoutInflater.inflate(2131558585, viewGroup, false);
            this.firstCard = playbtn.findViewById(2131362062);
            this.secondCard = playbtn.findViewById(2131362063);
            this.thirdCard = playbtn.findViewById(2131362061);
            this.fourthCard = playbtn.findViewById(2131362065);
            this.fifthCard = playbtn.findViewById(2131362066);
            this.sixthCard = playbtn.findViewById(2131362064);
            // The sixth card opens info, and the other five each get their own play listener.
            this.firstCard.setOnClickListener(new HelpButtonListener(this));
            this.secondCard.setOnClickListener(new RestPlayClickOne(this));
            this.thirdCard.setOnClickListener(new RestPlayClickTwo(this));
            this.fourthCard.setOnClickListener(new RestPlayClickThree(this));
            this.fifthCard.setOnClickListener(new RestPlayClickFour(this));
            this.sixthCard.setOnClickListener(new InfoButtonListener(this));
            return playbtn;
        }

        /**
         * Left empty; all setup happens in onCreateView.
         */
        @Override  // androidx.fragment.app.Fragment
        public final void onViewCreated(View view, Bundle bundle) {
        }

        public MaterialCardView firstCard;
        public MaterialCardView secondCard;
        public MaterialCardView thirdCard;
        public MaterialCardView fourthCard;
        public MaterialCardView fifthCard;
        public MaterialCardView sixthCard;
    }

    /**
     * Four clickable cards. When the notation setting is 1, fifteen labels are replaced after the
     * view is built.
     */
    public static class DurationCardsFragment extends Fragment {
        public int notationMode = 0;
        public MaterialCardView firstCard;
        public MaterialCardView secondCard;
        public MaterialCardView thirdCard;
        public MaterialCardView fourthCard;

        public DurationCardsFragment() {
        }

        @Override
        public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            View view = layoutInflater.inflate(2131558586, viewGroup, false);
            SharedPreferences sharedPreferences = this.requireActivity().getSharedPreferences(this.getResources().getString(2132018848), 0);
            // Kept per instance and read in onViewCreated, which always runs after this method.
            this.notationMode = sharedPreferences.getInt(this.getResources().getString(2132018858), 0);
            this.firstCard = view.findViewById(2131362051);
            this.secondCard = view.findViewById(2131362055);
            this.thirdCard = view.findViewById(2131362059);
            this.fourthCard = view.findViewById(2131362050);
            MaterialCardView fifthCard = view.findViewById(2131362053);
            MaterialCardView sixthCard = view.findViewById(2131362057);
            this.firstCard.setOnClickListener(new DetailButtonListener(this));
            this.secondCard.setOnClickListener(new ExampleButtonListener(this));
            this.thirdCard.setOnClickListener(new PlayButtonListener(this));
            this.fourthCard.setOnClickListener(new QuizButtonListener(this));
            return view;
        }

        @Override
        public final void onViewCreated(View view, Bundle bundle) {
            // Only setting 1 rewrites the labels. Any other value keeps the layout's text.
            if (this.notationMode == 1) {
                // The view ids and the string ids below are paired by position, so reorder both
                // together.
                TextView tv1 = view.findViewById(2131364098);
                TextView tv2 = view.findViewById(2131364106);
                TextView tv3 = view.findViewById(2131364108);
                TextView tv4 = view.findViewById(2131364110);
                TextView tv5 = view.findViewById(2131364112);
                TextView tv6 = view.findViewById(2131364107);
                TextView tv7 = view.findViewById(2131364109);
                TextView tv8 = view.findViewById(2131364111);
                TextView tv9 = view.findViewById(2131364099);
                TextView tv10 = view.findViewById(2131364101);
                TextView tv11 = view.findViewById(2131364103);
                TextView tv12 = view.findViewById(2131364105);
                TextView tv13 = view.findViewById(2131364100);
                TextView tv14 = view.findViewById(2131364102);
                TextView tv15 = view.findViewById(2131364104);
                tv1.setText(this.getResources().getString(2132019728));
                tv2.setText(this.getResources().getString(2132019630));
                tv3.setText(this.getResources().getString(2132019625));
                tv4.setText(this.getResources().getString(2132019613));
                tv5.setText(this.getResources().getString(2132019621));
                tv6.setText(this.getResources().getString(2132019605));
                tv7.setText(this.getResources().getString(2132019609));
                tv8.setText(this.getResources().getString(2132019617));
                tv9.setText(this.getResources().getString(2132019628));
                tv10.setText(this.getResources().getString(2132019623));
                tv11.setText(this.getResources().getString(2132019611));
                tv12.setText(this.getResources().getString(2132019619));
                tv13.setText(this.getResources().getString(2132019603));
                tv14.setText(this.getResources().getString(2132019607));
                tv15.setText(this.getResources().getString(2132019615));
            }
        }
    }
}
