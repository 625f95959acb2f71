/*
 * Immutable record of one session. It holds its id, the first session's id, an index, an event
 * timestamp, a data collection status and two installation credentials. Equality compares all
 * seven fields. The hash folds them together in declaration order through helper combiners.
 */
package unnamed;

public final class SessionInfo
{

    public final String sessionId;
    public final String firstSessionId;
    public final int sessionIndex;
    public final long eventTimestampUs;
    public final DataCollectionStatus dataCollectionStatus;
    public final String firebaseInstallationId;
    public final String firebaseAuthenticationToken;

    public SessionInfo(String sessionId, String firstSessionId, int sessionIndex,
            long eventTimestampUs, DataCollectionStatus dataCollectionStatus, String firebaseInstallationId,
            String firebaseAuthenticationToken)
    {

        this.sessionId = sessionId;
        this.firstSessionId = firstSessionId;
        this.sessionIndex = sessionIndex;
        this.eventTimestampUs = eventTimestampUs;
        this.dataCollectionStatus = dataCollectionStatus;
        this.firebaseInstallationId = firebaseInstallationId;
        this.firebaseAuthenticationToken = firebaseAuthenticationToken;
    }

    public final boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        } else if (!(other instanceof SessionInfo))
        {
            return false;
        } else
        {
            SessionInfo otherInfo = (SessionInfo)other;
            // The two ids and the auth token are compared through CheckUtils.areEqual. The status
            // and the installation id call equals on this object's own values, so those two must
            // be non-null here.
            if (!CheckUtils.areEqual(sessionId, otherInfo.sessionId) || !CheckUtils.areEqual(firstSessionId, otherInfo.firstSessionId) || sessionIndex != otherInfo.sessionIndex || eventTimestampUs != otherInfo.eventTimestampUs || !dataCollectionStatus.equals(otherInfo.dataCollectionStatus) || !firebaseInstallationId.equals(otherInfo.firebaseInstallationId) || !CheckUtils.areEqual(firebaseAuthenticationToken, otherInfo.firebaseAuthenticationToken))
            {
                return false;
            }

            return true;
        }
    }

    public final int hashCode()
    {
        // Each step multiplies the running hash by 31 before the next field is folded in, so
        // changing the field order changes the result.
        int idsHash = StringHelpers.hashStringCombine(sessionId.hashCode() * 31, firstSessionId, 31);
        // The index is added before scaling. For example, idsHash 10 and index 2 pass (10 + 2) *
        // 31 = 372 to the next combiner.
        int timedHash = StringHelpers.hashLongCombine((idsHash + sessionIndex) * 31, eventTimestampUs, 31);
        int installationHash = StringHelpers.hashStringCombine((dataCollectionStatus.hashCode() + timedHash) * 31, firebaseInstallationId, 31);
        // The token's hash is added last with no further multiplication.
        return firebaseAuthenticationToken.hashCode() + installationHash;
    }

    public final String toString()
    {
        // Lists every field in declaration order.
        return "SessionInfo(sessionId=" + sessionId + ", firstSessionId=" + firstSessionId + ", sessionIndex=" + sessionIndex + ", eventTimestampUs=" + eventTimestampUs + ", dataCollectionStatus=" + dataCollectionStatus + ", firebaseInstallationId=" + firebaseInstallationId + ", firebaseAuthenticationToken=" + firebaseAuthenticationToken + ")";
    }
}
