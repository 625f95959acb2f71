/*
 * Coroutine body that runs a network test for one subscription id, using a context taken from the
 * subscriptions activity. mode picks the context: 0 passes the activity itself, and any other
 * value passes its application context. invoke builds a fresh copy for the given completion and
 * runs it at once with Unit. Whatever the test returns is passed back unchanged.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import android.content.Context;

import com.belvetec.ang.ui.SubscriptionsActivity;

public final class SubscriptionsCoroutine extends SuspendLambda2 implements Function2 {
   public final int mode;
   public final Long subscriptionId;
   public final SubscriptionsActivity activity;

   public SubscriptionsCoroutine(SubscriptionsActivity activity, Long subscriptionId, CoroutineContinuation completion, int mode) {
      // Arity 2 matches the scope and continuation arguments that invoke takes.
      super(2, completion);
      this.mode = mode;
      this.activity = activity;
      this.subscriptionId = subscriptionId;
   }

   @Override
   public final CoroutineContinuation create(CoroutineContinuation completion, Object value) {
      int mode = this.mode;
      Long subscriptionId = this.subscriptionId;
      SubscriptionsActivity activity = this.activity;
      switch(mode) {
      case 0:
         return new SubscriptionsCoroutine(activity, subscriptionId, completion, 0);
      default:
         return new SubscriptionsCoroutine(activity, subscriptionId, completion, 1);
      }
   }

   @Override
   public final Object invoke(Object scopeArg, Object completionArg) {
      int mode = this.mode;
      Unit unit = Unit.INSTANCE;
      CoroutineScope scope = (CoroutineScope)scopeArg;
      CoroutineContinuation completion = (CoroutineContinuation)completionArg;
      switch(mode) {
      case 0:
         return ((SubscriptionsCoroutine)this.create(completion, scope)).invokeSuspend(unit);
      default:
         return ((SubscriptionsCoroutine)this.create(completion, scope)).invokeSuspend(unit);
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      int mode = this.mode;
      Long subscriptionId = this.subscriptionId;
      Context context = this.activity;
      switch(mode) {
      case 0: {
         // If the coroutine was resumed with a failure, this rethrows it before any test starts.
         CoroutineUtils.throwOnFailure(result);
         NetworkTester tester = NetworkTester.INSTANCE;
         return NetworkTester.test(subscriptionId, context);
      }
      default: {
         CoroutineUtils.throwOnFailure(result);
         NetworkTester tester = NetworkTester.INSTANCE;
         // The application context is not tied to the activity's lifetime.
         Context applicationContext = context.getApplicationContext();
         applicationContext.getClass();
         return NetworkTester.test(subscriptionId, applicationContext);
      }
      }
   }
}
