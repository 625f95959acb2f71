/*
 * Shared constants and small helpers: an empty byte array, the UTF-8 charset, a hash from long to
 * int, and a null check that reports through ProtoLog.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public abstract class ProtoUtil {
    public static final byte[] EMPTY_BYTES;
    public static final Charset UTF_8;

    static {
        Charset.forName("US-ASCII");
        Charset charsetForName = Charset.forName("UTF-8");
        Charset.forName("ISO-8859-1");
        byte[] bArr = new byte[0];
        EMPTY_BYTES = bArr;
        ByteBuffer.wrap(bArr);
        // A zero-length reader with a zero limit pushed is set up when the class loads; if that
        // throws, class initialisation fails with IllegalArgumentException.
        com.google.protobuf.CodedInputStream reader = com.google.protobuf.CodedInputStream.newInstance(bArr, 0, 0);
        try {
            reader.pushLimit(0);
            UTF_8 = charsetForName;
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static int longHash(long value) {
        // Folds the high 32 bits into the low ones, as Long.hashCode does; for example 0x100000001
        // gives 0x100000000, which truncates to 0.
        return (int) (value ^ (value >>> 32));
    }

    public static void checkNotNull(Object obj, String message) {
        if (obj == null) {
            ProtoLog.throwNull(message);
        }
    }
}
