/*
 * Mutable three-field value whose equality and hash cover label, value and items, with nulls
 * allowed in each.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public final class Key3 {
    public String label;
    public String value;
    /**
     * Changing any field while the key sits in a hash set or map breaks lookups.
     */
    public List items;

    @Override
    public final boolean equals(Object any) {
        if (this == any) return true;
        if (!(any instanceof Key3)) return false;
        Key3 key = (Key3) any;
        return Objects.equals(label, key.label)
                && Objects.equals(value, key.value)
                && Objects.equals(items, key.items);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(label, value, items);
    }
}
