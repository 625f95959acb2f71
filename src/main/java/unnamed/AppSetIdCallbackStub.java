/*
 * Receives the App Set ID result over Binder and completes a TaskBridge with it. Transaction 1
 * unparcels an optional Status and an optional AppSetIdParcel. It then either sets the ID data as
 * the result or fails the bridge's task with an exception built from the status.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class AppSetIdCallbackStub extends Binder implements IInterface {
    public final TaskBridge callback;

    public AppSetIdCallbackStub(TaskBridge callback) {
        super();
        this.callback = callback;
        attachInterface(this, "com.google.android.gms.appset.internal.IAppSetIdCallback");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        // Codes above IBinder.LAST_CALL_TRANSACTION go to Binder's own handling first. User codes
        // must carry the matching interface token, or enforceInterface throws.
        if (code > 16777215) {
            if (super.onTransact(code, parcel, reply, flags)) {
                return true;
            }
        } else {
            parcel.enforceInterface(getInterfaceDescriptor());
        }
        if (code == 1) {
            AppSetIdData appSetIdData = null;
            Status status = (Status) (parcel.readInt() == 0 ? null : Status.CREATOR.createFromParcel(parcel));
            AppSetIdParcel idParcel = (AppSetIdParcel) (parcel.readInt() == 0 ? null : AppSetIdParcel.CREATOR.createFromParcel(parcel));
            if (idParcel != null) {
                appSetIdData = new AppSetIdData(idParcel.idType, idParcel.id);
            }
            // A status.d of zero or less counts as success, and the result is null when no ID
            // parcel was sent.
            if (status.d <= 0) {
                this.callback.setResult(appSetIdData);
                return true;
            }
            // A non-null status.f selects ResolvableStatusException over plain StatusException.
            this.callback.task.setException(status.f != null ? new ResolvableStatusException(status) : new StatusException(status));
            return true;
        }
        return false;
    }
}
