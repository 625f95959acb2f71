/*
 * Adds no fields or logic of its own: the one constructor passes its nine arguments to the
 * superclass constructor, in the same order and unchanged.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import android.content.Context;

public final class AdLoaderConfig extends dramerex.uo {
   public AdLoaderConfig(Context context, CoroutineScope scope, RequestLoader requestLoader, dramerex.dj0 storageProvider, PreloadConfig preloadConfig, dramerex.jr0 priceValidator, dramerex.qw2 parserFactory, dramerex.g0 callback, dramerex.z1 cdnConfig) {
      super(context, scope, requestLoader, storageProvider, preloadConfig, priceValidator, parserFactory, callback, cdnConfig);
   }
}
