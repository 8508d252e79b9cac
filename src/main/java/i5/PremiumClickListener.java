package i5;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.selrara.musikteori.MainActivity;

/**
 * Click listener of the premium offer; kind 15 is the upgrade button of
 * FragmentPremiumUpgradeDialog, which opens the paywall.
 */
public final class PremiumClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public PremiumClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (kind == 15) {
            ((MainActivity) ((Fragment) owner).requireActivity()).showPaywall();
        }
    }
}
