package unnamed;

/**
 * Checked exception type that adds no fields or behaviour to Exception.
 */
public final class SetupException extends Exception {
}
