/*
 * Writes the free-profile flag into ProfileManager settings as a coroutine body and returns
 * whether it did. Enabling always goes ahead. Disabling is refused with FALSE when the ConfigKeys
 * entry for the context is enabled, or when the profile found by the fixed key is not active.
 * Before the write it increments VpnPolicy.revision while holding VpnPolicy.LOCK.
 */
package com.belvetec.ang.ui;

import android.content.Context;

import com.belvetec.ang.handler.ProfileManager;

import unnamed.ConfigKeys;
import unnamed.CoroutineContinuation;
import kotlinx.coroutines.CoroutineScope;
import unnamed.CoroutineUtils;
import unnamed.SuspendFunction2;
import unnamed.SuspendLambda2;
import kotlin.Unit;
import unnamed.VpnPolicy;

public final class FreeProfileEnableJob extends SuspendLambda2 implements SuspendFunction2 {
    public final boolean $enabled;
    public final Context $context;

    public FreeProfileEnableJob(boolean z, Context context, CoroutineContinuation continuation) {
        super(2, continuation);
        this.$enabled = z;
        this.$context = context;
    }

    @Override
    public final CoroutineContinuation create(CoroutineContinuation continuation, Object obj) {
        return new FreeProfileEnableJob(this.$enabled, this.$context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FreeProfileEnableJob) create((CoroutineContinuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        boolean z = this.$enabled;
        // Only turning the flag off is guarded; with $enabled true both checks are skipped.
        if (!z) {
            ConfigKeys configKeys = ConfigKeys.INSTANCE;
            Context context = this.$context;
            // Example: disabling while this entry is enabled returns FALSE and leaves the stored
            // flag as it was.
            if (configKeys.get(context, false).isEnabled()) {
                return Boolean.FALSE;
            }
            ProfileManager profileManager = ProfileManager.INSTANCE;
            if (!ProfileManager.findByKey("30e3cf73579bd567ce998616eb165388").isActive()) {
                return Boolean.FALSE;
            }
        }
        // Increments the shared revision counter while holding VpnPolicy.LOCK, before the
        // preference changes.
        synchronized (VpnPolicy.LOCK) {
            VpnPolicy.revision.incrementAndGet();
        }
        ProfileManager profileManager = ProfileManager.INSTANCE;
        // Stores the requested value; the TRUE result tells the caller the change was applied.
        ProfileManager.getSettings().putBoolean("pref_free_profile_enabled", z);
        return Boolean.TRUE;
    }
}
