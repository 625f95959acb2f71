/*
 * Wraps a single Executor in an immutable holder object.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorHolder {
    public final Executor executor;

    public ExecutorHolder(Executor executor) {
        this.executor = executor;
    }
}
