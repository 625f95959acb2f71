/*
 * Two error categories, each paired with a lowercase string form held in wireName, separate from
 * name().
 */
package unnamed;

public enum ErrorKind {
    TOO_LARGE("too_large"),
    OUT_OF_MEMORY("out_of_memory");

    public final String wireName;

    ErrorKind(String wireName) {
        this.wireName = wireName;
    }
}
