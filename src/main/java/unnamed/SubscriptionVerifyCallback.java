package unnamed;

import kotlin.Result.Failure;

import kotlinx.coroutines.CancellableContinuation;
import android.util.Log;

public final class SubscriptionVerifyCallback implements BillingStateListener, CompleteListener {
    public final CancellableContinuation continuation;

    public SubscriptionVerifyCallback(CancellableContinuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public void onBillingSetupFinished(ResponseStatus responseStatus) {
        responseStatus.getClass();
        CancellableContinuation cancellableContinuation = this.continuation;
        if (cancellableContinuation.getState() instanceof PendingDeferred) {
            cancellableContinuation.resumeWith(Integer.valueOf(responseStatus.code));
        }
        int i = responseStatus.code;
        if (i != 0) {
            Log.e("SubVerifyWorker", "Billing setup failed: " + i);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.w("SubVerifyWorker", "Billing service disconnected");
        CancellableContinuation cancellableContinuation = this.continuation;
        if (cancellableContinuation.getState() instanceof PendingDeferred) {
            cancellableContinuation.resumeWith(-1);
        }
    }

    @Override
    public void onComplete(Task task) {
        Exception exception = task.getException();
        if (exception != null) {
            this.continuation.resumeWith(new Failure(exception));
            return;
        }
        if (((SuccessfulTask) task).successful) {
            this.continuation.cancel(null);
        } else {
            this.continuation.resumeWith(task.getResult());
        }
    }
}
