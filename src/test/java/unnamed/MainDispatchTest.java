package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A lifecycle scope from LifecycleScopes runs lambdas on the main thread and is cancelled with its owner. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainDispatchTest {

    static final class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    /** Records its thread's looper, runs a block on the IO dispatcher, then records the looper again. */
    static final class MainThenIo extends SuspendLambda implements SuspendFunction2 {
        final AtomicReference<Looper> before;
        final AtomicReference<Looper> after;
        final AtomicReference<String> io;
        int label;

        MainThenIo(AtomicReference<Looper> before, AtomicReference<Looper> after, AtomicReference<String> io, Continuation completion) {
            super(2, completion);
            this.before = before;
            this.after = after;
            this.io = io;
        }

        @Override
        public CoroutineContinuation create(CoroutineContinuation completion, Object value) {
            return new MainThenIo(before, after, io, completion);
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            return ((MainThenIo) create((CoroutineContinuation) p2, p1)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public Object invokeSuspend(Object result) {
            switch (label) {
                case 0:
                    CoroutineUtils.throwOnFailure(result);
                    before.set(Looper.myLooper());
                    label = 1;
                    result = CoroutineUtils.withContext(Dispatchers.getIO(), new CoroutineRuntimeTest.DelayThenRecord(20, io, null), this);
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
            after.set(Looper.myLooper());
            return Unit.INSTANCE;
        }
    }

    private static void idleUntil(Job job) throws InterruptedException {
        for (int i = 0; i < 500 && !job.isCompleted(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("job did not finish", job.isCompleted());
    }

    @Test
    public void lifecycleScopeRunsOnTheMainThreadAndComesBackFromIo() throws Exception {
        Owner owner = new Owner();
        owner.registry.setCurrentState(Lifecycle.State.RESUMED);
        AtomicReference<Looper> before = new AtomicReference<>();
        AtomicReference<Looper> after = new AtomicReference<>();
        AtomicReference<String> io = new AtomicReference<>();
        Job job = CoroutineUtils.launch(LifecycleScopes.scopeOf(owner), null, null, new MainThenIo(before, after, io, null), 3);
        idleUntil(job);
        assertSame(Looper.getMainLooper(), before.get());
        assertSame(Looper.getMainLooper(), after.get());
        assertTrue(io.get(), io.get().startsWith("DefaultDispatcher-worker"));
        assertNotSame(Thread.currentThread().getName(), io.get());
    }

    @Test
    public void destroyingTheOwnerCancelsItsJobs() throws Exception {
        Owner owner = new Owner();
        owner.registry.setCurrentState(Lifecycle.State.RESUMED);
        AtomicReference<String> seen = new AtomicReference<>();
        Job job = CoroutineUtils.launch(LifecycleScopes.scopeOf(owner), null, null,
                new CoroutineRuntimeTest.DelayThenRecord(10_000, seen, null), 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(job.isActive());
        owner.registry.setCurrentState(Lifecycle.State.DESTROYED);
        idleUntil(job);
        assertTrue(job.isCancelled());
        assertNull(seen.get());
        assertEquals(Lifecycle.State.DESTROYED, owner.getLifecycle().getCurrentState());
    }
}
