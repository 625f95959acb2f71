/*
 * A LinkedHashMap that can be frozen: clear, put, putAll and remove first call checkMutable, which
 * goes to Failures.unsupportedOperation once mutable is false, and put and putAll reject null keys
 * and values. equals and hashCode compare byte-array values by content, so maps holding equal
 * arrays are equal and hash alike. The shared EMPTY_MAP is created frozen in the static
 * initializer.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class FreezableLinkedHashMap
extends LinkedHashMap {
    public static final FreezableLinkedHashMap EMPTY_MAP;
    /**
     * Both constructors set this to true; the static initializer clears it for EMPTY_MAP.
     */
    public boolean mutable;

    static {
        FreezableLinkedHashMap freezableLinkedHashMap;
        EMPTY_MAP = freezableLinkedHashMap = new FreezableLinkedHashMap();
        freezableLinkedHashMap.mutable = false;
    }

    public FreezableLinkedHashMap() {
        this.mutable = true;
    }

    /**
     * Byte arrays hash by content through ByteHashes.hashBytes over their full length, with a zero
     * result mapped to 1; NumberedEnum values go to Failures.unsupportedOperation, and other
     * objects use their own hashCode.
     */
    public static int hashValue(Object object) {
        int n;
        if (object instanceof byte[]) {
            byte[] byArray = (byte[])object;
            n = byArray.length;
            int n2 = ByteHashes.hashBytes(n, 0, n, byArray);
            n = n2 == 0 ? 1 : n2;
            return n;
        }
        if (object instanceof NumberedEnum) {
            Failures.unsupportedOperation();
            n = 0;
        } else {
            n = object.hashCode();
        }
        return n;
    }

    public final void checkMutable() {
        if (this.mutable) {
            return;
        }
        Failures.unsupportedOperation();
    }

    @Override
    public final void clear() {
        this.checkMutable();
        super.clear();
    }

    @Override
    public final Set entrySet() {
        // An empty map returns Collections.EMPTY_SET rather than a live view.
        Set object = this.isEmpty() ? Collections.EMPTY_SET : super.entrySet();
        return object;
    }

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof Map)) {
            return false;
        }
        Map map = (Map)object;
        // The same instance is always equal; otherwise the sizes must match, and every key must be
        // present in the other map with an equal value.
        if (this != map) {
            if (this.size() != map.size()) {
                return false;
            }
            Iterator iterator = this.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                boolean bl = map.containsKey(entry.getKey());
                if (bl) {
                    Object v = entry.getValue();
                    Object v2 = map.get(entry.getKey());
                    boolean bl2 = v instanceof byte[];
                    // Byte arrays on both sides are compared by content, so two distinct arrays
                    // {1,2} count as equal; any other value on this side uses its own equals.
                    boolean bl3 = bl2 && v2 instanceof byte[] ? Arrays.equals((byte[])v, (byte[])v2) : v.equals(v2);
                    if (bl3) continue;
                    return false;
                }
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Iterator iterator = this.entrySet().iterator();
        int n = 0;
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            // Sums key hash XOR value hash over the entries, so the total does not depend on entry
            // order, and overflow simply wraps.
            int n2 = n + (FreezableLinkedHashMap.hashValue(entry.getKey()) ^ FreezableLinkedHashMap.hashValue(entry.getValue()));
            n = n2;
        }
        return n;
    }

    @Override
    public final Object put(Object object, Object object2) {
        this.checkMutable();
        // Null keys and values throw through getClass before anything is stored.
        object.getClass();
        object2.getClass();
        return super.put(object, object2);
    }

    @Override
    public final void putAll(Map map) {
        this.checkMutable();
        // Checks every key and its value for null before super.putAll, so a null anywhere throws
        // before the map changes.
        Iterator iterator = map.keySet().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                super.putAll(map);
                return;
            }
            Object obj = iterator.next();
            obj.getClass();
            obj = map.get(obj);
            obj.getClass();
        }
    }

    @Override
    public final Object remove(Object object) {
        this.checkMutable();
        return super.remove(object);
    }

    /**
     * Copies the entries in the source's iteration order, and the map starts mutable.
     */
    public FreezableLinkedHashMap(Map map) {
        super(map);
        this.mutable = true;
    }
}
