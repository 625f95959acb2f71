/*
 * Immutable pair of strings; the class also holds one shared static AppUtils instance.
 */
package unnamed;

public final class StringPair {

    public final String first;
    public final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public static final AppUtils EMPTY_CACHE = new AppUtils(4);
}
