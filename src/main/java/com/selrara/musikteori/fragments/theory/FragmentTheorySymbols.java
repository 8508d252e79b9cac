/*
 * Shows four swipeable pages of note value symbols with a tab strip above them. onViewCreated
 * fills pageTitles, hands a SymbolsPagerAdapter the four page fragments in order and attaches a
 * TabLayoutMediator, which calls onConfigureTab once per page to label each tab from pageTitles at
 * the same index.
 */
package com.selrara.musikteori.fragments.theory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.selrara.musikteori.R;

import java.util.ArrayList;

import adapters.SymbolsPagerAdapter;

import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Four tabbed pages of note value symbols; onConfigureTab supplies each tab's title by its position.
 */
public class FragmentTheorySymbols extends Fragment implements TabLayoutMediator.TabConfigurationStrategy {

	public ViewPager2 pager;
	public TabLayout tabs;
	/**
	 * Index i holds the title of page i; it has to be filled before the mediator is attached and
	 * needs at least as many entries as the adapter has pages.
	 */
	public ArrayList<String> pageTitles;
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Infla el layout para este fragmento
		return inflater.inflate(R.layout.layout_theory_symbols, container, false);
	}

	@Override
	public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

		pager = view.findViewById(R.id.theory_symbols_viewpager);
		tabs = view.findViewById(R.id.theory_symbols_tab_panel);
		FloatingActionButton piano_button = view.findViewById(R.id.symbols_fab);

		// INVISIBLE hides the button but keeps the space it takes in the layout.
		piano_button.setVisibility(View.INVISIBLE);

		pageTitles = new ArrayList<>();
		pageTitles.add(getString(R.string.theory_notevalues_whole_4_1_name));
		pageTitles.add(getString(R.string.theory_notevalues_quarter_1_name));
		pageTitles.add(getString(R.string.theory_notevalues_half_2_name));
		pageTitles.add(getString(R.string.theory_notevalues_eighth_8_name));

		// set ViewPager Adapter
		SymbolsPagerAdapter symbolsAgente = new SymbolsPagerAdapter(this);
		ArrayList<Fragment> symbolFragments = new ArrayList<>();
		symbolFragments.add(new PageOneFragment());
		symbolFragments.add(new PageTwoFragment());
		symbolFragments.add(new PageThreeFragment());
		symbolFragments.add(new PageFourFragment());
		// Page order equals list order, so pageTitles and symbolFragments are matched by index.
		symbolsAgente.fragments = symbolFragments;
		// The adapter must be set before the mediator is attached below, as
		// TabLayoutMediator.attach throws IllegalStateException when the ViewPager2 has no
		// adapter.
		pager.setAdapter(symbolsAgente);

		// set TabLayoutMediator
		new TabLayoutMediator(tabs, pager, this).attach();
	}

	/*
		pone el título de cada pestaña
	 */
	@Override
	public final void onConfigureTab(TabLayout.Tab tabUI, int position) {
		// position runs from 0 to the page count minus one; a position past the last title would
		// throw IndexOutOfBoundsException.
		tabUI.setText(pageTitles.get(position));
	}

	/**
	 * Each page fragment only inflates its own layout and keeps no state.
	 */
	public static class PageOneFragment extends Fragment {
		@Override
		public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			return inflater.inflate(R.layout.layout_theory_notevalues_symbols_sixteenth_semitwel_1, container, false);
		}
	}
	public static class PageTwoFragment extends Fragment {
		@Override
		public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			return inflater.inflate(R.layout.layout_theory_notevalues_symbols_sixteenth_semitwel_2, container, false);
		}
	}
	public static class PageThreeFragment extends Fragment {
		@Override
		public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			return inflater.inflate(R.layout.layout_theory_notevalues_symbols_sixteenth_semitwel_3, container, false);
		}
	}
	public static class PageFourFragment extends Fragment {
		@Override
		public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			return inflater.inflate(R.layout.layout_theory_notevalues_symbols_sixteenth_semitwel_4, container, false);
		}
	}

}
