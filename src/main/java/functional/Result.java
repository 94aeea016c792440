/*
 * exceptionOrNull returns the wrapped Throwable when given a Failure and null for any other
 * object. Failure wraps one Throwable and compares, hashes and prints through it.
 */
package functional;

import java.io.Serializable;

import checks.Preconditions;

public final class Result<T> implements Serializable {
    public static final Throwable exceptionOrNull(Object obj) {
        if (obj instanceof Failure) {
            return ((Failure) obj).exception;
        }
        return null;
    }

    public static final class Failure implements Serializable {
        public final Throwable exception;

        public Failure(Throwable exception) {
            Preconditions.checkNotNullParameter(exception, "exception");
            this.exception = exception;
        }

        public final boolean equals(Object obj) {
            return (obj instanceof Failure) && Preconditions.areEqual(this.exception, ((Failure) obj).exception);
        }

        public final int hashCode() {
            // Uses the exception's own hash, consistent with equals comparing the exceptions.
            return this.exception.hashCode();
        }

        public final String toString() {
            StringBuilder text = new StringBuilder("Failure(");
            text.append(this.exception);
            text.append(')');
            return text.toString();
        }
    }
}
