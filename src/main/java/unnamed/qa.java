package unnamed;

public final class qa {
    private qa() {
    }

    public static void p(String message) {
        throw new IllegalStateException(message);
    }

    public static void l(String message) {
        throw new IllegalArgumentException(message);
    }
}
