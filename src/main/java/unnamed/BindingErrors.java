package unnamed;

public final class BindingErrors {
    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }
}
