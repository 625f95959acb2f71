package unnamed;

/** What a native core operation runs for (EventHolder.beginEvent); label names it in the published state. */
public final class OperationContext {
    public final String label;

    public OperationContext(String label) {
        this.label = label;
    }
}
