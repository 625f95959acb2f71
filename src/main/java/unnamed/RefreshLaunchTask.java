/*
 * Runs a network check for one configuration id in one of four modes. Invoke makes a fresh copy
 * through create, bound to the new continuation, and runs invokeSuspend on it with Unit. Modes 0
 * to 2 only return the result of NetworkTester.check. Mode 3 also passes a PremiumEntitlementTask
 * of kind 2 for the same id to SubscriptionMutationLock.runLocked once the check ends. The
 * activity and id are carried unchanged into every copy.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import android.content.Context;

import com.belvetec.ang.ui.SubscriptionsActivity;

public final class RefreshLaunchTask extends SuspendLambda2 implements SuspendFunction2 {
   public final int mode;
   public final long configId;
   public final SubscriptionsActivity activity;

   public RefreshLaunchTask(SubscriptionsActivity context, long configId, CoroutineContinuation continuation, int mode) {
      super(2, continuation);
      this.mode = mode;
      this.activity = context;
      this.configId = configId;
   }

   @Override
   public final CoroutineContinuation create(CoroutineContinuation continuation, Object value) {
      // Any mode other than 0, 1 or 2 is copied as 3, so an unknown mode also gets the follow-up
      // step; the value argument is not stored.
      switch (this.mode) {
         case 0 -> {
            long configId = this.configId;
            return new RefreshLaunchTask(this.activity, configId, continuation, 0);
         }
         case 1 -> {
            long configId = this.configId;
            return new RefreshLaunchTask(this.activity, configId, continuation, 1);
         }
         case 2 -> {
            long configId = this.configId;
            return new RefreshLaunchTask(this.activity, configId, continuation, 2);
         }
         default -> {
            long configId = this.configId;
            return new RefreshLaunchTask(this.activity, configId, continuation, 3);
         }
      }
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      int mode = this.mode;
      Unit unit = Unit.INSTANCE;
      CoroutineScope coroutineScope = (CoroutineScope)scope;
      CoroutineContinuation next = (CoroutineContinuation)continuation;
      // All four branches do the same here; the modes differ only inside invokeSuspend.
      return switch (mode) {
         case 0 -> ((RefreshLaunchTask)this.create(next, coroutineScope)).invokeSuspend(unit);
         case 1 -> ((RefreshLaunchTask)this.create(next, coroutineScope)).invokeSuspend(unit);
         case 2 -> ((RefreshLaunchTask)this.create(next, coroutineScope)).invokeSuspend(unit);
         default -> ((RefreshLaunchTask)this.create(next, coroutineScope)).invokeSuspend(unit);
      };
   }

   @Override
   public final Object invokeSuspend(Object result) {
      int mode = this.mode;
      Context activity = this.activity;
      long configId = this.configId;
      NetworkTester tester;
      switch (mode) {
         case 0: {
            CoroutineUtils.throwOnFailure(result);
            tester = NetworkTester.INSTANCE;
            // The application context, not the activity itself, goes to the check; the getClass
            // call throws NullPointerException if it is null.
            Context applicationContext = activity.getApplicationContext();
            applicationContext.getClass();
            return NetworkTester.check(configId, applicationContext);
         }
         case 1: {
            CoroutineUtils.throwOnFailure(result);
            tester = NetworkTester.INSTANCE;
            Context applicationContext = activity.getApplicationContext();
            applicationContext.getClass();
            return NetworkTester.check(configId, applicationContext);
         }
         case 2: {
            CoroutineUtils.throwOnFailure(result);
            tester = NetworkTester.INSTANCE;
            Context applicationContext = activity.getApplicationContext();
            applicationContext.getClass();
            return NetworkTester.check(configId, applicationContext);
         }
         default: {
            CoroutineUtils.throwOnFailure(result);

            // The follow-up task runs whether or not the check succeeds.
            ResponseResult response;
            // The application context is read inside the try, so a failure there also triggers the
            // follow-up step before the error is rethrown.
            try {
               tester = NetworkTester.INSTANCE;
               Context applicationContext = activity.getApplicationContext();
               applicationContext.getClass();
               response = NetworkTester.check(configId, applicationContext);
            } catch (Throwable e) {
               // On failure the follow-up task is queued under the lock and then the same
               // throwable is rethrown, so the caller still sees the check's error.
               tester = NetworkTester.INSTANCE;
               SubscriptionMutationLock.runLocked(new PremiumEntitlementTask(2, configId));
               throw e;
            }

            tester = NetworkTester.INSTANCE;
            // On success the follow-up runs before the response is returned, so the caller gets
            // the result only after runLocked has returned.
            SubscriptionMutationLock.runLocked(new PremiumEntitlementTask(2, configId));
            return response;
         }
      }
   }
}
