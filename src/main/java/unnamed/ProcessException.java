package unnamed;

/**
 * Checked exception carrying a message and, optionally, the underlying cause.
 */
public final class ProcessException extends Exception {
    public ProcessException(String message) {
        super(message);
    }

    public ProcessException(String message, Throwable cause) {
        super(message, cause);
    }
}
