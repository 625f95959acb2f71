/*
 * Job handler that cancels the owning continuation using the cause taken from the job. A reusable
 * continuation first asks its delegate to postpone the cancel. The continuation is cancelled only
 * if that declines, or if it is not reusable, and a non-reusable one is also detached.
 */
package unnamed;

public final class ThrowableHandlerJob extends JobHandlerNode {
    public final ContinuationHandle owner;

    public ThrowableHandlerJob(ContinuationHandle owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onCancelling() {
        return true;
    }

    @Override
    public final void handle(Throwable th) {
        TimeoutJob job = getJob();
        ContinuationHandle continuation = this.owner;
        Throwable cause = continuation.cancellationCause(job);
        if (!continuation.isReusable() ? true : !((DispatchedCall) continuation.delegate).postponeCancel(cause)) {
            continuation.cancel(cause);
            if (!continuation.isReusable()) {
                continuation.detach();
            }
        }
    }
}
