package unnamed;

/** One run of a native core operation, numbered by attempt (EventHolder.beginEvent/endEvent). */
public final class OperationTrace {
    public final NativeCoreOperation operation;
    public final OperationContext context;
    public final long attempt;

    public OperationTrace(NativeCoreOperation operation, OperationContext context, long attempt) {
        this.operation = operation;
        this.context = context;
        this.attempt = attempt;
    }
}
