package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.Job;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Suspend lambdas in the decompiled shape, run through CoroutineUtils on the real kotlinx runtime. Runs in
 * Robolectric so that kotlinx's probe for android.os.Build happens inside the sandbox.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoroutineRuntimeTest {
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> new Thread(r, "worker-1"));
    private final CoroutineDispatcher workerDispatcher = ExecutorsKt.from(worker);

    @After
    public void tearDown() {
        worker.shutdownNow();
    }

    /** Sleeps, then records its thread and returns "done:" + that thread. */
    static final class DelayThenRecord extends SuspendLambda implements SuspendFunction2 {
        final long ms;
        final AtomicReference<String> seen;
        int label;

        DelayThenRecord(long ms, AtomicReference<String> seen, Continuation completion) {
            super(2, completion);
            this.ms = ms;
            this.seen = seen;
        }

        @Override
        public CoroutineContinuation create(CoroutineContinuation completion, Object value) {
            return new DelayThenRecord(ms, seen, completion);
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            return ((DelayThenRecord) create((CoroutineContinuation) p2, p1)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public Object invokeSuspend(Object result) {
            switch (label) {
                case 0:
                    CoroutineUtils.throwOnFailure(result);
                    label = 1;
                    if (DelayKt.delay(ms, this) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return CoroutineSingletons.COROUTINE_SUSPENDED;
                    }
                    break;
                case 1:
                    CoroutineUtils.throwOnFailure(result);
                    break;
                default:
                    throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
            String thread = Thread.currentThread().getName().split(" @")[0]; // debug mode appends the coroutine name
            seen.set(thread);
            return "done:" + thread;
        }
    }

    /** Switches to another dispatcher with withContext and returns what the inner lambda returned. */
    static final class SwitchContext extends SuspendLambda implements SuspendFunction2 {
        final CoroutineDispatcher target;
        final AtomicReference<String> seen;
        int label;

        SwitchContext(CoroutineDispatcher target, AtomicReference<String> seen, Continuation completion) {
            super(2, completion);
            this.target = target;
            this.seen = seen;
        }

        @Override
        public CoroutineContinuation create(CoroutineContinuation completion, Object value) {
            return new SwitchContext(target, seen, completion);
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            return ((SwitchContext) create((CoroutineContinuation) p2, p1)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public Object invokeSuspend(Object result) {
            switch (label) {
                case 0:
                    CoroutineUtils.throwOnFailure(result);
                    label = 1;
                    result = CoroutineUtils.withContext(target, new DelayThenRecord(1, seen, null), this);
                    if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return result;
                    }
                    break;
                case 1:
                    CoroutineUtils.throwOnFailure(result);
                    break;
                default:
                    throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
            return "outer:" + result;
        }
    }

    /** A lambda in the shape whose create takes a plain Continuation (AppStartupLambda, ActivityTaskParams). */
    static final class PlainCreate extends SuspendLambda implements SuspendFunction2 {
        PlainCreate(Continuation completion) {
            super(2, completion);
        }

        @Override
        public Continuation create(Continuation completion, Object value) {
            return new PlainCreate(completion);
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            return ((PlainCreate) create((Continuation) p2, p1)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public Object invokeSuspend(Object result) {
            CoroutineUtils.throwOnFailure(result);
            return "plain";
        }
    }

    private static void awaitDone(Job job) throws InterruptedException {
        for (int i = 0; i < 500 && !job.isCompleted(); i++) {
            Thread.sleep(10);
        }
        assertTrue("job did not finish", job.isCompleted());
    }

    @Test
    public void launchedLambdaRunsToItsResultAcrossASuspension() throws Exception {
        AtomicReference<String> seen = new AtomicReference<>();
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(workerDispatcher);
        long start = System.nanoTime();
        Deferred deferred = CoroutineUtils.async(scope, null, null, new DelayThenRecord(30, seen, null), 3);
        awaitDone(deferred);
        assertTrue("delay resumed early", System.nanoTime() - start >= 30_000_000L);
        assertEquals("done:worker-1", deferred.getCompleted());
        assertEquals("worker-1", seen.get());
        Deferred plain = CoroutineUtils.async(scope, null, null, new PlainCreate(null), 3);
        awaitDone(plain);
        assertEquals("plain", plain.getCompleted());
    }

    @Test
    public void cancellingTheJobStopsTheLambda() throws Exception {
        AtomicReference<String> seen = new AtomicReference<>();
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
        Job job = CoroutineUtils.launch(scope, null, null, new DelayThenRecord(10_000, seen, null), 3);
        Thread.sleep(50);
        assertTrue(job.isActive());
        job.cancel(null);
        awaitDone(job);
        assertTrue(job.isCancelled());
        assertNull("code after the suspension must not run", seen.get());
    }

    @Test
    public void withContextLandsOnTheThreadAskedForAndComesBack() throws Exception {
        AtomicReference<String> seen = new AtomicReference<>();
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
        Deferred deferred = CoroutineUtils.async(scope, null, null, new SwitchContext(workerDispatcher, seen, null), 3);
        awaitDone(deferred);
        assertEquals("outer:done:worker-1", deferred.getCompleted());
        assertEquals("worker-1", seen.get());
        // Same dispatcher: kotlinx starts the block undispatched through invoke.
        Deferred same = CoroutineUtils.async(CoroutineScopeKt.CoroutineScope(workerDispatcher), null, null,
                new SwitchContext(workerDispatcher, seen, null), 3);
        awaitDone(same);
        assertEquals("outer:done:worker-1", same.getCompleted());
    }

    @Test
    public void runBlockingReturnsTheLambdaResult() {
        AtomicReference<String> seen = new AtomicReference<>();
        Object result = CoroutineUtils.runBlockingInContext(EmptyCoroutineContext.INSTANCE, new DelayThenRecord(5, seen, null));
        assertEquals("done:" + seen.get(), result);
        assertFalse(seen.get().isEmpty());
    }
}
