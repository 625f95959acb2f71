/*
 * Stores named parameters in insertion order, each name mapped to a list of string values.
 * Equality, hashing, printing and iteration all delegate to that one map.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class VCardParameterMap implements Iterable {
    public final LinkedHashMap entries = new LinkedHashMap();

    /**
     * Returns true when any value under "ENCODING", or under the null key, equals
     * "QUOTED-PRINTABLE" ignoring case, so "quoted-printable" also matches. Values stored there
     * must be Lists of Strings or the casts throw; an empty map gives false.
     */
    public final boolean hasQuotedPrintable() {
        String[] strArr = {"ENCODING", null};
        for (int i = 0; i < 2; i++) {
            String str = strArr[i];
            LinkedHashMap linkedHashMap = this.entries;
            List list = (List) linkedHashMap.get(str);
            if (list != null) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    if ("QUOTED-PRINTABLE".equalsIgnoreCase((String) it.next())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || VCardParameterMap.class != obj.getClass()) {
            return false;
        }
        return this.entries.equals(((VCardParameterMap) obj).entries);
    }

    @Override
    public final int hashCode() {
        return this.entries.hashCode();
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return this.entries.entrySet().iterator();
    }

    @Override
    public final String toString() {
        return this.entries.toString();
    }
}
