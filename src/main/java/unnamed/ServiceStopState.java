package unnamed;

/** State of a stop: 41 stop succeeded, 12 not running, pending while unconfirmed, else none. */
public enum ServiceStopState {
    NONE,
    NOT_RUNNING,
    STOP_SUCCESS,
    PENDING
}
