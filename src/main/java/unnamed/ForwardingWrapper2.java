/*
 * ForwardingBase subclass that keeps the Delegate it is given in a final field.
 */
package unnamed;

public final class ForwardingWrapper2 extends ForwardingBase {
    public final Delegate delegate;

    public ForwardingWrapper2(Delegate delegate2) {
        this.delegate = delegate2;
    }
}
