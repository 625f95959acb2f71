/*
 * Comparable wrapper around an int fixed by the no-argument constructor; ordering, equality and
 * hashing all use that int, while toString returns a constant string.
 */
package unnamed;

public final class SdkVersion implements Comparable {
    public static final SdkVersion DEFAULT = new SdkVersion();
    public final int value;

    public SdkVersion() {
        this.value = 131861;
    }

    @Override
    public final int compareTo(Object obj) {
        SdkVersion sdkVersion = (SdkVersion) obj;
        sdkVersion.getClass();
        // The sign of the difference gives the order; two default instances compare as 0.
        return this.value - sdkVersion.value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        SdkVersion sdkVersion = obj instanceof SdkVersion ? (SdkVersion) obj : null;
        if (sdkVersion == null) {
            return false;
        }
        return this.value == sdkVersion.value;
    }

    @Override
    public final int hashCode() {
        return this.value;
    }

    @Override
    public final String toString() {
        return "2.3.21";
    }
}
