/*
 * Client side of a Binder interface to a remote advertising-ID service. Each method obtains a
 * request parcel and writes the interface token. It sends the parcel through
 * BinderProxy.sendRequest under its own transaction code, reads one value from the reply and
 * recycles that reply.
 */
package advertisingid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdProxy extends BinderProxy implements AdvertisingIdInterface {
    public AdvertisingIdProxy(IBinder remote) {
        super(remote);
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        data.writeInt(1);
        // Transaction code 2 carries the int 1 written above as its only argument. A reply int
        // other than 0 reads as true.
        Parcel reply = sendRequest(data, 2);
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        // Code 1 sends nothing beyond the token. readString returns null if the remote side wrote
        // a null string.
        Parcel reply = sendRequest(data, 1);
        String id = reply.readString();
        reply.recycle();
        return id;
    }

    @Override
    public final boolean isOptOutEnabled() throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        // Code 6 sends only the token and reads its answer the same way as code 2.
        Parcel reply = sendRequest(data, 6);
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }
}
