/*
 * Saves a checked flag together with the parent view state and restores it from a Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class CheckedSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<CheckedSavedState> CREATOR;
    public final boolean checked;

    public CheckedSavedState(final Parcel parcel) {
        super(parcel);
        // Read after super(parcel), in the same order writeToParcel uses: one byte after the
        // parent state, 1 for checked and 0 otherwise.
        this.checked = (parcel.readByte() != 0);
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        super.writeToParcel(parcel, n);
        parcel.writeByte((byte) (this.checked ? 1 : 0));
    }

    public CheckedSavedState(final Parcelable parcelable, final boolean checked) {
        super(parcelable);
        this.checked = checked;
    }

    static {
        CREATOR = new SwitchParcelCreator(22);
    }
}
