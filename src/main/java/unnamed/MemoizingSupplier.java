/*
 * Computes a value from a delegate supplier once, then returns the cached value. ABSENT marks that
 * the delegate has already run. The volatile read provides a fast path that takes no lock, and the
 * synchronized recheck lets only one thread call the delegate.
 */
package unnamed;

public final class MemoizingSupplier implements ValueSupplier2 {
    public static final ValueSupplier2 ABSENT = () -> { throw new IllegalStateException(); };
    public volatile ValueSupplier2 delegate;
    public Object value;

    @Override
    public final Object get() {
        ValueSupplier2 absent;

        absent = ABSENT;
        ValueSupplier2 current = this.delegate;

        if (current != absent) {
            synchronized(this) {
                // Rechecked under the lock because another thread may have finished the
                // computation between the first read and entry into the block.
                if (this.delegate != absent) {
                    Object value = this.delegate.get();
                    this.value = value;
                    this.delegate = absent;

                    return value;
                }
            }
        }

        return this.value;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Suppliers.memoize(");
        Object shown = this.delegate;

        // Once computed, the delegate has been replaced by ABSENT, so the cached value is shown
        // instead.
        if (shown == ABSENT) {
            StringBuilder inner = new StringBuilder("<supplier that returned ");
            inner.append(this.value);
            inner.append(">");
            shown = inner.toString();
        }

        sb.append(shown);
        sb.append(")");

        return sb.toString();
    }
}
