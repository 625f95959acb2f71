/*
 * Pushes one enabled or disabled state to every flag in the shared registry map, iterating while
 * holding the registry class's monitor.
 */
package unnamed;

import java.util.Collection;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

public final class ConfigChangeDispatcher implements ChangeListener2 {
   public static final AtomicReference instanceRef = new AtomicReference<>();

   @Override
   public final void dispatchEnabledChange(boolean enabled) {
      Random random = FeatureRegistry.random;
      // Any writer that also locks on the registry class cannot change the flags map while this
      // loop runs.
      synchronized (FeatureRegistry.class) {
         for (FeatureFlag flag : (Collection<FeatureFlag>) FeatureRegistry.flags.values()) {
            flag.setEnabled(enabled);
         }
      }
   }
}
