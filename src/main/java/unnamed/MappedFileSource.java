/*
 * Serves two roles chosen by the constructor, with the same fields read differently in each. Built
 * over a FileChannel, it maps a window starting at a base offset and feeds it to every digest, and
 * size() returns the length held in timeStamp. Built over a ConnectivityMonitor, timeStamp records
 * when connected retries began and offset caps the timeout. The retry and timeout methods cast
 * channel to ConnectivityMonitor and updateDigests casts it to FileChannel, so each works only on
 * the form built for it.
 */
package unnamed;

import android.os.SystemClock;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public final class MappedFileSource implements ChunkDigester {
    public long timeStamp;
    public final long offset;
    // Either a ConnectivityMonitor or a FileChannel, depending on the constructor used.
    public final Object channel;

    @Override
    public void updateDigests(MessageDigest[] digests, long offset, int size) throws IOException {
        FileChannel channel = (FileChannel) this.channel;
        FileChannel.MapMode mapMode = FileChannel.MapMode.READ_ONLY;
        // The window starts at the base offset plus the caller's offset: base 4096 and offset 100
        // map size bytes from byte 4196.
        MappedByteBuffer buffer = channel.map(mapMode, this.offset + offset, size);
        buffer.load();
        MessageDigest[] digestArray = digests;
        int count = digests.length;

        for (int index = 0; index < count; ++index) {
            MessageDigest digest = digestArray[index];
            ((Buffer) buffer).position(0);
            digest.update(buffer);
        }

    }

    // The delay grows with the time elapsed since the first call made while connected.
    public int getRetryDelay() {
        if (!((ConnectivityMonitor) this.channel).isConnected()) {
            return 700;
        } else {
            long now = SystemClock.uptimeMillis();
            // -1 means no start time yet; the first call made while connected fixes it, and later
            // calls measure from there.
            if (this.timeStamp == -1L) {
                this.timeStamp = now;
            }

            long duration = now - this.timeStamp;
            // E.g. 150000 ms after that first connected call the delay is 2000; beyond 300000 ms
            // it is 4000.
            if (duration <= 120000L) {
                return 1000;
            } else {
                return duration <= 300000L ? 2000 : 4000;
            }
        }
    }

    public int getMaxTimeout() {
        ConnectivityMonitor monitor = (ConnectivityMonitor) this.channel;
        boolean connected = monitor.isConnected();
        long maxTimeout;
        int limit;
        if (!connected) {
            maxTimeout = this.offset;
            limit = 10000;
            // A positive offset caps the limit: offset 5000 gives 5000 here and in the connected
            // branch, while zero or a negative offset keeps 10000 or 1800000.
            if (maxTimeout > 0L) {
                limit = Math.min((int) maxTimeout, limit);
            }

            return limit;
        } else {
            maxTimeout = this.offset;
            limit = 1800000;
            if (maxTimeout > 0L) {
                limit = Math.min((int) maxTimeout, limit);
            }

            return limit;
        }
    }

    @Override
    public long size() {
        return this.timeStamp;
    }

    public MappedFileSource(ConnectivityMonitor channel, long offset) {
        super();
        this.channel = channel;
        this.timeStamp = -1L;
        this.offset = offset;
    }

    public MappedFileSource(FileChannel channel, long offset, long timeStamp) {
        super();
        this.channel = channel;
        this.offset = offset;
        this.timeStamp = timeStamp;
    }
}
