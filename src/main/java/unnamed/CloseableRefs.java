/*
 * Holds several provider references; closing it fetches the object from valueRef, casts it to
 * ManagedCloseable and closes that alone.
 */
package unnamed;

import java.io.Closeable;

public final class CloseableRefs implements Closeable {
    public Provider firstRef;
    public FileSource2 secondRef;
    public Provider thirdRef;
    public ContextModule lock;
    public Provider valueRef;
    public Provider holder;

    public final void close() {
        ((ManagedCloseable) this.valueRef.get()).close();
    }
}
