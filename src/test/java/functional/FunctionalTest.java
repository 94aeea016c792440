/*
 * Unit tests for Lazy, Pair and Result.Failure. They cover when Lazy computes and retries, how
 * Pair handles equality, hashing and printing with nulls, and how Failure handles identity-based
 * equality and refuses a null exception.
 */
package functional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class FunctionalTest {
    @Test
    public void lazyComputesOnceRetriesAfterFailureAndPrintsWithoutComputing() {
        // A one-element array lets the lambda change the call count.
        int[] calls = {0};
        // The initializer fails on its first call and returns "value" on every later call.
        Lazy<String> lazy = new Lazy<>(() -> {
            if (calls[0]++ == 0) {
                throw new IllegalStateException("first try fails");
            }
            return "value";
        });
        // toString before first use gives a fixed text and does not run the initializer, as the
        // count of 0 shows.
        assertEquals("Lazy value not initialized yet.", lazy.toString());
        assertEquals(0, calls[0]);
        // A failed computation leaves Lazy unset, so the next getValue runs the initializer again.
        assertThrows(IllegalStateException.class, lazy::getValue);
        assertEquals("value", lazy.getValue());
        assertEquals("value", lazy.getValue());
        assertEquals("value", lazy.toString());
        // Two calls: the failed one and the one that succeeded; later reads and toString use the
        // stored value.
        assertEquals(2, calls[0]);
    }

    @Test
    public void pairComparesHashesAndPrintsBothFieldsNullsIncluded() {
        assertEquals(new Pair<>(1, "a"), new Pair<>(1, "a"));
        assertNotEquals(new Pair<>(1, "a"), new Pair<>(1, "b"));
        assertNotEquals(new Pair<>(1, "a"), new Pair<>(2, "a"));
        assertNotEquals(new Pair<>(null, "a"), new Pair<>(1, "a"));
        assertEquals(new Pair<>(null, null), new Pair<>(null, null));
        // A string with the same text is not equal to a Pair.
        assertNotEquals(new Pair<>(1, 2), "(1, 2)");
        // 31 * 1 + 2 = 33, using Integer hashes that equal their values.
        assertEquals(33, new Pair<>(1, 2).hashCode());
        // Null fields count as hash 0.
        assertEquals(0, new Pair<>(null, null).hashCode());
        assertEquals("(1, null)", new Pair<>(1, null).toString());
    }

    @Test
    public void resultFailureHoldsItsExceptionAndRefusesNull() {
        IllegalStateException exception = new IllegalStateException("boom");
        Result.Failure failure = new Result.Failure(exception);
        assertEquals(failure, new Result.Failure(exception));
        // Exceptions compare by identity, so a new exception with the same message makes a
        // different Failure.
        assertNotEquals(failure, new Result.Failure(new IllegalStateException("boom")));
        assertNotEquals(failure, exception);
        assertEquals(exception.hashCode(), failure.hashCode());
        assertEquals("Failure(java.lang.IllegalStateException: boom)", failure.toString());
        assertSame(exception, Result.exceptionOrNull(failure));
        // exceptionOrNull gives null for anything that isn't a Failure, null included.
        assertNull(Result.exceptionOrNull(exception));
        assertNull(Result.exceptionOrNull(null));
        assertThrows(NullPointerException.class, () -> new Result.Failure(null));
    }
}
