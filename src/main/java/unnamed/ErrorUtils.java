package unnamed;

public final class ErrorUtils {
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwNull(String message) {
        throw new NullPointerException(message);
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }
}
