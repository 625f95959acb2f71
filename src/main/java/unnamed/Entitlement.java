package unnamed;

/** An entitlement state the entitlement check compares and keeps pending. */
public final class Entitlement {
    public boolean enabled;
}
