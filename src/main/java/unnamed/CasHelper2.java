/*
 * Static helper for a retrying compare-and-swap on an object field through sun.misc.Unsafe.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class CasHelper2 {

    /**
     * Retries a compare-and-swap on the object field at {@code offset} as long as
     * the field still holds {@code expect}; returns false once another value is seen.
     */
    public static boolean casWithRetry(
            sun.misc.Unsafe unsafe,
            UpdatableHolder target, long offset, Object expect, Object update) {

        for (;;) {
            boolean success =
                    unsafe.compareAndSwapObject(target, offset, expect, update);

            if (success) return true;

            // A failed swap is retried only while the field still holds expect (compared by
            // reference), which absorbs spurious failures. Any other value seen means another
            // thread changed the field, so false is returned.
            Object witness = unsafe.getObject(target, offset);

            if (witness != expect) return false;
        }
    }
}
