/*
 * Runs one of several small state tasks through Clock.invoke, chosen by the kind field. The tasks
 * build group views from stored subscription servers, gate and sync premium membership and node
 * caches, claim VPN service ownership, persist and bind VPN start outcomes, and promote
 * WorkManager work to a foreground service. Each constructor sets kind and fills the four untyped
 * slots arg0 to arg3, and invoke casts them back per branch, so a slot's runtime type must match
 * what its kind expects. Branches share state through VpnManager, ProfileManager's key-value store
 * and the PremiumGate preferences. Several branches also write into caller-supplied holders or
 * lists as well as returning a value.
 */
package unnamed;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlin.Unit;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.work.impl.foreground.SystemForegroundService;

import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.dto.SubscriptionItem;
import com.belvetec.ang.handler.MmkvManager$PremiumGroupMigrationResult;
import com.belvetec.ang.handler.MmkvManager$StoredServerSnapshot;
import com.belvetec.ang.handler.MmkvManager$SubscriptionServersSnapshot;
import com.belvetec.ang.handler.PremiumGroupMigrator;
import com.belvetec.ang.handler.ProfileManager;
import com.belvetec.ang.handler.SubscriptionVerificationWorker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public final class ServiceStateTask implements Clock {
   /**
    * Selects the invoke branch: values 0 through 7 have their own cases, and any other value runs
    * the WorkManager foreground branch.
    */
   public final int kind;
   /**
    * Untyped argument slots whose meaning depends on kind. The constructors do not fill them in
    * slot order, so check each constructor against the branch it feeds.
    */
   public final Object arg1;
   public final Object arg2;
   public final Object arg0;
   public final Object arg3;

   /**
    * Builds the kind 5 task that records a PENDING start outcome. seqCallback may be null to skip
    * the gate, and onStartOutcomePersisted may be null when no caller needs the assigned sequence.
    */
   public ServiceStateTask(Clock seqCallback, String startToken, String startGuid, SuspendFunction1 onStartOutcomePersisted) {
      this.kind = 5;
      this.arg0 = seqCallback;
      this.arg1 = startToken;
      this.arg2 = startGuid;
      this.arg3 = onStartOutcomePersisted;
   }

   /**
    * Decides whether service may become the VPN owner and returns a ClaimOutcome. The checks run
    * in a fixed order: supersession by another active owner, then ownership of the latest recorded
    * start, then reconciliation of pending stops. Only after that is the owner installed and the
    * stop receiver registered, so a superseded or stop-blocked service never touches the shared
    * holder.
    */
   private final Object claimServiceOwnership() {
      Service service = (Service)this.arg1;
      CoreOwner owner = (CoreOwner)this.arg0;
      // Output lists owned by the caller. claimedTokens receives the request tokens of stops
      // settled here, and recoveredStops receives the start records failed during reconciliation.
      Collection claimedTokens = (ArrayList)this.arg2;
      Collection recoveredStops = (ArrayList)this.arg3;
      // Absent keys read as 0, which the checks below treat as no start and no confirmed stop.
      long latestStartSequence = ProfileManager.getKeyValueStore().getLong(0L, "vpn_latest_start_sequence");
      StartRecord latestStart = VpnManager.getLatestStartTarget();
      long latestConfirmedStop = ProfileManager.getKeyValueStore().getLong(0L, "vpn_latest_confirmed_stop_sequence");
      List pendingStops = VpnManager.getStopOutcomes();
      CoreOwner currentOwner = (CoreOwner)(Service)VpnManager.serviceHolder.instance;
      String latestOwnerName;
      // The owner name prefers the live service instance. The latest start target counts only
      // while its sequence is still the stored latest one, since an older record no longer names
      // the owner.
      if (currentOwner != null) {
         latestOwnerName = currentOwner.getService().getClass().getName();
      } else if (latestStart != null && latestStart.sequence == latestStartSequence) {
         latestOwnerName = latestStart.serviceName;
      } else {
         latestOwnerName = null;
      }

      // While a core runs or a start is pending, any incoming service other than the known owner
      // is superseded, and so is any service when no owner is known. For example, with owner A
      // running, a claim from B returns SUPERSEDED. A blank class name is always superseded.
      boolean ownerActive = VpnManager.isCoreRunning() || VpnManager.startPending;
      String incomingServiceName = service.getClass().getName();
      if (StringsKt.isBlank(incomingServiceName)
            || ownerActive && (latestOwnerName == null || StringsKt.isBlank(latestOwnerName) || !latestOwnerName.equals(incomingServiceName))) {
         return ClaimOutcome.SUPERSEDED;
      }

      String latestOwnerServiceName = service.getClass().getName();
      // Requires a positive latest sequence whose start record names this same service class; a
      // record from an older sequence does not count.
      boolean ownsLatestStart = latestStartSequence > 0L && latestStart != null
            && latestStart.sequence == latestStartSequence && latestStart.serviceName.equals(latestOwnerServiceName);
      Long latestStopSequence = VpnManager.findLatestStopSince(latestStartSequence);
      // A stop is pending unless every queued stop belongs to the current start sequence.
      boolean stopPending = true;
      // A confirmed stop beyond the latest start, or any stop since it, keeps stopPending true
      // without scanning. Otherwise, with latest start 7, queued stops at 3 and 5 clear it, while
      // a stop at 8 or one with sequence 0 sets it.
      if (latestConfirmedStop <= latestStartSequence && latestStopSequence == null) {
         stopPending = false;
         for (PendingVpnStopOperation stop : (Iterable<PendingVpnStopOperation>)pendingStops) {
            long stopSequence = stop.sequence;
            if (stopSequence <= 0L || stopSequence > latestStartSequence) {
               stopPending = true;
               break;
            }
         }
      }

      // Evaluated after the stop scan, but a service that does not own the latest start is
      // superseded whatever the stop state.
      if (!ownsLatestStart) {
         return ClaimOutcome.SUPERSEDED;
      }

      boolean coreRunning = VpnManager.isCoreRunning();
      ClaimOutcome pendingStopOutcome;
      // A pending stop with the core still running must be cleaned up by the caller; with the core
      // stopped it can be reconciled here.
      if (!stopPending) {
         pendingStopOutcome = null;
      } else if (coreRunning) {
         pendingStopOutcome = ClaimOutcome.STOP_REQUIRES_CLEANUP;
      } else {
         pendingStopOutcome = ClaimOutcome.STOP_RECONCILED;
      }

      if (pendingStopOutcome == ClaimOutcome.STOP_REQUIRES_CLEANUP) {
         return pendingStopOutcome;
      }

      if (pendingStopOutcome == ClaimOutcome.STOP_RECONCILED) {
         boolean success = true;
         // Marks every queued stop as succeeded at its own sequence. The loop keeps going after a
         // failed write so later stops still settle, and only settled tokens are reported back.
         for (PendingVpnStopOperation stop : (Iterable<PendingVpnStopOperation>)pendingStops) {
            boolean settled = VpnManager.persistStopOutcome(stop.requestToken, StopStatus.SUCCESS, stop.sequence);
            if (settled) {
               claimedTokens.add(stop.requestToken);
            }

            if (!settled) {
               success = false;
            }
         }

         // Read again because the stop outcomes were just persisted above.
         long confirmedStop = ProfileManager.getKeyValueStore().getLong(0L, "vpn_latest_confirmed_stop_sequence");
         // A stop without a positive sequence removes the confirmed-stop bound, so every start
         // record that the bound would otherwise keep is failed.
         boolean hasUnsequencedStop = false;
         for (PendingVpnStopOperation stop : (Iterable<PendingVpnStopOperation>)pendingStops) {
            if (stop.sequence <= 0L) {
               hasUnsequencedStop = true;
               break;
            }
         }

         Iterable stopRecords = (Iterable)VpnManager.getStopRecords();
         ArrayList recordsToFail = new ArrayList<>();
         // A record is failed when latestStopSequence exists and the record is not newer than it,
         // or when the record is newer but not at or past the confirmed bound. Example with no
         // latest stop and confirmed stop 10: records 12 and 10 are kept, and records 9 and 0 are
         // failed.
         for (Object record : stopRecords) {
            StopEntry entry = (StopEntry)record;
            if (latestStopSequence == null || entry.sequence > latestStopSequence) {
               long confirmedBound;
               if (hasUnsequencedStop) {
                  confirmedBound = 0L;
               } else {
                  confirmedBound = confirmedStop;
               }

               long entrySequence = entry.sequence;
               if (confirmedBound > 0L && entrySequence > 0L && confirmedBound <= entrySequence) {
                  continue;
               }
            }

            recordsToFail.add(record);
         }

         for (StopEntry entry : (ArrayList<StopEntry>)recordsToFail) {
            // Each failed record gets a FAILURE start outcome with no failure details; records
            // that settle are handed back through recoveredStops.
            boolean settled = VpnManager.persistStartOutcome(entry.key, entry.guid, StartStatus.FAILURE, null);
            if (settled) {
               recoveredStops.add(entry);
            }

            if (!settled) {
               success = false;
            }
         }

         boolean reconciled = false;
         // The daemon state is written only after the running server guid is cleared.
         // STOP_RECONCILED needs both writes plus every earlier settle to succeed; any failure
         // falls back to STOP_REQUIRES_CLEANUP.
         if (ProfileManager.putString("running_server_guid", "")) {
            if (VpnManager.persistDaemonState(VpnState.STOPPED)) {
               reconciled = success;
            }
         }

         if (reconciled) {
            return ClaimOutcome.STOP_RECONCILED;
         }

         return ClaimOutcome.STOP_REQUIRES_CLEANUP;
      }

      // Ownership is installed before the receiver is registered, under the holder's monitor,
      // which is the same lock used for the rollback below.
      ServiceStateHolder holder = VpnManager.serviceHolder;
      synchronized (holder) {
         holder.instance = (Service)owner;
      }

      Object registration;
      // A registration failure is captured as a FailureResult instead of being thrown, so the
      // rollback below runs before the method returns.
      try {
         VpnManager.registerStopReceiver(service);
         registration = Boolean.TRUE;
      } catch (Throwable failure) {
         registration = new FailureResult(failure);
      }

      Throwable registrationFailure = ResultChecks.exceptionOrNull(registration);
      if (registrationFailure != null) {
         ServiceStateHolder currentHolder = VpnManager.serviceHolder;
         Service ownerService = (Service)owner;
         // Clears the instance only if it still holds this owner, so a newer owner installed in
         // the meantime is left in place.
         synchronized (currentHolder) {
            if ((Service)currentHolder.instance == ownerService) {
               currentHolder.instance = null;
            }
         }

         VpnManager.unregisterStopReceiver(service);
         Log.e("Shadowrocket", "Failed to register service receiver during owner claim", registrationFailure);
      }

      // registration is Boolean.TRUE whenever no exception was captured, so success yields CLAIMED
      // and a captured failure yields CLAIM_FAILED.
      if (ResultChecks.exceptionOrNull(registration) == null) {
         return ((Boolean)registration).booleanValue() ? ClaimOutcome.CLAIMED : ClaimOutcome.CLAIM_FAILED;
      }

      return ClaimOutcome.CLAIM_FAILED;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0: {
            // Loads the group's stored servers once and builds two views of that same snapshot:
            // one with profiles only, and one with guid and profile entries plus protected guids.
            // Returning the snapshot lets the caller use the exact data both views came from.
            String groupId = (String)this.arg1;
            ResultHolder groupResultHolder = (ResultHolder)this.arg0;
            ResultHolder groupResultHolder2 = (ResultHolder)this.arg2;
            KeyProvider groupSourceProvider = (KeyProvider)this.arg3;
            MmkvManager$SubscriptionServersSnapshot groupServersSnapshot = ProfileManager.loadSubscriptionServers(groupId);
            Iterable servers = (Iterable)groupServersSnapshot.servers();
            // collectionSizeOrDefault presizes the list to the servers' count, or to 10 when the
            // iterable has no known size.
            ArrayList profiles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(servers, 10));
            for (MmkvManager$StoredServerSnapshot server : (Iterable<MmkvManager$StoredServerSnapshot>)servers) {
               profiles.add(server.profile());
            }

            groupResultHolder.value = new SubscriptionServers(groupId, profiles);
            Iterable servers2 = (Iterable)groupServersSnapshot.servers();
            ArrayList entries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(servers2, 10));
            for (MmkvManager$StoredServerSnapshot server : (Iterable<MmkvManager$StoredServerSnapshot>)servers2) {
               String guid = server.guid();
               ProfileItem profile = server.profile();
               entries.add(new ServerEntry(guid, profile));
            }

            // Protected guids are the currently running server and the provider's key, in that
            // order.
            List protectedGuids = ListFactory.listOf(new String[]{VpnManager.getRunningServerGuid(), groupSourceProvider.key});
            groupResultHolder2.value = new ProfileGroup(groupId, entries, protectedGuids);
            return groupServersSnapshot;
         }
         case 1: {
            BooleanRef refreshAllowed = (BooleanRef)this.arg1;
            ApiResult apiResult = (ApiResult)this.arg2;
            ResultHolder nodesHolder = (ResultHolder)this.arg0;
            Context context = (Context)this.arg3;
            boolean allowed;
            // A premium result proceeds only while the premium gate is enabled, and membership is
            // synced only when the refresh is allowed. A non-premium result always syncs and
            // refreshes.
            if (apiResult.premium) {
               allowed = true;
               if (!PremiumGate.INSTANCE.isEnabled(true)) {
                  allowed = false;
               } else {
                  VpnEventReporter.syncMembershipState(apiResult);
               }
            } else {
               allowed = true;
               VpnEventReporter.syncMembershipState(apiResult);
            }

            // The decision reaches the caller's flag before any refresh, so it is set even if
            // refreshNodes throws.
            refreshAllowed.element = allowed;
            if (allowed) {
               nodesHolder.value = PremiumNodeManager.INSTANCE.refreshNodes(context, apiResult);
            }

            return Unit.INSTANCE;
         }
         case 2: {
            ApiResult apiResult = (ApiResult)this.arg1;
            PremiumNodeManager nodeManager = (PremiumNodeManager)this.arg0;
            Context context = (Context)this.arg2;
            SyncHolder migratedHolder = (SyncHolder)this.arg3;
            SyncResult syncResult;
            // A non-premium result clears both premium cache keys under the gate's lock and then
            // checks that both keys are really absent. A thrown exception is logged and treated as
            // unconfirmed.
            if (!apiResult.premium) {
               boolean confirmed;
               synchronized (PremiumGate.INSTANCE) {
                  Object cleared;
                  try {
                     PremiumGate.prefs().remove("premium_node_cache_v1");
                     PremiumGate.prefs().remove("premium_node_delivery_pending");
                     PremiumGate.prefs().apply();
                     cleared = !PremiumGate.prefs().contains("premium_node_cache_v1") && !PremiumGate.prefs().contains("premium_node_delivery_pending");
                  } catch (Throwable failure) {
                     cleared = new FailureResult(failure);
                  }

                  Throwable clearFailure = ResultChecks.exceptionOrNull(cleared);
                  if (clearFailure != null) {
                     Log.e("PremiumNodeCache", "Failed to clear premium node cache", clearFailure);
                  }

                  Boolean fallback = Boolean.FALSE;
                  // Falls back to false on failure, so confirmed is true only when both removals
                  // are verified.
                  confirmed = (Boolean)(cleared instanceof FailureResult ? fallback : cleared);
               }

               Integer localCount = PremiumNodeManager.getCachedNodeCount();
               // With the removal confirmed, a cached count of 3 gives UPDATED with flag true and
               // count 0, and a count of 0 gives SKIPPED. An unconfirmed removal or an unknown
               // count gives BASE passed to withRetry with 5, flagged only when the count is
               // positive.
               if (confirmed && localCount != null) {
                  if (localCount.intValue() > 0) {
                     syncResult = new SyncResult(SyncAction.UPDATED, true, 0);
                  } else {
                     syncResult = SyncResult.SKIPPED;
                  }
               } else {
                  syncResult = SyncResult.withRetry(SyncResult.BASE, (localCount != null ? localCount.intValue() : 0) > 0, 5);
               }
            } else {
               // A premium result clears the cache first; a disabled gate then ends with BASE
               // before any migration runs.
               PremiumNodeManager.clearCache(context);
               PremiumGate gate = PremiumGate.INSTANCE;
               if (!gate.isEnabled(true)) {
                  syncResult = SyncResult.BASE;
               } else {
                  // Migration runs first so its count can be stored in migratedHolder and folded
                  // into the later results. An incomplete migration ends with withRetry and 5.
                  MmkvManager$PremiumGroupMigrationResult migrationResult = (MmkvManager$PremiumGroupMigrationResult)ResultRunner.run(new PremiumGroupMigrator(true));
                  migratedHolder.value = migrationResult.migratedCount();
                  if (!migrationResult.isComplete()) {
                     syncResult = SyncResult.withRetry(SyncResult.BASE, migrationResult.migratedCount() > 0, 5);
                  } else {
                     SubscriptionCredential credential = apiResult.credential;
                     // Without a credential, the current lease decides. No lease means withRetry
                     // with 5, flagged when migration moved servers or nodes are cached. A lease
                     // maps its subscription id to a status, which is retried with 6 and given the
                     // migrated count.
                     if (credential == null) {
                        EntitlementLease currentLease = gate.getLease(System.currentTimeMillis());
                        if (currentLease == null) {
                           Integer localCount = PremiumNodeManager.getCachedNodeCount();
                           syncResult = SyncResult.withRetry(SyncResult.BASE,
                                 migrationResult.migratedCount() > 0 || (localCount != null ? localCount.intValue() : 0) > 0, 5);
                        } else {
                           SyncResult leaseStatus = PremiumNodeManager.statusFromLease(currentLease.subscriptionId);
                           syncResult = PremiumNodeManager.withPremiumCount(SyncResult.withRetry(leaseStatus, false, 6), migrationResult.migratedCount());
                        }
                     } else {
                        // A credential whose payload yields no subscription id ends with BASE.
                        String remoteSubscriptionId = TokenUtils.extractToken(credential.payload);
                        if (remoteSubscriptionId == null) {
                           syncResult = SyncResult.BASE;
                        } else {
                           EntitlementLease currentLease = gate.getLease(System.currentTimeMillis());
                           String cachedNodes;
                           synchronized (gate) {
                              cachedNodes = PremiumGate.prefs().getString("premium_node_cache_v1");
                           }

                           // The premium group qualifies only when this fixed subscription exists,
                           // is enabled and has an empty URL.
                           SubscriptionItem premiumGroup = ProfileManager.getSubscriptionItem("a27d426449a14c7c83b72e08d457cab1");
                           boolean isPremiumGroup;
                           if (premiumGroup != null && premiumGroup.isEnabled() && premiumGroup.getUrl().length() == 0) {
                              isPremiumGroup = true;
                           } else {
                              isPremiumGroup = false;
                           }

                           // The id set is parsed from the remote subscription id. resolveUpdate
                           // receives three flags and three tasks. The flags say whether the group
                           // qualifies, whether the current lease already carries the remote id,
                           // and whether hasNodeIds accepts that set for a qualifying group.
                           Set cachedSubscriptionIds = PremiumNodeManager.parseNodeIds(remoteSubscriptionId);
                           syncResult = PremiumNodeManager.withPremiumCount(ConfigParser.resolveUpdate(isPremiumGroup,
                                 Intrinsics.areEqual(currentLease != null ? currentLease.subscriptionId : null, remoteSubscriptionId),
                                 isPremiumGroup && PremiumNodeManager.hasNodeIds(cachedSubscriptionIds),
                                 new PremiumSyncTask(remoteSubscriptionId, 27, credential),
                                 new NodeUpdateTask(nodeManager, remoteSubscriptionId, cachedSubscriptionIds),
                                 new SubscriptionTask(15, cachedNodes)), migrationResult.migratedCount());
                           // Even a resolved result is retried with 6 when it still needs a retry
                           // or when the gate has turned off since the earlier check.
                           if (syncResult.needsRetry() || !gate.isEnabled(false)) {
                              syncResult = SyncResult.withRetry(syncResult, false, 6);
                           }
                        }
                     }
                  }
               }
            }

            return syncResult;
         }
         case 3: {
            BooleanRef refreshAllowed = (BooleanRef)this.arg1;
            ApiResult apiResult = (ApiResult)this.arg2;
            ResultHolder nodesHolder = (ResultHolder)this.arg0;
            SubscriptionVerificationWorker worker = (SubscriptionVerificationWorker)this.arg3;
            boolean allowed;
            // Unlike kind 1, an allowed refresh also depends on persisting the subscription
            // credential, and nodes are refreshed with the worker's application context.
            if (apiResult.premium && !PremiumGate.INSTANCE.isEnabled(true)) {
               allowed = false;
            } else {
               VpnEventReporter.syncMembershipState(apiResult);
               allowed = VpnEventReporter.persistSubscriptionCredential(apiResult);
            }

            refreshAllowed.element = allowed;
            if (allowed) {
               PremiumNodeManager nodeManager = PremiumNodeManager.INSTANCE;
               Context appContext = worker.appContext;
               nodesHolder.value = nodeManager.refreshNodes(appContext, apiResult);
            }

            return Unit.INSTANCE;
         }
         case 4:
            return this.claimServiceOwnership();
         case 5: {
            Clock seqCallback = (Clock)this.arg0;
            String startToken = (String)this.arg1;
            String startGuid = (String)this.arg2;
            SuspendFunction1 onStartOutcomePersisted = (SuspendFunction1)this.arg3;
            Object persistedResult = null;
            // A null gate always proceeds; otherwise the gate must return a Boolean. The result is
            // null when the gate refuses, and otherwise whether the PENDING outcome was persisted.
            if (seqCallback == null || (Boolean)seqCallback.invoke()) {
               boolean persisted = VpnManager.persistStartOutcome(startToken, startGuid, StartStatus.PENDING, null);
               persistedResult = persisted;
               if (persisted) {
                  // The sequence is reported only after a successful write and only when one was
                  // assigned, so the callback never sees an unpersisted sequence.
                  Number outcomeSequence = VpnManager.getStartOutcomeSequence(startToken, startGuid);
                  if (outcomeSequence != null) {
                     long sequence = outcomeSequence.longValue();
                     if (onStartOutcomePersisted != null) {
                        onStartOutcomePersisted.invoke(sequence);
                     }
                  }
               }
            }

            return persistedResult;
         }
         case 6: {
            StartRequest request = (StartRequest)this.arg0;
            Service service = (Service)this.arg2;
            String token = (String)this.arg1;
            String outcomeKey = (String)this.arg3;
            VpnManager manager = VpnManager.INSTANCE;
            boolean bound;
            // A null request skips the entitlement check and is always reported as bound. A
            // request that fails the check is unbound and leaves the pending request untouched.
            if (request == null || manager.checkEntitlementLease((CoreOwner)service, request, token)) {
               StartRequest pendingRequest = VpnManager.pendingStartRequest;
               StartOutcome outcome = VpnManager.getStartOutcomeRecord(outcomeKey);
               // Remember the outcome sequence only while no stop has superseded this start.
               bind: {
                  if (pendingRequest != null) {
                     long boundSequence = pendingRequest.sequence;
                     // Binding needs a pending request whose token matches, a stored outcome whose
                     // guid equals the same token, and an outcome still PENDING and newer than the
                     // request.
                     if (pendingRequest.token.equals(token) && Intrinsics.areEqual(outcome != null ? outcome.guid : null, token)) {
                        StartStatus status = outcome.status;
                        long outcomeSequence = outcome.sequence;
                        if (status == StartStatus.PENDING && outcomeSequence > boundSequence) {
                           // Example: with bound sequence 7 and outcome 9, queued stops at 3 and 5
                           // let 9 be recorded. A stop at 8, a stop with sequence 0, a confirmed
                           // stop past 7 or any stop since 7 leaves the map untouched.
                           if (ProfileManager.getKeyValueStore().getLong(0L, "vpn_latest_confirmed_stop_sequence") <= boundSequence
                                 && VpnManager.findLatestStopSince(boundSequence) == null) {
                              for (PendingVpnStopOperation stop : (Iterable<PendingVpnStopOperation>)VpnManager.getStopOutcomes()) {
                                 long stopSequence = stop.sequence;
                                 if (stopSequence > 0L && stopSequence <= boundSequence) {
                                    continue;
                                 }

                                 break bind;
                              }

                              pendingRequest.sequences.put(outcomeKey, outcomeSequence);
                           }
                        }
                     }
                  }
               }

               if (request != null) {
                  if (outcome == null || pendingRequest == null) {
                     bound = false;
                  } else {
                     // Bound only if the map holds exactly the outcome's current sequence, so a
                     // sequence stored for an earlier outcome under the same key does not count.
                     Long boundOutcomeSequence = (Long)pendingRequest.sequences.get(outcomeKey);
                     long outcomeSequence = outcome.sequence;
                     if (boundOutcomeSequence == null || boundOutcomeSequence.longValue() != outcomeSequence) {
                        bound = false;
                     } else {
                        bound = true;
                     }
                  }
               } else {
                  bound = true;
               }
            } else {
               bound = false;
            }

            return bound;
         }
         case 7: {
            StartStatus failureStatus = StartStatus.FAILURE;
            StartStatus pendingStatus = StartStatus.PENDING;
            String token = (String)this.arg1;
            String guid = (String)this.arg0;
            StartStatus status = (StartStatus)this.arg2;
            StartFailure failure = (StartFailure)this.arg3;
            // Missing stored text reads as empty, and non-empty text that fails to parse is never
            // overwritten.
            String outcomeKey = VpnManager.startOutcomeKey(token);
            String stored = ProfileManager.getKeyValueStore().getString(outcomeKey, "");
            if (stored == null) {
               stored = "";
            }

            StartOutcome existing = StartOutcomeCodec.parseStartOutcome(stored);
            boolean written;
            if (stored.length() > 0 && existing == null) {
               Log.e("Shadowrocket", "Refusing to overwrite malformed VPN start outcome");
               written = false;
            } else if (StartOutcomeCodec.startOutcomeMatches(existing, guid, status)) {
               long outcomeSequence;
               sequence: {
                  // An existing positive sequence is kept. Otherwise PENDING draws a fresh
                  // sequence and other statuses use 0; when no fresh sequence is available,
                  // nothing is written and false is returned.
                  if (existing != null) {
                     long existingSequence = existing.sequence;
                     Long knownSequence = existingSequence;
                     if (existingSequence <= 0L) {
                        knownSequence = null;
                     }

                     if (knownSequence != null) {
                        outcomeSequence = knownSequence;
                        break sequence;
                     }
                  }

                  if (status == pendingStatus) {
                     Long nextSequence = ProfileManager.nextSequence(null, null);
                     if (nextSequence == null) {
                        return false;
                     }

                     outcomeSequence = nextSequence;
                  } else {
                     outcomeSequence = 0L;
                  }
               }

               StartOutcome previous;
               StartOutcome updated;
               if (!StartOutcomeCodec.startOutcomeMatches(existing, guid, status)) {
                  previous = existing;
                  updated = null;
               } else if ((existing != null ? existing.status : null) == status) {
                  if (status == pendingStatus && existing.sequence <= 0L && outcomeSequence > 0L) {
                     updated = new StartOutcome(existing.status, existing.guid, outcomeSequence, existing.failure);
                  } else {
                     updated = existing;
                  }

                  previous = existing;
               } else {
                  previous = existing;
                  updated = new StartOutcome(status, guid, outcomeSequence, status == failureStatus ? StartOutcomeCodec.normalizeFailure(failure) : null);
               }

               if (updated != null) {
                  // An unchanged outcome counts as written without touching storage.
                  if (Intrinsics.areEqual(previous, updated)) {
                     written = true;
                  } else {
                     String updatedKey = VpnManager.startOutcomeKey(token);
                     long updatedSequence = updated.sequence;
                     // Stored as newline-separated fields: status, guid, sequence, stage, reason, code.
                     StringBuilder builder = new StringBuilder();
                     StartStatus updatedStatus = updated.status;
                     builder.append(updatedStatus.name());
                     builder.append('\n');
                     builder.append(updated.guid);
                     StartFailure normalized;
                     if (updatedStatus == failureStatus) {
                        normalized = StartOutcomeCodec.normalizeFailure(updated.failure);
                     } else {
                        normalized = null;
                     }

                     // The sequence field is written when positive or when failure fields follow,
                     // so those fields keep their positions. For example, PENDING with guid g and
                     // sequence 12 stores three lines, and SUCCESS with sequence 0 stores two.
                     // FAILURE with sequence 0 stores 0 as the third line, followed by stage,
                     // reason and code.
                     if (updatedSequence > 0L || normalized != null) {
                        builder.append('\n');
                        builder.append(updatedSequence);
                     }

                     if (normalized != null) {
                        builder.append('\n');
                        FailureStage stage = normalized.stage;
                        String stageName = stage != null ? stage.name() : null;
                        // A missing stage, reason or code becomes an empty field rather than the
                        // text null, so failure records keep six fields.
                        builder.append(stageName == null ? "" : stageName);
                        builder.append('\n');
                        FailureReason reason = normalized.reason;
                        String reasonName = reason != null ? reason.name() : null;
                        builder.append(reasonName == null ? "" : reasonName);
                        builder.append('\n');
                        Integer code = normalized.code;
                        String codeText = code != null ? String.valueOf(code.intValue()) : null;
                        builder.append(codeText == null ? "" : codeText);
                     }

                     written = ProfileManager.putString(updatedKey, builder.toString());
                  }
               } else {
                  written = false;
               }
            } else {
               written = false;
            }

            return written;
         }
         default: {
            ForegroundRequest request = (ForegroundRequest)this.arg1;
            UUID id = (UUID)this.arg0;
            ForegroundDetails foregroundInfo = (ForegroundDetails)this.arg2;
            Context context = (Context)this.arg3;
            // Only a work spec that exists and has not finished can be promoted to the foreground;
            // otherwise illegalState is called with the message below.
            String workSpecId = id.toString();
            WorkSpecRecord workSpec = request.workSpecDao.getWorkSpec(workSpecId);
            if (workSpec != null && !workSpec.state.isFinished()) {
               ForegroundTracker tracker = request.tracker;
               synchronized (tracker.lock) {
                  WorkLogger.get();
                  // Removing the entry from pendingEntries under the tracker lock lets only one
                  // caller promote it. The wake lock is created and acquired only when none is
                  // held yet.
                  ForegroundEntry entry = (ForegroundEntry)tracker.pendingEntries.remove(workSpecId);
                  if (entry != null) {
                     if (tracker.wakeLock == null) {
                        (tracker.wakeLock = WakeLockFactory.create(tracker.context)).acquire();
                     }

                     tracker.activeEntries.put(workSpecId, entry);
                     Intent startIntent = Intents.createNotificationIntent(tracker.context, WorkSpecs.toGenerationalId(entry.workSpec), foregroundInfo);
                     Context appContext = tracker.context;
                     // startForegroundService is used from API 26, where starting a background
                     // service is restricted; older releases use startService.
                     if (Build.VERSION.SDK_INT >= 26) {
                        ContextServices.startForegroundService(appContext, startIntent);
                     } else {
                        appContext.startService(startIntent);
                     }
                  }
               }

               GenerationalId generationalId = WorkSpecs.toGenerationalId(workSpec);
               String tag = Intents.TAG;
               // Whether or not an entry was promoted, the foreground service is sent
               // ACTION_NOTIFY to show the notification for this work spec's id and generation.
               Intent intent = new Intent(context, SystemForegroundService.class);
               intent.setAction("ACTION_NOTIFY");
               intent.putExtra("KEY_NOTIFICATION_ID", foregroundInfo.notificationId);
               intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundInfo.foregroundServiceType);
               intent.putExtra("KEY_NOTIFICATION", foregroundInfo.notification);
               intent.putExtra("KEY_WORKSPEC_ID", generationalId.workSpecId);
               intent.putExtra("KEY_GENERATION", generationalId.generation);
               context.startService(intent);
            } else {
               WorkErrors.illegalState("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
            }

            return null;
         }
      }
   }

   /**
    * Builds the kind 6 binding task. Token goes to arg1 and service to arg2, the reverse of the
    * parameter order.
    */
   public ServiceStateTask(StartRequest request, Service service, String token, String outcomeKey) {
      this.kind = 6;
      this.arg0 = request;
      this.arg2 = service;
      this.arg1 = token;
      this.arg3 = outcomeKey;
   }

   /**
    * Slot layout read by kinds 1 and 3: the refresh flag, the API result, the nodes holder, and
    * the context or worker source.
    */
   public ServiceStateTask(BooleanRef refreshAllowed, ApiResult apiResult, ResultHolder nodesHolder, Object source, int kind) {
      this.kind = kind;
      this.arg1 = refreshAllowed;
      this.arg2 = apiResult;
      this.arg0 = nodesHolder;
      this.arg3 = source;
   }

   /**
    * General layout for the other kinds: first goes to arg1 and second to arg0, matching how each
    * of those branches reads its slots.
    */
   public ServiceStateTask(Object first, Object second, Object third, Object fourth, int kind) {
      this.kind = kind;
      this.arg1 = first;
      this.arg0 = second;
      this.arg2 = third;
      this.arg3 = fourth;
   }
}
