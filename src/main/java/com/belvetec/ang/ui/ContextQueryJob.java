/*
 * Runs ContextQuery.query on the captured Context as a coroutine body and returns its result. Any
 * Throwable thrown by the query becomes Boolean.FALSE instead of propagating. create builds a
 * fresh job for a new continuation, and invoke runs that copy's invokeSuspend with Unit.
 */
package com.belvetec.ang.ui;

import android.content.Context;

import unnamed.ContextQuery;
import unnamed.CoroutineContinuation;
import kotlinx.coroutines.CoroutineScope;
import unnamed.CoroutineUtils;
import kotlin.Result.Failure;
import unnamed.QueryConfig;
import unnamed.SuspendFunction2;
import unnamed.SuspendLambda2;
import kotlin.Unit;

public final class ContextQueryJob extends SuspendLambda2 implements SuspendFunction2 {
    public Object value;
    public final Context $context;

    public ContextQueryJob(Context context, CoroutineContinuation continuation) {
        super(2, continuation);
        this.$context = context;
    }

    @Override
    public final CoroutineContinuation create(CoroutineContinuation continuation, Object obj) {
        ContextQueryJob contextQueryJob = new ContextQueryJob(this.$context, continuation);
        // Keeps the scope argument that invoke passes in through create.
        contextQueryJob.value = obj;
        return contextQueryJob;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ContextQueryJob) create((CoroutineContinuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        Object result;
        Context context = this.$context;
        try {
            QueryConfig config = ContextQuery.config;
            result = ContextQuery.query(context);
        } catch (Throwable th) {
            // Wrapping the error in Failure lets the single instanceof check below handle every
            // thrown case the same way.
            result = new Failure(th);
        }
        Boolean fallback = Boolean.FALSE;
        // Only a failure is replaced, and a successful query result of any type is returned
        // unchanged; for example, a query that throws yields Failure, which becomes FALSE.
        if (result instanceof Failure) {
            result = fallback;
        }
        return result;
    }
}
