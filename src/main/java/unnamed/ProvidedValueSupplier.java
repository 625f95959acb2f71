/*
 * Shared supplier that wraps one ProvidedValue in a ValueHolder at construction and returns the
 * holder's value on each get.
 */
package unnamed;

public final class ProvidedValueSupplier implements ValueProvider {
   public static final ProvidedValueSupplier INSTANCE = new ProvidedValueSupplier();
   public final ValueHolder holder;

   public ProvidedValueSupplier() {
      ProvidedValue value = new ProvidedValue();
      this.holder = new ValueHolder(value);
   }

   @Override
   public final Object get() {
      // The cast throws ClassCastException if the holder's value is not a ProvidedValue.
      return (ProvidedValue)this.holder.value;
   }
}
