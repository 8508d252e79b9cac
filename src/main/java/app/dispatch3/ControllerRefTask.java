package app.dispatch3;

import com.inmobi.ads.controllers.a_2;
import com.inmobi.ads.controllers.a_2$k;

import java.lang.ref.WeakReference;

/**
 * Passes the controller and a weak reference to an a_2$k method. The task itself keeps a strong
 * reference to the controller.
 */
public final class ControllerRefTask implements Runnable {
    /**
     * Selects which method is called with the controller.
     */
    public final int kind;
    /**
     * The object that will receive the method calls.
     */
    public final a_2 controller;
    /**
     * Passed on together with the controller.
     */
    public final WeakReference controllerRef;

    public ControllerRefTask(a_2 controller, WeakReference controllerRef, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.controllerRef = controllerRef;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        WeakReference controllerRef = this.controllerRef;
        a_2 controller = this.controller;

        // Kind 0 calls a. Every other value calls b.
        switch (kind) {
            case 0 -> a_2$k.a(controller, controllerRef);

            default -> a_2$k.b(controller, controllerRef);
        }
    }

}
