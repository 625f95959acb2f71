package unnamed;

public final class ErrorReporter {
    private ErrorReporter() { }

    /** A when/switch reached a branch that cannot happen. */
    public static void unreachable() { throw new IllegalStateException("unreachable branch"); }

    public static void noWhenBranchMatched() { unreachable(); }
    public static void throwNoWhenBranchMatched() { unreachable(); }
    public static void unexpected() { unreachable(); }
    public static void unexpectedBranch() { unreachable(); }
    public static void reportUnexpected() { unreachable(); }
    public static void reportUnexpectedBranch() { unreachable(); }
    public static void unexpectedState() { throw new IllegalStateException("unexpected state"); }
    public static void fail(String message) { throw new IllegalStateException(message); }
}
