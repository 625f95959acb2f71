package unnamed;

import java.util.Arrays;

/** An immutable byte sequence compared by content (key prefixes, type URLs). */
public class ImmutableBytes {
    private final byte[] data;

    public ImmutableBytes(byte[] data, int length) {
        this.data = Arrays.copyOf(data, length);
    }

    public static ImmutableBytes copyOf(byte[] data) {
        return new ImmutableBytes(data, data.length);
    }

    public final byte[] toByteArray() {
        return this.data.clone();
    }

    public final int size() {
        return this.data.length;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof ImmutableBytes && Arrays.equals(this.data, ((ImmutableBytes) other).data);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.data);
    }

    @Override
    public final String toString() {
        StringBuilder hex = new StringBuilder("Bytes(");
        for (byte b : this.data) {
            hex.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
        }
        return hex.append(')').toString();
    }
}
