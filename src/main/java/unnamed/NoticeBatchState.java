package unnamed;

/** Batch depth (b) and deferred list-full notices (c); read and written under a lock on this object. */
public final class NoticeBatchState {
    public final int kind;
    public int b;
    public int c;

    public NoticeBatchState(int kind) {
        this.kind = kind;
    }
}
