/*
 * Keeps one shared LineSplitter instance, built once when the class loads.
 */
package unnamed;

public abstract class EmptyConstants {
    public static final LineSplitter EMPTY;

    static {
        LineSplitter lineSplitter = new LineSplitter("");
        EMPTY = lineSplitter;
    }
}
