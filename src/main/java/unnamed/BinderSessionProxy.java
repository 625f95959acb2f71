/*
 * Passes binder, descriptor and code unchanged to BinderConnection and adds no members of its own.
 */
package unnamed;

import android.os.IBinder;

public final class BinderSessionProxy extends BinderConnection implements RemoteService {
   public BinderSessionProxy(IBinder binder, String descriptor, int code) {
      super(binder, descriptor, code);
   }
}
