/*
 * Entitlement error carrying only a message, which is passed to BaseException.
 */
package unnamed;

public final class EntitlementException extends BaseException {

    public EntitlementException(String message) {
        super(message);
    }
}
