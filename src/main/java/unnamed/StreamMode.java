/*
 * Two-state mode flag, IDLE or STREAMING, in that order.
 */
package unnamed;

public enum StreamMode {
    IDLE,
    STREAMING
}
