/*
 * Value pair of a Uri and a boolean, with equality and hashing over both fields.
 */
package unnamed;

import android.net.Uri;

public final class UriWithFlag {
    public final boolean enabled;
    public final Uri uri;

    public UriWithFlag(Uri uri, boolean enabled) {
        this.uri = uri;
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            Class otherClass = obj == null ? null : obj.getClass();
            // Equal only to an object of exactly this class with an equal uri and the same flag;
            // null is never equal.
            if (!UriWithFlag.class.equals(otherClass) || !this.uri.equals(((UriWithFlag) obj).uri) || this.enabled != ((UriWithFlag) obj).enabled) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // 31 times the uri hash plus Boolean's hash, which is 1231 for true and 1237 for false.
        return this.uri.hashCode() * 0x1F + Boolean.valueOf(this.enabled).hashCode();
    }
}
