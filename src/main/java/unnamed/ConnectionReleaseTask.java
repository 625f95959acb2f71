/*
 * Background task whose kind selects one of two teardown actions on a remote service client. Kind
 * 0 releases one caller's hold and unbinds once no other calls remain. Any other kind handles
 * service death by unlinking the death recipient and clearing the service reference and the bound
 * flag.
 */
package unnamed;

public final class ConnectionReleaseTask extends ServiceTask {
   public final int kind;
   public final Object target;

   public ConnectionReleaseTask(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   public final void runTask() {
      switch (this.kind) {
         case 0:
            Object lock = ((RemoteServiceClient)this.target).lock;
            // The client's lock makes the counter check and the unbinding atomic with respect to
            // other holders of that lock.
            synchronized (lock) {
               // The count is decremented only when it is positive. For example, a count of 2
               // becomes 1 and the connection stays open, while a count of 1 becomes 0 and
               // teardown proceeds.
               if (((RemoteServiceClient)this.target).pendingCalls.get() > 0 && ((RemoteServiceClient)this.target).pendingCalls.decrementAndGet() > 0) {
                  ((RemoteServiceClient)this.target).logger.log("Leaving the connection open for other ongoing calls.");
                  return;
               }

               if (((RemoteServiceClient)this.target).service != null) {
                  ((RemoteServiceClient)this.target).logger.log("Unbind from service.");
                  ((RemoteServiceClient)this.target).context.unbindService(((RemoteServiceClient)this.target).serviceConnection);
                  ((RemoteServiceClient)this.target).bound = false;
                  ((RemoteServiceClient)this.target).service = null;
                  ((RemoteServiceClient)this.target).serviceConnection = null;
               }
               ((RemoteServiceClient)this.target).releaseResources();
            }

            return;
         default:
            // In this branch, target is a ServiceDeathHandler whose owner is the client.
            final RemoteServiceClient client = (RemoteServiceClient) ((ServiceDeathHandler)this.target).owner;
         client.logger.log("unlinkToDeath");
         client.service.asBinder().unlinkToDeath(client.deathRecipient, 0);
         client.service = null;
         client.bound = false;
      }
   }
}
