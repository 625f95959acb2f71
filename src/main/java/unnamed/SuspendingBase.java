package unnamed;

/** The base of suspending sources such as SuspendingAdSource; it adds no member of its own. */
public interface SuspendingBase {
}
