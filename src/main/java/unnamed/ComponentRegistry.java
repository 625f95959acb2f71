/*
 * Holds five lists passed in by the caller plus two lazy holders, each built from a supplier bound
 * to this registry, with supplier mode 0 feeding lazyItems and mode 1 feeding lazyExtras.
 */
package unnamed;

import java.util.List;

public final class ComponentRegistry {
   public final List items;
   public final List extras;
   public final List tags;
   public List pending;
   public List ready;
   public final LazyHolder lazyItems;
   public final LazyHolder lazyExtras;

   public ComponentRegistry(List items, List extras, List tags, List pending, List ready) {
      this.items = items;
      this.extras = extras;
      this.tags = tags;
      this.pending = pending;
      this.ready = ready;
      RegistrySupplier supplier = new RegistrySupplier(this, 0);
      this.lazyItems = new LazyHolder(supplier);
      supplier = new RegistrySupplier(this, 1);
      this.lazyExtras = new LazyHolder(supplier);
   }
}
