/*
 * Holds either a Typeface with style 0, or a bare integer style with a null typeface, depending on
 * which constructor built it.
 */
package unnamed;

import android.graphics.Typeface;

public final class FontSpec {
    public final Typeface typeface;

    public final int style;

    public FontSpec(Typeface typeface) {
        this.typeface = typeface;
        this.style = 0;
    }

    public FontSpec(int i) {
        this.typeface = null;
        this.style = i;
    }
}
