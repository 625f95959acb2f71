package unnamed;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/** An input stream that counts the bytes read from it. */
public class ByteOrderedInputStream extends InputStream {
    public final InputStream stream;
    public int position;

    public ByteOrderedInputStream(InputStream in) {
        this.stream = in;
    }

    public ByteOrderedInputStream(byte[] bytes) {
        this(new ByteArrayInputStream(bytes));
    }

    @Override
    public int available() throws IOException {
        return stream.available();
    }

    @Override
    public int read() throws IOException {
        position++;
        return stream.read();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int n = stream.read(b, off, len);
        position += Math.max(n, 0);
        return n;
    }

    public final void skipBytes(int n) throws IOException {
        for (int left = n; left > 0; ) {
            int skipped = (int) stream.skip(left);
            if (skipped <= 0) {
                throw new EOFException("Reached EOF while skipping " + n + " bytes.");
            }
            left -= skipped;
            position += skipped;
        }
    }
}
