package unnamed;

import kotlinx.coroutines.Job;

/**
 * Job whose childCancelled returns false, so a failing child does not cancel this job or its other
 * children.
 */
public final class NonRecoverableHandler extends kotlinx.coroutines.JobImpl {
    public NonRecoverableHandler(Job parent) {
        super(parent);
    }

    @Override
    public final boolean childCancelled(Throwable th) {
        return false;
    }
}
