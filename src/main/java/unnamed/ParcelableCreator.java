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
        switch (kind) {
            case 9:
                return new SavedState(in);
            case 23:
                return new SessionParcel(in);
            default:
                throw new IllegalStateException("no parcel kind " + kind);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        return kind == 9 ? new SavedState[size] : kind == 23 ? new SessionParcel[size] : new Object[size];
    }
}
