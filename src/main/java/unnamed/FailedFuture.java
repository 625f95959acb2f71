/*
 * Wraps a failure cause and rejects null with NullPointerException; the static initializer builds
 * one instance with a FutureFailure and discards it.
 */
package unnamed;

import kotlin.Result.Failure;

import java.util.Objects;

public final class FailedFuture {
    public final Throwable cause;

    static {
        new FailedFuture(new FutureFailure(2, "Failure occurred while trying to finish a future."));
    }

    public FailedFuture(Throwable cause) {
        boolean flag = DebugFlags.enabled;
        Objects.requireNonNull(cause);
        this.cause = cause;
    }
}
