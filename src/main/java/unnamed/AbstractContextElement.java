package unnamed;

public abstract class AbstractContextElement implements KeyedItem {
    private final ContextKey key;

    public AbstractContextElement(ContextKey key) {
        this.key = key;
    }

    @Override
    public <E extends KeyedItem> E get(ContextKey key) {
        return (E) KeyManagerBase.getElement(this, key);
    }

    @Override
    public final ContextKey getKey() {
        return this.key;
    }

    @Override
    public ContextMap minusKey(ContextKey key) {
        return KeyManagerBase.minusKeyOf(this, key);
    }

    @Override
    public final <R> R fold(R r, SuspendFunction2 operation) {
        return (R) operation.invoke(r, this);
    }

    @Override
    public final ContextMap plus(ContextMap context) {
        return KeyManagerBase.plusContext(this, context);
    }
}
