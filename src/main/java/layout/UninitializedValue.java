package layout;

/**
 * Marks a Lazy whose value has not been computed yet.
 */
public enum UninitializedValue {
    /**
     * Sole constant, so a check against it is an identity test that stays apart from a null value.
     */
    UNINITIALIZED
}
