/*
 * An okio ForwardingSource that stores the most recent read failure in lastException and rethrows
 * it unchanged. A later successful read does not clear lastException, and mode is only stored.
 */
package unnamed;

public final class RecordingSource extends okio.ForwardingSource {
    public Exception lastException;
    public final int mode;

    public RecordingSource(okio.Source received, int callback) {
        super(received);
        this.mode = callback;
    }

    // remembers the last failure before passing it on
    @Override public final long read(okio.Buffer mb, long demand) throws java.io.IOException {
        try {
            return super.read(mb, demand);
        } catch (Exception e) {
            lastException = e;
            throw e;
        }
    }
}
