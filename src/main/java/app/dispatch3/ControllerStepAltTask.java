package app.dispatch3;

import com.inmobi.ads.controllers.e_2;

/**
 * A Runnable that calls one of three static e_2 methods, chosen by kind.
 */
public final class ControllerStepAltTask implements Runnable {
    /**
     * Selects which method of the controller is called.
     */
    public final int kind;
    /**
     * The object that will receive the method calls.
     */
    public final e_2 controller;

    public ControllerStepAltTask(e_2 controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        e_2 controller = this.controller;

        // Kinds 0 and 1 call w and v. Every other value calls p.
        switch (kind) {
            case 0 -> e_2.w(controller);

            case 1 -> e_2.v(controller);

            default -> e_2.p(controller);
        }
    }

}
