package unnamed;

public final class MemoizingSupplier implements ValueSupplier {
    public static final SentinelSupplier ABSENT = new SentinelSupplier(23);
    public volatile ValueSupplier delegate;
    public Object value;

    @Override
    public final Object get() {
        SentinelSupplier absent;

        absent = ABSENT;
        ValueSupplier current = this.delegate;

        if (current != absent) {
            synchronized(this) {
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
