/*
 * A ViewCheck variant that carries a cause Throwable, rejecting null at construction.
 */
package unnamed;

public final class HiddenViewMarker extends ViewCheck {
    public final Throwable cause;

    public HiddenViewMarker(Throwable cause) {
        super();
        cause.getClass();
        this.cause = cause;
    }
}
