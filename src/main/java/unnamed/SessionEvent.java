package unnamed;

/** One event of a crash report's session. */
public abstract class SessionEvent {
}
