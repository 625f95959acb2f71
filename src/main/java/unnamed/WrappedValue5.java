/*
 * Final ValueHolder subclass that only passes its object to the base constructor.
 */
package unnamed;

public final class WrappedValue5 extends ValueHolder {
    public WrappedValue5(Object obj) {
        super(obj);
    }
}
