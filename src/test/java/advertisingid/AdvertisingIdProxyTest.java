/*
 * Checks AdvertisingIdProxy over real binder transactions with an in-process service. The id and
 * both flags must come back as the service holds them, and an exception that a service writes into
 * its reply must be rethrown by the proxy with its message.
 */
package advertisingid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdProxyTest {
    @Test
    public void proxyReadsIdAndBothFlagsFromTheService() throws Exception {
        AdvertisingIdProxy proxy = new AdvertisingIdProxy(new LocalAdvertisingIdService("id-1", true, false).asBinder());
        assertEquals("id-1", proxy.getId());
        assertTrue(proxy.isLimitAdTrackingEnabled());
        assertFalse(proxy.isOptOutEnabled());

        // Passes the service object itself rather than asBinder(); the flags are swapped from the
        // first case, so each flag is shown to be read separately.
        proxy = new AdvertisingIdProxy(new LocalAdvertisingIdService("id-2", false, true));
        assertFalse(proxy.isLimitAdTrackingEnabled());
        assertTrue(proxy.isOptOutEnabled());
    }

    @Test
    public void exceptionWrittenInTheReplyComesOutOfTheProxy() {
        // Answers every transaction code by writing an exception into the reply, so getId fails
        // whatever code it sends.
        Binder failing = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeException(new IllegalArgumentException("no id"));
                return true;
            }
        };
        // Parcel.readException rebuilds an IllegalArgumentException from the reply, keeping its
        // message.
        IllegalArgumentException thrown = assertThrows(IllegalArgumentException.class,
                () -> new AdvertisingIdProxy(failing).getId());
        assertEquals("no id", thrown.getMessage());
    }
}
