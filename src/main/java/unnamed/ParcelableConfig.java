/*
 * Parcelable holding a config payload, two flags, two int arrays and a priority, written as
 * numbered fields inside one object header so a reader can match them by number. The CREATOR
 * builds instances when unparcelling, so its field numbers must agree with the ones written here.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableConfig extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableConfig> CREATOR = new ParcelableCreator(21);
    public final ExperimentalPayload config;
    public final boolean enabled;
    public final boolean verified;
    public final int[] ids;
    public final int priority;
    public final int[] extras;

    public ParcelableConfig(ExperimentalPayload config, boolean enabled, boolean verified, int[] ids, int priority, int[] extras) {
        this.config = config;
        this.enabled = enabled;
        this.verified = verified;
        this.ids = ids;
        this.priority = priority;
        this.extras = extras;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned position is kept so that finishObjectHeader can close the header after
        // every field is written.
        int headerStart = AppState.beginObjectHeader(parcel, 20293);
        AppState.writeParcelable(parcel, 1, this.config, flags);
        // Each fixed-size field gets a header declaring 4 bytes before its int is written;
        // booleans go out as 1 or 0.
        AppState.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.enabled ? 1 : 0);
        AppState.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.verified ? 1 : 0);
        int[] idArray = this.ids;
        // A null array is skipped entirely, so field 4 or 6 is then absent from the parcel rather
        // than written as empty.
        if (idArray != null) {
            int idsStart = AppState.beginObjectHeader(parcel, 4);
            parcel.writeIntArray(idArray);
            AppState.finishObjectHeader(parcel, idsStart);
        }
        AppState.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.priority);
        int[] extraArray = this.extras;
        if (extraArray != null) {
            int extrasStart = AppState.beginObjectHeader(parcel, 6);
            parcel.writeIntArray(extraArray);
            AppState.finishObjectHeader(parcel, extrasStart);
        }
        // Must be the last call so that the outer header covers every field written above.
        AppState.finishObjectHeader(parcel, headerStart);
    }
}
