/*
 * Holds a Lock2 around its own new Object and returns the shared default execution context.
 */
package unnamed;

public final class MonitorHolder implements CameraConfigOptions {
   public final Lock2 lock;

   public MonitorHolder() {
      Object object = new Object();
      this.lock = new Lock2(object);
   }

   @Override
   public final ExecutionContext getContext() {
      return DispatcherHolder.defaultContext;
   }
}
