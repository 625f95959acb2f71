/*
 * Wraps an okio source, counts the bytes that pass through, and checks that count against an
 * expected length. It throws an IOException when the stream ends short of that length or runs past
 * it. In strict mode each read is capped at the bytes still owed, and end of stream is reported
 * once the count is met.
 */
package unnamed;

import java.io.IOException;
import okio.Buffer;
import okio.Source;

public final class FixedLengthSource2 extends ForwardingSource {
    public long bytesRead;
    public final long expectedLength;
    public final boolean strict;

    public FixedLengthSource2(Source source, long j, boolean z) {
        super(source);
        this.expectedLength = j;
        this.strict = z;
    }

    @Override
    public final long read(Buffer bufferSink, long j) throws IOException {
        long j2;
        bufferSink.getClass();
        long j3 = this.bytesRead;
        long j4 = this.expectedLength;
        // Once the count is already past the expected length, a zero-byte read is requested, and
        // the overflow check below then throws.
        if (j3 > j4) {
            j2 = 0;
        } else {
            if (this.strict) {
                long j5 = j4 - j3;
                if (j5 == 0) {
                    return -1L;
                }
                // For example, with 100 expected and 90 read, a request for 8192 bytes asks the
                // delegate for only 10.
                j = Math.min(j, j5);
            }
            j2 = j;
        }
        long read = delegate.read(bufferSink, j2);
        if (read != -1) {
            this.bytesRead += read;
        }
        long j6 = this.bytesRead;
        // Fails when the delegate ended before the expected count, or when the total overshot it.
        if ((j6 < j4 && read == -1) || j6 > j4) {
            if (read > 0 && j6 > j4) {
                // On overshoot, the sink is trimmed so that the extra bytes are dropped before the
                // throw. For example, with 100 expected, a total of 110 and a sink of 50 bytes,
                // the first 40 are kept.
                long size = bufferSink.size() - (j6 - j4);
                Buffer buffer = new Buffer();
                buffer.writeAll(bufferSink);
                bufferSink.write(buffer, size);
                buffer.clear();
            }
            StringBuilder sb = new StringBuilder("expected ");
            sb.append(j4);
            sb.append(" bytes but got ");
            sb.append(this.bytesRead);
            // The exception is raised inside sneakyThrow, so this outer throw is never reached.
            throw sneakyThrow(new IOException(sb.toString()));
        }
        return read;
    }

    // Throws a checked exception from a method that does not declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original IOException propagates unchanged even though
        // read does not declare it.
        throw (T) thrown;
    }
}
