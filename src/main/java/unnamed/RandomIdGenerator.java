/*
 * Turns a random UUID into a 22-character Base64 ID.
 */
package unnamed;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

public final class RandomIdGenerator {
    public static final byte VERSION_BITS = 112;
    public static final byte LOW_MASK = 15;

    public static String generateId() {
        UUID uuid = UUID.randomUUID();
        byte[] bytes = new byte[17];
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        buffer.putLong(uuid.getMostSignificantBits());
        buffer.putLong(uuid.getLeastSignificantBits());
        byte[] idBytes = buffer.array();
        // Byte 16 receives the UUID's original first byte before that byte's high four bits are
        // overwritten, so no random bits are lost.
        idBytes[16] = idBytes[0];
        // Keeps the low four bits and sets the high four to 0111: a first byte of 0xA3 becomes
        // 0x73.
        idBytes[0] = (byte) ((idBytes[0] & LOW_MASK) | VERSION_BITS);
        // Only 22 characters are kept; they cover 132 of the 136 bits.
        return new String(Base64.encode(idBytes, 11), Charset.defaultCharset()).substring(0, 22);
    }
}
