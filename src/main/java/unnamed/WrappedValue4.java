/*
 * Adds nothing to ValueHolder; it only passes the value to its constructor.
 */
package unnamed;

public final class WrappedValue4 extends ValueHolder {

    public WrappedValue4( Object value ) {
		super( value );
    }
}
