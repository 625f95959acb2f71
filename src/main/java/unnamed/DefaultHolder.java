package unnamed;

/**
 * Stateless Slot subclass shared through a single INSTANCE.
 */
public final class DefaultHolder extends Slot {
    public static final DefaultHolder INSTANCE = new DefaultHolder();
}
