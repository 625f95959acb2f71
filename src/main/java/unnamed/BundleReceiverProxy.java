/*
 * Binder proxy that delivers a Bundle to a remote IBundleReceiver by writing it into a parcel and
 * sending transaction code 1.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class BundleReceiverProxy extends BinderConnection implements BundleReceiver {
    public BundleReceiverProxy(IBinder binder) {
        super(binder, "com.google.android.gms.measurement.api.internal.IBundleReceiver", 5);
    }

    @Override // unnamed.BundleReceiver
    public final void sendBundle(Bundle bundle) {
        Parcel parcel = obtainParcel();
        // writeTypedObject writes a null marker for a null bundle, so null can pass through to the
        // remote side.
        parcel.writeTypedObject(bundle, 0);
        sendTransaction(parcel, 1);
    }
}
