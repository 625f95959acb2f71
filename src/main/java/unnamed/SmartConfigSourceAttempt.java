/*
 * Immutable value recording one configuration source's attempt: its id, the outcome and an
 * optional failure kind, with equality and hashing over all three fields.
 */
package unnamed;

public final class SmartConfigSourceAttempt {
    public final String sourceId;
    public final SmartConfigOutcome outcome;
    public final SmartConfigFailureKind failureKind;

    public SmartConfigSourceAttempt(String sourceId, SmartConfigOutcome outcome, SmartConfigFailureKind failureKind) {
        // Only outcome is null-checked here. failureKind may be null, while equals and hashCode
        // call methods on sourceId, so sourceId has to be non-null.
        outcome.getClass();
        this.sourceId = sourceId;
        this.outcome = outcome;
        this.failureKind = failureKind;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SmartConfigSourceAttempt)) {
            return false;
        }
        SmartConfigSourceAttempt smartConfigSourceAttempt = (SmartConfigSourceAttempt) o;
        // outcome and failureKind are compared by identity, and sourceId by equals.
        return this.sourceId.equals(smartConfigSourceAttempt.sourceId) && this.outcome == smartConfigSourceAttempt.outcome && this.failureKind == smartConfigSourceAttempt.failureKind;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier combination, with a null failureKind contributing 0.
        int hashCode = (this.outcome.hashCode() + (this.sourceId.hashCode() * 31)) * 31;
        SmartConfigFailureKind failureKind = this.failureKind;
        return hashCode + (failureKind == null ? 0 : failureKind.hashCode());
    }

    @Override
    public final String toString() {
        return "SmartConfigSourceAttempt(sourceId=" + this.sourceId + ", outcome=" + this.outcome + ", failureKind=" + this.failureKind + ")";
    }
}
