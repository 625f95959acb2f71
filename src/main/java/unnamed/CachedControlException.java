package unnamed;

public final class CachedControlException extends ControlFlowException {
    public static final CachedControlException INSTANCE = new CachedControlException();

    static {
        INSTANCE.setStackTrace(ControlFlowException.EMPTY_STACK_TRACE);
    }

    // Returns the shared instance unless stack traces are being captured.
    public static CachedControlException getInstance() {
        if (ControlFlowException.runningUnderTest) {
            return new CachedControlException();
        }
        return INSTANCE;
    }
}
