/*
 * Completes a suspended managed-config fetch from an HTTP callback. A failure resumes the
 * continuation with a Failure, first rebuilding a capacity-busy error that has no health snapshot
 * so that it carries one taken under the client's state lock. A response becomes a FetchOutcome:
 * kind 1 carries the redirect Location and kind 2 carries the body text on success. Other
 * statuses, a passed header deadline or a missing Location become failures. Both callbacks call
 * finishRequest with the shared completed flag, client and request before resuming.
 */
package unnamed;

import kotlin.Result.Failure;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.CancellableContinuation;
import kotlin.Unit;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ManagedResponseCallback implements HttpCallback {
    public final ManagedConfigClient client;
    public final CancellableContinuation continuation;
    /**
     * Flag passed to finishRequest on every exit path of both callbacks.
     */
    public final AtomicBoolean completed;
    public final ConfigRequest request;
    public final SuspendFunction1 statusListener;
    /**
     * Optional. When present it enables the deadline check, and on success it is cast to
     * CompletableDeferred and completed.
     */
    public final Job timeoutHandler;
    /**
     * Absolute System.nanoTime value, compared by subtraction rather than directly.
     */
    public final long deadlineNanos;

    public ManagedResponseCallback(ManagedConfigClient client, CancellableContinuation continuation, AtomicBoolean completed, ConfigRequest request, SuspendFunction1 statusListener, Job timeoutHandler, long deadlineNanos)
    {
        this.client = client;
        this.continuation = continuation;
        this.completed = completed;
        this.request = request;
        this.statusListener = statusListener;
        this.timeoutHandler = timeoutHandler;
        this.deadlineNanos = deadlineNanos;
    }

    @Override
    public final void onFailure(RealCall call, IOException e) {
        IOException exception = e;
        if (e instanceof ConfigCapacityBusyException) {
            ConfigCapacityBusyException busy = (ConfigCapacityBusyException) e;
            // Only exceptions without a snapshot are replaced, and the replacement keeps the
            // original cancelled flag.
            if (busy.healthSnapshot == null) {
                boolean cancelled = busy.cancelled;
                ManagedConfigClient client = this.client;
                HealthSnapshot snapshot;
                // The snapshot is taken while holding the client's stateLock.
                synchronized (client.stateLock) {
                    snapshot = client.snapshotHealth();
                }
                exception = new ConfigCapacityBusyException(cancelled, snapshot);
            }
        }
        // Bookkeeping runs before resuming, so code resumed by the continuation sees the request
        // already finished.
        ManagedConfigClient.finishRequest(this.completed, this.client, this.request);
        this.continuation.resumeWith(new Failure(exception));
    }

    @Override
    public final void onResponse(RealCall call, Response response) {
        Object result = null;
        boolean resume = true;
        int code = response.code;
        try {
            try {
                // A PendingDeferred state means the caller is still waiting for a result.
                if (this.continuation.getState() instanceof PendingDeferred) {
                    SuspendFunction1 statusListener = this.statusListener;
                    if (statusListener != null) {
                        // The listener receives the status code before any redirect or success
                        // handling, error statuses included.
                        statusListener.invoke(code);
                    }
                    Job timeoutHandler = this.timeoutHandler;
                    // The deadline is passed when the remaining nanos are zero or less; for
                    // example, a deadline of 1000 checked at 1000 gives 0 and throws.
                    if (timeoutHandler != null && this.deadlineNanos - System.nanoTime() <= 0L) {
                        throw new SocketTimeoutException("Managed config response headers deadline exceeded");
                    }
                    if (response.isRedirect) {
                        String location = Response.header(response, "Location");
                        // An empty Location counts as absent, so both cases end in the
                        // missing-location error.
                        if (location != null && (!(location.length() > 0))) {
                            location = null;
                        }
                        if (location == null) {
                            throw new IOException("Redirect location not found");
                        }
                        result = new FetchOutcome(1, null, location);
                    } else if (response.isSuccessful) {
                        // Only the success path completes the timeout job; redirects leave it as
                        // it was.
                        if (timeoutHandler != null) {
                            ((kotlinx.coroutines.CompletableDeferred) timeoutHandler).complete(Unit.INSTANCE);
                        }
                        LazyHolder lazyHolder = BodyReader.holder;
                        result = new FetchOutcome(2, BodyReader.readString(response.body), null);
                    } else {
                        throw new IOException("Request failed with status code " + code);
                    }
                } else {
                    // Nobody waits for the result any more; the response only needs closing.
                    resume = false;
                }
            } catch (Throwable th) {
                // On any throw the response is closed together with that throwable before
                // rethrowing, so the plain close below runs only on normal flow.
                Closeables.closeFinally(response, th);
                throw th;
            }
            response.close();
        } catch (Exception e) {
            result = new Failure(e);
            resume = true;
        } catch (Throwable th) {
            ManagedConfigClient.finishRequest(this.completed, this.client, this.request);
            throw th;
        }
        ManagedConfigClient.finishRequest(this.completed, this.client, this.request);
        if (resume) {
            this.continuation.resumeWith(result);
        }
    }
}
