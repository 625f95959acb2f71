/*
 * Immutable session record: two ids, an index and a start timestamp in microseconds, with value
 * equality, hashing and text over all four.
 */
package unnamed;

public final class SessionDetails {
    public final String sessionId;
    public final String firstSessionId;
    public final int sessionIndex;
    public final long sessionStartTimestampUs;

    /**
     * Argument order differs from field order, because the timestamp comes first. Both ids must be
     * non-null: getClass throws NullPointerException otherwise.
     */
    public SessionDetails(long j, String str, String str2, int i) {
        str.getClass();
        str2.getClass();
        this.sessionId = str;
        this.firstSessionId = str2;
        this.sessionIndex = i;
        this.sessionStartTimestampUs = j;
    }

    @Override
    public final boolean equals(Object obj) {
        // When both references are the same object, all checks are skipped and the method reaches
        // return true.
        if (this != obj) {
            if (!(obj instanceof SessionDetails)) {
                return false;
            }
            SessionDetails sessionDetails = (SessionDetails) obj;
            // The ids are compared through CheckUtils.equal, while the index and timestamp use !=.
            if (!CheckUtils.equal(this.sessionId, sessionDetails.sessionId)) {
                return false;
            }
            if (!CheckUtils.equal(this.firstSessionId, sessionDetails.firstSessionId)) {
                return false;
            }
            if (this.sessionIndex != sessionDetails.sessionIndex) {
                return false;
            }
            if (this.sessionStartTimestampUs != sessionDetails.sessionStartTimestampUs) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // sessionId's hash times 31 is folded with firstSessionId, then with sessionIndex, and
        // finally the timestamp hash is added. All four fields that equals compares feed the hash.
        return Long.hashCode(this.sessionStartTimestampUs) + UrlFormatter.hashCombine(this.sessionIndex, StringHelpers.hashStringCombine(this.sessionId.hashCode() * 31, this.firstSessionId, 31), 31);
    }

    @Override
    public final String toString() {
        return "SessionDetails(sessionId=" + this.sessionId + ", firstSessionId=" + this.firstSessionId + ", sessionIndex=" + this.sessionIndex + ", sessionStartTimestampUs=" + this.sessionStartTimestampUs + ")";
    }
}
