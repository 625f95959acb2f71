/*
 * Creates one wj6 value when the provider is constructed and hands it out through get, keeping it
 * in a bi4 holder.
 */
package unnamed;

public final class SharedProvider implements yh4 {
   public static final SharedProvider DEFAULT = new SharedProvider();
   public final bi4 lazyValue;

   public SharedProvider() {
      wj6 value = new wj6();
      this.lazyValue = new bi4(value);
   }

   /**
    * Calling get on DEFAULT forces the class to be initialized, which creates the shared instance.
    */
   public static void prefetch() {
      DEFAULT.get();
   }

   public final Object get() {
      // The cast throws ClassCastException if the holder's field ever holds something other than a
      // wj6.
      return (wj6)this.lazyValue.a;
   }
}
