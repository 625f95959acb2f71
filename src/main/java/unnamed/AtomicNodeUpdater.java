/*
 * Implements the base class's field operations with AtomicReferenceFieldUpdater instances supplied
 * by the caller. It provides lazy writes to a waiter node's thread and next links, retrying
 * compare-and-set on a target's listener, value and waiter-head fields, and get-and-set swaps that
 * install TOMBSTONE or SENTINEL markers.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicNodeUpdater extends CloseableUtil {

    public final AtomicReferenceFieldUpdater<ThreadWaiterNode, Thread> threadUpdater;
    public final AtomicReferenceFieldUpdater<ThreadWaiterNode, ThreadWaiterNode> nextUpdater;
    public final AtomicReferenceFieldUpdater<CasTarget, ThreadWaiterNode> headUpdater;
    public final AtomicReferenceFieldUpdater<CasTarget, ExpectedValue> stateUpdater;
    public final AtomicReferenceFieldUpdater<CasTarget, Object> valueUpdater;

    public AtomicNodeUpdater(
            AtomicReferenceFieldUpdater<ThreadWaiterNode, Thread> threadUpdater,
            AtomicReferenceFieldUpdater<ThreadWaiterNode, ThreadWaiterNode> nextUpdater,
            AtomicReferenceFieldUpdater<CasTarget, ThreadWaiterNode> headUpdater,
            AtomicReferenceFieldUpdater<CasTarget, ExpectedValue> stateUpdater,
            AtomicReferenceFieldUpdater<CasTarget, Object> valueUpdater) {        super();
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.headUpdater = headUpdater;
        this.stateUpdater = stateUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override
    public final void putNext(ThreadWaiterNode node, ThreadWaiterNode value) {
        // lazySet is an ordered store that other threads may see later than they would a volatile
        // write.
        nextUpdater.lazySet(node, value);
    }

    @Override
    public final void putThread(ThreadWaiterNode node, Thread thread) {
        // Same ordered, possibly late-visible store for the node's thread field.
        threadUpdater.lazySet(node, thread);
    }

    @Override
    public final boolean casListeners(CasTarget target,
                     ExpectedValue expected, ExpectedValue value) {
        // compareAndSet is retried while the field still holds expected (by reference), which
        // absorbs spurious failures; once another value appears, false is returned.
        do {
            if (stateUpdater.compareAndSet(target, expected, value)) return true;
        } while (stateUpdater.get(target) == expected);
        return false;
    }

    @Override
    public final boolean casValue(CasTarget target,
                    Object expected, Object value) {
        do {
            // Same retry loop as casListeners, applied to the value field.
            if (valueUpdater.compareAndSet(target, expected, value)) return true;
        } while (valueUpdater.get(target) == expected);
        return false;
    }

    @Override
    public final boolean casWaiters(CasTarget target,
                     ThreadWaiterNode expected, ThreadWaiterNode value) {
        do {
            // Same retry loop, applied to the head of the waiter list.
            if (headUpdater.compareAndSet(target, expected, value)) return true;
        } while (headUpdater.get(target) == expected);
        return false;
    }

    @Override
    public final ExpectedValue gasListeners
            (CasTarget target) {
        ExpectedValue tombstone = ExpectedValue.TOMBSTONE;
        // Swaps in TOMBSTONE and returns the previous value, so only the first caller gets the
        // real listeners; every later caller gets TOMBSTONE back.
        return stateUpdater.getAndSet(target, (ExpectedValue) tombstone);
    }

    @Override
    public final ThreadWaiterNode gasWaiters
            (CasTarget target) {
        ThreadWaiterNode sentinel = ThreadWaiterNode.SENTINEL;
        // The same one-time swap for the waiter list, using SENTINEL: the first caller receives
        // the head and later callers receive SENTINEL.
        return headUpdater.getAndSet(target, (ThreadWaiterNode) sentinel);
    }
}
