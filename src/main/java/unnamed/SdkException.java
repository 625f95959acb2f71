/*
 * Checked exception with no fields or constructors of its own.
 */
package unnamed;

public final class SdkException extends Exception {
}
