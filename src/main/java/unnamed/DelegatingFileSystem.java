/*
 * Wraps another nd1 and forwards each operation to that delegate. Every override is final, so
 * subclasses cannot change this routing. Most calls pass straight through. The listing call copies
 * the delegate's results into a new list and sorts it. The metadata lookup may return a rebuilt
 * object.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class DelegatingFileSystem extends nd1 {
    /**
     * Receives every forwarded call; it is set once in the constructor and never replaced.
     */
    public final nd1 delegate;

    public DelegatingFileSystem(nd1 delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public final q94 H(Path2 file) {
        return this.delegate.H(file);
    }

    @Override
    public final i74 d(Path2 file) {
        return this.delegate.d(file);
    }

    @Override
    public final void r(Path2 dir) {
        this.delegate.r(dir);
    }

    @Override
    public final void i(Path2 from, Path2 to) {
        this.delegate.i(from, to);
    }

    @Override
    public final void s(Path2 path) {
        this.delegate.s(path);
    }

    @Override
    public final void close() {
        this.delegate.close();
    }

    @Override
    public final FileSource B(Path2 file) {
        return (this.delegate).B(file);
    }

    @Override
    public final List y(Path2 dir) {
        // The delegate's result is only iterated, so any Iterable of Path2 works here.
        Iterable children = (Iterable) (this.delegate.y(dir));
        ArrayList l = new ArrayList();

        for (Path2 child : (Iterable<Path2>) children) {
            l.add(child);
        }

        // Sorting a fresh ArrayList gives callers a mutable list in a fixed order, whatever order
        // the delegate produced.
        CollectionsUtil.sort(l);
        return l;
    }

    @Override
    public final ys0 A(Path2 path) {
        ys0 metadata = (this.delegate).A(path);
        // Null from the delegate and metadata whose d is null both come back unchanged.
        if (metadata == null) {
            return null;
        }
        Path2 target = (Path2) metadata.d;
        if (target == null) {
            return metadata;
        }
        // Rebuilds the metadata from the delegate's values.
        Map extras = (Map) metadata.i;
        return new ys0(metadata.b, metadata.c, target, (Long) metadata.e, (Long) metadata.f,
                (Long) metadata.g, (Long) metadata.h, extras);
    }

    @Override
    public final String toString() {
        // Produces the form ClassName(delegate), using the delegate's own toString.
        String className = jn3.a(this.getClass()).c();
        return className + "(" + this.delegate + ")";
    }
}
