/*
 * Service task that, while holding the manager's lock, records a request as pending, hooks its
 * completion, counts one more connection user and asks the manager to connect with the given
 * callback.
 */
package unnamed;

public final class ConnectTask extends ServiceTask {
    public final ServiceRequest connection;
    public final ConnectionCallback listener;
    public final ServiceConnectionManager manager;

    public ConnectTask(ServiceConnectionManager serviceConnectionManager, ServiceRequest serviceRequest, ServiceRequest serviceRequest2, ConnectionCallback connectionCallback) {
        super(serviceRequest);
        this.connection = serviceRequest2;
        this.listener = connectionCallback;
        this.manager = serviceConnectionManager;
    }

    @Override
    public final void execute() {
        // Holding manager.lock makes the pending-list update, the counter bump and the connect
        // call a single step for other code that takes the same lock.
        synchronized (this.manager.lock) {
            ServiceConnectionManager serviceConnectionManager = this.manager;
            ServiceRequest serviceRequest = this.connection;
            serviceConnectionManager.pendingRequests.add(serviceRequest);
            serviceRequest.completion.addListener(new ConnectionTaskAction(serviceConnectionManager, serviceRequest, 18, false));
            // getAndIncrement returns the old count, so a value above zero means an earlier user
            // exists; only a debug line follows, and connect still runs.
            if (this.manager.connectionCount.getAndIncrement() > 0) {
                this.manager.logger.debug("Already connected to the service.");
            }
            ServiceConnectionManager.connect(this.manager, this.listener);
        }
    }
}
