/*
 * Result that carries an APK file ready for use. Equality and hashing depend only on that file, so
 * two results for the same file compare equal.
 */
package unnamed;

import java.io.File;

public final class ApkReady extends ConfigResult2 {
    public final File apk;

    public ApkReady(File apk) {
        this.apk = apk;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof ApkReady && this.apk.equals(((ApkReady) other).apk));
    }

    @Override
    public final int hashCode() {
        return this.apk.hashCode();
    }

    @Override
    public final String toString() {
        return "Ready(apk=" + this.apk + ")";
    }
}
