package checks;

/**
 * Null and equality checks shared by the functional types.
 */
public final class Preconditions {
    private Preconditions() {
    }

    /**
     * A missing value gives an NPE with no message, while checkNotNullParameter names the
     * parameter.
     */
    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter " + name + " must not be null");
        }
    }

    /**
     * Null equals only null; otherwise the first argument's equals decides.
     */
    public static boolean areEqual(Object first, Object second) {
        // Only the first argument's equals is asked, so an asymmetric equals answers differently
        // with the arguments swapped.
        return first == null ? second == null : first.equals(second);
    }
}
