/*
 * Abstract Binder base for a local AdvertisingIdInterface implementation that adds one constant.
 */
package advertisingid;

import android.os.Binder;
import android.os.IInterface;

public abstract class AdvertisingIdStub extends Binder implements AdvertisingIdInterface, IInterface {
    public static final int DEFAULT_CODE = 0;
}
