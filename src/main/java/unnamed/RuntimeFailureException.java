/*
 * Unchecked exception that passes its message, and an optional cause, straight to
 * RuntimeException.
 */
package unnamed;

@SuppressWarnings("serial")
public final class RuntimeFailureException extends RuntimeException {

    public RuntimeFailureException(String message) {
        super(message);
    }

    public RuntimeFailureException(String message, Throwable cause) {
        super(message, cause);
    }
}
