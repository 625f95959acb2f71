package unnamed;

/** Loads a flag's current value; may throw IllegalStateException or SecurityException. */
public interface ValueProvider2 {
    Object load();
}
