/*
 * Builds a note-value theory screen as a ViewPager2 of four nested page fragments with a TabLayout
 * above it. onViewCreated fills a list of tab titles in the same order as the list of page
 * fragments, hands the pages to the adapter, and then attaches a TabLayoutMediator that calls back
 * into onConfigureTab for each tab position. Three of the pages read one notation setting from a
 * shared preferences file named by string resources. A stored value of 1 switches their visible
 * labels to alternative string resources. The grid page feeds seven items to a GridView, and the
 * card pages attach one listener object per card, each constructed with its page fragment.
 */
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

import com.selrara.musikteori.R;

/**
 * The fragment acts as its own tab configuration strategy, so the mediator built in onViewCreated
 * calls onConfigureTab on this instance. For that reason the titles list must be filled before
 * attach is called.
 */
public class FragmentTheoryNotevalues extends Fragment implements TabLayoutMediator.TabConfigurationStrategy {
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    /**
     * Tab labels indexed by page position. The order must match the fragments list given to the
     * adapter: the tab at position p shows titles.get(p) above page p.
     */
    public ArrayList titles;

    @Override // TabLayoutMediator.TabConfigurationStrategy
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // The mediator asks for one tab per adapter item. titles.get throws
        // IndexOutOfBoundsException for any position at or past the four entries, so every page
        // needs a title at the same index.
        tab.setText((CharSequence)this.titles.get(position));
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Attaching it here as well would add it twice.
        return layoutInflater.inflate(R.layout.theory_notevalues, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        this.viewPager = (ViewPager2)view.findViewById(R.id.view_pager_notevalues);
        this.tabLayout = (TabLayout)view.findViewById(R.id.tab_notevalues);
        ((FloatingActionButton)view.findViewById(R.id.fab_notevalues)).setVisibility(View.INVISIBLE);
        // A fresh list is built on every view creation, so recreating the view replaces the four
        // titles instead of appending a second copy of them.
        this.titles = new ArrayList();
        this.titles.add(this.getString(R.string.theory_notevalues_tab_grid));
        this.titles.add(this.getString(R.string.theory_notevalues_tab_durations));
        this.titles.add(this.getString(R.string.theory_notevalues_tab_listen));
        this.titles.add(this.getString(R.string.theory_notevalues_tab_symbols));
        // The pager adapter gets this fragment, so the pages live in its child manager.
        SymbolsPagerAdapter symbolsPagerAdapter = new SymbolsPagerAdapter(this);
        // Page order is grid, durations, modes, symbols. It lines up with the titles above by
        // index: position 2, the "listen" tab, shows ModeCardsFragment.
        ArrayList list = new ArrayList();
        list.add(new NoteGridFragment());
        list.add(new DurationCardsFragment());
        list.add(new ModeCardsFragment());
        list.add(new SymbolCardsFragment());
        // The page list is set on the adapter before the adapter is handed to the pager.
        symbolsPagerAdapter.fragments = list;
        this.viewPager.setAdapter(symbolsPagerAdapter);
        // Must come after setAdapter, because TabLayoutMediator.attach throws
        // IllegalStateException when the ViewPager2 has no adapter yet.
        new TabLayoutMediator(this.tabLayout, this.viewPager, this).attach();
    }

    /**
     * First page: a GridView of seven note values, from whole to sixty-fourth, each with a fixed
     * drawable plus a title and text chosen by the notation setting.
     */
    public static class NoteGridFragment extends Fragment {
        /**
         * Refreshed from preferences on every onCreateView, so a changed setting shows the next
         * time this page's view is created.
         */
        public int notationMode = 0;

        /**
         * The fragment manager needs a public no-argument constructor to re-create this static
         * nested fragment after the activity is re-created.
         */
        public NoteGridFragment() {
        }

