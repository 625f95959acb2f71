/*
 * Enum with two constants, MANUAL and PERIODIC_WORKER, in that ordinal order.
 */
package unnamed;

public enum RefreshMode {
    MANUAL,
    PERIODIC_WORKER
}
