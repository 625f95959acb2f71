package unnamed;

public abstract class DefaultScopeHolder {
    public static final MutexLock defaultScope = ToastUtils.newLock();
}
