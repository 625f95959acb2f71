/*
 * Serves MediaDataSource reads from a seekable stream and remembers the current offset, so
 * sequential reads skip the seek. The size is reported as unknown.
 */
package unnamed;

import android.media.MediaDataSource;

import java.io.IOException;
import java.io.InputStream;

public final class InputStreamMediaDataSource extends MediaDataSource {
    public final SeekableStream stream;
    /**
     * Offset of the next byte the stream will return. After a failure it is -1, which forces the
     * next read to seek.
     */
    public long position = 0;

    public InputStreamMediaDataSource(SeekableStream stream) {
        this.stream = stream;
    }

    @Override
    public void close() {
    }

    @Override
    public long getSize() {
        return -1;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) {
        InputStream inputStream = stream;
        if (size == 0) {
            return 0;
        } else {
            try {
                if (position < 0L) {
                    return -1;
                }
                if (this.position != position) {
                    // A request past the available range counts as end of data. For example, with
                    // position 100 and 50 bytes available, a request at 150 or later returns -1
                    // without seeking.
                    if (this.position >= 0L && position >= this.position + inputStream.available()) {
                        return -1;
                    }

                    stream.seekTo(position);
                    this.position = position;
                }

                // Reads are clamped to the bytes available, so a call can return fewer bytes than
                // requested.
                if (size > inputStream.available()) {
                    size = inputStream.available();
                }
                int bytesRead = stream.read(buffer, offset, size);
                if (bytesRead >= 0) {
                    this.position += (long) bytesRead;
                    return bytesRead;
                }
            } catch (IOException ignored) {
            }

            // Both a negative read result and an IOException reach this point. The position is
            // reset, so the skip check above is bypassed and the next read seeks.
            this.position = -1;
            return -1;
        }
    }
}
