/*
 * Holds a value that the initializer computes at most once, on the first getValue call. _value
 * starts as the UNINITIALIZED sentinel, and readers check it without locking. Only a caller that
 * finds the sentinel takes the lock, checks again, runs the initializer, stores the result and
 * then drops the initializer.
 */
package functional;

import java.io.Serializable;

import checks.Preconditions;
import function.Initializer;
import layout.UninitializedValue;

public final class Lazy<T> implements Serializable {
    public volatile Object _value;
    public final Object lock;
    public Initializer<? extends T> initializer;

    public final String toString() {
        if (this._value != UninitializedValue.UNINITIALIZED) {
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }

    public Lazy(Initializer<? extends T> initializer) {
        this.initializer = initializer;
        this._value = UninitializedValue.UNINITIALIZED;
        this.lock = this;
    }

    public final T getValue() {
        Object current = this._value;
        UninitializedValue uninitializedValue = UninitializedValue.UNINITIALIZED;
        if (current != uninitializedValue) {
            return (T) current;
        }
        Object result;
        synchronized (this.lock) {
            // Read again under the lock, since another thread may have stored the value after the
            // unlocked check.
            result = this._value;
            if (result == uninitializedValue) {
                Initializer<? extends T> pending = this.initializer;
                Preconditions.checkNotNull(pending);
                result = pending.invoke();
                this._value = result;
                this.initializer = null;
            }
        }
        return (T) result;
    }
}
