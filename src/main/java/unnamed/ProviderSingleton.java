/*
 * Single eagerly built provider that holds one ProviderInstance created during class
 * initialization.
 */
package unnamed;

public final class ProviderSingleton implements ValueProvider {
   public static final ProviderSingleton INSTANCE = new ProviderSingleton();
   public final ValueHolder provider;

   public ProviderSingleton() {
      ProviderInstance instance = new ProviderInstance();
      this.provider = new ValueHolder(instance);
   }

   public static void prefetch() {
      // Touching INSTANCE forces class initialization, and with it the instance's creation, ahead
      // of first use.
      INSTANCE.get();
   }

   @Override
   public final Object get() {
      return (ProviderInstance)this.provider.value;
   }
}
