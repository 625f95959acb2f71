/*
 * Parcelable holder for a session id, a URL, an optional binder token and extras. writeToParcel
 * writes the fields in the same order the Parcel constructor reads them, with a presence byte
 * before the binder, and CREATOR comes from ParcelableCreator(23).
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class SessionParcel implements Parcelable {
    public static final Parcelable.Creator<SessionParcel> CREATOR;
    public final String sessionId;
    public final String url;
    public final IBinder token;
    public final Bundle extras;

    static {
        CREATOR = new ParcelableCreator(23);
    }

    public SessionParcel(Parcel parcel) {
        String sessionIdValue = parcel.readString();
        // A null id or URL read from the parcel throws a NullPointerException here.
        Objects.requireNonNull(sessionIdValue);
        this.sessionId = sessionIdValue;
        String urlValue = parcel.readString();
        Objects.requireNonNull(urlValue);
        this.url = urlValue;
        // A byte of 1 marks a binder written by writeToParcel; with 0, readStrongBinder is skipped
        // so that the bundle read that follows stays aligned.
        if (parcel.readByte() != 0) {
            this.token = parcel.readStrongBinder();
        } else {
            this.token = null;
        }
        Bundle bundle = parcel.readBundle(SessionParcel.class.getClassLoader());
        // Missing extras fall back to Bundle.EMPTY, so extras is non-null after parcel
        // construction.
        if (bundle == null) {
            bundle = Bundle.EMPTY;
        }
        this.extras = bundle;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.sessionId);
        parcel.writeString(this.url);
        IBinder iBinder = this.token;
        if (iBinder != null) {
            parcel.writeByte((byte) 1);
            parcel.writeStrongBinder(iBinder);
        } else {
            parcel.writeByte((byte) 0);
        }
        parcel.writeBundle(this.extras);
    }

    /**
     * Only the URL is null-checked here; extras always start as Bundle.EMPTY.
     */
    public SessionParcel(String str, String str2, IBinder binder) {
        this.sessionId = str;
        Objects.requireNonNull(str2, "url cannot be null");
        this.url = str2;
        this.token = binder;
        this.extras = Bundle.EMPTY;
    }
}
