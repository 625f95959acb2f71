package unnamed;

/** The ImmutableBytes of the first length bytes of an array. */
public final class ByteString extends ImmutableBytes {
    public ByteString(byte[] data, int length) {
        super(data, length);
    }

    public static ByteString of(byte[] data) {
        return new ByteString(data, data.length);
    }
}
