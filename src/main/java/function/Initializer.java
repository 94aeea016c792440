package function;

/**
 * Supplies the value that a Lazy computes on first use.
 */
public interface Initializer<T> {
    /**
     * A throw leaves the Lazy unset, and the next read calls this again.
     */
    T invoke();
}
