/*
 * Unchecked Android runtime exception that carries only a message, passed straight to its
 * superclass.
 */
package unnamed;

import android.util.AndroidRuntimeException;

public final class AndroidRuntimeFailure extends AndroidRuntimeException {
   public AndroidRuntimeFailure(String message) {
      super(message);
   }
}
