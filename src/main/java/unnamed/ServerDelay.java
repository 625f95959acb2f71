/*
 * Mutable pair of a server guid and a test delay in milliseconds, with value equality.
 */
package unnamed;

public final class ServerDelay {
    public String guid;
    public long testDelayMillis;

    @Override
    public String toString() {
        return "ServerDelay(guid=" + this.guid + ", testDelayMillis=" + this.testDelayMillis + ")";
    }

    @Override
    public int hashCode() {
        // The hash is 31 times the guid hash plus the delay folded from 64 to 32 bits; guid must
        // be non-null here and in equals.
        int i = this.guid.hashCode() * 31;
        long j = this.testDelayMillis;
        return i + ((int) (j ^ (j >>> 32)));
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ServerDelay) {
            ServerDelay serverDelay = (ServerDelay) obj;
            return this.guid.equals(serverDelay.guid) &&
                                        this.testDelayMillis == serverDelay.testDelayMillis;
        }
        return false;
    }
}
