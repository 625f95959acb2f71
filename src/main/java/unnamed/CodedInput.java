package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

/** Reads protocol buffer wire data (tags, varints, raw bytes) from a stream, within nested length limits. */
public class CodedInput {
    private final PushbackInputStream input;
    public int sizeLimit = Integer.MAX_VALUE;
    public int mode;
    private int position;
    private int currentLimit = Integer.MAX_VALUE;

    public CodedInput(InputStream input) {
        this.input = new PushbackInputStream(input, 1);
    }

    public final int readTag() throws IOException {
        if (isAtEnd()) {
            return 0;
        }
        int tag = readRawVarint32();
        if ((tag >>> 3) == 0) {
            throw new IOException("Protocol message contained an invalid tag (zero).");
        }
        return tag;
    }

    public final boolean isAtEnd() throws IOException {
        if (this.position == this.currentLimit) {
            return true;
        }
        int next = this.input.read();
        if (next < 0) {
            return true;
        }
        this.input.unread(next);
        return false;
    }

    public final int readInt32() throws IOException {
        return readRawVarint32();
    }

    public final int readRawVarint32() throws IOException {
        return (int) readRawVarint64();
    }

    public final long readRawVarint64() throws IOException {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = readRawByte();
            result |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new IOException("CodedInputStream encountered a malformed varint.");
    }

    public final byte readRawByte() throws IOException {
        checkAvailable(1);
        int b = this.input.read();
        if (b < 0) {
            throw truncated();
        }
        this.position++;
        return (byte) b;
    }

    public final byte[] readRawBytes(int length) throws IOException {
        checkAvailable(length);
        byte[] bytes = new byte[length];
        int read = 0;
        while (read < length) {
            int n = this.input.read(bytes, read, length - read);
            if (n < 0) {
                throw truncated();
            }
            read += n;
        }
        this.position += length;
        return bytes;
    }

    public final void skipRawBytes(int length) throws IOException {
        readRawBytes(length);
    }

    /** Skips the field whose tag was just read; false at an end-group tag. */
    public final boolean skipField(int tag) throws IOException {
        switch (tag & 7) {
            case 0:
                readRawVarint64();
                return true;
            case 1:
                skipRawBytes(8);
                return true;
            case 2:
                skipRawBytes(readRawVarint32());
                return true;
            case 3:
                int inner;
                do {
                    inner = readTag();
                } while (inner != 0 && skipField(inner));
                if (inner != (((tag >>> 3) << 3) | 4)) {
                    throw new IOException("Protocol message end-group tag did not match expected tag.");
                }
                return true;
            case 4:
                return false;
            case 5:
                skipRawBytes(4);
                return true;
            default:
                throw new IOException("Protocol message tag had invalid wire type.");
        }
    }

    public final int pushLimit(int length) throws IOException {
        if (length < 0) {
            throw new IOException("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
        }
        int newLimit = this.position + length;
        int oldLimit = this.currentLimit;
        if (newLimit > oldLimit) {
            throw truncated();
        }
        this.currentLimit = newLimit;
        return oldLimit;
    }

    public final void popLimit(int oldLimit) {
        this.currentLimit = oldLimit;
    }

    public final int getBytesUntilLimit() {
        return this.currentLimit == Integer.MAX_VALUE ? -1 : this.currentLimit - this.position;
    }

    private void checkAvailable(int length) throws IOException {
        if (length < 0) {
            throw new IOException("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
        }
        if (this.position + length > this.currentLimit) {
            throw truncated();
        }
        if (this.position + length > this.sizeLimit) {
            throw new IOException("Protocol message was too large.  May be malicious.");
        }
    }

    private static IOException truncated() {
        return new IOException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
    }
}
