package unnamed;

/**
 * Four distinct outcomes of a verification step, in this declared order.
 */
public enum VerificationResult {
    VERIFIED,
    REJECTED,
    UNAVAILABLE,
    SKIPPED
}
