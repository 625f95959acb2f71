/*
 * Immutable snapshot of stored entitlement data: an entitlement record string, a legacy active
 * flag and a legacy verification time. Each value is paired with a flag saying whether it was
 * present. equals, hashCode and toString all cover the same six fields, so two snapshots match
 * only when every value and every presence flag matches.
 */
package unnamed;

public final class PremiumEntitlementStoredState
{
    public final String entitlementRecord;
    public final boolean entitlementRecordPresent;
    public final boolean legacyActive;
    public final boolean legacyActivePresent;
    public final long legacyVerifiedAt;
    public final boolean legacyVerifiedAtPresent;
    
    /**
     * The parameter order differs from the field order: the long comes first, then the record, and
     * the three boolean pairs are interleaved. Callers passing positional booleans must follow
     * this exact order.
     */
    public PremiumEntitlementStoredState(final long legacyVerifiedAt, final String entitlementRecord, final boolean entitlementRecordPresent, final boolean legacyActivePresent, final boolean legacyActive, final boolean legacyVerifiedAtPresent) {
        this.entitlementRecordPresent = entitlementRecordPresent;
        this.entitlementRecord = entitlementRecord;
        this.legacyActivePresent = legacyActivePresent;
        this.legacyActive = legacyActive;
        this.legacyVerifiedAtPresent = legacyVerifiedAtPresent;
        this.legacyVerifiedAt = legacyVerifiedAt;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (o instanceof PremiumEntitlementStoredState) {
                final PremiumEntitlementStoredState premiumEntitlementStoredState = (PremiumEntitlementStoredState)o;
                // The presence flags and values are compared independently, so two snapshots with
                // a false presence flag still differ if their stored values differ.
                if (this.entitlementRecordPresent == premiumEntitlementStoredState.entitlementRecordPresent && CheckUtils.areEqual(this.entitlementRecord, premiumEntitlementStoredState.entitlementRecord) && this.legacyActivePresent == premiumEntitlementStoredState.legacyActivePresent && this.legacyActive == premiumEntitlementStoredState.legacyActive && this.legacyVerifiedAtPresent == premiumEntitlementStoredState.legacyVerifiedAtPresent && this.legacyVerifiedAt == premiumEntitlementStoredState.legacyVerifiedAt) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
    
    @Override
    public final int hashCode() {
        // Builds the hash in the same field order that equals checks. A null record contributes 0,
        // the three booleans are folded through HashHelpers, and the long's hash is added last.
        final int n = Boolean.hashCode(this.entitlementRecordPresent) * 31;
        final String entitlementRecord = this.entitlementRecord;
        int hashCode;
        if (entitlementRecord == null) {
            hashCode = 0;
        }
        else {
            hashCode = entitlementRecord.hashCode();
        }
        final int i = HashHelpers.hashBooleanCombine(HashHelpers.hashBooleanCombine(HashHelpers.hashBooleanCombine((n + hashCode) * 31, 31, this.legacyActivePresent), 31, this.legacyActive), 31, this.legacyVerifiedAtPresent);
        return Long.hashCode(this.legacyVerifiedAt) + i;
    }
    
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("PremiumEntitlementStoredState(entitlementRecordPresent=");
        sb.append(this.entitlementRecordPresent);
        sb.append(", entitlementRecord=");
        sb.append(this.entitlementRecord);
        sb.append(", legacyActivePresent=");
        sb.append(this.legacyActivePresent);
        sb.append(", legacyActive=");
        sb.append(this.legacyActive);
        sb.append(", legacyVerifiedAtPresent=");
        sb.append(this.legacyVerifiedAtPresent);
        sb.append(", legacyVerifiedAt=");
        sb.append(this.legacyVerifiedAt);
        sb.append(')');
        return sb.toString();
    }
}
