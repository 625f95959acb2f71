/*
 * Holds the fields for a cached entry. Only code, label and name feed hashCode, so items and
 * weight do not change the hash.
 */
package unnamed;

import java.util.ArrayList;

public final class CacheKey {
    public final ArrayList items;
    public final char code;
    public final double weight;
    public final String name;
    public final String label;

    public CacheKey(ArrayList arrayList, char c, double d, String str, String str2) {
        this.items = arrayList;
        this.code = c;
        this.weight = d;
        this.name = str;
        this.label = str2;
    }

    public static int hashFields(char c, String first, String second) {
        // The seed is the code times 31: 'A' (65) gives 2015. That seed is combined with first
        // before second's hash is added.
        int combined = StringHelpers.hashStringCombine(c * 31, first, 31);
        // second must not be null, or hashCode throws NullPointerException.
        return second.hashCode() + combined;
    }

    @Override
    public final int hashCode() {
        return hashFields(this.code, this.label, this.name);
    }
}
