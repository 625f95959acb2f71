package unnamed;

import java.util.Arrays;

/**
 * Key bytes whose base is built from the first 25 bytes, while the full array is kept.
 */
public final class FixedKeyBytes extends KeyBytesBase {
    public final byte[] keyBytes;

    public FixedKeyBytes(final byte[] keyBytes) {
        super(Arrays.copyOfRange(keyBytes, 0, 25));

        this.keyBytes = keyBytes;
    }

    @Override
    public final byte[] getKeyBytes() {
        return this.keyBytes;
    }
}
