package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

/**
 * The task DelegatingExecutorService submits: a FutureTask that can be listened to. Each listener
 * runs on its executor once the task is done (at once if it is done already).
 */
public final class CallableFutureTask extends FutureTask implements ListenableFuture {
    private ArrayList<Object[]> listeners = new ArrayList<>();

    public CallableFutureTask(Callable callable) {
        super(callable);
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        synchronized (this) {
            if (listeners != null) {
                listeners.add(new Object[]{listener, executor});
                return;
            }
        }
        executor.execute(listener);
    }

    @Override
    protected void done() {
        ArrayList<Object[]> pending;
        synchronized (this) {
            pending = listeners;
            listeners = null;
        }
        for (Object[] entry : pending) {
            ((Executor) entry[1]).execute((Runnable) entry[0]);
        }
    }
}
