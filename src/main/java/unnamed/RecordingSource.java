package unnamed;

public final class RecordingSource extends DelegatingSource {
    public Exception lastException;
    public final int mode;

    public RecordingSource(ByteStreamSource received, int callback) {
        super(received);
        this.mode = callback;
    }

    // remembers the last failure before passing it on
    @Override public final long read(BufferSink mb, long demand) {
        try {
            return super.read(mb, demand);
        } catch (Exception e) {
            lastException = e;
            throw e;
        }
    }
}
