package unnamed;

/** Runs a task given as a Kotlin Function0 (kind 1) where a Clock is wanted, e.g. under the subscription lock. */
public final class ResolveRequest implements Clock {
    public final int kind;
    public final kotlin.jvm.functions.Function0 task;

    public ResolveRequest(int kind, kotlin.jvm.functions.Function0 task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public Object invoke() {
        return task.invoke();
    }
}
