/*
 * Caches a ValueSupplier2's result: get uses double-checked locking on a private lock so the
 * delegate is called once, and later calls return the stored value; toString shows the delegate
 * before that and the cached result after.
 */
package unnamed;

import java.io.Serializable;

public final class MemoizingSupplier2 implements Serializable, ValueSupplier2 {
    public final ValueSupplier2 delegate;
    public final transient Object lock = new Object();
    /**
     * Volatile and written after value, so a thread that reads true also sees the stored value
     * without taking the lock.
     */
    public transient volatile boolean initialized;
    public transient Object value;

    public MemoizingSupplier2(ValueSupplier2 valueSupplier) {
        this.delegate = valueSupplier;
    }

    @Override
    public final Object get() {
        if (!this.initialized) {
            synchronized (this.lock) {
                // Second check inside the lock stops a thread that waited for the lock from
                // calling the delegate again.
                if (!this.initialized) {
                    Object result = this.delegate.get();
                    this.value = result;
                    this.initialized = true;
                    return result;
                }
            }
        }
        return this.value;
    }

    @Override
    public final String toString() {
        String description;
        StringBuilder sb = new StringBuilder("Suppliers.memoize(");
        if (this.initialized) {
            description = Tasks.concat("<supplier that returned ", String.valueOf(this.value), ">");
        } else {
            description = this.delegate.toString();
        }
        sb.append(description);
        sb.append(")");
        return sb.toString();
    }
}
