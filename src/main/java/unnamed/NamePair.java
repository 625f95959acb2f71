/*
 * Immutable holder for two strings, stored as given without checks.
 */
package unnamed;

public final class NamePair {
    public final String first;
    public final String second;

    public NamePair(String str, String str2) {
        this.first = str;
        this.second = str2;
    }
}
