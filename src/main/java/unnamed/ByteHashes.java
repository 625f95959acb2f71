/*
 * Polynomial hash over a range of bytes, plus a shared empty byte array.
 */
package unnamed;

import java.nio.ByteBuffer;

public abstract class ByteHashes {
    public static final byte[] EMPTY_BYTES = new byte[0];

    static {
        ByteBuffer.wrap(EMPTY_BYTES);
    }

    /**
     * Folds the signed bytes from offset to offset+length-1 into the seed as seed*31+byte, with
     * int overflow wrapping. For example, seed 1 over {2,3} gives (1*31+2)*31+3=1026.
     */
    public static int hashBytes(int seed, int offset, int length, byte[] bytes) {
        for (int i = offset; i < offset + length; ++i) {
            seed = seed * 31 + bytes[i];
        }
        return seed;
    }
}
