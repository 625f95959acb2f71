/*
 * Closeable processor whose execute runs a two-argument suspend function under a boolean flag.
 */
package unnamed;

public interface EventProcessor extends AutoCloseable {
    Object execute(boolean z, SuspendFunction2 suspendFunction2, CoroutineContinuation continuation);
}
