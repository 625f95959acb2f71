/*
 * Pairs a context key with a mapper function.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
public final class UnwrappingDelegate implements ContextKey {
   public final Function1 mapper;
   public final ContextKey delegate;

   public UnwrappingDelegate(ContextKey key, Function1 mapper) {
      this.mapper = mapper;
      // Unwraps one level: wrapping an UnwrappingDelegate stores its inner key instead. Since
      // every instance is built here, delegate is never itself an UnwrappingDelegate.
      this.delegate = key instanceof UnwrappingDelegate ? ((UnwrappingDelegate)key).delegate : key;
   }
}
