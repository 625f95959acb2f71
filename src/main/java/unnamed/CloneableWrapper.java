/*
 * Wraps a WrappedValue held by the base class; wrapped() returns it and clone() delegates to
 * copyWrapper().
 */
package unnamed;

public final class CloneableWrapper extends WrapperBase implements ValueHolder {
    @Override
    public final Object clone() {
        return copyWrapper();
    }

    public CloneableWrapper(WrappedValue wrappedValue) {
        super(wrappedValue);
    }

    @Override
    public final WrappedValue wrapped() {
        return this.value;
    }
}
