package app.dispatch3;

import com.inmobi.ads.controllers.d_2;

/**
 * A Runnable that calls one of three static d_2 methods, chosen by kind.
 */
public final class ControllerStepTask implements Runnable {
    /**
     * Selects which method of the controller is called.
     */
    public final int kind;
    /**
     * The object that will receive the method calls.
     */
    public final d_2 controller;

    public ControllerStepTask(d_2 controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        d_2 controller = this.controller;

        // Kinds 0 and 1 call B and D. Every other value calls E.
        switch (kind) {
            case 0 -> d_2.B(controller);

            case 1 -> d_2.D(controller);

            default -> d_2.E(controller);
        }
    }

}
