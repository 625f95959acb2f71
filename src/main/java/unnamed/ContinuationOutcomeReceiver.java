/*
 * Bridges an Android OutcomeReceiver callback to a coroutine continuation. The inherited
 * AtomicBoolean records whether an outcome has arrived. Through compareAndSet, only the first call
 * to onResult or onError resumes the continuation, and later calls are ignored.
 */
package unnamed;

import kotlinx.coroutines.CancellableContinuation;
import android.os.OutcomeReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ContinuationOutcomeReceiver extends AtomicBoolean implements OutcomeReceiver {
    public final CancellableContinuation continuation;

    public ContinuationOutcomeReceiver(CancellableContinuation continuation) {
        super(false);

        this.continuation = continuation;
    }

    public final void onError(Throwable th) {
        if (compareAndSet(false, true)) {
            // The error is wrapped as a failure result, so the continuation resumes by throwing
            // it.
            this.continuation.resumeWith(CoroutineUtils.createFailure(th));
        }
    }

    public final void onResult(Object r) {
        if (compareAndSet(false, true)) {
            this.continuation.resumeWith(r);
        }
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ContinuationOutcomeReceiver(outcomeReceived = ");
        sb.append(get());
        sb.append(")");
        return sb.toString();
    }
}
