package app.dispatch3;

import com.inmobi.ads.controllers.e_2;

import java.util.Map;

/**
 * A Runnable that passes the map to one of two static e_2 methods, chosen by kind.
 */
public final class ControllerMapTask implements Runnable {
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
    public final Map map;

    public ControllerMapTask(e_2 controller, Map map, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.map = map;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Map map = this.map;
        e_2 controller = this.controller;

        // Kind 0 calls t. Any other value, including a negative one, calls s.
        switch (kind) {
            case 0 -> e_2.t(controller, map);

            default -> e_2.s(controller, map);
        }
    }

}
