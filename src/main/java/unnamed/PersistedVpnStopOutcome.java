/*
 * Immutable pair of a RecordState outcome and a sequence number, with value equality over both.
 */
package unnamed;

public final class PersistedVpnStopOutcome {
    public final RecordState outcome;
    public final long sequence;

    public PersistedVpnStopOutcome(RecordState recordState, long sequence) {
        this.outcome = recordState;
        this.sequence = sequence;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PersistedVpnStopOutcome)) {
            return false;
        }
        PersistedVpnStopOutcome persistedVpnStopOutcome = (PersistedVpnStopOutcome) obj;
        // The outcome is compared by reference, so two records match only when they hold the same
        // RecordState object and the same sequence.
        return this.outcome == persistedVpnStopOutcome.outcome && this.sequence == persistedVpnStopOutcome.sequence;
    }

    public final int hashCode() {
        // hashCode calls outcome.hashCode(), so it needs a non-null outcome, although equals
        // accepts null.
        return Long.hashCode(this.sequence) + (this.outcome.hashCode() * 31);
    }

    public final String toString() {
        return "PersistedVpnStopOutcomeRecord(outcome=" + this.outcome + ", sequence=" + this.sequence + ")";
    }
}
