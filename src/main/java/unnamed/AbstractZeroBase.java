/*
 * Abstract BinderBase subclass whose constructor passes 0 to its parent; ZERO also holds 0.
 */
package unnamed;

public abstract class AbstractZeroBase extends BinderBase implements RemoteServiceInterface2 {
    public static final int ZERO;

    protected AbstractZeroBase() {
        super(0);
    }

    static {
        ZERO = 0;
    }
}
