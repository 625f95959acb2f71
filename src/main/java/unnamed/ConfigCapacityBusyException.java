/*
 * IOException raised when managed config request capacity is busy. It carries a cancelled flag and
 * an optional capacity snapshot, and when the snapshot is present it is rendered into the message
 * as a semicolon-separated key=value suffix.
 */
package unnamed;

import java.io.IOException;

public final class ConfigCapacityBusyException extends IOException
{
    public final boolean cancelled;
    public final CapacitySnapshot stats;
    
    public ConfigCapacityBusyException(final boolean cancelled, final CapacitySnapshot stats) {
        super("Managed config request capacity is busy".concat(statusSuffix(stats)));
        this.cancelled = cancelled;
        this.stats = stats;
    }
    
    /**
     * Returns an empty string for a null snapshot, so the message is just the fixed text;
     * otherwise it returns "; " followed by v=1 and each counter.
     */
    private static String statusSuffix(final CapacitySnapshot snapshot) {
        String s;
        if (snapshot != null) {
            final int active = snapshot.active;
            final int cancelled = snapshot.cancelled;
            final long oldestMs = snapshot.oldestMs;
            final int dns = snapshot.dns;
            final int http = snapshot.http;
            final int unknown = snapshot.unknown;
            final Integer legacyActive = snapshot.legacyActive;
            int intValue;
            if (legacyActive != null) {
                intValue = legacyActive;
            }
            else {
                // A missing legacy count is written as -1, so each legacy key still appears in the
                // suffix.
                intValue = -1;
            }
            final Integer legacyRetiring = snapshot.legacyRetiring;
            int intValue2;
            if (legacyRetiring != null) {
                intValue2 = legacyRetiring;
            }
            else {
                intValue2 = -1;
            }
            final Integer legacyWaiting = snapshot.legacyWaiting;
            int intValue3;
            if (legacyWaiting != null) {
                intValue3 = legacyWaiting;
            }
            else {
                intValue3 = -1;
            }
            s = "; ".concat(StringHelpers.newBuilderIntStringIntString(active, "v=1;active=", cancelled, ";cancelled=", ";oldest_ms=").append(oldestMs).append(";dns=").append(dns).append(";http=").append(http).append(";unknown=").append(unknown).append(";legacy_active=").append(intValue).append(";legacy_retiring=").append(intValue2).append(";legacy_waiting=").append(intValue3).toString());
        }
        else {
            s = "";
        }
        return s;
    }
    
    /**
     * Bit 0x2 of n drops the snapshot: n=2 or n=3 gives a message with no suffix, while n=0 or n=1
     * keeps it. This constructor always sets cancelled to false.
     */
    public ConfigCapacityBusyException(final CapacitySnapshot snapshot, final int n) {
        this(false, (n & 0x2) != 0x0 ? null : snapshot);
    }
}
