/*
 * Exposes SystemClock.uptimeMillis as a shared no-argument Clock whose invoke returns the current
 * uptime boxed as a Long.
 */
package unnamed;

import android.os.SystemClock;

/**
 * Function reference to {@link SystemClock#uptimeMillis()}.
 */
public final class UptimeMillisFunction extends kotlin.jvm.internal.FunctionReferenceImpl implements Clock {
    /**
     * Arity 0 and the JVM signature uptimeMillis()J describe a no-argument method returning long.
     */
    public final static UptimeMillisFunction instance =
            new UptimeMillisFunction(0, SystemClock.class, "uptimeMillis", "uptimeMillis()J", 0);

    @Override
    public final Object invoke() {
        return SystemClock.uptimeMillis();
    }

    public UptimeMillisFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
