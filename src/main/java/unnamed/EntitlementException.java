/*
 * Entitlement error carrying only a message, which is passed to RuntimeException.
 */
package unnamed;

public final class EntitlementException extends RuntimeException {

    public EntitlementException(String message) {
        super(message);
    }
}
