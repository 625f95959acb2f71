package unnamed;

import kotlin.Result.Failure;


public final class FutureFailure {
    public final Throwable failure;

    static {
        // Fallback instance; it is created but not kept.
        new FutureFailure(new Throwable("Failure occurred while trying to finish a future."));
    }

    public FutureFailure(Throwable failure) {
        this.failure = failure;
    }
}
