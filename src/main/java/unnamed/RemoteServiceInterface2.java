/*
 * Marker interface extending IInterface, declaring no methods.
 */
package unnamed;

import android.os.IInterface;

public interface RemoteServiceInterface2 extends IInterface {
}
