/*
 * MapContainer filled with another container's entries; the int constructor ignores its size
 * argument and copies MapContainers.EMPTY.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class LinkedMapCopy extends MapContainer {
    public LinkedMapCopy(int size) {
        this(MapContainers.EMPTY);
    }

    public LinkedMapCopy(MapContainer other) {
        other.getClass();
        LinkedHashMap linkedHashMap = other.entries;
        linkedHashMap.getClass();
        this.entries.putAll(linkedHashMap);
    }
}
