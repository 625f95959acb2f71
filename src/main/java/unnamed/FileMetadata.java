/*
 * Value object for four metadata fields kept in a fixed 24-byte binary file: two ints, then two
 * longs, written big-endian by DataOutputStream and read back in the same order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public final class FileMetadata {
    public final int version;
    public final int flags;
    public final long timestamp;
    public final long length;

    public FileMetadata(int version, int flags, long timestamp, long length) {
        this.version = version;
        this.flags = flags;
        this.timestamp = timestamp;
        this.length = length;
    }

    /** Deserialize new instance from metadata file. */
    public static FileMetadata readFrom(File f) throws IOException {
        try (DataInputStream dis = new DataInputStream(new FileInputStream(f))) {
            // Reads version, flags, timestamp and length in write order; a file shorter than 24
            // bytes throws EOFException, and the stream is closed either way.
            return new FileMetadata(dis.readInt(), dis.readInt(), dis.readLong(), dis.readLong());
        }
    }

    /** Serialize this instance to given file, overwriting it if necessary. */
    public void writeTo(File f) throws IOException {
        // The delete result is ignored; the stream opened next creates or truncates the file
        // anyway.
        f.delete();
        try (DataOutputStream dos = new DataOutputStream(new FileOutputStream(f))) {
            dos.writeInt(version);
            dos.writeInt(flags);
            dos.writeLong(timestamp);
            dos.writeLong(length);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FileMetadata)) return false;
        FileMetadata other = (FileMetadata) o;
        // Compares all four fields, the same ones hashCode combines, so equal instances hash
        // alike.
        return this.flags == other.flags
                && this.timestamp == other.timestamp
                && this.version == other.version
                && this.length == other.length;
    }

    @Override
    public int hashCode() {
        return Objects.hash(flags, timestamp, version, length);
    }
}
