package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DelayedRetryTask implements Runnable {
   public final ConsentFormController target;
   public final AtomicBoolean expectedToken;
   public final RetryCallback2 callback;
   public final int attempt;
   public final ResultSink listener;
   public final boolean retryOnFailure;

   public DelayedRetryTask(AtomicBoolean expectedToken, ConsentFormController target, RetryCallback2 callback, int attempt, ResultSink listener, boolean retryOnFailure) {
      this.target = target;
      this.expectedToken = expectedToken;
      this.callback = callback;
      this.attempt = attempt;
      this.listener = listener;
      this.retryOnFailure = retryOnFailure;
   }

   @Override
   public final void run() {
      ConsentFormController target = this.target;
      AtomicBoolean expectedToken = this.expectedToken;
      RetryCallback2 callback = this.callback;
      int attempt = this.attempt;
      ResultSink listener = this.listener;
      boolean retryOnFailure = this.retryOnFailure;
      // Retry only if no newer attempt has replaced the token in the meantime
      if (target.currentToken == expectedToken && target.isActive()) {
         target.pendingRetry = null;
         attempt++;
         target.load(callback, attempt, listener, retryOnFailure);
      }
   }
}
