/*
 * Wraps System.currentTimeMillis as a zero-argument callable clock, with the shared INSTANCE
 * describing that static method to its base class.
 */
package unnamed;

public final class CurrentTimeMillis extends ReceiverBoundFunction implements Clock {
   public static final CurrentTimeMillis INSTANCE = new CurrentTimeMillis(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

   public CurrentTimeMillis(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }

   @Override
   public final Object invoke() {
      // Returns the wall-clock time boxed as a Long.
      return System.currentTimeMillis();
   }
}
