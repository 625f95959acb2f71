/*
 * Immutable record of a pending VPN start, made of a token, a server guid and a sequence number,
 * with equality, hashing and toString over all three.
 */
package unnamed;

public final class PendingVpnStartOperation {
    public final String operationToken;
    public final String serverGuid;
    public final long sequence;

    public PendingVpnStartOperation(long sequence, String operationToken, String serverGuid) {
        this.operationToken = operationToken;
        this.serverGuid = serverGuid;
        this.sequence = sequence;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            // operationToken is dereferenced directly, so it must be non-null; serverGuid goes
            // through CheckUtils.areEqual instead.
            return (other instanceof PendingVpnStartOperation) && operationToken.equals(((PendingVpnStartOperation) other).operationToken) && CheckUtils.areEqual(serverGuid, ((PendingVpnStartOperation) other).serverGuid) && sequence == ((PendingVpnStartOperation) other).sequence;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The sequence hash is added to a combination seeded with 31 times the token hash, which
        // keeps it consistent with equals.
        return Long.hashCode(sequence) + StringHelpers.hashStringCombine(operationToken.hashCode() * 31, serverGuid, 31);
    }

    public String toString() {
        return FormatUtils.appendAndClose(StringHelpers.newBuilderFiveStrings("PendingVpnStartOperation(operationToken=", operationToken, ", serverGuid=", serverGuid, ", sequence="), this.sequence, ")");
    }
}
