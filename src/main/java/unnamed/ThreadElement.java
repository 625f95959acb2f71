/*
 * Event loop tied to the thread given at construction, which it returns from getThread.
 */
package unnamed;

public final class ThreadElement extends kotlinx.coroutines.EventLoopImplBase {

    public final Thread thread;

    public ThreadElement(Thread thread) {
        this.thread = thread;
    }

    @Override
    public final Thread getThread() {
        return this.thread;
    }
}
