/*
 * Holds one value by handing it unchanged to the ValueHolder constructor.
 */
package unnamed;

public final class WrappedValue3 extends ValueHolder {
    public WrappedValue3(Object obj) {
        super(obj);
    }
}
