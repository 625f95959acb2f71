/*
 * Wraps an AssetFileDescriptor as a FontSource, passing 0 to the FontSource constructor and
 * keeping the descriptor in a public final field.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;

public final class AssetFontSource extends FontSource {
    public final AssetFileDescriptor descriptor;

    public AssetFontSource(AssetFileDescriptor assetFileDescriptor) {
        super(0);
        this.descriptor = assetFileDescriptor;
    }
}
