/*
 * Linked waiter node holding a thread. The no-argument constructor records the current thread,
 * while INSTANCE holds none.
 */
package unnamed;

public final class ThreadClaim {
    public static final ThreadClaim INSTANCE = new ThreadClaim(0);
    public volatile ThreadClaim next;
    public volatile Thread thread;

    public ThreadClaim() {
        FutureSupport.ATOMIC_HELPER.putThread(this, Thread.currentThread());
    }

    public ThreadClaim(int ignore) {
    }
}
