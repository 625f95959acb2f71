/*
 * Node in a linked list of waiting threads. The no-argument constructor stores the current thread
 * through a helper, and the int constructor builds an empty sentinel.
 */
package unnamed;

public final class ThreadWaiterNode {
  public static final ThreadWaiterNode SENTINEL = new ThreadWaiterNode(0);

  public volatile Thread waiterThread;
  public volatile ThreadWaiterNode nextNode;

  public ThreadWaiterNode() {
    CasTarget.helper.putThread(this, Thread.currentThread());
  }

  public ThreadWaiterNode(int i) {}
}
