package unnamed;

public final class ProvidedValueSupplier implements Provider2 {
   public static final ProvidedValueSupplier INSTANCE = new ProvidedValueSupplier();
   public final LazyValue holder;

   public ProvidedValueSupplier() {
      ProvidedValue value = new ProvidedValue();
      this.holder = new LazyValue(value);
   }

   @Override
   public final Object get() {
      return (ProvidedValue)this.holder.value;
   }
}
