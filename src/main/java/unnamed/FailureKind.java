package unnamed;

/** Whether a failed subscription update may succeed on a retry (TRANSIENT) or not (PERMANENT); NONE when nothing failed. */
public enum FailureKind {
    NONE,
    TRANSIENT,
    PERMANENT
}
