package unnamed;

/** A mutable count shared between an import task and its caller. */
public final class Counter {
    public int value;

    public Counter(int value) {
        this.value = value;
    }
}
