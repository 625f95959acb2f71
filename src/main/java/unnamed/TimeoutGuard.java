package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class TimeoutGuard {
    public static final PermitGate gate = PermitGates.create(1);

    public static final boolean isReadyWithin(AtomicBoolean flag, long startNanos, long timeoutNanos, Producer condition) {
        if (!flag.get() || System.nanoTime() - startNanos >= timeoutNanos || !((Boolean) condition.invoke()).booleanValue()) {
            return false;
        }
        return true;
    }
}
