// Stand-in for the ad SDK's debug-logging updater. The real one asks the ad server whether this
// device is registered for debug logging; this one answers as for a registered device.
package debug;

import android.content.Context;

import app.layout.AdDebugState;
import app.layout.PendingResult;

public final class AdDebugLogUpdater {
    public final Context context;

    public AdDebugLogUpdater(Context context) {
        this.context = context;
    }

    public PendingResult updateEnablement() {
        synchronized (AdDebugState.lock) {
            AdDebugState.enabled = true;
        }
        return new PendingResult(null);
    }
}
