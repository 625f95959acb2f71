/*
 * PorterDuffColorFilter subtype that draws in one color under the given blend mode, with the same
 * constructor as its parent.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public final class TintColorFilter extends PorterDuffColorFilter {
   public TintColorFilter(int color, PorterDuff.Mode mode) {
      super(color, mode);
   }
}
