/*
 * Holds one shared static array of twelve integer attribute ids.
 */
package unnamed;

public abstract class ThemeAttributes{
    public static final int[] attributeIds = new int[]{
        16842948, 16842987, 16842993, 2130969130, 2130969131, 2130969132, 2130969133,
        2130969134, 2130969337, 2130969732, 2130969819, 2130969834
    };
}
