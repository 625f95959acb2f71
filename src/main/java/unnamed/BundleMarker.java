/*
 * Value type pairing a bundle fingerprint with an installed length, with equality and hashing
 * derived from both fields.
 */
package unnamed;

public final class BundleMarker {
    public final String bundleFingerprint;
    public final long installedLength;

    public BundleMarker(long installedLength, String bundleFingerprint) {
        // Rejects a null fingerprint up front, so equals and hashCode can dereference it without
        // further checks.
        bundleFingerprint.getClass();
        this.bundleFingerprint = bundleFingerprint;
        this.installedLength = installedLength;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BundleMarker)) {
            return false;
        }
        BundleMarker bundleMarker = (BundleMarker) other;
        return CheckUtils.areEqual(this.bundleFingerprint, bundleMarker.bundleFingerprint) && this.installedLength == bundleMarker.installedLength;
    }

    public final int hashCode() {
        // Mixes the fingerprint hash times 31 with the length hash; both parts depend only on the
        // fields equals compares, so equal markers always hash alike.
        return Long.hashCode(this.installedLength) + (this.bundleFingerprint.hashCode() * 31);
    }

    public final String toString() {
        return "Marker(bundleFingerprint=" + this.bundleFingerprint + ", installedLength=" + this.installedLength + ")";
    }
}
