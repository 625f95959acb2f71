/*
 * A suspendable coroutine body that runs one of four tasks chosen by kind, each carrying an input
 * object and a start sequence number. invoke builds a fresh copy through create, which keeps the
 * kind, input and sequence, and runs it through invokeSuspend with Unit as the resume value. Kind
 * 0 checks whether a profile selection is still current. Kind 1 fetches a response and then runs
 * an entitlement task under the subscription lock. Kind 2 fetches with retry, and kind 3 runs a
 * proxy task under that lock while holding the VpnManager2 monitor.
 */
package unnamed;

import kotlin.Unit;
import android.content.Context;

import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.external.RedeemActivity;
import com.belvetec.ang.handler.ProfileManager;

public final class ShowMembershipTask extends SuspendLambda2 implements SuspendFunction2 {

   // Selects which of the four tasks this instance runs
   public final int kind;

   /**
    * Both constructors set the same fields and differ only in parameter order; create uses the
    * input-first form for kinds 0 and 1 and this one for kinds 2 and 3.
    */
   public ShowMembershipTask(long startSequence, Object input, CoroutineContinuation continuation, int kind) {
      super(2, continuation);
      this.kind = kind;
      this.startSequence = startSequence;
      this.input = input;
   }

   public ShowMembershipTask(Object input, long startSequence, CoroutineContinuation continuation, int kind) {
      super(2, continuation);
      this.kind = kind;
      this.input = input;
      this.startSequence = startSequence;
   }

   public final long startSequence;
   public final Object input;

   @Override
   public final CoroutineContinuation create(CoroutineContinuation continuation, Object value) {
      switch (kind) {
         case 0:
            // Each branch casts input to the type that kind's invokeSuspend expects, so a
            // mismatched input fails here with ClassCastException; any kind above 2 goes through
            // the VpnServiceHost branch.
            return ((ShowMembershipTask)new ShowMembershipTask((ActiveProfile)input, startSequence, continuation, 0));
         case 1:
            return ((ShowMembershipTask)new ShowMembershipTask((RedeemActivity)input, startSequence, continuation, 1));
         case 2:
            return ((ShowMembershipTask)new ShowMembershipTask(startSequence, (ApiResult)input, continuation, 2));
         default:
            return ((ShowMembershipTask)new ShowMembershipTask(startSequence, (VpnServiceHost)input, continuation, 3));
      }
   }

   @Override
   public final Object invoke(Object coroutineScope, Object continuation) {
      switch (kind) {
         case 0:
            return ((ShowMembershipTask)this.create((CoroutineContinuation)continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
         case 1:
            return ((ShowMembershipTask)this.create((CoroutineContinuation)continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
         case 2:
            return ((ShowMembershipTask)this.create((CoroutineContinuation)continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
         // Kind 3 discards invokeSuspend's return value and returns Unit, while the other kinds
         // pass that value through.
         default:
            ((ShowMembershipTask)this.create((CoroutineContinuation)continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
            return Unit.INSTANCE;
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      switch (kind) {
         case 0: {
            CoroutineUtils.throwOnFailure(result);
            // The nonce and the selected guid are captured before the profile lookup, so they can
            // be compared again afterward to detect a change made in between.
            String nonce = VpnManager2.INSTANCE.getManualSelectionNonce();
            String selectedGuid = ProfileManager.getSelectedGuid();
            if (selectedGuid == null) {
               selectedGuid = "";
            }

            String guid = ((ActiveProfile)this.input).guid;
            String profileGuid = guid;
            // When isBlank reports the input guid as blank, the selected guid, or "" if none is
            // selected, is looked up instead.
            if (CronetConfigKt.isBlank(guid)) {
               profileGuid = selectedGuid;
            }

            ConfigResult3 configResult = null;
            ProfileItem profile = ProfileManager.getProfile(profileGuid);
            String typeName;
            if (profile != null) {
               EConfigType type = profile.getConfigType();
               if (type != null) {
                  typeName = type.name();
               } else {
                  typeName = null;
               }
            } else {
               typeName = null;
            }

            // Only report when no newer start happened and the selection is unchanged
            long latestSequence = ProfileManager.getSettings().getLong(0L, "vpn_latest_start_sequence");
            // Example: with startSequence 5 and a stored latest sequence of 6 the result is null;
            // a stored value of 5 with the same nonce and the same selected guid yields a
            // ConfigResult3 carrying the type name, nonce and profile guid.
            if (latestSequence <= this.startSequence && nonce.equals(VpnManager2.INSTANCE.getManualSelectionNonce())) {
               String currentGuid = ProfileManager.getSelectedGuid();
               if (currentGuid == null) {
                  currentGuid = "";
               }

               // Comparing against the selection taken at the start catches a change of selected
               // profile during the lookup; both sides are normalized from null to "", so equals
               // never receives null.
               if (selectedGuid.equals(currentGuid)) {
                  configResult = new ConfigResult3(typeName, nonce, profileGuid);
               }
            }

            return configResult;
         }
         case 1: {
            long sequence = this.startSequence;

            CoroutineUtils.throwOnFailure(result);

            ResponseResult response;
            try {
               Context context = ((RedeemActivity)this.input).getApplicationContext();
               response = NetworkTester.fetchResponse(sequence, context);
            } finally {
               // The entitlement task runs under the subscription lock whether the fetch returns
               // or throws; on failure the exception still propagates after it.
               SubscriptionMutationLock.runLocked(new PremiumEntitlementTask(2, sequence));
            }

            return response;
         }
         case 2:
            CoroutineUtils.throwOnFailure(result);
            // Wraps the input in an ActivityWindowRef before passing it, together with the start
            // sequence, to the retrying fetch.
            return NetworkTester.fetchWithRetry(this.startSequence, new ActivityWindowRef((ApiResult)this.input, 1));
         default:
            CoroutineUtils.throwOnFailure(result);

            VpnManager2 manager = VpnManager2.INSTANCE;
            long taskSequence = this.startSequence;
            VpnServiceHost host = (VpnServiceHost)this.input;
            // The proxy task runs while this thread holds the VpnManager2 monitor and inside the
            // subscription lock, in that nesting order; its Boolean result is unboxed and dropped.
            synchronized(manager) {
               Supplier supplier = new Supplier(host, 3);
               ((Boolean) SubscriptionMutationLock.runLocked(new ProxyBackgroundTask(taskSequence, supplier, 0))).booleanValue();
            }

            return Unit.INSTANCE;
      }
   }
}
