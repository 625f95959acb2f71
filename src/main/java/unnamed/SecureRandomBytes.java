/*
 * Returns n random bytes filled in by the SecureRandom that RANDOM_POOL.get() returns.
 */
package unnamed;

import java.security.SecureRandom;

public abstract class SecureRandomBytes {

    public static final ThreadLocal RANDOM_POOL = ThreadLocal.withInitial(SecureRandom::new);

    public static byte[] randomBytes(int n) {
        // A negative n throws NegativeArraySizeException, and zero yields an empty array.
        byte[] bytes = new byte[n];
        ((SecureRandom) RANDOM_POOL.get()).nextBytes(bytes);
        return bytes;
    }
}
