/*
 * Four policy constants, whose declared order gives ordinals 0 through 3.
 */
package unnamed;

public enum ExistingWorkPolicy2 {
    REPLACE,
    KEEP,
    APPEND,
    APPEND_OR_REPLACE;

    ExistingWorkPolicy2() {}
}
