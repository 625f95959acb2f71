/*
 * Builds a runner, a callback and a provider task around a RunHost on the application context and
 * passes them to one shared TaskPool, returning the coroutine suspension marker when the pool
 * suspends and Unit otherwise.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import android.content.Context;

/**
 * Runs a task bound to the application context.
 */
public abstract class ApplicationScopedRunner {
    /**
     * Single pool shared by every call to runInContext.
     */
    public static final TaskPool runner;

    static {
        runner = new TaskPool(4);
    }

    /**
     * The tasks get the application context, not the caller's context.
     */
    public static Object runInContext(Context context, RunHost host, Continuation continuation) {
        Context applicationContext = context.getApplicationContext();
        TaskRunner2 taskRunner = new TaskRunner2(host, 24, applicationContext);
        CallbackDispatcher callback = new CallbackDispatcher(12, host);
        ProviderTask task = new ProviderTask(applicationContext, 3);
        TaskPool taskPool = runner;
        Object run = taskPool.run(taskRunner, callback, task, continuation);
        // Returning the marker unchanged lets the calling coroutine suspend; any other result is
        // replaced by Unit.
        if (run == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return run;
        }
        return Unit.INSTANCE;
    }
}
