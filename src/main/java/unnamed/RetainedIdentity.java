/*
 * Immutable value pairing a guid with the time it was added, compared by both fields.
 */
package unnamed;

public final class RetainedIdentity {
    public final long addedTime;
    public final String guid;

    public RetainedIdentity(long addedTime, String guid) {
        this.guid = guid;
        this.addedTime = addedTime;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RetainedIdentity)) {
            return false;
        }
        RetainedIdentity retainedIdentity = (RetainedIdentity) o;
        // Two identities are equal only when both guid and addedTime match.
        return CheckUtils.areEqual(this.guid, retainedIdentity.guid) && this.addedTime == retainedIdentity.addedTime;
    }

    @Override
    public final int hashCode() {
        // Uses the same two fields as equals, so equal identities hash alike.
        return Long.hashCode(this.addedTime) + (this.guid.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "RetainedIdentity(guid=" + this.guid + ", addedTime=" + this.addedTime + ")";
    }
}
