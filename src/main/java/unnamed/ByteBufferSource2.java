/*
 * Adapts a ByteBuffer into an okio Source. The constructor slices the buffer so positions start at
 * zero and the end is the slice capacity. Each read caps the slice's limit at byteCount bytes past
 * its position and lets the sink drain that window.
 */
package unnamed;

import java.nio.ByteBuffer;
import okio.Source;
import okio.Timeout;

public final class ByteBufferSource2 implements Source {
    public final int limit;
    public final ByteBuffer buffer;

    public ByteBufferSource2(ByteBuffer buffer) {
        ByteBuffer byteBufferSlice = buffer.slice();
        this.buffer = byteBufferSlice;
        this.limit = byteBufferSlice.capacity();
    }

    @Override
    public final void close() {
    }

    @Override
    public final Timeout timeout() {
        return Timeout.NONE;
    }

    @Override
    public final long read(okio.Buffer sink, long byteCount) throws java.io.IOException {
        // Once every byte of the slice has been consumed, reads report end of stream with -1.
        if (this.buffer.position() == this.limit) {
            return -1L;
        }
        ByteBuffer byteBuffer = this.buffer;
        int newLimit = (int) (byteBuffer.position() + byteCount);
        int maxLimit = this.limit;
        if (newLimit > maxLimit) {
            newLimit = maxLimit;
        }
        byteBuffer.limit(newLimit);
        return sink.write(byteBuffer);
    }
}
