/*
 * Immutable pair of a level and an enabled flag, with two preset instances.
 */
package unnamed;

public final class ScanOptions {
    /**
     * EMPTY and DEFAULT hold the same values but are distinct objects, and no equals is defined to
     * compare them.
     */
    public static final ScanOptions EMPTY = new ScanOptions(0, false);
    public static final ScanOptions DEFAULT = new ScanOptions(0, false);
    public final boolean enabled;
    public final int level;

    public ScanOptions(int i, boolean z) {
        this.enabled = z;
        this.level = i;
    }
}
