package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        return kind == 9 ? new SavedState(in) : new SessionParcel(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return kind == 9 ? new SavedState[size] : new SessionParcel[size];
    }
}
