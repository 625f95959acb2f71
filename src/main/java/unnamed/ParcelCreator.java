package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        switch (kind) {
            case 1: {
                int resultCode = in.readInt();
                return new ActivityResult(in.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(in), resultCode);
            }
            case 17:
                return new GeoPoint(in.readDouble(), in.readDouble());
            case 20:
                return new StringSavedState(in);
            default:
                throw new IllegalStateException("no parcel kind " + kind);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 1:
                return new ActivityResult[size];
            case 17:
                return new GeoPoint[size];
            case 20:
                return new StringSavedState[size];
            default:
                return new Object[size];
        }
    }
}
