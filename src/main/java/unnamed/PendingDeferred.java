package unnamed;

/** Marks a state that is not completed yet (active, or waiting with a cancel handler). */
public interface PendingDeferred {
}
