/*
 * Returns the IBinder held in its public field, which is null until a caller sets it.
 */
package ipc;

import android.os.IBinder;

public final class BinderProxy implements ServiceInterface {
    public IBinder binder;

    @Override // ipc.ServiceInterface
    public final IBinder asBinder() {
        return this.binder;
    }
}
