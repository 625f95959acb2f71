/*
 * Parcelable holding two ints and an Intent, written as numbered fields inside an object header
 * through the AppState helpers.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class IntentResult extends AbstractSafeParcelable {
    public static final Parcelable.Creator<IntentResult> CREATOR = new ParcelableCreator(1);
    public final int data;
    public final int description;
    public final Intent intent;

    public IntentResult(int n, int n2, Intent intent) {
        this.data = n;
        this.description = n2;
        this.intent = intent;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        // The header opened here is closed by finishObjectHeader at the end, so every field write
        // must stay between these two calls.
        int header = AppState.beginObjectHeader(parcel, 20293);
        // Field 1's header declares a 4-byte payload, matching the single writeInt that follows.
        AppState.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.data);
        AppState.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.description);
        // Field 3 carries the Intent, and the write flags n are passed through for it.
        AppState.writeParcelable(parcel, 3, this.intent, n);
        AppState.finishObjectHeader(parcel, header);
    }
}