        @Override
        public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            View view = layoutInflater.inflate(R.layout.theory_notevalue_grid, viewGroup, false);
            GridView ng = view.findViewById(R.id.grid_notevalues);
            // Mode 0 is Context.MODE_PRIVATE. The file name and key come from string resources, so
            // every page here reads the same stored value.
            SharedPreferences sharedPreferences = this.requireActivity().getSharedPreferences(this.getResources().getString(R.string.settings_general_prefs_file), 0);
            // getInt falls back to 0 when the key is absent. Any stored value other than 1
            // therefore takes the standard branch below.
            this.notationMode = sharedPreferences.getInt(this.getResources().getString(R.string.settings_notation_key), 0);
            // Seven title ids and seven text ids, numbered 1 to 7 from whole to sixty-fourth. Both
            // branches assign every one, so each is definitely assigned before the array below
            // uses it.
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
                titleId1 = R.string.theory_notevalues_whole_title_alt;
                titleId2 = R.string.theory_notevalues_half_title_alt;
                titleId3 = R.string.theory_notevalues_quarter_title_alt;
                titleId4 = R.string.theory_notevalues_eighth_title_alt;
                titleId5 = R.string.theory_notevalues_sixteenth_title_alt;
                titleId6 = R.string.theory_notevalues_thirtysecond_title_alt;
                titleId7 = R.string.theory_notevalues_sixtyfourth_title_alt;
                textId1 = R.string.theory_notevalues_whole_text_alt;
                textId2 = R.string.theory_notevalues_half_text_alt;
                textId3 = R.string.theory_notevalues_quarter_text_alt;
                textId4 = R.string.theory_notevalues_eighth_text_alt;
                textId5 = R.string.theory_notevalues_sixteenth_text_alt;
                textId6 = R.string.theory_notevalues_thirtysecond_text_alt;
                textId7 = R.string.theory_notevalues_sixtyfourth_text_alt;
            } else {
                titleId1 = R.string.theory_notevalues_whole_title;
                titleId2 = R.string.theory_notevalues_half_title;
                titleId3 = R.string.theory_notevalues_quarter_title;
                titleId4 = R.string.theory_notevalues_eighth_title;
                titleId5 = R.string.theory_notevalues_sixteenth_title;
                titleId6 = R.string.theory_notevalues_thirtysecond_title;
                titleId7 = R.string.theory_notevalues_sixtyfourth_title;
                textId1 = R.string.theory_notevalues_whole_text;
                textId2 = R.string.theory_notevalues_half_text;
                textId3 = R.string.theory_notevalues_quarter_text;
                textId4 = R.string.theory_notevalues_eighth_text;
                textId5 = R.string.theory_notevalues_sixteenth_text;
                textId6 = R.string.theory_notevalues_thirtysecond_text;
                textId7 = R.string.theory_notevalues_sixtyfourth_text;
            }
            // Array index sets the grid position: index 0 is the whole note and index 6 the
            // sixty-fourth. Drawables are the same in both modes; only the title and text strings
            // change.
            NoteValueItem[] nt = new NoteValueItem[]{
                    new NoteValueItem(R.drawable.notevalue_whole, this.getResources().getString(titleId1), this.getResources().getString(textId1)),
                    new NoteValueItem(R.drawable.notevalue_half, this.getResources().getString(titleId2), this.getResources().getString(textId2)),
                    new NoteValueItem(R.drawable.notevalue_quarter, this.getResources().getString(titleId3), this.getResources().getString(textId3)),
                    new NoteValueItem(R.drawable.notevalue_eighth, this.getResources().getString(titleId4), this.getResources().getString(textId4)),
                    new NoteValueItem(R.drawable.notevalue_sixteenth, this.getResources().getString(titleId5), this.getResources().getString(textId5)),
                    new NoteValueItem(R.drawable.notevalue_thirtysecond, this.getResources().getString(titleId6), this.getResources().getString(textId6)),
                    new NoteValueItem(R.drawable.notevalue_sixtyfourth, this.getResources().getString(titleId7), this.getResources().getString(textId7))
            };
            // The adapter receives the activity, the row layout and the seven items. Its
            // layoutResId and items fields are then set to those same two values.
            NoteValueAdapter va = new NoteValueAdapter(this.getActivity(), R.layout.theory_notevalue_row, nt);
            va.layoutResId = R.layout.theory_notevalue_row;
            va.items = nt;
            ng.setAdapter(va);
            // The click listener is given this fragment rather than the activity, and it is set
            // after the adapter holding the seven items is in place.
            ng.setOnItemClickListener(new NoteValueItemClickListener(this));
            return view;
        }
    }

    /**
     * Third page: five clickable cards, whose header, title and beat texts are replaced when the
     * notation setting is 1.
     */
    public static class ModeCardsFragment extends Fragment {
        /**
         * Static, so every instance of this class shares it. onViewCreated reads whatever the most
         * recent onCreateView of any instance stored; normally that is its own, because the
         * fragment lifecycle calls onViewCreated right after onCreateView returns.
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
            View view = layoutInflater.inflate(R.layout.theory_notevalues_modes, viewGroup, false);
            SharedPreferences sharedPreferences = this.requireActivity().getSharedPreferences(this.getResources().getString(R.string.settings_general_prefs_file), 0);
            notationMode = sharedPreferences.getInt(this.getResources().getString(R.string.settings_notation_key), 0);
            MaterialCardView extraCard = view.findViewById(R.id.card_modes_6);
            this.firstCard = view.findViewById(R.id.card_modes_1);
            this.secondCard = view.findViewById(R.id.card_modes_2);
            this.thirdCard = view.findViewById(R.id.card_modes_3);
            this.fourthCard = view.findViewById(R.id.card_modes_4);
            this.fifthCard = view.findViewById(R.id.card_modes_5);
            // Listeners are attached on every view creation. Cards 1 to 5 each get their own
            // listener class, and each listener is constructed with this fragment.
            this.firstCard.setOnClickListener(new NoteValuePlayClickOne(this));
            this.secondCard.setOnClickListener(new NoteValuePlayClickTwo(this));
            this.thirdCard.setOnClickListener(new NoteValuePlayClickThree(this));
            this.fourthCard.setOnClickListener(new NoteValuePlayClickFour(this));
            this.fifthCard.setOnClickListener(new NoteValuePlayClickFive(this));
            return view;
        }

        @Override
        public final void onViewCreated(View view, Bundle bundle) {
            // Runs after onCreateView has stored the setting. In any mode other than 1, the
            // inflated layout's own texts stay as they are.
            if (notationMode == 1) {

                // View ids are not in value order. Ids 09, 11, 13, 15, 10, 12, 14 receive the
                // whole through sixty-fourth titles, and ids 01, 03, 05, 07, 02, 04, 06 receive
                // the matching beat strings. For example, tv_modes_11 gets the half title and
                // tv_modes_03 gets the half beats. This pairing must be kept if the layout ids
                // change.
                TextView tv1 = view.findViewById(R.id.tv_modes_00);
                TextView tv2 = view.findViewById(R.id.tv_modes_09);
                TextView tv3 = view.findViewById(R.id.tv_modes_11);
                TextView tv4 = view.findViewById(R.id.tv_modes_13);
                TextView tv5 = view.findViewById(R.id.tv_modes_15);
                TextView tv6 = view.findViewById(R.id.tv_modes_10);
                TextView tv7 = view.findViewById(R.id.tv_modes_12);
                TextView tv8 = view.findViewById(R.id.tv_modes_14);
                TextView tv9 = view.findViewById(R.id.tv_modes_01);
                TextView tv10 = view.findViewById(R.id.tv_modes_03);
                TextView tv11 = view.findViewById(R.id.tv_modes_05);
                TextView tv12 = view.findViewById(R.id.tv_modes_07);
                TextView tv13 = view.findViewById(R.id.tv_modes_02);
                TextView tv14 = view.findViewById(R.id.tv_modes_04);
                TextView tv15 = view.findViewById(R.id.tv_modes_06);
                tv1.setText(this.getResources().getString(R.string.theory_notevalues_modes_header));
                tv2.setText(this.getResources().getString(R.string.theory_notevalues_whole_title_alt));
                tv3.setText(this.getResources().getString(R.string.theory_notevalues_half_title_alt));
                tv4.setText(this.getResources().getString(R.string.theory_notevalues_quarter_title_alt));
                tv5.setText(this.getResources().getString(R.string.theory_notevalues_eighth_title_alt));
                tv6.setText(this.getResources().getString(R.string.theory_notevalues_sixteenth_title_alt));
                tv7.setText(this.getResources().getString(R.string.theory_notevalues_thirtysecond_title_alt));
                tv8.setText(this.getResources().getString(R.string.theory_notevalues_sixtyfourth_title_alt));
                tv9.setText(this.getResources().getString(R.string.theory_notevalues_whole_beats));
                tv10.setText(this.getResources().getString(R.string.theory_notevalues_half_beats));
                tv11.setText(this.getResources().getString(R.string.theory_notevalues_quarter_beats));
                tv12.setText(this.getResources().getString(R.string.theory_notevalues_eighth_beats));
                tv13.setText(this.getResources().getString(R.string.theory_notevalues_sixteenth_beats));
                tv14.setText(this.getResources().getString(R.string.theory_notevalues_thirtysecond_beats));
                tv15.setText(this.getResources().getString(R.string.theory_notevalues_sixtyfourth_beats));
            }
        }
    }

    /**
     * Fourth page: six clickable cards. It reads no notation setting, so its texts do not change
     * between modes.
     */
    public static class SymbolCardsFragment extends Fragment {
        public SymbolCardsFragment() {
        }

        @Override
        public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            // Root of the inflated page layout. The six cards are looked up inside it, and it is
            // returned as this page's view.
            View playbtn = layoutInflater.inflate(R.layout.theory_notevalues_symbolcards, viewGroup, false);
            this.firstCard = playbtn.findViewById(R.id.card_symbols_1);
            this.secondCard = playbtn.findViewById(R.id.card_symbols_2);
            this.thirdCard = playbtn.findViewById(R.id.card_symbols_3);
            this.fourthCard = playbtn.findViewById(R.id.card_symbols_4);
            this.fifthCard = playbtn.findViewById(R.id.card_symbols_5);
            this.sixthCard = playbtn.findViewById(R.id.card_symbols_6);
            // Card 1 gets HelpButtonListener and card 6 gets InfoButtonListener. Cards 2 to 5 get
            // RestPlayClickOne to RestPlayClickFour in that order, each constructed with this
            // fragment.
            this.firstCard.setOnClickListener(new HelpButtonListener(this));
            this.secondCard.setOnClickListener(new RestPlayClickOne(this));
            this.thirdCard.setOnClickListener(new RestPlayClickTwo(this));
            this.fourthCard.setOnClickListener(new RestPlayClickThree(this));
            this.fifthCard.setOnClickListener(new RestPlayClickFour(this));
            this.sixthCard.setOnClickListener(new InfoButtonListener(this));
            return playbtn;
        }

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
     * Second page: four clickable cards, whose header, dotted-note titles and beat texts are
     * replaced when the notation setting is 1.
     */
    public static class DurationCardsFragment extends Fragment {
        /**
         * An instance field, unlike the static field in ModeCardsFragment, so each instance
         * carries its own value from onCreateView into onViewCreated.
         */
        public int notationMode = 0;
        public MaterialCardView firstCard;
        public MaterialCardView secondCard;
        public MaterialCardView thirdCard;
        public MaterialCardView fourthCard;

        public DurationCardsFragment() {
        }

        @Override
        public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            View view = layoutInflater.inflate(R.layout.theory_notevalues_durations, viewGroup, false);
            SharedPreferences sharedPreferences = this.requireActivity().getSharedPreferences(this.getResources().getString(R.string.settings_general_prefs_file), 0);
            this.notationMode = sharedPreferences.getInt(this.getResources().getString(R.string.settings_notation_key), 0);
            this.firstCard = view.findViewById(R.id.card_durations_1);
            this.secondCard = view.findViewById(R.id.card_durations_2);
            this.thirdCard = view.findViewById(R.id.card_durations_3);
            this.fourthCard = view.findViewById(R.id.card_durations_4);
            MaterialCardView fifthCard = view.findViewById(R.id.card_durations_5);
            MaterialCardView sixthCard = view.findViewById(R.id.card_durations_6);
            // Cards 1 to 4 each get a different listener class, each constructed with this
            // fragment.
            this.firstCard.setOnClickListener(new DetailButtonListener(this));
            this.secondCard.setOnClickListener(new ExampleButtonListener(this));
            this.thirdCard.setOnClickListener(new PlayButtonListener(this));
            this.fourthCard.setOnClickListener(new QuizButtonListener(this));
            return view;
        }

        @Override
        public final void onViewCreated(View view, Bundle bundle) {
            // Only mode 1 rewrites the texts. The mapping uses ids 08, 10, 12, 14, 09, 11, 13 for
            // the whole through sixty-fourth dotted titles and ids 01, 03, 05, 07, 02, 04, 06 for
            // their beat strings. For example, tv_durations_12 gets the quarter dotted title and
            // tv_durations_05 gets the quarter dotted beats.
            if (this.notationMode == 1) {
                TextView tv1 = view.findViewById(R.id.tv_durations_00);
                TextView tv2 = view.findViewById(R.id.tv_durations_08);
                TextView tv3 = view.findViewById(R.id.tv_durations_10);
                TextView tv4 = view.findViewById(R.id.tv_durations_12);
                TextView tv5 = view.findViewById(R.id.tv_durations_14);
                TextView tv6 = view.findViewById(R.id.tv_durations_09);
                TextView tv7 = view.findViewById(R.id.tv_durations_11);
                TextView tv8 = view.findViewById(R.id.tv_durations_13);
                TextView tv9 = view.findViewById(R.id.tv_durations_01);
                TextView tv10 = view.findViewById(R.id.tv_durations_03);
                TextView tv11 = view.findViewById(R.id.tv_durations_05);
                TextView tv12 = view.findViewById(R.id.tv_durations_07);
                TextView tv13 = view.findViewById(R.id.tv_durations_02);
                TextView tv14 = view.findViewById(R.id.tv_durations_04);
                TextView tv15 = view.findViewById(R.id.tv_durations_06);
                tv1.setText(this.getResources().getString(R.string.theory_notevalues_durations_header));
                tv2.setText(this.getResources().getString(R.string.theory_notevalues_whole_dotted_alt));
                tv3.setText(this.getResources().getString(R.string.theory_notevalues_half_dotted_alt));
                tv4.setText(this.getResources().getString(R.string.theory_notevalues_quarter_dotted_alt));
                tv5.setText(this.getResources().getString(R.string.theory_notevalues_eighth_dotted_alt));
                tv6.setText(this.getResources().getString(R.string.theory_notevalues_sixteenth_dotted_alt));
                tv7.setText(this.getResources().getString(R.string.theory_notevalues_thirtysecond_dotted_alt));
                tv8.setText(this.getResources().getString(R.string.theory_notevalues_sixtyfourth_dotted_alt));
                tv9.setText(this.getResources().getString(R.string.theory_notevalues_whole_dotted_beats));
                tv10.setText(this.getResources().getString(R.string.theory_notevalues_half_dotted_beats));
                tv11.setText(this.getResources().getString(R.string.theory_notevalues_quarter_dotted_beats));
                tv12.setText(this.getResources().getString(R.string.theory_notevalues_eighth_dotted_beats));
                tv13.setText(this.getResources().getString(R.string.theory_notevalues_sixteenth_dotted_beats));
                tv14.setText(this.getResources().getString(R.string.theory_notevalues_thirtysecond_dotted_beats));
                tv15.setText(this.getResources().getString(R.string.theory_notevalues_sixtyfourth_dotted_beats));
            }
        }
    }
}
