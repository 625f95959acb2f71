/*
 * Value record pairing a sequence number with a service class name, compared and hashed on both
 * fields.
 */
package unnamed;

public final class PersistedVpnStartTarget {
    public final long sequence;
    public final String serviceClassName;

    public PersistedVpnStartTarget(long sequence, String serviceClassName) {
        this.sequence = sequence;
        this.serviceClassName = serviceClassName;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PersistedVpnStartTarget)) {
            return false;
        }
        PersistedVpnStartTarget persistedVpnStartTarget = (PersistedVpnStartTarget) obj;
        // serviceClassName must be non-null here and in hashCode, as both call methods on it.
        return this.sequence == persistedVpnStartTarget.sequence && this.serviceClassName.equals(persistedVpnStartTarget.serviceClassName);
    }

    @Override
    public final int hashCode() {
        // Combines as 31 times the sequence hash plus the name hash; sequence 1 gives 31 plus the
        // name's hash.
        return (Long.hashCode(this.sequence) * 31) + this.serviceClassName.hashCode();
    }

    @Override
    public final String toString() {
        return "PersistedVpnStartTargetRecord(sequence=" + this.sequence + ", serviceClassName=" + this.serviceClassName + ")";
    }
}
