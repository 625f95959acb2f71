/*
 * An immutable value of three booleans about a storage commit, with equals, hashCode and toString
 * defined over all three fields. toString prints under the name EntitlementStorageCommitAttempt.
 */
package unnamed;

public final class EntitlementFlags {
    
    public final boolean writeAccepted;
    public final boolean syncCompleted;
    public final boolean readBackMatches;

    public EntitlementFlags(boolean writeAccepted, boolean syncCompleted, boolean readBackMatches) {
        this.writeAccepted = writeAccepted;
        this.syncCompleted = syncCompleted;
        this.readBackMatches = readBackMatches;
    }

    @Override public final String toString() {
        return "EntitlementStorageCommitAttempt(writeAccepted=" + writeAccepted + ", syncCompleted=" + syncCompleted + ", readBackMatches=" + readBackMatches + ")";
    }

    /**
     * Passes writeAccepted's hash times 31, the multiplier 31 and syncCompleted to
     * Tasks.combineHash, then adds readBackMatches' hash. Because the result depends only on the
     * three fields, equal objects hash equally.
     */
    @Override public final int hashCode() {
        return Boolean.hashCode(readBackMatches) + Tasks.combineHash(Boolean.hashCode(writeAccepted) * 31, 31, syncCompleted);
    }

    /**
     * Identity returns true at once; otherwise all three flags must match, and null or any other
     * type is unequal.
     */
    @Override public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EntitlementFlags)) return false;
        EntitlementFlags familyGroupRemoteStorageSnapshot = (EntitlementFlags) obj;
        if (this.writeAccepted != familyGroupRemoteStorageSnapshot.writeAccepted) return false;
        if (this.syncCompleted != familyGroupRemoteStorageSnapshot.syncCompleted) return false;
        return this.readBackMatches == familyGroupRemoteStorageSnapshot.readBackMatches;
    }
}
