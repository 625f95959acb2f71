package unnamed;

/** A boolean cell that a lambda and its caller share (Kotlin's Ref.BooleanRef). */
public final class Ref {
    public final int kind;
    public boolean value;

    public Ref(int kind) {
        this.kind = kind;
    }
}
