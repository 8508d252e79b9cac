/*
 * Abstract Binder base for ServiceInterface implementations, with a transaction code constant of
 * 0.
 */
package ipc;

import android.os.Binder;

public abstract class BinderStub extends Binder implements ServiceInterface {
    public static final int FIRST_TRANSACTION = 0;
}
