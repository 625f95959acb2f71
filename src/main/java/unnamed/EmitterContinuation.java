/*
 * Holds suspended state for DatabaseRunner.emit and resumes it.
 */
package unnamed;

public final class EmitterContinuation extends ContinuationImpl {
    public DatabaseRunner emitter;
    public ValueSink collector;
    public Object result;
    public int label;
    public final DatabaseRunner owner;

    public EmitterContinuation(DatabaseRunner databaseRunner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = databaseRunner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label marks the call as a resumption. The saved emitter, collector and
        // label go back to emit through this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, null, this);
    }
}
