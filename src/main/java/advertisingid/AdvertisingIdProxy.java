package advertisingid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client for the advertising-id service. Each call writes the interface token, sends its own
 * transaction code and recycles the reply.
 */
public final class AdvertisingIdProxy extends BinderProxy implements AdvertisingIdInterface {
    public AdvertisingIdProxy(IBinder iBinder) {
        super(iBinder);
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        // Only this call writes an argument, the int 1, after the token. Replies read any nonzero
        // int as true.
        obtain.writeInt(1);
        Parcel sendRequest = sendRequest(obtain, 2);
        boolean z = sendRequest.readInt() != 0;
        sendRequest.recycle();
        return z;
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        Parcel sendRequest = sendRequest(obtain, 1);
        String readString = sendRequest.readString();
        sendRequest.recycle();
        return readString;
    }

    @Override
    public final boolean isOptOutEnabled() throws RemoteException {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        Parcel sendRequest = sendRequest(obtain, 6);
        boolean z = sendRequest.readInt() != 0;
        sendRequest.recycle();
        return z;
    }
}
