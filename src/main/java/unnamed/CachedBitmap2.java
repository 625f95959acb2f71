/*
 * Holds an image's size and name, with the bitmap itself filled in later.
 */
package unnamed;

import android.graphics.Bitmap;

public final class CachedBitmap2 {

    public final int width;
    public final int height;
    public final String name;
    /**
     * Starts null, since the constructor does not set it.
     */
    public Bitmap bitmap;

    public CachedBitmap2(String id, int width, int height, String name) {
        this.width = width;
        this.height = height;
        this.name = name;
    }
}
