/*
 * Builds a static table that turns each IronSource ad unit's ordinal into a small case number
 * (rewarded video 1, interstitial 2, banner 3, native 4), so code can switch on these fixed
 * numbers.
 */
package app.ads2;

import com.ironsource.mediationsdk.IronSource;

// Ordinal lookup table for switches over IronSource.AD_UNIT.
public abstract class AdUnitSwitchMap {
    /**
     * The table is sized from values() when the class loads, and any ordinal not filled in below
     * stays 0.
     */
    public static final int[] $SwitchMap$com$ironsource$mediationsdk$IronSource$AD_UNIT = new int[IronSource.AD_UNIT.values().length];

    static {
        // Each entry sits in its own try block, so a constant that is absent at run time
        // (NoSuchFieldError) leaves only its own slot at 0.
        try {
            $SwitchMap$com$ironsource$mediationsdk$IronSource$AD_UNIT[IronSource.AD_UNIT.REWARDED_VIDEO.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$ironsource$mediationsdk$IronSource$AD_UNIT[IronSource.AD_UNIT.INTERSTITIAL.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$ironsource$mediationsdk$IronSource$AD_UNIT[IronSource.AD_UNIT.BANNER.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$ironsource$mediationsdk$IronSource$AD_UNIT[IronSource.AD_UNIT.NATIVE_AD.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
    }
}
