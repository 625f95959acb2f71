/*
 * Node in a linked list of waiting threads. The no-argument constructor stores the current thread
 * through a helper, and the int constructor builds an empty sentinel.
 */
package unnamed;

public final class ThreadSignalNode {
  public static final ThreadSignalNode SENTINEL = new ThreadSignalNode(0);

  public volatile Thread waiterThread;
  public volatile ThreadSignalNode nextNode;

  public ThreadSignalNode() {
    DebugFlags.helper.putThread(this, Thread.currentThread());
  }

  public ThreadSignalNode(int i) {}
}
