/*
 * Value object pairing an apply status with an optional entitlement transition. Equality, hashing
 * and text are built from both fields.
 */
package unnamed;

public final class EntitlementVerificationResult {
    public final ApplyResult status;
    public final EntitlementTransition transition;

    /**
     * Status-only result: transition stays null.
     */
    public EntitlementVerificationResult(ApplyResult status) {
        this.status = status;
        this.transition = null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EntitlementVerificationResult)) {
            return false;
        }
        EntitlementVerificationResult other = (EntitlementVerificationResult) obj;
        // Status is compared by reference. Transitions are compared with CheckUtils.areEqual,
        // which lets a null transition take part.
        if (this.status != other.status) {
            return false;
        }
        return CheckUtils.areEqual(this.transition, other.transition);
    }

    @Override
    public final int hashCode() {
        // status must be non-null or hashCode throws. A null transition adds 0, so such a result
        // hashes to status.hashCode() * 31.
        int hashCode = this.status.hashCode() * 31;
        EntitlementTransition transition = this.transition;
        return hashCode + (transition != null ? transition.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "PremiumEntitlementVerificationApplyResult(status=" + this.status + ", transition=" + this.transition + ')';
    }

    public EntitlementVerificationResult(ApplyResult status, EntitlementTransition transition) {
        this.status = status;
        this.transition = transition;
    }
}
