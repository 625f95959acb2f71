/*
 * Wraps a map in a final field and bases equality, hashing and the string form on that map alone.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Extras {
    /**
     * One shared empty instance whose map is unmodifiable, so writes through data throw
     * UnsupportedOperationException.
     */
    public static final Extras EMPTY = new Extras(java.util.Collections.unmodifiableMap((Map)new LinkedHashMap()));
    public final Map data;

    /**
     * Stores the given reference as is, so later changes to that map show up in this object's
     * equality, hash and string.
     */
    public Extras(Map map) {
        this.data = map;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Extras)) {
            return false;
        }
        object = (Extras)object;
        return Objects2.areEqual(this.data, ((Extras)object).data);
    }

    public final int hashCode() {
        // Matches equals, which compares only data; a null map would throw NullPointerException
        // here.
        return this.data.hashCode();
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("Extras(data=");
        stringBuilder.append(this.data);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
