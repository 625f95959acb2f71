/*
 * Carries an account, a signed-in Google account and two ints across processes in a Parcel, using
 * a tagged-field layout. Each field is preceded by its id, and the whole body sits between
 * beginObjectHeader and finishObjectHeader.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class AccountRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AccountRequest> CREATOR = new ParcelableCreator(6);
    public final int version;
    public final Account account;
    public final int sessionId;
    public final GoogleSignInAccount signInAccount;

    public AccountRequest(int version, Account account, int sessionId, GoogleSignInAccount googleSignInAccount) {
        this.version = version;
        this.account = account;
        this.sessionId = sessionId;
        this.signInAccount = googleSignInAccount;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // finishObjectHeader takes the position returned here, so every field must be written between the
        // two calls. Field ids 1 to 4 and their order must match whatever reads this parcel.
        int pos = AppState.beginObjectHeader(dest, 20293);
        AppState.writeHeader(dest, 1, 4);
        dest.writeInt(this.version);
        AppState.writeParcelable(dest, 2, this.account, flags);
        AppState.writeHeader(dest, 3, 4);
        dest.writeInt(this.sessionId);
        AppState.writeParcelable(dest, 4, this.signInAccount, flags);
        AppState.finishObjectHeader(dest, pos);
    }
}
