/*
 * Turns Play Billing connection events and Play services Task completion into a result for one
 * suspended CancellableContinuation. Setup resumes it with the response code, a disconnect with
 * -1, and a finished task with its result, its exception as a Failure, or a cancellation.
 */
package unnamed;

import kotlin.Result.Failure;

import kotlinx.coroutines.CancellableContinuation;
import android.util.Log;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class SubscriptionVerifyCallback implements BillingClientStateListener, OnCompleteListener {
    public final CancellableContinuation continuation;

    public SubscriptionVerifyCallback(CancellableContinuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public void onBillingSetupFinished(BillingResult responseStatus) {
        // getClass serves as a null check, failing fast on a null result.
        responseStatus.getClass();
        CancellableContinuation cancellableContinuation = this.continuation;
        // The isActive guard lets setup and disconnect both fire without resuming the continuation
        // twice; a nonzero code is still logged either way.
        if (cancellableContinuation.isActive()) {
            cancellableContinuation.resumeWith(Integer.valueOf(responseStatus.getResponseCode()));
        }
        int i = responseStatus.getResponseCode();
        if (i != 0) {
            Log.e("SubVerifyWorker", "Billing setup failed: " + i);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.w("SubVerifyWorker", "Billing service disconnected");
        CancellableContinuation cancellableContinuation = this.continuation;
        if (cancellableContinuation.isActive()) {
            cancellableContinuation.resumeWith(-1);
        }
    }

    @Override
    public void onComplete(Task task) {
        Exception exception = task.getException();
        // The exception is tested before isCanceled, so a task carrying an exception resumes with
        // a Failure rather than cancelling.
        if (exception != null) {
            this.continuation.resumeWith(new Failure(exception));
            return;
        }
        if (task.isCanceled()) {
            this.continuation.cancel(null);
        } else {
            this.continuation.resumeWith(task.getResult());
        }
    }
}
