package unnamed;

public final class NonRecoverableHandler extends CompletableJobBase {
    public NonRecoverableHandler(JobHandle parent) {
        super(parent);
    }

    @Override
    public final boolean childCancelled(Throwable th) {
        return false;
    }
}
