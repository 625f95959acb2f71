/*
 * Binds at most once to a remote worker service and hands calls to it. Every connect call reuses
 * the binder future of the current connection and dispatches the work through the executor.
 * disconnect unbinds and clears the connection, so the next connect binds again. All reads and
 * writes of connection happen under lock.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class RemoteWorkerConnector
{
    public static final String LOG_TAG;
    public final Context context;
    /**
     * Null while unbound. Set on the first connect and cleared by disconnect, always under lock.
     */
    public WorkerServiceConnection connection;
    public final Executor executor;
    public final Object lock;
    
    public RemoteWorkerConnector(final Context context, final ExecutorService executor) {
        this.context = context;
        this.executor = executor;
        this.lock = new Object();
    }
    
    public final ListenableResult connect(final ComponentName component, final RemoteDispatcher dispatcher) {
        final SettableResult binderFuture;
        synchronized (this.lock) {
            // Only the first call after construction or after disconnect creates a connection.
            // Later calls share the same binder future.
            if (this.connection == null) {
                WorkLogger.get();
                component.getPackageName();
                component.getClassName();
                this.connection = new WorkerServiceConnection();
                try {
                    final Intent intent = new Intent();
                    intent.setComponent(component);
                    // Flag 1 is Context.BIND_AUTO_CREATE. A false return does not throw; it
                    // completes the future with an exception instead.
                    if (!this.context.bindService(intent, this.connection, 1)) {
                        final WorkerServiceConnection connection = this.connection;
                        final RuntimeException error = new RuntimeException("Unable to bind to service");
                        WorkLogger.get().error(LOG_TAG, "Unable to bind to service", error);
                        // The failed connection stays stored, so later connect calls get the same
                        // failed future until disconnect clears it.
                        connection.binderFuture.setException(error);
                    }
                }
                catch (final Throwable error) {
                    final WorkerServiceConnection connection = this.connection;
                    WorkLogger.get().error(LOG_TAG, "Unable to bind to service", error);
                    connection.binderFuture.setException(error);
                }
            }
            binderFuture = this.connection.binderFuture;
        }
        // Runs outside the lock, so dispatching work does not block other connect or disconnect
        // calls.
        return RemoteCallUtils.execute(this.executor, binderFuture, dispatcher);
    }
    
    public final void disconnect() {
        synchronized (this.lock) {
            final WorkerServiceConnection connection = this.connection;
            if (connection != null) {
                this.context.unbindService(connection);
                this.connection = null;
            }
        }
    }
    
    static {
        LOG_TAG = WorkLogger.tagWithPrefix("ListenableWorkerImplClient");
    }
}
