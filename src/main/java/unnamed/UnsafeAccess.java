package unnamed;

import sun.misc.Unsafe;

/** The JVM's Unsafe, looked up once through UnsafeAccessAction. */
public final class UnsafeAccess {
    public static final Unsafe UNSAFE;

    static {
        try {
            UNSAFE = UnsafeAccessAction.findUnsafe();
        } catch (IllegalAccessException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private UnsafeAccess() {
    }
}
