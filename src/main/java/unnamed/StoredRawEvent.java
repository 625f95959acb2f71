package unnamed;

/** One raw event read back from the store, with its row id, metadata fingerprint and realtime flag. */
public final class StoredRawEvent {
    public final long a;
    public final long b;
    public final boolean c;
    public final RawEvent d;

    public StoredRawEvent(long a, long b, boolean c, RawEvent d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
