/*
 * Holds one connection attempt for a ConnectCandidate: a label, a random UUID string, a finished
 * flag and a timestamp that starts at 0.
 */
package unnamed;

import java.util.UUID;

public final class ConnectRequest {
    public final ConnectCandidate origin;
    public final String label;
    public boolean finished;
    public final String uuid;
    public long timestampMillis;

    public ConnectRequest(final ConnectCandidate origin, final String label) {
        final String name = UUID.randomUUID().toString();
        name.getClass();
        // A null origin throws a NullPointerException here; label may be null.
        origin.getClass();
        this.origin = origin;
        this.label = label;
        this.finished = false;
        this.uuid = name;
        this.timestampMillis = 0L;
    }
}
