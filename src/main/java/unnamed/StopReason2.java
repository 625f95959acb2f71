/*
 * Five stop reasons, from explicit stop and start failure to timeout and success.
 */
package unnamed;

public enum StopReason2 {
    EXPLICIT_STOP,
    START_FAILURE,
    ACTIVITY_DESTROY,
    STOP_TIMEOUT,
    STOP_SUCCESS;
}
