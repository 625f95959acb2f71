/*
 * Combines RemoteServiceInterface with a BinderConnection built from the given binder, string and
 * int, and adds no behaviour of its own.
 */
package unnamed;

import android.os.IBinder;

public final class IpcBinderProxy extends BinderConnection implements RemoteServiceInterface {
    public IpcBinderProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
