/*
 * Runs as a coroutine body that stamps subscriptions never updated and then schedules a sync. It
 * walks ProfileManager's (guid, item) pairs, treating a null list as empty. For each item whose
 * lastUpdated is zero or negative, it runs a SubscriptionUpdate with the job's start time, the
 * guid and the added time through TransactionRunner. It then calls SubscriptionSync.schedule, and
 * invoke always returns Unit whatever invokeSuspend returns.
 */
package com.belvetec.ang.ui;

import com.belvetec.ang.dto.SubscriptionItem;
import com.belvetec.ang.handler.ProfileManager;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.CoroutineContinuation;
import kotlinx.coroutines.CoroutineScope;
import unnamed.CoroutineUtils;
import kotlin.collections.EmptyList;
import unnamed.Pair2;
import unnamed.SubscriptionSync;
import unnamed.SubscriptionUpdate;
import unnamed.SuspendFunction2;
import unnamed.SuspendLambda2;
import unnamed.TransactionRunner;
import kotlin.Unit;

public final class SubscriptionCheckJob extends SuspendLambda2 implements SuspendFunction2 {
    /**
     * Timestamp given to every SubscriptionUpdate created in this run.
     */
    public final long $startedAt;

    public SubscriptionCheckJob(long j, CoroutineContinuation continuation) {
        super(2, continuation);
        this.$startedAt = j;
    }

    @Override
    public final CoroutineContinuation create(CoroutineContinuation continuation, Object obj) {
        return new SubscriptionCheckJob(this.$startedAt, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SubscriptionCheckJob job = (SubscriptionCheckJob) create((CoroutineContinuation) obj2, (CoroutineScope) obj);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        ProfileManager profileManager = ProfileManager.INSTANCE;
        List subscriptions = ProfileManager.getSubscriptions();
        if (subscriptions == null) {
            subscriptions = EmptyList.INSTANCE;
        }
        for (Iterator it = subscriptions.iterator(); it.hasNext(); ) {
            Pair2 pair2 = (Pair2) it.next();
            String guid = (String) pair2.first;
            SubscriptionItem item = (SubscriptionItem) pair2.second;
            // Example: an item with lastUpdated 0 and addedTime 1000 gets an update carrying
            // $startedAt and 1000, and any item with a positive lastUpdated is skipped.
            if (item.getLastUpdated() <= 0L) {
                ProfileManager profileManager2 = ProfileManager.INSTANCE;
                long addedTime = item.getAddedTime();
                TransactionRunner.run(new SubscriptionUpdate(this.$startedAt, guid, addedTime));
            }
        }
        AtomicBoolean inProgress = SubscriptionSync.inProgress;
        // Scheduling happens once after the loop, even when no item needed an update.
        SubscriptionSync.schedule(null, 1);
        return Unit.INSTANCE;
    }
}
