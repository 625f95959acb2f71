/*
 * Value object pairing a request token with a sequence number, with equality and hashing over both
 * fields.
 */
package unnamed;

public final class PendingVpnStopOperation {
    public final String requestToken;
    public final long sequence;

    /**
     * Parameter order is sequence first and token second, the reverse of the order toString prints
     * them.
     */
    public PendingVpnStopOperation(long j, String str) {
        this.requestToken = str;
        this.sequence = j;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof PendingVpnStopOperation)) {
                return false;
            }
            PendingVpnStopOperation pendingVpnStopOperation = (PendingVpnStopOperation) obj;
            String str = pendingVpnStopOperation.requestToken;
            String str2 = this.requestToken;
            // getClass() on this object's token throws NullPointerException when it is null,
            // before any comparison.
            str2.getClass();
            if (!str2.equals(str) || this.sequence != pendingVpnStopOperation.sequence) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Token hash times 31 plus Long.hashCode of the sequence.
        return Long.hashCode(this.sequence) + (this.requestToken.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "PendingVpnStopOperation(requestToken=" + this.requestToken + ", sequence=" + this.sequence + ")";
    }
}
