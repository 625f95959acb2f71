package unnamed;

/** A zip end-of-central-directory record: entry count (a), central directory offset (b), comment length (c). */
public final class q41 {
    public final long a;
    public final long b;
    public final int c;

    public q41(long a, long b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
