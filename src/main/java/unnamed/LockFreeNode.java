/*
 * Node of a lock-free doubly linked list whose next and prev links are read and swapped through
 * Unsafe at field offsets found once when the class loads. A next link can hold the CLOSED marker,
 * which getNextNode reports as null. initNext and markClosed each fill a null next only once, by
 * compare-and-swap. Subclasses say whether a node is removed. unlink splices removed nodes out by
 * pointing the next neighbour's prev at the previous live node and that node's next back at it. It
 * retries while either end is itself removed.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import sun.misc.Unsafe;

public abstract class LockFreeNode {
    /**
     * In this class the field updaters serve only as non-null checks. Every link read and write
     * goes through nextOffset and prevOffset.
     */
    public static final AtomicReferenceFieldUpdater nextUpdater = AtomicReferenceFieldUpdater.newUpdater(LockFreeNode.class, Object.class, "_next$volatile");
    public static final long nextOffset;
    public static final AtomicReferenceFieldUpdater prevUpdater;
    public static final long prevOffset;
    private volatile Object _next$volatile;
    private volatile Object _prev$volatile;

    static {
        try {
            Unsafe unsafe = UnsafeAccess.UNSAFE;
            nextOffset = unsafe.objectFieldOffset(LockFreeNode.class.getDeclaredField("_next$volatile"));
            prevUpdater = AtomicReferenceFieldUpdater.newUpdater(LockFreeNode.class, Object.class, "_prev$volatile");
            prevOffset = unsafe.objectFieldOffset(LockFreeNode.class.getDeclaredField("_prev$volatile"));
        } catch (Throwable e) {
            // A missing field or an unavailable Unsafe fails class initialisation with the
            // original throwable.
            throw sneakyThrow(e);
        }
    }

    public LockFreeNode(ViewRow arrayBufferedAdEvent) {
        this._prev$volatile = arrayBufferedAdEvent;
    }

    public final void clearPrev() {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = prevUpdater;
        atomicReferenceFieldUpdater.getClass();
        UnsafeAccess.UNSAFE.putObjectVolatile(this, prevOffset, null);
    }

    public final LockFreeNode findPrevLive() {
        LockFreeNode prev = getPrevNode();
        // Follows prev links past removed nodes until it reaches a node that is not removed, or
        // null at the head.
        while (prev != null && prev.isRemoved()) {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = prevUpdater;
            atomicReferenceFieldUpdater.getClass();
            prev = (LockFreeNode) UnsafeAccess.UNSAFE.getObjectVolatile(prev, prevOffset);
        }
        return prev;
    }

    public abstract boolean isRemoved();

    public final LockFreeNode getNextNode() {
        Object next = getNextRaw();
        // CLOSED marks a node that accepts no successor, so callers see it as having none.
        if (next == CheckUtils.CLOSED) {
            return null;
        }
        return (LockFreeNode) next;
    }

    public final Object getNextRaw() {
        nextUpdater.getClass();
        return UnsafeAccess.UNSAFE.getObjectVolatile(this, nextOffset);
    }

    public final LockFreeNode getPrevNode() {
        prevUpdater.getClass();
        return (LockFreeNode) UnsafeAccess.UNSAFE.getObjectVolatile(this, prevOffset);
    }

    public final boolean markClosed() {
        kotlinx.coroutines.internal.Symbol closed = CheckUtils.CLOSED;
        do {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = nextUpdater;
            atomicReferenceFieldUpdater.getClass();
            Unsafe unsafe = UnsafeAccess.UNSAFE;
            long offset = nextOffset;
            // Only a null next may be replaced. A failed swap is retried while next still reads
            // null. Once another value is stored, false is returned.
            if (unsafe.compareAndSwapObject(this, offset, null, closed)) {
                return true;
            }
        } while (UnsafeAccess.UNSAFE.getObjectVolatile(this, nextOffset) == null);
        return false;
    }

    public final void unlink() {
        // A node with no successor, or a closed one, has nothing to splice.
        if (getNextNode() == null) {
            return;
        }
        outer:
        while (true) {
            LockFreeNode prevLive = findPrevLive();
            LockFreeNode next = getNextNode();
            next.getClass();
            // Skip over removed successors, stopping at the last one.
            while (next.isRemoved()) {
                LockFreeNode following = next.getNextNode();
                if (following == null) {
                    break;
                }
                next = following;
            }
            while (true) {
                AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = prevUpdater;
                atomicReferenceFieldUpdater.getClass();
                Unsafe unsafe = UnsafeAccess.UNSAFE;
                long offset = prevOffset;
                Object obj = unsafe.getObjectVolatile(next, offset);
                // A null prev on the successor stays null. Otherwise it is redirected to the live
                // predecessor.
                LockFreeNode newPrev = (LockFreeNode) obj == null ? null : prevLive;
                do {
                    // The inner loop retries while the prev field still holds the value read. If
                    // that value changed, the enclosing loop reads it again.
                    if (UnsafeAccess.UNSAFE.compareAndSwapObject(next, prevOffset, obj, newPrev)) {
                        if (prevLive != null) {
                            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater2 = nextUpdater;
                            atomicReferenceFieldUpdater2.getClass();
                            // The forward link is written only after the prev swap succeeds, so
                            // both links join the same pair of nodes.
                            UnsafeAccess.UNSAFE.putObjectVolatile(prevLive, nextOffset, next);
                        }
                        // If the successor was removed meanwhile and still has a successor, or the
                        // predecessor was removed, the whole splice starts over.
                        if (next.isRemoved() && next.getNextNode() != null || prevLive != null && prevLive.isRemoved()) {
                            continue outer;
                        }
                        return;
                    }
                } while (UnsafeAccess.UNSAFE.getObjectVolatile(next, offset) == obj);
            }
        }
    }

    /**
     * Same one-time publish as markClosed, but with a real successor. False means next was already
     * set or closed.
     */
    public final boolean initNext(ViewRow arrayBufferedAdEvent) {
        do {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = nextUpdater;
            atomicReferenceFieldUpdater.getClass();
            Unsafe unsafe = UnsafeAccess.UNSAFE;
            long offset = nextOffset;
            if (unsafe.compareAndSwapObject(this, offset, null, arrayBufferedAdEvent)) {
                return true;
            }
        } while (UnsafeAccess.UNSAFE.getObjectVolatile(this, nextOffset) == null);
        return false;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
