// Stand-in for the ad SDK's asynchronous result; the stand-in updater hands it back finished.
package app.layout;

public final class PendingResult {
    /** Null when the call succeeded. */
    public final Throwable failure;

    public PendingResult(Throwable failure) {
        this.failure = failure;
    }
}
