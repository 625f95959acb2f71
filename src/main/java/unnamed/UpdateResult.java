package unnamed;

/** The outcome of updating one or more subscriptions: state, servers imported and, on failure, its kind. */
public final class UpdateResult {
    public final UpdateStatus state;
    public final int count;
    public final FailureKind failureKind;

    public UpdateResult(UpdateStatus state, int count, FailureKind failureKind) {
        this.state = state;
        this.count = count;
        this.failureKind = failureKind;
    }

    public UpdateResult(UpdateStatus state, int count) {
        this(state, count, FailureKind.NONE);
    }
}
