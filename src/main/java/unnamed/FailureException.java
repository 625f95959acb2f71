/*
 * A runtime exception that carries a required FailureCause; a null cause throws
 * NullPointerException from getClass.
 */
package unnamed;

abstract public class FailureException extends RuntimeException {
	public final FailureCause cause;
	public FailureException(FailureCause failureCause, String message) {
		super(message);
		failureCause.getClass();
		cause = failureCause;
	}
}
