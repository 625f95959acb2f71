/*
 * Runs one of three tasks, chosen by kind. Kind 0 passes its timestamp and message to the executor
 * taken from core.p.c as a new kind-1 task, and kind 1 calls k on controller.i.c with them unless
 * the controller's handler exists and its e flag is set. Kind 2 comes from the activity
 * constructor and passes the billing client back to SubscriptionsActivity only if the callback is
 * still current.
 */
package unnamed;

import com.belvetec.ang.ui.SubscriptionsActivity;

public final class SubscriptionTask3 implements Runnable {
   public final int kind;
   public final Object target;
   public final Object token;
   public final long payload;

   /**
    * Always produces kind 2, the billing callback.
    */
   public SubscriptionTask3(pv client, SubscriptionsActivity activity, long payload) {
      this.kind = 2;
      this.target = client;
      this.token = activity;
      this.payload = payload;
   }

   /**
    * Kinds 0 and 1 take their own branches, while any other kind falls to the billing branch,
    * whose casts of target and token then fail.
    */
   public SubscriptionTask3(wk0 core, long payload, String message, int kind) {
      this.kind = kind;
      this.target = core;
      this.payload = payload;
      this.token = message;
   }

   public void run() {
      switch (this.kind) {
         case 0:
            wk0 core = (wk0)this.target;
            long timestamp = this.payload;
            String message = (String)this.token;
            em0 executor = (em0)core.p.c;
            SubscriptionTask3 task = new SubscriptionTask3(core, timestamp, message, 1);
            executor.a(task);
            break;
         case 1:
            wk0 logCore = (wk0)this.target;
            long logTime = this.payload;
            String logMessage = (String)this.token;
            sk0 controller = logCore.h;
            dm0 handler = controller.n;
            // The message goes through when there is no handler, or when the handler's e flag
            // reads false.
            if (handler == null || !handler.e.get()) {
               ((jd1)controller.i.c).k(logTime, logMessage);
            }
            break;
         default:
            pv client = (pv)this.target;
            SubscriptionsActivity activity = (SubscriptionsActivity)this.token;
            qv currentClient = activity.billingClient;
            if (currentClient == null) {
               // Throws when the activity's billingClient has not been set yet.
               kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("billingClient");
               throw null;
            }

            // Only act if this callback still belongs to the current client and request
            if (client == currentClient && this.payload == activity.connectionToken && !activity.isFinishing() && !activity.isDestroyed()) {
               // Clears the loading state only after the client has been handled.
               activity.handleBillingClient(client);
               activity.updateLoadingState(false);
            }
      }

   }
}
