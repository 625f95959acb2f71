/*
 * An unchecked exception that carries only a message.
 */
package unnamed;

public final class RequirementException extends RuntimeException {
    public RequirementException(String message) {
        super(message);
    }
}
