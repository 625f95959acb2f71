package unnamed;

/** Shared throw statements of the compiled library code. */
public final class af5 {
    public static void b() {
        throw new ClassCastException();
    }

    public static void r(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void u(String message) {
        throw new NullPointerException(message);
    }
}
