package unnamed;

/** State of a persisted VPN stop record: none, pending confirmation, or confirmed. */
public enum RecordState {
    NONE,
    PENDING,
    SUCCESS
}
