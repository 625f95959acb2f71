package unnamed;

import java.util.NoSuchElementException;

/** Failed checks: each throws the exception its name implies; the generic return lets callers use it as a value. */
public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T fail(String message) {
        throw new IllegalStateException(message);
    }

    public static <T> T illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static <T> T throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static <T> T checkState(String message) {
        throw new IllegalStateException(message);
    }

    public static <T> T checkFailed(String message) {
        throw new IllegalStateException(message);
    }

    public static <T> T checkNotNullFailed(String message) {
        throw new IllegalStateException(message);
    }

    public static <T> T reportMissing(String message) {
        throw new IllegalStateException(message);
    }

    public static <T> T throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static <T> T illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static <T> T checkArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static <T> T check(String message) {
        throw new IllegalArgumentException(message);
    }

    public static <T> T failRequired(String message) {
        throw new IllegalArgumentException(message);
    }

    public static <T> T requireFailed(String message) {
        throw new IllegalArgumentException(message);
    }

    public static <T> T requireNotNullFailed(String message) {
        throw new IllegalArgumentException(message);
    }

    public static <T> T noSuchElement() {
        throw new NoSuchElementException();
    }

    public static <T> T throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    public static <T> T reportUnsupported(String message) {
        throw new UnsupportedOperationException(message);
    }

    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) throw new IndexOutOfBoundsException(start + ", " + end + ", " + size);
    }

    public static String requireNonEmpty(String s, String message) {
        if (s == null || s.isEmpty()) throw new IllegalArgumentException(message);
        return s;
    }
}
