/*
 * Adds nothing of its own; the constructor forwards its five arguments unchanged to the
 * superclass.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
public final class NativeAdLoader extends dramerex.zk1 {
   public NativeAdLoader(dramerex.kz2 config, dramerex.mi3 adRequestFactory, dramerex.rw0 callback, CoroutineScope scope, dramerex.jr0 dispatcher) {
      super(config, adRequestFactory, callback, scope, dispatcher);
   }
}
