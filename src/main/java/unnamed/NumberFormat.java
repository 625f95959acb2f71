/*
 * Three constants whose ordinals are DEFAULT 0, SIGNED 1 and FIXED 2.
 */
package unnamed;

public enum NumberFormat {
    DEFAULT,
    SIGNED,
    FIXED;

    NumberFormat() {
    }
}
