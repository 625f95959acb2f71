/*
 * Wraps another Handle and passes every Handle call straight to the delegate. Only withScale and
 * withEnabled can be overridden, so a subclass can change those two results while state, mode,
 * observer, target, reset and release always reach the delegate.
 */
package unnamed;

public abstract class ForwardingHandle implements Handle {

    /**
     * Set once in the constructor; every forwarded call goes to this Handle.
     */
    public final Handle delegate;

    public ForwardingHandle(Handle delegate) {
        this.delegate = delegate;
    }

    @Override
    public final HandleState getState() {
        return delegate.getState();
    }

    @Override
    public final void setState(HandleState state) {
        delegate.setState(state);
    }

    @Override
    public final void reset() {
        delegate.reset();
    }

    @Override
    public HandleResult withScale(float scale) {
        return delegate.withScale(scale);
    }

    @Override
    public final void setMode(int mode) {
        delegate.setMode(mode);
    }

    @Override
    public final void setObserver(HandleObserver observer) {
        delegate.setObserver(observer);
    }

    @Override
    public final void release() {
        delegate.release();
    }

    @Override
    public final void setTarget(HandleTarget target) {
        delegate.setTarget(target);
    }

    @Override
    public HandleResult withEnabled(boolean enabled) {
        return delegate.withEnabled(enabled);
    }
}
