/*
 * Declares three enum constants with no fields or methods, with ordinals 0 to 2 in order.
 */
package unnamed;

public enum ApplyResult {
    APPLIED,
    STALE,
    RETRYABLE_FAILURE
}
