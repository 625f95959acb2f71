package unnamed;

/**
 * Holds a shared static array with a single integer attribute id.
 */
public abstract class ThemeAttrs {
    public static final int[] ATTRS = {2130969883};
}
