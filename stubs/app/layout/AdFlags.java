// Stand-in for the ad SDK's feature flags: only the debug-logging flag that LayoutUtils reads.
package app.layout;

public final class AdFlags {
    /** On unless a caller turns it off. */
    public static final Flag debugLogging = new Flag();

    private AdFlags() {
    }

    public static final class Flag {
        public volatile boolean enabled = true;

        public Boolean get() {
            return enabled;
        }
    }
}
