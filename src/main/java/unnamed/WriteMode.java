/*
 * Enum with a single constant, APPEND, used as a write-mode value.
 */
package unnamed;

public enum WriteMode {
    APPEND;

    WriteMode() {
    }
}
