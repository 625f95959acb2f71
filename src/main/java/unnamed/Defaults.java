/*
 * Shared IndexedOption constant, created once with argument 0, for reuse.
 */
package unnamed;

public final class Defaults {
    public static final IndexedOption DEFAULT = new IndexedOption(0);
}
