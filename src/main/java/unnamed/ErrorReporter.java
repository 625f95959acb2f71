package unnamed;

public final class ErrorReporter {
    private ErrorReporter() { }

    /** A when/switch reached a branch that cannot happen. */
    public static void unreachable() { throw new IllegalStateException("unreachable branch"); }
}
