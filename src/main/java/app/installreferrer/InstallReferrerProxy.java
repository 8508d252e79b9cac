/*
 * Binder client for a remote install-referrer service: getInstallReferrer writes the request
 * Bundle into a Parcel after the service's interface token, sends transaction code 1 through the
 * wrapped IBinder and reads an optional Bundle back.
 */
package app.installreferrer;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import codec.ServiceConstants;

public final class InstallReferrerProxy implements InstallReferrerService, IInterface {
    public final IBinder remote;

    public InstallReferrerProxy(IBinder binder) {
        this.remote = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
        int version = ServiceConstants.version;
        // The 1 flags that a Bundle follows; bundle must be non-null, as writeToParcel is called
        // on it.
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(1, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        // A leading 0 in the reply means no Bundle follows, and null is returned.
        int readInt = reply.readInt();
        Bundle result = null;
        if (readInt != 0) {
            result = (Bundle) Bundle.CREATOR.createFromParcel(reply);
        }
        reply.recycle();
        return result;
    }
}
