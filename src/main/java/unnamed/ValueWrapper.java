/*
 * Concrete ValueHolder that passes its object straight to the base constructor and adds nothing.
 */
package unnamed;

public final class ValueWrapper
extends ValueHolder {
    public ValueWrapper(Object object) {
        super(object);
    }
}
