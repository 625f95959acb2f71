/*
 * Mutable record of a timestamp, flags, a payload object and an index, with no behaviour.
 */
package unnamed;

public final class ItemHolder {
    public long timestamp;
    public int flags;
    public Object payload;
    public int index;
}
