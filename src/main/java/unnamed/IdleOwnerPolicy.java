/*
 * Three plain constants with no fields or methods of their own.
 */
package unnamed;

public enum IdleOwnerPolicy {
    KEEP,
    STOP_IDLE_OWNER,
    RETIRE_SUPERSEDED
}
