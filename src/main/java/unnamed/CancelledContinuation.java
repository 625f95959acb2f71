/*
 * Represents a continuation that finished through cancellation: it passes the cause and handled
 * flag to its exceptional-completion base and keeps a volatile int changed only through a shared
 * field updater.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlinx.coroutines.CompletedExceptionally;

public final class CancelledContinuation extends CompletedExceptionally {
    /**
     * The updater finds its field by the exact name string, so renaming the field on the next line
     * without changing this string makes class initialization fail.
     */
    public static final AtomicIntegerFieldUpdater _resumed$volatile$FU = AtomicIntegerFieldUpdater.newUpdater(CancelledContinuation.class,
            "_resumed$volatile");
    private volatile int _resumed$volatile;

    public CancelledContinuation(Throwable cause, boolean handled) {
        super(cause, handled);
    }
}
