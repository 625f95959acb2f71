package unnamed;

/** A crash report's session event: when, of what type, and its app, device, log and rollouts sections. */
public final class SessionEventImpl extends SessionEvent {
    public final long timestamp;
    public final String type;
    public final ApplicationSection app;
    public final Object device;
    public final Object log;
    public final AssignmentsSnapshot rollouts;

    public SessionEventImpl(long timestamp, String type, ApplicationSection app, Object device, Object log, AssignmentsSnapshot rollouts) {
        this.timestamp = timestamp;
        this.type = type;
        this.app = app;
        this.device = device;
        this.log = log;
        this.rollouts = rollouts;
    }
}
