/*
 * Immutable value holding three generation counters, with equality, hashing and text built from
 * all three.
 */
package unnamed;

public final class EntitlementVerificationSnapshot {
    public final long requestedGeneration;
    public final long appliedGeneration;
    public final long reconciledFailureGeneration;

    /**
     * Arguments map in order: j to requestedGeneration, j2 to appliedGeneration, j3 to
     * reconciledFailureGeneration.
     */
    public EntitlementVerificationSnapshot(long j, long j2, long j3) {
        this.requestedGeneration = j;
        this.appliedGeneration = j2;
        this.reconciledFailureGeneration = j3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EntitlementVerificationSnapshot)) {
            return false;
        }
        EntitlementVerificationSnapshot entitlementVerificationSnapshot = (EntitlementVerificationSnapshot) obj;
        // The fields are compared in declaration order, and the first mismatch returns false.
        if (this.requestedGeneration != entitlementVerificationSnapshot.requestedGeneration) {
            return false;
        }
        if (this.appliedGeneration != entitlementVerificationSnapshot.appliedGeneration) {
            return false;
        }
        if (this.reconciledFailureGeneration != entitlementVerificationSnapshot.reconciledFailureGeneration) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The requested hash times 31 is folded with appliedGeneration, then the reconciled hash
        // is added. Every field that equals compares feeds the hash, so equal snapshots hash
        // alike.
        return Long.hashCode(this.reconciledFailureGeneration) + StringHelpers.hashLongCombine(Long.hashCode(this.requestedGeneration) * 31, this.appliedGeneration, 31);
    }

    @Override
    public final String toString() {
        // Judging by the appends that follow, this starts the text with the prefix, the requested
        // value and the next label. For example, (1, 2, 3) reads
        // EntitlementVerificationSnapshot(requestedGeneration=1, appliedGeneration=2,
        // reconciledFailureGeneration=3).
        StringBuilder m = UrlFormatter.buildLongString(this.requestedGeneration, "EntitlementVerificationSnapshot(requestedGeneration=", ", appliedGeneration=");
        m.append(this.appliedGeneration);
        m.append(", reconciledFailureGeneration=");
        m.append(this.reconciledFailureGeneration);
        m.append(")");
        return m.toString();
    }
}
