// Stand-in for the ad SDK's logger: writes to android.util.Log under one tag.
package app.layout;

import android.util.Log;

public final class AdLog {
    public static final String TAG = "Ads";

    private AdLog() {
    }

    public static void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    /** Logs the result's failure, if it has one, under the name of the call that gave it. */
    public static void logFailure(PendingResult result, String name) {
        if (result.failure != null) {
            error(name + " failed", result.failure);
        }
    }
}
