/*
 * A linked list node pairing a Runnable with the Executor that should run it, with next pointing
 * to the following node. EMPTY is one shared node whose task and executor are both null.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class RunnableExecutorNode {

    public final Runnable task;

    public final Executor executor;

    public RunnableExecutorNode next;

    public RunnableExecutorNode(Runnable runnable, Executor executor) {
        this.task = runnable;
        this.executor = executor;
    }
    public RunnableExecutorNode() {
        this.task = null;
        this.executor = null;
    }

    public static final RunnableExecutorNode EMPTY = new RunnableExecutorNode();
}
