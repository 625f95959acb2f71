package unnamed;

public final class mv0 {
    public static void r(String message) {
        throw new NullPointerException(message);
    }
}
