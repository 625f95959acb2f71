/*
 * Immutable value pairing an installation key hash and a device id with a route preference flag,
 * with equality, hashing and text over all three.
 */
package unnamed;

public final class VerifiedExternalRouteObservation {
    public final String installationKeyHash;
    public final String deviceId;
    public final boolean preferHongKong;

    public VerifiedExternalRouteObservation(String str, String str2, boolean z) {
        this.installationKeyHash = str;
        this.deviceId = str2;
        this.preferHongKong = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof VerifiedExternalRouteObservation) {
            VerifiedExternalRouteObservation verifiedExternalRouteObservation = (VerifiedExternalRouteObservation) obj;
            // The strings are compared with equals and the flag with ==. Null or another class
            // fails instanceof and falls through to false.
            if (this.installationKeyHash.equals(verifiedExternalRouteObservation.installationKeyHash) && this.deviceId.equals(verifiedExternalRouteObservation.deviceId) && this.preferHongKong == verifiedExternalRouteObservation.preferHongKong) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The key hash's hash times 31 is folded with deviceId, then the flag's hash is added.
        // This covers the same three fields that equals checks.
        return Boolean.hashCode(this.preferHongKong) + StringHelpers.hashStringCombine(this.installationKeyHash.hashCode() * 31, this.deviceId, 31);
    }

    @Override
    public final String toString() {
        // Judging by the call that follows, the five pieces are joined in order, then the flag and
        // the closing parenthesis are appended.
        StringBuilder m = StringHelpers.newBuilderFiveStrings("VerifiedExternalRouteObservation(installationKeyHash=", this.installationKeyHash, ", deviceId=", this.deviceId, ", preferHongKong=");
        return StringHelpers.appendBooleanToBuilder(m, this.preferHongKong, ")");
    }
}
