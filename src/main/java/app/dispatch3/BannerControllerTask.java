package app.dispatch3;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.controllers.b_2;

/**
 * A Runnable that passes the ad info to one of two static b_2 methods, chosen by kind.
 */
public final class BannerControllerTask implements Runnable {
    /**
     * Selects which method of the controller is called.
     */
    public final int kind;
    /**
     * The object that will receive the method calls.
     */
    public final b_2 controller;
    /**
     * Passed on to the controller method.
     */
    public final AdMetaInfo adInfo;

    public BannerControllerTask(b_2 controller, AdMetaInfo adInfo, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.adInfo = adInfo;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        AdMetaInfo adInfo = this.adInfo;
        b_2 controller = this.controller;

        // Kind 0 calls a. Any other value, including a negative one, calls b.
        switch (kind) {
            case 0 -> b_2.a(controller, adInfo);

            default -> b_2.b(controller, adInfo);
        }
    }

}
