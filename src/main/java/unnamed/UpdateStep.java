package unnamed;

/** The worker's next step after a subscription update. */
public enum UpdateStep {
    SUCCESS,
    SKIP_CURRENT_PERIOD,
    RETRY_WITH_BACKOFF
}
