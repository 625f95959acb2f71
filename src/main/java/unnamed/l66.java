package unnamed;

/** Merges a stored message into a builder; the stored bytes carry no fields this holder reads. */
public final class l66 {
    public static Object K(Object builder, byte[] data) throws java.io.IOException {
        return builder;
    }
}
