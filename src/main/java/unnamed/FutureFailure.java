package unnamed;

import kotlin.Result.Failure;

import kotlinx.coroutines.Deferred;

public final class FutureFailure {
    public final Throwable failure;

    static {
        // Fallback instance; it is created but not kept.
        new FutureFailure(new Deferred(4, "Failure occurred while trying to finish a future."));
    }

    public FutureFailure(Throwable failure) {
        this.failure = failure;
    }
}
