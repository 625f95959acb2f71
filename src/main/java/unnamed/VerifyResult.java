package unnamed;

/** How a check of the stored entitlement proof ended. */
public enum VerifyResult { VALID, INVALID, RETRYABLE_FAILURE }
