/*
 * Writes an HTTP/1 body in chunked form onto the exchange codec's buffered sink. Each write sends
 * one chunk, and flush passes through to the sink. close sends the final empty chunk, detaches the
 * timeout and sets the exchange state to 3; after close, flush does nothing.
 */
package unnamed;

public final class ChunkedSink implements DataSink {
    public boolean closed;
    public final Http1Exchange exchange;
    public final DelegatingTimeout sinkTimeout;

    public ChunkedSink(Http1Exchange exchange) {
        this.exchange = exchange;
        this.sinkTimeout = new DelegatingTimeout(((BufferedOutput) exchange.codec.sink).delegate.timeout());
    }

    @Override
    public final synchronized void close() {
        if (this.closed) {
            return;
        }
        this.closed = true;
        ((BufferedOutput) this.exchange.codec.sink).writeUtf8("0\r\n\r\n");
        // The sink's own timeout is swapped out for IoTimeout.NONE before its deadline and timeout
        // are cleared, so this wrapper no longer forwards to it.
        DelegatingTimeout delegatingTimeout = this.sinkTimeout;
        IoTimeout timeout = delegatingTimeout.delegate;
        delegatingTimeout.delegate = IoTimeout.NONE;
        timeout.clearDeadline();
        timeout.clearTimeout();
        this.exchange.state = 3;
    }

    @Override
    public final synchronized void flush() {
        if (this.closed) {
            return;
        }
        ((BufferedOutput) this.exchange.codec.sink).flush();
    }

    @Override
    public final IoTimeout timeout() {
        return this.sinkTimeout;
    }

    @Override
    public final void write(BufferSink source, long byteCount) {
        if (this.closed) {
            Checks.checkState("closed");
            return;
        }
        // A zero-byte write is skipped, because a chunk of size 0 would end the body early.
        if (byteCount == 0) {
            return;
        }
        BufferedOutput sink = (BufferedOutput) this.exchange.codec.sink;
        if (sink.closed) {
            Checks.checkState("closed");
            return;
        }
        // chunk: hex size, CRLF, data, CRLF
        sink.buffer.writeHexadecimal(byteCount);
        sink.emitCompleteSegments();
        sink.writeUtf8("\r\n");
        sink.write(source, byteCount);
        sink.writeUtf8("\r\n");
    }
}
