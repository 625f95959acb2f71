/*
 * Parcelable record of a name, a version and a rollout flag. getVersion resolves which version
 * counts, and equals, hashCode, toString and writeToParcel all use that resolved value. So two
 * objects that store their versions differently can still compare equal and write the same version
 * field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class FeatureVersion extends ParcelableBase {
    public static final Parcelable.Creator<FeatureVersion> CREATOR = new ParcelCreator(13);
    public final String name;
    public final int versionCode;
    public final boolean isFullyRolledOut;
    public final long version;

    public FeatureVersion(long version, String name, boolean isFullyRolledOut, int versionCode) {
        this.name = name;
        this.versionCode = versionCode;
        this.version = version;
        this.isFullyRolledOut = isFullyRolledOut;
    }

    // Falls back to the int version code when no long version is set.
    public final long getVersion() {
        // With version -1 and versionCode 7 this returns 7. The name-only constructor stores
        // version 1 and versionCode -1, so it returns 1.
        return this.version == -1 ? this.versionCode : this.version;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        // The returned position must be passed to finishObjectHeader once the last field is
        // written.
        int headerPosition = ParcelWriter.beginObjectHeader(dest, 20293);
        ParcelWriter.writeString(dest, 1, this.name);
        // Each field is a header with a field id and byte size, then the value. Id 2 holds the
        // 4-byte versionCode, id 3 the 8-byte resolved version, and id 4 the flag as an int 1 or
        // 0.
        ParcelWriter.writeHeader(dest, 2, 4);
        dest.writeInt(this.versionCode);
        long version = getVersion();
        ParcelWriter.writeHeader(dest, 3, 8);
        dest.writeLong(version);
        ParcelWriter.writeHeader(dest, 4, 4);
        dest.writeInt(this.isFullyRolledOut ? 1 : 0);
        ParcelWriter.finishObjectHeader(dest, headerPosition);
    }

    public FeatureVersion(String name) {
        this(1L, name, false, -1);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (!(obj instanceof FeatureVersion)) {
            return false;
        }
        FeatureVersion featureVersion = (FeatureVersion) obj;
        // versionCode is never compared directly, so version 7 with versionCode 3 equals version
        // -1 with versionCode 7 when the name and flag also match.
        return ObjectUtils.areEqual(this.name, featureVersion.name) && getVersion() == featureVersion.getVersion() && this.isFullyRolledOut == featureVersion.isFullyRolledOut;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.name, Long.valueOf(getVersion()), Boolean.valueOf(this.isFullyRolledOut)});
    }

    @Override // java.lang.Object
    public final String toString() {
        KeyList keyList = new KeyList(this);
        keyList.add(this.name, "name");
        keyList.add(Long.valueOf(getVersion()), "version");
        keyList.add(Boolean.valueOf(this.isFullyRolledOut), "is_fully_rolled_out");
        return keyList.toString();
    }
}
