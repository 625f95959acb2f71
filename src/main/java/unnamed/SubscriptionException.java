/*
 * Checked exception that declares no constructors or fields, so it carries no message or cause.
 */
package unnamed;

public final class SubscriptionException extends Exception {
}
