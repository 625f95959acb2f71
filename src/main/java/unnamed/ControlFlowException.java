/*
 * Lets subclasses build checked exceptions, with or without a cause, that carry no stack frames.
 */
package unnamed;

/**
 * Exception that does not fill in a stack trace.
 */
public abstract class ControlFlowException extends Exception {

    public static final boolean runningUnderTest = (System.getProperty("surefire.test.class.path") != null);
    public static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];

    public ControlFlowException() {
        super();
    }

    public ControlFlowException(Throwable cause) {
        super(cause);
    }

    @Override
    public final synchronized Throwable fillInStackTrace() {
        // Returning null without calling super means no frames are ever recorded, which keeps
        // creating these exceptions cheap.
        return null;
    }
}
