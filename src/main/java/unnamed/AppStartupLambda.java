/*
 * Packs eleven coroutine bodies into one suspend lambda, each acting on one VpnConnectionManager,
 * with the int given at construction choosing the body. create copies the lambda with the same
 * selector and invoke builds that fresh copy and runs invokeSuspend on it. The bodies refresh the
 * manager's selection state, ask VpnManager2 whether the service is active, record a stop request
 * count, or emit a stop signal. Cases 1, 2 and 6 return the body's Boolean to the caller of
 * invoke, while every other case discards the body's result and returns Unit.
 */
package unnamed;

import android.app.Application;

public final class AppStartupLambda extends SuspendLambda implements kotlin.jvm.functions.Function2 {
   /**
    * Selects the body: 0 to 9 pick their own case, and any other value runs the default body,
    * which create then pins to 10.
    */
   public final int $context_receiver_0;

   public final VpnConnectionManager this$0;

   /**
    * Arity 2 passed to the superclass matches the two arguments of Function2.invoke.
    */
   public AppStartupLambda(VpnConnectionManager manager, kotlin.coroutines.Continuation continuation, int switchId) {
      super(2, continuation);
      this.$context_receiver_0 = switchId;
      this.this$0 = manager;
   }

   /**
    * The value argument is ignored, so the copy differs from this lambda only in the continuation
    * it will resume.
    */
   public final kotlin.coroutines.Continuation create(kotlin.coroutines.Continuation continuation, Object value) {
      switch (this.$context_receiver_0) {
         case 0:
            return new AppStartupLambda(this.this$0, continuation, 0);
         case 1:
            return new AppStartupLambda(this.this$0, continuation, 1);
         case 2:
            return new AppStartupLambda(this.this$0, continuation, 2);
         case 3:
            return new AppStartupLambda(this.this$0, continuation, 3);
         case 4:
            return new AppStartupLambda(this.this$0, continuation, 4);
         case 5:
            return new AppStartupLambda(this.this$0, continuation, 5);
         case 6:
            return new AppStartupLambda(this.this$0, continuation, 6);
         case 7:
            return new AppStartupLambda(this.this$0, continuation, 7);
         case 8:
            return new AppStartupLambda(this.this$0, continuation, 8);
         case 9:
            return new AppStartupLambda(this.this$0, continuation, 9);
         default:
            return new AppStartupLambda(this.this$0, continuation, 10);
      }
   }

   /**
    * The casts of continuation and scope throw ClassCastException when invoke receives other
    * types, even though the scope is not used after create.
    */
   public final Object invoke(Object scope, Object continuation) {
      switch (this.$context_receiver_0) {
         case 0:
            AppStartupLambda lambda = (AppStartupLambda)this.create((kotlin.coroutines.Continuation)continuation, (dk0)scope);
            kotlin.Unit unit = kotlin.Unit.INSTANCE;
            lambda.invokeSuspend(unit);
            return unit;
         case 1:
            return ((AppStartupLambda)this.create((kotlin.coroutines.Continuation)continuation, (dk0)scope)).invokeSuspend(kotlin.Unit.INSTANCE);
         case 2:
            return ((AppStartupLambda)this.create((kotlin.coroutines.Continuation)continuation, (dk0)scope)).invokeSuspend(kotlin.Unit.INSTANCE);
         case 3:
            lambda = (AppStartupLambda)this.create((kotlin.coroutines.Continuation)continuation, (dk0)scope);
            unit = kotlin.Unit.INSTANCE;
            lambda.invokeSuspend(unit);
            return unit;
         case 4:
            lambda = (AppStartupLambda)this.create((kotlin.coroutines.Continuation)continuation, (dk0)scope);
            unit = kotlin.Unit.INSTANCE;
            lambda.invokeSuspend(unit);
            return unit;
         case 5:
            lambda = (AppStartupLambda)this.create((kotlin.coroutines.Continuation)continuation, (dk0)scope);
            unit = kotlin.Unit.INSTANCE;
            lambda.invokeSuspend(unit);
            return unit;
         case 6:
            return ((AppStartupLambda)this.create((kotlin.coroutines.Continuation)continuation, (dk0)scope)).invokeSuspend(kotlin.Unit.INSTANCE);
         case 7:
            lambda = (AppStartupLambda)this.create((kotlin.coroutines.Continuation)continuation, (dk0)scope);
            unit = kotlin.Unit.INSTANCE;
            lambda.invokeSuspend(unit);
            return unit;
         case 8:
            lambda = (AppStartupLambda)this.create((kotlin.coroutines.Continuation)continuation, (dk0)scope);
            unit = kotlin.Unit.INSTANCE;
            lambda.invokeSuspend(unit);
            return unit;
         case 9:
            lambda = (AppStartupLambda)this.create((kotlin.coroutines.Continuation)continuation, (dk0)scope);
            unit = kotlin.Unit.INSTANCE;
            lambda.invokeSuspend(unit);
            return unit;
         default:
            lambda = (AppStartupLambda)this.create((kotlin.coroutines.Continuation)continuation, (dk0)scope);
            unit = kotlin.Unit.INSTANCE;
            lambda.invokeSuspend(unit);
            return unit;
      }
   }

