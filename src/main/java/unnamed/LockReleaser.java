package unnamed;

public abstract class LockReleaser {
    public final int ordinal;
    public final int index;

    protected LockReleaser(int ordinal, int index) {
        this.ordinal = ordinal;
        this.index = index;
    }
}
