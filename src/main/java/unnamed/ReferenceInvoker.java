/*
 * Acts as one function object that runs one of many single-argument operations, chosen by
 * functionId, against the bound receiver. Branches include forwarding to static helpers (request
 * handling, profile snapshots, link parsing, serialization), membership tests on a set or list,
 * and launching sync coroutines on the IO dispatcher. Others publish the latest sequenced update
 * without locking, work out a premium entitlement state, or save an edited config draft. Each
 * branch casts arg and receiver to the types it expects, so a receiver that does not match its id
 * fails with ClassCastException. Any throwable, checked or not, leaves invoke unwrapped.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import androidx.lifecycle.LifecycleCoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlin.Unit;
import android.content.Intent;
import android.util.Log;

import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.handler.MmkvManager$SubscriptionServersSnapshot;
import com.belvetec.ang.handler.ProfileManager;
import com.belvetec.ang.ui.MainActivity;

import io.github.g00fy2.quickie.QRScannerActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

public final class ReferenceInvoker extends ReceiverBoundFunction implements SuspendFunction1 {
   /**
    * Selects the branch in invoke; any id without its own case runs the same code as 13.
    */
   public final int functionId;

   public ReferenceInvoker(int arity, Object receiver, Class owner, String name, String signature, int flags, int functionId) {
      super(arity, receiver, owner, name, signature, flags);
      this.functionId = functionId;
   }

   @Override
   public final Object invoke(Object arg) {
      try {
         // Outcome of the draft save in case 28, the only branch that sets it false.
         boolean saved = true;
         switch(this.functionId) {
         // Cases 0 and 1 are identical: the receiver is only null-checked and the static handler
         // does the work.
         case 0: {
            RequestMessage message = (RequestMessage)arg;
            message.getClass();
            ((RequestHandler)this.receiver).getClass();
            return RequestHandler.handle(message);
         }
         case 1: {
            RequestMessage message = (RequestMessage)arg;
            message.getClass();
            ((RequestHandler)this.receiver).getClass();
            return RequestHandler.handle(message);
         }
         // Cases 2 and 4 apply the snapshot and return Unit; 3 and 5 return the result of checking
         // it.
         case 2: {
            MmkvManager$SubscriptionServersSnapshot snapshot = (MmkvManager$SubscriptionServersSnapshot)arg;
            snapshot.getClass();
            ((ProfileManager)this.receiver).getClass();
            ProfileManager.applySnapshot(snapshot);
            return Unit.INSTANCE;
         }
         case 3: {
            MmkvManager$SubscriptionServersSnapshot snapshot = (MmkvManager$SubscriptionServersSnapshot)arg;
            snapshot.getClass();
            ((ProfileManager)this.receiver).getClass();
            return ProfileManager.checkSnapshot(snapshot);
         }
         case 4: {
            MmkvManager$SubscriptionServersSnapshot snapshot = (MmkvManager$SubscriptionServersSnapshot)arg;
            snapshot.getClass();
            ((ProfileManager)this.receiver).getClass();
            ProfileManager.applySnapshot(snapshot);
            return Unit.INSTANCE;
         }
         case 5: {
            MmkvManager$SubscriptionServersSnapshot snapshot = (MmkvManager$SubscriptionServersSnapshot)arg;
            snapshot.getClass();
            ((ProfileManager)this.receiver).getClass();
            return ProfileManager.checkSnapshot(snapshot);
         }
         // Cases 6 to 8 report whether the receiver collection holds the string: a Set for 6 and
         // 7, a List for 8.
         case 6: {
            String value = (String)arg;
            value.getClass();
            return ((Set)this.receiver).contains(value);
         }
         case 7: {
            String value = (String)arg;
            value.getClass();
            return ((Set)this.receiver).contains(value);
         }
         case 8: {
            String value = (String)arg;
            value.getClass();
            return ((List)this.receiver).contains(value);
         }
         case 9: {
            ((Set)arg).getClass();
            LockedMap lockedMap = (LockedMap)this.receiver;
            ReentrantLock lock = lockedMap.lock;
            lock.lock();
            List values;
            try {
               // The values are copied while the lock is held, so iteration can happen after
               // unlocking.
               values = ListUtil.toList((Iterable)lockedMap.map.values());
            } finally {
               lock.unlock();
            }

            Iterator iterator = ((Iterable)values).iterator();
            if (iterator.hasNext()) {
               ((PendingObserver)iterator.next()).getClass();
               throw null;
            }

            return Unit.INSTANCE;
         }
         case 10: {
            Throwable error = (Throwable)arg;
            ((ProcessingBuffer)this.receiver).report(error);
            return Unit.INSTANCE;
         }
         // Cases 11 and 12 differ only in the mode given to SyncTask (1 versus 0). The task runs
         // on the IO dispatcher, launched in the coroutine scope of the owner's lifecycle.
         case 11: {
            List list = (List)arg;
            list.getClass();
            ProfileOwner owner = (ProfileOwner)this.receiver;
            owner.getClass();
            LifecycleCoroutineScope scope = LifecycleScopes.scopeOf(owner.lifecycleOwner);
            DispatcherRef mainDispatcher = MainDispatcherLoader.dispatch;
            CoroutineUtils.launch(scope, Dispatchers.getIO(), null, new SyncTask(list, owner, null, 1), 2);
            return Unit.INSTANCE;
         }
         case 12: {
            List list = (List)arg;
            list.getClass();
            ProfileOwner owner = (ProfileOwner)this.receiver;
            owner.getClass();
            LifecycleCoroutineScope scope = LifecycleScopes.scopeOf(owner.lifecycleOwner);
            DispatcherRef mainDispatcher = MainDispatcherLoader.dispatch;
            CoroutineUtils.launch(scope, Dispatchers.getIO(), null, new SyncTask(list, owner, null, 0), 2);
            return Unit.INSTANCE;
         }
         // Removes the callback from AdRequestGate's pending actions; the default branch does the
         // same.
         case 13: {
            PendingCallback callback = (PendingCallback)arg;
            callback.getClass();
            ((AdRequestGate)this.receiver).getClass();
            AdRequestGate.pendingActions.remove(callback);
            return Unit.INSTANCE;
         }
         case 14: {
            // Any boxed Number is accepted and narrowed to an int before it reaches the activity.
            int result = ((Number)arg).intValue();
            MainActivity activity = (MainActivity)this.receiver;
            int requestCode = MainActivity.REQUEST_SCAN_URL;
            activity.handleResult(result);
            return Unit.INSTANCE;
         }
         case 15: {
            ProfileItem item = (ProfileItem)arg;
            ((ProfileRepository)this.receiver).getClass();
            return ProfileRepository.serialize(item);
         }
         case 16: {
            String status = (String)arg;
            status.getClass();
            VpnConnectionManager.observeStatusUpdates((VpnConnectionManager)this.receiver, status);
            return Unit.INSTANCE;
         }
         case 17: {
            String status = (String)arg;
            status.getClass();
            VpnConnectionManager.observeStatusUpdates((VpnConnectionManager)this.receiver, status);
            return Unit.INSTANCE;
         }
         // Stores update as the latest only while its sequence equals the holder's counter. A
         // stored update wins, and this one is dropped, if its sequence is higher, or equal with
         // an order at least as high. Example: stored (5, order 2), counter 5, incoming (5, order
         // 3) replaces it and sends Unit on the channel; incoming (5, order 2) is dropped.
         case 18: {
            Unit unit = Unit.INSTANCE;
            SequencedUpdate update = (SequencedUpdate)arg;
            update.getClass();
            LatestUpdateHolder holder = (LatestUpdateHolder)this.receiver;
            AtomicReference latest = holder.latest;
            long sequence = update.sequence;
            while(sequence == holder.counter.get()) {
               SequencedUpdate current = (SequencedUpdate)latest.get();
               if (current != null) {
                  long currentSequence = current.sequence;
                  // an update that is newer or ordered at least as high is kept
                  if (currentSequence > sequence || currentSequence == sequence && current.order >= update.order) {
                     return unit;
                  }
               }

               // Retries only while the reference still holds the compared value; if another
               // thread replaced it, the outer loop re-reads it and checks again.
               do {
                  if (latest.compareAndSet(current, update)) {
                     holder.channel.trySend(unit);
                     return unit;
                  }
               } while(latest.get() == current);
            }

            return unit;
         }
         case 19: {
            long timestamp = ((Number)arg).longValue();
            ((PendingEntry)this.receiver).timestamp = timestamp;
            return Unit.INSTANCE;
         }
         case 20: {
            CharSequence sequence = (CharSequence)arg;
            sequence.getClass();
            return ((Base64Codec)this.receiver).matches(sequence);
         }
         case 21: {
            CharSequence sequence = (CharSequence)arg;
            sequence.getClass();
            return ((Base64Codec)this.receiver).matches(sequence);
         }
         // Works out entitlement from a proof: a non-blank license payload is parsed, otherwise a
         // locally stored proof is read for the current time.
         case 22: {
            EntitlementState valid = EntitlementState.VALID;
            EntitlementState retryable = EntitlementState.RETRYABLE_FAILURE;
            EntitlementState invalid = EntitlementState.INVALID;
            License license = (License)arg;
            license.getClass();
            ((ConnectivityUtils)this.receiver).getClass();
            long now = System.currentTimeMillis();
            EntitlementProof proof;
            if (!StringUtils.isBlank(license.payload)) {
               Base64Codec codec = EntitlementProof.codec;
               proof = ProofParser.parse(license.payload);
            } else {
               proof = ConnectivityUtils.readLocalProof(now);
            }

            // Without a proof, a stored snapshot that still gives a non-null validation result at
            // now means a later retry may succeed; otherwise the result is INVALID.
            if (proof == null) {
               License stored = ConnectivityUtils.readStoredSnapshot();
               if ((stored != null ? stored.validateAt(now) : null) != null) {
                  return retryable;
               }
            } else if (proof.isValidAt(now)) {
               String id = proof.getId();
               if (CheckUtils.equalsSafe(ConnectivityUtils.verifiedProofSignature, id)) {
                  return valid;
               }

               try {
                  if (ConnectivityUtils.verifySignature(proof)) {
                     return valid;
                  }
               } catch (Throwable e) {
                  Log.e("PremiumEntitlement", "Failed to verify local entitlement proof for UI", e);
                  return retryable;
               }
            }

            // Reached by expired proofs, failed verification, or no proof and no usable snapshot.
            return invalid;
         }
         case 23: {
            String key = (String)arg;
            key.getClass();
            // A key absent from the receiver map yields null.
            return (ProfileItem)((Map)this.receiver).get(key);
         }
         case 24: {
            ProfileItem item = (ProfileItem)arg;
            item.getClass();
            ((ConnectivityState)this.receiver).getClass();
            return ConnectivityState.isSupportedByCore(item);
         }
         case 25: {
            Intent intent = (Intent)arg;
            intent.getClass();
            QRScannerActivity activity = (QRScannerActivity)this.receiver;
            int requestCode = QRScannerActivity.J;
            activity.z(intent);
            return Unit.INSTANCE;
         }
         case 26: {
            Throwable error = (Throwable)arg;
            error.getClass();
            QRScannerActivity activity = (QRScannerActivity)this.receiver;
            int requestCode = QRScannerActivity.J;
            activity.y(error);
            return Unit.INSTANCE;
         }
         case 27: {
            String link = (String)arg;
            link.getClass();
            ((LinkParser)this.receiver).getClass();
            return LinkParser.parse(link);
         }
         // Saves an edited custom config draft. The content is parsed first, and any parse
         // exception becomes InvalidConfigException before anything is stored.
         case 28: {
            Draft draft = (Draft)arg;
            draft.getClass();
            ((DraftHandler)this.receiver).getClass();
            String content = draft.content;
            String guid = draft.guid;
            ProfileItem parsed;
            try {
               parsed = ConfigParser.INSTANCE.parse(content);
            } catch (Exception e) {
               throw new InvalidConfigException();
            }

            ProfileManager manager = ProfileManager.INSTANCE;
            ProfileItem profile = ProfileManager.decodeProfile(guid);
            ProfileItem backup = null;
            // The existing profile under this guid is copied so it can be written back if storing
            // the raw config fails.
            if (profile != null) {
               backup = ProfileItem.copyOf(profile, null, -1);
            }

            // A guid with no stored profile gets a new CUSTOM profile.
            if (profile == null) {
               ProfileItem.Companion companion = ProfileItem.Companion;
               EConfigType type = EConfigType.CUSTOM;
               companion.getClass();
               profile = companion.create(type);
            }

            // Only remarks, address and port change; address and port come from the parsed
            // content.
            profile.setRemarks(draft.remarks);
            profile.setAddress(parsed.getAddress());
            profile.setPort(parsed.getPort());
            String subscriptionId = profile.getSubscriptionId();
            // A null subscription id is stored as an empty string.
            profile.setSubscriptionId(subscriptionId == null || subscriptionId.equals("") || subscriptionId.equals("") ? "" : subscriptionId);
            String key = ProfileManager.encodeProfile(profile, guid);
            // A blank key means the profile was not stored, so the save reports false.
            if (!StringUtils.isBlank(key)) {
               if (!ProfileManager.saveRawConfig(key, content)) {
                  // restore the previous state when the raw config cannot be stored
                  if (backup == null) {
                     // A profile that was new is removed entirely, while one that existed is
                     // rewritten from its backup.
                     ProfileManager.removeServer(key);
                  } else {
                     ProfileManager.encodeProfile(backup, guid);
                  }

                  saved = false;
               }
            } else {
               saved = false;
            }

            return saved;
         }
         default: {
            PendingCallback callback = (PendingCallback)arg;
            callback.getClass();
            ((AdRequestGate)this.receiver).getClass();
            AdRequestGate.pendingActions.remove(callback);
            return Unit.INSTANCE;
         }
         }
      } catch (Throwable thrown) {
         // Rethrows unchanged, so checked exceptions from any branch pass through without being
         // declared or wrapped.
         throw rethrow(thrown);
      }
   }

   // rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
