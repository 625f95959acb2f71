/*
 * Abstract list node tied to a TimeoutJob that always reports itself active and without a handler
 * list, while subclasses supply completion and cancel behaviour. dispose, getParent and toString
 * all go through getJob, so job must be assigned first.
 */
package unnamed;

public abstract class ChildJobHandle extends LinkedNode implements Disposable, IncompleteState {
    public TimeoutJob job;

    public abstract boolean isCompleting();

    public abstract void onCancel(Throwable cause);

    @Override
    public final void dispose() {
        getJob().removeNode(this);
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final HandlerList getList() {
        return null;
    }

    public ParentJob getParent() {
        return getJob();
    }

    public final TimeoutJob getJob() {
        TimeoutJob parentJob = this.job;
        if (parentJob != null) {
            return parentJob;
        }
        // Reached only when job was never assigned; the failure names the field.
        CheckUtils.throwUninitialized("job");
        throw null;
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + '@' + Defaults2.toIdentityHex(this) + "[job@" + Defaults2.toIdentityHex(getJob()) + ']';
    }
}
