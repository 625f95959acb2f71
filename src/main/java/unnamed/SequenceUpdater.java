/*
 * Stores a new sequence value into the source's buffer and passes it to the buffer's update,
 * holding a lock so that concurrent calls never interleave their store and update.
 */
package unnamed;

public final class SequenceUpdater {
    public final SequenceCallbacks callbacks;
    public final Object lock = new Object();
    public final SequenceSource service;

    public SequenceUpdater(SequenceSource service, SequenceCallbacks callbacks) {
        this.service = service;
        this.callbacks = callbacks;
    }

    public final void updateSequence(long value) {
        synchronized (this.lock) {
            SequenceBuffer buffer = (SequenceBuffer) this.service.buffer;
            buffer.value = value;
            buffer.update(value);
        }
    }
}
