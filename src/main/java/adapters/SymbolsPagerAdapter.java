/*
 * Feeds a ViewPager2 from a list the owning screen fills: the page count is the list size, and
 * each position returns the stored fragment instance, not a new one.
 */
package adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

/** The pages of a tabbed theory screen: page i is fragments[i]. */
public final class SymbolsPagerAdapter extends FragmentStateAdapter {
    public ArrayList<Fragment> fragments = new ArrayList<>();

    public SymbolsPagerAdapter(Fragment screen) {
        super(screen);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
