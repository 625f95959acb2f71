package unnamed;

import java.io.ByteArrayOutputStream;

public final class ExposedByteArrayOutputStream extends ByteArrayOutputStream {

    public ExposedByteArrayOutputStream(int size) {
        super(size);
    }

    /**
     * Returns the internal buffer directly without making a copy.
     */
    public byte[] getBuffer() {
        byte[] buffer = buf;
        return buffer;
    }
}
