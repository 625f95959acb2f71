/*
 * Implements nz1: a() returns kotlin.collections.CollectionsKt.emptyList(), and b registers one QuickieEdgeToEdgeCallbacks on the
 * Application and returns st4.a.
 */
package com.belvetec.ang.util;

import android.app.Application;
import android.content.Context;

import java.util.List;

import unnamed.QuickieEdgeToEdgeCallbacks;
import unnamed.QuickieEdgeToEdgeState;
import unnamed.nz1;
import kotlin.Unit;
import unnamed.t21;

public final class QuickieEdgeToEdgeInitializer implements nz1 {
    @Override
    public final List a() {
        return kotlin.collections.CollectionsKt.emptyList();
    }

    @Override
    public final Object b(Context context) {
        context.getClass();
        Context applicationContext = context.getApplicationContext();
        // If the application context is not an Application, nothing is registered.
        Application application = applicationContext instanceof Application ? (Application) applicationContext : null;
        // Register the callbacks only once per process.
        if (application != null && QuickieEdgeToEdgeState.registered.compareAndSet(false, true)) {
            application.registerActivityLifecycleCallbacks(new QuickieEdgeToEdgeCallbacks());
        }
        return kotlin.Unit.INSTANCE;
    }
}
