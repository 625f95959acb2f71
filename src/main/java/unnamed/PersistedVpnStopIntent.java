/*
 * Immutable value pairing a request token with a sequence floor; equality, hashing and its text
 * form are all built from both fields.
 */
package unnamed;

public final class PersistedVpnStopIntent {
    public final String requestToken;
    public final long sequenceFloor;

    /**
     * The constructor takes the floor first and the token second, the reverse of the field order.
     */
    public PersistedVpnStopIntent(long sequenceFloor, String requestToken) {
        this.requestToken = requestToken;
        this.sequenceFloor = sequenceFloor;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PersistedVpnStopIntent)) {
            return false;
        }
        PersistedVpnStopIntent persistedVpnStopIntent = (PersistedVpnStopIntent) obj;
        // Both fields must match, so the same token with a different floor is unequal.
        return CheckUtils.areEqual(this.requestToken, persistedVpnStopIntent.requestToken) && this.sequenceFloor == persistedVpnStopIntent.sequenceFloor;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // requestToken must be non-null here. For example, token "a" (hash 97) with floor 5 gives
        // 5 + 97 * 31 = 3012.
        return Long.hashCode(this.sequenceFloor) + (this.requestToken.hashCode() * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        String str = this.requestToken;
        long j = this.sequenceFloor;
        StringBuilder sb = new StringBuilder();
        sb.append("PersistedVpnStopIntent(requestToken=");
        sb.append(str);
        sb.append(", sequenceFloor=");
        sb.append(j);
        sb.append(")");
        return sb.toString();
    }
}
