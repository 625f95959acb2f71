/*
 * Creates shared ActiveAdHolder constants once, at class initialization: an empty list, a pair of
 * caches, and the two boolean values.
 */
package unnamed;

public abstract class SharedValues {
    public static final ActiveAdHolder EMPTY;
    public static final ActiveAdHolder CACHE;
    public static final ActiveAdHolder FALSE_VALUE;
    public static final ActiveAdHolder TRUE_VALUE;

    static {
        EMPTY = new ActiveAdHolder(EmptyItemList.INSTANCE);
        // Each SizedCache is built with 4096, and both live inside one CachePair that every user
        // of CACHE shares.
        CACHE = new ActiveAdHolder(new CachePair(new SizedCache(4096), new SizedCache(4096)));
        FALSE_VALUE = new ActiveAdHolder(Boolean.FALSE);
        TRUE_VALUE = new ActiveAdHolder(Boolean.TRUE);
    }
}
