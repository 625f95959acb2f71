/*
 * Runnable that re-issues a consent form request one attempt later. It captures the controller,
 * the token object identifying the request it belongs to, the request parameters, the attempt
 * number, the callback and the retry flag. When run, it acts only if the controller still holds
 * that same token object and reports itself current. A newer request that swaps the token
 * therefore turns any older scheduled retry into a no-op.
 */
package unnamed;

import com.google.android.ump.ConsentRequestParameters;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DelayedRetryTask implements Runnable {
   public final ConsentFormController target;
   public final AtomicBoolean expectedToken;
   public final ConsentRequestParameters callback;
   public final int attempt;
   public final ConsentCallback listener;
   public final boolean retryOnFailure;

   public DelayedRetryTask(AtomicBoolean expectedToken, ConsentFormController target, ConsentRequestParameters callback, int attempt, ConsentCallback listener, boolean retryOnFailure) {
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
      ConsentRequestParameters callback = this.callback;
      int attempt = this.attempt;
      ConsentCallback listener = this.listener;
      boolean retryOnFailure = this.retryOnFailure;
      // Retry only if no newer attempt has replaced the token in the meantime
      if (target.requestToken == expectedToken && target.isCurrent()) {
         // The pending-retry reference is cleared before re-requesting, so the new request starts
         // with no retry recorded as outstanding.
         target.pendingRetry = null;
         // For example, a task built with attempt 2 asks the controller for attempt 3.
         attempt++;
         target.requestForm(callback, attempt, listener, retryOnFailure);
      }
   }
}
