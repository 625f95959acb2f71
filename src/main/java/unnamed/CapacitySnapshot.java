package unnamed;

public final class CapacitySnapshot {
    public final int active, cancelled, dns, http, unknown;
    public final long oldestMs;
    public final Integer legacyActive, legacyRetiring, legacyWaiting;

    public CapacitySnapshot(int active, int cancelled, long oldestMs, int dns, int http, int unknown, Integer legacyActive, Integer legacyRetiring, Integer legacyWaiting) {
        this.active = active;
        this.cancelled = cancelled;
        this.oldestMs = oldestMs;
        this.dns = dns;
        this.http = http;
        this.unknown = unknown;
        this.legacyActive = legacyActive;
        this.legacyRetiring = legacyRetiring;
        this.legacyWaiting = legacyWaiting;
    }
}
