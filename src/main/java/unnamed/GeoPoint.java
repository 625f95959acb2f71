/*
 * An immutable latitude/longitude pair that can be written to a Parcel; reading it back is done by
 * the shared ParcelCreator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A latitude/longitude pair.
 */
public final class GeoPoint implements Parcelable {
    public final static Parcelable.Creator<GeoPoint> CREATOR = new ParcelCreator(17);
    public final double latitude;
    public final double longitude;

    public GeoPoint(double latitude, double longitude) {
        super();
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel out, int flags) {
        // getClass throws NullPointerException on a null Parcel before anything is written.
        out.getClass();

        // Latitude is written before longitude, so the reader must read the two doubles in that
        // same order.
        out.writeDouble(this.latitude);
        out.writeDouble(this.longitude);
    }
}
