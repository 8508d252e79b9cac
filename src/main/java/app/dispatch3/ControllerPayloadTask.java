package app.dispatch3;

import com.inmobi.ads.controllers.a_2;
import com.inmobi.media.la_2;

/**
 * A Runnable that calls one static a_2 method with the stored controller and payload, chosen by
 * kind.
 */
public final class ControllerPayloadTask implements Runnable {
    /**
     * Selects which method of the controller is called.
     */
    public final int kind;
    /**
     * The object that will receive the method calls.
     */
    public final a_2 controller;
    /**
     * Passed on to the controller method.
     */
    public final la_2 payload;

    public ControllerPayloadTask(a_2 controller, la_2 payload, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        la_2 payload = this.payload;
        a_2 controller = this.controller;

        // Kind 0 calls b. Any other value, including a negative one, calls c.
        switch (kind) {
            case 0 -> a_2.b(controller, payload);

            default -> a_2.c(controller, payload);
        }
    }

}
