package app.dispatch3;

import com.inmobi.ads.controllers.a_2;
import com.inmobi.ads.controllers.a_2$f;

/**
 * A Runnable that hands the controller to one of four static methods, chosen by kind.
 */
public final class ControllerActionTask implements Runnable {
    /**
     * Selects which method is called with the controller.
     */
    public final int kind;
    /**
     * The object that will receive the method calls.
     */
    public final a_2 controller;

    public ControllerActionTask(a_2 controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        a_2 controller = this.controller;

        // Kinds 0 and 1 call a_2 methods and kind 2 calls a_2$f.a. Any other value calls a_2$f.b.
        switch (kind) {
            case 0 -> a_2.d(controller);

            case 1 -> a_2.e(controller);

            case 2 -> a_2$f.a(controller);

            default -> a_2$f.b(controller);
        }
    }

}
