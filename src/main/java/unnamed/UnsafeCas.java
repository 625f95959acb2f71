/*
 * Retries an Unsafe object compare-and-swap for as long as the field still holds expected,
 * returning true on success and false once the field holds another value.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class UnsafeCas {
    public static boolean compareAndSwapWithRetry(Unsafe unsafe, AtomicTarget object, long offset, AtomicValue expected, AtomicValue update) {
        do {
            if(unsafe.compareAndSwapObject(object, offset, expected, update)) {
                return true;
            }
        }
        while(unsafe.getObject(object, offset) == expected);
        return false;
    }
}
