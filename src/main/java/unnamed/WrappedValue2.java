/*
 * Passes its single value straight to the ValueHolder base constructor and adds nothing else.
 */
package unnamed;

public final class WrappedValue2 extends ValueHolder {
    public WrappedValue2(Object value) {
        super(value);
    }
}
