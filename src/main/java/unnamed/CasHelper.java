/*
 * Atomically swaps a future's node field through Unsafe; a failed swap is retried while the field
 * still holds expected, so false means the field really changed.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class CasHelper {
    public static boolean compareAndSet(Unsafe unsafe, AbstractFutureState future, long offset, FutureNode expected, FutureNode update) {
        do {
            if (unsafe.compareAndSwapObject(future, offset, expected, update)) {
                return true;
            }
        } while (unsafe.getObject(future, offset) == expected);
        return false;
    }
}
