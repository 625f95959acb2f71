/*
 * Checked exception carrying a message and an optional cause, such as a TaskException.
 */
package unnamed;

public final class RequestException extends Exception {

	public RequestException(String name) {
		super(name);
	}

	public RequestException(String name,
			TaskException retryDecision) {
		super(name, retryDecision);
	}

	public RequestException(String message,
			int code) {
		this(message);
	}

	public RequestException(String message,
			Throwable reason) {
		super(message, reason);
	}
}
