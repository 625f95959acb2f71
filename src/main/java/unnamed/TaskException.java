/*
 * Checked exception, created either bare or wrapping a cause.
 */
package unnamed;

public final class TaskException extends Exception {
    public TaskException() {
    }

    public TaskException(Throwable cause) {
        super(cause);
    }
}
