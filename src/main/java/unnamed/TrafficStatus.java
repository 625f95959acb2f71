/*
 * Immutable pair of proxy and direct speed strings with value equality, a matching hash and a
 * readable toString.
 */
package unnamed;

public final class TrafficStatus {
    public final String directSpeed;
    public final String proxySpeed;

    /**
     * The proxy speed comes first in the parameters, but the direct speed is the first field.
     */
    public TrafficStatus(String proxySpeed, String directSpeed) {
        this.proxySpeed = proxySpeed;
        this.directSpeed = directSpeed;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TrafficStatus)) {
            return false;
        }
        TrafficStatus trafficStatus = (TrafficStatus) obj;
        return CheckUtils.areEqual(this.proxySpeed, trafficStatus.proxySpeed) && CheckUtils.areEqual(this.directSpeed, trafficStatus.directSpeed);
    }

    @Override
    public final int hashCode() {
        String proxy = this.proxySpeed;
        int hashCode = (proxy == null ? 0 : proxy.hashCode()) * 31;
        String direct = this.directSpeed;
        return hashCode + (direct != null ? direct.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return StringHelpers.concatFive("TrafficStatus(proxySpeed=", this.proxySpeed, ", directSpeed=", this.directSpeed, ")");
    }
}