   public final Object invokeSuspend(Object result) {
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      VpnConnectionManager manager = this.this$0;
      switch (this.$context_receiver_0) {
         case 0:
            // Every case starts by rethrowing the failure carried in result when the lambda was
            // resumed with one.
            kotlin.ResultKt.throwOnFailure(result);
            manager.refreshSelectionState();
            return unit;
         case 1:
            kotlin.ResultKt.throwOnFailure(result);
            VpnManager2 vpnManager = VpnManager2.INSTANCE;
            Application app = manager.application;
            // Calling getClass on the application throws NullPointerException before VpnManager2
            // is queried if the manager holds no application.
            app.getClass();
            return VpnManager2.isServiceActive(app);
         case 2:
            kotlin.ResultKt.throwOnFailure(result);
            vpnManager = VpnManager2.INSTANCE;
            app = manager.application;
            app.getClass();
            return VpnManager2.isServiceActive(app);
         case 3:
            kotlin.ResultKt.throwOnFailure(result);
            manager.recordStopRequestCount();
            return unit;
         case 4:
            kotlin.ResultKt.throwOnFailure(result);
            manager.recordStopRequestCount();
            return unit;
         case 5:
            kotlin.ResultKt.throwOnFailure(result);
            manager.recordStopRequestCount();
            return unit;
         case 6:
            kotlin.ResultKt.throwOnFailure(result);
            vpnManager = VpnManager2.INSTANCE;
            // The state version is read on both sides of the activity check so the body can tell
            // whether another state update ran meanwhile; for example a version of 5 before and 5
            // after with an inactive service refreshes and returns true, while 5 before and 6
            // after returns false with no refresh.
            long versionBefore = VpnManager2.getStateVersion();
            app = manager.application;
            app.getClass();
            boolean active = VpnManager2.isServiceActive(app);
            long versionAfter = VpnManager2.getStateVersion();
            boolean unchanged;
            if (versionBefore == versionAfter) {
               unchanged = true;
            } else {
               unchanged = false;
            }

            // Refresh only when the service is inactive and no other update happened meanwhile
            if (!active && unchanged) {
               manager.refreshSelectionState();
            }

            // The returned value repeats the refresh condition, so the caller of invoke learns
            // whether the refresh ran.
            return !active && unchanged;
         case 7:
            kotlin.ResultKt.throwOnFailure(result);
            // The stop signal is emitted first, and then the current connectivity state from
            // ConnectivityUtils is passed to the value of mainFlow.
            manager.emitStopSignal();
            ((ow2)manager.mainFlow.getValue()).l(ConnectivityUtils.INSTANCE.currentState());
            return unit;
         case 8:
            kotlin.ResultKt.throwOnFailure(result);
            manager.refreshSelectionState();
            return unit;
         case 9:
            kotlin.ResultKt.throwOnFailure(result);
            manager.emitStopSignal();
            return unit;
         default:
            kotlin.ResultKt.throwOnFailure(result);
            manager.refreshSelectionState();
            return unit;
      }
   }
}
