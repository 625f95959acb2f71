package unnamed;

/** A mutable cell that a lambda and its caller share (Kotlin's Ref.ObjectRef). */
public final class ResultHolder {
    public final int kind;
    public Object value;

    public ResultHolder() {
        this(0);
    }

    public ResultHolder(int kind) {
        this.kind = kind;
    }
}
