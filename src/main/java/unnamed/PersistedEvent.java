/*
 * Immutable value pairing a stored id with its transport context and event, with field-wise
 * equality, a matching hash and a readable string form.
 */
package unnamed;

public final class PersistedEvent {
    public final long id;
    public final TransportContext transportContext;
    public final TransportEvent event;

    public PersistedEvent(long l, TransportContext transportContext, TransportEvent event) {
        this.id = l;
        this.transportContext = transportContext;
        this.event = event;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof PersistedEvent) {
            PersistedEvent other = (PersistedEvent) object;
            // All three fields must match; because equals is called directly on the context and
            // the event, a null in either throws NullPointerException.
            if (this.id == other.id && this.transportContext.equals(other.transportContext) && this.event.equals(other.event)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long l = this.id;
        // The id's high and low 32 bits are folded, then each field is XOR-mixed with multiplier
        // 1000003; for example, id 1 gives (1 ^ 1000003) * 1000003 before the context hash is
        // mixed in.
        int i = (((int) (l >>> 32 ^ l) ^ 1000003) * 1000003 ^ this.transportContext.hashCode()) * 1000003;
        return this.event.hashCode() ^ i;
    }

    @Override
    public final String toString() {
        return "PersistedEvent{id=" + this.id + ", transportContext=" + this.transportContext + ", event=" + this.event + "}";
    }
}
