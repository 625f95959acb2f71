package unnamed;

import android.os.Parcelable;

/** A parcelable whose fields are written as numbered, sized entries (see AppState's parcel writers). */
public abstract class AbstractSafeParcelable implements Parcelable {
    @Override
    public final int describeContents() {
        return 0;
    }
}
