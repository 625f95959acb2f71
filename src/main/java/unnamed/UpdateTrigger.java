package unnamed;

/** What started a subscription update: the user, or the periodic worker. */
public enum UpdateTrigger {
    MANUAL,
    PERIODIC_WORKER
}
