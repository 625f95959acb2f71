/*
 * Holds a bitmap with a raw header map and a byte count, all fixed at construction.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Map;

public final class CachedBitmap {
    public final Bitmap bitmap;
    public final Map headers;
    public final int byteCount;

    public CachedBitmap(Bitmap bitmap, Map map, int i) {
        this.bitmap = bitmap;
        this.headers = map;
        this.byteCount = i;
    }
}
