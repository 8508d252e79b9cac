package app.dispatch3;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.controllers.c_2;

/**
 * A Runnable that passes the ad info to one of two static c_2 methods, chosen by kind.
 */
public final class ControllerAdInfoTask implements Runnable {
    /**
     * Selects which method of the controller is called.
     */
    public final int kind;
    /**
     * The object that will receive the method calls.
     */
    public final c_2 controller;
    /**
     * Passed on to the controller method.
     */
    public final AdMetaInfo adInfo;

    public ControllerAdInfoTask(c_2 controller, AdMetaInfo adInfo, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.adInfo = adInfo;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        AdMetaInfo adInfo = this.adInfo;
        c_2 controller = this.controller;

        // Kind 0 calls A. Any other value, including a negative one, calls B.
        switch (kind) {
            case 0 -> c_2.A(controller, adInfo);

            default -> c_2.B(controller, adInfo);
        }
    }

}
