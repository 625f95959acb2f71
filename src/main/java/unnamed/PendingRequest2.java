/*
 * Parcelable record of a named request with params, an origin and a timestamp. writeToParcel wraps
 * fields tagged 2 to 5 in an object header, and the copy constructor clones another request under
 * a new timestamp.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class PendingRequest2 extends ParcelableBase {
    public static final Parcelable.Creator<PendingRequest2> CREATOR = new IndexedCreator(15);
    public final String name;
    public final String origin;
    public final EventParams params;
    public final long timestamp;

    public PendingRequest2(String name, EventParams params, String origin, long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }

    @Override
    public final String toString() {
        // The timestamp is left out of the text form.
        String params = String.valueOf(this.params);
        return "origin=" + this.origin + ",name=" + this.name + ",params=" + params;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The header position is kept so finishObjectHeader can close the object after every field
        // is written.
        int headerPosition = AppState.beginObjectHeader(parcel, 20293);
        AppState.writeString(parcel, 2, this.name);
        AppState.writeParcelable(parcel, 3, this.params, i);
        AppState.writeString(parcel, 4, this.origin);
        // The long field gets an explicit header for tag 5 with an 8-byte size before the raw
        // writeLong.
        AppState.writeHeader(parcel, 5, 8);
        parcel.writeLong(this.timestamp);
        AppState.finishObjectHeader(parcel, headerPosition);
    }

    /**
     * Shares name, params and origin with other and replaces only the timestamp. other must pass
     * checkNotNull.
     */
    public PendingRequest2(PendingRequest2 other, long timestamp) {
        ArgumentChecks.checkNotNull(other);
        this.name = other.name;
        this.params = other.params;
        this.origin = other.origin;
        this.timestamp = timestamp;
    }
}
