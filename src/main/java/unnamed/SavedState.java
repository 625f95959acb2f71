/*
 * Parcelable view state that carries one text string after the parent's saved state.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

public final class SavedState extends AbsSavedState {

	public static final Parcelable.Creator<SavedState> CREATOR = new ParcelableCreator(9);

	public String text;

	public SavedState(Parcel parcel) {
		// Parent state is read first with a null class loader, and the text must follow to match
		// the write order in writeToParcel.
		super(parcel, (ClassLoader) null);
		this.text = parcel.readString();
	}

	@Override
	public final void writeToParcel(Parcel parcel, int i) {
		super.writeToParcel(parcel, i);
		parcel.writeString(this.text);
	}

	public SavedState() {
		// Starts from the empty parent state, with text left null until it is set.
		super(AbsSavedState.EMPTY_STATE);
	}
}
