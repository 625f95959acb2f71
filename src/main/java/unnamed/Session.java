/*
 * Immutable record of a session's start and operation sequence numbers, stop-request count, server
 * guid and manual-selection nonce, with value equality over all five fields.
 */
package unnamed;

public final class Session {
    public final long startSequence;

    public final long operationSequence;

    public final long stopRequestCount;

     public final String serverGuid;

     public final String manualSelectionNonce;

    public Session(long startSequence, long operationSequence, long stopRequestCount, String serverGuid, String manualSelectionNonce) {
        this.startSequence = startSequence;
        this.operationSequence = operationSequence;
        this.stopRequestCount = stopRequestCount;

        this.serverGuid = serverGuid;
        this.manualSelectionNonce = manualSelectionNonce;
    }

    /**
     * Returns a copy with new start and operation sequences, keeping the other three fields of
     * session.
     */
    public static Session withSequences(Session session, long startSequence, long operationSequence) {
        return new Session(startSequence, operationSequence, session.stopRequestCount, session.serverGuid, session.manualSelectionNonce);
    }

    /**
     * Folds the fields in declaration order with multiplier 31 through StringHelpers, then adds
     * the nonce hash; both strings must be non-null here and in equals.
     */
    public int hashCode() {
        int startHash = StringHelpers.hashLongCombine(Long.hashCode(this.startSequence) * 31,
                operationSequence, 31);

        int stopHash = StringHelpers.hashLongCombine(startHash, stopRequestCount, 31);
        int serverHash = StringHelpers.hashStringCombine(stopHash, serverGuid, 31);
        return serverHash + manualSelectionNonce.hashCode();

    }

    @Override

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Session) {
            Session session = (Session) obj;
            // The longs are compared with ==, the strings with equals.
            return this.startSequence == session.startSequence && this.operationSequence == session.operationSequence && this.stopRequestCount == session.stopRequestCount && this.serverGuid.equals(session.serverGuid) && this.manualSelectionNonce.equals(session.manualSelectionNonce);
        }
        return false;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("Session(startSequence=");
        sb.append(startSequence).append(", operationSequence=");
        sb.append(operationSequence).append(", stopRequestCount=");
        sb.append(stopRequestCount).append(", serverGuid=").append(serverGuid);
        sb.append(", manualSelectionNonce=").append(manualSelectionNonce).append(")");
        return sb.toString();
    }

}
