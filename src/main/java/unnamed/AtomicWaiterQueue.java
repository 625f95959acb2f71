/*
 * Implements AtomicAccessor's atomic steps with reflective field updaters on WaiterNode and
 * ValueHolder. It gives compare-and-set for a holder's value, waiter head and listener state, lazy
 * writes for a waiter's thread and next link, and swaps that leave the NONE or EMPTY markers in
 * place. Fields are found by name when the class loads, so renaming them in those classes makes
 * class initialization throw.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicWaiterQueue extends AtomicAccessor {
    /**
     * The thread and next updaters target WaiterNode; the head, state and value updaters target
     * ValueHolder.
     */
    public static final AtomicReferenceFieldUpdater waiterThreadUpdater = AtomicReferenceFieldUpdater.newUpdater(WaiterNode.class, Thread.class, "a");
    public static final AtomicReferenceFieldUpdater waiterNextUpdater = AtomicReferenceFieldUpdater.newUpdater(WaiterNode.class, WaiterNode.class, "b");
    public static final AtomicReferenceFieldUpdater waiterHeadUpdater = AtomicReferenceFieldUpdater.newUpdater(ValueHolder.class, WaiterNode.class, "c");
    public static final AtomicReferenceFieldUpdater waiterStateUpdater = AtomicReferenceFieldUpdater.newUpdater(ValueHolder.class, RunnableExecutorNode.class, "b");
    public static final AtomicReferenceFieldUpdater waiterValueUpdater = AtomicReferenceFieldUpdater.newUpdater(ValueHolder.class, Object.class, "a");

    public AtomicWaiterQueue() {
        super(0);
    }

    @Override
    public final boolean casWaiterState(WaiterHolder watcher, RunnableExecutorNode expected, RunnableExecutorNode w) {
        // Succeeds only if the current state is the same reference as expected; it returns false
        // without writing otherwise.
        return AtomicUtils.compareAndSet(waiterStateUpdater, watcher, expected, w);
    }

    @Override
    public final boolean casWaiterValue(ValueHolder target, Object expected, Object v) {
        return AtomicUtils.compareAndSet(waiterValueUpdater, target, expected, v);
    }

    @Override
    public final boolean casWaiterHead(ValueHolder target, WaiterNode expected, WaiterNode w) {
        return AtomicUtils.compareAndSet(waiterHeadUpdater, target, expected, w);
    }

    @Override
    public final void lazySetWaiterNext(WaiterNode target, WaiterNode w) {
        // lazySet makes an ordered write with no full fence, so other threads may see it only
        // after a later volatile write or CAS.
        waiterNextUpdater.lazySet(target, w);
    }

    @Override
    public final void lazySetWaiterThread(WaiterNode target, Thread thread) {
        waiterThreadUpdater.lazySet(target, thread);
    }

    @Override
    public final WaiterNode exchangeFirstWaiter(WaiterHolder target) {
        // Returns the previous head and leaves NONE behind, so a second call returns NONE.
        return (WaiterNode) waiterHeadUpdater.getAndSet(target, WaiterNode.NONE);
    }

    @Override
    public final RunnableExecutorNode exchangeWaiterState(WaiterHolder target) {
        // Returns the previous state and leaves EMPTY behind, so later swaps return EMPTY.
        return (RunnableExecutorNode) waiterStateUpdater.getAndSet(target, RunnableExecutorNode.EMPTY);
    }
}
