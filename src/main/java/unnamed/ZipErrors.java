package unnamed;

import java.io.IOException;

/** Zip reading errors. */
public final class ZipErrors {
    /** Throws an IOException with the message (undeclared, as Kotlin does). */
    public static void fail(String message) {
        ZipErrors.<RuntimeException>raise(new IOException(message));
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> void raise(Throwable t) throws T {
        throw (T) t;
    }
}
