/*
 * Parcelable pair of an activity result code and an optional Intent. writeToParcel writes the
 * code, then a 0 or 1 presence flag, then the Intent only when the flag is 1, so any reader has to
 * consume the fields in that order.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityResult implements Parcelable {
    public static final Parcelable.Creator<ActivityResult> CREATOR = new ParcelCreator(1);
    public final int resultCode;
    public final Intent data;

    public ActivityResult(Intent data, int resultCode) {
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        // Example: -1 prints RESULT_OK, 0 prints RESULT_CANCELED, and any other code such as 5
        // prints as the number.
        return "ActivityResult{"
                + "resultCode="
                + (resultCode != -1 ? resultCode != 0 ? String.valueOf(resultCode) : "RESULT_CANCELED" : "RESULT_OK")
                + ", data="
                + this.data
                + '}';
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Calling getClass fails fast with a NullPointerException when dest is null.
        dest.getClass();
        dest.writeInt(this.resultCode);
        Intent intent = this.data;
        // The flag lets a reader tell a null Intent apart from a written one.
        dest.writeInt(intent == null ? 0 : 1);
        if (intent != null) {
            intent.writeToParcel(dest, flags);
        }
    }
}
