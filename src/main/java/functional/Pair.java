/*
 * Immutable two-value holder whose equality and hash treat null components as valid values.
 */
package functional;

import java.io.Serializable;

import checks.Preconditions;

public final class Pair<A, B> implements Serializable {
    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Pair)) {
            return false;
        }
        Pair pair = (Pair) obj;
        if (!Preconditions.areEqual(this.first, pair.first)) {
            return false;
        }
        return Preconditions.areEqual(this.second, pair.second);
    }

    public final int hashCode() {
        A firstValue = this.first;
        int secondHash = 0;
        // The hash is 31 times the first hash plus the second, with null counting as 0; hashes 1
        // and 2 give 33, and (null, null) gives 0.
        int hashCode = (firstValue == null ? 0 : firstValue.hashCode()) * 31;
        B secondValue = this.second;
        if (secondValue != null) {
            secondHash = secondValue.hashCode();
        }
        return hashCode + secondHash;
    }

    public final String toString() {
        return "(" + this.first + ", " + this.second + ')';
    }
}
