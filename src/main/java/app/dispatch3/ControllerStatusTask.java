package app.dispatch3;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.controllers.e_2;

/**
 * A Runnable that passes the request status to one of two static e_2 methods, chosen by kind.
 */
public final class ControllerStatusTask implements Runnable {
    /**
     * Selects which method of the controller is called.
     */
    public final int kind;
    /**
     * The object that will receive the method calls.
     */
    public final e_2 controller;
    /**
     * Passed on to the controller method.
     */
    public final InMobiAdRequestStatus status;

    public ControllerStatusTask(e_2 controller, InMobiAdRequestStatus status, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.status = status;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        InMobiAdRequestStatus status = this.status;
        e_2 controller = this.controller;

        // Kind 0 calls l. Any other value, including a negative one, calls r.
        switch (kind) {
            case 0 -> e_2.l(controller, status);

            default -> e_2.r(controller, status);
        }
    }

}
