/*
 * Wraps an IBinder as an IInterface whose asBinder returns that same binder.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class BinderProxy implements IInterface {
    public final IBinder binder;

    public BinderProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
