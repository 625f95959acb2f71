package unnamed;

/** A native core operation's runs still active, its last run and that run's status (EventHolder). */
public final class OperationState {
    public final java.util.Map<Long, OperationTrace> activeTraces = new java.util.LinkedHashMap<>();
    public OperationTrace lastTrace;
    public String status;
}
