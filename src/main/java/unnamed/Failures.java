package unnamed;

public final class Failures {
    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static void raise(String message) {
        throw new NullPointerException(message);
    }

    public static void raise() {
        throw new IllegalArgumentException();
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void unsupportedOperation() {
        throw new UnsupportedOperationException();
    }

    public static void unexpectedElement() {
        throw new ClassCastException();
    }

    public static RuntimeException unexpected(Object value) {
        return new ClassCastException(String.valueOf(value));
    }
}
