/*
 * Holds one TextPaint preset to text size 10, next to a static ThreadLocal slot.
 */
package unnamed;

import android.text.TextPaint;

public final class TextPaintHolder {
   public static final ThreadLocal threadLocal = new ThreadLocal<>();
   public final TextPaint textPaint = new TextPaint();

   public TextPaintHolder() {
      this.textPaint.setTextSize(10.0F);
   }
}
