// Stand-in for the advertising-id service of the ad platform: answers AdvertisingIdProxy's
// transactions in process from the values it is given.
package advertisingid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class LocalAdvertisingIdService extends AdvertisingIdStub {
    public static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    public final String id;
    public final boolean limitAdTracking;
    public final boolean optOut;

    /**
     * The answers come from these constructor values, not from the device's ad settings as the
     * real service's do.
     */
    public LocalAdvertisingIdService(String id, boolean limitAdTracking, boolean optOut) {
        this.id = id;
        this.limitAdTracking = limitAdTracking;
        this.optOut = optOut;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public boolean isLimitAdTrackingEnabled() {
        return limitAdTracking;
    }

    @Override
    public boolean isOptOutEnabled() {
        return optOut;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                data.enforceInterface(DESCRIPTOR);
                reply.writeNoException();
                reply.writeString(getId());
                return true;
            case 2:
                data.enforceInterface(DESCRIPTOR);
                data.readInt();
                reply.writeNoException();
                reply.writeInt(isLimitAdTrackingEnabled() ? 1 : 0);
                return true;
            case 6:
                data.enforceInterface(DESCRIPTOR);
                reply.writeNoException();
                reply.writeInt(isOptOutEnabled() ? 1 : 0);
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
