/*
 * A final subtype of ReadException whose three constructors pass a message, a cause, or both
 * straight to the superclass.
 */
package unnamed;

public final class DecodeException extends ReadException {
    private static final long serialVersionUID = 1L;

    public DecodeException(String message) {
        super(message);
    }

    public DecodeException(String message, Throwable cause) {
        super(message, cause);
    }

    public DecodeException(Throwable cause) {
        super(cause);
    }
}
