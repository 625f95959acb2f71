package unnamed;

/** Downloaded text (a, empty on failure) and the kind of failure (b). */
public final class FetchResult {
    public final String a;
    public final FailureKind b;

    public FetchResult(String a, FailureKind b) {
        this.a = a;
        this.b = b;
    }
}
