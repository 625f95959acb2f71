/*
 * Wraps another ImageProxy and forwards its accessors to it, adding close listeners. close first closes
 * the delegate, then notifies every registered Listener with this wrapper.
 */
package unnamed;

import android.media.Image;

import java.util.HashSet;
import java.util.Iterator;

public abstract class ForwardingImage implements ImageProxy {
    public final ImageProxy delegate;
    /**
     * Guards listeners. close copies them under the lock and calls them outside it, so a listener
     * may register listeners without deadlock or concurrent modification.
     */
    public final Object lock = new Object();
    public final HashSet listeners = new HashSet();

    public ForwardingImage(ImageProxy imageProxy) {
        this.delegate = imageProxy;
    }

    public final void addListener(Listener listener) {
        synchronized (this.lock) {
            this.listeners.add(listener);
        }
    }

    @Override
    public void close() {
        this.delegate.close();
        HashSet arraySet = new HashSet();
        synchronized (this.lock) {
            arraySet.addAll(this.listeners);
        }
        Iterator it = arraySet.iterator();
        while (it.hasNext()) {
            ((Listener) it.next()).onEvent(this);
        }
    }

    @Override
    public final int getFormat() {
        return this.delegate.getFormat();
    }

    @Override
    public int b() {
        return this.delegate.b();
    }

    @Override
    public final Image x() {
        return this.delegate.x();
    }

    @Override
    public ImageInfo o() {
        return this.delegate.o();
    }

    @Override
    public ImagePlane[] k() {
        return this.delegate.k();
    }

    @Override
    public int c() {
        return this.delegate.c();
    }
}
