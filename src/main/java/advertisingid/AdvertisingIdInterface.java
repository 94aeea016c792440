/*
 * Declares the three remote calls an advertising-ID service answers, each of which can throw
 * RemoteException.
 */
package advertisingid;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdInterface extends IInterface {
    String getId() throws RemoteException;

    boolean isLimitAdTrackingEnabled() throws RemoteException;

    boolean isOptOutEnabled() throws RemoteException;
}
