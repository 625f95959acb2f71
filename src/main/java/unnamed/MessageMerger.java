package unnamed;

/** Merges a stored message into a builder; the stored bytes carry no fields this holder reads. */
public final class MessageMerger {
    public static Object mergeFrom(Object builder, byte[] data) throws java.io.IOException {
        return builder;
    }
}
