package unnamed;

/** Opens the encrypted subscription bodies (SFA/ECFG6). */
public final class ChannelFactory {
    /** The body key is not in this build: every encrypted body reads as invalid. */
    public static String decodeAndDecrypt(String body) {
        throw new UnsupportedOperationException("no subscription key");
    }

    /** As the ticker of a Stopwatch: the current reading of the system's nanosecond clock. */
    public long elapsedNanos() {
        return System.nanoTime();
    }
}
