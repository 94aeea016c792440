// Stand-in for the ad SDK's debug-logging state: whether this device has debug logging enabled.
package app.layout;

public final class AdDebugState {
    public static final Object lock = new Object();
    public static boolean enabled;

    private AdDebugState() {
    }
}
