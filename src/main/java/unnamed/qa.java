package unnamed;

public final class qa {
    private qa() {
    }

    public static void l(String message) {
        throw new IllegalArgumentException(message);
    }
}
