package app.listeners4;

import com.appodeal.ads.BannerCallbacks;
import com.selrara.musikteori.MainActivity;

/**
 * Banner ad callbacks that take no action.
 */
public final class BannerListener implements BannerCallbacks {
    /**
     * The activity showing the banner.
     */
    public final MainActivity activity;

    /**
     * Keeps the activity showing the banner.
     *
     * @param activity the activity showing the banner
     */
    public BannerListener(MainActivity activity) {
        // The activity is kept for the lifetime of this listener.
        this.activity = activity;
    }
    @Override
    public final void onBannerClicked() {
        // Each callback only reads the flag. None of them touches the activity or the banner.
        int debugFlag = MainActivity.debugFlag;
    }

    @Override
    public final void onBannerExpired() {
        int debugFlag = MainActivity.debugFlag;
    }

    @Override
    public final void onBannerFailedToLoad() {
        int debugFlag = MainActivity.debugFlag;
    }

    @Override
    public final void onBannerLoaded(int height, boolean isPrecache) {
        // The banner height and the isPrecache value are ignored.
        int debugFlag = MainActivity.debugFlag;
    }

    @Override
    public final void onBannerShowFailed() {
        int debugFlag = MainActivity.debugFlag;
    }

    @Override
    public final void onBannerShown() {
        int debugFlag = MainActivity.debugFlag;
    }

}
