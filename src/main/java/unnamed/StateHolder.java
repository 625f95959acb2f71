/*
 * Wraps a ContentPayload, and toString returns the payload's own string.
 */
package unnamed;

public final class StateHolder {
    public final ContentPayload delegate;

    public StateHolder(ContentPayload contentPayload) {
        this.delegate = contentPayload;
    }

    @Override
    public final String toString() {
        return this.delegate.toString();
    }
}
