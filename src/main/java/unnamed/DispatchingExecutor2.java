/*
 * Holds one target chosen at construction, and execute forwards each command to it according to
 * mode. The target's type must match the mode, because execute casts it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs tasks on a single-thread executor, a handler or the main thread, depending on its mode. */
public final class DispatchingExecutor2 implements Executor {
    public static volatile DispatchingExecutor2 instance;
    public final int mode;
    public final Object target;

    /**
     * Mode 2 gets a handler on the main looper; any other mode gets a new single-thread executor
     * whose thread comes from NamedThreadFactory.
     */
    public DispatchingExecutor2(int mode) {
        this.mode = mode;
        switch (mode) {
            case 2:
                MainThreadHandler handler = new MainThreadHandler(Looper.getMainLooper());
                Looper.getMainLooper();
                this.target = handler;
                break;
            default:
                this.target = Executors.newSingleThreadExecutor(new NamedThreadFactory(0));
                break;
        }
    }

    @Override
    public final void execute(Runnable command) {
        switch (this.mode) {
            case 1:
                Object handler = ((ScopeContext) this.target).cache;
                ((Handler) handler).post(command);
                break;
            case 0:
                Object executor = this.target;
                ((ExecutorService) executor).execute(command);
                break;
            default:
                Object mainHandler = this.target;
                ((MainThreadHandler) mainHandler).post(command);
                break;
        }
    }

    /**
     * Mode 1 is set only by this constructor. It stores the ScopeContext whose cache holds the
     * Handler that execute posts to.
     */
    public DispatchingExecutor2(ScopeContext cache) {
        this.mode = 1;
        this.target = cache;
    }
}
