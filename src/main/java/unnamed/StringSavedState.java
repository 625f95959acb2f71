/*
 * Saved view state that adds one string to the parent's state and writes it to and reads it from a
 * Parcel right after the parent's fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

/**
 * Saved state holding a single string value.
 */
public final class StringSavedState extends AbsSavedState {

    /**
     * Parcel looks up this field by name to rebuild instances.
     */
    public static final Parcelable.Creator<StringSavedState> CREATOR = new ParcelCreator(20);

    /** The saved string value. */
    public String text;

    /**
     * The superclass state is read first, mirroring `writeToParcel`; changing either order would
     * misread the string.
     */
    public StringSavedState(Parcel source) {
        super(source, null);
        this.text = source.readString();
    }
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.text);
    }
    /**
     * Starts from the empty parent state with `text` null.
     */
    public StringSavedState() {
        super(AbsSavedState.EMPTY_STATE);
    }

}
